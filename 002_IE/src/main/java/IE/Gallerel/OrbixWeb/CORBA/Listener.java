package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.JvmSupport;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Random;

import netscape.security.PrivilegeManager;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.SystemException;

/**
 * Owns one IIOP ServerSocket for a BOA and runs the accept loop on its own thread. _isListening
 * gates both the loop and the shutdown path in stopListening.
 */
public class Listener implements Runnable {

    private boolean _isListening = false;
    private ServerSocket _listenSocket = null;
    private BOA _boa = null;
    private Thread _thread;
    public boolean _stopListening = false;

    /**
     * Opens the listen socket and rejects negative ports at once. Port 0 lets the system choose a
     * free port; if that fails, random ports from getPortNum are tried. A failure on a nonzero
     * port given by the caller is not retried, because retryCnt is still 0 then.
     */
    public void Bind(int portNum) {
        int retryCnt = 0;

        if (portNum < 0) {
            throw ExceptionHelper.new_COMM_FAILURE(ErrorMsgs.getMessage(10084,
                    "Invalid Port Number, check if registerPersistentServer succeeded or IT_IIOP_LISTEN_PORT or IT_SSL_IIOP_LISTEN_PORT are assigned values"), 10084,
                    CompletionStatus.COMPLETED_NO);
        }

        boolean netscapePrivLevelEnabled = false;

        // Netscape specific - Get necessary level of privileges      
        if (_boa.config().get_USE_EXTENDED_CAPABILITIES() && JvmSupport.hasNetscapeCapabilities()) {
            try {
                PrivilegeManager.enablePrivilege("IIOPRuntime");
                PrivilegeManager.enablePrivilege("UniversalConnect");
                PrivilegeManager.enablePrivilege("UniversalAccept");
                PrivilegeManager.enablePrivilege("UniversalListen");
                netscapePrivLevelEnabled = true;
            } catch (Throwable t) {
            }
        }

        while (true) {
            try {

                if (_boa.diagOn()) {
                    _boa.log("attempting to create a listener socket "
                            + " on port " + portNum, false);
                }
                newListenSocket(portNum);
                // A missing socket after newListenSocket is treated like a creation failure, so it
                // follows the same retry rule.
                if (_listenSocket == null) {
                    throw new NO_PERMISSION(
                            "unable to create listener socket");
                }
                break;
            } catch (Exception e) {
                if (_boa.diagOn()) {
                    _boa.log("exception during socket creation: " + e, false);
                }
                
                // retryCnt counts failures so far. Starting from port 0, the loop gives up on a
                // failure at retryCnt 10, which allows ten random attempts.
                if (portNum == 0
                    || (retryCnt > 0 && retryCnt < 10)) {
                    // Choose a new port number and try again
                    portNum = getPortNum();
                } else {
                    throw ExceptionHelper.new_COMM_FAILURE(
                            ErrorMsgs.getMessage(10084, null),
                            10084,
                            CompletionStatus.COMPLETED_NO);
                }
            }
            retryCnt++;
        }
        // Set only after a socket is bound; run() and stopListening both depend on it.
        _isListening = true;
    }

    /**
     * - accept a new connection; create and return a server connection.
     * - returns null if a server connection can't be created
     */
    public ServerConnection acceptNewConnection() throws IOException {
        if (_listenSocket == null)
            return null;

        // Blocks until a client connects or the socket is closed. Closing it from stopListening
        // ends the wait with a SocketException.
        Socket socket = _listenSocket.accept();
        if (socket == null)
            return null;

        return new ServerConnection(socket, _boa);
    }

    public BOA boa() {
        return _boa;
    }

    protected void boa(BOA b) {
        _boa = b;
    }

    public void close() {
        stopListening();
    }

    public final ServerSocket getListenSocket() {
        return _listenSocket;
    }

    public Thread getListenerThread() {
        return _thread;
    }

    /**
     * Draws until the value falls in 3000..9999. nextInt() % 10000 alone gives 0..9999: 123456789
     * gives 6789, while 1234 is rejected and drawn again. Integer.MIN_VALUE stays negative after
     * negation and is also drawn again.
     */
    private int getPortNum() {
        // Generate a random port number between 3000 and 9999
        int max = 10000;
        int num = 0;
        Random gen = new Random();
        while (num < 3000) {
            int tmpNum = gen.nextInt();
            if (tmpNum < 0)
                tmpNum = -tmpNum;
            num = tmpNum % max;
        }
        return num;
    }

    public boolean isListening() {
        return _isListening;
    }

    /**
     * - create a new listen socket and set it as the current listener socket
     */
    public void newListenSocket(int portNum) throws IOException {
        // Create a new IIOP listener
        setListenSocket(new ServerSocket(portNum));
    }

    /**
     * 0 means no socket is bound; toString relies on this to leave the port out.
     */
    public int port() {
        if (_listenSocket == null)
            return 0;
        else
            return _listenSocket.getLocalPort();
    }

    /**
     * Separates a real socket failure from a shutdown. If the thread was not interrupted and
     * listening is still on, listening is switched off, the socket is closed and dropped and
     * INTERNAL is thrown, which ends run(). Otherwise the exception is the expected result of
     * stopListening closing the socket, and it is only logged.
     */
    private void processSocketException(SocketException e)
            throws SystemException {
        if (!_thread.isInterrupted() && _isListening) {
            _isListening = false;
            StringBuffer s = new StringBuffer(
                    "SocketException on the ServerSocket:");
            s.append(port());
            if (_listenSocket != null) {
                try {
                    _listenSocket.close();
                } catch (IOException ioe) {
                }
            }
            setListenSocket(null);
            // The exception message holds only the port; the cause text is added to the log line
            // after this.
            INTERNAL ex = new INTERNAL(s.toString());
            if (_boa.diagOn()) {
                s.append(" ");
                s.append(e.toString());
                _boa.log(s.toString(), false);
            }
            throw ex;
        } else if (_boa.diagOn()) {
            _boa.log("exception accepting connections on " + this + " : " + e,
                    false);
        }
    }

    /**
     * Accepts new connections for as long as this listener is listening.
     * Each accepted connection is wrapped in a server connection and
     * handed to the BOA's event handler for tracking.
     * When listening stops, the listen socket is closed and run() exits.
     */
    public void run() {
        int nreqs = 0;

        boolean netscapePrivLevelEnabled = false;

        // Netscape specific - Get necessary level of privileges      
        if (_boa.config().get_USE_EXTENDED_CAPABILITIES() && JvmSupport.hasNetscapeCapabilities()) {
            try {
                PrivilegeManager.enablePrivilege("UniversalAccept");
                PrivilegeManager.enablePrivilege("UniversalListen");
                netscapePrivLevelEnabled = true;
            } catch (Throwable t) {
            }
        }

        if (_boa.diagOn()) {
            _boa.log("start accepting connections on " + this, false);
        }

        ServerConnection connection = null;

        // Exits once stopListening clears _isListening. Other accept errors are logged and the
        // loop continues.
        while (_isListening) {
            connection = null;

            if (_boa.diagOn()) {
                _boa.log("waiting to accept a new connection on " + this, true);
            }

            try {
                connection = acceptNewConnection();
            } catch (SocketException e) {
                connection = null;
                processSocketException(e);
            } catch (Exception e) {
                connection = null;
                if (_boa.diagOn()) {
                    _boa.log("exception accepting connections on " + this
                            + " : " + e, false);
                }
            }

            if (connection != null) {
                _boa.eventHandler().trackServerConnection(connection);
            }

            if (_boa.diagOn()) {
                _boa.log("accepted a new connection on " + this, true);
            }
        }

        if (_boa.diagOn()) {
            _boa.log("stopped accepting connections on " + this, false);
        }

        if (_listenSocket != null) {
            // Cant throw an exception here, catch it and just print
            // the stack trace
            try {
                _listenSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setListenSocket(null);
        }
    }

    protected final void setListenSocket(ServerSocket ss) {
        _listenSocket = ss;
    }

    /**
     * The thread goes into the ORB thread group only when extended Netscape capabilities are on,
     * the ORB needs privileges and enabling them succeeds. Otherwise _thread is created in the
     * calling thread's group.
     */
    public void startListenerThread() {
        try {
            // Netscape specific - Get necessary level of privileges
            if (_boa.orb().config().get_USE_EXTENDED_CAPABILITIES() && JvmSupport.hasNetscapeCapabilities()) {
                if (_boa.orb().needPrivsToMakeThread()) {
                    try {
                        PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess");
                        _thread = new Thread(_boa.orb().getOrbThreadGroup(), this, this.toString());
                    } catch (Throwable t) {
                    }
                }
            }

            if (_thread == null) {
                _thread = new Thread(this, this.toString());
            }

            // Applets don't allow you to set the thread properties so do the
            // below
            // to prevent security violations
            if (!JvmSupport.runningInApplet()) {
                try {
                    _thread.setPriority(_boa.orb().config().get_LISTENER_PRIORITY());
                    _thread.setName("OrbixWeb Server Listener thread");
                } catch (Exception e) {
                    if (_boa.diagOn()) {
                        _boa.log("could not set listener thread properties,continuing",
                                false);
                    }
                }

            }
            // Starting a thread that was already started throws IllegalThreadStateException, which
            // is swallowed below, so a repeated call that reuses _thread has no effect.
            _thread.start();
        } 
        catch (IllegalThreadStateException e) {
        }
    }

    /**
     * Order matters: _isListening is cleared before the socket is closed, so the SocketException
     * this raises in the accept loop is taken as shutdown, not failure. The listener thread is
     * joined only when another thread calls this, since joining itself would never return.
     * Failures are logged, not thrown.
     */
    public void stopListening() {
        if (!_isListening)
            return;

        try {
            _boa.log("force closing of " + this, true);

            _isListening = false;
            Thread currentThread = Thread.currentThread();

            if (_thread != currentThread && _thread != null) {
                _thread.interrupt();
            }

            if (_listenSocket != null) {
                _listenSocket.close();
            }

            if (_thread != currentThread && _thread != null) {
                _thread.join();
                _thread = null;
            }

            if (_boa.diagOn()) {
                _boa.log("successfully closed " + this, true);
            }
        } catch (Exception e) {
            if (_boa.diagOn()) {
                _boa.log("exception closing " + this + " : " + e.toString(),
                        false);
            }
        }
    }

    public String toString() {
        return "Listener[" + (port() != 0 ? "port=" + port() : "") + "]";
    }
}
