/*
 * Command-line tool that asks the activator daemon on a host to remove a server entry, or only one
 * marker or one method of it. main walks the arguments through the shared static args, argCnt,
 * parser and token fields, and hands any switch starting with 'm' to handleMarkerMethod, which may
 * consume the next argument by advancing argCnt. doRmit then initialises the ORB, defaults the
 * host, binds to the daemon and sends one of removeMarker, removeMethod or deleteServer. Failures
 * go through error, which prints and exits with status 1.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

public class rmit 
{

static  String         hostName = null;
static  String         serverName = null;
static  boolean        methodFlag = false;
static  boolean        markerFlag = false;
static  String         marker = null;
static  String         method = null;
static  StringTokenizer parser = null;
static  String         token;
/**
 * The command line is kept in a static copy so handleMarkerMethod can read the argument that
 * follows '-marker' or '-method'.
 */
static  String[]        args = null;
/**
 * main and handleMarkerMethod share this index into args; when handleMarkerMethod advances it,
 * main's loop skips the consumed value.
 */
static  int            argCnt = 0;
static  ORB            orb = null;

public static final void doRmit(String[] _args) {
	    
    orb = _OrbixWeb.ORB(org.omg.CORBA.ORB.init(_args,null));
    IT_daemon d = null;
    if (hostName == null)
	hostName = new String(orb.myHost());
    try
    {
	d = IT_daemonHelper.bind("0:IT_daemon",hostName);
    }  catch (SystemException e) {
	error("Trying to contact daemon at " +
	      hostName + " and it's not responding.\n");
    }
    // handleMarkerMethod rejects setting both flags, so at most one of the two removals runs; with
    // neither flag set, the whole server entry is deleted.
    if ((markerFlag) || (methodFlag))
    {
	if (markerFlag)
	{
	    try
	    {
		d.removeMarker(serverName, marker);
	    }
	    catch (SystemException e)
	    {
		error("Error. Can't remove marker '" + marker + 
		      "' from server '" + serverName + "'.\n");
	    }
	}
	else 
	{
	    if (methodFlag)
	    {
		try
		{
		    d.removeMethod(serverName, method);
		}
		catch (SystemException e)
		{
		    error("Error. Can't remove method '" + method + 
			  "' from server '" + serverName + "'.\n");
		}
	    }			    
	}
    }
    else
    { 	// No marker or method.
	try
	{
	    d.deleteServer(serverName);
	}
	catch (SystemException e)
	{
	    error("Error. Can't remove server '" + serverName + "'.\n");
	}
    }
}

public static final void error(String errorMsg)
{
    System.out.println(errorMsg);
    if (errorMsg.indexOf("Completion status") == -1)
        System.out.println("\nRun rmitj -? for help");
    System.exit(1);
}

public static final void handleMarkerMethod()
{
    // Both switch names are six characters long. A token of exactly 'marker' takes its value from
    // the next argument, while '-markerabc' yields 'abc' from substring(6).
    if (token.startsWith("marker"))
    {	    
	if (markerFlag)
	    error("Error. You can only specify the '-marker' switch once. ");
	if (methodFlag)
	    error("Error. You can't specify both '-marker' and '-method' switches.");
	if (token.length() == 6)
	{
	    argCnt++;
	    try
	    {
		marker = new String(args[argCnt]);
	    }
	    catch (Exception e)
	    {
		error("Error. No marker supplied after the '-marker' switch.");
	    }
	    markerFlag = true;
	}
	else
	{
	    marker = token.substring(6);
	    markerFlag = true;
	}
		    
	// A marker containing a space or a colon is refused before any daemon call is made; method
	// names get the same checks below.
	if (marker.indexOf(' ') != -1)
	    error("Error. The specified marker '" + marker +
		  "' is invalid. Whitespaces are not vaild characters.");	
	if (marker.indexOf(':') != -1)
	    error("Error. The specified marker '" + marker +
		  "' is invalid. Colons are not valid characters.");		    
    }
    else if (token.startsWith("method"))
    {
	if (methodFlag)
	    error("Error. You can only specify the '-method' switch once. ");
	if (markerFlag)
	    error("Error. You can't specify both '-marker' and '-method' switches");
	if (token.length() == 6)
	{
	    argCnt++;
	    try
	    {
		method = new String(args[argCnt]);
	    }
	    catch (Exception e)
	    {
		error("Error. No method specified after '-method' switch.");
	    }
	    methodFlag = true;
	}
	else
	{
	    method = token.substring(6);
	    methodFlag = true;
	}

	if (method.indexOf(' ') != -1)
	    error("Error. The specified method '" + method +
		  "' is invalid. Whitespaces are not vaild characters.");	
	if (method.indexOf(':') != -1)
	    error("Error. The specified method '" + method +
		  "' is invalid. Colons are not valid characters.");		    	
    }
    else
	error("Error. Unknown swtich : " + token);
}

public static void main(String[] _args)
{
    args = new String[_args.length];
    System.arraycopy(_args, 0, args, 0, _args.length);
    argCnt = 0;
    while (argCnt < args.length) {
	// For 'rmitj -marker m1 srv', token 'marker' makes handleMarkerMethod read 'm1' from args[1];
	// the loop increment then moves to args[2], and 'srv' becomes serverName.
	if (args[argCnt].charAt(0) != '-')
	    serverName = new String(args[argCnt++]);
	if (argCnt < args.length) {
	    parser = new StringTokenizer(args[argCnt],"-");
	    while (parser.hasMoreTokens()) {
		token = new String(parser.nextToken());
		switch (token.charAt(0)) {
		    case 'h' :  // hostname
			if (token.length() == 1) {
			    argCnt++;
			    try {
				hostName = new String(args[argCnt]);
			    } catch (Exception e) {
				error("Error. No hostname specified after '-h' switch.");}
			} else {
			    hostName = token.substring(1);
			    // nextToken("") returns the rest of the argument, so '-hmy-host' still gives the
			    // host 'my-host'.
			    if (parser.hasMoreTokens())
			        hostName = hostName + parser.nextToken("");
			}
			break;
		    case 'm' :
			handleMarkerMethod();
			break;
		    case '?' :
			printHelpInformation();
			System.exit(1);
		    case 'v' :
			_CORBA.printVersionInformation();
			System.exit(1);
		    default :
			error("Error. Unknown switch -" + token);
		}
	    }
	}
	argCnt++;
    }
    // Without a server name the help text is printed, which exits with status 0.
    if (serverName != null)
	doRmit(args);
    else
	printHelpInformation(); 
}

public static final void printHelpInformation() {
    System.out.println("Outputs full information about a given Implementation Repository entry.\n");
    System.out.println("Command syntax:");
    System.out.println("   rmitj [-v] [-h<hostname>] [-?]");
    System.out.println("        [-marker marker | -method method] server ");
    System.exit(0);
}	
}
