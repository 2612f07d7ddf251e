/*
 * Declares the server-side object adapter contract as an interface that also extends Stringable.
 * Alongside the activation-mode constants, it groups the operations that implementations supply:
 * connecting and disconnecting objects, signalling readiness with impl_is_ready and obj_is_ready,
 * pumping events, managing loaders, configuring a proxy server, and exposing per-request context
 * and server identity. No behaviour is defined here, so call order and shared state come from each
 * implementing class.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Activator.Activator;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.Features.LoaderListClass;
import IE.Gallerel.OrbixWeb.Features.OrbConfig;
import IE.Gallerel.OrbixWeb.Features.Stringable;

import java.util.Vector;

import org.omg.CORBA.Current;

public interface BOA extends Stringable {
	
	// activation modes
	
	final public static short perMethodActivationMode  	= 0;
    final public static short unsharedActivationMode   	= 1;
	final public static short persistentActivationMode 	= 2;
    final public static short sharedActivationMode		= 3;

	/**
	 * Value 4 lies just past the four named modes and is kept apart from them.
	 */
	final public static short unknownActivationMode		= 4;
	
	
	/**
	 * A getter and setter pair for the adapter's Activator.
	 */
	public abstract Activator activator();
	public abstract void activator(Activator _activator);
	public abstract void shutdown(boolean wait_for_completion);
    
	
	/**
	 * current_request reads the request context and set_current takes a ServerRequest, so these
	 * two form a pair.
	 */
	public abstract CurrentRequest current_request(); 
	public abstract void set_current(ServerRequest request);

	public abstract short changeObjectMarker(String oldObjectMarker, String newObjectMarker, String methodMarker);
	public abstract void change_implementation(org.omg.CORBA.Object obj, String implName);
	public abstract org.omg.CORBA.Object checkServerObjectTable(String obj_key, boolean shouldNotDispatch);
	public abstract OrbConfig config();
	public abstract void connect(org.omg.CORBA.Object obj);
	/**
	 * connect has four overloads that combine an optional object name with an optional
	 * LoaderClass.
	 */
	public abstract void connect(org.omg.CORBA.Object obj, LoaderClass loader);
	
	public abstract void connect(org.omg.CORBA.Object obj, String objName) ;
	public abstract void connect(org.omg.CORBA.Object obj, String objName, LoaderClass loader) ;
	
	public abstract Thread connectThread();

	public abstract void continueThreadDispatch(org.omg.CORBA.Request req);
	public abstract void deactivate_impl(String implName);
	public abstract void deactivate_obj(org.omg.CORBA.Object obj);
	public abstract boolean diagOn();
	public abstract void disconnect(org.omg.CORBA.Object obj);
	public abstract void dispose(org.omg.CORBA.Object obj);
	public abstract boolean doUseLoaders();

	/**
	 * enableLoaders takes the new setting and returns a boolean, while doUseLoaders only queries.
	 */
	public abstract boolean enableLoaders(boolean yesOrNo);
	public abstract void enableProxyServer(boolean enable);
	public abstract EventHandler eventHandler();
	
	public abstract boolean filterBadConnectAttempts(boolean _filter);
	public abstract int getIIOPListenPort();
	public abstract Object getLock();
	public abstract int getSSLPort();
	public abstract Current get_current();
	
	public abstract org.omg.CORBA.Principal get_principal();
	public abstract String get_principal_string();

	/**
	 * impl_is_ready has four overloads that combine an optional implementation name with an
	 * optional int timeout.
	 */
	public abstract void impl_is_ready();
	public abstract void impl_is_ready(int _timeout);
	public abstract void impl_is_ready(String implName);
	public abstract void impl_is_ready(String implName, int _timeout);
	
	public abstract boolean isEventPending();

	public abstract void log(String text, boolean eolFlag);
	
	public abstract LoaderListClass loaders();
	
	public abstract short myActivationMode();
	public abstract DaemonMgr myDaemon();

	public abstract String myImpRepPath();
	public abstract String myImplementationName();
	public abstract String myIntRepPath();
	public abstract String myMarkerName();
	public abstract String myMarkerPattern();
	public abstract String myMethodName();
	public abstract String myServer();

	public abstract boolean noHangup();
	public abstract int numClientsConnected();

	public abstract void obj_is_ready(org.omg.CORBA.Object obj, String implName);
	public abstract void obj_is_ready(org.omg.CORBA.Object obj, String implName, int _timeout);
	public abstract ServerObjectTable objectTable();
	public abstract boolean anyClientsConnected();
	public abstract ORB orb();

	/**
	 * processEvents and processNextEvent each come with and without an int timeout and return an
	 * int.
	 */
	public abstract int processEvents();
	public abstract int processEvents(int timeout);
	public abstract int processNextEvent();
	public abstract int processNextEvent(int timeout);
	public abstract boolean processRequest(ServerRequest req);

	/**
	 * propagateTIEdelete, like filterBadConnectAttempts and setNoHangup, takes a boolean and also
	 * returns one.
	 */
	public abstract boolean propagateTIEdelete(boolean _propagate);
	public abstract String proxyHost();
	public abstract int proxyPort();

	public abstract ServerRequestCache requestCache();
	public abstract Vector serverObjects(String implName);
	public abstract boolean setNoHangup(boolean hangup_);
	/**
	 * setProxyServer sets the host and port that proxyHost and proxyPort read back.
	 */
	public abstract void setProxyServer(String host, int port);
	public abstract void setServerName(String _serverName);

	public abstract String toShortString();
	/**
	 * tryLoaders takes a key, a hostname and an optional flag and returns an object reference.
	 */
	public abstract org.omg.CORBA.Object tryLoaders(String key, String hostname, boolean optional);
	
}
