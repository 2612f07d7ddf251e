package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

/**
* The ChmodIt tool is used to grant or remove invoke or launch rights on
* or from a server object to a user or group.
*/

public class chmodit {

	//
	// Local variables used to store the command line options
	//

	static String hostName = null;
	static String serverName = null;
	static boolean launchFlag = false;
	static boolean invokeFlag = false;
	static boolean launchMinusFlag = false;
	static boolean invokeMinusFlag = false;
	static boolean launchPlusFlag = false;
	static boolean invokePlusFlag = false;
	static String dirName = null;
	static boolean dirFlag = false;
	
	// Class variables for the arguments passed from the command line.
	// Due to the parsing that is required for this command a copy of 
	// args[] is made. 

	static String[] args = null;
	/**
	 * Static so that handleLaunchRights and handleInvokeRights can read the argument main is
	 * currently at.
	 */
	static int argCnt = 0;
	
	static String launchUserGroup = null;
	static String invokeUserGroup = null;

	// Class variable for the ORB object

	static ORB orb = null;


	public static void main(String Args[]) {

		StringTokenizer parser = null;

		//
		// Make a copy of the parameters passed in as a string array
		//

		args = new String[Args.length];
		// The copy is the array the handlers index with argCnt, and it is also what the ORB is
		// initialised with.
		System.arraycopy(Args, 0, args, 0, Args.length);

		for (argCnt = 0; argCnt < args.length; argCnt++) {

			//
			// Switches must start with a '-'.
			//

			if(args[argCnt].charAt(0) == '-') {

				// Splitting on '-' allows combined switches such as "-v-hhost". StringTokenizer
				// drops empty tokens, so charAt(0) is safe.
				parser = new StringTokenizer(args[argCnt], "-");

				while (parser.hasMoreTokens()) {

					String token = new String(parser.nextToken());

					switch (token.charAt(0)) {

					case '?':
						printHelpInformation();
						System.exit(1);
						break;

					case 'a':

						// "-a dir" form: the next argument is consumed. If it is missing, the
						// index throws and error exits.
						if (token.length() == 1) {
							argCnt++;
							try {
								dirName = new String(args[argCnt]);
							} catch (Exception e) {
								error("Error. No directory name supplied after '-a' switch.\n\n" + e.toString());
							}
						} else {
							dirName = token.substring(1);
						}
						dirFlag = true;
						break;

					case 'h':

						//
						// cater for cases where the switch and hostname are separated by a space
						//

						if (token.length() == 1) {
							argCnt++;
							try {
								hostName = new String(args[argCnt]);
							} catch (Exception e) {
								error("Error. No hostname supplied after '-h' switch.");
							}
						} else {
							// The rest of the argument is the host, hyphens included.
							hostName = token.substring(1);
							if (parser.hasMoreTokens())
								hostName = hostName + parser.nextToken("");
						}
						break;

					case 'v':
						// printVersionInformation exits, so nothing after this runs.
						printVersionInformation();
						break;

					default:
						error("Error. Invalid switch : " + token);
						break;
					}
				}
			} else {
				// A one-character argument makes charAt(1) throw. That lands in the catch and is
				// reported, since error exits without throwing.
				try {
					//
					// if this parameter is either i or l followed by a + or - then
					// process the necessary add / remove option
					//
					if (args[argCnt].charAt(0) == 'i' && (args[argCnt].charAt(1) == '-' || args[argCnt].charAt(1) == '+'))
						handleInvokeRights();
					else {
						if (args[argCnt].charAt(0) == 'l' && (args[argCnt].charAt(1) == '+' || args[argCnt].charAt(1) == '-'))
							handleLaunchRights();
						else {
							// The first other plain argument is the server. A second one is
							// rejected.
							if (serverName == null) {
								serverName = new String(args[argCnt]);
							} else
								error("Error. Unknown parameter : " + args[argCnt]);
						}
					}
                    			
				} catch (Exception e) {
					error("Error. Chmodit command not complete.");
				}
			}
		}

		// With neither target given, the help text is printed and the process exits with status 0.
		if (serverName == null && dirName == null) {
			printHelpInformation();
		} else
			doChmodit(args);
	}


	public final static void doChmodit(String args[]) {

		orb = _OrbixWeb.ORB(org.omg.CORBA.ORB.init(args, null));

		IT_daemon daemonRef = null;

		//
		// Setup host name if necessary.
		//

		if (hostName == null)
			hostName = new String(orb.myHost());

		// 
		// Bind to the daemon. 
		//

		try {
			daemonRef = IT_daemonHelper.bind("", hostName);
		} catch (SystemException se) {
			error("Trying to contact daemon at " + hostName + " and it's not responding.\n\n");
		}

		// With -a, the directory is the target and any server name is not used.
		if (!dirFlag) {
			if (launchFlag) {
				// The handlers set exactly one of plus or minus, so anything other than plus means
				// removal.
				if (launchPlusFlag) {
					try {
						daemonRef.addLaunchRights(launchUserGroup, serverName);
					} catch (SystemException se) {
						error("Error. Can't add launch rights to the '" + serverName + "' server.\n\n" + se.toString());
					}
				} else {
					try {
						daemonRef.removeLaunchRights(launchUserGroup, serverName);
					} catch (SystemException se) {
						error("Error. Can't remove launch rights from the '" + serverName + "' server.\n\n" + se.toString());
					}
				}
			}

			// Launch changes run before invoke changes. A failed launch change exits, so the
			// invoke change is then not attempted.
			if (invokeFlag) {
				if (invokePlusFlag) {
					try {
						daemonRef.addInvokeRights(invokeUserGroup, serverName);
					} catch (SystemException se) {
						error("Error. Can't add invoke rights to the '" + serverName + "' server.\n\n" + se.toString());
					}
				} else {
					try {
						daemonRef.removeInvokeRights(invokeUserGroup, serverName);
					} catch (SystemException se) {
						error("Error. Can't remove invoke rights from the '" + serverName + "' server.\n\n" + se.toString());
					}
				}
			}
		
		} else {
	
			System.out.println("directory");
			if (launchFlag) {
				if (launchPlusFlag) {
					try {
						daemonRef.addLaunchRightsDir(launchUserGroup, dirName);
					} catch (SystemException se) {
						error("Error. Can't add launch rights to directory '" + dirName + "'.\n\n" + se.toString());
					}
				} else {
					try {
						daemonRef.removeLaunchRightsDir(launchUserGroup, dirName);
					} catch (SystemException se) {
						error("Error. Can't remove launch rights from the directory '" + dirName + "'.\n\n" + se.toString());
					}
				}
			}

			if (invokeFlag) {
				if (invokePlusFlag) {
					try {
						daemonRef.addInvokeRightsDir(invokeUserGroup, dirName);
					} catch (SystemException se) {
						error("Error. Can't add invoke rights to the directory '" + dirName + "'.\n\n" + se.toString());
					}
				} else {
					try {
						daemonRef.removeInvokeRightsDir(invokeUserGroup, dirName);
					} catch (SystemException se) {
						error("Error. Can't remove invoke rights from the directory '" + dirName + "'.\n\n" + se.toString());
					}
				}
			}

		}
	}

	
	/**
	 * Reads args[argCnt], which main has already checked starts with "l+" or "l-". For example,
	 * "l+staff" sets launchPlusFlag and the group to "staff".
	 */
	public final static void handleLaunchRights() {
		
		//
		// Check if this switch has already been used.
		//

		if (!launchFlag) {
			// Only one launch change is allowed per run; a second 'l' argument exits.
			launchFlag = true;
			if (args[argCnt].charAt(1) == '+')
				launchPlusFlag = true;
			else
				launchMinusFlag = true;
		} else {
			error("Error. You can only specify the 'l' (launch) flag once.");
		}

		//
		// Now grab the user list that we will use to add / remove launch
		// rights on.
		//

		try {
			// The argument is at least two characters here, so substring(2) does not throw. For
			// "l+" it yields "", which the check below rejects.
			launchUserGroup = new String(args[argCnt].substring(2));
		} catch (Exception e) {
			error("Error. Can't read user / group.");
		}

		//
		// Check that the user entered a valid user name.
		//

		if ((launchUserGroup.length() < 1)) {
			error("Error. No user or group name supplied.");
		}
	}

	
	/**
	 * Same rules as handleLaunchRights for "i+name" and "i-name".
	 */
	public final static void handleInvokeRights() {

		//
		// Check if this switch has already been used.
		//

		if (!invokeFlag) {
			invokeFlag = true;
			if (args[argCnt].charAt(1) == '+')
				invokePlusFlag = true;
			else
				invokeMinusFlag = true;
		} else {
			error("Error. You can only specify the 'i' (Invoke) flag once.");
		}

		//
		// Now grab the user list that we will use to add / remove invoke
		// rights on.
		//

		try {
			// For "i-" this yields "", which the length check below rejects.
			invokeUserGroup = new String(args[argCnt].substring(2));
		} catch (Exception e) {
			error("Error. Can't read user / group.");
		}

		//
		// Check that the user entered a valid user name.
		//

		if ((invokeUserGroup.length() < 1)) {
			error("Error. No user or group name supplied.");
		}
	}


	public final static void error(String msg) {

	//----------------------------------------------------------------------
	// PURPOSE:	To print out the error message passed then exit this class.
	//----------------------------------------------------------------------

		System.out.println("\n" + msg);

		if (msg.indexOf("Completion status") == -1)
			System.out.println("\nRun chmodit -? for help");

		System.exit(1);
	}


	public final static void printHelpInformation() {

	//----------------------------------------------------------------------
	// PURPOSE:	Print out help information for this class.
	//----------------------------------------------------------------------

		System.out.println("\nAllows launch and invoke rights on a server to be granted to users other");
		System.out.println("than the servers owner.\n");
		System.out.println("Command syntax:");
		System.out.println("   chmodit [-v] [-h<hostname>] { <server> | -a <dir> } [-?]");
		System.out.println("         { i{+,-}{user,group} | l{+,-}{user,group}  } \n");
		System.out.println("     -h       Modify an entry on a specific host.");
		System.out.println("     -a       Modify a directory entry.");
		System.out.println("     i{+,-}   Add or remove invoke rights from a user or group.");
		System.out.println("     l{+,-}   Add or remove launch rights from a user or group.");
		System.out.println("     -?       Display this help information.");
		System.exit(0);
	}


	public final static void printVersionInformation() {

	//----------------------------------------------------------------------
	// PURPOSE:	Print out version information for this class.
	//----------------------------------------------------------------------

		System.out.println("\nchmodit utility ");
		System.out.println("Version : " + _CORBA._ORBIX_VERSION);
		System.out.println("Build Number : " + _CORBA._ORBIXWEB_BUILD);

		System.exit(0);
	}
}
