package IE.Gallerel.OrbixWeb.Activator;

import java.util.Vector;

/**
 *A list of Argument objects, representing each of the valid command name - value pairs,
 *that may appear on a command line.
 *Warnings can be displayed if unknown arguments are passed, and the command line
 *syntax can be displayed
 */
public class ArgumentList {

    /**
     * Parsing follows insertion order, so arguments added earlier claim their tokens first.
     */
    private Vector argumentList;
    private boolean warnOfUnknownParams = false;

    public ArgumentList()
    {
        argumentList = new Vector(5,1);
    }

    /**
  *Tell the parser to display a warning if unknown parameters
  *are encountered in the command line while parsing.
  *By default this is false, i.e unknown parameters are quietly ignored.
  */
    public void warnOfUnknownParams()
    {
        warnOfUnknownParams = true;
    }

    /**
     * Any <code>Argument</code> objects to be parsed are added to the list by this method.
     * @param arg an Argument to be added to the list
     */
    public void addArgument(Argument arg)
    {
        // Null is ignored, so the list never holds null entries.
        if (arg == null)
            return;

        argumentList.addElement(arg);
    }

    /**
     * The list of Argument objects are parsed against the command line.
     * If a command is found but it's value does not match an allowed value for this argument, an error is returned.
     * If an argument that is marked as required is not found, an error is returned.
     * @param args the command line arguments passed in by the user
     * @return true if all arguments are successfully parsed.
     */
    public boolean parseArguments(String args[])
    {
        // Null parses nothing and fails. An empty array still runs every Argument, so the required
        // ones fail.
        if (args == null)
            return false;

        Argument arg = null;
        boolean argParsedOK = true;
        boolean allArgsParsedOK = true;
        //Convert the String[] of args to a StringVector, for easier handling
        StringVector argsVector = this.stringArrayToVector(args);

        for (int i=0; i < argumentList.size() ; i++)
        {
            try {
                arg = (Argument)argumentList.elementAt(i);
            }
            catch (ArrayIndexOutOfBoundsException e) {}

            // Every argument is parsed even after one fails, so all values are set and all known
            // tokens are removed before the warning.
            argParsedOK = arg.parseArgument(argsVector);

            if (argParsedOK == false)
                allArgsParsedOK = false;
        }

        // By now the vector holds only the entries that no Argument consumed.
        if (warnOfUnknownParams)
            warnOfUnknownParams(argsVector);

        return allArgsParsedOK;
    }

    private StringVector stringArrayToVector(String[] array)
    {
        StringVector vector = new StringVector(array.length,1);

        for (int i=0;i < array.length;i++)
            vector.addElement(array[i]);

        return vector;
    }

    private void warnOfUnknownParams(Vector unknownArgs)
    {
        if (unknownArgs.size() > 0)
        {
            System.out.print("Warning - the following command line params ");
            System.out.print("are unknown and are being ignored : ");

            for (int i=0; i < unknownArgs.size(); i++)
                System.out.print(unknownArgs.elementAt(i) + " ");

            System.out.println("");
        }
    }

    /**
     * Retrieve an argument from the list so that its value may be determined by the caller
     * @param argumentToken the Argument to be found in the list, e.g. -baseport
     * @return the Argument included in the list whose token value matches the one specified. null if no match found.
     */
    public Argument getArgument(String argumentToken)
    {
        if (argumentToken == null)
            return null;

        Argument arg = null;

        for (int i=0; i < argumentList.size() ; i++)
        {
            try {
                arg = (Argument)argumentList.elementAt(i);
            }
            catch (ArrayIndexOutOfBoundsException e) {}

            // Only the main token is compared, not alternate names; the first match wins.
            if (arg.token().equals(argumentToken))
                return arg;
        }

        return null;
    }

    /**
     * Display to stdout the valid syntax for this commmand-parameter list, setting out
     * each of the individual commands and their required or optional status.
     * @param progName The program name in which these arguments have been passed (precedes the argument list in a command line)
     */
    public void printUsage(String progName)
    {
        // A null program name prints nothing at all.
        if (progName == null)
            return;

        System.out.println("Command syntax: ");
        System.out.print("\t" + progName);

        Argument arg = null;

        for (int i=0; i < argumentList.size() ; i++)
        {
            try {
                arg = (Argument)argumentList.elementAt(i);
            }
            catch (ArrayIndexOutOfBoundsException e) {}

            if (arg != null)
                arg.printUsage();
        }
        
        System.out.print("\n");
        return;
    }
}
