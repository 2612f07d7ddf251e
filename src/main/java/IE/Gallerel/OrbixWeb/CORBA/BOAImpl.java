/*
 * Implements the server-side object adapter for this ORB: it chooses listen ports, builds an
 * EventHandler that accepts connections and yields requests, and hands each request to its target
 * through ServerDispatcher while recording it as the current request. Servers either call
 * impl_is_ready, which may first register with a local daemon and then loops in processEvents, or
 * call connect, which can make the server ready implicitly and run the event handler on its own
 * "Request Processor" thread. Served objects are kept in a lazily created ServerObjectTable, and
 * the loaders are consulted when a lookup misses. The server name, ports and activation policy are
 * read from the activation environment at construction and can be overridden later. Once shutdown
 * sets its flag, later initEventHandler, connect and impl_is_ready calls throw INITIALIZE.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Activator.Activator;
import IE.Gallerel.OrbixWeb.Features.ActivationHandler;
import IE.Gallerel.OrbixWeb.Features.InstrumentBase;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.Features.LoaderListClass;
import IE.Gallerel.OrbixWeb.Features.OrbConfig;
import IE.Gallerel.OrbixWeb.Features.Stringable;
import IE.Gallerel.OrbixWeb.Features.ThreadFilter;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb.IIOP.LOCATION_FORWARD;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.Vector;

import netscape.security.PrivilegeManager;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Current;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

public class BOAImpl implements BOA, Stringable {
	public Activator _act;
	protected String _codeProtocol;
	protected String _commsProtocol;
	public int _commsPort;
	protected String _markerName;
	protected String _markerPattern;
	protected String _methodName;
	/**
	 * Activation policy code set by setActivationEnvironment (2 when none is given); obj_is_ready
	 * and deactivate_obj accept only 1, and connect treats every value other than 2 specially when
	 * SSL is enabled.
	 */
	protected int _myActPolicy;
	/**
	 * Port placed in exported IORs for non-transient servers; it comes from the activation
	 * environment, or from ORBIXD_IIOP_PORT after impl_is_ready registers with the daemon.
	 */
	protected int _wellKnownPort;
	protected String _myServerName;
	private String _id;
	private String _serverName;
	private ORB _orb;
	protected DaemonMgr _myDaemon;
	protected boolean _registerServer;
	protected EventHandler _eventHandler;
	/**
	 * Set by impl_is_ready; once true, shoutServerStart stops reporting and connect no longer
	 * calls impl_is_ready itself.
	 */
	protected boolean _implIsActive;
	private int _timeOut;
	protected boolean _noHangup;
	private boolean _useProxy;
	private int _proxyPort;
	private String _proxyHost;
	private int _iiopPort;
	/**
	 * Cached result of getIIOPListenPort; once it is positive it is returned unchanged.
	 */
	private int _exportIIOPPort;
	private Object m_objLock;
	private boolean _useLoaders;
	/**
	 * False only for the default ORB with the locator enabled; when false, a well-known port takes
	 * priority in getIIOPListenPort.
	 */
	private boolean _transient;
	CurrentRequest _current_request;
	LoaderListClass _loaders;
	ServerRequestCache _requestCache;
	/**
	 * Thread that built this adapter; stopEventHandler wakes any thread waiting on its monitor.
	 */
	Thread _serverThread;
	/**
	 * Background thread started by connect; stopEventHandler clears it so a later connect starts a
	 * fresh one.
	 */
	Thread _connectThread;
	/**
	 * Volatile so the double-checked creation in objectTable hands a fully built table to other
	 * threads.
	 */
	volatile ServerObjectTable _objectTable;
	private static int _boanum;
	private boolean _shutdown;
	
	private BOAImpl() {
		_act = null;
		_codeProtocol = null;
		_commsProtocol = null;
		_commsPort = 0;
		_markerName = null;
		_markerPattern = null;
		_methodName = null;
		_myActPolicy = 2;
		_wellKnownPort = 0;
		_myDaemon = null;
		_registerServer = false;
		_eventHandler = null;
		_implIsActive = false;
		_noHangup = false;
		_useProxy = false;
		_exportIIOPPort = 0;
		m_objLock = new Object();
		_useLoaders = true;
		_shutdown = false;
	}
	protected BOAImpl(ORB orb) {
		_act = null;
		_codeProtocol = null;
		_commsProtocol = null;
		_commsPort = 0;
		_markerName = null;
		_markerPattern = null;
		_methodName = null;
		_myActPolicy = 2;
		_wellKnownPort = 0;
		_myDaemon = null;
		_registerServer = false;
		_eventHandler = null;
		_implIsActive = false;
		_noHangup = false;
		_useProxy = false;
		_exportIIOPPort = 0;
		m_objLock = new Object();
		_useLoaders = true;
		_shutdown = false;
		_set_parameters(orb, null);
	}
	protected BOAImpl(ORB orb, String server) {
		_act = null;
		_codeProtocol = null;
		_commsProtocol = null;
		_commsPort = 0;
		_markerName = null;
		_markerPattern = null;
		_methodName = null;
		_myActPolicy = 2;
		_wellKnownPort = 0;
		_myDaemon = null;
		_registerServer = false;
		_eventHandler = null;
		_implIsActive = false;
		_noHangup = false;
		_useProxy = false;
		_exportIIOPPort = 0;
		m_objLock = new Object();
		_useLoaders = true;
		_shutdown = false;
		_set_parameters(orb, server);
	}
	/**
	 * Shared by both public constructors. A multi-threaded server gets a CurrentRequestTable and
	 * otherwise a CurrentRequestHolder. Only the default ORB (compared by identity) reads the
	 * activation environment; every other ORB is treated as transient.
	 */
	protected void _set_parameters(ORB orb, String server) {
		_orb = orb;
		_commsPort = orb.config().get_COMMS_PORT();
		if (orb.config().get_MULTI_THREADED_SERVER()) {
			_current_request = new CurrentRequestTable();
		} else {
			_current_request = new CurrentRequestHolder();
		}
		if (orb == _CORBA.Orbix) {
			_transient = !orb.config().get_IIOP_USE_LOCATOR();
			setActivationEnvironment(server);
		} else {
			_transient = true;
		}
		_loaders = new LoaderListClass();
		_requestCache = new ServerRequestCache(orb);
		_serverThread = Thread.currentThread();
	}
	public String toShortString() {
		return new StringBuffer().append("BOA[server=\"").append(myServer()).append("\"]").toString();
	}
	public String toString() {
		return toShortString();
	}
	public org.omg.CORBA.Object create(byte id[], String intf, String impl) {
		throw new NO_IMPLEMENT();
	}
	public byte[] get_id(org.omg.CORBA.Object obj) {
		throw new NO_IMPLEMENT();
	}
	/**
	 * Non-null only while a request is stored as current, i.e. during processRequest or
	 * continueThreadDispatch, or after set_current.
	 */
	public org.omg.CORBA.Principal get_principal() {
		ServerRequest request;
		if ((request = _current_request.retrieve()) != null) {
			return request.get_principal();
		}
		return null;
	}
	public String get_principal_string() {
		ServerRequest request;
		if ((request = _current_request.retrieve()) != null) {
			return request._caller;
		}
		return null;
	}
	/**
	 * The loader, if any, gets a save call before the object leaves the table. With
	 * IMPL_READY_IF_CONNECTED set, removing the last object reports the server stop and stops the
	 * event handler, undoing the implicit readiness that connect started.
	 */
	public synchronized void disconnect(org.omg.CORBA.Object obj) {
		if (obj == null) {
			throw new BAD_PARAM(ErrorMsgs.getMessage(10024, null), 10024, CompletionStatus.COMPLETED_NO);
		}
		ObjectRef objectRef = _OrbixWeb.Object(obj);
		if (_objectTable != null && objectRef._orb() == _orb) {
			if (objectRef != null) {
				if (objectRef._loader() != null) {
					objectRef._loader().save(obj, 1);
				}
				_objectTable.remove(objectRef._marker(), objectRef._interfaceMarker());
			}
			if (_orb.config().get_IMPL_READY_IF_CONNECTED() && _objectTable.isEmpty()) {
				shoutServerStop(myServer());
				stopEventHandler();
			}
		}
	}
	/**
	 * The object argument is ignored; this only renames the server, under the rules of
	 * setServerName.
	 */
	public void change_implementation(org.omg.CORBA.Object obj, String impl) {
		setServerName(impl);
	}
	/**
	 * Returns true when no request arrived within the timeout or no handler exists, and false
	 * after a request is processed, because processRequest returns false on every path;
	 * processEvents loops until it sees true.
	 */
	protected boolean processOneEvent(int timeOut) {
		if (_eventHandler == null) {
			return true;
		}
		ServerRequest request;
		if ((request = _eventHandler.nextRequest(timeOut)) != null) {
			if (diagOn()) {
				log("found a pending request in cache", false);
			}
			boolean result = processRequest(request);
			request = null;
			return result;
		}
		return true;
	}
	/**
	 * The request is stored as current so get_principal, myServer and similar calls see it during
	 * dispatch, and each exit path removes it again.
	 */
	public boolean processRequest(ServerRequest request) {
		try {
			_current_request.store(request);
			ServerObjectMgr target = null;
			target = request.getTarget();
			String opName = request.operation();
			if (diagOn()) {
				log(new StringBuffer().append("about to dispatch request \"").append(opName).append("\"").toString(), false);
				log(new StringBuffer().append("request to dispatch : ").append(request).toString(), true);
			}
			// Operations whose names start with an underscore go to dispatchSpecial first; if it
			// declines them, they fall through to normal dispatch.
			if (opName.charAt(0) == '_' && ServerDispatcher.dispatchSpecial(request, target, opName)) {
				_current_request.remove();
				return false;
			}
			if (target != null) {
				ThreadFilter filter;
				if (this._orb.threadFilter() != null) {
					// Filters run in m_next order; the first one that returns false ends
					// processing with no dispatch and no reply sent from here.
					for (ThreadFilter next = this._orb.threadFilter(); next != null; next = next.m_next) {
						filter = next;
						if (!filter.inRequestPreMarshal(request)) {
							_current_request.remove();
							return false;
						}
					}
				}
				ServerDispatcher.system_dispatch(request, target);
				_current_request.remove();
				return false;
			}
			if (diagOn()) {
				log(new StringBuffer().append("target object not found for request : ").append(request).toString(), true);
			}
			// A oneway request gets no reply; any other request gets INV_OBJREF 10100, and a
			// failure to send that reply is ignored.
			if (!request.isOneway()) {
				if (diagOn()) {
					log("returning INV_OBJREF exception to client", true);
				}
				request.convertToException(new INV_OBJREF(10100, CompletionStatus.COMPLETED_NO));
				try {
					request.send(true);
				} catch (Exception e) {}
				_current_request.remove();
				return false;
			}
			_current_request.remove();
			return false;
		} catch (LOCATION_FORWARD forward) {
			request.forward(forward.host, forward.port);
			try {
				request.send(true);
			} catch (Exception e) {}
			_current_request.remove();
			return false;
		}
	}
	private void checkShutdown() {
		if (_shutdown) {
			throw new INITIALIZE(ErrorMsgs.getMessage(12255, null), 12255, CompletionStatus.COMPLETED_NO);
		}
	}
	/**
	 * Builds up to three listen ports in order (IIOP, comms, SSL), remembering each entry's index
	 * so the port reported by the handler can be read back. For example, with IIOP port 5000,
	 * comms port 5000 and SSL enabled with no SSL port, the comms port is skipped as a duplicate
	 * and ports becomes {5000, -2}; _iiopPort is then reread from index 0, and the SSL port from
	 * index 1 is written to IT_SSL_IIOP_LISTEN_PORT.
	 */
	protected synchronized void initEventHandler() {
		checkShutdown();
		if (_eventHandler == null) {
			// With connections disabled, the handler gets no ports and _iiopPort is left
			// untouched.
			if (!_orb.config().get_ACCEPT_CONNECTIONS()) {
				_eventHandler = new EventHandler(this, null);
				return;
			}
			int sslPortIndex = -1;
			int numPorts = 0;
			int iiopPortIndex = -1;
			int portsRaw[] = new int[3];
			if (_iiopPort == 0) {
				_iiopPort = _orb.config().get_IIOP_LISTEN_PORT();
			}
			int sslPort = _orb.config().get_SSL_IIOP_LISTEN_PORT();
			if (_iiopPort > 0) {
				iiopPortIndex = numPorts;
				portsRaw[numPorts++] = _iiopPort;
			}
			if (_commsPort > 0 && _commsPort != _iiopPort) {
				if (iiopPortIndex < 0) {
					iiopPortIndex = numPorts;
				}
				portsRaw[numPorts++] = _commsPort;
			}
			// Ensures at least one entry: -1 stands in when neither IIOP nor comms port is
			// positive, and that entry is still treated as the IIOP index.
			if (numPorts == 0) {
				iiopPortIndex = numPorts;
				portsRaw[numPorts++] = -1;
			}
			if (_orb.hasSSL()) {
				if (sslPort > 0) {
					// A clash with the IIOP or comms port is only logged (at diag level above 1);
					// no SSL entry is added and sslPortIndex stays -1.
					if (sslPort == _iiopPort || sslPort == _commsPort) {
						if (_orb.diag() > 1) {
							_orb.log().loEntry(_orb, "Error initialising SSL listener port :  already an IIOP or Orbix listener there!");
						}
					} else {
						sslPortIndex = numPorts;
						portsRaw[numPorts++] = sslPort;
					}
				} else {
					sslPortIndex = numPorts;
					portsRaw[numPorts++] = -2;
				}
			}
			if (numPorts > 0) {
				int ports[] = new int[numPorts];
				for (int index = 0; index < numPorts; index++) {
					ports[index] = portsRaw[index];
				}
				_eventHandler = new EventHandler(this, ports);
				if (iiopPortIndex >= 0) {
					_iiopPort = _eventHandler.port(iiopPortIndex);
				}
				if (sslPortIndex >= 0) {
					_orb.config().setConfigItem("IT_SSL_IIOP_LISTEN_PORT", String.valueOf(_eventHandler.port(sslPortIndex)));
				}
			} else {
				_eventHandler = new EventHandler(null);
			}
			if (diagOn() && iiopPortIndex >= 0) {
				log(new StringBuffer().append("IIOP listener established on port ").append(_iiopPort).toString(), false);
			}
		}
	}
	/**
	 * Every processing entry point goes through here, so the handler is created lazily and
	 * re-enabled after a stopEventHandler.
	 */
	protected synchronized void readyEventHandler() {
		if (diagOn()) {
			log("ready event handler", false);
		}
		initEventHandler();
		_eventHandler.acceptClients(true);
		_eventHandler.acceptRequests(true);
	}
	/**
	 * Disables requests before clients, the reverse of readyEventHandler, but keeps the handler
	 * and its ports so a later ready can re-enable them; only closeEventHandler discards it.
	 */
	public synchronized void stopEventHandler() {
		if (diagOn()) {
			log("stop event handler", false);
		}
		if (_eventHandler != null) {
			_eventHandler.acceptRequests(false);
			_eventHandler.acceptClients(false);
		}
		_connectThread = null;
		synchronized (_serverThread) {
			_serverThread.notifyAll();
		}
	}
	/**
	 * Dropping the handler makes the next initEventHandler bind its ports again, which
	 * impl_is_ready relies on after taking a new comms port from the daemon.
	 */
	public synchronized void closeEventHandler() {
		if (diagOn()) {
			log("close event handler", false);
		}
		if (_eventHandler != null) {
			_eventHandler.shutdown();
			_eventHandler = null;
		}
	}
	/**
	 * Returns 1 when the wait ended with no request processed and 0 when one was processed.
	 */
	public int processNextEvent(int timeOut) {
		readyEventHandler();
		boolean timedOut = processOneEvent(timeOut);
		return timedOut ? 1 : 0;
	}
	public int processNextEvent() {
		return processNextEvent(_orb.config().get_DEFAULT_TIMEOUT());
	}
	/**
	 * Blocks until a wait ends with nothing processed and then returns 1. Without an activator and
	 * with a positive timeout, the handler is stopped on the way out; with timeout 0, as connect
	 * uses, it stays accepting.
	 */
	public int processEvents(int timeOut) {
		readyEventHandler();
		boolean timedOut = false;
		try {
			while (!timedOut) {
				timedOut = processOneEvent(timeOut);
			}
			return 1;
		} finally {
			if (_act == null && timeOut > 0) {
				stopEventHandler();
			}
		}
	}
	public int processEvents() {
		return processEvents(_orb.config().get_DEFAULT_TIMEOUT());
	}
	public boolean isEventPending() {
		return _requestCache.poll_request();
	}
	public boolean anyClientsConnected() {
		if (ServerConnection.numClients() > 0) {
			return true;
		} else {
			return false;
		}
	}
	public int numClientsConnected() {
		return ServerConnection.numClients();
	}
	/**
	 * Returns the previous mode so a caller can restore it.
	 */
	public boolean setNoHangup(boolean noHangup) {
		boolean oldMode = _noHangup;
		_noHangup = noHangup;
		return oldMode;
	}
	public boolean noHangup() {
		return _noHangup;
	}
	public void setProxyServer(String host, int port) {
		_proxyPort = port;
		_proxyHost = host;
	}
	/**
	 * Host and port are reported only while enableProxyServer(true) is in effect; setProxyServer
	 * alone does not switch the proxy on.
	 */
	public final String proxyHost() {
		if (_useProxy) {
			return _proxyHost;
		} else {
			return null;
		}
	}
	public final int proxyPort() {
		if (_useProxy) {
			return _proxyPort;
		} else {
			return 0;
		}
	}
	public void enableProxyServer(boolean useProxy) {
		_useProxy = useProxy;
	}
	public void activator(Activator activator) {
		_act = activator;
	}
	public Activator activator() {
		return _act;
	}
	/**
	 * Skipped once impl_is_ready has run, so instrumentation sees start reports only before the
	 * server is active.
	 */
	protected void shoutServerStart(String serverName) {
		if (_implIsActive) {
			return;
		}
		InstrumentBase instrument = orb().Instrument();
		if (instrument != null) {
			instrument.startServer(serverName, -1L);
		}
	}
	protected void shoutServerStop(String serverName) {
		InstrumentBase instrument = orb().Instrument();
		if (instrument != null) {
			instrument.endServer(serverName);
		}
	}
	/**
	 * Instrumentation is notified even when the name is not changed. The name stays as it is when
	 * an activator is present, when the new name is null, empty or the same, or when a code
	 * protocol is already set (by the environment, an application-given name or daemon
	 * registration). Otherwise the object table is reorganised under the new name.
	 */
	public synchronized void setServerName(String serverName) {
		shoutServerStart(serverName);
		if (_act != null) {
			return;
		}
		if (serverName == null || serverName.equals("")) {
			return;
		}
		if (_myServerName != null && _myServerName.equals(serverName)) {
			return;
		}
		if (_codeProtocol != null && _codeProtocol.length() >= 1) {
			return;
		}
		_myServerName = serverName;
		if (_objectTable != null) {
			_objectTable.reOrganise(_myServerName);
		}
	}
	/**
	 * Returns the colon-separated field at a 1-based index: for "a:b:c" and index 2 the loop ends
	 * with oldPos 2 and pos 3, giving "b". An index past the end yields the last field, and index
	 * 0 makes substring(0,-1) throw, so "" is returned.
	 */
	private String env_field(String env, int index) {
		if (env == null) {
			return null;
		}
		int pos = -1;
		int oldPos = 0;
		char delim = ':';
		try {
			for (int field = 0; field < index; field++) {
				oldPos = pos + 1;
				pos = env.indexOf(delim, pos + 1);
				if (pos == -1) {
					pos = env.length();
					break;
				}
			}
			return env.substring(oldPos, pos);
		} catch (Exception ex) {
			if (diagOn()) {
				log(new StringBuffer().append("exception parsing server environment property : ").append(ex).toString(), true);
			}
		}
		return new String("");
	}
	private void setActivationEnvironment(String server) {
		if (diagOn()) {
			log("reading activation environment", true);
		}
		String serverPort = null;
		String serverPid = null;
		String wellKnownPort = null;
		String iiopPort = null;
		// Applets skip the environment entirely. Any exception, including a NumberFormatException
		// from a port or pid, abandons the remaining fields, but fields already assigned keep
		// their values.
		if (!_orb.runningInApplet()) {
			try {
				ActivationHandler handler = _CORBA.getActivationHandler(_orb);
				_commsProtocol = handler.getServerComms();
				_codeProtocol = handler.getServerCode();
				_myServerName = handler.getServerName();
				serverPort = handler.getServerPort();
				serverPid = handler.getServerPid();
				_markerPattern = handler.getMarkerPattern();
				_markerName = handler.getMarkerName();
				String actPolicy = handler.getActPolicy();
				_methodName = handler.getMethodName();
				wellKnownPort = handler.getWellKnownPort();
				iiopPort = handler.getIIOPPort();
				// The server port, pid and IIOP port need more than one character, so single-digit
				// values are ignored; the well-known port needs only one.
				if (serverPort != null && serverPort.length() > 1) {
					_commsPort = Integer.parseInt(serverPort);
				}
				if (_myServerName == null || _myServerName.equals("")) {
					_myServerName = null;
				}
				if (serverPid != null && serverPid.length() > 1) {
					_orb.myPid(Integer.parseInt(serverPid));
				}
				// Maps the policy string: none gives 2, shared_m 3, unshared_m 1, permethod_m 0,
				// and anything else 4.
				if (actPolicy == null || actPolicy.equals("")) {
					_myActPolicy = 2;
				} else if (actPolicy.equals("shared_m")) {
					_myActPolicy = 3;
				} else if (actPolicy.equals("unshared_m")) {
					_myActPolicy = 1;
				} else if (actPolicy.equals("permethod_m")) {
					_myActPolicy = 0;
				} else {
					_myActPolicy = 4;
				}
				if (wellKnownPort != null && wellKnownPort.length() > 0) {
					_wellKnownPort = Integer.parseInt(wellKnownPort);
				}
				if (iiopPort != null && iiopPort.length() > 1) {
					_iiopPort = Integer.parseInt(iiopPort);
				}
			} catch (Exception ex) {
				if (diagOn()) {
					log("exception getting activation environment, presume manual launch", true);
				}
			}
		}
		// An application-given name overrides the environment and forces tcp/xdr, so impl_is_ready
		// will not register with the daemon and setServerName will refuse later renames.
		if (server != null) {
			if (diagOn()) {
				log(new StringBuffer().append("merging application-specified server name=\"").append(server).append("\"").toString(), true);
			}
			_myServerName = server;
			_commsProtocol = "tcp";
			_codeProtocol = "xdr";
		}
	}
	/**
	 * An empty code protocol means no environment or application name supplied one, so the server
	 * registers itself with the local daemon under a required non-empty name. The daemon returns
	 * the protocols and comms port as strings. _iiopPort is reset, and the handler is stopped and
	 * closed so the next readyEventHandler binds again with the new port. Then the activator, if
	 * any, is told, and the call blocks in processEvents.
	 */
	public void impl_is_ready(String serverName, int timeOut) {
		checkShutdown();
		if (serverName == null) {
			serverName = new String("");
		}
		setServerName(serverName);
		_implIsActive = true;
		boolean wasPersist = false;
		if (_codeProtocol == null || _codeProtocol.length() < 1) {
			wasPersist = true;
		}
		if (wasPersist) {
			if (serverName.equals("")) {
				throw new BAD_PARAM(ErrorMsgs.getMessage(10021, null), 10021, CompletionStatus.COMPLETED_NO);
			}
			if (_myDaemon == null) {
				_myDaemon = _orb.connect_table().get_daemon("localhost", true);
			}
			StringHolder codeProtocolOut = new StringHolder();
			StringHolder commsProtocolOut = new StringHolder();
			StringHolder commsPortOut = new StringHolder();
			_myDaemon.registerServer(serverName, _orb.myPid(), codeProtocolOut, commsProtocolOut, commsPortOut);
			_codeProtocol = codeProtocolOut.value;
			_commsProtocol = commsProtocolOut.value;
			_commsPort = Integer.parseInt(commsPortOut.value);
			_iiopPort = 0;
			_wellKnownPort = _orb.config().get_ORBIXD_IIOP_PORT();
			stopEventHandler();
			closeEventHandler();
			// At diag level 2 or more, the registration goes to the log when BOA diagnostics are
			// on and to standard output otherwise.
			if (_orb.diag() >= 2) {
				String message = new StringBuffer().append("registered persistent server (").append(serverName).append(",").append(_codeProtocol).append("/").append(_commsProtocol).append(",").append("port=").append(_commsPort).append(",pid=").append(_orb.myPid()).append(")").toString();
				if (diagOn()) {
					_orb.log().hiEntry(_orb, message);
				} else {
					System.out.println(new StringBuffer().append("[ ").append(message).append(" ]").toString());
				}
			}
		}
		if (diagOn()) {
			log("impl_is_ready : about to begin processing events", false);
		}
		if (_act != null) {
			_act.serverReady(serverName, myMarkerName(), null);
		}
		processEvents(timeOut);
	}
	public void impl_is_ready(int timeOut) {
		impl_is_ready("", timeOut);
	}
	public void impl_is_ready(String serverName) {
		impl_is_ready(serverName, _orb.config().get_DEFAULT_TIMEOUT());
	}
	public void impl_is_ready() {
		impl_is_ready("", _orb.config().get_DEFAULT_TIMEOUT());
	}
	/**
	 * With an activator, this only reports to it and the event handler keeps running.
	 */
	public void deactivate_impl(String impl) {
		shoutServerStop(impl);
		if (_act != null) {
			_act.serverNotReady(impl, myMarkerName(), null);
		} else {
			stopEventHandler();
		}
	}
	public Thread connectThread() {
		return _connectThread;
	}
	public void connect(org.omg.CORBA.Object obj) {
		connect(obj, null, null);
	}
	public void connect(org.omg.CORBA.Object obj, String marker) {
		connect(obj, marker, null);
	}
	public void connect(org.omg.CORBA.Object obj, LoaderClass loader) {
		connect(obj, null, loader);
	}
	/**
	 * With SSL enabled, an activation mode other than 2 and security category 0, connect is
	 * refused with NO_IMPLEMENT 16135. With IMPL_READY_IF_CONNECTED set, the first connect calls
	 * impl_is_ready with timeout 0 (its SystemExceptions are only logged), then runs the event
	 * handler on a background thread. An object not already in the table must be a
	 * DynamicImplementation; it gets a DummyDelegate and a ServerObjectMgr keyed by its first
	 * repository id.
	 */
	public synchronized void connect(org.omg.CORBA.Object obj, String marker, LoaderClass loader) {
		if (obj == null) {
			throw new BAD_PARAM(ErrorMsgs.getMessage(10024, null), 10024, CompletionStatus.COMPLETED_NO);
		}
		if (_orb.sslEnabled() && myActivationMode() != 2 && _orb.getSecurityPolicy().getSecurityCategory() == 0) {
			String errorMessage = ErrorMsgs.getMessage(16135, null);
			throw new NO_IMPLEMENT(errorMessage, 16135, CompletionStatus.COMPLETED_NO);
		}
		checkShutdown();
		if (!_implIsActive || _connectThread == null) {
			if (_orb.config().get_IMPL_READY_IF_CONNECTED()) {
				if (!_implIsActive) {
					try {
						impl_is_ready(_myServerName, 0);
					} catch (SystemException ex) {
						if (diagOn()) {
							log(new StringBuffer().append("Exception calling impl_is_ready() during connect() : ").append(ex.toString()).toString(), true);
						}
					}
				}
				readyEventHandler();
				if (_connectThread == null) {
					// Netscape privileges let the thread be created in the ORB's thread group; any
					// failure there falls back to a plain named thread below.
					if (_orb.config().get_USE_EXTENDED_CAPABILITIES() && JvmSupport.hasNetscapeCapabilities() && _orb.needPrivsToMakeThread()) {
						try {
							PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess");
							_connectThread = new Thread(_orb.getOrbThreadGroup(), _eventHandler);
						} catch (Throwable e) {}
					}
					if (_connectThread == null) {
						_connectThread = new Thread(_eventHandler, "Request Processor");
					}
					_connectThread.start();
				}
			}
		}
		shoutServerStart(myServer());
		ServerObjectMgr objectMgr = null;
		ObjectRef objectRef = null;
		try {
			objectRef = _OrbixWeb.Object(obj);
			if (marker == null) {
				// fall back to the marker already carried by the object reference
				String refMarker = objectRef._marker();
				if (refMarker != null && refMarker.length() > 0) {
					marker = refMarker;
				}
			}
			if (_objectTable != null) {
				objectMgr = _objectTable.findObject(marker, objectRef._interfaceMarker());
			}
		} catch (BAD_OPERATION e) {}
		if (objectMgr == null) {
			DynamicImplementation impl = null;
			try {
				impl = (DynamicImplementation) obj;
				impl._set_delegate(new DummyDelegate());
			} catch (ClassCastException ex) {
				throw new INV_OBJREF(ErrorMsgs.getMessage(10100, null), 10100, CompletionStatus.COMPLETED_NO);
			}
			objectMgr = new ServerObjectMgr(this, IOR.toOrbixType(impl._ids()[0]), marker, loader, impl);
		}
	}
	public void dispose(org.omg.CORBA.Object obj) {
		disconnect(obj);
	}
	/**
	 * Allowed only under activation policy 1; any other policy gets BAD_OPERATION 10257.
	 */
	public void obj_is_ready(org.omg.CORBA.Object obj, String impl, int timeOut) {
		if (_myActPolicy == 1) {
			impl_is_ready(impl, timeOut);
		} else {
			throw new BAD_OPERATION(ErrorMsgs.getMessage(10257, null), 10257, CompletionStatus.COMPLETED_NO);
		}
	}
	public void obj_is_ready(org.omg.CORBA.Object obj, String impl) {
		obj_is_ready(obj, impl, _orb.config().get_DEFAULT_TIMEOUT());
	}
	public void deactivate_obj(org.omg.CORBA.Object obj) {
		if (_myActPolicy == 1) {
			deactivate_impl(null);
		} else {
			throw new BAD_OPERATION(ErrorMsgs.getMessage(10257, null), 10257, CompletionStatus.COMPLETED_NO);
		}
	}
	/**
	 * Unlike processRequest, this skips special operations, thread filters and the missing-target
	 * reply, and it requires the request to be a ServerRequest.
	 */
	public void continueThreadDispatch(org.omg.CORBA.Request request) {
		ServerRequest serverRequest = (ServerRequest) request;
		_current_request.store(serverRequest);
		ServerObjectMgr target = serverRequest.getTarget();
		ServerDispatcher.system_dispatch(serverRequest, target);
		_current_request.remove();
	}
	public final DaemonMgr myDaemon() {
		return _myDaemon;
	}
	public String myImpRepPath() {
		throw new NO_IMPLEMENT(ErrorMsgs.getMessage(10200, null), 10200, CompletionStatus.COMPLETED_NO);
	}
	public String myIntRepPath() {
		throw new NO_IMPLEMENT(ErrorMsgs.getMessage(10200, null), 10200, CompletionStatus.COMPLETED_NO);
	}
	public String myImplementationName() {
		return myServer();
	}
	/**
	 * Falls back from the environment marker to the activator's marker and then to "*".
	 */
	public String myMarkerName() {
		if (_markerName != null) {
			return _markerName;
		}
		if (_act != null) {
			return _act.myMarkerName();
		} else {
			return "*";
		}
	}
	public String myMarkerPattern() {
		if (_markerPattern != null) {
			return _markerPattern;
		}
		if (_act != null) {
			return _act.myMarkerPattern();
		} else {
			return "";
		}
	}
	public String myMethodName() {
		if (_methodName != null) {
			return _methodName;
		} else {
			return "";
		}
	}
	public short myActivationMode() {
		return (short) _myActPolicy;
	}
	public boolean propagateTIEdelete(boolean propagate) {
		throw new NO_IMPLEMENT(ErrorMsgs.getMessage(10200, null), 10200, CompletionStatus.COMPLETED_NO);
	}
	public boolean filterBadConnectAttempts(boolean filter) {
		throw new NO_IMPLEMENT(ErrorMsgs.getMessage(10200, null), 10200, CompletionStatus.COMPLETED_NO);
	}
	public boolean enableLoaders(boolean useLoaders) {
		boolean old = _useLoaders;
		_useLoaders = useLoaders;
		return old;
	}
	public boolean doUseLoaders() {
		return _useLoaders;
	}
	/**
	 * Precedence: the cached value, then the proxy port, then the well-known port for a
	 * non-transient server (neither of those two is cached), then the configured listen port, then
	 * the comms port, then the bound IIOP port. For example, with all of these at 0,
	 * initEventHandler runs, _iiopPort is read back from the handler, and that port is cached.
	 */
	public int getIIOPListenPort() {
		if (diagOn()) {
			log(new StringBuffer().append("checking for IIOP port to export, current value=").append(_exportIIOPPort).toString(), true);
		}
		if (_exportIIOPPort > 0) {
			return _exportIIOPPort;
		}
		if (_useProxy) {
			if (diagOn()) {
				log("created IORs embed proxy port", true);
			}
			return _proxyPort;
		}
		if (!_transient && _wellKnownPort > 0) {
			if (diagOn()) {
				log("created IORs embed persistent (orbixd) port", true);
			}
			return _wellKnownPort;
		}
		if (_orb.config().get_IIOP_LISTEN_PORT() > 0) {
			if (diagOn()) {
				log("created IORs embed configured server port", true);
			}
			_exportIIOPPort = _orb.config().get_IIOP_LISTEN_PORT();
		} else if (_commsPort > 0) {
			if (diagOn()) {
				log("created IORs embed transient server port set by orbixd", true);
			}
			_exportIIOPPort = _commsPort;
		}
		if (_exportIIOPPort <= 0) {
			if (_iiopPort <= 0) {
				if (diagOn()) {
					log("no port for IORs yet, Initialising event handler to get one", true);
				}
				initEventHandler();
			}
			_exportIIOPPort = _iiopPort;
		}
		if (diagOn()) {
			log(new StringBuffer().append("IIOP port to export=").append(_exportIIOPPort).toString(), false);
		}
		return _exportIIOPPort;
	}
	/**
	 * The name carried by the current request wins; without any name, the pid string is used and
	 * _registerServer is cleared.
	 */
	public String myServer() {
		String serverName = _current_request.server();
		if (serverName != null) {
			return serverName;
		}
		if (_myServerName == null) {
			_registerServer = false;
			return _orb.myPidStr();
		} else {
			return _myServerName;
		}
	}
	public synchronized short changeObjectMarker(String interfaceMarker, String oldMarker, String newMarker) {
		if (_objectTable != null) {
			return _objectTable.changeObjectMarker(interfaceMarker, oldMarker, newMarker);
		} else {
			return 0;
		}
	}
	/**
	 * The marker and interface marker are fields 3 and 6 of the stringified reference. With no
	 * table and loaders disabled, null is returned without creating a table; otherwise
	 * objectTable() creates one on demand, and a miss falls back to the loaders only when they are
	 * enabled.
	 */
	public org.omg.CORBA.Object checkServerObjectTable(String ref, boolean isBind) {
		String marker = BaseObject.objref_field(ref, 3);
		String interfaceMarker = BaseObject.objref_field(ref, 6);
		if (diagOn()) {
			log(new StringBuffer().append("checking server object table for : marker=").append(marker).append(",interface=").append(interfaceMarker).toString(), false);
		}
		if (_objectTable == null && !doUseLoaders()) {
			if (diagOn()) {
				log("no table and loaders not in use", true);
			}
			return null;
		}
		ServerObjectMgr objectMgr = objectTable().findObject(marker, interfaceMarker);
		if (objectMgr == null) {
			if (doUseLoaders()) {
				if (diagOn()) {
					log("not in table, try loaders...", true);
				}
				return tryLoaders(marker, interfaceMarker, isBind);
			}
			if (diagOn()) {
				log("target not in table and loaders not in use", true);
			}
			return null;
		} else {
			return objectMgr.getImplObj();
		}
	}
	public org.omg.CORBA.Object tryLoaders(String marker, String interfaceMarker, boolean isBind) {
		return _loaders.load(marker, interfaceMarker, isBind);
	}
	public void finalize() {
		shutdown(true);
	}
	/**
	 * The flag is set first, so concurrent connect or initEventHandler calls fail from then on.
	 * With an activator, the handler and table are left alone; otherwise the handler is closed,
	 * and the table is cleaned and dropped only when loaders are enabled, with SystemExceptions
	 * only logged.
	 */
	public synchronized void shutdown(boolean wait) {
		_shutdown = true;
		if (diagOn()) {
			log("shutting down BOA", false);
		}
		try {
			Thread.yield();
		} catch (Exception e) {}
		deactivate_impl(myServer());
		if (_act != null) {
			return;
		}
		closeEventHandler();
		try {
			if (doUseLoaders() && _objectTable != null) {
				if (diagOn()) {
					log("cleaning out object table", true);
				}
				_objectTable.cleanUp();
				_objectTable = null;
			}
		} catch (SystemException ex) {
			if (diagOn()) {
				log(new StringBuffer().append("exception cleaning outobject table : ").append(ex).toString(), true);
			}
		}
	}
	/**
	 * Returns an empty Vector rather than null when no table exists yet.
	 */
	public Vector serverObjects(String server) {
		if (_objectTable == null) {
			return new Vector(0);
		} else {
			return _objectTable.serverObjects(server);
		}
	}
	public Current get_current() {
		return new OrbCurrent(this);
	}
	/**
	 * Unlike processRequest, nothing here removes the stored request afterwards.
	 */
	public void set_current(ServerRequest request) {
		_current_request.store(request);
	}
	public LoaderListClass loaders() {
		return _loaders;
	}
	public ServerRequestCache requestCache() {
		return _requestCache;
	}
	/**
	 * Double-checked creation: the synchronized recheck keeps two threads from each building a
	 * table.
	 */
	public ServerObjectTable objectTable() {
		if (_objectTable == null) {
			synchronized (this) {
				if (_objectTable == null) {
					_objectTable = new ServerObjectTable(this);
				}
			}
		}
		return _objectTable;
	}
	public EventHandler eventHandler() {
		return _eventHandler;
	}
	public CurrentRequest current_request() {
		return _current_request;
	}
	public void log(String entry, boolean detailed) {
		_orb.log().boaEntry(this, entry, detailed);
	}
	/**
	 * BOA diagnostics are bit 8 of the ORB diag level; for example, a level of 10 has bit 8 set,
	 * while 2 does not.
	 */
	public boolean diagOn() {
		if ((_orb.diag() & 8) != 0) {
			return true;
		} else {
			return false;
		}
	}
	public OrbConfig config() {
		return _orb.config();
	}
	public ORB orb() {
		return _orb;
	}
	public Object getLock() {
		return m_objLock;
	}
	static {
		_boanum = 0;
	}
}
