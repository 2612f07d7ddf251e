package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.CosNaming.Configuration;
import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroup;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupFactory;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupFactoryHelper;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupHelper;
import IE.Gallerel.OrbixWeb.LoadBalancing.no_such_group;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
 * Tool that prints the stringified reference of one member chosen by an object group. The group is
 * found either by id through the factory or by its name in the naming service.
 */
public class pick_member 
{

	public static String hostName = null;
	public static int iiopprot = 1;
	public static String groupID = null;
	public static String groupName = null;
	public static String type = null;
	public static boolean id_flag = false; 
	public static boolean name_flag = false;



	/**
	 * If id_flag is set, the group is looked up by groupID; otherwise by groupName. main makes
	 * sure exactly one of the two was given.
	 */
	public static final void doPickMember(String[] args)
	{
		NamingContext nameService = null;
		NameComponent[] name = null;
		org.omg.CORBA.Object obj = null;
		ObjectGroup group = null;
		org.omg.CORBA.Object result_ref;
		String result_str = null; 

		org.omg.CORBA.ORB.init(args,null);		// initialise the ORB

		nameService = Configuration.bind_to_ns(hostName ,iiopprot);   // bind to the NameService
	
		if(id_flag) 						// find the group by its id
		{
			try
			{				
				ObjectGroupFactory fact = ObjectGroupFactoryHelper.narrow(nameService.OBfactory()); //get the Objectgroup factory

				// A null result from pick is reported as a group that probably has no members.
				result_ref = fact.findGroup(groupID).pick();
				if(result_ref == null)
				{ 
					System.out.println("Pick returned a Null object");
					System.out.println("Are you sure the object group `"+groupID+"' has members?");
					System.exit(1);
				}
				result_str = _CORBA.Orbix.object_to_string(result_ref);
				System.out.println(result_str);
			}
				catch(no_such_group ex)
				{
					System.out.println("The group `"+groupID+"' doesn't exist.");
					// These handlers exit with status 1, as the name-lookup path below does.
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
		}
		else
		{
			try
			{
				name = NSConverter.string_to_name(groupName);
				// The name is resolved with resolve_object_group, and the result is narrowed to
				// ObjectGroup before pick is called.
				obj = nameService.resolve_object_group(name);
			}
				catch(NotFound ex)
				{
					System.out.println("---"+ex.toString());
					System.exit(1);
				}
				catch(CannotProceed ex)
				{
					System.out.println("--- "+ex.toString());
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


				try
				{
					group = ObjectGroupHelper.narrow(obj);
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

				result_ref = group.pick();

				if(result_ref == null)
				{ 
					System.out.println("Pick returned a Null object");
					System.out.println("Are you sure the object group `"+groupName+"' has members?");
					System.exit(1);
				}

				result_str = _CORBA.Orbix.object_to_string(result_ref);
				System.out.println(result_str);
			}
							
     			System.exit(0);					// exit
	}

	// main entry point method for pick_member utility
	public static void main(String[] args)
	{
		// arg_cnt is the index in args of the current token. It must step past the value after a
		// bare -h, -i or -n.
		int arg_cnt = 0;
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
			char sw_ch = tok.charAt(0);

			if(sw_ch == '-') // test for a switch
			{
				char sw = tok.length() > 1 ? tok.charAt(1) : '?';

				// interpret the switches

				switch(sw)
				{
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
		
					case '?':
						printHelpInfo();
						break;

					case 'i': 					// get the object group id
						// Bare "-i" takes the id from the next argument. "-imygroup" takes
						// "mygroup" from the token itself. -n below follows the same rule.
						if(tok.length() == 2)
						{
							try
							{
								tok = new String(tk.nextToken());
								groupID = new String(args[++arg_cnt]); 
							}
								catch(Exception ex)
								{
									printHelpInfo();
								}
						}
						else
						{
							groupID = new String(tok.substring(2)); 
						}
						id_flag = true;
						break;

					case 'n': 					// get the object group name
						if(tok.length() == 2)
						{
							try
							{
								tok = new String(tk.nextToken());
								groupName = new String(args[++arg_cnt]); 
							}
								catch(Exception ex)
								{
									printHelpInfo();
								}
						}
						else
						{
							groupName = new String(tok.substring(2)); 
						}
						name_flag = true;
						break;

				     	default: // if error occurs just exit after printing help info
						printHelpInfo();
				}
			}
			else // arguments without a switch are not accepted
			{
				// Bare arguments are rejected; an id or a name must follow -i or -n.
				printHelpInfo();
			}
			arg_cnt++;
		}

		// Exactly one of -i and -n is required. printHelpInfo exits.
		if((!id_flag && !name_flag) || (id_flag && name_flag)) {printHelpInfo();} // display help menu

		doPickMember(args);
	}


	// prints usage information and exits
	public static final void printHelpInfo()
	{ 

		System.out.println("\n'pick_member' Selects a member of an object group.");        
		System.out.println("Command syntax");
		System.out.println("\tpick_member [ -i <object group id> | -n <object group name>]  [-h <host>] [-o] [-v]\n");

 		System.out.println("<object group id>        The id of the actual ObjectGroup.");
		System.out.println("<object group name>      The name that the ObjectGroup will be bound to.");
		System.out.println("[-h]\t\t\tThe host name where the Name Server is running.");
		System.out.println("[-o]\t\t\tConnects to the NamingService using the Orbix protocol - POOP.");
		System.out.println("[-v]\t\t\tDisplays version information.");
		System.out.println("[-?]\t\t\tDisplays this help information.");

	     	// Every call ends the process with status 0.
	     	System.exit(0);					 
	}

}
