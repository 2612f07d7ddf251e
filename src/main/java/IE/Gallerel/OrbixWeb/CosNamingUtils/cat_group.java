/*
 * Command-line tool that prints the stringified object reference of one object group, found either
 * by group ID through the group factory or by name through the naming service. main fills static
 * fields from the arguments, requires exactly one of -i and -n, and calls doCatGroup. doCatGroup
 * binds to the naming service, looks the group up and writes its reference to standard output.
 * Every path ends in System.exit: 0 after printing, help or version output, 1 after any lookup
 * failure.
 */
package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.CosNaming.Configuration;
import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroup;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupFactory;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupFactoryHelper;
import IE.Gallerel.OrbixWeb.LoadBalancing.no_such_group;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
 * Static fields carry the parsed options from main to doCatGroup; this tool's parsing writes only
 * hostName, iiopprot, groupID, groupName and the two flags.
 */
public class cat_group {
    //Variables
    public static java.lang.String hostName = null;
    /**
     * 1 by default and 0 after -o; passed to Configuration.bind_to_ns to pick how the naming
     * service is reached.
     */
    public static int iiopprot = 1;
    public static boolean createRR = false;
    public static boolean createRandom = false;
    public static java.lang.String groupID = null;
    public static java.lang.String groupName = null;
    public static java.lang.String mem_id = null;
    public static java.lang.String objRef = null;
    /**
     * main accepts only runs where exactly one of id_flag (-i) and name_flag (-n) is set.
     */
    public static boolean id_flag = false;
    public static boolean name_flag = false;
    
    /**
     * Never returns: each branch prints either the group's reference or an error, then exits.
     */
    public static final void doCatGroup( String[] args ) {

        NamingContext  nCon = null;
        NameComponent nc[] = null;

        //Create and initialise the ORB
        ORB.init(args, null);

        // hostName is null unless -h was given.
        nCon = Configuration.bind_to_ns(hostName, iiopprot); 
        
        ObjectGroupFactory of = null;
        ObjectGroup grp = null;

        // Lookup group by ID
        if(id_flag)
	    {
            try {
                // The factory comes from the naming context; a no_such_group from findGroup and a
                // null result both exit 1 before anything is printed.
                of = ObjectGroupFactoryHelper.narrow( nCon.OBfactory() );
                grp = of.findGroup(groupID);

                if (grp == null) {
                    System.out.println("Factory returned a null ObjectGroup");
                    System.exit(1);
                }
                // Convert the resolved Object to a string reference
                System.out.println(_CORBA.Orbix.object_to_string(grp));
            }
            catch (no_such_group nsg) {
                System.out.println("The group `" + groupID + "' doesn't exist");
                System.exit(1);
	    } 
            catch (SystemException se1) {
    	        System.out.println("Unexpected System Exception " + se1.toString());
		System.exit(1);
            } 
	    catch (Exception e) {
                System.out.println("Unexpected exception " + e.toString());
    	        System.exit(1);
	    }
	}
        else {
            // On the name path, groupName is converted to name components and resolved; the result
            // is stringified as returned, without narrowing it to ObjectGroup.
            nc = NSConverter.string_to_name(groupName);
            
            org.omg.CORBA.Object o2 = null;
            
            try {          
                o2 = nCon.resolve_object_group(nc);
                if (o2 == null) {
                    System.out.println("NS returned a null ObjectGroup");
                    System.exit(1);
                }
                // Only the reference string goes to standard output, so the output can be captured
                // and passed on as a stringified reference.
                System.out.println(_CORBA.Orbix.object_to_string(o2));
            } 
            catch (NotFound n) {
                System.out.println("Object not found" + n.toString());
                System.exit(1);
            } 
            catch (CannotProceed cp) {
                System.out.println("CannotProceed " + cp.toString());
                System.exit(1);
            } 
            catch (InvalidName i) {
                System.out.println("Invalid name" + i.toString());
                System.exit(1);
            } 
            catch (SystemException se1) {
                System.out.println("Unexpected system exception");
                System.out.println(se1.toString());
                System.exit(1);
            }
            catch (Exception v) {
                System.out.println(": Error: invalid context name " + 
                                   groupName);
                System.exit(1);
            }
        }
        // Reached only after a reference has been printed.
        System.exit(0);
    }
    
    /**
     * Uses the same tokenizing as the other tools: args are joined with spaces and re-split, while
     * i indexes args directly to read option values.
     */
    public static void main(String args[]) {
        
        String s = null;        // String holding command line token
        int i = 0;              // Index of the current argument in args
        StringTokenizer tokenizer = null;
        
        String command_line = new String();
        for (int i2 = 0; i2 < args.length; i2++)
            command_line = command_line + args[i2] + " ";

        tokenizer = new StringTokenizer(command_line," ");

        while (tokenizer.hasMoreTokens()) {
            s = new String(tokenizer.nextToken());
            // For each argv, test the first character. If the first character
            // of the parameter is "-", assume an option.
            if(s.charAt(0)=='-') {
                // found an option
                switch(s.length() > 1 ? s.charAt(1) : '-') {
                    // A lone '-' maps to '-', which has no case, so it reaches default and also
                    // shows the help.
                    case '?':
			printHelpInfo();//Print help
			break;
                    case 'h':
                        // '-h host' reads the next argument, '-hhost' the rest of the token; a
                        // missing value throws and shows the help, which exits.
                        if(s.length()==2) {
                            i++;
                            try {
                                hostName = new String(args[i]);
                                // skip the option's value token
                                tokenizer.nextToken();
                            }
                            catch (Exception ex) {
                                printHelpInfo();
                            }
			}
                        else {
                            hostName=s.substring(2);
			}
			break;
                    case 'i':
                        if(s.length()==2) {
                            try {
                                // args[++i] is read before the tokenizer skips the value, keeping
                                // both on the same argument.
                                groupID = new String(args[++i]);
                                // skip the option's value token
                                tokenizer.nextToken();
                            }
                            catch (Exception ex) {
                                printHelpInfo();
                            }
			}
                        else {
                            groupID = new String(s.substring(2));
			}
			id_flag = true;
			break;
                    case 'n':
                        if(s.length()==2) {
                            try {
                                groupName = new String(args[++i]);
                                // skip the option's value token
                                tokenizer.nextToken();
                            }
                            catch (Exception ex) {
                                printHelpInfo();
                            }
			}
                        else{
                            groupName = new String(s.substring(2));
			}
			name_flag = true;
			break;
                    case 'o':
			// -o takes no value and only switches the connection mode.
			iiopprot = 0;
			break;
                    case 'v':
			// Prints the version and exits with status 0.
			Configuration.printVersionInfo();
			System.exit(0);
			printHelpInfo();
			break;
                    default:
			printHelpInfo();
			break;
		    }
            }
            // Tokens without a leading '-' have no branch and are skipped, but they still advance
            // i so later option values are read from the right slot.
            i++;
	}
        // Together with the next check this requires exactly one of -i and -n; printHelpInfo
        // exits, so doCatGroup never runs with both or neither.
        if(!id_flag && !name_flag) {
            printHelpInfo();
        }
        if ( id_flag && name_flag ) {
            printHelpInfo();
        }
        doCatGroup(args);
    }
    
    //Prints help information on use
    public static final void printHelpInfo() 
    {
        // Exits with status 0 after printing, as every help path does.
        System.out.println("\n'cat_group' returns the stringified object reference of an ObjectGroup.");
        System.out.println("Command syntax");
        System.out.println("\tcat_group [-i <object group id> | -n <object group name>] "+ 
			   "[-h <host>] [-o] [-v]\n");
        System.out.println("<object group id>   The id of the actual ObjectGroup.");
        System.out.println("<object group name> The name that the ObjectGroup will be bound to.");
        System.out.println("[-h]\t\t\tThe host name where the Name Server is running.");
        System.out.println("[-o]\t\t\tConnects to the NamingService using the Orbix protocol - POOP.");
        System.out.println("[-v]\t\t\tDisplays version information.");
        System.out.println("[-?]\t\t\tDisplays this help information.");
        System.exit(0);
    }
}
