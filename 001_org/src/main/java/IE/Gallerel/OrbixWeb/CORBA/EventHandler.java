/*
 * Runs the server side of the ORB's event handling: for each configured port it builds a listener
 * through reflection, with a separate class for SSL ports. It then starts or stops one thread per
 * listener and hands out queued requests from the shared request cache. nextRequest and
 * acceptRequests both use the main server thread's monitor, one to wait and the other to wake
 * waiters. shutdown closes the listeners and every tracked server connection, and later tracking
 * calls do nothing.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb._CORBA;

public class EventHandler implements Runnable
    {
    public EventHandler()
        {
        }

    public EventHandler(int[] ports)
        {
        // With null ports or accepting disabled, _num_ports stays 0 and both arrays stay null, so
        // every per-port loop below is skipped.
        if (ports == null || !Config.get_ACCEPT_CONNECTIONS())
            return;
        _num_ports = ports.length;

        _listeners = new Listener[_num_ports];
        _listenerThreads = new Thread[_num_ports];

        for (int i=0; i<_num_ports; i++)
            {
            int port = ports[i];

            // A port is secure when it matches the configured SSL listen port or is ANY_PORT_SSL;
            // for example, -2 becomes a secure listener bound to 0.
            boolean Secure = port == Config.get_SSL_IIOP_LISTEN_PORT() || 
                        port == ANY_PORT_SSL;

            if (port == ANY_PORT_SSL || port == ANY_PORT_PLAIN)
                port = 0;

            if (Secure)
                {
                // When the security policy cannot accept secure connections the slot is left null,
                // and port() then reports -1 for it.
                if (_CORBA.Orbix.getSecurityPolicy().getCanSecureAccept())
                    _listeners[i] = newListener(port, "IE.Gallerel.OrbixWeb.SSL.SSLListener");
                else
                    _listeners[i] = null;
                }
            else
                _listeners[i] = newListener(port, "IE.Gallerel.OrbixWeb.CORBA.Listener");
            }
        }

    protected Listener newListener(int port, String klas)
        {
        Listener l = null;
        
        try
            {
            // The class is loaded by name, so the SSL listener is only needed at run time when a
            // secure port is asked for.
            l = (Listener) Class.forName(klas).newInstance();
            }
        catch (Exception e)
            {
            if (ORB.diag >= 2)
                System.out.println("Failed to instantiate listener object: "+e);
            return null;
            }
        
        // Only instantiation failures are caught above; a failure inside Bind propagates to the
        // caller.
        l.Bind(port);

        return l;
        }
  
    public synchronized void acceptClients(boolean onOff)
        {
        for (int i=0; i<_num_ports; i++)
            {
            try
                {
                if (onOff)
                    {
                    try
                        {
                        // A live thread ends the whole call here, not just this index.
                        if (_listenerThreads[i] != null && _listenerThreads[i].isAlive())
                            return;

                        // A terminated thread cannot be started again, so a fresh one is made.
                        _listenerThreads[i] = null;

                        if (Config.get_USE_EXTENDED_CAPABILITIES() && 
                            JvmSupport.hasNetscapeCapabilities() &&
                            _CORBA.Orbix.needPrivsToMakeThread())
                            {
                            try
                                {
                                netscape.security.PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess");
                                _listenerThreads[i] = new Thread(_CORBA.Orbix.getOrbThreadGroup(),_listeners[i]);
                                }
                            catch (Throwable t)
                                {
                                }
                            }


                        if (_listenerThreads[i] == null)
                            _listenerThreads[i] = new Thread(_listeners[i]);
                        
                        /* priority and name are only set outside applets */
                        if (!JvmSupport.runningInApplet())
                            {
                            try
                                {
                                _listenerThreads[i].setPriority(Config.get_LISTENER_PRIORITY());
                                _listenerThreads[i].setName("OrbixWeb Server Listener thread");
                                }
                            catch (Exception e) 
                                {
                                System.out.println("[OrbixWeb: to suppress that exception, use the applet ORB.init() method]");
                                }
                            }

                        _listenerThreads[i].start();
                        }
                    catch (java.lang.IllegalThreadStateException ise)
                        {
                        /* unable to start thread */
                        }
                    }
                else
                    {
                    // Stopping only tells the listener to stop; the thread object is kept, and
                    // acceptClients(true) later replaces it with a new one.
                    if (_listeners[i] != null && _listeners[i].isListening())
                        _listeners[i].stopListening();
                    }
                }
            catch (NullPointerException e)
                {
                /* listening threads not set up */
                }
            }
        }
    
    public boolean clientsAccepted()
        {
        if (_num_ports <= 0)
            return false;

        // Only the first listener is checked, so the answer reflects port 0 of the array alone.
        if (_listeners[0] != null)
            return _listeners[0].isListening();
        else
            return false;
        }

    public void acceptRequests(boolean onOff)
        {
        _accept_requests = onOff;
        // Waking the waiters lets nextRequest see the cleared flag and return null instead of
        // sleeping until its timeout.
        if(!onOff)
            {
            /*
             * wake threads waiting on the
             * main server thread
             */

            synchronized(_CORBA.Orbix.mainServerThread())
                {
                _CORBA.Orbix.mainServerThread().notifyAll();
                }
            }
        }

    public boolean requestsAccepted()
        {
        return _accept_requests;
        }

    public int port(int num)
        {
        if (_listeners == null || _listeners.length <= num ||
            _listeners[num] == null)
            return -1;

        return _listeners[num].port();
        }
  
    public void run()
        {
        _CORBA.Orbix.processEvents(Config.get_OBJECT_CONNECT_TIMEOUT());
        }

    public ServerRequest nextRequest(int timeout)
        {
        ServerRequest request;
        // A timeout of -1 waits without limit, 0 polls the cache once, and a positive value waits
        // up to that many milliseconds per pass.
        boolean no_timeout = timeout == -1;

        while(_accept_requests)
            {
            /*
             * try to get a request from
             * the request cache
             */
            request = _CORBA.Orbix.globRequestCache().get_next_request();
            if(request != null)
                return request;

            /*
             * wait on the main server
             * thread if asked to
             */
            if(timeout == 0)
                return null;

            try
                {
                // Checking the cache again under the monitor catches a request queued between
                // get_next_request and taking the lock, which would otherwise be waited past.
                synchronized(_CORBA.Orbix.mainServerThread())
                    {
                    // The cache's own lock is not taken here: cache_request holds it while notifying.
                    if(_CORBA.Orbix.globRequestCache().m_first != null)
                        continue;

                    long when = System.currentTimeMillis();

                    if(no_timeout)
                        _CORBA.Orbix.mainServerThread().wait();
                    else _CORBA.Orbix.mainServerThread().wait(timeout);

                    // A wakeup before the timeout loops again with a new full wait. With timeout
                    // 500, a notify at 200 ms starts another 500 ms wait, while a wait that runs
                    // past 500 ms returns null.
                    if(!no_timeout &&
                        System.currentTimeMillis() > (when + timeout))
                        {
                        if (BOA.noHangup && _CORBA.Orbix.anyClientsConnected())
                            return null;
                        return null;
                        }
                    }
                }
            catch (InterruptedException e) { }
            }
		
        // Reached as soon as requests are no longer accepted, including before the first
        // acceptRequests(true), since the flag starts false.
        return null;
        }

    /*
     * get rid of connections to
     * clients
     */

    public void finalize()
        {
        shutdown();
        }

    protected synchronized void shutdown()
        {
        // Listeners are closed before connections, so no new client is accepted while the existing
        // connections are being closed.
        closeListeners();
        closeServerConnections();
        }

    /*
     * shutdown the listeners
     */
    private void closeListeners()
        {
        for (int i=0; i<_num_ports; i++)
            {
            if (_listeners[i] != null)
                _listeners[i].close();

            // Slots are nulled even when already null, so a second shutdown call skips every
            // close.
            _listeners[i] = null;
            }
        }

    private void closeServerConnections()
        {  /* close the server connections */
        if (srvConns != null)
            {
            for(int i = 0; i < srvConns.size(); i++)
                {
                ServerConnection s = (ServerConnection)srvConns.elementAt(i);
                try
                    {
                    if (s != null) s.close();
                    }
                catch (Exception e)
                    {
                    }
                }
            
            srvConns.removeAllElements();
            // Nulling the vector turns later track and untrack calls into no-ops.
            srvConns = null;
            }
        }

    /* 
     * track open ServerConnections so that
     * shutdown can close them
     */

    public synchronized void trackServerConnection(ServerConnection s)
        {
        if (srvConns != null) 
            srvConns.addElement(s);
        }

    public synchronized void unTrackServerConnection(ServerConnection s)
        {
        if (srvConns != null) 
            srvConns.removeElement(s);
        }
  

    /**
     * Indexed in step with _listenerThreads: entry i is the listener that thread i runs.
     */
    private Listener[]  _listeners;   // Listeners belonging to this process
    private Thread[]    _listenerThreads;
    /**
     * Zero for the no-argument constructor or when the port constructor returned early.
     */
    private int _num_ports;
        
    private boolean _accept_requests;

    /* a list of ServerConnections */
    private java.util.Vector srvConns =	new java.util.Vector();

    /**
     * Negative so they cannot clash with a real port number; the constructor maps both to 0 before
     * binding.
     */
    public final static int
        // listen on any free plain or SSL port
        ANY_PORT_PLAIN = -1,
        ANY_PORT_SSL = -2;
    }
