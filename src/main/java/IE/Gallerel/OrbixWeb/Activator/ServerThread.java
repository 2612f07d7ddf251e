package IE.Gallerel.OrbixWeb.Activator;

/**
 * A ServerThread is responsible for monitoring a server invocation.
 * It is extended, for example by AutomaticServer, to monitor a
 * server launched by the Daemon.
 *
 */

abstract class ServerThread extends Thread {
	
    /**
     * The constructor registers this thread on the record, so each launch record knows the thread
     * that monitors it.
     */
    public ServerThread(String name, LaunchRecord lr) {
	super(name);
	launchRecord = lr;
	//keep track of which ServerThread is linked to each launchRecord
	lr.setThread(this);
    }

    protected void removeRecord() {
		LaunchTable launchTable = DefImplFinder.getLaunchTable();
		// The key must be built the same way as when the record was added: server name, "*" and
		// null.
		String launchRecordKey = LaunchTable.getLaunchKey(launchRecord.serverName, "*", null);
		launchTable.remove(launchRecordKey);
    }

    public abstract void forceExit();

    /**
     *
     *
     * Represents the invocation of a server
     */

    protected LaunchRecord launchRecord;
}
