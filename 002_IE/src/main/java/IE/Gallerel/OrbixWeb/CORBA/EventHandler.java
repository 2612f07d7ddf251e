/*
 * Manages incoming traffic for a BOA. It binds one listener per configured port, picking a plain
 * or SSL listener class from the ORB's security policy, then starts and stops their threads and
 * tracks open server connections. nextRequest hands queued requests to callers, blocking on the
 * BOA's lock until the request cache yields one, the timeout lapses, or acceptRequests(false)
 * wakes it. shutdown stops the listeners, then closes tracked connections, then disables request
 * processing. run drives the BOA's event loop on its own thread.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.util.Vector;

import org.omg.CORBA.INITIALIZE;

public class EventHandler implements Runnable
{
	BOA                        _boa;
    private Listener[]         _listeners;
    private int                _num_ports;
    private boolean            _accept_requests;
    /**
     * Set to null by closeServerConnections; after that, tracking calls do nothing and
     * getServerConnections returns null.
     */
    private Vector             srvConns = new Vector();

    /**
     * Both sentinels are mapped to port 0 (any free port); whether the listener is plain or SSL
     * depends only on the security policy, not on which sentinel was passed.
     */
    public final static int    ANY_PORT_PLAIN = -1;
    public final static int    ANY_PORT_SSL   = -2;

    /**
     * Leaves _listeners null and _num_ports 0, so acceptClients does nothing, clientsAccepted
     * returns false and port returns -1.
     */
    public EventHandler(BOA b)
    {
    	_boa = b;
    }

    public EventHandler(BOA b, int portNums[])
    {
    	_boa = b;

    	if(portNums == null)
        	return;

    	_num_ports = portNums.length;
    	_listeners = new Listener[_num_ports];

    	boolean secure_accept = _boa.orb().getSecurityPolicy().getCanSecureAccept();

    	for(int i = 0; i < _num_ports; i++)
    	{
    		int portNum = portNums[i];

    		if( portNum == ANY_PORT_SSL || portNum == ANY_PORT_PLAIN)
    			portNum = 0; // Any Free

    		if(!secure_accept)
    		{
                if(_boa.diagOn()) _boa.log("SSL off - setting up insecure listener", false);

        		// newListener returns null when the class cannot be loaded; that slot stays null
        		// and later loops skip it.
        		_listeners[i] = newListener(portNum, "IE.Gallerel.OrbixWeb.CORBA.Listener");
    		}
    		else
    		{
                if(_boa.diagOn()) _boa.log("SSL on - setting up secure listener", false);

        		_listeners[i] = newListener(portNum, "IE.Gallerel.OrbixWeb.SSL.SSLListener");
    		}

    		if(_boa.diagOn() && _listeners[i] != null)
    			_boa.log("created listener: " + _listeners[i], true);
    	}




    }

    /**
     * Passing true starts a thread only for listeners whose thread is missing or dead, so repeated
     * calls add no threads. Passing false stops and discards each listener, so a later true finds
     * nothing to start.
     */
    public synchronized void acceptClients(boolean accept)
    {
    	Thread t;

    	for(int i = 0; i < _num_ports; i++)
    	{
    		if( _listeners[i] != null)
    		{
		    	if(accept)
		    	{
		    		t = _listeners[i].getListenerThread();

		    		if(t == null || !t.isAlive())
		    			_listeners[i].startListenerThread();
		    	}
		    	else
		    	{
		    		if(_listeners[i].isListening()) _listeners[i].stopListening();

		    		_listeners[i] = null;
		    	}
    		}
    	}
    }


    // acceptRequests() - enables/disables the processing of incoming requests.
    //
    public void acceptRequests(boolean flag)
    {
        _accept_requests = flag;

        // Wakes all threads waiting in nextRequest() so they recheck _accept_requests and return
        // null.
        if (!flag)
            synchronized (_boa.getLock())
            {
                // Waiters wake, loop back to the while check in nextRequest, see the flag false
                // and return null.
                _boa.getLock().notifyAll(); // pop from wait() if present
            }
    }


    public boolean clientsAccepted()
    {
        if(_num_ports <= 0)
        	   return false;

        // Only the first listener's state is reported.
        return (_listeners[0] != null) ? _listeners[0].isListening() : false;
    }

    private void closeServerConnections()
    {
    	if(_boa.diagOn())
            _boa.log("closing server connections", true);

        if(srvConns != null)
        {
            for(int i = 0; i < srvConns.size(); i++)
            {
                ServerConnection cn = (ServerConnection) srvConns.elementAt(i);

        		if( cn == null)
        			continue;

                try
                {

        				if(_boa.diagOn())
        		            _boa.log("attempting to close: " + cn, true);

        				// Exceptions are swallowed so one failing close does not stop the
        				// remaining connections from closing.
        				cn.close(false);

                }
                catch(Exception e){}
            }

            srvConns.removeAllElements();
            srvConns = null;
        }
    }

    public void finalize()
    {
    	acceptClients(false);
    	_accept_requests = false;
    }


    public Vector getServerConnections()
    {
    	return srvConns;
    }

    protected Listener newListener(int portNum, String lpn)
            {
                Listener l = null;
                try
                {
                    // Loading by name means the SSL listener class is only needed when secure
                    // accept is on.
                    l = (Listener) Class.forName(lpn).newInstance();
                }
                catch(Exception e)
                {
                    if(_boa.diagOn())
                        _boa.log("could not create listener: " + e, false);
                    return null;
                }
                l.boa(_boa);
                l.Bind(portNum);
                return l;
            }


    // nextRequest() - waits for and retrieves the next incoming request
    // (ServerRequest) from the request cache.
    //
    public ServerRequest nextRequest(long timeout)
    {
        // A timeout of -1 becomes 0, which Object.wait treats as no limit. A timeout of exactly 0
        // instead returns at once on an empty cache, because that check uses the original
        // argument.
        long originalTimeout = ((timeout == -1) ? 0 : timeout);
        long remainingTimeout = originalTimeout;
        {
            ServerRequest request = null;
            long time1, time2;

            //	Loop until request processing is deactivated.
            //
            while (_accept_requests)
            {
                if (_boa.diagOn())
                    _boa.log("fetching next request from cache", true);

                synchronized (_boa.getLock())
                {
                    request = _boa.requestCache().get_next_request();
                    if (request != null)
                    {
                        if (_boa.diagOn())
                            _boa.log("got request from cache: " + request, true);
                        return request;
                    }
                    else if (timeout == 0) // do not wait
                    {
                        return null;
                    }
                    if (_boa.diagOn())
                        _boa.log("waiting for next request (timeout=" + remainingTimeout + ")", 	false);
                    time1 = System.currentTimeMillis();
                    try
                    {
                        // wait releases the lock so trackers and acceptRequests(false) can acquire
                        // it and notify.
                        _boa.getLock().wait(remainingTimeout);
                    }
                    catch (InterruptedException e)
                    {
                        _boa.log("request processing wait() interrupted", true);
                    }
                } // pop(s) from notify()

                // Skipped for an unlimited wait, which ends only on a request or deactivation.
                // Example: timeout 500, a wake after 200 ms with no request leaves 300 for the
                // next wait.
                if (remainingTimeout != 0)
                {
                    time2 = System.currentTimeMillis();
                    if (remainingTimeout <= time2 - time1)
                    {	// timed-out

                        // continue keeps remainingTimeout unchanged, so the next wait reuses that
                        // leftover amount.
                        if ((_boa.noHangup() && _boa.anyClientsConnected()))
                        {
                            // the server should not hang up while clients
                            // are still connected, so wait again.

                            continue;
                        }
                        else
                        {
                            if (_boa.diagOn())
                                _boa.log("request processing timed out", false);
                            return null;
                        }
                    }
                    else
                    {
                        //we still have some time before the timeout is reached
                        remainingTimeout -= (time2 - time1);
                    }
                }
            } // end while(_accept_requests)

            if (_boa.diagOn())
                _boa.log("event processing deactivated", false);
            return null;
        }
    }

    public int port(int listenerindex)
    {
    	// Any index past the array or pointing at a null listener yields -1.
    	if(_listeners != null && _listeners.length > listenerindex && _listeners[listenerindex] != null)
			return _listeners[listenerindex].port();

        return -1;
    }

    public boolean requestsAccepted()
    {
        return _accept_requests;
    }

    public void run()
    {
        try
        {
            // INITIALIZE is swallowed so the thread ends quietly.
            _boa.processEvents(_boa.config().get_OBJECT_CONNECT_TIMEOUT());
        }
        catch (INITIALIZE e)
        {
            // ignored
        }
    }

    protected synchronized void shutdown()
    {
		if( _boa.diagOn())
            _boa.log("shutting down event handler", false);

        // Listeners stop first so no new connections arrive while existing ones are closed.
        this.acceptClients(false);
        this.closeServerConnections();

        this.acceptRequests(false);
    }


    /**
     * Synchronized on this, like shutdown, so adding cannot interleave with shutdown's connection
     * closing.
     */
    public synchronized void trackServerConnection(ServerConnection sc)
    {
        if (srvConns != null)
            srvConns.addElement(sc);
    }

    public synchronized void unTrackServerConnection(ServerConnection sc)
    {
        if (srvConns != null)
            srvConns.removeElement(sc);
    }



}
