/*
 * Implements the server-side object adapter on top of ORB: it reads server settings from JVM
 * system properties when constructed, keeps a table of connected implementation objects, and runs
 * an event handler that listens on IIOP, Orbix and SSL ports and passes each incoming request to
 * processRequest. impl_is_ready can open the event handler, and connect can too when configured
 * to; when the server is not yet registered, impl_is_ready first registers it with the local
 * daemon and then loops in processEvents. While a request is dispatched it is stored in
 * _current_request, so get_principal and myServer answer for the caller. Many settings are static
 * and so shared by every instance. When an Activator is set, readiness is reported to it instead
 * of the adapter managing the event handler itself.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Activator.Activator;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.Filter;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.Features.LoaderListClass;
import IE.Gallerel.OrbixWeb.Features.ThreadFilter;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb.IIOP.LOCATION_FORWARD;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.Properties;
import java.util.Random;
import java.util.Vector;

import netscape.security.PrivilegeManager;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Current;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
 * Basic Object Adapter (BOA) class.
 *
 */
public class BOA extends ORB {
	/**
	 * Activation-mode codes returned by myActivationMode. setServerProperties maps the act_policy
	 * strings "shared_m", "unshared_m" and "permethod_m" onto them. It picks persistent when the
	 * policy is unset or empty, and unknown for any other string.
	 */
	public static final short perMethodActivationMode = 0;
	public static final short unsharedActivationMode = 1;
	public static final short persistentActivationMode = 2;
	public static final short sharedActivationMode = 3;
	public static final short unknownActivationMode = 4;

	/**
	 * Server settings are read before the per-instance structures are built. The thread that
	 * constructs the BOA is recorded as the main server thread.
	 */
	public BOA() {
		/* Extract some configuration info from the VM environment prop */
		setServerProperties(); // persistent server related stuff

		/* Initialise structures needed to support servers */
		loaders = new LoaderListClass();

		globRequestCache =
			new ServerRequestCache(); // sets up the monitor we need
		mainServerThread = Thread.currentThread();
		orbixObjectTable = new ServerObjectTable();

		// This line setups up the _current_request object which is
		// responsible for keeping track of the ServerRequest that
		// is currently being called
		if (Config.get_MULTI_THREADED_SERVER()) {
			// A table is used when the configuration asks for a multi-threaded server and a single
			// holder otherwise. Both are used only through store, retrieve, remove and server.
			_current_request = new CurrentRequestTable();
		} else {
			_current_request = new CurrentRequestHolder();
		}
	}

	public String toString() {
		return "IE.Gallerel.OrbixWeb.CORBA.BOA";
	}

	/**
	 * Not supported by this adapter; every call gets NO_IMPLEMENT, as get_id does.
	 */
	public org.omg.CORBA.Object create(
		byte[] objectId,
		String type_id,
		String implName) {
		throw new NO_IMPLEMENT();
	}

	public byte[] get_id(org.omg.CORBA.Object obj) {
		throw new NO_IMPLEMENT();
	}

	//
	// While a request is being dispatched, return the caller's
	// principal; otherwise return the server's own.
	//
	public org.omg.CORBA.Principal get_principal() {
		if (_current_request.retrieve() != null) {
			return OrbCurrent.get_principal();
		} else {
			return super.get_principal();
		}
	}

	public String get_principal_string() {
		if (_current_request.retrieve() != null) {
			return OrbCurrent.get_principal_string();
		} else {
			return super.get_principal_string();
		}

	}

	/**
	 * Gives the object's loader a chance to save it, passing the flag 1, then removes it from the
	 * table by marker and interface marker. When the configuration opens the handler on connect,
	 * removing the last object stops the handler again; this empty check also runs when obj is not
	 * an ObjectRef.
	 */
	public synchronized void disconnect(org.omg.CORBA.Object obj) {
		ObjectRef o = _OrbixWeb.Object(obj);

		if (o != null) {
			if (o._loader() != null) {
				o._loader().save(obj, 1);
			}

			orbixObjectTable.remove(o._marker(), o._interfaceMarker());
		}

		if (Config.get_IMPL_READY_IF_CONNECTED()
			&& orbixObjectTable.isEmpty()) {
			stopEventHandler();
		}
	}

	/**
	 * obj is ignored; the whole server is renamed through setServerName, which throws BAD_PARAM
	 * once the server is persistent under another name.
	 */
	public void change_implementation(org.omg.CORBA.Object obj, String implName) {
		setServerName(implName);
	}

	/**
	 * Waits up to timeOut for the next request. Returns true (stop) only when none arrived in
	 * time; otherwise it returns processRequest's result, which is false on every path, so
	 * processEvents keeps looping.
	 */
	protected boolean processOneEvent(int timeOut) {
		ServerRequest sreq = globEventHandler.nextRequest(timeOut);
		if (sreq != null) {
			boolean val = processRequest(sreq);
			sreq = null;
			return val;
		}
		return true; // stop processing
	}

	/**
	 * The request stays stored as current for its whole dispatch and is removed before each
	 * return, including after a location forward. Operations whose name starts with '_' are
	 * offered to dispatchSpecial first, and if it handles them the request ends there.
	 */
	public boolean processRequest(ServerRequest sreq) {
		try {
			_current_request.store(sreq);
			ServerObjectMgr objMgr = sreq.getTarget();
			// might throw exception
			String operation = sreq.operation();

			if (ORB.diag >= 4) {
				System.out.println(
					new StringBuffer("[ Server Operation = ")
						.append(operation)
						.append(" ]")
						.toString());
			}
			if (operation.charAt(0) == '_') {
				if (ServerDispatcher.dispatchSpecial(sreq, objMgr, operation)) {
					_current_request.remove();
					return false;
				}
			}

			if (objMgr != null) {
				// Filters are walked through m_next before marshalling; the first one that returns
				// false drops the request without dispatching it.
				if (_CORBA.thread_filter != null) {
					ThreadFilter filter = _CORBA.thread_filter;
					while (filter != null) {
						if (!filter.inRequestPreMarshal(sreq)) {
							_current_request.remove();
							return false;
						}
						filter = filter.m_next;
					}
				}
				ServerDispatcher.system_dispatch(sreq, objMgr);
				_current_request.remove();
				return false;
			} else {
				// With no target object, a two-way caller gets INV_OBJREF with minor code 10100. A
				// oneway request has no reply, so it is simply dropped. Send failures are
				// swallowed in both cases.
				if (!sreq.isOneway()) {
					sreq.convertToException(
						new INV_OBJREF(
							10100,
							CompletionStatus.COMPLETED_NO));
					try {
						if (ORB.diag >= 3)
							System.out.println(
								"[ Sending an INV_OBJREF exception to caller ]");
						sreq.send(true);
					} catch (Exception ex) {
					}
					_current_request.remove();
					return false;
				}

				_current_request.remove();
				return false;
			}
		} catch (LOCATION_FORWARD lf) {
			// A LOCATION_FORWARD raised during dispatch turns the request into a forward reply
			// naming the new host and port.
			sreq.forward(lf.host, lf.port);
			try {
				sreq.send(true);
			} catch (Exception ex) {
			}
			_current_request.remove();
			return false;
		}
	}

	/**
	 * The handler is built once; later calls do nothing until closeEventHandler clears it. Up to
	 * three ports are collected, and -1 and -2 ask the handler for a default IIOP and a default
	 * SSL listener. For example, IIOP port 1570, commsPort 1570 and SSL with no port set give
	 * {1570, -2}, with iiop_num 0 and ssl_num 1.
	 */
	protected synchronized void initEventHandler() {
		if (globEventHandler == null) {
			int[] p = new int[3];
			int c = 0;
			int iiop_num = -1;
			int ssl_num = -1;

			int iiop_listen_port = Config.get_IIOP_LISTEN_PORT();
			int ssl_listen_port = Config.get_SSL_IIOP_LISTEN_PORT();

			//
			//  Start by setting up the IIOP port, if any
			// 		
			if (iiop_listen_port > 0) {
				iiop_num = c;
				p[c++] = iiop_listen_port;
			}

			//
			//  Now check to see if the orbix port (if any) is
			//  distinct from the IIOP port.  If it is, bind to that
			//  port as well.
			//
			if (commsPort > 0) {
				if (commsPort != iiop_listen_port) {
					p[c++] = commsPort;
				}
			}

			//
			//  If no ports are set so far, add a default listener.
			//
			if (c == 0) {
				// c is 0 here, so the default listener always takes index 0 and is treated as the
				// IIOP port.
				iiop_num = c;
				p[c++] = -1;
			}

			//
			//  Now, if we have SSL capabilities, bind to the 
			//  likely port.
			//
			if (JvmSupport.hasSSL()) {
				//
				//  If SSL configuration says to bind... then check
				//  to make sure we won't be binding twice.
				//
				if (ssl_listen_port > 0) {
					// An SSL port equal to either earlier port is skipped to avoid binding twice.
					// ssl_num stays -1, so the SSL config item is not rewritten.
					if (ssl_listen_port != iiop_listen_port
						&& ssl_listen_port != commsPort) {
						ssl_num = c;
						p[c++] = ssl_listen_port;
					} else {
						if (ORB.diag > 1) {
							System
								.err
								.println(
									"Error: not initialising SSL listener port as there is already an IIOP or Orbix listener there!");
						}
					}
				} else {
					//
					// No SSL port configured, so add a default SSL listener.
					//
					ssl_num = c;
					p[c++] = -2;
				}
			}
			if (c > 0) {
				int[] q = new int[c]; // fill to exact size
				for (int i = 0; i < c; i++)
					q[i] = p[i];

				globEventHandler = new EventHandler(q);

				// Writes the port each listener actually bound back into the configuration. Later
				// reads such as getIIOPListenPort then see the real port even when a default
				// listener was requested.
				if (iiop_num >= 0) {
					Config.setConfigItem(
						"IT_IIOP_LISTEN_PORT",
						String.valueOf(globEventHandler.port(iiop_num)));
				}
				if (ssl_num >= 0) {
					Config.setConfigItem(
						"IT_SSL_IIOP_LISTEN_PORT",
						String.valueOf(globEventHandler.port(ssl_num)));
				}
				return;
			}
			globEventHandler = new EventHandler(null);
		}
	}

	/**
	 * Opens the handler to clients and then to requests; stopEventHandler undoes this in reverse
	 * order but keeps the sockets until closeEventHandler.
	 */
	protected synchronized void readyEventHandler() {
		initEventHandler();
		globEventHandler.acceptClients(true);
		globEventHandler.acceptRequests(true);
	}

	public synchronized void stopEventHandler() {
		if (globEventHandler != null) {
			globEventHandler.acceptRequests(false);
			globEventHandler.acceptClients(false);
		}
	}

	/**
	 * Clearing the field makes the next initEventHandler bind again, which impl_is_ready relies on
	 * after the daemon changes commsPort.
	 */
	public synchronized void closeEventHandler() {
		if (globEventHandler != null) {
			globEventHandler.shutdown();
			globEventHandler = null;
		}
	}

	/**
	 * Returns 1 when no request arrived within nms and 0 when one was processed.
	 */
	public int processNextEvent(int nms) {
		readyEventHandler();
		if (processOneEvent(nms)) {
			return 1;
		} else {
			return 0;
		}
	}

	public int processNextEvent() {
		return processNextEvent(60000);
	}

	/**
	 * Loops until one wait yields no request, so it returns once the server has been idle for a
	 * whole timeout; the normal return value is always 1.
	 */
	public int processEvents(int nms) {
		readyEventHandler();
		boolean stop = false;
		try {
			while (!stop)
				stop = processOneEvent(nms);
			return 1;
		} finally {
			// Stop the event handler only when no activator is used
			// and a timeout was given.
			if ((_act == null) && (nms > 0))
				stopEventHandler();
		}
	}

	public int processEvents() {
		return processEvents(60000);
	}

	/**
	 * Polls the request cache rather than the event handler.
	 */
	public boolean isEventPending() {
		return globRequestCache.poll_request();
	}

	public boolean anyClientsConnected() {
		if (ServerConnection.numClients() > 0) {
			return true;
		}
		return false;
	}

	public int numClientsConnected() {
		return ServerConnection.numClients();
	}

	/**
	 * Returns the previous setting, like enableLoaders.
	 */
	public boolean setNoHangup(boolean value) {
		boolean s = noHangup;
		noHangup = value;
		return s;
	}

	/**
	 * The proxy settings are static and shared. While enabled, getIIOPListenPort and the myHost
	 * methods report the proxy instead of the local values.
	 */
	public static synchronized void setProxyServer(
		String hostname,
		int port) {
		_proxyPort = port;
		_proxyHost = hostname;
	}

	public static synchronized void enableProxyServer(boolean use) {
		_useProxy = use;
	}

	public void Activator(Activator a) {
		_act = a;
	}

	/**
	 * With an activator, the name is only reported to it as ready and nothing is stored. Otherwise
	 * a non-empty new name replaces myServerName and the object table is reorganised under it.
	 * Once codeProtocol is set (the server is registered), a different name throws BAD_PARAM
	 * 10022.
	 */
	public synchronized void setServerName(String servname) {
		if (_act != null) {
			_act.serverReady(servname, myMarkerName(), null);
			return;
		} else {
			if ((servname != null)
				&& !servname.equals("")
				&& ((ORB.myServerName == null)
					|| !ORB.myServerName.equals(servname))) {
				if ((codeProtocol != null) && (codeProtocol.length() >= 1)) {
					// already persistent -- name can't change
					if (!servname.equals(ORB.myServerName)) {
						throw new BAD_PARAM(
							ErrorMsgs.getMessage(10022, null),
							10022,
							CompletionStatus.COMPLETED_NO);
					}
				} else {
					ORB.myServerName = servname;
					orbixObjectTable.reOrganise(ORB.myServerName);
				}
			}
		}
	}

	/**
	 * Returns the num-th colon-separated field, counting from 1. For "a:b::d", num 2 gives "b" and
	 * num 3 gives "". A num past the last field gives the last field again, here "d". num 0 makes
	 * substring throw and yields "".
	 */
	private static String env_field(String s, int num) {
		if (s == null)
			return null;

		int pos = -1;
		int last = 0;
		int count;
		int fs = ':';
		try {
			for (count = 0; count < num; count++) {
				last = pos + 1;
				pos = s.indexOf(fs, pos + 1);
				if (pos == -1) {
					pos = s.length();
					break;
				}
			}
			return s.substring(last, pos);
		} catch (Exception e) {
			return new String("");
		}
	}
	/**
	 * The values come either from the single colon-separated "orbixweb.env" property, when it is
	 * longer than one character, or from separate orbixweb.* properties. The well-known port and
	 * the IIOP listen port exist only in the env form. A parse failure abandons the remaining
	 * steps silently and leaves the fields set so far.
	 */
	private synchronized void setServerProperties() {
		Properties pr = null;
		String env = null;
		String nm = null;
		String cp = null;
		String ux = null;
		String eh = null;

		// Gives _myPid a random value first, so it has one even in an applet or when no pid is
		// supplied.
		_myPid = 0xCAFEBABE
			+ (new Random().nextInt() & 0xffff);
		if (JvmSupport.runningInApplet()) {
			return; // no such environment
		}
		try {
			pr = System.getProperties();
			if (((env = pr.getProperty("orbixweb.env")) != null)
				&& (env.length() > 1)) {
				commsProtocol = env_field(env, 1);
				codeProtocol = env_field(env, 2);
				cp = env_field(env, 3);
				ORB.myServerName = env_field(env, 4);
				nm = env_field(env, 5);
				markerPattern = env_field(env, 6);
				markerName = env_field(env, 7);
				actPolicy = env_field(env, 8);
				methodName = env_field(env, 9);
				try {
					ux = env_field(env, 10);
					eh = env_field(env, 11);
				} catch (Exception e) {
				}
			} else {
				commsProtocol = pr.getProperty("orbixweb.server_comms");
				codeProtocol = pr.getProperty("orbixweb.server_code");
				cp = pr.getProperty("orbixweb.server_port");
				ORB.myServerName = pr.getProperty("orbixweb.server_name");
				nm = pr.getProperty("orbixweb.pid");
				markerPattern = pr.getProperty("orbixweb.marker_pattern");
				markerName = pr.getProperty("orbixweb.marker_name");
				actPolicy = pr.getProperty("orbixweb.act_policy");
				methodName = pr.getProperty("orbixweb.method_name");
			}

			// The length check skips one-character values, so "7" is ignored while "1570" is
			// parsed; the pid uses the same rule.
			if ((cp != null) && (cp.length() > 1)) {
				commsPort = Integer.parseInt(cp);
			}
			// An empty name counts as unset, so _registerServer stays false.
			if ((ORB.myServerName != null) && ORB.myServerName.equals("")) {
				ORB.myServerName = null;
			}
			if (ORB.myServerName != null) {
				ORB._registerServer = true;
			}
			if ((nm != null) && (nm.length() > 1)) {
				ORB._myPid = Integer.parseInt(nm);
			}
			if ((actPolicy != null) && !actPolicy.equals("")) {
				if (actPolicy.equals("shared_m")) {
					myActPolicy = BOA.sharedActivationMode;
				} else if (actPolicy.equals("unshared_m")) {
					myActPolicy = BOA.unsharedActivationMode;
				} else if (actPolicy.equals("permethod_m")) {
					myActPolicy = BOA.perMethodActivationMode;
				} else {
					myActPolicy = BOA.unknownActivationMode;
				}
			} else {
				// Default policy is persistent: may be overriden.
				myActPolicy = BOA.persistentActivationMode;
			}
			// Unlike the port and pid, a single character is enough here.
			if ((ux != null) && (ux.length() > 0)) {
				wellKnownPort = Integer.parseInt(ux);
			}
			if ((eh != null) && (eh.length() > 1)) {
				Config.setConfigItem("IT_IIOP_LISTEN_PORT", eh);
			}
		} catch (Exception e) {
		}
		return;
	}

	/**
	 * A null name becomes "". When codeProtocol is unset, the server registers with the daemon on
	 * localhost and gets its code and comms protocols and comms port; an empty name then throws
	 * BAD_PARAM 10021. The call finally blocks in processEvents until an idle timeout.
	 */
	public void impl_is_ready(String servname, int nms) {
		StringHolder psh = null;
		StringHolder csh = null;
		StringHolder crport = null;
		boolean includesKlass = false;

		if (servname == null)
			servname = new String("");

		setServerName(servname);
		implIsActive = true;

		if ((codeProtocol == null) || (codeProtocol.length() < 1)) {
			// not yet registered with the daemon
			includesKlass = true;
		}
		if (includesKlass) {
			// server is going persistent at this point
			if (servname.equals("")) {
				throw new BAD_PARAM(
					ErrorMsgs.getMessage(10021, null),
					10021,
					CompletionStatus.COMPLETED_NO);
			}
			if (myDaemon == null) {
				myDaemon = connect_table.get_daemon(
					"localhost",
					true);
			}

			psh = new StringHolder();
			csh = new StringHolder();
			crport = new StringHolder();
			myDaemon.registerServer(servname, myPid(), psh, csh, crport);
			codeProtocol = psh.value;
			commsProtocol = csh.value;
			// Zeroing the IIOP listen port and closing the handler make the next initEventHandler,
			// reached through processEvents, bind the daemon-assigned commsPort instead.
			commsPort = Integer.parseInt(crport.value);
			// Turn off redundant server incarnations
			ORB.setConfigItem("IT_IIOP_LISTEN_PORT", "0");
			// NB:  note that commsPort may change in method above
			// must close EventHandler so next initEventHandler
			// binds
			closeEventHandler();
			if (ORB.diag >= 2) {
				System.out.println(
					new StringBuffer("[ registered persistent server (")
						.append(servname)
						.append(",")
						.append(codeProtocol)
						.append("/")
						.append(commsProtocol)
						.append(",")
						.append("port=")
						.append(commsPort)
						.append(",")
						.append("pid=")
						.append(myPid())
						.append(") ]")
						.toString());
			}
		}
		processEvents(nms);
	}

	public void impl_is_ready(int nms) {
		impl_is_ready("", nms);
	}

	public void impl_is_ready(String servname) {
		impl_is_ready(servname, 60000);
	}

	public void impl_is_ready() {
		impl_is_ready("", 60000);
	}
	/**
	 * notifyAll wakes any thread waiting on this BOA's monitor, with or without an activator.
	 */
	public void deactivate_impl(String servname) {
		if (_act != null) {
			_act.serverNotReady(servname, myMarkerName(), null);
		} else {
			stopEventHandler();
		}
		synchronized (this) {
			notifyAll();
		}
	}

	public void connect(org.omg.CORBA.Object objref) {
		connect(objref, null, null);
	}

	public void connect(org.omg.CORBA.Object objref, String markerName) {
		connect(objref, markerName, null);
	}
	public void connect(org.omg.CORBA.Object objref, LoaderClass loader) {
		connect(objref, null, loader);
	}

	/**
	 * When the configuration opens the handler on connect, the first connect readies the event
	 * handler and starts one thread running it. This lets objects be served without a call to
	 * impl_is_ready; a registered server name that is not yet active triggers impl_is_ready with
	 * timeout 0 first.
	 */
	public void connect(
		org.omg.CORBA.Object objref,
		String markerName,
		LoaderClass loader) {
		ServerObjectMgr objMgr = null;
		ObjectRef o = null;

		if (((implIsActive == false) || (_connectThread == null))
			&& Config.get_IMPL_READY_IF_CONNECTED()) {
			//
			// As connect called directly, our ORB requires opening and
			// we need to do that on a separate thread. If we are already
			// opened or we have a thread pending then we can skip this
			// stage
			// 
			synchronized (this) {
				if (ORB._registerServer && (implIsActive == false)) {
					impl_is_ready(myServer(), 0);
				}
				//
				// opens the events handler 
				readyEventHandler();
				if (_connectThread == null) {
					// Under Netscape capabilities, the thread is created in the ORB thread group
					// after requesting UniversalThreadGroupAccess. Any failure falls back to a
					// plain Thread below.
					if (Config.get_USE_EXTENDED_CAPABILITIES()) {
						if (JvmSupport.hasNetscapeCapabilities()) {
							if (_CORBA.Orbix.needPrivsToMakeThread()) {
								try {
									PrivilegeManager.enablePrivilege(
										"UniversalThreadGroupAccess");
									_connectThread =
										new Thread(
											getOrbThreadGroup(),
											globEventHandler);
								} catch (Throwable t) {
								}
							}
						}
					}
					if (_connectThread == null) {
						_connectThread = new Thread(globEventHandler);
					}
					//
					// opens the events thread which runs the events
					// handler and listen for input messages
					_connectThread.start();
				}
			}
		}
		// might throw...
		if (_act != null) {
			_act.serverReady(myServer(), myMarkerName(), null);
		}
		// The marker defaults to the object's own. A BAD_OPERATION during lookup is ignored, so
		// objMgr stays null and the object is treated as new.
		try {
			objMgr = null;
			o = _OrbixWeb.Object(objref);
			if (markerName == null)
				markerName = o._marker();
			objMgr = orbixObjectTable.findObject(markerName, o._interfaceMarker());
		} catch (BAD_OPERATION ex1) {
		}
		// A new object must be a DynamicImplementation, otherwise INV_OBJREF 10100 is thrown. It
		// gets a DummyDelegate and a ServerObjectMgr built from its first repository id in Orbix
		// form; the manager is not kept here. Objects already in the table are left untouched.
		if (objMgr == null) {
			DynamicImplementation stub;
			try {
				stub = (DynamicImplementation)objref;
				stub._set_delegate(new DummyDelegate());
			} catch (ClassCastException ce) {
				throw new INV_OBJREF(
					ErrorMsgs.getMessage(10100, null),
					10100,
					CompletionStatus.COMPLETED_NO);
			}
			new ServerObjectMgr(
				IOR.toOrbixType(stub._ids()[0]),
				markerName,
				loader,
				stub);
			return;
		}
		return;
	}

	public void dispose(org.omg.CORBA.Object objref) {
		disconnect(objref);
	}

	/**
	 * Allowed only under the "unshared_m" policy string, where it acts as impl_is_ready; any other
	 * policy throws BAD_OPERATION 10257.
	 */
	public void obj_is_ready(
		org.omg.CORBA.Object impl,
		String servname,
		int nms) {
		if ("unshared_m".equals(actPolicy)) {
			impl_is_ready(servname, nms);
			return;
		}
		throw new BAD_OPERATION(
			ErrorMsgs.getMessage(10257, null),
			10257,
			CompletionStatus.COMPLETED_NO);
	}

	public void obj_is_ready(org.omg.CORBA.Object impl, String servname) {
		obj_is_ready(impl, servname, 60000);
	}

	/**
	 * Checks the numeric policy that setServerProperties mapped from the same "unshared_m" string.
	 */
	public void deactivate_obj(org.omg.CORBA.Object impl) {
		if (myActPolicy == BOA.unsharedActivationMode) {
			deactivate_impl(null);
			return;
		}
		throw new BAD_OPERATION(
			ErrorMsgs.getMessage(10257, null),
			10257,
			CompletionStatus.COMPLETED_NO);
	}

	/**
	 * Dispatches on the calling thread with the request set as current. It skips the filters and
	 * special operations that processRequest applies, and r must be a ServerRequest.
	 */
	public void continueThreadDispatch(org.omg.CORBA.Request r) {
		ServerRequest sr = (ServerRequest) r;
		_current_request.store(sr);
		ServerDispatcher.system_dispatch(sr, sr.getTarget());
		_current_request.remove();
	}

	public String myImpRepPath() {
		throw new NO_IMPLEMENT(
			ErrorMsgs.getMessage(10200, null),
			10200,
			CompletionStatus.COMPLETED_NO);
	}

	public String myIntRepPath() {
		throw new NO_IMPLEMENT(
			ErrorMsgs.getMessage(10200, null),
			10200,
			CompletionStatus.COMPLETED_NO);
	}

	public String myImplementationName() {
		return ORB.myServerName;
	}

	/**
	 * An explicit marker name from the properties wins, then the activator's, and "*" otherwise.
	 */
	public String myMarkerName() {
		if (markerName != null)
			return markerName;
		if (_act != null)
			return _act.myMarkerName();
		return "*";
	}

	/**
	 * Returns null when neither the properties nor an activator supply a pattern.
	 */
	public String myMarkerPattern() {
		if (markerPattern != null) {
			return markerPattern;
		}
		if (_act != null) {
			return _act.myMarkerPattern();
		}
		return markerPattern;
	}

	public String myMethodName() {
		if (methodName != null) {
			return methodName;
		}
		return "";
	}

	public short myActivationMode() {
		return (short) myActPolicy;
	}

	public boolean propagateTIEdelete(boolean value) {
		throw new NO_IMPLEMENT(
			ErrorMsgs.getMessage(10200, null),
			10200,
			CompletionStatus.COMPLETED_NO);
	}

	public boolean filterBadConnectAttempts(boolean value) {
		throw new NO_IMPLEMENT(
			ErrorMsgs.getMessage(10200, null),
			10200,
			CompletionStatus.COMPLETED_NO);
	}

	public boolean enableLoaders(boolean enable) {
		// turns on and off any active loaders (persistence)
		boolean s = _useLoaders;
		_useLoaders = enable;
		return s;
	}

	protected boolean doUseLoaders() {
		return _useLoaders;
	}

	/**
	 * Order of precedence: proxy port, then the well-known port when the locator is on, then the
	 * configured IIOP port, then commsPort. Failing all of these, the handler is bound, and it
	 * writes its chosen port back into the configuration.
	 */
	public int getIIOPListenPort() {
		int port;

		if (_useProxy) {
			return _proxyPort;
		}

		if (Config.get_IIOP_USE_LOCATOR() && (wellKnownPort > 0)) {
			return wellKnownPort;
		}

		if ((port = Config.get_IIOP_LISTEN_PORT()) > 0)
			return port;
		if (commsPort > 0)
			return commsPort;
		initEventHandler();
		return Config.get_IIOP_LISTEN_PORT();
	}

	Filter[] getFilter() {
		return _CORBA.process_filters;
	}

	/**
	 * During a request the name recorded with the request wins. Otherwise a missing name is
	 * generated from the listen port, or "99999" if that lookup throws. _registerServer is cleared
	 * so connect does not call impl_is_ready for a generated name.
	 */
	public String myServer() {
		String s = _current_request.server();
		if (s != null) {
			return s;
		}
		if (ORB.myServerName == null) { // let's create something 
			ORB._registerServer = false;
			try {
				ORB.myServerName = String.valueOf(getIIOPListenPort());
			} catch (Exception e) {
				ORB.myServerName = new String("99999");
			}
		}
		return ORB.myServerName;
	}

	public String myHost() {
		if (_useProxy) {
			return _proxyHost;
		}
		return super.myHost();
	}

	public String myHostIP() {
		if (_useProxy) {
			return _proxyHost;
		}
		return super.myHostIP();
	}

	public String myHostname() {
		if (_useProxy) {
			return _proxyHost;
		}
		return super.myHostname();
	}

	public static ORB IT_create() {
		return _CORBA.Orbix;
	}

	protected short changeObjectMarker(
		String objectName,
		String oldMarker,
		String newMarker) {
		return orbixObjectTable.changeObjectMarker(
			objectName,
			oldMarker,
			newMarker);
	}

	/**
	 * Fields 3 and 6 of the stringified reference hold the marker and interface marker. On a miss,
	 * the loaders are tried only while loaders are enabled; _useLoaders is static, so every
	 * instance sees the same value.
	 */
	protected org.omg.CORBA.Object checkServerObjectTable(
		String objref,
		boolean impl_is_ready) {
		//
		// get Marker and IF marker out of objref
		//
		String objMark = BaseObject.objref_field(objref, 3);
		String objIF = BaseObject.objref_field(objref, 6);
		ServerObjectMgr obj =
			orbixObjectTable.findObject(objMark, objIF);

		if (obj == null) {
			if (_CORBA.Orbix.doUseLoaders()) {
				return tryLoaders(objMark, objIF, impl_is_ready);
			}	else {
				return null;
			}
		}
		return obj.getImplObj();
	}

	protected org.omg.CORBA.Object tryLoaders(
		String objName,
		String interfaceMarker,
		boolean impl_is_ready) {
		return loaders.load(
			objName,
			interfaceMarker,
			impl_is_ready);
	}

	/**
	 * With an activator everything is left running. Otherwise the handler is stopped and closed,
	 * and, when loaders are enabled, the object table is cleaned up and dropped; SystemExceptions
	 * from that are only logged.
	 */
	public void finalize() {
		super.finalize();
		try {
			Thread.yield();
		} catch (Exception e) {
		}
		// if we have an activator, we should not clean up
		if (_act == null) {
			stopEventHandler();
			closeEventHandler();
			_connectThread = null;
			//Call routine that will remove all loaders
			//and thus deactivatable objects freeing the objects

			try {
				if (((_CORBA.Orbix.doUseLoaders()) == true)
					&& (orbixObjectTable != null)) {
					orbixObjectTable.cleanUp();
					orbixObjectTable = null;
				}
			} catch (SystemException e) {
				if(ORB.diag >= 2){
					System.out.println("System Exception during BOA.finalize()");
					System.out.println(e.toString());
				}
			}
		}
	}

	public Vector serverObjects(String serverName) {
		return orbixObjectTable.serverObjects(serverName);
	}

	/**
	 * Returns a fresh OrbCurrent on every call.
	 */
	public Current get_current() {
		//Create a new instance of impl class for Orb
		return new OrbCurrent();
	}

	public void set_current(ServerRequest req) {
		//Associates the ServerRequest to it current instance
		_current_request.store(req);
	}

	public LoaderListClass loaders() {
		return loaders;
	}

	public ServerRequestCache globRequestCache() {
		return globRequestCache;
	}

	public Thread mainServerThread() {
		return mainServerThread;
	}

	public ServerObjectTable orbixObjectTable() {
		return orbixObjectTable;
	}

	public EventHandler globEventHandler() {
		return globEventHandler;
	}

	public CurrentRequest current_request() {
		return _current_request;
	}

	/**
	 * Static state shared by every BOA instance, filled by setServerProperties and impl_is_ready.
	 * A non-empty codeProtocol marks the server as registered, which fixes its name in
	 * setServerName and skips registration in impl_is_ready.
	 */
	protected static DaemonMgr myDaemon = null;
	protected static String codeProtocol = null;
	protected static String commsProtocol = null;
	public static int commsPort;
	protected static String markerName = null;
	protected static String markerPattern = null;
	protected static String actPolicy = null;
	protected static String methodName = null;
	protected static int myActPolicy = persistentActivationMode;
	protected static int wellKnownPort;
	protected static EventHandler orbixEventHandler = null;

	// Persistence Related information
	private static boolean initedYet;
	/**
	 * Set by impl_is_ready and read by connect to decide whether impl_is_ready still has to run.
	 */
	protected static boolean implIsActive;
	
	private int _timeOut;
	
	protected static boolean noHangup;
	private static boolean _useProxy;
	private static int _proxyPort;
	private static String _proxyHost;
	private static boolean _useLoaders = true;
	/**
	 * When non-null, readiness is reported to this activator, and processEvents and finalize leave
	 * the event handler alone.
	 */
	public static Activator _act = null;

	/**
	 * Per-instance structures built by the constructor. globEventHandler stays null until
	 * initEventHandler runs and again after closeEventHandler.
	 */
	CurrentRequest _current_request;
	LoaderListClass loaders;
	ServerRequestCache globRequestCache;
	Thread mainServerThread;
	ServerObjectTable orbixObjectTable;
	EventHandler globEventHandler;
}
