/*
 * Starts the naming service as its own process. main creates the ORB, loads settings into
 * NSProperties, lets the command-line switches overwrite them, and checks the repository path and
 * timeout before calling doNS. doNS opens the repository and picks a loader according to whether
 * the ORB reports an activator. It then loads the root context through that loader and can write
 * the root's stringified reference to a file. Finally it registers the server under
 * NSProperties.serverName and processes events for NSProperties.IT_NS_TIMEOUT. Most errors print a
 * message and exit with status 1, and the -v and -? switches also end the process.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.io.RandomAccessFile;
import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

/**
 * This is the main CosNaming class. This should be started as a process.
 */
public class NS
{

    int timeOut = 0;

    static boolean useIORFile = false;
    static String iorFileName = null;

    static String timeOutString = null;
    static boolean standalone = false;
    /**
     * Passed as the debug flag to every NSHelper.print call in this class; being false, it gives
     * messages the "[OrbixWeb Names]" prefix rather than "Debug - ".
     */
    static boolean nonDebug = false;

    static ORB orb = null;
    static String ver = null;



    /**
     * Main entry point for the NS class. Parses the command line switches
     * and starts the Naming Service.
     */
    public static void main(String args[])
    {
        // The ORB is created first because doNS uses it to stringify the root context for the IOR
        // file and to register the server and run its event loop.
        orb = (IE.Gallerel.OrbixWeb.CORBA.ORB)IE.Gallerel.OrbixWeb.CORBA.ORB.init(args, null);

        NSHelper.print("\n\n\t  [ OrbixWeb Names for Java. ]", nonDebug);
        // ver is set before the switches are parsed so that -v, which exits at once, has the
        // version to print.
        ver = _CORBA._ORBIX_VERSION;
        System.out.println("\t[ OrbixWeb Version " + ver + " ]\n");


        // Use Naming Service properties

        new NSProperties();
        // Configuration is loaded before the switches are parsed, so -r and -t on the command line
        // overwrite the repository and timeout read from the properties.
        NSProperties.loadProperties();

        int argIndex = 0;
        while (argIndex < args.length)
        {
            // Each argument is split on hyphens, so a value may be attached or given as the next
            // argument: "-t30" yields the token "t30" and timeout "30", while "-t 30" yields "t"
            // and takes the value from the following argument. An argument with no hyphen, such as
            // "foo", becomes the token "foo" and is reported as an unknown switch.
            StringTokenizer argTokens = new StringTokenizer(args[argIndex],"-");
            while (argTokens.hasMoreTokens())
            {
                String currentToken = new String(argTokens.nextToken());
                switch (currentToken.charAt(0))
                {
                    case 't':
                        if (currentToken.length() == 1)
                        {
                            // Advancing argIndex here consumes the value, and the argIndex++ at
                            // the end of the outer loop then moves past it. Trace for ["-t","30"]:
                            // argIndex goes 0, then 1 (value "30"), then 2, which ends the loop.
                            // If no argument follows, args[argIndex] throws and error exits.
                            argIndex++;
                            try
                            {
                                timeOutString = new String(args[argIndex]);
                            }
                            catch (Exception e)
                            {
                                error("Error. No timeout specified after the '-t' switch.");
                            }
                        }
                        else
                        {
                            // The value attached to the switch is everything after its leading
                            // letter.
                            timeOutString = currentToken.substring(1);
                        }
                        break;

                    case 'I':               // Use IOR to file.
                        if (currentToken.length() == 1)
                        {
                            argIndex++;
                            try
                            {
                                iorFileName = new String(args[argIndex]);
                            }
                            catch (Exception e)
                            {
                                error("Error. No filename specified after the '-I' switch.");
                            }
                        }
                        else
                        {
                            iorFileName = currentToken.substring(1);
                        }
                        // Set for both the attached and the separate filename form; doNS writes
                        // the IOR file only when this is true.
                        useIORFile = true;
                        break;

                    case 'v':
                        // Both -v and -? exit inside their print methods, so switches after them
                        // are never processed and the service does not start.
                        printVersionInformation();
                        break;

                    case '?':
                        printHelpInformation();
                        break;

                    case 'r':
                        if (currentToken.length() == 1)
                        {
                            argIndex++;
                            try
                            {
                                NSProperties.repository = new String(args[argIndex]);
                            }
                            catch (Exception e)
                            {
                                error("Error. No repository specified after the '-r' switch.");
                            }
                        }
                        else
                        {
                            NSProperties.repository = currentToken.substring(1);
                        }
                        break;


                    default:
                        NSHelper.print("Unknown switch -" + currentToken + ".   Ignoring.", nonDebug);
                        break;
                }
            }
            argIndex++;
        }

        // Checked only after all switches are read, so either the config entry or -r can supply
        // the path; an empty value ends the process with status 1.
        if (NSProperties.repository.equals(""))
        {
            NSHelper.print("Error. No repository path set.\nThe repository path"
                           + " can be set either by passing the '-r <repository path>'"
                           + " switch or by \nadding an 'OrbixWeb."
                           + "IT_NAMES_REPOSITORY_PATH' "
                           + "entry to the OrbixWeb.properties file.", nonDebug);
            System.exit(1);
        }

        // The timeout text is converted only after parsing. A non-numeric value such as "abc"
        // makes parseInt throw, and error exits. Without -t, the configured value stays in place.
        if (timeOutString != null)
        {
            try
            {
                NSProperties.IT_NS_TIMEOUT = Integer.parseInt(timeOutString.trim());
            }
            catch (NumberFormatException e)
            {
                error("Error. Invalid timeout '" + timeOutString + "' given with the '-t' switch.");
            }
        }

        doNS();
    }



    public static void doNS()
    {
        NamingContext_Impl m_root = null;
        NSProperties.serverName = NSProperties.serverName;

        // setRepository must succeed before the root context is loaded below; on failure the
        // process exits with status 1.
        if (!NamingContext_Impl.setRepository(NSProperties.repository))
        {
            NSHelper.print("NS - Error. Naming Repository not found.", nonDebug);
            System.exit(1);
        }

        NSinProcessLoader ipLoader = null;
        NSloader nLoader = null;
        // With an activator present, the in-process loader is used; it loads only the marker
        // "root" and markers starting with "NC_". Otherwise NSloader is used, which also reloads
        // load-balancing object groups.
        if (_CORBA.Orbix.activator() != null)
        {
            ipLoader = new NSinProcessLoader();
        }
        else
        {
            nLoader = new NSloader();
        }

        // The same activator test as above, so the loader that was actually created is the one
        // passed to load.
        if (_CORBA.Orbix.activator() != null)
        {
            m_root = NamingContext_Impl.load("root", ipLoader);
        }
        else
        {
            m_root = NamingContext_Impl.load("root", nLoader);
        }

        /* Dump the IOR of the object to file. This could be used at some other place
         * for other clients and servers to use OrbixWeb Names.
         */

        if (useIORFile == true)
        {
            try
            {
                // Writes the stringified reference of the root context as bytes. Any failure here
                // ends the process with status 1 before the server is registered.
                RandomAccessFile out = new fileStream(iorFileName, "rw");
                out.writeBytes(orb.object_to_string(m_root));
                out.close();
            }
            catch (Exception e)
            {
                NSHelper.print ("NS - Error opening '" + iorFileName + "' : " + e.toString(), nonDebug);
                System.exit(1);
            }
        }

        // Register the server with the ORB, then process events until the timeout.

        try
        {
            // A SystemException during registration is reported, and event processing is still
            // attempted.
            _OrbixWeb.ORB(orb).impl_is_ready(NSProperties.serverName,0);
        }
        catch (SystemException ex)
        {
            // A registration failure is only printed; unlike a failure in processEvents, it does
            // not end the process.
            NSHelper.print ("NS - Error occured registering the server : " + ex.toString(),nonDebug);
        }

        try
        {
            // The timeout is IT_NS_TIMEOUT, which stays -1 unless IT_NAMES_TIMEOUT is configured
            // or the '-t' switch is given.
            _OrbixWeb.ORB(orb).processEvents(NSProperties.IT_NS_TIMEOUT);
        }
        catch (SystemException ex)
        {
            NSHelper.print ("NS - Error occured calling launching the NamingService, can't launch OrbixWeb "
                            + "Names : " + ex.toString(),nonDebug);
            System.exit(1);
        }

        NSHelper.print("\nOrbixWeb Names is now running as a standalone server.", nonDebug);

    } /* doNS */





    /**
     * prints out the error message and exits.
     */
    public final static void error(String m)
    {
        NSHelper.print("\n"+m, nonDebug);
        // Messages containing "Completion status" are printed without the help hint; the process
        // exits with status 1 in both cases.
        if (m.indexOf("Completion status") == -1)
        {
            System.out.println("\nRun NS -? for help");
        }
        System.exit(1);
    } /* error */



    /**
     * prints out only the help information.
     */
    public final static void printHelpInformation()
    {
        // Exits with status 1 after printing, so -? always ends the process.
        System.out.println("\nNamingService\n");
        System.out.println("Command syntax:");
        System.out.println("   NS [-v] [-t <timeout>] [-I <IOR File>] [-r <repository> ] [-?] \n");
        System.out.println("     -v\tDisplays version information.");
        System.out.println("     -t\tNaming Service Timeout. defaults to infinite timeout.");
        System.out.println("     -I\tDump IOR to file");
        System.out.println("     -r\tLocation of Naming Service repository.");
        System.out.println("     -?\tDisplays this help information.");
        System.exit(1);
    }


    /**
     * prints out only the version information.
     */
    public final static void printVersionInformation()
    {
        // Exits with status 0 after printing the version string that main set before parsing.
        System.out.println("OrbixWeb Names for Java.");
        System.out.println(ver);
        System.exit(0);
    }

}

/* End of Class */
