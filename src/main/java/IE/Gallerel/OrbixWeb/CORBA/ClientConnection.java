package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.IT_reqTransformer;
import IE.Gallerel.OrbixWeb.Features.InstrumentBase;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb.Features.SecurityPolicy;
import IE.Gallerel.OrbixWeb.Features.ServiceContext;
import IE.Gallerel.OrbixWeb.Features.Stringable;
import IE.Gallerel.OrbixWeb.IIOP.FirewallProfile;
import IE.Gallerel.OrbixWeb.IIOP.FragmentInQueue;
import IE.Gallerel.OrbixWeb.IIOP.IIOPProt;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb.IIOP.iiopBody;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixProt;
import IE.Gallerel.OrbixWeb.SSL.SSLSocketConnection;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.io.EOFException;
import java.io.IOException;
import java.net.UnknownHostException;

import netscape.security.PrivilegeManager;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSIENT;

/**
 * A connection to a remote ORB endpoint, carrying requests and replies.
 */
public class ClientConnection implements Runnable, Stringable {
    public int refcount;

    //fully qualified key which uniquely identifies the connection
    public String key; // based on server,host,marker
    public String old_key;
    public ClientConnection next;
    public ClientConnection prev;
    public long accesstime;

    public String policy;
    public boolean is_open;

    protected boolean connection_failed;
    public ClientConnection daemon_conn;

    //request/reply bookkeeping
    private int num_requests;
    private int max_requests;
    private Request[] reqs;
    private Response[] responses;

    /**
     * This form sets no target and no request cache. The key is "@:*", and send_request creates
     * the cache on first use.
     */
    public ClientConnection(ORB orb) {
        _orb = orb;
        host = "";
        server = "";
        marker = "*";
        key = server + "@" + host + ":" + marker;
        policy = "shared";
        connection_type = USE_DIRECT_CONN;
        user_name = _orb.get_principal_string();
    }

    public ClientConnection(BaseObject obj, int connType) {
        _orb = obj._orb();
        target_object = obj;
        host = obj._host(); // the host where server is running
        server = obj._implementation(); // the name of the implementation
        if (server == null)
          server = String.valueOf(obj._port());
        marker = obj._marker();// the object`s marker

        //set up flag indicating daemon connection
        if ((server.equals("IT_daemon")) ||
                (obj._kind == _CORBA.IT_INTEROPERABLE_OR_KIND && obj._port() == _orb.config().get_ORBIXD_IIOP_PORT()))
          _isDaemon = true;

        if (marker == null)
          marker = "";
        // The key comes from the object's server and marker keys, not from the server and marker
        // fields, so the defaults substituted above do not change it.
        key = obj._serverKey(connType) + "@" + host + ":" + obj._markerKey();
        policy = "shared";
        connection_type = connType;
        if (connection_type == ClientConnection.USE_HTTP_TUNNELLING)
          http_proto = HttpSocketConnection.getHttpProtocol(_orb);
        _initRequestCache();
        user_name = _orb.get_principal_string();
        // Runs after target_object and _isDaemon are set, because it reads both.
        determineIIOPMinorVersion();

	// check for diagnostics and log misc info
	if (diagOn())
            log("created connection object for target " + obj, false);
    }

    /**
     * The minor version is raised only, and never above the configured IIOP_MINOR. A daemon
     * connection keeps 0. With config 2, a profile minor of 1 gives 1, and 3 leaves 0.
     */
    private void determineIIOPMinorVersion() {
        //set the iiop protocol minor version for client callback/daemon connection
        IOR ior = target_object._getIORInUse();
        if (ior != null) {
            iiopBody body = ior.iterateIopProfiles();
	    if (!_isDaemon &&
                _iiop_minor < body.minor &&
                body.minor <= _orb.config().get_IIOP_MINOR())
              _iiop_minor = body.minor;
        }
    }

    /**
     * Specify the type of protocol to use for this connection.
     *
     * <BR><BR>Generally, the ORB code chooses a protocol at run-time by 
     * reading the GIOP messages on a connection.
     */
    public void useIIOP(boolean useIIOP) {
	isIIOPConnection = useIIOP;
    }

    private void _initRequestCache() {
	max_requests = _orb.config().get_REQ_CACHE_SIZE();
	reqs = new Request[max_requests];
	responses = new Response[max_requests];
    }

  /**
   * Rules are tried in order. First, a target profile whose host and port match an outbound proxy
   * is connected directly. Second, with an outbound list, the first proxy that accepts the target
   * rewrites it. Third, with no outbound list, an intranet inbound proxy from the firewall profile
   * does the same. Last, the first intranet profile is connected directly. If none applies,
   * COMM_FAILURE 12084 is thrown.
   */
  private SocketConnection FirewallConnect() throws Exception
  {
    SocketConnection sock;
    IOR outbound = FirewallProfile.outboundProxy();
    IOR target = target_object._getIORInUse();
    if (target == null)
      throw new Error("got non-IIOP objref in FirewallConnect");

    // When several profiles are firewall profiles, the last one seen in this loop wins. This holds
    // only if the loop is not left early by a connect.
    iiopBody firewallProf = null;

    for (iiopBody prof = target.iterateIopProfiles(); prof != null;
         prof = target.iterateIopProfiles(prof)) {
      if (prof.isFirewallProfile()) {
        firewallProf = prof;
      }

      if (outbound != null) {
        for (iiopBody out = outbound.iterateIopProfiles(); out != null;
             out = outbound.iterateIopProfiles(out)) {
          if (out.port == prof.port &&
              _orb.connect_table().HostCompare(out.host, prof.host)) {
            sock = connectWithIopProfile(prof);
            if (sock != null) {
              return sock;
            } else {
              // A failed connect to a matched profile is final here. Later rules are not tried.
              throw lastConnectFailure;
            }
          }
        }
      }
    }
    
    // This objref does not contain a firewall proxy
    // Check for a match with the Outbound proxy list

    if (outbound != null) {
      for (iiopBody proxy = outbound.iterateIopProfiles(); proxy != null;
           proxy = outbound.iterateIopProfiles(proxy)) {
        FirewallProfile proxified = 
            FirewallProfile.connectViaProxy(target, proxy, outbound, _orb);
        if (proxified != null) {
          target_object._setIOR(proxified.objViaProxy._getIOR());
          target_object._set_key(proxified.keyViaProxy);
          // The target now carries the proxy's IOR and key. The TRANSIENT with COMPLETED_NO tells
          // the caller to retry, and the retry goes through the proxy.
          throw new TRANSIENT(10699, 
                              CompletionStatus.COMPLETED_NO);
        }
      }
    }

    // The outbound list is empty

    else {
      // try to find a firewall profile which contains inbound proxy info
      if (firewallProf != null) {
        IOR extior;
        for (extior = firewallProf.iterateInboundProxies(); extior != null;
             extior = firewallProf.iterateInboundProxies(extior)) {
          for (iiopBody ext = extior.iterateIopProfiles(); ext != null; 
               ext = extior.iterateIopProfiles(ext)) {
            if ( FirewallProfile.isIntranetHost(ext.host)) {
              FirewallProfile proxified = 
                  FirewallProfile.connectViaProxy(target, ext, extior, _orb);
              if (proxified != null) {
                target_object._setIOR(proxified.objViaProxy._getIOR());
                target_object._set_key(proxified.keyViaProxy);
                throw new TRANSIENT(10699, 
                                    CompletionStatus.COMPLETED_NO);
              }
            }
          }
        }
      }
    }

    // no outbound proxy or inbound proxy list, try direct connection

    for (iiopBody prof = target.iterateIopProfiles(); prof != null;
         prof = target.iterateIopProfiles(prof)) {
      // Only profiles whose host counts as intranet are tried. The first such profile decides
      // success or failure.
      if (FirewallProfile.isIntranetHost(prof.host)) {
        sock = connectWithIopProfile(prof);
        if (sock != null) {
          return sock;
        } else {
          throw lastConnectFailure;
        }
      }
    }
    
    // if we get to the end then nothing matched
    throw new COMM_FAILURE( ErrorMsgs.getMessage( 12084, 
                            null ), 
                            12084, 
                            CompletionStatus.COMPLETED_NO );
  }

  // connect to host/port specified by profile using appropriate method of
  // building SocketConnection object for this object (normal/SSL).
  // returns a socket, null if unable to connect.
  private SocketConnection connectWithIopProfile (iiopBody target) {

    if (diagOn())
      log("attempting to connect directly using profile " + target.toString(), false);

    // set the iiop protocol minor version for client callback/daemon connection
    if (!_isDaemon &&
        _iiop_minor < target.minor && 
        target.minor <= _orb.config().get_IIOP_MINOR())
      _iiop_minor = target.minor;

    // work out how many times to try connecting
    int retry_limit;
    // A daemon gets one attempt. Otherwise max_connect_retries 2 gives 3 attempts.
    if (_isDaemon)
      retry_limit = 1;
    else
      retry_limit = _orb.max_connect_retries() + 1;

    for (int retry=1; retry<=retry_limit; retry++) {
      try {
          // SSL is used only when the connection type asks for it and the ORB has SSL enabled.
          // Otherwise a plain socket is built, through the connection manager when one exists.
          if (connection_type == USE_DIRECT_SSL && _orb.sslEnabled()) {
              return new SSLSocketConnection(target.host, target.getSSLPort(),
                                  target_object._getIOR(), _orb);
          } else {
              if (_orb.connectionMgr() != null)
                  return _orb.connectionMgr().connectTo(target.host, target.port, target_object);
              else
                  return new SocketConnection(target.host, target.port, target_object);
          }

      } catch (java.io.IOException ex) {
	if (diagOn()) {
            log("connection attempt " + retry + " of " + retry_limit + " failed", false);
            log("exception attempt returned exception: " + ex, true);
	}

	try {
          // The pause also follows the final failed attempt. Three failures therefore cost about 6
          // s of sleeping before null is returned.
          Thread.sleep(2000);
	} catch (Exception e) {}
	// if fail then bomb out
	if (retry == retry_limit)
          {lastConnectFailure = ex; break;}

      } catch (Exception ex) {
          // Any non-I/O exception ends the retries at once, with no pause.
          lastConnectFailure = ex; break;        
      }
    }

    // Null means every attempt failed, and lastConnectFailure holds the cause.
    return null;
  }

    /**
     * establish an IIOP connection to the specified host and port IIOP Socket
     * connection is created.
     */
    public SocketConnection IIOPConnect(String host, int port) throws Exception {
        // host and port are only checked and logged on the IIOP paths. FirewallConnect takes its
        // addresses from the target's IOR profiles.
        if (host == null || host.equals("") || port == 0)
            throw new java.io.IOException("host or port are invalid: forbidden by security policy?");
	    // check if connection allowed to server/interface by security policy
            if (!checkSecurityRestrictions()) {
                String serverName = target_object._implementation();
                String errorMessage = ErrorMsgs.getMessage(12124, serverName);
                throw ExceptionHelper.new_COMM_FAILURE(errorMessage, 12082, CompletionStatus.COMPLETED_NO);
            }
            // Access is allowed when either the interface marker or the server name passes the
            // policy. Which list applies depends on connTypeIsSecure.
            SecurityPolicy secpol = _orb.getSecurityPolicy();
            String interfaceName = target_object._interfaceMarker();
            String serverName = target_object._implementation();
            if (connTypeIsSecure()) {
                boolean secureInterface = secpol.isAllowedSecureInterface(interfaceName);
                boolean secureServer = secpol.isAllowedSecureServer(serverName);
                if (!secureInterface && !secureServer) {
                    String errorMessage = ErrorMsgs.getMessage(12124, serverName);
                    throw ExceptionHelper.new_COMM_FAILURE(errorMessage, 12082, CompletionStatus.COMPLETED_NO);
                }
            } else {
                boolean insecureInterface = secpol.isAllowedInsecureInterface(interfaceName);
                boolean secureServer = secpol.isAllowedInsecureServer(serverName);
                if (!insecureInterface && !secureServer) {
                    String errorMessage = ErrorMsgs.getMessage(12124, serverName);
                    throw ExceptionHelper.new_COMM_FAILURE(errorMessage, 12082, CompletionStatus.COMPLETED_NO);
                }
            }

    // try different connection types
    switch (connection_type) {
      case USE_DIRECT_CONN:
      case USE_DIRECT_SSL:
      case USE_IIOP_PROXY:
      case USE_IIOP_PROXY_SSL: 
          if (diagOn()) log("Trying to connect to host " + host + " port " + port + " using IIOP", false);
        return FirewallConnect();
      case USE_HTTP_TUNNELLING:
          if (diagOn())
	    log("Trying to connect to host " + host + " port " + port +
                " using " + (http_proto != null ? http_proto : "HTTP") + 
                "-tunnelled IIOP", false);

          // A tunnelled connection is tested before it is handed back, so a failure shows up here
          // and not on the first send.
          SocketConnection s = new HttpSocketConnection(host, port, target_object, _orb);
          s.testConnection();
          return s;
      default:
	if (diagOn()) log("can`t connect : requested connection type unknown!!", false);
	// An unknown connection type gives null, not an exception.
	return null;
    }
  }

    /**
     * open non-standard OrbixProt connection to specified host, and port
     * on which orbix daemon is running on server available. Once connected
     * and head info sent socket object can be used for standard protocol
     * messages.
     */
    public SocketConnection OrbixProtConnect(String host, int port) throws Exception {
	// check if connection allowed to server/interface by security policy
        if (!checkSecurityRestrictions()) {
            String serverName = target_object._implementation();
            String errorMessage = ErrorMsgs.getMessage(12124, serverName);
            throw ExceptionHelper.new_COMM_FAILURE(errorMessage, 12082, CompletionStatus.COMPLETED_NO);
        }

	if (diagOn())
	  log("Trying to connect to host " + host + " port " + port +
              " using Orbix Protocol", false);
	    // work out how many times to try connecting
	    int retry_limit;

	    if (_isDaemon)
	      retry_limit = 1;
	    else
	      retry_limit = _orb.max_connect_retries() + 1;
	    IOException connectException = null;
	    for (int retry=1; retry<=retry_limit; retry++) {
		try {
		    // Here the connection manager takes precedence over SSL, unlike connectWithIopProfile.
		    if (_orb.connectionMgr() != null)
			return _orb.connectionMgr().connectTo(host, port, target_object);
		    else if (connection_type == USE_DIRECT_SSL)
			return new SSLSocketConnection(host, port, null, _orb);
		    else
			return new SocketConnection(host, port, target_object);
		} catch (java.io.IOException ex) {
		    connectException = ex;
		    if (diagOn()) {
		    log("connection attempt " + retry + " of " + retry_limit + " refused", false);
		    log("exception attempt returned exception: " + ex, true);
		    }
		    try {
        		Thread.sleep(2000);
		    } catch (Exception e) {};
		}
	    }
	    // Reached only after every attempt failed, and the last I/O exception is thrown.
	    throw connectException;
    }

    /**
     * Obtain the protocol handler for this connection.
     *
     * <br><br>Currently, we support two protocols: the IONA-internal Orbix
     * protocol and the de facto standard IIOP protocol.  
     */
    public final Protocol getProtocol() {
	if (isIIOPConnection) {
	    return _CORBA.getIIOPProtocolHandler();
	} else {
	    return _CORBA.getOrbixProtocolHandler();
	}
    }

    /**
     * used to establish a connection with a server based at location
     * specified by host, and server.
     */
    public synchronized void openConnection() {

	try {
	    socket = getProtocol().openConnection(this, host, port);

            // if required call client callback to report connection established
            if ( _orb.connection_callback() != null )
                _orb.connection_callback().OpenCallBack( server, 
                                                      socket.getConnectionObject() );
            // through instrumentation interface
            InstrumentBase inst = _orb.Instrument();
            if (inst != null)
                inst.newConnection(this, false);
	} catch (SystemException ex) {
	    // System exceptions pass through unchanged, and any daemon connection is left held. The
	    // branches below release it and map the cause to COMM_FAILURE or NO_PERMISSION.
	    throw ex;
	} catch (UnknownHostException ex) {
	    if (diagOn()) {
		log("connect attempt failed : host unknown", false);
		log("connect attempt returned exception " + ex, true);
	    }
	    //free up the daemon connection if there is one
	    if (daemon_conn != null) {
		_orb.connect_table().releaseConnection(daemon_conn);
		daemon_conn = null;
	    }
	    throw ExceptionHelper.new_COMM_FAILURE(host, 10086, CompletionStatus.COMPLETED_NO);
	} catch (IOException ex) {
	    if (diagOn()) {
		log("connect attempt failed : i/o exception", false);
		log("connect attempt returned exception " + ex, true);
	    }
	    //free up the daemon connection if there is one
	    if (daemon_conn != null) {
		_orb.connect_table().releaseConnection(daemon_conn);
		daemon_conn = null;
	    }
	    if (_isDaemon)
		throw ExceptionHelper.new_COMM_FAILURE(host + "/" + port, 12082, CompletionStatus.COMPLETED_NO);
	    else
		throw ExceptionHelper.new_COMM_FAILURE(host + "/" + port, 10091, CompletionStatus.COMPLETED_NO);
	} catch (Exception ex) {
	    if (diagOn()) {
		log("connect attempt failed : unknown java exception", false);
		log("connect attempt returned exception " + ex, true);
	    }
	    //free up the daemon connection if there is one
	    if (daemon_conn != null) {
		_orb.connect_table().releaseConnection(daemon_conn);
		daemon_conn = null;
	    }
	    throw ExceptionHelper.new_NO_PERMISSION(host, 12121, CompletionStatus.COMPLETED_NO);
	 }

        // The protocol finishes its setup before is_open is set and before the reader thread
        // exists.
        try {
            getProtocol().completeConnection(this);
        } catch (RuntimeException e) {
            try { socket.close(); } catch (Exception ie) {}
            socket = null;
            throw e;
        }

	synchronized (this) {
            // is_open must be true before the reader starts. The reader's error path only fails
            // waiting requests while the connection is open.
            is_open = true;
            // Only a completed open counts, so a later send retries after a failed attempt.
            _openCalled = true;
        }

        if( _orb.config().get_USE_EXTENDED_CAPABILITIES() &&
                JvmSupport.hasNetscapeCapabilities() && _orb.needPrivsToMakeThread())
        {
            try {
                // When Netscape privileges are needed to create threads, the reader goes into the
                // ORB thread group. If that throws, the default thread below is used.
                PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess");
                recv_thread = new Thread(_orb.getOrbThreadGroup(), this,toString());
            } catch (Throwable th) {}
        }
		
        // The thread name is toString() as of now. The protocol shown in it may change once
        // messages arrive.
        if (recv_thread == null)
            recv_thread = new Thread(this,toString());

        //set daemon status if not running inside applet
        if (!_orb.runningInApplet()) {
            try {
                recv_thread.setDaemon(true);
                recv_thread.setPriority(_orb.config().get_READER_PRIORITY());
            } catch (Exception ex) {}
        }
        try {
        // A repeated openConnection on the same object reuses the started reader.
        recv_thread.start();
        } catch (IllegalThreadStateException ex) {
            // reader thread already started
        }
	// Diag bit 0x1 reports the open. It goes to the ORB log when bit 0x40 is also set, and to
	// standard output otherwise.
	if ((_orb.diag() & 0x1) != 0)
	{	
	  String mess = getProtocol().getOpenMsg(this);
	  if (diagOn())
	     _orb.log().loEntry(_orb, mess);
	  else
	     System.out.println("[ " + mess + " ]");
	 } 
    }

    public String toShortString() {
        return "Connection[" + (socket != null ? socket.toString() :
                                "key=" + key) + "]";
    }

    /**
     * Use this method, if you need to know any details about which
     * socket/key/server is associated with this connection.
     */
    public String toString() {
        return "Connection[" +

                      (getProtocol() instanceof IIOPProt ? "IIOP" : "Orbix") +

                       (socket != null ? 
                        ", " + socket.toString() :
                        ", key=" + key) +
                          (_isDaemon ?
                        ", is_daemon" :
                        "") +
		          (_isBiDir ?
                        ", is_bidirectional" :
                        "") +

               "]";
    }

    //Use close() if you want to be sure of closing the connection.
    //This method does NOT release the daemon connection or the
    //client count.
    private void _close() {
	// Does not touch daemon_conn, the client count or the connection table. close() does those.
	if (_orb.diag() >= 1) {
	    String mess = "";
	    if (_fromClient)
		mess += _orb.myServer() + ": ";

	    mess += getProtocol().getCloseMsg(this);

	    if (diagOn())
		_orb.log().loEntry(_orb, mess);
	    else
		System.out.println("[ " + mess + " ]");
	}

        // if required call client callback to report connection closed
        if ( _orb.connection_callback() != null )
        {
            // The callbacks and instrumentation run while socket is still set. getConnectionObject
            // would reopen the connection if socket were null and open had not been called. For
            // connections from a client, server is replaced by the peer port as a string before
            // the callback.
            if (_fromClient)
                server = new StringBuffer().append(socket.port).toString();
            _orb.connection_callback().CloseCallBack( server,
                                                      getConnectionObject() );
	}
        // through instrumentation interface
        InstrumentBase inst = _orb.Instrument();
        if (inst != null)
            inst.endConnection(this);

	synchronized (this) {
            // is_open is cleared before the socket is closed. The read failure this causes in the
            // reader thread then takes the quiet exit in run() instead of socketFailure.
            is_open = false;
        }
	
	// Wakes any thread waiting on the fragment queue, so it does not block after the connection
	// goes.
	noMoreFragments();

	try {
	    Thread cur = Thread.currentThread();
	    if (_orb.config().get_NATIVE_THREAD_WORKAROUND() && recv_thread != cur && recv_thread != null) {
		// With the native-thread workaround set, the reader is stopped outright before its socket
		// is closed.
		recv_thread.stop(); 
	    }
	    if (socket != null) {
		socket.close();
		socket = null;
	    }
	    // The reader is neither stopped nor interrupted when it is the closing thread itself, as
	    // when close comes from socketFailure or from cacheResponse under the per_method policy.
	    if (recv_thread != null && recv_thread != cur) {
		recv_thread.interrupt();
		recv_thread = null;
	    }
	}catch (Exception ex) {}
    }

    /**
     * Closes the connection if it is open, releases its daemon connection
     * and removes it from the connection table.
     *
     * @return true only if the connection was already closed and no
     *         requests are waiting for responses; false otherwise
     */
    public synchronized boolean close() { 
	// An already closed connection reports false while requests are queued, so callers treat it as
	// still in use.
	if (!is_open) {
           if (num_requests > 0)
             //there are waiting requests so just return as if open
            return false;
           else
	    return true;
    }
	_close();
	if (daemon_conn != null) {
	    try {
		_orb.connect_table().releaseConnection(daemon_conn);
	    } catch (SystemException ex) {}
	    daemon_conn = null;
	}

	//This connection is now closed, so we should use the reference
	// counting routines in ServerConnection.

	if (_fromClient)
    	    ServerConnection.removeClient();

	// if needed, notify anyone waiting for a response on this connection
	notifyAll();
	// Removing it from the table is the last step, after waiters were woken.
	_orb.connect_table().destroy(this);
	return false;
    }

    // --------------------------------------------------------------------------

    /**
     * send one message fragment, waiting while fragments of another
     * request are still being sent on this connection.
     */
    public synchronized void sendFragment(byte[] buffer, int offset, int buflen, int req_id) {
	// If the last thread to send a fragment was for a different request,
	//  then wait until the send is complete.
	while(_lastFragSenderId>=0 && _lastFragSenderId!=req_id)
	    try { wait(); } catch (InterruptedException ex) {}

	// A request id keeps this slot until lastFragmentSent is called with the same id. Until then
	// every other request's fragments wait here, and -1 means no request holds it.
	_lastFragSenderId = req_id;
	sendBuffer(buffer, offset, buflen);
    }
    
    /**
     * Called by outgoing Request object to signal that the final message
     * fragment has been sent.  This is so that the connection object
     * can allow other senders on the same connection.
     */
    public synchronized void lastFragmentSent(int req_id) {
	// Calls for any id other than the current holder are ignored, so a request that never sent a
	// fragment cannot free another's slot.
	if (req_id == _lastFragSenderId) {
	    _lastFragSenderId = -1;
	    notifyAll();
	}
    }

    /**
     * write the given part of the buffer to the socket, opening the
     * connection first if it has not been opened yet.
     */
    public synchronized void sendBuffer(byte[] buffer, int offset, int buflen) {
	if (diagOn()) {
	    log("About to send " + buflen + " bytes", false);
	    log("Buffer dump follows... ", true);
	    // The dump starts at index 0 and runs to offset+buflen, so it includes the bytes before
	    // offset.
	    dumpBuffer(buffer, buflen+offset);
	}

        // A connection that was never opened is opened here on first send. If open was already
        // called and the socket is gone, COMM_FAILURE 10083 is thrown.
        if( socket == null )
        {    
          if ( _openCalled) {
	    if (diagOn())
		log("Cannot send : socket not open!", false);
	    throw ExceptionHelper.new_COMM_FAILURE(ErrorMsgs.getMessage(10083, null), 10083, CompletionStatus.COMPLETED_NO);
          } else {
            openConnection();
          }
        }
        
	try {
	    socket.write( buffer, offset, buflen );
	} catch (IOException ex) {
	    if (diagOn()) {
                log("write() failed : i/o exception", false);
                log("i/o exception " + ex, true);
	    }
	    throw ExceptionHelper.new_COMM_FAILURE(ErrorMsgs.getMessage(10083, null), 10083, CompletionStatus.COMPLETED_NO);
	}

	if (diagOn())
	    log("bytes successfully sent", false);
    }

    protected void send_reply(Request req) {
        // A non-reply is only warned about, and sending goes on.
        if (!req.isReply())
  	    System.out.println("ORB Internal error - non reply type passed to send_reply");

	// On a closed connection the reply is dropped, and the caller gets no error.
	if (!is_open) {
	    System.out.println("** Server cannot send reply - connection closed **");
	    if (diagOn())Thread.dumpStack();
	    return;
	}

	target_object = req._target;
	host = target_object._host();
	marker = target_object._marker();
	
	// The header is updated before the length and bytes are read. The transformer may return a new
	// array and set a new length in actuallength.
	req.getProt().updateMsg(req);

	IntHolder actuallength = new IntHolder(req.coder.length());
	byte[] buffer = req.coder.buffer();
	buffer = doOutgoingTransformer(buffer, actuallength, req);
	sendBuffer( buffer, 0, actuallength.value ); 
    }

    /**
     * send_request ()
     * transmit the request. only a single message need be ever sent at
     * any one time.
     */
    protected synchronized void send_request(Request req, boolean oneway) {
	target_object = req._target;
	host = target_object._host();
	if (!req.isReply())
	    server = target_object._implementation();
	marker = target_object._marker();


	if( !is_open )
        {
          if ( _openCalled ) {
		throw ExceptionHelper.new_COMM_FAILURE(ErrorMsgs.getMessage(12081, null), 12081, CompletionStatus.COMPLETED_NO);
          } else {
            openConnection();
          }
        }

	req.getProt().updateMsg(req);
	
	IntHolder actuallength = new IntHolder(req.coder.length());
	
	byte[] buffer = req.coder.buffer();
	buffer = doOutgoingTransformer(buffer, actuallength, req);

	// The reply can arrive as soon as these bytes leave. cacheResponse needs this same monitor, so
	// the reader thread cannot match the reply until the entry below exists and this method
	// returns.
	sendBuffer( buffer, 0, actuallength.value );
	
	// if not a oneway call then queue the request and response
	if (!oneway) {
	    // init request cache if not already initialised

	    if (reqs == null)
		_initRequestCache();

	    // if cache full then reallocate space for req and response cache
	    if (num_requests >= max_requests) {
		// With REQ_CACHE_SIZE 10 and 10 requests pending, both arrays grow to 20 slots. The
		// existing entries keep their positions.
		int addsz = _orb.config().get_REQ_CACHE_SIZE();
		Request[] new_reqs = new Request[num_requests+addsz];
		Response[] new_responses = new Response[num_requests+addsz];
		System.arraycopy(reqs, 0, new_reqs, 0, num_requests);
		System.arraycopy(responses, 0, new_responses, 0, num_requests);
		reqs = new_reqs;
		responses = new_responses;
		max_requests = num_requests + addsz;
	    }
	    
	    // store the request object and allocate space for the response
	    reqs[num_requests] = req;
	    // A null response marks the request as still waiting. cacheResponse and socketFailure fill
	    // only null slots.
	    responses[num_requests] = null; // no response yet
	    num_requests++;
	}
    }

    /**
     * get_response()
     * try and locate request in list. if found, then loop waiting for the
     * response to arrive. ok, obtain response / type and remove from list.
     * else throw exception.
     */
    public synchronized int get_response (Request r) {
	boolean found=false;
	int index = -1;
	// The timeout is counted from entry, not per wait. With tx_timeout 5000 the first wait returns
	// after about 5 s, and the next pass finds start_time + 5000 passed and stores a synthetic
	// system exception response. A tx_timeout of 0 waits without limit.
	long start_time = System.currentTimeMillis();
	while (!found) {
	    // locate request in request/response table
	    for (index=0; index<num_requests && reqs[index] != r; index++) {};
	    // A request that was never queued, was ignored, or was already collected gives
	    // NO_RESPONSE. This also covers oneway requests.
	    if (index >= num_requests)
		throw ExceptionHelper.new_NO_RESPONSE(ErrorMsgs.getMessage(10280, null), 10280, CompletionStatus.COMPLETED_NO);

	    // check if already received response in which case break
	    // out of loop
	    if (responses[index] != null) {
		found = true;
		break;
	    }

	    if (_orb.tx_timeout() != 0 && start_time +_orb.tx_timeout() < System.currentTimeMillis()){
		    MarshalBuffer mb = getProtocol().timeoutBuffer();
		    responses[index] = new Response(mb, 
                                                ClientConnection.IT_MSG_SYS_EXCEPTION, 
			                        r._get_seqn(), null );
		    break; //ok break will cut this wait
	     } 

    	      // wait for thread to be woken up
	    if (!found) {
	    	if (diagOn())
		    log("waiting for response to request (request id=" +
                        r._get_seqn() + ")", false);
		try {
                    if(_orb.tx_timeout() == 0)
			wait();
                    else
                    	wait(_orb.tx_timeout());
		}catch (InterruptedException ex) {}
	    } 
	}

	//force object creation if we have received response
	_OrbixWeb.Object(r.target());
	if (diagOn())
	    r.log("got response to request", false);

	// check message type in order to determine if user or system exception
	int the_type = responses[index]._type;
	
        //Set the PCL prior to possible exception throwing
        if (_orb.sclEnabled()) {
            // The service contexts are set before ExceptionHelper.extract can throw, so they reach
            // the request even on an exception reply.
            ServiceContext[] scl = responses[index]._scl;
    	    r.setSCL(scl); 
        }
        	    
	// stick the response back into the request object so that it can
	// be retrieved by get_response
	r._set_response(responses[index],
                        (getProtocol().canHaveTypeCode() && 
			 the_type == ClientConnection.IT_MSG_REPLY));

	// now remove the request /response from tables
	num_requests--;
	// The rest of the table is shifted down one slot to keep send order. The freed last slot is
	// nulled.
	for (;index<num_requests; index++) {
	    reqs[index] = reqs[index+1];
	    responses[index] = responses[index+1];
	}
	reqs[index] = null;
	responses[index] = null;

	// switch on type message to determine if exception etc
	switch (the_type) {
	case (ClientConnection.IT_MSG_SYS_EXCEPTION):
	case (ClientConnection.IT_MSG_USER_EXCEPTION):
	    ExceptionHelper.extract(r, the_type);
	    break;
	case (ClientConnection.IT_MSG_REPLY):
	    break;
	case (ClientConnection.IT_MSG_PROTOCOL):
	    r.getObj()._getProt().handleSpecialMsg(r);
	    break;
	default:
	    throw ExceptionHelper.new_UNKNOWN(ErrorMsgs.getMessage(10000, null), 10000, CompletionStatus.COMPLETED_NO);
	}

	// Always returns 1 when it returns at all. Every failure leaves by an exception.
	return 1;
    }

    /**
     * get_any_response() get a response from any pending request invocation.
     * Scan list for a response that has arrived; return null if there is none.
     */
    public synchronized Request get_any_response() {
	for (int index=0; index<num_requests; index++) {
	    if (responses[index] != null) {
		// The first answered request in send order is returned. Its entry is removed by the
		// get_response call below while this monitor is held.
		Request r = reqs[index];
		// the request r has received a response. Now force the retrieval
		// of the response. Completely scoop up message and hack off
		// the request/response combination
		r.get_response();
		return r;
	    }
	}
	return null;
    }

    /**
     * scan through table looking for request. If found then return true
     * else return false.
     */
    public synchronized boolean poll_response(Request req) {
	int index;
	for (index=0; index<num_requests && reqs[index] != req; index++) {}
	// An unknown request throws NO_RESPONSE instead of returning false.
	if (index >= num_requests)
	    throw ExceptionHelper.new_NO_RESPONSE(ErrorMsgs.getMessage(10280, null), 10280, CompletionStatus.COMPLETED_NO);

	if (responses[index] != null)
	    return true;
	else 
	    return false;
    }

    /**
     * poll_any_response()
     * scan through table of request/responses. If one is found in which
     * no response has been received, then simply return false. When
     * a request is found for which a response HAS been received, then
     * return true.
     */
    public synchronized boolean poll_any_response () {
	for (int index= 0; index < num_requests; index++)
	    if (responses[index] != null) 
		return true;
	return false;
    }

    /**
     * ignore_response()
     * ignore the response for the specified request. In effect this rubs
     * out the request and response data. The request value has already
     * been deleted by the Request class code.
     */
    public synchronized void ignore_response(Request r) {
	for (int index=0; index<num_requests; index++)
	    if ( reqs[index]== r ) {
		// Only the first matching entry is removed, and the order of the rest is kept.
		num_requests--;
		for (;index<num_requests; index++) {
		    reqs[index] = reqs[index+1];
		    responses[index] = responses[index+1];
		}
		reqs[num_requests] = null;
		responses[num_requests] = null;
		return;
	    }
	throw ExceptionHelper.new_NO_RESPONSE(ErrorMsgs.getMessage(10280, null), 10280, CompletionStatus.COMPLETED_NO);
	
    }

    /**
     * reader thread - loop waiting for any incoming messages from
     * the server attached to this connection. When a complete message
     * has been received hand it over to the protocol layer
     */
    public void run() {

	if (diagOn())
	    log("connection reader thread started", false);

        // Complete the handshake before using an SSL connection
        if ( isSecureConnection() ) {
            // An SSL socket completes its handshake before the first read.
            socket.completeHandshake();
        }

	while (true) {

	    // A new buffer is used for each message because it is handed to the protocol layer.
	    byte[] buffer = new byte[4];

	    try {
		// read the first 4 bytes so that we know what protocol we
		// are dealing with
		if (diagOn())
                    log("waiting for next incoming message",false);

                // A socket that close() has nulled shows up only after this read returns.
                socket.read(buffer, 0, 4);
            
	        // No connection object means that we have been closed
	        if (socket == null)
                    throw new EOFException("closed by our side");

		if (diagOn()) {
		    log("received requested bytes", false);
		    log("determining protocol from following received bytes...", true);
		    dumpBuffer(buffer, 4);
		}

		// The protocol is chosen again for every message from its first four bytes. A connection
		// can therefore switch between IIOP and the Orbix protocol.
		if ( (buffer[0] == _CORBA.magic[0]) &&
			(buffer[1] == _CORBA.magic[1]) &&
			(buffer[2] == _CORBA.magic[2]) &&
			(buffer[3] == _CORBA.magic[3]) )
		    useIIOP(true);
		else {
		    // This COMM_FAILURE is caught by the general handler below. When the connection is
		    // open, it fails all waiting requests and ends the reader.
		    if (isSSL(buffer)) {
                    // The peer is sending an SSL handshake on a connection
                    // that does not expect SSL, so abort the connection.
                        int errorCode = 12085;
                        String errorMessage = ErrorMsgs.getMessage(errorCode, null);
                        throw new COMM_FAILURE(errorMessage, errorCode, CompletionStatus.COMPLETED_NO);
                    }
                    useIIOP(false);
                }   		

                getProtocol().incomingMessage(this, buffer);

            } catch (MARSHAL ex) {
                // Minor code 12174 fails the waiting requests but keeps the connection and the
                // read loop going. Any other MARSHAL is handled like the failures below.
                if (ex.minor == 12174)
                {
                    wonderwallXformerFailure(ex);
                } else {
                    if (is_open)
                        socketFailure(ex);
                    break;
                }
            } catch (Exception ex) {
                if (is_open) {
                    // if still open signal abnormal termination by
                    // calling any blocked request threads on the
                    // connection
                    socketFailure(ex);
                }
	        //else exception expected because close() has been called
                break;
            }
        }
    }

    /**
     * read in a complete lot of data into specified buffer from the
     * specified offset and read the specified number of bytes.
     */
    public void receiveBuffer(byte[] buffer, int offset, int the_size) {
	if (diagOn()) {
	    log("attempting to receive " + the_size + " bytes from connection", false);
	}

	try {
	    // An I/O failure here is logged and reported to the caller as COMM_FAILURE.
	    socket.read( buffer, offset, the_size );
	} catch (IOException ex) {
	    if (diagOn())
		log("caught i/o exception", true);
	    throw new COMM_FAILURE(ex.toString());
	}

	if (diagOn()) {
	    log("received requested bytes", false);
	    log("received bytes are...", true);
	    dumpBuffer(buffer, the_size + offset);
	}
    }

    /**
     * if the caller has chosen to transform outgoing buffers
     * then do so on the passed in message buffer.
     */
    public byte[] doOutgoingTransformer(byte[] transbuffer,
                                        org.omg.CORBA.IntHolder size,
                                        Request req)
    {
	// The transformer is chosen by server and host. Daemon traffic, by flag or by daemon port, is
	// not transformed unless it goes through an IIOP proxy.
	IT_reqTransformer transformer = _orb.getTransformer(server, host);
	boolean doIt = true;	
	if (transformer == null)
	    doIt = false;
	else if (connection_type != USE_IIOP_PROXY &&
		 connection_type != USE_IIOP_PROXY_SSL &&
		 (_isDaemon || port == getProtocol().daemonPort(this)))	
	    doIt = false;  // don't transform for orbixd

	if (doIt) {
	    if (diagOn()) {
		log("about to execute outgoing transformer on buffer", false);
		log("untranformed buffer dump...", true);
		dumpBuffer(transbuffer, size.value);
	    }

	    // transformOut may return a new array and sets the new length in size.
	    transbuffer = getProtocol().transformOut(transformer, transbuffer, size, req, this);

	    if (diagOn()) {
		log("Buffer transformation complete", false);
		log("transformed buffer dump...", true);
		dumpBuffer(transbuffer, size.value);
	    }
	}
	return transbuffer;
    }

    /**
     * if the client has chosen to transform incoming buffers
     * then do so on the passed in buffer data.
     */
    public byte[] doIncomingTransformer(byte[] buffer)
    {
	// Incoming daemon traffic is never transformed. The proxy exception on the outgoing side has
	// no match here.
	if (_isDaemon)
	    return buffer;

	IT_reqTransformer transformer = _orb.getTransformer(server, host);
	if (transformer == null)
	    return buffer;

	if (diagOn()) {
	    log("calling incoming transformer",false);
	    log("untransformed buffer dump...",true);
	    dumpBuffer(buffer, 0, buffer.length);
	}

	return getProtocol().transformIn(transformer, buffer, this);
    }

    /**
     * run the transformer on the buffer contents after the given padding
     * and return a new buffer with the padding in front of the result.
     */
    public byte[] incomingTransform(IT_reqTransformer transformer, byte[] buffer, int padding) {
	// Only the bytes after padding go to the transformer. With a 100-byte buffer and padding 12,
	// it gets 88 bytes, and if it returns 120 the result is 132 bytes.
	byte[] seq = new byte[buffer.length-padding];
	System.arraycopy(buffer, padding, seq, 0, buffer.length-padding);

	octetSeqHolder seqH = new octetSeqHolder(seq);
	boolean ret = transformer.transform(seqH, host, false, null);
	seq = seqH.value;		
	// A result shorter than 8 bytes is treated like a failed transform.
	if (!ret || seq.length < 8) //fatal error in transform
	    throw ExceptionHelper.new_COMM_FAILURE(transformer.transform_error(), 10097, CompletionStatus.COMPLETED_NO);
	else {
	    //re-insert the padding
	    buffer = new byte[seq.length+padding];
	    // The first padding bytes of the new buffer are left zero. The input's leading bytes are
	    // not copied.
	    System.arraycopy(seq, 0, buffer, padding, seq.length);

	    if (diagOn()) {
		log("finished incoming transformer",false);
		log("transformed buffer dump...",true);
		dumpBuffer(buffer, padding, buffer.length-padding);
	    }

	    return buffer;
	}
    }

    /**
     * called when the incoming message for the associated request has been
     * read. the responseinfo structure is created and stored for later use.
     */
    public synchronized void cacheResponse(Response resp) {
       int i;
       // The response goes to the first unanswered request with the same sequence number. All
       // waiters are woken, and each rechecks its own slot.
       for (i = 0; i < num_requests; ++i)
	    if (reqs[i] != null &&
       		reqs[i]._get_seqn() == resp._seqn &&
       		responses[i] == null)
   	       {
    	       responses[i] = resp;
       		notifyAll();
      	    // The per_method policy closes after the first matched response. close() does not
      	    // clear the request table, so the waiting caller still finds this response.
      	    if (policy.equals("per_method")) {
      	       close();
      	       return;
      	    }
		break;
	       }

       // A response matching no unanswered request is dropped, for example a reply that arrives
       // after its request timed out or was ignored.
       if (i>=num_requests)
        {
	    if (diagOn())
        	log("no request matching response - ignoring it", false);
	}
    }

    /**
     * called from read loop when socket blows up during read : provide
     * a failure response to any blocked requests that are waiting
     * on this connection for a response
     */
    protected synchronized void socketFailure(Exception ex) {
	if (diagOn()) {
	    log("socket exception caught, informing any waiting requests", false);
	    log("socket exception : " + ex.toString(), true);
	}
	// Slots that already hold a response keep it. Only unanswered requests get the failure
	// response.
	connection_failed = true;

	for (int i = 0; i < num_requests; i++) {
	    if (responses[i] == null) {
        	int seqn = 0;
		if (reqs[i] != null)
    		    seqn = reqs[i]._get_seqn();
		// A slot with no request gets sequence number 0.
		responses[i] = new Response(getProtocol().failureBuffer(), IT_MSG_SYS_EXCEPTION, seqn, null);
	    }
	}
	close();
	notifyAll();
    }

    /**
     * called in cases where the wonderwall transformer fails. Wake up any
     * threads blocked on the connection with a failure response.
     */
    protected synchronized void wonderwallXformerFailure(Exception ex) {

        if (_orb.diagOn())
        {
            _orb.log("-- Wonderwall transformer for " + key + " failed.",
                     false);
            ex.printStackTrace();
	}

	// Unlike socketFailure, this leaves the connection open and the request table intact.
	for (int i = 0; i < num_requests; i++) {
	    if (responses[i] == null) {
        	int seqn = 0;
		if (reqs[i] != null)
    		    seqn = reqs[i]._get_seqn();
		responses[i] = new Response(getProtocol().wonderwallBuffer(), IT_MSG_SYS_EXCEPTION, seqn, null);
	    }
	}

	notifyAll();
    }

    /**
     * store a MSB 4 byte int into buf
     */
    private synchronized void storeIntInArray( byte[] buf, int pos, int value ) {
	// Big-endian order, so 0x01020304 is stored as 01 02 03 04.
	buf[pos  ] = (byte) ( (value >> 24) & 0xff );
	buf[pos+1] = (byte) ( (value >> 16) & 0xff );
	buf[pos+2] = (byte) ( (value >> 8 ) & 0xff );
	buf[pos+3] = (byte) (  value & 0xff );
    }
    
    /**
     * reverse engineer the MSB int stored away earlier
     */
    private int getIntFromArray( byte[] buf, int pos ) {
	long l;

	// -16777216 is the mask 0xFF000000. Bytes FF FF FF FE give -2.
	l =   ((long)((buf[pos  ] << 24) & -16777216))
	    | ((long)((buf[pos+1] << 16) & 0xff0000))
	    | ((long)((buf[pos+2] <<  8) & 0xff00))
	    | ((long)((buf[pos+3]      ) & 0xff));

	return (int) l;
    }

    // genSeqn: increment the seqn variable and return its new value.
    // Synchronized on a dedicated lock object.
    private int seqn = 1;
    /**
     * This uses its own lock, not the connection monitor. The first value returned is 2, and the
     * count wraps to negative after Integer.MAX_VALUE.
     */
    protected int genSeqn() {
        synchronized (genSeqnLock) {
            return ++seqn;
        }
    }
    
    /**
     * Allow ORB to obtain connection specific socket data.  Returns a
     * connection over any connection type (plain, SSL, HTTP-tunnelled).
     */
    public Object getConnectionObject() {
	// May open the connection as a side effect. Gives null when open was already called and the
	// socket is gone.
	if (socket == null) {
	    if (_openCalled) {
		return null;
	    } else {
		openConnection();
	    }
	}
	return socket.getConnectionObject();
    }

    /**
     * close open connection on calling finalize.
     */
    protected void finalize() {
	// Finalization only closes the socket side. The daemon connection and the table entry are not
	// released.
	if( !is_open )
	    return;
	_close();
    }

    /**
     * Returns true if connection underlyingly uses SSL
     */
    protected boolean isSecureConnection() {
        if (socket == null)
            return false;
        return socket.isSecureConnection();
    }

    /**
     * returns true this buffer likely holds an SSL message
     */
    private boolean isSSL( byte[] buffer ) {
    	if (buffer.length > 1) {
	    // Needs at least two bytes. The reader always passes four.
	    if (buffer[0] == 0x16 && buffer[1] == 0x3)
		return true;
            return false;
        } else {
            return false;
	}
    }

    /**
     * returns true if we are allowed to connect to this server/interface with the current allow/reject settings
     */
    private boolean checkSecurityRestrictions() {
        SecurityPolicy secpol = _orb.getSecurityPolicy();
                String interfaceName;
                String serverName;
                
        interfaceName = target_object._interfaceMarker();
        serverName = target_object._implementation();
        boolean result = false;
        // HTTP tunnelling counts as secure only when the configured protocol is https, compared
        // without regard to case.
        if(connTypeIsSecure())
        {
            boolean secureInterface = secpol.isAllowedSecureInterface(interfaceName);
            boolean secureServer = secpol.isAllowedSecureServer(serverName);
            if (secureInterface || secureServer) {
                result = true;
            }
        } else {
            boolean insecureInterface = secpol.isAllowedInsecureInterface(interfaceName);
            boolean secureServer = secpol.isAllowedInsecureServer(serverName);
            if (insecureInterface || secureServer) {
                result = true;

            }
        }
        return result;
    }

    /**
     * method to flag connection as a bidirectional one.  this allows requests to
     * matched to the right connection.
     *    NB this should only ever get called by a client
     */
    public synchronized void enableBiDir() {
	// Only an open, client-originated connection that is not yet bidirectional is changed. The old
	// key is replaced, and the connection is entered into the table again under the new one.
	if (_fromClient && !_isBiDir && is_open) {
	    key = "bidir:" + genBiDirKey();
	    _orb.connect_table().enterConnection(this);
	    _isBiDir = true;
	}
    }
    /**
     * Static and synchronized, so keys are unique across all connections. The first key is
     * "bidir:1".
     */
    private static final synchronized int genBiDirKey() { return ++_biDirKey; }
    
    /**
     * Returns the authentication failure state of the underlying socket.
     */
    protected boolean authenticationFailed() {
            // The socket must be open, because null is not checked.
            return socket.authenticationFailed();
    }
    
    /**
     * Returns the connection type over which this connection uses.  Only
     *   useful for client connections.
     *
     *   @see #USE_DIRECT_CONN
     *   @see #USE_DIRECT_SSL
     *   @see #USE_HTTP_TUNNELLING
     */
    public int getConnectionType() { return connection_type; }

    public void dumpBuffer(String prefix, byte [] buf, int start, int len) {
	boolean useHexInDumps = false;
	StringBuffer result = new StringBuffer("");
	// The length is clipped to the end of the array.
	if (start+len > buf.length)
	    len = buf.length - start;

	// Eight bytes per line in two groups of four. Each line shows the absolute index, the decimal
	// byte values and a printable-character column.
	for (int i=start; i < start + len; i+=8) {
	    StringBuffer str = new StringBuffer();

	    // For example, "0000   " then " " and four 4-wide values per group gives 41 characters for
	    // a full line, padded to 47.
	    StringBuffer line = new StringBuffer(toPaddedDec(i,4,'0')+"   ");
	    int b;

	    boolean fullLine = true;
	    for (int j=i; j < i+8; j+=4) {
		if (j >= start + len) {
		    fullLine = false;
		    break;
		}
		
		for (int k=j; k < j+4; k++) {
		    if (k >= start + len) {
			fullLine = false;
			break;
		    }
		    if (buf[k] >= 32 && buf[k] < 128)
			str.append((char)buf[k]);
		    else
			str.append('.');
		}

		line.append(" ");
		// Signed bytes are shown as 0 to 255, so -1 prints as 255.
		b = (buf[j] >= 0) ? (int)buf[j] : 256+buf[j];
		line.append(toPaddedDec(b, 4, ' '));
		if (j+1<start + len) {
		    b = (buf[j+1] >= 0) ? (int)buf[j+1] : 256+buf[j+1];
		    line.append(toPaddedDec(b,  4, ' '));
		    if (j+2<start + len) {
            		b = (buf[j+2] >= 0) ? (int)buf[j+2] : 256+buf[j+2];
		        line.append(toPaddedDec(b,  4, ' '));
			if (j+3<start + len) {
            		    b = (buf[j+3] >= 0) ? (int)buf[j+3] : 256+buf[j+3];
		            line.append(toPaddedDec(b,  4, ' '));
			}
		    }
		}
	    }
	    while (line.length() < 47)
		line.append(" ");
	    line.append(str.toString());

	    {
		result.append(prefix);
		result.append(line.toString());
		result.append("\n");
	    }
	}
	_orb.log().dumpBuffer(this, result.toString());
    }

    public void dumpBuffer(byte[] buf, int start, int len) { dumpBuffer("--  dump: ", buf, start, len); }
    public void dumpBuffer(byte[] buf, int len) { dumpBuffer("--  dump: ", buf, 0, len); }
    public void dumpBuffer(byte[] buf) { dumpBuffer("--  dump: ", buf, 0, buf.length); }

    /**
     * Pads on the left and never truncates. toPaddedDec(7, 4, '0') gives "0007".
     */
    private static String toPaddedDec(int word, int len, char pad) {
	String str = Integer.toString(word);
	for (;str.length() < len; str = pad+str);
	return str;
    }
    private static String toPaddedHex(int word, int len, char pad) {
	String str = Integer.toHexString(word);
	for (;str.length() < len; str = pad+str);
	return str;
    }

    // ----------------------------------------------------------------------
    // These routines manage an optional queue of IncomingFragments which
    // connection objects can use to buffer up fragments which have arrived
    // in advance of the Request object being set up to receive them.
    // ----------------------------------------------------------------------

    /**
     * Create a queue for storing incoming fragments received over this
     * connection.  No more than one queue per connection is allowed, so
     * return the new queue, or null if one already exists.
     */
    public FragmentInQueue createFragmentInQueue() {
	if (diagOn())
	    log("Creating new queue for incoming message fragments", false);
	// At most one queue per connection. A second request gets null while the first is live.
	if (_inFrags != null)
	    return null;
	_inFrags = new FragmentInQueue();
	return _inFrags;
    }

    /**
     * Returns the current fragment queue for this connection, or null if
     * there is none.
     */
    public FragmentInQueue currFragmentInQueue() {
	return _inFrags;
    }

    /**
     * Notify any queue reader threads waiting for incoming fragments on
     * this connection that there are no more.
     */
    public synchronized void noMoreFragments() {
	if (diagOn())
	    log("no more incoming message fragments expected, informing queue reader", false);
	if (_inFrags != null)
	    _inFrags.noMoreFragments();
	// Readers are told there is nothing more before the queue is dropped.
	_inFrags = null;
    }

    /**
     * Release the current FragmentInQueue object without notifying any queue
     * readers since the last fragment has been queued.
     */
    public void releaseFragmentInQueue() {
	if (diagOn())
	    log("last fragment of message has been queued, connection releasing queue", false);
	// Drops the queue without telling its readers, because the last fragment is already in it.
	_inFrags = null;
    }

    // ----------------------------------------------------------------------

    /** Returns the minor release of IIOP message currently being used on this connection. */
    public byte iiop_minor() { return _iiop_minor; }
    /** set the minor release of IIOP message to use. **/
    protected void iiop_minor(byte b) {_iiop_minor = b;};
    
    /** Log the given string.
     *
     *  @param entry  the string to log
     *  @param stack  whether this is a detailed entry
     */
    public void log (String entry, boolean stack) {
    	_orb.log().connectionEntry(this, entry, stack);
	}

    /**
     * Returns true if connection diagnostics are enabled.  Wrap the
     * detailed diagnostic messages with (diagOn()) so that all those
     * log() calls are only made if we're certain to use them.
     */
    public final boolean diagOn() {
	// Only diag bit 0x40 turns on connection diagnostics.
	if ((_orb.diag() & 0x40) != 0)
	    return true;
	else
	    return false;
    }

    /** Returns the ORB that this connection is tied to
     */
    public final ORB orb() { return _orb; }

    /** Returns true if connection initiated by us.  Can be used for sanity checks
     */
    public boolean isLocallyInitiated()
    {
        if (_fromClient)
    	    return false;
    	return true;
    }

    /**
     *  return name of (Server object Implementation)
     */
    public String getServerName() {
        return server;
    }

    /**
     * return marker for this connections
     */
    public String getMarker() {
        return marker;
    }

    /**
     * return username on remote server of this connection.  null if unknown
     */
    public String getRemoteUsername()
    {
        return remote_user;
    }

    /**
     * id of server sending responses on this connection
     *   or of client sending requests on this connection
     */
    public int getRemotePid()
    {
        return remote_pid;
    }

    /** Return the communications protocol used on this connection
      *
      * Known protocols are PROTOCOL_IIOP and PROTOCOL_ORBIX.  Any other
      * protocol handler gives PROTOCOL_UNKNOWN. */
    public int getConnectionProtocol()
    {
        Protocol p = getProtocol();
        if (p instanceof IIOPProt)
                return PROTOCOL_IIOP;
        else if (p instanceof OrbixProt)
                return PROTOCOL_ORBIX;
        return PROTOCOL_UNKNOWN;
    }
    
    /** IIOP protocol constant
     * @see #getConnectionProtocol */
    public static final int PROTOCOL_IIOP = 0;
    /** Iona protocol constant
     * @see #getConnectionProtocol */
    public static final int PROTOCOL_ORBIX = 1;
    /** Protocol not yet decided
     * @see #getConnectionProtocol */
    public static final int PROTOCOL_UNKNOWN = 65535;

    /** return the transport layer used on this connection
     */
    public int getConnectionTransport()
    {
	switch (connection_type){
            case USE_DIRECT_CONN: return TRANSPORT_TCP;
            case USE_IIOP_PROXY: return TRANSPORT_IIOP_PROXY;
            case USE_IIOP_PROXY_SSL: return TRANSPORT_IIOP_PROXY_SSL;
            case USE_DIRECT_SSL: return TRANSPORT_SSL;
            case USE_HTTP_TUNNELLING: return TRANSPORT_HTTP;
        }
        return TRANSPORT_UNKNOWN;
    }

    /** TCP transport constant
     * @see #getConnectionTransport */
    public static final int TRANSPORT_TCP = 0;
    /** SSL transport constant
     * @see #getConnectionTransport */
    public static final int TRANSPORT_SSL = 1;
    /** IMS IIOP proxy protocol constant
     * @see #getConnectionTransport */
    public static final int TRANSPORT_IIOP_PROXY = 2;
    /** HTTP transport constant
     * @see #getConnectionTransport */
    public static final int TRANSPORT_HTTP = 3;
    /** IMS IIOP proxy Secure protocol constant
     * @see #getConnectionTransport */
    public static final int TRANSPORT_IIOP_PROXY_SSL = 4;
    /** transport not yet decided constant
     * @see #getConnectionTransport */
    public static final int TRANSPORT_UNKNOWN = 65535;


    /** Return true if the SSL, IIOPProxy_SSL or HTTPS-tunnelled
	* connection type is being used. */
    private boolean connTypeIsSecure() {
	// For example, USE_HTTP_TUNNELLING with http_proto "HTTPS" is secure, and with null it is not.
	if (connection_type == USE_DIRECT_SSL ||
	    connection_type == USE_IIOP_PROXY_SSL ||
	    (connection_type == USE_HTTP_TUNNELLING && http_proto != null &&
	     http_proto.equalsIgnoreCase("https")))
		return true;
	else
		return false;
    }


    protected synchronized SocketConnection getSocket() {return socket;}

    protected SocketConnection socket;
    protected ORB _orb;
    // for very large messages
    private FragmentInQueue _inFrags;
    /**
     * -1 means no request is sending fragments.
     */
    private int _lastFragSenderId = -1;
    private byte _iiop_minor = 0;
    public String user_name;
    public int port;
    public BaseObject target_object = null;
    public String host;       // host orbix daemon running on
    public String server;     // full impl name server implements
    public String marker;     // marker for server
    public String remote_marker; // marker from remote end
    public String remote_user;   // user on remote host of remote server
    public int remote_pid;
    protected Thread recv_thread;
    
    public static final int IT_MSG_REQ = 0;
    public static final int IT_MSG_REPLY = 1;
    public static final int IT_MSG_SYS_EXCEPTION = 2;
    public static final int IT_MSG_PROTOCOL = 3;
    public static final int IT_MSG_USER_EXCEPTION = 4;

    public static final int USE_DIRECT_CONN    = 0;
    public static final int USE_DIRECT_SSL     = 1;
    public static final int USE_HTTP_TUNNELLING= 2;
    public static final int USE_IIOP_PROXY     = 3;
    public static final int USE_IIOP_PROXY_SSL = 4;
    
    /**
     * The count of the connection type values 0 to 4 above.
     */
    protected static final int NUM_CONN_TYPES  = 5;

    public boolean _fromClient = false;
    private int connection_type; // one of USE_DIRECT_CONN etc
    private String http_proto; // "http", "https", or whatever is configured
    private boolean _isBiDir = false; //true if bi directional connection
  private static int _biDirKey; //value of last bidir key
  public boolean _isDaemon = false; //true is to daemon objref
    
  protected boolean _openCalled = false;
  
    // cached infomation about the IMS IIOP proxy.
  protected static BaseObject iiopProxyRef = null;
  protected static String iiopProxyKey     = null;
    
  // if firewall connect fails we need to let callers know what happened
  private Exception lastConnectFailure = null;

    // lock used to synchronize the genSeqn routine.
    private Object genSeqnLock = new Object();
   
  /**
   * Specifies the type of IIOP protocol in use.
   */
    private boolean isIIOPConnection = true;  
}
