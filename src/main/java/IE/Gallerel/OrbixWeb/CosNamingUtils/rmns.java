/*
 * Command-line tool that removes one name binding from a CosNaming naming service. main scans the
 * arguments for switches and stores the host, the protocol choice, the destroy flag and the target
 * name in static fields, then calls doRmns. doRmns binds to the naming service, converts the
 * dotted target name and unbinds it. With -x the target must resolve to an empty NamingContext,
 * which is unbound and then destroyed. A failure prints a message and exits with status 1; success
 * exits with status 0.
 */
package IE.Gallerel.OrbixWeb.CosNamingUtils;

import java.util.StringTokenizer;

/*
 * Removes a name binding from the naming service; with '-x' the target
 * context is also destroyed, provided it is empty.
 */
public class rmns
{
    /**
     * Host passed to bind_to_ns; only -h sets it, so it stays null when that switch is absent.
     */
    public static String hostName = null;
    public static String targetName = null;
    /**
     * 1 by default; -o sets it to 0, which the help text describes as the Orbix protocol.
     */
    public static int iiopprot = 1;
    /**
     * Set by -x; selects the destroy branch in doRmns.
     */
    public static boolean call_destroy = false;

/**
 * Reads the static fields that main fills, so main must run first. Never returns normally: every
 * path ends in System.exit.
 */
static public final void doRmns(String[] args)
{
    org.omg.CosNaming.NamingContext ncref = null;
    org.omg.CosNaming.NameComponent[] nc = null;
    org.omg.CORBA.Object            objref = null;

    org.omg.CORBA.ORB.init(args,null);
    // The naming context comes from bind_to_ns, using the host and protocol flag that main parsed.
    ncref = IE.Gallerel.OrbixWeb.CosNaming.Configuration.bind_to_ns(hostName, iiopprot);

    try
    {
        // A name that NSConverter cannot parse ends the run here with status 1, before any remote
        // call.
        nc = IE.Gallerel.OrbixWeb.CosNaming.NSConverter.string_to_name(targetName);
    }
    catch (Exception e)
    {
        System.out.println(": Error: invalid context name: " + targetName);
        System.exit(1);
    }

    if (!call_destroy)
    {
        try
        {
            // Resolving first means an unbound name fails with NotFound before unbind is tried.
            objref = ncref.resolve(nc);
            ncref.unbind(nc);
        }
        catch (org.omg.CosNaming.NamingContextPackage.InvalidName inv)
        {
            System.out.println("Exception occured with context name " + targetName);
            System.out.println(inv.toString());
            System.exit(1);
        }
        catch (org.omg.CosNaming.NamingContextPackage.NotFound nf)
        {
            System.out.println("Exception occured with context name " + targetName);
            System.out.println(nf.toString());
            System.exit(1);
        }
        catch (org.omg.CosNaming.NamingContextPackage.CannotProceed cp)
        {
            System.out.println("Exception occured with context name " + targetName);
            System.out.println(cp.toString());
            System.exit(1);
        }
        catch (org.omg.CORBA.BAD_PARAM bp)
        {
            System.out.println("Ensure that the target is a context if you are using the \'-x\' switch");
            System.exit(1);
        }
        catch (org.omg.CORBA.SystemException se)
        {
            System.out.println("System Exception occured");
            System.out.println(se.toString());
            System.exit(1);
        }
        catch (Exception e1)
        {
            System.out.println("Unexpected exception occured");
            System.out.println(e1.toString());
            System.exit(1);
        }
    }
    else // call_destory
    {
        try
        {
            org.omg.CosNaming.NamingContext targetContext = null;
            objref = ncref.resolve(nc);
            // narrow returns null only for a null reference; a bound object that is not a context
            // raises BAD_PARAM, which the catch below handles.
            targetContext = org.omg.CosNaming.NamingContextHelper.narrow(objref);
            if (targetContext == null)
            {
                System.out.println("The target `"+targetName+"\' is not a NamingNontext.  The `-x\' flag requires that the target name be a NamingContext");
                System.exit(1);
            }
            org.omg.CosNaming.BindingListHolder ll = new org.omg.CosNaming.BindingListHolder();
            org.omg.CosNaming.BindingIteratorHolder li = new org.omg.CosNaming.BindingIteratorHolder();
            // Asks for up to 100000 (10000*10) bindings in one list call. Any binding in the
            // returned list means the context is non-empty, and the run stops before anything is
            // changed.
            targetContext.list(10000*10, ll, li);
            if (ll.value.length != 0)
            {
                System.out.println("Unable to destroy a non-empty NamingContext");
                System.exit(1);
            }

            // Emptiness is checked first because CosNaming destroy refuses a context that still
            // holds bindings. The binding is removed from its parent before the context itself is
            // destroyed.
            ncref.unbind(nc);
            targetContext.destroy();
        }
        catch (org.omg.CosNaming.NamingContextPackage.InvalidName inv)
        {
            System.out.println("Exception occured with context name " + targetName);
            System.out.println(inv.toString());
            System.exit(1);
        }
        catch (org.omg.CosNaming.NamingContextPackage.NotFound nf)
        {
            System.out.println("Exception occured with context name " + targetName);
            System.out.println(nf.toString());
            System.exit(1);
        }
        catch (org.omg.CosNaming.NamingContextPackage.CannotProceed cp)
        {
            System.out.println("Exception occured with context name " + targetName);
            System.out.println(cp.toString());
            System.exit(1);
        }
        catch (org.omg.CORBA.BAD_PARAM bp)
        {
            System.out.println("The target `"+targetName+"\' is not a NamingContext.  The `-x\' flag requires that the target name be a NamingContext");
            System.exit(1);
        }
        catch (org.omg.CORBA.COMM_FAILURE cf)
        {
            // COMM_FAILURE is a subclass of SystemException, so this handler must stay ahead of
            // the SystemException one to be reached.
            System.out.println("The target `"+targetName+"\' cannot be contacted.  Note the `-x\' flag requires that the target name be a NamingContext");
            System.out.println();
            System.out.println(cf.toString());
            System.exit(1);
        }
        catch (org.omg.CORBA.SystemException se)
        {
            System.out.println("System Exception occured");
            System.out.println(se.toString());
            System.exit(1);
        }
        catch (Exception e1)
        {
            System.out.println("Unexpected exception occured");
            System.out.println(e1.toString());
            System.exit(1);
        }
    }

    System.exit(0);
}

/**
 * Joins the arguments with spaces and tokenizes them again; index tracks the position in args of
 * the value to read next. Example: for '-x a.b', the -x token sets call_destroy and moves index to
 * 1. The token 'a.b' is not a switch and is skipped, and after the loop args[1] becomes the
 * target.
 */
static public void main(String[] args)
{
    String ts=new String();
    for(int j=0; j<args.length; j++)
        ts+=args[j]+" ";

    StringTokenizer st=new StringTokenizer(ts," ");
    int index = 0;
    while (st.hasMoreTokens())
    {
        String t = st.nextToken();

        if (t.charAt(0) == '-')
        {
            switch ( t.length() > 1 ? t.charAt(1) : '?' )
            {
            // '-h host' reads the host from the next argument and consumes its token, while
            // '-hhost' takes the host from the same token. Either way the following argument is
            // read as the target, so '-h host a.b' leaves index at 2, pointing to 'a.b'.
            case 'h' : if (t.length() == 2)
                       {
                           index++;
                           try
                           {
                               hostName = new String(args[index]);
                               t = st.nextToken();
                           }
                           catch (Exception e)
                           {
                               System.out.println("Error. No hostname specified after the '-h' switch.");
                           }
                       }
                       else
                       {
                           hostName = t.substring(2); // strip off '-h'
                       }

                       try
                       {
                           // A missing target is ignored here; the read after the loop reports it.
                           index++;
                           targetName = new String(args[index]);
                       }
                       catch (Exception e)
                       {
                           // do nothing.
                       }
                       break;

            case 'o' : iiopprot = 0;
                       index++;
                       break;

            case 'x' : call_destroy = true;
                       index++;
                       break;

            // printHelpInfo exits the process, so these cases never fall through to the next one.
            case '?' : printHelpInfo();
                       break;

            case 'v' : IE.Gallerel.OrbixWeb.CosNaming.Configuration.printVersionInfo();
                       System.exit(0);

            default  : printHelpInfo();
            }
        }
    }

    // Runs after every switch is handled; an index past the end of args leads to the help text and
    // exit.
    try
    {
        targetName = new String(args[index]);
    }
    catch (Exception e)
    {
        printHelpInfo();
    }

    if (targetName == null)
    {
        printHelpInfo();
    }

    doRmns(args);
}

/**
 * Prints usage and always ends the process with status 0, even when reached because of bad
 * arguments.
 */
static public final void printHelpInfo()
{
    System.out.println("\n\n'rmns' Removes a name binding.");
    System.out.println("Command syntax:");
    System.out.println("\trmns [-v] [-?] [-h <host>] <context-name>\n");
    System.out.println("[-v]\t\tDisplays version information.");
    System.out.println("[-?]\t\tDisplays this help information.");
    System.out.println("[-h]\t\tThe host name where the Name Server is running.");
    System.out.println("[-o]\t\tConnects to the NamingService using the Orbix protocol - POOP.");
    System.out.println("<context-name>\tA context name in the form 'id-kind.id-kind'.\n\n");
    System.exit(0);
}
}
