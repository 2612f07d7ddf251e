/*
 * Installed as the JVM's security manager, this class lets every checked operation through except
 * process exit, which it refuses until allowExit is called. The allowExit flag is the only state
 * and decides exit on its own. DJGuiConsole.die calls allowExit just before its own
 * System.exit(0), so other code in the same JVM, such as servers run in-process, cannot end the
 * process. disAllowExit turns the block back on.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;

import java.io.FileDescriptor;
import java.net.InetAddress;

public class DJSecurityManager extends SecurityManager
{

   /**
    * Starts false, so every exit is refused from the moment this manager is installed until
    * allowExit runs.
    */
   private boolean allowExit = false;

   /**
    * Must be called before the caller's own System.exit; otherwise checkExit throws and the
    * process keeps running.
    */
   public void allowExit()
   {
      allowExit = true;
   }

   public void disAllowExit()
   {
      allowExit = false;
   }

   //throws a security exception on System.exit() call
    public void checkExit(int status)
     throws SecurityException
     { 


        // The exit status is ignored; only the flag decides.
        if (allowExit == false)
        {
           int errorCode = 12810;
           // The text comes from ErrorMsgs under code 12810, and the exception propagates out of
           // System.exit in the calling thread.
           String exceptionMessage = ErrorMsgs.getMessage(errorCode, null);
           throw new java.lang.SecurityException(exceptionMessage);
        }
     }




   //the following methods are just voiding so the Java Activator can launcj
   public void checkPermission(java.security.Permission perm) throws SecurityException{ }
   /**
    * This and every override below return without throwing, and checkTopLevelWindow returns true,
    * so all these checks pass.
    */
   public void checkPermission(java.security.Permission perm, Object context)
   throws SecurityException{ }
    public void checkCreateClassLoader() throws SecurityException{ }
   public void checkAccess(Thread g) throws SecurityException{ }
   public void checkAccess(ThreadGroup g) throws SecurityException{ }
   public void checkExec(String cmd) throws SecurityException{ }
   public void checkLink(String lib) throws SecurityException{ }
   public void checkRead(FileDescriptor fd) throws SecurityException{ }
   public void checkRead(String file) throws SecurityException{ }
   public void checkRead(String file, Object context) throws SecurityException{ }
   public void checkWrite(FileDescriptor fd) throws SecurityException{ }
   public void checkWrite(String file) throws SecurityException{ }
   public void checkDelete(String file) throws SecurityException{ }
   public void checkConnect(String host, int port) throws SecurityException{ }
   public void checkConnect(String host, int port, Object context)
   throws SecurityException{ }
   public void checkListen(int port) throws SecurityException{ }
   public void checkAccept(String host, int port) throws SecurityException{ }
   public void checkMulticast(InetAddress maddr) throws SecurityException{ }
   public void checkMulticast(InetAddress maddr, byte ttl)
   throws SecurityException{ }
   public void checkPropertiesAccess() throws SecurityException{ }
   public void checkPropertyAccess(String key) throws SecurityException{ }
   public boolean checkTopLevelWindow(Object window) {return true;}
   public void checkPrintJobAccess() throws SecurityException{ }
   public void checkSystemClipboardAccess() throws SecurityException{ }
   public void checkAwtEventQueueAccess() throws SecurityException{ }
   public void checkPackageAccess(String pkg) throws SecurityException{ }
   public void checkPackageDefinition(String pkg) throws SecurityException{ }
   public void checkSetFactory() throws SecurityException{ }
   public void checkMemberAccess(Class clazz, int which)
   throws SecurityException{ }
   public void checkSecurityAccess(String target) throws SecurityException{ }
}
