/*
 * Watches a persistent server's connection on its own thread and lets another caller shut that
 * server down. run blocks on the connection's monitor until its is_open flag is false, then calls
 * the inherited removeRecord. forceExit sends a fixed message over the same connection and then
 * closes it.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ClientConnection;
import IE.Gallerel.OrbixWeb._CORBA;

public class PersistentServer extends ServerThread
{
    // Fixed message sent to the server to make it exit
    private static final byte[] fixed_time_to_die = new byte[] {
        0, 0, 0, 76,
        0, 0, 0, 0,
        0, 0, 0, 2,
        0, 0, 0, 92,
        0, 0, 0, 58,
        0, 0, 0, 0,
        0, 0, 0, 1,
        0, 0, 0, 0,
        0, 0, 0, 1,
        0, 0, 0, 0,
        0, 0, 0, 12,
        67, 79, 82, 66, 65, 95, 79, 98, 106, 101, 99, 116,
        0, 0, 0, 15,
        95, 73, 84, 95, 84, 73, 77, 69, 95, 84, 79, 95, 68, 73, 69,
        0, 0, 0, 0,
        1
    };

    private ClientConnection conn;
    private BaseObject server;

    public PersistentServer(ClientConnection con, LaunchRecord launchRecord)
    {
        super("Thread for Automatic OrbixWeb server "+launchRecord.serverName+", marker "+launchRecord.marker, launchRecord);
        this.launchRecord=launchRecord;
        conn = con;
        // Binds a local object to the connection's key, so forceExit can check that the
        // connection's channel is still open before writing to it.
        server = new BaseObject(":\\localhost:server:::IR:CORBA_Object",_CORBA.Orbix);
        server._set_key(conn.key);
    }

    public void run()
    {
        synchronized(conn) {
            // The flag is rechecked after every wake, so an interrupted or spurious wake just
            // waits again.
            while (conn.is_open) {
                try { conn.wait(); }
                catch (InterruptedException ex) {}
            }
        }
        removeRecord();
    }

    public void forceExit()
    {
        if (server._hasValidOpenChannel()) {
            try {
                // Any failure is only logged when diagnostics are on, and the connection is closed
                // whatever happens here.
                conn.sendBuffer(fixed_time_to_die, 0, fixed_time_to_die.length);
            }
            catch (Exception ex) {
                if (server._orb().diagOn())
                    server._orb().log("Exception killing persistent server - " + ex, true);
            }
        }
        conn.close();
    }
}
