/*
 * Binds a name in the Name Service to a naming context given as a stringified reference, either on
 * the command line or on the first line of a file. main fills the static fields, reads the file if
 * one is named, checks the reference's prefix and only then calls doPutncns. doPutncns turns the
 * reference into a NamingContext, connects to the Name Service, parses the target name and binds
 * the context under it. Any failure prints a message and exits with status 1, while help and
 * version output exit with status 0.
 */
package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.CosNaming.Configuration;
import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

public class putncns 
{

	public static String hostName = null;
	public static String fileName = null;
	public static String targetName = null;
	public static String objectRef = null;
	public static FileInputStream iorFile = null; 
	public static char oRef[] = null;
	public static int iiopprot = 1;

	public static final void doPutncns(String[] args)
	{
		NamingContext      	nameService = null;
		NamingContext  nctx = null;
		NameComponent[] name = null;
		org.omg.CORBA.Object obj = null;


		org.omg.CORBA.ORB.init(args,null);		// initialise the ORB


		try
		{ 
			// Pinging is turned off only while the string is turned into an object and is turned
			// back on before narrowing. Any failure here, including a failed narrow, exits before
			// the Name Service is contacted.
			_CORBA.Orbix.pingDuringBind(false);
			obj = _CORBA.Orbix.string_to_object(objectRef); 
			_CORBA.Orbix.pingDuringBind(true);
			nctx = org.omg.CosNaming.NamingContextHelper.narrow(obj);

		}
		
		catch(Exception ex)
		{
			System.out.println("Failed to narrow '"+objectRef+"' to a CosNaming::NamingContext");
			ex.printStackTrace();
			System.exit(1);
		}


		nameService = Configuration.bind_to_ns(hostName ,iiopprot);   

		// convert Stringified name to actual name

		try
		{
			// Per the help text the name has the form 'id-kind.id-kind'. Any parsing exception
			// exits with status 1.
			name = NSConverter.string_to_name(targetName);
		}
		catch(Exception ex)
		{
			System.out.println("Invalid Context Name: "+targetName);
			System.exit(1);
		}

		try
		{
			// bind_context binds the name as a context rather than a plain object. An existing
			// binding raises AlreadyBound, which exits with status 1 and leaves the old binding in
			// place.
			nameService.bind_context(name,nctx);
		}
		catch(NotFound ex)
		{
			System.out.println("Exception occured with context name "+targetName);
			System.out.println(ex.toString());
			System.exit(1);
		}
		catch(CannotProceed ex)
		{
			System.out.println("Exception occured with context name "+targetName);
			System.out.println(ex.toString());
			System.exit(1);
		}
		catch(InvalidName ex)
		{
			System.out.println("Exception occured with context name "+targetName);
			System.out.println(ex.toString());
			System.exit(1);
		}
		catch(AlreadyBound ex)
		{
			System.out.println("Exception occured with context name "+targetName);
			System.out.println(ex.toString());
			System.exit(1);
		}
		catch (org.omg.CORBA.SystemException ex)
		{
			System.out.println("System Exception occured");
			System.out.println(ex.toString());
			System.exit(1);
		}
		catch (Exception ex)
			{
				System.out.println("Unexpected system exception occured");
				System.out.println(ex.toString());
				System.exit(1);
			}

					
     		System.exit(0);					// exit
	}


	// main entry point method for the putncns utility
	public static void main(String[] args)
	{
		// cnt counts the positional arguments read so far. arg_cnt is the index in args of the
		// current token and must step past every value taken after a bare -h or -f.
		int cnt = 0;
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
			char sw_char = tok.charAt(0);

			if(sw_char == '-') // test for a switch
			{
				char sw = tok.length() > 1 ? tok.charAt(1) : '?';

				// interpret the switches

				switch(sw)
				{
					// No break is needed because the process exits after printing the version.
					case 'v' : 
						Configuration.printVersionInfo();
						System.exit(0);

					case 'h' : // get the host name to pass to bind_to_ns()

						if(tok.length() == 2)
						{
							try
							{
		     						// Both the args index and the tokenizer move past the host
		     						// value so they stay in step. With no value left, the index
		     						// throws and help is printed.
		     						hostName = new String(args[++arg_cnt]);
								tok = new String(tk.nextToken());
    							}
							catch(Exception ex) 
							{
								printHelpInfo();
							}
						}
						else
						{
							hostName = tok.substring(2);
						}
						break;
	
					case 'o' : 						// conect via Orixbr protocol
						iiopprot = 0;					// POOP
						break;

					case 'f' : 
						if(tok.length() == 2)
						{
							try
							{
		     						fileName = new String(args[++arg_cnt]);
								tok = new String(tk.nextToken());
   							}
							catch(Exception ex){printHelpInfo();}
						}
						else
						{
							fileName = tok.substring(2);
						}
						break;

					// '?' falls through to default. printHelpInfo exits either way.
					case '?' : printHelpInfo();
					default: printHelpInfo();
				}
			}
			else
			{
				// The first positional argument is the target name. The second becomes the
				// reference only if -f has not yet appeared. For "a-b.c-d IOR:..." targetName is
				// "a-b.c-d" and objectRef is "IOR:...".
				if(cnt == 0)	// first non-switch must be the Context target Name
				{
					try
					{
	 					targetName = new String(args[arg_cnt]);
						cnt++;
	
	   				}
					catch(Exception ex){printHelpInfo();}
				}
				else if((cnt == 1) && (fileName == null)) // if file name present this will be null;
				{
					try
					{
	 					objectRef = new String(args[arg_cnt]);
						cnt++;
					}
					catch(Exception ex){printHelpInfo();}
				}		
			}
			arg_cnt++;
		}


		// A reference given both on the command line and through -f is rejected with the help
		// text.
		if((objectRef != null) && (fileName != null)) {printHelpInfo();}

		if(fileName != null)
		{
			BufferedReader in = null;

			try
			{ 
				in = new BufferedReader(new FileReader(fileName));
				// Only the first line is read. An empty file leaves objectRef null, so the check
				// below prints help.
				objectRef = in.readLine();
               		}
			catch(IOException ex)
			{
				System.out.println("Error. could not read from file: "+fileName);
				System.exit(1);
			}
			catch(NullPointerException ex)
			{
				System.out.println("An exception occured while reading from file: "+fileName);
				System.exit(1);
			}
			finally
			{
				try{in.close();} catch (IOException ex) {}       
			}
		}

		if(objectRef != null)
		{
			// A reference is accepted if it begins with either of these two prefixes. Anything
			// else exits with status 1.
			boolean pass1 = objectRef.startsWith("IOR:");
			boolean pass2 = objectRef.startsWith(":\\");
	    		if( (!pass1) && (!pass2) )
	    		{
	    			System.out.println("Invaild stringified OR: "+objectRef);
				System.exit(1);
	     		}
		}
		else{printHelpInfo();}		

		// Without a target name main returns and nothing is bound. For example, "-f file" alone
		// reads the reference but never calls doPutncns.
		if(targetName != null) {doPutncns(args);}
	}

	/**
	 * This always ends with System.exit(0), so every caller stops here.
	 */
	public static final void printHelpInfo()
	{ 
		System.out.println("\n\n'putncns' Binds a name to an unbound context created using 'newncns'.");
		System.out.println("Command syntax");
		System.out.println("\tputncns [-v] [-?] [-h <host>] <context-name>  [<context-ref> | -f <context-file>]\n");

		System.out.println("[-v]\t\tDisplays version information.");
		System.out.println("[-?]\t\tDisplays this help information.");
     		System.out.println("[-h]\t\tThe host name where the Name Server is running.");
		System.out.println("[-o]\t\tConnects to the NamingService using the Orbix protocol - POOP.");
	 	System.out.println("<context-name>\tA context name in the form 'id-kind.id-kind'.");
   		System.out.println("<context-ref>\tA context reference.");
		System.out.println("[-f]\t\tIOR input file.\n\n");
     		System.exit(0);					 
	}
	
}
