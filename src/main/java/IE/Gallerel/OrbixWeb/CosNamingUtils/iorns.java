package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

import org.omg.CORBA.ORB;

///////////////////////////////////////////////////////////////////////////
//
// Class of the OrbixWeb Naming Service Utility 'iorns'.
//
///////////////////////////////////////////////////////////////////////////

public class iorns
{
    // Variables global to this class
    //
    public static String  hostName 		= null;
    public static String  serverName 		  = null;
    /**
     * 0 means no port was given. main rejects it, so an explicit port of 0 is refused as well.
     */
    public static Integer portNumber 		  = new Integer(0);
    public static int 	  verbose 		  = 0;
    public static String  fileName 		  = null;
    public static FileOutputStream  iorFile 	= null;
    
    
  /**
   * Main entry point of the iorns utility
   */
    public static void main(String[] argv)
    {
	StringTokenizer st		= null;
	String currentTarget		= null;
	
	int 	i;

	for(i=0; i<argv.length; i++)
	    {	
		// Each argument is split on '-', so the dash is only a separator. "-h", "h" and "-hname"
		// all start with 'h', and "-ha-pb" yields two options. An argument made only of dashes
		// yields no token.
		st = new StringTokenizer(new String(argv[i]), "-");

		while(st.hasMoreTokens())
		    {
			currentTarget = new String(st.nextToken());
			// Any token, dashed or not, is read by its first letter. A token matching no case
			// shows help and exits.
			switch(currentTarget.charAt(0))
			    {
			    case 'v':
			      printVersionInfo(); // exits

			    case 'h':
				// a separate value argument is consumed by the outer loop
				if (currentTarget.length() == 1)
				    try
					{
					    // A value read this way is not split on '-'. A host such as "my-host" must
					    // therefore be given as a separate argument; "-hmy-host" gives the host
					    // "my" and then an option "host".
					    hostName = new String(argv[++i]);
					}
				    catch(Exception e)
					{
					    printHelpInfo(); // exits
					}
				else
				    {
					hostName = currentTarget.substring(1);
				    }
				break;

			    case 'p':
				if (currentTarget.length() == 1)
				    try
					{
					    // new Integer throws NumberFormatException on a non-numeric value, which
					    // shows help and exits.
					    portNumber = new Integer ((argv[++i]));
					}
				    catch(Exception e)
					{
					    printHelpInfo(); // exits
					}
				else
				    try
					{
					    portNumber = new Integer((currentTarget.substring(1)));
					}
				    catch(Exception e)
					{
					    printHelpInfo(); // exits
					}
				break;

			    case 'f':
				if (currentTarget.length() == 1)
				    try
					{
				 	    fileName = new String(argv[++i]);
					}
				    catch(Exception e)
					{
					    printHelpInfo(); // exits
					}
				else
				    {
			   	    	fileName = currentTarget.substring(1);
				    }
				break;
			    
			    case '?':
				printHelpInfo(); // exits
				
			    default:
			      printHelpInfo(); // exits	 
			    }
		    }
	    }

	// Port is checked before host. Either one missing shows help and exits with status 0.
	if (portNumber.intValue() == 0)
	    printHelpInfo();

	if (hostName == null)
	    printHelpInfo();
        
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
	doIorns(argv);
    }

    
  /**
   * Perform the action of iorns, for this it obtains all the information
   * necessary to construct the IOR for the Name Server.
   */
   public static final void doIorns(String[] argv)
     {
	 String ior		    = null;

	 // Initialise the ORB, so Orbix will the args from the comand line
	 //
	 ORB.init(argv, null);
	 
	 // The configured name of the Name Service is looked up but not
	 // used; the object key always names the server "NS".
	 //
	 Config.getConfigItem("IT_NAMES_SERVER");
	 String nameServerName = new String ("NS");

	 // construct the Name Service IOR Type ID 
	 //
	 String typeID = new String("IDL:omg.org/CosNaming/NamingContext:1.0");
	 // Construct the Object key
	 String objKey = new String(":CosNaming_NamingContext");
	 int host_length = hostName.length();
	 int lenServerName = nameServerName.length();
	 int keyLen = objKey.length();
	 
	 // The key is ":\\", host, ":", server, ":::" and the key name, which carries the interface in
	 // the sixth field. For host "alpha" it is ":\\alpha:NS::::CosNaming_NamingContext". The
	 // literal "\\\\" yields two backslashes.
	 String objectKey = new String(":\\\\" + hostName + ":" +
				       nameServerName + ":::" +
				       objKey );
	 
	 // The object key as bytes
	 //
	 byte[] host = objectKey.getBytes();

	 // Start the IOR construction
	 //
	 try
	     {
		 // The IOR carries the host and port given on the command line, plus the key bytes and
		 // type ID built above.
		 ior = _CORBA.Orbix.makeIOR(hostName, portNumber.intValue(),
						   host, typeID );
	     }
	 catch(Exception e)
	     {
		 // Any failure from makeIOR exits with status 1 before anything is printed or written.
		 System.out.println(": Error: caught unknown exception");
	         System.exit(1);
	     }

	 // At this point, the IOR has been created
	 //
	 if (ior != null)
	     {
		 // With no -f the IOR goes only to the console; otherwise only to the file.
		 if (fileName == null)
		     {
			 System.out.print(
			 "IOR for name server '" + 
			    nameServerName + "' on host '" + hostName);
			 System.out.println(
						   "' using port '" + portNumber +
				     "' is: " + ior);
		     }
		 else // write the IOR to the specified filename
		     {
			 byte[] temp;

			 try {
			     // Written without a trailing newline. FileOutputStream is unbuffered, so the
			     // bytes are stored before System.exit.
			     temp = ior.getBytes();
			     iorFile.write(temp);
			 }
			 catch(IOException e)
			     {
				 System.out.println(
				   "Error. Could not write to file: " + 
				     fileName );
				 System.exit(1);
			     }
		     }
	     }
	 
	 // Thats all Folks
	 //
	 System.exit(0);
     }
   

   ///////////////////////////////////////////////////////////
   //  Print functions
   // ////////////////////////////////////////////////////////
   /**
    * An internal routine to display the version of the iorns
    * Name Service Utility
    */
   public static final void printVersionInfo()
     {
	 System.out.println("\n\n[ iorns naming service utility for Java");
	 System.out.println("  OrbixWeb version 3.0 Final ]\n");
	 System.exit(0);
     }



    /**
     * An internal routine to display the help information of the
     * iorns Name Service Utility
     */
    public static final void printHelpInfo()
    {
	System.out.println("\n\n'iorns' Creates an IOR for a given host and Naming Service port number.");	
	System.out.println("Command syntax");
	System.out.println("\tiorns [-v] [-?] [-h <host>] [-p <port>] | [-f <filename>]\n");
	System.out.println("[-v]\tDisplays version information.");
	System.out.println("[-?]\tDisplays this help information.");
	System.out.println("[-h]\tThe host name where the Name Server is running.");
	System.out.println("[-p]\tA port number.");
	System.out.println("[-f]\tIOR output file .\n\n");
	// Always exits with status 0, including after a bad option or a missing host or port.
	System.exit(0);
    }
}
