/*
 * Lists the bindings of a CosNaming naming context: either the root context or one named on the
 * command line. main turns the arguments into static fields (host, target name, display flags).
 * doLsns then finds the root context, resolves the target through getContext and prints it with
 * list. list walks a context's bindings through an iterator and adds what it prints to the shared
 * static totals. With -r it calls getContext and itself for each child context, indenting three
 * more spaces per level.
 */
package IE.Gallerel.OrbixWeb.CosNamingUtils;

import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CosNaming.BindingHolder;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.BindingType;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.NotFound;

///////////////////////////////////////////////////////////////////////////
//
// Class of the OrbixWeb Naming Service Utility 'lsns'.
//
///////////////////////////////////////////////////////////////////////////

public class lsns
{
    //
    // global variables
    //
    public static boolean flag_ctxt	 	= false;
    /**
     * When set, each printed binding also shows "-" and its kind after the id.
     */
    public static boolean flag_kind	 	= false;
    public static boolean flag_obj	 	= false;
    /**
     * With -r, list descends into every context binding, even when context lines themselves are
     * hidden because only -o was given.
     */
    public static boolean recurse_tree 	= false;
    public static String  targetName 	= null;
    public static String  hostName 		= null;
    public static int 	   cnt 			= 0;
    /**
     * These totals are static, so they add up across all recursive list calls; they count only
     * bindings that were actually printed.
     */
    public static int 	   num_objs 	= 0;
    public static int 	   num_ctxts 	= 0;
    /**
     * Starting indent for top-level bindings; each recursion level adds three, so with -r children
     * print at 4 spaces and grandchildren at 7.
     */
    public static int 	   tab			= 1;
    

  /**
   * Main entry point of the lsns utility
   */
    public static void main(String[] argv)
    {
	StringTokenizer st			= null;
	String options			= null;
 	String  temp 			= null;
	int 	i;
	// j tracks the position in argv that matches the current token, so a value can be read
	// straight from argv; it is incremented once per token at the end of the loop.
	int  	j			= 0;
	int 	count			= 0;

	// The arguments are joined with spaces and split again, so every token is looked at once in
	// order.
	options = new String();
	
	for(i=0; i<argv.length; i++)
	    options = options + argv[i]+ " ";

	st = new StringTokenizer(options, " ");

	while(st.hasMoreTokens())
	    {
		temp = st.nextToken();
		
 		if (temp.charAt(0) == '-')
		    { 
			// A lone "-" has no second character and is treated as '?', which shows help.
			switch(temp.length() > 1 ? temp.charAt(1) : '?') 
			    {
			    case 'v':
				printVersionInfo(); 	// exits
			    
				
			    case 'h':
				if (temp.length() == 2)
				    try
					{
					    // The host is read from argv at the next index, and the matching token is
					    // pulled from st so the tokenizer and j stay in step; if "-h" is last, the
					    // index runs past argv and help is shown.
					    hostName = new String(argv[++j]);
					    // skip the host name token
					    new String(st.nextToken());
					}
				    catch(Exception e)
					{
					    printHelpInfo(); 	// exits
					}
				else
				    hostName = temp.substring(2);
				break;
				
			
			    case 'c':
				flag_ctxt = true;
				break;
				
				
			    case 'r':
				recurse_tree = true;
				break;
				
				
			    case 'k':
				flag_kind = true;
				break;
				
				
			    case 'o':
				flag_obj = true;
				break;
				
				
			    case '?':
				flag_ctxt = true;
				printHelpInfo(); 	// exits
				break;
				
				
			    default:
				printHelpInfo(); 	// exits	
			    }
		    }
		else
		    {
			// Only the first non-option token becomes the target name; a second one exits through
			// help.
			if (count == 0)
			    try
				{	
				    targetName = new String(argv[j]);
				    count++;
				}
			    catch(Exception e)
				{
				    printHelpInfo(); 	// exits
				}
			else
			    printHelpInfo(); 	// exits
		    }
		j++;
	    }
	

	// If neither -o nor -c is given, both objects and contexts are shown, so at least one flag is
	// always true afterwards.
	if ( (!flag_obj) && (!flag_ctxt))
	    {
		flag_obj = true;
		flag_ctxt = true;
	    }
	
	// count is at most 1 here, because a second name has already exited through help.
	if (count <= 1)
	    doLsns(argv);
	else
	    printHelpInfo(); 	// exits
	
    }
	
  /**
   * Perform the action of lsns.
   */
    public static final void doLsns(String[] argv)
    {
	NamingContext contextReference	= null;
	NamingContext nc		= null;
	org.omg.CORBA.Object	obj 	= null;

	// Initialise the ORB, so Orbix will pick up any parameters it
	// needs from the command line, then Orbix Config file.
	//
	ORB.init(argv, null);

	// Get the default name of the Name Server from the config file.
	// If it hasn't been set there, we default it to "NS".
	//
	String dfltNameServer = Config.getConfigItem("IT_NAMES_SERVER");
	// The configured name server name is only used when binding by host, as "root:" plus the name.
	if (dfltNameServer == null)
	    dfltNameServer = new String ("NS");


	// The Name Server is specified on the command line 
	// with the "-h" switch.
	//
	if (hostName == null)
	    {
		try
		    {
			obj = _CORBA.Orbix.resolve_initial_references(
				"NameService"	);
		    }		
		catch(org.omg.CORBA.ORBPackage.InvalidName e)
		    {
			System.out.println(
		  ": Error: failed to locate the name server, try using the '-h' switch");
			System.exit(1);
		    }
		
		try
                    {
			contextReference = NamingContextHelper.narrow(obj);
                    }
		catch (Exception e)
		    {
                    	System.out.println(
                      	": Error: failed to narrow object");
			System.exit(1);
		    }
	    }
	
	else
	    {
		try
                    {
			contextReference = NamingContextHelper.bind(
			   "root:"+ dfltNameServer, hostName);
                    }
		catch (Exception e)
		    {
                    	System.out.println(
                      	": Error: failed to bind to Naming Service: " +
			  dfltNameServer);
			System.exit(1);
		    }
	    }
	
	
	// With a target, listing starts at the resolved context; without one, the host name is printed
	// in upper case as the tree's root label.
	if (targetName != null)
	    {
		System.out.println();
		nc = getContext(targetName, contextReference);
		list(nc, tab);
	    }
	else
	    {
		System.out.println("\n" +
			       _CORBA.Orbix.myHost().toUpperCase());
		System.out.println("  | "); 
		list(contextReference, tab);
	    }
	
	// The summary names only the kinds that were shown, matching the flags settled in main.
	if (flag_ctxt && flag_obj)
	    System.out.println("\n\n["+ num_objs +" Objects, " + num_ctxts +
			       " Contexts]");
        else if (flag_ctxt && !flag_obj)
	    System.out.println("\n\n["+ num_ctxts + " Contexts]");
        else if (!flag_ctxt && flag_obj)
	    System.out.println("\n\n["+ num_objs + " Objects]");

	System.exit(0);   
    }

   
  /** 
   * An internal routine to display the help information of the
   * lsns Name Service Utility
   */
    public static final void printHelpInfo()
    {
	System.out.println("\n\n'lsns' Lists all bindings in a context.");	
	System.out.println("Command syntax");
	System.out.println("\tlsns [-v] [-?] [-h <host>] [-c] [-k] [-o] [-r] <context-name>\n");
	System.out.println("[-v]\t\tDisplays version information.");
	System.out.println("[-?]\t\tDisplays this help information.");
	System.out.println("[-h]\t\tThe host name where the Naming Server is running.");
	System.out.println("[-c]\t\tDisplay context information.");
	System.out.println("[-k]\t\tDisplay kind information.");
	System.out.println("[-o]\t\tDisplay object names.");
	System.out.println("[-r]\t\tRecurse structure");
	System.out.println("<context-name>\tThe context name in the form 'id-kind.id-kind'.\n\n");
	
	System.exit(0);
    }

  /**
   * An internal routine to display the version of the lsns
   * Name Service Utility
   */
    public static final void printVersionInfo()
    {
         System.out.println("\n\n[ lsns naming service utility for Java");
         System.out.println("  OrbixWeb version 3.0 Final ]\n");
         System.exit(0);
    }
	

  /**
   * An internal routine to obtain a NamingContext for the given "name".
   */
    public static final NamingContext getContext(String name, 
						 NamingContext nc)
    {
	org.omg.CORBA.Object		obj 	= null;
	NamingContext				nc_ref 	= null;

	try
	    {
		// A non-null name is resolved relative to nc and narrowed to a context; a null name
		// returns nc itself, exiting if nc is null.
		if (name != null)
		    {
			// now Obtain the ContextReference
			//
			obj = nc.resolve(NSConverter.string_to_name(name));
			try {
			    nc_ref = NamingContextHelper.narrow(obj);
		   	}
			catch(Exception e) 
			    {
			 		System.out.println("This cannot be narrowed to an instance of CosNaming::NamingContext");
			 		System.exit(1);
	    			    }
		    }
		else
		    {
			if (nc == null)
	    		    {
				System.out.println("Target 'root' does not exist");
				System.exit(1);
	    		    }
			nc_ref = nc;
		    }
	    }
	catch (NotFound nf)
	    {
		System.out.println("Exception occured with context name "
				   + name);
		System.out.println(nf.toString());
		System.exit(1);
	    }
	catch (CannotProceed cp)
	    {
		System.out.println("Exception occured with context name "
				   + name);
		System.out.println(cp.toString());
		System.exit(1);
	    }
	catch (org.omg.CosNaming.NamingContextPackage.
	       InvalidName in)
	    {
		System.out.println("Exception occured with context name "
				   + name);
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
		System.out.println("Unexpected exception occured 1");
		System.out.println(ex.toString());
   		ex.printStackTrace();		
		System.exit(1);
	    }

	return nc_ref;

    }  


  /**
   * An internal routine to list the bindings of the given context.
   */
    public static final void list(NamingContext nc, int tab)
    {
        BindingIteratorHolder  myBindingIteratorHolder = 
			       new BindingIteratorHolder();
        BindingListHolder       myBindingListHolder    = 
			        new BindingListHolder();
        BindingHolder  binding                 	       = new BindingHolder();
        int        amount                         = 0;


	try
	    {
	    	// With a requested count of zero the binding list holder is never read; every binding
	    	// is pulled one at a time from the iterator below.
	    	nc.list(amount, myBindingListHolder, myBindingIteratorHolder);
	    }
	catch (SystemException e)
	    {
		System.out.println("Exception in update context: " + 
				   e.toString());
		System.exit(1);
	    }

	// next_one fills binding and returns false once the iterator is exhausted; a null iterator
	// skips the loop.
	while ((myBindingIteratorHolder.value != null) && (myBindingIteratorHolder.value.next_one(binding)))
   	    {
		if(flag_obj && (binding.value.binding_type == BindingType.nobject))
		    {
			// Only the first name component is shown; if its id is null the indent and id are
			// skipped, but the kind and type tag still print.
			if (binding.value.binding_name[0].id != null)
			    {
				doIndent(tab);
				System.out.print(" " + 
				    binding.value.binding_name[0].id);
			    }
			
			if(flag_kind)
			    {
				System.out.print("-");

				if (binding.value.binding_name[0].kind != null)
				    System.out.print(binding.value.binding_name[0].kind);
			    }
			
			System.out.print("  :(Object)");
			num_objs++;
			System.out.println();
		    }
		    
		else if(flag_ctxt && (binding.value.binding_type == BindingType.ncontext))
		    {
			if (binding.value.binding_name[0].id != null)
			    {
				doIndent(tab);
				System.out.print(" " + 
				    binding.value.binding_name[0].id);
			    }
		    
			if(flag_kind)
			    {
				System.out.print("-");
	
				if (binding.value.binding_name[0].kind != null)
				    System.out.print(binding.value.binding_name[0].kind);
			    }
			
			System.out.print("  :(Context)");
			num_ctxts++;
			System.out.println();
		    }

		// For a child context, the name "id-kind" is rebuilt from the first component and resolved
		// relative to the current context, then listed three spaces deeper.
		if(recurse_tree && (binding.value.binding_type != BindingType.nobject))
		    {
			NamingContext child = getContext(binding.value.binding_name[0].id+ "-"+
					binding.value.binding_name[0].kind, nc);

			
			if (binding.value.binding_type !=
						  BindingType.nobject)
			    list(child, tab+3);
		    }
    	    }

	// The iterator is destroyed after use, and a system exception from destroy is ignored, so
	// listing still finishes.
	if (myBindingIteratorHolder.value != null)
	    {
		try
		    {
			myBindingIteratorHolder.value.destroy();
		    }
		catch (SystemException e)
		    {
		    }
	    }
    }

 
    /**
     * Prints tab spaces, with no newline, before a binding's id.
     */
    public static final void doIndent(int tab)
    {
	int i;

	for (i=0; i< tab; i++)
	    System.out.print(" ");
    }

}
