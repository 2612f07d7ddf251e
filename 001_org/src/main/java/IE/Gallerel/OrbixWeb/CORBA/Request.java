/*
 * Builds, sends and completes one client-side CORBA invocation. A target reference and an
 * operation name are bound to a ClientConnection and a MarshalBuffer, and arguments are kept as
 * Any values in an NVList. send marshals the arguments and hands the buffer to the connection;
 * get_response waits for the reply and unmarshals the result and the out arguments back into those
 * Any values. invoke repeats send_deferred and get_response while _tryAgain stays true, so
 * location forwards, reopened connections and the secure/insecure fallback all re-enter the same
 * send path. Registered authentication and process filters are consulted around marshalling in
 * both directions, and any of them returning false suppresses the call.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb.IIOP.IIOPProt;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb.IIOP.LOCATION_FORWARD;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import netscape.security.PrivilegeManager;

import org.omg.CORBA.Bounds;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class Request extends org.omg.CORBA.Request {

    /**
     * Every connection lookup, protocol choice and IOR rebinding goes through this reference, so
     * it must be a BaseObject; _init and reset cast it to that type.
     */
    protected BaseObject     _target;
    private   String         _opname;
    /**
     * Set to 1 by _init and reset; it is exposed only through argFlag and setArgFlag.
     */
    private   int            _def_flags;
    private   org.omg.CORBA.Context _context;
    private   int            _num_out_params;

    public    ClientConnection _conn;
    /**
     * True while header data may still be written. outRequestPreMarshal throws BAD_INV_ORDER 12323
     * when it is false, and send clears it once the bytes have gone out.
     */
    private   boolean        _can_insert;
    /**
     * Set to 1 only while send encodes the context into the buffer.
     */
    private   int            _in_marshalable;
    /**
     * Sequence number assigned by the connection through _set_seqn. Zero means nothing is
     * outstanding, which get_response and poll_response reject; invoke and send_oneway set it back
     * to zero when they finish.
     */
    private   int            _seqn;
    /**
     * True once _set_response has swapped the reply bytes into coder. While it is true, the
     * request bytes wait in _other_buffer and _other_length until send or retryRequest swaps them
     * back.
     */
    protected boolean        _have_response;

    private boolean          _is_dynamic = false;
    private boolean          _want_result;
    private byte[]           _other_buffer;
    private int              _other_length;
    private static String[]  _modes = { "", "+", "-", "*" };

    public  MarshalBuffer coder;
    /**
     * Passed to coder.set_oneway so the oneway flag is written into the message that has already
     * been built.
     */
    public  int           oneway_index;

    private boolean	 _initialised     = false ;
    /**
     * Counts down on each retry in retryRequest. Once it is negative, only forced retries still go
     * ahead.
     */
    private int		 _retries         = ORB.max_connect_retries ;
    /**
     * Controls invoke's loop. get_response and throwEx clear it on completion or failure, and
     * retryRequest sets it to ask for another pass.
     */
    private boolean	 _tryAgain        = false ;
    /**
     * For replies, send skips argument marshalling, the post-marshal filters and the diagnostic
     * output.
     */
    public  boolean	 _is_reply        = false ;
    public  boolean   	 _is_oneway       = false ;
    //
    // Protected instance data
    //
    protected org.omg.CORBA.NVList        _arguments ;		// All in, inout or out arguments
    protected org.omg.CORBA.Any           _result_value ;
    protected org.omg.CORBA.TypeCode      _result_type ;
    private   org.omg.CORBA.Environment   _env ;
    private   org.omg.CORBA.ExceptionList _exceptions ;
    private   org.omg.CORBA.ContextList   _contexts ;
    /**
     * Set by any out or inout argument. _unmarshalResult reads it to decide whether the result
     * must be copied out of the shared reply buffer.
     */
    private   boolean                     _hasOutArgs = false ;

    /**
     * Set after a NO_PERMISSION 12124 failure. It makes newConnection invert the secure-first
     * order once and stops a second fallback.
     */
    private   boolean                     _semi_secure_2nd_try = false ;
    /**
     * When false, each in or inout Any writes straight into coder as it is filled, and add_in_arg
     * does not even record the argument. When true, each Any has its own buffer and _marshal
     * copies the values into coder at send time.
     */
    private boolean _copyInArgs;

    /**
     * The two constructors that take no operation leave the buffer uninitialised; reset or a later
     * constructor path builds it.
     */
    public Request() {
	_init(null,null,false) ;
    }

    public Request(ObjectRef target) { 
	_init(target,null,false) ; 
    }

    public Request(ObjectRef target, String operation) {
	_init(target,operation,false);
	initialiseBuffer();
    }

    /**
     * Adopts a coder and connection that already exist and marks a response as present, without
     * calling initialiseBuffer.
     */
    protected Request(ObjectRef target, String operation, boolean doInvoke,
		MarshalBuffer coder, ClientConnection conn) {
	_init(target,operation,doInvoke);
	_conn = conn;
	this.coder = coder;
	_have_response = true;
    } 

    public Request(ObjectRef target, String operation, boolean useDII)  {
	_init(target,operation,useDII);
	initialiseBuffer();
    }

    /**
     * Sets only the identity fields. Connection and buffer set-up are left to initialiseBuffer.
     */
    private void _init(ObjectRef target, String operation, boolean useDII)
    { 
	_target           = (BaseObject)target ;
	_opname           = operation ;
	_def_flags        = 1 ;
	_is_dynamic       = useDII ;
	_can_insert       = true ;
	_exceptions       = null ;
    }

    /**
     * Returns a connection for the target. A cached entry in the connect table, found by the
     * target's key, is reused and its refcount incremented; otherwise transports are tried in a
     * preference order.
     */
    private ClientConnection newConnection() throws SystemException
    {
	String               key = _target._get_key();
	ClientConnection     conn = null;

	if (key != null) 
	    conn = (ClientConnection) _CORBA.Orbix.connect_table.table.get(key);

	if (conn != null) {
	    conn.refcount++;
	    _CORBA.Orbix.connect_table.access(conn);
	    return conn;
	}

	// A fresh connection marks the target as on its first request. initialiseBuffer reads this
	// flag right afterwards to turn on copied in-arguments.
	_target._firstRequest = true;

	boolean usesJavaSecurity;

	usesJavaSecurity = (!JvmSupport.runningInApplet()) ;

	if (usesJavaSecurity==false) {
	    // Inside an applet, extended privileges are requested only when configuration allows it
	    // and the capability API exists. Any failure to enable them is ignored.
	    if (Config.get_USE_EXTENDED_CAPABILITIES() && 
		JvmSupport.hasNetscapeCapabilities()) {
		try {
		    PrivilegeManager.enablePrivilege("IIOPRuntime");
		    usesJavaSecurity = true;
		} catch (Throwable er) {
		}
	    }
	}

	// kind 1 is IIOP; everything else uses the plain connection
	if (_target._kind != 1) 
	    return (_CORBA.Orbix.connect_table.holdConnection(_target,0));

	// connection types: 0 TCP, 1 SSL, 2 HTTP tunnel, 3 IIOP proxy
	int tryOrder[] = new int[4] ;
	int sslOrder[] = new int[2] ;

	// The policy's secure-first choice is inverted on the fallback attempt. For example,
	// secure-first true becomes an insecure-first order on the second try.
	boolean trySecureFirst = 
	    _CORBA.Orbix.getSecurityPolicy().getTrySecureConnectFirst() ;

	if (_semi_secure_2nd_try)
	    trySecureFirst = 
		(trySecureFirst) ? false : true ;

	if (trySecureFirst) {
	    sslOrder[0] = 1 ;
	    sslOrder[1] = 0 ;
	}
	else {
	    sslOrder[0] = 0 ;
	    sslOrder[1] = 1 ;
	}

	// For example, with the proxy preferred and secure first the order is {3,1,0,2}; with nothing
	// preferred and insecure first it is {0,1,2,3}.
	if (Config.get_IIOP_PROXY_PREFERRED())
	{
	    tryOrder[0] = 3 ;
	    tryOrder[1] = sslOrder[0] ;
	    tryOrder[2] = sslOrder[1] ;
	    tryOrder[3] = 2 ;
	}
	else
	if (Config.get_HTTP_TUNNEL_PREFERRED())
	{
	    tryOrder[0] = 2 ;
	    tryOrder[1] = sslOrder[0] ;
	    tryOrder[2] = sslOrder[1] ;
	    tryOrder[3] = 3 ;
	}
	else {
	    tryOrder[0] = sslOrder[0] ;
	    tryOrder[1] = sslOrder[1] ;
	    tryOrder[2] = 2 ;
	    tryOrder[3] = 3 ;
	}

	SystemException failure = null ;

	int idx ;

	// TCP and tunnel entries either return a connection or throw. SSL is tried only when the IOR
	// carries a non-zero SSL port, and the proxy only when its reference can be initialised.
	for (idx=0; idx<tryOrder.length; idx++)
	{
	    int connType = tryOrder[idx] ;

	    try {
		switch (connType) {
		case 0 :
		    return (_CORBA.Orbix.connect_table.holdConnection(_target,connType)) ;

		case 1 :
		    if (_target._getIOR()._sslPort() != 0)
			return (_CORBA.Orbix.connect_table.holdConnection(_target,connType)) ;
		    break ;

		case 2 :
		    return (_CORBA.Orbix.connect_table.holdConnection(_target,connType)) ;

		case 3 :
		    if (ClientConnection.initIiopProxyRef() == true) 
			return (_tryConnectViaWonderwall()) ;
		    break ;
		default:
		    break;
		}
	    }
	    catch (SystemException e) {
		// minor 10699: retry the same transport
		if (e.minor == 10699) {
		    // The decrement cancels the loop increment, so the same transport is tried again for
		    // as long as it keeps failing with this minor code.
		    idx -= 1 ;
		}
		else {
		    _target._firstRequest = true ;
		    // Only the first other failure is kept; it is rethrown if no transport yields a
		    // connection.
		    if (failure == null) failure = e ;
		}
	    }
	}

	throw failure ;
     }

    private void initialiseBuffer()
    {
	// A request with no target cannot be built and fails with INV_OBJREF 10100.
	if (_target == null)
	    throw ExceptionHelper.new_INV_OBJREF(ErrorMsgs.getMessage(10100, null),
		10100, CompletionStatus.COMPLETED_NO);

	// The method does nothing until reset or retryRequest clears _initialised.
	if (_initialised) return ;

	// Only for an IIOP-bound target on its first request to the daemon's IIOP port, and not to the
	// daemon itself, the IIOP details are fetched once and the flag cleared. Kind 0 targets just
	// clear the flag.
	if(_target._iiopBind && _target._firstRequest && 
		_target._port() == Config.get_ORBIXD_IIOP_PORT() &&
		!_target._implementation().equals("IT_daemon")) {
	    _target._firstRequest = false;
	    IIOPProt.getIIOPDetails(_target);
	} else if (_target._kind == 0 )
	    _target._firstRequest = false;

	_conn   = newConnection();
	// Must follow newConnection, because a new connection sets _firstRequest and so forces copied
	// in-arguments.
	_copyInArgs = _target._firstRequest || Config.get_DII_COPY_ARGS();

	if (coder == null) {
	    coder = _target._getProt().getCoder();
	}

	// The coder is emptied and switched to request mode before the protocol writes the request
	// header into it.
	coder.reset() ;
	coder.requestCoder(true);

	_target._getProt().buildRequest(this) ;
	_can_insert = true;

	try {
	    // Pre-marshal filters run only when an operation name is known. On suppression or another
	    // system error the filters are told through inReplyFailure, and _initialised stays false.
	    if (_target != null && _opname != null &&
		outRequestPreMarshal() == false)
		throw ExceptionHelper.new_FILTER_SUPPRESS(
			ErrorMsgs.getMessage(10502, null),
		    10502, CompletionStatus.COMPLETED_NO);

	    _initialised = true;
	}
	catch (SystemException info) {
	    inReplyFailure(info);
	    throw info;
	}
    }

    /**
     * Asks the IIOP proxy, through a nested synchronous _connectToObject request, for a reference
     * that reaches the target through the proxy. The target is then rebound to that reference's
     * IOR and connected with transport type 3.
     */
    private ClientConnection _tryConnectViaWonderwall() {
	if (_target._kind != 1)
	    throw new TRANSIENT(
		    10695,
		    CompletionStatus.COMPLETED_NO);

	if (ClientConnection.initIiopProxyRef() != true)
	    throw new TRANSIENT(
		    10696,
		    CompletionStatus.COMPLETED_NO);

	// Refuses to route the proxy through itself, whether the match is by equivalent reference or
	// by the same host and port.
	if (_target._is_equivalent(ClientConnection.iiopProxyRef))
	    throw new TRANSIENT(
		    10697,
		    CompletionStatus.COMPLETED_NO);

	if (ConnectTable.HostCompare(_target._host(), 
		    ClientConnection.iiopProxyRef._host()) &&
		(_target._port() == ClientConnection.iiopProxyRef._port()))
	    throw new TRANSIENT(
		    10697,
		    CompletionStatus.COMPLETED_NO);

	// The key is cleared before the nested call and set to the proxy key after rebinding, so the
	// target then shares the proxy's connection-table entry.
	_target._set_key(null);

	org.omg.CORBA.NamedValue 
	    ret_value = null ;

	Request req = new Request(ClientConnection.iiopProxyRef,
                                         "_connectToObject",
                                         false);

        req.add_in_arg().insert_Object(_target);

	req.set_return_type(_CORBA._tc_Object);

	req.invoke();

	org.omg.CORBA.Object wwconiioprefobject = req.return_value().extract_Object();
	// A null reference from the proxy is reported as TRANSIENT 10697.
	if (wwconiioprefobject == null)
	    throw new TRANSIENT(
		    10697,
		    CompletionStatus.COMPLETED_NO);

	IOR iiopIOR =
	    _OrbixWeb.Object(wwconiioprefobject)._getIOR();

	_target._setIOR(iiopIOR);
	_target._set_key(ClientConnection.iiopProxyKey);

	return _CORBA.Orbix.connect_table.holdConnection(_target,
		3);
    }

    public String operation() { return _opname; }
    /**
     * Changing the operation clears every argument, the context and the connection, through reset.
     */
    public void setOperation(String operation) { reset(operation); }

    public org.omg.CORBA.Object target() { return _target ; }

    public Protocol getProt() { return _target._getProt() ; }

    /**
     * Sets the target for this Request to be target, and resets the
     * Request ready to make a new invocation. For client bindings only.
     *
     * @param target the new target for the Request object.
     */
    public void setTarget(org.omg.CORBA.Object target) {
	reset(target);
    }

    // return the argument list of this request
    public org.omg.CORBA.NVList arguments() {
	return _arguments ;
    }

    /**
     * Takes a clone of the list and scans its flags for out or inout entries. It forces copy mode,
     * because the cloned Anys hold their own buffers. A null list is ignored.
     */
    protected void arguments(org.omg.CORBA.NVList nvl) {
	if (nvl == null) return ;
	NVList nva = (NVList) nvl ;
	_arguments = (org.omg.CORBA.NVList) nva.clone() ;
	for (int idx = 0; idx < nva._count; idx++) {
	    if (outarg(nva._list[idx].flags()))
		_hasOutArgs = true ;
	}

	_copyInArgs = true;
    }

    /**
     * The result type is taken from the Any's type code, and the Any itself becomes the result
     * holder.
     */
    protected void result(org.omg.CORBA.NamedValue nv)	{
	_result_type = nv.value().type() ; 
	_result_value = nv.value() ;
    }

    public org.omg.CORBA.Context ctx() { 
	if (_context == null)
	    _context = new Context();

	return _context; 
    }

    /**
     * A null context is replaced by an empty one, so ctx() afterwards never returns null.
     */
    public void ctx(org.omg.CORBA.Context ctx)
    {
	if (ctx == null) {
	    _context = new Context();
	    return;
	}

	_context = ctx;
    }

    /**
     * Each call wraps the current result Any in a new NamedValue with an empty name and flag 2
     * (out).
     */
    public org.omg.CORBA.NamedValue result() {
	return new NamedValue("",_result_value,2) ;
    }

    public org.omg.CORBA.Environment env() {
	return _env ;
    }

    public void env(org.omg.CORBA.Environment e) {
	_env = e ;
    }

    public void exceptions(org.omg.CORBA.ExceptionList el) { 
	_exceptions = el ;
    }

    public void contexts(org.omg.CORBA.ContextList contexts) {
	_contexts = contexts ;
    }

    public org.omg.CORBA.ExceptionList exceptions() { 
	if (_exceptions == null)
	    _exceptions = new ExceptionList() ;
	return _exceptions ;
    }

    /**
     * Also creates an empty context, so once contexts() has been called, send encodes a context.
     */
    public org.omg.CORBA.ContextList contexts() {
	if (_contexts == null) {
	    _contexts = new ContextList();
	    if (_context == null) _context = new Context();
	}

	return _contexts ;
    }

    public void reset() {
	reset(_target, _opname);
    }

    public void reset(org.omg.CORBA.Object obj_ref) {
	reset(obj_ref, _opname);
    }

    public void reset(String op_name)	{
	reset(_target, op_name);
    }

    /**
     * The pending response is ignored and the connection released, and errors from either step are
     * swallowed. initialiseBuffer then runs again, so a new connection and header are set up at
     * once for the new target and operation.
     */
    public void reset(org.omg.CORBA.Object obj_ref, String op_name) {
	if (coder != null)
	    coder.reset() ;

	_target			= (BaseObject)_OrbixWeb.Object(obj_ref) ;
	_opname			= op_name ;
	_arguments		= null ;
	_def_flags		= 1 ;
	_context		= null ;
	_exceptions		= null ;
	_contexts		= null ;
	_result_value		= null ;

	_num_out_params 	= 0 ;
	_env			= null ;

	if (_conn != null) {
	    try {
		_conn.ignore_response(this);
		_CORBA.Orbix.connect_table.releaseConnection(_conn);
	    } catch (SystemException e) {
	    }
	    _conn = null ;
	}

	_have_response  = false;
	_want_result    = false;
	_can_insert     = true;
	_in_marshalable = 0;
	_seqn           = 0 ;


	_other_buffer = null;
	_other_length = 0;

	_initialised = false ;
	initialiseBuffer() ;
    }

    /**
     * Adds directly to the existing list; unlike the private overload, it does not create the
     * list.
     */
    public void add_arg(String arg_name, org.omg.CORBA.Any value, int arg_flags) {
	_arguments.add_value(arg_name,value,arg_flags) ;
    }

    /**
     *  Allocates an Any to store an "in" argument. 
     *
     *  @return the Any that will hold the "in" argument value. 
     */
    public org.omg.CORBA.Any add_in_arg() {
	// In direct mode the Any writes into coder as soon as a value is inserted. It is not added to
	// _arguments, because _marshal would then write it a second time.
	Any any = new Any();
	if (!_copyInArgs) {
	    any.coder(coder);
	    return any;
	}

	return add_arg(null, any, 1);
    }

    /**
     *  Allocates an Any to store an "inout" argument. 
     *
     *  @return the Any that will hold the "inout" argument value. 
     */
    public org.omg.CORBA.Any add_inout_arg() {
	// An inout value is both marshalled and read back, so it is always added to the list even when
	// it shares coder.
	Any any = new Any();
	_hasOutArgs = true;

	if (!_copyInArgs) any.coder(coder);

	return add_arg(null, any, 3);
    }

    /**
     *  Allocates an Any to store an "out" argument. 
     *
     *  @return the Any that will hold the "out" argument value. 
     */
    public org.omg.CORBA.Any add_out_arg() {
	// Out arguments have nothing to marshal, so they always get their own Any buffer.
	_hasOutArgs = true;
	return add_arg(null, new Any(), 2);
    }

    /**
     * The named variants never bind the Any to coder, whatever _copyInArgs says.
     */
    public org.omg.CORBA.Any add_named_in_arg(String arg_name) {
	return add_arg(arg_name, new Any(), 1);
    }

    public org.omg.CORBA.Any add_named_out_arg(String arg_name) {
	_hasOutArgs = true;
	return add_arg(arg_name, new Any(), 2);
    }

    public org.omg.CORBA.Any add_named_inout_arg(String arg_name) {
	_hasOutArgs = true ;
	return add_arg(arg_name, new Any(), 3);
    }

    /**
     * Creates the list on first use. The flags are 1 for in, 2 for out and 3 for inout.
     */
    private org.omg.CORBA.Any add_arg(String arg_name, Any value, int arg_flags) {
	if (_arguments == null)
	    _arguments = new NVList();

	_arguments.add_value(arg_name, value, arg_flags);
	return value ;
    }

    /**
     * Needs an initialised coder, because the result Any is created for the coder's target
     * protocol.
     */
    public void set_return_type(org.omg.CORBA.TypeCode tc) { 
	if (_result_value == null)
	    _result_value = new Any(coder.targetProtocol()) ;

	_result_value.type(tc);
    }

    public org.omg.CORBA.Any return_value() {
	return _result_value ;
    }

    /* Semi-public methods */
    public int argFlag() { 
	return _def_flags ;
    }

    public void setArgFlag(int flags) {
	_def_flags = flags ;
    }


    /**
     * Readies another pass of invoke's loop, or throws. --_retries runs on every call where
     * _tryAgain is true. For example, starting at 2, unforced retries happen at 1 and 0, and the
     * third one throws.
     */
    private void retryRequest(SystemException e, boolean retry)
    {
	if (_tryAgain && (--_retries >= 0 || retry)) {
	     // With arguments, the whole request is rebuilt, along with a new connection. Otherwise
	     // the saved request bytes are restored and the target is reconnected only if the
	     // connection was dropped.
	     if (_arguments != null) {
		    _initialised = false ;
		    initialiseBuffer();
	     }
	     else {
		coder.buffer(_other_buffer);
		coder.length(_other_length);
		_other_buffer = null;
		_other_length = 0;
		if (_conn == null) {
		    _target._firstRequest = true ;
		    _conn = newConnection();
		}
	     }
	     _tryAgain = true;
	     // The buffers are already restored here, so clearing the flag stops send from swapping
	     // them a second time.
	     _have_response = false;
	} else {
	    // The forced retry path passes null. When that retry is refused, the caller sees TRANSIENT
	    // 10601.
	    if (e == null) {
		e = new TRANSIENT(ErrorMsgs.getMessage(10601, null),
			10601, CompletionStatus.COMPLETED_NO);
	    }

	    throw e;
	}
    }

    /**
     * Synchronized so that one thread drives the whole send/receive loop of this request. Clearing
     * _firstRequest afterwards lets later requests to the target skip copied in-arguments.
     */
    public synchronized void invoke() {
	do {
	    _tryAgain = true;
	    _env       = null;
	    send_deferred();
	    get_response();
	} while (_tryAgain);

	_target._firstRequest = false ;
	_seqn = 0;
    }

    public void send_deferred() { 
	send(false);
    }

    /**
     * No reply follows a oneway call, so the connection is released and the sequence cleared
     * straight after sending.
     */
    public void send_oneway() { 
	_is_oneway = true;
	coder.set_oneway(oneway_index); //marshal flag before attempting to send

	send(true);
	_CORBA.Orbix.connect_table.releaseConnection(_conn);
	_conn = null;
	_seqn = 0;
    }

    protected void send(boolean oneway) {
	// Sending with no target or an empty operation fails with BAD_INV_ORDER 12324.
	if (_target == null || _opname == null ||
		_opname.length() < 1) {
	    throw ExceptionHelper.new_BAD_INV_ORDER(
		    ErrorMsgs.getMessage(12324, null), 12324,
		    CompletionStatus.COMPLETED_NO);
	}

	// A reply left from an earlier pass is swapped out, so the buffer holds the request bytes
	// again.
	if (_have_response) {
	    coder.buffer(_other_buffer);
	    coder.length(_other_length);
	    _other_buffer = null;
	    _other_length = 0;
	    _have_response	= false ;
	    _env			= null ; // Clean out old exception
	}

	if (_conn == null)
	    _conn = newConnection();

	// Marshal the in arguments
	if (_copyInArgs) _marshal();

	// Records the length after the arguments. It is restored at the end, so the context and filter
	// data appended below are re-encoded on a resend instead of being duplicated.
	int idx = coder.length();
	_can_insert = true ;

	if (_context != null)
	{
	    _in_marshalable = 1;
	    _OrbixWeb.Context(_context)._encode(this, _contexts);
	    _in_marshalable = 0;
	}

	try {
	    if (! _is_reply && outRequestPostMarshal() == false)
		throw ExceptionHelper.new_FILTER_SUPPRESS(
			ErrorMsgs.getMessage(10502, null), 10502,
			CompletionStatus.COMPLETED_NO);
	}
	catch (SystemException info) {
	    inReplyFailure(info);
	    throw info;
	}

	if (!_is_reply && ORB.diag >= 2) 
	{
	    System.out.print("[Outgoing ") ;
	    if (oneway)
		System.out.print("oneway ") ;
	    System.out.println("Request "+getOperation()+" to "+
		_target._implementation()+"@"+_target._host()+"]") ;
	    System.out.println("[ Sending request on connection "+
		_conn.key+" ]") ;
	}

	    try {
		_conn.send_request(this, oneway);
	    } catch (COMM_FAILURE cf) {
		// After a communication failure, the request is sent once more only if the connection
		// could be reopened; otherwise the failure propagates.
		if (reconnect_on_failure() == false)
		    throw cf;
		_conn.send_request(this, oneway);
	    } catch (TRANSIENT
		    tr) {
		// A TRANSIENT send is repeated once with the bytes already built; a second TRANSIENT
		// propagates.
		_conn.send_request(this, oneway);
	    }

	_can_insert = false;
	coder.length(idx);
    }

    /**
     * Reopens a failed connection when the ORB allows it. A target with a well-known port is
     * rebound to that port and gets a new connection; any other target has its existing connection
     * reopened by the protocol. Returns true only when one of these was attempted.
     */
    private boolean reconnect_on_failure() {
	if (_conn != null						&& 
		_conn.is_open				         == false	&&
		_conn.connection_failed					&&
		ORB.reconnect_on_failure) {
	    System.out.println("[ Attempting to reopen failed connection " 
		    + _conn.key + "]");
	    _target._firstRequest = true;

	    if (_target._wellKnownPort > 0) {
		_target._port(_target._wellKnownPort) ;
		_target._set_key(null);
		_CORBA.Orbix.connect_table.releaseConnection(_conn);
		_conn = newConnection();
	    }
	    else
		getProt().openConnection(_conn, _target);

	    return true;
	}

	return false;
    }

    /**
     * Copies the in and inout values into coder in list order. Streamable values write themselves;
     * any other value is re-read from position 0 of its own buffer, according to its type code.
     */
    public  void _marshal() {
	if (_arguments == null || _is_reply)
	    return;

	org.omg.CORBA.NamedValue value = null;

	for (int idx=0; idx < _arguments.count(); idx++) {
	    try {
		value = _arguments.item(idx) ;
	    }
	    catch (Bounds e) { 
		// Out-of-range indexes are reported as BAD_TYPECODE.
		throw ExceptionHelper.new_BAD_TYPECODE() ;
	    }

	    Any any = (Any) value.value();
	    if (inarg(value.flags()) ) {
		Streamable s = any.getStreamable();
		if (s != null) {
		    // write the value through its Streamable
		    coder.insert(s);
		} else {
		    MarshalBuffer buf = any.coder();
		    buf.position(0);

		    MarshalHelper.remarshal(buf, coder, any.type());
		}
	    }
	}
    }

    // the low two bits of a flag: 1 in, 2 out, 3 inout
    public boolean inarg(int flag) {
        switch(flag & 3 ) {
            case 1 :
            case 3 :
                return true;
        }
        return false;
    }
    /**
     * For example, flag 3 (inout) passes both this check and inarg, while flag 2 passes only this
     * one.
     */
    public boolean outarg(int flag) {
        switch(flag & 3 ) {
            case 2 :
            case 3 :
                return true;
        }
        return false;
    }

    public boolean isDynamic() {
	return _is_dynamic;
    }

    public String getOperation() { return _opname ; }

    /**
     * Collects the reply and then settles retries. Exceptions recorded in _env are rethrown so
     * that the catch blocks below handle them like transport errors.
     */
    public void get_response() {
	try {
	    if (_have_response) 
		return ;

	    if (_seqn == 0) 
		throw ExceptionHelper.new_BAD_INV_ORDER(
			ErrorMsgs.getMessage(12326, null), 12326,
			CompletionStatus.COMPLETED_NO);

	    // Kept aside because several branches below clear _conn but still need the old connection.
	    ClientConnection conn = _conn;

	    try {
		_conn.get_response(this) ;

		if (_env != null) {
		    Exception e = _env.exception();
		    if (e instanceof SystemException) {
			throw (SystemException) e;
		    }
		    else if (e instanceof LOCATION_FORWARD)
			throw (LOCATION_FORWARD) e;	
		}
		_tryAgain = false;
	    }
	    catch (LOCATION_FORWARD forward) {
		// The target is rebound to the forwarding IOR and the old connection released; then a
		// forced retry resends through invoke's loop.
		_target._setIOR(forward.ior);
		_CORBA.Orbix.connect_table.releaseConnection(conn);
		_conn = null;
		retryRequest(null, true);
		return;
	    }
	    catch (COMM_FAILURE cf) {
		// A reopened connection gets a counted retry; otherwise the failure ends the loop.
		if (reconnect_on_failure()) {
		    retryRequest(cf, false);
		    return;
		}

		throwEx(cf);
	    }
	    catch (NO_PERMISSION perm) {
		if (conn == null)
		    throwEx(perm);

		int connectionType = conn.getConnectionType();

		// minor 12124: the secure connect failed; retry over the other transport
		if (perm.minor == 12124 &&
			!_semi_secure_2nd_try &&
			((_CORBA.Orbix.getSecurityPolicy().getCanSecureConnect() &&
			  connectionType == 0) ||
			 (_CORBA.Orbix.getSecurityPolicy().isAllowedInsecureInterface(
					_target._interfaceMarker()) &&
			  connectionType == 1))) {
		    _CORBA.Orbix.connect_table.closeConnection(conn.key);
		    _semi_secure_2nd_try = true;
		    _conn = null;
		    retryRequest(perm, true);
		    return;
		}

		throwEx(perm);
	    }
	    catch (SystemException tr) { 
		throwEx(tr);
	    }
	}
	finally {
	    // Reply unmarshalling runs on every exit that holds a reply, but does work only when no
	    // exception was recorded in _env.
	    if (_have_response)
		unmarshalReply();
	}
    }

    /**
     * Clears _tryAgain before throwing, so invoke's loop does not run again.
     */
    private void throwEx(SystemException tr) {
	_tryAgain = false;
	throw tr ;
    }

    /**
     * Runs only when no exception was recorded. The connection is released in every case, even
     * when a filter suppresses the reply; suppression is reported as COMPLETED_YES because the
     * server has already run the call.
     */
    private void unmarshalReply() {
	if (_env == null) {
	    try {
		if (inReplyPreMarshal() == false)
		    throw ExceptionHelper.new_FILTER_SUPPRESS(
			    ErrorMsgs.getMessage(10502, null), 10502,
			    CompletionStatus.COMPLETED_YES);
		_unmarshalArgs(); 

		if (inReplyPostMarshal() == false)
		    throw ExceptionHelper.new_FILTER_SUPPRESS(
			    ErrorMsgs.getMessage(10502, null), 10502,
			    CompletionStatus.COMPLETED_YES);
	    } finally {
		if (_conn != null) _CORBA.Orbix.connect_table.releaseConnection(_conn);
		_conn = null;
	    }
	}
    }

    /**
     * When the connection reports that the reply is ready, it is collected here; later
     * get_response calls then return at once.
     */
    public boolean poll_response() {
	if (_have_response)
	    return true;

	if (_seqn == 0)
	    throw ExceptionHelper.new_BAD_INV_ORDER(
		    ErrorMsgs.getMessage(12326, null), 12326,
		    CompletionStatus.COMPLETED_NO);

	boolean remainder = _conn.poll_response(this);
	if (remainder) {
	    _conn.get_response(this) ;
	}

	return remainder;
    }

    public boolean isException() {
	if (_env == null)
	    return false;
	return true;
    }

    public Exception _getException()
    {
	return _env.exception();
    }


    /**
     * get_response and isException read the Environment created here.
     */
    protected void _setException(Exception e) {
	_env = new Environment() ;
	_env.exception(e);
    }

    /**
     * For daemon connections, the caller's principal is written only for kind 0 targets named
     * IT_daemon, and the authentication filter is skipped. Other connections go through the
     * authentication filter. Process filters run in every case, and the first false stops the
     * chain.
     */
    public boolean outRequestPreMarshal()
    {
	if (! _can_insert) throw ExceptionHelper.new_BAD_INV_ORDER(
		    ErrorMsgs.getMessage(12323, null), 12323, 
		    CompletionStatus.COMPLETED_NO);

	if (_conn._isDaemon)
	    /*
	     * Requests to the daemon carry the caller's principal
	     */
	    if (_target._kind == 0 &&
		_target._implementation().equals
		("IT_daemon")) {
		try {
		    if (ORB.diag >= 2)
			System.out.println("-- Adding principal to request");

		    coder.write_Principal(_CORBA.Orbix.get_my_principal()) ;
		}
		catch (SystemException e) {
		    throw ExceptionHelper.new_MARSHAL(ErrorMsgs.getMessage(10172, null),
			    10172, CompletionStatus.COMPLETED_NO);
		}
	    }
	    else ; /* nothing */
	else
	if (_CORBA.auth_filter != null)
	    if (_CORBA.auth_filter.outRequestPreMarshal(this)
		    == false)
		return false;

	if (_CORBA.process_filters != null)
	{
	    for (int idx = 0; idx < _CORBA.process_filters.length; idx++)
	    {
		if (_CORBA.process_filters[idx].outRequestPreMarshal(this)
			== false)
		    return false;
	    }
	}	

	return true;
    }

    /**
     * A reply must be present, or BAD_INV_ORDER 12322 is thrown. Each suppressing filter notifies
     * all filters through inReplyFailure before FILTER_SUPPRESS 10502 is thrown.
     */
    public boolean inReplyPostMarshal()	{
	if (! _have_response) 
	    throw ExceptionHelper.new_BAD_INV_ORDER(
		    ErrorMsgs.getMessage(12322, null), 12322,
		    CompletionStatus.COMPLETED_NO);
	if (_CORBA.auth_filter != null &&
		_CORBA.auth_filter.inReplyPostMarshal(this)
		== false)
	{
	    SystemException ex = ExceptionHelper.new_FILTER_SUPPRESS(
			ErrorMsgs.getMessage(10502, null),
		    10502,
		    CompletionStatus.COMPLETED_NO);
	    inReplyFailure(ex);
	    throw ex;
	}

	if (_CORBA.process_filters != null)
	{
	    try {
		for (int idx = 0; idx < _CORBA.process_filters.length; idx++)
		{
		    if (_CORBA.process_filters[idx].inReplyPostMarshal(this)
			    == false)
			{
			    SystemException ex =
			        ExceptionHelper.new_FILTER_SUPPRESS(
					ErrorMsgs.getMessage(10502, null),
				    10502,
				    CompletionStatus.COMPLETED_NO);
			    inReplyFailure(ex);
			    throw ex;
			}
		}
	    }
	    catch (SystemException info) {
		inReplyFailure(info);
		throw info;
	    }
	}

	return true ;
    }

    /**
     * Returns false rather than throwing; send turns that into FILTER_SUPPRESS 10502.
     */
    private boolean outRequestPostMarshal() {
	if (_CORBA.auth_filter != null &&
		_CORBA.auth_filter.outRequestPostMarshal(this)
		== false)
	    return false;

	if (_CORBA.process_filters != null) {
	    for (int idx = 0; idx < _CORBA.process_filters.length; idx++)
		if (_CORBA.process_filters[idx].outRequestPostMarshal(this)
			== false)
		    return false;
	}	

	return true;
    }

    private boolean inReplyPreMarshal()	{
	if (! _have_response) 
	    throw ExceptionHelper.new_BAD_INV_ORDER(
		    ErrorMsgs.getMessage(12322, null), 12322,
		    CompletionStatus.COMPLETED_NO);
	if (_CORBA.auth_filter != null &&
		_CORBA.auth_filter.inReplyPreMarshal(this)
		== false)
	{
	    SystemException ex = ExceptionHelper.new_FILTER_SUPPRESS(
			ErrorMsgs.getMessage(10502, null),
		    10502,
		    CompletionStatus.COMPLETED_NO);
	    inReplyFailure(ex);
	    throw ex;
	}

	if (_CORBA.process_filters != null) {
	    try {
		for (int idx = 0; idx < _CORBA.process_filters.length; idx++)
		{
		    if (_CORBA.process_filters[idx].inReplyPreMarshal(this)
			    == false) {

			SystemException ex =
			    ExceptionHelper.new_FILTER_SUPPRESS(
				    ErrorMsgs.getMessage(10502, null),
				10502,
				CompletionStatus.COMPLETED_NO);
			inReplyFailure(ex);
			throw ex;
		    }
		}
	    }
	    catch (SystemException info) {
		inReplyFailure(info);
		throw info;
	    }
	}

	return true ;
    }

    /**
     * Notifies the authentication filter first and then each process filter in order; their
     * results are not checked.
     */
    public void inReplyFailure(Exception ex) {
	if (_CORBA.auth_filter != null)
	    _CORBA.auth_filter.inReplyFailure(this,ex);

	if (_CORBA.process_filters != null)
	{
	    for (int idx = 0; idx < _CORBA.process_filters.length; idx++)
		_CORBA.process_filters[idx].inReplyFailure(this,ex);
	}	
    }

    /**
     * Streamable results are extracted directly. The result is copied into the Any's own buffer
     * when out arguments must still be read from coder after it, or when process filters are
     * registered. Otherwise the Any shares coder and reads from coder's current position.
     */
    private void _unmarshalResult() {
	if (_result_value == null) return;

	Any destAny = (Any) _result_value;
	Streamable s = destAny.getStreamable();

	if (s != null) {
	    coder.extract(s);
	} else {
	    if ((_hasOutArgs && getProt().resultFirst()) || 
		    _CORBA.process_filters != null) {
		destAny.coder().reset();
		MarshalHelper.remarshal(coder, destAny.coder(),
			_result_value.type());
		destAny.coder().position(0);
	    }
	    else {
		destAny.coder(coder);
	    }
	}
    }

    /*
     * Unmarshals the result and the out and inout arguments of the reply
     */
    private void _unmarshalArgs() {
	// Reply order depends on the protocol, either the result before the out arguments or after
	// them.
	if (getProt().resultFirst()) 
	    _unmarshalResult();

	org.omg.CORBA.NamedValue value = null ;

	if (_arguments != null) {
	    int count = _arguments.count();
	    org.omg.CORBA.NamedValue[] list = ((NVList)_arguments)._list ;

	    for (int idx = 0; idx < count; idx++) {
		value = list[idx] ;
		Any any = (Any) value.value();

		// Flags above 1 mean out (2) or inout (3); in arguments (1) are not in the reply.
		if (value.flags() > 1) {
		    Streamable s = any.getStreamable();
		    if (s != null) {
			coder.extract(s);
		    }
		    else {
			any.coder().reset();
			MarshalHelper.remarshal(coder, any.coder(), any.type());
			any.coder().position(0);
		    }
		}
	    }
	}

	// A trailing result is copied when filters are present. Otherwise the Any just shares coder,
	// which is positioned right after the last out argument.
	if (! getProt().resultFirst()) {
	    if (_CORBA.process_filters != null)
	    {
		_unmarshalResult();
	    }
	    else if (_result_value != null)
		((Any) _result_value).coder(coder);
	}
    }

    public static Request IT_create()
    {
	return new Request() ;
    }

    public static Request IT_create(org.omg.CORBA.Object target) {
	return new Request(_OrbixWeb.Object(target)) ;
    }

    /**
     * Only this factory passes an operation, so only it initialises the buffer and connection.
     */
    public static Request IT_create(org.omg.CORBA.Object target,
	    String op_name) {
	return new Request(_OrbixWeb.Object(target),op_name) ;
    }

    public static Request _nil()
    {
	return null ;
    }

    /**
     * Saves the request buffer and length, then installs the reply bytes with their start offset
     * and byte order. send or retryRequest restores the saved request later.
     */
    protected void _set_response(byte[] response, int len, int off,
	    boolean isReply, byte coderSex)
    {
	_have_response	= true;
	_other_buffer = coder.buffer();
	_other_length  = coder.length();
	coder.buffer(response);
	coder.length(len);
	coder.position(off);
	coder.setCoderSex(coderSex);
    }

    public int _get_seqn() { 
	return _seqn ; 
    }

    /**
     * Requires an open connection, which issues the sequence number.
     */
    public void _set_seqn()	{
	_seqn = _conn.genSeqn();
    }

    protected boolean _dynamic() { 
	return _is_dynamic ; 
    }

    public boolean isOneWay() { 
	return _is_oneway ; 
    }

    /**
     * Before a coder exists, the target's kind stands in for the protocol.
     */
    public int targetProtocol() {
	if (coder != null)
	    return coder.targetProtocol() ;
	else
	    return _target._kind;
    }

    protected ObjectRef getObj() { 
	return _target ;
    }

    public  int getMessageLength() {
	return coder.length();
    }

    public MarshalBuffer getCoder() {
	return coder ;
    }

   public InputStream create_input_stream() {
       return coder.create_input_stream();
   }

   public OutputStream create_output_stream() {
       return coder.create_output_stream();
   }

   /**
    * Valid only while a connection is held; it is cleared after the reply is unmarshalled and
    * after a oneway send.
    */
   public Object getClientConnection() {
       return _conn.getConnectionObject();
   }

}
