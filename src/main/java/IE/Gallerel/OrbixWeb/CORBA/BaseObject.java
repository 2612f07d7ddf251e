package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.Features.Stringable;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.StringHolderHolder;
import org.omg.CORBA.SystemException;

/**
 * Object proxy class for OrbixWeb.
 * BaseObject is the Delegate associated with an OrbixWeb object reference.
 * It holds either an Orbix object reference string or an IOR.
 *
 * @see     IE.Gallerel.OrbixWeb.Features.Stringable
 * @see     IE.Gallerel.OrbixWeb.Features.LoaderClass
 */

public class BaseObject
extends org.omg.CORBA.portable.Delegate
implements ObjectRef, Stringable
{
    /**
     * OrbixWeb full object reference string: ":\host:server:marker:Ihost:Iserver:Imarker".
     * @see #_objref_assemble
     * @see #objref_from_markerserver
     */
    protected String _objref;

    
    /**
     * Connection key used by the connection table.
     */
    private String _key;

    /**
     * Protocol kind: IIOP = 1, Orbix = 0. Used as a "kind" around lots of switch
     * statements.
     */
    public int _kind = _CORBA.IT_ORBIX_OR_KIND;

    /**
     * Keeps the original IOR used to initialize the object.
     */
    protected IOR _persistent_ior;

    /**
     * Keeps the "current" IOR - the one in use.
     */
    protected IOR _ior_in_use;

    /**
     * True if this BaseObject was bound using IIOP.
     */
    public boolean _iiopBind = false;

    /**
     * Loader used to save this object's state.
     */
    protected LoaderClass _myloader = null;

    /**
     * Server object manager for this object.
     */
    protected ServerObjectMgr _myobjMgr;

    /**
     * List of strings representing
     * inherited interfaces, so that if we know the most derived class, we can
     * find out if we've got a substitutable type without having to run around
     * to the back of the implementation repository again.
     */
    public String[] _idlist;

    /**
     * True until the first request after the object's location has been (re)set.
     */
    protected boolean _firstRequest = true;


    /**
     * The Orb associated with this ref.
     */
    private ORB     _myOrb;    
    

    /**
     * Returns a duplicate of this CORBA object.  Used when increasing the
     * reference count of the object.
     */
    public org.omg.CORBA.Object duplicate(org.omg.CORBA.Object self) {
	return _duplicate();
    }

    /**
     * Returns a duplicate of this CORBA object.  Used when increasing the
     * reference count of the object.
     */
    public org.omg.CORBA.Object _duplicate() {
	// No reference counting is done: the duplicate is this same object, and release does nothing.
	return (org.omg.CORBA.Object) this;
    }

    /**
     * Decrements the object reference implementation reference count.
     * For client-side proxy objects this is a no-op.
     */
    public void release(org.omg.CORBA.Object self)  {}

    /**
     * Decrements the object reference implementation reference count.
     * For client-side proxy objects this is a no-op.
     */
    public void _release() {}

    /**
     * Returns true if the ORB has a valid open channel to this object.
     */
    public boolean _hasValidOpenChannel() {
        return _myOrb.hasValidOpenChannel(this);
    }

    /**
     *	Modify the host name portion of this object's full Orbix object reference string.
     *      @param hst_name  host name
     */
    public void _host(String hst_name) {
	// For IIOP the persistent IOR's host is changed and it becomes the one in use, which drops any
	// forwarded location; _objref is not touched in that case.
	if (_kind==_CORBA.IT_INTEROPERABLE_OR_KIND && _persistent_ior!=null)
	{
	    _persistent_ior._host(hst_name);
	    _ior_in_use = _persistent_ior;
	}
	else
	{
	_objref = _objref_assemble(hst_name, _implementation(), _marker(), _interfaceHost(), _interfaceImplementation(), _interfaceMarker());
	}
    }


    /**
     *	Modify the port number of the IIOP profile.
     *      @param port new value of the listen port.
     */   
    public void _port(int port) {	
	// Only IIOP references that have an IOR carry a port; for any other reference this does
	// nothing.
	if ((_kind == _CORBA.IT_INTEROPERABLE_OR_KIND) && (_persistent_ior != null)) {		
		_persistent_ior._port(port);
		_ior_in_use = _persistent_ior;
		return;
	}
}


    /**
     *	Modify this object's marker.
     *      @param marker_name marker name.
     */
    public boolean _marker(String marker_name) {
	// -1 reports failure and 1 success with nothing to update here. Any other value renames this
	// reference locally.
	short res = _myOrb.changeObjectMarker(_interfaceMarker(), _marker(), marker_name);
	if (res == -1) return false;
	if (res == 1) return true;
	_updateMarker(marker_name);
	return true;
    }

    /**
     * Utility for call from _marker() and Request to separate update from message
     * move (e.g. client reply).
     */
    public synchronized void _updateMarker(String marker_name) {
	_objref = _objref_assemble(_host(), _implementation(), marker_name, _interfaceHost(), _interfaceImplementation(), _interfaceMarker());
	if (diagOn()) log("Renamed object to " + _objref,true);
	if (_persistent_ior!=null)
	    _persistent_ior.syncObject(this);
	// The in-use IOR is synced separately only when it is a different object from the persistent
	// one.
	if (_ior_in_use!=null && _ior_in_use!=_persistent_ior)
	    _ior_in_use.syncObject(this);
    }

    /**
     *	Modify the server name portion of this object's full Orbix object reference string.
     *      @param svr_name  server name 
     */
    public synchronized void _implementation(String svr_name) {
	_objref = _objref_assemble(_host(), svr_name, _marker(), _interfaceHost(), _interfaceImplementation(), _interfaceMarker());
	if (_persistent_ior!=null)
	    _persistent_ior.syncObject(this);
	if (_ior_in_use!=null && _ior_in_use!=_persistent_ior)
	    _ior_in_use.syncObject(this);
    }

    /**
     *	Extract the host name portion of this object's full Orbix object reference string.
     *      @return host name
     */
    public String _host() {
	// After a forward the in-use IOR holds the real host, which _objref may not.
	if (_kind==_CORBA.IT_INTEROPERABLE_OR_KIND && _ior_in_use!=null)
	    return _ior_in_use.host();	    // don't use _objref!
	return objref_field(_objref,1);
    }

    /**
     *	Extract the server name portion of this object's full Orbix object reference string.
     */
    public String _implementation() { return objref_field(_objref,2); }

    /**
     * Returns marker for Orbix daemon lookup.
     */
    public String _markerKey() {		
	if ((_kind == _CORBA.IT_INTEROPERABLE_OR_KIND) ) {
	    // All IIOP references share this marker key for daemon lookup.
	    return ":_iiop_:";
	}
	return this._marker();
    }

    /**
     * Returns server key for Orbix daemon lookup.
     */
    public String _serverKey(int connection_type) {	
		if ((_kind == _CORBA.IT_INTEROPERABLE_OR_KIND) ) {
			if (connection_type == ClientConnection.USE_DIRECT_SSL) {
				// A secure connection needs SSL; null means there is no secure port. IIOP
				// references must have _ior_in_use set here.
				if (_myOrb.sslEnabled()) {
				    return String.valueOf(_ior_in_use._sslPort());
				} else {
				    return null;
				}
			}	    
			return String.valueOf(_ior_in_use._port());
		}	
		return _implementation();
    }

    /**
     *	Extract the marker portion of this object's full Orbix object reference string.
     */
    public String _marker() { return objref_field(_objref,3); }

    /**
     *	Extract the interface host name from this object's full Orbix object reference string.
     */
    public String _interfaceHost() { return objref_field(_objref,4); }

    /**
     *	Extract the interface server name from this object's full Orbix object reference string.
     */
    public String _interfaceImplementation() { return objref_field(_objref,5); }

    /**
     *	Extract the interface marker name from this object's full Orbix object reference string.
     */
    public String _interfaceMarker() {
	// Assumes _persistent_ior is set for IIOP references.
	if (_kind==_CORBA.IT_INTEROPERABLE_OR_KIND)
	    return IOR.toOrbixType(_persistent_ior.m_typeID);
	else	    
    	    return objref_field(_objref,6);
    }


    /**
     * Returns the ImplementationDef of this object.
     * @return an IE.Gallerel.OrbixWeb.CORBA.ImplementationDef object.
     */
    public org.omg.CORBA.ImplementationDef get_implementation(org.omg.CORBA.Object self)  {
	return _get_implementation();
    }

    /**
     * Returns the ImplementationDef of this object.
     * @return an IE.Gallerel.OrbixWeb.CORBA.ImplementationDef object.
     */
    public org.omg.CORBA.ImplementationDef _get_implementation()  {
	return new ImplementationDef(_implementation());
    }

    /**
     * Returns the interface definition object of this object.
     * @return an InterfaceDef object.
     */
    public org.omg.CORBA.InterfaceDef get_interface(org.omg.CORBA.Object self)  {
	return _get_interface();
    }

    /**         
     * Returns the interface definition object of this object. The InterfaceDef
     * object is retrieved from the interface repository. 
     * @return the InterfaceDef object.
     */
    public org.omg.CORBA.InterfaceDef _get_interface() {

        org.omg.CORBA.Object intRep = _myOrb.initService().resolve("InterfaceRepository");
	
        if (intRep == null) {
            throw new org.omg.CORBA.BAD_PARAM ("initial reference for Interface Repository not set");
        } 

        org.omg.CORBA.Repository rep = org.omg.CORBA.RepositoryHelper.narrow(intRep);
        // The lookup uses the static type id, so the answer depends on _idlist or the IOR's type
        // id.
        org.omg.CORBA.Contained ctnd = rep.lookup_id(_getStaticTypeID());
        return org.omg.CORBA.InterfaceDefHelper.narrow(ctnd);
    }


    /**
     * Return the appropriate IDL interface repository id (or type id) for this
     * object.  First uses the id list, then the IOR (if there is one), then
     * creates one from the Orbix reference, and finally uses
     * "IDL:CORBA/Object:1.0".
     */
    public String _getStaticTypeID() {
	// _idlist[0] is the most-derived id; _storeIDs uses it as the table key too.
	if (_idlist!=null)
	    return _idlist[0];
	// A reference with interface field "Grid" and no IOR gets "IDL:Grid:1.0".
	if (_persistent_ior!=null)
	    return _persistent_ior.m_typeID;
	else if (_objref!=null)
	    return "IDL:" + objref_field(_objref,6) + ":1.0";
	return "IDL:CORBA/Object:1.0";
    }

    /**
     * Converts an object reference into a string which can persist.
     * @return a string representing the object.
     */
    public String _object_to_string()  { 
        return _object_to_string(_kind); 
    }
    
    public String _object_to_string(int kind) {
        switch(kind)
	{
	    case _CORBA.IT_INTEROPERABLE_OR_KIND:
	    	// An Orbix reference asked for in IIOP form gets its IOR built once and kept.
	    	if (_persistent_ior==null)
		    _create_ior();
	    	return _persistent_ior.to_string(_myOrb);

	    default:
	    return _objref;
	}
    }

    /**
     * Create a persistent IOR from the Orbix object reference.  The object
     * key of the IOR is the bytes of the Orbix object reference string.
     */
    public void _create_ior() {
	// A local object is advertised at this ORB's host and IIOP listen port; any other object at
	// the reference's host and the daemon's IIOP port.
	if (_isOneOfOurs(_objref,_myOrb)) {
	    _persistent_ior = new IOR(_getStaticTypeID(), _myOrb.myHost(), _myOrb.getIIOPListenPort(), _getBytes(), false, _myOrb);
	} else {
	    _persistent_ior = new IOR(_getStaticTypeID(), _host(), _myOrb.config().get_ORBIXD_IIOP_PORT(), _getBytes(), false, _myOrb);
	}
	_ior_in_use = _persistent_ior;
    }


    /**
     * Get the bytes of the Orbix object reference string, zero terminated.
     * Used as the object key when creating IORs.
     */
    public byte[] _getBytes() {
	return _getKeyFromString(_objref);
    }
    
    protected static final byte[] _getKeyFromString(String str) {	
	int len = str.length();
	byte[] tmpBytes = new byte[len+1];
	// This String.getBytes form keeps only the low eight bits of each char. The extra byte is the
	// zero terminator, so "ab" gives {'a','b',0}, three bytes.
	str.getBytes(0,len,tmpBytes,0);
	tmpBytes[len] = 0;
	return tmpBytes;
    }


    /**
     * The inverse of _isOneOfOurs for this reference's Orbix string.
     */
    public boolean _isRemote() {
	if (_isOneOfOurs(_objref, _myOrb))
	    return false;
	else
	    return true;
    }


    public IOR _getIOR()	{ return _persistent_ior; }

    public IOR _getIORInUse()	{ return _ior_in_use;     }


    /**
     * Returns to the original IOR, if any, and forces the next request to open a new connection;
     * _objref is left as it is.
     */
    protected void _revertLocation() {
	if (_persistent_ior!=null)
	    _ior_in_use = _persistent_ior;

	// force re-connection
	_key        = null;
	_firstRequest = true;
    }


    public void _setIOR(IOR new_location) {
	
	// Only the in-use IOR moves to the new location; _persistent_ior keeps the original so
	// _revertLocation can return to it.
	_ior_in_use = new_location;
	// The type id is read before any change, so a forwarded IOR without one inherits the type
	// already known for this reference.
	String realType = _getStaticTypeID();
	if (_persistent_ior!=null) {

	    // Close the forwarder connection unless it is to be kept alive.
	    if ((!_myOrb.config().get_KEEP_ALIVE_FORWARDER_CONN()) && (_key != null)) {			
			// A non-null _key means a connection to the old location is in the table. A failure
			// closing it is only logged, and the forward still goes ahead.
			try {
				_myOrb.closeConnection(this);
			} catch (org.omg.CORBA.SystemException ex) {
				if (diagOn()) log("Exception closing daemon/locator connection : " + ex,true);				
			}
	    }

	    realType = _persistent_ior.m_typeID;
	    if (_persistent_ior.numProfiles != _ior_in_use.numProfiles) {
		//Allocate new profiles
		_ior_in_use.copy11Profiles(_persistent_ior,_myOrb);
    }
    }
	//If the new IOR carries a type id, do not overwrite it
	if((_ior_in_use.m_typeID == null) || (_ior_in_use.m_typeID.length() == 0))
		_ior_in_use.m_typeID = realType;	
	    
	// Clearing the connection key and the first-request flag makes the next request connect to the
	// new location.
	_key  = null;
	_firstRequest = true;

	// if it's an Orbix object reference, take the orbix object key from it.
	byte[] objkey = _ior_in_use.objectKey();
	// Keys built by _getKeyFromString begin with the ':' and '\' of an Orbix reference string.
	// Such a key is read back into _objref, so the Orbix fields follow the forward.
	if (objkey!=null && objkey.length>2 && objkey[0]==':' && objkey[1]=='\\')
	    _objref = _ior_in_use.getOrbixObjectKey();
	if (diagOn())
		{
	    log("forwarded to new location",true);
	    log("new object=" + _ior_in_use,true);
		}
    }

    public void _initIOR(IOR initial_IOR) {
	_persistent_ior = initial_IOR;
	_ior_in_use     = initial_IOR;
	_kind = _CORBA.IT_INTEROPERABLE_OR_KIND;
    }


    /**
     * Pings an Orbix object reference by making a trivial remote
     * operation (via "_IT_PING") on the object, and updates the
     * object reference string from the reply.
     */
    public void _IT_PING() {
	Request r = new Request(this, "_IT_PING", false);
	StringHolder ret = new StringHolder();
	r.add_out_arg().insert_Streamable(new StringHolderHolder(ret));
	r.invoke();
	// The reply carries the server's current reference string, which replaces _objref. Only the
	// persistent IOR is synced, not a different in-use one.
	_objref = ret.value;
	if (_persistent_ior!=null)
	    _persistent_ior.syncObject(this);
    }  



    
    public org.omg.CORBA.Request request(org.omg.CORBA.Object self, String p2) {
	return _request(p2);
    }
    
    /**
    * Returns an empty request object.
    *
    * @param operation the name of the operation.
    * @return a new empty Request object.
    * @see Request
    */
    public org.omg.CORBA.Request _request(String operation) {
	return new Request(this, operation);
    }
    
    public org.omg.CORBA.Request create_request(org.omg.CORBA.Object self, 
				   org.omg.CORBA.Context ctx, 
				   String operation, 
				   org.omg.CORBA.NVList arg_list, 
				   org.omg.CORBA.NamedValue result) {
	return _create_request(ctx, operation, arg_list, result);
    }
    
    
    
    /**
    * Returns an request object initialized with the supplied parameters.
    *
    *
    * @param ctx the request context.
    * @param operation name of the operation for this request.
    * @param arg_list the parameter list for this request.
    * @param result the result variable for this request, may be null.
    * @return a new initialized request object
    */
    public org.omg.CORBA.Request _create_request(org.omg.CORBA.Context ctx, 
                                  String operation, 
                                  org.omg.CORBA.NVList arg_list, 
                                  org.omg.CORBA.NamedValue result) {
	Request request = new Request(this, operation);
	request.ctx(ctx);
	request.arguments(arg_list);
	// A null result leaves the request's own result in place.
	if (result != null)
	    request.result(result);
	return request;
    }
    
    public org.omg.CORBA.Request create_request(org.omg.CORBA.Object self, 
                                    org.omg.CORBA.Context ctx, 
                                    String operation,
                                    org.omg.CORBA.NVList arg_list, 
                                    org.omg.CORBA.NamedValue result, 
                                    org.omg.CORBA.ExceptionList ex_list, 
                                    org.omg.CORBA.ContextList ct_list) {
	return _create_request( ctx, operation, arg_list, result,
                                     ex_list, ct_list);
    }
    
    public org.omg.CORBA.Request _create_request(org.omg.CORBA.Context ctx, 
				   String operation, 
				   org.omg.CORBA.NVList arg_list, 
				   org.omg.CORBA.NamedValue result, 
				   org.omg.CORBA.ExceptionList ex_list, 
				   org.omg.CORBA.ContextList ct_list) {
	org.omg.CORBA.Request request = 
				  _create_request(ctx, operation, arg_list, result);
	_OrbixWeb.Request(request).exceptions(ex_list);
	_OrbixWeb.Request(request).contexts(ct_list);
	return request;
    }
    

    public org.omg.CORBA.ORB orb(org.omg.CORBA.Object self) { 
        return _myOrb;
    }    


    // Used in connection table	
    public String _get_key() {
	return _key;
    }

    /**
     * A null key means there is no table entry. _setIOR and _revertLocation clear it to force a
     * new connection.
     */
    public void _set_key(String key) {
	_key = key;
    }

    
    public Object clone() {
	BaseObject _dest = new BaseObject(_myOrb);
	_dest._kind = _kind;
	// Strings are copied, while loader and object manager are shared. _idlist is not copied, and
	// _firstRequest starts true in the clone.
	_dest._key = (_key!=null)?new String(_key):null;
	_dest._objref = (_objref!=null)?new String(_objref):null;
	_dest._iiopBind = _iiopBind;
	_dest._myloader = _myloader;
	_dest._myobjMgr = _myobjMgr;
	switch (_kind)
	{
	    // IORs are shared with the clone, not copied, and only for IIOP references.
	    case _CORBA.IT_INTEROPERABLE_OR_KIND:
		    _dest._persistent_ior = _persistent_ior;
		    _dest._ior_in_use = _ior_in_use;
		    break;
	    default:
	    	    break;
	}
	return (Object)_dest;
    }

    public boolean equals(Object other) {
	if(other == null || !(other instanceof BaseObject))
	    return false;
	return _is_equivalent((BaseObject)other);
    }

    /** Equivalent references have the same host, so they hash alike. */
    public int hashCode() {
	if (_objref != null)
	    return objref_field(_objref,1).hashCode();
	if (_persistent_ior != null)
	    return String.valueOf(_persistent_ior.host()).hashCode();
	return super.hashCode();
    }
    
    
    /////////////////////////////////////////////////////////////////////////////////////////////
    //  Static methods
    /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     *	A static utility method that extracts the fld_num-th field from objref.
     * The first character of objref is the delimiter, the second the escape.
     * @param objref :\host:server:marker:IntfHost:IntfServer:IntfMarker
     * @param fld_num 1 to 6 inclusive;
     * @return the appropriate field string, or "" if it cannot be found.
     * <ul>
     * <li> 1 is the Host field. </li>
     * <li> 2 is the name of the server in which the object implementation resides. </li>
     * <li> 3 is the object's marker. </li>
     * <li> 4 is the Host field in the Interface Key. </li>
     * <li> 5 is the server name field In the Interface Key. </li>
     * <li> 6 is the interface name field in the Interface Key. </li> 
     * </ul>
     */
    public static String objref_field(String objref, int fld_num)   {
	// With fewer than two characters there is no delimiter and escape to read, so every field is
	// empty.
	if (objref==null    || objref.length()<2)
		return new String("");

	int pos;        // current index
        int old_pos;    // position of last field (to delimiter)
	String s;
    char delim;
    char escape;

    old_pos = 0;
    pos = 1;
    delim = objref.charAt(0);
    escape = objref.charAt(1);
    try {
        for (int i = 0; i < fld_num; i++) {

        // On the first pass charAt(0) is the delimiter, not the escape, so old_pos becomes 2, the
        // start of the host field.
        if((objref.charAt(pos-1) != escape) || ((objref.charAt(pos-1) == escape) && (objref.charAt(pos) == delim))) {
            old_pos = pos + 1;
        }

        // Searching from pos+1 finds the next delimiter after the current one. For
        // ":\h1:srv:m::IFR:Grid", field 1 is "h1" (index 2 up to the ':' at 4), field 4 is "" and
        // field 6 is "Grid", the tail after the last delimiter.
        pos = objref.indexOf(delim,pos+1);

        // no more delimiters: the rest of the string is the field
        if(pos == -1) {
            return objref.substring(old_pos,objref.length());
        }
        // oops, delimiter was escaped
        if (pos != 2 && (objref.charAt(pos-1) == escape )) {
            // An escape just before the delimiter makes it part of the field text, so this pass
            // does not count as a field. The pos != 2 test keeps the delimiter right after the
            // leading escape character, which marks an empty host, from being taken as escaped.
            i--;
        }
    }
    s = objref.substring(old_pos,pos);
    } catch (Exception ex) {
        // Any indexing error gives "", the same as a missing field.
        s = new String("");
    }
    return s;
    }

    /**
     *      A static utility method for assembling a full objref string from it component fields.
     *      Null fields are taken as empty, except the interface marker which must be given,
     *      or an INV_OBJREF exception is thrown.
     *      @param host      host name
     *      @param server    server name
     *      @param marker    marker string
     *      @param   Ihost     interface host name
     *      @param	 Iserver   interface server name
     *      @param   Imarker   interface marker string
     *      @return a full Orbix object reference string expressing the string components given
     */
    public static String _objref_assemble(String host,
					  String server,
					  String marker,
					  String Ihost,
					  String Iserver,
					  String Imarker) 
    {
	StringBuffer obj = new StringBuffer();

	// The interface marker is required; every other null becomes an empty field.
	if (Imarker == null  ||  Imarker.length() == 0)
	    throw ExceptionHelper.new_INV_OBJREF(ErrorMsgs.getMessage(10105, null),
				    10105, CompletionStatus.COMPLETED_NO);
	if (host   == null) { host   = ""; }
	if (server == null) { server = ""; }
	if (marker == null) { marker = ""; }
	if (Ihost == null) { Ihost = ""; }
	if (Iserver == null) { Iserver = ""; }

	// Delimiter ':' then escape '\', as objref_field reads them. Field values are appended
	// unescaped, so they must not contain ':'.
	obj.append(":\\");
	obj.append(host);   obj.append(":");
	obj.append(server); obj.append(":");
	obj.append(marker); obj.append(":");
	obj.append(Ihost); obj.append(":");
	obj.append(Iserver); obj.append(":");
	obj.append(Imarker);
	return obj.toString();
    }


    /**
     * Creates an object reference string from a marker:server pair
     * and an IR name.
     *	@param mrkrsrvr_name   marker:server_name pair
     *	@param ifc_name        server name used when no ':' is given
     *	@param IRname	name of entity in IR
     *	@param host_name	name of host object is to be on
     *	@return a full Orbix object reference string
     */

    public static String objref_from_markerserver(String mrkrsrvr_name,
						  String ifc_name,
						  String IRname,
						  String host_name)    
    {
	String marker = "";
	String server = "";
	int pos;
	// mrkrsrvr_name must not be null. "grid:Srv" gives marker "grid" and server "Srv"; ":Srv"
	// gives no marker; "grid" alone takes its server from ifc_name.
	if ((pos = mrkrsrvr_name.indexOf(':')) == -1) {
	    marker = mrkrsrvr_name;
	    server = ifc_name;
	}
	else if (pos == 0) {
	    marker = "";   /* no marker */
	    try {
		server = mrkrsrvr_name.substring(1);
	    }
	    catch (Exception ex) { }
	} else {
	    try {
		marker = mrkrsrvr_name.substring(0,pos);
		server = mrkrsrvr_name.substring(pos+1);
	    }
	    catch(StringIndexOutOfBoundsException e) {}
	}
        // The interface host is left empty and the interface server is "IFR". ("grid:Srv", x,
        // "Grid", "h1") gives ":\h1:Srv:grid::IFR:Grid".
        return _objref_assemble(host_name,server,marker,null,"IFR",IRname);
    }


    public static org.omg.CORBA.Object __bind(String ref, String[] idlist) {
	return __bind(ref, idlist, _CORBA.Orbix);
    }

    public static org.omg.CORBA.Object __bind(String ref) {
	return __bind(ref, null, _CORBA.Orbix);
    }

    // Records the id list in the ORB's base info table.
    private void _storeIDs() {
	// The list is keyed by its first, most-derived id.
	if (_idlist != null) {
	    BaseInfo bi = _myOrb.baseInfo();
	    bi.put(_idlist[0], _idlist);
	}
    }

    /**
     * Binds to the object named by an Orbix object reference string.
     * If no host is given, the host is found via the locator, the code base
     * or the local daemon, and each candidate host is tried in turn.
     */
    public static org.omg.CORBA.Object __bind(String ref, String[] idlist, org.omg.CORBA.ORB corbaOrb) {
	// A null ORB fails with INITIALIZE before any lookup.
	if (corbaOrb == null)
	    throw new INITIALIZE(ErrorMsgs.getMessage(12256, null), 12256, CompletionStatus.COMPLETED_NO);
	ORB orb = _OrbixWeb.ORB(corbaOrb);
	if (orb.collocated() && objref_field(ref,1).equals("")) {
	    // A collocated ORB binds to its own host. substring(2) keeps the delimiter that closed the
	    // empty host field, so ":\:srv:..." becomes ":\h1:srv:..." for host h1.
	    ref = ":\\" + orb.myHostname() + ref.substring(2);
	}
	if (objref_field(ref,1).equals("")) {
	    if (orb.diagOn())
		orb.log("no host name specified in bind call: trying locator", false);
	    String[] st_seq;
	    // Candidate hosts come from the configured locator if there is one, else the code base
	    // host, else the local daemon's answer with "localhost" appended as the last try.
	    if (orb.locator() == null) {
		if (orb.codeBase() != null) {
		    st_seq = new String[1];
		    st_seq[0] = orb.codeBase().getHost();
		} else {
		    try {
			if (orb.diagOn())
			    orb.log("bind: requesting target host location from local daemon", true);
			DaemonMgr daemon = orb.connect_table().get_daemon("localhost");
			stringSeqHolder dst_seq = new stringSeqHolder();
			daemon.lookUp(objref_field(ref,2), dst_seq, (byte) orb.config().get_LOCATOR_HOPS(), "");
			// One slot more than the daemon returned, for "localhost" at the end.
			st_seq = new String[dst_seq.value.length + 1];
			System.arraycopy(dst_seq.value, 0, st_seq, 0, dst_seq.value.length);
			st_seq[dst_seq.value.length] = "localhost";
		    } catch (INITIALIZE ex) {
			if (orb.diagOn())
			    orb.log("(bind) local daemon locator lookup failed : probable cause - config file problem", false);
			// INITIALIZE is passed on unchanged; any other system failure becomes COMM_FAILURE.
			throw ex;
		    } catch (SystemException ex) {
			if (orb.diagOn())
			    orb.log("(bind) local daemon locator lookup failed", false);
			throw ExceptionHelper.new_COMM_FAILURE("no host specified", 10086, CompletionStatus.COMPLETED_NO);
		    }
		}
	    } else {
		if (orb.diagOn())
		    orb.log("(bind) Calling configured locator service", true);
		st_seq = orb.locator().lookUp(objref_field(ref,2), orb.config().get_LOCATOR_HOPS(), orb.get_default_context());
	    }
	    for (int i = 0; i < st_seq.length; i++) {
		String discovered_ref = _objref_assemble(st_seq[i], objref_field(ref,2), objref_field(ref,3),
							 objref_field(ref,4), objref_field(ref,5), objref_field(ref,6));
		org.omg.CORBA.Object obj = orb.factoryTable().New(discovered_ref, idlist);
		ObjectRef oref = _OrbixWeb.Object(obj);
		// With IIOP binding, the IOR points at the daemon's IIOP port on the candidate host, and
		// its object key is the Orbix reference string. The cast assumes the factory table returns
		// a BaseObject.
		if (orb.config().get_BIND_USING_IIOP()) {
		    BaseObject baseObj = (BaseObject) oref;
		    baseObj._persistent_ior = new IOR(baseObj._getStaticTypeID(), st_seq[i],
						      orb.config().get_ORBIXD_IIOP_PORT(), baseObj._getBytes(), true, orb);
		    baseObj._ior_in_use = baseObj._persistent_ior;
		    baseObj._kind = _CORBA.IT_INTEROPERABLE_OR_KIND;
		    baseObj._iiopBind = true;
		    baseObj._storeIDs();
		}
		try {
		    // Without a ping during bind, the first candidate is returned untried. INV_OBJREF ends
		    // the search because the reference itself is bad on any host; other system exceptions
		    // move on to the next host.
		    if (orb.config().getPingDuringBind())
			oref._IT_PING();
		    return obj;
		} catch (INV_OBJREF ex) {
		    throw ex;
		} catch (SystemException e) {
		    // try the next host
		}
	    }
	    // Reached when every candidate failed or the lookup returned none.
	    throw ExceptionHelper.new_COMM_FAILURE(objref_field(ref,2), 10094, CompletionStatus.COMPLETED_NO);
	}
	// With a host given, an object already served by this ORB is returned before any proxy is
	// made.
	org.omg.CORBA.Object obj = _localObjectSearch(ref, true, orb);
	if (obj != null)
	    return obj;
	obj = orb.factoryTable().New(ref, idlist);
	ObjectRef oref = _OrbixWeb.Object(obj);
	if (orb.config().get_BIND_USING_IIOP()) {
	    BaseObject baseObj = (BaseObject) oref;
	    baseObj._persistent_ior = new IOR(baseObj._getStaticTypeID(), objref_field(ref,1),
					      orb.config().get_ORBIXD_IIOP_PORT(), baseObj._getBytes(), true, orb);
	    baseObj._ior_in_use = baseObj._persistent_ior;
	    baseObj._kind = _CORBA.IT_INTEROPERABLE_OR_KIND;
	    baseObj._iiopBind = true;
	    baseObj._storeIDs();
	}
	if (orb.config().getPingDuringBind())
	    oref._IT_PING();
	return obj;
    }

    /**
     * Looks for the object in this ORB's server object table, launching the
     * server through the activator when binding.
     */
    public static org.omg.CORBA.Object _localObjectSearch(String ref, boolean isBind, ORB orb) {
	// With ALWAYS_CHECK_LOCAL_OBJS set, the table is searched even for references that name
	// another server or host.
	if (orb.config().get_ALWAYS_CHECK_LOCAL_OBJS() || _isOneOfOurs(ref, orb)) {
	    org.omg.CORBA.Object obj = orb.checkServerObjectTable(ref, isBind);
	    if (obj != null)
		return obj;
	    // Only a bind tries launching the server through the activator before looking again.
	    if (isBind && orb.activator() != null) {
		obj = launchServerAndCheckObjectTable(ref, orb);
		if (obj != null)
		    return obj;
	    }
	}
	// A collocated ORB has nowhere else to look, so an object missing at bind is INV_OBJREF.
	if (orb.collocated() && isBind)
	    throw ExceptionHelper.new_INV_OBJREF(ref, 10103, CompletionStatus.COMPLETED_NO);
	return null;
    }

    private static org.omg.CORBA.Object launchServerAndCheckObjectTable(String ref, ORB orb) {
	String serverName = objref_field(ref,2);
	String markerName = objref_field(ref,3);
	StringHolder dummy1 = new StringHolder();
	StringHolder dummy2 = new StringHolder();
	// Called for its effect of launching the server; the two returned details are discarded.
	orb.activator().IT_daemon().getIIOPDetails(serverName, markerName, null, dummy1, dummy2);
	return orb.checkServerObjectTable(ref, true);
    }
    

    ///////////////////////////////////////////////////////////////////////////////////////////
    //  Class and protected methods
    ///////////////////////////////////////////////////////////////////////////////////////////


    /**
     *	Creates an object reference associated with the given ORB.
     */
    public BaseObject(ORB orb) {
        _myOrb = orb;
    }
  


    private BaseObject() {}



    /**
     *	Creates an IIOP object reference from an IOR.
     */
    public BaseObject(IOR ref, ORB orb) {
        _myOrb = orb;
	_objref = _checkObject(ref);
    }
    
    

    /**
     *	Creates an object reference from a stringified reference, either an
     * Orbix object reference string or an "IOR:" string.
     * @exception INV_OBJREF if the interface marker field is empty.
     */    
    public BaseObject(String str, ORB orb) {
        _myOrb = orb;
	// An "IOR:" string passes this check. With 'I' as the delimiter and no later 'I' in the hex
	// text, field 6 is everything after the second character.
	if (objref_field(str,6).length() == 0)
	    throw ExceptionHelper.new_INV_OBJREF(ErrorMsgs.getMessage(10105, null),
				    10105,
				    CompletionStatus.COMPLETED_NO);
	_objref = _checkObject(str);
    }

    
    
    
    /**
     *	Assembles the parts of a full Orbix object reference string (see _objref above).
     *	@param hst_name  - the name of the remote host
     *	@param srv_name  - the name of the remote server
     *	@param marker_name - the name of the remote object
     *	@param Ihst_name - the interface host name
     *	@param Isrv_name - the interface server name
     *	@param Imarker_name - the interface marker; must not be null or empty.
     * @see #_objref_assemble
     */
    public BaseObject(String hst_name,
		      String srv_name,
		      String marker_name,
		      String Ihst_name,
		      String Isrv_name,
		      String Imarker_name,
		      ORB orb)
        
    {
        _myOrb = orb;
	_objref = _objref_assemble(hst_name, srv_name, marker_name, Ihst_name, Isrv_name, Imarker_name);
    }


    /**
     *	Makes this an IIOP reference for the given IOR and returns its Orbix
     * object key, creating one if the IOR does not contain one.
     */
    protected synchronized String _checkObject(IOR ref) {
	_kind = _CORBA.IT_INTEROPERABLE_OR_KIND;
	_persistent_ior = ref;
	_ior_in_use     = ref;
	// Reuses an Orbix reference string carried in the IOR's key, and otherwise builds one from the
	// IOR.
	String newS = _persistent_ior.getOrbixObjectKey();
	if (newS!=null)
	    return newS;
	newS = _persistent_ior.createOrbixObjectKey();
	return newS;
    }


    protected synchronized String _checkObject(String s) {

	if (s.startsWith("IOR:"))
	    return _checkObject(new IOR(s));
	// Called from the constructors, _kind is still 0 here, so an IOR is only built when this runs
	// on an existing IIOP reference.
	if (_kind == _CORBA.IT_INTEROPERABLE_OR_KIND) {
		_objref = s;
		_create_ior();
	}
	return s;
    }


public int _port() {
	
	    // Orbix references, and IIOP ones without an IOR, report port 0.
	    switch(_kind)
	    {
	        case _CORBA.IT_INTEROPERABLE_OR_KIND:
		    if (_ior_in_use != null)
		        return _ior_in_use._port();
		    else
		        return 0;
		    
		 default:
		    return 0;
	    }	
}

    public String _id() {
	switch(_kind)
	{
	    case _CORBA.IT_INTEROPERABLE_OR_KIND:
		// For IIOP references the IOR's type id wins; otherwise the same search as
		// _getStaticTypeID applies.
		if (_persistent_ior != null)
		return _persistent_ior.m_typeID;
		break;
	    default:
		break;
	}
	return _getStaticTypeID();
    }

    public String _name() {
	return _interfaceMarker();
    }

    //Useful method for allowing invocations over multiple protocols
    public Protocol _getProt()
    {
	switch(_kind)
	{
	    case _CORBA.IT_INTEROPERABLE_OR_KIND:
		return _CORBA.getIIOPProtocolHandler();
	    default:
		return _CORBA.getOrbixProtocolHandler();
	}
    }
    

    /**
     * Returns the protocol kind of this object reference.
     */     
    public int _protocolKind()   {    
	return _kind;    
    }

    

    /**
     * Returns true if the object is implemented in this ORB (else it
     * is probably a server-activated object).
     * A true return does not imply that the object is actually
     * implemented in this address space (e.g. a ServerObjectMgr
     * is able to dispatch object requests to the correct server).
     */
    public static boolean _isOneOfOurs(String s, ORB orb) {
        // A collocated ORB treats every reference as its own.
        if (orb.collocated())
            return true;
        // Without an activator, only references to this ORB's own server name count. With one, any
        // server on this host does.
        if(orb.activator() == null  &&  !objref_field(s,2).equals(orb.myServer()))
	    return false;
	String h = orb.myHostname();
	// Hosts are compared by the connection table, not by plain string equality. If this ORB's
	// hostname is unknown, nothing is ours.
	if (h == null || ! _hostCompare(orb, h, objref_field(s,1)))
	    return false;
	return true;
    }
 
    public static boolean _hostCompare(ORB orb, String h1, String h2) {
	return orb.connect_table().HostCompare(h1,h2);
    }

 
    public boolean is_a(org.omg.CORBA.Object self, String type_id) {
        return _is_a(type_id);
    }

    public boolean _is_a(String type_id) {
	
        // Display diagnostic messages.
        if (diagOn())
	    log("_is_a " + type_id + "?",false);
        
        // If we have the right info locally then fine, otherwise go to the server.
        if (_local_is_a(type_id))
            return true;
        // Objects served by this ORB are never asked remotely, so a failed local check is final
        // for them.
        if (!_isOneOfOurs(_objref, _myOrb))
            return _remote_is_a(type_id);
        else
            return false;

    }


     /**
     * Local test for _is_a().  Returns true if the type id matches the IOR,
     * the Orbix interface marker, the known base ids or CORBA Object;
     * returns false otherwise, without asking the server.
     */
    public boolean _local_is_a(String type_id) {

        // Assumes _persistent_ior is set whenever _kind is 1.
        if (_kind==_CORBA.IT_INTEROPERABLE_OR_KIND && type_id.equals(_persistent_ior.m_typeID))
	    return true;
   
	// The type id is converted to Orbix form before it is compared with the interface marker
	// field.
	if (_objref != null && IOR.toOrbixType(type_id).equals(objref_field(_objref,6)))
	    return true;
    
	// The base id list is fetched lazily from the ORB's table, keyed by the static type id, and
	// kept on this object.
	if (_idlist==null)
	    _idlist =  _myOrb.baseInfo().get(_getStaticTypeID());

	if (_idlist!=null)
	{
	for (int i=0; i < _idlist.length; i++)
	    if (_idlist[i].equals(type_id))
	        return true;
	}

	if (type_id.equals("IDL:CORBA/Object:1.0"))
	    return true;

        if (diagOn())
	    log("no local info that this is a " + type_id,false);

	return false;
    }


    /**
     * Asks the server whether this object is of the given type.
     * Returns true if the server does not support the _is_a operation.
     */
    public boolean _remote_is_a(String type_id) {

	
        if (diagOn())
	    log("Asking server if this is a " + type_id,false);
	    
	Request _mb = new Request(this, "_is_a", false);
		    
	_mb.add_in_arg().insert_string(type_id);
	_mb.set_return_type(_CORBA._tc_boolean);
		    
	try {
	    _mb.invoke();
	    boolean is_a = _mb.return_value().extract_boolean();

	    // Support both orbix and other formats.	    
	    if(!is_a) {


	  	// Retry with the Orbix-style type name.
		Request _mbHack = new Request(this, "_is_a", false);

		_mbHack.add_in_arg().insert_string(IOR.toOrbixType(type_id));
		_mbHack.set_return_type(_CORBA._tc_boolean);
			
		_mbHack.invoke();
		is_a = _mbHack.return_value().extract_boolean();
	    }
	    // A positive answer is cached under this reference's static type id as an id list that
	    // starts with that id, as _storeIDs keeps them, so later _local_is_a calls can answer
	    // locally and _getStaticTypeID still gives this type. An existing entry is never replaced.
	    if (is_a && !_myOrb.baseInfo().contains(_getStaticTypeID()))
	    {
	    	String[] bases = new String[2];
		bases[0] = _getStaticTypeID();
		bases[1] = type_id;
		_myOrb.baseInfo().put(_getStaticTypeID(),bases);
	    }
	    return is_a;
	}
	catch (org.omg.CORBA.BAD_OPERATION ex)
	{
	    // BAD_OPERATION means the server has no _is_a operation, so the type is taken to match.
	    // Other system exceptions reach the caller.
	    return true;
	}
    }



    public boolean non_existent(org.omg.CORBA.Object self)  {
        return _non_existent();
    } 


    /**
     * @return true if the object has been destroyed (Removed)
     * or deactivated.
     */
    public boolean _non_existent() {

	// Check if the object is on the Server Object Table.
	// If so it cannot have been removed or deactivated so
	// return false.  Note that if someone deliberately
	// corrupts an object key and sends it to a server then
	// this test will return true and a subsequent normal
	// request (i.e. not ping) will return OBJECT_NOT_EXIST.

	if (_isOneOfOurs(_objref, _myOrb)) {
	    // A local object is live exactly when it is in the server object table.
	    if(_myOrb.checkServerObjectTable(_objref, false) != null) return false;
	    return true;
	}
	
	// Otherwise ping an Orbix reference, or ask the server with _non_existent.

	
         try
      {
	    // References in Orbix string form are checked with _IT_PING, and INV_OBJREF there means
	    // the object is gone.
	    if (_objref!=null && _objref.length()>=2 && _objref.charAt(0) == ':' && _objref.charAt(1) == '\\') {
	    	try
		{
	    	    _IT_PING();
	    	    return false;
		}
		catch (INV_OBJREF ex)
		{
		    return true;
		}
	    }
            Request _mb = new Request(this, "_non_existent", false);
		    
            _mb.set_return_type(_CORBA._tc_boolean);
            _mb.invoke();
            return _mb.return_value().extract_boolean();
	}
	catch(org.omg.CORBA.SystemException ex) {
	    // Any other system exception, such as a failed connection, does not show the object is
	    // gone, so it counts as existing.
	    return false;
	}
    }


    /**
     * Consistently hash objrefs, for use in collections.
     * @param maximum  the maximum allowable hashcode value
     * @return an integer hashcode in the range 0 to maximum
     */
    public int hash(org.omg.CORBA.Object self, int maximum)   {
        return _hash(maximum);
    }

    public int _hash(int maximum)   {
        		
	int _myHash;
	_myHash = this.hashCode();
	
	// Negative hash codes are folded to positive ones before reduction.
	if (_myHash < 0)
	    _myHash = -_myHash;
	
	// Values already in range come back unchanged; larger ones are reduced into 0..maximum. For
	// example, hashCode 25 with maximum 9 gives 25 % 10 = 5.
	if (_myHash > maximum)
	   _myHash = _myHash % (maximum+1); 
	return _myHash;
    }


    
    /**
     * True if object references are equivalent, and false otherwise.
     * @param other object ref to test equivalence
     * @return true if the object references are equivalent.
     * @see _is_equivalent
     */
	public boolean is_equivalent(org.omg.CORBA.Object self, org.omg.CORBA.Object other) {
        return _is_equivalent(other);
    }

	public boolean _is_equivalent(org.omg.CORBA.Object other) {

		if(other == null) return false;
		// The cast assumes the other reference's delegate is a BaseObject and fails otherwise.
		BaseObject bobj = (BaseObject) _OrbixWeb.Object(other);

		if (diagOn()) 
			log("_is_equivalent to " + bobj + "?",false);
	
		// Quick check before comparing fields or bytes.
		if (this == bobj)   return true;

		// If key is orbixref then attempt to compare as orbixrefs.
		if (_objref != null && bobj._objref != null) {
			if (diagOn())
				log("comparing " + _objref + " to " + bobj._objref,true);
	
			// Orbix references are equal when host, server and marker match. An empty marker never
			// matches, so two references without markers are not equivalent. Interface fields are
			// not compared.
			if (objref_field(_objref,1).equals(objref_field(bobj._objref,1)) 
	    	&&  objref_field(_objref,2).equals(objref_field(bobj._objref,2)) 
	    	&&  objref_field(_objref,3).equals(objref_field(bobj._objref,3)) 
	    	&&  objref_field(_objref,3).length() != 0)
	    			{   
		        		return true;
					}
			else
				{
				return false;
				}
		}
		else {
			// Reached when either side has no Orbix string. IORs are compared on host and port
			// first.
			if ( (_persistent_ior != null) && (bobj._persistent_ior!=null)) {
				if (diagOn())
					log("comparing IOR to " + bobj._persistent_ior,true);
				if (!_persistent_ior.host().equals(bobj._persistent_ior.host()) ||
                                    (_persistent_ior._port() != bobj._persistent_ior._port()))
				    return false;
				// if host/ports match and no key comparison available then
				// assume equivalent
				if (diagOn()) log("comparing object keys",true);
				byte[] b1 = _persistent_ior.objectKey();
				byte[] b2 = bobj._persistent_ior.objectKey();
				// Missing keys are not compared, so matching host and port alone decide. Keys of
				// different length differ.
				if (b1==null || b2==null)
				    return true;
				if (b1.length!=b2.length)
				    return false;
				for (int i=0; i<b1.length; i++)
				    if (b1[i]!=b2[i])
				        return false;
				return true;
			}
			else
				return false;
		}
	
	}
    
    
    
    /////////////////////////////////////////////////////////////////////////////////////////////
    //  Orbix-specific public methods
    /////////////////////////////////////////////////////////////////////////////////////////////
	
  /**
    * Gets the ORB from any Object reference or sub-type.
    *
    * @return the ORB associated with this object reference.
    */
    public ORB _orb() { return _myOrb; }
    
    
   /**
     *	Get this object's current loading strategy.
     * @see LoaderClass
     */
    public LoaderClass _loader() { return _myloader; }


    /**
     * Set this object's loading strategy.
     * @param l the loader
     */
    public void _loader(LoaderClass l) { _myloader = l; }

    /**
    * Save the state of this object with reason 2.
    */
    public void _save() { _save(2); }
    
    
    /**
    * Save the state of this object through its loader, if loaders are in use.
    * @param save_level an integer passed to the loader as the save reason
    */
    public void _save(int save_level) {
	// An object manager must be set whenever loaders are in use and a loader is attached.
	if (_myOrb.doUseLoaders()  &&  _myloader != null)
            _myloader.save(_objMgr().getImplObj(), save_level);
    }


    /**
    * Sets the ServerObjectMgr for this object reference.
    *
    * @param sobj references the associated ServerObjectMgr.
    * @see ServerObjectMgr
    */
    public void _objMgr(ServerObjectMgr sobj) {
        _myobjMgr = sobj;
    }
    
    /**
    * Returns the ServerObjectMgr for this object reference.
    *
    * @return the associated ServerObjectMgr.
    * @see ServerObjectMgr
    */
    public ServerObjectMgr _objMgr() { return _myobjMgr; }

    /**
     *	Returns a short description of this object: the IOR if there is one,
     * otherwise the Orbix object reference string, otherwise "Object[(nil)]".
     */
    public String toShortString() {
        if (_persistent_ior!=null)
	    return _persistent_ior.toString();
	else if (_objref!=null)
	    return "OrbixRef[" + _objref + "]";
	return "Object[(nil)]";
    }

    /**
     *	Same as toShortString().
     */
    public String toString()   {
	return toShortString();
    }

    /**
     *	Package logging facility for proxies.
     */
    public void log(String msg, boolean detailed)   {
	_myOrb.log().proxyEntry(this,msg,detailed);
    }

    /**
     * True if proxy diagnostics are enabled.
     */
    public final boolean diagOn()   {
	// Proxy diagnostics are bit 0x10 of the ORB's diag setting.
	if ( (_myOrb.diag() & 0x10)==0)
	    return false;
	else
	    return true;
    }
    
    public org.omg.CORBA.Object _get_interface_def() { 
        return _get_interface();
    }

    public org.omg.CORBA.Policy _get_policy(int policy_type) {
        throw new org.omg.CORBA.NO_IMPLEMENT();
    }

    public org.omg.CORBA.DomainManager[] _get_domain_managers() {
        throw new org.omg.CORBA.NO_IMPLEMENT();
    }

    public org.omg.CORBA.Object _set_policy_override(
                           org.omg.CORBA.Policy[] policies,
                           org.omg.CORBA.SetOverrideType addFlag) {
        throw new org.omg.CORBA.NO_IMPLEMENT();
    }
    

}
