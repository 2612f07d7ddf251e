package IE.Gallerel.OrbixWeb.CORBA;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Maps connKey strings to idle keep-alive entries. An entry leaves the table while in use and
 * returns on release (see HttpKeepAliveEntry.setInUse). The table is created lazily.
 */
public class HttpKeepAliveCache {

    protected Hashtable conns;
    protected ORB orb;

    protected HttpKeepAliveCache(ORB orb) {
        this.orb = orb;
    }

    /**
     * Close an underlying TCP/IP connection.
     *
     * @param protocol protocol to use when identifying the connection in the Keep-Alive Cache. Should be
     * "http" or "https"
     * @param host hostname of the target host
     * @param port TCP/IP port number of the host
     */
    public void close(String protocol, String host, int port) {
        if (conns == null) return;
        String key = connKey(protocol, host, port);
        HttpKeepAliveEntry entry = getConnFromCache(key);
        try {
            // Blocks until the entry is free, because entry.close() locks it first; close errors
            // are ignored.
            if (entry != null) entry.close();
        } catch (IOException ioexception) {
        }
    }

    /**
     * e.g. ("http", "h", 80) gives "http/h/80".
     */
    public String connKey(String protocol, String host, int port) {
        String key = protocol + "/" + host + "/" + port;
        return key;
    }

    /**
     * Close all open, cached keep-alive connections, and empty the cache.
     */
    public void emptyKeepAliveCache() {
        if (conns == null)
            return;
        synchronized (conns) {
            Enumeration enumeration;
            // Each close() marks the entry in use, and that removes it from the table; this is
            // what empties the cache.
            for (enumeration = conns.elements(); enumeration.hasMoreElements();)
                try {
                    ((HttpKeepAliveEntry) enumeration.nextElement()).close();
                } catch (IOException ioexception) {
                }

        }
    }

    /**
     * Obtain a Keep-Alive connection.
     *
     * @param key the cache key of the connection, as built by connKey
     *
     * @return a Keep-Alive connection - or else null if none exists.
     */
    protected HttpKeepAliveEntry getConnFromCache(String key) {
        synchronized (this) {
            if (conns == null)
                conns = new Hashtable();
        }
        synchronized (conns) {
            HttpKeepAliveEntry entry = (HttpKeepAliveEntry) conns.get(key);
            return entry;
        }
    }

    protected Hashtable getConnsTable() {
        synchronized (this) {
            if (conns == null) conns = new Hashtable();
        }
        return conns;
    }

    public ORB getORB() {
        return orb;
    }

    /**
     * Add a Keep-Alive connection to the cache.
     *
     * @param key the cache key of the connection.
     * @param entry the connection.
     */
    protected void putConnInCache(String key, HttpKeepAliveEntry entry) {
        synchronized (this) {
            if (conns == null)
                conns = new Hashtable();
        }
        synchronized (conns) {
            conns.put(key, entry);
        }
    }

}
