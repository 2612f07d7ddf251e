/*
 * Runs an OrbixWeb server inside the activator's own process on a dedicated thread, by calling a
 * reflected Method with prepared arguments. The shared LaunchRecord ties it to the activator: run
 * reports a CORBA startup failure through setLaunchException followed by serverReady, which wakes
 * LaunchRecord.waitOnServer, and forceExit interrupts the thread that record holds. Whatever
 * happens, run finishes by removing the record.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.SystemException;

public class InProcessServer extends ServerThread
{
   private Method         method;
   private Class          serverClass;
   private Object []      objArgs;
   
   public InProcessServer(Method method, Class serverClass, 
     Object objArgs[],LaunchRecord lr)
   {
      super(new StringBuffer("Thread for In-Process OrbixWeb server ").
      append(lr.serverName).append(", marker ").append(lr.marker).toString(),lr);  
      this.method      = method;
      this.serverClass = serverClass; 
      this.objArgs     = objArgs;
      launchRecord     = lr;
   }

   public void forceExit() 
   {
     // If the record holds no thread, t is null and the resulting NullPointerException lands in
     // the catch, where it is only logged; the thread reference is cleared either way.
     Thread t = launchRecord.getThread();
     try 
     {
       t.interrupt();
     } 
     catch(Exception e) 
     {
       if(_CORBA.Orbix.diagOn())
         _CORBA.Orbix.log(
           new StringBuffer("force exit of InprocessServer throws exception ").
             append(e).toString(), false);
     }
           
     launchRecord.setThread(null);
   }

   public void run()
   {
      try
      {
         // The server name is set on the current context before the call, so code running inside
         // the invoked method sees which server it belongs to.
         _OrbixWeb.Current().set_server(launchRecord.serverName);
         method.invoke(serverClass,
                       objArgs);
      }
      catch (InvocationTargetException ite)
      {
         java.lang.Throwable targetException = ite.getTargetException();

         if (targetException instanceof SystemException)
         {
            // The exception is stored before serverReady is called, so a waiter woken by notifyAll
            // finds it and throws it instead of looping on.
            SystemException       inner     = (SystemException) targetException;
            // only transmit the exception as initialize if it hasn't
            // been set otherwise
            if (inner.minor == 0)
              inner = new INITIALIZE(ErrorMsgs.getMessage(12258, null),12258,CompletionStatus.COMPLETED_NO);
            // Exceptions that are not SystemExceptions are only logged and never call serverReady,
            // so a waiting activator learns of them only through its ready timeout.
            launchRecord.setLaunchException(inner);
            launchRecord.serverReady();
         }
 
         if(_CORBA.Orbix.diagOn())
           _CORBA.Orbix.log(
            new StringBuffer("activator: thread running server ").
              append(launchRecord.serverName).
                append(" threw exception:").
                  append(targetException).toString(), false);
      }
      catch (Exception e)
      {
         if(_CORBA.Orbix.diagOn())
           _CORBA.Orbix.log(
            new StringBuffer("activator: thread running server ").
              append(launchRecord.serverName).
                append(" threw exception:").
                  append(e).toString(), false);
      }
      // Reached after a normal return and after every caught exception alike, so the record is
      // removed once the server method ends.
      removeRecord(); // Remove the record, it is now dead!!
   }
}
