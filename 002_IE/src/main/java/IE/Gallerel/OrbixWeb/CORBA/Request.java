/*
 * Runs one CORBA invocation on the client side and also carries server-side and client-side
 * replies. A constructor given an operation name calls initialiseBuffer, which picks or opens a
 * connection through newConnection, assigns a request id, resets the coder and writes the request
 * header. Callers then add arguments and call invoke, or send_deferred and later get_response.
 * Both paths go through send, which marshals the arguments, runs the outgoing filters and hands
 * the coder to the held ClientConnection; get_response waits, handles forwards and failures by
 * rebuilding and retrying, and unmarshalReply reads out and inout values and the result back into
 * the Anys. The fields _tryAgain, _seqn, _have_response, _initialised, _conn and _connectionHeld
 * are shared across these steps and decide whether the next pass rebuilds, retries or releases the
 * connection.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb.Features.SecurityPolicy;
import IE.Gallerel.OrbixWeb.Features.ServiceContext;
import IE.Gallerel.OrbixWeb.Features.ServiceContextHelper;
import IE.Gallerel.OrbixWeb.Features.ServiceContextList;
import IE.Gallerel.OrbixWeb.Features.Stringable;
import IE.Gallerel.OrbixWeb.Features.WONDERWALL_TRANSIENT;
import IE.Gallerel.OrbixWeb.IIOP.IIOPProt;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb.IIOP.LOCATION_FORWARD;
import IE.Gallerel.OrbixWeb.IIOP.iiopBody;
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
 * One request or reply, with its argument list, result Any, marshal buffer and the connection it
 * holds in the ORB's connection table.
 */
public class Request
		extends org.omg.CORBA.Request
		implements Stringable {
	private String _opname;
	private int _def_flags;
	private org.omg.CORBA.Context _context;
	private int _num_out_params;
	private ServiceContextList _sclist = null;
	private boolean _can_insert;
	/**
	 * Set to 1 only while send encodes the context into the buffer, and back to 0 afterwards.
	 */
	private int _in_marshalable;
	/**
	 * Request id; 0 means none has been assigned. _set_seqn fills it only when it is 0, and
	 * get_response and poll_response reject a request whose id is still 0.
	 */
	private int _seqn = 0;
	private boolean _is_dynamic = false;
	private boolean _want_result;
	/**
	 * Holds the request buffer while coder points at a reply's buffer; send swaps it back before a
	 * resend.
	 */
	private MarshalBuffer _other;
	private static String[] _modes = { "", "+", "-", "*" };
	private boolean _initialised = false;
	/**
	 * 65535 marks "not loaded yet"; the first retryRequest(SystemException, boolean) replaces it
	 * with the ORB's max_connect_retries.
	 */
	private int _retries = 65535;
	/**
	 * Keeps invoke looping; the retry paths set it, while a successful response or
	 * rethrowException clears it.
	 */
	private boolean _tryAgain = false;
	private org.omg.CORBA.Environment _env;
	private org.omg.CORBA.ExceptionList _exceptions;
	private org.omg.CORBA.ContextList _contexts;
	/**
	 * Makes sure the NO_PERMISSION switch between plain and SSL connections happens at most once
	 * per request.
	 */
	private boolean _semi_secure_2nd_try = false;
	/**
	 * The connection whose table reference this request owns; releaseConnection gives it back and
	 * clears this field.
	 */
	private ClientConnection _connectionHeld = null;
	/**
	 * Set once the target's IOR has been replaced by a LOCATION_FORWARD, a proxy or an IIOP bind
	 * lookup; it changes how failures and location reverts are handled.
	 */
	private boolean _forwarded;
	private int _lastUsedProfIndex = 0;
	/**
	 * Set by send_deferred; on LOCATION_FORWARD it makes get_response resend and wait at once
	 * instead of leaving the retry to the invoke loop.
	 */
	private boolean _defSync = false;
	protected boolean _specialReply = false;
	protected ORB _orb;
	protected BaseObject _target;
	protected org.omg.CORBA.NVList _arguments;
	protected org.omg.CORBA.Any _result_value;
	protected boolean _cancelled = false;
	protected boolean _have_response;
	protected boolean _redirect_failed = false;
	public MarshalBuffer coder;
	/**
	 * Passed to coder.set_oneway by send_oneway.
	 */
	public int oneway_index = 0;
	public ClientConnection _conn;
	public boolean _is_serverside_reply = false;
	public boolean _is_clientside_reply = false;
	public boolean _is_oneway = false;
	public boolean _isSetActive = false;
	public byte _minorVersion = (byte) 0;

	/**
	 * Leaves target, ORB and coder unset, so any method that needs _orb or _target fails until
	 * reset supplies a target.
	 */
	private Request() {
	}

	/**
	 * Without an operation name no buffer or connection is set up; reset or setOperation must
	 * follow before sending.
	 */
	public Request(ObjectRef paramObjectRef) {
		_init(paramObjectRef, null, false);
	}

	/**
	 * Connects to the target and writes the request header straight away, so connection errors
	 * surface here.
	 */
	public Request(ObjectRef paramObjectRef, String paramString) {
		_init(paramObjectRef, paramString, false);
		initialiseBuffer();
	}

	public Request(ObjectRef paramObjectRef, String paramString,
			boolean paramBoolean) {
		_init(paramObjectRef, paramString, paramBoolean);
		initialiseBuffer();
	}

	/**
	 * Wraps an already received message; _have_response is true so get_response only unmarshals
	 * and does not wait on the connection.
	 */
	protected Request(String paramString, boolean paramBoolean,
			MarshalBuffer paramMarshalBuffer, ClientConnection paramClientConnection) {
		_init(null, paramString, paramBoolean);
		_orb = paramClientConnection._orb;
		_conn = paramClientConnection;
		coder = paramMarshalBuffer;
		_have_response = true;
	}

	public static Request IT_create() {
		return new Request();
	}

	public static Request IT_create(org.omg.CORBA.Object paramObject) {
		return new Request(_OrbixWeb.Object(paramObject));
	}

	public static Request IT_create(org.omg.CORBA.Object paramObject, String paramString) {
		return new Request(_OrbixWeb.Object(paramObject), paramString);
	}

	protected boolean _dynamic() {
		return _is_dynamic;
	}

	public Exception _getException() {
		return _env != null ? _env.exception() : null;
	}

	public int _get_seqn() {
		return _seqn;
	}

	/**
	 * Default argument flag 1 marks an in argument; _can_insert starts true so the pre-marshal
	 * filters may write into the buffer.
	 */
	private void _init(ObjectRef paramObjectRef, String paramString,
			boolean paramBoolean) {
		if (paramObjectRef != null) {
			_target = (BaseObject) paramObjectRef;
			_orb = _target._orb();
		}
		_opname = paramString;
		_def_flags = 1;
		_is_dynamic = paramBoolean;
		_can_insert = true;
		_exceptions = null;
	}

	/**
	 * Writes the values of in and inout arguments into coder in list order; out arguments add
	 * nothing. Server-side replies skip this entirely. An index the list rejects becomes
	 * BAD_TYPECODE.
	 */
	public void _marshal() {
		if (_arguments != null) {
			if (!(_is_serverside_reply)) {
				Object _obj = null;
				for (int i = 0; i < _arguments.count(); i++) {
					org.omg.CORBA.NamedValue _namedValue;
					try {
						_namedValue = _arguments.item(i);
					} catch (Bounds _bounds) {
						throw ExceptionHelper.new_BAD_TYPECODE();
					}
					Any _any = (Any) _namedValue.value();
					if (inarg(_namedValue.flags())) {
						_any.write_value(coder);
					}
				}
			}
		}
	}

	public static Request _nil() {
		return null;
	}

	/**
	 * Records a new exception; from then on isException is true and unmarshalReply leaves the
	 * arguments untouched.
	 */
	protected void _setException(Exception paramException) {
		_env = new Environment();
		_env.exception(paramException);
	}

	/**
	 * Keeps the request buffer in _other and switches coder to the reply buffer, so the reply is
	 * read from coder and send can later restore the request buffer.
	 */
	protected void _set_response(Response paramResponse, boolean _bool) {
		_is_clientside_reply = true;
		_have_response = true;
		_other = coder;
		coder = paramResponse._coder;
		coder.requestCoder(true);
	}

	/**
	 * Only the first call per pass takes an id from the connection; retries set _seqn to 0 first
	 * so they get a fresh id.
	 */
	public void _set_seqn() {
		if (_seqn == 0)
			_seqn = _conn.genSeqn();
	}

	/**
	 * Routes the target through the IIOP proxy. It refuses targets whose _kind is not 1, the proxy
	 * itself, and targets at the proxy's own host and port. It then calls "_connectToObject" on
	 * the proxy with a copy of the target, installs the returned IOR on the target, sets the key
	 * to the proxy key and holds a connection of the type the proxy call used.
	 */
	private void _tryConnectViaWonderwall() {
		if (_target._kind != 1)
			throw new WONDERWALL_TRANSIENT(10695, CompletionStatus.COMPLETED_NO);
		if (_target._is_equivalent(_orb.iiopProxyRef()))
			throw new WONDERWALL_TRANSIENT(10697, CompletionStatus.COMPLETED_NO);
		if ((_orb.connect_table().HostCompare(_target._persistent_ior.host(),
				_orb.iiopProxyRef()._host()))
				&& (_target._persistent_ior._port() == _orb.iiopProxyRef()._port()))
			throw new WONDERWALL_TRANSIENT(10697, CompletionStatus.COMPLETED_NO);
		// The key is cleared before the proxy call and set to the proxy key once the proxified IOR
		// is in place.
		_target._set_key(null);
		Object _obj = null;
		Request _request = new Request(_orb.iiopProxyRef(),
				"_connectToObject", false);
		// Connection type used when the proxy request ends with no connection; 3 is the proxy type
		// in newConnection.
		int j = 3;
		BaseObject _baseObject = (BaseObject) _target.clone();
		_baseObject._initIOR(_target._getIORInUse());
		// A target that has not been forwarded is sent with the host and port from its persistent
		// IOR; a forwarded one keeps the address of the IOR in use.
		if (!(_forwarded)) {
			_baseObject._host(_target._persistent_ior.host());
			_baseObject._port(_target._persistent_ior._port());
		}
		_request.add_in_arg().insert_Object(_baseObject);
		_request.set_return_type(ORB.init().get_primitive_tc(
				TCKind.tk_objref));
		_request.invoke();
		org.omg.CORBA.Object _object = _request.return_value().extract_Object();
		if (_request._conn != null)
			j = _request._conn.getConnectionType();
		_baseObject = null;
		// A nil reply from the proxy means no route was set up, so the attempt fails as
		// WONDERWALL_TRANSIENT.
		if (_object == null)
			throw new WONDERWALL_TRANSIENT(10697, CompletionStatus.COMPLETED_NO);
		IOR _ior = _OrbixWeb.Object(_object)._getIOR();
		if (diagOn()) {
			log(new StringBuffer().append("proxified IOR=").append(_ior.to_string(_orb)).toString(), true);
		}
		_target._setIOR(_ior);
		_forwarded = true;
		_target._set_key(_orb.iiopProxyKey());
		holdConnection(_target, j);
	}

	/**
	 * Reads the reply into the argument Anys, before or after the result depending on the
	 * protocol's resultFirst. Flags above 1 (2 out, 3 inout) pick the arguments that come back; in
	 * arguments are skipped. Each read uses a fresh input stream from coder.
	 */
	private void _unmarshalArgs() {
		Object _obj;
		if (getProt().resultFirst())
			_unmarshalResult();
		_obj = null;
		if (_arguments != null) {
			int i = _arguments.count();
			NamedValue[] _arrayOfNamedValue = ((NVList) _arguments)._list;
			NamedValue _namedValue;
			for (int j = 0; j < i; j++) {
				_namedValue = _arrayOfNamedValue[j];
				if (_namedValue.flags() > 1) {
					if (diagOn()) {
						log(new StringBuffer().append("unmarshalling argument ").append(j).toString(), true);
					}
					_OrbixWeb.Any(_namedValue.value()).read_value(coder.create_input_stream());
				}
			}
		}
		if (!(getProt().resultFirst()))
			_unmarshalResult();
	}

	/**
	 * With no result Any (no return type set) nothing is read for the result.
	 */
	private void _unmarshalResult() {
		if (_result_value == null)
			return;
		if (diagOn()) {
			log("unmarshalling result", true);
		}
		_OrbixWeb.Any(_result_value).read_value(coder.create_input_stream());
	}

	/**
	 * Creates the context list on first use; entries go through the list's register.
	 */
	public void addServiceContext(ServiceContext paramServiceContext) {
		if (_sclist == null)
			_sclist = new ServiceContextList();
		_sclist.register(paramServiceContext);
	}

	/**
	 * Creates the argument list on first use and returns the same Any so the caller can insert its
	 * value.
	 */
	private org.omg.CORBA.Any add_arg(String paramString, Any paramAny,
			int paramInt) {
		if (_arguments == null)
			_arguments = new NVList();
		_arguments.add_value(paramString, paramAny, paramInt);
		return paramAny;
	}

	/**
	 * Needs an argument list that already exists, for example from an earlier add_*_arg call.
	 */
	public void add_arg(String paramString, org.omg.CORBA.Any paramAny,
			int paramInt) {
		_arguments.add_value(paramString, paramAny, paramInt);
	}

	/**
	 * Flag 1 is in, 2 is out and 3 is inout, the low two bits that inarg and outarg test.
	 */
	public org.omg.CORBA.Any add_in_arg() {
		return add_arg(null, create_any(), 1);
	}

	public org.omg.CORBA.Any add_inout_arg() {
		return add_arg(null, create_any(), 3);
	}

	public org.omg.CORBA.Any add_named_in_arg(String paramString) {
		return add_arg(paramString, create_any(), 1);
	}

	public org.omg.CORBA.Any add_named_inout_arg(String paramString) {
		return add_arg(paramString, create_any(), 3);
	}

	public org.omg.CORBA.Any add_named_out_arg(String paramString) {
		return add_arg(paramString, create_any(), 2);
	}

	public org.omg.CORBA.Any add_out_arg() {
		return add_arg(null, create_any(), 2);
	}

	public int argFlag() {
		return _def_flags;
	}

	public org.omg.CORBA.NVList arguments() {
		return _arguments;
	}

	/**
	 * A null list is ignored; otherwise the request keeps the result of clone() rather than the
	 * caller's list.
	 */
	protected void arguments(org.omg.CORBA.NVList paramNVList) {
		if (paramNVList == null)
			return;
		_arguments = (org.omg.CORBA.NVList) ((NVList) paramNVList).clone();
	}

	/**
	 * Creating the context list also creates an empty Context, so send will encode a context
	 * afterwards.
	 */
	public org.omg.CORBA.ContextList contexts() {
		if (_contexts == null) {
			_contexts = new ContextList();
			if (_context == null)
				_context = new Context();
		}
		return _contexts;
	}

	public void contexts(org.omg.CORBA.ContextList paramContextList) {
		_contexts = paramContextList;
	}

	/**
	 * The Any uses the coder's protocol, or the target's _kind when there is no coder yet.
	 */
	private Any create_any() {
		return new Any(targetProtocol(), true, _orb);
	}

	public InputStream create_input_stream() {
		return coder.create_input_stream();
	}

	public OutputStream create_output_stream() {
		return coder.create_output_stream();
	}

	public org.omg.CORBA.Context ctx() {
		if (_context == null)
			_context = new Context();
		return _context;
	}

	/**
	 * Null is replaced by an empty Context, so _context stays non-null after this call.
	 */
	public void ctx(org.omg.CORBA.Context paramContext) {
		if (paramContext == null)
			_context = new Context();
		else
			_context = paramContext;
	}

	public void deleteSCL() {
		_sclist = null;
	}

	public boolean diagOn() {
		return _orb.diag() != 0;
	}

	/**
	 * Creating the Environment here makes isException true and makes unmarshalReply skip the
	 * reply, even when no exception was set.
	 */
	public org.omg.CORBA.Environment env() {
		if (_env == null)
			_env = new Environment();
		return _env;
	}

	public void env(org.omg.CORBA.Environment paramEnvironment) {
		_env = paramEnvironment;
	}

	public org.omg.CORBA.ExceptionList exceptions() {
		if (_exceptions == null)
			_exceptions = new ExceptionList();
		return _exceptions;
	}

	public void exceptions(org.omg.CORBA.ExceptionList paramExceptionList) {
		_exceptions = paramExceptionList;
	}

	/**
	 * Returns a still-held connection to the table when the request is collected.
	 */
	public void finalize() {
		releaseConnection();
	}

	public Object getClientConnection() {
		return _conn.getConnectionObject();
	}

	public MarshalBuffer getCoder() {
		return coder;
	}

	/**
	 * Lists connection types in the order newConnection tries them: the direct type from
	 * getDirectConnectType, 2 for HTTP tunnelling, 3 for the IIOP proxy. With an empty order
	 * setting, a _kind 0 target gets only the direct type and the rest get three entries ordered
	 * by the proxy or tunnel preference. Otherwise the setting is split into at most five words:
	 * with SSL off, "http direct" gives [2, 0]. Proxy and http entries are dropped for _kind 0
	 * targets.
	 */
	private int[] getConnectTryOrder() {
		int[] _obj = null;
		int i = getDirectConnectType();
		String _string = _orb.config().get_CONNECTION_ORDER().trim();
		if ((_string == null) || (_string.equals(""))) {
			_obj = new int[1];
			_obj[0] = i;
			if (_target._kind == 0) {
				return _obj;
			}

			_obj = new int[3];
			if (_orb.config().get_IIOP_PROXY_PREFERRED()) {
				_obj[0] = 3;
				_obj[1] = i;
				_obj[2] = 2;
			} else if (_orb.config().get_HTTP_TUNNEL_PREFERRED()) {
				_obj[0] = 2;
				_obj[1] = i;
				_obj[2] = 3;
			} else {
				_obj[0] = i;
				_obj[1] = 2;
				_obj[2] = 3;
			}
			return _obj;
		}
		_obj = new int[5];
		int j = 0;
		String[] _arrayOfString = splitString(_string, _obj.length);
		for (int k = 0; k < _arrayOfString.length; k++)
			if (_arrayOfString[k].equals("direct")) {
				_obj[(j++)] = i;
				if (j == _obj.length)
					break;
			} else if ((_arrayOfString[k].equals("iiopproxy"))
					&& (_target._kind != 0)) {
				// When the target is the proxy itself, "iiopproxy" becomes a direct attempt, since
				// routing the proxy through itself makes no sense.
				if ((_orb.iiopProxyRef() != null)
						&& (_target._is_equivalent(_orb.iiopProxyRef())))
					_obj[(j++)] = i;
				else
					_obj[(j++)] = 3;
				if (j == _obj.length)
					break;
			} else if ((_arrayOfString[k].equals("http"))
					&& (_target._kind != 0)) {
				_obj[(j++)] = 2;
				if (j == _obj.length)
					break;
			} else if (diagOn())
				log(new StringBuffer().append("unknown connect type in IT_CONNECTION_ORDER: ").append(_arrayOfString[k]).toString(), false);
		// Trims the five-slot array to the number of entries actually filled.
		int[] _arrayOfInt = new int[j];
		System.arraycopy(_obj, 0, _arrayOfInt, 0, j);
		return _arrayOfInt;
	}

	/**
	 * Returns 1 to connect over SSL or 0 for plain IIOP, based on the invocation policy bits. Bit
	 * 0x10 forces 1, then 0x8 forces 0. With 0x4, the result is 0 when the interface or the server
	 * is listed as allowed insecure. With 0x20, it is 0 unless one of them is listed as allowed
	 * secure. Otherwise it is 1.
	 */
	private int getConnectTryOrderForSSL() {
		int k;
		if (!(_orb.sslEnabled())) {
			k = 0;
			return k;
		}
		int j = _orb.SSL().getInvocationPolicy();
		if ((j & 0x10) != 0) {
			k = 1;
			return k;
		}
		if ((j & 0x8) != 0) {
			k = 0;
			return k;
		}
		String _implName = _target._implementation();
		String _interfaceName = _target._interfaceMarker();
		SecurityPolicy _policy = _orb.getSecurityPolicy();
		k = 1;
		int l;
		int i1;
		if ((j & 0x4) != 0) {
			l = _policy.getAllowedInsecureInterface(_interfaceName) == null ? 0 : 1;
			i1 = _policy.getAllowedInsecureServer(_implName) == null ? 0 : 1;
			if ((i1 != 0) || (l != 0))
				k = 0;
		} else if ((j & 0x20) != 0) {
			l = _policy.getAllowedSecureInterface(_interfaceName) == null ? 0 : 1;
			i1 = _policy.getAllowedSecureServer(_implName) == null ? 0 : 1;
			if ((l == 0) && (i1 == 0))
				k = 0;
		}
		return k;
	}

	/**
	 * Without SSL the direct type is always 0, plain IIOP.
	 */
	private int getDirectConnectType() {
		if (_orb.sslEnabled()) {
			int i = getConnectTryOrderForSSL();
			return i;
		}
		return 0;
	}

	public int getLastUsedProfIndex() {
		return _lastUsedProfIndex;
	}

	public int getMessageLength() {
		return coder.length();
	}

	public BaseObject getObj() {
		return _target;
	}

	public String getOperation() {
		return _opname;
	}

	public Protocol getProt() {
		return _target._getProt();
	}

	public ServiceContext[] getSCL() {
		if (_sclist == null)
			return null;
		return _sclist.getList();
	}

	/**
	 * With no context list, creates an empty one and returns null.
	 */
	public ServiceContext getServiceContext(int i) {
		if (_sclist == null) {
			_sclist = new ServiceContextList();
			return null;
		}
		return _sclist.get(i);
	}

	/**
	 * Waits for the reply and handles failures. A request that already has a response goes
	 * straight to unmarshalling; one never sent (_seqn 0) gets BAD_INV_ORDER. A SystemException or
	 * LOCATION_FORWARD left in _env is rethrown into the handlers below, which either set up a
	 * retry (_tryAgain stays true and invoke sends again) or rethrow and end the loop. The finally
	 * block always runs unmarshalReply.
	 */
	public void get_response() {
		try {
			if (_have_response) {
				// reply already received; only unmarshalling remains
			} else if (_seqn == 0) {
				throw ExceptionHelper.new_BAD_INV_ORDER(ErrorMsgs.getMessage(12326, null), 12326, CompletionStatus.COMPLETED_NO);
			} else {
				// Keeps the connection for the NO_PERMISSION handler, because other handlers may
				// null _conn.
				ClientConnection _clientConnection = _conn;
				try {
					_conn.get_response(this);
					if (_env != null) {
						if (diagOn()) {
							log("get_response returned an exception", true);
						}

						Exception _exception2 = _env.exception();

						if ((_exception2 instanceof SystemException))
							throw ((SystemException) _exception2);
						if ((_exception2 instanceof LOCATION_FORWARD)) {
							throw ((LOCATION_FORWARD) _exception2);
						}

					}

					// A clean response ends the invoke loop and re-arms forwarding-failure
					// handling.
					_tryAgain = false;
					_redirect_failed = false;
				} catch (LOCATION_FORWARD _locForward) {
					// A forward whose IOR has both port and SSL port 0 gives no address to reach,
					// so it is reported as COMM_FAILURE.
					boolean _bool = false;
					if ((_locForward.ior._port() == 0)
							&& (_locForward.ior._sslPort() == 0))
						_bool = true;
					if (diagOn()) {
						log("got LOCATION_FORWARD status", false);
						if (_bool)
							log("LOCATION_FORWARD IOR contain port/SSL port 0",
									false);
					}
					if (_bool) {
						throw ExceptionHelper.get_com_failure_exc(_orb, new StringBuffer().append(_locForward.ior.host()).append("/").append(_locForward.ior._port()).toString(), 10091, CompletionStatus.COMPLETED_NO);
					}
					// Adopts the forwarded IOR and drops the old connection. A deferred request
					// rebuilds, resends and waits here; otherwise retryRequest rebuilds the
					// buffer, with the true flag sparing it from failing on the retry limit, and
					// invoke sends again.
					_target._setIOR(_locForward.ior);
					_forwarded = true;
					releaseConnection();
					_conn = null;
					if (_defSync)
						resendRequest();
					else
						retryRequest(null, true);
				} catch (COMM_FAILURE _commException) {
					if (diagOn()) {
						log("got COMM_FAILURE exception", false);
					}
					// Retry only when reconnect_on_failure could open a new connection; otherwise
					// _tryAgain is cleared and the exception reaches the caller.
					if (reconnect_on_failure())
						retryRequest(_commException, false);
					else
						rethrowException(_commException);
				} catch (TRANSIENT _transientException) {
					if (diagOn()) {
						log("got TRANSIENT exception", false);
					}
					if (reconnect_on_failure())
						retryRequest(_transientException, false);
					else
						rethrowException(_transientException);
				} catch (NO_PERMISSION paramSystemException) {
					if (diagOn()) {
						log("got NO_PERMISSION exception", false);
					}
					if (_clientConnection == null)
						rethrowException(paramSystemException);
					int i = _clientConnection.getConnectionType();
					// On the minor code checked here, and only once, the request is retried over
					// the other kind of connection: SSL if it went plain (type 0) and secure
					// connects are allowed, or plain if it went over SSL (type 1) and the
					// interface may be reached insecurely. The old connection is destroyed so
					// newConnection opens a fresh one.
					if ((paramSystemException.minor == 12124)
							&& (!(_semi_secure_2nd_try))
							&& (((_orb.getSecurityPolicy().getCanSecureConnect()) && (i == 0)) || ((_orb.getSecurityPolicy().isAllowedInsecureInterface(_target._interfaceMarker())) && (i == 1)))) {
						_orb.connect_table().destroyConnection(
								_clientConnection.key);
						_semi_secure_2nd_try = true;
						_conn = null;
						retryRequest(paramSystemException, true);
					} else {
						rethrowException(paramSystemException);
					}
				} catch (SystemException _sysException) {
					if (diagOn()) {
						log(new StringBuffer().append("system exception raised, rethrowing to caller: ").append(_sysException).toString(), true);
					}
					rethrowException(_sysException);
				}
			}
		} finally {
			unmarshalReply();
		}
	}

	/**
	 * Releases any previous connection first, so a request never holds more than one.
	 */
	private void holdConnection(BaseObject paramBaseObject, int i) {
		releaseConnection();
		_conn = _orb.connect_table().holdConnection(paramBaseObject, i);
		_connectionHeld = _conn;
	}

	public byte iiop_minor() {
		return _minorVersion;
	}

	/**
	 * Tells the auth filter, then each process filter in array order, that the call failed with
	 * this exception.
	 */
	public void inReplyFailure(Exception paramException) {
		if (diagOn()) {
			log(new StringBuffer().append("at inReplyfailure point for exception: ").append(paramException).toString(), true);
		}
		if (_orb.auth_filter() != null)
			_orb.auth_filter().inReplyFailure(this, paramException);
		if (_orb.process_filters() != null)
			for (int i = 0; i < _orb.process_filters().length; i++) {
				_orb.process_filters()[i].inReplyFailure(this, paramException);
			}
	}

	/**
	 * Runs the post-unmarshal filter point; only valid once a response exists. A filter returning
	 * false, or a process filter throwing, leads to inReplyFailure and a thrown exception, so this
	 * method returns true or throws.
	 */
	public boolean inReplyPostMarshal() {
		if (diagOn()) {
			log("at inReplyPostMarshal point", true);
		}
		if (!(_have_response)) {
			throw ExceptionHelper.new_BAD_INV_ORDER(ErrorMsgs.getMessage(12322, null), 12322, CompletionStatus.COMPLETED_NO);
		}
		SystemException _sysEx;
		if ((_orb.auth_filter() != null)
				&& (!(_orb.auth_filter().inReplyPostMarshal(this)))) {
			_sysEx = ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_NO);
			inReplyFailure(_sysEx);
			throw _sysEx;
		}
		if (_orb.process_filters() != null) {
			try {
				for (int i = 0; i < _orb.process_filters().length; i++) {
					if (!(_orb.process_filters()[i].inReplyPostMarshal(this))) {
						_sysEx = ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_NO);
						throw _sysEx;
					}
				}
			} catch (SystemException _systemException) {
				inReplyFailure(_systemException);
				throw _systemException;
			}
		}
		return true;
	}

	/**
	 * Runs the filters before the reply is unmarshalled, with the same rules as
	 * inReplyPostMarshal.
	 */
	private boolean inReplyPreMarshal() {
		if (diagOn()) {
			log("at inReplyPreMarshal point", true);
		}
		if (!(_have_response)) {
			throw ExceptionHelper.new_BAD_INV_ORDER(ErrorMsgs.getMessage(12322, null), 12322, CompletionStatus.COMPLETED_NO);
		}
		SystemException _sysEx;
		if ((_orb.auth_filter() != null)
				&& (!(_orb.auth_filter().inReplyPreMarshal(this)))) {
			_sysEx = ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_NO);
			inReplyFailure(_sysEx);
			throw _sysEx;
		}
		if (_orb.process_filters() != null) {
			try {
				for (int i = 0; i < _orb.process_filters().length; i++) {
					if (!(_orb.process_filters()[i].inReplyPreMarshal(this))) {
						_sysEx = ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_NO);
						throw _sysEx;
					}
				}
			} catch (SystemException _systemException) {
				inReplyFailure(_systemException);
				throw _systemException;
			}
		}
		return true;
	}

	/**
	 * True for flags whose low two bits are 1 or 3; flags 3 makes both inarg and outarg true,
	 * flags 2 only outarg.
	 */
	public boolean inarg(int paramInt) {
		if (((paramInt & 0x3) == 1) || ((paramInt & 0x3) == 3)) {
			return true;
		}
		return false;
	}

	/**
	 * Prepares the request once per pass (while _initialised is false): picks a connection, sets
	 * the IIOP minor version, assigns the request id, resets the coder, adds outgoing service
	 * contexts, writes the header through the protocol, then runs the pre-marshal filters.
	 * Connection and filter failures are passed to inReplyFailure before being rethrown. A null
	 * target gives INV_OBJREF.
	 */
	private void initialiseBuffer() {
		if (_target == null)
			throw new INV_OBJREF("target for request is nil");
		if (!(_initialised)) {
			boolean _bool = false;
			// The first IIOP bind to the daemon's IIOP port, for a server other than IT_daemon,
			// first fetches the server's real IIOP details, and the target counts as forwarded.
			if ((_target._iiopBind) && (_target._firstRequest)
					&& (_target._port() == _orb.config().get_ORBIXD_IIOP_PORT()) && (!(_target._implementation().equals("IT_daemon")))) {
				_bool = true;
				IIOPProt.getIIOPDetails(_target);
				_forwarded = true;
			}
			try {
				newConnection();
			} catch (SystemException _sEx) {
				inReplyFailure(_sEx);
				throw _sEx;
			}
			if ((_bool) && (_orb.config().get_BIND_IIOP_VERSION().equals("11"))) {
				if (diagOn()) {
					log("bind using IIOP 1.1", false);
				}
				_conn.iiop_minor((byte) 1);
			}
			_target._firstRequest = false;
			setIIOPMinor();
			_set_seqn();
			// The coder is created once and reused; retries only reset it.
			if (coder == null) {
				coder = _target._getProt().getCoder(this);
			}
			coder.reset();
			coder.requestCoder(true);
			if (_orb.sclEnabled()) {
				ServiceContextHelper.outboundRequestHandler(this);
			}
			_target._getProt().buildRequest(this);
			_can_insert = true;
			try {
				// Filters run only when an operation name is set, so a request built from just a
				// target skips them until reset supplies one.
				if ((_target != null) && (_opname != null)
						&& (!(outRequestPreMarshal()))) {
					throw ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_NO);
				}
				_initialised = true;
			} catch (SystemException _msEx) {
				inReplyFailure(_msEx);
				throw _msEx;
			}
		}
	}

	/**
	 * Sends and waits until a pass ends without a pending retry. Each pass clears _env so an old
	 * exception is not reported. The id is cleared at the end so the next invoke gets a new one.
	 */
	public synchronized void invoke() {
		do {
			_tryAgain = true;
			_env = null;
			send(false);
			get_response();
		} while (_tryAgain);
		_seqn = 0;
	}

	public boolean isDynamic() {
		return _is_dynamic;
	}

	public boolean isException() {
		return _env != null;
	}

	public boolean isOneWay() {
		return _is_oneway;
	}

	public boolean isReply() {
		return ((_is_clientside_reply) || (_is_serverside_reply));
	}

	public boolean isSpecialReply() {
		return _specialReply;
	}

	public void log(String paramString, boolean paramBoolean) {
		_orb.log().requestEntry(this, paramString, paramBoolean);
	}

	/**
	 * Reuses the table's connection for the target's key when it has not failed and is not closed
	 * after an open; its reference count goes up. Otherwise targets whose _kind is not 1 get one
	 * direct attempt, and the rest try each type from getConnectTryOrder, returning on the first
	 * success. If all types fail, the first exception recorded is thrown, or COMM_FAILURE naming
	 * host/port when none was recorded.
	 */
	private void newConnection() {
		boolean _canConnectAnywhere = false;
		releaseConnection();
		String _string = _target._get_key();
		if (_string != null) {
			_conn = _orb.connect_table().get(_string);
		}
		if ((_conn == null) || (_conn.connection_failed)
				|| ((!(_conn.is_open)) && (_conn._openCalled))) {
			if (diagOn()) {
				log("no connection found to target", false);
			}
			if (!(_orb.runningInApplet())) {
				_canConnectAnywhere = true;
			} else if ((_orb.config().get_USE_EXTENDED_CAPABILITIES())
					&& (JvmSupport.hasNetscapeCapabilities())) {
				try {
					PrivilegeManager.enablePrivilege("IIOPRuntime");
					PrivilegeManager.enablePrivilege("UniversalConnect");
					_canConnectAnywhere = true;
				} catch (Throwable _t) {
				}
			}
			if (diagOn()) {
				log(new StringBuffer().append("can open connections to any host? :  ").append(_canConnectAnywhere).toString(), true);
			}
			if (_target._kind != 1) {
				holdConnection(_target, getDirectConnectType());
				return;
			}
			int[] _arrayOfInt = getConnectTryOrder();
			SystemException _lastEx = null;
			for (int j = 0; j < _arrayOfInt.length; j++) {
				int k = _arrayOfInt[j];
				try {
					switch (k) {
					case 0:
						if (diagOn()) {
							log("trying to connect using direct connection to target", false);
						}
						// When the IOR in use differs from the original, the original location is
						// restored if the last connection failed and reconnecting is allowed, or
						// if the request was not forwarded.
						if (_target._getIORInUse() != _target._getIOR()) {
							if ((_conn != null) && (_conn.connection_failed)) {
								if (_orb.reconnect_on_failure())
									_target._revertLocation();
							} else if (!(_forwarded))
								_target._revertLocation();
						}
						try {
							holdConnection(_target, k);
							return;
						} catch (SystemException _SEx) {
							if (_target._getIORInUse() != _target._getIOR()) {
								_target._revertLocation();
								holdConnection(_target, k);
								return;
							}
						}
						// direct connection failed: fall through to the SSL/IIOP attempt
					case 1:
						// SSL is tried only when there is no IOR in use or it offers an SSL port;
						// otherwise the next type is tried.
						if ((_target._getIORInUse() == null)
								|| (_target._getIORInUse()._sslPort() != 0)) {
							if (diagOn()) {
								log("trying to connect using SSL/IIOP", false);
							}
							holdConnection(_target, k);
							return;
						}
						break;
					case 3:
						// Skipped when the ORB has no proxy reference.
						if (_orb.iiopProxyRef() == null)
							break;
						if (diagOn()) {
							log("trying to connect using IIOP proxy", false);
						}
						_tryConnectViaWonderwall();
						return;
					case 2:
						if (diagOn()) {
							log("trying to connect using HTTP/HTTPS-tunnelled IIOP", false);
						}
						holdConnection(_target, k);
						return;
					default:
						if (diagOn())
							log("unrecognised connection type, skip to next type", false);
					}
				} catch (SystemException _minorEx) {
					// This minor code repeats the same entry instead of moving on; any other
					// failure moves to the next type.
					if (_minorEx.minor == 10699) {
						// retry the same connection type
						j--;
					} else {
						if (diagOn()) {
							log(new StringBuffer().append("exception raised : ").append(_minorEx).append(", check for next connection type").toString(), false);
						}
						// Only the first failure is kept for the final throw; later ones are just
						// logged.
						if (_lastEx == null)
							_lastEx = _minorEx;
					}
				}
			}
			if (_lastEx == null)
				_lastEx = ExceptionHelper.get_com_failure_exc(_orb, new StringBuffer().append(_target._host()).append("/").append(_target._port()).toString(), 10091, CompletionStatus.COMPLETED_NO);
			throw _lastEx;
		}

		// The connection can be shared with other requests, so its reference count changes under
		// its lock.
		synchronized (_conn) {
			_conn.refcount += 1;
			_connectionHeld = _conn;
		}
		_orb.connect_table().access(_conn);
	}

	public String operation() {
		return _opname;
	}

	public ORB orb() {
		return _orb;
	}

	/**
	 * Returns false as soon as the auth filter or any process filter declines, checked in that
	 * order.
	 */
	private boolean outRequestPostMarshal() {
		if (diagOn()) {
			log("at outRequestPostMarshal point", true);
		}
		if ((_orb.auth_filter() != null)
				&& (!(_orb.auth_filter().outRequestPostMarshal(this))))
			return false;
		if (_orb.process_filters() != null) {
			for (int i = 0; i < _orb.process_filters().length; i++) {
				if (!(_orb.process_filters()[i].outRequestPostMarshal(this)))
					return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * Runs before the arguments are written and only while inserting is allowed; after send
	 * completes it throws BAD_INV_ORDER. On a daemon connection the auth filter is skipped, and a
	 * request to IT_daemon on a _kind 0 target has the ORB principal written into the buffer,
	 * failing as MARSHAL. Process filters always run and stop at the first refusal.
	 */
	public boolean outRequestPreMarshal() {
		if (diagOn()) {
			log("at outRequestPreMarshal point", true);
		}
		if (!(_can_insert)) {
			throw ExceptionHelper.new_BAD_INV_ORDER(ErrorMsgs.getMessage(12323, null), 12323, CompletionStatus.COMPLETED_NO);
		}
		if (_conn._isDaemon) {
			if ((_target._kind == 0) && (_target._implementation().equals("IT_daemon"))) {
				try {
					if (diagOn()) {
						log("Orbix protocol orbixd request - adding principal for authentication", true);
					}
					coder.write_Principal(_orb.get_my_principal());

				} catch (SystemException _SEx) {
					throw ExceptionHelper.new_MARSHAL(ErrorMsgs.getMessage(10172, null), 10172, CompletionStatus.COMPLETED_NO);
				}
			}
		} else if ((_orb.auth_filter() != null)
				&& (!(_orb.auth_filter().outRequestPreMarshal(this))))
			return false;
		if (_orb.process_filters() != null) {
			for (int i = 0; i < _orb.process_filters().length; i++) {
				if (!(_orb.process_filters()[i].outRequestPreMarshal(this)))
					return false;
			}
			return true;
		}
		return true;
	}

	public boolean outarg(int paramInt) {
		if (((paramInt & 0x3) == 2) || ((paramInt & 0x3) == 3))
			return true;
		return false;
	}

	/**
	 * True once a reply is in; otherwise asks the connection. A request never sent gets
	 * BAD_INV_ORDER.
	 */
	public boolean poll_response() {
		if (_have_response)
			return true;
		if (_seqn == 0) {
			throw ExceptionHelper.new_BAD_INV_ORDER(ErrorMsgs.getMessage(12326, null), 12326, CompletionStatus.COMPLETED_NO);
		}
		return _conn.poll_response(this);
	}

	/**
	 * Decides whether a failed send or wait may be retried on a fresh connection. After a forward,
	 * the first failure marks the connection failed and sets _redirect_failed, so any later
	 * failure returns false at once. A reconnect also needs an existing connection that is closed,
	 * marked failed, and an ORB that allows reconnects; the new connection then has its failed
	 * flag cleared.
	 */
	private boolean reconnect_on_failure() {
		if (diagOn()) {
			log("reconnect after failed connection?", true);
		}
		if (_redirect_failed) {
			return false;
		}

		if (_forwarded) {
			_conn.connection_failed = true;

			_redirect_failed = true;
		}

		if ((_conn == null) || (_conn.is_open)
				|| (!(_conn.connection_failed))
				|| (!(_orb.reconnect_on_failure())))
			return false;

		if (diagOn()) {
			log("attempting to reconnect after failed connection", false);
		}
		newConnection();
		_conn.connection_failed = false;
		return true;
	}

	/**
	 * Safe to call repeatedly; clears _connectionHeld but leaves _conn pointing at the last
	 * connection.
	 */
	private void releaseConnection() {
		if (_connectionHeld != null) {
			_orb.connect_table().releaseConnection(_connectionHeld);
			_connectionHeld = null;
		}
	}

	/**
	 * For deferred requests after a forward: rebuilds the buffer with _tryAgain set (so
	 * unmarshalReply keeps the connection), resends and waits directly on the new connection.
	 */
	private void resendRequest() {
		_tryAgain = true;
		retryRequest(null, true);
		unmarshalReply();
		_env = null;
		send(false);
		_conn.get_response(this);
	}

	public void reset() {
		reset(_target, _opname);
	}

	public void reset(String paramString) {
		reset(_target, paramString);
	}

	public void reset(org.omg.CORBA.Object paramObject) {
		reset(paramObject, _opname);
	}

	/**
	 * Clears all per-call state, tells the old connection to ignore any pending reply and drops
	 * it, then rebuilds the buffer for the new target and operation, which connects right away.
	 * _defSync is cleared only after that rebuild succeeds.
	 */
	public void reset(org.omg.CORBA.Object paramObject,
			String paramString) {
		if (coder != null) {
			coder.reset();
		}
		_target = (BaseObject) _OrbixWeb.Object(paramObject);
		_opname = paramString;
		_arguments = null;
		_def_flags = 1;
		_context = null;
		_exceptions = null;
		_contexts = null;
		_result_value = null;
		_num_out_params = 0;
		_env = null;
		if (_conn != null) {
			try {
				_conn.ignore_response(this);
				releaseConnection();
			} catch (SystemException _sEx) {
			}
			_conn = null;
		}
		_have_response = false;
		_redirect_failed = false;
		_want_result = false;
		_can_insert = true;
		_in_marshalable = 0;
		_seqn = 0;
		_other = null;
		_initialised = false;
		initialiseBuffer();
		_defSync = false;
	}

	/**
	 * Wraps the current result Any in a new NamedValue each call, with an empty name and flag 2
	 * (out); a void call yields a null value.
	 */
	public org.omg.CORBA.NamedValue result() {
		return new NamedValue("", _result_value, 2);
	}

	protected void result(org.omg.CORBA.NamedValue paramNamedValue) {
		_result_value = paramNamedValue.value();
	}

	/**
	 * Clearing _tryAgain first stops the invoke loop and lets unmarshalReply release the
	 * connection.
	 */
	private void rethrowException(SystemException paramSystemException) {
		_tryAgain = false;
		throw paramSystemException;
	}

	/**
	 * Rebuilds the buffer with a new id without checking the retry limit.
	 */
	public void retryRequest() {
		_initialised = false;
		_seqn = 0;
		initialiseBuffer();
		_target.isProfChanged(true);
		_have_response = false;
	}

	/**
	 * Switches to the IOR's newly active profile. When the index is above 0 and differs from the
	 * last used one, the connection is re-keyed and repointed to that profile's host and port, and
	 * the target takes its object key. When the index advanced past lastActiveProfileIndex (say 0
	 * to 1), that index is recorded and the buffer is rebuilt with the arguments marshalled again.
	 */
	public void retryRequest(ClientConnection paramClientConnection) {
		IOR _iOR = _target._getIOR();
		if (_iOR == null)
			return;
		if ((_iOR.activeProfileIndex > 0)
				&& (_lastUsedProfIndex != _iOR.activeProfileIndex)) {
			iiopBody _iiopBody = _iOR.profiles[_iOR.activeProfileIndex].profileBody;

			// Connection key format: port 2000 on host "h" with marker "m" gives "2000@h:m".
			String _string = new StringBuffer().append(String.valueOf(String.valueOf(_iiopBody.port))).append("@").append(
					_iiopBody.host).append(":").append(_target._markerKey()).toString();

			_target._orb().connect_table().updateConnection(
					paramClientConnection, _string);
			synchronized (paramClientConnection) {
				paramClientConnection.port = _iiopBody.port;
				paramClientConnection.host = _iiopBody.host;
			}
			_target._updateObjRef(new String((_iiopBody.objectKey)));
			_target._set_key(paramClientConnection.key);
		}
		if (_iOR.lastActiveProfileIndex < _iOR.activeProfileIndex) {
			_iOR.lastActiveProfileIndex = _iOR.activeProfileIndex;
			setLastUsedProfIndex(_iOR.lastActiveProfileIndex);
			_target.isProfChanged(true);
			synchronized (paramClientConnection) {
				paramClientConnection._lastProfIndex = _iOR.activeProfileIndex;
			}
			retryRequest();
			_marshal();

		}
	}

	/**
	 * Fails when no retry is pending, or when the retry budget is spent and the retry is not
	 * forced. The budget drops on every call while a retry is pending, forced or not: with
	 * max_connect_retries 2 the counter goes 2, 1, 0, -1, so the third unforced call throws.
	 * Without an exception given, TRANSIENT is thrown.
	 */
	private void retryRequest(SystemException paramSystemException,
			boolean _bool) {
		if (_retries == 65535)
			_retries = _orb.max_connect_retries();
		if ((!(_tryAgain)) || ((--_retries < 0) && (!(_bool)))) {
			if (paramSystemException == null)
				paramSystemException = new TRANSIENT(ErrorMsgs.getMessage(10601, null), 10601, CompletionStatus.COMPLETED_NO);
			throw paramSystemException;
		}

		_initialised = false;
		_seqn = 0;
		initialiseBuffer();
		_tryAgain = true;
		_have_response = false;
		_target.isProfChanged(true);
	}

	/**
	 * Creating the Any here makes _unmarshalResult read a result into it.
	 */
	public org.omg.CORBA.Any return_value() {
		if (_result_value == null)
			_result_value = create_any();
		return _result_value;
	}

	/**
	 * Sends the request or reply. An operation and a target are required except for special
	 * replies. After an earlier reply, the request buffer is restored from _other. Arguments are
	 * marshalled, the context is encoded, and the buffer length is then set back to the value
	 * measured right after argument marshalling. _can_insert is false afterwards, so pre-marshal
	 * filters can no longer write.
	 */
	protected void send(boolean paramBoolean) {
		if ((!(_specialReply))
				&& ((_target == null) || (_opname == null) || (_opname
						.length() < 1))) {
			throw ExceptionHelper.new_BAD_INV_ORDER(ErrorMsgs.getMessage(12324, null), 12324, CompletionStatus.COMPLETED_NO);
		}
		if (_have_response) {
			coder = _other;
			_other = null;
			_have_response = false;
			_env = null;
		}
		_marshal();
		int i = coder.length();
		_can_insert = true;
		if (_context != null) {
			_in_marshalable = 1;
			_OrbixWeb.Context(_context)._encode(this, _contexts);
			_in_marshalable = 0;
		}
		if (_is_serverside_reply)
			send_reply();
		else
			send_request(paramBoolean);
		_can_insert = false;
		coder.allDataSent();
		coder.length(i);
	}

	/**
	 * The reply is collected later through get_response or poll_response.
	 */
	public void send_deferred() {
		_defSync = true;
		send(false);
	}

	/**
	 * No reply is expected, so the connection is released and the id cleared right after sending.
	 */
	public void send_oneway() {
		_is_oneway = true;
		coder.set_oneway(oneway_index);
		send(true);
		releaseConnection();
		_conn = null;
		_seqn = 0;
	}

	private void send_reply() {
		_conn.send_reply(this);
	}

	/**
	 * Runs the post-marshal filters, then sends on the held connection. Diagnostic level 2 gives a
	 * short log line and 32 or above a detailed one. A connection already marked failed is
	 * destroyed and replaced, or COMM_FAILURE is raised when reconnects are off. A COMM_FAILURE or
	 * TRANSIENT on send allows one resend after reconnect_on_failure.
	 */
	private void send_request(boolean paramBoolean) {
		try {
			if (!(outRequestPostMarshal()))
				throw ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_NO);
		} catch (SystemException _sEx) {
			inReplyFailure(_sEx);
			throw _sEx;
		}
		if (diagOn()) {
			String _string = "Outgoing ";
			if (paramBoolean)
				_string = new StringBuffer().append(_string).append("oneway ").toString();
			_string = new StringBuffer().append(_string).append("request ").append(getOperation()).append(" to ").append(_target._implementation()).append("@").append(
					_target._host()).toString();

			if (_orb.diag() == 2) {
				_orb.log().hiEntry(_orb, _string);
			}
			if (_orb.diag() >= 32) {
				_orb.log().requestEntry(this, _string, true);
			}
		}
		if (_conn.connection_failed) {
			if (!(_orb.reconnect_on_failure())) {
				throw ExceptionHelper.get_com_failure_exc(_orb, ErrorMsgs.getMessage(12081, null), 12081, CompletionStatus.COMPLETED_NO);
			}
			_orb.connect_table().destroy(_conn);
			newConnection();
		}
		try {
			_conn.send_request(this, paramBoolean);
		} catch (COMM_FAILURE _fEx) {
			if (!(reconnect_on_failure())) {
				inReplyFailure(_fEx);
				throw _fEx;
			}
			_conn.send_request(this, paramBoolean);
		} catch (TRANSIENT _transientEx) {
			if (!(reconnect_on_failure())) {
				inReplyFailure(_transientEx);
				throw _transientEx;
			}
			_conn.send_request(this, paramBoolean);
		} catch (WONDERWALL_TRANSIENT _wEx) {
			try {
				// Repeats the whole send; a WONDERWALL_TRANSIENT escaping that repeat is raised as
				// TRANSIENT with the same minor code and completion status.
				send(paramBoolean);
			} catch (WONDERWALL_TRANSIENT _xWEx) {
				throw new TRANSIENT(_xWEx.minor, _xWEx.completed);
			}
		}
	}

	public void setArgFlag(int paramInt) {
		_def_flags = paramInt;
	}

	/**
	 * Starts at minor 0. If the first IIOP profile of the IOR in use has a higher minor, the
	 * configured IIOP minor is used instead: profile minor 2 with configured 1 gives 1. No IOR in
	 * use keeps 0.
	 */
	public void setIIOPMinor() {
		IOR _inUseIOR = _target._getIORInUse();
		_minorVersion = (byte) 0;
		if (_inUseIOR == null)
			return;
		iiopBody _iiopBody = _inUseIOR.iterateIopProfiles();
		if (_minorVersion < _iiopBody.minor) {
			_minorVersion = _orb.config().get_IIOP_MINOR();
		}
	}

	public void setLastUsedProfIndex(int paramInt) {
		_lastUsedProfIndex = paramInt;
	}

	public void setOperation(String paramString) {
		reset(paramString);
	}

	/**
	 * Null is ignored, leaving any current list in place.
	 */
	public void setSCL(ServiceContext[] _array) {
		if (_array != null)
			_sclist = new ServiceContextList(_array);
	}

	public void setTarget(org.omg.CORBA.Object paramObject) {
		reset(paramObject);
	}

	/**
	 * Creating the result Any here also makes the reply's result get unmarshalled.
	 */
	public void set_return_type(org.omg.CORBA.TypeCode paramTypeCode) {
		if (_result_value == null)
			_result_value = create_any();
		_result_value.type(paramTypeCode);
	}

	/**
	 * Splits on spaces into at most _int trimmed words. "direct  http" gives ["direct", "http"]
	 * because the remainder is trimmed. With limit 5, "a b c d e f" gives five words and drops
	 * "f".
	 */
	private String[] splitString(String paramString, int _int) {
		String[] _arrayOfString1 = new String[_int];
		int i;
		for (i = 0; (i < _int) && (!(paramString.equals(""))); i++) {
			int j = paramString.indexOf(" ");
			if (j < 0) {
				_arrayOfString1[i] = paramString;
				paramString = "";
			} else {
				_arrayOfString1[i] = wordsBefore(paramString, j);
				paramString = wordsAfter(paramString, j + 1);
			}
		}
		String[] _arrayOfString2 = new String[i];
		System.arraycopy(_arrayOfString1, 0, _arrayOfString2, 0, i);
		return _arrayOfString2;
	}

	/**
	 * Returns a new wrapper around the target on each call.
	 */
	public org.omg.CORBA.Object target() {
		return new BaseObjectImpl(_target);
	}

	public String targetName() {
		return _target._implementation();
	}

	/**
	 * The coder's protocol wins once a coder exists; before that, the target's _kind is used.
	 */
	public int targetProtocol() {
		if (coder != null) {
			return coder.targetProtocol();
		}
		return _target._kind;
	}

	public String toShortString() {
		return new StringBuffer().append("Request[\"").append(_opname).append("\"").append("]").toString();
	}

	public String toString() {
		return new StringBuffer().append("Request[").append(isReply() ? "reply" : "request").append(
				_is_oneway ? ", oneway" : "").append(", request_id=").append(
				_get_seqn()).append("").append(", target=").append(
				_target != null ? _target.toString() : "none").append(
				", operation=\"").append(_opname).append("\"").append(
				_env != null ? new StringBuffer().append(", exception=").append(_env.exception()).toString() : "")

				.append("]").toString();
	}

	/**
	 * Only when no exception was recorded: incoming service contexts are handled, pre-unmarshal
	 * filters run, arguments and result are read, and post-unmarshal filters run. A refusal there
	 * is reported with COMPLETED_YES, since the call already ran. The connection is released
	 * unless a retry is pending.
	 */
	private void unmarshalReply() {
		try {
			if (_env == null) {
				if (_orb.sclEnabled()) {
					ServiceContextHelper.incomingReplyHandler(this);
				}
				if (!(inReplyPreMarshal())) {
					throw ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_YES);
				}
				_unmarshalArgs();
				if (!(inReplyPostMarshal())) {
					throw ExceptionHelper.new_FILTER_SUPPRESS(ErrorMsgs.getMessage(10502, null), 10502, CompletionStatus.COMPLETED_YES);
				}

			}
		} finally {
			if ((_conn != null) && (!(_tryAgain))) {
				if (diagOn()) {
					log("releasing connection after request completion", true);
				}
				releaseConnection();
			}
		}
	}

	/**
	 * A negative index returns the whole string trimmed; an index past the end returns "".
	 */
	private String wordsAfter(String paramString, int i) {
		if (i < 0) {
			return paramString.trim();
		}
		try {
			return paramString.substring(i).trim();
		} catch (StringIndexOutOfBoundsException _sE) {
			return "";
		}
	}

	/**
	 * A negative index returns "", so no word comes before it.
	 */
	private String wordsBefore(String paramString, int i) {
		if (i < 0) {
			return "";
		}
		try {
			return paramString.substring(0, i).trim();
		} catch (StringIndexOutOfBoundsException _sE) { return paramString; }
	}
}
