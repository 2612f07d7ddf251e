/*
 * Creates a new registration directory through the activator daemon on a host. main gathers the
 * directory name and an optional host from the arguments, and calls doMkdirit only once a
 * directory name is present. doMkdirit starts the ORB, binds to the daemon on the given or local
 * host and calls newDirectory. Failures go through error, which exits with status 1, and a
 * successful run prints nothing.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

public class mkdirit
{
    static String       hostName       = null;
    static ORB          orb            = null;
    
    public static void main(String args[])
    {
        StringTokenizer parser  = null;
        String          dirName = null;
        
        // printHelpInformation here does not exit, so the explicit exit with status 1 is what ends
        // a run with no arguments.
        if (args.length == 0)
        {
            printHelpInformation();
            System.exit(1);
        }
        
        int argCnt   = 0;
        while (argCnt < args.length) 
        {
            // A non-switch argument is taken as the directory name, and the last one wins. The
            // index then moves past it, so it is not also parsed as switches.
            if (args[argCnt].charAt(0) != '-')
            {
                dirName = new String(args[argCnt]);
                argCnt++;
                continue;
            }
            
            if (argCnt < args.length) 
            {
                parser = new StringTokenizer(args[argCnt], "-");
                    
                while (parser.hasMoreTokens()) 
                {
                    String token = new String(parser.nextToken());
                        
                    switch (token.charAt(0)) 
                    {
                        // Help is printed and parsing carries on, because this
                        // printHelpInformation returns instead of exiting.
                        case '?':   // Print the help information
                                    printHelpInformation();
                                    break;

                        case 'h':   // The hostname of the daemon to query
                                    // If the only argument is an -h switch there can be no
                                    // directory name, so help is shown and the run exits with
                                    // status 1.
                                    if (args.length == 1) 
                                    {
                                        printHelpInformation();
                                        System.exit(1);
                                    }

                                    if (token.length() == 1) 
                                    {
                                        argCnt++;
                                        try 
                                        {
                                            hostName = new String(args[argCnt]);
                                        } 
                                        catch (Exception e) 
                                        {
                                            error("Error. No hostname supplied after the '-h' switch.");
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

                        case 'v':  // Print the version information and exit
                                    printVersionInformation();
                                    break;
                            

                        default:  // Unknown switch
                                  error(new StringBuffer("Error. Unknown switch -").append(token).toString());
                    }
                }
            }
            // Moves past the switch argument; after a bare -h this also skips the host argument
            // consumed above.
            argCnt++;
        }
            
        // Without a directory name only the help text is printed, and main then returns without
        // contacting the daemon.
        if (dirName != null) 
            doMkdirit(args, dirName);
        else
            printHelpInformation();
            
    }

    public static final void doMkdirit(String args[], String dirName)
    {

        orb = _OrbixWeb.ORB(org.omg.CORBA.ORB.init(args, null));
        IT_daemon daemonRef = null;
        
        if (hostName       == null)
            hostName       = new String(orb.myHost());
    
        try
        {   
            // Binds with an empty marker and the host. On failure error exits, and because this
            // message carries no exception text the help hint is always added.
            daemonRef = IT_daemonHelper.bind("",hostName);
        }
        catch (SystemException se)
        {
            error(new StringBuffer("Trying to contact daemon at ").append(hostName).append(" and it's not responding.\n\n").toString());
        }
            
        
        try // to make a new sub directory
        {
            // Returns silently on success; a SystemException ends the run through error with the
            // exception text appended.
            daemonRef.newDirectory(dirName);
        }
        catch (SystemException se)
        {
           error(new StringBuffer("Error : Can't create new directory '").append(dirName).append("'.\n\n").append(se.toString()).toString());
        }
    }
    
    public static final void error(String msg)
    {
        System.out.println(new StringBuffer("\n").append(msg).toString());
        if (msg.indexOf("Completion status") == -1)
            System.out.println("\nRun mkdirit -? for help");
        System.exit(1);
    }
    
    /**
     * Unlike the sibling utilities, this help text does not exit, so each caller decides whether
     * to stop.
     */
    public static final void printHelpInformation()
    {
        System.out.println("\nMkdirit creates a new registration directory.\n");
        System.out.println("Command syntax:");
        System.out.println("   mkdirit [-v] [-h<hostname>] [-?] <directory name>\n");
        System.out.println("     -v\tDisplays version information.");
        System.out.println("     -h\tMakes a new registration directory on a specific host.");
        System.out.println("     -?\tDisplays this help information.");
    }

    public static final void printVersionInformation()
    {
        System.out.println("\nmkdirit utility ");
        System.out.println(new StringBuffer("Version : ").append(_CORBA._ORBIX_VERSION).toString());
        System.out.println(new StringBuffer("Build Number : ").append(_CORBA._ORBIXWEB_BUILD).toString());
        System.exit(0);
    }
}
