package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

/**
 * This class implements the Rmdirit program. This program is used to
 * remove a registration directory on a given host.
 */
public class rmdirit
{
  /**
   * Left null until a -h switch supplies a host; doRmdirit then falls back to the local host.
   */
  static String    hostName         = null;
  static boolean   recurseDirectory = false;
  static ORB       orb              = null;
  
  public static void main(String[] args)
  {
    StringTokenizer             parser        = null;
    String                      dirName       = null;
    String                      token;
    
    // Display help information if necessary
    if (args.length == 0)
      {
	printHelpInformation();
	System.exit(1);
      }
    
    // Process a possible leading directory name
    for (int argCnt = 0; argCnt < args.length; argCnt++)
      {
	// An argument without a leading '-' is taken as the directory name and is not parsed as
	// switches.
	if (args[argCnt].charAt(0) != '-')
	  {
	    // Section of code is passed a directory name, so store it
	    dirName = new String(args[argCnt]);
	    continue;
	  }
	
	// Process command line switches (if there are any)
	if (argCnt < args.length) 
	  {
	    // Splitting on '-' lets one argument carry several switches; "-R-v" gives the tokens "R"
	    // and "v".
	    parser = new StringTokenizer(args[argCnt], "-");
	    
	    while (parser.hasMoreTokens())
	      {
		token = new String(parser.nextToken());
		
		switch (token.charAt(0))
		  {
		  case '?' : 
		    printHelpInformation(); 
		    break;
		  case 'R' :
		    recurseDirectory = true; 
		    break;
		  case 'h' :
		    // Stash the hostname
		    if (args.length == 1)
		      {
			printHelpInformation();
			System.exit(1);
		      }
		    // A bare "-h" takes the hostname from the next argument, while "-hmyhost" takes
		    // "myhost" from the token itself.
		    if (token.length() == 1)
		      {
			argCnt++;
			try
			  {
			    hostName = new String(args[argCnt]);
			  }
			catch (Exception e)
			  {
			    error("Error. No hostname specified after '-h' switch.");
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
		  case 'v' : 
		    printVersionInformation(); 
		    break;
		  default :  
		    error("Error. Unknown switch : -" + token +
			  ".");
		  }
	      }
	  }
      }
    
    // Pass off to the function that calls the daemon to carry out the
    // work.
    if (dirName == null)
      error ("Error. No directory name supplied.");
    else
      doRmdirit(args,dirName);
    }
  
  
  
  /**
   * This function creates a client side instance
   * of the Daemon and calls deleteDirectory.
   */
  public static final void doRmdirit(String[] args, String dirName)
    {
      // get a hold of the orb object
      orb = _OrbixWeb.ORB(org.omg.CORBA.ORB.init(args,null));
      
      IT_daemon	daemonRef = null;
      
      // Without a -h switch the daemon on the local host is contacted.
      if (hostName == null)
        hostName = new String(orb.myHost());
      
      // Contact the daemon on the specified host.
      try 
	{
	  // The daemon is bound with an empty marker, so only the host selects it.
	  daemonRef = IT_daemonHelper.bind("",hostName);
	}
      catch (org.omg.CORBA.SystemException   se)
	{
	  error("Trying to contact daemon at " + hostName +
		" and it's not responding.\n");
	}
	  
      
      // Call the daemon to delete the given directory.
      try
	{
	  // With recurseDirectory set by -R, the whole directory tree is removed rather than a single
	  // directory.
	  daemonRef.deleteDirectory(dirName,recurseDirectory);
	}
      catch (org.omg.CORBA.SystemException   se)
	{
	  error("Error. Can't remove directory '" + dirName +
		"'.\n" + se.toString());
	  }
    }
  
  
  
  /**
   * Prints the given message, adds a hint about the help switch
   * unless the message carries a completion status, and exits.
   */
  
  public static final void error(String msg)
    {
      System.out.println(msg);
      
      // A message that carries a completion status, as from a system exception's text, is printed
      // without the help hint.
      if (msg.indexOf ("Completion status") == -1)
        System.out.println("\nRun rmdirit -? for help");
      
      // Every error ends the program with exit status 1.
      System.exit(1);
    }
  
  
  
  public static final void printHelpInformation()
    {
      System.out.println("\nRemoves a registration directory.\n");
      System.out.println("Command syntax:");
      System.out.println("   rmdirit [-v] [-R] [-h<hostname>] [-?] "+ 
			 "<directory name>\n");
      System.out.println("     -v\tDisplays version information.");
      System.out.println("     -h\tRemoves a new registration directory on" + 
			 " a specific machine.");
      System.out.println("     -R\tRemove an entire directory tree.");
      System.out.println("     -?\tDisplays this help information.");
      // Help always exits with status 0, so -? stops all further parsing.
      System.exit(0);
    }
  
  
  
  /**
   * This function displays OrbixWeb version information.
   */
  public static final void printVersionInformation ()
    {
      System.out.println("\nrmdirit utility ");
      System.out.println("Version : "+ _CORBA._ORBIX_VERSION);
      System.out.println("Build Number : "+ _CORBA._ORBIXWEB_BUILD);
      System.exit(0);
    }
}
