/*
 * Creates a new naming context that is bound to no name and prints its stringified object
 * reference, so that a name can later be bound to it. main reads the switches into the static
 * hostName and iiopprot fields and then calls doNewncns, which uses those fields to reach the Name
 * Service. Every path ends the process: 0 on success or after help or version output, 1 on an
 * error.
 */
package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.CosNaming.Configuration;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CosNaming.NamingContext;

public class newncns
{

	public static String hostName = null;
	public static int iiopprot = 1;

	public static final void doNewncns(String[] args)
	{
		NamingContext      	nameService = null;
		NamingContext  nctx = null;


		org.omg.CORBA.ORB.init(args,null);		// initialise the ORB

		nameService = Configuration.bind_to_ns(hostName ,iiopprot);   

		try
		{
			// The context comes from the Name Service but gets no name, so printing its reference
			// is the only way to reach it later.
			nctx = nameService.new_context();
			System.out.print("Created new UNBOUND Naming Context with object reference ");
			System.out.println(_CORBA.Orbix.object_to_string(nctx));
		}
		catch(org.omg.CORBA.SystemException ex)
		{
				System.out.println("System Exception occured ");
				System.out.println(ex.toString());	
				System.exit(1);
		}
		catch(Exception ex)
		{
				System.out.println("Unexpected exception occured");
				System.out.println(ex.toString());
				System.exit(1);
		}

					
     	System.exit(0);					// exit
	}

	// main entry point method for the newncns utility
	public static void main(String[] args)
	{
		for(int x=0; x < args.length; x++)
		{
			// Splitting on '-' turns "-h" into "h" and "-hserver" into "hserver", so the switch
			// letter is always charAt(0).
			StringTokenizer tk = new StringTokenizer(args[x],"-");
 
			while(tk.hasMoreTokens())
			{
				String tok = new String(tk.nextToken());
				char sw = tok.charAt(0);
				switch(sw)
				{
					case 'h' :

					if(tok.length() == 1)
					{
						try
						{
		     					// The pre-increment also moves the outer loop past the host
		     					// argument, so it is not parsed as a switch.
		     					hostName = new String(args[++x]);
   						}
						catch(Exception ex)
						{
							System.out.println("Error. No hostname specified after the '-h' switch");
							System.exit(1);
						}
					}
					else
					{
						hostName = tok.substring(1);
						// nextToken("") empties the delimiter set and returns the rest of the
						// argument with its dash. For "-hmy-host" this gives "my" + "-host" =
						// "my-host".
						if(tk.hasMoreTokens())
							hostName += tk.nextToken("");
					}
					break;

					case 'o' :
					iiopprot = 0;
					break;

					case 'v' :
					Configuration.printVersionInfo();
					System.exit(0);

					// '?' falls through to default, which is harmless because printHelpInfo exits.
					case '?' : printHelpInfo();
					default: printHelpInfo();
				}
			}
		}

		doNewncns(args);
	}
 

	public static final void printHelpInfo()
	{ 
		System.out.println("\n\n'newncns' Creates a new unbound context; a name can subsequently be bound to the context using 'putncns'.");
   		System.out.println("Command syntax");
   		System.out.println("\tnewncns [-v] [-?] [-h <host>]\n");

   		System.out.println("[-v]\t\tDisplays version information.");
   		System.out.println("[-?]\t\tDisplays this help information.");
		System.out.println("[-o]\t\tConnects to the NamingService using the Orbix protocol - POOP.");
   		System.out.println("[-h]\t\tThe host name where the Name Server is running.\n\n");
     	System.exit(0);					 
	}

}
