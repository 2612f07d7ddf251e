/*
 * Rebinds a name in a CosNaming server to a naming context. The context is given as a stringified
 * reference, either on the command line or read from a file. main parses switches and positional
 * arguments into the static fields, reads and prefix-checks the reference, and calls doReputncns
 * only when a context name was found. doReputncns narrows the reference to a NamingContext before
 * contacting the name server. It then reaches the root context through the ORB's initial
 * NameService reference, or by binding to the configured server on the -h host. Finally,
 * rebind_context binds the name to that context, replacing any earlier binding. Caught errors exit
 * with status 1 and success exits with 0.
 */
package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

public class reputncns
{
    /**
     * While null, doReputncns uses the ORB's initial NameService reference instead of binding to a
     * host.
     */
    public static String  hostName   = null;
    /**
     * doReputncns runs only when this holds the first positional argument.
     */
    public static String  targetName = null;
    /**
     * Holds the second positional argument, or with -f the trimmed file contents. main requires it
     * to start with "IOR:" or with a colon followed by a backslash.
     */
    public static String  objectRef  = null;
    public static String  fileName   = null;
    /**
     * Only used while main reads the -f file.
     */
    public static FileInputStream iorFile  = null;
    /**
     * Holds one char per byte of the -f file.
     */
    public static char[]  oRef       = null;


    public static void main(String[] argv)
    {
                NamingContext c              = null;
                NameComponent[] name         = null;
                NamingContext target         = null;
                            org.omg.CORBA.Object o = null;
                
          int opt                    = 0;
          int idx                    = 0;
          // Tracks the argv position of the current token. It rises once per token at the loop
          // end, and once more when -h or -f consumes the following token. For "-h hostA ctx
          // IOR:x", i is 1 for hostA, 2 for ctx and 3 for the reference.
          int i                      = 0;
          // Counts positional arguments taken: 0 before the context name, 1 before the reference,
          // 2 after both.
          int j                      = 0;
          String switches            = new String();
          
          
          // this gets all the command line options into a string
          for(idx = 0; idx < argv.length; idx++)
              switches = switches + argv[idx] + " ";  


          // Tokens stay aligned with argv only while no argument itself contains a space.
          StringTokenizer st         = new StringTokenizer(switches, " ");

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
                               
                                           if(token.length() == 2)  // host name is in the next argument
                                                  {
                                                    try
                                                        {
                                                         i++;
                                                         hostName  = new String(argv[i]);
                                                         // Skips the host token so it is not read as a
                                                         // positional argument. A missing host makes argv[i]
                                                         // throw, which shows help and exits.
                                                         token     = new String(st.nextToken());
                                                        }
                                                    catch
                                                       (Exception e)
                                                        { 
                                                         printHelpInfo();
                                                        } 
                                                  }
                                           else                     // host name is appended to the option
                                                  {
                                                    hostName  = token.substring(2);
                                                  }

                                           break;
                     
                              case 'v':   // version information

                                           // printVersionInfo exits, so control never falls
                                           // through into the '?' case.
                                           printVersionInfo();
                                           

                              case '?':   // help information

                                           printHelpInfo();
                                           break;
 

                              case 'f':   // IOR input file

                                           if(token.length() == 2)
                                                    {
                                                      try 
                                                          {
                                                           // The argv index and the tokenizer both move past
                                                           // the file name, as for -h.
                                                           i++;
                                                           fileName = new String(argv[i]);
                                                           token    = new String(st.nextToken());
                                                          }
                                                      catch 
                                                           (Exception e)
                                                          {
                                                           printHelpInfo();
                                                          }
                                                    }
                                            else
                                                    {
                                                     fileName = token.substring(2);
                                                    }
                                            break;

                              default: 
                                            printHelpInfo();
                      }
                }
              else
                  {
                   // The first positional argument is the context name. The second is the
                   // reference only when no -f was given.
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
                               // Only reached while fileName is still null, so a reference that
                               // follows -f on the command line is never stored.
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
          // Advances i for every token, switch or not, keeping it in step with the tokenizer.
          i++;
         }   

        // Both fields are set only when the reference comes before -f. That case shows help and
        // exits.
        if((objectRef != null) && (fileName != null))
           printHelpInfo();

        if(fileName != null)
           {
            try{
                iorFile = new FileInputStream(fileName);
                // available() is taken as the whole file size, and each byte becomes one char. The
                // file contents, with surrounding whitespace trimmed, become objectRef. An empty file gives an empty
                // string, which the prefix check below rejects.
                int stringSize = iorFile.available();
                oRef = new char[stringSize];

                for(i = 0; i < stringSize; i++) 
                    oRef[i] = (char)iorFile.read();

                iorFile.close();

                objectRef = new String(oRef).trim();
               }
            catch(IOException e)
               {
                // A missing file also lands here, because FileNotFoundException is an IOException.
                System.out.println("Error. could not read from file: "+fileName);
                System.exit(1);
               }
            catch(NullPointerException npe)
               {
                System.out.println("An exception occured while reading from file: "+fileName);
                System.exit(1);
               }
           }  

        

        // With no reference at all, either inline or from a file, help is shown and the process
        // exits. A present reference must pass the prefix check before any ORB work.
        if(objectRef != null)
           {
            boolean stringToOR = objectRef.startsWith("IOR:");

            boolean stringToFile = objectRef.startsWith(":\\");

            if((stringToOR == false) && (stringToFile == false))
               {
                System.out.println("Invaild stringified OR: "+objectRef);
                System.exit(1);
               }
           }
       else
           printHelpInfo();

          
        // With -f but no positional argument, targetName stays null and main returns without
        // contacting the name server.
        if(targetName != null)
           doReputncns(argv);    

    }

  
  
    /**
     * Reads the static fields filled by main. args goes to ORB.init unchanged, switches included.
     */
    public static final void doReputncns(String[] args)
    {
    
                       NamingContext c              = null;
                       NameComponent[] name         = null;
                       org.omg.CORBA.Object o          = null;
                       NamingContext target         = null;

                       Object obj                   = null;

    
                       ORB orb                      = null;
                       

         orb = ORB.init(args, null);
                String defContextStr = new String();
                // Used only in the -h branch, as "root:" followed by this name, or "NS" when none
                // is configured.
                defContextStr = IE.Gallerel.OrbixWeb.Features.Config.getConfigItem("IT_NAMES_SERVER");

                if(defContextStr == null)
                   defContextStr = new String("NS");

   
 
         /*
         * Narrow the target reference to a naming context
         */          
	       	       
	 try
	 	{
		  // Pinging is switched off only for string_to_object and switched back on before the
		  // narrow.
		  _CORBA.Orbix.pingDuringBind(false);
        		o = _CORBA.Orbix.string_to_object(objectRef);	

		 		_CORBA.Orbix.pingDuringBind(true);


	   
       // The reference must denote a NamingContext. Any exception from converting or narrowing
       // exits with status 1 before the name server is reached.
       target = NamingContextHelper.narrow(o);


         }
        catch (Exception e)
         {
          System.out.println("Failed to narrow '"+objectRef+"' to a CosNaming::NamingContext");
          System.exit(1);

         }

		
        if(hostName == null)
          {
           try {
         		// resolve_initial_references raises InvalidName when the ORB has no NameService
         		// entry.
         		o = _CORBA.Orbix.resolve_initial_references("NameService");
               }
              catch (InvalidName e)
                   {
           System.out.println(": Error: failed to locate the name server, try using the '-h' switch");
           System.exit(1);

         }
         
           try {

         		c = NamingContextHelper.narrow(o);

               }
              catch (Exception e)
                   {
           System.out.println(": Error: failed to narrow object");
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
        	System.out.println(": Error: failed to bind to Naming Service: "+defContextStr);
        	System.exit(1);
                }
          }


      try
       {
        // Any exception while turning the text into name components exits with status 1.
        name = NSConverter.string_to_name(targetName);
       }
      catch (Exception e)
       {
        System.out.println("Invalid context: "+targetName);
        System.exit(1);

       }

         String localTryName = null;
	                     


    try  
    {

         // rebind_context replaces any existing binding for name with target as a context binding.
         // Under CosNaming, such a binding takes part when later compound names are resolved
         // through it.
         c.rebind_context(name, target);
   	 				
    } 
     catch (SystemException se)
    	{
    	    System.out.println("System Exception occured");
    	    System.out.println(se.toString());	 
    	    System.exit(1);
    	}
    catch (Exception e)
    	{
    	    System.out.println("Unexpected system exception occured");
    	    System.out.println(e.toString());
    	    System.exit(1);
    	}
    

    // Reached only when rebind_context returned normally.
    System.exit(0);
    }
    
    
    /**
     * Exits with status 0 after printing.
     */
    public static final void printVersionInfo()
    {

      System.out.println("\n\n[ reputncns naming service utility for Java");
      System.out.println("  OrbixWeb version 3.0 Final ]\n");

      System.exit(0);
    }     
    

    /**
     * Exits with status 0, even when reached from bad arguments, so no caller in main continues
     * after it.
     */
    public static final void printHelpInfo()
      {
          System.out.println("\n\n'reputncns' Rebinds a context, removing the original binding.");
          System.out.println("Command syntax");
          System.out.println("\treputncns [-v] [-?] [-h <host>] <context-name> [<context-ref> | -f <context-file>]\n");
          System.out.println("[-v]\t\tDisplays version information.");
	  System.out.println("[-?]\t\tDisplays this help information.");
	  System.out.println("[-h]\t\tThe host name where the Name Server is running.");
	  System.out.println("<context-name>\tA context name in the form 'id-kind.id-kind'.");
	  System.out.println("<context-ref>\tA context reference.");
	  System.out.println("[-f]\t\tIOR input file.\n\n");

          System.exit(0);
      }

}
