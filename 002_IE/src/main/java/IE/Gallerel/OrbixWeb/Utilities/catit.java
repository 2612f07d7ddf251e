/*
 * Prints the Implementation Repository entry for one server on one host by asking the activator
 * daemon there. main parses the command line into the static fields serverName and hostName and
 * then calls doCatit. doCatit binds to the daemon and fetches the entry through getServer2, or
 * through the older getServer if that fails. It then prints the fields and a marker or method
 * table aligned by buildHeader and buildInfo. error, -? and -v end the JVM with System.exit.
 */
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
 * The catit command outputs information stored in an Implementation 
 * Repository entry for a given server on a given host.
 * 
 */
public class catit {

	/**
	 * The hostname to use. The default is the local host
	 */
	static String hostName = null;

	/**
	 * The servername to use
	 */
	static String serverName = null;

	/**
	 * The gap between the marker or method column and the launch command
	 */
	static final int defaultDistance = 6;

	/**
	 * Values of the numeric code returned by the daemon; doCatit turns each into a suffix after
	 * the activation mode, and any other value gets no suffix.
	 */
	static final int normal = 0;
	static final int per_client = 1;
	static final int per_client_pid = 2;
	static final int prestart = 3;
	static final int poststart = 4;


	/**
	 * ORB used to contact the daemon
	 */
	static ORB orb = null;
	
	/**
	 * Pads the header word with exactly width spaces so Launch Command lines up with buildInfo
	 * rows: Marker and Method are both six characters, equal to defaultDistance. Example: width 8
	 * puts Launch Command at column 3+6+8 = 17.
	 */
	public static String buildHeader(int width, String endString) {
		String output = new String();
		output = "\n\n   "+endString;
		for (int i = 0; i < width; i++) output += " ";
		output += "Launch Command\n";
		return output;
	}
	
	/**
	 * Pads word to width and then adds defaultDistance spaces, so every row's description starts
	 * at column 3+width+6. Example: width 8 and word abc give 5+6 = 11 spaces; callers pass the
	 * longest entry length as width.
	 */
	public static String buildInfo(int width, String word, String endString) {
		String output = new String();
		output = "   "+word;
		for (int i = 0; i < ((width-word.length())+defaultDistance); i++) output += " ";
		output += endString;
		return output;
	}
	
	public final static void doCatit (String[] args)
	{
		orb = _OrbixWeb.ORB(org.omg.CORBA.ORB.init(args, null));

		// reference to the daemon
		IT_daemon d = null;
		StringHolder protocol = new StringHolder();
		StringHolder code = new StringHolder();
		StringHolder mode = new StringHolder();
		IntHolder numcode = new IntHolder();
		StringHolder owner = new StringHolder();
		StringHolder invoke = new StringHolder();
		StringHolder launch = new StringHolder();
		IntHolder numServers = new IntHolder();
		IntHolder iiopport = new IntHolder();
		stringSeqHolder markers = new stringSeqHolder();
		stringSeqHolder methods = new stringSeqHolder();
		stringSeqHolder desc = new stringSeqHolder();

		boolean legacy = false;

		// With no -h switch, the local host reported by the ORB is used.
		if (hostName == null) hostName = new String(orb.myHost());

		try {
			d = IT_daemonHelper.bind("0:IT_daemon", hostName);
		}
		catch (SystemException ex)
		{
			String errorMessage = new String();
			errorMessage = "Trying to contact daemon at "+hostName+
				" and it's not responding.\n\n";
			// error exits the JVM, so the getServer2 call below is never reached with d still
			// null.
			error(errorMessage);
		}

		try {
			d.getServer2(
				serverName,
				protocol,
				code,
				mode,
				numcode,
				owner,
				invoke,
				launch,
				numServers,
				iiopport,
				markers,
				methods,
				desc);
		} catch (SystemException ex) {
			// A SystemException here switches to the older getServer, which fills neither
			// numServers nor iiopport; both keep the IntHolder default 0 and are then not printed.
			legacy = true;
		}
		
		if (legacy) {
			try {
				d.getServer(
					serverName,
					protocol,
					code,
					mode,
					numcode,
					owner,
					invoke,
					launch,
					markers, 
					methods,
					desc);
			} catch (SystemException ex) {
				error("Can't get information on server '"+serverName+"'\n\n"+ex.toString());
			}
		}
		
		String temp = new String();
		switch (numcode.value) {
			case normal:
				temp = "";
				break;
			case per_client:
				temp = " (per-client)";
				break;
			case per_client_pid:
				temp = " (per-client-pid)";
				break;
			case prestart:
				temp = " Round robin (prestart)";
				break;
			case poststart:
				temp = " Round robin (dynamic start)";
				break;
			default:
				temp = "";
				break;
		}
		System.out.println("\n\nDetails for server : "+serverName+ "\n");
		System.out.println("   Comms. Protocol   : "+protocol.value);
		System.out.println("   Code              : "+code.value);
		System.out.println("   Activation Mode   : "+mode.value+temp);
		System.out.println("   Owner             : "+owner.value);
		System.out.println("   Launch            : "+launch.value);
		System.out.println("   Invoke            : "+invoke.value);
		if (numServers.value > 1) {
			System.out.println("   Number of Servers : "+numServers.value);
		}
		if (iiopport.value != 0) {
			System.out.println("   Well Known Port   : "+iiopport.value);
		}
		
		int j = 0;
		String output = new String();
		String temp2 = new String();
		// Shared and unshared entries list markers, per_method entries list methods, and other
		// modes print no table; desc holds the launch command for each row at the same index as
		// its marker or method.
		if ((mode.value.equals("unshared")) || (mode.value.equals("shared"))) {
			// j becomes the length of the longest marker and sets the column width. Example:
			// markers A and College_Green give j = 13.
			temp = markers.value[0];
			j = temp.length();
			for (int i = 0; i < markers.value.length; i++) {
				if (j < markers.value[i].length()) j = markers.value[i].length();
			}
			output = buildHeader(j,"Marker");
			System.out.println(output);
			for (int i = 0; i < markers.value.length; i++) {
				output = buildInfo(j,markers.value[i],desc.value[i]);
				System.out.println(output);
			}
		} else if (mode.value.equals("per_method")) {
			temp = methods.value[0];
			j = temp.length();
			for (int i = 0; i < methods.value.length; i++) {
				if (j < methods.value[i].length()) j = methods.value[i].length();
			}
			output = buildHeader(j,"Method");
			System.out.println(output);
			for (int i = 0; i < methods.value.length; i++) {
				output = buildInfo(j,methods.value[i],desc.value[i]);
				System.out.println(output);
			}
		}
		return;
	}

	/**
	 * Outputs the message and exits
	 */
	public final static void error (String message)
	{
		// Messages containing Completion status skip the help hint; every message ends the program
		// with exit status 1.
		System.out.println("\n" + message);
		if (message.indexOf("Completion status") == -1) {
			System.out.println("\nRun catitj -? for help");
		}
		System.exit(1);
	}
	
	/**
	 * Parses the switches and prints the entry for the named server.
	 *
	 * 
	 * @param args 
	 */
	public static void main(String[] args)
	{
		StringTokenizer st = null;

		// Usage syntax
		if (args.length == 0) {
			printHelpInformation();
			System.exit(1);
		}

		for (int i=0; i<args.length; i++) {
			String currArg = args[i];
			// An argument without a leading dash is the server name; i then moves on, so the
			// following argument is parsed as a switch in the same pass.
			if (currArg.charAt(0) != '-') {

				// any argument not starting with '-' is the server name
				serverName = new String(currArg);
				i++;
			}

			// get each switch
			if (i < args.length) {
				currArg = args[i];
				// Splitting on dashes lets several switches share one argument: -v-h gives tokens
				// v and h.
				st = new StringTokenizer(currArg, "-");
				while (st.hasMoreTokens()) {
					currArg = new String(st.nextToken());
					switch (currArg.charAt(0)) {
						case '?':
							printHelpInformation();
							System.exit(1);
						case 'h':
							try {
								if (currArg.length() == 1) {
									// A bare -h takes the next argument as the host and skips it;
									// with no next argument, the index error is caught and
									// reported.
									hostName = new String (args[++i]);
								}
								else {
									hostName = new String (currArg.substring(1));
									// nextToken with no delimiters returns the rest of the
									// argument, dash included, so a hyphenated host is rejoined:
									// -hmy-host gives token hmy and then -host, making my-host.
									if (st.hasMoreTokens())
									    hostName = hostName + st.nextToken("");
								}
							} catch (Exception ex) {
								error("Error. No hostname specified after '-h' switch.\n\n");
							}
							break;
						case 'v':
							_CORBA.printVersionInformation();
							System.exit(1);
						default:
							error("Error. Unknown switch '-"+currArg+"'.");
					}
				}
			}
		}
	
		if (serverName != null) doCatit(args);
		else error("Error. No severname supplied.");
	}

	/**
	 * Prints the help information to the command line
	 */
	public final static void printHelpInformation()
	{
		String helpStr = "";
		helpStr += "\nOutputs full information about a given Implementation Repository " +
			"entry.\n";
		helpStr += "\nCommand syntax:\n";
		helpStr += "   catitj [-v] [-h<hostname>] [-?] server\n\n";
		helpStr += "     -v\tDisplays version information.\n";
		helpStr += "     -h\tOutputs information about an entry on a specific machine.\n";
		helpStr += "     -?\tDisplays this help information.";

		// print the help text
		System.out.println(helpStr);
		System.exit(0);
	}
}
