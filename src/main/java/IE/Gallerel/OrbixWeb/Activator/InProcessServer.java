/*
 * Runs a server's entry method on a thread inside the activator's own process. run records the
 * server name as the thread's current server, then invokes the reflected method with c and
 * objArgs. If the target throws a SystemException, the exception is stored on the LaunchRecord and
 * waiters are woken, so waitOnServer rethrows it instead of waiting for its timeout. Other
 * failures are only logged when diagnostics are on. removeRecord follows a normal return and every
 * caught exception, and forceExit stops the thread.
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

public class InProcessServer extends ServerThread {
    private Method method;

    private Class c;

    private Object objArgs[];

    public InProcessServer(Method method, Class c, Object objArgs[],
            LaunchRecord launchRecord) {
        super("Thread for In-Process OrbixWeb server "
                + launchRecord.serverName + ", marker " + launchRecord.marker,
                launchRecord);

        this.method = method;

        this.c = c;

        this.objArgs = objArgs;

        this.launchRecord = launchRecord;
    }

    /*
     * run
     * 
     * Starts the in-process server by invoking its main method
     * via reflection.
     */
    public void run() {
        try {
            // set the servers name in OrbixWebs thread static variable
            _OrbixWeb.Current().set_server(launchRecord.serverName);

            method.invoke(c, objArgs);
        } catch (InvocationTargetException ite) {
            Throwable targetException = ite.getTargetException();

            if (targetException instanceof SystemException) {
                SystemException launchException = 
                        (SystemException) targetException;

                // A minor code of 0 is replaced by INITIALIZE with minor 12258 and COMPLETED_NO,
                // so the waiting caller always gets a non-zero minor code.
                if (launchException.minor == 0) {
                    launchException = new INITIALIZE(ErrorMsgs
                            .getMessage(12258, null),
                            12258,
                            CompletionStatus.COMPLETED_NO);
                }
                launchRecord.setLaunchException(launchException);
                // The exception is stored before waking waiters because waitOnServer checks
                // getLaunchException after each wake; in the reverse order a woken waiter could
                // miss it and wait again.
                launchRecord.serverReady();
            }
            if (_CORBA.Orbix.diagOn()) {
                _CORBA.Orbix.log("activator: thread running server "
                        + launchRecord.serverName + " threw exception:"
                        + targetException, false);
            }
        } catch (Exception e) {
            if (_CORBA.Orbix.diagOn()) {
                _CORBA.Orbix.log("activator: thread running server "
                        + launchRecord.serverName + " threw exception:" + e,
                        false);
            }
        }
        removeRecord();
    }

    public void forceExit() {
        // Thread.stop raises ThreadDeath, an Error, in the thread; run catches only Exception, so
        // removeRecord is not reached on this path.
        stop();
    }
}
