package IE.Gallerel.OrbixWeb.Activator;

/**
 *	Generated from IDL interface "IT_daemon"
 */

public interface _IT_daemonOperations
{
	//	instance methods
	/**
	 *	Operation lookUp
	 */
	public boolean lookUp(java.lang.String imr_name, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder details, byte detail_level, java.lang.String configuration);

	/**
	 *	Operation listServers
	 */
	public void listServers(java.lang.String host, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder servers);

	/**
	 *	Operation listHostsInServer
	 */
	public boolean listHostsInServer(java.lang.String server, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder hosts);

	/**
	 *	Operation listActiveServers
	 */
	public void listActiveServers(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetailsSeqHolder servers);

	/**
	 *	Operation getServer
	 */
	public void getServer(java.lang.String server, org.omg.CORBA.StringHolder host, org.omg.CORBA.StringHolder path, org.omg.CORBA.StringHolder owner, org.omg.CORBA.IntHolder port, org.omg.CORBA.StringHolder arguments, org.omg.CORBA.StringHolder type, org.omg.CORBA.StringHolder state, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder groups, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder hosts, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder methods);

	/**
	 *	Operation getServer2
	 */
	public void getServer2(java.lang.String server, org.omg.CORBA.StringHolder host, org.omg.CORBA.StringHolder path, org.omg.CORBA.StringHolder owner, org.omg.CORBA.IntHolder port, org.omg.CORBA.StringHolder arguments, org.omg.CORBA.StringHolder type, org.omg.CORBA.StringHolder state, org.omg.CORBA.IntHolder min_pool, org.omg.CORBA.IntHolder max_pool, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder groups, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder hosts, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder methods);

	/**
	 *	Operation listGroupsInServer
	 */
	public boolean listGroupsInServer(java.lang.String server, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder groups);

	/**
	 *	Operation listHostsInGroup
	 */
	public boolean listHostsInGroup(java.lang.String host_group, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder hosts);

	/**
	 *	Operation getIIOPDetails
	 */
	public void getIIOPDetails(java.lang.String iiop_name, java.lang.String interface_name, java.lang.String scope, org.omg.CORBA.StringHolder host_name, org.omg.CORBA.StringHolder port);

	/**
	 *	Operation getImplementationDetails
	 */
	public void getImplementationDetails(java.lang.String implementation_name, java.lang.String server, java.lang.String scope, org.omg.CORBA.StringHolder code_base, org.omg.CORBA.StringHolder activator_object_ior, org.omg.CORBA.StringHolder bootstrap_object_ior, org.omg.CORBA.StringHolder options);

	/**
	 *	Operation registerPersistentServer
	 */
	public void registerPersistentServer(java.lang.String server, int port, org.omg.CORBA.StringHolder code_base, org.omg.CORBA.StringHolder activator_object_ior, org.omg.CORBA.StringHolder options);

	/**
	 *	Operation newSharedServer
	 */
	public void newSharedServer(java.lang.String server, java.lang.String[] groups, java.lang.String[] hosts, int time_out);

	/**
	 *	Operation newUnSharedServer
	 */
	public void newUnSharedServer(java.lang.String server, java.lang.String[] groups, java.lang.String[] hosts, int time_out);

	/**
	 *	Operation newPerMethodServer
	 */
	public void newPerMethodServer(java.lang.String server, java.lang.String[] groups, java.lang.String[] hosts);

	/**
	 *	Operation newSharedServer2
	 */
	public void newSharedServer2(java.lang.String server, java.lang.String[] groups, java.lang.String[] hosts, int min_time_out, int max_time_out, int max_servers);

	/**
	 *	Operation killServer
	 */
	public void killServer(java.lang.String server, java.lang.String host);

	/**
	 *	Operation deleteServer
	 */
	public void deleteServer(java.lang.String server);

	/**
	 *	Operation addHostsToServer
	 */
	public boolean addHostsToServer(java.lang.String server, java.lang.String[] hosts);

	/**
	 *	Operation addGroupsToServer
	 */
	public boolean addGroupsToServer(java.lang.String server, java.lang.String[] groups);

	/**
	 *	Operation addHostsToGroup
	 */
	public boolean addHostsToGroup(java.lang.String host_group, java.lang.String[] hosts);

	/**
	 *	Operation delHostsFromServer
	 */
	public boolean delHostsFromServer(java.lang.String server, java.lang.String[] hosts);

	/**
	 *	Operation delGroupsFromServer
	 */
	public boolean delGroupsFromServer(java.lang.String server, java.lang.String[] hosts);

	/**
	 *	Operation delHostsFromGroup
	 */
	public boolean delHostsFromGroup(java.lang.String host_group, java.lang.String[] hosts);

	/**
	 *	Operation addMethod
	 */
	public void addMethod(java.lang.String server, java.lang.String method, java.lang.String mode);

	/**
	 *	Operation removeMethod
	 */
	public void removeMethod(java.lang.String server, java.lang.String method);

	/**
	 *	Operation addMarker
	 */
	public void addMarker(java.lang.String server, java.lang.String method, java.lang.String txt);

	/**
	 *	Operation addSharedMarker
	 */
	public void addSharedMarker(java.lang.String server, java.lang.String method, java.lang.String txt);

	/**
	 *	Operation removeMarker
	 */
	public void removeMarker(java.lang.String server, java.lang.String method);

	/**
	 *	Operation removeSharedMarker
	 */
	public void removeSharedMarker(java.lang.String server, java.lang.String method);

	/**
	 *	Operation addUnsharedMarker
	 */
	public void addUnsharedMarker(java.lang.String server, java.lang.String method, java.lang.String txt);

	/**
	 *	Operation removeUnsharedMarker
	 */
	public void removeUnsharedMarker(java.lang.String server, java.lang.String method);

	/**
	 *	Operation changeOwnerServer
	 */
	public void changeOwnerServer(java.lang.String server, java.lang.String owner);

	/**
	 *	Operation addLaunchRights
	 */
	public void addLaunchRights(java.lang.String server, java.lang.String user);

	/**
	 *	Operation removeLaunchRights
	 */
	public void removeLaunchRights(java.lang.String server, java.lang.String user);

	/**
	 *	Operation addInvokeRights
	 */
	public void addInvokeRights(java.lang.String server, java.lang.String user);

	/**
	 *	Operation removeInvokeRights
	 */
	public void removeInvokeRights(java.lang.String server, java.lang.String user);

	/**
	 *	Operation newDirectory
	 */
	public void newDirectory(java.lang.String file);

	/**
	 *	Operation deleteDirectory
	 */
	public void deleteDirectory(java.lang.String directory, boolean force);

	/**
	 *	Operation addDirRights
	 */
	public void addDirRights(java.lang.String directory, java.lang.String user);

	/**
	 *	Operation removeDirRights
	 */
	public void removeDirRights(java.lang.String directory, java.lang.String user);

	/**
	 *	Operation changeOwnerDir
	 */
	public void changeOwnerDir(java.lang.String directory, java.lang.String owner);

	/**
	 *	Operation addLaunchRightsDir
	 */
	public void addLaunchRightsDir(java.lang.String directory, java.lang.String user);

	/**
	 *	Operation removeLaunchRightsDir
	 */
	public void removeLaunchRightsDir(java.lang.String directory, java.lang.String user);

	/**
	 *	Operation addInvokeRightsDir
	 */
	public void addInvokeRightsDir(java.lang.String directory, java.lang.String user);

	/**
	 *	Operation removeInvokeRightsDir
	 */
	public void removeInvokeRightsDir(java.lang.String directory, java.lang.String user);

	/**
	 *	Operation serverExists
	 */
	public boolean serverExists(java.lang.String servername);
}
