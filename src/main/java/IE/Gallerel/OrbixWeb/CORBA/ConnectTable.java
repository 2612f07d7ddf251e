package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._CORBA;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import org.omg.CORBA.CompletionStatus;

/***/
/**/
/** The client connection table*/
/**/
/** This is the client connection table, an internal table used by each ORB*/
/** instance to manage all outstanding client-end connections it has.  Clients*/
/** only need to be able to use any included methods if they want partial*/
/** control over the ORB's use of connections: for instance they may empty*/
/** the table and force new connections to be created.*/
/***/
public class ConnectTable implements Runnable
{
  private boolean                 amStopping = false;
  private Hashtable               table;
  private ClientConnection        mostrecent;
  private ClientConnection        leastrecent;
  private Thread                  cleanupThread;
  private int                     maxsize;
  private long                    cleanupTime;
  private Hashtable                 hostnameCache;
  private Hashtable                 hostPortList;

  // The daemon cache stores the daemon manager for each Orbix host.
  // It is kept separately from the connection table.
  private int      num_daemons;
  private DaemonMgr[]   daemons;

  private ORB _orb;
  private static final String LOCALHOST = "localhost";

  /***/
  /** Create empty table of default size.*/
  /***/
  public ConnectTable(ORB orb) {
	_init(orb, orb.config().get_CONNECT_TABLE_SIZE_DEFAULT());
  }
  
  /***/
  /** Create empty table of given size*/
  /** @param	numconnects	number of connections table is to have space for*/
  /***/
  public ConnectTable(ORB orb, int numconnects) {
	_init(orb, numconnects);
  }

  private void _init(ORB orb, int numconnects) {
	_orb = orb;
	// Sizes below 1 are raised to 1, so the limit is always at least one entry.
	if (numconnects < 1) numconnects = 1;
    maxsize = numconnects;
    table = new Hashtable();
    cleanupThread = null;
    cleanupTime = System.currentTimeMillis();
    hostnameCache = new Hashtable(orb.config().get_OBJECT_TABLE_SIZE());
    hostPortList = new Hashtable(orb.config().get_OBJECT_TABLE_SIZE());
    num_daemons = 0;
    daemons = new DaemonMgr[3];
  }

  /**
   * This run method implements the per-table connection timeout monitor
   * for clearing up connections. This will terminate when the table's
   * containing ORB terminates and table shutdown() is called.
   */
  public synchronized void run() {
    if (_orb.diagOn()) {
      _orb.log("connection cleanup thread starting",
		       false);
    }
    do {
      long elapsedtime = 0;

      // A connection elapses if it is unused for a given number of
      // milliseconds.
      //
      elapsedtime = System.currentTimeMillis() - cleanupTime;
      // cleanup() resets cleanupTime, so a cleanup triggered elsewhere delays the next periodic
      // one. With a 60000 ms timeout, waking 20000 ms after the last cleanup waits the remaining
      // 40000 ms.
      while (elapsedtime < _orb.config().get_CONNECTION_TIMEOUT()
		 && ! amStopping) {
        if (_orb.diagOn()) {
          _orb.log("connection cleanup thread waiting",
			       true);
	    }
        try {
           // wait() releases the table monitor, so other synchronized methods run while the thread
           // sleeps.
           wait(_orb.config().get_CONNECTION_TIMEOUT()
           		- elapsedtime);
        } catch (InterruptedException exc) {
           if (_orb.diagOn()) {
            _orb.log("connection cleanup thread interrupted",
			       true);
		  }
        }
	    elapsedtime = System.currentTimeMillis() - cleanupTime;
      }
      cleanup();
    } while (! amStopping);

    if (_orb.diagOn()) {
      _orb.log("connection cleanup thread stopping",
		       false);
    }
  }


  /***/
  /** Set maximum number of objects in the table.*/
  /***/
  public synchronized void setMaxSize(int numobjects) {
    // Lowering the limit below the current size evicts at once.
    if (numobjects < 1) numobjects = 1;
    maxsize = numobjects;
    if (table.size() > maxsize) cleanup();
  }
  
  

  /***/
  /** List of connections in the table.*/
  /***/
  public synchronized Enumeration elements() {
    return table.elements();
  }

  /***/
  /** Get the connection stored under a given key.*/
  /***/
  protected final ClientConnection get(String key) {
    return((ClientConnection)table.get(key));
  }

  
  /***/
  /** Enter a connection for an object into the table.*/
  /***/
  public synchronized void enterConnection(ClientConnection conn) {
    ClientConnection oldConn = (ClientConnection)table.get(conn.key);

    if (oldConn == null) {
      table.put(conn.key, conn);
      if (_orb.diagOn()) {
        _orb.log("connection table after new entry="
		      + table, true);
	  }
    }
    
  }

  
  /***/
  /** Get the appropriate connection for using a specified target object and */
  /** set a pointer to it in the object. Also set the object's key. */
  /***/
  public synchronized ClientConnection holdConnection(BaseObject obj,
									                  int connType) {
    ClientConnection conn = null;
    String key = obj._get_key();

    if (_orb.diagOn()) {
      _orb.log("getting connection for obj: "
		   + obj, false);
	}
	
    // Look up the connection in the table. Loop around until we've tried
    // all the possible keys for the object.
    //
    String objhost = obj._host();

    if (key != null) conn = (ClientConnection)table.get(key);

    // Lookup order is the object's cached key, then a key built from its own host name, then keys
    // built from every cached equivalent host name.
    if (conn == null) { 
      if (obj._kind == _CORBA.IT_INTEROPERABLE_OR_KIND) {
		// First, try the host name as is
		//
		key = obj._serverKey(connType) + "@" + objhost + ":" + ":_iiop_:";
		conn = _getConnection(key, obj);
	
		// If we don't get a match, cycle through the host names in
		// our cache and attempt to find a true match
		//
		if (conn == null) {
		  Enumeration e = hostnameCache.keys();
		  while (e.hasMoreElements()) {
			String host = (String)e.nextElement();
			if (HostCompare(host, objhost)) {
			  key = obj._serverKey(connType) 
							+ "@" + host + ":" 
							+ ":_iiop_:";
			  conn = _getConnection(key, obj);
			  if (conn != null) break;
			}
		  }
		}
	  } else {

		// This is an object from a server running OrbixD.
		//
		// Try the exact marker first, then the wildcard marker.
		//
		key = obj._implementation() + "@" + obj._host() + ":" + obj._marker();
		conn = _getConnection(key, obj);
        
		if (conn == null) {
		  // That failed, so use the wildcard.
		  //
		  key = obj._implementation() + "@" + objhost + ":" + "*";
		  conn = _getConnection(key, obj);
	      
		  // If we don't get a hit, cycle through the cached names to look for 
		  // a match.
		  //
		  if (conn == null) {
		    Enumeration e = hostnameCache.keys();
		  	while (e.hasMoreElements()) {
		      String host = (String)e.nextElement();

		      if (HostCompare(host, objhost)) {
				conn = _getConnection(obj._implementation() + "@" + host + 
			          							":" + obj._marker(), obj);
				
				if (conn != null)
				  break;

				conn = _getConnection(obj._implementation() + "@" + host + 
							                ":" + "*", obj);
				
				if (conn != null)
				  break;
			  }//if
		    }//while
		  }//if
		}//if
      }//else
    }//if

    if (conn == null) {
      if (_orb.diagOn()) {
        _orb.log("no matching connection found for key "
        				  + key + ", opening a new one",
		false);
	  }
		
      // Recording the host lets later lookups under another name for it find this connection.
      map_host(objhost);
	    
      conn = new ClientConnection(obj, connType);
      String oldkey = conn.key;
      // The table entry and the object's key use conn.key as it stands after configuration.
      obj._getProt().configureConnection(conn, obj);

      // DaemonMgr connections are not normally put in the table, unless
      // they are IIOP connections
      if ((conn._isDaemon && obj._kind != _CORBA.IT_INTEROPERABLE_OR_KIND)
	  || conn.policy.equals("per_method"))
	{
	  if (_orb.diagOn())
	    _orb.log(conn + " not entered in table", true);
	}
      else
	{
	  // Enter the new connection into the table and make
          // sure the clean-up thread is active
	  table.put(conn.key, conn);
	  if (_orb.diagOn())
	    _orb.log("connection table after new entry="
		      + table, true);
	  if (cleanupThread == null || ! cleanupThread.isAlive())
	  {
	    if (_orb.diagOn())
	      _orb.log("no connection cleanup thread, creating one", true);
	    // With a timeout of zero or less no thread is started, and idle connections are only
	    // removed when the table exceeds maxsize.
	    if (_orb.config().get_CONNECTION_TIMEOUT() > 0)
	      {
		cleanupThread = new Thread(this);

		// Mark the clean-up thread as a daemon dependent on all
		// other non-daemon threads. It terminates if the
		// application's other threads die.
		if (!_orb.runningInApplet()) try {
		  cleanupThread.setDaemon(true);
		  cleanupThread.setName("OrbixWeb Connection Monitor thread");
		} catch (Exception ex) {
		  if (_orb.diagOn())
		    _orb.log("exception configuring conn cleanup thread: "
		      + ex, true);
		}

		cleanupThread.start();
	  }
	}
      }

      // Set object's key to connection's key
      obj._set_key(conn.key);
     }

     // increment the reference count so this connection cannot be cleaned up
     synchronized(conn) {
        // The reference is taken before the size check below, so the cleanup it may trigger cannot
        // close the connection being returned.
        conn.refcount++;
     }

     // remember LRU access for cleanup/destroy
     access(conn);
    
     if (table.size() > maxsize) cleanup();
    
     return conn;
  }

  

  /***/
  /** Release a connection so it can be destroyed when necessary*/
  /***/
  public void releaseConnection(ClientConnection conn) {

    // Decrement the reference count so this connection can be cleaned up
    synchronized(conn) {
      // Only the connection is locked here, not the table.
      conn.refcount--;
    }

    if (_orb.diagOn()) {
      _orb.log(conn
		  + " reference count decremented to "
		  + conn.refcount, true);
    }

    // The reference count should never be negative
    if (conn.refcount < 0) {
      // The count stays negative after this is thrown.
      throw ExceptionHelper.new_INTERNAL(
    			ErrorMsgs.getMessage(10144, null),
        			10144, 
                    CompletionStatus.COMPLETED_NO);
     
    }
  }
  
  
  /***/
  /** Make sure connection table only has active connections (if possible)*/
  /***/
  public synchronized void cleanup() {
    ClientConnection conn;
    ClientConnection prev;

    if (_orb.diagOn()) {
      _orb.log("checking for connections to clean out",
		       true);
    }

    cleanupTime = System.currentTimeMillis();
    // The queue is ordered by access time, so the walk stops at the first connection still inside
    // the timeout, or at a daemon connection. Everything newer is then fresh as well.
    for (conn=leastrecent; 
	 conn != null && 
	 !conn._isDaemon &&
	 (cleanupTime - conn.accesstime) > _orb.config().get_CONNECTION_TIMEOUT(); conn = prev) {
  	// Taken before closing so the walk does not depend on this node's links afterwards.
  	prev = conn.prev;

      closeConnection(conn.key);
    }

    if (table.size() > maxsize) {

      // Kick a bunch out
      // Destroy least-recently used connections which are unreferenced
      int counter = (table.size() - maxsize) +
	       ((maxsize * 20) / 100);

      // Walk from the least recently used end toward newer entries, skipping connections that are
      // still referenced. The count is the excess plus 20% of the limit, so the table drops below
      // its limit. With maxsize 10 and 13 entries, 3 + 2 = 5 go; with maxsize 4 the integer share
      // is 0.
      for (ClientConnection conn2 = leastrecent; conn2 != null && counter > 0;) {
        // Read the link before destroying, since destroying may unlink this node.
        ClientConnection prev2 = conn2.prev;

        if (destroyConnection(conn2.key)) {
          counter--;
      	}
	    conn2 = prev2;
      }
    }
  }

  /**
   * Get rid of connection for a given key value. A key of null is ignored.
   * A connection that is still referenced is not closed.
   */
  public synchronized boolean closeConnection(String key) {

    ClientConnection conn;

    if (key == null) return false;

    conn = (ClientConnection)table.get(key);
    if (conn == null) return true;
    
    // A referenced connection stays open; a missing key counts as already closed.
    if (conn.refcount > 0) return false;

    return destroyConnection(conn.key);
  }

  /**
   * Is the connection with the key is open?
   */
  public synchronized boolean is_open(String key) {
  
    ClientConnection conn;

    if (key == null) return false;

    conn = (ClientConnection)table.get(key);
    if (conn == null) return false;
    
    return conn.is_open;

  }

  /**
   * Destroy all connections so next time it is used, a new one is created
   */
  public synchronized void destroyAllConnections() {
    
    if (_orb.diagOn()) {
      _orb.log("shutting down all connections in table",
		       false);
    }

    // Close every connection in the table until the enumeration runs out
    try {
      Enumeration e = elements();
	  
	while(true) {
  	  // nextElement() throwing NoSuchElementException ends the loop once every connection has been
  	  // closed.
  	  ClientConnection tmpConn = (ClientConnection)e.nextElement();
  	  tmpConn.close();
	}

	} catch (NoSuchElementException e) {
	}
		
	table.clear();
    
    // remove pointer to obsolete connections
    System.gc();

  }

  /**
   * Initiate destruction of connection for selected key.
   * If the connection is still in use, don't destroy.
   */
  public synchronized boolean destroyConnection(String key) {

      ClientConnection conn = (ClientConnection)table.get(key);
      if (conn == null) return true;
      // Returning true for an absent key lets eviction count it as done.
      if (conn.refcount > 0) return false;

      if (_orb.diagOn()) {
        _orb.log("close connection "
		      + conn, true);
      }

      conn.close();
      conn = null;


      return true;

  }

  /**
   * Remove a connection from the doubly-linked LRU queue and from the table
   */
  public synchronized void destroy(ClientConnection conn) {

      if (conn.prev != null) {
        conn.prev.next = conn.next;
      }

      if (conn.next != null) {
        conn.next.prev = conn.prev;
      }

      if (mostrecent == conn) {
        mostrecent = conn.next;
      }
      if (leastrecent == conn) {
         leastrecent = conn.prev;
      }

      if (_orb.diagOn()) {
        _orb.log("removing connection "
		      + conn, true);
      }
      
      // Also remove the entry stored under the connection's old key
      conn.prev = null;
      conn.next = null;
      // Entries under both the current and the old key are dropped, so no stale key keeps the
      // connection reachable.
      table.remove(conn.key);
      
      if (conn.old_key != null && conn.old_key != conn.key) 
		table.remove(conn.old_key);

      if (_orb.diagOn())
        _orb.log("connection table after removal="
		      + table, true);

      // A closed daemon connection also drops its manager from the daemon list.
      if (conn._isDaemon) {
      	remove_daemon(conn.host);
      }

  }

  /**
   * Mark a connection as used (i.e., most recently used) end of LRU queue.
   */
  protected final void access(ClientConnection conn) {
    // Daemon and per-method connections are never timestamped or queued, so the timeout pass never
    // closes them. Per-method ones are not in the table, so cleanup could not count them out.
    if (!conn._isDaemon && !conn.policy.equals("per_method")) {
        conn.accesstime = System.currentTimeMillis(); // 'timestamp' connection
      // The timestamp above is still refreshed even when no relinking is needed.
      if (conn == mostrecent) return;    // already most recently used
       
      // Remove 'conn' from the LRU queue
      if (conn.prev!=null) conn.prev.next = conn.next;
      if (conn.next!=null) conn.next.prev = conn.prev;
      
      // In this queue next points to older entries and prev to newer ones. An unlinked least
      // recent entry hands that role to its newer neighbour.
      if (conn == leastrecent) leastrecent = conn.prev;
      
      // An empty queue gets this connection as both ends.
      if (leastrecent == null) leastrecent = conn;

      conn.prev = null;     // add 'conn' to most-recent end
       conn.next = mostrecent;
      if (mostrecent!=null) mostrecent.prev = conn;
       mostrecent = conn;
    }
  }

  ///////////////////////////////////////
  //
  // Dæmon cache 
  //
  ///////////////////////////////////////
  
  // This table must be synchronized because it is updated / read by
  // multiple ORB threads.
  /***/
  /** Get the daemon manager corresponding to a given Orbix daemon*/
  /** @param host [in] - name of host for daemon*/
  /***/
  public DaemonMgr get_daemon(String host) {
    return get_daemon(host, false);
  }

  public DaemonMgr get_daemon(String host, boolean forceOrbix) {

    synchronized(this) {
      for (int i = 0; i < num_daemons; i++) {
        // With forceOrbix set, managers of protocol kind 1 are passed over and a new one is bound.
        if (HostCompare(daemons[i]._host(), host) &&
        	(!forceOrbix || daemons[i]._protocolKind() != _CORBA.IT_INTEROPERABLE_OR_KIND)) {
      	  return(daemons[i]);
      	}
      }
    }

    // Binding happens outside the monitor, so other table users are not blocked during the bind.
    DaemonMgr new_daemon = DaemonMgr._bind("", host, forceOrbix, _orb);
    add_daemon(new_daemon);

    return(new_daemon);

  }

  /***/
  /** Add a new daemon manager into the table of known daemons*/
  /** @param new_daemon [in] - daemon manager to add into the table*/
  /***/
  public synchronized void add_daemon(DaemonMgr new_daemon) {

    if (num_daemons >= daemons.length) {
      // The array grows three slots at a time.
      DaemonMgr[] new_array = new DaemonMgr[num_daemons + 3];
      System.arraycopy(daemons, 0, new_array, 0, num_daemons);
      daemons = new_array;
    }
    
    daemons[num_daemons] = new_daemon;
    num_daemons++;

  }

  

  /***/
  /** Remove a daemon from the table of known daemons*/
  /** @param host [in] - name of the host the daemon is running on*/
  /***/
  public synchronized void remove_daemon(String host) {

    for (int i = 0; i < num_daemons; i++) {
      if (HostCompare(daemons[i]._host(), host)) {
        // Later entries shift left over the match, and only the first matching host is removed.
        for (; i < num_daemons - 1; i++) {
	  daemons[i] = daemons[i + 1];
	}
	num_daemons--;
	break;
      }
    }

  }


  ///////////////////////////////////////
  //
  // Host name comparison
  //
  ///////////////////////////////////////
  
  /***/
  /** Remember a host name in the host name cache*/
  /* @param hostname [in] - name of host*/
  /***/
  public synchronized void map_host(String hostname) {
    if (hostnameCache.get(hostname) != null) return;
    hostnameCache.put(hostname, Boolean.TRUE);
  }

  /***/
  /** Create mapping from hostname to port number*/
  /** @param hostname [in] - name of host*/
  /** @param port [in] - port to be mapped to hostname*/
  /***/
  public void setHostPort(String hostname, int port) {
    if (hostname == null) return;

    for (Enumeration e = hostPortList.keys() ; e.hasMoreElements();) {
      String host = (String)e.nextElement();
      // An equivalent existing name is updated in place, so aliases of one host share one port
      // entry.
      if (HostCompare(hostname, host)) {
        hostPortList.put(host, new Integer(port));
        return;
      }
    }

    hostPortList.put(hostname, new Integer(port));
  }

  /***/
  /** Get port mapped to given hostname*/
  /** @param hostname [in] - name of host*/
  /** @returns port mapped to given hostname*/
  /***/
  public int getHostPort(String hostname) {
    if (hostname != null) {
      for (Enumeration e = hostPortList.keys() ; e.hasMoreElements();) {
        String host = (String)e.nextElement();
        if (HostCompare(hostname, host)) {
          return (Integer)hostPortList.get(host);
        }
      }
    }
    
    // Names with no mapping, and null, fall back to the configured daemon port.
    return _orb.config().get_ORBIXD_PORT();
  }

  /***/
  /** Compare host names*/
  /***/
  public boolean HostCompare(String h1, String h2) {
    
	// "localhost" is replaced by the local network name before comparing. A null name throws
	// NullPointerException.
	if (h1.equals(LOCALHOST)) 
	   h1 = getLocalhostNetworkName();
	if (h2.equals(LOCALHOST)) 
	   h2 = getLocalhostNetworkName();

    // Compare the names as they are first
    if (h1.equalsIgnoreCase(h2)) return(true);

    // Make fully qualified names
    String full_h1 = h1;
    String full_h2 = h2;

    // A name with no dot, or with one only at index 0, gets the local domain appended. With domain
    // "dom", "host1" matches "host1.dom".
    if (h1.indexOf(".") <= 0) {
      String dom = _orb.config().get_LOCAL_DOMAIN();
      if (!dom.equals("")) full_h1 += ("." + dom);
    }
    if (h2.indexOf(".") <= 0) {
      String dom = _orb.config().get_LOCAL_DOMAIN();
      if (!dom.equals("")) full_h2 += ("." + dom);
    }
    
    if (full_h1.equalsIgnoreCase(full_h2)) return(true);

    // Get all the network addresses for each name and compare
    InetAddress[] addrs1; InetAddress[]  addrs2;
    try {
      // Resolution uses the names without the appended domain. Any resolution failure means no
      // match.
      addrs1 = InetAddress.getAllByName(h1);
      addrs2 = InetAddress.getAllByName(h2);
    } catch (Exception ex) {
      return(false);
    }

    // One shared address is enough for the names to match.
    for (int i=0; i<addrs1.length; i++)
      for (int j=0; j<addrs2.length; j++)
        if (addrs1[i].equals(addrs2[j])) return(true);

    return(false);
  }  

  /***/
  /** Get network name of localhost*/
  /***/
  private String getLocalhostNetworkName()
  {
    try {
      return InetAddress.getLocalHost().getHostName();
    } catch (Exception e) {
      // If the local name cannot be resolved, "localhost" is kept.
      return LOCALHOST;
    }
  }

  
  /***/
  /** Get the connection for a specified server from the table*/
  /** @param key [in] - key is the supposedly unique identifier to identify*/
  /**        the server -- to the ORB but *not* to the server*/
  /***/
  private ClientConnection _getConnection(String key, BaseObject obj) {
    ClientConnection conn = (ClientConnection)table.get(key);

    if (conn != null) {
      // Secure connection (type 1) not usable under the current policy
      if ((conn.getConnectionType() == ClientConnection.USE_DIRECT_SSL) &&
          (!_orb.getSecurityPolicy().getCanSecureConnect())) {
        return null;
      }
      // Insecure connection (type 0) not allowed for this interface
      if ((conn.getConnectionType() == ClientConnection.USE_DIRECT_CONN) &&
          (!_orb.getSecurityPolicy().isAllowedInsecureInterface(obj._interfaceMarker()))) {
        return null;
      }

      if (_orb.diagOn()) {
        _orb.log("found connection "
			 + conn, true);
      }
      // Per-method connections do not become the object's stored key.
      if (conn.policy.equals("per_method") == false) {
        obj._set_key(conn.key);
      }
    }

    return(conn);
  }

  /***/
  /** closes out this ORB's client-end connection table*/
  /***/
  protected void shutdown() {

    if (_orb.diagOn()) {
      _orb.log("clearing out connection table",
		       false);
    }

    // Send appropriate message to all connections before removal
    destroyAllConnections();

    // Terminate the clean-up thread by waking the wait()ing thread
    amStopping = true;
    try
    {
      synchronized(this)
      {
		if (cleanupThread != null) {
	  		// There is a race between this runnable dying and
	  		// this running method notifying because cleanupThread
	  		// is a global variable
	  		notify();
		}
		
      }
      
      cleanupThread = null;
    } catch (Exception e) {/* tolerate the thread evaporating */}

  }

  protected void finalize() {
    shutdown();
  }

  /***/
  /** Do what's needed to support forking -- only clears out table*/
  /***/
  protected void clear() {
    table.clear();
  }

  
  /***/
  /** Get the daemon table*/
  /***/
  protected DaemonMgr[] getDaemonConnections() {
    return(daemons);
  }
}
