/*
 * Command-line tool that prints the stringified object reference of one member of an object group.
 * main reads the group selector (-i ID or -n name) and the member ID into static fields, then
 * calls doCatMember. doCatMember binds to the naming service and gets the group, either from the
 * group factory by ID or by resolving the name and narrowing it to ObjectGroup. It then asks the
 * group for the member through getMember and prints that member's reference. Every path ends in
 * System.exit: 0 after printing, help or version output, 1 after a failed lookup.
 */
package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.CosNaming.Configuration;
import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroup;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupFactory;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupFactoryHelper;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupHelper;
import IE.Gallerel.OrbixWeb.LoadBalancing.no_such_group;
import IE.Gallerel.OrbixWeb.LoadBalancing.no_such_member;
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
 * Static fields carry the parsed options from main to doCatMember; nothing resets them, and each
 * run ends the process.
 */
public class cat_member {
    //Variables
    public static java.lang.String hostName = null;
    /**
     * 1 by default and 0 after -o; passed to Configuration.bind_to_ns as the connection mode.
     */
    public static int iiopprot = 1;
    public static boolean createRR = false;
    public static boolean createRandom = false;
    public static java.lang.String groupID = null;
    public static java.lang.String groupName = null;
    /**
     * First positional argument: the member ID passed to getMember.
     */
    public static java.lang.String mem_id = null;
    public static java.lang.String objRef = null;
    /**
     * main accepts only runs where exactly one of id_flag (-i) and name_flag (-n) is set.
     */
    public static boolean id_flag = false;
    public static boolean name_flag = false;
    
    /**
     * Never returns. grp must be set by one of the two lookup branches before getMember is called,
     * and each branch exits 1 rather than carry on without a group.
     */
    public static final void doCatMember( String[] args )
    {
        NamingContext  nCon = null;
        ObjectGroup grp = null;
        NameComponent nc[] = null;

        //Create and initialise the ORB
        ORB.init(args, null);

        // hostName is null unless -h was given.
        nCon = Configuration.bind_to_ns(hostName, iiopprot); 
        
        ObjectGroupFactory of = null;

        

        // Lookup group by ID
        if(id_flag){
            try {

                // The group factory is reached through the naming context and narrowed before
                // findGroup is called with the ID from -i.
                of = ObjectGroupFactoryHelper.narrow( nCon.OBfactory() );
                grp = of.findGroup(groupID);
                // An unknown ID raises no_such_group below; this check covers a factory that
                // returns null instead.
                if (grp == null) {
                    System.out.println("Factory returned a null ObjectGroup");
                    System.exit(1);
                }
            }
            catch (no_such_group nsg) {
                System.out.println("The " +
                                   "group `" + groupID + "' doesn't exist");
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
            
            // On the name path, groupName is converted to name components for
            // resolve_object_group.
            nc = NSConverter.string_to_name(groupName);

            // this Object reference is used for narrowing
            org.omg.CORBA.Object o2 = null;
            
            try {          
                o2 = nCon.resolve_object_group(nc);
		
                // A null resolve result exits 1 here, before narrowing is tried.
                if (o2 == null) {
                    System.out.println("NS returned a null ObjectGroup");
                    System.exit(1);
                }
            } 
            catch (NotFound n) {
                System.out.println("object not found" + n.toString());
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
            
            try {
                // Only SystemException is caught around narrow; a null result is handled by the
                // check that follows.
                grp = ObjectGroupHelper.narrow(o2);
            }
            catch (SystemException se) {
                System.out.println("Unexpected system exception while trying to narrow to ObjectGroup");
                System.out.println(se.toString());
                System.exit(1);
            }
            
            if(grp==null) {
                System.out.println( "narrow failed!");
                System.exit(1);
            }



        }
        try {
		
            // getMember throws no_such_member when the group holds no member with mem_id;
            // otherwise its reference is printed on the next line.
            org.omg.CORBA.Object o = grp.getMember(mem_id);
            // Convert the resolved Object to a string reference
            System.out.println(_CORBA.Orbix.object_to_string(o));

        }
        catch (no_such_member nsm) {
            System.out.println("The member `" + mem_id + "' is not a member of the target group");
            System.exit(1);
        }
        catch (SystemException se1) {
            System.out.println("Unexpected system exception ");
            System.out.println(se1.toString());
            System.exit(1);
        } 
        catch (Exception e2) {
            System.out.println(": Error: invalid context name " + 
                               groupName);
            System.exit(1);
        } 
        // Reached only after the member's reference has been printed.
        System.exit(0);
    }       
    
    /**
     * Reads options and the member ID into the static fields, checks the group selector, then
     * calls doCatMember. Tokens come from re-splitting the space-joined args, while i indexes args
     * directly; each option with a separate value advances both.
     */
    public static void main(String args[]) {
        
        String s = null;        // String holding command line token
        int i = 0;              // Index of the current argument in args
        int nonFlagArg = 0;     // Used to get non flag arguments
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
                switch(s.length() > 1 ? s.charAt(1) : '?') {
                    // Only the second character selects the option, so a lone '-' maps to '?' and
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
                                // skip the option's value token
                                tokenizer.nextToken();
                                // The tokenizer skip runs first, so a missing value throws from
                                // nextToken and shows the help before args is indexed.
                                groupID = new String(args[++i]);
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
                                // skip the option's value token
                                tokenizer.nextToken();
                                groupName = new String(args[++i]);
                            }
                            catch (Exception ex) {
                                printHelpInfo();
                            }
			}
                        else {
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
            else {
                // Only the first non-option token becomes mem_id; any later ones are ignored. With
                // no positional at all, mem_id stays null.
                if(nonFlagArg==0) {
                    mem_id = new String(args[i]);
                    nonFlagArg++;
		}
            }
            // Steps past the token just handled; options with a separate value have already
            // advanced i once.
            i++;
	}
        // Together with the next check this requires exactly one of -i and -n; printHelpInfo
        // exits, so doCatMember never runs with both or neither.
        if(!id_flag && !name_flag) {
            printHelpInfo();
        }
        if(id_flag && name_flag) {
            printHelpInfo();
        }
        doCatMember(args);
    }
    
    //Prints help information on use
    public static final void printHelpInfo() 
    {
        // Exits with status 0 after printing, so a rejected command line also ends with status 0.
        System.out.println("\n'cat_member' returns the stringified object reference of a member of an ObjectGroup.");
        System.out.println("Command syntax");
        System.out.println("\tcat_member [-i <object group id> | -n <object group name>] <member_id> "+ 
			   "[-h <host>] [-o] [-v]\n");
        System.out.println("<object group id>   The id of the actual ObjectGroup.");
        System.out.println("<object group name> The name that the ObjectGroup will be bound to.");
        System.out.println("<member_id>   The id of the member in the ObjectGroup.");
        System.out.println("[-h]\t\t\tThe host name where the Name Server is running.");
        System.out.println("[-o]\t\t\tConnects to the NamingService using the Orbix protocol - POOP.");
        System.out.println("[-v]\t\t\tDisplays version information.");
        System.out.println("[-?]\t\t\tDisplays this help information.");
        System.exit(0);
    }
}
