/*
 * Command-line tool that asks the naming service for a fresh naming context that no name refers
 * to, and prints that context's stringified object reference. main scans the arguments for
 * switches and stores any host name in the static hostName. It then calls doNewncns, which reads
 * hostName to choose how to reach the root context. The help and version printers call
 * System.exit, so main never gets control back from them; doNewncns always exits too, with status
 * 0 after printing and 1 on any error.
 */
package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

public class newncns
{
    /**
     * Set only by main's -h handling and read by doNewncns. While it stays null, the root context
     * comes from the ORB's initial references instead of a bind on this host.
     */
    public static String  hostName = null;

    public static void
    main(String[] args)
    {
        Object tempObj = null;

        // parse the command line
        int i = 0;
        StringTokenizer newTokenizer;
        // Each argument is split on hyphens and each piece is chosen by its first letter. A piece
        // whose first letter is not v, ? or h, such as a bare 'foo', falls to the default case and
        // prints help.
        for(i=0; i<args.length; i++) {
            newTokenizer = new StringTokenizer(args[i],"-");
            while (newTokenizer.hasMoreTokens()) {
                String str = new String(newTokenizer.nextToken());
                switch (str.charAt(0)) {
                  case 'v':
                    // printVersionInfo calls System.exit, so control never falls through into the
                    // '?' case; the same holds for printHelpInfo.
                    printVersionInfo(); // versionInfo will System.exit(0)
                  case '?':
                    printHelpInfo(); // helpInfo will System.exit(0)
                  case 'h':
                    // A lone 'h' takes the next argument as the host. For '-h myhost', ++i reads
                    // args[1] and the outer loop's own i++ then steps past it, so 'myhost' is
                    // never parsed as a switch. If no argument is left, the error is printed and
                    // hostName stays null.
                    if (str.length() == 1)
                        try {
                            hostName = new String(args[++i]);
                        } catch (Exception e) {
                            System.out.println("Error. No hostname specified after the '-h' switch");
                        }
                    else {
                        // A joined host name runs to the end of the argument, hyphens included.
                        hostName = args[i].substring(args[i].indexOf(str) + 1);
                        // The empty tokenizer ends the inner loop. For '-hmy-host' the leftover
                        // piece 'host' is therefore not read as a switch: indexOf("hmy") is 1, so
                        // substring(2) gives 'my-host'.
                        newTokenizer = new StringTokenizer("");
                    }
                    break;
                  default:
                    printHelpInfo();
                }
            }
        }

        // Runs only once every argument has been parsed, because doNewncns reads the final
        // hostName.
        doNewncns(args);
    }

    /**
     * Initialises the ORB with the command arguments, obtains the root naming context, asks it for
     * a new context and prints that context's reference. When hostName is null the root comes from
     * resolve_initial_references("NameService") narrowed to NamingContext. Otherwise it comes from
     * NamingContextHelper.bind on 'root:' plus the IT_NAMES_SERVER setting ("NS" when the config
     * has none) on that host. Each failure prints a message and exits with status 1, and success
     * exits with status 0, so the method never returns.
     */
    public static final void
    doNewncns(String[] args)
    {
        org.omg.CORBA.Object obj = null;
        NamingContext root_ctx = null;
        Object tempObj = null;
        NamingContext tempCtx = null;

        // now initalise the orb
        org.omg.CORBA.ORB.init(args,null);

        // read in from the config file
        String svrName = Config.getConfigItem("IT_NAMES_SERVER");
        // no NS in the config - set to default
        if (svrName == null)
            svrName = new String("NS");
        // now try to bind to the Naming Service
        if (hostName == null) {
            try {
                obj = _CORBA.Orbix.resolve_initial_references("NameService");
            } catch (org.omg.CORBA.ORBPackage.InvalidName in) {
                System.err.println(": Error: failed to locate name server, try using the '-h' option");
                System.exit(1);
            }
            try {
                root_ctx = NamingContextHelper.narrow(obj);
            } catch (Exception e) {
                System.out.println(":Error : failed to narrow object");
                System.exit(1);
            }
        }
        else {
            try {
                String str = "root:" + svrName;
                root_ctx = NamingContextHelper.bind(str, hostName); 
            } catch (Exception e) {
                System.out.println(":Error : failed to bind to Naming Service");
                System.exit(1);
            }
        }

        try {
        // new_context gives a context with no name bound to it. The printed reference is what
        // putncns accepts as its context reference.
        NamingContext new_ctx = root_ctx.new_context();
        // if we get here then we have a valid OB
        System.out.print("Created new UNBOUND Naming Context with object reference "); 
        System.out.println (_CORBA.Orbix.object_to_string(new_ctx));
        } catch (org.omg.CORBA.SystemException se) {
                System.out.println("System Exception occured ");
                System.out.println (se.toString());
                System.exit(1);
        } catch (Exception e) {
                System.out.println("Unexpected exception occured");
                System.out.println (e.toString());
                System.exit(1);
        }
        System.exit(0);
    }

    /**
     * Prints the tool's name and version banner, then exits with status 0 without returning.
     */
    public static final void
    printVersionInfo()
    {
        System.out.println("\n\n[ newncns naming service utility for Java");
        System.out.println("  OrbixWeb version 3.0 Final ]\n");
	System.exit(0);
    }

    /**
     * Prints usage for -v, -? and -h and exits with status 0; main calls it for any switch letter
     * it does not know.
     */
    public static final void
    printHelpInfo()
    {
        System.out.println("\n\n'newncns' Creates a new unbound context; a name can subsequently be bound to the context using 'putncns'.");
        System.out.println("Command syntax");
        System.out.println("\tnewncns [-v] [-?] [-h <host>]\n");
        System.out.println("[-v]\t\tDisplays version information.");
        System.out.println("[-?]\t\tDisplays this help information.");
        System.out.println("[-h]\t\tThe host name where the Name Server is running.\n\n");
        System.exit(0);
    }
}
