/*
 * Lists the servers that the activation daemon on one host reports as active, printing one
 * tab-separated row per server. main scans the switches, stores any host given with -h in the
 * static hostName and calls doPsit. doPsit falls back to the local host when no host was set,
 * binds to the daemon there, fetches the server table into a holder and prints it. Every failure
 * goes through error, which prints a message and ends the process, so each later step can assume
 * the earlier ones succeeded.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.LaunchStatus;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetailsSeqHolder;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

public class psit
{
    /**
     * Set only by the -h switch in main; doPsit fills it from the local host when it is still
     * null.
     */
    static String hostName = null;

    final static int inActive = 0;
    final static int manualLaunch = 1;
    final static int automaticLaunch = 2;

    public static void main(String arguments[])
    {
       String command = new String("");
       StringTokenizer parser = null;

       // With no arguments the listing runs at once against the local host; the loop below then
       // has nothing to scan.
       if (arguments.length == 0)
	  doPsit(arguments);

       /* --- Quick and dirty command line parser ------------- */

       for (int argCnt = 0 ; argCnt < arguments.length ; argCnt ++)
       {
	  // Hyphens are delimiters and are not returned, so "-v" gives the token "v", while a bare
	  // "foo" gives "foo" and falls to the unknown-switch error.
	  parser = new StringTokenizer(arguments[argCnt],"-");
	  while (parser.hasMoreTokens())
	  {
	     command = new String(parser.nextToken());
	     switch (command.charAt(0))
	     {
		case '?' : printHelpInformation();
			   break;
		// A lone "h" takes the next argument as the host and advances argCnt so the loop does not
		// read it again as a switch; running past the end of the array raises an exception that
		// becomes an error exit.
		case 'h' : if (command.length() == 1)
			   {
			       try
			       {
				   argCnt ++;
				   hostName = new String(arguments[argCnt]);
			       }
			       catch (Exception tracer)
			       {
				   error("Error. No hostname specified after the '-h' switch.");
			       }
			   }
			   else
			   {
			     // The rest of the argument is the host, hyphens included.
			     hostName = command.substring(1);
			     // For "-hmy-host" the token is "hmy", and nextToken("") returns the unread
			     // "-host", giving "my-host".
			     if (parser.hasMoreTokens())
			       hostName = hostName + parser.nextToken("");
			   }
			   // The listing runs as soon as a host is read; doPsit returns normally, so scanning
			   // then resumes with any later tokens.
			   doPsit(arguments);
			   break;
		case 'v' : printVersionInformation();
			   break;
		default :  error(new StringBuffer("Error. Unknown switch -").append(command).toString());
			   break;
	     }
	  }
       }
    }



    public final static void doPsit(String args[])
    {
       // The ORB returned here is not kept; the call only readies the runtime before the daemon is
       // bound.
       ORB.init(args,null);
       IT_daemon daemonRef = null;
       serverDetailsSeqHolder table =
	     new serverDetailsSeqHolder();
       int length;


       if (hostName == null)
	   // --- no hostname specified with the -h switch, so default to local host ---
	  hostName = new String(_CORBA.Orbix.myHost());

       try
       {
	  // error exits on failure, so daemonRef is non-null once this block is passed.
	  daemonRef = IT_daemonHelper.bind("",hostName);
       }
       catch (SystemException tracer)
       {
	  error(new StringBuffer("Trying to contact daemon at ").append(hostName)
		  .append(" and it's not responding.\n\n").toString());
       }
       try
       {
	  daemonRef.listActiveServers(table);
       }
       catch (SystemException tracer)
       {
	  error(new StringBuffer("Error can't get information on active servers.\n\n")
		  .append(tracer.toString()).toString());
       }
       if (table.value.length > 0)
       {
	  // Finds the longest server name. If any name exceeds 15 characters, every row uses the
	  // two-line layout below: with names of 4 and 20 characters, both print on their own line
	  // followed by two tabs.
	  length = table.value[0].server.length();

	  for (int i = 0; i < table.value.length; i++)
	  {
	     if (length < table.value[i].server.length())
		length = table.value[i].server.length();
	  }
	  System.out.println("Name\t\tMarker\tCode\tComms\tPort\tLaunch\tPerClient?\tOS-Pid");
	  System.out.println("------------------------------------------------------------------------------");
	  for (int i = 0; i < table.value.length; i++)
	  {
	     if (length > 15) {
		System.out.println(table.value[i].server);
		System.out.print("\t\t");
	     }
	     else
	       System.out.print(new StringBuffer(String.valueOf(table.value[i].server))
		       .append("\t\t").toString());
	     System.out.print(new StringBuffer(String.valueOf(table.value[i].marker))
			.append("\t").toString());
	     System.out.print(new StringBuffer(String.valueOf(table.value[i].code))
			.append("\t").toString());
	     System.out.print(new StringBuffer(String.valueOf(table.value[i].comms))
			.append("\t").toString());
	     System.out.print(new StringBuffer(String.valueOf(table.value[i].port))
			.append("\t").toString());
	     // Three separate tests; a status equal to none of the three leaves the Launch column
	     // empty.
	     if (table.value[i].status == LaunchStatus.inActive)
		System.out.print("inactive ");
	     if (table.value[i].status == LaunchStatus.manualLaunch)
		System.out.print("manual\t");
	     if (table.value[i].status == LaunchStatus.automaticLaunch)
		System.out.print("auto\t");
	     // A null principal prints dashes so that the last column stays aligned.
	     if (table.value[i].principal == null)
		System.out.print("-----\t\t");
	     else
	       System.out.print(new StringBuffer(String.valueOf(table.value[i].principal))
			  .append("\t").toString());
	     System.out.println(table.value[i].OSspecific);
	  }
       }
       else
	 System.out.println(new StringBuffer("There are no active servers at ")
		 .append(hostName).append(".").toString());
    }
    public final static void error(String errorMsg)
    {
       System.out.println(new StringBuffer("\n").append(errorMsg).toString());
       // The help hint is left off when the message contains "Completion status"; either way the
       // process exits with status 1.
       if (errorMsg.indexOf("Completion status") == -1)
       {
	  System.out.println("\nRun psit -? for help");
       }
       System.exit(1);
    }
    public final static void printHelpInformation()
    {
       System.out.println("\nPsit outputs a list of server processes known to the OrbixWeb daemon.\n");

       System.out.println("Command syntax:");
       System.out.println("   psit [-v] [-h<hostname>] [-?] \n");
       System.out.println("     -v\tDisplays version information.");
       System.out.println("     -h\tList server processes on a specific host.");
       System.out.println("     -?\tDisplays this help information.");

       // Both help and version end the process with status 0, so main scans no further switches
       // after them.
       System.exit(0);
    }

    public final static void printVersionInformation()
    {
       System.out.println("\nPsit utility for Java.");
       System.out.println("OrbixWeb Version 3.0 Final.");
       System.exit(0);
    }

}
