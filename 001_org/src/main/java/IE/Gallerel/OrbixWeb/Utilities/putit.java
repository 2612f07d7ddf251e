/*
 * Registers a server entry with the activation daemon on a chosen host, or adds a marker or method
 * to an existing entry. main copies the arguments into static args and walks them with a static
 * StringTokenizer. The handle methods read the current token, may pull further tokens from that
 * same parser or consume the next argument by advancing the shared argCnt, and record their
 * results in static flags and strings. checkInformation must run next: it rejects bad
 * combinations, fills defaults, binds daemonRef and sets serverAlreadyExists, which doPutit then
 * uses to pick one daemon call. Every error path prints a message and ends the process, so each
 * later step can rely on the earlier ones having succeeded.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

public class putit
{

    /**
     * Values for per_client_mode, which is passed to newUnSharedServer and newSharedServer; it
     * stays 0 unless -per-client or -per-client-pid was parsed.
     */
    final static int PER_CLIENT = 1;
    final static int PER_CLIENT_PID = 2;
    final static int PRESTART = 3;
    static int per_client_mode = 0;
    /**
     * Becomes 1 on -prestart and is sent to the daemon only through newSharedServer2.
     */
    static int prestart_mode_flag = 0;

    /**
     * Track the first two arguments that do not start with '-': the server name, then the launch
     * command.
     */
    static boolean gotServerName = false;
    static boolean gotServerPath = false;
    /**
     * Registration modes. Shared, unshared and per-method reject each other when parsed, and
     * checkInformation turns on shared when none is given.
     */
    static boolean sharedFlag = false;
    static boolean unsharedFlag = false;
    static boolean per_methodFlag = false;
    static boolean persistentFlag = false;
    static boolean per_clientFlag = false;
    static boolean per_client_pidFlag = false;
    static boolean prestartFlag = false;

    static boolean markerFlag = false;
    static boolean orbixwebFlag = false;
    static boolean addpathFlag = false;
    static boolean classpathFlag = false;
    static boolean iiopPortFlag = false;
    static boolean hostNameFlag = false;
    static boolean noOfServersFlag = false;
    static boolean per_client_mode_flag = false;
    static boolean methodFlag = false;

    /**
     * Filled by -nservers and -port and sent to the daemon only through newSharedServer2.
     */
    static int noOfServers = 0;
    static int iiopPortNo = 0;

    public static void main(String argv[])
    {
       // A copy is kept in a static field so that, through the shared argCnt, the handlers can
       // read the following argument and convertToNativeDelimiter can rewrite the current one.
       args = new String [argv.length];
       System.arraycopy(argv, 0, args, 0, argv.length);

       /* --- Quick and dirty command line parser ------------- */

       if (args.length == 0)
       {
	  // Help ends the process itself.
	  printHelpInformation();
	  System.exit(1);
       }
       for (argCnt = 0 ; argCnt < args.length ; argCnt ++)
       {
	  // Skipped because charAt(0) below would fail on an empty string.
	  if (args[argCnt].length() == 0)
	  {
	     // --- skip empty arguments ---

	     continue;
	  }
	  if (args[argCnt].charAt(0) == '-')
	  {
	     // Delimiters are returned as tokens, so "-per-client" yields "-", "per", "-", "client".
	     // The '-' tokens drive gotAMinus, and handleMinusPSwitch reads the rest of the switch
	     // from this same parser.
	     parser = new StringTokenizer(args[argCnt], "-", true);
	     while (parser.hasMoreTokens())
	     {
		String command = new String(parser.nextToken());

		switch (command.charAt(0))
		{
		   // A '-' token right after another one means "--" was seen. Every remaining argument is
		   // then appended to launchCommand with a leading space, and argCnt ends at args.length
		   // so the outer loop stops. For "srv /bin/x -- -a -b" the launch command becomes "/bin/x
		   // -a -b".
		   case '-' : if (gotAMinus)
			      {
				 // --- Take rest of command line ---
				 argCnt ++;
				 while (argCnt < args.length)
				 {
				    launchCommand = new StringBuffer(String.valueOf(launchCommand))
					.append(" ").append(args[argCnt]).toString();
				    argCnt ++;
				 }
			      }
			      gotAMinus = true;
			      break;
		   case '?' : gotAMinus = false;
			      printHelpInformation();
			      break;
		   case 's' : gotAMinus = false;
			      handleShared(command);
			      break;
		   case 'u' : gotAMinus = false;
			      handleUnshared(command);
			      break;
		   case 'm' : gotAMinus = false;
			      handleMethodMarkerName(command);
			      break;
		   case 'h' : gotAMinus = false;
			      handleHostName(command);
			      break;
		   case 'c' : gotAMinus = false;
			      handleClasspath(command);
			      break;
		   case 'a' : gotAMinus = false;
			      handleAddpath(command);
			      break;
		   case 'j' : gotAMinus = false;
			      handleJava(command);
			      break;
		   case 'v' : gotAMinus = false;
			      printVersionInformation();
			      break;
		    case 'n' : gotAMinus = false;
			      handleNoServers(command);
			      break;
		   case 'p' : gotAMinus = false;
			      handleMinusPSwitch(command);
			      break;
		   // Any other first letter ends the program with an error.
		   default :  gotAMinus = false;
			      error(new StringBuffer("Error. Unknown switch : -").append(command)
				      .toString());
			      break;
		}
	     }
	  }
	  else
	  {                    // Applicable for basic putit command.
	     // Bare arguments: the first is the server name, with its slashes normalised first; the
	     // second is the launch command; a third is an error.
	     if (!gotServerName)
	     {
		convertToNativeDelimiter(args[argCnt]);
		serverName = new String(args[argCnt]);
		gotServerName = true;
	     }
	     else
	     {
		if (!gotServerPath)
		{
		   // The launch path is taken as given; only the server name goes through
		   // convertToNativeDelimiter.
		   launchCommand = new StringBuffer(String.valueOf(launchCommand))
			   .append(args[argCnt]).toString();
		   gotServerPath = true;
		}
		else
		  error(new StringBuffer("Error. Unkown parameter : ")
			  .append(args[argCnt]).toString());
	     }
	  }
       }
       // Runs only after parsing. checkInformation must precede doPutit because it sets daemonRef
       // and serverAlreadyExists.
       ORB.init(args, null);
       checkInformation();
       doPutit();
    }

    /**
     * Rewrites args[argCnt] in place; main passes that same element and then copies it into
     * serverName. Only one kind of separator is replaced: if any '/' is present only '/' changes,
     * otherwise the backslash does. With a backslash file separator, "dir/app" becomes "dir\app";
     * a name with neither character is left unchanged.
     */
    static void convertToNativeDelimiter(String pathToServer)
    {
	String delimiter = System.getProperty("file.separator");
	char nativeDelim = delimiter.charAt(0);
	String newPath = null;

	if  (args[argCnt].indexOf('/') > -1)  {
	    newPath =  pathToServer.replace('/' , nativeDelim);
	}
	else  {   // Note it's  OK to replace an already existing cahr with itself.
	    if (args[argCnt].indexOf('\\') > -1)  {
		newPath =  pathToServer.replace('\\', nativeDelim);
	    }
	}
	if (newPath != null)
	    args[argCnt] = newPath;
    }

    final static void msg(String msg) {
	System.out.println(msg);
    }

    /**
     * When serverAlreadyExists is false a new entry is created, with per-method checked first,
     * then unshared, then shared; for an existing server the marker or method is added instead.
     * Each branch returns, so only one daemon call is made.
     */
    final static void doPutit()
    {
	 if (per_methodFlag && !serverAlreadyExists)
	 {
	    // The new-server calls take parallel arrays of markers and launch commands; here each
	    // array holds one entry.
	    String marker[] = new String[1];
	    String launchCommands[] = new String[1];

	    marker[0] = new String(putit.marker);
	    launchCommands[0] = new String(launchCommand);

	    try {
		daemonRef.newPerMethodServer(serverName,marker,launchCommands);
	    }
	    catch (SystemException tracer)
	    {
		error(new StringBuffer("Error. Can't register new per-method server '")
		      .append(serverName).append("' with the daemon running on")
		      .append(" '").append(hostName).append("'\n").append(tracer.toString()).toString());
	    }
	    return;
	}
	if (unsharedFlag && !serverAlreadyExists)
	{
	    String names[] = new String[1];
	    String cmds[] = new String[1];
	    names[0] = new String(marker);
	    cmds[0] = new String(launchCommand);

	    try {
		  daemonRef.newUnSharedServer(serverName,names,cmds,per_client_mode);
	    }
	    catch (SystemException tracer)
	    {
	       error(new StringBuffer("Error. Can't register new unshared server '")
		     .append(serverName) .append("' with the daemon running on ")
		     .append("'").append(hostName).append("'\n").append(tracer.toString()).toString());
	    }
	    return;
	}
	if (sharedFlag && !serverAlreadyExists)
	{
	    String markers[] = new String[1];
	    String cmds[] = new String[1];

	    markers[0] = new String(marker);
	    cmds[0] = new String(launchCommand);

	    try {
		// Any of -prestart, -nservers or -port selects newSharedServer2, which takes those values
		// but not per_client_mode. For example, "-port 1570" alone sends prestart 0, 0 servers and
		// port 1570.
		if (prestartFlag || noOfServersFlag || iiopPortFlag) {
		    daemonRef.newSharedServer2(serverName, markers, cmds , prestart_mode_flag , noOfServers ,  iiopPortNo);
		}
		else {
		    daemonRef.newSharedServer(serverName, markers, cmds , per_client_mode);
		}
	    }
	    catch (SystemException tracer)
	    {
		error(new StringBuffer("Error. Can't register new server '")
		      .append(serverName).append("' with the daemon running on")
		      .append(" '").append(hostName).append("'\n").append(tracer.toString()).toString());
	    }
	    return;
	  }
	 // Existing server: marker holds the name from -method, or "*" if none was given.
	 if (per_methodFlag)
	 {
	    try {
	       daemonRef.addMethod(serverName,marker,launchCommand);
	    }
	    catch (SystemException tracer)
	    {
	       error(new StringBuffer("Error. Can't register new method with server '")
		     .append(serverName).append("'. Daemon running on '").append(hostName).append("'\n")
		     .append(tracer.toString()).toString());
	    }
	    return;
	  }
	 if (sharedFlag)
	 {
	    try {
	       daemonRef.addSharedMarker(serverName,marker,launchCommand);
	    }
	    catch (SystemException tracer)
	    {
	       error(new StringBuffer("Error. Can't register new shared server '")
		     .append(serverName).append("'. Daemon running on '").append(hostName)
		     .append("'\n").append(tracer.toString()).toString());
	    }
	    return;
	 }
	 // Reached for an existing server when neither per-method nor shared is set.
	 try {
	    daemonRef.addUnsharedMarker(serverName,marker,launchCommand);
	 }
	 catch (SystemException tracer)
	 {
	    error(new StringBuffer("Error. Can't register new unshared server '")
		  .append(serverName).append("'. Daemon running on '").append(hostName).append("'\n")
		  .append(tracer.toString()).toString());
	 }
    }

    public final static void checkInformation()
    {
       if (!gotServerName)
	 error("Error. No server name supplied.");
       // Omitting the launch command is allowed only for -persistent entries.
       if (!gotServerPath)
	 if (!persistentFlag)
	   error("Error. No path to server supplied.");
       if (!hostNameFlag)
	 hostName = new String(_CORBA.Orbix.myHost());
       // Shared is the default mode.
       if (!(sharedFlag || unsharedFlag || per_methodFlag))
	 sharedFlag = true;
       if (persistentFlag)
       {
	  // The suffix goes onto whatever command was given, so with none the command is just " --
	  // Persistent Launch Only --". It is added before the OrbixWeb wrapping below, so it ends up
	  // inside that command.
	  if (!sharedFlag)
	    error("Error. The '-persistent' switch can only be used with shared servers.");
	  else
	    launchCommand = new StringBuffer(String.valueOf(launchCommand))
		      .append(" -- Persistent Launch Only --").toString();
       }
       if (orbixwebFlag)
	 launchCommand = new String(getOrbixWebLaunchCommand());
       try {
	 // error exits on failure, so daemonRef is set for serverExists and doPutit.
	 daemonRef = IT_daemonHelper.bind("", hostName);
       }
       catch (SystemException tracer) {
	  error(new StringBuffer("Error. Trying to contact daemon at ")
		  .append(hostName).append(" and it's not responding.")
		  .append("\n").toString());
       }
       try {
	  // A failure here only prints a message; serverAlreadyExists keeps its default of false, and
	  // the run continues as if the server were new.
	  serverAlreadyExists = daemonRef.serverExists(serverName);
       }
       catch (SystemException tracer)
       {
	  System.out.println(new StringBuffer("Error. Error contacting daemon\n").append(tracer.toString()).toString());
       }
       // These switches only configure new entries, so they are refused for an existing server.
       if (serverAlreadyExists && persistentFlag)
	 error("Error. You can only specify the '-persistent' switch when registering \na _new_ implementation entry for a server");
       if (serverAlreadyExists && (per_clientFlag || per_client_pidFlag))
	 error("Error. You can only specify the '-per-client' switch or 'per-client-pid' when\n registering a _new_ implementation entry for a server");
       if (serverAlreadyExists && unsharedFlag)
	 error("Error. You can only specify the '-unshared' switch when registering a _new_ implementation entry for a server");
       if (serverAlreadyExists && iiopPortFlag)
	 error("Error. You can only specify the '-port' switch when registering a _new_ implementation entry for a server");
       if (serverAlreadyExists && noOfServersFlag)
	 error("Error. You can only specify the '-nservers' switch when registering a _new_ implementation entry for a server");

    }

    /**
     * Prefixes the launch command with "###ORBIXWEB###" and one path option. For classpath "/lib"
     * and command "app.Main" the result is "###ORBIXWEB### -classpath /lib app.Main". addpath is
     * checked first, though the handlers reject setting both.
     */
    public final static String getOrbixWebLaunchCommand()
    {
       String fullCommand = new String("###ORBIXWEB###");

       if (addpathFlag)
	 fullCommand = new StringBuffer(String.valueOf(fullCommand))
		.append(" -addpath ")
		.append(addpath).toString();
       else
	 if (classpathFlag)
	   fullCommand = new StringBuffer(String.valueOf(fullCommand))
		  .append(" -classpath ")
		  .append(classpath).toString();
       fullCommand = new StringBuffer(String.valueOf(fullCommand))
		 .append(" ").append(launchCommand).toString();
       return fullCommand;
    }

    /**
     * param is the token after '-' that starts with 'p'. -port takes the number either joined
     * ("port1570") or as the next argument. -persistent and -prestart must match exactly. "per"
     * reads the rest of the switch from the shared parser. A word that matches none of these is
     * passed over with no error.
     */
    public final static void handleMinusPSwitch(String param)
    {
	String tex =  null ;
       if (param.length() >= 4)
       {
	 if (param.substring(0,4).equals("port"))
	 {
	    iiopPortFlag = true ;
	    String port = null ;
	    if (param.length() > 4)
	      port = new String(param.substring(4));
	    else
	    {
	       argCnt ++;
	       try
	       {
		 port = new String(args[argCnt]);
	       }
	       catch (Exception tracer)
	       {
		  error("Error. No port number supplied after '-port' switch.");
	       }
	       // A following argument beginning with '-' is another switch, not a port.
	       if (port.charAt(0) == '-')
		 error("Error. No port supplied after the '-port' switch.");
	    }
	    // A non-numeric value makes the Integer constructor throw NumberFormatException, which is
	    // not caught here.
	    iiopPortNo = (new Integer(port)).intValue() ;
	 }
	 else if (param.equals("persistent"))
	   persistentFlag = true;

       }
       if (param.equals("prestart"))
       {
	  prestartFlag = true;
	  prestart_mode_flag = 1;
       }
       else
	 if (param.equals("per"))
       {
	  // Tokens arrive as "-", "method" for -per-method, so one '-' token is skipped before the
	  // word is tested; the same happens for "pid" in -per-client-pid.
	  tex = new String(parser.nextToken());
	  if (tex.equals("-"))
	    tex = new String(parser.nextToken());
	  if (tex.equals("method"))
	  {
	     if (unsharedFlag ||  sharedFlag)
	       error("Error. The '-unshared' or '-shared' switches cannot be specified with the '-pre-method' switch.");
	     else
	       per_methodFlag = true;
	       return;
	    }
	    // Tokens left after "client" mean a further suffix, which must be "pid"; a bare
	    // -per-client sets plain per-client mode.
	    if (tex.equals("client") && parser.hasMoreTokens())
	    {
	       tex = new String(parser.nextToken());
	       if (tex.equals("-"))
		 tex = new String(parser.nextToken());
	       if (tex.equals("pid"))
	       {
		 per_client_pidFlag = true;
		 per_client_mode = PER_CLIENT_PID ;
	       }
	       else
		error(new StringBuffer("Error. Can't understand switch -per-client-")
			.append(tex).toString());
	    }
	    else
	      if (tex.equals("client"))
	    {
	          per_clientFlag = true;
		  per_client_mode = PER_CLIENT ;
	     }
	     else
	       error(new StringBuffer("Error. Unknown switch '-per-").append(tex)
		       .append("'").toString());
       }
    }
    /**
     * Accepts "-j" or "-java". orbixwebFlag is set whenever the command line has more than one
     * argument, and it makes checkInformation wrap the launch command.
     */
    public final static void handleJava(String param)
    {
	if (param.equals("java") || param.equals("j")) {
	    if (args.length > 1)
		orbixwebFlag = true;
	    else
		error("Error. The '-classpath' or '-addpath' switch is missing.");
	}else
	    error("Error. The '-classpath' or '-addpath' switch is missing.");
    }

    /**
     * The 7 in idx is the length of "addpath". The value is either joined ("-addpath/lib") or the
     * next argument; in the second case argCnt is advanced so main does not parse the path again.
     * A path containing '-' works only in the separate form, because the tokenizer splits the
     * joined one.
     */
    public final static void handleAddpath(String param)
    {
       int idx = 7;
       if (!classpathFlag)
       {
	 if (param.length() >= idx && param.substring(0,idx).equals("addpath"))
	 {
	    addpathFlag = true;
	    if (param.length() == idx)
	    {
	       argCnt ++;
	       try
	       {
		 addpath = new String(args[argCnt]);
	       }
	       catch (Exception tracer)
	       {
		   error("Error. No path specified after '-addpath' switch.");
	       }
	    }
	    else
	      addpath = new String(param.substring(idx));
	 }
	 else
	   error(new StringBuffer("Error. Unknown switch : -").append(param).toString());
       }
       else
	 error("Error. Only the '-classpath' or the '-addpath' switch should be specified.");
    }

    /**
     * Same scheme as handleAddpath with the 9-letter "classpath"; the two switches exclude each
     * other in whichever order they appear.
     */
    public final static void handleClasspath(String param)
    {
       int idx = 9;
       if (!addpathFlag)
	 if (param.length() >= idx && param.substring(0,idx).equals("classpath"))
	 {
	    classpathFlag = true;
	    if (param.length() == idx)
	    {
	       argCnt ++;
	       try
	       {
		  classpath = new String(args[argCnt]);
	       }
	       catch (Exception tracer)
	       {
		   error("Error. No classpath specified after '-classpath' switch.");
	       }
	    }
	    else
	      classpath = new String(param.substring(idx));
	 }
	 else
	   error(new StringBuffer("Error. Unknown switch : -").append(param).toString());
       else
	 error("Error. Only the '-classpath' or the '-addpath' switch should be specified.");
    }

    /**
     * Both switches store their value in marker, which keeps its default "*" when neither is
     * given. A value with a space or a colon is refused. -method also turns on per-method mode.
     */
    public final static void handleMethodMarkerName(String param)
    {
       if (param.length() >= 6 && param.substring(0,6).equals("marker"))
       {
	  if (markerFlag)
	      error("Error. You can only specify the '-marker' switch once. ");
	  if (methodFlag)
	      error("Error. You can't specify both '-marker' and '-method' switches.");
	  if (param.length() == 6)
	  {
	     argCnt ++;
	     try
	     {
		marker = new String(args[argCnt]);
	     }
	     catch (Exception tracer) {
		 error("Error no marker supplied after the '-marker' switch.");
	     }
	     markerFlag = true;
	  }
	  else
	    marker = param.substring(6);
	  if (marker.indexOf(' ') != -1)
	      error(new StringBuffer("Error. The specified marker '").append(marker)
		      .append("' is invalid. Whitespaces are not vaild characters.")
		      .toString());
	  if (marker.indexOf(':') != -1)
	      error(new StringBuffer("Error. The specified marker '").append(marker)
		      .append("' is invalid. Colons are not valid characters.")
		      .toString());
       }
       else
	 if (param.length() >= 6 && param.substring(0,6).equals("method"))
       {
	  if (markerFlag)
	      error("Error. You can only specify the '-marker' switch once. ");
	  if (methodFlag)
	      error("Error. You can't specify both '-marker' and '-method' switches");
	  if (param.length() == 6)
	  {
	     argCnt ++;
	     try
	     {
		marker = new String(args[argCnt]);
	     }
	     catch (Exception tracer) {
		 error("Error no method specified after '-method' switch.");
	     }
	  }
	  else
	    marker = param.substring(6);
	  methodFlag = true;
	  // A -method value, joined or separate, also turns on per-method registration.
	  per_methodFlag = true;
	  if (marker.indexOf(' ') != -1)
	      error(new StringBuffer("Error. The specified method '").append(marker)
		      .append("' is invalid. Whitespaces are not vaild characters.")
		      .toString());
	  if (marker.indexOf(':') != -1)
	      error(new StringBuffer("Error. The specified method '").append(marker)
		      .append("' is invalid. Colons are not valid characters.")
		      .toString());
       }
       else
	   error(new StringBuffer("Error. Unknown swtich : ").append(param).toString());
    }

    /**
     * A lone "h" takes the next argument. Otherwise the text after 'h', plus any unread part of
     * the argument, is the host: "-hmy-host" gives "my-host" via nextToken("").
     */
    public final static void handleHostName(String param)
    {
       if (param.length() == 1)
       {
	  argCnt ++;
	  try
	  {
	     hostName = new String(args[argCnt]);
	  }
	  catch (Exception tracer)
	  {
	      error("Error. No hostname supplied after '-h' switch.");
	  }
       }
       else
       {
	 hostName = param.substring(1);
	 if (parser.hasMoreTokens())
	     hostName = hostName + parser.nextToken("");
       }
       // Tells checkInformation not to replace the host with the local one.
       hostNameFlag = true;
    }

    /**
     * Accepts "-n" or "-nservers" followed by the count as the next argument, or joined as
     * "-nservers3" or "-n3". The 8 in idx is the length of "nservers".
     */
    public final static void handleNoServers(String param)
    {
        String servers = null ;
	int idx = 8 ;
       if (param.length() == idx || param.length() == 1)
       {
	  argCnt ++;
	  try
	  {
	     servers = new String(args[argCnt]);
	  }
	  catch (Exception tracer)
	  {
	      error("Error. Number of servers not specified after '-n' switch.");
	  }
       }
       else
	 servers = param.startsWith("nservers") ? param.substring(idx) : param.substring(1);
       // Rejects a following argument that is another switch. The count must then parse as an
       // integer, or NumberFormatException is thrown.
       if (servers.charAt(0) == '-')
	 error("Error. The parameter to the -n switch cannot contain another switch or begin with a '-'.");
       noOfServers =  (new Integer(servers)).intValue() ;
       noOfServersFlag = true ;
    }

    /**
     * Only the exact word "shared" is accepted, and only if neither unshared nor per-method was
     * set before it; handleUnshared mirrors this.
     */
    public final static void handleShared(String param)
    {
       if (param.equals("shared"))
       {
	 if (!unsharedFlag && !per_methodFlag)
	   sharedFlag = true;
	 else
	   error("Error. The '-shared' switch cannot be specified with the '-unshared' or '-per_method' switch.");
       }
       else
	 error(new StringBuffer("Error. Unknown switch : ").append(param).toString());
    }

    public final static void handleUnshared(String param)
    {
       if (param.equals("unshared"))
       {
	 if (!sharedFlag && !per_methodFlag)
	   unsharedFlag = true;
	 else
	   error("Error. The '-unshared' switch cannot be specified with the '-shared' or '-per-method' switch.");
       }
       else
	 error(new StringBuffer("Error. Unknown switch : ").append(param).toString());
    }

    /**
     * The help hint is skipped for messages containing "Completion status"; the process always
     * exits with status 1.
     */
    public final static void error(String errorMsg)
    {
       System.out.println(errorMsg);
       if (errorMsg.indexOf("Completion status") == -1)
       {
	  System.out.println("\nRun putit -? for help");
       }
       System.exit(1);
    }

    /**
     * Help and version both end the process with status 0.
     */
    public final static void printHelpInformation()
    {
       System.out.println("Command syntax for basic putit command:");
       System.out.println("   putit [ -j | -java]  [-h<hostname>]  <serverName>\n\n");
       System.out.println("Command syntax for complex putit commands:");
       System.out.println("   putit [-v]  [-h<hostname>]  [-per-client | -per-client-pid]");
       System.out.println("   [ [-shared | -unshared] [-marker <marker>] ]");
       System.out.println("   [ -j | -java [-classpath <classpath> | -addpath <path> ] ]");
       System.out.println(" | [-per-method [-method <method>] ]");
       System.out.println("   [ -port <iiop portnumber>]");
       System.out.println("   [ -nservers <number of servers> ]");
       System.out.println("   <serverName> [ <commandLine> | -persistent ]\n");
       System.out.println("Note: If the command line includes switches,");
       System.out.println("      then you should encapsulate the command line inside  double quotes\n");
       System.out.println("      The switch -- is used to delimit the end of the options.");
       System.out.println("e.g.: putit -shared -marker \"*\" -host foo my_server \"my_command -s1 -s2\"\n\n");
       System.exit(0);
    }
    public final static void printVersionInformation()
    {
       System.out.println("\nPutit utility for Java.");
       System.out.println("OrbixWeb Version 3.0 Final.");
       System.exit(0);
    }

    static String hostName = null;
    /**
     * Used as the marker or method name when neither -marker nor -method is given.
     */
    static String marker = new String("*");
    static String method = new String("");
    static String classpath = null;
    static String addpath = null;
    static String serverName = null;
    static String pathToServer = null;
    /**
     * Parse state shared by main and the handlers: parser tokenizes the current argument, argCnt
     * is the index into args that handlers advance when they consume a value, and gotAMinus is
     * true right after a '-' token.
     */
    static StringTokenizer parser = null;
    /**
     * Set by checkInformation; in doPutit it decides between creating an entry and extending one.
     */
    static boolean serverAlreadyExists;
    static IT_daemon daemonRef = null;
    static String launchCommand = new String("");
    static boolean gotAMinus = false;
    static String[] args = null;
    static int argCnt;
}
