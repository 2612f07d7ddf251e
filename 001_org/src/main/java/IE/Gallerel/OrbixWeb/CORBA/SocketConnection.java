package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb.IIOP.IOR;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * SocketConnection class.
 */


public class SocketConnection  {
    

    protected InputStream in_socket;       
    protected Socket data_socket;   
    protected OutputStream out_socket;     
    				    /// Streams to read/write port connection.
    public int port;	            /** Port of the other side of the connection. */
    public String host;	            /** Host of the other side of the connection. */
    public  IOR target_object; 
				   /** Target object IOR, null if in server */
    

    public SocketConnection(){}

    /** 
     * Constructor SocketConnection
     */
    public SocketConnection(Socket s) throws IOException{
    //
    // Initialise all instance fields
    //
	data_socket = s;			    
			// Set the socket to the arg passed in (server conn)
	in_socket   = data_socket.getInputStream();
	// Server side: the socket is already connected, so only its streams and peer details are
	// taken.
	out_socket  = data_socket.getOutputStream();

	host = null;
	try {
	   // Name lookup can fail under applet security; the numeric address is the fallback, and if
	   // that fails too the constructor throws.
	   host = data_socket.getInetAddress().getHostName();
	} catch (Exception ei) {
	   System.out.println("[OrbixWeb: failed to resolve hostname using DNS due to security restrictions]");
	} 

	if (host == null) {
	  try {
	    host = data_socket.getInetAddress().getHostAddress();
	  } catch (Exception ea) {
		 System.out.println("[OrbixWeb: failed to get IP address of connection " + data_socket.toString() 
						+ " due to security restrictions]");
		 throw new java.io.IOException(ea.toString()); 
	    }
	}
	
	port        = data_socket.getPort();  
					    // Current Port number

	target_object = null;
    }
    
    
    /**
     * Constructor SocketConnection, to establish client connection
     */
    public SocketConnection(String impl_host, int _port, ObjectRef r) throws IOException{
	// Try each address the host resolves to in turn
	
	try {
	    // Each resolved address is tried in order and the first one that connects wins; lookup and
	    // connect errors are swallowed here.
	    InetAddress addrs[] =  InetAddress.getAllByName(impl_host);
	    
	    for (InetAddress addr: addrs) {
		try {
		    data_socket = new Socket(addr, _port);
		    break;    
		}
		catch (Exception e) { // got no joy, continue
		}
	    }
	}
	// may be host does not exist ...
	catch (Exception e) {
	}

	// if data_socket is null then we got no joy 
	// with the list of IP addresses, so try one more
	// time using the host name only.

	if (data_socket == null) {
	    // Last attempt by host name; a failure here propagates to the caller.
	    data_socket = 
		new Socket(avoidAppletSecurityBug(impl_host), _port);
	}

	in_socket   = data_socket.getInputStream();
	out_socket  = data_socket.getOutputStream();

	// Records the host as given, not the address that actually connected.
	host        =  impl_host;			// Calculated implementation host
	port        = _port;  
					    // Current Port number

	target_object = r._getIOR();		    // Target IOR
    }

    /**
     * Method close
     */
    public void close() throws IOException{
        // After this, testConnection() reports the connection as closed.
        data_socket.close();
        data_socket = null;
	in_socket = null;
	out_socket = null;
	host = null;
	port = 0;
	target_object = null;
    }


    public void write(byte[] buf, int pos, int len) throws IOException{ 
	out_socket.write(buf,pos,len);		
    }

    
    /**
     * Reads exactly len bytes, looping over short reads; end of stream before that throws
     * EOFException.
     */
    public void read(byte[] buf, int pos, int len) throws IOException{
	if(len == 0) { 
	    if(pos == 0) { buf[0] = 0;} 
	    return ;
	}
	
	int total;

	for(total=0;(total < len); ) {
	    int let = in_socket.read(buf,pos+total,len-total);
	    
	    total += let;
	   
	    if(let < 0) {
		throw new EOFException();
	    }
	}
    }

    /**
     * This method will examine this connect to see if it can be used.
     *
     * @exception IOException if connection not viable.
     */
    public void testConnection() throws IOException {
	if (data_socket == null)
	    throw new SocketException("connection is closed");
    }


    /**
     * When running in an applet, replaces the given host with the
     * codebase host if both refer to the same machine.
     */

    public String avoidAppletSecurityBug(String host) {
	if (ORB.codeBase != null && JvmSupport.runningInApplet()) {
	    String codeBaseHost = ORB.codeBase.getHost();
	    
	    if (ConnectTable.HostCompare(host, codeBaseHost))
		    host = codeBaseHost;
	} 
	return host;
    }

    public String toString() {
	return "SocketConnection[" + data_socket.toString() + "]";
    }

    public Object getConnectionObject() {
	return data_socket;
    }

    /**
     * A plain socket never authenticates, is never secure, and needs no handshake.
     */
    public boolean authenticationFailed() {
      return false;
    }

    public boolean isSecureConnection() {
      return false;
    }
    
    public void completeHandshake() {}
    
};
