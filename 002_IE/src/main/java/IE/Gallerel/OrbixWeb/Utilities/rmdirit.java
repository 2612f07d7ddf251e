/*
 * Command-line tool that asks the activator daemon on a host to delete a registration directory.
 * main parses the switches into the static hostName and recurseDirectory fields and takes the bare
 * argument as the directory name. It then calls doRmdirit, which initialises the ORB, uses the
 * local host when no -h was given, binds to the daemon and sends deleteDirectory. Each failure
 * path goes through error, which prints and exits with status 1, and the help output exits with
 * status 0.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

public class rmdirit {

/**
 * Set by -h in main; if still null, doRmdirit replaces it with the ORB's own host.
 */
static String             hostName = null;
/**
 * Set only by -R and passed unchanged to deleteDirectory.
 */
static boolean            recurseDirectory = false;
static ORB                orb = null;

public static final void doRmdirit(String[] args, String directory) 
{

    orb = _OrbixWeb.ORB(org.omg.CORBA.ORB.init(args,null));
    IT_daemon d = null;
    // The default is taken here, after ORB initialisation, because myHost is asked of the ORB.
    if (hostName == null)
        hostName = new String(orb.myHost());
    try
    {
        d = IT_daemonHelper.bind("0:IT_daemon",hostName);
    }  catch (SystemException e)  {
        // error exits the process, so the deleteDirectory call below never runs with d still null.
        error("Trying to contact daemon at " + hostName + 
		" and it's not responding.\n");
    }
  
    try
    {
        d.deleteDirectory(directory, recurseDirectory);
    }
    catch (SystemException e)
    {
        error("Error. Can't remove directory '" + directory + "'.\n" + e.toString());
    }
}

public static final void error(String errorMsg)
{
    System.out.println(errorMsg);
    // Messages containing 'Completion status' get no help hint; every message still ends the
    // process with status 1.
    if (errorMsg.indexOf("Completion status") == -1)
        System.out.println("\nRun rmdiritj -? for help");
    System.exit(1);
}

public static void main(String args[])
{
    String directory = null;
    int argCnt = 0;
    Object obj = null;
    if (args.length == 0) {
        printHelpInformation();
        System.exit(1);
    }
    // For 'rmdiritj -h host dir', args[0] yields token 'h', so the host is read from args[1]; the
    // loop's own increment then reaches args[2], which becomes the directory.
    while (argCnt < args.length) {
        // A bare word becomes the directory and the index moves on, so the next argument, if any,
        // is parsed as switch text; in 'a b' the 'b' fails as an unknown switch.
        if (args[argCnt].charAt(0) != '-')
            directory = new String(args[argCnt++]);
        if (argCnt < args.length) {
            // Splitting on '-' lets one argument carry several switches, as '-R-v' gives the
            // tokens 'R' and 'v'.
            StringTokenizer parser = new StringTokenizer(args[argCnt],"-");
            while (parser.hasMoreTokens()) {
                String token = new String(parser.nextToken());
                switch (token.charAt(0)) {
                    case 'h' :  // hostname
                        if (args.length == 1) {
                            printHelpInformation();
                            System.exit(1);}
                            if (token.length() == 1) {
                                argCnt++;
                                try {
                                    hostName = new String(args[argCnt]);
                                } catch (Exception e) {
                                    error("Error. No hostname specified after '-h' switch.");}
                            } else {
                                // With the host attached, '-hmy-host' splits into 'hmy' and
                                // 'host'; the first gives 'my', and nextToken("") returns the rest
                                // of the argument, '-host', which restores 'my-host'.
                                hostName = token.substring(1);
                                if (parser.hasMoreTokens())
                                    hostName = hostName + parser.nextToken("");
                            }
                            break;
                        case 'R':      // Removes all subdirectories
                            recurseDirectory = true;
                            break;
                        case '?' :
                            printHelpInformation();
                            break;
                        case 'v' :
                            _CORBA.printVersionInformation();
                            break;
                        default :
                            error("Error. Unknown switch : -" + token + ".");
                }
            }
        }
        argCnt++;
    }
    if (directory != null) { // valid arguments
        doRmdirit(args, directory);
    } else           
	error("Error. No directory name supplied.");

}

public static final void printHelpInformation() {
    System.out.println("\nRemoves a registration directory.\n");
    System.out.println("Command syntax:");
    System.out.println("   rmdiritj [-v] [-R] [-h<hostname>] [-?] <directory name>\n");
    System.out.println("     -v\tDisplays version information.");
    System.out.println("     -h\tRemoves a new registration directory on a specific machine.");
    System.out.println("     -R\tRemove an entire directory tree.");
    System.out.println("     -?\tDisplays this help information.");
    System.exit(0);
}
}
