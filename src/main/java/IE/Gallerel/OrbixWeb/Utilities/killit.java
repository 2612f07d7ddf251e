/*
 * Parses command-line switches into static fields, then asks the activator daemon on a host to
 * kill one named server. main fills hostName, marker and serverName from the arguments and calls
 * doKillit only once a server name is known. doKillit starts the ORB, defaults the host to the
 * local one, binds to the daemon and calls killServer. error, printHelpInformation and
 * printVersionInformation each end the process, so any of them stops the run at the point where it
 * is called.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

public class killit
{
    /**
     * Set by main before doKillit reads them; a null host means the ORB's own host, and a null
     * marker means an empty marker.
     */
    static String       hostName     = null;
    static String       serverName   = null;
    static String       marker       = null;
    static ORB          orb          = null;
    
    public static void main(String args[])
    {
        StringTokenizer parser  = null;
        
        if (args.length == 0)
        {
            printHelpInformation();
            System.exit(1);
        }
                    
        int argCnt   = 0;
        while (argCnt < args.length)
        {
            // A non-switch argument is the server name, and a later one replaces an earlier one;
            // the index then moves past it so it is not also parsed as switches.
            if (args[argCnt].charAt(0) != '-')
            {
                serverName = new String(args[argCnt]);
                argCnt ++;
                continue;
            }
            
            // This guards the switch parsing against running past the last argument.
            if (argCnt < args.length)
            {
                // Splitting on "-" lets one argument hold several switches, e.g. "-v-h" yields the
                // tokens "v" and "h"; each token is handled by its first character alone.
                parser = new StringTokenizer(args[argCnt], "-");
                
                while (parser.hasMoreTokens())
                {
                    String token = new String(parser.nextToken());
                    
                    switch (token.charAt(0))
                    {
                        case '?':   // Print help information
                                    printHelpInformation();
                                    System.exit(1);
                                    break;

                        case 'h':   // The hostname of the daemon
                                    // A bare "-h" takes the next argument as the host, and
                                    // "-hname" uses the rest of the argument, hyphens included. If
                                    // "-h" is last, the array index throws and error exits.
                                    if (token.length() == 1)
                                    {
                                        argCnt++;
                                        try
                                        {
                                            hostName = new String(args[argCnt]);
                                        } 
                                        catch (Exception e)
                                        {
                                            error(new StringBuffer("Error. No hostname supplied after '-h' switch.\n\n").append(e.toString()).toString());
                                        }
                                    } 
                                    else 
                                    {
                                        hostName = token.substring(1);
                                        if (parser.hasMoreTokens())
                                            hostName = hostName + parser.nextToken("");
                                    }
                                    break;

                        case 'm':   // The server marker
                                    if (token.length() == 1)
                                    {
                                        argCnt++;
                                        try
                                        {
                                            marker = new String(args[argCnt]);
                                        } 
                                        catch (Exception e)
                                        {
                                            error(new StringBuffer("Error. No marker supplied after '-m' switch.\n\n").append(e.toString()).toString());
                                        }
                                    }
                                    else
                                    {
                                        marker = token.substring(1);
                                    }
                                    break;

                        case 'v':   // Print version information
                                    printVersionInformation();
                                    System.exit(1);
                                    break;


                        // Unlike the sibling utilities, an unknown letter is ignored here rather
                        // than reported, and parsing carries on with the next token.
                        default    : // Unknown switch
                                     break;
                    }
                }
            }
            // This moves on to the argument after the switches just parsed.
            argCnt++;
        }
        
        // The kill is attempted only when a server name was given, so a run with only -h or -m
        // switches ends in the error exit.
        if (serverName != null)
            doKillit(args);
        else
            error("Error. No server name supplied.");
    }
    
    public static final void doKillit(String args[])
    {
        // The full argument array, switches included, is handed to the ORB initialisation as well.
        orb = _OrbixWeb.ORB(org.omg.CORBA.ORB.init(args, null));
        IT_daemon daemonRef = null;
        
        if (hostName       == null)
            hostName       = new String(orb.myHost());

        try // to bind to daemon   
        {
            // Bind takes an empty marker and the host. If it fails, error exits, so daemonRef is
            // non-null in the block below.
            daemonRef = IT_daemonHelper.bind("",hostName);
        }
        catch (SystemException se)
        {
            error(new StringBuffer("Trying to contact daemon at ").append(hostName).append(" and it's not responding.\n\n").append(se.toString()).toString());
        }
    
        try // to kill the server
        {
            // With no marker the daemon receives an empty string and the message names only the
            // server; otherwise the message shows marker:server, e.g. "m1:srv".
            if (marker == null)
            {
                marker = new String("");
                System.out.println(new StringBuffer("\nTrying to kill ").append(serverName).append( " ...").toString());
            }
            else
            {
                System.out.println(new StringBuffer("\nTrying to kill ").append(marker).append(":").append(serverName).append( " ...").toString());
            }

            daemonRef.killServer(serverName, marker);
        }
        catch (SystemException ue)
        {
            System.out.println(ue.toString());
            error("Error. Can't kill server.\n\n");
        }
        // Reached only when killServer returned without a SystemException, because the catch above
        // exits through error.
        System.out.println("Server dead.");
    }

    /**
     * Prints the message after a blank line and adds the help hint unless the message contains
     * "Completion status"; it always exits with status 1.
     */
    public static final void error(String msg)
    {
        System.out.println(new StringBuffer("\n").append(msg).toString());
        if (msg.indexOf("Completion status") == -1)
            System.out.println("\nRun killit -? for help");
        System.exit(1);
    }
    
    /**
     * Ends the process with status 0 once the text is printed, so nothing after a call to it runs.
     */
    public static final void printHelpInformation()
    {
        System.out.println("\nKills a running server process.\n");
        System.out.println("Command syntax:");
        System.out.println("   killit [-v] [-h<hostname>] [-m<marker>] [-?] server\n");
        System.out.println("     -v\tDisplays version information.");
        System.out.println("     -h\tKill server on a specific machine.");
        System.out.println("     -?\tDisplays this help information.");
        System.exit(0);
    }

    public static final void printVersionInformation()
    {
        System.out.println("\nkillit utility ");
        System.out.println(new StringBuffer("Version : ").append(_CORBA._ORBIX_VERSION).toString());
        System.out.println(new StringBuffer("Build Number : ").append(_CORBA._ORBIXWEB_BUILD).toString());
        System.exit(0);
    }
}
