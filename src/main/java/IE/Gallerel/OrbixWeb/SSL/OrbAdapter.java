package IE.Gallerel.OrbixWeb.SSL;

import IE.Gallerel.OrbixWeb.CORBA.ConnectTable;
import IE.Gallerel.OrbixWeb.CORBA.Listener;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.ServerConnection;
import IE.Gallerel.OrbixWeb.CORBA.SocketConnection;

import java.net.Socket;

/**
 * Gives SSL-package code access to per-ORB state: connect table, configuration, log, SSL instance
 * and diagnostic flag. Every method takes the ORB explicitly instead of holding one.
 */
public interface OrbAdapter {
    /**
     * Gets the connect table of the given ORB.
     *
     * @param localOrb Orb
     */
    ConnectTable getConnectTable(ORB localOrb);

    String avoidAppletSecurityBug(SocketConnection localSC, String host, ORB localOrb );

    /**
     * Writes a message to the ORB's log.
     *
     * @param msg String
     */
    void log(String msg, ORB localOrb);
    /** Gets the ORB associated with the <code>Listener</code>.
     *
     * @return The ORB.
     */
    ORB getListenerOrb(Listener listener);

    /**
     * Gets the security instance of the ORB.
     *
     * @return the Security instance.
     */

    IT_SSL getSSL(ORB localOrb);


    /**
     * Constructs and returns a new server-side <code>ServerConnection</code> object.
     *
     * @param socket The raw <code>Socket</code> through which communication can take place.
     * @param localOrb The server ORB.
     * @return The new server-side <code>ServerConnection</code> object.
     */
    ServerConnection newSSLServerConnection(Socket socket, ORB localOrb);


    /**
     * Gets a named configuration item.
     *
     * @param itemName
     *   The name of the item.
     *
     * @return
     *   The value of the item.
     */

    String getConfigItem(String itemName, ORB localOrb);

    /**
     * Counterpart of getConfigItem for the same ORB.
     */
    void setConfigItem(String key, String val,  ORB localOrb);

    /**
     * Counterpart of getSSL; replaces the ORB's security instance.
     */
    void setSSL(ORB localOrb, IT_SSL ssl);


    boolean orbDiagOn(ORB localOrb);

}
