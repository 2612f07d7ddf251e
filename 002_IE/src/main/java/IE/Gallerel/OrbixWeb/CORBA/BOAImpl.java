/*
 * Implements the server side of an ORB: it tracks which server objects are connected, owns the
 * listener that accepts client connections, and runs the loop that takes incoming requests and
 * dispatches them. Construction reads the activation environment that a launching daemon or
 * activator supplies. impl_is_ready then registers with a local daemon when no code protocol was
 * supplied, and hands control to processEvents, which pulls requests from the EventHandler one at
 * a time and sends each through processRequest. connect can also start the listener and a
 * background request thread by itself when the configuration asks for it. Once shutdown has run,
 * any later connect, impl_is_ready or listener creation throws.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Activator.Activator;
import IE.Gallerel.OrbixWeb.Features.ActivationHandler;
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
import org.omg.CORBA.Current;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

public class BOAImpl implements BOA, Stringable
{

    /**
     * Optional activator; when set, readiness and shutdown are reported to it instead of tearing
     * down the listener, and setServerName ignores new names.
     */
    public Activator _act = null;
    protected String _codeProtocol = null;
    protected String _commsProtocol = null;
    /**
     * Port handed over by the launching daemon; impl_is_ready replaces it with the port returned
     * by registration.
     */
    public int _commsPort = 0;
    protected String _markerName = null;
    protected String _markerPattern = null;
    protected String _methodName = null;
    /**
     * Activation policy code; 2 is used when the environment names no policy, and 1 ("unshared_m")
     * is the only value that obj_is_ready and deactivate_obj accept.
     */
    protected int _myActPolicy = 2;
    /**
     * Daemon IIOP port taken from configuration at registration; getIIOPListenPort embeds it in
     * IORs only for a non-transient server.
     */
    protected int _wellKnownPort = 0;
    protected String _myServerName;

    private String _id;
    private String _serverName;
    private ORB _orb;
    protected DaemonMgr _myDaemon = null;
    protected boolean _registerServer = false;
    protected EventHandler _eventHandler = null;
    protected boolean _implIsActive = false;
    private int _timeOut;
    /**
     * Read and replaced through setNoHangup, which returns the previous value.
     */
    protected boolean _noHangup;
    private boolean _useProxy = false;
    private int _proxyPort;
    private String _proxyHost;
    private int _iiopPort = 0;
    /**
     * Cached port that getIIOPListenPort returns once it is positive; stopEventHandler resets it
     * to 0 when it drops the listener, so the next call recomputes it.
     */
    private int _exportIIOPPort = 0;
    private int sslPort = 0;

	/**
	 * Plain monitor object handed out by getLock for callers to synchronize on.
	 */
	private Object m_objLock = new Object();
	
	private boolean _useLoaders = true;

    /**
     * True unless this BOA belongs to the _CORBA.Orbix ORB and the configuration asks for the
     * locator; a non-transient server exports the daemon's well-known port.
     */
    private boolean _transient;

    /**
     * Per-request state: a table in multi-threaded servers, a single holder otherwise;
     * processRequest stores the request here and removes it on each of its return paths.
     */
    CurrentRequest _current_request;
    LoaderListClass _loaders;
    ServerRequestCache _requestCache;
    /**
     * Thread that built this BOA; stopEventHandler calls notifyAll on it to wake anything waiting
     * on that thread object.
     */
    Thread _serverThread;
    Thread _connectThread;
    /**
     * Volatile so the lazy creation in objectTable() can check it without taking the lock first.
     */
    volatile ServerObjectTable _objectTable;
    private static int _boanum = 0;


    private BOAImpl() { super(); }

    protected BOAImpl(ORB orb)
    {
        _set_parameters(orb, null);
    }

    protected BOAImpl(ORB orb, String name)
    {
        _set_parameters(orb, name);
    }

    /**
     * Shared setup for both constructors; the order matters because setActivationEnvironment may
     * overwrite _commsPort, which is read from configuration just before.
     */
    protected void _set_parameters(ORB orb, String s)
    {
        _orb = orb;
        _commsPort  = orb.config().get_COMMS_PORT();

        // A multi-threaded server can run several requests at once, so it needs one
        // current-request slot per thread instead of a single holder.
        if (orb.config().get_MULTI_THREADED_SERVER()){
            _current_request = new CurrentRequestTable();
        }
        else{
            _current_request = new CurrentRequestHolder();
        }
        // Only the _CORBA.Orbix ORB reads the launch environment and can become non-transient; any
        // other ORB instance always stays transient.
        if (_orb == _CORBA.Orbix)
        {
            _transient = !_orb.config().get_IIOP_USE_LOCATOR();
            setActivationEnvironment(s);
        }
        else
        {
            _transient = true;
        }

        _loaders = new LoaderListClass();
        _requestCache = new ServerRequestCache(_orb);
        _serverThread = Thread.currentThread();
    }

    //  public methods

    public Activator activator()
    {
        return _act;
    }

    public void activator(Activator activator1)
    {
        _act = activator1;
    }

    /**
     * Counts the clients of ServerConnection as a whole, not only those that reached this BOA.
     */
    public boolean anyClientsConnected()
    {
        if(ServerConnection.numClients() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 without doing anything when no object has been connected yet, because the table is
     * created lazily.
     */
    public synchronized short changeObjectMarker(String s, String s1, String s2)
    {
        if (_objectTable != null)
        {
            return _objectTable.changeObjectMarker(s, s1, s2);
        }
        return 0;
    }

    public void change_implementation(org.omg.CORBA.Object obj, String s)
    {
        setServerName(s);
    }

    /**
     * Fields 3 and 6 of the stringified reference carry the object marker and the interface
     * marker. A lookup miss falls back to the registered loaders when they are enabled, and
     * otherwise returns null.
     */
    public org.omg.CORBA.Object checkServerObjectTable(String objref, boolean flag)
    {
        String s = BaseObject.objref_field(objref, 3);
        String s1 = BaseObject.objref_field(objref, 6);

        if(diagOn())
        {
            log("checking server object table for : marker=" + s + "," + "interface=" + s1, false);
        }

        if(_objectTable == null && !doUseLoaders())
        {
            if(diagOn())
            {
                log("no table and loaders not in use", true);
            }
            return null;
        }

        // objectTable() creates an empty table here if none exists, which only happens when
        // loaders are enabled because the branch above returns earlier otherwise.
        ServerObjectMgr srvobjmgr = objectTable().findObject(s, s1);
        if(srvobjmgr == null)
        {
            if(doUseLoaders())
            {
                if(diagOn())
                {
                    log("not in table, try loaders...", true);
                }
                return tryLoaders(s, s1.trim(), flag);
            } else
            {
                if(diagOn())
                {
                    log("target not in table and loaders not in use", true);
                }
                return null;
            }
        }
	else
          return srvobjmgr.getImplObj();
    }


    /**
     * Guard used by connect, impl_is_ready and initEventHandler so that nothing can bring the
     * listener back after shutdown has set _shutdown.
     */
    private void checkShutdown()
    {
        if ( _shutdown )
            throw new INITIALIZE(ErrorMsgs.getMessage(12255, null), 12255, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }


  /**
   * Unlike stopEventHandler, this shuts the handler down completely and does not reset
   * _exportIIOPPort or wake the server thread.
   */
  public synchronized void closeEventHandler()
    {
        if(diagOn())
        {
            log("close event handler", false);
        }
        if(_eventHandler != null)
        {
            _eventHandler.shutdown();
            _eventHandler = null;
        }
    }

    public OrbConfig config()
    {
        return _orb.config();
    }

    public void connect(org.omg.CORBA.Object obj)
    {
        connect(obj, null, null);
    }


    public void connect(org.omg.CORBA.Object obj, LoaderClass l)
    {
        connect(obj, null, l);
    }

    public void connect(org.omg.CORBA.Object obj, String str)
    {
        connect(obj, str, null);
    }

    /**
     * Registers an object with this BOA. With IMPL_READY_IF_CONNECTED set, the first connect also
     * makes the server ready and starts a background "Request Processor" thread that runs the
     * event handler. Passing s as null takes the marker from the object reference itself.
     */
    public synchronized void connect(org.omg.CORBA.Object obj, String s, LoaderClass l1)
    {
        if(obj == null)
        {
            throw new BAD_PARAM(ErrorMsgs.getMessage(10024, null), 10024, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }

	    _orb.getSecurityPolicy();


        // test to see if it is ok to connect the impl now
        checkShutdown();

        if ( !_implIsActive || _connectThread == null )
        {
            if ( _orb.config().get_IMPL_READY_IF_CONNECTED() )
            {
                if ( !_implIsActive )
                {
                    try
                    {
                        // Timeout 0 here; a SystemException (for example no daemon to register
                        // with) is logged and the ORB is marked stand-alone, so the object is
                        // still connected and served directly.
                        impl_is_ready( _myServerName, 0 );
                    }
                    catch ( SystemException re )
                    {
                        _orb.setStandAloneFlag( true );
                        if (diagOn())
                            log("Exception calling impl_is_ready() during connect() : " + re.toString(), true);
                    }
                }
                readyEventHandler();
                if ( _connectThread == null )
                {
                    // Under a Netscape JVM that needs extended privileges, the thread is created
                    // in the ORB's thread group after enabling thread-group access; any failure is
                    // swallowed and the plain thread below is used.
                    if (_orb.config().get_USE_EXTENDED_CAPABILITIES() &&
                        JvmSupport.hasNetscapeCapabilities() &&
                        _orb.needPrivsToMakeThread()) {
                        try {
                            PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess");
                            _connectThread = new Thread( _orb.getOrbThreadGroup(), _eventHandler );
                        }
                        catch (Throwable t) {}
                    }
                    if (_connectThread == null)
                        _connectThread = new Thread( _eventHandler, "Request Processor");
                    // _connectThread stays non-null until stopEventHandler clears it, so later
                    // connects do not start a second processor thread.
                    _connectThread.start();
                }
            }
        }

        ServerObjectMgr srvobjmgr = null;
        ObjectRef objref = null;
        try
        {
            // A BAD_OPERATION from this conversion is ignored, leaving srvobjmgr null so a new
            // manager is built below.
            objref = _OrbixWeb.Object(obj);
            if(s == null)
            {
                String s3 = objref._marker();
                if(s3 != null && s3.length() > 0)
                {
                    s = s3;
                }
            }
            if(_objectTable != null)
            {
                srvobjmgr = _objectTable.findObject(s, objref._interfaceMarker());
            }
        }
        catch (BAD_OPERATION bad_operation) {}

        // If the object entry is not already in the table then create
        // it.  If the entry is already in the table then the client
        // is probably the target object, passing an objref to itself
        // as an argument to a request. In this case we do not want to create
        // a new ServerObjectMgr, as it would disturb the original.

        if(srvobjmgr == null)
        {
            DynamicImplementation impl = null;

            try
            {
                // Only DynamicImplementation servants can be connected; anything else is rejected
                // with the not-exist exception carrying code 10100.
                impl = (DynamicImplementation)obj;
                impl._set_delegate(new DummyDelegate());
            }
            catch(ClassCastException classcastexception)
            {
                throw ExceptionHelper.get_obj_notexist_exc(_orb, ErrorMsgs.getMessage(10100, null), 10100, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
            }

            // The manager gets this BOA, the first repository id converted by IOR.toOrbixType, the
            // marker, the loader and the servant.
            srvobjmgr = new ServerObjectMgr(this, IOR.toOrbixType(impl._ids()[0]), s, l1, impl);
        }
    }

    public Thread connectThread()
    {
        return _connectThread;
    }

    /**
     * Used when a request is resumed on another thread: the request is made current for the
     * dispatch and removed afterwards, as processRequest does.
     */
    public void continueThreadDispatch(org.omg.CORBA.Request request)
    {
        ServerRequest serverrequest = (ServerRequest)request;
        _current_request.store(serverrequest);
        ServerDispatcher.system_dispatch(serverrequest, serverrequest.getTarget());
        _current_request.remove();
    }

    public org.omg.CORBA.Object create(byte abyte0[], String s, String s1)
    {
        throw new NO_IMPLEMENT();
    }

    public CurrentRequest current_request()
    {
        return _current_request;
    }

    /**
     * Without an activator, deactivation just stops the listener; with one, the activator is told
     * the server is no longer ready under the current marker name.
     */
    public void deactivate_impl(String s)
    {
        if(_act != null)
        {
            _act.serverNotReady(s, myMarkerName(), null);
        }
        else
        {
            stopEventHandler();
        }
    }

    public void deactivate_obj(org.omg.CORBA.Object obj)
    {
        if(_myActPolicy == 1)
        {
            deactivate_impl(null);
        } else
        {
            throw new BAD_OPERATION(ErrorMsgs.getMessage(10257, null), 10257, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }

    /**
     * Diagnostic output for this BOA is on when the ORB's diag level has the bit with value 8 set.
     */
    public boolean diagOn()
    {
        return (_orb.diag() & 8) != 0;
    }

    /**
     * Ignores references that belong to another ORB or arrive before any table exists. The
     * object's loader, if any, is asked to save it (mode 1) before removal. With
     * IMPL_READY_IF_CONNECTED set, removing the last object also stops the listener.
     */
    public synchronized void disconnect(org.omg.CORBA.Object obj)
    {
        if(obj == null)
        {
            throw new BAD_PARAM(ErrorMsgs.getMessage(10024, null), 10024, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }

        ObjectRef objref = _OrbixWeb.Object(obj);
        if(_objectTable == null || objref._orb() != _orb)
        {
            return;
        }

            if(objref != null)
            {
                if(objref._loader() != null)
                {
                    objref._loader().save(obj, 1);
                }
                _objectTable.remove(objref._marker(), objref._interfaceMarker());
            }
        if(_orb.config().get_IMPL_READY_IF_CONNECTED() && _objectTable.isEmpty())
        {
            stopEventHandler();
        }
    }

    public void dispose(org.omg.CORBA.Object obj)
    {
        disconnect(obj);
    }

    public boolean doUseLoaders()
    {
        return _useLoaders;
    }

    /**
     * Returns the previous setting so callers can restore it.
     */
    public boolean enableLoaders(boolean flag)
    {
        boolean flag1 = _useLoaders;
        _useLoaders = flag;
        return flag1;
    }

    public void enableProxyServer(boolean flag)
    {
        _useProxy = flag;
    }

    /**
     * Returns the field-th colon-separated field, counting from 1. For "a:b:c", field 2 gives "b"
     * (prev=2, next=3). A field beyond the last returns the last one: field 4 gives "c". Field 0
     * leaves next at -1, substring throws, and the catch returns an empty string.
     */
    private String env_field(String fullString, int field)
    {
        if(fullString == null)
        {
            return null;
        }

        int prev = 0, next =- 1;
        final char fieldSeparator = ':';
        try
        {
            for (int i = 0; i < field; i++)
            {
                prev = next + 1;
                next = fullString.indexOf(fieldSeparator, next + 1);
                if (next == -1)
                {
                    next = fullString.length();
                    break;
                }
            }
            return fullString.substring(prev, next);
        }
        catch(Exception exception)
        {
            if(diagOn())
            {
                log("exception parsing server environment property : " + exception, true);
            }
        }
        return new String("");
    }

    public EventHandler eventHandler()
    {
        return _eventHandler;
    }

    public boolean filterBadConnectAttempts(boolean flag)
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(10200, null), 10200, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }

    public void finalize()
    {
        shutdown(true);
    }

    /**
     * Chooses the port to embed in created IORs, in this order: the cached export port, the proxy
     * port, the daemon's well-known port for a non-transient server, the configured IIOP port,
     * then the comms port. If none is positive, the listener is created and whatever port it
     * actually bound is used.
     */
    public int getIIOPListenPort()
    {
        if(diagOn())
        {
            log("checking for IIOP port to export, current value=" + _exportIIOPPort, true);
        }

        if(_exportIIOPPort > 0)
        {
            return _exportIIOPPort;
        }

        if(_useProxy)
        {
            if(diagOn())
            {
                log("created IORs embed proxy port", true);
            }
            return _proxyPort;
        }

        if(!_transient && _wellKnownPort > 0)
        {
            if(diagOn())
            {
                log("created IORs embed persistent (orbixd) port", true);
            }
            return _wellKnownPort;
        }

        // Use port configured via API in preference
        // to run time value set by orbixd
        if(_iiopPort > 0)
        {
            if(diagOn())
            {
                log("created IORs embed configured server port", true);
            }
            // A port set through configuration or the API wins over the one the daemon passed at
            // launch.
            _exportIIOPPort = _iiopPort;
        } else
        if (_commsPort > 0)
        {
            if(diagOn())
            {
                log("created IORs embed transient server port set by orbixd", true);
            }
            _exportIIOPPort = _commsPort;
        }

        if(_exportIIOPPort <= 0)
        {
            if(_iiopPort <= 0)
            {
                if (diagOn())
                {
                    log("no port for IORs yet, Initialising event handler to get one", true);
                }
                // initEventHandler sets _iiopPort to the listener's real port, which is copied on
                // the next line; if a listener already exists, _iiopPort keeps its current value.
                initEventHandler();
            }
            _exportIIOPPort = _iiopPort;
        }

        if(diagOn())
        {
            log("IIOP port to export=" + _exportIIOPPort, false);
        }

        return _exportIIOPPort;
    }

    public Object getLock()
    {
		return m_objLock;
    }

    public int getSSLPort()
    {
        return sslPort;
    }

    /**
     * A new OrbCurrent wrapping this BOA is created on each call.
     */
    public Current get_current()
    {
        return new OrbCurrent(this);
    }

    public byte[] get_id(org.omg.CORBA.Object obj)
    {
        throw new NO_IMPLEMENT();
    }

    /**
     * Returns null when no request is current, for example when called outside a dispatch.
     */
    public org.omg.CORBA.Principal get_principal()
    {
        ServerRequest serverrequest = _current_request.retrieve();
        if(serverrequest != null)
        {
            return serverrequest.get_principal();
        } else
        {
            return null;
        }
    }

    // this function takes no args
    public String get_principal_string()
    {
        ServerRequest serverrequest = _current_request.retrieve();
        if(serverrequest != null)
        {
            return serverrequest._caller;
        } else
        {
            return null;
        }
    }

    public void impl_is_ready()
    {
        impl_is_ready("", _orb.config().get_DEFAULT_TIMEOUT());
    }

    public void impl_is_ready(int i)
    {
        impl_is_ready("", i);
    }

    public void impl_is_ready(String s)
    {
        impl_is_ready(s, _orb.config().get_DEFAULT_TIMEOUT());
    }

    /**
     * Makes the server ready and then blocks in processEvents until processing ends. When no code
     * protocol came from the launch environment, the server counts as manually launched: it must
     * have a non-empty name, and it registers with the daemon on localhost to get its protocols
     * and port.
     */
    public void impl_is_ready(String s, int i)
    {
        // ensure BOA is not shutdown
        checkShutdown();

        if(s == null)
        {
            s = new String("");
        }
        // setServerName is skipped when an activator is present or a code protocol is already
        // known, so the name passed here does not always replace the existing one.
        setServerName(s);
        _implIsActive = true;

        boolean flag = false;
        if(_codeProtocol == null || _codeProtocol.length() < 1)
        {
            flag = true;
        } else
        {
            _orb.setStandAloneFlag(false);
        }

        if(flag)
        {
            if(s.equals(""))
            {
                throw new BAD_PARAM(ErrorMsgs.getMessage(10021, null), 10021, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
            }

            if(_myDaemon == null)
            {
                _myDaemon = _orb.connect_table().get_daemon( "localhost", true );
            }

            StringHolder codeHolder = new StringHolder();
            StringHolder commsHolder = new StringHolder();
            StringHolder portHolder = new StringHolder();

            // Registration fills the three holders; the port comes back as a string and parseInt
            // throws if it is not numeric.
            _myDaemon.registerServer(s, _orb.myPid(), codeHolder, commsHolder, portHolder);

            _codeProtocol = codeHolder.value;
            _commsProtocol = commsHolder.value;
            _commsPort     = Integer.parseInt(portHolder.value);
            // Cleared so that the next initEventHandler call reads the listen port from
            // configuration again instead of reusing the old transient listener port.
            _iiopPort = 0;

            _wellKnownPort = _orb.config().get_ORBIXD_IIOP_PORT();

            // close event handler and disconnect any
            // transient clients from orbixd. In persistent
            // mode all future clients will have to go
            // through the new port
            stopEventHandler();
            closeEventHandler();

            // Level 2 logs a high-level entry; higher levels log a full entry at the current diag
            // level.
            if(_orb.diag() >= 2)
            {
                String s2 = "registered persistent server (" +
                    s + "," +
                    _codeProtocol + "/" + _commsProtocol + "," +
                    "port=" + _commsPort + "," +
                    "pid=" + _orb.myPid() + ")";

                if(_orb.diag() == 2)
                {
                    _orb.log().hiEntry(_orb, s2);
                } else
                {
                    _orb.log().entry(_orb, _orb.diag(), _orb.diag(), _orb, s2, false);
                }
            }
        }

        if((_codeProtocol != null || _codeProtocol.length() > 0) || _commsPort > 0)
        {
            _orb.setStandAloneFlag(false);
        }

        if(diagOn())
        {
            log("impl_is_ready : about to begin processing events", false);
        }
        if(_act != null)
        {
            // The activator is told before event processing starts, because processEvents does not
            // return until the loop ends.
            _act.serverReady(s, myMarkerName(), null);
        }

        processEvents(i);
    }

    /**
     * Creates the listener at most once, until stopEventHandler or closeEventHandler drops it. A
     * stand-alone server, or one using the daemon port, listens on _commsPort alone. Otherwise the
     * list holds the insecure IIOP port (only without SSL), the comms port if positive and
     * different, and the SSL port when SSL is available.
     */
    protected synchronized void initEventHandler()
    {
        // ensure BOA is not shutdown
        checkShutdown();

        // Create a listener only if one is not already
        // around.
        if(_eventHandler != null)
        {
            return;
        }

        if ( !_orb.config().get_ACCEPT_CONNECTIONS() )
        {
            // No listener at all required
            _eventHandler = new EventHandler( this, null );
            return;
        }

        // Choose the port(s) on which to listen: the insecure IIOP port,
        // the comms port and, if SSL is available, the SSL port.

        int respondPorts[] = new int[ 3 ];
        int nRespondPorts = 0;
        int serverPort    = -1;
        int sslPort2      = -1;

        _iiopPort = _orb.config().get_IIOP_LISTEN_PORT();
        sslPort = _orb.config().get_SSL_IIOP_LISTEN_PORT();

        if ( diagOn() ) {
            log( "IT_IIOP_LISTEN_PORT :- " + _iiopPort, true );
            log( "IT_SSL_IIOP_LISTEN_PORT :- " + sslPort, true );
            log( "commsPort :- " + _commsPort, true );
        }

        boolean securityIsAvailable = _orb.hasSSL();
        // does a manual launch server just connect back via the orb daemon port
        boolean useDaemonPort = _orb.config().get_IT_USE_DAEMON_PORT();
        // check if we are a standalone server or started by the daemon
        boolean standAloneFlag = _orb.getStandAloneFlag();
        if ( standAloneFlag )
        {
            if ( ( (!securityIsAvailable && _iiopPort <= 0) || (securityIsAvailable && sslPort <= 0) )
                 && diagOn() )
            {
                log("Set IT_IIOP_LISTEN_PORT "
                    + " for insecure server's and "
                    + "IT_SSL_IIOP_LISTEN_PORT for Sercure server's incase of absence of orbix daemon" ,
                    true);
            }
            // A stand-alone server has no daemon port, so its single listener uses the SSL port
            // when SSL is available and the insecure port otherwise; both are then zeroed and
            // _commsPort carries the choice.
            _commsPort = (securityIsAvailable) ? sslPort : _iiopPort;
            _iiopPort = sslPort = 0;
        }

        int[] ports;
        if ( standAloneFlag || useDaemonPort )
        {
            // listener on one port only
            ports = new int[1];
            ports[0] = _commsPort;
            serverPort = nRespondPorts;
            sslPort2   = nRespondPorts;
            if ( diagOn() )
            {
                log( "IIOP listener will be established on port" + _commsPort, true );
            }
        }
        else
        {
            // Example without SSL: _iiopPort=5000 and _commsPort=6000 give ports [5000, 6000].
            // With SSL, sslPort=7000 and the same comms port, _iiopPort is zeroed and the list
            // becomes [6000, 7000].
            if(!securityIsAvailable && _iiopPort > 0)
            {
                serverPort = nRespondPorts;
                respondPorts[nRespondPorts++] = _iiopPort;
            }
            else
            {
                _iiopPort = 0;
            }
            // add comms port if set and different from insecure port
            if ( _commsPort > 0 && _commsPort != _iiopPort)
            {
                respondPorts[nRespondPorts++] = _commsPort;
            }
            // When neither an insecure port nor a comms port is set, the list gets a single -1
            // entry in its place.
            if(nRespondPorts == 0)
            {
                serverPort = nRespondPorts;
                respondPorts[nRespondPorts++] = -1;
            }
            // SSL port in addition to set ports
            if ( securityIsAvailable && sslPort > 0)
            {
                sslPort2 = nRespondPorts;
                respondPorts[nRespondPorts++] = sslPort;
                // This only logs when the SSL port equals the comms port; both ports are still
                // passed to the handler.
                if ( ( _orb.diag() > 1 ) && ( sslPort == _commsPort))
                    _orb.log().loEntry( _orb, "Error initialising SSL listener port :  already an IIOP or Orbix listener there!" );
            }
            ports = new int[ nRespondPorts ];
            for (int i = 0; i < nRespondPorts; i++)
            {
                ports[i] = respondPorts[i];
            }
        }
        _eventHandler = new EventHandler(this,ports);

        // take the port the event handler actually listens on
        _iiopPort = _eventHandler.port(0);

        // Use the daemon port if registered with the daemon
        if ( useDaemonPort && !standAloneFlag)
        {
            // A daemon-launched server using the daemon port exports IT_ORBIXD_PORT for both IIOP
            // and SSL; a non-numeric setting makes parseInt throw.
            int port2 = Integer.parseInt( _orb.config().getConfigItem("IT_ORBIXD_PORT") );
            _exportIIOPPort = port2;
            sslPort = port2;
        }
        else if ( securityIsAvailable && sslPort <= 0 )
        {
            // in SSL mode default ssl port to the normal Iiop port if none specified
            sslPort = _iiopPort;
        }

        if(diagOn())
        {
            log("IIOP listener established on port " + _iiopPort, false);
        }
    }

    public boolean isEventPending()
    {
        return _requestCache.poll_request();
    }

    public LoaderListClass loaders()
    {
        return _loaders;
    }


    public void log(String s, boolean flag)
    {
        _orb.log().boaEntry( this, s, flag);
    }

    public short myActivationMode()
    {
        return (short)_myActPolicy;
    }

    public final DaemonMgr myDaemon()
    {
        return _myDaemon;
    }

    public String myImpRepPath()
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(10200, null), 10200, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }

    public String myImplementationName()
    {
        return myServer();
    }


    public String myIntRepPath()
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(10200, null), 10200, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }

    /**
     * Falls back from the marker given at launch to the activator's marker, and then to "*".
     */
    public String myMarkerName()
    {
        if(_markerName != null)
        {
            return _markerName;
        }
        if(_act != null)
        {
            return _act.myMarkerName();
        } else
        {
            return "*";
        }
    }

    /**
     * Same fallback order as myMarkerName, but the last resort is an empty pattern.
     */
    public String myMarkerPattern()
    {
        if(_markerPattern != null)
        {
            return _markerPattern;
        }
        if(_act != null)
        {
            return _act.myMarkerPattern();
        } else
        {
            return "";
        }
    }

    public String myMethodName()
    {
        if(_methodName != null)
        {
            return _methodName;
        } else
        {
            return "";
        }
    }

    /**
     * The server named by the current request takes precedence. Without a configured name, the
     * process id string is used and _registerServer is cleared.
     */
    public String myServer()
    {
        String s = _current_request.server();
        if(s != null)
        {
            return s;
        }
        if(_myServerName == null)
        {
            _registerServer = false;
            return _orb.myPidStr();
        } else
        {
            return _myServerName;
        }
    }

    public boolean noHangup()
    {
        return _noHangup;
    }

    public int numClientsConnected()
    {
        return ServerConnection.numClients();
    }

    public void obj_is_ready(org.omg.CORBA.Object obj, String s)
    {
        obj_is_ready(obj, s, _orb.config().get_DEFAULT_TIMEOUT());
    }

    /**
     * Only the policy value 1 (set from "unshared_m") treats object readiness as whole-server
     * readiness; every other policy gets BAD_OPERATION.
     */
    public void obj_is_ready(org.omg.CORBA.Object obj, String s, int timeOut)
    {
        if(_myActPolicy == 1)
        {
            impl_is_ready(s, timeOut);
        } else
        {
            throw new BAD_OPERATION(ErrorMsgs.getMessage(10257, null), 10257, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }

    /**
     * Creates the table lazily with double-checked locking: the volatile read avoids the lock on
     * the common path, and the second check inside the lock stops two threads from each creating a
     * table.
     */
    public ServerObjectTable objectTable()
    {
        ServerObjectTable table = _objectTable;
        if(table == null)
        {
            synchronized(this)
            {
                if(_objectTable == null)
                {
                    _objectTable = new ServerObjectTable(this);
                }
                table = _objectTable;
            }
        }
        return table;
    }

    public ORB orb()
    {
        return _orb;
    }
	
    public int processEvents()
    {
        return processEvents(_orb.config().get_DEFAULT_TIMEOUT());
    }

    /**
     * Loops until processOneEvent reports it is finished, which happens only when there is no
     * handler or nextRequest returns null, since processRequest returns false on every path. The
     * listener is stopped afterwards unless an activator owns the lifecycle or the timeout is 0 or
     * less (polling). The result is always 1.
     */
    public int processEvents(int timeOut)
    {
        // here we do the actual request processing - ie. we work the event handler until told to stop
        readyEventHandler();
        boolean flag = false;
        try
        {
            while(!flag)
            {
                flag = processOneEvent(timeOut);
            }

        }
        finally
        {
            // keep the event handler when an activator is set or when polling
            if (_act == null && timeOut > 0)
                stopEventHandler();
        }
        return 1;
    }

    public int processNextEvent()
    {
        return processNextEvent(_orb.config().get_DEFAULT_TIMEOUT());
    }

    /**
     * Returns 0 when a request was handled and 1 when the wait ended without one or there was no
     * handler, matching processOneEvent's true or false.
     */
    public int processNextEvent(int i)
    {
        readyEventHandler();
        if(processOneEvent(i))
        {
            return 1;
        } else
        {
            return 0;
        }
    }

    /**
     * True means stop: either the listener is gone or no request arrived within timeOut. The value
     * from processRequest is passed on unchanged.
     */
    protected boolean processOneEvent(int timeOut)
    {

        ServerRequest serverrequest;
        if(_eventHandler == null)
        {
            return true;
        }

        if((serverrequest = _eventHandler.nextRequest(timeOut)) != null)
        {
            if(diagOn())
            {
                log("found a pending request in cache", false);
            }
            boolean flag = processRequest(serverrequest);
            serverrequest = null;
            return flag;
        } else
        {
            return true;
        }
    }

    /**
     * Sends one request to its target and always returns false, so the caller keeps looping. Each
     * return path removes the current request first, so the next request does not see a stale one.
     * A LOCATION_FORWARD thrown anywhere inside becomes a forward reply to the given host and
     * port.
     */
    public boolean processRequest(ServerRequest request)
    {
        try
        {
            _current_request.store(request);
            ServerObjectMgr srvobjmgr = null;

            String opname = request.operation();
            try
            {
                // Looking up the target can fail with a SystemException; the client then gets that
                // exception as the reply, and any error while sending it is dropped.
                srvobjmgr = request.getTarget();
            }
            catch(SystemException systemexception)
            {
                request.convertToException(systemexception);
                try
                {
                    request.send(true);
                }
                catch(Exception exception1) {}
                _current_request.remove();
                return false;
            }
            if(diagOn())
            {
                log("about to dispatch request \"" + opname + "\"", false);
                log("request to dispatch : " + request, true);
            }
            // Operation names beginning with '_' are first offered to the special dispatcher; if
            // it handles one, ordinary dispatch is skipped.
            if(opname.charAt(0) == '_')
            {
                if(ServerDispatcher.dispatchSpecial(request, srvobjmgr, opname))
                {
                    _current_request.remove();
                    return false;
                }
            }
            if(srvobjmgr != null)
            {
                try
                {
                    if(_orb.threadFilter() != null)
                    {
                        // Filters form a linked list through m_next and run in order; the first
                        // filter that returns false drops the request without sending a reply from
                        // here.
                        for(ThreadFilter threadfilter = _orb.threadFilter(); threadfilter != null; threadfilter = threadfilter.m_next)
                        {
                            if(!threadfilter.inRequestPreMarshal(request))
                            {
                                _current_request.remove();
                                return false;
                            }
                        }

                    }

                }
                catch(SystemException systemexception1)
                {
                    request.convertToException(systemexception1);
                    try
                    {
                        request.send(true);
                    }
                    catch(Exception exception3) { }
                    _current_request.remove();
                    return false;
                }
                ServerDispatcher.system_dispatch(request, srvobjmgr);
                _current_request.remove();
                return false;
            }
            if(diagOn())
            {
                log("target object not found for request : " + request, true);
            }
            // A missing target produces a not-exist exception with code 10100 only for two-way
            // calls; a oneway request to an unknown object is dropped silently.
            if(!request.isOneway())
            {
                if(diagOn())
                {
                    log("returning INV_OBJREF exception to client", true);
                }
                request.convertToException(ExceptionHelper.get_obj_notexist_exc(_orb, "", 10100, org.omg.CORBA.CompletionStatus.COMPLETED_NO));
                try
                {
                    request.send(true);
                }
                catch(Exception exception2) {}
                _current_request.remove();
                return false;
            } else
            {
                _current_request.remove();
                return false;
            }
        }
        catch(LOCATION_FORWARD location_forward)
        {
            request.forward(location_forward.host, location_forward.port);
            try
            {
                request.send(true);
            }
            catch(Exception exception)
            {
            }

            _current_request.remove();
            return false;
        }
    }

    public boolean propagateTIEdelete(boolean flag)
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(10200, null), 10200, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }

    /**
     * The stored host and port are returned only while enableProxyServer(true) is in effect;
     * otherwise null and 0.
     */
    public final String proxyHost()
    {
        if(_useProxy)
        {
            return _proxyHost;
        } else
        {
            return (String)null;
        }
    }

    public final int proxyPort()
    {
        if(_useProxy)
        {
            return _proxyPort;
        } else
        {
            return 0;
        }
    }

    // this is called from within impl_is_ready, connect, processEvents, etc.
    protected synchronized void readyEventHandler()
    {
        if(diagOn())
        {
            log("ready event handler", false);
        }
        initEventHandler();
        _eventHandler.acceptClients(true);
        _eventHandler.acceptRequests(true);
    }

    public ServerRequestCache requestCache()
    {
        return _requestCache;
    }

    /**
     * A BOA with no table yet returns a new empty Vector instead of null.
     */
    public Vector serverObjects(String s)	// marker
    {
        if(_objectTable == null)
        {
            return new Vector(0);
        } else
        {
            return _objectTable.serverObjects(s);
        }
    }

    // collect activation environment info from specified source

    private void setActivationEnvironment(String s)
    {
        if(diagOn())
        {
            log("reading activation environment", true);
        }
        String serverPort = null;
        String serverPid = null;
        {
            if ( !_orb.runningInApplet() )
            {
                try
                {
                    ActivationHandler activationhandler = _CORBA.getActivationHandler(_orb);

                    _commsProtocol = activationhandler.getServerComms();
                    _codeProtocol = activationhandler.getServerCode();
                    _myServerName = activationhandler.getServerName();
                    serverPort = activationhandler.getServerPort();
                    serverPid = activationhandler.getServerPid();
                    _markerPattern = activationhandler.getMarkerPattern();
                    _markerName = activationhandler.getMarkerName();
                    String actPolicy = activationhandler.getActPolicy();
                    _methodName = activationhandler.getMethodName();
                    activationhandler.getIIOPPort();

                    // Only values longer than one character are parsed, so a port "5" is ignored
                    // while "50" is used; the pid follows the same rule.
                    if(serverPort != null && serverPort.length() > 1)
                    {
                        _commsPort = Integer.parseInt(serverPort);
                    }

                    // An empty name becomes null so that myServer falls back to the process id.
                    if(_myServerName == null || _myServerName.equals(""))
                    {
                        _myServerName = null;
                    }

                    if(serverPid != null && serverPid.length() > 1)
                    {
                        _orb.myPid(Integer.parseInt(serverPid));
                    }

                    // "shared_m" maps to 3, "unshared_m" to 1, "permethod_m" to 0, any other
                    // non-empty value to 4, and a missing value to 2.
                    if(actPolicy != null && !actPolicy.equals(""))
                    {
                        if(actPolicy.equals("shared_m"))
                        {
                            _myActPolicy = 3;
                        }
                        else if(actPolicy.equals("unshared_m"))
                        {
                            _myActPolicy = 1;
                        }
                        else if(actPolicy.equals("permethod_m"))
                        {
                            _myActPolicy = 0;
                        }
                        else
                        {
                            _myActPolicy = 4;
                        }
                    }
                    else
                    {
                        _myActPolicy = 2;
                    }

                    // A code protocol or a comms port means a daemon started the process, so the
                    // ORB is not stand-alone.
                    if((_codeProtocol != null && _codeProtocol.length() >= 1) || _commsPort > 0)
                    {
                        _orb.setStandAloneFlag(false);
                    }

                }
                catch(Exception exception)
                {
                    if(diagOn())
                        log("exception getting activation environment, presume manual launch", true);
                }

            }

            if(s != null)
            {
                if(diagOn())
                    log("merging application-specified server name=\"" + s + "\"", true);
                // Setting the protocols here means impl_is_ready will not register with the
                // daemon, and setServerName will ignore later names.
                _myServerName = s;
                _commsProtocol = "tcp";
                _codeProtocol = "xdr";
            }
        }
    }

    /**
     * Returns the previous value.
     */
    public boolean setNoHangup(boolean flag)
    {
        boolean flag1 = _noHangup;
        _noHangup = flag;
        return flag1;
    }

    public void setProxyServer(String s, int i)
    {
        _proxyPort = i;
        _proxyHost = s;
    }

    /**
     * The name is left unchanged while an activator is set, when the new name is null, empty or
     * equal to the current one, or once a code protocol is known. Otherwise the object table is
     * reorganised under the new name.
     */
    public synchronized void setServerName(String s)
    {
        if(_act != null)
            return;

        if(s == null || s.equals("") || (_myServerName != null && _myServerName.equals(s)))
            return;

        if(_codeProtocol != null && _codeProtocol.length() >= 1)
            return;

        _myServerName = s;
        if(_objectTable != null)
        {
            _objectTable.reOrganise(_myServerName);
        }
    }

    public void set_current(ServerRequest request)
    {
        _current_request.store(request);
    }


    private boolean _shutdown = false;
    /**
     * Sets _shutdown first so that checkShutdown blocks concurrent or later attempts to reopen the
     * listener. Without an activator, the listener is closed, and the object table is cleaned and
     * dropped only when loaders are in use. With an activator, only serverNotReady is sent.
     */
    public synchronized void shutdown(boolean flag)
    {

        _shutdown = true;

        if(diagOn())
            log("shutting down BOA", false);


        try
        {
            Thread.yield();
        }
        catch (Exception e)
        {}

        if(_act == null)
        {
            closeEventHandler();
            try
            {
                if(doUseLoaders() && _objectTable != null)
                {
                    if(diagOn())
                    {
                        log("cleaning out object table", true);
                    }
                    // A SystemException here is logged and otherwise ignored, and _objectTable
                    // then keeps its old reference.
                    _objectTable.cleanUp();
                    _objectTable = null;
                }
            }
            catch(SystemException systemexception)
            {
                if(diagOn())
                {
                    log("exception cleaning outobject table : " + systemexception, true);
                }
            }
        } else
        {
            _act.serverNotReady(myServer(), myMarkerName(), null);
        }
    }


    /**
     * Stops taking requests but keeps the listening socket when KEEP_LISTENER_SOCKET_OPEN is set.
     * Otherwise the handler is dropped and the export port reset, so the next IOR uses a freshly
     * created listener's port.
     */
    public synchronized void stopEventHandler()
    {
        if(diagOn())
        {
            log("stop event handler", false);
        }
        if(_eventHandler != null)
        {
            _eventHandler.acceptRequests(false);

            if(!_orb.config().get_KEEP_LISTENER_SOCKET_OPEN())
            {
                _eventHandler.acceptClients(false);
                _eventHandler = null;
                _exportIIOPPort = 0;
            }
        }
        // Cleared so that the next connect with IMPL_READY_IF_CONNECTED starts a new request
        // thread.
        _connectThread = null;

        synchronized(_serverThread)
        {
            _serverThread.notifyAll();
        }
    }

    public String toShortString()
    {
        return "BOA[server=\"" + myServer() + "\"]";
    }

    public String toString()
    {
        return toShortString();
    }

    /**
     * SystemExceptions from the loaders reach the caller unchanged.
     */
    public org.omg.CORBA.Object tryLoaders(String s, String s1, boolean flag)
    {
        try
        {
            return _loaders.load(s, s1, flag);
        }
        catch(SystemException systemexception)
        {
            throw systemexception;
        }
    }

}
