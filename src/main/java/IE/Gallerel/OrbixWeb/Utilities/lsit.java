/*
 * Lists the entries that the activator daemon holds in one registration directory, optionally
 * walking its subdirectories. main reads switches and a directory name into static fields, starts
 * the ORB, binds daemonRef to the daemon on the chosen or local host, then calls doLsit. doLsit
 * and all its recursive calls share that one daemonRef. The daemon returns plain strings, and an
 * entry containing "-dir-" is treated as a subdirectory; this marker decides how printServers,
 * printDirs and the recursion split the list.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

public class lsit
{
    static String        hostName        = null;
    static boolean       recurse         = false;
    /**
     * Empty means the root directory; the last non-switch argument replaces it.
     */
    static String        dirName         = new String();
    static IT_daemon     daemonRef       = null;
    static ORB           orb             = null;
    
    public static void main(String args[])
    {
        StringTokenizer parser  = null;
        String          token   = null;

        for (int argCnt = 0; argCnt < args.length; argCnt++)
        {
            if (args[argCnt].charAt(0) == '-')
            {
                parser   = new StringTokenizer(args[argCnt], "-");
            
                while (parser.hasMoreTokens())
                {
                    token = new String(parser.nextToken());
                    switch (token.charAt(0))
                    {
                        case '?':   // Print Help Information
                                    printHelpInformation();
                                    break;
                    
                        case 'R':   // Recursive search
                                    recurse = true;
                                    break;

                        case 'h':   // The hostname of the daemon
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
                                    break;

                        case 'v':   // Print version information
                                    printVersionInformation();
                                    break;

                        // Any letter other than ?, R, h or v ends the run with an error, even
                        // after earlier switches were accepted.
                        default:  // Unknown switch
                                    error(new StringBuffer("Error. Unknown switch -").append(token).toString());
                    }
                }
            }
            else
                dirName = new String(args[argCnt]);
        }
    
        orb = _OrbixWeb.ORB(org.omg.CORBA.ORB.init(args, null));
        
        if (hostName        == null)
            hostName        = new String(orb.myHost());


        
        try
        {
            daemonRef = IT_daemonHelper.bind("",hostName);
        }
        catch (SystemException se)
        {
            error(new StringBuffer("Trying to contact daemon at ").append(hostName).append(" and it's not responding.\n\n").append(se.toString()).toString());
        }


        
        // A starting indent of 3 puts root entries three spaces in, plus the single leading space
        // that each entry line adds.
        doLsit(dirName, recurse, 3); 
    }


    /**
     * Prints a heading, then the plain entries of dirName, then either the subdirectory entries as
     * lines or, with recurse, a nested listing for each. Each level adds 3 to tabSize, and the
     * heading sits two columns left of its entries: at tabSize 6 the heading is indented 4 and the
     * entries 6.
     */
    public static final void doLsit(String dirName, boolean recurse, int tabSize)
    {
        stringSeqHolder servers = new stringSeqHolder();
 
        if (dirName.equals(""))
            System.out.println("Root Directory");
        else
        {
            printTab(tabSize-2);
            System.out.println(new StringBuffer("Sub Directory - ").append(dirName).toString());
        }

        
        try 
        {
            // listServers fills the holder, and a failure ends the run through error, so the
            // printing below always sees a filled holder.
            daemonRef.listServers(dirName, servers);
        }
        catch  (SystemException se)
        {
            error(new StringBuffer("Error getting a list from daemon at '").append(hostName).append("'.\n\n").append(se.toString()).toString());
        }


        printServers(servers, tabSize);

        // With recursion the subdirectories appear as their own headed listings instead of as
        // lines here.
        if (!recurse)  printDirs(servers, tabSize);
        
        int index = 0x0;

        if (recurse)
        {
            for (int i=0; i<servers.value.length; i++)
            {
                // The name is the text before "-dir-" minus one more character, e.g. "abc -dir-"
                // gives "abc". The child path is parent + "/" + name, the name alone from the
                // root ("abc", then "abc/def"), as the daemon names its directories.
                index = servers.value[i].indexOf("-dir-");
                if (index > -1)
                    doLsit(new StringBuffer(String.valueOf(dirName)).append(dirName.equals("") ? "" : "/").append(servers.value[i].substring(0,index-1)).toString(), true, tabSize+3);
            }
        }
    }        


    /**
     * Prints only the entries that hold "-dir-", in list order, each indented and led by one
     * space.
     */
    public static final void printDirs(stringSeqHolder servers, int tabSize)
    {
        for (int i=0; i<servers.value.length; i++)
        {            
           if (servers.value[i].indexOf("-dir-") !=-1)
           {
                printTab(tabSize);
                System.out.println(new StringBuffer(" ").append(servers.value[i]).toString());
           }
        }
    }

    
    /**
     * The complement of printDirs: prints the entries without "-dir-", in the same format.
     */
    public static final void printServers(stringSeqHolder servers, int tabSize)
    {
        for (int i=0; i<servers.value.length; i++)
        {            
           if (servers.value[i].indexOf("-dir-") ==-1)
           {
                printTab(tabSize);
                System.out.println(new StringBuffer(" ").append(servers.value[i]).toString());
           }
        }
    }

    
    /**
     * Prints exactly tabSize spaces with no newline; zero or a negative count prints nothing.
     */
    public static final void printTab(int tabSize)
    {
        for (int i=0; i<tabSize; i++)
            System.out.print(" ");
     }

    /**
     * Prints the message, adds the help hint unless the message contains "Completion status", and
     * exits with status 1.
     */
    public static final void error(String msg)
    {
        System.out.println(new StringBuffer("\n").append(msg).toString());
        if (msg.indexOf("Completion status") == -1)
            System.out.println("\nRun lsit -? for help");
        System.exit(1);
    }
    
    /**
     * Exits with status 0, so a "-?" anywhere on the command line stops parsing at that point.
     */
    public static final void printHelpInformation()
    {
        System.out.println("\nLists specific entries or all entries.");
        System.out.println("Command syntax:");
        System.out.println("   lsit [-v] [-R] [-h<hostname>] [-?] { <sub directory> }\n");
        System.out.println("     -v\tDisplays version information.");
        System.out.println("     -h\tList entries on a specific host.");
        System.out.println("     -?\tDisplays this help information.");
        System.exit(0);
    }

    public static final void printVersionInformation()
    {
        System.out.println("\nlsit utility ");
        System.out.println(new StringBuffer("Version : ").append(_CORBA._ORBIX_VERSION).toString());
        System.out.println(new StringBuffer("Build Number : ").append(_CORBA._ORBIXWEB_BUILD).toString());
        System.exit(0);
    }
}
