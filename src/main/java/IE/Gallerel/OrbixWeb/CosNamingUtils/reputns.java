/*
 * Rebinds a name in a CosNaming server to any object given as a stringified reference, taken from
 * the command line or read from a file. main parses switches and positional arguments into the
 * static fields, reads and prefix-checks the reference, and calls doReputns only when a context
 * name was found. doReputns reaches the root context through the ORB's initial NameService
 * reference, or by binding to the configured server on the -h host. It then parses the name,
 * converts the reference to an object and rebinds the name to it. Unlike a context rebind, the
 * object is not narrowed, so any type of object can be bound. Caught errors exit with status 1 and
 * success exits with 0.
 */
package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

public class reputns 
{
    /**
     * While null, doReputns uses the ORB's initial NameService reference instead of binding to a
     * host.
     */
    public static String  hostName   = null;
    /**
     * Holds the second positional argument, or with -f the trimmed file contents. It must start
     * with "IOR:" or with a colon followed by a backslash.
     */
    public static String  objectRef  = null;
    public static String  fileName   = null;
    /**
     * doReputns runs only when this holds the first positional argument.
     */
    public static String  targetName = null;
    public static FileInputStream iorFile  = null;
    /**
     * Filled with one char per byte of the -f file.
     */
    public static char[]  oRef       = null;



    public static void main(String[] argv)
    {
          // Tracks the argv position of the current token. It rises at the loop end, and again
          // when -h or -f consumes the next token. For "-f ref.txt ctx", i is 1 for the file name
          // and 2 for ctx.
          int i                      = 0;
          // Counts positional arguments taken: 0 before the context name, 1 before the reference,
          // 2 after both.
          int j                      = 0;
          int opt                    = 0;
          int numArgFlag             = 0;
          String switches            = new String();
          
          
           // this gets all the command line options into a string

          for(int idx = 0; idx < argv.length; idx++)
              switches = switches + argv[idx] + " ";  

 
          // Tokens match argv entries only while no argument contains a space.
          StringTokenizer   st       = new StringTokenizer(switches, " ");

          // options processing

          while (st.hasMoreTokens() == true)
            {
            String token           = new String(st.nextToken());

            if(token.charAt(0) == '-')
              {
              // A lone "-" maps to '?' and shows help.
              switch(token.length() > 1 ? token.charAt(1) : '?')
                  {
                   case 'h':   // host name
                               if(token.length() == 2)  // host name is the next argument
                                                  {
                                                    try
                                                        {
                                                         i++;
                                                         hostName  = new String(argv[i]);
                                                         // Skips the host token in the tokenizer. When -h is
                                                         // the last argument, argv[i] throws, the marker line
                                                         // is printed and help exits with status 0.
                                                         token     = new String(st.nextToken());
                                                        }
                                                    catch(Exception e)  // just in case
                                                        { 
                                                         System.out.println("thrown in -h");
                                                         printHelpInfo();
                                                        } 
                                                  }
                                           else                     // host name is appended to the option
                                                  {
                                                    hostName  = token.substring(2);
                                                  }

                                           break;
                     
                          case 'v':
                                           // printVersionInfo exits, so control never falls
                                           // through into the '?' case.
                                           printVersionInfo();
                                           

                          case '?':
                                           printHelpInfo();
                                           break;


                          case 'f':   // IOR input file

                                           if(token.length() == 2)
                                                    {
                                                      try 
                                                          {
                                                           // The argv index and the tokenizer both skip the
                                                           // file name, as for -h.
                                                           i++;
                                                           fileName = new String(argv[i]);
                                                           token    = new String(st.nextToken());
                                                          }
                                                      catch 
                                                           (Exception e)
                                                          {
                                                           // The marker includes the current i, which is one
                                                           // past the -f position at this point.
                                                           System.out.println("thrown in -f"+i);
                                                           printHelpInfo();
                                                          }                                              
                                                    }
                                            else
                                                    fileName = token.substring(2);
                                            break;

                         default: 
                                           printHelpInfo();
                  }
                 }
              else
                   {
                    if(j == 0)
                        {
                        try
                           {
                            // argv[i] is stored rather than token, which relies on i matching the
                            // token's position.
                            targetName =  new String(argv[i]);
                            j++;
                           }
                        catch
                           (Exception e)
                           {
                            printHelpInfo();
                           }
                       }
                   else
                     if((j == 1) && (fileName == null))
                         {
                          try
                              {
                               objectRef =  new String(argv[i]);
                               j++;
                              }
                          catch
                              (Exception e)
                              {
                               printHelpInfo();
                              }

                         }
                   }                  
          // Advances i for every token, keeping it in step with the tokenizer.
          i++;
          }   


        // Both fields are set only when the reference comes before -f. That case shows help and
        // exits.
        if((objectRef != null) && (fileName != null))
           printHelpInfo();
          

        if(fileName != null)
           {
            try{
                iorFile  = new FileInputStream(fileName);
                // available() is used as the file length, and each byte is stored as one char;
                // surrounding whitespace is trimmed. An empty file yields an empty string, which
                // fails the prefix check.
                int size = iorFile.available();
                oRef     = new char[size];

                for(i = 0; i < size; i++) 
                    oRef[i] = (char) iorFile.read();

                 objectRef = new String(oRef).trim();
                 iorFile.close();
               }
            catch(IOException e)
               {
                // A missing file also lands here, because FileNotFoundException is an IOException.
                System.out.println("Error. could not read from file: "+ fileName);
                System.exit(1);
               }
            catch(NullPointerException npe)
               {
                System.out.println("An exception occured while reading from file: "+ fileName);
                System.exit(1);
               }
           }  

        

        // With no reference at all, help is shown and the process exits. An unexpected prefix
        // exits with status 1 before any ORB work.
        if(objectRef != null)
           {
            boolean stringToOR   = objectRef.startsWith("IOR:");
            boolean stringToFile = objectRef.startsWith(":\\");

            if((stringToOR == false) && (stringToFile == false))
               {
                System.out.println("Invaild stringified OR: "+ objectRef);
                System.exit(1);
               }
           }
       else
           printHelpInfo();

          
        // With -f but no positional argument, targetName stays null and main returns without
        // contacting the name server.
        if(targetName != null)
           doReputns(argv);    
    }
    

    /**
     * Reads the static fields filled by main. args goes to ORB.init unchanged, switches included.
     */
    public static final void doReputns(String[] args)
    {
           NamingContext c              = null;
           NameComponent[] name         = null;
           org.omg.CORBA.Object o       = null;
           Object serverRef             = null;
    
          ORB orb = ORB.init(args, null);

                String defContextStr = new String();


                // Used only in the -h branch, as "root:" followed by this name, or "NS" when none
                // is configured.
                defContextStr = IE.Gallerel.OrbixWeb.Features.Config.getConfigItem("IT_NAMES_SERVER");

                if(defContextStr == null)
                   defContextStr = new String("NS");
   
   
        if(hostName == null)
          {
           try {
         		// resolve_initial_references raises InvalidName when the ORB has no NameService
         		// entry.
         		o = _CORBA.Orbix.resolve_initial_references("NameService");
               }
              catch (InvalidName e)
                   {
           System.out.println(": Error: failed to locate name server");
	  	System.out.println("try using -h option");
           System.exit(1);

         }
         
           try {

         		c = NamingContextHelper.narrow(o);

               }
              catch (Exception e)
                   {
           System.out.println(": Error: Failed to narrow object");
           System.exit(1);
         
         }
         }
        else
          {
           try
                {
        		// Binds to the server named "root:" plus the configured name on the given host.
        		// Any exception exits with status 1.
        		c = NamingContextHelper.bind("root:"+defContextStr, hostName);
                }
           catch (Exception e)
                     {
        	System.out.println("Failed to bind to Naming Service");
        	System.exit(1);
                }
          }


      try
       {
        // Only NoSuchElementException from the conversion is reported here, as an invalid context
        // name with status 1.
        name = NSConverter.string_to_name(targetName);
       }
      catch (NoSuchElementException nsee)
       {
        System.out.println("Error: Invalid context name "+targetName);
        System.exit(1);
       }

                Object localObjectRef2               = null;
	        

    try    {    
        
            org.omg.CORBA.Object objref = null;
                                          
                                          
    // Pinging is switched off only for string_to_object and switched back on before the rebind.
    _CORBA.Orbix.pingDuringBind(false);
                
		    objref = _CORBA.Orbix.string_to_object(objectRef);
		    
		_CORBA.Orbix.pingDuringBind(true);
		    
		                
		    // rebind replaces any existing binding for name with objref as an ordinary object
		    // binding. The reference is not narrowed, so this succeeds whatever the object's type.
		    c.rebind(name, objref);
      
					
    }    
     catch (org.omg.CosNaming.NamingContextPackage.NotFound nf)
    	{
    	    // NotFound, CannotProceed and InvalidName all print the context name and the exception
    	    // text, then exit with status 1.
    	    System.out.println("Exception occured with context name "+targetName);
    	    System.out.println(nf.toString());	 
    	    System.exit(1);
    	}
    catch (org.omg.CosNaming.NamingContextPackage.CannotProceed cp)
    	{
    	    System.out.println("Exception occured with context name "+targetName);
    	    System.out.println(cp.toString());	 
    	    System.exit(1);
    	}
    catch (org.omg.CosNaming.NamingContextPackage.InvalidName in)
    	{
    	    System.out.println("Exception occured with context name "+targetName);
    	    System.out.println(in.toString());	 
    	    System.exit(1);
    	}
    catch (SystemException se)
    	{
    	    System.out.println("System Exception occured");
    	    System.out.println(se.toString());	 
    	    System.exit(1);
    	}
    catch (Exception e)
    	{
    	    System.out.println("Unexpected exception ");
    	    System.out.println(e.toString());
    	    System.exit(1);
    	}
    

    // Reached only when the conversion and rebind both returned normally.
    System.exit(0);
    }
    
    
    /**
     * Exits with status 0 after printing.
     */
    public static final void printVersionInfo()
    {

      System.out.println("\n\n[ reputns naming service utility for Java");
      System.out.println("  OrbixWeb version 3.0 Final ]\n");

      System.exit(0);
    }     
    

    /**
     * Exits with status 0, even when reached from bad arguments, so no caller in main continues
     * after it.
     */
    public static final void printHelpInfo()
      {
         System.out.println("\n\n'reputns' Rebinds a name to an object.");
         System.out.println("Command syntax:");
         System.out.println("\treputns [-v] [-?] [-h <host>] <context-name> [<context-ref> | -f <context-file>]\n");
         System.out.println("[-v]\t\tDisplays version information.");
	 System.out.println("[-?]\t\tDisplays this help information.");
	 System.out.println("[-h]\t\tThe host name where the Name Server is running.");
	 System.out.println("<context-name>\tA context name in the form 'id-kind.id-kind'.");
	 System.out.println("<context-ref>\tA context reference.");
	 System.out.println("[-f]\t\tIOR input file.\n\n");

          System.exit(0);
      }

}
