/*
 * Reports whether the daemon on a host answers a bind. With no arguments, main pings the local
 * host at once. Otherwise it walks the switches, and each -h sets the static hostName and calls
 * doPingit immediately. doPingit prints the outcome instead of exiting, so one run can ping
 * several hosts.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

public class pingit
{
    static String hostName = null; 
    static ORB orb = null;
    
 
    /**
     * Only a successful bind counts as running. A SystemException from the bind is reported as not
     * responding, and the method returns normally in both cases.
     */
    static public final void doPingit(String[] args)
    {
    orb = (ORB)_OrbixWeb.ORB(org.omg.CORBA.ORB.init(args, null));

    if (hostName==null)
        hostName = new String(orb.myHost());

    try
    {
    IT_daemonHelper.bind("0:IT_daemon",hostName);
    System.out.println("Trying to contact daemon at " + hostName + " and it's running.");
    }
    catch(SystemException e)
    {
    System.out.println("Trying to contact daemon at " + hostName + " and it's not responding.");
    }
    }

    


public static final void error(String s)
{
    System.out.println("\n" + s);
    // Don't suggest further help if the syntax is known to be correct
    if (s.indexOf("Completion status") == -1)
        System.out.println("\nRun pingitj -? for help");
    System.exit(1);
}


public static void main(String[] args)
{

    // With no arguments the local host is pinged, and the loop below has nothing to scan.
    if (args.length == 0)
    doPingit(args);

    for (int i=0;i<args.length;i++)
    {
        StringTokenizer st = new StringTokenizer(args[i],"-");
        String token;

        while (st.hasMoreTokens())
            {
                token = new String(st.nextToken());
                switch (token.charAt(0))
                {
                    case 'h' :  
                                if (token.length()==1)
                                    {
                                    // host switch is separate to the host name
                                    try
                                    {
                                    i++;
                                    hostName = new String(args[i]);
                                    }
                                    catch (Exception e)
                                    {
                                    error("Error. No hostname supplied after '-h' switch.");
                                    }
                                    }
                                else
                                    {
                                    // The host name runs to the end of the argument, hyphens included.
                                    hostName = args[i].substring(args[i].indexOf("-" + token) + 2);
                                    while (st.hasMoreTokens())
                                        st.nextToken();
                                    }
                                // Each -h pings straight away, so a switch such as -v given
                                // without -h prints output but pings nothing.
                                doPingit(args);
                                break;

                    case 'v':   _CORBA.printVersionInformation();
                                break;

                    case '?':   printHelpInformation();
                                break;

                    default:    error(("Error. Unknown switch -" + token));
                }
            }
    }
}


public static final void printHelpInformation()
{
    System.out.println("\nPings the OrbixWeb daemon to determine whether it is alive.\n");
    System.out.println("Command syntax:");
    System.out.println("   pingitj [-v] [-h<hostname>] [-?]\n");
    System.out.println("     -v\tDisplays version information.");
    System.out.println("     -h\tPings a specific machine.");
    System.out.println("     -?\tDisplays this help information.");
    // Help ends the process with status 0, so switches after -? are never handled.
    System.exit(0);
}
}
