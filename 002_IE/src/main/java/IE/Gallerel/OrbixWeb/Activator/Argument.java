package IE.Gallerel.OrbixWeb.Activator;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An instance of the Argument class represents a single command line argument. 
 *  An argument consists of a single token which must uniquely identify 
 *  that argument on the command line (Eg. the token for the verbose 
 *  flag of the daemon argument is -v, therefore the daemon argument 
 *  takes the format <pre>&lt;command&gt; &lt;options&gt; -v [value] &lt;default server
 *  name&gt; </pre>). Additionally an argument may have alternate names for the 
 *  same flag (Eg. -verbose, -v). Finally, an argument has an associated 
 *  value, which may not actually appear on the command line. 
 */
public class Argument
{
    /**
     * A Vector containing the possible values that this argument may take.
     */
    protected Vector possibleValues;  

    /**
     * The argument's token name (eg $-h$).
     */
    protected String argumentToken;  

    /**
     * List of all alternate names that this argument may take.
     */
    protected Vector alternateNames;

    /**
     * The value associated with this argument. 
     */
    protected String argumentValue;

    /**
     * Flag to indicate if this argument is mandatory or not
     */
    protected boolean required;    


    /**
     * Constructs an Argument object with a token.
     * 
     * @param token Specifies the flag token for this argument (Eg. -l)
     */
    public Argument (String token)
    {
        possibleValues = new Vector ();
        // The list starts with room for one name and grows one slot at a time.
        alternateNames = new Vector (1,1);
        argumentToken = token;
        // A token-only argument is mandatory until notRequired is called.
        required = true;
        argumentValue = null;
    }

    /**
     * Creates an Argument object with a token, a specified value and a flag indicating if the key/value pair
     * is required.
     * 
     * @param  token Specifies the flag token for this argument (Eg. -l).
     * @param  value The default value to be associated with the token.   
     * @param  required Flag indicating if token is required to be specified on the command 
     *         line.
     */
    public Argument (String token, String value, boolean required)
    {
        possibleValues = new Vector ();
        alternateNames = new Vector (1,1);
        argumentToken = token;
        this.required = required;
        argumentValue = value;
    }

    /**
     * Constructs an Argument object with a token and a flag indicating
     * if the argument is required.
     * 
     * @param  token specifies the flag token for this argument (Eg. -l)
     * @param  required flag indicating if token is required to be 
     *         specified on the command line.
     */
    public Argument (String token, boolean required)
    {
        possibleValues = new Vector ();
        alternateNames = new Vector (1,1);
        argumentToken = token;
        this.required = required;
        argumentValue = null;
    }

    /**
     * Adds an alternate name for the command line token for this 
     * argument. This alternate name must be different from the 
     * initial token name specified in the constructor.
     * 
     * @param  name the new alternate name to associate with this 
     *         argument's token.
     */
    public void addAlternateName (String name)
    {
        // Duplicates, or a name equal to the main token, are not rejected here.
        alternateNames.addElement (name);
    }

    /**
     * Associates an additional possible value with this argument. If 
     * no possible values are specified then the value is allowed to be 
     * anything. If a set of possible value(s) is specified then the 
     * value for this argument must match one of the entries in the 
     * set of possible values.
     * 
     * @param  value the new possible value to add.
     */
    public void addPossibleValue (String value)
    {
        possibleValues.addElement (value);
    }

    /**
     * Checks to see if the specified value is a legal value for this 
     * argument.
     * 
     * @param  value the value being examined (Eg. When "-v myDaemon" is used
     *         on the command line, the value would be "myDaemon")
     */
    private boolean isAllowedValue (String value)
    {
        Enumeration e;


        // If there are no possible values predefined, this implies that 
        // this is always a legal value
        if (possibleValues.size () == 0)
            return true;

        e = possibleValues.elements ();
        while (e.hasMoreElements ()) 
        {
            // Check to see if any of the possible values match this 
            // value
            if (((String)(e.nextElement())).equals (value)) 
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Called to see if a string matches the token name for 
     * this command line argument.
     * 
     * @param  arg the string being examined (Eg. $-h$)
     */
    protected boolean isArgument (String arg)
    {
        if (arg.equals (argumentToken))
        {
            return true;
        } 

        // If there are alternate names for this argument
        // check the against the list of alternate names
        if (alternateNames.size () > 0)
        {
            return isArgumentFromAlternatives (arg);
        }

        return false;
    }

    /**
     * Checks to see if arg matches an alternate name for this token.
     * 
     * @param arg the string being examined (Eg. $-h$).
     */
    private boolean isArgumentFromAlternatives (String arg)
    {
        String alt = null;


        for (int i = 0; i < alternateNames.size (); i++)
        {
            alt = (String)alternateNames.elementAt (i);

            if (alt.equals (arg))
                return true;
        }

        return false;
    }

    /**
     * Indicates if this argument must be specified.
     *
     * @return Returns true if this argument is mandatory.
     */
    public boolean isRequired ()
    {
        return required;
    }

    /**
     * Specifies that this argument is not mandatory.  If there is no entry for this token on the command line then 
     * the argument checking will pass.
     */
    public void notRequired ()
    {
        required = false;
    }

    /**
     * Called to determine if the Vector contains this argument token. 
     * If it is found in the vector, and a valid value is associated 
     * with this token, the argument is removed from the Vector along 
     * with its follower (if any). If the token is present and a valid 
     * value follows, this method will return true, otherwise the 
     * method returns false.
     * 
     * @param  v the vector to be searched.
     */
    public boolean parseArgument (Vector v)
    {
        boolean foundValue = false;


        // For each string in the vector check to see if it matches the 
        // argument token
        for (int i = 0; i < v.size (); i++)
        {
            // The element after the token is taken as its value with no check that it is itself a
            // flag. For "-v -h", -v gets "-h".
            if (isArgument ((String)(v.elementAt (i))))
            {
                // Check to see if there is a valid follower for the 
                // argument
                // ie, to check if the command line is of the form :
                //   <command> <options> -h
                // instead of
                //   <command> <options> -h <value>
                if ((i + 1) < v.size ())
                {
                    argumentValue = (String)(v.elementAt (i + 1));

                    // The follower at i+1 must be removed before the token at i. Otherwise the
                    // follower's index would already have shifted down.
                    v.removeElementAt (i+1);
                    foundValue = true;
                }
                // The argument was found, so remove it from the vector 
                v.removeElementAt (i);
                i--;
            }
        }

        // If there is a required value for the specified token,  and 
        // it has not been found or is not a possible value then return 
        // false
        if (argumentValue != null && ! isAllowedValue (argumentValue))
        {
            return false;
        }

        // A token that is last on the line has no value, so it counts as not found. The token
        // itself is still removed.
        if (required && (! foundValue))
        {
            // The value was required but not found or was not 
            // satisfactory
            return false;
        }

        return true;
    }

    /**
     * Prints the token followed by "|name" for each alternate, e.g. "-co|-cc".
     */
    protected void printArgumentNames ()
    {
        // Print the usage line : [-h [orbix|lmdm]]
        System.out.print (argumentToken);

        // If there are alternate names then print them out as well :
        // [-co|-cc [orbix|lmdm]]
        if (alternateNames.size () > 0)
        {
            for (int i = 0; i < alternateNames.size (); i++)
            {
                System.out.print ("|" + alternateNames.elementAt (i));
            }
            return;
        }

    }

    private void printPossibleValues ()
    {
        String value;

        printArgumentNames ();

        // With token "-h" and values orbix and lmdm, the output is "-h orbix|lmdm".
        System.out.print (" ");

        // For each possible value, print it out
        Enumeration e = possibleValues.elements ();
        while (e.hasMoreElements ()) 
        {
            value = (String)e.nextElement ();

            System.out.print (value);

            // If there are further values to print
            if (e.hasMoreElements ()) 
            {
                // Then insert a separator between them
                System.out.print ("|");
            }
        }
    }

    /**
     * Prints out a usage statement for the specific argument.
     */
    public void printUsage ()
    {
        // An optional "-v" with no possible values prints " [-v value]". A required one prints "
        // -v value".
        System.out.print (" ");

        // If optional, then print '[' else print nothing
        if (! required)
            System.out.print ("[");

        // If no "known" values exist for this option
        if (possibleValues.size () == 0)
        {
            // Then just print the token and a value name
            printArgumentNames ();
            System.out.print (" value");
        } 
        else  
        {
            // Else print out all of the possible values
            printPossibleValues ();
        }

        // If optional, then print ']' else print nothing
        if (! required)
            System.out.print ("]");
    }

    /**
     * Makes the argument mandatory again after notRequired.
     */
    public void required ()
    {
        required = true;
    }

    /**
     * Obtains the argument's token.
     */
    public String token ()
    {
        return argumentToken;
    }

    /**
     * Obtains the value of the argument.
     */
    public String value ()
    {
        return argumentValue;
    }
}
