package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.Principal;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

/**
 * An implementation of the activator to be associated with an OrbixWeb daemon.
 */
public class Activator
{
    /**
     * Constructs an Activator object, associating an Implementation finder object and a locator object.
     * 
     * @param f Implementation Finder object.
     * @param l Locator object.   
     * @param dfc Loader object.
     */     
    public Activator (ImplFinder f, Locator l, LoaderClass dfc)
    {
        finder      = f;  
        locator     = l;  
        loader      = dfc; 
        // f must be a DefImplFinder and l a LocatorImpl. Any other implementation of these
        // interfaces fails here with ClassCastException.
        daemon      = new IT_daemonImpl ((DefImplFinder) f, (LocatorImpl) l);
    }
    
    /**
     * Obtains a reference to the daemon associated with this activator.
     */
    public IT_daemon IT_daemon ()
    {
        return (daemon);
    }

    /**
     * Returns all active servers.
     */
    public ServerManager[] activeServers ()
    {
        // This is the same query serverCount uses, so the count always equals the length of this
        // array.
        return finder.findAll (null);
    }

    /**
     * Returns the Implementation finder object.
     */
    public ImplFinder finder ()
    {
        return finder;
    }

    /**
     * Returns the Activator's loader manager.
     */
    public LoaderClass loader ()
    {
        return loader;
    }

    /**
     * Returns the Locator object.
     */
    public Locator locator ()
    {
        return locator;
    }

    /**
     * Obtains the marker of this server.
     */
    public String myMarkerName ()
    {
        String       server         = _OrbixWeb.Current ().get_server ();
        String       myName         = null;
        
        // The key is always built with the "*" marker, so only a record stored under that marker
        // is found. If there is none, the result is "*".
        myName = LaunchTable.getLaunchKey (server, "*", null);
        LaunchRecord lrec =  DefImplFinder.getLaunchTable ().get (myName);
	    
        if (lrec != null)
        {
            return (lrec.marker);
        }
        else
            return ("*");
    }
    
    /**
     * Obtains the marker pattern of this server.
     */
    public String myMarkerPattern ()
    {
        return ("*");
    }

    /**
     * Returns the number of active servers.
     */
    public int serverCount () 
    {
         return finder.findAll (null).length;
    }

	/**
     * Disconnects the callback object in the OrbixWeb liveness manager.
     * 
     * @param  serverName  The name of the server which is not ready.
     * @param  markerPattern  The marker pattern of the server.
     * @param  user  The authenticated user.
     */
    public void serverNotReady (String serverName, String markerPattern, Principal user)
    {
        String       name           = null;

        // markerPattern and user are not used. The lookup key always uses the "*" marker.
        name = LaunchTable.getLaunchKey (serverName, "*", null);
        LaunchRecord lrec =  DefImplFinder.getLaunchTable ().get (name);
	    
        // Disconnects only when connected, so a repeated not-ready call does nothing.
        if (lrec != null && lrec.isConnected ())
		    lrec.disconnect ();
    }
    
	/**
     * Connects the callback object in the OrbixWeb liveness manager.
     * <p>
     * If there is a launch record for this server in the launch table
     * which is not yet connected, then connect it and mark the server as ready.
     * 
     * @param  serverName  The name of the server which is ready.
     * @param  markerPattern  The marker pattern of the server.
     * @param  user  The authenticated user.
     */
    public void serverReady (String serverName, String markerPattern, Principal user)
    {
        String       name           = null;

        name = LaunchTable.getLaunchKey (serverName, "*", null);
        LaunchRecord lrec =  DefImplFinder.getLaunchTable ().get (name);
	    
        if (lrec != null && (! lrec.isConnected ()))
        {
		    // connect runs before serverReady. A record that is already connected is skipped, so a
		    // second ready notice does not repeat either step.
		    lrec.connect ();
            lrec.serverReady ();
        }
    }

	/**
     * Connects the daemon object to OrbixWeb.
     */
    public void start ()
    {
        // start and stop act on the same daemon object created in the constructor.
        _CORBA.Orbix.connect (daemon);
    }

    /**
     * Disconnect the daemon object from OrbixWeb.
     */
    public void stop ()
    {
        _CORBA.Orbix.disconnect (daemon);
    }

    private ImplFinder  finder  = null;
    private Locator     locator = null;
    private LoaderClass loader  = null;
    private IT_daemon   daemon  = null;
}
