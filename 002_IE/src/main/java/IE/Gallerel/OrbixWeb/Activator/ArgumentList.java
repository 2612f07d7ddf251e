package IE.Gallerel.OrbixWeb.Activator;

import java.util.Vector;

/**
 * Contains the list of all command line arguments that this 
 * command accepts. The methods are provided so that the list can 
 * be created, populated and then parsed.
 */
public class ArgumentList
{
    private Vector arguments;  


    public ArgumentList ()
    {
        // The list starts with room for 5 arguments and grows one slot at a time.
        arguments = new Vector (5, 1);
    }

    /**
     * Adds an argument to the list of all command line arguments.
     * 
     * @param  arg the argument to add.
     */
    public void addArgument (Argument arg)
    {
        // Nulls are refused here, so the loops below can call methods on every element without a
        // null check.
        if (arg == null)
            return;

        arguments.addElement (arg);
    }

    /**
     * Retrieves a specific argument based on its name (Eg. the value
     * associated with the -h token).
     * 
     * @param  arg the name of the argument to retrieve.
     */
    public Argument getArgument (String arg)
    {
        Argument theArg = null;


        if (arg == null)
            return null;

        for (int i = 0; i < arguments.size (); i++)
        {
            try
            {
                theArg =  (Argument)arguments.elementAt (i);
            }
            catch (ArrayIndexOutOfBoundsException e) { }
            // Only the main token is compared, not alternate names. If two arguments share a
            // token, the first one added wins.
            if (theArg.token ().equals (arg))
            {
                return theArg;
            }
        }
        return null;
    }

    /**
     * Parses an array by sequentially passing the entire array to each 
     * entry for processing. When a valid, recognised argument is found 
     * within the array it is removed from the array.
     * 
     * @param  args argument array passed from the command line
     */
    public boolean parseArguments (String[] args)
    {
        Argument arg = null;
        int i;
        boolean allParsed = true;
        Vector v = null;


        // A null array fails without parsing. An empty array still runs, and every required
        // argument then fails.
        if (args == null)
            return false;

        // Parsing works on a copy, so removing consumed tokens never alters the caller's array.
        v = stringArrayToVector (args);

        // For each argument, try to find a match in the vector
        for (i = 0; i < arguments.size (); i++)
        {
            try
            {
                arg = (Argument)arguments.elementAt (i);
            }
            catch (ArrayIndexOutOfBoundsException e) { }

            // Arguments consume tokens in the order they were added. Every argument is still
            // parsed after a failure, so all values get filled in.
            if (! arg.parseArgument (v))
            {
                allParsed = false;
            }
        }

        // If warnings should be given on invalid command line params
        // then check for unused ones
        if (warnOfUnknownParams)
        {
            // Whatever no argument consumed is still in v at this point.
            warnOfUnknownParams (v);
        }

        return allParsed;
    }

    /**
     * Calls printUsage on each stored argument, passing in the command name.
     * 
     * @param  command name of current command.
     */
    public void printUsage (String command)
    {
        Argument arg = null;


        // A null command prints nothing at all, not even the heading.
        if (command == null)
            return;

        System.out.println ("Command syntax: ");

        // print out the java command name
        System.out.print ("\t" + command);

        //  print out each individual argument usage
        for (int i = 0; i < arguments.size (); i++)
        {
            try
            {
                arg =  (Argument)arguments.elementAt (i);
            }
            catch (ArrayIndexOutOfBoundsException e) { }
            if (arg != null)
                arg.printUsage ();
        }

        // issue a new line
        System.out.print ("\n");
    }

    /**
     * Converts the String array to a Vector.
     */
    private Vector stringArrayToVector (String[] strings)
    {
        Vector v = new Vector (strings.length, 1);

        for (int i = 0; i < strings.length; i++)
        {
            v.addElement (strings[i]);
        }
        return v;
    }

    private boolean warnOfUnknownParams = false;

    /**
     * Enables warnings to the output stream indicating which 
     * command line parameters were not recognised.
     */
    public void warnOfUnknownParams ()
    {
         warnOfUnknownParams = true;
    }

    /**
     * Creates a warning for command line params which may not have been 
     * recognised.
     * 
     * @param  order the strings left over from the original command line
     */
    private void warnOfUnknownParams (Vector order)
    {
        if (order.size () > 0)
        {
           System.out.print ("Warning - the following command line params ");
           System.out.print ("are unknown and are being ignored : ");

           for (int i = 0; i < order.size (); i++)
           {
               System.out.print ((String.valueOf (order.elementAt (i)) + (" ")));
           }
           System.out.println ("");
        }
    }
}
