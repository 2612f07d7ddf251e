package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.CosNaming.Configuration;
import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroup;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupFactory;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupFactoryHelper;
import IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_group;

import java.util.StringTokenizer;

import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
 * Command-line tool that creates a random or round-robin object group and binds it to a name in
 * the naming service. main stores the parsed settings in these static fields, and doNewGroup reads
 * them from there.
 */
public class new_group
{

	public static String hostName = null;
	public static int iiopprot = 1;
	public static boolean createRR = false;
	public static boolean createRandom = false;	
	public static String groupID = null;
	public static String groupName = null;
	public static String type = null;


	/**
	 * This never overwrites an existing binding. If groupName is already bound, the run ends
	 * before any group is created. Every path through this method ends in System.exit.
	 */
	public static final void doNewGroup(String[] args)
	{
		NamingContext nameService = null;
		NameComponent[] name = null;
		ObjectGroup group = null;


		org.omg.CORBA.ORB.init(args,null);				// initialise the ORB

		nameService = Configuration.bind_to_ns(hostName ,iiopprot); // bind to the NameService with 
													// host name tag if given by arg -h
		boolean pass = true;

		// The name is resolved only to detect an existing binding. NotFound is the expected
		// outcome: it clears pass, and only then does creation go ahead.
		try
		{
			name = NSConverter.string_to_name(groupName);
			nameService.resolve(name);
		}
			catch(NotFound ex)
			{
				 pass = false;
			}
			catch(CannotProceed ex)
			{
				System.out.println("--- Cannot bind a new group to `"+groupName+"'");
				System.exit(1);
			}
			catch(InvalidName ex)
			{
				System.out.println("---"+ex.toString());
				System.exit(1);
			} 
			catch (org.omg.CORBA.SystemException ex)
			{
				System.out.println("Unexpected system exception");
				System.out.println(ex.toString());
				System.exit(1);
			} 
			catch (Exception ex)
			{
				System.out.println(": Error: invalid context name "+groupName);
				System.exit(1);
			}


			if(pass) // resolve succeeded
			{
				System.out.println("An object with then name '"+groupName+"' is already bound!");
				System.exit(1);
			}

		try
		{				
			// The group factory is obtained through the naming context itself.
			ObjectGroupFactory fact = ObjectGroupFactoryHelper.narrow(nameService.OBfactory()); //get the Objectgroup factory

			// main makes sure exactly one of the two flags is set, so group is assigned by exactly
			// one of these lines.
			if(createRandom) group = fact.createRandom(groupID);							
			if(createRR) group = fact.createRoundRobin(groupID);
		}
			catch(duplicate_group ex)
			{
				// These handlers exit with status 1, as the naming failures above do.
				System.out.println("The group `"+groupID+"' already exists");
				System.exit(1);
			} 
			catch (org.omg.CORBA.SystemException ex)
			{
				System.out.println("Unexpected System Exception "+ex.toString());
				System.exit(1);
			}
			catch (Exception ex)
			{
				System.out.println("Unexpected exception "+ex.toString());
				System.exit(1);
			}


			try
			{				
				// The check above already ruled out an existing binding under this name.
				nameService.rebind(NSConverter.string_to_name(groupName),group);
			}
				catch(NotFound ex)
				{
					// Each failure here destroys the group just created, so a failed bind leaves
					// no unnamed group behind in the factory.
					group.destroy();
					System.out.println("---"+ex.toString());
					System.exit(1);
				}
				catch(CannotProceed ex)
				{
					group.destroy();
					System.out.println("--- "+ex.toString());
					System.exit(1);
				}
				catch(InvalidName ex)
				{
					group.destroy();
					System.out.println("---"+ex.toString());
					System.exit(1);
				}
				catch (org.omg.CORBA.SystemException ex)
				{
					group.destroy();
					System.out.println("Unexpected system exception");
					System.out.println(ex.toString());
					System.exit(1);
				}
				catch (Exception ex)
				{
					group.destroy();
					System.out.println(": Error: invalid context name "+groupName);
					System.exit(1);
				}

				System.out.println("New group created and bound!");
			
			System.exit(0);		
	}

	// main entry point method for new_group utility
	public static void main(String[] args)
	{
		// arg_cnt is the index in args of the current token, so values can be read straight from
		// args. It must step past every token consumed, including the host after a bare -h.
		int arg_cnt = 0;
		int tkn_cnt = 0;
		String orig_cmd = new String();

		// copy parameters into one String for StringTokenizer

		for(int x=0; x < args.length; x++)
		{
			orig_cmd = orig_cmd + args[x] + " ";
		}

		StringTokenizer tk = new StringTokenizer(orig_cmd," "); // tokenise all parameters

		while(tk.hasMoreTokens())
		{
			String tok = new String(tk.nextToken());
			// StringTokenizer never returns empty tokens, so charAt(0) always exists.
			char sw_ch = tok.charAt(0);

			if(sw_ch == '-') // test for a switch
			{
				char sw = tok.length() > 1 ? tok.charAt(1) : '?';

				// interpret the switches

				switch(sw)
				{
					case '?' :
						printHelpInfo();
						break;

					case 'h' : // get the host name to pass to bind_to_ns()

						// Bare "-h": the host is the next argument, so both the args index and the
						// tokenizer move past it.
						if(tok.length() == 2) // there is ws between '-h' and host name
						{
							arg_cnt++;
							try					// if not this will cause an exception
							{
	 							hostName = new String(args[arg_cnt]);
								tok = new String(tk.nextToken());
							}
								catch(Exception ex)
								{
									printHelpInfo();
								}
						 }
						else
						{
							// For example, "-hserver1" gives hostName "server1".
							hostName = tok.substring(2); // there was no ws between '-h' and host name
						}
						break;

					case 'o' : 					// conect via Orixbr protocol
						iiopprot = 0;				// POOP

						break;

					case 'v' : 						// print version info
						Configuration.printVersionInfo();
						System.exit(0);					// and exit
						break;
		
					case 'r' :
						// Both group kinds start with 'r', so the whole token is compared. Any
						// other "-r..." token is ignored.
						if(tok.equals("-random")) { createRandom = true; break;}
						if(tok.equals("-round_robin")) { createRR = true; }
						break;
				     	default: // if error occurs just exit after printing help info
						printHelpInfo();
				}
			}
			else // must be object group id or name;
			{
				// The first bare argument is the group id and the second is the name. Any further
				// bare arguments are ignored.
				if(tkn_cnt == 0) {groupID = new String(args[arg_cnt]); tkn_cnt++;} // get ObjectGroup id			
				else if(tkn_cnt == 1) { groupName = new String(args[arg_cnt]); tkn_cnt++;} // get ObjectGroup NameBinding	
			}
			arg_cnt++;
		}

		// Exactly one of -random and -round_robin is required. printHelpInfo exits, so neither
		// line returns.
		if(createRR && createRandom) {printHelpInfo();}
		if(!createRR && !createRandom) {printHelpInfo();}

		doNewGroup(args);
	}


	// prints usage information and exits
	public static final void printHelpInfo()
	{ 

		System.out.println("\n'new_group' Creates an object group and binds it to a name in OrbixNames.");        
		System.out.println("Command syntax");
		System.out.println("\tnew_group <object group id> <object group name> {-random | -round_robin} [-h <host>] [-o] [-v]\n");

 		System.out.println("<object group id>        The id of the actual ObjectGroup.");
		System.out.println("<object group name>      The name that the ObjectGroup will be bound to.");
		System.out.println("{-random | -round_robin} The type of ObjectGroup to be created.");
		System.out.println("[-h]\t\t\tThe host name where the Name Server is running.");
		System.out.println("[-o]\t\t\tConnects to the NamingService using the Orbix protocol - POOP.");
		System.out.println("[-v]\t\t\tDisplays version information.");
		System.out.println("[-?]\t\t\tDisplays this help information.");
		System.out.println("[-o]\t\t\tConnects to the NamingService using the Orbix protocol - POOP.");

	     	// Every call ends the process with status 0, even on a usage error.
	     	System.exit(0);					 
	}

}
