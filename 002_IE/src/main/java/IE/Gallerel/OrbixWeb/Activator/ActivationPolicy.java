package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.SystemException;

/**
 * ActivationPolicy class. 
 * <b>INTERNAL USE ONLY</b>
 */
public class ActivationPolicy
{
    /**
     * Activation policy identifiers - shared
     */    
    public static final String      SHARED_ACTIVATION_POLICY_STR     = "shared";

    /**
     * Activation policy identifiers - unshared
     */    
    public static final String      UNSHARED_ACTIVATION_POLICY_STR = "unshared";

    /**
     * Activation policy identifiers - per method
     */    
    public static final String      PERMETHOD_ACTIVATION_POLICY_STR   = "per-method";

    /**
     * Activation policy identifiers
     */    
    public static final int        SHARED_ACTIVATION_POLICY = 0;

    /**
     * Activation policy identifiers
     */    
    public static final int        UNSHARED_ACTIVATION_POLICY = 1;
                                                                    
    /**
     * Activation policy identifiers
     */    
    public static final int        PERMETHOD_ACTIVATION_POLICY   = 2;
    
    /**
     * The activation policy being used.
     */
    private int policy;

    /**
     * Constructs an activation policy object. The policy parameter specifies
     * which activation policy is to be used. It should be one of the constants 
     * SHARED_ACTIVATION_POLICY, UNSHARED_ACTIVATION_POLICY or 
     * PERMETHOD_ACTIVATION_POLICY. 
     * 
     * @param  newPolicy the policy to use for this ActivationPolicy
     */
    public ActivationPolicy (int newPolicy) 
    {
        // The value is not checked against the three constants here. Only the string conversion
        // methods reject unknown values.
        policy = newPolicy;
    }


    /**
     * This method converts an activation mode to a string. It will be 
     * passed the activation mode as a constant.
     *
     * @param   activationMode  The mode to use for activation.
     */
    static public String activationModeToString (int activationMode) throws SystemException
    {
        if(activationMode == SHARED_ACTIVATION_POLICY)            
            return SHARED_ACTIVATION_POLICY_STR;
        else if(activationMode == UNSHARED_ACTIVATION_POLICY)    
            return UNSHARED_ACTIVATION_POLICY_STR;
        else if(activationMode == PERMETHOD_ACTIVATION_POLICY)    
            return PERMETHOD_ACTIVATION_POLICY_STR;
        else
        {
        	// Any value other than the three constants raises BAD_PARAM with code 10150 and the
        	// offending number. The return statement only satisfies the compiler.
        	DJException.throw_BAD_PARAM_Exception (10150, String.valueOf (activationMode));
            return null;  // make compiler happy
        }
    }

    /**
     * Returns the error code to use for a bad policy, which depends on
     * the number of connected clients.
     */
    protected static final int badPolicy()
    {
        // More than 5 connected clients gives 12805. Five or fewer gives 12806.
        return (_CORBA.Orbix.numClientsConnected() > 5) ? 12805 : 12806;
    }

    /**
     * Returns the policy being used.
     */
    public int getPolicy ()
    {
        return policy;
    }

    /**
     * Sets the policy to be used.
     */
    public void setPolicy (int newPolicy)
    {
        this.policy = newPolicy;
    }
    
	/**
     * Converts a string which specifies an activation mode to an int.
     * 
     * @param   modeName The name of the mode.
     */
    static public int stringToActivationMode (String modeName) throws SystemException
    {
	    // This is a prefix match, so "shared-x" maps to shared. The checks are safe in this order
	    // because "unshared" does not begin with "shared". A null name throws
	    // NullPointerException.
	    if (modeName.startsWith (SHARED_ACTIVATION_POLICY_STR)) 
           return SHARED_ACTIVATION_POLICY;   
        else if (modeName.startsWith (UNSHARED_ACTIVATION_POLICY_STR))  
           return UNSHARED_ACTIVATION_POLICY;
        else if (modeName.startsWith (PERMETHOD_ACTIVATION_POLICY_STR))  
           return PERMETHOD_ACTIVATION_POLICY;  
        else 
        {
        	// Unmatched names raise BAD_PARAM with code 10150 and the name. The return statement
        	// only satisfies the compiler.
        	DJException.throw_BAD_PARAM_Exception (10150, modeName);
            return SHARED_ACTIVATION_POLICY;  // never reached
        }
    }	
}
