package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

/**
* A utility class for sending a message to the daemon to change
* the ownership of a server or directory.
*/

public class chownit {

	// ----------------------------------------------------------------------
	// Local Variables
	// ----------------------------------------------------------------------

	// Class variables used to store the command line options

	static String hostName = null;
	static String serverName = null;
	static String dirName = null;
	static boolean dirFlag = false;
	static boolean serverFlag = false;
	static boolean minusFlag = false;
	static boolean plusFlag = false;
	static String userGroup = null;
	
	// Class variables for the arguments passed from the command line.
	// Due to the parsing that is required for this command a copy of 
	// args[] is made. 

	static String[] args = null;
	static int argCnt = 0;
	
	// Class variable for the ORB object
	static ORB orb = null;

	public static void main(String Args[]) {

		StringTokenizer parser = null;

		//
		// Make a copy of the parameters passed in as a string array
		//

		args = new String[Args.length];
		System.arraycopy(Args, 0, args, 0, Args.length);

		// Every argument checked here must start with '-'. Values consumed by -d, -s and -h
		// advance argCnt and skip this check.
		for (argCnt = 0; argCnt < args.length; argCnt++) {

			//
			// Switches must start with a '-'.
			//

			if(args[argCnt].charAt(0) != '-') 
					error("Error. Unknown parameters.");

			// The argument after its leading '-' is one token, so "-hhost" and "-h host" both work
			// and a name may contain '-'. Tokens are never empty.
			parser = new StringTokenizer(args[argCnt].substring(1), "");

			while (parser.hasMoreTokens()) {

				String token = new String(parser.nextToken());

				switch (token.charAt(0)) {

				// printHelpInformation returns in this tool, so the exit with status 1 here ends
				// the run.
				case '?':
					printHelpInformation();
					System.exit(1);
					break;

				// Accepts "-d dir +group", "-ddir +group", "-d dir + group" and the same forms
				// with '-'. The sign argument's first character chooses add or remove.
				case 'd':

					if (token.length() == 1) {
						argCnt++;
	
						try {
							dirName = new String(args[argCnt]);
						} catch (Exception e) {
							error("Error. No directory name supplied after '-a' switch.");
						}

					} else
						dirName = new String(token.substring(1));

					argCnt++;

					if (argCnt >= args.length)
						error("Error. No '+' or '-' supplied after '-d <dir name>'.");

					if (args[argCnt].charAt(0) == '-')
						minusFlag = true;
					else if (args[argCnt].charAt(0) == '+')
						plusFlag = true;
					else
						error("Error. Unknown switch '" + args[argCnt].charAt(0) + "' after '-d <dir name>'.");

					dirFlag = true;

					// A bare sign means the user or group is the following argument. Otherwise it
					// is the rest of the sign argument: "+staff" gives "staff".
					if (args[argCnt].length() == 1) {
						argCnt++;
	
						try {
							userGroup = new String(args[argCnt]);
						} catch (Exception e) {
							error("Error. No user / group supplied after '-d <dir name> +' .");
						}
					} else
						userGroup = new String(args[argCnt].substring(1));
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
						hostName = token.substring(1);
					}
					break;

				// "-s server user": the argument after the server name is always taken as the new
				// owner.
				case 's':

					if (token.length() == 1) {
						argCnt++;
	
						try {
							serverName = new String(args[argCnt]);
						} catch (Exception e) {
							error("Error. No server name supplied after the '-s' switch.");
						}

					} else
						serverName = new String(token.substring(1));

					argCnt++;

					try {
						userGroup = new String(args[argCnt]);
					} catch (Exception e) {
						error("Error. No user / group supplied after the '-s' switch.");
					}
					serverFlag = true;
					break;

				case 'v':
					printVersionInformation();
					System.exit(1);
					break;

				default:
					error("Error. Invalid switch : " + token + ".");
					break;
				}
			}
		}

		// A server or directory name must be present before the daemon is contacted.
		if (serverName == null && dirName == null)
			error("Error. No server name supplied.");
		else
			doChownit(args);
	}


	public final static void doChownit(String args[]) {

		orb = _OrbixWeb.ORB(org.omg.CORBA.ORB.init(args, null));

		IT_daemon daemonRef = null;

		//
		// Only one of the -d and -s switches may be supplied
		//

		if (dirFlag && serverFlag)
			error("Error. You can only supply the '-d' _or_ the '-s' switch.");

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

		if (serverFlag) {
			try {
				daemonRef.changeOwnerServer(userGroup, serverName);
			} catch (SystemException se) {
				error("Error. Can't change the ownership of server '" + serverName + "'.\n\n" + se.toString());
			}
		}

		if (dirFlag) {
			// Parsing sets exactly one of plus or minus for -d, so anything other than plus means
			// removal.
			if (plusFlag) {
				try {
					daemonRef.addDirRights(userGroup, dirName);
				} catch (SystemException se) {
					error("Error. Can't add rights to directory '" + dirName + "'." + se.toString());
				}
			} else {
				try {
					daemonRef.removeDirRights(userGroup, dirName);
				} catch (SystemException se) {
					error("Error. Can't remove rights to directory '" + dirName + "'." + se.toString());
				}
			}
		}
	}


	/**
	 * Never returns: the process always exits with status 1.
	 */
	public final static void error(String msg) {

	//----------------------------------------------------------------------
	// PURPOSE:	To print out the error message passed then exit chownit.
	//----------------------------------------------------------------------

		System.out.println("\n" + msg);

		if (msg.indexOf("Completion status") == -1)
			System.out.println("\nRun chownit -? for help");

		System.exit(1);
	}


	/**
	 * Unlike the version output, this does not exit; the caller decides the exit status.
	 */
	public final static void printHelpInformation() {

	//----------------------------------------------------------------------
	// PURPOSE:	To print out help information on the chownit command.
	//----------------------------------------------------------------------

		System.out.println("\nAllows ownership rights on a server to be granted to users other");
		System.out.println("than the servers owner.\n");
		System.out.println("Command syntax:");
		System.out.println("    chownit [-v] [-h<host>] { -s <server> <user> ");
		System.out.println("           | -d <directory> {+,-}{user,group} }\n");
	}


	public final static void printVersionInformation() {

		System.out.println("\nchownit utility ");
		System.out.println("Version : " + _CORBA._ORBIX_VERSION);
		System.out.println("Build Number : " + _CORBA._ORBIXWEB_BUILD);
		System.exit(0);
	}
}
