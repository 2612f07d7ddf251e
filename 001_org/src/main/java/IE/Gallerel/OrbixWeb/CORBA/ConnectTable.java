package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb._CORBA;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import org.omg.CORBA.CompletionStatus;

/**

    <b>Orbix</b> internal class. It records the ClientConnections
    that represent the open connections in the Client representation
    of the ORB.  ConnectTable maps the connection key
    string to the appropriate ClientConnection.

**/

public class ConnectTable implements Runnable {

// Constructor

    public ConnectTable(int size) {
        // A size below 1 is raised to 1, so maxsize is always at least 1.
        if (size < 1)
            size = 1;
        maxsize = size;
        table = new Hashtable();
        cleanupThread = null;
        cleanupTime = System.currentTimeMillis();
        hostnameCache = new Hashtable(Config.get_OBJECT_TABLE_SIZE());
        hostPortList = new Hashtable(Config.get_OBJECT_TABLE_SIZE());
        num_daemons = 0;
        // Starts with room for 3 daemon managers; add_daemon grows the array by 3 at a time.
        daemons = new DaemonMgr[3];
    }


// Manage thread to clean up connections

    public synchronized void run() {

        // Sleeps until CONNECTION_TIMEOUT ms have passed since the last cleanup(). wait() releases
        // the lock, so other table methods can run meanwhile. Any cleanup() call resets
        // cleanupTime and so delays the next pass. finalize() sets amStopping and notifies, which
        // gives one last cleanup() and then ends the loop.
        while (true) {
            // Block until time left before next cleanup looks for connections to delete
            long elapsed = System.currentTimeMillis() - cleanupTime;
            while (elapsed < Config.get_CONNECTION_TIMEOUT() && !amStopping) {
                try {
                    wait(Config.get_CONNECTION_TIMEOUT() - elapsed);
                } catch (InterruptedException e) {}
                elapsed = System.currentTimeMillis() - cleanupTime;
            }

            cleanup();
            if (amStopping)
                break;
        }

        if (ORB.diag >= 2)
            System.out.println("-- Connection cleanup thread stopping");
    }


// Managing the contents of the table

    public synchronized void setMaxSize(int size) {
        if (size < 1)
            size = 1;
        maxsize = size;
        // Lowering the limit trims the table at once instead of waiting for the cleanup thread.
        if (table.size() > maxsize)
            cleanup();
    }

    public synchronized Enumeration elements() {
        // Note of caution - the caller must not
        // block (eg. wait on a synchronized event
        // or a TCP event) with this enumeration
        // as it could dead-lock.
        // This is because the table itself is
        // locked during this enumeration, so
        // other threads will also block.
        // Enumerators on the other hand will
        // not block.
        return table.elements();
    }

// Add a connection to the table
    public synchronized void enterConnection(ClientConnection ccon) {

        // A key that is already present keeps its existing connection; the new one is not stored.
        if (((ClientConnection)table.get(ccon.key)) == null)
            table.put(ccon.key, ccon);
    }

// Get a connection object that is suitable for the given target object
    public synchronized ClientConnection holdConnection(BaseObject targetObject, int index) {
        // Lookup order: the key cached on the target, then keys built from server key or
        // implementation and host, then the same keys for every cached host name that HostCompare
        // matches. Only when all of these miss is a new connection opened.
        String key = targetObject._get_key();
        String host = targetObject._host();

        ClientConnection ccon = null;

        if (key != null) {
            ccon = (ClientConnection)table.get(key);
        }

        if (ccon == null) {

            if (targetObject._kind == 1) {
                // try to find one one the same host
                key = targetObject._serverKey(index) + "@" + host + ":" + ":" + "_iiop_:";
                ccon = _getConnection(key, targetObject);
                if (ccon == null) {
                    // search through the list of host names.
                    Enumeration keys = hostnameCache.keys();
                    while (keys.hasMoreElements()) {
                        String hostname = (String)keys.nextElement();
                        if (HostCompare(hostname, host)) {
                            key = targetObject._serverKey(index) + "@" + hostname + ":" + ":" +
                                "_iiop_:";
                            ccon = _getConnection(key, targetObject);
                            if (ccon != null)
                                break;
                        }
                    }
                }
            } else {
                key = targetObject._implementation() + "@" + targetObject._host() +
                        ":" + targetObject._marker();
                ccon = _getConnection(key, targetObject);
                if (ccon == null) {
                    // Falls back to the ":*" form of the key, for when no connection matches this
                    // marker.
                    key = targetObject._implementation() + "@" + host + ":*";
                    ccon = _getConnection(key, targetObject);
                    if (ccon == null) {
                        // search through the list of host names.
                        Enumeration keys = hostnameCache.keys();
                        while (keys.hasMoreElements()) {
                            String hostname = (String)keys.nextElement();
                            if (HostCompare(hostname, host)) {
                                ccon = _getConnection(targetObject._implementation() +
                                                "@" + hostname + ":" + targetObject._marker(),
                                                targetObject);
                                if (ccon != null)
                                    break;
                                ccon = _getConnection(targetObject._implementation() +
                                                "@" + hostname + ":*", targetObject);
                                if (ccon != null)
                                    break;
                            }
                        }
                    }
                }
            }
        }

        // if there are still no connections,
        // get one from the communications protocol.

        if (ccon == null) {

            if (ORB.diag >= 2)
                System.out.println("-- No matching connection for key " + key);

            // The host is recorded before opening, so later lookups for its aliases can find this
            // connection through hostnameCache.
            map_host(host);

            ccon = new ClientConnection(targetObject, index);
            targetObject._getProt().openConnection(ccon, targetObject);

            // Per-method connections, and daemon connections for targets whose _kind is not 1, are
            // never stored. They still get the refcount and access() below.
            if (ccon.policy.equals("per_method") ||
                        (ccon._isDaemon && (targetObject._kind != 1))) {
                if (ORB.diag >= 2)
                    System.out.println("-- New connection is per-method, so not put in table");
            }   else {

                table.put(ccon.key, ccon);
                if (cleanupThread == null || !cleanupThread.isAlive()) {
                    // if the cleanup thread is null, start it.
                    if (ORB.diag >= 2)
                        System.out.println("-- Connection cleanup thread starting");
                    // With a timeout of 0 or less no cleanup thread is started, so only the size
                    // limit removes connections.
                    if (Config.get_CONNECTION_TIMEOUT() > 0) {
                        cleanupThread = new Thread(this);
                        if (! JvmSupport.runningInApplet()) {
                           // Set system thread as JDK allows
                            try {
                                // As a daemon thread it does not keep the JVM alive.
                                cleanupThread.setDaemon(true);
                                cleanupThread.setName("OrbixWeb Connection Monitor thread");
                            } catch (Exception ex) {
                                // ignore
                                System.out.println("-- Ignore previous exception.");
                            }
                        }
                        cleanupThread.start();
                    }
                }
            }
            targetObject._set_key(ccon.key);
        }

        // register the fact that the target object is using this connection.
        ccon.refcount++;
        // Connections are added to the LRU list only here, through access(). Daemon and
        // per-method connections are never linked.
        access(ccon);

        if (table.size() > maxsize) {
            // clean up if we have too many objects
            cleanup();
        }

        return ccon;
    }


// Drop one reference to a connection.
    public synchronized void releaseConnection(ClientConnection ccon) {

        // The connection is not closed here even at refcount 0. It stays in the table until
        // cleanup() or closeConnection() removes it.
        ccon.refcount--;

        String msg;

        if (ccon.refcount < 0) {
            // internal error
            msg = ErrorMsgs.getMessage(10144,
                            null);

            throw ExceptionHelper.new_INTERNAL(msg, 10144,
                            CompletionStatus.COMPLETED_NO);
        }

    }


// Clean up connections which have not been accessed in the last timeout interval
// and remove enough objects to get below the maximum table size
    public synchronized void cleanup() {
        cleanupTime = System.currentTimeMillis();
        ClientConnection ccon = leastrecent;
        // Walks from the least recent end toward the most recent. Because the list is kept in
        // access order, it can stop at the first connection that has not timed out. Connections
        // that are still referenced stay in the table.
        while (ccon != null && !ccon._isDaemon && (cleanupTime - ccon.accesstime) >
                Config.get_CONNECTION_TIMEOUT()) {
            ClientConnection prev = ccon.prev;
            closeConnection(ccon.key);
            ccon = prev;
        }

        if (table.size() > maxsize) {
            // Removes the excess plus 20% of maxsize, so the table does not refill at once.
            // Example: maxsize 10, size 13 gives 3 + 2 = 5 removals. Integer division gives no
            // extra for maxsize below 5.
            int removecount = table.size() - maxsize + maxsize * 20 / 100;

            ccon = leastrecent;
            while (ccon != null && removecount > 0) {
                ClientConnection prev = ccon.prev;
                // Referenced connections are skipped and do not count toward removecount, so fewer
                // may be removed.
                if (destroyConnection(ccon.key)) {
                    removecount--;
                }
                ccon = prev;
            }
        }
    }

// Destroy the connection whose key we are given,
// unless it is still referenced.
    public synchronized boolean closeConnection(String ccID) {
        // Returns false for a null id or a referenced connection. An unknown id counts as already
        // closed and returns true.
        if (ccID == null) {
            return false;
        } else {
            ClientConnection ccon = (ClientConnection)table.get(ccID);
            if (ccon == null) {
                return true;
            } else if (ccon.refcount > 0) {
                return false;
            } else
                return destroyConnection(ccon.key);
        }
    }

// test if a connection is open or not.
    public boolean is_open(String ccID) {
        // Not synchronized; relies on Hashtable.get locking on its own.
        ClientConnection ccon = (ClientConnection)table.get(ccID);
        if (ccon == null) {
            return false;
        } else {
            return ccon.is_open;
        }
    }

// destroy the connections
    public synchronized void destroyAllConnections() {

        try {
          ClientConnection ccon = null;
          Enumeration enumeration = elements();

          // The loop ends only through NoSuchElementException, which an empty table raises at
          // once.
          while (true) {
                ccon = (ClientConnection)enumeration.nextElement();
                table.remove(ccon.key);
                ccon.finalize();
          }
        } catch (NoSuchElementException ex) {
            table.clear();  // flush up the table
            System.gc();
        }
    }

// Close the connection and remove it from the table and the list,
// unless it is still referenced.
    public synchronized boolean destroyConnection(String ccID) {

        // Returns true when nothing is left under ccID, and false when the connection is still
        // referenced.
        ClientConnection ccon = (ClientConnection)table.get(ccID);
        if (ccon == null) {
            return true;
        } else if (ccon.refcount > 0) {
            return false;
        } else {
            ccon.close();
            destroy(ccon);
            ccon = null;
            return true;
        }
    }

// Remove a connection from the table and the LRU list
    public void destroy(ClientConnection connect) {

        // remove from LRU list
        if (connect.prev != null)
            connect.prev.next = connect.next;
        if (connect.next != null)
            connect.next.prev = connect.prev;
        if (mostrecent == connect)
            mostrecent = connect.next;
        if (leastrecent == connect)
            leastrecent = connect.prev;
        connect.prev = connect.next = null;

        // remove from table
        table.remove(connect.key);

        if (connect._isDaemon) {
            // Dropping a daemon connection also drops the cached daemon manager for its host.
            remove_daemon(connect.host);
        }
    }

// Note that a connection has been accessed (ie. used to do a request)

    protected final void access(ClientConnection ccon) {
        // Daemon and per-method connections get no access time and stay out of the LRU list, so
        // timeout cleanup never reaches them. Per-method ones are not in the table, so cleanup
        // could not unlink them.
        if (ccon._isDaemon || ccon.policy.equals("per_method")) {
            return;
        }

        ccon.accesstime = System.currentTimeMillis();

        if (ccon == mostrecent) {
            return;                 // so much the easier!!
        }

        // remove it from where it is
        if (ccon.prev != null)
            ccon.prev.next = ccon.next;
        if (ccon.next != null)
            ccon.next.prev = ccon.prev;
        if (ccon == leastrecent)
            leastrecent = ccon.prev;
        // A connection that is not yet linked goes into an empty list as both the least and the
        // most recent entry.
        if (leastrecent == null)
            leastrecent = ccon;

        // add it at the front (most recent end)
        ccon.prev = null;
        ccon.next = mostrecent;
        if (mostrecent != null)
            mostrecent.prev = ccon;
        mostrecent = ccon;
    }


// Manage daemon references

    public synchronized DaemonMgr get_daemon(String host) {
        return get_daemon(host, false);
    }

    public synchronized DaemonMgr get_daemon(String host, boolean no_iiop) {

        for (int ii = 0; ii < num_daemons; ii++) {
            if (HostCompare(daemons[ii]._host(), host)) {
                // With no_iiop set, cached managers whose _protocolKind is 1 are passed over. A
                // non-IIOP one for that host is then bound and added as well.
                if (!no_iiop || daemons[ii]._protocolKind() != 1)
                    return daemons[ii];
            }
        }

        // not in cache - bind it.
        DaemonMgr daemonMgr = DaemonMgr._bind("", host, no_iiop);
        // A manager is cached only once _bind has returned.
        add_daemon(daemonMgr);

        return daemonMgr;
    }

    public synchronized void add_daemon(DaemonMgr daemonMgr) {
        if (num_daemons >= daemons.length) {
            DaemonMgr[] newDaemons = new DaemonMgr[num_daemons + 3];
            System.arraycopy(daemons, 0, newDaemons, 0, num_daemons);
            daemons = newDaemons;
        }
        daemons[num_daemons] = daemonMgr;
        num_daemons++;
    }

    public synchronized void remove_daemon(String host) {
        for (int ii = 0; ii < num_daemons; ii++) {
            if (HostCompare(daemons[ii]._host(), host)) {
                // Shifts the later entries left over the first match. Only one manager per host is
                // removed.
                while (ii < num_daemons - 1) {
                    daemons[ii] = daemons[ii + 1];
                    ii++;
                }
                num_daemons--;
                return;
            }
        }
    }

// Remember a host name that a connection was opened to
    public synchronized void map_host(String host) {
        // Used as a set; the Boolean value carries no meaning.
        if ((hostnameCache.get(host)) != null)
            return;
        else
            hostnameCache.put(host, Boolean.TRUE);
    }

    public void setHostPort(String host, int port) {
        if (host == null) return;
        Enumeration enumeration = hostPortList.keys();

        while (enumeration.hasMoreElements()) {
            String hName = (String)enumeration.nextElement();
            // An existing entry for an alias of this host is updated, so aliases share one port.
            if (HostCompare(host, hName)) {
                hostPortList.put(hName, new Integer(port));
                return;
            }
        }

        hostPortList.put(host, new Integer(port));
    }

    public int getHostPort(String host) {
        // Null or unknown hosts use the default orbixd port.
        if (host == null) return Config.get_ORBIXD_PORT();
        Enumeration enumeration = hostPortList.keys();

        while (enumeration.hasMoreElements()) {
            String hName = (String)enumeration.nextElement();
            if (HostCompare(host, hName)) {
                return ((Integer)hostPortList.get(hName)).intValue();
            }
        }
        return Config.get_ORBIXD_PORT();
    }

    /**
     * Hosts match when they are equal ignoring case, after "localhost" is mapped to the local host
     * name. They also match after names without a dot, or with only a leading dot, get
     * LOCAL_DOMAIN appended. Failing those, they match when their resolved addresses overlap. The
     * last step can block on DNS. A null argument throws NullPointerException.
     */
    public static boolean HostCompare(String h1, String h2) {

        if (h1.equals("localhost")) {
            h1 = getLocalhostNetworkName();
        }
        if (h2.equals("localhost")) {
            h2 = getLocalhostNetworkName();
        }

        if (h1.equalsIgnoreCase(h2)) {
            return true;
        }

        String dnh1 = h1;
        String dnh2 = h2;

        if (h1.indexOf(".") <= 0) {
            String local = Config.get_LOCAL_DOMAIN();
            if (!local.equals(""))
                dnh1 = dnh1 + "." + local;
        }
        if (h2.indexOf(".") <= 0) {
            String local = Config.get_LOCAL_DOMAIN();
            if (!local.equals(""))
                dnh2 = dnh2 + "." + local;
        }
        if (dnh1.equalsIgnoreCase(dnh2)) {
            return true;
        }

        // compare network addresses.
        InetAddress[] ia1, ia2;
        try {
            // Resolves the names as given, without the appended domain.
            ia1 = InetAddress.getAllByName(h1);
            ia2 = InetAddress.getAllByName(h2);
        } catch (Exception ex) {
            // could not get addresses at all
            return false;
        }

        for (int ii = 0; ii < ia1.length; ii++) {
            for (int jj = 0; jj < ia2.length; jj++) {
                if (ia1[ii].equals(ia2[jj])) {
                    return true;
                }
            }
        }

        return false;
    }


// Private methods

    private static String getLocalhostNetworkName() {
        try {
            InetAddress localHost = InetAddress.getLocalHost();
            // On failure the literal "localhost" is returned, so the comparison still runs on the
            // plain name.
            return localHost.getHostName();
        } catch (Exception ex) {
            // could not get local host information
            return "localhost";
        }
    }

    /**
     * Not synchronized; called only from holdConnection, which holds the lock. Returns null when
     * the stored connection does not fit the current security policy. On a hit, the key is cached
     * on the target unless the connection is per-method.
     */
    private ClientConnection _getConnection(String key, BaseObject targetObject) {
        ClientConnection ccon = (ClientConnection)table.get(key);
        if (ccon != null) {
            // secure connection not usable under the current security policy
            if (ccon.getConnectionType() == 1 &&
                        ! _CORBA.Orbix.getSecurityPolicy().getCanSecureConnect()) {
                ccon = null;
                return ccon;
            }
            // insecure connection not allowed for this interface
            if (ccon.getConnectionType() == 0 &&
                        ! _CORBA.Orbix.getSecurityPolicy().
                                    isAllowedInsecureInterface(targetObject._interfaceMarker())) {
                ccon = null;
                return ccon;
            }

            if (ORB.diag >= 2) {
                System.out.println("-- Found matching connection for key " + key);
                if (!ccon.is_open) {
                    if (ORB.diag >= 2)
                        System.out.println("-- Connection is not open");
                }
            }
            if (!ccon.policy.equals("per_method")) {
                targetObject._set_key(ccon.key);
            }
        }
        return ccon;
    }

    protected void finalize() {
        destroyAllConnections();
        amStopping = true;
        try {
        // notify() must be called while holding this object's monitor, or it throws
        // IllegalMonitorStateException.
        synchronized (this) {
            if (cleanupThread != null)
                notify();
        }
        cleanupThread = null;
        } catch (Exception ex) {
            // ignore
        }
    }

    protected void clear() {
        table.clear();
    }

    protected DaemonMgr[] getDaemonConnections() {
        return daemons;
    }

// Global fields

    // Maximum size of connection table
    private int maxsize = Config.get_CONNECT_TABLE_SIZE_DEFAULT();

    // time that we last ran cleanup()
    private long cleanupTime;

    // flag that stop thread loop
    private boolean amStopping = false;

    // Table for fast lookup of connection objects
    protected Hashtable table;

    private ClientConnection mostrecent;		// Most recently used

    private ClientConnection leastrecent;		// Least recently used


    // thread that cleans up connections that have not been used
    private Thread cleanupThread;

    private Hashtable hostnameCache;

    private Hashtable hostPortList;

    private int num_daemons;

    private DaemonMgr[] daemons;

    // Host name treated as the local machine
    private static final String LOCALHOST = "localhost";
}
