package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.Principal;
import IE.Gallerel.OrbixWeb.Features.Config;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSIENT;

/**
 *  Activator - launch record
 */
public class LaunchRecord {
    /**
     * launchStatus holds one of these values. A new record starts DISCONNECTED and changes only
     * when connect() is called.
     */
    public static final int CONNECTED = 0;

    public static final int DISCONNECTED = 1;

    public String serverName;

    public String marker;

    public String code;

    public String comms;

    public int orbix_port;

    public int iiop_port;

    public int pid;

    public Principal user_name;

    public int launchStatus;

    private ServerThread myServerThread = null;

    private SystemException launchException = null;

    public LaunchRecord(String serverName, String marker, String code, String comms,
            int port, int iiop_port, int pid, String owner) {
        this.serverName = serverName;
        this.marker = marker;
        this.code = code;
        this.comms = comms;
        this.orbix_port = port;
        this.iiop_port = iiop_port;
        this.pid = pid;

        // A null owner leaves user_name null.
        if (owner != null) {
            this.user_name = new Principal(owner);
        } else {
            this.user_name = null;
        }
        this.launchStatus = DISCONNECTED;

        launchException = null;
    }

    public synchronized void setLaunchException(
            SystemException se) {
        launchException = se;
    }

    public synchronized SystemException getLaunchException() {
        return launchException;
    }

    /*
     * getServerName
     * 
     */
    public String getServerName() {
        return serverName;
    }

    public void setThread(ServerThread serverThread) {
        myServerThread = serverThread;
    }

    public ServerThread getThread() {
        return myServerThread;
    }

    public synchronized void connect() {
        launchStatus = CONNECTED;
    }

    public synchronized void disconnect() {
        launchStatus = DISCONNECTED;
    }

    public synchronized boolean isConnected() {
        if (launchStatus == CONNECTED)
            return true;
        return false;
    }

    public synchronized boolean isDisconnected() {
        if (launchStatus == DISCONNECTED)
            return true;
        return false;
    }

    public synchronized void waitOnServer()
            throws SystemException {
        long startTime = System.currentTimeMillis();
        boolean timedOut = false;
        int impl_is_ready_timeout;
        String tmp = Config
                .getConfigItem("IT_IMPL_IS_READY_TIMEOUT");

        // Used directly as the wait() argument, so the value is in milliseconds. A non-numeric
        // setting throws NumberFormatException.
        impl_is_ready_timeout = Integer.valueOf(tmp).intValue();

        // The loop is needed because wait can return early, through serverReady or spuriously. It
        // stops once an exception is recorded, the record is connected, or the time since
        // startTime reaches the timeout. An interrupt ends the wait at once with TRANSIENT, keeping
        // the thread's interrupt status. The state is checked
        // before the first wait, as the server may have become ready already.
        while (getLaunchException() == null && this.isDisconnected()
                && !timedOut) {
            try {
                wait(impl_is_ready_timeout);
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
                throw new TRANSIENT();
            }
            timedOut = (System.currentTimeMillis() - startTime) >= impl_is_ready_timeout;
        }

        // The timeout is checked first, so it takes priority over a stored exception and raises
        // BAD_OPERATION 12801.
        if (timedOut) {
            DJException.throw_BAD_OPERATION_Exception(12801, null);
        }
        if (getLaunchException() != null) {
            throw getLaunchException();
        }
    }

    /*
     * serverReady
     * 
     * Wakes up any thread waiting in waitOnServer so it can
     * re-check the launch state.
     */
    public synchronized void serverReady() {
        // Wakes every thread waiting on this record, and each one re-checks the state.
        notifyAll();
    }

    /**
     * Stops the server thread and clears the reference, so further calls do nothing.
     */
    public void destroy() {
        if (myServerThread != null) {
            myServerThread.forceExit();
            myServerThread = null;
        }
    }
}
