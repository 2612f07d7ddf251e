package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.InstrumentBase;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb.Features.SecurityPolicy;
import IE.Gallerel.OrbixWeb.Features.ServiceContext;
import IE.Gallerel.OrbixWeb.Features.ServiceContextHelper;
import IE.Gallerel.OrbixWeb.Features.ServiceContextList;
import IE.Gallerel.OrbixWeb.Features.Stringable;
import IE.Gallerel.OrbixWeb.IIOP.IIOPProt;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb.IIOP.LOCATION_FORWARD;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import netscape.security.PrivilegeManager;

import org.omg.CORBA.Bounds;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Orbix implementation of the CORBA Request class. <p>
 *
 * A client creates a Request for an invocation, adds its arguments and
 * return type, sends it to the target object and obtains the result.
 */
public class Request extends org.omg.CORBA.Request
	implements Stringable
{
    // -------------------------------------------------------------------------
    //
    // Service context methods. These are Orbix-specific and allow the
    // programmer to attach arbitrary service contexts to a request.
    //
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    // getServiceContext
    // -------------------------------------------------------------------------

    /**
     * Return the specified ServiceContext.
     *
     * @return the specified ServiceContext, or <code>null</code>
     *         if not set.
     */

    public ServiceContext getServiceContext(int id)
    {
	if (_sclist == null) {
	    _sclist = new ServiceContextList();
	    return null;
	}
            
	return _sclist.get(id);
    }

    // -------------------------------------------------------------------------
    // addServiceContext
    // -------------------------------------------------------------------------

    /**
     * Register <code>ctx</code> with this Request. 
     *
     *
     * @param ctx The ServiceContext to be added to this Request.
     */

    public void addServiceContext(ServiceContext ctx)
    {
	if (_sclist == null) _sclist = new ServiceContextList();
	
        _sclist.register(ctx); 
    }

    // -------------------------------------------------------------------------
    // getSCL
    // -------------------------------------------------------------------------

    /**
     * Return the service context list for this Request.
     *
     * @return The service context list array for this Request.
     */
    
    public ServiceContext[] getSCL()
    {
	// Returns null when no list has been created or set.
	if (_sclist == null)
            return null;

	return _sclist.getList();
    }

    // -------------------------------------------------------------------------
    // setSCL
    // -------------------------------------------------------------------------

    /**
     * Set the service context list for this Request to the specified
     * array of ServiceContext's.
     *
     * @param scl The service context list to be set for this Request.
     */

    public void setSCL(ServiceContext[] scl)
    {    
        // A null array leaves the current list unchanged.
        if (scl != null)
	    _sclist = new ServiceContextList(scl);
    }

    // -------------------------------------------------------------------------
    // deleteSCL
    // -------------------------------------------------------------------------

    /**
     * Delete the service context list for this Request.
     */
        
    public void deleteSCL()
    {
	_sclist = null;
    }

    // -------------------------------------------------------------------------
    // getClientConnection() <p>
    //
    // Applications requiring access to the client-side ORB connection will
    // use this method.  It is up to the caller to narrow the Object returned
    // to contact-specific protocol types.
    // 
    // -------------------------------------------------------------------------

    /**
     * Usage:  <br><code>ClientIIOPConnection conn = 
     *     (ClientIIOPConnection)req.getClientConnection();</code><p>
     * Returns the ClientConnection object for this request.
     *
     * @return the ClientConnection object for this request.
     */
    public Object getClientConnection() {  return _conn.getConnectionObject();  }


    // -------------------------------------------------------------------------
    // Access to the target, the marshal buffer and its streams.
    // -------------------------------------------------------------------------

    public BaseObject getObj()                { return _target; }
    public int getMessageLength()             { return coder.length(); }

    public MarshalBuffer getCoder()           { return coder; }

    public InputStream create_input_stream()  { return coder.create_input_stream(); }
    public OutputStream create_output_stream(){ return coder.create_output_stream(); }


    public boolean isReply() {

	return (_is_clientside_reply || _is_serverside_reply) ? true : false;

    }

    public byte iiop_minor() {

	// Reports 0 when no connection is held.
	if( _conn != null )
	    return _conn.iiop_minor();
	else
	    return 0;
		
    }

    public boolean isOneWay() {
	return _is_oneway;
    }
    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    private Request() { /* disabled */ }

    // -------------------------------------------------------------------------
    // Request
    // -------------------------------------------------------------------------

    /**
     * For internal use only.
     */

    public Request(ObjectRef target) {

        // Builds no buffer and opens no connection. reset() or a retry builds them later.
        _init(target, null, false);
    }

    // -------------------------------------------------------------------------
    // Request
    // -------------------------------------------------------------------------

    /**
     * Constructor.
     */

    public Request(ObjectRef target, String operationName) {

        _init(target, operationName, false);
        initialiseBuffer();
    }

    
    // -------------------------------------------------------------------------
    // Builds a request around an existing buffer and connection, marked as
    // already holding a response. No marshalling is done.
    // -------------------------------------------------------------------------

    protected Request(String operationName, boolean is_dynamic,
                      MarshalBuffer cdr, ClientConnection conn) {

        // No target is set, so no connection lookup or marshalling happens here. conn must not be
        // null, since the ORB is taken from it.
        _init(null, operationName, is_dynamic);
        _orb = conn._orb;
        _conn = conn;
        coder = cdr;
        // The buffer is treated as a reply that has already arrived.
        _have_response = true;
    }

    // -------------------------------------------------------------------------
    // Request
    // -------------------------------------------------------------------------

    /**
     * For internal use only.
     */

    public Request(ObjectRef target, String operationName, boolean is_dynamic) {

        _init(target, operationName, is_dynamic);
        initialiseBuffer();
    }

    // -------------------------------------------------------------------------
    // _init
    // -------------------------------------------------------------------------

    private void _init(ObjectRef target, String operationName,
                       boolean is_dynamic) {
        if (target != null){ 
	    _target = (BaseObject)target;
	    _orb = _target._orb();
	}
        _opname = operationName;
        _def_flags = 1;
        _is_dynamic = is_dynamic;
        _can_insert = true;
        _exceptions = null;
    }


    // -------------------------------------------------------------------------
    // getDirectConnectType()  private 
    //
    // returns 0 or 1 depending on the results of the SSL calculation. <p>
    // ------------------------------------------------------------------------- 

    private int getDirectConnectType(){

        // 1 only when SSL is enabled and the policy calculation selects it.
        if( _orb.sslEnabled() ) 
	    return getConnectTryOrderForSSL();
	else 
	    return ClientConnection.USE_DIRECT_CONN;
    }


    // -------------------------------------------------------------------------
    // getConnectTryOrder   private 
    //
    // Core of the connection_order logic.
    // ------------------------------------------------------------------------- 

    private int[] getConnectTryOrder() {

	// Connection types are 0 direct, 1 SSL/IIOP, 2 HTTP tunnel and 3 IIOP proxy. Whenever an entry
	// says direct, the value used is this 0 or 1.
	int directDefaultMode = getDirectConnectType();  // 0 or 1

	String order = _orb.config().get_CONNECTION_ORDER().trim();
	// With no configured order, a kind 0 target gets only the direct type. Others get three types:
	// proxy-preferred gives [3, d, 2], tunnel-preferred gives [2, d, 3], and otherwise [d, 2, 3],
	// where d is the direct type.
	if (order == null || order.equals("")) {
	    int[] connectOrder = new int[1];
	    connectOrder[0] = directDefaultMode;
	    if (_target._kind == _CORBA.IT_ORBIX_OR_KIND) 
		return connectOrder;
	    int[] tryOrder = new int[3];

	    if( _orb.config().get_IIOP_PROXY_PREFERRED() ) {

		tryOrder[0] = ClientConnection.USE_IIOP_PROXY;
		tryOrder[1] = connectOrder[0];
		tryOrder[2] = ClientConnection.USE_HTTP_TUNNELLING;

	    } else if( _orb.config().get_HTTP_TUNNEL_PREFERRED() ) {

		tryOrder[0] = ClientConnection.USE_HTTP_TUNNELLING;
		tryOrder[1] = connectOrder[0];
		tryOrder[2] = ClientConnection.USE_IIOP_PROXY;

	    } else {

		tryOrder[0] = connectOrder[0];
		tryOrder[1] = ClientConnection.USE_HTTP_TUNNELLING;
		tryOrder[2] = ClientConnection.USE_IIOP_PROXY;
	    }
	    return tryOrder;
	}

	// At most five entries are kept, and splitString already stops after five tokens. For a kind 1
	// target, "http direct foo" yields [2, d]; "foo" is logged and skipped.
	int[] newOrder = new int[5];

	int connInd = 0;
	String[] ary = splitString(order, newOrder.length);
	for (int i=0; i < ary.length; i++) {
	    if (ary[i].equals("direct")) {
		newOrder[connInd] = directDefaultMode;
		connInd++;
		if (connInd == newOrder.length) break;
	    } else if (ary[i].equals("iiopproxy") && _target._kind != _CORBA.IT_ORBIX_OR_KIND) {
		  if (_orb.iiopProxyRef() != null && 
	              _target._is_equivalent(_orb.iiopProxyRef())) {

                          // it is the proxy's agent performing the invocation

		      newOrder[connInd] = directDefaultMode;
		  } else
                      newOrder[connInd] = ClientConnection.USE_IIOP_PROXY;

		connInd++;
		if (connInd == newOrder.length) break;
	    } else if (ary[i].equals("http") && _target._kind != _CORBA.IT_ORBIX_OR_KIND) {
		newOrder[connInd] = ClientConnection.USE_HTTP_TUNNELLING;
		connInd++;
		if (connInd == newOrder.length) break;
	    } else
		if (diagOn())
		    log("unknown connect type in IT_CONNECTION_ORDER: "+ary[i], false);
	}
	int[] ret = new int[connInd];
	System.arraycopy(newOrder, 0, ret, 0, connInd); 
	return ret;
    }



    // -------------------------------------------------------------------------
    // newConnection
    //
    // Reuse an open connection to the target if one exists; otherwise try
    // the available connection types in order until one succeeds.
    // -------------------------------------------------------------------------

    private void newConnection() {

	// Drop any connection this Request holds before looking up a new one, so it never holds two.
	releaseConnection();

        String key = _target._get_key();
        if (key != null)
            _conn = _orb.connect_table().get(key);

        // A cached connection is reused unless it was opened once and is no longer open; such a
        // connection is replaced.
        if (_conn == null || (!_conn.is_open && _conn._openCalled)) {
	
	    if( diagOn() )
		log("no connection found to target", false );

	    /*
	     * When running in an applet, try to enable the extended
	     * Netscape privileges if the configuration allows it.
	     */

	    boolean canConnectUniversally = false;

	    if (!_orb.runningInApplet())
	        canConnectUniversally = true;
	    else if ((_orb.config().get_USE_EXTENDED_CAPABILITIES()) &&
		       (JvmSupport.hasNetscapeCapabilities()) ) {
	        try {
		    PrivilegeManager.enablePrivilege(
				     "IIOPRuntime");
		    PrivilegeManager.enablePrivilege(
				     "UniversalConnect");
	            canConnectUniversally = true;
	        } catch (Throwable e) {
	        }
	    }
	    if (diagOn()) 
		log("can open connections to any host? :  "+canConnectUniversally, true);

	    // Kinds other than 1 only ever try the direct or SSL type; the configured order is
	    // ignored.
	    if (_target._kind != _CORBA.IT_INTEROPERABLE_OR_KIND) {
		// only targets of kind 1 use the alternative connection types
	        holdConnection(_target, getDirectConnectType());
		return;
	    }

	    int[] tryOrder = getConnectTryOrder();
	    SystemException firstConnException = null;
	    for (int i=0; i < tryOrder.length; i++) {
	        int type = tryOrder[i];
		try { 
	            switch (type) {
	            case ClientConnection.USE_DIRECT_CONN:              // direct
			if( diagOn() )
			log("trying to connect using direct connection to target", false );
			/*
			 * The current location of the reference may differ
			 * from the 'raw' values in the IOR. If so, and the
			 * request was not forwarded, revert to the IOR settings.
			 */
			if ((!_forwarded) && (_target._getIORInUse() != _target._getIOR()))
			    _target._revertLocation();

			try {
			    holdConnection(_target, type);
			    return;
			} catch (SystemException ex) {

			    /*
			     * If the IOR in use still differs from the 'raw'
			     * IOR, try the original IOR.
			     */

			    if (_target._getIORInUse() != _target._getIOR()) {
			        _target._revertLocation();
			        holdConnection(_target, type);
			        return;
			    }
			}
			// Leaving the switch with break, rather than return or continue, goes on to the SSL
			// attempt below. This happens for type 1 and after a failed direct attempt.
			break;
		    case ClientConnection.USE_DIRECT_SSL:              // SSL/IIOP, handled after the switch
			break;
		    case ClientConnection.USE_HTTP_TUNNELLING:              // HTTP tunnel
			if( diagOn() )
			log("trying to connect using HTTP/HTTPS-tunnelled IIOP", false );
			holdConnection(_target, type);
			return;
		    case ClientConnection.USE_IIOP_PROXY:              // IIOP proxy
			if( _orb.iiopProxyRef() != null ) {
			    if( diagOn() )
			    log("trying to connect using IIOP proxy", false );
			    _tryConnectViaWonderwall();  // may or may not throw
			    return; 
			}
			continue;
		    default:
			if( diagOn() )
			log("unrecognised connection type, skip to next type", false );
			continue;  
		    }
		    // SSL/IIOP; also reached when a direct connection failed
 	            if (_target._getIOR() == null || 
 	                _target._getIOR()._sslPort() != 0) {
			if( diagOn() )
			log("trying to connect using SSL/IIOP", false );
			holdConnection(_target, type);
			return; 
		    }
		} catch (SystemException ex) {
		    // retry the same connection type
		    if (ex.minor == 10699) {
			i--;
		    } else {
			if( diagOn() )
			log("exception raised : "+ex+", check for next connection type",
			     false );
			if( firstConnException == null )
			    firstConnException = ex;
		    }
		}
	    }
	    // The first failure is reported, not the last one.
	    if( firstConnException == null )
		firstConnException = new TRANSIENT(0, CompletionStatus.COMPLETED_NO);
	    throw firstConnException;
        } else {
	
	    /* a connection was found; mark it in use and hold it. */

	    synchronized(_conn){
		// A reused connection has its reference count raised, is recorded as held, and is marked
		// accessed in the connect table.
		_conn.refcount++;
		_connectionHeld = _conn;
		_orb.connect_table().access(_conn);
	    }
	}
    }


    // -------------------------------------------------------------------------
    // initialiseBuffer
    // -------------------------------------------------------------------------

    /**
     * called from ctors.
     */

    private void initialiseBuffer() {

	if (_target == null)
	    throw new INV_OBJREF("target for request is nil");

	// Runs only once per build. Later calls do nothing until reset() or retryRequest() clears
	// _initialised.
	if( _initialised == false) {

	    /*
	     * ask the connect_table to give us a connection object.
	     * When we get one it's marked-in-use.
	     */

	    boolean iiopBind = false;
	    // The daemon bind lookup is done only on the first request to this target. It applies when
	    // the target uses the daemon's IIOP port and is not IT_daemon itself.
	    if(    (_target._iiopBind             == true                      )
	        && (_target._firstRequest         == true                      )
		&& (_target._port()               == _orb.config().get_ORBIXD_IIOP_PORT() )
		&& (!_target._implementation().equals("IT_daemon")) ) {

		iiopBind = true;
		IIOPProt.getIIOPDetails(_target);

		/* 
		 * keep the location details just obtained for the object.
		 */

		_forwarded = true;
	    }

	    try {

		// The connection must exist before _set_seqn, which takes the sequence number from it.
		newConnection();
	    } 

	    catch (SystemException ex) {

		// Filters are told of the failure before the exception reaches the caller.
		inReplyFailure(ex);
		throw ex;
	    }

	    if( iiopBind ) {

		String  ver = _orb.config().get_BIND_IIOP_VERSION();

		if( ver.equals("11"))
		{
		    if( diagOn() )
			log("bind using IIOP 1.1", false);
		    _conn.iiop_minor( (byte)1 );
		}
	    }

	    _target._firstRequest = false;

	    // Keeps an existing sequence number; a new one is drawn only when it is 0.
	    _set_seqn();

	    if( coder == null )
		coder = _target._getProt().getCoder( this );

            coder.reset();              

	    coder.requestCoder(true);

	    // 
	    // Add the outgoing service contexts before the request is built.
	    //

	    if (_orb.sclEnabled())
		ServiceContextHelper.outboundRequestHandler(this);
	
	    _target._getProt().buildRequest( this );

            // outRequestPreMarshal throws BAD_INV_ORDER unless insertion is allowed.
            _can_insert = true;

	    try {

		if (_target != null && _opname != null)
		    if( !outRequestPreMarshal() )
			throw ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null),
				  10502,
				  CompletionStatus.COMPLETED_NO );

		// Set only after the filters pass, so a failed build is redone by the next call.
		_initialised = true;
	    } catch (SystemException ex) {

		inReplyFailure(ex);
		throw ex;
	    }
        }
    }

    // -------------------------------------------------------------------------
    // _tryConnectViaWonderwall - throws exceptions but returns if the
    // _connectToObject() request it issues happens successfully.
    // -------------------------------------------------------------------------

    private void _tryConnectViaWonderwall() {


	if( _target._kind != _CORBA.IT_INTEROPERABLE_OR_KIND ) {
	    throw new TRANSIENT(10695,
            CompletionStatus.COMPLETED_NO);
	}

	// Refuses to route through the proxy when the target is the proxy, or when the target's
	// persistent address is the proxy's. TRANSIENT lets newConnection try the next type.
	if( _target._is_equivalent(_orb.iiopProxyRef()) ) {
	    throw new TRANSIENT( 10697,
            CompletionStatus.COMPLETED_NO);
        }

        if(_orb.connect_table().HostCompare( 
			   _target._persistent_ior.host(), _orb.iiopProxyRef()._host() 	     ) == true
	   && _target._persistent_ior._port() == _orb.iiopProxyRef()._port() 	     ) {
	    throw new TRANSIENT( 10697,
            CompletionStatus.COMPLETED_NO);
        }

	//
	// Clear the key before asking the proxy for a proxified reference.
	//

	_target._set_key( null );

	org.omg.CORBA.Object out = null;
	BaseObject tmp_target;

	// Building this Request connects to the proxy at once, since the constructor calls
	// initialiseBuffer.
	Request _r = new Request(_orb.iiopProxyRef(), "_connectToObject", false);

	// If the proxy request ends with no connection, the proxied connection uses type 3.
	int transport_used = 3;

	tmp_target = (BaseObject)_target.clone();

	// pass the IOR in use to the proxy

	tmp_target._initIOR( _target._getIORInUse() );

	// Unless forwarded, the proxy is given the target's persistent host and port rather than those
	// of the IOR in use.
	if( !_forwarded ) {
	    tmp_target._host( _target._persistent_ior.host() );
	    tmp_target._port( _target._persistent_ior._port() );
	}

	_r.add_in_arg().insert_Object(tmp_target);
	_r.set_return_type ( ORB.init().get_primitive_tc(TCKind.tk_objref)  );
	_r.invoke( );
	out =  _r.return_value().extract_Object();

	if( _r._conn != null ) 
              transport_used = _r._conn.getConnectionType();

	tmp_target = null;

	// A nil reply from the proxy is treated as a transient failure.
	if(out == null ) throw new TRANSIENT( 10697,
            CompletionStatus.COMPLETED_NO);

	IOR proxified =  _OrbixWeb.Object( out )._getIOR();

	if( diagOn() )
		log("proxified IOR="+proxified.to_string( _orb ), true);
            
	_target._setIOR( proxified );

	// The proxified IOR now counts as a forward, so direct connection logic will not revert it.
	_forwarded = true;

	// 
	// Now that the proxy is used, the target's key is the proxy's key.
	//

	_target._set_key( _orb.iiopProxyKey() );


        // open the connection through the proxy.
	holdConnection(_target, transport_used);
    }


    // -------------------------------------------------------------------------
    // targetName
    // -------------------------------------------------------------------------

    /**
     * Get the name of the target implementation.
     */

    public String targetName() {

        return _target._implementation();
    }

    // -------------------------------------------------------------------------
    // operation 
    // -------------------------------------------------------------------------

    /**
     * Get the name of the method.
     */

    public String operation() {

        return _opname;
    }

    /**
     * Set the operation of the Request.
     */

    public void setOperation(String operationName) {

        reset(operationName);
    }

    // -------------------------------------------------------------------------
    // target
    // -------------------------------------------------------------------------

    /**
     * Get a reference to the target object.
     */

    public org.omg.CORBA.Object target() {

        return new BaseObjectImpl(_target);
    }

    /**
     * Get a reference to the target Protocol object.
     *
     * @return The Protocol object.
     */

    public Protocol getProt() {

      return _target._getProt();
    }

    /**
     * Set the target object.
     */

    public void setTarget(org.omg.CORBA.Object target) {

        reset(target);
    }

    // -------------------------------------------------------------------------
    // arguments
    // -------------------------------------------------------------------------

    /**
     * get arguments.
     */

    public org.omg.CORBA.NVList arguments() {

	return _arguments;
    }


    /**
     * set arguments - always uses a copy of the arg list
     */

    protected void arguments(org.omg.CORBA.NVList arg_list) {

	if( arg_list == null )
	    return;

        NVList _arg_list = (NVList)arg_list;

	_arguments = (org.omg.CORBA.NVList)_arg_list.clone();
    }


    // -------------------------------------------------------------------------
    // result
    //
    // Merely set the return value from the given NamedValue.
    // -------------------------------------------------------------------------

    protected void result(org.omg.CORBA.NamedValue result) {

	_result_value = result.value();
    }

    // -------------------------------------------------------------------------
    // ctx
    //
    // get the context of the request.
    // -------------------------------------------------------------------------

    /**
     * Get the context of the request, creating it if needed.
     */

    public org.omg.CORBA.Context ctx() {

      if( _context == null ) _context = new Context ();

      return _context;
    }

	    
    /**
     *
     * Set context values specified by a context object. Merely stores the
     * reference - it is up to the user to ensure that the data is not
     * overwritten by someone else in the meantime!
     */


    public void ctx(org.omg.CORBA.Context c) {

      // A null context is replaced with an empty one, so _context is never null after this call.
      if( c == null) _context = new Context();
      else _context = c;
    }

	

    // -------------------------------------------------------------------------
    // result
    // -------------------------------------------------------------------------

    /**
     * Get result.
     */

    public org.omg.CORBA.NamedValue result() {

        // A new NamedValue is built on each call, with an empty name and ARG_OUT flags.
        return new NamedValue("", _result_value, org.omg.CORBA.ARG_OUT.value);
    }

    // -------------------------------------------------------------------------
    // env
    // -------------------------------------------------------------------------

    /**
     * Get the Environment object.
     */

    public org.omg.CORBA.Environment env() {

	if( _env == null )
	  _env = new Environment();

       return _env;
    }



    /**
     * Set the Environment object.
     */

    public void env(org.omg.CORBA.Environment env) {

      _env = env;
    }


    /**
     * Set the Exception list.
     */

    public void exceptions(org.omg.CORBA.ExceptionList exceptions) {

      _exceptions = exceptions;
    }
	

    /**
     * Set the Context list.
     */

    public void contexts(org.omg.CORBA.ContextList contexts) {

      _contexts = contexts;
    }


    // -------------------------------------------------------------------------
    // exceptions
    // -------------------------------------------------------------------------

    /**
     * Get the Exception list.
     */

    public org.omg.CORBA.ExceptionList exceptions() {

	if( _exceptions == null )
	  _exceptions = new ExceptionList();

       return _exceptions;
    }

    // -------------------------------------------------------------------------
    // contexts
    // -------------------------------------------------------------------------

    /**
     * Get the context list.
     */

    public org.omg.CORBA.ContextList contexts() {

	if( _contexts == null )
	  {
	  _contexts = new ContextList();

		// Requesting the context list also creates the context, so send() will encode it.
		if( _context == null )
		  _context = new Context();
		}

       return _contexts;
    }

	    
    /**
     *
     * Make this object an empty request. The operation and target are
     * not changed.
     */

    public void reset() {

	reset(_target, _opname);
    }


    /**
     * Make this object an empty request resetting the target.
     */

    public void reset(org.omg.CORBA.Object target) {

	reset(target, _opname);

    }


    /**
     * As reset but just sets the operation. The operation
     * name can be changed without requiring the target to be supplied.
     */

    public void reset(String operationName) {

	reset(_target, operationName);
    }

    // -------------------------------------------------------------------------
    // reset
    // -------------------------------------------------------------------------

    /**
     * As reset but sets operation and target.
     */
  
    public void reset(org.omg.CORBA.Object target, String operationName) {

        // Clears the buffer and all per-call state so the request can be rebuilt for the new
        // target and operation.
        if ( coder != null) coder.reset(); 

	_target  = (BaseObject)_OrbixWeb.Object(target);
        _opname              = operationName;
        _arguments           = null;
        _def_flags           = 1;
        _context             = null;
        _exceptions          = null;
        _contexts            = null; 
        _result_value        = null;
        _num_out_params      = 0;
        _env                 = null;


	// Any reply still pending on the old connection is ignored, and failures while letting it go
	// are dropped.
	if (_conn != null){
	    try { 
		_conn.ignore_response(this);
		releaseConnection();
	    } catch (SystemException ex) {}
	     _conn = null;
	}

        _have_response       = false;
	_want_result         = false;
        _can_insert          = true;
	_in_marshalable      = 0;

        // A zero sequence number makes initialiseBuffer draw a new one.
        _seqn                = 0; 

        _other          = null;

        _initialised         = false;
        // Reconnects and rebuilds the header at once; a null target throws INV_OBJREF there.
        initialiseBuffer();
    }

    // -------------------------------------------------------------------------
    // add_arg
    // -------------------------------------------------------------------------

    /**
     * Add an argument of give name and Any value..
     */

    public void add_arg(String name, org.omg.CORBA.Any a,
                        int flag) {
        _arguments.add_value(name,a,flag);
    }
	
    // -------------------------------------------------------------------------
    // Methods adding an empty argument of a given mode.
    // -------------------------------------------------------------------------

    private  Any create_any() { return new Any(targetProtocol(), true, _orb); }
   
    /** 
     *   Add an empty argument to the NVList for the request; the caller
     *   fills in the returned Any.
     */

    public org.omg.CORBA.Any  add_in_arg()	        { return add_arg(null, create_any(), org.omg.CORBA.ARG_IN.value); }
    public org.omg.CORBA.Any  add_inout_arg()	        { return add_arg(null, create_any(), org.omg.CORBA.ARG_INOUT.value); }
    public org.omg.CORBA.Any  add_out_arg()	        { return add_arg(null, create_any(), org.omg.CORBA.ARG_OUT.value); }
    public org.omg.CORBA.Any  add_named_in_arg( String name )    { return add_arg(name, create_any(), org.omg.CORBA.ARG_IN.value); }
    public org.omg.CORBA.Any  add_named_out_arg( String name )   { return add_arg(name, create_any(), org.omg.CORBA.ARG_OUT.value); }
    public org.omg.CORBA.Any  add_named_inout_arg( String name ) { return add_arg(name, create_any(), org.omg.CORBA.ARG_INOUT.value); }
    
   


    // -------------------------------------------------------------------------
    // add_arg
    // -------------------------------------------------------------------------

    /**
     * Add an argument with the given name, value and mode (in/out/inout),
     * creating the argument list if needed. The name may be null.
     * Returns the added value.
     */


    private org.omg.CORBA.Any add_arg(String name, Any a, int flag) {

	// The argument list is created on first use; the name may be null.
	if ( _arguments == null) _arguments = new NVList ();	

	_arguments.add_value(name,a,flag);
	
	return a;
    }



    // -------------------------------------------------------------------------
    // set_return_type 
    // -------------------------------------------------------------------------

    /**
     * Set the typecode of the result, creating the result value if needed.
     */

    public void set_return_type(org.omg.CORBA.TypeCode tc) {

        if( _result_value == null ) _result_value = create_any();
        _result_value.type(tc);
    }

    // -------------------------------------------------------------------------
    // return_value
    // -------------------------------------------------------------------------

    /**
     * Create empty any for result.
     */

    public org.omg.CORBA.Any return_value() {

	if( _result_value == null ) 
            _result_value = create_any();

	return _result_value;
    }

    // -------------------------------------------------------------------------
    // argFlag
    // -------------------------------------------------------------------------

    /**
     * Get default flags used by add_arg.
     */

    public int argFlag() {

        return _def_flags;
    }

    // -------------------------------------------------------------------------
    // setArgFlag
    // -------------------------------------------------------------------------

    /**
     * Set default flags used by add_arg.
     */

    public void setArgFlag(int arg_flags) {

        _def_flags = arg_flags;
    }

    // Central procedure for dealing with retries and consequent
    // reinitialisation.

    private void retryRequest(SystemException ex, boolean ignoreRetryCount )
    {
	// 0xffff marks a count not yet loaded; the ORB's maximum is read at the first retry only.
	if( _retries == 0xffff ) 
	    _retries = _orb.max_connect_retries();

	// Retries are allowed while the decremented count stays at or above zero. With
	// max_connect_retries of 2 the count goes 2 to 1 and 1 to 0, both allowed, then 0 to -1
	// throws, so two retries. When ignoreRetryCount is true the retry always happens, but the
	// count is still decremented.
	if( (_tryAgain) && ( (--_retries >= 0) || ignoreRetryCount == true) )
	    {
	    // Clearing _initialised makes initialiseBuffer reconnect and rebuild the header. Setting
	    // _tryAgain tells invoke() to send again.
	    _initialised = false;

	    initialiseBuffer();
	    _tryAgain = true;
	    _have_response = false;
	    }
        else 
	    {
	    if( ex == null )
		ex = new TRANSIENT(ErrorMsgs.getMessage(10601, null), 10601, CompletionStatus.COMPLETED_NO);

	    throw(ex);
	    }
    }

    // -------------------------------------------------------------------------
    // invoke
    // -------------------------------------------------------------------------

    /**
     * Invoke on target: send request to target implementation and block
     *  waiting for response.
     */

    public synchronized void invoke() {

	do   
	    {
	    _tryAgain = true;   // can be overridden in get_response!
	    _env = null;

	    // get_response() leaves _tryAgain set when the request has to be
	    // sent again, for example after a reconnect or a forward.

	    send_deferred();
	    get_response();
	    } while( _tryAgain );
	    // get_response and poll_response throw BAD_INV_ORDER while the sequence number is 0.
	    _seqn = 0;
    }

    // -------------------------------------------------------------------------
    // send_deferred
    // -------------------------------------------------------------------------

    /**
     * Send to target implementation and proceed without waiting for response.
     */

    public void send_deferred() {

   	send(false);
    }


    public void send_oneway()
    {
	_is_oneway = true;

        // Marks the buffer one-way before send.
        coder.set_oneway(oneway_index );

	send(true);

	// No reply will arrive, so the connection and sequence number are given up at once.
	releaseConnection(); 
	_conn = null;
	_seqn = 0;
    }


    /**
     * Sends the request or, for a server-side reply, the reply.
     */

   
    protected void send(boolean oneway) {

	if (  _target != null && _opname != null &&  _opname.length() >= 1 ) {
	    //
	    // reset buffer for reuse after a response has been received.
	    //

            if( _have_response ) {
	        coder   = _other;
		_other = null;
	        _have_response = false;            
		_env           = null;
            } 

	    _marshal();
 
	    // Length after the arguments. It is restored after sending, which drops the context data
	    // and anything written during sending.
	    int pre_filter_length = coder.length();  
            _can_insert = true;

	    if (_context != null) {  

                // Flagged only while the context is being encoded.
                _in_marshalable = 1;

	        _OrbixWeb.Context(_context)._encode( this, _contexts );
                _in_marshalable = 0;
	    }

	    if (this._is_serverside_reply)
		send_reply();
	    else
		send_request(oneway);


            _can_insert = false;

            coder.allDataSent();
            coder.length(pre_filter_length); 

	} else throw ExceptionHelper.new_BAD_INV_ORDER(ErrorMsgs.getMessage(12324, null),
                   12324,
                   CompletionStatus.COMPLETED_NO );  
    }

    private void send_request( boolean oneway )
    {
	try {
              
	    if( !outRequestPostMarshal() )
		throw ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null),
                      10502,
                      CompletionStatus.COMPLETED_NO );
	} catch (SystemException ex) {
	    inReplyFailure(ex);
	    throw ex;
	}

      	// Diagnostic level 2 or above reports each outgoing request. It goes to the ORB log when
      	// request diagnostics are on, or to standard output otherwise.
      	if( _orb.diag() >= 2 ) {
	    String mess = "Outgoing ";
		
	    if( oneway ) 
		mess += "oneway ";

	    mess += "request "+getOperation()+" to "+
	    _target._implementation()+"@"+_target._host();
	    if( diagOn() ) { 
                _orb.log().hiEntry(_orb, mess); 
	    } else System.out.println("[ "+mess+" ]");
	}
	mgmtOutRequest();

	try { _conn.send_request(this,oneway); }

	catch (COMM_FAILURE ex) {
        
	    // One reconnect and resend is attempted. A failure of the resend reaches the caller
	    // without inReplyFailure.
	    if (reconnect_on_failure())
		  _conn.send_request(this,oneway);
	    else
		{
		inReplyFailure(ex);
		throw ex;
		}
	} catch (TRANSIENT ex) {
		// On TRANSIENT the whole send() is repeated, including marshalling.
		send(oneway);
	}
    }


    private void send_reply()
    {
	try { _conn.send_reply(this); }
	catch (TRANSIENT ex) {
		send(true);
	}
    }

    private boolean reconnect_on_failure() {
	if( diagOn() ) 
	    log("reconnect after failed connection?", true);
	// Reconnects only when the current connection is closed and marked failed, and the ORB allows
	// reconnection.
	if ((_conn != null) &&
	    (!_conn.is_open) &&
	    (_conn.connection_failed) &&
	    (_orb.reconnect_on_failure())) {
		if( diagOn() )
		    log("attempting to reconnect after failed connection", false);
		newConnection();
		return true;
	    } else return false;
    }

    public void _marshal() {

	// Server-side replies carry no request arguments.
	if( _arguments == null || _is_serverside_reply )
	    return;

        org.omg.CORBA.NamedValue arg = null;
        for (int i=0; i<_arguments.count(); i++) {
            try { arg = _arguments.item(i);  
	    } catch (Bounds ex) {throw ExceptionHelper.new_BAD_TYPECODE(); }
            Any a = (Any)arg.value();
            // Only in and inout values are written. Out arguments are left for the reply.
            if (inarg(arg.flags())) a.write_value(coder);

        }
    }

	

    /**
     * 
     *
     * Does this argument need to be written for a two-way call?
     */

    public boolean inarg(int flags) {

	// The low two bits are 1 for in, 2 for out and 3 for inout; in and inout arguments are sent.
	// For example, flags 3 gives true for both inarg and outarg.
	return (((flags & 3)==1)||((flags & 3)==3))?true:false;
    }

    /**
     *
     * Is this argument returned by the call?
     */

    public boolean outarg(int flags) {

	return (((flags & 3)==2)||((flags & 3)==3))?true:false;
    }

    public boolean isDynamic() { return _is_dynamic; }

    public String getOperation(){ return _opname;    }



    public void get_response() {
        try {  

	    if( _have_response == true )
		return;

	    if( _seqn == 0 )
		throw ExceptionHelper.new_BAD_INV_ORDER( ErrorMsgs.getMessage(12326, null),
                       12326,
                       CompletionStatus.COMPLETED_NO );
	    // 
	    // Remember the connection the request was sent on; _conn may
	    // change while getting the response.
	    //
 
	    ClientConnection sentOn = _conn;

	    try {

		_conn.get_response(this);

		if (_env != null) {
                    if( diagOn() )
			log("get_response returned an exception", true);
                    Exception retex = _env.exception();
		    if (retex instanceof SystemException)
			throw (SystemException)retex;
		    else if (retex instanceof LOCATION_FORWARD)
			throw (LOCATION_FORWARD)retex;
                }

		_tryAgain = false;
		
	    } catch (LOCATION_FORWARD ex) {

                if( diagOn() )
                    log("got LOCATION_FORWARD status", false);

	        // IOR has been forwarded, invoke request again using
		// new target

		_target._setIOR(ex.ior);
		// Marked forwarded so the new IOR is kept when reconnecting. The connection is released
		// because the new location may need another.
		_forwarded = true;

		releaseConnection();
		_conn = null;
 
		mgmtInReply();

		// A forward is retried even when the retry count is used up.
		retryRequest(null,true);

	    } catch (COMM_FAILURE ex) {

                if( diagOn() )
                    log("got COMM_FAILURE exception", false);
			 
		if (reconnect_on_failure()==true)
		    retryRequest(ex,false);
		else {
		    rethrowException(ex);
		}
		    
	    } catch (NO_PERMISSION ex) {

                if( diagOn() )
                    log("got NO_PERMISSION exception", false);

	
		//
		// The server rejected the connection security; if the
		// policy allows the other connection type, close the
		// connection and repeat the request once.
		//

                if (sentOn == null) rethrowException(ex); 

		int conntype = sentOn.getConnectionType();

		// Only minor 12124, and only once per Request; reset() does not clear
		// _semi_secure_2nd_try. A connection of type 0 is retried when the policy can connect
		// securely. A connection of type 1 is retried when the target's interface may be reached
		// insecurely.
		if (
		    (ex.minor == 12124)
		       &&
		    (! _semi_secure_2nd_try)
		       &&

		    ((_orb.getSecurityPolicy().getCanSecureConnect() &&
                       conntype == ClientConnection.USE_DIRECT_CONN
		     )
                    ||
		    (
		       _orb.getSecurityPolicy().isAllowedInsecureInterface(_target._interfaceMarker())
                      &&
		       conntype == ClientConnection.USE_DIRECT_SSL
		     )
                   )
                ) {
		    _orb.connect_table().closeConnection(sentOn.key);
		    _semi_secure_2nd_try = true;

		    _conn = null;
		    retryRequest(ex,true);  // will make another attempt
		} else {

                     rethrowException(ex);
		}

	    } catch (SystemException ex) {

                if( diagOn() )
                    log("system exception raised, rethrowing to caller: "+ex, true);

                rethrowException(ex);
            }
	} finally {
		// Runs on every exit, including thrown exceptions. It unmarshals only when there is no
		// exception, and releases the connection only when no retry is pending.
		unmarshalReply();
	}
    }

    private void rethrowException(SystemException ex)
    {
	// Clearing _tryAgain ends invoke()'s loop and lets unmarshalReply release the connection.
	_tryAgain = false;
	throw(ex);
    }

    private void unmarshalReply()
    {
	try {
	    if (_env == null && _have_response) {

		//
		// Any service context info must be cached in the Request
		// object by the time we call inReplyPreMarshal() !
		//

		if (_orb.sclEnabled())
		  ServiceContextHelper.incomingReplyHandler(this);

		if( !inReplyPreMarshal() )
		    throw ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null),
				  10502,
				  CompletionStatus.COMPLETED_YES );

		_unmarshalArgs();               

		if( !inReplyPostMarshal() )
		    throw ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null),
				  10502,
				  CompletionStatus.COMPLETED_YES );

		mgmtInReply();

	    }

	} finally {
	    // While a retry is pending the connection is kept for the next send.
	    if( _conn != null && _tryAgain == false ) {
		if( diagOn() )
		    log("releasing connection after request completion", true);
		releaseConnection();
	    }
	    
	}
    }


    public boolean poll_response() {

	if (_have_response==true)
	    return true;

	if( _seqn == 0 )
	    throw ExceptionHelper.new_BAD_INV_ORDER( ErrorMsgs.getMessage(12326, null), 12326,
                       CompletionStatus.COMPLETED_NO );
                
	boolean found = _conn.poll_response(this);

	if (found) _conn.get_response(this);

	return found;
    }

    /**
     * True if there was an exception for this request.
     */

    public boolean isException() {

        if( _env != null)return true;
        else return false;
    }


    /**
     * Get any exception reached via the environment object.
     */

    public java.lang.Exception _getException() {

	return (_env!=null)?_env.exception():null;
    }
	
    /**
     * Set the environment object to contain a given exception.
     */

    protected void _setException(java.lang.Exception ex) {

	_env = new Environment();

	_env.exception(ex);
    }


    /**
     * The request is in a suitable state to be filtered.
     */

    public boolean outRequestPreMarshal() {

	if( diagOn() )
	    log("at outRequestPreMarshal point", true);

	if (_can_insert == false)
	    throw ExceptionHelper.new_BAD_INV_ORDER(ErrorMsgs.getMessage(12323, null),
				 12323,
				 CompletionStatus.COMPLETED_NO);

	// Daemon connections skip the auth filter. On them a principal is written only for a kind 0
	// target named IT_daemon.
	if( _conn._isDaemon ) {

	    if( _target._kind == _CORBA.IT_ORBIX_OR_KIND &&
                _target._implementation().equals("IT_daemon") ) {
		try { 
		    if( diagOn() )
			log("Orbix protocol orbixd request - adding principal for authentication",true);
		    coder.write_Principal( _orb.get_my_principal() );
		}
		catch (SystemException ex) {
		    throw ExceptionHelper.new_MARSHAL(ErrorMsgs.getMessage(10172, null),
				10172,
				CompletionStatus.COMPLETED_NO); 

		}
	    }
	} else {

	    /*
	     *
	     * the auth filter is not applied to daemon interactions.
	     *
	     */
	  
	    if( _orb.auth_filter() != null )
		if( !_orb.auth_filter().outRequestPreMarshal(this) )
		    return false;
	}

	// The first filter returning false stops the chain; later filters are not called.
	if( _orb.process_filters() != null )	        
	    for( int i = 0; i < _orb.process_filters().length; i++ )
		if( !_orb.process_filters()[i].outRequestPreMarshal(this) )
		    return false;
	return true;
    }

    /**
     *
     * The request is in a suitable state to be filtered.
     */

    public boolean inReplyPostMarshal() {

	if(  diagOn() )
	    log("at inReplyPostMarshal point", true);

	// Reply filters may run only after a response has arrived.
	if ( _have_response == false )
	    throw ExceptionHelper.new_BAD_INV_ORDER(ErrorMsgs.getMessage(12322, null),
		       12322,
		       CompletionStatus.COMPLETED_NO);

	if( _orb.auth_filter() != null ) 
	    if( !_orb.auth_filter().inReplyPostMarshal(this) ) { 
		SystemException f = ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null),
			    10502,
			    CompletionStatus.COMPLETED_NO );
		inReplyFailure(f);
		throw f;
	}

	if( _orb.process_filters() != null ) {

	    try {

	        for( int i = 0; i < _orb.process_filters().length; i++ )
		    if( !_orb.process_filters()[i].inReplyPostMarshal(this) ) {
		        SystemException f = ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null),
					10502,
					CompletionStatus.COMPLETED_NO );
		        throw f;
	    }
	} catch (SystemException ex)
	    {
	    inReplyFailure(ex);
	    throw ex;
	    }
	}

        return true;
    }


    private boolean outRequestPostMarshal() {

	if( diagOn() )
	    log("at outRequestPostMarshal point", true);

	if( _orb.auth_filter() != null )
		if( !_orb.auth_filter().outRequestPostMarshal(this) )
			return false;

	if( _orb.process_filters() != null ) {

		for( int i = 0; i < _orb.process_filters().length; i++ )
			if( !_orb.process_filters()[i].outRequestPostMarshal(this) )
					return false;
		}
	return true;
	}

    /**
     * 
     * The request is in a suitable state to be filtered.
     */

    private boolean inReplyPreMarshal() {

	if( diagOn() )
	    log("at inReplyPreMarshal point", true);

	if ( _have_response == false )
	    throw ExceptionHelper.new_BAD_INV_ORDER(ErrorMsgs.getMessage(12322, null),
		       12322,
		       CompletionStatus.COMPLETED_NO);

	if( _orb.auth_filter() != null ) 
	    if( !_orb.auth_filter().inReplyPreMarshal(this) ) {
		SystemException f = ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null),
			    10502,
			    CompletionStatus.COMPLETED_NO );

		inReplyFailure(f);
		throw f;
	    }

	if( _orb.process_filters() != null ) {

	    try {

	    for( int i = 0; i < _orb.process_filters().length; i++ )
		if( !_orb.process_filters()[i].inReplyPreMarshal(this) ) {
		    SystemException f = ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null),
				10502,
				CompletionStatus.COMPLETED_NO );
		    throw f;
		}
	    }

	catch (SystemException ex)
	    {
	    inReplyFailure(ex);
	    throw ex;
	    }

	}
	return true;
    }


    /**
     *
     * The request has failed; notify the filters.
     */

    public void inReplyFailure(Exception ex) {

	if( diagOn() )
	    log("at inReplyfailure point for exception: "+ex, true);

	// Every filter is told of the failure, then the instrument, whatever each returns.
	if( _orb.auth_filter() != null )
		_orb.auth_filter().inReplyFailure(this,ex);

	if( _orb.process_filters() != null ) {

	    for( int i = 0; i < _orb.process_filters().length; i++ )
		_orb.process_filters()[i].inReplyFailure(this,ex);
	    }
	mgmtInReply();
    }

    protected void mgmtInReply() {

	InstrumentBase inst;

	if((inst=_orb.Instrument()) != null )
		inst.inReply(this);
	    }	 

    protected void mgmtOutRequest(){

	InstrumentBase inst;

	if((inst=_orb.Instrument()) != null )
		inst.outRequest(this);
	    }	 


    private void _unmarshalResult()
    {
	// Without a return type set, no result is read.
	if(_result_value == null)
	    return;

	if( diagOn() )
	  log("unmarshalling result", true);

	_OrbixWeb.Any(_result_value).
	    read_value(coder.create_input_stream());
    }

    private void _unmarshalArgs()
    {
	// The protocol decides whether the result comes before or after the arguments in the reply.
	if( getProt().resultFirst())
	    _unmarshalResult();

	NamedValue nv = null;
	if(_arguments != null) {

	  int size = _arguments.count();
	  NamedValue[] nvl = ((NVList)_arguments)._list;

	  for(int i = 0; i < size; i++) { 
	      nv = nvl[i];
	      // Flags 2 (out) and 3 (inout) are read back; flag 1 (in) is not.
	      if(nv.flags() > 1) {
		  if( diagOn() )
		    log("unmarshalling argument "+i, true);
		  _OrbixWeb.Any(nv.value()).read_value(coder.create_input_stream());
	      }
	  }
         }



        if( ! getProt().resultFirst())
	    _unmarshalResult();
    }

    //
    // These methods provide constructor-like functionality.
    //

    public static Request IT_create()
    {
	   // Nothing is initialised: no target, ORB or buffer.
	   return new Request();
    }

    public static Request IT_create( org.omg.CORBA.Object target )
    {
	return new Request(_OrbixWeb.Object(target));
    }

    public static Request IT_create( org.omg.CORBA.Object target, 
				     String operation_name )
    {
	return new Request(_OrbixWeb.Object(target),operation_name);
    }

    public static Request _nil()
    {
	return null;
    }


    protected void _set_response(Response resp, boolean inc_context) 
			{
	// The request buffer is kept in _other so send() can restore it for reuse. The reply buffer
	// becomes coder.
	_is_clientside_reply = true;

        _have_response  = true;
	_other = coder;
	coder = resp._coder;

	coder.requestCoder(true);

			}	      
    

    public int _get_seqn() {  return _seqn;   }

    public void _set_seqn() {
	if( _seqn == 0 )
	    _seqn = _conn.genSeqn();
	}

    protected boolean _dynamic() { return _is_dynamic; }                   

    // ---------------------------------------------------
    // targetProtocol
    // ---------------------------------------------------
   
    /**
     * Returns the target protocol kind.
     */

    public int targetProtocol() 
     {  return (coder != null) ? coder.targetProtocol() : _target._kind; }



    /** Returns a handle to the underlying ORB for this request; helpful
      * for those who want to perform operations not documented in the
      * OMG ORB specification for this Request class.      
      */
    public ORB orb()
    {
	return _orb;
    }


    
    //
    // printing methods
    //
						    
    /** Returns a string form of this request.
      * Available for use by all Request types.
      */
    public String toString()
      {
      return "Request[" +
              ( isReply() ? "reply" : "request" ) +
              (isOneWay() ? ", oneway" : "") +
             ", request_id=" + _get_seqn() +
             ", target=" + (_target != null ? _target.toString() : "none") +
             ", operation=\"" + _opname + "\"" +
             (_env != null ? ", exception=" + _env.exception() : "") +
             "]";
      } 


    /** Returns short string form of this request.
      * Available for use by all Request types.
      */
    public String toShortString()
    {
      return "Request[" + "\"" + _opname + "\"" +  "]";
    }


				    
    /** Print log entry to the ORB's request log.
      */
    public void log(String entry, boolean detailed)
      {
      _orb.log().requestEntry(this, entry, detailed);
      }


    /** Boolean function which returns true if diagnostics are on.
      * Available for use by all Request types.
     */
   public boolean diagOn()
   {
	// Request diagnostics are controlled by bit 0x20 of the ORB's diagnostic level.
	if ((_orb.diag() & 0x20) != 0)
	    return true;
	    else return false;
    }

    
    // -------------------------------------------------------------------------
    // getConnectTryOrderForSSL
    // -------------------------------------------------------------------------

    /**
     * Is this target objref secure, and what kind of connection should be used
     * for getting to it?
     *
     * @return 1 (secure) or 0 (insecure) depending on the
     * result of the calculation.
     */

    private int getConnectTryOrderForSSL() {
	if( !_orb.sslEnabled() ) return ClientConnection.USE_DIRECT_CONN;

	int invocationPolicy = _orb.SSL().getInvocationPolicy();

	// Bit 0x10 always gives 1. Otherwise bit 8 gives 0. For example, a policy of 0x18 gives 1.
	if ( (invocationPolicy & 0x10) != 0 )
	    return ClientConnection.USE_DIRECT_SSL;
	else if ( (invocationPolicy & 8) != 0 )
	    return ClientConnection.USE_DIRECT_CONN;		

	String targetServer;
	String targetInterface;

	targetServer    = _target._implementation();
	targetInterface = _target._interfaceMarker();

        SecurityPolicy secPol;
        int result;

	secPol = _orb.getSecurityPolicy();
        result = 1; // These are the defaults.


	// With bit 4, the result is secure unless the server or the interface is listed as allowed
	// insecure.
	if ( (invocationPolicy & 4) != 0 ) {

	    boolean
               isInsecureInterface,
               isInsecureServer;

		//
		// If either interface OR server is allowed to be insecurely
		// connected to, then that spec over-rides any secure specification
		// that exists.
		//

	    isInsecureInterface = 
		      secPol.getAllowedInsecureInterface(targetInterface)
                             != null;

	    isInsecureServer =  secPol.getAllowedInsecureServer(targetServer)
                             != null;

            if (isInsecureServer || isInsecureInterface)
		    result = 0;

	} else if ( (invocationPolicy & 0x20) != 0 )  {


	//
	// Connect securely only if the interface or server is explicitly
	// allowed to be connected to securely.
	//

	    boolean
               isSecureInterface,
               isSecureServer;


	    isSecureInterface = 
		      secPol.getAllowedSecureInterface(targetInterface)
		         != null;

	    isSecureServer =  secPol.getAllowedSecureServer(targetServer)
			 != null;

	    if (!(isSecureInterface || isSecureServer))
		result = 0;

	}
        return result;
    }


    ///////////////////////////////////////////////////////////////////////////
    //  Connect_table interaction
    //////////////////////////////////////////////////////////////////////////

    private void holdConnection(BaseObject bobj, int connType){
        // At most one connection is held per Request; the old one is released first.
        releaseConnection();
	_conn = _orb.connect_table().holdConnection(bobj, connType);
        _connectionHeld = _conn;
    }


    private void releaseConnection(){

        // Releasing twice is harmless, because the held reference is cleared.
        if( _connectionHeld != null ){
	    _orb.connect_table().releaseConnection( _connectionHeld );
	    _connectionHeld = null;
	}
    }



    /**
     * Splits a string into space-separated tokens.
     * @param str The string to parse.
     * @param limit The number of elements to get. If longer than this, truncates the output.
     * @return The tokens in the order they were in the string.
     */

    private String[] splitString(String str, int limit){

	String[] ary = new String[limit];
	int i = 0;
	// Splits on single spaces only; tabs stay inside tokens. Because each remainder is trimmed,
	// runs of spaces act as one. For example, "direct  http" gives ["direct", "http"], and tokens
	// past the limit are dropped.
	while( i < limit  && !str.equals("")){
	    int ind = str.indexOf( " ");
	    if( ind < 0 )
		{
		ary[i] = str;
		str = "";
		}
	    else
		{
		ary[i] = wordsBefore(str, ind);
		str = wordsAfter(str, ind+1);
		}
	    i++;
	}

	String[] tokens = new String[i];
	System.arraycopy( ary, 0, tokens, 0, i);
	return tokens;
    }


    /*
     * Return the leading letters of a string in a safe and comprehensible manner
     * @param s The input string
     * @param ind A "white space" index.
     */
    private String wordsBefore(String s, int ind){
	// A negative index gives an empty string. An index past the end gives the whole string.
	if( ind < 0 ) return ""; 
	try { return s.substring(0, ind).trim();} 
	catch (StringIndexOutOfBoundsException ex) 
	    { return s;}
    }


    /*
     * Return the trailing letters of a string in a safe and comprehensible manner
     * @param s The input string
     * @param ind A "white space" index.
     */

    private String wordsAfter(String s, int ind){

	// A negative index gives the whole string trimmed. An index past the end gives an empty
	// string.
	if( ind < 0 ) return s.trim();
	try { return s.substring(ind).trim();} 
	catch (StringIndexOutOfBoundsException ex) 
	    { return "";}

    }


/**
  * Called when an object is about to be garbage-collected. Releases the connection held by this Request.
  */ 

  public void finalize(){
    // Returns a held connection to the connect table if the Request is dropped without completing.
    releaseConnection();
    }
  // -------------------------------------------------------------------------
    // Private instance variables for internal ORB use:
    // -------------------------------------------------------------------------

    private ServiceContextList  _sclist = null;


    protected ORB                    _orb; 

    protected BaseObject         _target;    
    private String                   _opname;  
    private int                      _def_flags;     
    private org.omg.CORBA.Context    _context;  
    private int                      _num_out_params;
    public  ClientConnection         _conn;
    private boolean                  _can_insert;    
    private int                      _in_marshalable;

    /**
     * 0 means no sequence number has been assigned.
     */
    private int                      _seqn = 0;
    protected boolean                  _have_response;
    private boolean                  _is_dynamic     = false;
    private boolean                  _want_result;
    private MarshalBuffer            _other;

    private static String [] _modes = { "", "+", "-", "*" };

    public MarshalBuffer         coder; 

    public int oneway_index = 0;

    private boolean _initialised = false; 


    /**
     * 0xffff marks a count not yet loaded from the ORB.
     */
    private int _retries = 0xffff; 
    private boolean _tryAgain = false;

    public boolean                  _is_serverside_reply = false;

    public boolean                   _is_clientside_reply = false;

    public boolean                   _is_oneway     = false;


    protected org.omg.CORBA.NVList           _arguments;


    protected org.omg.CORBA.Any              _result_value;

    private org.omg.CORBA.Environment        _env;
	
    private org.omg.CORBA.ExceptionList      _exceptions;

    private org.omg.CORBA.ContextList        _contexts;
   

    private boolean _semi_secure_2nd_try = false;

    protected boolean _cancelled = false;

    private ClientConnection        _connectionHeld = null;

    private boolean _forwarded; 
}
