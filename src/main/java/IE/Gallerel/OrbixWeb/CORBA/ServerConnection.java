/*
 * Wraps a socket accepted from a client as an ORB connection and starts a thread to read from it.
 * Both constructors go through init, which wraps the socket and turns any failure into
 * COMM_FAILURE 10088. init then calls startReceiver, which records the address, notifies the ORB's
 * callback and instrumentation, starts the receiver thread and bumps a class-wide count of client
 * connections. close removes the connection from the event handler's tracking before the inherited
 * close.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.InstrumentBase;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;

import java.io.IOException;
import java.net.Socket;

import netscape.security.PrivilegeManager;

import org.omg.CORBA.CompletionStatus;

/**
 * The CORBA ServerConnection class.
 * <p>
 * This class represents an accepted connection initiated
 * by a client
 */
public class ServerConnection extends ClientConnection
{
    public ServerConnection(Socket data_socket, BOA b)
    {
        super(b.orb()) ;
        init(data_socket) ;
    }

    public ServerConnection(Socket data_socket, ORB orb)
    {
        super(orb) ;
        init(data_socket) ;
    }

    private void init(Socket data_socket)
    {
        try
        {
            socket = new SocketConnection(data_socket);
        }
        catch (IOException ex)
        {
            throw ExceptionHelper.new_COMM_FAILURE(ex.toString(),
                    10088, CompletionStatus.COMPLETED_NO) ;
        }
        catch (Exception ex)
        {
            throw ExceptionHelper.new_COMM_FAILURE(ex.toString(),
                    10088, CompletionStatus.COMPLETED_NO) ;
        }

        if (diagOn())
            log("created server connection", false);

        startReceiver() ;
    }

    protected void startReceiver()
    {
        is_open = true ;
        // The server name is just the socket's port as text, so port 4321 yields "4321", which is
        // what the open callback receives.
        port    = socket.port ;
        host = socket.host;
        server  = String.valueOf(socket.port) ;


        if (_orb.connection_callback() != null)
        {
            _orb.connection_callback().OpenCallBack (server, getConnectionObject());
        }

        InstrumentBase inst = _orb.Instrument();

        if (inst != null)
            inst.newConnection(this,false) ;

            // The thread goes into the ORB's thread group only when extended capabilities are
            // configured, the JVM offers them and the ORB says privileges are needed. Any failure
            // there, including a refused privilege, is swallowed and leaves recv_thread null.
            if (_orb.config().get_USE_EXTENDED_CAPABILITIES() &&
                JvmSupport.hasNetscapeCapabilities() &&
                _orb.needPrivsToMakeThread())
            {
                try
                {
                    PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess") ;
                    recv_thread = new Thread(_orb.getOrbThreadGroup(),this,toString()) ;
                }
                catch (Throwable e)
                {
                }
            }

        // Fallback that ensures the connection still gets a receiver thread, with this object as
        // its Runnable.
        if (recv_thread == null)
        {
            recv_thread = new Thread (this, toString()) ;
        }

		// Daemon status, priority and name are not set inside an applet. An exception from these
		// calls only prints a notice, and the thread still starts.
		if (!JvmSupport.runningInApplet())
		{
            try
            {
                recv_thread.setDaemon (true) ;
                recv_thread.setPriority (_orb.config().get_READER_PRIORITY());
                recv_thread.setName (toString ()) ;
            }
			catch (Exception ex)
			{
				System.out.println("Ignore Previous exception");
			}
		}

        if (diagOn())
            log("about to start receiver thread", false);

        // The connection is marked as client-initiated and counted before its reader starts
        // running.
        _fromClient = true ;
        addClient();

        if (_orb.diag() >= 1)
            System.out.println("[ "+_orb.myServer()+": New Connection (" +
                                         host + ":" + port + ") ]") ;
        try
        {
            // An IllegalThreadStateException from start, raised when the thread was already
            // started, is ignored.
            recv_thread.start ();
        }
        catch (IllegalThreadStateException ex)
        {
        }
    }

    public synchronized void sendBuffer(byte[] buffer, int offset, int buflen)
    {
        if ((socket == null) && diagOn())
            log("Cannot send : socket not open!", false);

        if (diagOn())
        {
            log("About to send " + buflen + " bytes from server", false);
            log("Buffer dump follows... ", true);
            dumpBuffer(buffer, buflen+offset);
        }

        try
        {
            socket.write (buffer, offset, buflen);
        }
        catch (IOException ex)
        {
            if (diagOn())
            {
                log("write() failed : i/o exception", false);
                log("i/o exception " + ex, true);
            }
            // Write failures surface as COMM_FAILURE 10083 with COMPLETED_NO; the IOException
            // itself is logged only when diagnostics are on.
            throw ExceptionHelper.new_COMM_FAILURE(ErrorMsgs.getMessage(10083, null), 10083, CompletionStatus.COMPLETED_NO) ;
        }

        if (diagOn())
            log("bytes successfully sent", false);
    }

    public boolean close()
    {
        // The event handler stops tracking this connection before the inherited close runs.
        _orb.eventHandler().unTrackServerConnection(this) ;
        return super.close() ;
    }

    public Object getConnectionObject()
    {
      if (socket == null)
         return null;

      return socket.getConnectionObject();
    }

    protected boolean isSecureConnection()
    {
         return false;
    }


    protected static synchronized int numClients()
    {
		return _numClients;
	}


    protected static synchronized void addClient()
    {
		_numClients++;
	}


    protected static synchronized void removeClient()
    {
		_numClients--;
	}

    public String toString()
    {
        return "Server" + super.toString();
    }

    private static int _numClients = 0;
}
