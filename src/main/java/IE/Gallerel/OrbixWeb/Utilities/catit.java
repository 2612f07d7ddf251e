package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
* Prints the details of a server registered in the implementation
* repository.
*/
public class catit {

	//
	// Local variables
	//
	static String hostName = null;
	static String serverName = null;
	
	static final int defaultDistance = 6;

	/**
	 * The mode_flags values that doCatit switches on to build the mode text.
	 */
	static final int normal = 0;
	static final int per_client = 1;
	static final int per_client_pid = 2;
	static final int prestart = 3;
	static final int poststart = 4;
	
	static ORB orb = null;
	

	/**
	 * An argument not starting with '-' is taken as the server name. The argument after it is then
	 * parsed as switches in the same pass, so "catit srv -hhost" handles both.
	 */
	public static void main(String args[]) {

		StringTokenizer parser = null;
		
		//
		// Check if there are any command line arguments. If not then 
		// print out the usage message and exit.
		//
		
		if (args.length == 0) {
			// printHelpInformation ends the process itself with status 0.
			printHelpInformation();
			System.exit(1);
		}

		//
		// Loop through all the command line arguments
		//

		for (int argCnt = 0; argCnt < args.length; argCnt ++) {

			if(args[argCnt].charAt(0) == '-') {}
			else {
				serverName = new String(args[argCnt]);
				continue;
			}

			if (argCnt < args.length) {
			
				// Splitting on '-' lets several switches share one argument: "-v-hfoo" gives the
				// tokens "v" and "hfoo". Tokens are never empty, so charAt(0) is always valid.
				parser = new StringTokenizer(args[argCnt], "-");
	
				while (parser.hasMoreTokens()) {
	
					String token = new String(parser.nextToken());
	
					switch (token.charAt(0)) {
	
					case '?':
						printHelpInformation();
						System.exit(1);
						break;
	
					case 'h':
						//
						// cater for cases where the switch and hostname are separated by a space
						//
						
						if (token.length() == 1) {
							// "-h host" form: the next argument is consumed as the host. If there
							// is none, the index throws and error exits.
							argCnt++;
							try {
								hostName = new String(args[argCnt]);
							} catch (Exception e) {
								error("Error. No hostname specified after '-h' switch.\n\n");
							}
						} else {
							// The rest of the argument is the host, hyphens included.
							hostName = token.substring(1);
							if (parser.hasMoreTokens())
								hostName = hostName + parser.nextToken("");
						}
						break;
	
					case 'v':
						printVersionInformation();
						System.exit(1);
						break;
	
					default:
						error("Error. Unknown switch '-" + token + "'.");
						break;
					}
				}
			}
		}

		if (serverName != null)
			doCatit(args);
		else
			error("Error. No severname supplied.");
	}

	public static final void doCatit(String args[]) {

		// The command line goes to the ORB too, so ORB options given on it take effect.
		orb = _OrbixWeb.ORB(org.omg.CORBA.ORB.init(args, null));

		IT_daemon daemonRef = null;

		//
		// Variables to hold the information returned from the daemon
		//

		StringHolder commsProtocol = new StringHolder();
		StringHolder codeProtocol = new StringHolder();
		StringHolder activationPolicy = new StringHolder();
		IntHolder mode_flags = new IntHolder();
		StringHolder owner = new StringHolder();
		StringHolder invokeList = new StringHolder();
		StringHolder launchList = new StringHolder();
		IntHolder nservers = new IntHolder();
		IntHolder port = new IntHolder();
		stringSeqHolder markers = new stringSeqHolder();
		stringSeqHolder methods = new stringSeqHolder();
		stringSeqHolder commands = new stringSeqHolder();

		if (hostName == null)
			hostName = new String(orb.myHost());

		try {
			// error never returns, so a failed bind exits here and daemonRef is never used while
			// null.
			daemonRef = IT_daemonHelper.bind("", hostName);
		} catch (SystemException se) {
			error("Trying to contact daemon at " + hostName + " and it's not responding.\n\n");
		}

		//
		// Try to get the server details; fall back to the older call
		// if the daemon does not support getServer2.
		// 

		boolean useOtherAPI = false;

		// Only getServer2 fills nservers and port. If the older call is used, both keep the
		// IntHolder default of 0, so the two optional lines below are not printed.
		try {
			daemonRef.getServer2(	serverName, 
								commsProtocol, 
								codeProtocol, 
								activationPolicy, 
								mode_flags, 
								owner, 
								invokeList, 
								launchList, 
								nservers, 
								port, 
								markers, 
								methods, 
								commands);

		} catch (SystemException se) {
			// Any SystemException selects the older call, not just an unsupported operation.
			useOtherAPI = true;
		}

		if (useOtherAPI) {
			try {
				daemonRef.getServer(	serverName, 
									commsProtocol,
								     codeProtocol,
									activationPolicy,
									mode_flags,
									owner,
									invokeList,
									launchList,
									markers,
									methods,
									commands);

			} catch (SystemException se) {
				error("Can't get information on server '" + serverName + "'\n\n" + se.toString());
			}
		}
		
		String modeString;

		// The text is appended directly after the policy name, hence the leading space. Unknown
		// values add nothing.
		switch (mode_flags.value) {
		case normal:	modeString = new String("");
				break;

		case per_client:	modeString = new String(" (per-client)");
				break;
				
		case per_client_pid: modeString = new String(" (per-client-pid)");
				break;
				
		case prestart: modeString = new String(" Round robin (prestart)");
				break;
				
		case poststart: modeString = new String(" Round robin (dynamic start)");
				break;
				
		default:	modeString = new String("");
		}

		System.out.println("\n\nDetails for server : " + serverName + "\n");
		System.out.println("   Comms. Protocol   : " + commsProtocol.value);
		System.out.println("   Code              : " + codeProtocol.value);
		System.out.println("   Activation Mode   : " + activationPolicy.value + modeString);
		System.out.println("   Owner             : " + owner.value);
		System.out.println("   Launch            : " + launchList.value);
		System.out.println("   Invoke            : " + invokeList.value);
		if (nservers.value > 1)
			System.out.println("   Number of Servers : " + nservers.value);
		if (port.value != 0)
			System.out.println("   Well Known Port   : " + port.value);

		String markerHeader = new String();
		String launchCommandHeader = new String();
		int size = 0;

		// 
		// Set the header fields depending on the current operational
		// mode for this server.
		//

		if ( (activationPolicy.value.equals("unshared")) || (activationPolicy.value.equals("shared")) ) {
		
			// The loop starts from element 0, so markers must hold at least one entry. commands is
			// indexed in step with markers and must be at least as long.
			size = markers.value[0].length();

			//
			// Find the longest marker for determining the column positions
			//

			for (int i = 0; i < markers.value.length; i++) {
				if (size < markers.value[i].length())
					size = markers.value[i].length();
			}
			
			System.out.println(buildHeader(size, "Marker"));

			//
			// Write out the marker and corresponding launch command for each 
			// marker held by the daemon
			//

			for (int i = 0; i < markers.value.length; i++) {
				System.out.println(buildInfo(size, markers.value[i], commands.value[i]));
			}

		} else if (activationPolicy.value.equals("per_method")) {
			// As above, methods must be non-empty and commands at least as long as methods.
			size = methods.value[0].length();

			//
			// Find the longest method for determining the column positions
			//
	
			for (int i = 0; i < methods.value.length; i++) {
				if (size < methods.value[i].length())
					size = methods.value[i].length();
			}
	
			System.out.println(buildHeader(size, "Method"));
	
			//
			// Write out the method and corresponding launch command for each 
			// method held by the daemon
			//
	
			for (int i = 0; i < methods.value.length; i++) {
				System.out.println(buildInfo(size, methods.value[i], commands.value[i]));
			}
		}
	}


	/**
	 * The launch command always starts at column 3 + spacing + 6, whatever the marker length. For
	 * example, spacing 8 and marker "abc" give 3 + 3 + 11 = 17 characters before it. spacing must
	 * be at least the marker length, or the columns drift.
	 */
	public static String buildInfo(int spacing, String marker, String command) {

	//----------------------------------------------------------------------
	// PURPOSE:	This method builds up a string containing the marker name 
	//			and launch command, padded so the columns line up.
	//
	// INPUTS:	spacing - an integer indicating the column position
	//			marker - a string containing the marker or method name
	//			command - a string containing the launch command
	//----------------------------------------------------------------------

		String buffer = new String();

		buffer = "   " + marker;

		for (int i = 0; i < (spacing-marker.length()+6); i++)
			buffer += " ";

		buffer += command;

		return buffer;
	}


	public static String buildHeader(int spacing, String type) {

	//----------------------------------------------------------------------
	// PURPOSE:	This method builds up a string containing two column headers
	//			that are spaced apart.
	//
	// INPUTS:	spacing - an integer indicating the column position of the
	//			second column heading.
	//			type - a string shown to the user.
	//----------------------------------------------------------------------

		String buffer = new String();

		// "Launch Command" starts at column 3 + type length + spacing. "Marker" and "Method" are
		// both six characters, which matches the + 6 in buildInfo, so the headings line up with
		// the rows.
		buffer = "\n\n   " + type;

		for (int i = 0; i < spacing; i++)
			buffer += " ";

		// The trailing newline plus println leaves a blank line under the header.
		buffer += "Launch Command\n";

		return buffer;
	}


	/**
	 * Never returns: the process always exits with status 1, so callers use this to abort.
	 */
	public static final void error(String msg) {
	
	//----------------------------------------------------------------------
	// PURPOSE:	To print out the error message passed and then exit the
	// 			catit function.
	//----------------------------------------------------------------------

		System.out.println("\n" + msg);

		// Messages containing "Completion status" are printed without the help hint.
		if (msg.indexOf("Completion status") == -1)
			System.out.println("\nRun catit -? for help");

		System.exit(1);

	}


	public static final void printHelpInformation() {

	//----------------------------------------------------------------------
	// PURPOSE:	To print out help information on the catit command.
	//----------------------------------------------------------------------

		System.out.println("\nOutputs full information about a given Implementation Repository entry.\n");
		System.out.println("Command syntax:");
		System.out.println("   catit [-v] [-h<hostname>] [-?] server\n");
		System.out.println("     -v\tDisplays version information.");
		System.out.println("     -h\tOutputs information about an entry on a specific machine.");
		System.out.println("     -?\tDisplays this help information.");
		System.exit(0);
	}


	public static final void printVersionInformation() {

		//
		// Print the product information.
		//

		System.out.println("\ncatit utility ");
		System.out.println("Version : " + _CORBA._ORBIX_VERSION);
		System.out.println("Build Number : " + _CORBA._ORBIXWEB_BUILD);
		System.exit(0);
	}
}
