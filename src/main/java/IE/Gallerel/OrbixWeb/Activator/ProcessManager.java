package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.NVList;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Vector;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.SystemException;

/**
 * The ProcessManager is an extension of DefServerManager that understands how
 * to launch new servers in their own process, either as a Java server in its
 * own JVM or as a native executable.
 * 
 */

public class ProcessManager extends DefServerManager{

    //our class variables
	private static String classpathSwitch = null;
	private static String  sysPropertySwitch = null;

	static {
	
	// These switches are read once, at class load, and fall back to "-classpath" and "-D" when
	// they are not configured.
	classpathSwitch = Config.getConfigItem("IT_CLASSPATH_SWITCH");
	if (classpathSwitch == null)
		classpathSwitch = "-classpath";
	sysPropertySwitch = Config.getConfigItem("IT_JVM_SYSTEM_PROPERTY_SWITCH");
	if (sysPropertySwitch == null)
		sysPropertySwitch = "-D";
	
		// Ports are handed out starting at the configured base. A missing or non-numeric item
		// makes Integer.valueOf throw, so the class fails to initialize.
		curr_port = Integer.valueOf(Config.getConfigItem("IT_DAEMON_SERVER_BASE")).intValue();
		// The configured range is also used as the number of failed binds tolerated before port
		// allocation gives up.
		max_retries = Integer.valueOf(Config.getConfigItem("IT_DAEMON_SERVER_RANGE")).intValue();
	}
		
    private static final boolean DONT_TERMINATE_EACH_LINE = false;
    private static final boolean TERMINATE_EACH_LINE = true;
    private boolean redirectProcess = false;
    
    /**
     * Construct the process manager, remembering whether the output
     * of launched servers should be redirected.
     */
    
    public ProcessManager(String serverName, NVList details, DefImplFinder finder, boolean redirectProcess) {
	//always remember to call super!
	super(serverName, details, finder);
	
	//set up our redirect process flag
	this.redirectProcess = redirectProcess;
    }
    
    

    
    /**
     * Launches a new server process for the given launch record and
     * returns the resulting active server.
     */

    protected ActiveServer loadNewServer(LaunchRecord launchRecord, String serverName, String marker, String owner, String command) throws SystemException {
	
	// A command starting with "###ORBIXWEB###" is launched as a Java server in its own JVM.
	// Anything else is run as a native executable.
	boolean nativeExecutable = false;
	//assume that we are launching an OrbixWeb class first of all
	if (!command.startsWith("###ORBIXWEB###"))
	    nativeExecutable = true;
	
	//set up port for server.
	launchRecord.iiop_port = allocateServerPort();
	// Both protocols are given the same allocated port.
	launchRecord.orbix_port = launchRecord.iiop_port;
	
	//Since we are about to launch a server we most also create
	//a launch record so that the client and server can bind
	//to each other quickly and efficiently.
	String launchKey = LaunchTable.getLaunchKey(serverName, "*", null);
	// The record is added before the process starts so that client and server can find each other
	// through it. The catch block removes it again if launching fails.
	DefImplFinder.getLaunchTable().add(launchKey, launchRecord);

	// Any exception from the launch steps below is turned into INITIALIZE 12815 with COMPLETED_NO.
	try {
	    Process p = null;
	    if (nativeExecutable)
		p = launchNativeExecutable(serverName, marker, owner, command, launchRecord);
	    else
		p = launchJavaExecutable(serverName, marker, owner, command, launchRecord);
	    
	    //ok - fix up the launch record and then
	    //set up a server thread to monitor the new server
	    if (redirectProcess)
		redirectProcessOutput(p);
	    else
		redirectProcessOutputToNull(p);
		
	    // Constructing the thread links it to the launch record. It is started only after the
	    // record is connected and marked ready.
	    ServerThread st = new AutomaticServer(p, launchRecord);
	    launchRecord.connect();
	    launchRecord.serverReady();
		    
	    st.start();
		
	} catch (Exception ex) {
	    //something goes wrong
	    //remove the launch record we just added and throw
	    //exception to client.
	    DefImplFinder.getLaunchTable().remove(launchKey);
	    if (_CORBA.Orbix.diagOn())
		_CORBA.Orbix.log("activator couldn`t launch "+serverName+": "+ex,false);
	    if (_CORBA.Orbix.diag() >= 1) {
		System.out.println("[ IT_Daemon: Exec Error: "+ex+" ]");
	    }
	    
	    //throw exception
	    throw new org.omg.CORBA.INITIALIZE(ex.toString(),12815,CompletionStatus.COMPLETED_NO);
	}

	//wrap the new server and return it
	return new DefActiveServer(marker, launchRecord.user_name, launchRecord);
    }
		 
     /**
     * Called when we are running an server written in Java using the OrbixWeb API
     */
    
    private Process launchJavaExecutable(String serverName, String marker, String owner, String command, LaunchRecord launchRecord) throws IOException {

	// LaunchArguments splits the command into its classpath and launch arguments for
	// commandLine().
	LaunchArguments arguments = new LaunchArguments(command);

	//load up the command line to be executed.
	String execCommandArray[] = commandLine(arguments,launchRecord);
	
	//if OrbixWeb diagnostics are turned on then we'll print diagnostics
	if (_CORBA.Orbix.diagOn()) {
	    _CORBA.Orbix.log("launching an OrbixWeb server with:", DONT_TERMINATE_EACH_LINE);
	    _CORBA.Orbix.log(printArray(execCommandArray, DONT_TERMINATE_EACH_LINE), DONT_TERMINATE_EACH_LINE);
	}

	//launch the new java based server
        Runtime rt = Runtime.getRuntime();	
	// Exec with an array runs no shell, so each element reaches the JVM as exactly one argument.
	Process p = rt.exec(execCommandArray);

	return p;
    }

    /**
     * Called when we are running a native application as our server
     */

    private Process launchNativeExecutable(String serverName, String marker, String owner, String command, LaunchRecord launchRecord) throws IOException {
		
	//strip it down into it's components from this point on, rather than later
	String commandLine[] = createNativeCommandLine(command);
	//add in the Orbix environment variables
	String environment[] = createEnvironment(launchRecord);

	if (_CORBA.Orbix.diagOn()) {
	    _CORBA.Orbix.log("launching an executable server with:", DONT_TERMINATE_EACH_LINE);
	    _CORBA.Orbix.log(printArray(commandLine, DONT_TERMINATE_EACH_LINE), DONT_TERMINATE_EACH_LINE);
	    _CORBA.Orbix.log("...using the following environment: ", DONT_TERMINATE_EACH_LINE);
	    _CORBA.Orbix.log(printArray(environment, TERMINATE_EACH_LINE), DONT_TERMINATE_EACH_LINE);
	}

        //now launch the process
        Runtime rt = Runtime.getRuntime();
	// A non-null environment array replaces the daemon's environment entirely. The child sees only
	// what createEnvironment returns.
	Process p = rt.exec(commandLine, environment);

	return p;
    }

    /**
     * On Windows each token goes through quote(), so a token containing a space is wrapped in
     * double quotes.
     */
    private String[] createNativeCommandLine(String command) {
	//we split up the full command line into its components
	DJStringTokenizer words = new DJStringTokenizer(command);

	int i = 0;
	Vector vector = new Vector();
	while (words.hasMoreTokens()) {
			if (isWindows()){
			vector.addElement(quote(words.nextToken()));
			}else{
			vector.addElement(words.nextToken());
			}
			i++;
	}

	// Copy the vector into an exactly sized array
	// so that it can be passed back directly to the caller.
	String[] commandLine = new String[vector.size()];
	vector.copyInto(commandLine);

	return commandLine;
    }

    /**
     * The Orbix variables come first, and any variables held by orbixd are appended after them.
     * For example, orbix_port 1571 gives "IT_SERVER_PORT=1571".
     */
    private String[] createEnvironment(LaunchRecord launchRecord) {

	Vector vector = new Vector(10,1);
	vector.addElement("IT_SERVER_COMMS=" + launchRecord.comms);
	vector.addElement("IT_SERVER_PORT=" + launchRecord.orbix_port);
	vector.addElement("IT_SERVER_CODE=" + launchRecord.code);
	vector.addElement("IT_SERVER_NAME=" + launchRecord.serverName);
	vector.addElement("IT_SERVER_MARKER=*");
	vector.addElement("IT_MARKER_PATTERN=*");
	vector.addElement("IT_ACT_POLICY=shared_m");
	vector.addElement("IT_IIOP_PORT=" + launchRecord.iiop_port);
	vector.addElement("IT_WELL_KNOWN_PORT=" +  _CORBA.Orbix.config().get_IIOP_LISTEN_PORT());
    Environment env = orbixd.getEnvironment();

	//if the user has supplied system environment variables to
	//orbixd then we append them to our own.
	if (env != null) {
	    String systemEnvironment[] = env.toArray();
	    String environment[] = new String[systemEnvironment.length + vector.size()];
	    vector.copyInto(environment);
	    System.arraycopy(systemEnvironment, 0, environment, vector.size(), systemEnvironment.length);
	    
	    return environment;
	
	} else {
	    //there was no environment object!
	    //just return our environment
	    String environment[] = new String[vector.size()];
	    vector.copyInto(environment);
	    
	    return environment;
	}
    }

    /**
     * Helpful method that prints out a String array. Each string is either
     * terminated with a newline or followed by a space.
     */
    
    private String printArray(String[] array, boolean terminateEachLine) {
	// For example, {"a","b"} gives "a b " without line termination and "a\nb\n" with it.
	String lineToPrint = "";

	for (int i = 0; i < array.length; i++)
	    if (terminateEachLine)
		lineToPrint += array[i] + "\n";
	    else
		lineToPrint += array[i] + " ";

	return lineToPrint;
    }

    /**
     * Every time we launch a new get the output stream of java object
     * so that we can redirect it back to orbixd
     */
    
    private void redirectProcessOutput(Process p) {
	//redirect stdout and stderr using our special thread
	StreamRedirector stdoutRedirect = new StreamRedirector(p.getInputStream(), 
																 System.out);
	// Each launched process gets two threads, one copying stdout and one copying stderr.
	stdoutRedirect.start();
	StreamRedirector stderrRedirect = new StreamRedirector(p.getErrorStream(), System.err);
	stderrRedirect.start();
    }
	

    /**
     * When output is not redirected, both child streams are still read and then
     * discarded. A child whose output pipe is never read can block once the pipe fills.
     */
    private void redirectProcessOutputToNull(Process p) {
	
	//a stream that discards everything written to it
	PrintStream out = new PrintStream(new OutputStream() {
	    public void write(int b) {}
	});
	
	StreamRedirector stdoutRedirect = new StreamRedirector(p.getInputStream(), out);
	stdoutRedirect.start();
	
	StreamRedirector stderrRedirect = new StreamRedirector(p.getErrorStream(), out);
	stderrRedirect.start();
    }
	


    /**
     * Creates a single command line which can be executed
     */
    
    public final String[] commandLine(LaunchArguments la, LaunchRecord lr) throws SystemException {

	//check the Java interpreter path
	checkPaths();
	
	String classPath = la.getClasspath();
	
	String serverEnv;
	// The field order here is fixed: comms:code:port:name:pid:*:*:shared_m::listenPort:iiopPort,
	// with an empty field after shared_m. With listen port 1570 and iiop port 1571 the tail reads
	// "shared_m::1570:1571".
	serverEnv = sysPropertySwitch + "orbixweb.env=" + 
	    lr.comms + ":"+lr.code+":"+lr.orbix_port+
	    ":"+lr.serverName+":"+lr.pid+":*:"+
	    "*"+":shared_m::"+
	    _CORBA.Orbix.config().get_IIOP_LISTEN_PORT()+":"+lr.iiop_port;

	//create new command line
	//create args array
	Vector execVector = new Vector(10,1);
	// The interpreter comes first, then the classpath switch and classpath, then the system
	// property. The launch arguments follow, so the JVM options come before them.
	execVector.addElement(Config.getConfigItem("IT_JAVA_INTERPRETER"));
	execVector.addElement(classpathSwitch);
	
	if (isWindows()){
	// The classpath is quoted only on Windows, and only when it contains a space.
	classPath = quote(classPath);
	
	}
	execVector.addElement(classPath);

	execVector.addElement(serverEnv);		
	
	//add arguments
	String[] args = la.getLaunchArgs();
	for(int i=0; i < args.length; i++){
	    execVector.addElement(args[i]);

	}	
	//convert vector to String[]
	String [] execArray = new String[execVector.size()];
	execVector.copyInto(execArray);
	
	return  execArray;
	
    }
    
    /**
     * Checks that the Java interpreter path is configured and actually exists
     */
	
    private void checkPaths() throws SystemException {
	File f;
	//check JAVA
	String pathToJava = Config.getConfigItem("IT_JAVA_INTERPRETER");
	// A missing interpreter setting and a path that does not exist are both reported through
	// DJException with code 12811.
	if (pathToJava == null) {
	    int errorCode = 12811;
	    String errorMessage = ErrorMsgs.getMessage(errorCode, null);
	    DJException.throw_BAD_PARAM_Exception(errorCode,errorMessage);
	} 
    
	f = new File(pathToJava);
	if (f.exists() == false){
	    int errorCode = 12811;
	    String errorMessage = ErrorMsgs.getMessage(errorCode, null);
	    DJException.throw_BAD_PARAM_Exception(errorCode,errorMessage);
	}

    }



    /**
     * Members and functions used to allocate a server port
     */
	   
    static int curr_port;
    static int max_retries;

    /**
     * This is synchronized because curr_port is shared. Two concurrent launches would otherwise
     * probe and return the same port.
     */
    public final static synchronized int allocateServerPort() {

	int attempts = 0;
	
	int server_base = 0;
	int server_range = 0;
	
	String tmp = Config.getConfigItem("IT_DAEMON_SERVER_BASE");
	server_base = Integer.valueOf(tmp).intValue();
		   
	tmp = Config.getConfigItem("IT_DAEMON_SERVER_RANGE");
	server_range = Integer.valueOf(tmp).intValue();
	
	while (true) {
	    try {
		// The upper bound is inclusive. With base 2000 and range 10, ports 2000 to 2010 are tried
		// before wrapping back to 2000.
		if (curr_port > (server_base + server_range))
		    curr_port = server_base;
		
		//can we allocate a port?
		ServerSocket sock = new ServerSocket(curr_port);
		
		//yes - close the socket and return the port number
		sock.close();
	
		// The probed port is returned and curr_port advances, so the next allocation starts one
		// above it.
		return curr_port++;
	    
	    }catch (IOException ex) {
		
		curr_port++;
		// curr_port advances on every failure. After max_retries failed binds COMM_FAILURE 10088
		// is thrown, and with max_retries of 1 or less the first failure throws.
		if (++attempts < max_retries) {
		    //can't allocate port try, try another
		    continue;
		}
	    
		throw new COMM_FAILURE(ErrorMsgs.getMessage(10088,"daemon : no free listener port for server"),
			     10088, 
			     CompletionStatus.COMPLETED_NO); 
	    }
	}
	
	
    } /* allocServerPort */
	
	
    


	
    /**
     * Determines whether or not this running inside the Windows OS.
     */

    public static boolean isWindows(){
    	
    	// Windows is recognised by its backslash file separator.
    	if (File.separatorChar == '\\')
	return true;
	
	return false;
    }


    /**
     * Null returns null. A string containing a space is wrapped in double quotes, and quotes
     * inside it are left as they are.
     */
    public static String quote(String quotee){

	if (quotee==null)
	    return null;
	
	if (quotee.indexOf(" ") != -1){
	    return ("\""+quotee+"\"");
	}else{
	    return quotee;
	}

    }
}
