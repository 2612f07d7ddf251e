package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.IOException;
import java.net.Socket;

import netscape.security.PrivilegeManager;

import org.omg.CORBA.CompletionStatus;

/**
 * The server side of the socket level details of a connection.
 */
public class ServerConnection extends ClientConnection
{
	/*
	 * Number of client connections currently counted
	 */
private static int	_numClients;

	/**
	 *  This constructor defines a new connection object given a socket
	 *  connection. 
	 *  @param s the Socket on which to define a connection.
	 *  @exception COMM_FAILURE when there is a lower communications failure.
	 */

public
ServerConnection(Socket s)
{
	try{
		// Any failure while wrapping the socket, I/O or not, is reported as COMM_FAILURE 10088
		// with COMPLETED_NO. The receiver is started only once the wrapper exists.
		socket= new SocketConnection(s);
	}catch(IOException e_io_no_name){
		throw ExceptionHelper.new_COMM_FAILURE(e_io_no_name.toString(),10088,CompletionStatus.COMPLETED_NO);
	}catch(Exception e){
		throw ExceptionHelper.new_COMM_FAILURE(e.toString(),10088,CompletionStatus.COMPLETED_NO);
	}
	startReceiver();
}

/**
 *  The constructor is protected thus preventing direct instantiation of Connections.
 */

protected
ServerConnection(){}

protected void
startReceiver()
{
	is_open = true;
	// host and port are copied first because the open callback and the diagnostic line below both
	// use them.
	port = ((SocketConnection)socket).port;
	host = ((SocketConnection)socket).host;
	if (_CORBA.connection_callback != null)
		_CORBA.connection_callback.OpenCallBack(server, getConnectionObject());

		/* create the actual thread that reads messages */
	if (
		Config.get_USE_EXTENDED_CAPABILITIES() &&
        	JvmSupport.hasNetscapeCapabilities()
        	&& _CORBA.Orbix.needPrivsToMakeThread()
	) {
        	// A failure to get the privilege or the ORB thread group is ignored. recv_thread then
        	// stays null and the plain thread below is used.
        	try {
			PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess");
			recv_thread = new Thread(_CORBA.Orbix.getOrbThreadGroup(), this, toString());
        	} catch (Throwable t) {
        	}
    	}
    	if (recv_thread == null)
        	recv_thread = new Thread(this, toString());

    	if (!JvmSupport.runningInApplet()) {
        	try {
			// As a daemon, the reader does not keep the JVM alive. A failure to set the thread's
			// options is logged and the thread still starts.
			recv_thread.setDaemon(true);
            		recv_thread.setPriority(Config.get_READER_PRIORITY());
            		recv_thread.setName(toString());
        	} catch(Exception e) {
        		System.out.println("Ignore Previous exception");
        	}
    	}
	// Marked and counted before the thread starts, so the reader sees both.
	_fromClient = true;
	addClient();
	if(ORB.diag >= 1)
		System.out.println("[ " + _CORBA.Orbix.myServer() + ": " + "New Connection (" + host + ":" + port + ") ]");
	recv_thread.start();
}

public boolean
close()
{
	// Untracked before the socket is closed by super.close.
	_CORBA.Orbix.globEventHandler().unTrackServerConnection(this);
	return super.close();
}

/** Returns a String representation of this object
 *  @return a String representation of this object.
 */

public String
toString()
{
	return "OrbixWeb Server Reader: " + socket.toString();
}

	/**
	 * Plain socket connections are not secure.
	 */
protected boolean
isSecureConnection()
{
	return false;
}

protected static int
numClients()
{
	// The count is raised by addClient in startReceiver and lowered only through removeClient.
	return _numClients;
}

protected static void
addClient()
{
	_numClients++;
}

protected static void
removeClient()
{
	_numClients--;
}

}
