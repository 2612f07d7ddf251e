/*
 * Command-line tool that binds a name in the root naming context to an object, whose stringified
 * reference is given on the command line or read from a file. main parses switches and positional
 * arguments into the static fields, reads the file when -f is used, and checks the reference's
 * prefix before calling doPutns. doPutns reaches the root context, through the ORB's initial
 * references or by binding on hostName. It then converts the name and binds it to the object built
 * from objectRef. Help, version and every error path call System.exit, and doPutns always exits,
 * with status 0 on success.
 */
package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;

import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

public class putns
{
    /**
     * hostName, fileName, targetName and objectRef carry main's parse results into doPutns.
     * iorFile and oRef are used only while the -f file is read.
     */
    public static String            hostName = null;
    public static String	    fileName = null;
    public static String	    targetName = null;
    public static String	    objectRef = null;
    public static FileInputStream   iorFile = null;
    public static char[]            oRef = null;

    public static void
    main(String[] args)
    {
        Object tempObj = null;
        NamingContext tempCtx = null;
        // parse the command line
        int i = 0;
        int j = 0;
	int list = 0;
        String str = new String();

        // The arguments are joined with spaces and split again, so i counts tokens and indexes
        // args correctly only while no argument contains a space.
        for(j=0; j<args.length; j++)
            str = str + args[j]+ " ";

        StringTokenizer newTokenizer = new StringTokenizer(str, " ");

        while (newTokenizer.hasMoreTokens()) {
	    String tmpString = new String(newTokenizer.nextToken());
            if (tmpString.charAt(0) == '-')
            switch (tmpString.length() > 1 ? tmpString.charAt(1) : '?') {
                  case 'v':
                    printVersionInfo(); // versionInfo will System.exit(0)
                  case '?':
                    printHelpInfo(); // helpInfo will System.exit(0)
                  case 'h':
                    // '-h host' takes args[++i] and drops the matching token; '-hhost' uses
                    // substring(2). With the host missing, help is printed and the process exits.
                    if (tmpString.length() == 2)
                        try {
                            hostName = new String(args[++i]);
                            new String(newTokenizer.nextToken());
                        } catch (Exception e) {
                            printHelpInfo();
                        }
                    else hostName = tmpString.substring(2);
                    break;
		  case 'f':
		    // As with -h, a separate file name is consumed from both args and the tokenizer. So
		    // 'ctx -f file' and '-f file ctx' both leave 'ctx' as the only positional token.
		    if (tmpString.length() == 2)
		    //get the file
		    try {
			fileName = new String(args[++i]);
			new String(newTokenizer.nextToken());
		    } catch (Exception e) {
			//help
			printHelpInfo();
		    }
		    else 
			fileName = tmpString.substring(2);
		    break;
                  default:
                    //incorrect switch. print help
                    printHelpInfo();
                }
	    else {
                //targetName 
		if (list == 0) {
		   try {
		     targetName = new String(args[i]);
		     list++;
		   } catch (Exception e) {
		     printHelpInfo();
		   }
		  
		} else {
	         if (list == 1 && fileName == null)
		     try {
			objectRef = new String(args[i]);
			list++;
		    } catch (Exception e) {
			printHelpInfo();
		    }
		}
	    }
        i++;
	}

       //check for usage errors
       if (objectRef != null && fileName != null)
          printHelpInfo();
    
       //read the ior from a file
       if (fileName != null) {
           try {
	      int elements = 0;
	      // available() is taken as the file length. Each byte is widened to a char, so the file
	      // must hold single-byte text. Surrounding whitespace, such as a trailing newline, is trimmed.
	      iorFile = new FileInputStream(fileName);
	      elements = iorFile.available();
	      oRef = new char[elements];
	      for (i=0; i < elements; i++)
		     oRef[i] = (char) iorFile.read();
	      iorFile.close();
	      objectRef = new String(oRef).trim();
           }
           catch (IOException f) {
		  System.out.println("Error. could not read from file: " +fileName);
		  System.exit(1);
           }
	   catch (NullPointerException f) {
	          System.out.println("An exception occured while reading from file: " + fileName);
	          System.exit(1);
	   }
        }

	// The reference must start with 'IOR:' or with the colon-backslash prefix, or the tool exits
	// with status 1. With no reference at all, help is printed and the process exits.
	if (objectRef != null) {
           boolean IORCheck = objectRef.startsWith("IOR:");
           boolean path = objectRef.startsWith(":\\");
           //the ior cannot be valid - exit
	   if (!IORCheck && !path) {
	   	  System.out.println("Invaild stringified OR: " + objectRef);
	          System.exit(1);
	   }
        } else printHelpInfo();      
        
	// With a reference but no positional name, as for '-fref.txt' alone, targetName stays null and
	// main returns without contacting the naming service.
	if (targetName != null)
            doPutns(args);
    }

    /**
     * Reaches the root context, through resolve_initial_references("NameService") when hostName is
     * null, or otherwise through NamingContextHelper.bind on 'root:' plus the IT_NAMES_SERVER
     * setting (default "NS"). It then parses targetName with NSConverter.string_to_name, exiting
     * with status 1 on any failure. The reference string is turned into an object inside the bind
     * call, so a bad reference is reported by the exception handlers below. Success exits with
     * status 0.
     */
    public static final void
    doPutns(String[] args)
    {
        org.omg.CORBA.Object obj = null;
        NamingContext        root_ctx = null;
        NameComponent        targ[] = null;
        Object               tempObj = null;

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
            System.out.println("Invalid context: " + targetName);
            System.exit(1);
        }

	org.omg.CORBA.Object tempObject = null;
	try {
            // bind throws AlreadyBound when the name is already in use and NotFound when a leading
            // part of a compound name names no existing context. Each handler prints the name and
            // the exception and exits with status 1.
            root_ctx.bind(targ,_CORBA.Orbix.string_to_object(objectRef));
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
     * Prints the tool's name and version banner, then exits with status 0 without returning.
     */
    public static final void
    printVersionInfo()
    {
        System.out.println("\n\n[ putns naming service utility for Java");
        System.out.println("  OrbixWeb version 3.0 Final ]\n");
	System.exit(0);
    }

    /**
     * Prints usage and exits with status 0. main calls it for unknown switches, missing switch
     * values, a reference given both inline and by file, and a missing reference.
     */
    public static final void
    printHelpInfo()
    {
        System.out.println("\n\n'putns' Binds a name to an object.");
        System.out.println("Command syntax");
        System.out.println("\tputns [-v] [-?] [-h <host>] <context-name> [<context-ref> | -f <context-file>]\n");
        System.out.println("[-v]\t\tDisplays version information.");
        System.out.println("[-?]\t\tDisplays this help information.");
        System.out.println("[-h]\t\tThe host name where the Name Server is running.");
        System.out.println("<context-name>\tA context name in the form 'id-kind.id-kind'.");
        System.out.println("<context-ref>\tA context reference.");
	System.out.println("[-f]\t\tIOR input file.\n\n");
        System.exit(0);
    }
}
