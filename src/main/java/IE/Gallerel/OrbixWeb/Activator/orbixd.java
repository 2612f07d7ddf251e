/*
 * Starts the orbixdj activator daemon. main initialises the ORB, builds an orbixd instance, may
 * open a GUI console, starts the activator, and then hands control to the ORB event loop until it
 * returns. The constructor runs init first: init insists that the default ORB exists and that its
 * BOA does not, forces daemon settings, copies the daemon ports into the ORB's listen ports,
 * initialises the BOA as "IT_daemon" and parses the command line into the instance flags. The
 * constructor then builds and wires the activator from those flags and the configured paths. The
 * remaining members print the startup banner and the -v or -V configuration listings.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

import org.omg.CORBA.BAD_OPERATION;

public class orbixd
{
    /**
     * Used as the program name in the usage text and in the startup banner.
     */
    private static final String progName = "orbixdj";

    /**
     * These defaults are overwritten in init from IT_ORBIXD_IIOP_PORT and IT_ORBIXD_PORT, so they
     * only hold until init runs.
     */
    private int                 iiopPort           = 1571;
    private int                 orbixPort          = 1570;

    /**
     * Set once in the constructor. daemonImpl returns null while this is still null.
     */
    private Activator           activator          = null;

    /**
     * These flags stay false until parseArgs runs at the end of init, so nothing may read them
     * before init has finished.
     */
    private boolean             inProcess          = false;
    private boolean             guiConsole         = false;
    private boolean             redirectProcess    = false;
    private boolean             allowUnregisteredServers = false;

    /**
     * Static, so it is shared by every instance. It stays null unless readEnvironment found bytes
     * on standard input and built the Environment without an IOException.
     */
    private static Environment  environment        = null;

    public static void main(String[] args)
    {
        // The order matters. ORB.init must run before the constructor because init reads
        // _CORBA.Orbix and rejects a missing ORB. The console needs the activator that the
        // constructor creates.
        try
        {
            //  Begin initialisation
            //
            //  Initialise the ORB
            ORB.init(args, null);
            //
            //  Initialise the Activator
            orbixd      daemon = new orbixd(args);
            //
            //  Open activator console window
            daemon.setupConsole();
            //
            //  Initialisation complete
            _CORBA.Orbix.log("Activator console created", true);

            _CORBA.Orbix.log("starting Activator implementation...", true);

            //  Start activator
            daemon.start();
        }
        catch(Exception ex)
        {
            // A startup failure does not end the process here. Control still falls through to the
            // event loop below.
            if(_CORBA.Orbix.diagOn())
                _CORBA.Orbix.log("orbixdj startup failure : " + ex, true);

            ex.printStackTrace();
        }
        try
        {
            // This blocks in the ORB's event processing. The process exits with status 0 only
            // after this call returns normally.
            _CORBA.Orbix.processEvents(-1);
        }
        catch (Exception e)
        {
            System.out.println("Unexpected exception while processing events");
            System.out.println(e.toString());
            // Any exception from event processing ends the JVM with status 1 after the message is
            // printed.
            System.exit(1);
        }

        System.exit(0);
    }

    public static Environment    getEnvironment()
    {
        return environment;
    }

    /**
     * Accepts the running JVM only when the first two dot-separated fields of java.version are
     * both at least 1. For example, "1.8.0_292" gives major 1 and minor 8 and passes.
     */
    private static void         checkJavaVersion() {
        boolean      versionOK = true;

        try {
            String              version = System.getProperty("java.version");
            StringTokenizer     bits = new StringTokenizer(version, ".");
            // A version string with fewer than two fields makes nextToken throw. Any exception
            // from this block is caught below and treated as a failed check.
            int                 majorNumber = Constants.toInt(bits.nextToken());
            int                 minorNumber = Constants.toInt(bits.nextToken());

            if(majorNumber < 1
                    ||
                    minorNumber < 1) {
                versionOK = false;
            }

        } catch(Exception ex) {
            versionOK = false;
        }
        if(!versionOK) {
            // The message text comes from ErrorMsgs for this code, and the JVM then exits with
            // status 1.
            int     errorCode = 12812;
            String  errorMsg = ErrorMsgs.getMessage(errorCode, null);

            System.out.println(errorMsg);
            System.exit(1);
        }
    }

    /**
     * Read from configuration in init and passed to DefImplFinder in the constructor.
     */
    private String      classpath = null;
    private String      impRepPath = null;

    /**
     * Precondition: the default ORB is initialised and its BOA is not. Every configuration write
     * here happens before BOA_init, so the values are already in place when the BOA is set up.
     */
    public void             init(String[] args){

        //  Get config. data.
        ORB            orb = _CORBA.Orbix;

        // Throws BAD_OPERATION rather than continuing, because every step below goes through this
        // ORB's configuration.
        if(orb == null) {
            throw new BAD_OPERATION("default ORB must be "
                    + "initialised first - call orbixd.init() directly "
                    + "after ORB.init(...)");
        }
        // A BOA that already exists means the port and threading settings below would be written
        // too late, so this order is rejected.
        if(orb.boa() != null) {
            throw new BAD_OPERATION("orbixd must be "
                    + "initialised before BOA is "
                    + "initialised - call "
                    + "orbixd.init() directly "
                    + "after ORB.init(...)");
        }

        // Enforce config. items.
        orb.config().setConfigItem("IT_CONNECTION_TIMEOUT",
                "-1");
        // The daemon always runs with these two settings, whatever the properties files say.
        orb.config().setConfigItem("IT_MULTI_THREADED_SERVER",
                "true");

        classpath = orb.config().getConfigItem(
                "IT_DEFAULT_CLASSPATH");
        impRepPath = orb.config().getConfigItem("IT_IMP_REP_PATH");

        String          tmp;

        tmp = orb.config().getConfigItem("IT_ORBIXD_IIOP_PORT");
        // Integer.valueOf throws NumberFormatException if the item is missing or not numeric, and
        // construction then fails. The same string is copied into IT_IIOP_LISTEN_PORT, so the ORB
        // listens for IIOP on the daemon's port.
        iiopPort = Integer.valueOf(tmp).intValue();
        orb.config().setConfigItem("IT_IIOP_LISTEN_PORT", tmp);

        tmp = orb.config().getConfigItem("IT_ORBIXD_PORT");
        // The same pattern applies here: the daemon port is parsed for the banner and copied into
        // IT_COMMS_PORT.
        orbixPort = Integer.valueOf(tmp).intValue();
        orb.config().setConfigItem("IT_COMMS_PORT", tmp);

        // The BOA is initialised with the server name "IT_daemon" after the listen ports above are
        // set.
        orb.BOA_init("IT_daemon");

        // This runs after BOA_init. For -help, -?, -v, -V or bad arguments, the JVM exits from
        // inside this call.
        parseArgs(args); // initialises inProcess etc.

    }

    public              orbixd(String[] args) {
        // init must come first, because the finder below needs impRepPath, classpath, inProcess
        // and redirectProcess, which init fills in.
        init(args);

        DefImplFinder       finder = new DefImplFinder(impRepPath, classpath,
                inProcess,
                redirectProcess);

        // initialise is called on the finder before the finder is handed to the Activator.
        finder.initialise();

        ServerLoader        loader = new ServerLoader(true);
        LocatorImpl         locator = new LocatorImpl();
        activator = new
	    Activator(finder,
		      locator,
		      loader);

        // The activator is registered with the ORB and handed back to the loader, so the loader
        // and the activator refer to each other.
        _CORBA.Orbix.activator(activator);
        loader.activator(activator);
        if (allowUnregisteredServers) {
            // "allow unregistered servers" feature enabled using -u option.
            // It introduces the possibility of "rogue" implementations
            // which are not listed in the implementation repository.
            IT_daemonImpl daemonImpl =
	            (IT_daemonImpl) activator.IT_daemon();
            daemonImpl.allowUnregisteredServers();
        }

        if(inProcess)
        {
            //  Servers run inside this JVM, so install the activator's
            //  security manager.
            DJSecurityManager   secMan = new DJSecurityManager();

            // This replaces the JVM-wide security manager only when -inProcess was given.
            System.setSecurityManager(secMan);
        }

        // This runs last, after the activator is wired, and only fills the static environment when
        // standard input already has bytes waiting.
        readEnvironment();

        new DJAuthenticationFilter();
    }

    /**
     * Return the implementation of the IT_daemon interface if it has
     * been initialised, or null otherwise.
     **/
    public IT_daemonImpl    daemonImpl()
    {
	// Only null before the constructor assigns activator. Afterwards this returns the activator's
	// IT_daemon object cast to IT_daemonImpl.
	if (activator == null)
            return null;

	return (IT_daemonImpl) activator.IT_daemon();
    }

    private void                readEnvironment()
    {
        // Reading is attempted only when bytes are already waiting, so an empty or interactive
        // standard input does not block startup.
        if(dataAvailable(System.in))
        {
            try
            {
                // An IOException here is swallowed, leaving environment as it was, normally null.
                environment = new Environment(System.in);
            }
            catch(IOException ex)
            {
            }
        }
    }

    private boolean             dataAvailable(InputStream in)
    {
        boolean                 returnVal = false;
        try
        {
            // available() reports bytes readable without blocking. Any nonzero count counts as
            // data, and an IOException gives false.
            if(in.available() != 0)
            {
                returnVal = true;
            }
        }
        catch(IOException ex)
        {
        }
        return returnVal;
    }

    public void                 start()
    {
        // The banner prints before the activator starts, using the ports that init parsed.
        printStartupMessage();

        activator.start();
    }

    /**
     *    SetupConsole calls the console class routine that starts the gui and
     *    attaches it to the activator instance.
     **/
    private void setupConsole()
    {
        // guiConsole is true unless -textConsole was given, so the GUI opens by default.
        if(!guiConsole)
        {
            return;
        }
        DJGuiConsole            g;

        // main calls this after construction, so the activator passed here is already built.
        g = new DJGuiConsole(activator, "orbixdj Console");

        g.show();
    }

    private void printStartupMessage()
    {
        System.out.println("");

        System.out.println("[" + progName + ": Server \""
                + _CORBA.Orbix.myServer()
                + "\" is now available to the "
                + "network ]");
        // With orbixPort 1570 and iiopPort 1571 this prints "[     Configuration
        // Orbix-TCP/1570,1571/Orbix-XDR ]".
        System.out.println("[     Configuration Orbix-TCP/" + orbixPort + ","
                + iiopPort + "/Orbix-XDR ]");
    }

    private void printEvalMessage()
    {
        System.out.println("This is a time-limited evaluation copy - for "
                + "details on obtaining a full development kit\n"
                + "please contact info@vendor.example or order direct from "
                + "http://www.vendor.example/webstore/");
    }

    private void parseArgs(String[] args)
    {
        // Each switch below is registered before parseArguments runs. Unknown parameters produce a
        // warning instead of being silently ignored.
        ArgumentList        argumentList = new ArgumentList();

        //  Warn about unknown arguments.
        argumentList.warnOfUnknownParams();

        Switch              serverContextArg = new Switch("-inProcess",
                false);

        argumentList.addArgument(serverContextArg);


        Switch              consoleArg = new Switch("-textConsole",
                false);

        argumentList.addArgument(consoleArg);


        Switch              redirectArg = new Switch("-noProcessRedirect",
                false);

        argumentList.addArgument(redirectArg);

        Switch              unregServers = new Switch("-u",
                false);
        argumentList.addArgument(unregServers);

        Switch              completeSetupArg = new Switch("-V",
                false);

        argumentList.addArgument(completeSetupArg);


        Switch              setupArg = new Switch("-v",
                false);

        argumentList.addArgument(setupArg);


        Switch              helpArg = new Switch("-help",
                false);

        // "-?" is accepted as another name for -help, and both lead to the usage text.
        helpArg.addAlternateName("-?");

        argumentList.addArgument(helpArg);

        //  Parse orbixd args.
        if(!argumentList.parseArguments(args) || helpArg.isPresent())
        {
            //  Error parsing args or help requested -- print usage message
            argumentList.printUsage(progName);
            // A parse failure and an explicit help request both exit with status 1 after the usage
            // text is printed.
            System.exit(1);
        }

        // -V is checked before -v, so giving both prints only the complete listing. Each listing
        // exits with status 1 before any flag below is set.
        if(completeSetupArg.isPresent())
        {
            //  Print all the config. data being used from properties files
            printCompleteSetupInfo();
            System.exit(1);
        }

        if(setupArg.isPresent())
        {
            //  Print some of the config. data being used from properties files.
            printSetupInfo();
            System.exit(1);
        }

        if(serverContextArg.isPresent())
        {
            inProcess = true;
        }
        else
        {
            inProcess = false;
        }

        // The sense is inverted here: -textConsole turns the GUI console off.
        if(consoleArg.isPresent())
        {
            guiConsole = false;
        }
        else
        {
            guiConsole = true;
        }

        // The sense is also inverted here: -noProcessRedirect turns redirectProcess off, which is
        // otherwise on.
        if(redirectArg.isPresent())
        {
            redirectProcess = false;
        }
        else
        {
            redirectProcess = true;
        }

        if(unregServers.isPresent())
        {
            allowUnregisteredServers = true;
        }
        else
        {
            allowUnregisteredServers = false;
        }

    }

    /**
     * Prints the ORB version and a short set of configuration values read through Config, one
     * aligned line each.
     */
    private void    printSetupInfo()
    {
        System.out.println("");
        System.out.println(_CORBA._ORBIX_VERSION);
        System.out.println("");

        //  Location of imp. rep. on local filesystem.
        printSetupInfoLine("Implementation Repository Path",
                Config.getConfigItem("IT_IMP_REP_PATH"));
        //  Port that orbixdj is accepting requests on.
        printSetupInfoLine("Daemon Port",
                Config.getConfigItem("IT_ORBIXD_PORT"));
        //  IIOP port that orbixdj is accepting requests on.
        printSetupInfoLine("Daemon IIOP Port",
                Config.getConfigItem("IT_ORBIXD_IIOP_PORT"));
        printSetupInfoLine("Daemon Port Base",
                Config.getConfigItem("IT_DAEMON_SERVER_BASE"));
        printSetupInfoLine("Daemon Port Range",
                Config.getConfigItem("IT_DAEMON_SERVER_RANGE"));

        printSetupInfoLine("Local host",
                Config.getConfigItem("IT_LOCAL_HOSTNAME"));

        printSetupInfoLine("Local domain",
                Config.getConfigItem("IT_LOCAL_DOMAIN"));

        printSetupInfoLine("Java Interpreter",
                Config.getConfigItem("IT_JAVA_INTERPRETER"));

        printSetupInfoLine("Default Classpath",
                Config.getConfigItem("IT_DEFAULT_CLASSPATH"));
    }

    /**
     * Precondition: the label is at most 35 characters. A longer label gives negative padding, and
     * the byte array allocation then throws.
     */
    private void    printSetupInfoLine(String label, String data)
    {
        //  Print prompt & value.

        //  Set colon position
        int         colonPosition = 35;
        // For "Local host" (10 characters) the padding is 25 spaces, which puts the colon at
        // column 35.
        int         padding = colonPosition - label.length();

        if(data == null)
        {
            // A missing configuration value prints as an empty field after the colon.
            data = "";
        }

        System.out.println(label + padding(padding) + ": " + data);
    }

    private String  padding(int numPads)
    {
        // Builds the padding as a byte array of spaces and decodes it with the platform charset. A
        // count of zero gives an empty string.
        byte[]      padData = new byte[numPads];

        for(int i=0;i<numPads;i++)
        {
            padData[i] = ' ';
        }
        return new String(padData);
    }

    // *****************************************************************
    // Print out the config data being used by the Orbix core.
    // *****************************************************************
    private void    printCompleteSetupInfo()
    {
        System.out.println("");
        // The complete listing starts with the activator version, while printSetupInfo starts with
        // the ORB version.
        System.out.println(Constants.ACTIVATOR_VERSION);
        System.out.println("");

        String      pathToConfigFile = null;

        // The properties file is looked up by name on the class path. When no path is found,
        // "(unknown)" is shown instead.
        pathToConfigFile = ClassLauncher.searchClassPath(
                "OrbixWeb.properties");

        if(pathToConfigFile == null)
        {
            pathToConfigFile = "(unknown)";
        }

        printSetupInfoLine("OrbixWeb Properties File", pathToConfigFile);
        // The label is "Diagnostic level", but the value comes from the "setDiagnostics" item.
        printSetupInfoLine("Diagnostic level",
                Config.getConfigItem("setDiagnostics"));

        // From here on, each line uses the configuration key itself as its label, so the output
        // can be matched directly against the properties file.
        printSetupInfoLine("IT_PING_USING_IIOP",
                Config.getConfigItem("IT_PING_USING_IIOP"));

        printSetupInfoLine("IT_BIND_USING_IIOP",
                Config.getConfigItem("IT_BIND_USING_IIOP"));

        printSetupInfoLine("IT_ORBIXD_PORT",
                Config.getConfigItem("IT_ORBIXD_PORT"));

        printSetupInfoLine("IT_ORBIXD_IIOP_PORT",
                Config.getConfigItem(
                        "IT_ORBIXD_IIOP_PORT"));

        printSetupInfoLine("IT_IIOP_LISTEN_PORT",
                Config.getConfigItem("IT_IIOP_LISTEN_PORT"));

        printSetupInfoLine("IT_SSL_IIOP_LISTEN_PORT",
                Config.getConfigItem("IT_SSL_IIOP_LISTEN_PORT"));

        printSetupInfoLine("IT_IIOP_USE_LOCATOR",
                Config.getConfigItem("IT_IIOP_USE_LOCATOR"));

        printSetupInfoLine("IT_KEEP_ALIVE_FORWARDER_CONN",
                Config.getConfigItem("IT_KEEP_ALIVE_FORWARDER_CONN"));

        printSetupInfoLine("IT_LOCATE_ATTEMPTS",
                Config.getConfigItem("IT_LOCATE_ATTEMPTS"));

        printSetupInfoLine("IT_LOCATOR_PATH",
                Config.getConfigItem("IT_LOCATOR_PATH"));

        printSetupInfoLine("IT_LOCATOR_HOPS",
                Config.getConfigItem("IT_LOCATOR_HOPS"));

        printSetupInfoLine("pingDuringBind",
                Config.getConfigItem("pingDuringBind"));

        printSetupInfoLine("IT_OBJECT_TABLE_SIZE",
                Config.getConfigItem("IT_OBJECT_TABLE_SIZE"));

        printSetupInfoLine("IT_LISTENER_PRIORITY",
                Config.getConfigItem("IT_LISTENER_PRIORITY"));

        printSetupInfoLine("IT_READER_PRIORITY",
                Config.getConfigItem("IT_READER_PRIORITY"));

        printSetupInfoLine("IT_BUFFER_SIZE",
                Config.getConfigItem("IT_BUFFER_SIZE"));

        printSetupInfoLine("IT_REQ_CACHE_SIZE",
                Config.getConfigItem("IT_REQ_CACHE_SIZE"));

        printSetupInfoLine("IT_NS_HOSTNAME",
                Config.getConfigItem("IT_NS_HOSTNAME"));

        printSetupInfoLine("IT_NS_PORT",
                Config.getConfigItem("IT_NS_PORT"));

        printSetupInfoLine("IT_NS_IP_ADDR",
                Config.getConfigItem("IT_NS_IP_ADDR"));

        printSetupInfoLine("IT_TRADING_SERVER",
                Config.getConfigItem("IT_TRADING_SERVER"));

        printSetupInfoLine("IT_ACCEPT_CONNECTIONS",
                Config.getConfigItem("IT_ACCEPT_CONNECTIONS"));

        // This item and IT_MULTI_THREADED_SERVER below are also written by init before parseArgs
        // runs, so these lines show what Config returns at that point.
        printSetupInfoLine("IT_CONNECTION_TIMEOUT",
                Config.getConfigItem("IT_CONNECTION_TIMEOUT"));

        printSetupInfoLine("IT_ANY_BUFFER_SIZE",
                Config.getConfigItem("IT_ANY_BUFFER_SIZE"));

        printSetupInfoLine("IT_IORS_USE_DNS",
                Config.getConfigItem("IT_IORS_USE_DNS"));

        printSetupInfoLine("IT_OBJECT_TABLE_LOAD_FACTOR",
                Config.getConfigItem(
                        "IT_OBJECT_TABLE_LOAD_FACTOR"));

        printSetupInfoLine("IT_ALWAYS_CHECK_LOCAL_OBJS",
                Config.getConfigItem("IT_ALWAYS_CHECK_LOCAL_OBJS"));

        printSetupInfoLine("IT_CLASSPATH_SWITCH",
                Config.getConfigItem("IT_CLASSPATH_SWITCH"));

        printSetupInfoLine("IT_JAVA_COMPILER",
                Config.getConfigItem("IT_JAVA_COMPILER"));

        printSetupInfoLine("IT_JAVA_INTERPRETER",
                Config.getConfigItem("IT_JAVA_INTERPRETER"));

        printSetupInfoLine("IT_DAEMON_SERVER_BASE",
                Config.getConfigItem("IT_DAEMON_SERVER_BASE"));

        printSetupInfoLine("IT_DAEMON_SERVER_RANGE",
                Config.getConfigItem("IT_DAEMON_SERVER_RANGE"));

        printSetupInfoLine("IT_IMPL_IS_READY_TIMEOUT",
                Config.getConfigItem(
                        "IT_IMPL_IS_READY_TIMEOUT"));

        // The default classpath and implementation repository path shown here are the same items
        // init reads for DefImplFinder.
        printSetupInfoLine("IT_DEFAULT_CLASSPATH",
                Config.getConfigItem("IT_DEFAULT_CLASSPATH"));

        printSetupInfoLine("IT_IMP_REP_PATH",
                Config.getConfigItem("IT_IMP_REP_PATH"));

        printSetupInfoLine("IT_IMPL_READY_IF_CONNECTED",
                Config.getConfigItem(
                        "IT_IMPL_READY_IF_CONNECTED"));

        printSetupInfoLine("IT_CONNECT_TABLE_SIZE_DEFAULT",
                Config.getConfigItem(
                        "IT_CONNECT_TABLE_SIZE_DEFAULT"));

        printSetupInfoLine("IT_DETECT_APPLET_SANDBOX",
                Config.getConfigItem(
                        "IT_DETECT_APPLET_SANDBOX"));

        printSetupInfoLine("IT_DII_COPY_ARGS",
                Config.getConfigItem(
                        "IT_DII_COPY_ARGS"));

        printSetupInfoLine("IT_DSI_COPY_ARGS",
                Config.getConfigItem(
                        "IT_DSI_COPY_ARGS"));

        printSetupInfoLine("IT_HTTP_TUNNEL_HOST",
                Config.getConfigItem(
                        "IT_HTTP_TUNNEL_HOST"));

        printSetupInfoLine("IT_HTTP_TUNNEL_PORT",
                Config.getConfigItem(
                        "IT_HTTP_TUNNEL_PORT"));

        printSetupInfoLine("IT_HTTP_TUNNEL_PROTO",
                Config.getConfigItem(
                        "IT_HTTP_TUNNEL_PROTO"));

        printSetupInfoLine("IT_HTTP_TUNNEL_PREFERRED",
                Config.getConfigItem(
                        "IT_HTTP_TUNNEL_PREFERRED"));

        printSetupInfoLine("IT_IIOP_PROXY_HOST",
                Config.getConfigItem(
                        "IT_IIOP_PROXY_HOST"));

        printSetupInfoLine("IT_IIOP_PROXY_PORT",
                Config.getConfigItem(
                        "IT_IIOP_PROXY_PORT"));

        printSetupInfoLine("IT_IIOP_PROXY_PREFERRED",
                Config.getConfigItem(
                        "IT_IIOP_PROXY_PREFERRED"));

        printSetupInfoLine("IT_INITIAL_REFERENCES",
                Config.getConfigItem(
                        "IT_INITIAL_REFERENCES"));

        printSetupInfoLine("IT_LOCAL_HOSTNAME",
                Config.getConfigItem(
                        "IT_LOCAL_HOSTNAME"));

        printSetupInfoLine("IT_LOCAL_DOMAIN",
                Config.getConfigItem("IT_LOCAL_DOMAIN"));

        printSetupInfoLine("IT_MULTI_THREADED_SERVER",
                Config.getConfigItem("IT_MULTI_THREADED_SERVER"));

        printSetupInfoLine("IT_OBJECT_CONNECT_TIMEOUT",
                Config.getConfigItem("IT_OBJECT_CONNECT_TIMEOUT"));

        // These security items and the naming-service items below are only read for display.
        // Nothing else in this class reads them.
        printSetupInfoLine("IT_SECURITY_AUTHENTICATE_CLIENTS",
                Config.getConfigItem("IT_SECURITY_AUTHENTICATE_CLIENTS"));

        printSetupInfoLine("IT_SECURITY_DEFAULT_ENTITY",
                Config.getConfigItem("IT_SECURITY_DEFAULT_ENTITY"));

        printSetupInfoLine("IT_USE_BIDIR_IIOP",
                Config.getConfigItem("IT_USE_BIDIR_IIOP"));

        printSetupInfoLine("IT_USE_EXTENDED_CAPABILITIES",
                Config.getConfigItem("IT_USE_EXTENDED_CAPABILITIES"));

        printSetupInfoLine("IT_NAMES_HASH_TABLE_LOAD_FACTOR",
                Config.getConfigItem("IT_NAMES_HASH_TABLE_LOAD_FACTOR"));

        printSetupInfoLine("IT_NAMES_HASH_TABLE_SIZE",
                Config.getConfigItem("IT_NAMES_HASH_TABLE_SIZE"));

        printSetupInfoLine("IT_NAMES_REPOSITORY_PATH",
                Config.getConfigItem("IT_NAMES_REPOSITORY_PATH"));

        printSetupInfoLine("IT_NAMES_SERVER",
                Config.getConfigItem("IT_NAMES_SERVER"));

        // This is the last item. The method returns to parseArgs, which then exits the JVM.
        printSetupInfoLine("IT_NAMES_TIMEOUT",
                Config.getConfigItem("IT_NAMES_TIMEOUT"));

    }


}
