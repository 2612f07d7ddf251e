package IE.Gallerel.OrbixWeb.Activator;

/**
 * The Switch class represents an argument which either exists or does not. 
 * In some cases switches are mandatory, in some cases optional.
 *
 * 
 *
 */


public class Switch extends Argument {

    private boolean present = false;
    	
    /**
     * Constructor. Argument token, required.
     */
	
    public Switch(String argumentToken, boolean required) {
	super(argumentToken,required);
	
    }
	
    /**
     * Check that required arguments are present.
     *
     * @returns
     *   return true if the parse was successful. If an error
     * (i.e. mandatory argument not present) occurs return false.
     * @throws
     *   ExceptionNullPointer a null vector was passed.
     */

    public boolean parseArgument(StringVector args) {
		
	// Only the first matching element is removed. Later duplicates stay in the vector for other
	// arguments.
	for (int i=0; i < args.size(); i++) {
	    
	    if (isArgument(args.getElementAt(i))) {
		// present is never reset, so once found it stays true on later parses.
		present = true;
		//remove the element so that we don't try to reuse it in
		//another argument.
		args.removeElementAt(i);
		break;
	    }
	}
	
	// An optional switch always parses successfully, whether or not it is present.
	if (required && !present)
	    return false;
	else
	    return true;
    }
	
    /**
     * Returns true if present, false if not.
     *
     * @returns
     *   if argument was initialised retruns true, false otherwise.
     */
	
    public boolean isPresent() {
	return present;
    }
	
    /**
     * Prints out the switch's token
     */
	
    public void printUsage() {
	System.out.print(" ");
	if (!required)
	    System.out.print("[");

	printArgumentNames();

	if (!required)
	    System.out.print("]");
    }
			
}
