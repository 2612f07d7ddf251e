/*
 * Reports whether the activator daemon on a host answers a bind. With no arguments, main pings the
 * local host at once. Otherwise each -h switch sets hostName and triggers a ping straight away,
 * and every other switch letter either prints text and exits or is an error. doPingit only prints
 * the outcome, so a failed bind does not lead to the status-1 exit that error gives.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

public class pingit
{
    static String               hostName                = null; 
    static ORB                  orb                     = null;
    
    public static void main(String args[])
    {
        StringTokenizer parser          = null; 
        
        // With no arguments the loop below does not run, so this single ping of the local host is
        // the whole run.
        if (args.length == 0)
            doPingit(args);
    
        int argCnt = 0;
        while (argCnt < args.length)
        {
            // Every argument is tokenized, including ones without a leading "-", so a bare word
            // such as "foo" is read as the unknown switch "foo".
            parser = new StringTokenizer(args[argCnt], "-");
            
            while (parser.hasMoreTokens())
            {
                String token = new String(parser.nextToken());

                switch (token.charAt(0))
                {
                    case '?' :    // Print help message
                                  printHelpInformation();
                                  break;

                    case 'h' :    // The name of the host
                                  if (token.length() == 1) 
                                  {
                                    argCnt ++;
                                      try
                                      {
                                          hostName = new String(args[argCnt]);
                                      }
                                      catch (Exception e)
                                      {    
                                        error("Error. No hostname supplied after '-h' switch.");
                                      }
                                 }
                                 else
                                 {
                                    // The rest of the argument is the host, hyphens included.
                                    hostName = token.substring(1);
                                    if (parser.hasMoreTokens())
                                        hostName = hostName + parser.nextToken("");
                                 }

                                 // Each -h pings at once with the host just read, so "-h a -h b"
                                 // pings a and then b; after a bare -h, the outer increment skips
                                 // the consumed host argument.
                                 doPingit(args);
                                 break;

                    case 'v' :  // Print the version information
                                printVersionInformation();
                                break;

                    default:   // Unknown switch 
                               error(new StringBuffer("Error. Unknown switch -").append(token).toString());
                }
            }
            argCnt++;
        }
    }
    
    public static final void doPingit(String args[])
    {
        // The ORB is initialised anew on each call, once per -h switch.
        orb = _OrbixWeb.ORB(org.omg.CORBA.ORB.init(args, null));
        IT_daemon daemonRef = null;
            
        if (hostName == null)
            hostName = new String(orb.myHost());

        try
        {
            // Success is judged only by bind not throwing a SystemException; no call is made on
            // the returned reference.
            daemonRef = IT_daemonHelper.bind("",hostName);
            System.out.println(new StringBuffer("Trying to contact daemon at ").append(hostName).append(" and it's running.").toString());
        }
        catch (SystemException se)
        {
            System.out.println(new StringBuffer("Trying to contact daemon at ").append(hostName).append(" and it's not responding.").toString());
        }
    }


    /**
     * Prints the message, adds the help hint unless the message contains "Completion status", and
     * exits with status 1.
     */
    public static final void error(String msg)
    {
        System.out.println(new StringBuffer("\n").append(msg).toString());
        if (msg.indexOf("Completion status") == -1)
            System.out.println("\nRun pingit -? for help");
        System.exit(1);
    }
    
    public static final void printHelpInformation()
    {    
        System.out.println("\nPings the OrbixWeb daemon to determine whether it is alive.\n");
        System.out.println("Command syntax:");
        System.out.println("   pingit [-v] [-h<hostname>] [-?]\n");
        System.out.println("     -v\tDisplays version information.");
        System.out.println("     -h\tPings a specific machine.");
        System.out.println("     -?\tDisplays this help information.");
        System.exit(0);
    }

    public static final void printVersionInformation()
    {
        System.out.println("\npingit utility ");
        System.out.println(new StringBuffer("Version : ").append(_CORBA._ORBIX_VERSION).toString());
        System.out.println(new StringBuffer("Build Number : ").append(_CORBA._ORBIXWEB_BUILD).toString());
        System.exit(0);
    }
}
