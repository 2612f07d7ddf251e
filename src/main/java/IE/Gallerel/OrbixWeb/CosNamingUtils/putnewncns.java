/*
 * Command-line tool that creates a new naming context, binds it under a given name in the root
 * naming context in one step, and prints the new context's stringified reference. main finds an
 * optional -h host and the context name, keeps them in static fields, and calls doPutnewncns only
 * when a name was found. doPutnewncns reaches the root context, converts the name with
 * NSConverter.string_to_name and calls bind_new_context. Help, version and every error path call
 * System.exit, and doPutnewncns always exits, with status 0 on success.
 */
package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

public class putnewncns
{
    /**
     * Both fields are filled by main and read by doPutnewncns; hostName also decides whether main
     * takes the name from args[0].
     */
    public static String            hostName = null;
    public static String	    targetName = null;

    public static void
    main(String[] args)
    {
        Object tempObj = null;
        NamingContext tempCtx = null;

  	// Run through the command args checking for -h switch
	// and extracting the hostname and target naming context

	String str = new String();
	// The arguments are joined with spaces and split again, so i counts tokens and indexes args
	// correctly only while no argument contains a space.
	for (int sargs=0; sargs <args.length; sargs++)
	     str = str + args[sargs] + " ";
		
	StringTokenizer tokenize = new StringTokenizer(str, " ");

	String tmpString;

	int i = 0;

	while (tokenize.hasMoreTokens()) {
	   	tmpString = tokenize.nextToken();

		if (tmpString.charAt(0) == '-') {
                    // A lone '-' has no second character, so ' ' is switched on instead; it lands
                    // in the default case, which prints help.
                    switch (tmpString.length() > 1 ? tmpString.charAt(1) : ' ') {
                  	case 'v':
                    	  printVersionInfo(); // versionInfo will System.exit(0)
                  	case '?':
                    	  printHelpInfo(); // helpInfo will System.exit(0)
                  	case 'h':
                    	  // '-h host' reads the host from args[++i] and drops the matching token
                    	  // so tokens and i stay aligned. '-hhost' takes the host from
                    	  // substring(2).
                    	  if (tmpString.length() == 2)
                	    try {
                            	hostName = new String(args[++i]);
                            	new String(tokenize.nextToken());
                            } catch (Exception e) {
                            	printHelpInfo();
                            }
                    	else hostName = tmpString.substring(2);
                    	  break;
                  	default:
                   	  //incorrect switch. print help
                    	  printHelpInfo();
                    	  break;
		    }

		    //the argument after the switch is the context name
		    try {
			// After a switch, the next argument is taken as the context name. For '-h host ctx', i
			// is 1 here and args[2] gives 'ctx'; for '-hhost ctx', i is 0 and args[1] gives 'ctx'.
			// An index past the end is ignored, so 'ctx -h host' leaves targetName null and help
			// is printed.
			targetName = new String(args[i + 1]);
		    }
		    catch (Exception ae) {}
		}
		i++;
	}

	
	// Without -h, the first argument is the context name whatever follows it. With no arguments at
	// all, args[0] throws and help is printed.
	if (hostName == null)
	   try {
		targetName = new String(args[0]);
	} catch (Exception ide) {
		printHelpInfo();
	}

        if (targetName != null)
            doPutnewncns(args);
        else
            printHelpInfo();
    }

    /**
     * Reaches the root context, through resolve_initial_references("NameService") when hostName is
     * null, or otherwise through NamingContextHelper.bind on 'root:' plus the IT_NAMES_SERVER
     * setting (default "NS"). It then parses targetName with NSConverter.string_to_name.
     * bind_new_context creates the context and binds the name to it in one call, and the new
     * reference is printed. Each failure prints a message and exits with status 1; success exits
     * with status 0.
     */
    public static final void
    doPutnewncns(String[] args)
    {
        org.omg.CORBA.Object obj = null;
        NameComponent[] targ = null;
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
                System.out.println(": Error: failed to locate the name server, try using the '-h' switch");
                System.exit(1);
            }
            try {
                root_ctx = NamingContextHelper.narrow(obj); 
            } catch (Exception e) {
                System.out.println(": Error: failed to narrow object");
                System.exit(1);
            }
	}
        else {
            try {
                String str = "root:" + svrName;
                root_ctx = NamingContextHelper.bind(str, hostName); 
            } catch (Exception e) {
                System.out.println(": Error: failed to bind to Naming Service");
                System.exit(1);
            }
        }

        // now parse the args to get a name component
        try {
        targ = NSConverter.string_to_name(targetName);
        } catch (Exception e) {
            System.out.println(": Error: invalid context name: " + targetName);
            System.exit(1);
        }

	try {
	// bind_new_context throws AlreadyBound when the name is already taken and NotFound when a
	// leading part of a compound name names no existing context. In either case the success line
	// below is never printed.
	NamingContext new_ctx = root_ctx.bind_new_context(targ);
	// if we get here then it worked
        System.out.print("Created new Naming Context " + targetName + " with object reference-> ");
	System.out.println (_CORBA.Orbix.object_to_string(new_ctx));
        } catch (org.omg.CosNaming.NamingContextPackage.NotFound he) {
                System.out.println ("Exception occured with context: " +targetName);
		System.out.println (he.toString());
		System.exit(1);
        } catch (org.omg.CosNaming.NamingContextPackage.CannotProceed ce) {
                System.out.println ("Exception occured with context: " +targetName);
                System.out.println (ce.toString());
		System.exit(1);
        } catch (org.omg.CosNaming.NamingContextPackage.InvalidName ine) {
                System.out.println ("Exception occured with context: " +targetName);
                System.out.println (ine.toString());
		System.exit(1);
        } catch (org.omg.CosNaming.NamingContextPackage.AlreadyBound abe) {
                System.out.println ("Exception occured with context: " +targetName);
                System.out.println (abe.toString());
		System.exit(1);
        } catch (org.omg.CORBA.SystemException se) {
                System.out.println ("System Exception occured");
                System.out.println (se.toString());
		System.exit(1);
        } catch (Exception e) {
                System.out.println ("Unexpected exception occured");
                System.out.println (e.toString());
		System.exit(1);
	}
        System.exit(0);
    }

    /**
     * Prints usage for -v, -?, -h and the context name, then exits with status 0 without
     * returning.
     */
    public static final void
    printHelpInfo()
    {
        System.out.println("\n\n'putnewncns' Creates a new context and binds a name to it.");
        System.out.println("Command syntax");
        System.out.println("\tputnewncns [-v] [-?] [-h <host>] <context-name>\n");
        System.out.println("[-v]\t\tDisplays version information.");
        System.out.println("[-?]\t\tDisplays this help information.");
        System.out.println("[-h]\t\tThe host name where the Name Server is running.");
        System.out.println("<context-name>\tThe context name in the form 'id-kind.id-kind'.\n\n");
        System.exit(0);
    }

    /**
     * Prints the tool's name and version banner, then exits with status 0 without returning.
     */
    public static final void
    printVersionInfo()
    {
        System.out.println("\n\n[ putnewncns naming service utility for Java");
        System.out.println("  OrbixWeb version 3.0 Final ]\n");
	System.exit(0);
    }
}
