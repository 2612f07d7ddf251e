package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.IT_reqTransformer;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb.Features.SecurityPolicy;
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
import java.net.ConnectException;
import java.net.UnknownHostException;

import netscape.security.PrivilegeManager;

import org.omg.CORBA.ByteHolder;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSIENT;

public class ClientConnection implements Runnable, Stringable {

    // ======================================================================
    //                    D A T A   D E C L A R A T I O N S
    // ======================================================================

    // Linked list of connections to servers...
    public int refcount;
    public String key;
    public String old_key;
    public ClientConnection next;
    public ClientConnection prev;
    public long accesstime;

    // Connection policy...
    public String policy;

    // Is the connection open (i.e. has it had open() executed)
    public boolean is_open;

    // True once exception attempting to create connection...
    protected boolean connection_failed;

    // Is there a daemon connection covering this connection (null if none)
    public ClientConnection daemon_conn;

    // Size of request/response cache...
    private int num_requests;
    private int max_requests;

    // Request/response cache...
    private Request[] reqs;
    private Response[] responses;

    // Request sequence number generation
    private int seqn = 1;

    // Address of server...
    public String host;
    public String server;
    public String marker;

    // Remote marker, user and PID...
    public String remote_marker;
    public String remote_user;
    public int remote_pid;

    // The thread receiving messages for this connection...
    protected Thread recv_thread;

    // Response types...
    public static final int IT_MSG_REPLY = 0;
    /**
     * Values of Response._type, dispatched in get_response.
     */
    public static final int IT_MSG_USER_EXCEPTION = 1;
    public static final int IT_MSG_SYS_EXCEPTION = 2;
    public static final int IT_MSG_PROTOCOL = 3;

    // Connection Types...
    public static final int USE_DIRECT_CONN = 0;
    public static final int USE_DIRECT_SSL = 1;
    public static final int USE_HTTP_TUNNELLING = 2;
    public static final int USE_IIOP_PROXY = 3;
    public static final int USE_IIOP_PROXY_SSL = 4;
    protected static final int NUM_CONN_TYPES = 5;

    // True iff connection created locally (as opposed to incoming)
    public boolean _fromClient = false;

    // type of connection
    private int connection_type;

    // HTTP proto
    private String http_proto;

    // bidirectional IIOP
    private boolean _isBiDir = false;
    /**
     * Shared by all connections; bidir keys come from genBiDirKey.
     */
    private static int _biDirKey;
    public boolean _isDaemon = false;

    /*
     * Flag used to determine if the socket connection to the
     * server was separately opened using the open() method or
     * was implicitly opened to send a request.
     */
    protected boolean _openCalled = false;

    // IIOP proxy reference and key shared by all connections
    protected static BaseObject iiopProxyRef = null;
    protected static String iiopProxyKey = null;

    // Reason why last connect attempt failed (for error reporting...)
    private Exception lastConnectFailure = null;

    // ======================================================================
    //               A D D I T I O N A L   C O N S T A N T S
    // ======================================================================

    public static final int PROTOCOL_IIOP = 0;
    public static final int PROTOCOL_ORBIX = 1;
    public static final int PROTOCOL_UNKNOWN = 0xFFFF;

    /**
     * These values differ from the USE_ constants for HTTP (3 vs 2) and the IIOP proxy (2 vs 3).
     * Map them through getConnectionTransport.
     */
    public static final int TRANSPORT_TCP = 0;
    public static final int TRANSPORT_SSL = 1;
    public static final int TRANSPORT_IIOP_PROXY = 2;
    public static final int TRANSPORT_HTTP = 3;
    public static final int TRANSPORT_IIOP_PROXY_SSL = 4;
    public static final int TRANSPORT_UNKNOWN = 0xFFFF;

    // ======================================================================
    //                        P R I V A T E   D A T A
    // ======================================================================

    private FragmentInQueue _inFrags;

    // The ORB instance...
    protected ORB _orb;

    // The socket...
    protected SocketConnection socket;

    // The protocol in use over this connection...
    private boolean isIIOPConnection = true;

    // The object (passed to contructor from first request...
    public BaseObject target_object = null;

    // The user name (for credentials)
    public String user_name;

    // The port number
    public int port;

    // Last message fragment received was from, -1 means no fragments received
    private int _lastFragSenderId = -1;
    
    // Minor IIOP Version number.
    private byte _iiop_minor = 0;

    // index of profile last used in current IOR
    public int _lastProfIndex = 0;

    // lock object used by genSeqn() 
    private Object genSeqnLock = new Object();
    
    // ======================================================================
    //                             C O N S T R U C T O R
    // ======================================================================

    public ClientConnection(BaseObject obj, int connection_type) {

        // get orb 
        _orb = obj._orb();

        // initialise object
        target_object = obj;
        host = obj._host();
        server = obj._implementation();
        marker = obj._marker();
        if (server == null)
            server = String.valueOf(target_object._port());
        // The daemon is recognised by the name IT_daemon, or by kind 1 on the configured daemon
        // IIOP port.
        if (server.equals("IT_daemon") || ((target_object._kind == 1) &&
           (target_object._port() == _orb.config().get_ORBIXD_IIOP_PORT())))
            _isDaemon = true;
        // An absent marker becomes empty. The key is server-key@host:marker-key, used by the
        // connect table to share connections.
        if (marker==null)
            marker = "";

        // form unique key using iiop marker
        key = target_object._serverKey(connection_type) 
                                               + "@" + host + ":" + 
                                               target_object._markerKey();

        // default policy is global shared connection
        policy = "shared";

        // connection type
        this.connection_type = connection_type;
        if (this.connection_type == USE_HTTP_TUNNELLING) 
        {
            http_proto = HttpSocketConnection.getHttpProtocol(_orb);
        }

        // initialise sequence number logic
        _initRequestCache();
        
        // save user name
        user_name = _orb.get_principal_string();

        // Get the max Minor IIOP version the ORB is running
        _iiop_minor = _orb.config().get_IIOP_MINOR();
        
        _isBiDir = _orb.config().get_USE_BIDIR_IIOP();

	if (diagOn())
	    log("created connection object for target " + target_object, false);
    }

    // This constructor is used to create a client connection that will be used 
    // to listen to commands from a server. It is used in bi directional connections.

    public ClientConnection(ORB localOrb){
        // get orb
        _orb = localOrb;

        // initialise object
        target_object = null;
        // With empty server and host and marker "*", the key is "@:*". No request cache is
        // allocated here; send_request allocates it on first use.
        host = "";
        server = "";
        marker = "*";


        // form unique key using iiop marker
        key = server + '@' + host + ':' + marker;

        // default policy is global shared connection
        policy = "shared";

        // connection type
        connection_type = USE_DIRECT_CONN;

        // save user name
        user_name = _orb.get_principal_string();

        // Get the max Minor IIOP version the ORB is running
        _iiop_minor = _orb.config().get_IIOP_MINOR();
    }

// ======================================================================
//                       M E T H O D   S E C T I O N
// ======================================================================


    // connect method through firewall profiles and proxies
    private SocketConnection FirewallConnect() throws Exception
    {
        // inbound proxy
        IOR inbound;

        // outbound proxy
        IOR outbound = FirewallProfile.outboundProxy();

        // objref inuse
        IOR ior = target_object._getIORInUse();
        // This path needs the IIOP IOR. An object reference without one is an Error, not a CORBA
        // exception.
        if (ior == null) {
            // Cannot be IIOP objref if we don't have access to IOR
            throw new Error("got non-IIOP objref in FirewallConnect");
        }


        // first check if connect direct to any servers internal profiles
        iiopBody outsideProfile = null;
        // Three phases. First, if the outbound proxy lists a target profile's host and port,
        // connect to that profile directly. Second, connect through the outbound proxy or, failing
        // that, through the inbound proxies of the outside profile. Third, try every profile of
        // the target directly.
        iiopBody body = ior.iterateIopProfiles();
        while (body != null) {

            // save outside profile if found
            if (body.isFirewallProfile()) {
                // The last firewall profile found is kept. It supplies the inbound proxies if no
                // outbound proxy exists.
                outsideProfile = body;
            }


            // outbound proxy registered?
            if (outbound != null) {

                // check if destination specified in profile
                iiopBody obp = outbound.iterateIopProfiles();
                while (obp != null) {

                    // host and port found in profile ?
                    if (obp.port == body.port &&
                         _orb.connect_table().HostCompare(obp.host,body.host)) {

                        // try and connect using this profile
                        SocketConnection connection = connectWithIopProfile(body);
                        // connectWithIopProfile returns null only after storing the cause in
                        // lastConnectFailure. That stored cause is rethrown here.
                        if (connection != null)
                            return connection;

                        // clearly host not found behind firewall
                        if (lastConnectFailure == null)
                            throw new IOException("connection previously failed");
                        throw lastConnectFailure;
                    }
                    obp = outbound.iterateIopProfiles(obp);
                } 
            } 
            body = ior.iterateIopProfiles(body);
        } 

        // if outbound proxy exists go with it
        if (outbound != null) {
            for(body = outbound.iterateIopProfiles(); body != null; body = outbound.iterateIopProfiles(body)) {

                // attempt to connect
                FirewallProfile newprof = FirewallProfile.connectViaProxy(ior, body, outbound, _orb);
                // A successful proxy connect rewrites the target's IOR and key, then throws
                // TRANSIENT 10699. The caller restarts binding against the proxied reference
                // rather than using a connection from here.
                if (newprof != null) {

                    // update internal ref info
                    target_object._setIOR(newprof.objViaProxy._getIOR());
                    target_object._set_key(newprof.keyViaProxy);

                    // throw exception to enforce loop reset
                    throw new TRANSIENT(10699, CompletionStatus.COMPLETED_NO);
                }
            }
        } 
        else if (outsideProfile != null) 
        {
            // if no outbound proxy and an inside object lets try any
            // inbound proxy servers found in "outside" profile
            for(inbound = outsideProfile.iterateInboundProxies(); inbound != null; inbound = outsideProfile.iterateInboundProxies(inbound)) {

                // for each inbound profile...
                for(body = inbound.iterateIopProfiles(); body != null; body = inbound.iterateIopProfiles(body)) {

                    // attempt to connect
                    FirewallProfile newprof = FirewallProfile.connectViaProxy(ior, body, inbound, _orb);
                    if (newprof != null) {
                        // update internal ref info
                        target_object._setIOR(newprof.objViaProxy._getIOR());
                        target_object._set_key(newprof.keyViaProxy);

                        // throw exception to enforce loop reset
                        throw new TRANSIENT(10699, CompletionStatus.COMPLETED_NO);
                    }
                }
            }
        }

        // No luck so far, try external profiles...
        String HostName = null;
        body = ior.iterateIopProfiles();
        while (body != null)
        {
            // attempt to connect to host
            SocketConnection connection = connectWithIopProfile(body);
            if (connection != null)
            {
                // Copies the profile index that succeeded into the target's own IOR, so later
                // binds start from it.
                target_object._getIOR().activeProfileIndex = ior.activeProfileIndex;
                return connection;
            }
            // If profile changed, binding needs to be redone
            if (ior.iterateIopProfiles(body) == null)
                target_object.isProfChanged(false);
            // On the last profile the changed flag is cleared first, so a change seen there ends
            // the loop instead of restarting it.
            if (target_object.isProfChanged())
            {
                target_object._initIOR(target_object._getIOR());
                ior = new IOR(target_object._getIORInUse());
                // After rebuilding the IOR, iteration restarts from the profile the last request
                // used, not from the first.
                body = ior.profiles[_lastProfIndex].getBody();
                target_object.isProfChanged(false);
            }

            // Keeps the host of the last profile tried for the failure message.
            HostName = body.host;
            body = ior.iterateIopProfiles(body);
        } // end while

        // can't connect method failure
        throw ExceptionHelper.get_com_failure_exc(_orb,
            ErrorMsgs.getMessage(10085, HostName),  
            12080,    // Minor code unique to firewalls  
            CompletionStatus.COMPLETED_NO );         
    }


    // connect method to IIOP server
    public SocketConnection IIOPConnect(String host, int port) throws Exception
    {

        // An empty host or port 0 is rejected before any policy check or connect attempt.
        if (host == null || host.equals("") || port == 0) {
            throw new IOException("host or port are invalid: forbidden by security policy?");
        }

	// Security check:
	if (!checkSecurityRestrictions())
	{
	    String errMsg = ErrorMsgs.getMessage(12124, target_object._implementation());
	    throw ExceptionHelper.get_com_failure_exc(_orb,
	       errMsg,
	       12082,
	       CompletionStatus.COMPLETED_NO );
	}

	// Check interface and server against the security policy
	SecurityPolicy sPolicy = _orb.getSecurityPolicy();
	String markName = target_object._interfaceMarker();
	String implName = target_object._implementation();
	// Secure connections are checked against the secure lists, others against the insecure lists.
	// Either the interface marker or the implementation name being allowed is enough.
	if (connTypeIsSecure()) {
	    boolean secureInterfaceAllowed = sPolicy.isAllowedSecureInterface(markName);
	    boolean secureServerAllowed = sPolicy.isAllowedSecureServer(implName);
	    if (!secureInterfaceAllowed && !secureServerAllowed) {
	        String errMsg = ErrorMsgs.getMessage(12124, implName);
	        throw ExceptionHelper.get_com_failure_exc(_orb,
	           errMsg,
	           12082,
	           CompletionStatus.COMPLETED_NO );
	    }
	} else {
	    boolean insecureInterfaceAllowed = sPolicy.isAllowedInsecureInterface(markName);
	    boolean insecureServerAllowed = sPolicy.isAllowedInsecureServer(implName);
	    if (!insecureInterfaceAllowed && !insecureServerAllowed) {
	        String errMsg = ErrorMsgs.getMessage(12124, implName);
	        throw ExceptionHelper.get_com_failure_exc(_orb,
	           errMsg,
	           12082,
	           CompletionStatus.COMPLETED_NO );
	    }
	}

	// connect based on connection type
        switch (connection_type) {

	    // All non-HTTP types connect by walking the target's IOR profiles. The host and port
	    // arguments are used here only for logging.
	    case USE_DIRECT_CONN:
            case USE_DIRECT_SSL:
            case USE_IIOP_PROXY:
            case USE_IIOP_PROXY_SSL:

                if (diagOn())
                    log("Trying to connect to host " + host + " port " + port + " using IIOP", false);

                return FirewallConnect();

            case USE_HTTP_TUNNELLING:

                if (diagOn())
                {
                    String prot = (http_proto != null ? http_proto : "HTTP");
                    log("Trying to connect to host " + host + " port " + port + " using " + prot + "-tunnelled IIOP", false);
                }

                SocketConnection httpConn = new HttpSocketConnection(host, port, target_object, _orb);
                // The tunnel is tested before it is returned, so connect failures surface here
                // rather than on first send.
                httpConn.testConnection();
                return httpConn;


	    default: // unknown connection type

                if (diagOn())
                    log("can`t connect : requested connection type unknown!!", false);
	}

	// An unknown connection type yields null, not an exception.
	return null;

    }


    // connect method to ORBIX/IT protocol server
    public SocketConnection OrbixProtConnect(String host, int port) throws Exception
    {
	// Security check:
	if (!checkSecurityRestrictions())
	{
	    String errMsg = ErrorMsgs.getMessage(12124, target_object._implementation());
	    throw ExceptionHelper.get_com_failure_exc(_orb,
	       errMsg,
	       12082,
	       CompletionStatus.COMPLETED_NO );
	}

        if (diagOn())
            log("Trying to connect to host " + host + " port " + port + " using Orbix Protocol", false);

        IOException saveExcp = null;
        int max_attempts = getRetryLimit();
        // Each failure sleeps 2 s, including the last one. For example, max_connect_retries of 2
        // gives 3 attempts and up to about 6 s of sleeping before the last IOException is thrown.
        for (int num_conn = 1; num_conn <= max_attempts; num_conn++) {
           try {
                // A registered connection manager takes precedence over SSL, which takes
                // precedence over a plain socket.
                if (_orb.connectionMgr() != null) {
                    return _orb.connectionMgr().connectTo(host,port,
							  target_object);
               } else if (connection_type == USE_DIRECT_SSL) {
                    return new SSLSocketConnection(host,port,null,_orb);
               } else {
                    return new SocketConnection(host,port,
							  target_object);
               }
            } catch (IOException exc) {

                if (diagOn()) {
                    log ("connection attempt " + num_conn + 
                                            " of " + max_attempts +
                                            " refused", false);
                    log ("exception attempt returned exception: " + exc, true);
                }

                try {
                    Thread.sleep(2000);
                } catch (Exception e2){
                }
                saveExcp = exc;
            }

        }

        if (saveExcp == null)
            saveExcp = new IOException("connection previously failed");
        throw saveExcp;
    }

    // method to close the connection
    private void _close() {

	// Tell interested parties that we have closed
	if (_orb.diag() >= 1)
	{
	    String prefix = "";
	    if (_fromClient)
		prefix += _orb.myServer() + ": ";

	    String msg = prefix + getProtocol().getCloseMsg(this);

	    // Diag level 1 gets the short log entry, higher levels the full entry.
	    if (_orb.diag() == 1) {
                _orb.log().loEntry(_orb,msg);
            }
	    else {
		_orb.log().entry(_orb, _orb.diag(), _orb.diag(), _orb,
				 msg, false);
            }
	}
        if (_orb.connection_callback() != null) {
            if (_fromClient) {
                // For incoming connections the callback receives the peer socket's port as the
                // server name, and server is overwritten with it.
                server = String.valueOf(((SocketConnection)socket).port);
	    }
            _orb.connection_callback().CloseCallBack(server,getConnectionObject());
        }       
          
        // No more fragments possibly pending
        noMoreFragments();

	// Pending fragment readers are released before the socket is closed. The socket is closed only
	// when a reader thread exists.
	try {

	    // ensure connection thread stopped...
	    if (recv_thread != null)
	    {
		recv_thread.interrupt();
		// Nulling the socket is what lets the reader loop, after its blocked read returns, treat
		// the close as local and exit.
		if (socket != null)
		{
			socket.close();
			socket = null;
		}
		recv_thread = null;
	    }

	} catch (IOException ie) {
            ie.printStackTrace();
	    if (diagOn())
		log("Caught I/O Exception while closing socket", true);

	} catch (Exception ie) {
	    if (diagOn())
		log("Caught Exception stopping the Receiving thread" + ie, true);
	}
	
	// Done
	synchronized (this) { is_open = false; }
    }

    // update request cache max count
    private void _initRequestCache() {
        // Both arrays are sized from REQ_CACHE_SIZE; send_request grows them.
        max_requests = _orb.config().get_REQ_CACHE_SIZE();

        reqs = new Request[max_requests];
        responses = new Response[max_requests];
    }

    // Client created connection - check if authentication handshake succeeded
    protected boolean authenticationFailed() {
        return (socket.authenticationFailed());
    }

    // called from reader thread to hand in responses to waiting request threads
    public void cacheResponse(Response res) {

        boolean closeNow = false;
        synchronized (this) {
        int r=0;
        while (r < num_requests) {
            // Matches the first pending slot with the same sequence number and no response yet. A
            // second response for the same sequence number finds no such slot and is dropped with
            // a log entry.
            if (reqs[r]!=null && reqs[r]._get_seqn()==res._seqn && 
                    responses[r]==null) {

                // cache response
                responses[r]=res;

                // notify any interested threads
                notifyAll();

                // that was all if the connection is per-method...
                if (policy.equals("per_method"))
                    closeNow = true;
                // A per_method connection closes after delivering its single response.
                break;
            }
            r++;
        }
        if (r>=num_requests) {
            if (diagOn())
              log("no request matching response - ignoring it", false);
        }
        }
        if (closeNow)
            close(false);
    }

    // simple protocol auto detection
    private void checkProtocol(byte[] buffer) {


        if (diagOn()) {
            log("received requested bytes", false);
	    log("determining protocol from following received bytes...", true);

            dumpBuffer(buffer, 4);
	}

	// Needs at least 4 bytes. A match with the GIOP magic selects IIOP for this and all later
	// messages.
	if (buffer[0]==_CORBA.magic[0]  &&  buffer[1]==_CORBA.magic[1] &&
        buffer[2]==_CORBA.magic[2]  &&  buffer[3]==_CORBA.magic[3])
	    useIIOP(true);
	else {
            // Bytes that look like an SSL record on this connection fail with COMM_FAILURE 12085
            // rather than falling back to the Orbix protocol.
            boolean ssl = isSSL(buffer);
            if (ssl) {
                String msgsStr = ErrorMsgs.getMessage(12085, null);
                throw ExceptionHelper.get_com_failure_exc(_orb, msgsStr, 12085, CompletionStatus.COMPLETED_NO );
            }
	    // Anything else selects the Orbix protocol, which getProtocol then returns.
	    useIIOP(false);
	}
    }

    // checks that security restrictions set by users are not violated prior to 
    // performing a connect operation
    private boolean checkSecurityRestrictions() {

       SecurityPolicy sPolicy = _orb.getSecurityPolicy();
       String markName = target_object._interfaceMarker();
       String implName = target_object._implementation();
       boolean isAllowed;

       if (connTypeIsSecure()) {
          boolean insecureInterfaceAllowed = 
               sPolicy.isAllowedSecureInterface(markName);
          boolean insecureServerAllowed = 
               sPolicy.isAllowedSecureServer(implName);
          isAllowed = insecureInterfaceAllowed ||
                      insecureServerAllowed;
       } else {
          boolean secureInterfaceAllowed = 
               sPolicy.isAllowedInsecureInterface(markName);
          boolean secureServerAllowed = 
               sPolicy.isAllowedInsecureServer(implName);
          isAllowed = secureInterfaceAllowed ||
                      secureServerAllowed;
       }
       return isAllowed;
    }

    // closes the connection
    public boolean close(boolean force) {

        // Lock order is the connect table, then this connection.
        synchronized (_orb.connect_table()) {
	synchronized (this) {

            if (is_open) {
                _close();
	    }
            if (daemon_conn != null) {
                try {
                    _orb.connect_table().releaseConnection(daemon_conn);

		} catch (SystemException syse) {  /* Do nothing */ }

                daemon_conn = null;
	    }

	    if (_fromClient)
		ServerConnection.removeClient();

            // any waiters?
            notifyAll();

            // should we force close on client side or destroy?
            if (_fromClient || _orb.reconnect_on_failure() || !connection_failed || force) {
                // The connection stays in the table only when it is locally created, reconnect is
                // off, it has failed, and force is false. Later connects then get a retry limit of
                // 0.
                _orb.connect_table().destroy(this);
	    }
	}
        }
        // Always returns true.
        return true;
    }

    // Is the connection secure?
    private boolean connTypeIsSecure()
    {
       //  If the HTTPS tunnel security policy flag is set then report HTTPS
       //  transactions as secure otherwise do not.
       return  (connection_type == USE_DIRECT_SSL) ||
               (connection_type == USE_IIOP_PROXY_SSL) ||
               (_orb.config().get_HTTPS_TUNNEL_SECPOL() &&
               (connection_type == USE_HTTP_TUNNELLING) &&
        	   (http_proto != null  &&  http_proto.equalsIgnoreCase("https")));
    }

    // attempts directly connect to host/port listed in iiop profile
    private SocketConnection connectWithIopProfile(iiopBody body) {

        // show tracker
        if (diagOn()) {
            log("attempting to connect directly using profile " + body.toString(), false);
        }

        // try and set correct version
        if ( ! _isDaemon  && 
             (_iiop_minor < body.minor) && 
             (body.minor <= _orb.config().get_IIOP_MINOR()) )
        {
            // The IIOP minor version is only ever raised, never above the ORB's configured
            // maximum, and never for the daemon. For example, with current 0, profile 1 and config
            // 2 it becomes 1; with profile 2 and config 1 it stays 0.
            _iiop_minor = body.minor;
        }

        // number of times to attempt connect
        int max_attempts = getRetryLimit();

        // try calling given number of times
        for (int num_conn = 1; num_conn <= max_attempts; num_conn++) {
            // attempt connect
            try {

                // Attempt SSL connect
                if (connection_type == ClientConnection.USE_DIRECT_SSL && _orb.sslEnabled()) {
                    try {
                        return new SSLSocketConnection(body.host, body.getSSLPort(), target_object._getIOR(), _orb);
                    }
                    catch (ConnectException e) {
                        // If the SSL port refuses the connection and differs from the plain port,
                        // one SSL attempt is made on the plain port. Otherwise the
                        // ConnectException goes to the retry handler below, being an IOException.
                        if(body.getSSLPort() != body.port) 
                            return new SSLSocketConnection(body.host, body.port, target_object._getIOR(), _orb);
                        else
                            throw e;
                    }
                } 
                else if (_orb.connectionMgr() != null) 
                {
                    return _orb.connectionMgr().connectTo(body.host,body.port,target_object);
                }
                else 
                {
                    return new SocketConnection(body.host, body.port, target_object);
                }
            }
            catch (IOException exc) {
                if (diagOn()) {
                    log ("connection attempt " + num_conn + 
                                            " of " + max_attempts +
                                            " failed", false);
                    log ("exception attempt returned exception: " + exc, true);
                }
                try {
                    // we will attempt to retry
                    Thread.sleep(2000);
                }
                catch (Exception e2){
                }

                // After the final IOException (and its 2 s sleep), the cause is saved and null is
                // returned.
                if (num_conn==max_attempts) {
                    // failed to open connection over socket port
                    lastConnectFailure = exc;  // save exception
                    return null;
                }
            }
            catch (Exception exc) {
                // failed to open connection over socket port
                lastConnectFailure = exc;
                // Non-I/O exceptions are not retried. The cause is saved and null is returned at
                // once.
                return null;
            }
        }
        return null;
    }


    // create a new fragment stream
    public FragmentInQueue createFragmentInQueue()
    {
        if (diagOn())
            log("Creating new queue for incoming message fragments", false);
        
        // start queue on reader side
        if (_inFrags != null)
            return null;
        // Only one incoming queue exists at a time. A second create returns null until the queue
        // is released.
        _inFrags = new FragmentInQueue();
        return _inFrags;
    }

    // used by reader thread if connection closes to tell any waiting
    // request threads that they won`t be getting a response
    public synchronized void createResponses(MarshalBuffer buf) {

	// don't do anything if no requests
	if (num_requests == 0)
	    return ;

        // Every pending slot without a response gets a system-exception response sharing the same
        // buffer. Waking waiters is left to the caller.
        int err_port_number = 0;
        for (int r=0; r<num_requests; r++) {
            if (responses[r] !=null || reqs[r] ==null)
                continue;
            int seqn = reqs[r]._get_seqn();
            responses[r]= new Response(buf, IT_MSG_SYS_EXCEPTION, seqn, null);
        }
    }

    // mechanism for accessing current "active" (ie incoming) fragment stream
    public FragmentInQueue currFragmentInQueue()
    {
        return _inFrags;
    }

    // returns true iff diagnostics on for this connection
    public final boolean diagOn() {
        // Bit 0x40 of the ORB diag level enables per-connection logging.
        return (_orb.diag() & 0x40) != 0;        
    }

    // executes SPI code (IT_reqTransformer) on incoming buffers
    public byte[] doIncomingTransformer(byte[] buffer) {

        // push incoming buffer through transformer
        byte t[] = buffer;

	// do nothing if remote side the registry
	if (_isDaemon)
	    return t;

        // Look for incoming transformer
        IT_reqTransformer trans_obj = _orb.getTransformer(server, host);

        // if no transformer do nothing
        if (trans_obj == null)
            return t;

        // Incoming transformers are skipped for the daemon and looked up by server and host.
        if (diagOn()) {
            log("calling incoming transformer",false);
            log("untransformed buffer dump...",true);
            
            dumpBuffer(t,0,t.length);
	}

        // transform and get result
	t = getProtocol().transformIn(trans_obj, t, this);

	return t;
    }

    // executes SPI code (IT_reqTransformer) on outgoing buffers
    public byte[] doOutgoingTransformer(byte[] buffer, IntHolder length, 
                                                Request r) {

        // Look for outgoing transformer
        IT_reqTransformer trans_obj = _orb.getTransformer(server, host);

        // if no transformer do nothing
        boolean do_trans = true;
        // Transformers are skipped when no transformer is registered, and for the daemon or the
        // protocol's daemon port, unless going through the IIOP proxy.
        if ( trans_obj == null ) 
            do_trans = false;
        else if ( (connection_type != ClientConnection.USE_IIOP_PROXY) && 
                  (connection_type != ClientConnection.USE_IIOP_PROXY_SSL) && 
                  (_isDaemon || port == getProtocol().daemonPort(this)) )
            do_trans = false;

        // transformer found for this server and host?
        if (do_trans) {

            // push outgoing buffer through transformer

            if (diagOn()) {
                log("about to execute outgoing transformer on buffer",false);
                log("untranformed buffer dump...",true);
                dumpBuffer(buffer, length.value);
            }

            // The transformer may replace the buffer and updates the length through the holder.
            buffer = getProtocol().transformOut(trans_obj, buffer, length, r, this);

            if (diagOn()) {
                log("Buffer transformation complete",false);
                log("transformed buffer dump...",true);
                
                dumpBuffer(buffer,length.value);
            }
        }
        return buffer;
    }

    // show buffer contents
    public void dumpBuffer(String indent, byte[] b, int baseIdx, int length) {

	// Rows of 8 bytes in two groups of 4. Each row has a 4-digit zero-padded offset, unsigned
	// decimals of width 4 (-1 shows as 255), padding to 47 characters, then ASCII with '.' for
	// bytes outside 32..127.
	int rowAmt = 4, rowWidth = (rowAmt * 2);

	StringBuffer full = new StringBuffer("");
	StringBuffer ascii;
	StringBuffer line;
	int p, q;

        // try and tell user anything
        if( (baseIdx + length) > b.length )
            length = b.length - baseIdx;

	// index one past the last byte to show
	int end = baseIdx + length;

	// Length is clamped to the array end, so an over-long request dumps only what exists.
	for (p = baseIdx; p < baseIdx + length; p += rowWidth) {

	    ascii = new StringBuffer();
	    line  = new StringBuffer(toPaddedDec(p, 4, '0') + "   ");

	    for (q = p; q < p + rowWidth; q += rowAmt) {

		if (q >= end)
		    break;

		for (int r = q; r < q + rowAmt; r++) {

		    if (r >= end)
			break;

		    if ((b[r] >= 32) && (b[r] < 128))
			ascii.append((char) b[r]);
		    else
			ascii.append('.');
		}
		line.append(" ");

		line.append(toPaddedDec(b[q]>=0 ? b[q] : 256+b[q], 4, ' '));

		if( q+1<end ) {
		    line.append(toPaddedDec(b[q+1]>=0 ? b[q+1] : 256+b[q+1], 4, ' '));

		    if( q+2<end ) {
			line.append(toPaddedDec(b[q+2]>=0 ? b[q+2] : 256+b[q+2], 4, ' '));

			if( q+3<end )
			    line.append(toPaddedDec(b[q+3]>=0 ? b[q+3] : 256+b[q+3], 4, ' '));
		    }
		}
	    }

	    while (line.length() < 47)
		line.append(" ");

	    full.append(indent);
	    full.append(line.toString());
	    full.append(ascii.toString());
	    full.append("\n");
	}
	_orb.log().dumpBuffer(this, full.toString());
    }

    // dump a buffer
    public void dumpBuffer(byte[] b)
    {
	dumpBuffer("--  dump: ", b, 0, b.length);
    }

    // dump a buffer specifying desired length to use
    public void dumpBuffer(byte[] b, int len)
    {
	dumpBuffer("--  dump: ", b, 0, len);
    }

    // dump a buffer, with indexing
    public void dumpBuffer(byte[] b, int pos, int len)
    {
        dumpBuffer("--  dump: ", b, pos, len);
    }

    // allows a connection to be used by daemon and execution context
    public synchronized void enableBiDir()
    {
        // only bothers to create once
        if (_fromClient && !_isBiDir && is_open) {

            // add lead letters to key and update connect table
            key = "bidir:" + genBiDirKey();
            // The key becomes "bidir:N" with N unique in the VM, and the connection is re-entered
            // in the table under it. This happens only once, and only for an open incoming
            // connection.
            _orb.connect_table().enterConnection(this);

            // use bi directional IIOP thereafter 
            _isBiDir = true;
        }
    }

    // connection destructor
    protected void finalize() {

	// Only still-open connections are closed.
	if (!is_open)
	    return ;

	// and shut down decently
	_close();
    }

    private static synchronized final int genBiDirKey()
    {
        // Static and synchronized, so keys are unique across all connections; the first is 1.
        return ++_biDirKey;
    }

    // returns a new request sequence number
    protected int genSeqn() {
        // Uses its own lock rather than the connection monitor. Starting from 1, the first id
        // returned is 2.
        synchronized (genSeqnLock) {
            seqn++;
            return seqn;
        }
    }
    //local helper function for debugging purposes
    public Object getConnectionObject(){
        if (socket==null){
            // Opens lazily unless open() was called explicitly, in which case a closed connection
            // yields null.
            if (_openCalled)
	        return null;
            openConnection();
        }
        return socket.getConnectionObject();
    }

    public int getConnectionProtocol(){
        if (getProtocol()  instanceof IIOPProt)
           return PROTOCOL_IIOP;
        else if (getProtocol()  instanceof OrbixProt)
           return PROTOCOL_ORBIX;
        else 
           return PROTOCOL_UNKNOWN;
    }

    public int getConnectionTransport(){

        switch (connection_type){
            case USE_DIRECT_CONN:
                 return TRANSPORT_TCP;  

            case USE_DIRECT_SSL:
                 return TRANSPORT_SSL;

            case USE_IIOP_PROXY:
                 return TRANSPORT_IIOP_PROXY;

            case USE_IIOP_PROXY_SSL:
                 return TRANSPORT_IIOP_PROXY_SSL;

            case USE_HTTP_TUNNELLING:
                 return TRANSPORT_HTTP;

            default:
               return TRANSPORT_UNKNOWN;
        }
    }

    public int getConnectionType(){
        return connection_type;
    }
        

    // --- extracts 4 bytes from array amount and converts to integer
    private int getIntFromArray(byte[] p, int m)
    {
	// Big-endian; the masks stop sign extension. For example, bytes 00 00 01 02 give 258.
	int n =  (p[ m ] << 24) & 0xff000000;
	n    |= ((p[m+1] << 16) & 0x00ff0000);
	n    |= ((p[m+2] <<  8) & 0x0000ff00);
	n    |=  (p[m+3]        & 0x000000ff);

	return n;
    }

    public String getMarker() {
	return marker;
    }

    // Need to know which protocol we are using before using it
    public final Protocol getProtocol() {
        // IIOP by default until checkProtocol sees a non-GIOP message.
        if (isIIOPConnection)
            return _CORBA.getIIOPProtocolHandler(); 
        
        return _CORBA.getOrbixProtocolHandler();
    }
    

    public int getRemotePid() {
	return remote_pid;
    }

    //
    // determines how many times to attempt a connect
    //
    private int getRetryLimit()
    {
        int max_attempts;
        // The daemon gets a single attempt, and a failed connection gets none unless reconnect is
        // on. Otherwise it is retries plus one; for example, 2 retries give 3 attempts.
        if (_isDaemon)
            max_attempts = 1;
        else if (!_orb.reconnect_on_failure() && connection_failed)
            max_attempts = 0; // no retry attempts
        else
            max_attempts = _orb.max_connect_retries()+1;        

        return max_attempts;
    }

    /*
     * ======================================================================
     *
     *                       R E Q U E S T   S E C T I O N
     *
     * ======================================================================
     */

    public String getRemoteUsername() {
	return remote_user;
    }

    // Returns the server name
    public String getServerName() {
	return server;
    }

    // gets the socket for use by this connection
    protected synchronized SocketConnection getSocket() {
        return socket;
    }

    // return to the caller any reply that was received by a connection
    public synchronized Request get_any_response() {

        for (int r=0; r<num_requests; r++) {
            if (responses[r]!=null) {
                // The first request with a response is returned after its get_response is called.
                Request rr = reqs[r];
        	rr.get_response();
                return rr;
            }
        }
        return null;
    }

    // wait for and process the reply to the given request
    public synchronized int get_response(Request r) {

        // The timeout is measured from entry in ms. For example, with tx_timeout 5000 each wait
        // lasts at most 5 s, and once more than 5000 ms have passed a system-exception response
        // from the protocol's timeout buffer is put in the slot. Zero waits indefinitely.
        boolean got_resp=false;
        int i=-1;
	long to = System.currentTimeMillis();

        while (!got_resp) {

            for (i=0; i<num_requests; i++) {
                if (reqs[i]==r)
                    break;
            }
            // A request not in the cache, including one already consumed, raises NO_RESPONSE
            // 10280.
            if (i>=num_requests) {
                throw ExceptionHelper.new_NO_RESPONSE(ErrorMsgs.getMessage(10280, null), 
                                  10280,  CompletionStatus.COMPLETED_NO);
            }

            // got a response yet?
            if (responses[i]!=null)
            {
                got_resp = true;
                break;
            }
            else if (_orb.tx_timeout()!=0 && (to+_orb.tx_timeout())<System.currentTimeMillis())
            {
                MarshalBuffer mb = getProtocol().timeoutBuffer(this);
                responses[i] = new Response(mb, IT_MSG_SYS_EXCEPTION, r._get_seqn(), null);
                break;
            }

            // wait for some exception or someone to notify us        
            if (!got_resp){       
                if (diagOn())
                    log("waiting for response to request (request id="+r._get_seqn()+")",false);

                try {
                   // Interrupts are ignored; the loop rechecks the slot.
                   if (_orb.tx_timeout()==0)
                       this.wait(); 
                   else 
                       this.wait(_orb.tx_timeout());
                }
                catch(InterruptedException e)  {
                }
            }
        }

        // Sanity check on the type of the request's target object
        _OrbixWeb.Object(r.target());

        if (diagOn())
            r.log("got response to request", false);

        // got a reply...
        int rcode = responses[i]._type;


        // choice handling
        if (_orb.sclEnabled())
            r.setSCL(responses[i]._scl);

        // cache in request for future reference 
        // (e.g. by application using API to extract)
        r._set_response(responses[i], getProtocol().canHaveTypeCode() && (rcode == IT_MSG_REPLY));

        // remove from request table so future reads are OK
        num_requests--;
        // Slots are shifted down to keep them contiguous. For example, removing slot 0 of 3 moves
        // slots 1 and 2 to 0 and 1, then nulls slot 2.
        while (i<num_requests) {
            reqs[i]=reqs[i+1];
            responses[i]=responses[i+1];
            i++;
        }
        reqs[i]=null;
        responses[i]=null;

        // result?

        switch (rcode) {
            // Replies and protocol messages return 1. Exception types go through
            // ExceptionHelper.extract, and 1 is returned if that returns.
            case IT_MSG_REPLY:

                return 1;

            case IT_MSG_USER_EXCEPTION:
            case IT_MSG_SYS_EXCEPTION:

                // The Request object for the failed operation is passed
                // to extract as an optional data source.
                ExceptionHelper.extract(r, rcode);
                break;

            case IT_MSG_PROTOCOL:

                r.getObj()._getProt().handleSpecialMsg(r);
                return 1;

            default:
                // unknown rcode
                throw ExceptionHelper.new_UNKNOWN(ErrorMsgs.getMessage(10000, null),
                                  10000,  CompletionStatus.COMPLETED_NO);
	}

	return 1;
    }

    // remove a request/response slot from the cache
    public synchronized void ignore_response(Request r) {

        // Same removal as get_response, without reading the response. Unknown requests raise
        // NO_RESPONSE 10280.
        for (int i=0; i<num_requests; i++) {
            if (reqs[i]==r) {

                num_requests--;
                while (i<num_requests) {
                    reqs[i]=reqs[i+1];
                    responses[i]=responses[i+1];
                    i++;
                }

                reqs[i]=null;
                responses[i]=null;
                return;
            }
        }
        throw ExceptionHelper.new_NO_RESPONSE(ErrorMsgs.getMessage(10280, null), 
                          10280,  CompletionStatus.COMPLETED_NO);
    }
    
    public byte iiop_minor(){
        return _iiop_minor;
    }

    public void iiop_minor(byte minor){
        _iiop_minor = minor;
    }
    
    // executes SPI code (IT_reqTransformer) on incoming buffers, skipping
    // the first requestHeaderSize bytes
    public byte[] incomingTransform(IT_reqTransformer iit, byte[] b, int requestHeaderSize) {
        byte[] trans;
        // Get contents of buffer having skipped through request header 
        // for transformation
        byte[] b2 = new byte[b.length-requestHeaderSize];
        // Only the bytes after the header are transformed. For example, a 12-byte header and
        // 100-byte body give a 100-byte input, and a 90-byte result gives a 102-byte array with
        // the result from index 12.
        System.arraycopy(b, requestHeaderSize, b2, 0, b.length-requestHeaderSize);
        octetSeqHolder reqHolder = new octetSeqHolder(b2);
        // Transform it
        boolean changed = iit.transform(reqHolder, host, false, null);
        // get result back
        trans = reqHolder.value;

        // The transformer must report a change and return at least 8 bytes. Otherwise COMM_FAILURE
        // 10097 carries the transformer's error text.
        if (changed && trans.length>=8) {
            // put transformed contents back after the request header
            byte[] ret = new byte[trans.length+requestHeaderSize];
            System.arraycopy(trans, 0, ret, requestHeaderSize, trans.length);
            b = ret;
            if (diagOn()) {
                log("finished incoming transformer",false);
                log("transformed buffer dump...",true);
                
                dumpBuffer(b,requestHeaderSize,b.length-requestHeaderSize);
            }
            return b;
        }
            throw ExceptionHelper.get_com_failure_exc(_orb,
                iit.transform_error(),
                10097,
                CompletionStatus.COMPLETED_NO);
    }

    /**
     * A method to determine whether this is the client end of
     * a bi-directional connection.
     */

    public boolean isBiDirConnection() {
        return _isBiDir;
    }

    /**
     * A method to determine whether this connection was originally
     * initiated by the local ORB, as opposed to an incoming connection.
     */

    public boolean isLocallyInitiated() {
            return !_fromClient;
    }

    public boolean isMinorVerInCompatible(byte minor, int seqn, ByteHolder holder){

       byte temp_minor = iiop_minor();

       //if we have a request_id then get minor associated with that request_id
       if (seqn != -1 ){
           // A request id of -1 means the connection's own minor version is used. Otherwise the
           // minor version of the pending request with that id is used.
           synchronized (this){
               for (int r=0; r<num_requests; r++) {
                   if (reqs[r]._get_seqn()==seqn){
                       temp_minor = reqs[r].iiop_minor();
                       break;
                   }
               }
           }
       }

       // On a mismatch the expected minor version is put in holder and true is returned.
       if (minor != temp_minor){
           holder.value = temp_minor;
           return true;
       }
       return false;    
    }        // isMinorVerInCompatible()



    // whether the received bytes look like an SSL record header
    private boolean isSSL(byte[] buffer){
                 
            // Needs at least two bytes; a shorter buffer is reported as not SSL.
            return (buffer.length > 1)?  ( (buffer[0] == 22 || buffer[0] == 21) && buffer[1] == 3) : false;
        }

    // Is the connection secure?
    protected boolean isSecureConnection()
    {
       if (socket == null)
          return false;
       else
          return socket.isSecureConnection();
    }

    // Call from message sender when we have sent the last fragment
    // allow other waiting threads on this connection to start sending
    // fragments of their message
    public synchronized void lastFragmentSent(int senderRequestId)
    {
        // Only the current fragment owner can release the connection. Calls from other requests
        // are ignored.
        if (senderRequestId == _lastFragSenderId)
        {
            _lastFragSenderId = -1;
            notifyAll();
        }
    }
    
    // log informaiton about this connection
    public void log(String s, boolean nl) {
        _orb.log().connectionEntry(this,s, nl);
    }
    
    // Release the message fragment queue.  This ensures any blocked
    // readers are woken up
    public synchronized void noMoreFragments()
    {
        if (diagOn())
            log("no more incoming message fragments expected, informing queue reader",false );
        
        // Wakes any reader blocked on the queue and drops it.
        if (_inFrags != null)
            _inFrags.noMoreFragments();
        _inFrags = null;
    }

    // opens the connection to the server
    public synchronized void openConnection() {
        try {

	    // create socket connection...
	    socket = getProtocol().openConnection(this, host, port);

            
	    if (_orb.connection_callback() != null) {
		_orb.connection_callback().OpenCallBack(server,socket.getConnectionObject()); 
            }
            
           

	} 
	catch (SystemException e) 
	{
	    // CORBA system exceptions pass through unchanged.
	    throw e;
	}
	catch (UnknownHostException uh) {

	    if (diagOn()) {
                log ("connect attempt failed : host unknown", false);
                log ("connect attempt returned exception " + uh, true);
            }

            // In every failure branch the covering daemon connection is released and cleared
            // before the CORBA exception is thrown.
            if(daemon_conn!=null){
                _orb.connect_table().releaseConnection(daemon_conn);
                daemon_conn=null;                
            }
            throw ExceptionHelper.get_com_failure_exc( _orb,  
                                      host,
                                      10086,   
                                     CompletionStatus.COMPLETED_NO);
	}
	catch (IOException e) {

	    if (diagOn()) {
                log ("connect attempt failed : i/o exception", false);
                log ("connect attempt returned exception " + e, true);
            }
            if(daemon_conn!=null){
                _orb.connect_table().releaseConnection(daemon_conn);
                daemon_conn=null;                
            }
            // An I/O failure maps to minor 12082 for the daemon and to 10091 for other servers.
            // Any non-I/O exception becomes NO_PERMISSION 12121.
            if (_isDaemon) {
                throw ExceptionHelper.get_com_failure_exc( _orb,
                                          (host + "/" + port),
                                          12082,
                                          CompletionStatus.COMPLETED_NO);
            }
            else {
                throw ExceptionHelper.get_com_failure_exc( _orb,
                                          (host + "/" + port),
                                          10091,
                                          CompletionStatus.COMPLETED_NO);
            }
	}
	catch (Exception e) {

	    if (diagOn()) {
                log ("connect attempt failed : unknown java exception", false);
                log ("connect attempt returned exception " + e, true);
            }
            if(daemon_conn!=null){
                _orb.connect_table().releaseConnection(daemon_conn);
                daemon_conn=null;                
            }

            throw ExceptionHelper.new_NO_PERMISSION(host, 12121, CompletionStatus.COMPLETED_NO);
	}


        //-----------------------------------------------------------------
        // Let the protocol complete the connection setup
        //-----------------------------------------------------------------
        
        try {
            getProtocol().completeConnection(this);
        } catch (RuntimeException e) {
            try { socket.close(); } catch (Exception ie) {}
            socket = null;
            throw e;
        }
           
        
	// The connection is marked open only after the protocol completes setup, and before the reader
	// thread starts. run() exits at once while is_open is false.
	synchronized (this)
	{
	    is_open = true;
	}

        //-----------------------------------------------------------------
        // Start a connection to listen for messages from the remote object
        //-----------------------------------------------------------------
        
        if (_orb.config().get_USE_EXTENDED_CAPABILITIES() && 
           JvmSupport.hasNetscapeCapabilities() && _orb.needPrivsToMakeThread()) 
           try {
               // Privs needed for thread group/connection mgr security
               PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess");
               // With Netscape capabilities the reader joins the ORB thread group under an enabled
               // privilege. Any failure there falls back to a plain thread below.
               recv_thread = new Thread(_orb.getOrbThreadGroup(), this, toString()); 
           }
           catch (Throwable e){
           }    
        if (recv_thread == null) 
            recv_thread = new Thread(this, toString()); 
        // Set new thread to "daemon" status so that the whole VM will 
        // exit once no non daemon threads want to execute
        if (!_orb.runningInApplet())
        {
            // Daemon status lets the VM exit while readers block. It is skipped in applets.
            try {
                recv_thread.setDaemon(true);
                recv_thread.setPriority((_orb.config().get_READER_PRIORITY()));
            } catch (Exception e) {}
        }
        
        // Starting an already started thread is ignored.
        try {
            recv_thread.start();
        } catch (java.lang.IllegalThreadStateException e){
        }
        
        //-----------------------------------------------------------------
        // Tidy up and leave
        //-----------------------------------------------------------------            

        // Tell interested parties that we opened
        if ((_orb.diag() & 1) != 0)
        {
            // Get protocol appropriate message to log
            String msg = getProtocol().getOpenMsg(this);

            _orb.log().loEntry(_orb, msg);
        }

    }

    /**
     * Returns the orb that owns this connection
     */

    public final ORB orb() {
            return(_orb);
    }

    // whether any reply was received by this connection
    public synchronized boolean poll_any_response() {

        for (int r=0; r<num_requests; r++) {
            if (responses[r]!=null) {
                return true;
            }
        }
        return false;
    }
    
    // whether the reply to the given request was received
    public synchronized boolean poll_response(Request r) {

        int i;
        for (i=0; i<num_requests; i++) {
            if (reqs[i]==r)
                break;
        }

        // An uncached request raises NO_RESPONSE 10280.
        if (i>=num_requests)
            throw ExceptionHelper.new_NO_RESPONSE(ErrorMsgs.getMessage(10280, null), 
                              10280,  CompletionStatus.COMPLETED_NO);

        // got a response yet?
        return responses[i]!=null;
    }
    // receive data from the connected socket
    public void receiveBuffer(byte[] b, int offset, int length) {

        if (diagOn()) {
            log("attempting to receive " + length + " bytes from connection", false);
	}
        // An I/O failure is logged and raised to the caller as COMM_FAILURE.
        try {
            socket.read(b, offset, length);
	}
        catch (IOException e) {

	    if (diagOn()) {
                log ("caught i/o exception", true);
            }

	    // Socket closed - can't get any more data
	    throw new COMM_FAILURE(e.toString());
	}
	if (diagOn())
        {
            log("received requested bytes", false);
            log("received bytes are...", true);

            // The dump covers the buffer from index 0 up to offset plus length.
            dumpBuffer(b, offset+length);
        }
    }
    // called to alert a queue that no more INCOMING fragments will be arriving  
    public void releaseFragmentInQueue()
    {
        if (diagOn())
            log("last fragment of message has been queued, connection releasing queue", false);

        _inFrags = null;
    }

    // connection reading engine main loop
    public void run() {
        byte[] buffer;

        if (diagOn())
            log("connection reader thread started", false);
        
	// A secure socket finishes its handshake before the first read.
	if (isSecureConnection())
	   socket.completeHandshake();

        while (is_open) {

	    // Create a new area to read the bytes ...
            buffer  = new byte[4];



	    // Now read 1st 4 bytes to auto detect protocol...
            try {
                if (diagOn())
                    log("waiting for next incoming message", false);
                
                // Each message starts with 4 bytes that decide its protocol. The protocol handler
                // reads the rest.
                socket.read(buffer, 0, 4);
		// A socket nulled by _close during the blocked read is turned into EOF, which ends the
		// loop quietly because is_open is already false.
		if (socket == null)
		{
		    /*
		     * Socket has been closed locally - don't try any
		     * more!
		     */
		    throw new EOFException("closed by our side");
		}
		checkProtocol(buffer);

                getProtocol().incomingMessage(this,buffer);
	    }
            catch (MARSHAL marex){
                // only transformer failures are handled here
                if (marex.minor != 12174) {
                    if (is_open)
                        socketFailure(marex);
                    break;
                }
                // Only MARSHAL minor 12174 is treated as a transformer failure, and the loop
                // continues. Other MARSHAL exceptions end the reader thread.
                wonderwallXformerFailure(marex);
            }
            catch (Exception e) {
                // Other failures are reported to waiters only if the connection was still open. A
                // local close just exits.
                if (is_open) {
                    socketFailure(e); 
	}

	        break;
	}
    }
    } // end run
    
    /*
     * Reads and handles a single incoming message, then returns, so the
     * caller can process what was received.  Only IIOP requests are handled.
     */
    public ServerRequest runOnce(){

        byte[] buffer;

        if (isSecureConnection())
                socket.completeHandshake();

        buffer  = new byte[4];

        // Now read 1st 4 bytes to auto detect protocol...
        try {

            socket.read(buffer, 0, 4);
            checkProtocol(buffer);

            // Returns null for non-IIOP traffic or on any exception. Only a single IIOP request is
            // read.
            if (!isIIOPConnection)
               return null;              

            //OK use the IIOPProtocol but only look for a request
            IIOPProt zzIIOPProt = new IIOPProt();
            return zzIIOPProt.handleReqForRetException(this);
        }
        catch (Exception e) {
            return null;
        }

    }
    // writes the buffer to the connection, opening it first if needed
    public synchronized void sendBuffer(byte b[], int length, int buf_len) {

        if (diagOn()) {
            log("About to send " + buf_len + " bytes", false);
            log("Buffer dump follows... ", true);

            // The dump starts at index 0 and covers the start offset plus buf_len bytes.
            dumpBuffer(b,buf_len+length);
	}

        // A missing socket is opened lazily, unless open() was called explicitly, in which case
        // sending fails with 10083.
        if (socket == null)
	{
	    if (_openCalled)
	    {
	       if (diagOn() )
		  log("Cannot send : socket not open!", false);

               throw ExceptionHelper.get_com_failure_exc( _orb, ErrorMsgs.getMessage(10083, null),
               10083,
               CompletionStatus.COMPLETED_NO );
		
	    }
	    else
	       openConnection();

	}


	// Write failures become COMM_FAILURE 10083 without closing the connection.
	try {
	    // write the buffer
	    socket.write(b,length,buf_len);
	} 
	catch (IOException e) {

	    if (diagOn()) {
                log ("write() failed : i/o exception", false);
                log ("i/o exception " + e, true);
            }
            throw ExceptionHelper.get_com_failure_exc( _orb, ErrorMsgs.getMessage(10083, null),
               10083,
               CompletionStatus.COMPLETED_NO );
        }

        if (diagOn())
            log("bytes successfully sent", false);
    }


    /**
     * Sends message fragment to the server, uses synchronisation to prevent switching
     *  of message fragment sending
     * @param b buffer containg data in GIOP fragment format
     * @param length start point in buffer
     * @param buf_len length of fragment
     * @param senderRequestId id of request sending the message
     */
    public synchronized void sendFragment(byte b[], int length, int buf_len, int senderRequestId)
    {
        // wait end of last fragemnt if there is any
        while (_lastFragSenderId >= 0  &&  _lastFragSenderId != senderRequestId)
        {
            // Only one request sends fragments at a time. The same request may continue, while
            // others wait here until lastFragmentSent clears the owner. -1 means no owner.
            try {
                wait();
            }
            catch (InterruptedException ie) {/*IGNORE*/}
        }
        _lastFragSenderId = senderRequestId;
        sendBuffer(b, length, buf_len);
    }

    // this one sends a reply message
    protected void send_reply(Request rq) {

        // A non-reply is logged but still sent.
        if (!rq.isReply())
	    log("ORB Internal error - non reply type passed to send_reply",false);

        // can't send on a closed connection...
        if (!is_open) {

            // On a closed connection the reply is dropped after logging.
            log("** Server cannot send reply - connection closed **", false);

	    if (diagOn())
            {
                Thread.dumpStack();
            }

	    return ;
	}
        else if (rq.isSpecialReply()) {

            // alter the request to specify its reply version before marshalling.
            rq.getProt().updateMsg(rq);

            // Special replies go out without outgoing transformers.
            sendBuffer(rq.coder.buffer(), 0, rq.coder.length());

	}
	else {

            // Cache the target object for later reference as it may
            // be needed when looking for outbound proxies 
            target_object = rq._target;
            // Host and marker are refreshed from the reply's target, since outbound proxy lookups
            // read them.
            host = target_object._host();
            marker = target_object._marker();


            rq.getProt().updateMsg(rq);

            // Pass request buffer through any transformers in place
            IntHolder holder = new IntHolder(rq.coder.length());

            byte b[] = doOutgoingTransformer(rq.coder.buffer(), holder, rq);

            sendBuffer(b, 0, holder.value);

	}
    }


    // this one inserts a request into the cache and sends the specified request message
    protected synchronized void send_request(Request req, boolean isRebind) {

        // Cache the target object for later reference as it may
        // be needed when looking for outbound proxies
        target_object = req._target;
        host = target_object._host();
        // Replies keep the current server name. Only outgoing requests rebind it to the target's
        // implementation.
        if (!req.isReply())
            server = target_object._implementation();
        marker = target_object._marker();
        // Remembers which IOR profile the request last used. FirewallConnect restarts from this
        // index when the profile set changes.
        _lastProfIndex = req.getLastUsedProfIndex();

        // ensure connection open first...
        if (!is_open) {
	    // A connection opened explicitly with open() is never reopened implicitly. Once it has
	    // closed, requests fail with 12081.
	    if (_openCalled)
            {
                throw ExceptionHelper.get_com_failure_exc( _orb, ErrorMsgs.getMessage(12081, null),
                12081,
                CompletionStatus.COMPLETED_NO );                                

            }
            openConnection();
        }

        // Request re-transmission hook
        req.retryRequest(this);

        // Insert RequestId and Remote address of server
        req.getProt().updateMsg(req);

        // Pass any data in the request through outgoing transformers...
        IntHolder holder = new IntHolder(req.coder.length());
        // The entry is added only after the send, but this method holds the connection monitor
        // throughout. cacheResponse is synchronized on the same monitor, so a reply can't be
        // matched until the slot exists.
        byte[] b = doOutgoingTransformer(req.coder.buffer(), holder, req);

        // send over socket connection
        sendBuffer(b, 0, holder.value);

        // Do not create a new entry in the request if we are rebinding
        if (! isRebind) {
            // lock objects that have this connection in use
            if (reqs==null)
                _initRequestCache();

            // When the cache is full it grows by another REQ_CACHE_SIZE slots, keeping existing
            // entries in order. For example, with a cache size of 10 and 10 requests pending, both
            // arrays become 20 long.
            if (num_requests>=max_requests) {
                // allocate new space and copy in old info
                short increase_by = _orb.config().get_REQ_CACHE_SIZE();
                Request nreqs[]   = new Request[num_requests+increase_by];
                Response nres[]   = new Response[num_requests+increase_by];

                System.arraycopy(reqs, 0, nreqs, 0, num_requests);
                System.arraycopy(responses, 0, nres, 0, num_requests);

                reqs = nreqs;
                responses = nres;

                // update size in hand
                max_requests = num_requests+increase_by;
            }

            // add to cache
            reqs[num_requests]=req;
            responses[num_requests]=null;
            num_requests++;
        }


        // The profile-changed flag is cleared after every send, so a later connect does not
        // rebuild the IOR again.
        target_object.isProfChanged(false);

    } // end send_request


    // default handling of socket errors
    final protected void socketFailure(Exception e) {

        if (diagOn())
        {
            log("socket exception caught, informing any waiting requests", false);
            log("socket exception : " + e.toString(), true);
        }

        // Marks the connection failed and fills every pending slot under the connection lock.
        // close() is called afterwards, outside that lock, because close() locks the connect table
        // first.
        synchronized(this)
        {
            // With reconnect_on_failure off, this flag makes getRetryLimit return 0 for this
            // connection.
            connection_failed = true;
            // create responses representing comm_failure
            MarshalBuffer ccm = getProtocol().failureBuffer(this);
            createResponses(ccm);
        }         

        // make sure that the connection is closed down - will
        // not make much difference if alerted by reader thread as
        // closure would have already been initiated
        close(false);
    }

    private synchronized void storeIntInArray(byte[] p, int m, int n)
    {
        // Big-endian, the inverse of getIntFromArray. For example, 258 is stored as 00 00 01 02.
        p[ m ]  = (byte) ((n >> 24) & 0xff);
	p[m+1]  = (byte) ((n >> 16) & 0xff);
        p[m+2]  = (byte) ((n >>  8) & 0xff);
        p[m+3]  = (byte) ((n      ) & 0xff);
    }
    //--------------------------------------------------------
    //------------------ ANCILLIARY METHODS ------------------
    //--------------------------------------------------------

    private static String toPaddedDec(int n, int p, char c) {

	// For example, (7, 4, '0') gives "0007". Longer values are not truncated.
	String b = Integer.toString(n);
	while (b.length() < p)
	    b = c + b;
	return b;
    }

    private static String toPaddedHex(int n, int p, char c) {

	String b = Integer.toHexString(n);
	while (b.length() < p)
	    b = c + b;
	return b;
    }

    public String toShortString() {

        String rep = "Connection[";

        if (socket != null)
            rep += socket.toString();
        else
            rep += "key=" + key;

        rep += "]";

        return rep;
    }

    // virual print method for streams...
    public String toString() {

        String rep = "Connection[";

        rep += ((getProtocol() instanceof IIOPProt)? "IIOP" : "Orbix");

        if (socket != null)
            rep += (", " + socket.toString());
        else
            rep += (", key=" + key);

        if (_isDaemon)
            rep += ", is_daemon";

        if (_isBiDir)
            rep += ", is_bidirectional";

	rep += "]";

	return rep;
    }

    // chooses an appropriate Protocol for this connection
    public void useIIOP(boolean useit) {
        isIIOPConnection = useit;  


         
    }

    // Handle failures in transformer: log and hand failure responses
    // to any waiting requests

    protected synchronized void wonderwallXformerFailure(Exception excep) {

        // logged through the ORB rather than this connection
        if (_orb.diagOn()) {
            // The connection stays open, and the reader loop continues after this.
            _orb.log("-- Wonderwall transformer for " + key + " failed.",false);
            excep.printStackTrace();
        }
        
        // create responses representing the failure for all waiting requests
        MarshalBuffer ccm = getProtocol().wonderwallBuffer(this);
        createResponses(ccm);
        notifyAll();
    }
}
