package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.NotFound;

///////////////////////////////////////////////////////////////////////////
//
// Class of the OrbixWeb Naming Service Utility 'catns'.
//
///////////////////////////////////////////////////////////////////////////

public class catns
{
    // Variables global to this class
    //
    public static String  hostName 	= null;
    /**
     * Set from the argument after the host under -h, or from the first argument otherwise. It
     * stays null when -h has nothing after its host, and then nothing is resolved.
     */
    public static String  targetName 	= null;
    public static String  fileName 	= null;
    /**
     * Opened in main before the name server is contacted, so an unwritable path exits with status
     * 1 without any remote call.
     */
    public static FileOutputStream  iorFile 	= null;

    /**
     * Chooses bind by host over resolve_initial_references in doCatns. It is set by -h even if no
     * host value follows.
     */
    public static boolean useHostName;
    

  /**
   * Main entry point of the catns utility
   */

    public static void main(String[] args)
    {
   	StringTokenizer st		= null;
	String options			= null;
 	String  temp 			= null;
	int 	i;
	// j is not used for the values read after -h; they are taken from st in token order.
	int  	j			= 0;

        // All arguments are joined with single spaces and split again, so options and values are
        // scanned as one token stream. Example: {"-h", "alpha", "a-b"} gives the tokens "-h",
        // "alpha", "a-b".
        options = new String();
	for(i=0; i< args.length; i++)
	    options = options + args[i] + " ";

	st = new StringTokenizer(options, " ");

	while(st.hasMoreTokens())
	    {
		temp = st.nextToken();
		// Only tokens starting with '-' are acted on here. Plain tokens are passed over and read
		// through args instead.
		if (temp.charAt(0) == '-')
		    {
			switch(temp.length() > 1 ? temp.charAt(1) : '?')
			    {
			    case 'v':
			      // There is no fall-through into 'f', because printVersionInfo calls System.exit.
			      printVersionInfo(); // exits
			      
			    case 'f':
				// -f takes its value either attached, as in "-fout.ior", or as the next argument.
				if (temp.length() == 2)
				    try
					{
				 	    fileName = new String(st.nextToken());
					}
				    catch(Exception e)
					{
					    // A missing value only prints a message. Parsing goes on and fileName
					    // stays null, so output goes to the console.
					    System.out.println(
                      "Error. No filename specified after the '-f' flag");
					}
				else
			   	    fileName = new String(temp.substring(2));
			     	break;
			    
			    case 'h':
				useHostName = true;
				
				if(temp.length() == 2)
				    try
					{
					    // Takes the host token from st so it is not read as an option.
					    hostName = new String(st.nextToken());
					}
				    catch(Exception e)
					{
					    System.out.println("Error. No hostname specified after the '-h' switch");
					}
				else
				    hostName = temp.substring(2);
				
				try 
				    {
					// The argument after the host is taken as the target name. When none follows,
					// the exception is ignored and targetName stays null.
					targetName = new String(st.nextToken());
				    }
				catch(Exception e)
				    {
					// this is OK, means we have not
					// specified a name for the target resolve.
				    }; 
				break;

			    case '?':
				printHelpInfo(); // exits

			    default:
			      printHelpInfo(); // exits
			    }
		    }
	    }
	
	// Without -h the first argument is the target name. With no arguments at all the help text is
	// shown and the program exits.
	if (hostName == null)
	    {
		try
		    {
		      targetName = new String(args[0]);
		    }
		catch(Exception e)
		    {
			printHelpInfo();  // exits
		    }
	    }


      
	// open an output Stream on the specified file.
	//
	if (fileName != null)
	    {
		try {
		    // FileOutputStream creates the file or truncates an existing one.
		    iorFile = new FileOutputStream(fileName);
		}
		catch(IOException e)
		    {
			System.out.println("Error. could not open file" +
					   fileName + " for writing");
			System.exit(1);
		    }
	    }


	if (targetName != null)
	    {
		// doCatns ends the process through System.exit, so nothing after this call runs.
		doCatns(args);
	    }
	
    }  // end of main()



  /**
   * Perform the action of catns since this occurs in both cases
   * this a separate procedure.
   */
    public static final void doCatns(String[] argv)
    {
	NamingContext namingContext	= null;
	NameComponent[]   nameComponent = null;
	org.omg.CORBA.Object	obj 	= null;
	IOR 		ior		= null;

	// Initialise the ORB, so Orbix will pick up any args from the
	// command line first then Orbix config file.
	//
	ORB.init(argv, null);


	// Get the default name of the Name Server from the config file.
	// If it is not set, default to "NS".
	//
	String dfltNameServer = Config.getConfigItem("IT_NAMES_SERVER");
	
	if (dfltNameServer == null)
            dfltNameServer = new String ("NS");
			

	// if the '-h' switch is not present, try and resolve the
	// initial Name Server.
	//
	if (! useHostName)
            {
		try
                    {
			obj = _CORBA.Orbix.resolve_initial_references(
					  "NameService"	);
                    }
		catch(org.omg.CORBA.ORBPackage.InvalidName e)
                    {
                    	System.out.println(
                         ": Error: failed to locate name server, try using the '-h' switch");
			System.exit(1);
                    }

		try
                    {
			namingContext = NamingContextHelper.narrow(obj);
                    }
		catch (Exception e)
		    {
                    	System.out.println(
                      	": Error: failed to narrow object");
			System.exit(1);
		    }

            }
	else // the '-h' switch is present
            {
		// bind to the Naming Service running on the speified
		// host.
		//
		try
                    {
			// The name string is "root:" followed by the configured server name, e.g. "root:NS"
			// when IT_NAMES_SERVER is unset.
			namingContext = NamingContextHelper.bind(
				  "root:"+ dfltNameServer, hostName);
			}
		catch (Exception e)
		    {
                    	System.out.println(
                      	": Error: failed to bind to Naming Service");
			System.exit(1);
		    }
		
            }

	
	// We have the Root Naming Context Reference
	// now convert the given targetName string to a NameComponent
	// Sequence
	//
	try {
	    // Names take the 'id-kind.id-kind' form shown in the help text. Any failure to parse ends
	    // with status 1.
	    nameComponent = NSConverter.string_to_name(targetName);
	}
	catch (Exception e) {
	    System.out.println(": Error: invalid context name "+
			       targetName);
	    System.exit(1);
	}
	
	// The CosNaming exceptions must be caught before SystemException and Exception. Java rejects a
	// catch that an earlier, broader catch already covers.
	try
	    {
		// now Obtain the ContextReference
		//
		obj = namingContext.resolve(nameComponent);
	    }
	catch (NotFound nf)
	    {
		System.out.println("Exception occured with context name "
				   + targetName);
		System.out.println(nf.toString());
		System.exit(1);
	    }
	catch (CannotProceed cp)
	    {
		System.out.println("Exception occured with context name "
				   + targetName);
		System.out.println(cp.toString());
		System.exit(1);
	    }
	catch (org.omg.CosNaming.NamingContextPackage.
	       InvalidName in)
	    {
		System.out.println("Exception occured with context name "
				   + targetName);
		System.out.println(in.toString());
		System.exit(1);
	    }
	catch (SystemException ex)
	    {
		System.out.println("System Exception occured");
		System.out.println(ex.toString());
		System.exit(1);
	    }
	catch (Exception ex)
	    {
		System.out.println("Unexpected exception occured");
		System.out.println(ex.toString());
		System.exit(1);
	    }
	
      
	// we have the Context's IOR, so write or print its details
	//
	if (obj != null)
	    {
		// Reached only for a non-null result. A null from resolve prints nothing, and the program
		// still exits with status 0.
		String 	contextRef = _CORBA.Orbix.object_to_string(obj);
		// Bytes use the platform default charset, and no newline is appended in the file.
		byte[] 	b = contextRef.getBytes();
		

		if (fileName != null)
		    {
		        try {
			    // FileOutputStream is unbuffered, so the bytes are in the file before System.exit
			    // runs, even without close.
			    iorFile.write(b);
		        }
		        catch(IOException e)
			    {
			        System.out.println(
				      "Error. Could not write to file: " + 
					fileName );
			    	System.exit(1);
			    }
		    }
		else
		    {
			// we have the Context's Reference,
			// now get the IOR, in order to print its details
			//
			ior = _OrbixWeb.Object(obj)._getIOR();
			
			System.out.println();
			
			System.out.println("Host             : " + ior.host());
			System.out.println("Port             : " +
							new Integer(ior._port()).toString());
			System.out.println("Type ID          : " + ior.typeID());
			System.out.println("Object key       : " +
					   new String(ior.objectKey()));
			System.out.println("Object Reference : " +
					   contextRef);
			System.out.println();
		    }
	    }
	
	// thats all folks !
	
	System.exit(0);
	
    }



    ///////////////////////////////////////////////////////////
    //  Print functions
    // ////////////////////////////////////////////////////////
    /**
     * An internal routine to display the version of the catns
     * Name Service Utility
     */
   public static final void printVersionInfo()
     {
         System.out.println("\n\n[ catns naming service utility for Java");
         System.out.println("  OrbixWeb version 3.0 Final ]\n");
         // Exits with status 0. The option switch in main relies on this to avoid falling through
         // to the next case.
         System.exit(0);
     }


    /**
     * An internal routine to display the help information of the
     * catns Name Service Utility
     */
    public static final void printHelpInfo()
    {
	System.out.println("\n\n'catns' Given a name, outputs the object reference for the object to which the name is bound.");	
	System.out.println("Command syntax");
	System.out.println("\tcatns [-v] [-?] [-h <host>] <context-name> [-f <context-file>]\n");
	System.out.println("[-v]\t\tDisplays version information.");
	System.out.println("[-?]\t\tDisplays this help information.");
	System.out.println("[-h]\t\tThe host name where the Name Server is running.");
	System.out.println("<context-name>\tThe context name in the form 'id-kind.id-kind'.");
	System.out.println("[-f]\t\tIOR output file.\n\n");
	// Always exits with status 0, also when shown because of a bad or missing argument.
	System.exit(0);
    }


}
