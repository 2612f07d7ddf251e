/*
 * Prints a table of the servers that the activator daemon on a host reports as active. main calls
 * doPsit once with the local host when there are no arguments, and otherwise once per -h switch
 * after setting hostName; the ?, v and unknown switches end the run. doPsit binds to the daemon,
 * fetches the server details into a holder and sizes the name column from the longest server name.
 * It then prints one row per server, or a single line when the list is empty.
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
    static String                hostName                = null;
    final static int             inActive                = 0;
    final static int             manualLaunch            = 1;
    final static int             automaticLaunch         = 2;
    static ORB                   orb                     = null;

    public static void main(String args[])
    {
        StringTokenizer parser      = null; 
        String          dirName     = null;
        
        // With no arguments the loop below does not run, so this is the only query.
        if (args.length == 0)
            doPsit(args);

        int argCnt = 0;
        while(argCnt < args.length)
        {
            // Every argument is split on "-", so words without a leading "-" are parsed as
            // switches too and end in the unknown-switch error.
            parser = new StringTokenizer(args[argCnt], "-");

            while (parser.hasMoreTokens())
            {
                String token = new String(parser.nextToken());
                switch (token.charAt(0))
                {
                    case '?': // Print help
                              printHelpInformation();
                              break;

                    case 'h': // The name of the host to query.
                              if (token.length() == 1)
                              {
                                  argCnt++;
                                  try
                                  {
                                      hostName = new String(args[argCnt]);
                                  }
                                  catch (Exception e)
                                  {
                                      error("Error. No hostname specified after the '-h' switch.");
                                  }
                              }
                              else 
                              {
                                  // The rest of the argument is the host, hyphens included.
                                  hostName = token.substring(1);
                                  if (parser.hasMoreTokens())
                                      hostName = hostName + parser.nextToken("");
                              }
                              
                              // Each -h queries at once, so several -h switches print several
                              // tables, one per host.
                              doPsit(args);
                              
                              break;

                    case 'v': // Print version information
                              printVersionInformation();
                              break;

                    default: // Unknown switch
                             error(new StringBuffer("Error. Unknown switch -").append(token).toString());
                }
            }

           argCnt ++;
        }
    }

    public static final void doPsit(String args[])
    {
        orb = _OrbixWeb.ORB(org.omg.CORBA.ORB.init(args, null));
        IT_daemon daemonRef = null;
        serverDetailsSeqHolder servers = new serverDetailsSeqHolder();
        int serverLen [] = null;
        
        if (hostName       == null)
            hostName       = new String(orb.myHost());
    
        try // to bind to the daemon
        {   
            // On failure error exits; this message omits the exception text, so the help hint is
            // always added.
            daemonRef = IT_daemonHelper.bind("",hostName);
        }
        catch (SystemException se)
        {
            error(new StringBuffer("Trying to contact daemon at ").append(hostName).append(" and it's not responding.\n\n").toString());
        }
        
        try // to get a list of active servers.
        {
            // A SystemException here also ends the run, so the table code below only runs with a
            // filled holder.
            daemonRef.listActiveServers(servers);
        }
        catch (SystemException se)
        {
            error(new StringBuffer("Error can't get information on active servers.\n\n").append(se.toString()).toString());
        }

        if (servers.value.length > 0)
        {
            // Starts from the first entry's length and keeps the longest server name length across
            // all entries.
            int serverLength = servers.value[0].server.length();
            int markerLength = servers.value[0].marker.length();

            for (int i=0; i<servers.value.length; i++)
            {            
                if (serverLength < servers.value[i].server.length())
                   serverLength = servers.value[i].server.length();

                if (serverLength < servers.value[i].marker.length())
                   markerLength = servers.value[i].marker.length();
            }

            System.out.println("Name\t\tMarker\tCode\tComms\tPort\tLaunch\tPerClient?\tOS-Pid");
            System.out.println("------------------------------------------------------------------------------");
            for (int i=0; i<servers.value.length; i++)
            {
                // When any name exceeds 15 characters, every name is printed on its own line and
                // the rest of the row starts after two tabs on the next line, which keeps the
                // columns aligned; e.g. names of 4 and 21 characters both take the two-line form.
                if (serverLength > 15)
                {
                    System.out.println(servers.value[i].server);
                    System.out.print("\t\t");
                }
                else
                    System.out.print(new StringBuffer(String.valueOf(servers.value[i].server)).append("\t\t").toString());
               
                System.out.print(new StringBuffer(String.valueOf(servers.value[i].marker)).append("\t").toString());
                System.out.print(new StringBuffer(String.valueOf(servers.value[i].code)).append("\t").toString());
                System.out.print(new StringBuffer(String.valueOf(servers.value[i].comms)).append("\t").toString());
                System.out.print(new StringBuffer(String.valueOf(servers.value[i].port)).append("\t").toString());


                // Each of the three status values maps to one label; a status matching none of
                // them prints no label.
                if (servers.value[i].status == LaunchStatus.inActive)
                    System.out.print("inactive ");
                if (servers.value[i].status == LaunchStatus.manualLaunch)
                    System.out.print("manual\t");
                if (servers.value[i].status == LaunchStatus.automaticLaunch)
                    System.out.print("auto\t");

                // A missing principal shows as dashes in the PerClient column.
                if (servers.value[i].principal == null)
                    System.out.print("-----\t\t");
                else
                    System.out.print(new StringBuffer(String.valueOf(servers.value[i].principal)).append("\t").toString());
            
                // The OS-specific field ends the row with a newline.
                System.out.println(servers.value[i].OSspecific);
            }
        }
        else
        {
            System.out.println(new StringBuffer("There are no active servers at ").append(hostName).append(".").toString());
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
            System.out.println("\nRun psit -? for help");
        System.exit(1);
    }
    
    public static final void printHelpInformation()
    {
        System.out.println("\nPsit outputs a list of server processes known to the OrbixWeb daemon.\n");
        System.out.println("Command syntax:");
        System.out.println("   psit [-v] [-h<hostname>] [-?] \n");
        System.out.println("     -v\tDisplays version information.");
        System.out.println("     -h\tList server processes on a specific host.");
        System.out.println("     -?\tDisplays this help information.");
        System.exit(0);
    }

    public static final void printVersionInformation()
    {
        System.out.println("\npsit utility ");
        System.out.println(new StringBuffer("Version : ").append(_CORBA._ORBIX_VERSION).toString());
        System.out.println(new StringBuffer("Build Number : ").append(_CORBA._ORBIXWEB_BUILD).toString());
        System.exit(0);
    }

}
