/*
 * Lists the server processes the daemon reports as active, as a tab-separated table. main reads
 * switches as the other tools do: with no arguments doPsit runs against the local host, and each
 * -h sets the static hostName and runs doPsit at once. doPsit binds to the daemon and fills a
 * serverDetailsSeqHolder through listActiveServers. It measures the server names to pick a layout,
 * then prints one row per server. Failures before printing go through error, which exits with
 * status 1.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.LaunchStatus;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetailsSeqHolder;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

public class psit
{
    static String hostName = null; 
    static final int inActive = 0;
    static final int manualLaunch = 1;
    static final int automaticLaunch = 2;
    static ORB orb = null;
    
 
    static public final void doPsit(String[] args)
    {
    orb = (ORB)_OrbixWeb.ORB(org.omg.CORBA.ORB.init(args, null));
	IT_daemon daemon = null;
    // The holder is an out parameter: listActiveServers stores the array of server details in
    // info.value.
    serverDetailsSeqHolder info = new serverDetailsSeqHolder();
    String helper = null;

    if (hostName==null)
        hostName = new String(orb.myHost());

    try
    {
    daemon = (IT_daemon) IT_daemonHelper.bind("0:IT_daemon",hostName);
    }
    catch(SystemException e)
    {
    // error exits the process, so listActiveServers is reached only after a successful bind.
    error("Trying to contact daemon at " + hostName + " and it's not responding.\n\n");
    }

    try
    {
    daemon.listActiveServers(info);
    }
    catch(SystemException e)
    {
    error("Error can't get information on active servers.\n\n" + e.toString());
    }

    if (info.value.length>0)
    {
        // The width starts from the first entry, so the loop compares every entry against a real
        // name length.
        int maxLength = info.value[0].server.length();
        int maxMarker = info.value[0].marker.length();

        for (int i=0;i<info.value.length;i++)
        {
            if (maxLength < info.value[i].server.length())
                maxLength = info.value[i].server.length();

            if (maxLength < info.value[i].marker.length())
                maxMarker = info.value[i].marker.length();
        }

        System.out.println("Name\t\tMarker\tCode\tComms\tPort\tLaunch\tPerClient?\tOS-Pid");
        System.out.println("------------------------------------------------------------------------------");

        for (int i=0;i<info.value.length;i++)
        {
            // Names of up to 15 characters share the row, followed by a tab. If any name is
            // longer, every name gets its own line and the details follow on the next line after
            // one tab.
            if (maxLength <= 15)
                System.out.print(info.value[i].server + "\t");
            else
            {
                System.out.println(info.value[i].server);
                System.out.print("\t");
            }

            System.out.print(info.value[i].marker + "\t");
            System.out.print(info.value[i].code + "\t");
            System.out.print(info.value[i].comms + "\t");
            System.out.print(info.value[i].port + "\t");

            // At most one of these three labels is printed per row, and "inactive " ends with a
            // space rather than a tab.
            if (info.value[i].status == LaunchStatus.inActive)
                System.out.print("inactive ");
            if (info.value[i].status == LaunchStatus.manualLaunch)
                System.out.print("manual\t");
            if (info.value[i].status == LaunchStatus.automaticLaunch)
                System.out.print("auto\t");

		    // A null principal prints as dashes so that the PerClient? column still gets a value.
		    if (info.value[i].principal == null)
			    System.out.print("-----\t\t");
		    else 
			    System.out.print(info.value[i].principal + "\t\t");  

            // The OS-specific field ends the row and supplies its line break.
            System.out.println(info.value[i].OSspecific);
        }
    }
    else 
        System.out.println("There are no active servers at " + hostName + ".");
    }

    


/**
 * Prints the message, adds the psitj help hint unless the message contains "Completion status",
 * and exits with status 1.
 */
static public final void error(String s)
{
    System.out.println("\n" + s);
    // Don't suggest further help if the syntax is known to be correct
    if (s.indexOf("Completion status") == -1)
        System.out.println("\nRun psitj -? for help");
    System.exit(1);
}


public static void main(String[] args)
{

    if (args.length == 0)
    {
        doPsit(args);
    }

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
                                        error("Error. No hostname specified after the '-h' switch.");
                                    }
                                    }
                                else
                                {
                                    // For "-hmy-host" the first token gives "my", and
                                    // nextToken("") with no delimiters returns "-host", so
                                    // hostName becomes "my-host".
                                    hostName = token.substring(1);
                                    // The rest of the argument belongs to the host name, hyphens included.
                                    if (st.hasMoreTokens())
                                        hostName = hostName + st.nextToken("");
                                }
                                // Each -h lists servers straight away, so several -h switches list
                                // several hosts in one run.
                                doPsit(args);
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
    System.out.println("\npsitj outputs a list of server processes known to the OrbixWeb daemon.\n");
    System.out.println("Command syntax:");
    System.out.println("   psitj [-v] [-h<hostname>] [-?] \n");
    System.out.println("     -v\tDisplays version information.");
    System.out.println("     -h\tList server processes on a specific host.");
    System.out.println("     -?\tDisplays this help information.");
    // Exits with status 0, so nothing after -? on the command line is processed.
    System.exit(0);
}
}
