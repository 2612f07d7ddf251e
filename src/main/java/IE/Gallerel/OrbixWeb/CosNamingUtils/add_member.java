/*
 * Command-line tool that adds one member, an object given as a stringified reference plus a member
 * ID, to an object group reached through a naming server. main reads the arguments into static
 * fields and checks that there are exactly two positional values and exactly one of a group ID
 * (-i) or group name (-n). It then calls doNewGroup, which binds to the naming service and finds
 * the group, either through the group factory by ID or by resolving and narrowing the name.
 * doNewGroup then turns the reference string into an object and calls addMember. Every path ends
 * in System.exit: status 0 on success, help or version output, status 1 on any lookup or add
 * failure.
 */
package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.CosNaming.Configuration;
import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroup;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupFactory;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupFactoryHelper;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupHelper;
import IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_member;
import IE.Gallerel.OrbixWeb.LoadBalancing.member;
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
 * All state is held in static fields that main fills before it calls doNewGroup; nothing resets
 * them, and each run ends the process.
 */
public class add_member {
    //Variables
    public static java.lang.String hostName = null;
    /**
     * Connection mode passed to Configuration.bind_to_ns: 1 by default, set to 0 by -o, which the
     * help text ties to the Orbix protocol.
     */
    public static int iiopprot = 1;
    public static boolean createRR = false;
    public static boolean createRandom = false;
    /**
     * Set by -i and read only when id_flag is true, as the key for the factory lookup.
     */
    public static java.lang.String groupID = null;
    /**
     * Set by -n and converted by NSConverter.string_to_name only when id_flag is false.
     */
    public static java.lang.String groupName = null;
    /**
     * First positional argument: the ID the new member is stored under in the group.
     */
    public static java.lang.String mem_id = null;
    /**
     * Second positional argument: the stringified reference that string_to_object turns into the
     * member's object.
     */
    public static java.lang.String objRef = null;
    /**
     * id_flag and name_flag record which of -i and -n appeared; main accepts only runs where
     * exactly one is set.
     */
    public static boolean id_flag = false;
    public static boolean name_flag = false;
    
    /**
     * Never returns: it exits with 0 once addMember succeeds and with 1 after printing the reason
     * for any failure. The group lookup must finish first, because grp is the target of addMember
     * in the last block.
     */
    public static final void doNewGroup( String[] args )
    {
        NamingContext  nCon = null;
        ObjectGroup grp = null;
        NameComponent nc[] = null;

        //Create and initialise the ORB
        ORB.init(args, null);

        // hostName is still null when no -h was given; iiopprot picks the connection mode.
        nCon = Configuration.bind_to_ns(hostName, iiopprot); 
        
        ObjectGroupFactory of = null;

        

        // Lookup group by ID
        if (id_flag){
            try {
                // The group factory is reached through the naming context and narrowed before
                // findGroup; an unknown ID raises no_such_group, which is reported and exits 1.
                of = ObjectGroupFactoryHelper.narrow( nCon.OBfactory() );
                grp = of.findGroup(groupID);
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
            // DO the org.omg.CORBA.Object resolve ( NameComponent[] )               
            nc = NSConverter.string_to_name(groupName);


            // this Object reference is used for narrowing
            org.omg.CORBA.Object o2 = null;
            
            try {          
                // Resolves the name components built from groupName to a plain CORBA object; each
                // naming exception prints its kind and exits 1.
                o2 = nCon.resolve_object_group(nc);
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
                // The resolved object must be narrowed to ObjectGroup before addMember can be
                // called on it; the null check below stops the run if no group came out.
                grp = ObjectGroupHelper.narrow(o2);
            }
            catch (SystemException se) {
                System.out.println("Expection occurred while trying to narrow object");
                System.out.println(se.toString());
                System.exit(1);
            }
            catch(Exception e) {
                System.out.println("Expection occurred while trying to narrow object" + e.toString());
                System.exit(1);
            }
            
            if(grp==null) {
                System.out.println( "narrow failed!");
                System.exit(1);
            }
        }
        try {
            member m = null;
            // Parses the objRef string into an object; a null result means it named no object, and
            // the tool exits 1 before building a member.
            org.omg.CORBA.Object obj = _CORBA.Orbix.string_to_object(objRef);

            if (obj == null) {
                System.out.println( "Invalid stringified IOR: " + objRef);
                System.exit(1);
            }
            else {
                // The member pairs the parsed object with mem_id; addMember rejects an ID already
                // in the group by throwing duplicate_member.
                m = new member(obj, mem_id);
            }

            if (m.obj == null) {
                System.out.println( "Member : `" + mem_id + "' is a null Object!");
                System.exit(1);
            }
            
            grp.addMember(m);
        }
        catch (duplicate_member dm) {
            System.out.println("The member `" + mem_id + "' is already a member of the target group");
            System.exit(1);
        }
        catch (SystemException se1) {
            System.out.println("Unexpected system exception");
            System.out.println(se1.toString());
            System.exit(1);
        } 
        catch (Exception e2) {
            System.out.println(": Error: invalid context name " + 
                               groupName);
            System.exit(1);
        } 
        // Reached only when addMember returned normally.
        System.exit(0);
    }       
    
    /**
     * Reads options and positionals into the static fields, validates the combination, then hands
     * off to doNewGroup. Tokens come from re-splitting the space-joined args, while i indexes args
     * directly; the two stay in step only while no argument contains a space, and every option
     * that takes a separate value advances both.
     */
    public static void main(String args[]) {
        
        String a_string = null;
        int i = 0;
        int nonFlagArg = 0;
        StringTokenizer tokenizer = null;
        
        String command_line = new String();
        for (int i2 = 0; i2 < args.length; i2++)
            command_line = command_line + args[i2] + " ";

        tokenizer = new StringTokenizer(command_line," ");

        while (tokenizer.hasMoreTokens()) 
	    {
                // StringTokenizer returns no empty tokens, so charAt(0) below always exists.
                a_string = new String(tokenizer.nextToken());
                // For each argv, test the first character. If the first character
                // of the parameter is -, assume an option.
                if(a_string.charAt(0)=='-') 
		    {
                        // found an option
                        switch(a_string.length() > 1 ? a_string.charAt(1) : '?') 
			    {
                            // Only the second character picks the option, so a lone '-' lands
                            // here, and '-ofoo' still counts as -o.
                            case '?':
				printHelpInfo();//Print help
				break;
                            case 'h':
				// '-h host' takes the following argument as the value, while '-hhost' takes the
				// rest of the same token; a missing value makes args[i] throw and shows the help,
				// which exits.
				if(a_string.length()==2) 
				    {
                                        // Moves i onto the value, so the i++ at the end of the
                                        // loop leaves it past both tokens.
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
				else 
				    {
                                        hostName=a_string.substring(2);
				    }
				break;
                            case 'i':
				if(a_string.length()==2) 
				    {
                                        try {
                                            // skip the option's value token
                                            tokenizer.nextToken();
                                            // Here the tokenizer skip comes before args[++i];
                                            // either order keeps the tokenizer and i in step, and
                                            // a missing value throws from nextToken and shows the
                                            // help.
                                            groupID = new String(args[++i]);
                                        }
                                        catch (Exception ex) {
                                            printHelpInfo();
                                        }
				    }
				else 
				    {
                                        groupID = new String(a_string.substring(2));
				    }
				id_flag = true;
				break;
                            case 'n':
				if(a_string.length()==2) 
				    {
                                        try {
                                            groupName = new String(args[++i]);
                                            // skip the option's value token
                                            tokenizer.nextToken();
                                        }
                                        catch (Exception ex) {
                                            printHelpInfo();
                                        }
				    }
				else 
				    {
                                        groupName = new String(a_string.substring(2));
				    }
				name_flag = true;
				break;
                            case 'o':
				// -o takes no value, so neither i nor the tokenizer moves beyond the usual step.
				iiopprot = 0;
				break;
			
                            case 'v':
				// Prints the version and ends the process with status 0.
				Configuration.printVersionInfo();
				System.exit(0);
				printHelpInfo();
				break;
                            default:
				printHelpInfo();
				break;
			    }
		    }
                else 
		    {
                        // Positionals are taken in order, first mem_id and then objRef, and a
                        // third one shows the help. Example: 'add_member -i g1 m1 IOR:...' reads
                        // g1 at i=1, m1 at i=2 and the reference at i=3.
                        if(nonFlagArg==0) 
			    {
                                mem_id = new String(args[i]);
                                nonFlagArg++;
			    }
                        else if(nonFlagArg==1)
			    {
                objRef = new String(args[i]);
                nonFlagArg++;
			    }
                        else 
			    {
                                printHelpInfo();
                            }
		    }
                // Steps past the token just handled; options with a separate value have already
                // advanced i once.
                i++;
            }
        // Needs both positionals and exactly one of -i or -n; printHelpInfo exits, so doNewGroup
        // runs only for a command line that passes these checks.
        if ( (nonFlagArg != 2) ||
	     ( !id_flag && !name_flag ) ||
	     ( id_flag && name_flag ) ) {
	    printHelpInfo();
        }
        // args is passed on only for ORB.init; everything else doNewGroup needs is in the static
        // fields.
        doNewGroup(args);
    }
    
    //Prints help information on use
    public static final void printHelpInfo() 
    {
        // Ends with System.exit(0), so every caller stops here and a rejected command line also
        // exits with status 0.
        System.out.println("\n'add_member' adds a member to an ObjectGroup.");
        System.out.println("Command syntax");
        System.out.println("\tadd_member [-i <object group id> | -n <object group name>] "+ 
			   "<member id> <obj>  [-h <host>] [-o] [-v]\n");
        System.out.println("<object group id>   The id of the actual ObjectGroup.");
        System.out.println("<object group name> The name that the ObjectGroup will be bound to.");
        System.out.println("<member_id>         A unique id within this ObjectGroup to identify this member");
        System.out.println("[-h]\t\t\tThe host name where the Name Server is running.");
        System.out.println("[-o]\t\t\tConnects to the NamingService using the Orbix protocol - POOP.");
        System.out.println("[-v]\t\t\tDisplays version information.");
        System.out.println("[-?]\t\t\tDisplays this help information.");
        System.out.println("[-o]\t\t\tConnects to the NamingService using the Orbix protocol - POOP.");
        System.exit(0);
    }
}
