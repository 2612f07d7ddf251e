package IE.Gallerel.OrbixWeb.CORBA;

import java.util.Vector;

import org.omg.CORBA.INITIALIZE;

public class EventHandler implements Runnable 
{
    BOA _boa;

    /**
     * One slot per entry of listen_port, in the same order; a slot stays null when SSL accept is
     * not allowed or the class fails to load.
     */
    private Listener _listeners[];
    private int _num_ports;
    
    /** acceptRequests() sets this flag to indicate whether
        nextRequest() should hand out requests or return null */
    private boolean _accept_requests;

    /**
     * Without ports, _listeners stays null and _num_ports 0, so every loop over listeners runs
     * zero times.
     */
    public EventHandler (BOA boa) {
       _boa = boa;
    }
        
    public EventHandler (BOA boa, int[] listen_port) {
       _boa = boa;
        
       if (listen_port == null) {
         return; // do not attach a listener
       }
        
       // More than one listener may be set up at the same time, some of
       // them without security and some of them SSL-capable.

       _num_ports = listen_port.length;
       _listeners = new Listener[_num_ports];
    
       for (int i=0; i < _num_ports; i++) 
       {
         int p = listen_port[i];

         boolean isSSLPort = (p == _boa.config().get_SSL_IIOP_LISTEN_PORT() ||
            p == ANY_PORT_SSL);

         // The SSL test above must read p before this line maps both any-port markers to 0, or an
         // ANY_PORT_SSL entry would get a plain listener.
         if (p == ANY_PORT_SSL || p == ANY_PORT_PLAIN) 
           p = 0; // determined later by bind() call
      
         if (isSSLPort) {
         // This port has explicitly been declared SSL

           if (_boa.orb().getSecurityPolicy().getCanSecureAccept()) {
             _listeners[i] =
               newListener(p, "IE.Gallerel.OrbixWeb.SSL.SSLListener");
           } else {
            _listeners[i] = null;
           }

         } else {
         // This port has not been explicitly declared as SSL

           if ((_boa.orb().sslEnabled() &&
                _boa.orb().myActivationMode() != 2)) {
             // if ORB has been started up as SSL, then we create an
             // SSL capable listener by default
             if( _boa.diagOn() )
                 _boa.log("SSL on - setting up secure listener", false);
             
             _listeners[i] = newListener(p, "IE.Gallerel.OrbixWeb.SSL.SSLListener");
         
           } else {
             // if the ORB has not been started up as SSL, then we create
             // a plain IIOP only listener
             if( _boa.diagOn() )
                _boa.log("SSL off - setting up insecure listener", false);
             _listeners[i] = newListener(p, "IE.Gallerel.OrbixWeb.CORBA.Listener");
           }

        }
            
       if (_boa.diagOn() && (_listeners[i] != null)) {
         _boa.log("created listener: " + _listeners[i], true);
       }
       
       }
    }        
     
    // loads and instantiates the listener class by name
      
    protected Listener newListener (int p, String className) {
        
       Listener l = null;

       try {
        
           Class c = Class.forName(className);
                               
           l = (Listener) c.newInstance();
               
       } catch (Exception ex) {
           if (_boa.diagOn()) {
               _boa.log("could not create listener: " + ex, false);
           }
           // Any load or instantiation failure leaves this port with no listener; Bind is never
           // attempted.
           return null;
       }
    
       l.boa(_boa);
       l.Bind(p);
       return l;
    }
    
    public synchronized void acceptClients (boolean bool) {
       for (int i=0; i < _num_ports; i++) {
         if (_listeners[i] == null)   // no listener was created for this port
            continue;
         if (bool) {
             Thread t;
             t = _listeners[i].getListenerThread();
             // A thread is only started when none exists or the old one has died, so repeated
             // calls never run two threads for one listener.
             if(t==null || !t.isAlive()) {
               _listeners[i].startListenerThread();
             }
          } else { // reject
              if(_listeners[i].isListening()) {
                  _listeners[i].stopListening();
              }
          }
      }
    }
    
    /**
     * Returns a boolean which tells you if the EventHandler
     * is actually ready to accept client connections (i.e. if
     * its first listener is listening)
     **/
    
    public boolean clientsAccepted () {
       if (_num_ports <= 0) {
         return false;
       }
       else return _listeners[0] != null ? _listeners[0].isListening() : false;
    }

    public void  acceptRequests (boolean b) {
        _accept_requests = b;
        
        if( b == false ) {
            synchronized(_boa.getLock()) {
                // notifyAll wakes every waiter; each then sees the cleared flag at the top of the
                // loop and returns null.
                _boa.getLock().notifyAll();    // wake up sleepers!  
                
                // The notify lets a waiting nextRequest() see
                // that requests are no longer accepted.
            }
        }
    }
    
    public boolean requestsAccepted () {
        return _accept_requests;
    }

    public int port (int index) {
      // -1 covers the no-port constructor, an index past the end, and a port whose listener was
      // not created.
      if((_listeners == null) || (_listeners.length <= index) ||
         (_listeners[index] == null))
        return -1;
      else
        return _listeners[index].port();
    }
    
    public void run() {
      try {
    
          // The ORB may refuse event processing; run then ends quietly.
          _boa.processEvents(_boa.config().get_OBJECT_CONNECT_TIMEOUT());
      
      } catch(INITIALIZE e) {
         // no event processing possible
      }
    }
    
    public ServerRequest nextRequest (int timeout) {
        
        // A timeout of -1 waits without limit, 0 only checks the cache once, and a positive value
        // is in milliseconds.
        boolean InfiniteTimeOut = (timeout == -1);
        
    while(true) {
        
        // honour the acceptRequests flag; a waiting caller is
        // woken up by the notify() in acceptRequests()
        
            if( ! _accept_requests ) {
            
                if (_boa.diagOn()) {
                    _boa.log("event processing deactivated", false);
                }
                
                return null; 
            }

        if (_boa.diagOn()) {
             _boa.log("fetching next request from cache", true);
        }
        ServerRequest sreq = _boa.requestCache().get_next_request();
        if (sreq != null) {
             if (_boa.diagOn()) {
                 _boa.log("got request from cache: " + sreq, true);
             }
             return sreq;
        }
        
        if(timeout == 0) {
             return null;
        }

        try {
             if (_boa.diagOn()) {
               _boa.log("waiting for next request (timeout=" + timeout + ")", false);
             }
             synchronized (_boa.getLock()) {
               // The cache's own lock is not taken here: cache_request holds it while notifying.
               if (! _accept_requests || _boa.requestCache().m_first != null) {
                 continue;
               }
               long starttime = System.currentTimeMillis();
               if (InfiniteTimeOut) {
                 _boa.getLock().wait();
               }
               else {
                 _boa.getLock().wait(timeout);
               }
               if(!InfiniteTimeOut) {
                 // A notify and a timeout look the same after wait(), so elapsed time tells them
                 // apart. With start 1000 and timeout 500, a return at 1500 counts as timed out,
                 // while one at 1200 loops back and waits a full 500 again.
                 if( System.currentTimeMillis() >= (starttime + timeout) ) {

                   // The wait has timed out. Give up unless hang-up is
                   // disabled and clients are still connected.

                   if ( (! _boa.noHangup()) || (! _boa.anyClientsConnected()) ) {
                     if (_boa.diagOn()) {
                        _boa.log("request processing timed out", false);
                     }
                     return null;
                   }
                   
               }
               
              }
             }
           } catch (InterruptedException e) {
           }
           _boa.log("request processing wait() interrupted", true);
           // loop back to top
      }
    }
    
    public void finalize() {
        shutdown();
    }
    
    protected synchronized void shutdown () {
        if( _boa.diagOn() ) {
            _boa.log("shutting down event handler", false);
        }
        closeListeners();
        // This sets srvConns to null, after which tracking calls do nothing and
        // getServerConnections returns null.
        closeServerConnections();
        acceptRequests(false);
    }
    
    private void closeListeners() {
    
        acceptClients(false); // all listeners listen no further
    }
    
    private void closeServerConnections() {
        
        if(_boa.diagOn()) {
            _boa.log("closing server connections", true);
        }

        if(srvConns != null) {
           for(int i=0; i<srvConns.size(); i++) {
             ServerConnection c = (ServerConnection) srvConns.elementAt(i);
             // Failures are ignored per connection so one bad close does not stop the rest from
             // being closed.
             try {

                 if(c != null) {
                   if(_boa.diagOn()) {
                       _boa.log("attempting to close: " + c,true);
                   }
                   c.close();
                 }
              } catch(Exception se) {
              }
           }
           // clear the vector
           srvConns.removeAllElements();
           srvConns = null;
        }
    }

    public synchronized void trackServerConnection(ServerConnection c) { 
        if( srvConns != null ) { 
           srvConns.addElement(c);
        }
    }
    
    public synchronized void unTrackServerConnection(ServerConnection c) {
        if( srvConns != null ) { 
           srvConns.removeElement(c);
        }
    }

    public Vector getServerConnections() {
      return srvConns;
    }

    // --- data members ---
    
    private Vector srvConns = new Vector();


    /**
     * Both markers are negative so no real port number can match them; each is bound as port 0.
     */
    public static final int ANY_PORT_PLAIN = -1;

    public static final int ANY_PORT_SSL = -2;

}
