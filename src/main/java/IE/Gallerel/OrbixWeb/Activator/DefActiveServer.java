/*
 * Presents a LaunchRecord as an ActiveServer. Connect, disconnect and the connection checks are
 * passed on to the record. The marker and the principal are fixed at construction, taken either
 * from the record or from the arguments.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.Principal;

public class DefActiveServer implements ActiveServer {
/**
 * No constructor sets this field, so status() returns 0.
 */
private int    		     status;
private String marker;
private Principal     principal;
private LaunchRecord  launchRecord;
public DefActiveServer(LaunchRecord rec) {
	launchRecord = rec;
	principal  = launchRecord.user_name;
	marker     = launchRecord.marker;
	}
public DefActiveServer(String mk, Principal u, LaunchRecord rec) {
	marker = mk;
	principal = u;
	launchRecord = rec;
	}
public void connect() {
	launchRecord.connect();
	}
public void disconnect() {
	launchRecord.disconnect();
	}
public LaunchRecord getLaunchRecord() {
	return launchRecord;
	}
public boolean isConnected() {
	return launchRecord.isConnected();
	}
public boolean isDisconnected() {
	return launchRecord.isDisconnected();
	}
/**
 * The marker that was used to activate this server
 */
public String marker() {
	return marker;
	}
public int status() {
	return status;
	}
public void unload() {
	}
/**
 * The identifier of the user associated with this server
 */
public Principal user() {
		return principal;
	}
}
