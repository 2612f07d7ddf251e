/*
 * Caches client connections under string keys, so that objects resolving to the same server and
 * host share one connection. holdConnection finds or opens a connection, raises its reference
 * count and moves it to the head of a doubly linked recency list; releaseConnection lowers the
 * count again. A background thread, started with the first shared entry, wakes once per timeout
 * period, and cleanup then closes idle unreferenced connections from the least recent end and
 * trims the table when it grows past maxsize. The class also keeps daemon managers per host, a
 * cache of host names used to match aliases, and a port per host. shutdown sets a stop flag,
 * closes every connection and wakes the thread.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import org.omg.CORBA.CompletionStatus;

public class ConnectTable implements Runnable 
{
    public ConnectTable (ORB orb)
    {
        _init(orb, orb.config().get_CONNECT_TABLE_SIZE_DEFAULT());
    }

    public ConnectTable (ORB orb, int size)
    {
        _init(orb, size);
    }

    /**
     * Two names count as the same host if any address of one equals any address of the other, e.g.
     * a short name and its full name. "localhost" or "localhost.<local domain>" is first replaced
     * by the local host's address. Any resolution failure returns false, so a name that cannot be
     * resolved does not even match itself.
     */
    public boolean HostCompare(String s, String s1)
    {
        String s2 = _orb.config().get_LOCAL_DOMAIN();
        InetAddress ainetaddress[] = null;
        InetAddress ainetaddress1[] = null;
        try
        {
            if(s.equals("localhost") || s.equals("localhost." + s2))
            {
                InetAddress inetaddress = InetAddress.getLocalHost();
                s = inetaddress.getHostAddress();
                ainetaddress = InetAddress.getAllByName(s);
            } else
            {
                ainetaddress = InetAddress.getAllByName(s);
            }
            if(s1.equals("localhost") || s1.equals("localhost." + s2))
            {
                InetAddress inetaddress1 = InetAddress.getLocalHost();
                s1 = inetaddress1.getHostAddress();
                ainetaddress1 = InetAddress.getAllByName(s1);
            } else
            {
                ainetaddress1 = InetAddress.getAllByName(s1);
            }
        }
        catch(Exception exception)
        {
            return false;
        }
        for(int i = 0; i < ainetaddress.length; i++)
        {
            for(int j = 0; j < ainetaddress1.length; j++)
            {
                if(!ainetaddress[i].equals(ainetaddress1[j]))
                    continue;
                return true;
            }

        }

        return false;
    }

    /**
     * Returns the cached connection for key s unless the security policy forbids reusing it: type
     * 1 needs secure connects to be allowed, and type 0 needs the object's interface to be allowed
     * over insecure connections. null tells the caller to keep searching or to open a new
     * connection.
     */
    private ClientConnection _getConnection(String s, BaseObject baseobject)
    {
        ClientConnection clientconnection = (ClientConnection)table.get(s);
        if(clientconnection != null)
        {
            if(clientconnection.getConnectionType() == 1 && !_orb.getSecurityPolicy().getCanSecureConnect())
                return null;
            if(clientconnection.getConnectionType() == 0 && !_orb.getSecurityPolicy().isAllowedInsecureInterface(baseobject._interfaceMarker()))
                return null;
            if(_orb.diagOn())
                _orb.log("found connection " + clientconnection, true);
            // For shared connections the object takes the connection's key, so its next
            // holdConnection finds the entry at the first lookup.
            if(!clientconnection.policy.equals("per_method"))
                baseobject._set_key(clientconnection.key);
        }
        return clientconnection;
    }

    private void _init(ORB orb, int size)
    {
        _orb = orb;
        // A size below 1 is clamped to 1, e.g. 0 becomes 1, so trimming in cleanup always works
        // against a positive limit.
        maxsize = size >= 1 ? size : 1;
        elapsed_idle_time = 0L;
        table = new Hashtable();
        cleanupThread = null;
        hostnameCache = new Hashtable(orb.config().get_OBJECT_TABLE_SIZE());
        hostPortList = new Hashtable(orb.config().get_OBJECT_TABLE_SIZE());
        num_daemons = 0;
        // The daemon array starts with three slots and grows by three in add_daemon.
        daemons = new DaemonMgr[3];
    }

    /**
     * Stamps the access time and moves the connection to the head of the recency list. cleanup
     * walks from leastrecent back through prev, so this ordering is what makes the idlest
     * connections close first. Daemon connections are left unlinked.
     */
    protected final synchronized void access(ClientConnection clientconnection)
    {
        if(clientconnection._isDaemon)
            return;
        clientconnection.accesstime = System.currentTimeMillis();
        if(clientconnection == mostrecent)
            return;
        if(clientconnection.prev != null)
            clientconnection.prev.next = clientconnection.next;
        if(clientconnection.next != null)
            clientconnection.next.prev = clientconnection.prev;
        if(clientconnection == leastrecent)
            leastrecent = clientconnection.prev;
        // A connection that enters an empty list becomes both head and tail.
        if(leastrecent == null)
            leastrecent = clientconnection;
        clientconnection.prev = null;
        clientconnection.next = mostrecent;
        if(mostrecent != null)
            mostrecent.prev = clientconnection;
        mostrecent = clientconnection;
    }

    public synchronized void add_daemon(DaemonMgr daemonmgr)
    {
        // When the array is full it grows by three, e.g. 3 entries become an array of 6 with the
        // old entries copied over.
        if(num_daemons >= daemons.length)
        {
            DaemonMgr adaemonmgr[] = new DaemonMgr[num_daemons + 3];
            System.arraycopy(daemons, 0, adaemonmgr, 0, num_daemons);
            daemons = adaemonmgr;
        }
        daemons[num_daemons] = daemonmgr;
        num_daemons++;
    }

    private synchronized void cleanup()
    {
        if(_orb.diagOn())
            _orb.log("checking for connections to clean out", true);
        ClientConnection clientconnection = leastrecent;
        // First pass: closes unreferenced connections that have been idle for at least
        // CONNECTION_TIMEOUT ms. It stops at the first connection used more recently, because
        // every node nearer the head is newer. A daemon connection also ends the walk.
        while(clientconnection != null && !clientconnection._isDaemon)
        {
            if(System.currentTimeMillis() - clientconnection.accesstime < _orb.config().get_CONNECTION_TIMEOUT())
                break;
            // The predecessor is read before close, so the walk does not rely on the closed node's
            // links afterwards.
            ClientConnection clientconnection2 = clientconnection.prev;
            if(clientconnection.refcount == 0)
                clientconnection.close(true);
            clientconnection = clientconnection2;
        }

        if(table.size() > maxsize)
        {
            // trim down to the limit plus a further 20% of it
            int i = table.size() - maxsize;
            // Example: with maxsize 50 and 60 entries, i = 10 + 50*20/100 = 20 closes. Connections
            // still referenced are skipped and do not count toward i.
            i += maxsize * 20 / 100;
            ClientConnection clientconnection1 = leastrecent;
            while(clientconnection1 != null && i > 0) 
            {
                ClientConnection clientconnection3 = clientconnection1.prev;
                if(clientconnection1.refcount == 0)
                {
                    clientconnection1.close(true);
                    i--;
                }
                clientconnection1 = clientconnection3;
            }
        }
        // Records how long the oldest remaining connection has been idle, so run waits only for
        // the rest of its timeout.
        elapsed_idle_time = 0L;
        if(leastrecent != null)
            elapsed_idle_time = System.currentTimeMillis() - leastrecent.accesstime;
    }

    /**
     * Empties the map only; the recency list is left as is and nothing is closed.
     */
    protected void clear()
    {
        table.clear();
    }

    /**
     * Unlinks the connection from the recency list and removes it from the table under its current
     * key and under any different earlier key. A daemon connection also drops its DaemonMgr entry,
     * matched by host.
     */
    public synchronized void destroy(ClientConnection clientconnection)
    {
        if(clientconnection.prev != null)
            clientconnection.prev.next = clientconnection.next;
        if(clientconnection.next != null)
            clientconnection.next.prev = clientconnection.prev;
        if(mostrecent == clientconnection)
            mostrecent = clientconnection.next;
        if(leastrecent == clientconnection)
            leastrecent = clientconnection.prev;
        if(_orb.diagOn())
            _orb.log("removing connection " + clientconnection, true);
        clientconnection.prev = null;
        clientconnection.next = null;
        table.remove(clientconnection.key);
        if(clientconnection.old_key != null && clientconnection.old_key != clientconnection.key)
            table.remove(clientconnection.old_key);
        if(_orb.diagOn())
            _orb.log("connection table after removal=" + table, true);
        if(clientconnection._isDaemon)
            remove_daemon(clientconnection.host);
    }

    public synchronized void destroyAllConnections()
    {
        if(_orb.diagOn())
            _orb.log("shutting down all connections in table", false);
        try
        {
            for(Enumeration enumeration = elements(); enumeration.hasMoreElements();)
            {
                ClientConnection clientconnection = (ClientConnection)enumeration.nextElement();
                clientconnection.close(false);
                // After a protocol-1 connection is closed, the enumeration is taken afresh from
                // the table. A NoSuchElementException that ends the loop is swallowed.
                if(clientconnection.getConnectionProtocol() == 1)
                    enumeration = elements();
            }

        }
        catch(NoSuchElementException nosuchelementexception) { }
        // The table is emptied no matter what each close did.
        table.clear();
        System.gc();
    }

    /**
     * Returns false for a null key or for a connection still held (refcount > 0). Returns true
     * when nothing is stored under the key or when the connection has been closed.
     */
    public synchronized boolean destroyConnection(String s)
    {
        if(s == null)
            return false;
        ClientConnection clientconnection = (ClientConnection)table.get(s);
        if(clientconnection == null)
            return true;
        if(clientconnection.refcount > 0)
        {
            return false;
        } else
        {
            if(_orb.diagOn())
                _orb.log("close connection " + clientconnection, true);
            clientconnection.close(false);
            clientconnection = null;
            return true;
        }
    }

    public synchronized Enumeration elements()
    {
        return table.elements();
    }

    /**
     * Stores the connection only if its key is free, so an existing entry is kept. Unlike
     * holdConnection, this neither links the connection into the recency list nor starts the
     * cleanup thread.
     */
    public void enterConnection(ClientConnection clientconnection)
    {
        if((ClientConnection)table.get(clientconnection.key) == null)
        {
            table.put(clientconnection.key, clientconnection);
            if(_orb.diagOn())
                _orb.log("connection table after new entry=" + table, true);
        }
    }

    protected void finalize()
    {
        shutdown();
    }

    protected final ClientConnection get(String s)
    {
        return (ClientConnection)table.get(s);
    }

    protected DaemonMgr[] getDaemonConnections()
    {
        return daemons;
    }

    /**
     * Returns the port of the first stored host name that shares an address with s. Falls back to
     * the configured ORBIXD_PORT when s is null or no name matches.
     */
    public int getHostPort(String s)
    {
        if(s != null)
        {
            for(Enumeration enumeration = hostPortList.keys(); enumeration.hasMoreElements();)
            {
                String s1 = (String)enumeration.nextElement();
                if(HostCompare(s, s1))
                    return ((Integer)hostPortList.get(s1)).intValue();
            }

        }
        return _orb.config().get_ORBIXD_PORT();
    }

    public DaemonMgr get_daemon(String s)
    {
        return get_daemon(s, false);
    }

    /**
     * Reuses a known daemon on the same host; when flag is set, only one whose protocol kind is
     * not 1 qualifies. Otherwise binds a new DaemonMgr and records it.
     */
    public DaemonMgr get_daemon(String s, boolean flag)
    {
        for(int i = 0; i < num_daemons; i++)
            if(HostCompare(daemons[i]._host(), s) && (!flag || daemons[i]._protocolKind() != 1))
                return daemons[i];

        DaemonMgr daemonmgr = DaemonMgr._bind("", s, flag, _orb);
        add_daemon(daemonmgr);
        return daemonmgr;
    }

    /**
     * Every call raises refcount and must be matched by releaseConnection, because cleanup only
     * closes connections whose count is 0.
     */
    public synchronized ClientConnection holdConnection(BaseObject baseobject, int i)
    {
        ClientConnection clientconnection = null;
        String s = baseobject._get_key();
        if(_orb.diagOn())
            _orb.log("getting connection for obj: " + baseobject, false);
        String s1 = baseobject._host();
        // The key kept from an earlier call is tried first.
        if(s != null)
            clientconnection = (ClientConnection)table.get(s);
        if(clientconnection == null)
            if(baseobject._kind == 1)
            {
                s = baseobject._serverKey(i) + "@" + s1 + ":" + ":" + "_iiop_" + ":";
                clientconnection = _getConnection(s, baseobject);
                if(clientconnection == null)
                {
                    // If the exact host string finds nothing, the same key is retried for each
                    // cached host name that resolves to a shared address, so aliases share a
                    // connection.
                    Enumeration enumeration = hostnameCache.keys();
                    while(enumeration.hasMoreElements()) 
                    {
                        String s2 = (String)enumeration.nextElement();
                        if(HostCompare(s2, s1))
                        {
                            s = baseobject._serverKey(i) + "@" + s2 + ":" + ":" + "_iiop_" + ":";
                            clientconnection = _getConnection(s, baseobject);
                            if(clientconnection != null)
                                break;
                        }
                    }
                }
            } else
            {
                // Other objects try implementation@host:marker, then the wildcard
                // implementation@host:*, then both forms for each cached alias of the host.
                s = baseobject._implementation() + "@" + baseobject._host() + ":" + baseobject._marker();
                clientconnection = _getConnection(s, baseobject);
                if(clientconnection == null)
                {
                    s = baseobject._implementation() + "@" + s1 + ":*";
                    clientconnection = _getConnection(s, baseobject);
                    if(clientconnection == null)
                    {
                        Enumeration enumeration1 = hostnameCache.keys();
                        while(enumeration1.hasMoreElements()) 
                        {
                            String s3 = (String)enumeration1.nextElement();
                            if(HostCompare(s3, s1))
                            {
                                clientconnection = _getConnection(baseobject._implementation() + "@" + s3 + ":" + baseobject._marker(), baseobject);
                                if(clientconnection != null)
                                    break;
                                clientconnection = _getConnection(baseobject._implementation() + "@" + s3 + ":*", baseobject);
                                if(clientconnection != null)
                                    break;
                            }
                        }
                    }
                }
            }
        if(clientconnection == null)
        {
            if(_orb.diagOn())
                _orb.log("no matching connection found for key " + s + ", opening a new one", false);
            // The host is cached so that lookups made later under its aliases can find this
            // connection.
            map_host(s1);
            clientconnection = new ClientConnection(baseobject, i);
            String s4 = clientconnection.key;
            baseobject._getProt().configureConnection(clientconnection, baseobject);
            // Daemon connections of non-kind-1 objects and per_method connections are not shared,
            // so they are not entered in the table.
            if(clientconnection._isDaemon && baseobject._kind != 1 || clientconnection.policy.equals("per_method"))
            {
                if(_orb.diagOn())
                    _orb.log(clientconnection + " not entered in table", true);
            } else
            {
                table.put(clientconnection.key, clientconnection);
                if(_orb.diagOn())
                    _orb.log("connection table after new entry=" + table, true);
                // The cleanup thread starts lazily with the first shared entry and is restarted if
                // it has died; a CONNECTION_TIMEOUT of 0 or less means no thread at all.
                if(cleanupThread == null || !cleanupThread.isAlive())
                {
                    if(_orb.diagOn())
                        _orb.log("no connection cleanup thread, creating one", true);
                    if(_orb.config().get_CONNECTION_TIMEOUT() > 0)
                    {
                        cleanupThread = new Thread(this);
                        // Thread setup is skipped in applets; elsewhere it is made a daemon thread
                        // so it does not keep the JVM running.
                        if(!_orb.runningInApplet())
                            try
                            {
                                cleanupThread.setDaemon(true);
                                cleanupThread.setName("OrbixWeb Connection Monitor thread");
                            }
                            catch(Exception exception)
                            {
                                if(_orb.diagOn())
                                    _orb.log("exception configuring conn cleanup thread: " + exception, true);
                            }
                        cleanupThread.start();
                    }
                }
            }
            baseobject._set_key(clientconnection.key);
        }
        // refcount changes under the connection's own lock, because releaseConnection decrements
        // it without taking the table lock.
        synchronized(clientconnection)
        {
            clientconnection.refcount++;
        }
        access(clientconnection);
        // Exceeding the limit triggers trimming at once rather than waiting for the thread.
        if(table.size() > maxsize)
            cleanup();
        return clientconnection;
    }

    public synchronized boolean is_open(String s)
    {
        if(s == null)
            return false;
        ClientConnection clientconnection = (ClientConnection)table.get(s);
        if(clientconnection == null)
            return false;
        else
            return clientconnection.is_open;
    }

    /**
     * Records a host name as seen; only the keys matter, and holdConnection scans them for
     * aliases.
     */
    public void map_host(String s)
    {
        if(hostnameCache.get(s) != null)
        {
            return;
        } else
        {
            hostnameCache.put(s, Boolean.TRUE);
            return;
        }
    }

    /**
     * The decrement happens before the check, so a count below zero, meaning more releases than
     * holds, raises INTERNAL with the count already negative.
     */
    public void releaseConnection(ClientConnection clientconnection)
    {
        synchronized(clientconnection)
        {
            clientconnection.refcount--;
        }
        if(_orb.diagOn())
            _orb.log(clientconnection + " reference count decremented to " + clientconnection.refcount, true);
        if(clientconnection.refcount < 0)
            throw ExceptionHelper.new_INTERNAL(ErrorMsgs.getMessage(10144, null), 10144, CompletionStatus.COMPLETED_NO);
        else
            return;
    }

    /**
     * Removes the first daemon whose host matches and shifts the later entries down one slot.
     */
    public synchronized void remove_daemon(String s)
    {
        for(int i = 0; i < num_daemons; i++)
        {
            if(!HostCompare(daemons[i]._host(), s))
                continue;
            for(; i < num_daemons - 1; i++)
                daemons[i] = daemons[i + 1];

            num_daemons--;
            break;
        }

    }

    /**
     * The thread holds the table lock except while inside wait, which releases it, so synchronized
     * callers can proceed while it sleeps.
     */
    public synchronized void run()
    {
        long l = 0L;
        if(_orb.diagOn())
            _orb.log("connection cleanup thread starting", false);
        do
        {
            if(amStopping)
                return;
            if(_orb.diagOn())
                _orb.log("connection cleanup thread waiting", true);
            try
            {
                // The wait covers only the remainder of the oldest connection's timeout, e.g. a
                // 60000 ms timeout with 45000 ms already idle waits 15000 ms. A non-positive or
                // oversized remainder falls back to the full timeout.
                l = _orb.config().get_CONNECTION_TIMEOUT();
                l -= elapsed_idle_time;
                if(l <= 0L || l > _orb.config().get_CONNECTION_TIMEOUT())
                    l = _orb.config().get_CONNECTION_TIMEOUT();
                wait(l);
            }
            catch(InterruptedException interruptedexception)
            {
                if(_orb.diagOn())
                    _orb.log("connection cleanup thread interrupted", true);
            }
            // cleanup runs after each wake-up, whether from timeout, shutdown's notify or an
            // interrupt; the loop ends once amStopping is set.
            cleanup();
        } while(!amStopping);
        if(_orb.diagOn())
            _orb.log("connection cleanup thread stopping", false);
    }

    /**
     * Updates the port of an existing entry for the same host, matched by address, rather than
     * adding the alias, so each host keeps one entry.
     */
    public void setHostPort(String s, int i)
    {
        if(s == null)
            return;
        for(Enumeration enumeration = hostPortList.keys(); enumeration.hasMoreElements();)
        {
            String s1 = (String)enumeration.nextElement();
            if(HostCompare(s, s1))
            {
                hostPortList.put(s1, new Integer(i));
                return;
            }
        }

        hostPortList.put(s, new Integer(i));
    }

    /**
     * Uses the same clamp to at least 1 as _init and trims at once if the table is already over
     * the new limit.
     */
    public synchronized void setMaxSize(int i)
    {
        maxsize = i >= 1 ? i : 1;
        if(table.size() > maxsize)
            cleanup();
    }

    /**
     * amStopping is set before the notify, so the woken thread leaves run instead of sleeping
     * again.
     */
    protected void shutdown()
    {
        if(_orb.diagOn())
            _orb.log("clearing out connection table", false);
        amStopping = true;
        destroyAllConnections();
        try
        {
            synchronized(this)
            {
                if(cleanupThread != null)
                    notify();
            }
            cleanupThread = null;
        }
        catch(Exception exception)
        {
        }
    }

    /**
     * The new key is taken only if the old key was in the table; in either case the connection is
     * then stored under its current key.
     */
    public synchronized void updateConnection(ClientConnection clientconnection, String s)
    {
        if(table.remove(clientconnection.key) != null)
            clientconnection.key = s;
        table.put(clientconnection.key, clientconnection);
        if(_orb.diagOn())
            _orb.log("connection table after swapping keys=" + table, true);
    }

    private boolean amStopping;
    /**
     * Idle time in ms of the least recent connection at the last cleanup, used by run to shorten
     * its next wait.
     */
    private long elapsed_idle_time;
    private Hashtable table;
    private int maxsize;
    /**
     * Head of the recency list, which is linked through ClientConnection.prev and next.
     */
    private ClientConnection mostrecent;
    /**
     * Tail of the recency list, where both cleanup passes start.
     */
    private ClientConnection leastrecent;
    /**
     * Host names passed to map_host, with Boolean.TRUE as a placeholder value.
     */
    private Hashtable hostnameCache;
    /**
     * Maps host name to its Integer port.
     */
    private Hashtable hostPortList;
    private static final String LOCALHOST = "localhost";
    private Thread cleanupThread;
    private int num_daemons;
    private DaemonMgr daemons[];
    private ORB _orb;
}
