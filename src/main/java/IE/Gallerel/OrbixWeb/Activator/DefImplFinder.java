package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.NVList;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.omg.CORBA.Bounds;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.SystemException;

/** 
 * Mapping between Implementation Repository Servers and ServerManagers.
 * @see ImpRepServerEntry
 */

public class DefImplFinder implements ImplFinder {

// Static:

    public static LaunchTable  launchedServers; 

    /** Return the table of all launched servers
     * @see LaunchTable
     */

    public static LaunchTable getLaunchTable()
    {
        return launchedServers;
    }

    /** Return the table of all ImpRep Servers
     * @see ImpRepEntryTable
     */
    public ImpRepEntryTable getKnownServers()
    {
        return knownServers;
    }

    /** Return the table of all ImpRep Dirs
     * @see ImpRepEntryTable
     */
    public ImpRepEntryTable getKnownDirs()
    {
        return knownDirs;
    }

// Private:

    private ImpRepEntryTable   knownServers; // mapping of servers
    private ImpRepEntryTable   knownDirs; // mapping of imp repo dirs

    private final static int IMP_REP_ENTRY_VERSIONNUM = 2;

    private final static String IMP_REP_ENTRY_COMM = "tcp";
    public final static String IMP_REP_ENTRY_CODE = "cdr";

    private final static String IMP_REP_NAME       = "Name";
    private final static String IMP_REP_COMMS      = "Comms";
    private final static String IMP_REP_ACTIVATION = "Activation";
    private final static String IMP_REP_OWNER      = "Owner";
    private final static String IMP_REP_LAUNCH     = "Launch";
    private final static String IMP_REP_INVOKE     = "Invoke";

    private final static String IMP_REP_VERSION     = "ImpRep Version";
    private final static String IMP_REP_NUMSERVERS = "no. of servers";
    private final static String IMP_REP_PORT       = "server's port";

    private String   implementationRepositoryPath = null;
    private static String   classPath = null;

    private boolean inProcess = false; // keep servers in process?
    private boolean redirectProcess = false; // redirect standard streams?
    
// Public:

    /** The DefImplFinder is created with the following parameters:
     * 1. The implementation repository, i.e. the directory name.
     * 2. The classpath to check for the servers.
     * 3. Whether servers are being kept in process or spawned off into separate processes
     * 4. Whether the standard input(output) streams are to be redirected.
    
     */

    public DefImplFinder(String impRepPath, 
			 String cPath,
		 	 boolean inProc,
			 boolean redirectProcess)

    {
	this.implementationRepositoryPath = impRepPath;
	// classPath is static, so the most recently constructed finder sets what getDefaultClasspath
	// returns.
	this.classPath                    = cPath;
        this.inProcess		          = inProc;
        this.redirectProcess              = redirectProcess;
    }

    /** The DefImplFinder method sets up the data structures to cache 
     * internally the servers and directories found in the 
     * implementation repository. The actual file manipulation is 
     * performed by helper methods to this class.
     * @see ImpRepServerEntry
     * @see ImpRepEntryTable
     */
   
    public void initialise() throws SystemException
    {  
        // These tables are rebuilt from disk on every call. launchedServers is static, so the last
        // instance initialised replaces the table seen through getLaunchTable.
        launchedServers = new LaunchTable(); 
        knownServers    = new ImpRepEntryTable(); // table of servers
        knownDirs         = new ImpRepEntryTable(); //table of dirs
        loadServersFromRepository();
    }


    /** Create a new Implementation Repository entry and file
     * for the described server. The details of the server
     * to be entered are stored in the provided details 
     * We attempt to load the server from the implementation 
     * repository entry information. Creating a new 
     * server's implementation repository entry may fail
     * if writing to the file fails.
     * Creating a new server may also fail if attempting to
     * load it just created fails.
     * @see ImpRepEntry
     * @see DJException
     */

    public ServerManager create(String context, 
		                String server, 
			        NVList details) 
	throws SystemException 
    {
	// Only the flat namespace is supported, so any context is refused before anything is written.
	if(context!=null) throw 
	    new NO_IMPLEMENT(ErrorMsgs.getMessage(12809, ""), 12809, CompletionStatus.COMPLETED_NO);
  	if (server==null || details==null)
	    DJException.throw_BAD_PARAM_Exception(12021, "");

	// A failed write removes any partly written file. A failed load below also removes the file,
	// so no file is left that was never added to the table.
	try {
	    createImpRepFile(context, server, details);
	} catch (Exception e) {
	    removeImpRepFile(context, server);
	    DJException.throw_BAD_OPERATION_Exception(10145, server);
	}
	try {
	    // load the server from the imp rep file (as well
	    // as the ImpRepServerEntry.
	    loadServerFromFile(filePath(server));
	    return find(context, server);
	} catch (SystemException e) {
	    removeImpRepFile(context, server);
	    throw e;
	}
    }

    /** deleteDir removes a directory from the internal table
     * of all known directories.
     */ 
    public void deleteDir(String d)
    {
        knownDirs.remove(d);
    }
   
    /** Register a new directory in the internal table
     * of all known directories.
     */ 

    public void createDir(String d)
    {
        knownDirs.put(d, new ImpRepDirEntry(d));
    }

    /** Destroy a server and its implementation repository entry file
     * by removing the server entry from the collection of well known
     * servers. @see ServerManager
     */

    public void delete(ServerManager server) throws SystemException
    {
        if (server==null) DJException.throw_BAD_PARAM_Exception(12021, "");

	String name = server.name();
	String context = server.context();
        if(context!=null) throw new NO_IMPLEMENT(12021,
	                  CompletionStatus.COMPLETED_NO);

        // The file goes first. If it cannot be deleted, NO_PERMISSION is thrown and the in-memory
        // entry stays.
        removeImpRepFile(context, name);

        // Remove the named server entry
     
        knownServers.remove(name);
    }

    /** Attempt to kill the processes of the given active servers
     * and remove them from the launch table. Servers without a
     * launch record are skipped.
     */ 
 
    private void killServers(ActiveServer servers[])
    {
        // kill any running instances of this server

        for (int i = 0; i < servers.length; i++) {

            DefActiveServer as = (DefActiveServer)servers[i];

            LaunchRecord    lrec = as.getLaunchRecord();
            if (lrec != null) {

                lrec.destroy();

                String launchName  = lrec.getServerName();
                servers[i].marker();

                // Launch entries are removed under the "*" wildcard key for the server name.
                // Servers without a launch record are left in the table.
                String fullName = LaunchTable.getLaunchKey(launchName,
			                                       "*",
			                                       null);
                getLaunchTable().remove(fullName);
            }
        }
    }

    /** Searches for a named Server in the implementation repository. 
     * If the named server does not exist a DJException is thrown.
     * @see DJException
     */

    public ServerManager find(String context, String name) 
	throws SystemException  
    {
        if (name == null) DJException.throw_BAD_PARAM_Exception(12021, "");
         
        ImpRepServerEntry entry = (ImpRepServerEntry) knownServers.get(name);

        if (entry == null) {
            DJException.throw_BAD_OPERATION_Exception(10241, name);
	}
        NVList thisServer = entry.details();
  	return newServerManager(name, thisServer, this);
    }

    /** The findAll method is supported by the implementation repository
     * as it handles hierarchical naming. If the directory specified 
     * is null or an empty string, then all the servers 
     * in the Implementation Repository will be returned.
     */

    public ServerManager[] findAll(String context) 
    {
	// An empty or null context is taken to search for all
	// servers in the system
        if (context==null||context.equals(""))context=null;
  
        return getServersInDir(knownServers.elements(), context);
    }

    /** If a ServerManager is in the desired directory it is added to 
     * a vector of serverManagers in this directory.
     * @see ServerManager
     */
    private ServerManager[] getServersInDir(Enumeration e, String dir)
    {
        ServerManager returnSmArray[] = null;

	// This local Vector shadows the knownServers field. It collects only the matches for dir.
	Vector knownServers = new Vector(5,5);
	ImpRepServerEntry entry = null;

	while (e.hasMoreElements()){
	   entry = (ImpRepServerEntry)e.nextElement();
	   if (entry.isInDir(dir)) knownServers.addElement(entry);
	}

	returnSmArray = new ServerManager[knownServers.size()];
	knownServers.copyInto(returnSmArray);

	return returnSmArray;
    }
 
    /** Return the class path associated with the 
     * Implementation Repository.
     */

    public static String getDefaultClasspath()
    {
        return classPath;
    }

    /** Updates the details of the Server with this servername, 
     * namely the marker and command. If the marker is not yet
     * present, a new entry is added.
     * @see NVList
     */

    public ImpRepServerEntry updateMarker(String servername,
			                  String Marker,
			                  String command) 
	throws SystemException
    {
        ImpRepServerEntry oldMarker = null;
    	int i, index;

        oldMarker = (ImpRepServerEntry) knownServers.get(servername);

        if(oldMarker==null) DJException.throw_BAD_OPERATION_Exception(10241,
			                                servername);

        NVList ServDetails = oldMarker.details();

	String[] oldMarkers   = null;
	String[] oldCommands  = null;

	try {
	    oldMarkers =DJNVList.getStringArrayFromNVList(1,ServDetails);
	    oldCommands=DJNVList.getStringArrayFromNVList(2,ServDetails);
	} catch(org.omg.CORBA.Bounds ex) {
	    DJException.throw_BAD_PARAM_Exception(10146, ex.toString());
	}

        // If marker exists, modify its corresponding command

	index = findIndexFor(Marker, oldMarkers);

        // Marker not present: both arrays grow by one and the pair goes at the end, at i ==
        // oldMarkers.length after the copy loop. This assumes the command array is as long as the
        // marker array. Only the in-memory details change here; the file is not rewritten.
        if(index == -1) {
            // Copy all the old markers and commands to new array
            // in which there is space for new entry
            String[] newMarkers  = new String[oldMarkers.length+1];
            String[] newCommands = new String[oldCommands.length+1];

            for( i=0; i<oldMarkers.length; i++ ){
                newMarkers[i] = oldMarkers[i];
                newCommands[i]= oldCommands[i];
            }
      
            //add the new entry 
            newMarkers[i] = Marker;   
            newCommands[i] = command;

	    DJNVList.setValue(1, newMarkers,  ServDetails );
	    DJNVList.setValue(2, newCommands, ServDetails );

    	} else {
    	    // An existing marker keeps its position, and only its command is replaced.
    	    oldMarkers[index] = Marker;
    	    oldCommands[index]= command;
    	    DJNVList.setValue(1, oldMarkers , ServDetails);
    	    DJNVList.setValue(2, oldCommands, ServDetails);
    	}

        return oldMarker;
    }

    /** newShared checks a new server's properties and then
     * constructs the persistent NVList details to store 
     * the server in the Implementation Repository 
     * Adding a new server to the imprep may fail if the 
     * create fails during any of the helper operations.
     * @see NVList
     * @see ActivationPolicy
     * @see DJException
     */   
 
    public boolean newShared(String userName, 
	                     String name, 
		             String markers[], 
			     String command[],
		             int activationMode,
		             int numServers, 
		             int port) 
	throws SystemException
     {
	// Names and markers are checked before anything is written, so a bad value never reaches the
	// file.
	if(!validateServerName(name)) 
	    DJException.throw_BAD_PARAM_Exception(10032, name);

	for(int i=0; i<markers.length; i++) {
	    if (!validateMarker(markers[i]))
	        DJException.throw_BAD_PARAM_Exception(10030, markers[i]);
	}

	// create an NVList and add to it all the server properties
	DJNVList ServerDetails = new DJNVList(Constants.SERVERDETAILS_LIST_SIZE);

	// A lone ";" marks empty launch and invoke rights; see rightsToString.
	String[] launchRights = {";"};
	String[] invokeRights = {";"};

	ServerDetails.add( "NAME", name );
	ServerDetails.add( "MARKERS", markers );
	ServerDetails.add( "COMMANDS", command );
	ServerDetails.add( "ACTIVATION", activationMode);
	ServerDetails.add( "OWNER", userName );
	ServerDetails.add( "LAUNCH", launchRights );
	ServerDetails.add( "INVOKE", invokeRights );
	// New entries are always written in the versioned layout with the server-count and port lines.
	ServerDetails.add( "VERSION", IMP_REP_ENTRY_VERSIONNUM );
	ServerDetails.add( "NUMSERVERS", numServers );
	ServerDetails.add( "PORT", port );
	ServerDetails.add( "COMMS", IMP_REP_ENTRY_COMM );
	ServerDetails.add( "CODE", IMP_REP_ENTRY_CODE );

	create(null, name, ServerDetails);

        return true;
    }

    public static boolean validateServerName(String n)
    {
        // Servername must not be empty, must not have colon, and no space

	if (n.indexOf(':') != -1 || n.indexOf(' ') != -1 || n.equals(""))
	    return false;
	else
	    return true;
    }

    /**
     * Spaces are refused because a space separates a marker from its command in the marker section
     * of the file.
     */
    public static boolean validateMarker(String n)
    {
        // Marker must not be empty, must not have colon, and no space

	if(n.indexOf(':') != -1 || n.indexOf(' ') != -1 || n.equals(""))
	    return false;
	else
	    return true;
    }

    /**
     * A lone ";" entry means no rights and is written as a bare ";". loadServerFromFile maps a
     * bare ";" back to the same one-element array instead of splitting it, which would give an
     * empty array.
     */
    public static String rightsToString(String rights[]){

        if((rights.length == 1) && (rights[0].equals(";"))){
	    return ";";
	} else {
	    return joinString(rights, ';', true, true);
        }
    }

    protected BufferedReader getImpRepStream(File f)
       	throws SystemException
    {
        BufferedReader stream = null;

        // Checks existence before readability so a missing entry reports the server name rather
        // than the path.
        if (!f.exists()) {
            DJException.throw_BAD_OPERATION_Exception(10241,
		                getServerName(f));
        }

        if (!f.canRead()) {
            DJException.throw_BAD_OPERATION_Exception(10158,
		                        f.getPath());     
	}

	try {
	    stream = new BufferedReader(new FileReader(f));
	} catch (FileNotFoundException ex) {
            DJException.throw_BAD_OPERATION_Exception(10152, f.getPath());
	}

        return stream;
    }

    /**
     * Strips ".imp" or ".IMP" only. A mixed-case extension such as ".Imp" passes isServerFile, but
     * here it yields null.
     */
    private String getServerName(File serverFile)
    {
        String fileName = serverFile.getName();
        int indexOfExtension = fileName.lastIndexOf(".imp");
        if(indexOfExtension<0)
          indexOfExtension = fileName.lastIndexOf(".imp".toUpperCase());
        String serverName = null;
        try {
            serverName = fileName.substring(0, indexOfExtension);
        } catch(StringIndexOutOfBoundsException e){
            serverName = null;
        }
        return serverName;
    }

    private void loadServersFromRepository() throws SystemException
    {
        File impRepDir = null;

	// A null repository path makes the File constructor throw NullPointerException, reported here
	// as BAD_PARAM 12803.
	try {
	    impRepDir = new File(implementationRepositoryPath);
	} catch(NullPointerException e){
	    DJException.throw_BAD_PARAM_Exception(12803, "");
	}

        if (!impRepDir.isDirectory()) {
            DJException.throw_BAD_OPERATION_Exception(10157,
			                implementationRepositoryPath);
	}

        loadServersFromDir(impRepDir);
    }

    private void loadServersFromDir(File dirToLoadFrom)
    {
        if(!dirToLoadFrom.exists()) return;

        File[] filesInDir = getFilesFromDir(dirToLoadFrom);

        // A file that fails to load is reported and skipped, so one bad entry does not stop the
        // rest of the repository from loading. The table key comes from the file's Name line, not
        // from its file name.
        for (int i = 0; i < filesInDir.length; i++) {
            if (isServerFile(filesInDir[i])) {
                // Now attempt to load it into a record
                try {
                    loadServerFromFile(filesInDir[i]);
                } catch (SystemException e) {
                    System.out.println("Could not load details of server " +
                                        filesInDir[i]);
                    System.out.println("Got the following exception");
                    System.out.println(e);
                }
            }
        }

	File[] dirsInDir = getDirsFromDir(dirToLoadFrom);

 	for (int i = 0; i < dirsInDir.length; i++) {
            // Now attempt to load it into a record and keep track of which
            // directory we are in
            StringTokenizer strTok = null;
            StringTokenizer strImp = null;
            String serverPath = new String("");

            strTok = new StringTokenizer(dirToLoadFrom.getAbsolutePath(),
                                             new Character(File.separatorChar).toString());
            strImp = new StringTokenizer(new File(implementationRepositoryPath).getAbsolutePath(),
                                             new Character(File.separatorChar).toString());
        
            // Builds the directory key relative to the repository. For example, with repository
            // "/r" and dirToLoadFrom "/r/a" there are 2 tokens against 1, so diff is 1. One token
            // is skipped, "a/" is kept, and subdirectory "b" is stored as "a/b". At the top level
            // the counts match and the key is just the subdirectory name.
            if(strTok.countTokens()!=strImp.countTokens()) {
                int diff = strTok.countTokens()-strImp.countTokens();
                String tempStorage = null;
                // strImp is never advanced, so its token count stays fixed for the whole loop.
                for (int k = 0;k < strImp.countTokens(); k++)
                    tempStorage = strTok.nextToken();
                for(int j = 0; j < diff; j++)
                serverPath = serverPath+strTok.nextToken()+File.separatorChar;
                serverPath = serverPath + dirsInDir[i].getName();
            } else
                serverPath = dirsInDir[i].getName();
            knownDirs.put( serverPath, new ImpRepDirEntry(serverPath));
            loadServersFromDir(dirsInDir[i]);
        }
    }

    private synchronized void loadServerFromFile(File serverFile) 
	throws SystemException
    {
	BufferedReader impRepStream = getImpRepStream(serverFile);
	try {

	String serverName, comms, code = null, activationStr, 
	       owner, launchRights, invokeRights, tmp; 
    
	String line1 = readImpRepLine(impRepStream);
	String line2 = readImpRepLine(impRepStream);
	String line3 = readImpRepLine(impRepStream);
	String line4 = readImpRepLine(impRepStream);
	String line5 = readImpRepLine(impRepStream);
	String line6 = readImpRepLine(impRepStream);

	serverName = extractImpRepParameter(line1, IMP_REP_NAME);

	// Modification for cross platform
       	serverName = convertToNativePathFormat(serverName);

        tmp = extractImpRepParameter(line2, IMP_REP_COMMS);

	// Line two holds "code/comms", as written by writeImpRepFile; for example "cdr/tcp" gives code
	// "cdr" and comms "tcp". Without a '/', comms becomes the whole value and the code substring
	// below throws, which is reported as BAD_PARAM.
	comms = tmp.substring(tmp.indexOf('/')+1);
	
	try {
	    code  = tmp.substring(0, tmp.indexOf('/'));
	} catch(StringIndexOutOfBoundsException e){
            closeStream(impRepStream);
	    DJException.throw_BAD_PARAM_Exception(10142,tmp);
	}

	activationStr = extractImpRepParameter(line3, IMP_REP_ACTIVATION);
	int activationMode = ActivationPolicy.stringToActivationMode(activationStr);

	owner = extractImpRepParameter(line4, IMP_REP_OWNER);

	launchRights = extractImpRepParameter(line5, IMP_REP_LAUNCH);

	invokeRights = extractImpRepParameter(line6, IMP_REP_INVOKE);

        // The version block is optional. Files without an "ImpRep Version" line are read as
        // version 0, with one server and port 0. If the version line is present, the server-count
        // and port lines must follow it in that order.
        int impRepVersion = 0;
	String line7 = readImpRepLine(impRepStream);
        long numServers = 1;
        long port = 0;
        Integer integer;
        if(line7!= null) {
            if (line7.startsWith(IMP_REP_VERSION)){
                tmp = extractImpRepParameter(line7, IMP_REP_VERSION);
                integer = new Integer(tmp);
                impRepVersion = integer.intValue();
                line7 = readImpRepLine(impRepStream);
                tmp = extractImpRepParameter(line7, IMP_REP_NUMSERVERS);
                integer = new Integer(tmp);
                numServers = integer.intValue();
                line7 = readImpRepLine(impRepStream);
                tmp = extractImpRepParameter(line7, IMP_REP_PORT);
                integer = new Integer(tmp);
                port = integer.intValue();
            }
        }

	Vector markersVector = new Vector(5,5);
	Vector commandsVector = new Vector(5,5);
	
	int numMarkers = getMarkersAndCommands(serverName,
					       impRepVersion,
					       impRepStream, 
	                                       markersVector,
	                                       commandsVector);
	  
        closeStream(impRepStream);

        String[] markers   = new String[numMarkers];
        String[] commands  = new String[numMarkers];
	markersVector.copyInto(markers);
	commandsVector.copyInto(commands);

	String[] launchRightsArray = null;
	String[] invokeRightsArray = null;

        if(launchRights.equals(";")){
	    launchRightsArray = new String[1];
	    launchRightsArray[0] = ";";
	} else{
	    launchRightsArray = splitString(launchRights, ";");
        }

	if(invokeRights.equals(";")){
	    invokeRightsArray = new String[1];
	    invokeRightsArray[0] = ";";
	} else {
	    invokeRightsArray = splitString(invokeRights, ";");
	}
	 
        ImpRepServerEntry serverEntry
            = new ImpRepServerEntry(serverName);

	// fill the entry with all the server properties

	serverEntry.add( "NAME", serverName);
	serverEntry.add( "MARKERS", markers);
	serverEntry.add( "COMMANDS", commands);
	serverEntry.add( "ACTIVATION", activationMode);
	serverEntry.add( "OWNER", owner);
	serverEntry.add( "LAUNCH", launchRightsArray);
	serverEntry.add( "INVOKE", invokeRightsArray);
	serverEntry.add( "VERSION", impRepVersion);
	serverEntry.add( "NUMSERVERS", numServers);
	serverEntry.add( "PORT", port);
	serverEntry.add( "COMMS", comms);
	serverEntry.add( "CODE", code);
 
	knownServers.add(serverName, serverEntry);
	} catch (NumberFormatException e) {
	    DJException.throw_BAD_PARAM_Exception(10142, serverFile.getPath());
	} finally {
	    closeStream(impRepStream);
	}
    }

    /**
     * Errors on close are ignored. The data has already been read, so only the release of the
     * stream is affected.
     */
    private void closeStream(BufferedReader stream) 
    {
        try {
            stream.close();
    	} catch (java.io.IOException ex) {
    	}
    }

    private File[] getFilesFromDir(File dirToTakeFrom)
    {
        String[] entriesInDir = dirToTakeFrom.list();

        Vector filesInDir = new Vector(5,5);

        for (int i = 0; i < entriesInDir.length; i++) 
        {
            File newFile = new File(dirToTakeFrom, entriesInDir[i]);
            if (!newFile.isDirectory()) 
               filesInDir.addElement(newFile);
        }

        File[] result = new File[filesInDir.size()];
        filesInDir.copyInto(result);
        return result;
    }


    private File[] getDirsFromDir(File dirToTakeFrom)
    {
        String[] entriesInDir = dirToTakeFrom.list();
        Vector filesInDir = new Vector(5,5);

        for (int i = 0; i < entriesInDir.length; i++) 
        {
            File newFile = new File(dirToTakeFrom, entriesInDir[i]);
            if (newFile.isDirectory())
                filesInDir.addElement(newFile);
        }
        File[] result = new File[filesInDir.size()];
        filesInDir.copyInto(result);
        return result;
    }


    private boolean isServerFile(File possibleServerFile)
    {
        return possibleServerFile.getName().toLowerCase().endsWith(".imp");
    }

    private int getMarkersAndCommands(String  server,
				      int     impRepVersion,
				      BufferedReader stream,
				      Vector  markers,
				      Vector  commands)
	throws SystemException
    {
	String line, marker, command;

	// Version files have an extra blank line left by the newLine after the port line in
	// writeImpRepFile. Version 0 files go straight to the marker header, so this read must stay
	// tied to the version number.
	if(impRepVersion!=0) {
	    line = readImpRepLine(stream); // blank line
        }

	line = readImpRepLine(stream); // header
	line = readImpRepLine(stream); // blank line
	
	line = readImpRepLine(stream);

	// A file with no marker lines after the header is rejected. Every loaded entry therefore has
	// at least one marker.
	if (line == null) {
	    DJException.throw_BAD_OPERATION_Exception(10151, 
		                        filePath(server).getPath());
	}

	marker = null;
	command = null;
	    
        while(line != null) {

	    line = line.trim();

	    try {
		// The marker runs up to the first space and the command is the rest, trimmed. A line with
		// no space, including a blank line after the last marker, fails here with BAD_PARAM. This
		// is why validateMarker refuses spaces.
		marker  = line.substring(0, line.indexOf(' '));
	    } catch (StringIndexOutOfBoundsException ex) {
		DJException.throw_BAD_PARAM_Exception(10151,
		                        filePath(server).getPath());
	    }

	    command = line.substring(line.indexOf(' ')).trim();

	    markers.addElement(marker);
	    commands.addElement(command);

	    line = readImpRepLine(stream);
        }

 	return markers.size();
    }

    /** File path is platform dependent:
     * The rule to decide which path the file should be 
     * constructed with is based on whether we are running 
     * on a Windows or a UNIX system. On Windows, priority is
     * given to lower case imp files. If non-existant,
     * upper case imp files are constructed. On UNIX systems,
     * the opposite holds.
     */

    private File filePath(String server)
    {
	server = convertToNativePathFormat(server);
 	File returnVal = (File)null;
        if(ProcessManager.isWindows()) returnVal = windowsFilePath(server);
	else returnVal = unixFilePath(server);

	// Refuses any name that, once converted to a path, resolves outside the repository directory,
	// for example one containing "..". The error code is the same as for an invalid server name.
	if (!isInRepository(returnVal))
	    DJException.throw_BAD_PARAM_Exception(10032, server);
	
	return returnVal;
    }

    private boolean isInRepository(File f)
    {
        try {
            String base = new File(implementationRepositoryPath).getCanonicalPath();
            // The trailing separator stops a sibling such as "/rep2" from passing as inside
            // "/rep". An IOException while resolving counts as outside.
            if (!base.endsWith(File.separator)) base = base + File.separator;
            return f.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Prefers an existing ".IMP" file and otherwise uses ".imp", so a new file on UNIX is created
     * in lower case. windowsFilePath is the mirror image.
     */
    private File unixFilePath(String server) 
    {  
	File returnVal = new File( implementationRepositoryPath,
                                   server + ".imp".toUpperCase());
        if(!returnVal.exists()) {
            returnVal = new File( implementationRepositoryPath,
                                  server + ".imp"  );  
	}

	return returnVal;
    }

    private File windowsFilePath(String server) 
    {
	File returnVal = new File( implementationRepositoryPath,
                                   server + ".imp");
	if(!returnVal.exists()){
            returnVal = new File( implementationRepositoryPath,
                                  server + ".imp".toUpperCase());
	}
	return returnVal;
    }

    private String extractImpRepParameter(String impRepEntry, 
                                          String parameterName)
        throws SystemException
    {
	if(impRepEntry == null || parameterName == null){
	    DJException.throw_BAD_PARAM_Exception(10142, "");
	}

        try {
            int index = impRepEntry.indexOf(':');

            if ((index == -1) || (!impRepEntry.startsWith(parameterName))) {
		DJException.throw_BAD_PARAM_Exception(10142,
		       impRepEntry);
            }

            // Skips the ": " that writeImpRepLine puts after the padded name. The prefix check
            // makes the reader insist that lines appear in the exact order they were written. Any
            // failure, including a line shorter than index+2, becomes BAD_PARAM 10142.
            return impRepEntry.substring(index+2).trim();
        } catch (Exception e) {
	    DJException.throw_BAD_PARAM_Exception(10142,
		                    impRepEntry);
        }
	return null;
    }

    private String readImpRepLine(BufferedReader reader) 
	throws SystemException
    {
        String s = null;

        try {
            s = reader.readLine();
        } catch (java.io.IOException ex) {
	    DJException.throw_BAD_PARAM_Exception(10151, "");
        }
        return s;
    }

    /**
     * Strings are emitted from last to first. {"a","b"} with prepend and append gives ";b;a;".
     * Reading that back with splitString gives {"b","a"}, so each write and reload reverses the
     * order of the rights entries.
     */
    public static String joinString(String[] strings, char joinChar, 
                                    boolean prepend, boolean append)
    {
        String result = "";
        int numStrings = strings.length; 

        while(numStrings>0) {
	    if (prepend && (numStrings==strings.length))
                result += joinChar;
	    result += strings[numStrings-1];
		    
            if(append&&(numStrings==1)) result += joinChar;
            else if(numStrings > 1)     result += joinChar;
            numStrings--;
	} 
	return result;
    }

    /**
     * StringTokenizer drops empty tokens. ";a;;b;" splits to {"a","b"}, and an empty input gives
     * an empty array.
     */
    public static String[] splitString(String stringToSplit, String splitChars)
    {
        StringTokenizer tokens = new StringTokenizer(stringToSplit, splitChars);
        int numTokens = tokens.countTokens();

        String returnArray[] = new String[numTokens];

        for (int i = 0; i < numTokens; i++) {
            try {
	        returnArray[i] = tokens.nextToken();
            } catch (NoSuchElementException ex) {
	    }
        }

        return returnArray;
    }

    // The following code is for implementation repository file handling

    /** This is the public interface to create a new implementation repository
     * entry file.
     */
    public synchronized void createImpRepFile(String context, 
	                                      String server, 
	                                      NVList details) 
	throws Exception
    {
        BufferedWriter outStream = null;
	File f = null;

        f = filePath(server);

        outStream = new BufferedWriter(new FileWriter(f));

        try {
            writeImpRepFile(f, outStream, context, server, details);
	} catch (Exception e) {
            outStream.close();
	    throw e;
	}

        outStream.close();
    }

    private void writeImpRepFile(File f,
				BufferedWriter outStream, 
	                        String context,
			        String server, 
			        NVList details)
	throws IOException, Bounds
    {
	int index = 0;

	// Fields are read by position, so the details list must hold exactly this order: NAME,
	// MARKERS, COMMANDS, ACTIVATION, OWNER, LAUNCH, INVOKE, VERSION, NUMSERVERS, PORT, COMMS,
	// CODE. That is the order newShared and loadServerFromFile add them. updateMarker and
	// newServerManager also depend on MARKERS being 1 and COMMANDS being 2.
	String   serverName      = DJNVList.getStringFromNVList (     index++, details);
	String[] markers         = DJNVList.getStringArrayFromNVList (index++, details);
	String[] commands        = DJNVList.getStringArrayFromNVList (index++, details);
	int      activationMode  = DJNVList.getIntFromNVList (    index++, details);
	String   owner           = DJNVList.getStringFromNVList (     index++, details);
	String[] launchRights    = DJNVList.getStringArrayFromNVList (index++, details);
	String[] invokeRights    = DJNVList.getStringArrayFromNVList (index++, details);
	int      impRepVersion   = DJNVList.getIntFromNVList (    index++, details);
	int      numServers      = DJNVList.getIntFromNVList (    index++, details);
	int      port     	 = DJNVList.getIntFromNVList (    index++, details);
	String   comms           = DJNVList.getStringFromNVList (     index++, details);
	String   code            = DJNVList.getStringFromNVList (     index++, details);
	
        String launchEntryToWrite = rightsToString(launchRights);
        String invokeEntryToWrite = rightsToString(invokeRights);

        writeImpRepLine     (f.getPath(), outStream, IMP_REP_NAME, 
                serverName);
        writeImpRepLine     (f.getPath(),outStream, IMP_REP_COMMS, 
                                                    code + "/" + comms);
        writeImpRepLine     (f.getPath(), outStream, IMP_REP_ACTIVATION, 
                ActivationPolicy.activationModeToString(activationMode));
        writeImpRepLine     (f.getPath(), outStream, IMP_REP_OWNER, owner);
        writeImpRepLine     (f.getPath(), outStream, IMP_REP_LAUNCH, 
                                                    launchEntryToWrite);
        writeImpRepLine     (f.getPath(), outStream, IMP_REP_INVOKE, 
                                                    invokeEntryToWrite);
        writeImpRepLine     (f.getPath(), outStream, IMP_REP_VERSION, 
                                                    String.valueOf(impRepVersion));
        writeImpRepLine     (f.getPath(), outStream, IMP_REP_NUMSERVERS, 
                                                    String.valueOf(numServers));
        writeImpRepLine     (f.getPath(), outStream, IMP_REP_PORT, 
                                                    String.valueOf(port));
        // This blank line is the one getMarkersAndCommands skips for files that have a version
        // number.
        outStream.newLine   ();

        writeImpRepMarkers  (f.getPath(), outStream, markers, commands);
    }

    private void writeImpRepMarkers(String   filePath,
                                    BufferedWriter stream,
                                    String[] markers, 
                                    String[] commands) 
        throws IOException
    {
        String paddedMarker=null;
        
        // The header line plus one blank line is exactly what getMarkersAndCommands skips before
        // reading marker lines.
        stream.write    ("     Marker          Launch Command");
        stream.newLine  ();
        stream.newLine  ();

        for (int i = 0; i < markers.length; i++) {

            paddedMarker = rightPad(markers[i], 15, ' ');
            
            stream.write("     " + paddedMarker + " " + commands[i]);
            stream.newLine();
        }
    }

    /**
     * Strings longer than padLen are returned unchanged. "m1" padded to 15 becomes "m1" followed
     * by 13 spaces.
     */
    private String rightPad(String string, int padLen, char padChar)
    {
        if (string.length() > padLen)
            return string;

        int numPadChars = padLen - string.length();

        char[] padChars = new char[numPadChars];

        for (int i = 0; i < numPadChars; i++) {
            padChars[i] = padChar;
        }

        StringBuffer buffer = new StringBuffer(padLen);

        buffer.append(string);
        buffer.append(padChars);

        return buffer.toString();
    }

    private void writeImpRepLine(String filePath, BufferedWriter outStream, String name, String value)
        throws IOException
    {
        // writing ImpRep name, comms, etc.
        StringBuffer buffer = null;

        // Pads the name to 15 columns before ": value". For example "Name" becomes "Name" plus 11
        // spaces, then ": foo". The first ':' on the line is therefore always the separator,
        // whatever the value holds.
        buffer = new StringBuffer(name);

        while(buffer.length() < 15) buffer = buffer.append(' ');

        buffer = buffer.append(": " + value);
        outStream.write(buffer.toString());
        outStream.newLine();
    }

    /** This method removes an implementation repository file.
     * Returns without any action if no file exists. 
     */

    public synchronized void removeImpRepFile(String context, String name)
	throws SystemException
    {
        // Disk file must exist and be writeable
        
        File f = filePath(name);

        if (f.exists()) {
            if (f.canWrite()) {
                f.delete();
            } else {
		DJException.throw_NO_PERMISSION_Exception(10156,
	                                          name);
            }
        }
    }

    /** findIndexFor searches an array of markers for the location
     * of a provided marker.
     */ 

    public static int findIndexFor(String whatToLookFor, String[] whatToLookIn)
    {
        // Returns the first match, or -1 when the marker is absent. updateMarker uses -1 to decide
        // between replacing and appending.
        int returnIndex = -1;

	for (int i = 0; i < whatToLookIn.length; i++) {
            if (whatToLookIn[i].equals(whatToLookFor)) {
                return i;
            }
        }

        return returnIndex;
    }
    
    private DefServerManager newServerManager(String name,
				         NVList serverDetails,
					 DefImplFinder finder)
    {
        boolean c_server = false;
    
        // Only when servers are kept in process, and the first command starts with
        // "###ORBIXWEB###", is the server run through DefServerManager. Every other case gets a
        // separate ProcessManager.
        if(inProcess) {
            String[] command = null;

	    try {
	        command=DJNVList.getStringArrayFromNVList(2,serverDetails);
	    } catch(org.omg.CORBA.Bounds ex) {
	        DJException.throw_BAD_PARAM_Exception(10146, ex.toString());
	    }

            if(command!=null&&!command[0].startsWith("###ORBIXWEB###"))
                c_server = true;
        }
        
        if(inProcess&&!c_server)
	    return new DefServerManager(name,serverDetails,finder);
       	else
             return new ProcessManager( name, 
	                                serverDetails, 
			                finder,
			                redirectProcess);
    }

    public static String convertToNativePathFormat(String pathIn)
    {
        String tempName;
	
	if(pathIn == null) return null;

	// Both separator styles are mapped to the local one. On UNIX "a\b" becomes "a/b", so a server
	// name may name a file in a subdirectory of the repository.
	tempName = pathIn.replace('/', File.separatorChar);
	tempName = tempName.replace('\\', File.separatorChar);
	
	return tempName;
    }

    public synchronized void changeServer(String serverName, NVList serverDetails)
    {
        String context = null;
 	
	// delete the old imprep file and then create new one
	removeImpRepFile(context, serverName);
	try {
	    createImpRepFile(context, serverName, serverDetails);
	} catch(Exception ex) {
	    removeImpRepFile(context, serverName);
	    ImpRepServerEntry oldEntry = (ImpRepServerEntry)getKnownServers().get(serverName);
	    if (oldEntry != null) {
	        try {
	            createImpRepFile(context, serverName, oldEntry.details());
	        } catch(Exception restoreEx) {
	            removeImpRepFile(context, serverName);
	        }
	    }
	    DJException.throw_BAD_OPERATION_Exception(10145, serverName);
	}

	// update our table between serverManagers and names
	
	ImpRepEntryTable knownServs = null;
	ImpRepServerEntry servEntry = null;

        knownServs = getKnownServers();
        // The entry is looked up by name in the table, so serverName must already be known.
        servEntry  = (ImpRepServerEntry)knownServs.get(serverName);
        servEntry.changeDetails(serverDetails);
    }
}
