package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.SystemException;

/**
 * A class representing the possible Activation Policies
 **/

public class ActivationPolicy {


    // The Activation Policies available for an Implementation
    // Repository server launch

    /**
     * String form of the shared activation policy
     **/

    public static final String SHARED_ACTIVATION_POLICY_STR = "shared";

    /**
     * String form of the unshared activation policy
     **/

    public static final String UNSHARED_ACTIVATION_POLICY_STR = "unshared";

    /**
     * String form of the per-method activation policy
     **/

    public static final String PERMETHOD_ACTIVATION_POLICY_STR = "per-method";
    
    /**
     * An integer value for a <code>Shared Activation Policy</code>
     * @see ActivationPolicy#SHARED_ACTIVATION_POLICY_STR 
     **/

    public static final int SHARED_ACTIVATION_POLICY    = 0;


    /**
     * An integer value for a <code>Unshared Activation Policy</code>
     * @see ActivationPolicy#UNSHARED_ACTIVATION_POLICY_STR 
     **/

    public static final int UNSHARED_ACTIVATION_POLICY      = 1;


    /**
     * An integer value for a <code>PerMethod Activation Policy</code>
     * @see ActivationPolicy#PERMETHOD_ACTIVATION_POLICY_STR 
     **/

    public static final int PERMETHOD_ACTIVATION_POLICY     = 2;

    

    /**
     * Any int is stored without checking it against the three policy constants.
     */
    private int     policy;


    public ActivationPolicy(int policy) {
        this.policy = policy;
    } // end constructor

    // Public Methods
    /** @return the current activation policy **/

    public int getPolicy() {
        return policy;
    } // end getPolicy

    /** @param policy the activation policy **/

    public void setPolicy(int policy) {
        this.policy = policy;
    } // end setPolicy


    /**
     * Converts an <b>int</b> activation policy into its equivalent string
     * @param activationMode an <b>int</b> activation policy
     * @return the corresponding string representation of the <b>int</b> activationMode
     * @exception org.omg.CORBA.SystemException
     */ 
    
    public static String activationModeToString(int activationMode) throws SystemException {
        if (activationMode == SHARED_ACTIVATION_POLICY)
            return SHARED_ACTIVATION_POLICY_STR;
        if (activationMode == UNSHARED_ACTIVATION_POLICY)
            return UNSHARED_ACTIVATION_POLICY_STR;
        if (activationMode == PERMETHOD_ACTIVATION_POLICY)
            return PERMETHOD_ACTIVATION_POLICY_STR;

        // The same error code is used for both conversion directions, with the rejected input as
        // the detail.
        DJException.throw_BAD_PARAM_Exception(10150, String.valueOf(activationMode));
        return null; // to keep compiler happy
    } // end activationModeToString

    /**
     * Converts a <b>String</b> activation policy into its equivalent <b>int</b>
     * @param activationString a <b>String</b> representing an activation  policy
     * @return the corresponding <b>int</b> representation of the string
     * @exception org.omg.CORBA.SystemException
     */ 

    public static int stringToActivationMode(String activationString) throws SystemException {
        // This is a case-sensitive prefix match, so "shared-x" maps to shared. None of the three
        // strings is a prefix of another, so the test order does not matter. A null string throws
        // NullPointerException.
        if (activationString.startsWith(SHARED_ACTIVATION_POLICY_STR))
            return SHARED_ACTIVATION_POLICY;
        if (activationString.startsWith(UNSHARED_ACTIVATION_POLICY_STR))
            return UNSHARED_ACTIVATION_POLICY;
        if (activationString.startsWith(PERMETHOD_ACTIVATION_POLICY_STR))
            return PERMETHOD_ACTIVATION_POLICY;

        DJException.throw_BAD_PARAM_Exception(10150, activationString);
        return SHARED_ACTIVATION_POLICY; // to keep compiler happy

    } // end stringToActivationMode

    /**
     * Requires _CORBA.Orbix to be set. Six or more connected clients give 12805; five or fewer
     * give 12806.
     */
    protected static final int badPolicy() {
        if (_CORBA.Orbix.numClientsConnected() > 5)
            return 12805;
        else
            return 12806;
    } // end badPolicy


} // end class ActivationPolicy
