/*
 * Parses the putit command line into static switch flags and strings, then registers a server
 * implementation with an activation daemon over CORBA. main walks the arguments and dispatches
 * each token of a '-' argument by its first letter to a handler. A handler may pull more tokens
 * from the shared parser, or advance the shared argCnt to take its value from the next argument.
 * After parsing, main creates the ORB and calls checkInformation, which fills in defaults,
 * validates switch combinations, binds the daemon and asks whether the server exists. doPutit then
 * picks the registration call from the mode flags and that answer. Every error call prints and
 * ends the process, so no handler continues after a failure.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

public class putit {


/**
 * Mode values sent to the daemon. per_client_mode holds 0, PER_CLIENT or PER_CLIENT_PID and goes
 * to the unshared call and the four-argument shared call; prestart_mode_flag goes only to
 * newSharedServer2.
 */
static final int PER_CLIENT = 1; 
static final int PER_CLIENT_PID = 2; 
static final int PRESTART = 3;
static int per_client_mode = 0;
static int prestart_mode_flag = 0;



/**
 * The first plain argument becomes the server name and the second the path; a third plain argument
 * is rejected.
 */
static boolean gotServerName=false;  
static boolean gotServerPath=false;   

/**
 * Registration mode flags; checkInformation turns on sharedFlag when none of shared, unshared or
 * per-method was given.
 */
static boolean sharedFlag=false;
static boolean unsharedFlag=false;
static boolean per_methodFlag=false;
static boolean persistentFlag=false;
static boolean per_clientFlag=false;
static boolean per_client_pidFlag=false;
static boolean prestartFlag=false;
static boolean markerFlag=false;
static boolean orbixwebFlag=false;
static boolean addpathFlag=false;
static boolean classpathFlag=false;
static boolean iiopPortFlag = false;
static boolean hostNameFlag = false;
static boolean noOfServersFlag = false;
static boolean per_client_mode_flag=false;
static boolean methodFlag=false;
static boolean ocFlag=false;
static boolean osFlag=false;
static boolean jdk2Flag=false;

/**
 * Values from -n and -port; they reach the daemon only through newSharedServer2, which is used
 * when -prestart, -n or -port was given.
 */
static int noOfServers = 0;
static int iiopPortNo = 0;

static String hostName=null;  // The name of the host to
// talk to.
static String marker;   
static String method = new String("");
static String classpath=null;
static String addpath=null;
static String serverName=null;
static String pathToServer=null;
static String ORBClass=null;
static String ORBSingleton=null;



/**
 * Tokenizer over the current '-' argument, shared with handlers such as handleMinusPSwitch and
 * handleHostName so they can read the tokens after their own switch.
 */
static StringTokenizer parser=null;
/**
 * Answer from the daemon's serverExists call in checkInformation; doPutit uses it to choose
 * between creating a server and adding to an existing one.
 */
static boolean serverAlreadyExists=false;


static IT_daemon daemonRef = null;

static {
	marker = new String("*");
}

/**
 * Built from the server path followed by each argument after a double minus, each with a leading
 * space; e.g. "srv /bin/app -- -x 1" gives "/bin/app -x 1".
 */
static String launchCommand = new String(""); 
/**
 * True when the last token read was '-'; a second '-' straight after it makes main copy all later
 * arguments into launchCommand.
 */
static boolean gotAMinus=false;
private static boolean legacyServer=false;


/**
 * Copy of main's arguments and the index of the one being parsed; handlers advance argCnt to
 * consume a value held in the next argument.
 */
static String []args=null;
static int argCnt=0;

static ORB orb=null;



/**
 * Rewrites args[argCnt] in place using the platform separator. It replaces '/' if the argument
 * holds one, otherwise a backslash, and leaves an argument with neither unchanged. main passes
 * args[argCnt] as s, so the test and the replacement see the same text.
 */
static void convertToNativeDelimiter(String s) {
	
	String nativeString = null;
	String sep = System.getProperty("file.separator");
	char delimiter = sep.charAt(0);

	if((args[argCnt]).indexOf('/') > -1) {
		// Delimiter used string is '/'
		nativeString = s.replace('/', delimiter);
	} else if ((args[argCnt]).indexOf('\\') > -1) {
		nativeString = s.replace('\\', delimiter);
	}

	if(nativeString != null)
		args[argCnt] = nativeString;
}


/**
 * Appends the \007 character to the name; main applies this only when -l was seen before the
 * server name.
 */
private static final String legacyTransformServerName(String serverName) { 

    return serverName + "\007";

}



static final void msg(String s) {
	System.out.println(s);
}



/**
 * Registers a per-method server with one entry pairing marker and launchCommand; a SystemException
 * ends the process through error.
 */
static final void newPerMethodServer() {

	// Register a new server with the marker as the method 'name'.
	// and the launch command as the applicable 'method'
	// launch 'command line'.
		
	String []methodName = new String[1];
	String []methodLaunch = new String[1];

	methodName[0] = new String(marker);

	methodLaunch[0] = new String(launchCommand);

	try {
		daemonRef.newPerMethodServer(serverName, methodName, methodLaunch);
	} catch (SystemException e) {
                error("Error. Can't register new per-method server '"+serverName+"' with the "+
                "daemon running on '"+hostName+"'\n"+e.toString());
	}

}


/**
 * Registers an unshared server with the same marker and launch pairing, passing per_client_mode,
 * which is 0 unless -per-client or -per-client-pid was given.
 */
static final void newUnSharedServer() {

	// Register a new unshared server with the marker as the method 'name'.
	// and the launch command as the applicable 'method'
	// launch 'command line'.

	String []methodName = new String[1];
	String []methodLaunch = new String[1];

	methodName[0] = new String(marker);

	methodLaunch[0] = new String(launchCommand);

	try {
                daemonRef.
                newUnSharedServer(serverName,
                                methodName,
				methodLaunch,
                                per_client_mode);
        } catch (SystemException e) {
                error("Error. Can't register new unshared server '"+ serverName +"' with the "+
                "daemon running on '" + hostName + "'\n"+e.toString());
        }

}

static final void newSharedServer() {

	
	// Cleared when creating the server fails, so that the marker is added instead to a server the
	// daemon may already hold.
	boolean createNewProcess = true;
	// Register a new shared server with the marker as the method 'name'.
	// and the launch command as the applicable 'method'
	// launch 'command line'.

	String []methodName = new String[1];
	String []methodLaunch = new String[1];

	methodName[0] = new String(marker);

	methodLaunch[0] = new String(launchCommand);

			// Most of the options are not turned on, which allows the old
		// api to be used. if any of the new switches require a new server
		// process to be created then the new api is used						

	try {
                // The four-argument call has no prestart, count or port parameters, so
                // newSharedServer2 is used whenever any of those switches was given.
                if ((!prestartFlag) && (!noOfServersFlag) && (!iiopPortFlag))
                		daemonRef.newSharedServer(serverName,
                                             methodName,
                                             methodLaunch,
                                             per_client_mode);
                else {                     	
                        daemonRef.newSharedServer2(serverName,
                                             methodName,
                                             methodLaunch,
                                             prestart_mode_flag,
                                             noOfServers,
					     iiopPortNo);
                }
        } catch (SystemException e) {
                // May be the first exception. IE that a new server could
                // already be running, so dont error here, try adding a
                // marker now.
                createNewProcess = false;
        }

	// If this call also fails, the process ends, since neither registration worked.
	if(!createNewProcess) {

	        try {
       	         daemonRef.addSharedMarker(serverName, marker, launchCommand);
        	} catch (SystemException ee) {
        	        error("Error. Can't register new server '"+ serverName +"' with the "+
        	        "daemon running on '" + hostName + "'\n"+ee.toString());
        	}
	}
}


/**
 * Must run after checkInformation, which binds daemonRef and sets serverAlreadyExists. For a new
 * server the per-method test comes before unshared and shared. For an existing server, per-method
 * adds a method and shared adds a marker. checkInformation rejects -unshared for an existing
 * server, so that case ends before this point.
 */
static final void doPutit() {


	// REGISTER A NEW SERVER

	if(per_methodFlag && !serverAlreadyExists) {
		newPerMethodServer();
	} else if (unsharedFlag && !serverAlreadyExists){ 
		newUnSharedServer();
	} else if (sharedFlag && !serverAlreadyExists) {
		newSharedServer();
	} else if (per_methodFlag) {
		try {
                	daemonRef.addMethod(serverName, marker, launchCommand);
            	} catch (SystemException e) {
                	error("Error. Can't register new method with server '"+ serverName + "'. "+
                	"Daemon running on '" + hostName + "'\n"+e.toString());
        	}
	} else if(sharedFlag) {
		try {
                	daemonRef.addSharedMarker(serverName, marker, launchCommand);
            	} catch (SystemException e) {
                	error("Error. Can't register new shared server '"+ serverName + "'. "+
               		"Daemon running on '" + hostName + "'\n"+e.toString());
        	}
	} else {
		try {
			daemonRef.addUnsharedMarker(serverName, marker, launchCommand);
		} catch (SystemException e) {
			error("Error. Can't register new unshared server '"+ serverName + "'. "+
			"Daemon running on '" + hostName + "'\n"+e.toString());
		}
	}

}






// ____________________________________________________________________


public final static void checkInformation() {


	// When parsing ended on a '-' token, the server name and path checks are treated as met.
	if((gotAMinus) && (!gotServerName)) {
		gotServerName = true;
	}
	else if(!gotServerName && !gotAMinus) {
		error("Error. No server name supplied.");
	}
		
	if((gotAMinus) && (!gotServerPath)) {
		gotServerPath = true;
	} else if(!gotServerPath && !persistentFlag) {
                error("Error. No path to server supplied.");
        }

	// getOrbixWebLaunchCommand writes both ORB class properties together, so -oc and -os are
	// accepted only as a pair.
	if( ( (ocFlag) && (!osFlag) ) || 
	    ( (!ocFlag) && (osFlag) ) )
		error("Error. Both the -oc and the -os switches must be specified together.");
	
	if( ( (ocFlag) && (osFlag) ) && ( jdk2Flag ) )
		error("Error. The -oc, -os and -jdk2 switches can't be specified together.");


	// Needs orb, which main creates just before calling this method.
	if(!hostNameFlag) {
		hostName = new String(orb.myHost());
	}

	if( (!sharedFlag) && (!unsharedFlag) && (!per_methodFlag) )
		sharedFlag = true;


	// The persistent note is appended before the OrbixWeb wrapping below, so it ends up after the
	// server path inside the wrapped command.
	if(persistentFlag) {
		if(!sharedFlag) {
			error("Error. The '-persistent' switch can only be used with shared servers.");
		} else {
			launchCommand += " -- Persistent Launch Only --";
		}
        }

	
	if(orbixwebFlag==true) {
        	launchCommand = new String(getOrbixWebLaunchCommand());
	}

	// Try and contact the daemon
	try {
		// A bind failure ends the process. A failure in serverExists below only prints, leaving
		// serverAlreadyExists false, so a new server is attempted.
		daemonRef = (IT_daemonHelper.bind("",hostName));
	} catch (org.omg.CORBA.SystemException e) {
		error("Error. Trying to contact daemon at "+hostName+
		" and it's not responding.\n");
	}


	try {
		serverAlreadyExists = daemonRef.serverExists(serverName);
	} catch (SystemException e) {
		System.out.println("Error. Error contacting daemon\n"+e.toString());
	}

	// Check some other errors: This must be done on the client side
	// before the call to the daemon fails.

	if(serverAlreadyExists==true) {
		if(persistentFlag==true) 
			error("Error. You can only specify the '-persistent' switch when registering \n" +
			"a _new_ implementation entry for a server");
		if(per_clientFlag || per_client_pidFlag) 
			error("Error. You can only specify the '-per-client' switch or 'per-client-pid' when\n " +
			"registering a _new_ implementation entry for a server");
		if(unsharedFlag==true) 
			error("Error. You can only specify the '-unshared' switch when registering a _new_ "+
			"implementation entry for a server");
		if(iiopPortFlag==true)
			error("Error. You can only specify the '-port' switch when registering a _new_ "+
			"implementation entry for a server");
		if(noOfServersFlag==true) 
			error("Error. You can only specify the '-n' switch when registering a _new_ "+
			"implementation entry for a server");

	}

}


/**
 * Builds the command from the "###ORBIXWEB###" prefix, then -addpath or -classpath (the handlers
 * allow only one), then ORB class properties from -oc and -os or the fixed classes for -jdk2, then
 * the existing launchCommand. For example, "-java -classpath /lib srv Main" gives "###ORBIXWEB###
 * -classpath /lib Main".
 */
public static final String getOrbixWebLaunchCommand() {

		// A special launch command is used here for OrbixWeb

		String temp = new String("###ORBIXWEB###");
		
		if(addpathFlag) {
			temp += " -addpath "+ addpath;
		} else if(classpathFlag) {
			temp += " -classpath "+ classpath;
		}

		// OC and OS switches forced to select the client or the server
		// ORB at runtime
		if( (ocFlag) && (osFlag) ) 
			temp += " -Dorg.omg.CORBA.ORBClass="+ORBClass+
			" -Dorg.omg.CORBA.ORBSingletonClass="+ORBSingleton;
		
		// A quick-selection of the 'way' to go
		else if(jdk2Flag) {			
			temp += " -Dorg.omg.CORBA.ORBClass=IE.Gallerel.OrbixWeb.CORBA.ORB" +
			" -Dorg.omg.CORBA.ORBSingletonClass=IE.Gallerel.OrbixWeb.CORBA.singletonORB";
		}
		
		temp += " "+launchCommand;		

		return temp;
}




/**
 * s is the token after a '-'. "port8080" carries the port inline, while "port" alone reads it from
 * the next argument. "per" reads further tokens from parser and skips the '-' separators, e.g.
 * "-per-client-pid" yields per, client and pid.
 */
public final static void handleMinusPSwitch(String s) {

		String iiopNo = null;


        	if((s.length() >= 4) && (s.substring(0, 4).equals("port"))) {
			iiopPortFlag = true;
                	if(s.length() > 4 ) {
                        	iiopNo = new String(s.substring(4));
                	} else {
                        	// Mark that the next arg should hold
                        	// the port value of the IIOP listener to
				// start.
                        	argCnt++;
                        	try {
                        	        iiopNo = new String(args[argCnt]);
                        	} catch (Exception e) {
                        	        error("Error. No port number supplied after '-port' switch.");
                        	}
                        	// The next argument must not be another switch.
                        	if(iiopNo.charAt(0)=='-')
                        	        error("Error. No port supplied after the '-port' switch.");
                        }
			Integer i = new Integer(iiopNo);
			iiopPortNo = i.intValue();

		} else if ((s.equals("persistent"))) {
			persistentFlag = true;
		} 

		if((s.equals("prestart"))) {
			prestartFlag = true;
			// Sets prestart_mode_flag to the value of PER_CLIENT, 1, which newSharedServer2
			// receives.
			prestart_mode_flag=PER_CLIENT;
		} else if((s.equals("per"))) {
			// Check if its a 'per-method' or a 'per-client'.
			s = new String(parser.nextToken());
			if(s.equals("-"))
				s=new String(parser.nextToken());
			if(s.equals("method")) {
				// -per-method is refused after -shared or -unshared; handleShared and
				// handleUnshared refuse the reverse order.
				if( (!unsharedFlag) && (!sharedFlag) ) {
					per_methodFlag = true; 
				} else {
					error("Error. The '-unshared' or '-shared' switches cannot " +
						"be specified with the '-pre-method' switch.");
				}
			} else if(s.equals("client")) {
				// With no tokens left, the argument was plain "-per-client".
				if(parser.hasMoreTokens()) {
					s = new String(parser.nextToken());
					if(s.equals("-"))
						s = new String(parser.nextToken());
					if(s.equals("pid")) {
						per_client_pidFlag = true;
						per_client_mode = PER_CLIENT_PID;
					} else {
						error("Error. Can\'t understand switch -per-client-"+s);
					}
				} else {
					per_clientFlag = true;
					per_client_mode = PER_CLIENT;
				}			      
			} else {
				error("Error. Unknown switch '-per-"+s+"'");			
			}
		}

}


/**
 * The class name is read from the whole next argument, so the '-' tokenizing of switch arguments
 * does not split it.
 */
static final void handleORBParams(String s) {

	if(s.equals("oc")) {
		ocFlag = true;
		argCnt++;
		try {
			ORBClass = new String(args[argCnt]);
		} catch (Exception e) {
			error("Error. No ORB class specified after the -oc switch.");
		}
	} else if(s.equals("os")) {
		osFlag = true;
		argCnt++;
		try {	
			ORBSingleton = new String(args[argCnt]);
			} catch (Exception e) {
				error("Error. No ORB Singleton class specified after the -os switch.");
			}
	} else {
		error("Error. Unknown switch : -"+s);
	}

}

/**
 * "jdk2" only sets a flag read by getOrbixWebLaunchCommand. -j or -java needs at least one other
 * argument, and makes checkInformation wrap launchCommand.
 */
static final void handleJSwitches(String s) {

	if(s.equals("jdk2")) {
		jdk2Flag = true;
		return;
	}

        if( ((s.equals("java") ) || (s.equals("j"))) &&
            (args.length > 1) ) {
        	orbixwebFlag = true;
	} else {
        	error("Error. The '-classpath' or '-addpath' switch is missing.");
	}

}
	


/**
 * 7 is the length of "addpath"; "-addpath/opt/x" gives "/opt/x". The next-argument form reads the
 * whole argument, so any '-' in the path is kept.
 */
public final static void handleAddpath(String s) {


	int startOfPath = 7;


        // -addpath and -classpath exclude each other, whichever comes first.
        if((!classpathFlag)) {
		if((s.length() >= 7) &&	(s.substring(0, startOfPath).equals("addpath"))) {
			addpathFlag = true;
                	if(s.length() == startOfPath ) {
                        	// Mark that the next arg should hold
                        	// the path.
                        	argCnt++;
                        	try {
                        	        addpath = new String(args[argCnt]);
                        	} catch (Exception e) {
                        	        error("Error. No path specified after '-addpath' switch.");
                        	}
                	} else
                        	addpath = new String(s.substring(startOfPath));
        	} else {
                	error("Error. Unknown switch : -"+s);
		}
	} else {
        	error("Error. Only the '-classpath' or the '-addpath' switch should be specified.");
        }

}

/**
 * 9 is the length of "classpath"; inline and next-argument forms work as in handleAddpath.
 */
public final static void handleClasspath(String s) {


	int startOfPath=9;

	if(!addpathFlag) {
		if((s.length() >= startOfPath) && (s.substring(0,startOfPath).equals("classpath"))) {
			classpathFlag = true;
        		if(s.length() == startOfPath ) { // means no classpath
                		// Mark that the next arg should hold
                		// the classpath.
                		argCnt++;
                		try {
                        		classpath = new String(args[argCnt]);
                		} catch (Exception e) {
                        		error("Error. No classpath specified after '-classpath' switch.");
                		}
        		} else
                	classpath = new String(s.substring(startOfPath));
		} else {
                	error("Error. Unknown switch : -"+s);
		}
	} else {
		error("Error. Only the '-classpath' or the '-addpath' switch should be specified.");
	}

}

/**
 * 6 is the length of both "marker" and "method". Both store into marker, and the flag checks
 * refuse either switch when one was already given.
 */
public final static void handleMethodMarkerName(String s) {


           if(s.startsWith("marker")) {
                if(markerFlag) {
                        error("Error. You can only specify the '-marker' switch once. ");
                }
                if(methodFlag) {
                        error("Error. You can't specify both '-marker' and '-method' switches.");
                }
                if(s.length() == 6) { // means no marker
                        // Mark that the next arg should hold
                        // the marker.
                        argCnt++;
                        try {
                                marker = new String(args[argCnt]);
                        } catch (Exception e) {
                                error("Error no marker supplied after the '-marker' switch.");
                        }
                        markerFlag = true;
                } else {
                        marker = s.substring(6);
                }
		// The daemon entry keeps the marker as one word, so spaces and colons are refused.
		if(marker.indexOf(' ')!=-1) {
			error("Error. The specified marker '"+marker+"' is invalid. "+
			"Whitespaces are not vaild characters.");
		}
		if(marker.indexOf(':')!=-1) {
			error("Error. The specified marker '"+marker+"' is invalid. "+
			"Colons are not valid characters.");
		}

        } else if (s.startsWith("method")) {
                if(markerFlag) {
                        error("Error. You can only specify the '-marker' switch once. ");
                }
                if(methodFlag) {
                        error("Error. You can't specify both '-marker' and '-method' switches");
                }
                if(s.length() == 6) { // means no method
                        // Mark that the next arg should hold
                        // the method.
                        argCnt++;
                        try {
                                marker = new String(args[argCnt]);
                        } catch (Exception e) {
                                error("Error no method specified after '-method' switch.");
                        }
                } else {
                        marker = s.substring(6);
                }
                methodFlag = true;
                // Naming a method, joined or separate, also turns on per-method registration.
                per_methodFlag = true;
		if(marker.indexOf(' ')!=-1) {
			error("Error. The specified method '"+marker+"' is invalid. "+
			"Whitespaces are not vaild characters.");
		}
		if(marker.indexOf(':')!=-1) {
			error("Error. The specified method '"+marker+"' is invalid. "+
			"Colons are not valid characters.");
		}
       } else {
                error("Error. Unknown swtich : "+s);
       }

}






/**
 * s starts with 'h'; a lone "h" takes the host from the next argument.
 */
public final static void handleHostName(String s) {


					if(s.length() == 1 ) { // means no hostname
						// Mark that the next arg should hold
						// the hostname.
						argCnt++;
						try {
							hostName = new String(args[argCnt]);
						} catch (Exception e) {
							error("Error. No hostname supplied after '-h' switch.");
						}
					} else {
						// The rest of the argument is the host, hyphens included.
						hostName = s.substring(1);
						// nextToken with an empty delimiter set returns the whole remainder, so
						// "-hmy-host" gives "my" plus "-host". It also uses up parser, so main
						// reads no more switches from this argument.
						if(parser.hasMoreTokens())
							hostName += parser.nextToken("");
					}

					hostNameFlag = true;	

}




public final static void handleNoServers(String s) {

		String strNoServers = null;
		// 8 is the length of "nservers".
		int startOfArg = 8;

	// "-n" is widened to the 8-character "nservers", so both spellings take their value from the
	// next argument. "-nservers4" and "-n4" give "4" inline.
	if(s.equals("n")) 
		s = "nservers";

	if(s.length() == startOfArg ) { // means no no-of-servers arg
		
		// Mark that the next arg should hold
		// the name of the no-of-servers value.
		argCnt++;
		try {
			strNoServers = new String(args[argCnt]);
		} catch (Exception e) {
			error("Error. Number of servers not specified after '-n' switch.");
		}

	} else
		strNoServers = s.startsWith("nservers") ? s.substring(startOfArg) : s.substring(1);

	// A value starting with '-' is taken for another switch and refused.
	if(strNoServers.charAt(0)=='-')
		error("Error. The parameter to the -n switch cannot contain another switch or begin with a '-'.");
	
	// A non-numeric value fails here; noOfServersFlag later selects newSharedServer2.
	Integer intNoServers = new Integer(strNoServers);

	noOfServers = intNoServers.intValue();
	noOfServersFlag = true;
		
}




/**
 * -shared is refused after -unshared or -per-method.
 */
public final static void handleShared(String s) {

	
		if(s.equals("shared")) {
			if((unsharedFlag) || (per_methodFlag)) {
				error("Error. The '-shared' switch cannot be specified with the '-unshared' or '-per_method' switch.");
			} else {
				sharedFlag = true;
			}
		} else {
			error("Error. Unknown switch : "+s);
		}

}


/**
 * -unshared is refused after -shared or -per-method.
 */
public final static void handleUnshared(String s) {

		
		if(s.equals("unshared")) {
			if((sharedFlag) || (per_methodFlag)) {
				error("Error. The '-unshared' switch cannot be specified with the '-shared' or '-per-method' switch.");
			} else {
				unsharedFlag = true;
			}
		} else {
			error("Error. Unknown switch : "+s);
		}

}


/**
 * Prints the message and ends the process with status 1, so callers rely on it never returning.
 * Messages containing "Completion status" skip the help hint.
 */
public final static void error(String s) {

        System.out.println(s);
	if(s.indexOf("Completion status")==-1)
        	System.out.println("\nRun putit -? for help");
        System.exit(1);

}


/**
 * Prints the usage text and ends the process with status 0.
 */
public final static void printHelpInformation() {

	System.out.println("Command syntax for basic putit command:                        ");
        System.out.println("   putit [ -j | -java ]  [ -h <hostname> ] <serverName>      ");
        System.out.println("\nCommand syntax for complex putit commands:                     ");
        System.out.println("   putit [ -l ] [ -v ]  [ -help <switch> ] [ -jdk2 ]                  ");
        System.out.println("   [ -h <hostname> ] [ -per-method [ -method <method> ] ]      ");
        System.out.println("   [ -oc <ORBclass> ] [ -os <ORBSingletonClass> ]              ");
        System.out.println("   [ -per-client | -per-client-pid ]                           ");
        System.out.println("   [ -shared | -unshared ] [ -marker <marker> ]                ");
        System.out.println("   [ -j | -java ] [ -classpath <classpath> | -addpath <path> ] ");
        System.out.println("   [ -port <iiop portnumber> ] [ -persistent ]                 ");
        System.out.println("   [ -n <number of servers> ]                           ");
	System.out.println("   <serverName> [  -- <command line parameters> ]              ");
	System.out.println("\nNOTE : If you wish to pass additional parameters to the server ");
	System.out.println("       use the '--' switch. This will delimit the end of the ");
	System.out.println("       parameters to putit");
	System.out.println("\nUse putit -help <swtich> for more information.");
	System.exit(0);


}



/**
 * Prints version and build values from _CORBA and ends the process with status 0.
 */
public final static void printVersionInformation() {

	System.out.println("\nputit utility ");
	System.out.println("Version : "+_CORBA._ORBIX_VERSION);
	System.out.println("Build Number : "+_CORBA._ORBIXWEB_BUILD);
	System.exit(0);

}




public static void main (String [] Args)  {



// A copy is used because parsing rewrites entries, as convertToNativeDelimiter does.
args = new String [Args.length];
System.arraycopy(Args,0,args,0,Args.length);


// printHelpInformation ends the process itself.
if(args.length==0) {
	printHelpInformation();
	System.exit(1);
}


// -help is recognised only as the first argument and needs the switch name after it; the process
// then ends with status 1.
if(args[0].equals("-help")) {
	
	
	if(args.length==1) 
		error("Error. No switch specified after -help.");

	HelpInfo.getPutitHelp(args[1]);

	System.exit(1);

}


argCnt=0;
while(argCnt < args.length) {

	// Skip empty arguments
	if(args[argCnt].length()==0) {
		argCnt++;
		continue;
	}

	// Empty arguments were skipped above, so charAt(0) is safe here.
	if (args[argCnt].charAt(0) == '-') {
		// Use a string tokenizer to search through individual character
		// of the arguments to check for server name and path.
		// First check for and handle the '--' seperator. All other arguments
		// will be passed on to the java interpreter.
		parser = new StringTokenizer(args[argCnt],"-",true);	
		while(parser.hasMoreTokens()) {		
			String s = new String(parser.nextToken());
			// Handlers are chosen by first letter only; each one checks the whole word and rejects
			// unknown ones.
			switch(s.charAt(0)) {
			case '-':
				// check if we already found a '-', in which case the next argument will 
				// actually belong to the new process.
				if(gotAMinus==true) {
					argCnt++;
					while(argCnt < args.length) {
						launchCommand += " "+args[argCnt];
						argCnt++;
					}
				}
				gotAMinus = true;
				break;
			case 'o':
				// Each non-'-' token clears gotAMinus, so only adjacent '-' tokens start the
				// pass-through.
				gotAMinus = false;
				handleORBParams(s);
				break;
			case 'c':
				gotAMinus = false;
				handleClasspath(s);
				break;
			case 'a':
				gotAMinus = false;
				handleAddpath(s);
				break;	
			case 'h': 
				gotAMinus = false;
				handleHostName(s);
				break;
			case 'n':
                                gotAMinus=false;
                                handleNoServers(s);
				break;
			case 's':
				gotAMinus = false;
				handleShared(s);
				break;
			case 'u':
				gotAMinus = false;
				handleUnshared(s);
				break;
			case 'm':
				gotAMinus = false;
				handleMethodMarkerName(s);
				break;
			case 'p': // -port, -persistent, -prestart, -per-client and -per-method
				gotAMinus = false;
				handleMinusPSwitch(s);
				break;
			case 'j':
				gotAMinus = false;
				handleJSwitches(s);
				break;
			case 'v':
				gotAMinus = false;
				printVersionInformation();
				break;
			case '?':
				gotAMinus = false;
				printHelpInformation();
				break;
			// -l must come before the server name, since the name is transformed as soon as it is
			// read.
			case 'l':
                                gotAMinus = false;
                                legacyServer = true;
                                break;
			default:
				error("Error. Unknown switch : -"+s);
			}
		}
	} else {
		// check if we already found the ServerName. If not, assume the next
		// argument will be it.
		if(!gotServerName) {
			// The first plain argument is the server name, with its separators first converted to
			// the native one.
			convertToNativeDelimiter(args[argCnt]);
			serverName = new String(args[argCnt]);
			if(legacyServer) {
                       			 serverName =
                        			legacyTransformServerName(serverName);
                		}
                		gotServerName = true;
	
	
		} else
			// Mark that we got the path to the server here
        		if(!gotServerPath) {
				// The path starts launchCommand; arguments after a double minus are appended to
				// it.
				launchCommand += args[argCnt];
				gotServerPath = true;
			} else
				error("Error. Unkown parameter : "+args[argCnt]);
	}
argCnt++;
}


// The ORB is created after parsing, from the possibly rewritten args, because checkInformation
// needs orb for the default host.
orb = _OrbixWeb.ORB(org.omg.CORBA.ORB.init(args,null));



// checkInformation binds the daemon and sets serverAlreadyExists, which doPutit then relies on.
checkInformation();
doPutit();




}





}
