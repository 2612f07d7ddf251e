/*
 * Holds one cached TCP connection to a protocol, host and port, shared between requests through an
 * in-use flag and the table owned by HttpKeepAliveCache. A request claims it with lockInUse, which
 * waits for the flag to clear and removes the entry from the table. It releases it with
 * setInUse(false), which either puts it back in the table or, if closeWhenDone is set, closes the
 * socket. startTimer launches a thread that runs run, which counts the keep-alive timeout down in
 * one-second steps and then closes the entry.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class HttpKeepAliveEntry implements Runnable {

    protected HttpKeepAliveCache cache;
    protected String protocol;
    protected String host;
    protected int port;
    protected Socket sock;
    /**
     * When true, the next release closes the socket instead of returning the entry to the cache.
     */
    protected boolean closeWhenDone;
    protected boolean inUse;
    protected int keepAliveTimeout;
    protected Thread keepAliveTimer;
    /**
     * Monitor guarding inUse; threads in lockInUse wait on it, and setInUse wakes them.
     */
    protected Object inUseSignaller;
    public static final int DEFAULT_HTTP_KEEPALIVE_TIMEOUT = 600;
    public static final int DEFAULT_HTTP_MAX_REQUESTS = -1;

    protected HttpKeepAliveEntry(HttpKeepAliveCache cache, String protocol, String host, int port) {
        closeWhenDone = false;
        inUse = false;
        keepAliveTimeout = 0;
        keepAliveTimer = null;
        inUseSignaller = new Object();
        this.cache = cache;
        this.host = host;
        this.protocol = protocol;
        this.port = port;
        inUse = false;
    }

    protected void close() throws IOException {
        // Waits until no request holds the entry and then claims it, which also drops it from the
        // cache table, so a later lookup does not return the closed socket.
        lockInUse();
        // Stops a timer thread still counting down so it does not try to close the entry again.
        Thread timer = keepAliveTimer;
        if (timer != null && timer != Thread.currentThread()) timer.interrupt();
        keepAliveTimeout = 0;
        if (sock != null)
            sock.close();
    }

    protected synchronized void connect() throws IOException {
        if (sock == null) sock = new Socket(host, port);
    }

    protected boolean getInUse() {
        synchronized (inUseSignaller) {
            return inUse;
        }
    }

    protected InputStream getInputStream() throws IOException {
        return sock.getInputStream();
    }

    protected OutputStream getOutputStream() throws IOException {
        return sock.getOutputStream();
    }

    protected void lockInUse() {
        Hashtable connsTable = cache.getConnsTable();
        // Waits without the table lock, then rechecks under both locks, because another thread may
        // claim the entry between the two blocks.
        for (;;) {
            synchronized (inUseSignaller) {
                for (; inUse;) try {
                    inUseSignaller.wait();
                } catch (InterruptedException interruptedexception) {
                }
            }
            // Same lock order as setInUse: the cache table first, then inUseSignaller.
            synchronized (connsTable) {
                synchronized (inUseSignaller) {
                    if (!inUse) {
                        setInUse(true);
                        return;
                    }
                }
            }
        }
    }

    private void log(String message, boolean flag) {
        _CORBA.Orbix.log().entry(message, flag);
    }

    public void run() {
        if (keepAliveTimeout <= 0) return;
        try {
            // Reads the field on every step, so calling startTimer on a running timer just
            // restarts the count; with timeout 15 the entry closes after about 15 seconds unless
            // the thread is interrupted.
            for (; keepAliveTimeout > 0; keepAliveTimeout--) Thread.sleep(1000L);

            try {
                close();
            } catch (IOException ioexception) {
            }
        } catch (InterruptedException interruptedexception) {
        }
        keepAliveTimer = null;
    }

    protected void setCloseWhenDone(boolean closeWhenDone) {
        this.closeWhenDone = closeWhenDone;
    }

    protected void setInUse(boolean inUse) {
        Hashtable connsTable = cache.getConnsTable();
        String key = cache.connKey(protocol, host, port);
        synchronized (connsTable) {
            synchronized (inUseSignaller) {
                this.inUse = inUse;
                // A claim removes the entry from the table. A release either closes it, when
                // closeWhenDone is set, or puts it back under its key. close runs with both locks
                // held, and because inUse was just cleared, its lockInUse succeeds at once.
                if (inUse) connsTable.remove(key); else if (closeWhenDone)
                    try {
                        close();
                    } catch (IOException ioexception) {
                    } else cache.putConnInCache(key, this);
                inUseSignaller.notifyAll();
            }
        }
    }

    protected synchronized void startTimer(String keepAliveHeader) {
        int timeout = 600;
        int maxRequests = -1;
        if (keepAliveHeader != null) {
            // Parses pairs such as timeout=15,max=100. A number that fails to parse, or a key with
            // no value, is ignored, and the defaults of 600 seconds and -1 stay.
            StringTokenizer tokenizer = new StringTokenizer(keepAliveHeader, ",=");
            for (; tokenizer.hasMoreElements();)
                try {
                    String token = tokenizer.nextToken();
                    if (token.equals("timeout"))
                        timeout = Integer.parseInt(tokenizer.nextToken());
                    else if (token.equals("max"))
                        maxRequests = Integer.parseInt(tokenizer.nextToken());
                } catch (NumberFormatException numberformatexception) {
                } catch (NoSuchElementException nosuchelementexception) {
                }

        }
        keepAliveTimeout = timeout;
        // Each entry runs at most one timer thread. Outside applets it is a daemon, so it does not
        // keep the JVM alive.
        if (keepAliveTimer == null) {
            keepAliveTimer = new Thread(this, toString());
            if (!JvmSupport.runningInApplet()) keepAliveTimer.setDaemon(true);
            keepAliveTimer.start();
        }
    }

    public String toString() {
        String s = "HttpKeepAliveEntry[" + (keepAliveTimeout > 0 ? "timeout=" + keepAliveTimeout + "," : "") + "socket=" + sock + "]";
        return s;
    }
}
