package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.NVList;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.omg.CORBA.Bounds;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.SystemException;

/**
 * Default server manager for the Activator. Server details are
 * passed around as IE.Gallerel.OrbixWeb.CORBA.NVList instances.
 **/
public class DefServerManager implements ServerManager {

  private String        serverName;
  private String        serverContext;
  private NVList        details;
  private DefImplFinder finder;

  public DefServerManager( String name,
			   NVList details,
			   DefImplFinder finder){
	
    this.serverName = name;
    this.details    = details;
    this.finder     = finder;
    serverContext   = null;
  }
	
  /**
   * Gets the name of the managed server
   **/
  public String name() {
	
    return serverName;
  }
  
  /**
   * This method only applies if the managed
   * server is persistent
   **/
  public String context() {
		
    /** This method always returns a null string as 
     * the entire file system is in context
     **/
    return serverContext;
  }
  
  /**
   * Gets information about the managed server
   **/
  public NVList  details() {
		
    return details;
  }
  
  /**
   * Gets an array of references to active servers
   * 
   **/
  public ActiveServer[] active() {
		
    // Only launch records whose server name matches this manager's name are collected.
    Vector activeServers = new Vector(5, 5);
    /*
     * Return the list of active servers
     */
    LaunchTable launchTable = DefImplFinder.getLaunchTable();
    Enumeration launchTableElements = launchTable.elements();
    while (launchTableElements.hasMoreElements()) {
      LaunchRecord launchRecord = null;
      try { 
	launchRecord = 
	  (LaunchRecord)launchTableElements.nextElement();     
      }
      catch(NoSuchElementException e) {
      }
      
      if (launchRecord.getServerName().equals(serverName)) {
	activeServers.addElement(launchRecord);
      }

    }

    return toActiveServerArray(activeServers);
  }
  
  /**
   * Helper function to convert each server in the vector
   * to an ActiveServer object
   **/
  public ActiveServer[] toActiveServerArray(Vector launchRecords) {
    ActiveServer[] result = new ActiveServer[launchRecords.size()];
    LaunchRecord launchRecord = null;
    for (int i = 0; i < launchRecords.size(); i++) {
      try {
	launchRecord = (LaunchRecord)launchRecords.elementAt(i);
	result[i] = new DefActiveServer(launchRecord);
      }
      catch (ArrayIndexOutOfBoundsException e){ }
    }
    return result;
  }
		
  /**
   * Updates the information associated with the managed server
   **/
  public void update(NVList details) throws SystemException {
		
    if (details == null) {
      DJException.throw_BAD_PARAM_Exception(12021,"");
    }
    // Only a list whose first two names are MARKERS and COMMANDS changes anything. A list of any
    // other shape, or a Bounds from the lookup, leaves the entry as it was.
    if (details.count() >= 2) {
      try {
	if (DJNVList.getNameAt(0, details).equals("MARKERS") &&
	    DJNVList.getNameAt(1, details).equals("COMMANDS")) {
	  String[] markers  = DJNVList.getStringArrayFromNVList(0, details);
	  String[] commands = DJNVList.getStringArrayFromNVList(1, details);
	  // Only the first marker and the first command are applied. Further elements are ignored.
	  updateMarker(markers[0], commands[0]);
	}
      }
      catch (Bounds b) { }
    }
  }

  /**
   * Flushes the implementation repository 
   * by rewriting the file for the supplied server entry.
   **/
  public void flush(ImpRepServerEntry serverEntry) {
    String context    = context();
    String serverName = name();
    NVList serverDetails = serverEntry.details();

    finder.removeImpRepFile(context, serverName);
    try {
      finder.createImpRepFile(context, serverName, serverDetails);
    }
    catch (Exception ex) {
      // If recreating the file fails, it is removed again so no file is left for this server. The
      // failure is reported as BAD_OPERATION 10145 with the server name.
      finder.removeImpRepFile(context, serverName);
      DJException.
	throw_BAD_OPERATION_Exception(
				      10145,
				      serverName);
    }
  }

  /**
   * Helper function used by update
   **/
  private void updateMarker(String marker, String command) 
    throws SystemException {
		
    ImpRepServerEntry serverEntry = null;
    // A null marker and a malformed marker both raise BAD_PARAM 10030. For a malformed marker, the
    // marker text is included.
    if (marker==null)
      DJException.throw_BAD_PARAM_Exception(10030,"");
    if (!validateMarker(marker))
      DJException.throw_BAD_PARAM_Exception(10030,marker);
    // marker has been checked to be a valid one above
    serverEntry = finder.updateMarker(name(), marker, command);
    // If the finder returns a null entry, nothing is flushed.
    if (serverEntry != null)
      flush(serverEntry);
  }
		
  /**
   * Helper function to validate a server
   **/
  public static boolean validateServerName(String serverName) {
    // A name containing a colon or a space is rejected. An empty name passes.
    if (serverName.indexOf(':') == -1 && serverName.indexOf(' ') == -1)
      return true;
    else
      return false;
  }
  /**
   * Helper function to validate a marker
   **/
  public static boolean validateMarker(String marker) {
    // Same rule as validateServerName: no ':' and no ' '.
    if (marker.indexOf(':') == -1 && marker.indexOf(' ') == -1)
      return true;
    else
      return false;
  }
  
  /**
   * Here we handle the loading/starting of server
   **/
  public ActiveServer load(NVList context)
    throws SystemException {
    /*
     * Parse the environment
     */
    int index = 0;
    
    String serverName = null;
    String[] markers = null;
    String[] commands = null;
    String owner = null;
    String[] launchRights = null;
    String[] invokeRights = null;
    String comms = null;
    String code = null;
    int activationMode = 0;
    int impRepVersion = 0;
    int numServers=0;
    int port=0;
    
    try {
      // The context list is positional: 0 server name, 1 markers, 2 commands, 3 activation mode, 4
      // owner, 5 launch rights, 6 invoke rights, 7 repository version, 8 server count, 9 port, 10
      // comms, 11 code. Reordering any read shifts every later field.
      serverName     = DJNVList.getStringFromNVList(index++, context);
      markers = DJNVList.getStringArrayFromNVList(index++, context);
      commands = DJNVList.getStringArrayFromNVList(index++, context);
      activationMode = DJNVList.getIntFromNVList(index++, context);
      owner = DJNVList.getStringFromNVList(index++, context);
      // The owner is blanked for activation mode 0, which is the only mode load() goes on to
      // accept.
      if (activationMode == 0)
	owner = "";
      launchRights = DJNVList.getStringArrayFromNVList(index++, context);
      invokeRights = DJNVList.getStringArrayFromNVList(index++, context);
      impRepVersion = DJNVList.getIntFromNVList(index++, context);
      numServers = DJNVList.getIntFromNVList(index++, context);
      port = DJNVList.getIntFromNVList(index++, context);
      comms = DJNVList.getStringFromNVList(index++, context);
      code = DJNVList.getStringFromNVList(index++, context);
    }
    catch (Exception ex) {
      // Any exception while reading the list, including a list that is too short, becomes
      // BAD_CONTEXT 10443.
      DJException.
	throw_BAD_CONTEXT_Exception(10443,
				    "");
    }

    /*
     * Parse the preferred rep marker and preferred command from the context.
     * If no marker exists, we use "*" as the marker.
     */
    String marker;
    String command;


    /* 
     * Get marker 
     */
    marker = extractMarker(markers);

    /* 
     * Get command
     */
    command = extractCommand(commands);
    
    /*
     * Only activation mode 0 is supported
     */
    if (activationMode != 0) {
      // This is checked after parsing, so a malformed context reports BAD_CONTEXT before an
      // unsupported mode reports NO_IMPLEMENT.
      throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12805,""),
			     12805,
			     CompletionStatus.COMPLETED_NO);
    }
    /*
     * First check if an activation is already in progress
     */
    DefActiveServer activeServer = null;
    activeServer = (DefActiveServer)getActiveServer(serverName, marker, owner);

    
    // A recorded server that is still connected is returned instead of being launched again. A
    // disconnected one is refused with BAD_OPERATION 10243 and is not relaunched.
    if (activeServer != null) {
      if (!activeServer.isDisconnected()) {
	return activeServer;
      }
      DJException.
	throw_BAD_OPERATION_Exception(10243,
				      serverName);
    }	    

    /*
     * If the server isn't already running, then we need to
     * launch it.  Create a launch record with all of the necessary
     * information.
     */
    LaunchRecord launchRecord = new LaunchRecord(
						 serverName,
						 marker,
						 code,
						 comms,
						 _CORBA.Orbix.config().get_IIOP_LISTEN_PORT(),
						 _CORBA.Orbix.config().get_IIOP_LISTEN_PORT(),
						 _CORBA.Orbix.myPid(),
						 owner);

    /*
     * Load up the new server
     */
    activeServer = (DefActiveServer)loadNewServer(launchRecord, serverName, marker, owner, command);

    return activeServer;
  }
  
  /**
   * Helper function to load a new server from the command line
   **/
  protected ActiveServer loadNewServer(LaunchRecord launchRecord,
				       String serverName,
				       String marker,
				       String owner,
				       String command)
    throws SystemException {
    /*
     * Try and run the server's main
     * class.
     */
    /*
     * Check if the command is NOT something we
     * understand.......
     */
    if (!command.startsWith("###ORBIXWEB###")) {
      // Only commands carrying the ###ORBIXWEB### prefix are launched. Anything else raises
      // NO_IMPLEMENT 12806.
      throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12806,""),
			     12806,
			     CompletionStatus.COMPLETED_NO);
    }
    /*
     * Get the arguments for the server.
     */
    LaunchArguments arguments = new LaunchArguments(command);
    String[] launchArgs = arguments.getLaunchArgs();
    // Element 0 of the launch arguments is the main class name.
    String className = launchArgs[0];
    String classPath = arguments.getClasspath();

    /*
     * Try and find the class
     */
    Class aClass = findClass(className, classPath);
    // The key uses only the server name (marker "*", owner null), the same key getActiveServer
    // builds, so there is one record per server name. The record is registered before main runs,
    // so it can be found while the server starts.
    String launchKey = LaunchTable.getLaunchKey(serverName, "*", null);
    DefImplFinder.getLaunchTable().add(launchKey, launchRecord);

    /*
     * The remaining launch arguments are passed to main.
     */
    String[] classArgs = new String[launchArgs.length-1];
    // Example: launch args {"Srv", "-a", "b"} pass {"-a", "b"} to main. A lone class name passes
    // an empty array.
    System.arraycopy(launchArgs, 1, classArgs, 0, launchArgs.length-1);
    try {
      ClassLauncher.invokeMethod(aClass, "main", classArgs, true, 
				 launchRecord, 
				 DefImplFinder.getLaunchTable());
      launchRecord.waitOnServer();
    }
    catch (SystemException ex) {
      // Every failure unregisters the record. System exceptions propagate; any other exception
      // makes this method return null.
      DefImplFinder.getLaunchTable().remove(launchKey);
      throw ex;
    }
    catch (Exception ex) {
      DefImplFinder.getLaunchTable().remove(launchKey);
      return null;
    }


    DefActiveServer activeServer = 
      new DefActiveServer(marker, launchRecord.user_name, launchRecord);
    return activeServer;
  }

  private ActiveServer getActiveServer(String server, String marker, String owner) {
      // The marker and owner arguments take no part in the lookup.
      String launchKey = LaunchTable.getLaunchKey(server, "*", null);
      LaunchRecord launchRecord = DefImplFinder.getLaunchTable().get(launchKey);
      if (launchRecord != null) {
	return new DefActiveServer(marker, launchRecord.user_name, launchRecord);
      }
    return null;
    
  }
    
  private String extractMarker(String[] markers) {
    // With no markers, the wildcard "*" is used.
    if (markers.length == 0) {
      return "*";
    }
    
    return markers[0];
  }

  private String extractCommand(String[] commands) {
    // At least one command is required; an empty array throws ArrayIndexOutOfBoundsException.
    return commands[0];

  }
  

  public static Class findClass(String className, String classPath)
    throws SystemException {

    ClassLauncher classLauncher = new ClassLauncher(classPath);
    try {
      return classLauncher.loadClass(className);
    }
    catch (Exception ex) {
      // The class and path are printed only when diagnostics are on. The caller sees BAD_PARAM
      // 12808 naming the class.
      if (_CORBA.Orbix.diagOn()) {
	System.out.println("Could not locate class " + className + " using path " + classPath);
	System.out.println(ex.toString());
      }
      DJException.throw_BAD_PARAM_Exception(12808,className);
      return null;
    }
  }
}
