package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.JvmSupport;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;

import netscape.security.PrivilegeManager;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.UNKNOWN;

/**
 * Owns one server socket for a BOA and runs the accept loop on its own thread. Each accepted
 * socket goes to the BOA event handler as a ServerConnection.
 */
public class Listener implements Runnable 
{
    /**
     * Listener constructor.
     */
    public Listener() 
    {	
	_stopListening = false;
	UNKNOWN un = new UNKNOWN("Test instantiation");
	un = null;	
    }
        
    /**
     * Must be set before Bind, run or startListenerThread, since all of them dereference _boa.
     */
    protected void boa(BOA b) { _boa = b; }


    /**
     * Binds a listening socket on <CODE>listen_port</CODE>.
     * If <CODE>listen_port</CODE> is zero a kernel generated port number
     * is used.
     *
     * @param listen_port (the port to listen on)
     */
    public void Bind(int listen_port) 
    {
	_stopListening = false;
	if (listen_port < 0) {
	    throw ExceptionHelper.new_COMM_FAILURE(
                            ErrorMsgs.getMessage(10084,null),
                            10084,
                            CompletionStatus.COMPLETED_NO);
	}
	boolean u = false;
	// Netscape privileges are requested only when configured and supported. Any failure is
	// ignored, and the socket is then tried without them.
	if (_boa.config().get_USE_EXTENDED_CAPABILITIES() &&
	    JvmSupport.hasNetscapeCapabilities()
	    ) {
		try {
			PrivilegeManager.enablePrivilege("IIOPRuntime"); 
			PrivilegeManager.enablePrivilege("UniversalConnect");
			PrivilegeManager.enablePrivilege("UniversalAccept");
			PrivilegeManager.enablePrivilege("UniversalListen");
			u = true;
		} catch (Throwable th) {}
	}
	int trialCount = 0;
	while (true) {
	    try {
		if (_boa.diagOn()) {
                    _boa.log("attempting to create a listener socket " + 
			 " on port " + listen_port, false);
		}
	        // Create the listener socket 
                newListenSocket(listen_port);
	        if (getListenSocket() == null) 
		    throw new NO_PERMISSION("unable to create listener socket");  
		// exit and continue with Bind process
		return;
	    } catch (Exception ex) { // something went wrong
		if (_boa.diagOn()) {
                    _boa.log("exception during socket creation: " + ex,false);
		} 
		// A nonzero port that fails on the first attempt throws at once, because trialCount is
		// still 0. If port 0 fails, up to ten random ports follow, and the failure with trialCount
		// at 10 throws.
		if (listen_port != 0 && (trialCount <= 0 || trialCount >= 10)) {
		    throw ExceptionHelper.new_COMM_FAILURE(
                            ErrorMsgs.getMessage(10084,null),
                            10084,
                            CompletionStatus.COMPLETED_NO);
		}
		// find an alternative port
		listen_port = getPortNum();
		trialCount++;
	    }
	} 
    }

    public int getPortNum(){
	Random r = new Random();
	int int1;
	// Loops until the value modulo 10000 is at least 3000, so the result is always 3000 to 9999.
	// For example, nextInt -123457 becomes 123457, then 3457, which is returned. Integer.MIN_VALUE
	// stays negative after negation and simply forces another draw.
	for (int1 = 0; int1 < 3000; int1 %= 10000) {
	    int1 = r.nextInt();
	    if (int1 < 0)
		int1 = -int1;
	} 
	return int1;
    }


    /**
     * The listener method.
     * This is the thread method for the listener thread. It waits
     * for connections from clients on the listen socket and passes
     * the server connections created to the event handler
     * of this BOA instance.
     */
    public void run() 
    {
	boolean u = false;
	if (_boa.config().get_USE_EXTENDED_CAPABILITIES() &&
	    JvmSupport.hasNetscapeCapabilities()
	     ) {
		try {
			PrivilegeManager.enablePrivilege("UniversalAccept");
			PrivilegeManager.enablePrivilege("UniversalListen");
			u = true;
		} catch (Throwable th) {}
	}
	if(_boa.diagOn()) _boa.log("start accepting "+
                                   "connections on " + this, false);
	ServerConnection c = null;
	try {
	    while (true) {
		try {
		    try {
			while (true) {
			    if(_boa.diagOn()) 
				_boa.log("waiting to accept a new connection on " + this,
				true);
			    // Set before each blocking accept so that stopListening knows a dummy connection
			    // is needed to wake this thread.
			    _isListening = true;
			    c = acceptNewConnection();
			    // A null connection means the socket is gone or a stop was requested during
			    // accept. Either way the loop ends and the socket is closed below.
			    if (_stopListening || (c == null)) break;
			    _boa.eventHandler().trackServerConnection(c);
			    synchronized(this) {
				// Wakes any threads waiting on this Listener's monitor once the new connection is
				// tracked.
				notifyAll();
			    }
			    if(_boa.diagOn()) 
				_boa.log("accepted a new connection on " + this, true);
			}
			if(_boa.diagOn()) {
			    _boa.log("stopped accepting connections on " + this, false);
			}
			System.out.println("INFO: stopped accepting connections on " + this);
			if (_stopListening) {
			    System.out.println("      stop listening flag enabled");
			}
			if (c == null) System.out.println("      accepted new connection is null");
			_isListening = false;
			if (getListenSocket() != null) {
			    getListenSocket().close();
			} else {
			    System.out.println("      Listen socket is null");
			}
			setListenSocket(null);
			_stopListening = false;
			return;
		    } catch (Exception ex1) {
			// An exception from accepting is only printed, and the outer loop goes back to
			// accepting. Only an exception thrown from these handlers reaches the outer catch,
			// which ends the thread.
			if (_isListening) {
			    System.out.println("ERROR: " + 
			       "exception accepting connections while listening on " +
			       this + " : " + ex1);
			    ex1.printStackTrace(System.out);
			} else {
			    System.out.println("ERROR: " + 
			       "exception accepting connections while not listening on " +
			       this + " : " + ex1);
			    ex1.printStackTrace(System.out);
			}
		    } catch (Throwable tex) {
			if (_isListening) {
			    System.out.println("ERROR: " + 
			       "Throwable exception accepting connections while listening on " +
			       this + " : " + tex);
			    tex.printStackTrace(System.out);
			} else {
			    System.out.println("ERROR: " + 
			       "Throwable exception accepting connections while not listening on " +
			       this + " : " + tex);
			    tex.printStackTrace(System.out);
			}
		    }
		} catch (Exception ex) {
		    if(_boa.diagOn()) {
			if (_isListening) {
			_boa.log("exception accepting "+
			      "connections on " + this + " : " + ex,false);
			System.out.println("ERROR after for: " + 
			   "exception accepting connections while listening on " +
			   this + " : " + ex);
			ex.printStackTrace(System.out);
			} else {
			System.out.println("ERROR after for: " + 
			   "exception accepting connections while not listening on " +
			   this + " : " + ex);
			ex.printStackTrace(System.out);
			}
		    }
		    _isListening = false;
		    c = null;
		    return;
		}
	    }
	} finally {
	    System.out.println("INFO: end of listener loop.");
	}
    }


    /**
     * Returns true if the listener is currently listening for
     * new connections.
     *
     * @return true if listening
     */
    public boolean isListening() { return _isListening; }

    /*
     * Attempts to force the listener thread to stop listening.
     */
    public void stopListening() 
    {       
	// Does nothing unless the accept loop has marked itself as listening.
	if (_isListening == false)
            return;
	try {
		_boa.log("force closing of " + this,true);
		// attempt to more gracefully stop listening
	        _stopListening = true;
		Thread.yield();
		// The dummy connection is made after _stopListening is set, so acceptNewConnection returns
		// null for it instead of wrapping it in a ServerConnection. Inside an applet this step is
		// skipped.
		if (_isListening && (!JvmSupport.runningInApplet()) ) {
	    	    // create a dummy connection to unblock the listener thread
	            Socket so = new Socket("localhost",port());
	            so.close();
		}
		Thread.yield();
		// if stubborn stop the thread
        	Thread curThread = Thread.currentThread();
		if ((getListenSocket() != null) &&
			_boa.orb().config().get_NATIVE_THREAD_WORKAROUND() &&
		    	(_thread != curThread) && 
		    	(_thread != null)) {
	    		if (_boa.diagOn())
				_boa.log("stopping listener thread...",true);
	    		// Thread.stop is used only with the NATIVE_THREAD_WORKAROUND option on, and never
	    		// on the calling thread.
	    		_thread.stop(); 
        	}
		// try closing the socket again
		if (getListenSocket() != null) {
	    	    getListenSocket().close(); 
		    setListenSocket(null);
		}	
		// Joining is skipped when the listener thread itself calls stopListening, since a thread
		// joining itself would wait forever.
		if ((_thread != curThread) && (_thread != null)) {
	    		_thread.join();
			_thread = null;
        	}			
		if (_boa.diagOn()) 
		    _boa.log("successfully closed " + this,true);

	} catch (Exception ex) {
                if (_boa.diagOn()) { 
	        _boa.log("exception closing " + this + " : "+ex.toString(),false); 
		}
	} 
    }
    
    /** Gets the listener thread.
     */
    public Thread getListenerThread()
    {
	return _thread;
    }

    /** Creates a thread and Run the listener method for this listener. */
    public void startListenerThread()
    {     
	try {  
		if ((_thread != null) && !_thread.isAlive()) _thread = null;
		// first check if we need to be priviledged in order to create the new thread object
	      if ((_boa.orb().config().get_USE_EXTENDED_CAPABILITIES()) &&
		  (JvmSupport.hasNetscapeCapabilities()) &&
		   _boa.orb().needPrivsToMakeThread())  {
		    try {
		        PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess");	
			// If creating the thread in the ORB thread group fails, _thread keeps its previous
			// value, and the plain constructor below is used when that value is null.
			_thread = new Thread(_boa.orb().getOrbThreadGroup(), this, this.toString());
		   } catch (Throwable th) {}
		}
		// now create a new thread
		if (_thread == null) _thread = new Thread(this, this.toString());
		if (!JvmSupport.runningInApplet()) {
			// not running in an applet: set thread priority and name
			try {
			        _thread.setPriority(_boa.orb().config().get_LISTENER_PRIORITY());
			        _thread.setName("OrbixWeb Server Listener thread");
			} catch (Exception ex) { // something went wrong
		    		if(_boa.diagOn()) _boa.log("could not set listener thread properties," +
					"continuing",false);
			}		
		}
		// A running _thread is reused, so a second call while it runs starts the same Thread again. The
		// resulting IllegalThreadStateException is swallowed and the call has no effect.
		_thread.start() ;
        } catch (IllegalThreadStateException txt) {}   
    }

    
    public int port() 
    {
	// 0 means no socket is bound, and toString then leaves the port out.
	if(getListenSocket() == null) return 0;
	else return getListenSocket().getLocalPort();
    }
    
    public void newListenSocket(int listen_port)
			        throws IOException 
    { 
	// Allows a backlog of 500 queued connections. Port 0 lets the system choose the port.
	setListenSocket(new ServerSocket(listen_port,500)); 
    } 

    public ServerConnection acceptNewConnection() 
	                                throws IOException 
    {
	if(getListenSocket() == null) return null;
	Socket s = getListenSocket().accept();
	ServerConnection newC = null;

	// Rechecked after the blocking accept, because stopListening may have set the flag or dropped
	// the socket in the meantime. In that case the accepted socket is not wrapped.
	if (!_stopListening && getListenSocket() != null && s != null) 
		newC = new ServerConnection(s, _boa);
	else if (s != null) s.close();
	return newC; 
    }


    public final ServerSocket getListenSocket() { return _listenSocket; }
    protected final void setListenSocket(ServerSocket s) { _listenSocket = s;} 
    public String toString() { 

	String str = "Listener[";
	if (port() != 0) {
            str += "port=" + port();
	} 
	str += "]";
	return str; 
    }
    public void close() { stopListening(); }
    public BOA boa()    { return _boa; }

    public boolean _isListening = false;
    public boolean _stopListening = false;      // used to stop the listener thread

    //
    // private attributes
    //

    private ServerSocket _listenSocket = null;
    private BOA        _boa = null;
    private Thread     _thread;
}
