/*
 * Declares the IT_daemon CORBA interface: operations to create and query servers in several modes
 * and to attach methods and markers to them. It also covers launch and invoke rights and
 * directories, hosts and groups. Results other than a boolean or void come back through Holder
 * arguments, whose value fields the call fills in. References are normally obtained through
 * IT_daemonHelper.bind or narrow.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetailsSeqHolder;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;

public interface IT_daemon extends org.omg.CORBA.Object {

  /**
   * daemonNames and methodNames are string arrays. idleTimeout is a plain int whose unit the
   * signature does not fix.
   */
  public void newSharedServer(java.lang.String serverName, java.lang.String[] daemonNames, java.lang.String[] methodNames, int idleTimeout);

  /**
   * Takes the same arguments as newSharedServer, followed by maxConcurrency and activationTimeout.
   */
  public void newSharedServer2(java.lang.String serverName, java.lang.String[] daemonNames, java.lang.String[] methodNames, int idleTimeout, int maxConcurrency, int activationTimeout);

  /**
   * Unlike the other two server constructors, this takes methodNames before daemonNames and has no
   * timeout.
   */
  public void newPerMethodServer(java.lang.String serverName, java.lang.String[] methodNames, java.lang.String[] daemonNames);

  public void newUnSharedServer(java.lang.String serverName, java.lang.String[] daemonNames, java.lang.String[] methodNames, int idleTimeout);

  /**
   * pollingInterval is passed as a string, not a number.
   */
  public void addMethod(java.lang.String methodName, java.lang.String serverName, java.lang.String pollingInterval);

  public void removeMethod(java.lang.String methodName, java.lang.String serverName);

  /**
   * Only serverName is an input. Every other argument is a holder whose value the call fills in.
   */
  public void getServer(java.lang.String serverName, org.omg.CORBA.StringHolder path, org.omg.CORBA.StringHolder arguments, org.omg.CORBA.StringHolder userName, org.omg.CORBA.IntHolder activationMode, org.omg.CORBA.StringHolder directory, org.omg.CORBA.StringHolder siteName, org.omg.CORBA.StringHolder port, stringSeqHolder allowedMethods, stringSeqHolder associatedMachines, stringSeqHolder associatedUsers);

  /**
   * Has the same outputs as getServer, plus maxConcurrency and activationTimeout holders placed
   * before the sequence holders.
   */
  public void getServer2(java.lang.String serverName, org.omg.CORBA.StringHolder path, org.omg.CORBA.StringHolder arguments, org.omg.CORBA.StringHolder userName, org.omg.CORBA.IntHolder activationMode, org.omg.CORBA.StringHolder directory, org.omg.CORBA.StringHolder siteName, org.omg.CORBA.StringHolder port, org.omg.CORBA.IntHolder maxConcurrency, org.omg.CORBA.IntHolder activationTimeout, stringSeqHolder allowedMethods, stringSeqHolder associatedMachines, stringSeqHolder associatedUsers);

  public void addMarker(java.lang.String markerName, java.lang.String methodName, java.lang.String serverName);

  public void removeMarker(java.lang.String markerName, java.lang.String serverName);

  public void addSharedMarker(java.lang.String markerName, java.lang.String methodName, java.lang.String serverName);

  public void removeSharedMarker(java.lang.String markerName, java.lang.String serverName);

  public void addUnsharedMarker(java.lang.String markerName, java.lang.String methodName, java.lang.String serverName);

  public void removeUnsharedMarker(java.lang.String markerName, java.lang.String serverName);

  /**
   * host, port and progdir are outputs, and port comes back as a string.
   */
  public void registerPersistentServer(java.lang.String programname, int offset, org.omg.CORBA.StringHolder host, org.omg.CORBA.StringHolder port, org.omg.CORBA.StringHolder progdir);

  /**
   * The three strings are inputs, and host and port come back through the holders.
   */
  public void getIIOPDetails(java.lang.String constuctedIORReference, java.lang.String serverName, java.lang.String markerName, org.omg.CORBA.StringHolder host, org.omg.CORBA.StringHolder port);

  public void getImplementationDetails(java.lang.String requestedProgramName, java.lang.String serverName, java.lang.String markerName, org.omg.CORBA.StringHolder path, org.omg.CORBA.StringHolder directory, org.omg.CORBA.StringHolder arguments, org.omg.CORBA.StringHolder logMode);

  public boolean serverExists(java.lang.String serverName);

  public void changeOwnerServer(java.lang.String userName, java.lang.String serverName);

  public void addLaunchRights(java.lang.String username, java.lang.String serverName);

  public void addInvokeRights(java.lang.String username, java.lang.String serverName);

  public void removeLaunchRights(java.lang.String username, java.lang.String serverName);

  public void removeInvokeRights(java.lang.String username, java.lang.String serverName);

  /**
   * The first argument is a transfer address, and the server name comes second.
   */
  public void killServer(java.lang.String transferAddress, java.lang.String serverName);

  /**
   * The whole list comes back through the holder; the method returns nothing.
   */
  public void listActiveServers(serverDetailsSeqHolder serverList);

  public void deleteServer(java.lang.String programName);

  /**
   * This and the host and group methods below return a boolean, and the list forms also fill their
   * holder.
   */
  public boolean listHostsInServer(java.lang.String serverName, stringSeqHolder hostList);

  public boolean addHostsToServer(java.lang.String serverName, java.lang.String[] hostName);

  public boolean delHostsFromServer(java.lang.String serverName, java.lang.String[] hostName);

  public boolean listGroupsInServer(java.lang.String serverName, stringSeqHolder groupList);

  public boolean addGroupsToServer(java.lang.String serverName, java.lang.String[] groupName);

  public boolean delGroupsFromServer(java.lang.String serverName, java.lang.String[] groupName);

  /**
   * The directory rights methods take the directory first and the user second, the reverse of
   * addLaunchRights and addInvokeRights.
   */
  public void addInvokeRightsDir(java.lang.String directoryName, java.lang.String userName);

  public void addLaunchRightsDir(java.lang.String directoryName, java.lang.String userName);

  public void removeInvokeRightsDir(java.lang.String directoryName, java.lang.String userName);

  public void removeLaunchRightsDir(java.lang.String directoryName, java.lang.String userName);

  public void newDirectory(java.lang.String directoryName);

  public void changeOwnerDir(java.lang.String directoryName, java.lang.String userName);

  public void deleteDirectory(java.lang.String directoryName, boolean orChildren);

  public void listServers(java.lang.String directoryName, stringSeqHolder serverList);

  /**
   * Returns a plain java.lang.Object, not a CORBA reference.
   */
  public java.lang.Object _deref();

  public boolean addHostsToGroup(java.lang.String groupName, java.lang.String[] hostName);

  public boolean delHostsFromGroup(java.lang.String groupName, java.lang.String[] hostName);

  public boolean listHostsInGroup(java.lang.String groupName, stringSeqHolder hostList);

  /**
   * Fills serverGroupList and returns a boolean; type is passed as a single byte.
   */
  public boolean lookUp(java.lang.String directoryName, stringSeqHolder serverGroupList, byte type, java.lang.String userName);

  public void addDirRights(java.lang.String directoryName, java.lang.String userName);

  public void removeDirRights(java.lang.String directoryName, java.lang.String userName);
}
