/*
 * Removes a naming context from a CosNaming name server. main parses the command line into the
 * static hostName and targetName fields, and doRmns then reads them. doRmns reaches the root
 * context in one of two ways: through the ORB's initial NameService reference, or, when a host was
 * given, by binding to the configured server on that host. It then resolves the named object,
 * narrows it to a context, destroys it and unbinds the name from the root context. Each error
 * caught in doRmns prints a message and exits with status 1, and success exits with 0.
 */
package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.CosNaming.NSHelper;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

public class rmns
{
    /**
     * Set only by -h. While it stays null, doRmns uses the ORB's initial NameService reference
     * instead of binding to a host.
     */
    public static String  hostName   = null;
    /**
     * Taken from the argument after the host when -h is given, and from argv[0] otherwise.
     */
    public static String  targetName = null;


    /**
     * The loop only acts on switches. Positional arguments are picked out of argv by index, either
     * inside the -h case or after the loop. printHelpInfo and printVersionInfo both exit the
     * process, so any branch that calls them ends main.
     */
    public static void main(String[] argv)
    {
          // Counts -h switches, not token positions, so argv[i] lands on the host and context name
          // only when -h comes first. For "-h hostA ctx", i is 1 for hostName "hostA" and 2 for
          // targetName "ctx". For "-hhostA ctx", i becomes 1 and targetName is "ctx".
          int i                      = 0;
          String switches            = new String();
          
          
          
          // this gets all the command line options into a string

          for(int idx = 0; idx < argv.length; idx++)
              switches = switches + argv[idx] + " ";  

 
          // Space is the only delimiter, so an argument that contains spaces splits into several
          // tokens while argv still holds it whole.
          StringTokenizer   st       = new StringTokenizer(switches, " ");

          

          // options processing

          while (st.hasMoreTokens() == true)
            {
              String token           = st.nextToken();

              // StringTokenizer returns no empty tokens, so charAt(0) always has a character to
              // read. Tokens without a leading '-' are skipped here.
              if(token.charAt(0) == '-')
                {
                  // A lone "-" maps to '?' and shows help.
                  switch(token.length() > 1 ? token.charAt(1) : '?')
                      {
                               

                          case 'v':   // version information

                                           // printVersionInfo exits, so control never falls
                                           // through into the -h case.
                                           printVersionInfo();
                                           

                          case 'h':   // host name

                                           if(token.length() == 2) // the host name is in the next argument
                                                    {
                                                      try 
                                                          {
                                                           i++;
                                                           hostName = new String(argv[i]);
                                                           // Skips the host token in the tokenizer so the loop
                                                           // does not meet it again. When -h is the last
                                                           // argument, argv[i] throws first and the error path
                                                           // runs.
                                                           token    = st.nextToken();
                                                          }
                                                      catch (Exception e) // just in case
                                                          {
                                                           // A missing host ends the tool before the name
                                                           // lookup below.
                                                           System.out.println("Error. No hostname specified after the '-h' switch.");             
                                                           System.exit(1);
                                                          }
                                                    }
                                           else                  // the host name is appended with the option
                                                    hostName = token.substring(2);

                                           // the context name follows the host name
                                           try
                                              {
                                               i++;
                                               // If nothing follows the host, the index is out of
                                               // range and the exception is swallowed. targetName
                                               // then stays null, which shows help later. The
                                               // context token stays in the tokenizer, and the loop
                                               // ignores it because it has no leading '-'.
                                               targetName = new String(argv[i]);
                                              }
                                           catch
                                              (Exception e)
                                              {
                                              }
                                 
                                           break;

                          case '?':   // help information

                                            printHelpInfo();
                                            break;
 
                         default: 
                                            printHelpInfo();
                      }
                }
            }   

        // Without -h, the first argument is always the context name. With no arguments at all,
        // argv[0] throws and help is shown.
        if(hostName == null)
           {
            try
                {
                 targetName = new String(argv[0]);
                }
            catch
                (Exception e)
                {
                 printHelpInfo();
                }
           }    

        if(targetName == null)
              {
               // printHelpInfo exits with status 0, so this path ends there.
               printHelpInfo();
               return;
              }

        doRmns(argv);    
    }

  
  
    public static final void doRmns(String[] args)
    {
                       NamingContext c = null;
                       NameComponent[] name = null;
                       org.omg.CORBA.Object o = null;
                       Object obj = null;


         ORB orb = ORB.init(args, null);

                String defContextStr = new String();
                // The configured server name, or "NS" by default, is only used in the host branch,
                // as "root:" followed by that name.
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
           System.err.println(": Error: failed to locate name server, try using the -h option");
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
        // Any exception while turning the text into name components exits with status 1.
        name = NSHelper.string_to_name(targetName);
       }
      catch (Exception e)
       {
        System.out.println(": Error: invalid context name: "+targetName);
        System.exit(1);

       }
      
    try  
    {    org.omg.CORBA.Object objref = null;
    
        // The context is resolved and destroyed before the name is unbound, so a failure leaves
        // the binding in place.
        objref = c.resolve(name);
		
		// If the object is not a naming context or destroy fails, the name is kept and the
		// process exits 1.
		NamingContext nx = NamingContextHelper.narrow( objref );
		// Under CosNaming, destroy raises NotEmpty when the context still holds bindings. That
		// exception reaches the final generic handler.
		nx.destroy();
        c.unbind(name);
	   
    							
    }
    catch (org.omg.CosNaming.NamingContextPackage.InvalidName in)
    	{
    	    System.out.println("Exception occured with context name "+targetName);
    	    System.out.println(in.toString());	 
    	    System.exit(1);
    	}    
    catch (org.omg.CosNaming.NamingContextPackage.NotFound nf)
    	{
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
    catch (SystemException se)
    	{
    	    System.out.println("System Exception occured");
    	    System.out.println(se.toString());	 
    	    System.exit(1);
    	}
    catch (Exception e)
    	{
    	    System.out.println("Unexpected exception occured");
    	    System.out.println(e.toString());
    	    System.exit(1);
    	}

    // Reached only when resolve, narrow, destroy and unbind all succeeded.
    System.exit(0);
    }
    
    /**
     * Exits with status 0, even when called for bad or missing arguments, so no caller continues
     * after it.
     */
    public static final void printHelpInfo()
      {
          System.out.println("\n\n'rmns' Removes a name binding.");
          System.out.println("Command syntax:");
          System.out.println("\trmns [-v] [-?] [-h <host>] <context-name>\n");
          System.out.println("[-v]\t\tDisplays version information.");
	  System.out.println("[-?]\t\tDisplays this help information.");
	  System.out.println("[-h]\t\tThe host name where the Name Server is running.");
	  System.out.println("<context-name>\tA context name in the form 'id-kind.id-kind'.\n\n");

          System.exit(0);
      }

    public static final void printVersionInfo()
      {
        System.out.println("\n\n[ rmns naming service utility for Java");
        System.out.println("  OrbixWeb version 3.0 Final ]\n");

        System.exit(0);
      }          
}
