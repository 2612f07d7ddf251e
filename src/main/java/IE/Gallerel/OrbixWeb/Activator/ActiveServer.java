package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.Principal;

/**
 * Interface for managing servers at the implementation level.
 *
 *  
 * Neither client nor server should need to implement this interface.
 * <b>INTERNAL USE ONLY</b>
 */
public interface ActiveServer
{
    /**
     * Connects to an active server.
     */
    public void connect ();
    
    /**
     * Disconnects an active server from OrbixWeb.
     */
    public void disconnect ();
    
    /**
     * Obtains the marker of the server instance.
     */
    public String marker ();
    
    /**
     * Obtains the status of the server.
     */
    public int status ();
    
    /**
     * Unloads the server instance.
     */
    public void unload ();
    
    /**
     * Obtains the principal who loaded the server.
     */
    public Principal user ();
}
