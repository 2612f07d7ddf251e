package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

/**
 * This class implements the Rmit program. This program is used
 * to remove servers, markers or methods specified in the IMR.
 */
public class rmit
{
  /**
   * Parse state lives in static fields because handleMarkerMethod reads token and advances argCnt
   * for main.
   */
  static String    hostName     =  null;
  static String    serverName   =  null;
  static boolean   methodFlag   =  false;
  static boolean   markerFlag   =  false;
  static String    marker       =  null;
  static String    method       =  null;
  static StringTokenizer parser =  null;
  static String    token        =  null;
  static String[]  args         =  null;
  static int       argCnt       =  0;
  static ORB       orb          = null;
  
  
  /** 
   * This function first parses the switches passed in with
   * the command, and then decides the servername.
   */
  public static void main(String[] Args)
    {
      // Arguments are copied into the static array so handleMarkerMethod can read the value after
      // -marker or -method.
      args = new String[Args.length];
      System.arraycopy(Args, 0, args, 0, Args.length);
      argCnt = 0;
      
      // Each pass takes either a server name or one switch argument.
      while (argCnt < args.length)
        {
	  // A section of code where servername was passed to us.
	  if (args[argCnt].charAt(0) != '-')
	    {
	      // A later bare argument replaces an earlier server name, so the last one wins.
	      serverName = new String(args[argCnt]);
	      argCnt++;
	      continue;
	    }
	  
	  if (argCnt < args.length) 
	    {
	      // "-marker" splits into the token "marker", and "-hmyhost" into "hmyhost".
	      parser = new StringTokenizer(args[argCnt], "-");
	      
	      while (parser.hasMoreTokens())
		{
		  token = new String(parser.nextToken());
		  
		  switch (token.charAt(0))
		    {
		    case '?' : 
		      printHelpInformation();
		      System.exit(1);
		      break;
		    case 'h' : 
		      // A bare "-h" takes the hostname from the next argument; otherwise the rest of the
		      // token is the hostname.
		      if (token.length() == 1)
			{
			  // The token contains too little information,
			  // so gets the next one.
			  argCnt++;
			  
			  try
			    {
			      hostName = new String(args[argCnt]);
			    }
			  catch (Exception e)
			    {
			      error("Error. No hostname specified"+
				    " after '-h' switch.");
			    }
			}
		      else
			{
			  // The rest of the argument is the host, hyphens included.
			  hostName = token.substring(1);
			  if (parser.hasMoreTokens())
			    hostName = hostName + parser.nextToken("");
			}
		      break;
		    // Any token starting with 'm' goes here; handleMarkerMethod accepts only "marker" or
		    // "method" prefixes.
		    case 'm' : 
		      handleMarkerMethod(); 
		      break;
		    case 'v' : 
		      printVersionInformation();
		      System.exit(1);
		      break;
		    default :  
		      error("Error. Unknown switch -" + token); 
		    }
		}
	    }
	  // Moves past the switch just handled; a value consumed by -h, -marker or -method has already
	  // moved argCnt onto itself.
	  argCnt++;
        }
      
      // Pass processing on to the function that calls the daemon
      // to carry out the required operation.
      if (serverName != null)
        doRmit(args);
      else
        printHelpInformation();
    }
  
  
  
  /**
   * This function is passed off to by the main function. This function
   * creates a client side instance of the Daemon and calls the methods.
   */
  public static final void doRmit(String[] args)
    {
      
      // get a hold of the orb object
      orb = _OrbixWeb.ORB(org.omg.CORBA.ORB.init(args,null));
      
      IT_daemon	daemonRef= null;
      
      // Without a -h switch the daemon on the local host is contacted.
      if (hostName == null)
        hostName   =  new String(orb.myHost());
      
      // Contact the daemon on specified host
      try 
	{
	  daemonRef = IT_daemonHelper.bind("",hostName);
	}
      catch (org.omg.CORBA.SystemException   se)
	{
	  error("Trying to contact daemon at " + hostName + 
		" and it's not responding.\n");
	}
      
      // Call the daemon with the information that it needs to
      // remove either a complete server, a particular marker or 
      // method associated with a particular server.
      
      // Remove server from IMR.
      if (markerFlag == false && methodFlag == false)
	{
	  // With neither -marker nor -method, the whole server entry is deleted.
	  try
	    {
	      daemonRef.deleteServer(serverName);
	      
	    }
	  catch (org.omg.CORBA.SystemException   se)
	    {
	      error("Error. Can't remove server '" + serverName +
		    "'.\n");
	    }
	}
      // Remove marker from IMR.
      else if (markerFlag == true)
	{
	  // handleMarkerMethod rejects giving both switches, so at most one of the marker and method
	  // branches runs.
	  try
	    {
	      daemonRef.removeMarker(serverName,marker);
	    }
	  catch (org.omg.CORBA.SystemException   se)
	    {
	      error("Error. Can't remove marker '" + marker + 
		    "' from server '" + serverName + "'.\n");
	    }
	}
      // Remove method from IMR.
      else if (methodFlag == true)
	{
	  try
	    {
	      daemonRef.removeMethod(serverName,method);
	    }
	  catch (org.omg.CORBA.SystemException   se)
	    {
	      error("Error. Can't remove method '" + method + 
		    "' from server '" + serverName + "'.\n");
	    }
	}
    }
  
  
  
  /**
   * This function handles the marker and method switches
   * and checks their input for validity.
   */
  public static final void handleMarkerMethod()
    {
      // Handle the marker switch
      if (token.startsWith("marker"))
        {
	  // Check to see if it has been specified more than once.
	  if (markerFlag == true)
	    error("Error. You can only specify the '-marker'" + 
		  " switch once. ");
	  // -marker and -method are mutually exclusive; whichever comes second is rejected.
	  if (methodFlag == true)
	    error("Error. You can't specify both '-marker'" + 
		  " and '-method' switches.");
	  
	  // Stash away the marker for later usage.
	  if (token.length() == 6)
	    {
	      // The token contains too little information, 
	      // so gets the next one.
	      argCnt++;
	      // A bare "-marker" takes its value from the next argument.
	      try
	        {
		  marker = new String(args[argCnt]);
	        }
	      catch (Exception e)
	        {
		  error("Error. No marker supplied after the '-marker'" + 
			" switch.");
	        }
	      markerFlag = true;
	    }
	  else
	    {
	      // "marker" is six characters, so "-markerfoo" yields the marker "foo".
	      marker = token.substring(6);
	      markerFlag = true;
	    }
	  
	  // Check if the marker supplied if valid
	  if (marker.indexOf(' ') != -1)
	    error("Error. The specified marker '" + marker + 
		  "' is invalid. Whitespaces are not vaild characters.");
	  // Markers may contain neither spaces nor colons.
	  if (marker.indexOf(':') != -1)
	    error("Error. The specified marker '" + marker + 
		  "' is invalid. Colons are not valid characters.");
        }
      // Handle the method switch
      else if (token.startsWith("method"))
        {
	  // Check to see if it has previously been specified.
	  if (methodFlag == true)
	    error("Error. You can only specify the '-method'" + 
		  " switch once. ");
	  if (markerFlag == true)
	    error("Error. You can't specify both '-marker'" + 
		  " and '-method' switches");
	  
	  // Stash away the method name for later usage.
	  if (token.length() == 6)
	    {
	      // The token contains too little information.
	      // so gets the next one.
	      argCnt++ ;
	      
	      // A bare "-method" takes its value from the next argument.
	      try
		{
		  method = new String(args[argCnt]);
		}
	      catch (Exception e)
		{
		  error("Error. No method specified after '-method'" + 
			" switch.");
		}
	      methodFlag = true;
	    }
	  else
	    {
	      // "method" is six characters, so "-methodfoo" yields the method "foo".
	      method = token.substring(6);
	      methodFlag = true;
	    }
	  
	  // check if the method supplied is valid
	  if (method.indexOf(' ') != -1)
	    error("Error. The specified method '" + method + 
		  "' is invalid. Whitespaces are not vaild characters.");
	  // Methods may contain neither spaces nor colons.
	  if (method.indexOf(':') != -1)
	    error("Error. The specified method '" + method + 
		  "' is invalid. Colons are not valid characters.");
        }
      else
	error("Error. Unknown swtich : " + token);
    }
  
  
  
  /**
   * Prints the given message, adds a hint about the help switch
   * unless the message carries a completion status, and exits.
   */
  
  public static final void error(String msg)
    {
      System.out.println(msg);
      // A message that carries a completion status is printed without the help hint.
      if (msg.indexOf ("Completion status") == -1)
        System.out.println("\nRun rmit -? for help");
      System.exit(1);
    }
  
  
  
  /**
   * This function displays the command line syntax for the Rmit utility.
   */
  public static final void printHelpInformation()
    {
      System.out.println("Outputs full information about a given "+
			 "Implementation Repository entry.\n");
      System.out.println("Command syntax:");
      System.out.println("   rmit [-v] [-h<hostname>] [-?]");
      System.out.println("        [-marker marker | -method method]"+
			 " server ");
      // Help always exits with status 0, even when shown because no server name was given.
      System.exit(0);
    }
  
  
  
  /**
   * This function displays OrbixWeb version information.
   */
  public static final void printVersionInformation ()
    {
      System.out.println("\nrmit utility ");
      System.out.println("Version : "+ _CORBA._ORBIX_VERSION);
      System.out.println("Build Number : "+ _CORBA._ORBIXWEB_BUILD);
      System.exit(0);
    }
  
}
