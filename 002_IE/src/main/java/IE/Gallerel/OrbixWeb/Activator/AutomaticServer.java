package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb._CORBA;

/**
 * This class is instantiated whenever the daemon receives notice 
 * that it is to launch an executable server or a server with a main 
 * method.  It waits for the server process to exit.
 */
public class AutomaticServer extends ServerThread
{
    private Process serverProc;

	/**
     * Instantiates an AutomaticServer.
     * <p>
     * Calls the superclass constructor with a thread name.
     * 
     * @param  serverProc a handle to a process
     * @param  lrec a LaunchRecord associated with this thread
     */
	public AutomaticServer (Process serverProc, LaunchRecord lrec)
	{
        super ("Thread for Automatic OrbixWeb server " + lrec.serverName + ", marker " + lrec.marker, lrec);
        launchRecord.setThread (this);
        this.serverProc = serverProc;
	}

    /**
     * Destroys the serverProc.
     */
	public void forceExit ()
    {
    	// Destroying the process makes waitFor in run return, so the launch record is then
    	// removed.
    	serverProc.destroy ();
    }


	/**
     * Waits for serverProc to exit, then removes the launch record.
     */
    public void run ()
    {
        try
        {
            serverProc.waitFor ();
        } 
        catch (Exception ie)
        {
            // Failures while waiting are logged only when diagnostics are on.
            if (_CORBA.Orbix.diagOn ())
            {
                _CORBA.Orbix.log ("exception waiting for server " + launchRecord.serverName + " to launch: " + ie, false);
            }
        }

		// The record is removed whether the process exited or the wait ended with an exception.
		removeRecord ();
    }
}
