package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Activator.Activator;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.Features.LoaderListClass;
import IE.Gallerel.OrbixWeb.Features.OrbConfig;
import IE.Gallerel.OrbixWeb.Features.Stringable;

import java.util.Vector;

import org.omg.CORBA.Current;

/**
 * <p>The BOA interface provides methods to advertise and control
 * servers and objects and to process incoming requests.
 */

public interface BOA extends Stringable
{
    // activation mode constants
    public final static short perMethodActivationMode = 0;
    /**
     * Activation modes are short values from 0 to 4. impl_is_ready takes them as an int, so they
     * widen unchanged.
     */
    public final static short unsharedActivationMode = 1;
    public final static short persistentActivationMode = 2;
    public final static short sharedActivationMode = 3;
    public final static short unknownActivationMode = 4;

/**
 * <p>Blocks until a single event occurs and processes it. The event
 * may be internal connection activity or a request for a dispatch.<p>
 *
 * @see ServerRequest
 */
    public int processNextEvent();

/**
 * <p>Allows individual requests to be processed and dispatched.
 * <p>
 *
 * @param serviceRequest a reference to a ServerRequest.
 */
    public boolean processRequest(ServerRequest serviceRequest);

/**
 * <p>Processes the next event, waiting no longer than the given
 * timeout.
 * <p>
 * 
 * @param timeout time to wait for an event.
 * @see #processNextEvent
 */
    public int processNextEvent( int timeout );


/**
 * <p>Processes incoming events until numEvents events have been
 * received.
 * <p>
 *
 * @param numEvents the number of events before returning.
 * @see #processNextEvent
 */
    public int processEvents( int numEvents );


/**
 * <p>Loops while requests are dispatched, processing incoming client
 * events.<p>
 *
 * @see #processNextEvent
 */
    public int processEvents();

/**
 * <p>Checks for a pending event.<p>
 *
 * @return true if an event is pending.
 */
    public boolean isEventPending();

	
/**
 * <p>Advertise a Server.
 *
 * @param implementationRepositoryName the name of the Server in the
 * Implementation Repository.
 *
 * @param activationMode activation mode of the Server.
 */
    
    public void
    impl_is_ready(String implementationRepositoryName,
		  int activationMode);

/**
 * <p>Advertise a Server using the given activation mode.
 *
 * @param activationMode activation mode of the Server.
 */
    public void impl_is_ready(int activationMode);

/**
 * <p>Advertise a Server under the given name.
 *
 * @param s the name of the Server in the Implementation Repository.
 */
    public void impl_is_ready(String s);

/**
 * <p>Advertise a Server.
 */
    public void impl_is_ready();

/**
 * <p>Deactivates the given implementation.<p>
 *
 * @param name name of associated Implementation
 */
    public void deactivate_impl(String name);

/**
 * <p>Advertise an object.
 *
 * @param o Object to be advertised.
 * @param identifier name under which the object is advertised.
 * @param sharingType the object sharing type.
 */
    public void
    obj_is_ready(org.omg.CORBA.Object o, String identifier, int sharingType);

  
/**
 * <p>Advertise an object.
 *
 * @see #obj_is_ready(org.omg.CORBA.Object, String, int)
 */
    public void obj_is_ready(org.omg.CORBA.Object o, String identifier);
  
/**
 * <p>Deactivate an object.
 *
 * @param o object to deactivate.
 */
    public void deactivate_obj(org.omg.CORBA.Object o);

/**
 * @return a reference to the Daemon's management interface
 */
    public DaemonMgr myDaemon();

    /**
     * Returns the Implementation Repository Name.
     */

    public String myImplementationName();

/**
 * <p>Get name of the marker for the current server.
 */
    public String myMarkerName();

/**
 * <p>Get the marker pattern used by this Server.
 */
    public String myMarkerPattern();

    /**
     * Returns the activation mode.
     */

    public short myActivationMode();

/**
 * <p>Check if the server's object table contains an object for the
 * interface specified.
 *
 * @param name the object's full interface name.
 * @param bind flag passed with the lookup.
 *
 * @return the object found.
 */
    public org.omg.CORBA.Object
    checkServerObjectTable(String name, boolean bind);

/**
 * <p>Disposes of an Object.
 */
    public void dispose(org.omg.CORBA.Object releaseObj);

/**
 * <p>Changes the implementation of an object.
 *
 * @param anobj reference
 * @param name name of the implementation
 */
    public void change_implementation(org.omg.CORBA.Object anobj, String name);


/** 
* <p>Obtains the client Principal from the current request
*
* @return The principal corresponding to the current request.
*
*/
   public org.omg.CORBA.Principal get_principal();

 
/** 
* <p>Obtains the principal's name from the current request.
* 
* @return A string that represents the principal name associated 
* with the current request.
* 
*/
   public String get_principal_string();

/**
 * <p>Returns whether any client connections exist to this server.<p>
 *
 * @return true if connections exist else false.
 */
    public boolean anyClientsConnected();

/**
 * Return the number of active client connections.
 *
 * @return int
 */
    public int numClientsConnected();

/**
 * <p>Sets the NoHangup setting, which controls whether the Server
 * stays up once all client connections are closed.<p>
 *
 * @param enable new NoHangup value
 * @return returns the previous NoHangup value.
 */
    public boolean setNoHangup(boolean enable);

/**
 * <p>Returns the current value of the NoHangup setting.<p>
 *
 * @see #setNoHangup
 */
    public boolean noHangup();

/**
 * <p>Set the name of the Server.
 *
 * @param s server name
 */

    public void setServerName (String s);

/**
 * <p>Set the Server's activator.
 *
 * @param activator the Implementation Activator.
 */
    public void activator(Activator activator);

/**
 * <p>Get the Server's Implementation Activator.
 *
 * @return Activator the server's implementation activator.
 */
    public Activator activator();

/**
 * <p>Continues dispatching the given request.
 *
 * @param response the request to be processed.
 */
    public void continueThreadDispatch(org.omg.CORBA.Request response);

/**
 * <p>Get the name of the local Server.
 *
 * @return the string representation of the Server
 */
    public String myServer();

/**
 * <p>Get the path of the implementation repository.
 *
 * @return the path of the Implementation repository
 */
    public String myImpRepPath ();

/**
 * <p>Get the path of the interface repository.
 *
 * @return interface repository path.
 */
    public String myIntRepPath();
 
/**
 * <p>Get the current method name.
 *
 * @return method name.
 */
    public String myMethodName();

/**
 * <p>Defines whether or not to call the _tie_deleted method after 
 * disconnecting a tie.
 *
 * @param called	Value of option.
 *
 * @return the previous value.
 */
    public boolean propagateTIEdelete(boolean called);
 
/**
 * <p>Controls whether bad connection attempts are filtered.
 *
 * @return the previous value.
 */
    public boolean filterBadConnectAttempts(boolean enable);

 
    /**
     * Enable using loaders to get server object references.<p>
     *
     * @return old enable loader value
     */
    public boolean enableLoaders(boolean enable);

/**
 * Return the current value of the enableLoader flag.
 *
 * @see #enableLoaders(boolean)
 * @return boolean
 */
    public boolean doUseLoaders(); 

    /**
     * Try and get reference to object from loaders registered
     * for server</p>
     *
     * @param serverName name of server
     * @param objectName name of object
     * @param create     create object flag
     *
     * @return the object found
     *
     * @see #enableLoaders(boolean)
     */
    public org.omg.CORBA.Object
    tryLoaders(String serverName, String objectName, boolean create);

/**
 * Change the markers for objects in the Server.
 */
    public short changeObjectMarker(String marker, String pattern, String value);

/**
 * Shutdown the Server.
 */
    public void shutdown(boolean wait);

    /** 
     * <p>Obtains a reference to the current request.<p>
     *
     * @return a reference to the current request.
     */

    public Current get_current();

/**
 * <p>Sets the current request.
 *
 * @see #get_current
 */
    public void set_current(ServerRequest req);
 
/**
 * <p>Connect servant to ORB.<p>
 *
 * @param servant a servant to be registered with the BOA.
 */
    public void connect(org.omg.CORBA.Object servant);

/**
  * <p>Connect servant to ORB under the given name.<p>
  *
  */
    public void connect(org.omg.CORBA.Object servant, String objectName);


/**
  * <p>Connect servant to ORB and register a loader for it.
  */
    public void connect(org.omg.CORBA.Object servant,
			LoaderClass loader);

/**
  * <p>Connect servant to ORB under the given name and register a
  * loader for it.
  */
    public void connect(org.omg.CORBA.Object servant, 
			String serverName, 
			LoaderClass loader);


    /**
     * <p>Disconnects servant from ORB.</p>
     *
     * @param servant ObjectImpl or Tie to disconnect
     */
    public void disconnect (org.omg.CORBA.Object servant);


    /**
     * Method to return vector of servants connected to server.
     */
    public Vector serverObjects (String serverName);

/**
 * Returns the connect thread.
 *
 * @return the connect thread
 */
    public Thread connectThread(); 

   /**
    * @return CurrentRequest the request holder instance
    */
    public CurrentRequest current_request();

   /**
    * @return the loader list instance
    */
    public LoaderListClass loaders();

   /**
    * @return the request cache instance
    */
    public ServerRequestCache requestCache();

/**
 * <p>Access to the underlying ServerObjectTable.<p>
 *
 * @return the server's object table
 */
    public ServerObjectTable objectTable();

/**
 * <p>Returns the event handler.<p>
 *
 * @return the instance of the EventHandler
 */
    public EventHandler eventHandler();

   /**
    * Returns the IIOP listen port.
    *
    * @return int
    */
    public int getIIOPListenPort();

    /**
     * Returns the diagnostics state.
     * @return true if diagnostics are on.
     */
    public boolean diagOn ();

    /** 
     * Logs a message.
     *
     */
    public void log (String msg, boolean isDiag);

    /**
     * Return proxy host name.</p>
     *
     * @return proxy host string
     */
    public String proxyHost ();
    /**
     * Returns proxy port.</p>
     *
     * @return proxy port
     */
    public int proxyPort();

    /**
     * Sets the proxy server.
     */
    public void setProxyServer (String host, int port);
    /**
     * Pairs with setProxyServer; proxyHost and proxyPort return the values given there.
     */
    public void enableProxyServer (boolean use);

/**
 * <p>Accessor method to return a reference to the configuration data
 * currently used by the client or server.
 *
 * @return OrbConfig reference on OrbConfig object
 */
    public OrbConfig config();

/**
 * <p>Return a reference to the ORB being used.
 */
    public ORB orb();


    /**
     * Return short string representation.
     *
     */
    public String toShortString();

    /**
     * <p>Return reference to internal lock used for synchronization purposes.
     * Internal use only.</p>
     */

    public Object getLock ();
}
