package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.Features.Stringable;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DomainManager;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.InterfaceDef;
import org.omg.CORBA.InterfaceDefHelper;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.Policy;
import org.omg.CORBA.RepositoryHelper;
import org.omg.CORBA.SetOverrideType;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.StringHolderHolder;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.Delegate;

/**
 * Base class for stub and dynamic proxy classes containing the core
 * functionality provided by an Orbix object reference. This 
 * functionality comprises reference creation, binding, 
 * stringification and navigation methods.
 */

public class BaseObject extends Delegate implements ObjectRef, Stringable
{
    // The ORB this reference belongs to
    private ORB		_myOrb;

    /**
     * Read and written only through isProfChanged.
     */
    protected boolean _profStatus = false;
    /**
     * The object reference in its internal representation; either
     * "IOR:hex-number" or
     * ":\host:impl:marker:ifr_host:ifr_impl:ifr_marker".
     */
    protected String _objref;

    /**
     * The key set for this reference by _set_key.
     */
    private String _key;     

    /**
     * The protocol kind; either 0 (the Orbix protocol) or 1 (IIOP).
     */
    public int _kind = 0; 	// the protocol kind
    
    /**
     * The persistent Interoperable Object Reference of the object.
     */ 
    protected IOR _persistent_ior;

    /**
     * The currently active Interoperable Object Reference, which may
     * differ from the persistent one after a forward.
     */ 
    protected IOR _ior_in_use;

    /**
     * Set by __bind when the config binds over IIOP.
     */
    public boolean _iiopBind = false;

    /** 
     * The loader class associated with the object.
     */
    protected LoaderClass _myloader = null;

    /**
     * The object manager associated with the current
     * object if it is server-side.
     */
    protected ServerObjectMgr _myobjMgr;

    /**
     * Supported type ids. The first entry serves as the static type id and as the baseInfo key.
     */
    public String [] _idlist;

    // Flag that a request has not yet been placed on this object.
    protected boolean _firstRequest = true;

    private BaseObject()
    {
        ;
    }

    /**
     * Constructs a default BaseObject.
     * @param the_orb the host orb
     */
    public BaseObject(ORB the_orb)
    {
        _myOrb = the_orb;
    }

    /**
     * Create a BaseObject based on an IOR.
     * @param the_ior the IOR  
     */
    public BaseObject(IOR the_ior, ORB the_orb)
    {
        _myOrb = the_orb;
        _objref = _checkObject(the_ior);
    }

    /**
     * Allocates a client reference from a stringified object. <br>
     * @param objref_arg the stringified object.
     */
    public BaseObject(String objref_arg, ORB the_orb)
    {
        _myOrb = the_orb;
        // Field 6 is the interface marker. References without one are refused with INV_OBJREF, the
        // same rule _objref_assemble applies.
        String mkr = objref_field(objref_arg,6);

        if (mkr.length() == 0)
        {
            throw ExceptionHelper.new_INV_OBJREF(ErrorMsgs.getMessage(10105, null),
                                                 10105,
                                                 CompletionStatus.COMPLETED_NO);
        }
        _objref = _checkObject(objref_arg);
    }

    /**
     * Allocates a client reference for a named server at an implementation
     * at a named host.<br>
     */
    public BaseObject(String impl_host,
    		String impl_part,
    		String impl_marker,
    		String ifr_host,
    		String ifr_part,
    		String ifr_marker,
            ORB the_orb)
    {
        _myOrb = the_orb;		
        // The objref field looks like this:
        // :\\   $A0
        // impl_host:  $A1
        // impl_part:  $A2
        // impl_marker:  $A3
        // ifr_host:   $A4
        // ifr_part:   $A5
        // ifr_mkr:    $A6
        _objref = _objref_assemble(impl_host, impl_part, impl_marker,
                    ifr_host,
                    ifr_part,
                    ifr_marker);
    }

    /**
     * Pings the server and updates the object reference with the
     * one it returns.
     */
    public void _IT_PING()
    {
        Request r = new Request(this, "_IT_PING", false);
        StringHolder objref = new StringHolder();

        r.add_out_arg().insert_Streamable(new StringHolderHolder(objref));
        r.invoke();		// might throw an exception
        // Reached only when invoke returned normally; a failed ping leaves _objref unchanged.
        _objref = objref.value;
        // The persistent IOR is re-synced so it matches the new _objref.
        if (_persistent_ior != null) {
            _persistent_ior.syncObject(this);
        }
    }   

    /**
     * Gets an object reference to the object specified.
     */
    public static org.omg.CORBA.Object __bind(String objref_arg)
    {
        return __bind(objref_arg, null, _CORBA.Orbix);
    }

    public static org.omg.CORBA.Object __bind(String objref_arg,
                                              String [] idlist)
    {
        return __bind(objref_arg, idlist, _CORBA.Orbix);
    }

    public static org.omg.CORBA.Object __bind(String objref_arg,
                                              String [] idlist,
                                              org.omg.CORBA.ORB the_orb)
    {
        if(the_orb == null)
            throw new INITIALIZE(ErrorMsgs.getMessage(12256, null),
                                 12256,
                                 CompletionStatus.COMPLETED_NO);

        ORB myorb_ref = _OrbixWeb.ORB(the_orb);

        // collocated binds without a host get the local host name
        if(myorb_ref.collocated() && objref_field(objref_arg,1).equals(""))
        {
            // substring(2) keeps the leading ':' of the empty host field, so ":\:srv:mkr:..."
            // becomes ":\<local host>:srv:mkr:...".
            objref_arg = new String(":\\"+myorb_ref.myHostname()+objref_arg.substring(2));
        }
        else
            if ((myorb_ref.collocated() && objref_field(objref_arg,3).equals("")) ||
                (myorb_ref.config().get_IS_ANON_BIND_SUPPORTED() && objref_field(objref_arg,1).equals("")) ||
                (!myorb_ref.collocated() && !myorb_ref.config().get_IS_ANON_BIND_SUPPORTED() && 
                 (objref_field(objref_arg,1).equals("") ||
                  objref_field(objref_arg,2).equals("") ||
                  objref_field(objref_arg,3).equals(""))))
            {
                throw new BAD_PARAM ("Empty or incomplete marker-server in bind",
                                     10020,                                         
                                     CompletionStatus.COMPLETED_NO);
            }

        // check to see if it is an already bound to local
        org.omg.CORBA.Object a_CORBA_Object = 
        _localObjectSearch(objref_arg, true, myorb_ref);
        // An object already in this server's table is returned as is, with no proxy made and no
        // ping. In a collocated ORB _localObjectSearch throws instead of returning null, so a
        // collocated bind only succeeds locally.
        if(a_CORBA_Object != null)
            return a_CORBA_Object;

        // set _kind according to default protocol as specified in config file
        org.omg.CORBA.Object the_CORBA_Object = 
        myorb_ref.factoryTable().New(objref_arg, idlist);
        ObjectRef t = _OrbixWeb.Object( the_CORBA_Object );
        if(myorb_ref.config().get_BIND_USING_IIOP())
        {
            // The cast expects the factory to build BaseObject proxies. The IIOP profile points at
            // the daemon's IIOP port on the host in field 1, not at the server.
            BaseObject res_obj = (BaseObject) t;
            res_obj._persistent_ior = new IOR(res_obj._getStaticTypeID(), objref_field(objref_arg,1),
                                              myorb_ref.config().get_ORBIXD_IIOP_PORT(), res_obj._getBytes(), 
                                              true, myorb_ref);
            res_obj._ior_in_use = res_obj._persistent_ior;
            res_obj._kind = 1;
            res_obj._iiopBind = true;
            // Registers the proxy's type list under its first id, so _local_is_a on other
            // references of this type can find it.
            res_obj._storeIDs();
        }

        // if the configuration asks for a ping during bind then do so
        if(myorb_ref.config().getPingDuringBind())
        {
            // The ping replaces _objref with the server's reply and re-syncs the IOR, so it has to
            // follow the IIOP setup above.
            t._IT_PING();
        }

        return the_CORBA_Object;
    }

    /**
     * Initialise this reference from the input IOR.  Set the current
     * protocol kind to IIOP.  Establish an object key if necessary.
     * @param ior the input IOR
     */
    protected synchronized String _checkObject(IOR ior)
    {
        // initialise protocol kind
        _kind = 1;
        // Both IORs start out as the same object; they only diverge after _setIOR records a
        // forward.
        _persistent_ior = ior;
        _ior_in_use = ior;
        // create an Orbix object key to be used
        // in case of a bind to Orbix
        String orbObjKey = _persistent_ior.getOrbixObjectKey();

        // A key already carried by the IOR is reused; a new one is only created when the IOR has
        // none.
        if (orbObjKey != null)
            return (orbObjKey);

        return (_persistent_ior.createOrbixObjectKey());
    }

    // Initialise the object reference from either an
    // IOR string or an Orbix style string.
    protected synchronized String _checkObject(String objref_arg)
    {
        // An "IOR:" string is parsed and makes this an IIOP reference; the key derived from the
        // IOR becomes _objref.
        if (objref_arg.startsWith("IOR:"))
        {
            //create an IOR from the string; call _checkObject (IOR)
            return(_checkObject(new IOR (objref_arg, _myOrb)));
        }
        else if (_kind == 1)
        {
            // we may have a partial reference
            // that requires regeneration
            _objref = objref_arg;
            // When called from the constructors, _kind is still 0, so there an Orbix string is
            // returned unchanged. _objref is assigned first because _create_ior reads it.
            _create_ior();
        }
        return objref_arg;
    }

    /**
     * Creates the persistent IIOP IOR for this reference, pointing at
     * this server for local objects and at the daemon otherwise.
     */
    public void _create_ior()
    {
        // Local objects are addressed at this ORB's own host and IIOP listen port, others at the
        // daemon's IIOP port on the reference's host. _host() reads the IOR in use when there is
        // one.
        if (_isOneOfOurs(_objref, _myOrb))
            _persistent_ior = new IOR(	_getStaticTypeID(),
                                          _myOrb.myHost(), 
                                          _myOrb.getIIOPListenPort(), 
                                          _getBytes(),
                                          false, _myOrb);
        else
        	_persistent_ior = new IOR(_getStaticTypeID(),
                                    _host(), 
                                    _myOrb.config().get_ORBIXD_IIOP_PORT(), _getBytes(),
                                    false, _myOrb);

        // Any forwarded location in use is discarded.
        _ior_in_use = _persistent_ior;
    }


    public org.omg.CORBA.Request _create_request(org.omg.CORBA.Context ctx,
                                                 String operation,
                                                 org.omg.CORBA.NVList arg_list,
                                                 org.omg.CORBA.NamedValue result)
    {
        Request req = new Request(this, operation);
        req.ctx(ctx);
        req.arguments(arg_list);
        if(result != null)
	        req.result(result);
        return req;
    }

    public org.omg.CORBA.Request _create_request(org.omg.CORBA.Context ctx,
                                                 String operation,
                                                 org.omg.CORBA.NVList arg_list,
                                                 org.omg.CORBA.NamedValue result,
                                                 org.omg.CORBA.ExceptionList exceptions,
                                                 org.omg.CORBA.ContextList contexts)
    {
        org.omg.CORBA.Request req = _create_request(ctx,
                                                    operation,
                                                    arg_list,
                                                    result);
        _OrbixWeb.Request(req).exceptions(exceptions);
        _OrbixWeb.Request(req).contexts(contexts);

        return req;
    }

    public org.omg.CORBA.Object _duplicate()
    {
        // No copy is made; duplicate and release do no reference counting.
        return this;                   
    }

    public byte [] _getBytes()
    {
        return(_getKeyFromString(_objref));
    }

    public IOR _getIOR()
    {
        return _persistent_ior;
    }

    public IOR _getIORInUse()
    {
        return _ior_in_use;
    }

    /**
     * Returns the key as NUL-terminated bytes; a key that already ends in '\0' is used as is. For
     * "abc" the result is the four bytes 'a', 'b', 'c', 0. Characters are converted with the
     * platform default charset.
     */
    protected static final byte [] _getKeyFromString(String key)
    {
        byte [] bytes;
        int length = key.length();
        // alter key for standard C based string conversions
        if ( !(key.charAt(length - 1) == '\0'))
        {
            bytes = new byte [length + 1];
            byte [] keyBytes = key.getBytes();
            for (int i = 0; i < length; ++i)
            {
                bytes[i] = keyBytes[i];
            }
            bytes[length] = '\0';
        }
        else
        {
            bytes = key.getBytes();
        }
        return(bytes);
    }

    public Protocol _getProt()
    {
        // Any kind other than 1 uses the Orbix protocol handler.
        switch(_kind)
        {
        case 1:
            return _CORBA.getIIOPProtocolHandler();
        default:
            return _CORBA.getOrbixProtocolHandler();
        }
    }

    //
    // get static (or fixed) type id of this object.
    //
    public String _getStaticTypeID()
    {
        // the _idlist may contain a list of types that
        // the object supports; this returns only the first one in the list
        if(_idlist != null)
        {
            return (_idlist[0]);
        }
        // the objref if we have one
        else if(_persistent_ior != null)
            return _persistent_ior.m_typeID;
        else if(_objref != null)
        {
            // IIOP type ids take precedence over the objref string. Orbix references derive the id
            // from the interface marker in field 6, so marker "Grid" gives "IDL:Grid:1.0".
            return "IDL:"+ objref_field(_objref,6)+ ":1.0";
        }
        // Used only when there is no type list, IOR or objref string. The older
        // "IDL:CORBA/Object:1.0" form is chosen when this static setting is "true" or the ORB
        // config asks for it.
        String compTypeId = ORB.get_ORBIX_COMP_OBJREF_TYPEID();
        if((compTypeId != null && compTypeId.equals("true")) || _myOrb.config().get_IT_USE_ORBIX_COMP_OBJREF())
                return "IDL:CORBA/Object:1.0";
        else
                return "IDL:omg.org/CORBA/Object:1.0";
    }

    public DomainManager [] _get_domain_managers()
    {
        throw new NO_IMPLEMENT();
    }

    public org.omg.CORBA.ImplementationDef _get_implementation()
    {
        return new ImplementationDef(_implementation());
    }

    public InterfaceDef _get_interface()
    {
        org.omg.CORBA.Object initRef = 
        _myOrb.initService().resolve("InterfaceRepository");

        // Resolved on every call; BAD_PARAM is thrown when no Interface Repository initial
        // reference is configured.
        if(initRef == null)
            throw new BAD_PARAM("initial reference for Interface Repository not set");

        org.omg.CORBA.Repository r = RepositoryHelper.narrow(initRef);
        org.omg.CORBA.Contained irobj = r.lookup_id(_getStaticTypeID());

        return InterfaceDefHelper.narrow (irobj);
    }

    public org.omg.CORBA.Object _get_interface_def()
    {
        return _get_interface();
    }

    public String _get_key() { return _key; }

    public Policy _get_policy(int policy_type)
    {
        throw new NO_IMPLEMENT();
    }

    public boolean _hasValidOpenChannel()
    {
        return _myOrb.hasValidOpenChannel(this);
    }

    /**
     * Returns a non-negative hash value no greater than
     * maximum_position.
     * @param maximum_position the numerical bound for the
     * possible positions.
     */
    public int _hash(int maximum_position)
    {
        // hashCode may be negative, the caller
        // expects a non-negative hash value
        int hashValue = hashCode();

        // Example: a hashCode of -17 with maximum_position 10 becomes 17, then 17 % 11 = 6.
        // Results lie in 0..maximum_position inclusive.
        if(hashValue < 0)
            hashValue = -hashValue;

        if(hashValue > maximum_position)
            return (hashValue % (maximum_position + 1));

        return hashValue;
    }

    /**
     * Returns the host associated with the callee.
     */
    public String _host()
    {
        // IIOP references report the host of the IOR in use, which after a forward may differ from
        // the persistent one.
        if((_kind == 1) && (_ior_in_use != null))
            return _ior_in_use.host();
        else
            return objref_field(_objref ,1);
    }

    /**
     * Changes the marker-host associated with the callee.
     * @param h the new marker-host.
     */
    public void _host(String h)
    {
        // Changing the host rewrites the persistent IOR and drops any forwarded location.
        if((_kind == 1) && (_persistent_ior != null))
        {
            _persistent_ior._host(h);
            _ior_in_use = _persistent_ior;
        }
        else
        {
            _objref = _objref_assemble(h, 
                                       _implementation(), 
                                       _marker(),
                                       _interfaceHost(),
                                       _interfaceImplementation(),
                                       _interfaceMarker());
        }
    }

    public static boolean _hostCompare(ORB o, String h1, String h2)
    {
        return o.connect_table().HostCompare(h1, h2);
    }

    /**
     * Returns the name of the most specific type of which the callee
     * is known.
     * @return the sought name 
     */
    public String _id()
    {
        switch (_kind)
        {
        case 1:
            // An IIOP reference without an IOR falls through to the static type id.
            if (_persistent_ior != null)
                return (_persistent_ior.m_typeID);
        }
        return _getStaticTypeID();
    }

    /**
     * Returns the implementation part associated with the callee.
     *  @return the implementation part.
     */
    public String _implementation()
    {
        return objref_field(_objref ,2);
    }

    /**
     * Sets the implementation part associated with the callee.
     * @param i the implementation part.
     */ 
    public synchronized void _implementation(String i)
    {
        _objref = _objref_assemble(_host(), i, _marker(),
                                   _interfaceHost(),
                                   _interfaceImplementation(),
                                   _interfaceMarker());
        // Both IORs are re-synced with the new _objref. The in-use IOR is synced only when it is a
        // different object, so a shared IOR is not synced twice.
        if ((_persistent_ior != null))
        {
            _persistent_ior.syncObject(this);
        }
        if ((_ior_in_use != null) && (_ior_in_use != _persistent_ior))
        {
            _ior_in_use.syncObject(this);
        }
    }

    public void _initIOR(IOR ior)
    {
        // Replaces both IORs without touching the objref string or key; the reference becomes
        // IIOP.
        _persistent_ior = ior;
        _ior_in_use = ior;
        _kind = 1;
    }

    public String _interfaceHost()
    {
        return objref_field(_objref,4);
    }

    public String _interfaceImplementation()
    {
        return objref_field(_objref ,5);
    }

    public String _interfaceMarker()
    {
        if (_kind == 1)
        {
            // IIOP references need _persistent_ior set here; the marker is the Orbix form of its
            // type id.
            return IOR.toOrbixType(_persistent_ior.m_typeID);
        }
        else
        {
            return objref_field(_objref ,6);
        }
    }

    /**
     * Tests to see if the given object is merely a stub reference
     * for an object implemented by the current server.
     */
    public static boolean _isOneOfOurs(String objref_arg, ORB our_orb)
    {
        // If there is no activator, we check additionally
        // that the object is for the same server.
        if (our_orb.collocated())
        {
            // For collocated case any object is ours
            return true;
        }
        // Without an activator, the implementation name in field 2 must equal this server's name.
        if (our_orb.activator() == null)
        {
            String myserver = our_orb.myServer();
            String server = objref_field(objref_arg, 2);
            if (myserver == null || server == null)
                return (false);
            if (!(myserver.equals(server)))
                return (false);
        }
        // Then check that the host is this one
        String myhost = our_orb.myHostname();
        String host = objref_field(objref_arg, 1);
        if (myhost == null || host == null)
            return false;
        // With multihomed support, any non-null host is accepted as this one without comparing
        // names.
        if (our_orb.config().get_IS_MULTIHOMED_SUPPORTED())
            return true;
        // Host names are compared through the connection table, not as plain strings.
        if (_hostCompare(our_orb, myhost, host))
            return true;
        return (false);
    }

    /**                              
     * Checks if the object is a remote one or a colocated one.
     *
     * @return true if the object is remote one, false if it is 
     * a colocated one.
     */
    public boolean _isRemote()
    {            
        if(_isOneOfOurs(_objref, _myOrb))                       
            return false;                                       
        else                                                    
            return true;                                        
    }                     
                                      
    /**
     * Tests if the object is an instance of an IDL interface
     * described by the type_nm parameter.
     * @param type_nm the interface name
     */
    public boolean _is_a(String type_nm)
    {
	if (diagOn())
        {
            // Proxy debug event, "pd="
	    log("_is_a " + type_nm + "?", false);
	}
			      
	// in the following cases there is no need to progress to the server
	// we can determine locally if the object is a subtype of that requested
	if (_local_is_a(type_nm))
            return true;

	// only references to objects outside this server are asked remotely
	if ( !_isOneOfOurs(_objref, _myOrb))
            return _remote_is_a(type_nm);
	else
            return false;		
    }

    public boolean _is_equivalent(org.omg.CORBA.Object target_obj)
    {
      if(target_obj == null) 
	  return false;
      // target_obj must resolve to a BaseObject; the cast throws for anything else.
      BaseObject target = (BaseObject) _OrbixWeb.Object(target_obj);

	if (diagOn() )
	  log("_is_equivalent to " + target + "?", false);

	// check for local obj reference identity
	if (this == target) 
            return(true);                
	
	// When both sides have an objref string, only host, implementation and marker are compared,
	// and the IOR comparison below is never reached. The interface fields play no part.
	if ((_objref != null) && (target._objref != null))
        {
	
	    if (diagOn() )
		log("comparing " +
		      _objref + " to " + target._objref,
		      true);

	    // check if host/implementation/marker match
	    if (	   objref_field(_objref,1).equals(objref_field(target._objref,1))
                           && objref_field(_objref,2).equals(objref_field(target._objref,2))
                           && objref_field(_objref,3).equals(objref_field(target._objref,3)))
            {
		return(true);
	    }
	    return(false);
	}

	// use an IOR -- Host:port comparison
	if ((_persistent_ior != null) && (target._persistent_ior != null))
        {
	    if (diagOn() )
		log ("comparing IOR to " + target._persistent_ior, true);
		   
	    if (_persistent_ior.host().equals(target._persistent_ior.host())
                   &&  _persistent_ior._port() == target._persistent_ior._port())
            {
		if (diagOn() )
		    log ("comparing object keys", true);
		   
		// Object keys decide when both exist. Otherwise, matching host and port alone make the
		// references equivalent.
		byte [] skey = _persistent_ior.objectKey();
		byte [] tkey = target._persistent_ior.objectKey();

		if ((skey != null ) && (tkey != null))
                {
		    if (skey.length != tkey.length)
                        return false;
		    for (int i = 0; i < skey.length; i++)
                        if (skey[i] != tkey[i])
                            return false;
		    return true;
		}
		return true;
	    } else
		return false;
	}

	return false;
    }

    /**
     * Gets the loader-class associated with the object.
     * @return the loader
     */
    public LoaderClass _loader()
    {
        return _myloader;
    }

    public void _loader(LoaderClass lc)
    {
        _myloader = lc;
    }

    public static org.omg.CORBA.Object _localObjectSearch(String objref_arg, 
                                       boolean doActReact,
                                       ORB myorb_arg)
    {
        // The table is searched only when the config forces local checks or the reference names
        // this server.
        if (!myorb_arg.config().get_ALWAYS_CHECK_LOCAL_OBJS() && !_isOneOfOurs(objref_arg, myorb_arg))
        {
            // Don't search locally
            ;
        }
        else
        {
            org.omg.CORBA.Object the_CORBA_Object =  myorb_arg.checkServerObjectTable(objref_arg, doActReact);
            if (the_CORBA_Object != null)
                return (the_CORBA_Object);

            // With an activator, a second table lookup follows the daemon call in
            // launchServerAndCheckObjectTable.
            if (doActReact && myorb_arg.activator() != null)
            {
                the_CORBA_Object = launchServerAndCheckObjectTable(objref_arg, myorb_arg);
                if (the_CORBA_Object != null)
                    return (the_CORBA_Object);
            }
        }

        // No local object for an anonymous reference is appropriate
        if (myorb_arg.collocated() && doActReact)
            throw ExceptionHelper.new_INV_OBJREF(objref_arg, 10103,
                                                 CompletionStatus.COMPLETED_NO);

        return (null);
    }

    /**
     * Checks if the associated type name is equal to that specified
     * from local information only.
     * @param type_nm the desired type name
     * @return false if the results cannot be fully computed locally
     */
    public boolean _local_is_a(String type_nm)          
    {
        // for IIOP references, try the stored type id first
        if ((_kind == 1) && type_nm.equals(_persistent_ior.m_typeID))
            return true;
     
        // check the interface marker of the object reference
        if( ((_objref != null) &&
             (IOR.toOrbixType(type_nm).equals(objref_field(_objref, 6))
                )))
            return true;

        // see if the current id is stored in the list of object id's
        // stored in the table containing the list of inherited
        // interfaces
        if(_idlist == null)
        {
            // The list loaded from baseInfo is kept in _idlist, so from then on _getStaticTypeID
            // returns its first entry.
            _idlist = _myOrb.baseInfo().get(_getStaticTypeID());
        }

        if(_idlist != null)
        {
            for(int i = 0; i <  _idlist.length; i++)
                // we found the inherited type in the list
                if(_idlist[i].equals(type_nm))
                    return true;
        }

        // also check to see if the type id is CORBA Object
        if (type_nm.equals("IDL:CORBA/Object:1.0"))
            return true;

        if (diagOn())
        {
            // Proxy debug event, "pd="                
            log("no local info that this is a " + type_nm, false);
        }

        return false;
    }

    /**
     * Returns the marker associated with the callee.
     */
    public String _marker()
    {
        return objref_field(_objref, 3);
    }

    /**
     * Changes the marker associated with the callee.
     * @param marker_arg the new marker.
     * @return false if the marker could not be changed.
     */
    public boolean _marker(String marker_arg)
    {
        short status = _myOrb.changeObjectMarker(_interfaceMarker(), _marker(), marker_arg);

        // -1 means the ORB refused the change. 1 returns success without rewriting _objref here.
        // Any other status rewrites it.
        if (status == -1)
            return false;
        if (status == 1)
            return true;
        _updateMarker(marker_arg);
        return true;
    }

    public String _markerKey()
    {
        // All IIOP references share the single key ":_iiop_:".
        if (_kind == 1)
            return ":_iiop_:";
        return _marker();
    }

    public String _name()
    {
        return _interfaceMarker();
    }

    public boolean _non_existent()
    {
        // Local references are answered from the server object table without a call.
        if (_isOneOfOurs(_objref, _myOrb))
        {
            if (_myOrb.checkServerObjectTable(_objref, false) != null)
                return false;
            return true;
        }
        try
        {
            // Orbix style references are checked with a ping
            if ((_objref != null) && (_objref.length() >= 2)
                && (_objref.charAt(0) == ':') && (_objref.charAt(1) == '\\'))
            {
                try
                {
                    _IT_PING();
                    return false;
                }
                catch (INV_OBJREF inv)
                {
                    // INV_OBJREF from the ping counts as non-existent; it is caught here before
                    // the outer SystemException handler.
                    return true;
                }
            }
            Request req = new Request(this, "_non_existent", false);
            req.set_return_type(_CORBA._tc_boolean);
            req.invoke();
            return req.return_value().extract_boolean();
        }
        catch (SystemException se)
        {
            // Any other system exception, communication failures included, reports the object as
            // existing.
            return false;
        }
    }

    public ServerObjectMgr _objMgr()
    {
        return _myobjMgr;
    }

    public void _objMgr(ServerObjectMgr mgr)
    {
        _myobjMgr = mgr;
    }

    public String _object_to_string()
    {
        return _object_to_string(_kind);
    }

    public String _object_to_string(int kind)
    {
        switch (kind)
        {
        case 1:
            // The IOR is built on first need and kept, so later calls reuse it.
            if (_persistent_ior == null)
                _create_ior();
            return _persistent_ior.to_string(_myOrb);
        default:
            // Any other kind returns the Orbix string, which may be null.
            return _objref;
        }
    }

    protected void _revertLocation()
    {
        // Returns to the persistent IOR and clears the key, so the next request starts again from
        // the original location.
        if (_persistent_ior != null)
            _ior_in_use = _persistent_ior;
        _key = null;
        _firstRequest = true;
    }

    public void _save()
    {
        _save(2);
    }

    public void _save(int flags)
    {
        // Saving needs loaders enabled and a loader set. _objMgr() must then be non-null, because
        // its implementation object is passed on.
        if(_myOrb.doUseLoaders() && _myloader != null)
        {
            _myloader.save( _objMgr().getImplObj(), flags);
        }
    }    

    public String _serverKey(int network)
    {    
        if (_kind == 1)
        {
            // network 1 selects the SSL port, or null when SSL is off; any other value selects the
            // plain IIOP port of the IOR in use. Orbix references use the implementation name
            // instead.
            if (network == 1)
            {
                if (_myOrb.sslEnabled())
                    return String.valueOf(_ior_in_use._sslPort());
                else
                    return null;
            }
            else return String.valueOf(_ior_in_use._port());
        }
        else
            return _implementation();
    }

    public void _setIOR(IOR newior)
    {
        // The new IOR is recorded first. The persistent IOR stays as it was and supplies the type
        // id and profiles the new one lacks.
        _ior_in_use = newior;

        String typeid = _getStaticTypeID();
        if (_persistent_ior != null)
        {
            // unless forwarder connections are kept alive, close the
            // daemon/locator connection used so far
            if (_myOrb.config().get_KEEP_ALIVE_FORWARDER_CONN() == false && _key != null)
            {
                try
                {
                    _myOrb.closeConnection(this);
                }
                catch (SystemException fwe)
                {
                    if (diagOn())
                    {
                        log("Exception closing daemon/locator connection : " + fwe,
                            true);
                    }
                }
            }

            typeid = _persistent_ior.m_typeID;
            // When the profile counts differ, profiles from the persistent IOR are copied into the
            // new one.
            if (_persistent_ior.numProfiles != _ior_in_use.numProfiles)
            {
                _ior_in_use.copy11Profiles(_persistent_ior, _myOrb);
            }
        }

        // A forward with no type id inherits the persistent one, or the static id when there is no
        // persistent IOR.
        if ((_ior_in_use.m_typeID == null) || ((_ior_in_use.m_typeID).length() == 0))
            _ior_in_use.m_typeID = typeid;

        // The key is cleared only after the connection close above, because that close only runs
        // while a key is set.
        _key = null;
        _firstRequest = true;

        // an Orbix style object key also gives the new _objref
        byte [] okey = _ior_in_use.objectKey();
        // Only object keys that start with ":\" and are longer than two bytes are Orbix style. Any
        // other key leaves _objref as it was.
        if ((okey != null) && (okey.length > 2) && (okey[0] == ':') && (okey[1] == '\\'))
        {
            _objref = _ior_in_use.getOrbixObjectKey();
        }
        
            
        if (diagOn())
        {
            log("forwarded to new location", true);
            log("new object=" + _ior_in_use, true);
        }

        // This dereferences _persistent_ior, so it runs only when there is one.
        if (_persistent_ior != null)
            this.resetPersistentIORIndices();

    }

    public void _set_key(String obj_key)
    {
        _key = obj_key;
    }

    public org.omg.CORBA.Object _set_policy_override(
                                                         Policy [] a_policy, 
                                                         SetOverrideType a_setOverrideType)
    {
        throw new NO_IMPLEMENT();
    }

    private void _storeIDs() {
        // The key is the first id, which is the one _getStaticTypeID returns for this list.
        if (_idlist != null) {
            _myOrb.baseInfo().put(_idlist[0], _idlist);
        }
    }

    public synchronized void _updateMarker(String marker_arg)
    {
        // Rebuilding keeps the other five fields. For IIOP references, the interface marker comes
        // from the IOR type id through _interfaceMarker().
        _objref = _objref_assemble(
                                   _host(), 
                                   _implementation(), 
                                   marker_arg,
                                   _interfaceHost(),
                                   _interfaceImplementation(),
                                   _interfaceMarker());
        if (diagOn())
        {
            log( "Renamed object to " + _objref,
                 true);
        }
        if ((_persistent_ior != null))
        {
            _persistent_ior.syncObject(this);
        }
        if ((_ior_in_use != null) && (_ior_in_use != _persistent_ior))
        {
            _ior_in_use.syncObject(this);
        }               
    }

    public synchronized void _updateObjRef(String obj)
    {
        _objref = obj;
    }

    public Object clone()
    {
        BaseObject tmpObject = new BaseObject(_myOrb);
        
        // Strings are copied, but the loader, object manager and IORs are shared with the
        // original. So _host(String) or _port(int) on either reference changes the IOR both use.
        tmpObject._kind = this._kind;
        tmpObject._key =    (this._key != null ? new String(this._key) : null);
        tmpObject._objref = (this._objref != null ?
                            new String(this._objref) : null);
        tmpObject._iiopBind=this._iiopBind;
        tmpObject._myloader=this._myloader;
        tmpObject._myobjMgr=this._myobjMgr;

        // Orbix references (kind 0) get no IORs.
        switch(this._kind)
        {
        case 1: 
            tmpObject._persistent_ior = this._persistent_ior;
            tmpObject._ior_in_use = this._ior_in_use;
            break;
        default:
            break;
        }

        return tmpObject;
    }

   /**
     * Constructs a Request for any method on this object.
     * @param org.omg.CORBA.Object, the target object on which to create the Request.
     * @param Context, a context object associated with this Request.
     * @param String, the name of the method being requested.
     * @param NVList, a list that describes the arguments to this Request.
     * @param NamedValue, the structure in which to place the result of the Request.
     * @return org.omg.CORBA.Request 
     * @see org.omg.CORBA.Request
     */
    public org.omg.CORBA.Request create_request(org.omg.CORBA.Object target,
                                                org.omg.CORBA.Context ctx,
                                                String operation,
                                                org.omg.CORBA.NVList arg_list,
                                                org.omg.CORBA.NamedValue result)
    {
        return _create_request(ctx, operation, arg_list, result);
    }

   /**
     * Constructs a Request for any method on this object.
     * @param org.omg.CORBA.Object, the target object on which to create the Request.
     * @param Context, a context object associated with this Request.
     * @param String, the name of the method being requested.
     * @param NVList, a list that describes the arguments to this Request.
     * @param NamedValue, the structure in which to place the result of the Request.
     * @param org.omg.CORBA.ExceptionList, the list of exceptions defined for this operation.
     * @param org.omg.CORBA.ContextList, a list of context identifiers to be consulted when setting context.
     * @return org.omg.CORBA.Request 
     * @see org.omg.CORBA.ExceptionList
     * @see org.omg.CORBA.ContextList
     * @see org.omg.CORBA.Request
     */
    public org.omg.CORBA.Request create_request(org.omg.CORBA.Object target,
                                                org.omg.CORBA.Context ctx,
                                                String operation,
                                                org.omg.CORBA.NVList arg_list,
                                                org.omg.CORBA.NamedValue result,
                                                org.omg.CORBA.ExceptionList exceptions,
                                                org.omg.CORBA.ContextList contexts)
    {
        return _create_request(ctx,
                               operation,
                               arg_list,
                               result,
                               exceptions, contexts);
    }

    /**   
     * Checks whether proxy diagnostics are enabled.
     *
     * @return true if diagnostic mode where proxy outputs
     * information regarding calls invoked via the
     * proxy.
     */
    public final boolean diagOn()
    {
        // Proxy diagnostics are bit 0x10 of the ORB's diag mask.
        return (_myOrb.diag() & 0x10) != 0;
    }

    /**
     * Returns a new reference for the given object.
     */
    public org.omg.CORBA.Object duplicate(org.omg.CORBA.Object the_obj)
    {
        return _duplicate();
    }

    /**
     * Compare a Java object with this BaseObject.
     *
     * @param target the object to compare to
     * @return boolean, true if objects are equivalent.
     */
    public boolean equals(Object target)
    {
        // Only BaseObject instances can be equal, and equality is the same test as _is_equivalent.
        if (target == null || !(target instanceof BaseObject))
            return false;
        return _is_equivalent((BaseObject) target);
    }

    /** Equivalent references have the same host, so they hash alike. */
    public int hashCode()
    {
        if (_objref != null)
            return objref_field(_objref, 1).hashCode();
        if (_persistent_ior != null)
            return String.valueOf(_persistent_ior.host()).hashCode();
        return super.hashCode();
    }

    public org.omg.CORBA.ImplementationDef get_implementation(
                                                                  org.omg.CORBA.Object the_obj)
    {
        return _get_implementation();
    }

    public InterfaceDef get_interface(org.omg.CORBA.Object the_obj)
    {
        return _get_interface();
    }

    /**
     * Get the hash value of this object.
     *
     * @return int, the hash value of this BaseObject
     */
    public int hash(org.omg.CORBA.Object the_obj, int maximum)
    {
        return _hash( maximum);
    }

    public boolean isProfChanged()
    {
        return _profStatus;
    }

    public void isProfChanged (boolean status)
    {
        _profStatus = status;
    }


    public boolean is_a(org.omg.CORBA.Object the_obj,
                        String logical_type_id)
    {
        return _is_a(logical_type_id);
    }

    public boolean is_equivalent(org.omg.CORBA.Object object,
                                 org.omg.CORBA.Object other_object)
    {
        return _is_equivalent(other_object);
    }

    private static org.omg.CORBA.Object launchServerAndCheckObjectTable(String objref_arg, 
                                                          ORB orbref)
    {
        StringHolder iiopHost = new StringHolder();
        StringHolder iiopPort = new StringHolder();

        String implName = objref_field(objref_arg, 2);
        String markerId = objref_field(objref_arg, 3);

        orbref.activator().IT_daemon().getIIOPDetails(implName, markerId, 
                                                      null, iiopHost, iiopPort);

        return (orbref.checkServerObjectTable(objref_arg, true));
    }

    public void log(String message, boolean direction)
    {
	_myOrb.log().proxyEntry(this, message, direction);
    }


    /**
     * Checks whether the object no longer exists.
     */
    public boolean non_existent(org.omg.CORBA.Object the_obj)
    {           
        return _non_existent();
    }

    /**
     * Extracts a specified field from a string-based object reference.
     * Returns an empty string if the field does not exist.
     */
    public static String objref_field(String objref_arg, int n)
    {
        if (objref_arg == null || objref_arg.length() < 2)
            return new String("");
        
        // the first character is the field separator,
        // the second one the escape character
        char fsep = objref_arg.charAt(0);
        // Fields are counted after the two leading characters. For ":\host:impl:mkr:ih:ii:im", n=1
        // gives "host", n=2 gives "impl" and n=6 gives "im". Null or one-character input gives "".
        char esctr = objref_arg.charAt(1);
        int sstp = 0;		// start position
        int stp = 1;		// end position
        
        try
        {
            int snum = 0;
            while (snum < n)
            {
                if (objref_arg.charAt(stp - 1) != esctr
                    || (objref_arg.charAt(stp - 1) == esctr && objref_arg.charAt(stp) == fsep))
                {
                    sstp = stp + 1;
                }
                stp = objref_arg.indexOf(fsep, stp + 1);
                if (stp == -1)
                {
                    // When no separator remains, the field runs to the end of the string; this is
                    // how the last field (n=6) is read.
                    stp = objref_arg.length();
                    break;
                }
                // an escaped separator does not end the field
                if ((stp != 2) && (objref_arg.charAt(stp - 1) == esctr))
                {
                    continue;
                }
                snum++;
            }
            return objref_arg.substring(sstp, stp);
        }
        catch(Exception x)
        {
            // Any indexing failure while scanning gives an empty field rather than an exception.
            return new String("");
        }
    }

    /* generates an object reference specified only by marker-server info.
       Handles marker-servers with and without a marker, 
       e.g. 'name', ':impl' and 'marker:impl'
     */
    public static String objref_from_markerserver(String marker_server, 
                                                  String impl_arg, 
                                                  String iface_arg,
                                                  String host_arg)
    {
        String target_mkr = "";
        String target_impl = "";
        int sep_loc;

        // Example: marker_server "m:srv", iface "Grid" and host "h" give ":\h:srv:m::IFR:Grid".
        if ((sep_loc = marker_server.indexOf(':')) == -1)
        {
            // no ':' in the marker server 
            // means there is no implementation part 
            // hence use default 
            target_mkr = marker_server;
            // A bare name is taken as the marker, and impl_arg supplies the implementation.
            target_impl = impl_arg;
        }
        else if(sep_loc ==0)
        {  // marker-server type  ':impl' is being used 
            target_mkr = "";
            try
            {
                // ":impl" gives an empty marker, and ":" alone gives an empty implementation.
                target_impl = marker_server.substring(1);
            }
            catch(Exception e)
            {;}
        }
        else
        {
            try
            {
                target_mkr = marker_server.substring(0, sep_loc);
                target_impl = marker_server.substring(sep_loc+1);
            }
            catch(StringIndexOutOfBoundsException e)
            {;}
        }

        // assemble the object reference
        return _objref_assemble(host_arg, 
                                target_impl, target_mkr, 
                                null, "IFR", iface_arg);
    }

    public org.omg.CORBA.ORB orb (org.omg.CORBA.Object the_obj)
    {
        return _myOrb;
    }

    public void release(org.omg.CORBA.Object the_obj)
    {
    }

    public org.omg.CORBA.Request request(org.omg.CORBA.Object the_obj,
                                         String operation)
    {
        return _request(operation);
    }

    /**
     * Create a Request on this object for calling the given
     * operation.
     * @param operation the name of the operation being called.
     * @return the new Request.
     * @see org.omg.CORBA.Request
     */
    public org.omg.CORBA.Request _request(String operation)
    {
        Request r = new Request(this, operation);
        return r;
    }

    private void resetPersistentIORIndices()
    {
        _persistent_ior.lastActiveProfileIndex = 0;
        _persistent_ior.activeProfileIndex = -1;
    }

    public String toShortString()
    {
        if (_persistent_ior != null)
            return _persistent_ior.toString();
        if (_objref != null)
            return "OrbixRef[" + _objref + "]";
        return "Object[(nil)]";
    }

    public String toString()
    {
        return toShortString();
    }


/**
	* Allocates the object reference from its parts contained within the
	* six fields: host, implementation, marker, ifr-host,
	* ifr-implementation and ifr-marker.
	* <br>
	* @param host_arg the host
	* @param impl_arg the implementation
	* @param marker_arg the marker
	* @param ifr_host_arg the ifr-host
	* @param ifr_impl_arg the ifr-implementation
	* @param ifr_mkr_arg the ifr-marker
	*/
   public static String _objref_assemble(String host_arg, String impl_arg, 
                                         String marker_arg,
					 String ifr_host_arg,
                                         String ifr_impl_arg,
                                         String ifr_mkr_arg)
   {
        // must have a marker
        if ((ifr_mkr_arg == null) || (ifr_mkr_arg.length() == 0))
        {
            // The interface marker is the one field that is required; unlike the others, it is not
            // defaulted.
            throw ExceptionHelper.new_INV_OBJREF(ErrorMsgs.getMessage(10105, null),
                                                 10105,
                                                 CompletionStatus.COMPLETED_NO);
        }

        // The objref field looks like this:
        // :\\   $A0
        // host:  $A1
        // impl:  $A2
        // mkr:   $A3
        // ifr_host:	$A4
        // ifr_impl:	$A5
        // ifr_mkr:	$A6
			    
        if (host_arg == null)
            host_arg = "";
        if (impl_arg == null) 
            impl_arg = "";
        if (marker_arg == null) 
            marker_arg = "";
        if (ifr_host_arg == null) 
            ifr_host_arg = "";
        if (ifr_impl_arg == null) 
            ifr_impl_arg = "";   

        // Values are joined unescaped, so a ':' inside one would be read back by objref_field as a
        // field boundary. Example: (null, "srv", null, null, null, "Grid") gives ":\:srv::::Grid".
        return (":\\" + host_arg + ":" + impl_arg + ":" + marker_arg + ":" +
                ifr_host_arg + ":" + ifr_impl_arg + ":" + ifr_mkr_arg);
   }


   /**
   * Gets the ORB associated with the callee.
   */
   public ORB _orb()
   {
       return _myOrb;
   }

   /**
   * Gets the port associated with the callee, or 0 if there is none.
   */
   public int _port()
   {
       switch(_kind)
       {
       // An IIOP reference without an IOR falls through to the default and reports 0.
       case 1: if (_ior_in_use != null)
	          return _ior_in_use._port();
        default: return 0;
       }
   }

   public void _port(int p)
   {
       // Ignored for Orbix references. For IIOP it rewrites the persistent IOR and drops any
       // forward.
       if ((_kind == 1) && (_persistent_ior != null))
       {
	   _persistent_ior._port(p);
	   _ior_in_use = _persistent_ior;
       } 
   }

   public int _protocolKind()
   {
       return _kind;
   }

   public void _release()
   {
   }

   /**
	  Tests if the object is an instance of an IDL interface
	  described by the type_nm parameter by asking the server.
     */
    public boolean _remote_is_a(String type_nm)
    {
	if (diagOn())
        {
            // Proxy debug event, "pd="
	    log("Asking server if this is a " + type_nm, false);
	}

	// make the remote call to the server
	Request req = new Request(this, "_is_a", false);
	org.omg.CORBA.Any arg_1 = req.add_in_arg();
	arg_1.insert_string(type_nm);
	req.set_return_type(_CORBA._tc_boolean);
	try
        {
            req.invoke();
            boolean result = req.return_value().extract_boolean();

            // if the server denies it, ask again with the
            // Orbix form of the type id
            if(result == false)
            {
                Request orbixReq = 
                new Request(this, "_is_a", false);	    	
                org.omg.CORBA.Any orbixArg_1 = orbixReq.add_in_arg();	            	
                orbixArg_1.insert_string(IOR.toOrbixType(type_nm));
                orbixReq.set_return_type(_CORBA._tc_boolean);
                orbixReq.invoke();
                result = orbixReq.return_value().extract_boolean();
            }
        
            // now, cache the result
            if(result)
            {
                // Only the first confirmed type is cached, and only when nothing is stored yet for
                // this static type id. _local_is_a later loads this list, which starts with the
                // static type id as _storeIDs keeps them, into _idlist.
                if(!_myOrb.baseInfo().containsKey(_getStaticTypeID()))
                {
                    String [] array = new String[2];
                    array[0] = _getStaticTypeID();
                    array[1] = type_nm;
                    _myOrb.baseInfo().put(_getStaticTypeID(), array);
                }
            }
            
            return result;
        }
         catch(BAD_OPERATION bo)
        {
            String orbixJavaSpec = _CORBA.Orbix.getConfigItem("IT_IS_A_IMPLEMENTED");

            // always assume true; cache the type unless the configuration
            // says IT_IS_A_IMPLEMENTED is not false
            if(orbixJavaSpec.equalsIgnoreCase("false") &&
               !_myOrb.baseInfo().containsKey(_getStaticTypeID()))
            {
                String [] array = new String[2];
                array[0] = _getStaticTypeID();
                array[1] = type_nm;
                _myOrb.baseInfo().put(_getStaticTypeID(), array);
            }
            // Every BAD_OPERATION is answered with true, whatever the configuration. The config
            // item only controls caching, and only the value "false" (in any case) turns it on.
            return true;
        }
    }

}
