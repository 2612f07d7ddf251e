package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.ServerObjectMgr;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.IIOP.LOCATION_FORWARD;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
 * An Orbix loader, called when an incoming request needs an object of
 * this server. If the activator reports a different IIOP port for the
 * server the request is forwarded there, otherwise the object is looked
 * up in the local object table.
 *
 */

public class ServerLoader extends LoaderClass {

    private Activator activator = null;
    
    private boolean inProcess = true;
    
    /**
     *
     *
     * Default Constructor
     */

    public ServerLoader() {
	
    } /* Constructor. */
    
    
    /**
     *
     * Constructor passing the registration flag on to LoaderClass
     */

    public ServerLoader(boolean registerMe) {
	
	super(registerMe);
	
    } /* Constructor. */

	/**
	 *
	 * Passes the Daemon in-process to the ServerLoader
	 */
	
	public void activator(Activator activator){
		this.activator = activator;
	}
    
    
    /**
     *
     * Loads an object for the given interface marker. Returns null
     * if there is no server name or no activator.
     */

    public org.omg.CORBA.Object load(String interfaceMarker, 
	String marker, 
	boolean isBind) {

	// The activator is always asked about the wildcard marker, not the requested one.
	String assumedMarker = "*";
	String serverName = _CORBA.Orbix.myServer();
	
	// With no server name there is nothing to look up, so no object is loaded.
	if (serverName == null)
	    return null;

	if (activator != null){
	    StringHolder dummy1 = new StringHolder();
	    StringHolder dummy2 = new StringHolder();
	    StringHolder iiopPort = new StringHolder();
	    StringHolder dummy4 = new StringHolder();
	    
	    try {
		// Only the IIOP port is used from this call. The other holders are required by the
		// signature.
		activator.IT_daemon().getImplementationDetails(serverName, assumedMarker, null, dummy1, dummy2, iiopPort, dummy4);
	    } catch (org.omg.CORBA.SystemException ex ) {
		if (_CORBA.Orbix.diagOn())
		    _CORBA.Orbix.log("Exception in ServerLoader.load: "+ex,false);
		
		// A failed activator query ends the load with null rather than propagating the exception.
		return null;
	    }
	    
	    int default_iop_port;
	    int iop_port = default_iop_port = _CORBA.Orbix.config().get_IIOP_LISTEN_PORT();
		
	    try {
		// If the reply cannot be parsed, the port stays at the default and the request is served
		// locally.
		iop_port = Integer.parseInt(iiopPort.value);
	    } catch (Exception e) {}

	    // A different port means the server runs in another process. The request is forwarded to
	    // that port on this same host.
	    if (iop_port != default_iop_port) {
		if (_CORBA.Orbix.diagOn())
		    _CORBA.Orbix.log("redirecting request to port "+iop_port,false);
		throw new LOCATION_FORWARD(_CORBA.Orbix.myHost(),iop_port);
	    } else
		return getServerObject(interfaceMarker, marker);
		
	} 
	
	//we are not in the Activator's code
	return null;
    }

    /**
     * Return a ServerObject for this ServerLoader
     */
    
    private org.omg.CORBA.Object getServerObject(String interfaceMarker, String marker) {
	
	ServerObjectMgr objMgr = null;
	
	//try and get object reference
	if (marker == null || marker.equals("null") || marker.equals(""))
	    objMgr = _CORBA.Orbix.objectTable().consultByType(interfaceMarker);	  	
	else
	    objMgr = _CORBA.Orbix.objectTable().consultByMarker(marker, interfaceMarker);
	
	
	org.omg.CORBA.Object obj = null;
	// If no matching object is registered, null is returned.
	if (objMgr != null){
	    ObjectRef objRef = objMgr.getObj();			
	    obj = _OrbixWeb.Object(objRef);
	}
	
	return obj;
	
    }
}
