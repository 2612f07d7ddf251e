/*
 * Describes one command-line option: a token plus alternate names, an optional default value, a
 * required flag and an optional set of allowed values. parseArgument finds the option in a shared
 * StringVector of command-line words, takes the word after it as the value and removes both words,
 * so the words no Argument claims are left over for the caller. printUsage writes the option's
 * part of a usage line.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.util.Enumeration;
import java.util.Vector;

public class Argument {

    protected    String            argumentToken;
    protected    String            argumentValue;
    protected    boolean           required;
    /**
     * Allowed values; while this stays empty, any value is accepted.
     */
    protected    Vector            possibleValues  = new Vector();
    /**
     * Other spellings that match just as the token does, e.g. "-p" beside "-port".
     */
    protected    StringVector      alternateNames  = new StringVector(1, 1);

    /**
     * The value passed here acts as a default that stays in place when parsing finds no value.
     */
    public Argument(String token, String value, boolean required)
    {
        this.argumentToken    = token;
        this.required         = required;
        this.argumentValue    = value;
    }

    public Argument(String token, boolean required)
    {
        this.argumentToken    = token;
        this.required         = required;
        this.argumentValue    = null;
    }

    /**
     * The single-argument form makes the option required, with no default.
     */
    public Argument(String token)
    {
        this.argumentToken = token;
        this.required      = true;
        this.argumentValue = null;

    }
    public void addPossibleValue(String possibleValue) 
    {
        possibleValues.addElement(possibleValue);
    }

    public void addAlternateName(String alternateName) 
    {
        alternateNames.addElement(alternateName);
    }

    public String token()
    {
        return argumentToken;
    }

    public String value()
    {
        return argumentValue;
    }

    public boolean isRequired()
    {
        if (required == true)
            return true;
        else
            return false;
    }

    public void required()
    {
        this.required = true;
    }

    public void notRequired()
    {
        this.required = false;
    }

    /**
     * On each match it removes the value word at i+1 before the token at i, so index i stays
     * valid, then steps i back to re-examine the word that shifted in. For ["-port","9000","-v"]
     * and token "-port", the value becomes "9000" and the vector shrinks to ["-v"]. If the option
     * appears more than once, the last value wins; a token that is the final word is removed
     * without setting argumentFound.
     */
    public boolean parseArgument(StringVector args)
    {
        boolean argumentFound = false;

        for (int i=0; i < args.size(); i++)
        {
            if (isArgument(args.getElementAt(i)) == true)
            {
                //go to next args vector element, which should be the value
                if ((i + 1) < args.size()) {
                    argumentValue = args.getElementAt(i + 1);
                    args.removeElementAt(i + 1);
                    argumentFound = true;
                }
                args.removeElementAt(i);
                i--;
            }
        }

        // An absent argument with no default has a null value, which is not checked against the
        // allowed values; a required one fails below.
        if (argumentValue != null && isAllowedValue(argumentValue) == false)
            return false;

        if (required == true && argumentFound == false)
            return false;

        return true;
    }

    /**
     * Matching is exact and case-sensitive, first against the token and then against each
     * alternate name.
     */
    protected boolean isArgument(String possibleArgument)
    {
        if (possibleArgument.equals(argumentToken))
            return true;
        
        if ( alternateNames.size() > 0)
            return isArgumentFromAlternatives(possibleArgument);
        
        return false;
    }

    private boolean isArgumentFromAlternatives(String possibleArgument)
    {
        for (int i=0; i < alternateNames.size(); i++)
        {
            if (alternateNames.getElementAt(i).equals(possibleArgument))
                return true;
        }
        
        return false;
    }

    /**
     * Compares the value against each allowed value as an exact string.
     */
    private boolean isAllowedValue(String possibleValue)
    {
        //If there are NO values in the vector, then do not care what it is.
        if (possibleValues.size() == 0)
            return true;

        Enumeration allowedValues = possibleValues.elements();
        String anAllowedValue;

        while ( allowedValues.hasMoreElements() )
        {
            anAllowedValue = (String)allowedValues.nextElement();

            if (anAllowedValue.equals(possibleValue))
                return true;
        }

        return false;
    }

    /**
     * Prints a leading space and wraps optional options in brackets; an optional "-mode" with
     * values shared and unshared gives " [-mode shared|unshared]", while a required "-port" with
     * no value list gives " -port value".
     */
    public void printUsage()
    {
        System.out.print(" ");

        if (!required)
            System.out.print("[");

        if (possibleValues.size() != 0)
            printPossibleValues();
        else
        {
            printArgumentNames();
            System.out.print(" value");
        }
        
        if (!required)
            System.out.print("]");
    }

    private void printPossibleValues()
    {
        printArgumentNames();
        System.out.print(" ");

        Enumeration allowedValues = possibleValues.elements();

        while ( allowedValues.hasMoreElements() )
        {
            String anAllowedValue = (String)allowedValues.nextElement();
            System.out.print(anAllowedValue);
            
            if (allowedValues.hasMoreElements())
                System.out.print("|");
        }
    }

    /**
     * Prints the token, then each alternate name after a "|", e.g. "-p|-port".
     */
    protected void printArgumentNames()
    {
        System.out.print(argumentToken);

        if (alternateNames.size() > 0)
        {
            for (int i=0; i < alternateNames.size(); i++)
                System.out.print("|" + alternateNames.getElementAt(i));
        }
    }
}
