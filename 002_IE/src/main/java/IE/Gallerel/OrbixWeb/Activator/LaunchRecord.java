package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.Principal;
import IE.Gallerel.OrbixWeb.Features.Config;

import org.omg.CORBA.SystemException;

/**
 * Per-launch state shared by the thread waiting in waitOnServer and the server's thread. The
 * synchronized methods lock on this record.
 */
public class LaunchRecord
{
   public static final int       CONNECTED    = 0;
   public static final int       DISCONNECTED = 1;

   public String        serverName;
   public String        marker;
   public String        code;
   public String        comms;
   public int           orbix_port;
   public int           iiop_port;
   public int           pid;
   public Principal    user_name; // of the owner of the process
   public int           launchStatus;
   private ServerThread myServerThread = null;

   /**
   * the target implementation object is persistent
   */

   private boolean               isPersistent;

   /**
   * saves an exception encountered by a server during initialisation
   */

   private SystemException      launchException = null;

   /**
   * flag used to indicate if server has performed BOA.impl_is_ready, or
   * failed
   */

   private boolean               server_is_ready;

   /**
    * A new record starts disconnected, not ready and not persistent. A null username gives a null
    * user_name.
    */
   public LaunchRecord(String server,
      String m,
      String c,
      String co,
      int    orbix_port,
      int    iiop_port,
      int    pid,
      String         username)
   {
      serverName     = server;
      marker         = m;
      code           = c;
      comms          = co;
      this.orbix_port     = orbix_port;  
      this.iiop_port      = iiop_port ;
      this.pid            = pid;
      if(username != null)
        user_name = new Principal(username);
      else
        user_name = null;
      isPersistent   = false;
      launchStatus   = DISCONNECTED;
      launchException = null;
      server_is_ready = false;
   }

/**
 * Indicate that a client has connected to this server
 */
   public synchronized void connect()
   {
         launchStatus = LaunchRecord.CONNECTED;
         notifyAll();
   }

// get the server's thread object, and kill it.
   public void destroy()
   {
     // Does nothing when no thread is held.
     if(myServerThread!=null)
     {
       myServerThread.forceExit(); 
       myServerThread = null;
     }
   }

/**
 * Indicate that the last client to this server has disconnected
 */
   public synchronized void disconnect()
   {
         launchStatus = LaunchRecord.DISCONNECTED;
   }

/**
 * return an exception that was encountered by the server during
 * initialisation.
 */

   public synchronized SystemException getLaunchException()
   {
      return launchException;
   }

   public String getServerName()
   {
      return serverName;
   }

   public ServerThread getThread()
   {
     return myServerThread;
   }

/**
 * Return true if any clients are still connected to this server
 */
   public synchronized boolean isConnected()
   {
         // isConnected and isDisconnected are only complementary while launchStatus holds one of
         // the two constants.
         if (launchStatus == LaunchRecord.CONNECTED)
         return true;
       else
         return false;
   }

/**
 * Return true if all clients to this server have disconnected.
 */
   public synchronized boolean isDisconnected()
   {
         if (launchStatus == LaunchRecord.DISCONNECTED)
         return true;
      else
         return false;
   }

/**
 * return true if the server is persistent
 */

   public synchronized boolean isPersistent()
   {
      return isPersistent;
   }

/**
 * notify activator that server has performed impl_is_ready
 */

   public synchronized void serverReady()
   {
      server_is_ready = true;
      // Wakes waitOnServer so it checks for a connection or a saved exception.
      notifyAll();
   }

/**
 * save an exception that was encountered by the server during initialisation
 * @param  ex the exception to save
 */

   public synchronized void setLaunchException(SystemException ex)
   {
      launchException = ex;
   }

/**
 * indicate in the launch record that the implementation is persistent.
 */

   public synchronized void setPersistent(boolean val)
   {
      isPersistent = val;
   }

// set the thread
  public void setThread(ServerThread svt)
  {
    myServerThread = svt;
  }

/**
 * wait on a server to connect using a timeout specified by the variable
 * IT_IMPL_IS_READY_TIMEOUT from the orbix config file
 */

   public synchronized void waitOnServer()
                                        throws SystemException
   {
      long startTime = System.currentTimeMillis();
      boolean timedOut = false;
      
      // Read in milliseconds on every call, and must parse as an integer. A value of 0 makes
      // wait() block until notified.
      int impIsReadyTimeout =  
           Integer.valueOf(
             Config.getConfigItem("IT_IMPL_IS_READY_TIMEOUT")
           ).intValue();
      
      // The loop ends on a saved exception, a connect(), or elapsed time reaching the timeout.
      // Each wait may last the full timeout, so with 30000 a signal at 10 s can stretch the total
      // to about 40 s.
      do
      {
         try
         {
            // Each ready signal is consumed by a single pass. If the server is ready but no client
            // has connected, the loop waits again.
            if (!server_is_ready) 
                wait(impIsReadyTimeout);
             server_is_ready = false;
         }
         catch (InterruptedException e)
         {
            // may never happen
            break;
         }
         timedOut = (System.currentTimeMillis() - startTime) >= impIsReadyTimeout;
      }
      while ((getLaunchException() == null) && isDisconnected() && !timedOut);

      // The timeout is checked first, so BAD_OPERATION 12801 is thrown even when a launch
      // exception was also saved.
      if (timedOut)
      {
         DJException.throw_BAD_OPERATION_Exception(12801, null);
      }

      if (getLaunchException() != null) throw getLaunchException();
   }
}
