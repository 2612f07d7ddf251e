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
 *	A SocketConnection implements an Orbix connection over a socket to or from a host and port.
 */
public class SocketConnection {
	protected InputStream in_socket;
	protected OutputStream out_socket;
	protected Socket data_socket;
	public int port;
	public String host;
	public IOR target_object;


	/**
	 * Constructs a SocketConnection from a given local Socket connected to the remote end.
	 */
	public SocketConnection(Socket _sock) throws java.io.IOException
	{
		data_socket = _sock;
		in_socket = data_socket.getInputStream();
		out_socket = data_socket.getOutputStream();
		host = null;
		try {
			// getHostName may do a reverse DNS lookup that a security manager refuses; the
			// exception is only reported, leaving host null for the numeric fallback below.
			host  = data_socket.getInetAddress().getHostName();
		} catch (Exception e) {
			System.out.println( "[OrbixWeb: failed to resolve hostname using DNS due to security restrictions]" );
		}
		// If even the numeric address is refused, the connection cannot be named, so construction
		// fails with an IOException.
		if (host == null) {
			try {
				host = data_socket.getInetAddress().getHostAddress();
			} catch (Exception e) {
				System.out.println( "[OrbixWeb: failed to get IP address of connection "+ data_socket.toString() +" due to security restrictions]" );
				throw new IOException(e.toString());
			}
		}
		port = data_socket.getPort();
		target_object = null;
	}

	/**
	 * Constructs a SocketConnection by connecting to a given host/port.
	 */
	public SocketConnection(String _host, int _port, ObjectRef _target)
		throws java.io.IOException
	{
		try
		{
			// Every address the name resolves to is tried in order and the first that connects is
			// kept; a failed connect, or a failed lookup, is swallowed so the fallback below still
			// runs.
			InetAddress[] addrs = InetAddress.getAllByName(_host);
			int i;
			for (i=0; i<addrs.length; i++)
			{
				try
				{
					if (_target._orb().diagOn()) {
						_target._orb().log("trying to connect to "+addrs[i]+" on port "+_port, false);
					}
					data_socket = new Socket(addrs[i], _port);
					break;		// connected
				}
				catch (Exception e)
				{
					continue;	// try the next address
				}
			}
		}
		catch (Exception e)
		{
		}
		// Reached only when no resolved address connected. This last attempt may use the applet
		// codebase host name, and its IOException goes to the caller.
		if (data_socket == null)
		{
			data_socket = new Socket(avoidAppletSecurityBug(_host, ((BaseObject)_target)._orb()), _port);
		}

		in_socket = data_socket.getInputStream();
		out_socket = data_socket.getOutputStream();
		// host keeps the name the caller gave, not the address that actually connected.
		host = _host;
		port = _port;
		target_object = _target._getIOR();
		if (_target._orb().diagOn()) {
			_target._orb().log("opened "+toString(), true);
		}
	}


	/**
	 * Closes the given Socket connection.
	 */
	public void close() throws java.io.IOException
	{
		// Afterwards data_socket is null, so testConnection reports the connection as closed.
		data_socket.close();
		data_socket = null;
		in_socket = null;
		out_socket = null;
		host = null;
		port = 0;
		target_object = null;
	}


	public void write(byte[] buffer, int offset, int buflen) throws java.io.IOException
	{
		out_socket.write(buffer, offset, buflen);
	}


	/**
	 * Reads exactly the_size bytes into the given buffer at the specified offset,
	 * throwing EOFException if the stream ends first.
	 **/
	public void read(byte[] buffer, int offset, int the_size) throws java.io.IOException
	{
		// A zero-size read never touches the stream; with offset 0 it still writes buffer[0], so
		// the buffer must not be empty.
		if (the_size == 0) {
			if (offset == 0) {
				buffer[0] = 0;
			}
			return;
		}
		int read_so_far = 0;
		int result;
		do
		{
			if (read_so_far >= the_size) {
				return;
			}
			// A single read may return fewer bytes than asked, so the loop continues until
			// the_size bytes arrive. A result of -1 ends the loop and raises EOFException.
			result = in_socket.read(buffer, read_so_far + offset, the_size - read_so_far);
			read_so_far += result;
		} while (result >= 0);
		throw new EOFException();
	}	// read


	public void testConnection() throws java.io.IOException
	{
		if (data_socket == null)
		{
			throw new java.net.SocketException("connection is closed");
		}
	}


	/**
	 * Returns host unchanged unless running in an applet with a codebase whose host HostCompare
	 * matches.
	 */
	public String avoidAppletSecurityBug(String host, ORB target)
	{
		if (target.codeBase() != null && JvmSupport.runningInApplet())
		{
			// in an applet, prefer the codebase host name when it denotes the same host
			String codebasehost = target.codeBase().getHost();
			if (target.connect_table().HostCompare(host, codebasehost)) {
				if (target.diagOn()) {
					target.log("using applet codebase hostname \"" + codebasehost + "\" instead of \"" + host + "\"", true);
				}
				host = codebasehost;
			}
		}
		return host;
	}	// avoidAppletSecurityBug


	public String toString() {
		return data_socket.toString();
	}


	/**
	 * A plain socket has no authentication or handshake, so these have fixed answers.
	 */
	public Object getConnectionObject() { return data_socket; }
	public boolean authenticationFailed() { return false; }
	public boolean isSecureConnection() { return false; }
	public void completeHandshake() { }

	public SocketConnection() {
	}	// default constructor

}	// SocketConnection
