package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.InstrumentBase;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;

import java.io.IOException;
import java.net.Socket;

import netscape.security.PrivilegeManager;

import org.omg.CORBA.CompletionStatus;

public class ServerConnection extends ClientConnection
{


	/***
	  * constructor 
	  * requires socket connection and a BOA reference = ref to BOA which accepted the
	  * connection.
	  */
	public ServerConnection(Socket soc, BOA theBoa)
	{
		super(theBoa.orb());
		init(soc);
	}
	
	public ServerConnection(Socket soc, ORB theOrb)
	{
		super(theOrb);
		init(soc);
	}

	private void init(Socket soc)
	{
		//
		// Wrap the accepted socket
		//
		try
		{
			socket = new SocketConnection(soc);
		}
		catch(IOException ex)
		{
		    throw ExceptionHelper.new_COMM_FAILURE(ex.toString(), 10088, 
			                                       CompletionStatus.COMPLETED_NO);
		}
		catch(Exception ex)
		{
		    throw ExceptionHelper.new_COMM_FAILURE(ex.toString(), 10088, 
			                                       CompletionStatus.COMPLETED_NO);
		}

	 	if (diagOn()) 
			log("created server connection", false); 

		startReceiver();
	}


	protected void startReceiver()
	{
		is_open = true;

	   	port       = ((SocketConnection) socket).port;
        host       = ((SocketConnection) socket).host;
       	server = String.valueOf(((SocketConnection) socket).port);
	
		//
		// Let the ConnectionCallback class know that we have opened a connection...
		//
	 	if( _orb.connection_callback() != null )
			_orb.connection_callback().OpenCallBack(server, getConnectionObject());

		InstrumentBase ib;
		if ( ( ib = _orb.Instrument()) != null)
			ib.newConnection(this, false);
	
		//
		// Initialize the receiver thread.
		//
		// If extended capabilities are enabled and needed, attempt to create
		// the thread in the orb's ThreadGroup such that the thread won't
		// have any security restrictions.
		//
		if (_orb.config().get_USE_EXTENDED_CAPABILITIES() && JvmSupport.hasNetscapeCapabilities() && _orb.needPrivsToMakeThread())
		{
			try
			{
				PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess");
				recv_thread = new Thread(_orb.getOrbThreadGroup(), this, toString());
			}
			catch (Throwable e)
			{
				// Do nothing
			}
		}
		if (recv_thread == null)
			recv_thread = new Thread(this, toString());
		if (!JvmSupport.runningInApplet())
		{
		// Make the communications Thread a daemon and set its priority and name;
		// this is skipped when running in an applet.
	 	
			try
			{
				recv_thread.setDaemon(true);
				recv_thread.setPriority(_orb.config().get_READER_PRIORITY());
				recv_thread.setName(toString());
        	}
        	catch(Exception ex)
        	{
 				System.out.println("Ignore Previous exception");
        	}
		}
  	
		if(diagOn())
			log("about to start receiver thread", false);
    
    	//
 		// Increment the number of connections
 		//
    	_fromClient = true;
		addClient();

    
	    //
   		// Log any summary message required here
   		//
	    if (_orb.diag() >= 1 )
        {
	    	System.out.println("[ " + _orb.myServer() + 
	    	": New Connection (" + host + ":" + port + ") ]");	
   		}
    	
		//
 		// Finally, start the new receiver thread
 		//
	    try
		{
	    	recv_thread.start();
		}
		catch (IllegalThreadStateException ex)
		{
 			// Thread already started
		}
	}


	/***
	  * sendBuffer
	  * Sends the buffer contents through the socket.
	  */
	public synchronized void sendBuffer(byte[] buff, int offset, int length)
	{
        if ((socket == null) && diagOn())
            log("Cannot send : socket not open!", false);
        if (diagOn())
        {
	        log("About to send " + length + " bytes from server", false);
             	log("Buffer dump follows... ", true);
            dumpBuffer(buff, offset + length);
        }
        try
        {
            socket.write(buff, offset, length);
        }
        catch (IOException ioe)
        {
            if (diagOn())
            {
                log("write() failed : i/o exception", false);
                log("i/o exception " + ioe, true);
            }
	    	throw ExceptionHelper.new_COMM_FAILURE(
						    ErrorMsgs.getMessage(10083, null), 10083,
						    CompletionStatus.COMPLETED_NO);
        }

        if (diagOn()) log("bytes successfully sent", false);
	}


	/***
	  * close()
	  * close the server connection.
	  * @return result of closing the underlying connection
	  */
	public boolean close()
	{
		_orb.eventHandler().unTrackServerConnection(this);
		return super.close();
	}

	public Object getConnectionObject()
	{
		return socket == null ? null : socket.getConnectionObject();
	}

	public String toString()
	{
		return "Server" + super.toString();
	}
	
	protected boolean isSecureConnection()
	{
		return false;
	}

	
	// ----- Client counts -------------------------------------------------------
	protected static synchronized int     numClients()
	{
		return _numClients;
	}

	protected static synchronized void    addClient()
	{
		_numClients++;
	}

	protected static synchronized void    removeClient()
	{
		_numClients--;
	}

	private static int     _numClients;
}
