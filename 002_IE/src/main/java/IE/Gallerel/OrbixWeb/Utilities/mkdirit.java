/*
 * Creates a registration directory through the daemon on a chosen host. main reads a directory
 * name and an optional host from the command line, keeping the host in the static hostName. It
 * then calls doMkdirit, which starts the ORB, binds to the daemon and asks it for the new
 * directory. Each failure goes through error, which prints a message and ends the process with
 * status 1.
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
    /**
     * Set only by the -h switch in main; while it stays null, doMkdirit uses the ORB's own host.
     */
    static String hostName = null; 
    static ORB orb = null;
    
 
    public static final void doMkdirit(String[] args,String name)
    {
    // The whole command line is passed to ORB.init as well, switches for this tool included.
    orb = (ORB)_OrbixWeb.ORB(org.omg.CORBA.ORB.init(args, null));
    IT_daemon newDir = null;

    if (hostName==null)
        hostName = new String(orb.myHost());

    try
    {
    newDir = (IT_daemon) IT_daemonHelper.bind("0:IT_daemon",hostName);
    }
    catch(SystemException e)
    {
    // error exits the process, so the newDirectory call below is reached only after a successful
    // bind.
    error("Trying to contact daemon at " + hostName + " and it's not responding.\n\n");
    }

    try
    {
    newDir.newDirectory(name);
    }
    catch(SystemException e)
    {
    error("Error : Can't create new directory '"  + name + "'.\n\n" + e.toString());
    }
    
    }

    


/**
 * A message containing "Completion status" is printed without the hint to run the help switch.
 */
public static final void error(String s)
{
    System.out.println("\n" + s);
    // Don't suggest further help if the syntax is known to be correct
    if (s.indexOf("Completion status") == -1)
        System.out.println("\nRun mkdiritj -? for help");
    System.exit(1);
}


public static void main(String[] args)
{
    String[] host = null;
    String name = null;

    // With no arguments there is no name to create, so help is shown and the process exits with
    // status 1.
    if (args.length == 0)
    {
    printHelpInformation();
    System.exit(1);
    }

    for (int i=0;i<args.length;i++)
    {
    // Get name from command line. It is the argument
    // that doesn't have a leading '-'.
    if (args[i].charAt(0)!='-')
        {
        name = new String(args[i]);
        // The argument right after the name is read as a switch in the same pass: for "dirA -v",
        // name is "dirA", i becomes 1 and "-v" is split below.
        i++;
        }

    if (i<args.length)
        {
        // Splitting on '-' lets one argument carry several switches, so "-v-?" gives the tokens
        // "v" and "?".
        StringTokenizer st = new StringTokenizer(args[i],"-");
        String token;

        while (st.hasMoreTokens())
            {
                token = new String(st.nextToken());
                switch (token.charAt(0))
                {
                    case 'h' :  
                                if (args.length == 1)
                                    {
                                    printHelpInformation();
                                    System.exit(1);
                                    }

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
                                    error("Error. No hostname supplied after the '-h' switch.");
                                    }
                                    }
                                else {
                                    // nextToken("") clears the delimiter set and returns the rest
                                    // of the argument: for "-hmy-host" this gives "my" plus
                                    // "-host", so hostName is "my-host".
                                    hostName = token.substring(1);
                                    if (st.hasMoreTokens())
                                        hostName = hostName + st.nextToken("");
                                }
                                break;

                    case 'v':   _CORBA.printVersionInformation();
                                break;

                    case '?':   printHelpInformation();
                                System.exit(1);

                    default:    error(("Error. Unknown switch -" + token));
                }
            }
        }
    }

    // Without a name, help is printed and the daemon is never contacted.
    if (name==null)
        printHelpInformation();
    else doMkdirit(args,name);
}

public static final void printHelpInformation()
{
    System.out.println("\nMkdiritj creates a new registration directory.\n");
    System.out.println("Command syntax:");
    System.out.println("   mkdiritj [-v] [-h<hostname>] [-?] <directory name>\n");
    System.out.println("     -v\tDisplays version information.");
    System.out.println("     -h\tMakes a new registration directory on a specific host.");
    System.out.println("     -?\tDisplays this help information.");
}
}
