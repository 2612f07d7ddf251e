package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * Buffered-free socket transport: a pushback input stream plus the socket's raw output stream.
 */
public class SocketConnection
{
	protected OutputStream          out_socket;
	protected PushbackInputStream   in_socket;
	protected Socket                data_socket;  // NB can be null

	public int                      port;
	public String                   host;
	public IOR                      target_object;

	public SocketConnection()
	{
	}

	public SocketConnection(String p_hostName, int p_hostPort, ObjectRef p_obj) throws IOException
	{
		try 		
		{
			// hostname may have one or more IP addresses associated with it in DNS,
			// so connect to the first one that works
			InetAddress[] connectedAddrs;
			// A host name may map to several addresses. The first address that accepts a
			// connection is used.
			connectedAddrs = InetAddress.getAllByName(p_hostName); 

			for(int i=0; i < connectedAddrs.length; i++) 
			{
				try 
				{
					if (p_obj._orb().diagOn())
						p_obj._orb().log("trying to connect to "+InetAddrtoString(connectedAddrs[i],p_obj._orb())+" on port "+p_hostPort, false);
					data_socket = new Socket(connectedAddrs[i], p_hostPort); 
					// A failed address is skipped silently. If all fail, the host-name fallback
					// below is tried.
					break;
				}
				catch(Exception e)
				{
					// if there is a problem talking to this address, try another
				}
			}
		}
		catch(Exception ex)
		{
			// something wrong with the host mapping, try anyway but might get security exception
		}
		// Lookup or connect failures end here. This last attempt propagates its IOException to the
		// caller.
		if (data_socket == null)
		{
			// fall back to connecting by host name
			data_socket = new Socket(avoidAppletSecurityBug(p_hostName,((BaseObject) p_obj)._orb()), p_hostPort);
		}

		// An OrbixWebSocket provides its own pushback stream, which is used rather than wrapping
		// the socket again.
		if(data_socket instanceof OrbixWebSocket) 
		{
			in_socket = ((OrbixWebSocket)data_socket).getpushbackInputStream();
		}
		else
		{
			in_socket = new PushbackInputStream(data_socket.getInputStream());
		}
		out_socket = data_socket.getOutputStream();
		host = p_hostName;
		port = p_hostPort;
		target_object = p_obj._getIOR();
		if (p_obj._orb().diagOn())
			p_obj._orb().log("opened "+toString(), true);
	}


	
	/** Creates a SocketConnection over an already connected socket.
	 *
	 */
	public SocketConnection(Socket p_data_socket) throws IOException
	{
		data_socket = p_data_socket;
		
		if(data_socket instanceof OrbixWebSocket) 
		{
			in_socket = ((OrbixWebSocket)data_socket).getpushbackInputStream();
		}
		else
		{
			in_socket = new PushbackInputStream(data_socket.getInputStream());
		}
		out_socket = data_socket.getOutputStream();
		host = null;
		try 
		{
			host = data_socket.getInetAddress().getHostAddress();
		} 
		catch(Exception e)
		{
			log("[OrbixWeb: failed to get IP address of connection "+data_socket.toString()+" due to security restrictions]", false);
			// A security refusal to reveal the peer address is turned into an IOException, so
			// construction fails.
			throw new IOException(e.toString());
		}
		port = data_socket.getPort();
		target_object = null;
	}

	public String InetAddrtoString(InetAddress address, ORB orb)
	{
		if (orb.config().get_USE_REVERSE_LOOKUP())
			return address.toString();
		else
			return address.getHostAddress();
	}

	public boolean authenticationFailed()
	{
		return false;
	}

	/**
 	* When running in an applet, returns the codebase host name if it matches
 	* the given address; otherwise returns the address unchanged.
 	*
 	*/ 
	public String avoidAppletSecurityBug(String p_address, ORB orb)
	{
		// The host is rewritten only inside an applet with a known codebase, and only when the
		// codebase host matches p_address.
		if (orb.codeBase() == null || JvmSupport.runningInApplet() == false)
		{
			return p_address;
		}
		String originHost = orb.codeBase().getHost();
		if(orb.connect_table().HostCompare(p_address,originHost) == true)
		{
			if (orb.diagOn())
				orb.log("using applet codebase hostname \""+originHost+"\" instead of \""+p_address+"\"", true);
			return originHost;
		}
		else 
		{
			return p_address;
		}
	}

	public void close() throws IOException
	{
		data_socket.close();
		// Clearing the socket makes testConnection report the connection as closed.
		data_socket = null;
		in_socket = null;
		out_socket = null;
		host = null;
		port = 0;
		target_object = null;
	}

	/** Completes the handshake of a protected session; nothing to do for a
	 *  plain socket connection.
	 */
	public void completeHandshake()
	{
	}

	/** Returns the socket associated with this connection.
	 */
	public Object getConnectionObject()
	{
	    return data_socket;
	}
	public boolean isSecureConnection()
	{
		return false;
	}
	
	private void log(String msg, boolean flush)
	{
		_CORBA.Orbix.log().entry(msg, flush);
	}
	
	/** Reads input from socket.
	 *
	 *  This function tries to read exactly len bytes into data at offset off.
	 *
	 */
	public void read(byte[] data, int off, int len) throws IOException
	{
		// Reads nothing when len is 0. If off is also 0, data[0] is set to 0, which throws when
		// data is empty.
		if(len == 0)
		{
			if(off == 0)
			{
				data[0] = 0;
			}
			return;
		}
		int i, clen = 0;
		// read may return fewer bytes than asked, so it loops; asking for 10 may take reads of 4
		// and then 6. An end of stream before len bytes throws EOFException, leaving a partly
		// filled buffer.
		do {
			i = in_socket.read(data, clen+off, len-clen);
			if(i<0) throw new EOFException();
			clen += i;
		} while(clen < len);
	}

	public void testConnection() throws IOException
	{
		if ( data_socket == null)
		  throw new SocketException("connection is closed");
	}
	
	public String toString() {
		if(_CORBA.Orbix != null && _CORBA.Orbix.config().get_USE_REVERSE_LOOKUP()) {
			return data_socket.toString();
		} else {
			// Without reverse lookup, only numeric addresses are shown.
			InetAddress ia = data_socket.getInetAddress();
			return "Socket[addr=" + ia.getHostAddress() + "port=" + data_socket.getPort() + "localport=" + data_socket.getLocalPort() + "]";
		}
	}

	/** Writes output to buffer.
	 */
	public void write(byte[] data, int off, int len) throws IOException
	{
		out_socket.write(data, off, len);
	}        
}
