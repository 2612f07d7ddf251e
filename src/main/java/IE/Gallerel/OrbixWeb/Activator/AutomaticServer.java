/*
 * Watches a launched server process on its own thread. run blocks until the process exits, logs
 * any wait failure when diagnostics are on, then calls removeRecord. forceExit destroys the
 * process, which ends the wait and so leads to the same removal.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb._CORBA;

public class AutomaticServer extends ServerThread {
	private Process		serverProc;
	public AutomaticServer(Process server, LaunchRecord lRecord) {
		super("Thread for Automatic OrbixWeb" +
			" server " + lRecord.serverName + ", marker " + lRecord.marker, lRecord);
		lRecord = launchRecord;
		launchRecord.setThread(this);
		serverProc = server;
	} // end constructor
	public void run() {
		try {
			serverProc.waitFor();
		} catch (Exception ex) {
			if (_CORBA.Orbix.diagOn())
                _CORBA.Orbix.log(
				"exception waiting for server " +
					launchRecord.serverName + " to launch: " + ex, false);
		} // end try-catch
		removeRecord();
	} // end run
	public void forceExit() {
		serverProc.destroy();
	} // end forceExit
	
} // end class AutomaticServer
