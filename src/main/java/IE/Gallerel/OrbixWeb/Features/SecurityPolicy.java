package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * SecurityPolicy is the class used to administer the security
 * definitions in OrbixWeb.
 *
 * <P>Various policy settings are available:
 *
 * <ul>
 *      <li>allow/prevent secure and/or insecure accepts </li>
 *      <li>allow/prevent secure and/or insecure connections in general </li>
 *      <li>allow secure or insecure connections only to specified
 *          interfaces and servers </li>
 *      <li>try a secure connection first before attempting insecure. </li>
 * </ul>
 *
 * <P>The policy for a local entity may be dynamically administered through
 * methods defined in this class.
 *
 * <P>The following is an example of how to set a policy that allows
 * insecure connections only to interfaces of 'A' or
 * 'IE/Gallerel/OrbixWeb/Examples/Dummy'.
 * <P><pre>
 * policy.setInvocationPolicy("IT_SPECIFIED_INSECURE_CONNECT");
 * policy.allowInsecureInterface("A");
 * policy.allowInsecureInterface("IE/Gallerel/OrbixWeb/Examples/Dummy");
 * </pre>
 */

public class SecurityPolicy
{

	/**
	 * Category values that setInvocationPolicy(int) derives from the flags it sets. Secure and
	 * insecure options together give SEMISECURE.
	 */
	public final static int SEMISECURE = 0;
	public final static int FULLYSECURE = 1;
	public final static int FULLYINSECURE = 2;

    /**
    * SecurityPolicy Constructor, should not be used by application code.
    */
    public SecurityPolicy(ORB orb) {
	// Kept so that getAuthenticateClients can read the ORB configuration on each call.
	this.orb = orb;

        // Reset policy to "IT_INSECURE_ACCEPT,IT_INSECURE_CONNECT"
        resetSecurityPolicy();
    }

    /**
    * Reset the security policy to the default
    * settings.
    */
    public synchronized void resetSecurityPolicy () {

        // Default pol to be used is "IT_INSECURE_ACCEPT,
        //"IT_INSECURE_CONNECT"
        setInvocationPolicy("IT_INSECURE_ACCEPT,IT_INSECURE_CONNECT");

        // All four name lists start over as new empty vectors, so earlier allow calls do not
        // survive a reset.
        allowedInsecureInterfaces = new Vector();
        allowedSecureInterfaces = new Vector();
        allowedInsecureServers = new Vector();
        allowedSecureServers = new Vector();
    }

    /**
     * Clears only the server lists. The interface lists and the policy flags keep their values.
     */
    public synchronized void resetSpecifiedServers () {
        allowedInsecureServers = new Vector();
        allowedSecureServers = new Vector();
    }

    /**
     * Clears only the interface lists. The server lists and the policy flags keep their values.
     */
    public synchronized void resetSpecifiedInterfaces () {
        allowedInsecureInterfaces = new Vector();
        allowedSecureInterfaces = new Vector();
    }

	/**
 	* Sets the invocation security policy for this instance.
 	* Returns false if the string cannot be parsed.<br>
	* Parameter must be a comma delimited list of security policies.
	*/
	public synchronized boolean setInvocationPolicy ( String invocationPolicyString ) {
            // Option bits are ORed together, so repeating an option changes nothing. An empty
            // string, or one made only of commas, yields 0.
            int invocationPolicy = 0;
            try {
                // Parse the policy string tokenizing with delimiter
                // ","
                StringTokenizer policyOptions = new StringTokenizer (invocationPolicyString, ",");

                // parse individual tokens, trimming surrounding
                // spaces
                while ( policyOptions.hasMoreTokens () ) {

                    // Trimming lets "IT_SECURE_ACCEPT, IT_INSECURE_CONNECT" parse. An unknown name
                    // throws IllegalArgumentException, and a null string fails inside the try as
                    // well; both return false.
                    String policyOption = policyOptions.nextToken().trim();
                    int intForm = SecurityPolicy.invocationPolicyOptionToInt(policyOption);
                    invocationPolicy |= intForm;
                }

            } catch ( Exception ex ) {
                return false;
            }
            // The policy is applied only after every token has parsed, so a rejected string leaves
            // the previous policy fully in place.
            setInvocationPolicy (invocationPolicy);
            return true;
	}

    /**
    * Sets the policy from the integral form of the
    * stringified policy settings.
    */
    public synchronized boolean setInvocationPolicy (int pol) {

        // -- all policies are preset to false
        canInsecureConnectForSpecified = false;
        // Every flag is cleared first, so the new value replaces the old policy rather than adding
        // to it.
        canSecureAccept = false;
        canSecureConnectForSpecified = false;
        canSecureConnect = false;
        canInsecureConnect = false;
        canInsecureAccept = false;

        // -- try secure first policy is preset to false
        trySecureConnectFirst = false;

        // Semi Secure (Mixed policy)
        boolean hasSecurity = false;
        boolean hasInsecurity = false;

        // These bit values must match invocationPolicyOptionToInt. For example, the default
        // "IT_INSECURE_ACCEPT,IT_INSECURE_CONNECT" gives 0x02 | 0x08 = 0x0A.
        if ( (pol & 0x00000001) != 0 ) { // IT_SECURE_ACCEPT
            canSecureAccept = true;
            hasSecurity = true;
        }
        if ( (pol & 0x00000002) != 0 ) { // IT_INSECURE_ACCEPT
            canInsecureAccept = true;
            hasInsecurity = true;
        }
        // Specified-insecure also turns on general secure connect and secure-first, so it counts
        // as both secure and insecure.
        if ( (pol & 0x00000004) != 0 ) { // IT_SPECIFIED_INSECURE_CONNECT
            canInsecureConnectForSpecified = true;
            canSecureConnect = true;
            trySecureConnectFirst = true;
            hasInsecurity = true;
            hasSecurity = true;
        }
        if ( (pol & 0x00000010) != 0 ) { // IT_SECURE_CONNECT
            canSecureConnect = true;
            trySecureConnectFirst = true;
            hasSecurity = true;
        }
        if ( (pol & 0x00000008) != 0 ) { // IT_INSECURE_CONNECT
            canInsecureConnect = true;
	    hasInsecurity = true;
        }
        // Specified-secure also turns on general insecure connect, so it too counts as both secure
        // and insecure.
        if ( (pol & 0x00000020) != 0 ) { // IT_SPECIFIED_SECURE_CONNECT
            canSecureConnectForSpecified = true;
            canInsecureConnect = true;
            trySecureConnectFirst = true;
            hasInsecurity = true;
            hasSecurity = true;
        }

	// With none of the six bits set (pol 0, or only unknown bits), no branch is taken and
	// securityCategory keeps its previous value.
	if ( hasSecurity && hasInsecurity )
	    securityCategory = SEMISECURE;
	else if ( hasSecurity )
	    securityCategory = FULLYSECURE;
	else if ( hasInsecurity )
	    securityCategory = FULLYINSECURE;

        // This form always returns true. Bits outside the six known ones are ignored.
        return true;
    }

    /**
    * The entry added to the allowed insecure interface list determines the
    * interfaces to which insecure connections can be attempted, when an
    * invocation policy setting is made to allow insecure connects to <B>
    * specified interfaces</B>.
    */
    public synchronized void allowInsecureInterface ( String intf ) {
        

        // Duplicates are not added. Lookup compares names with equals.
        String elem = getAllowedInsecureInterface(intf);
        if (elem != null) {
            return;
        } else {
            allowedInsecureInterfaces.addElement(intf);
        }
    }

    /**
    * The entry removed from the allowed insecure interface list determines the
    * interfaces to which insecure connections cannot be attempted, when an
    * invocation policy setting is made to allow insecure connects to <B>specified interfaces</B>.
    */
    public synchronized void blockInsecureInterface (String intf ) {

        // Blocking a name that is not in the list does nothing.
        String elem = getAllowedInsecureInterface(intf);
        if (elem == null) {
            return;
        }
        allowedInsecureInterfaces.removeElement(elem);
    }

    /**
     * Returns SEMISECURE, FULLYSECURE or FULLYINSECURE, as derived by the last
     * setInvocationPolicy(int).
     */
    public synchronized int getSecurityCategory() {
	    return securityCategory;
    }

    /**
     * Returns the stored equal string, or null if there is none. intf must be non-null once the
     * list has entries, because intf.equals is called on it.
     */
    public synchronized String getAllowedInsecureInterface (String intf) {

        String elem;
        int sz = allowedInsecureInterfaces.size();
        for (int i=0; i < sz; i++) {
            elem = (String) allowedInsecureInterfaces.elementAt(i);
            if ((elem != null) && (intf.equals(elem))) {
                return elem;
            }
        }
        return null;
    }

    /**
    * The entry added to the allowed secure interface list determines the
    * interfaces to which secure connections can be attempted, when an
    * invocation policy has been set to allow secure connects to <B>specified
    * interfaces</B>.
    */
    public synchronized void allowSecureInterface (String intf ) {

        String elem = getAllowedSecureInterface(intf);
        if (elem != null) {
            return;
        } else {
            allowedSecureInterfaces.addElement(intf);
        }
    }

    /**
    * The entry removed from the allowed secure interface list determines the
    * interfaces to which secure connections cannot be attempted, when an
    * invocation policy setting is made to allow secure connects to <B>specified interfaces</B>.
    */
    public synchronized void blockSecureInterface (String intf ) {

        String elem = getAllowedSecureInterface(intf);
        if (elem == null) {
            return;
        }
        allowedSecureInterfaces.removeElement(elem);
    }

    public synchronized String getAllowedSecureInterface (String intf) {

        String elem;
        int sz = allowedSecureInterfaces.size();
        for (int i=0; i < sz; i++) {
            elem = (String) allowedSecureInterfaces.elementAt(i);
            if ((elem != null) && (intf.equals(elem))) {
                return elem;
            }
        }
        return null;
    }

    /**
     * The server lists follow the same rules as the interface lists.
     */
    public synchronized void allowInsecureServer (String server ) {
        
        String elem = getAllowedInsecureServer(server);
        if (elem != null) {
            return;
        } else {
            allowedInsecureServers.addElement(server);
        }
    }

    public synchronized void blockInsecureServer (String server ) {

        String elem = getAllowedInsecureServer(server);
        if (elem == null) {
            return;
        }
        allowedInsecureServers.removeElement(elem);
    }

    public synchronized String getAllowedInsecureServer (String server) {

        String elem;
        int sz = allowedInsecureServers.size();
        for (int i=0; i < sz; i++) {
            elem = (String) allowedInsecureServers.elementAt(i);
            if ((elem != null) && (server.equals(elem))) {
                return elem;
            }
        }
        return null;
    }

    public synchronized void allowSecureServer (String server ) {
        
        String elem = getAllowedSecureServer(server);
        if (elem != null) {
            return;
        } else {
            allowedSecureServers.addElement(server);
        }
    }

    public synchronized void blockSecureServer (String server ) {

        String elem = getAllowedSecureServer(server);
        if (elem == null) {
            return;
        }
        allowedSecureServers.removeElement(elem);
    }

    public synchronized String getAllowedSecureServer (String server) {

        String elem;
        int sz = allowedSecureServers.size();
        for (int i=0; i < sz; i++) {
            elem = (String) allowedSecureServers.elementAt(i);
            if ((elem != null) && (server.equals(elem))) {
                return elem;
            }
        }

        return null;
    }

    /**
    * Returns true if secure accepts can be attempted for this instance.
    */
    public synchronized boolean getCanSecureAccept() {
        return canSecureAccept;
    }

    /**
    * Returns true if insecure accepts can be attempted for this instance.
    */
    public synchronized boolean getCanInsecureAccept() {
        return canInsecureAccept;
    }

    /**
    * Returns true if secure connects can be attempted for this instance.
    */
    public synchronized boolean getCanSecureConnect() {
        return canSecureConnect;
    }

    /**
    * Returns true if insecure connects can be attempted for this instance.
    */
    public synchronized boolean getCanInsecureConnect() {
        return canInsecureConnect;
    }

    /**
    * Return true if the policy has been set to "IT_SPECIFIED_INSECURE_CONNECT".
    */
    public synchronized boolean getCanInsecureConnectForSpecified() {
        return canInsecureConnectForSpecified;
    }

    /**
    * Return true if the policy has been set to "IT_SPECIFIED_SECURE_CONNECT".
    */
    public synchronized boolean getCanSecureConnectForSpecified() {
        return canSecureConnectForSpecified;
    }


    /**
    * Returns true if the try secure first has been set.
    */
    public synchronized boolean getTrySecureConnectFirst() {
        return trySecureConnectFirst;
    }


    /**
     * General insecure connect allows every interface. The list is consulted only when the
     * specified-insecure option is set.
     */
    public synchronized boolean isAllowedInsecureInterface(String intf) {
        if ((canInsecureConnect) ||
            ((canInsecureConnectForSpecified)  &&
                 (getAllowedInsecureInterface(intf) != null))) {
            return true;
        } else {
        return false;
        }
    }

    /**
     * General secure connect allows every interface. Note that IT_SPECIFIED_INSECURE_CONNECT also
     * sets canSecureConnect, so it passes this test for any name.
     */
    public synchronized boolean isAllowedSecureInterface(String intf) {
        if ((canSecureConnect) ||
            ((canSecureConnectForSpecified)  &&
                 (getAllowedSecureInterface(intf) != null))) {
            return true;
        } else {
        return false;
        }
    }

    /**
     * Same rule as isAllowedInsecureInterface, but checked against the insecure server list.
     */
    public synchronized boolean isAllowedInsecureServer(String server) {
        if ((canInsecureConnect) ||
            ((canInsecureConnectForSpecified)  &&
                 (getAllowedInsecureServer(server) != null))) {
            return true;
        } else {
        return false;
        }
    }

    /**
     * Same rule as isAllowedSecureInterface, but checked against the secure server list.
     */
    public synchronized boolean isAllowedSecureServer(String server) {
        if ((canSecureConnect) ||
            ((canSecureConnectForSpecified)  &&
                 (getAllowedSecureServer(server) != null))) {
            return true;
        } else {
        return false;
        }
    }

    /**
    * Returns true if this server does authenticate its clients, otherwise false.
    */
    public synchronized boolean getAuthenticateClients() {
        // Read from the ORB configuration on each call, not stored in this policy or changed by
        // reset.
        return orb.config().get_SECURITY_AUTHENTICATE_CLIENTS();
    }


	    /**
         * Returns the comma delimited list of policy options.
         */
    public String toString () {
        // The default policy prints as "[OrbixWeb Security Policy
        // IT_INSECURE_ACCEPT,IT_INSECURE_CONNECT]".
        return new StringBuffer().append("[").append(
                "OrbixWeb Security Policy").append(
                " ").append(getPolicyAsString()).append("]").toString();
    }


    /**
     * Names must match exactly, including case. Anything else throws IllegalArgumentException,
     * which setInvocationPolicy(String) turns into false.
     */
    private static int invocationPolicyOptionToInt(String policyOption) {
        if ( policyOption.equals("IT_SECURE_ACCEPT") ) {
            return 0x00000001;
        }
        if ( policyOption.equals("IT_INSECURE_ACCEPT") ) {
            return 0x00000002;
        }
        if ( policyOption.equals("IT_INSECURE_CONNECT") ) {
            return 0x00000008;
        }
        if ( policyOption.equals("IT_SECURE_CONNECT") ) {
            return 0x00000010;
        }
        if ( policyOption.equals("IT_SPECIFIED_INSECURE_CONNECT") ) {
            return 0x00000004;
        }
        if ( policyOption.equals("IT_SPECIFIED_SECURE_CONNECT") ) {
            return 0x00000020;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Built from the flags, not from the string that was set, so implied flags appear too. For
     * example, IT_SPECIFIED_INSECURE_CONNECT alone prints
     * "IT_SECURE_CONNECT,IT_SPECIFIED_INSECURE_CONNECT".
     */
    private String getPolicyAsString() {
        String result = "";
        if ( canSecureAccept ) {
            result += "IT_SECURE_ACCEPT,";
        }
        if ( canInsecureAccept ) {
            result += "IT_INSECURE_ACCEPT,";
        }
        if ( canSecureConnect ) {
            result += "IT_SECURE_CONNECT,";
        }
        if ( canInsecureConnect ) {
            result += "IT_INSECURE_CONNECT,";
        }
        if ( canInsecureConnectForSpecified ) {
            result += "IT_SPECIFIED_INSECURE_CONNECT,";
        }
        if ( canSecureConnectForSpecified ) {
            result += "IT_SPECIFIED_SECURE_CONNECT,";
        }
        try {
            // Drops the trailing comma. With no flags set, result is empty and substring(0, -1)
            // throws, giving "(unknown)".
            result = result.substring(0, result.length() - 1);
        } catch ( StringIndexOutOfBoundsException ex ) {
            result = "(unknown)";
        }
        return result;
    }

    // defaults to being insecure only
    private int securityCategory = FULLYINSECURE;

    /** The ORB associated with this instance  */
    protected ORB orb;

    /** The EntityType associated with this instance  */
    protected int entityType;

    /** True if I can accept connections using a secure transport */
    protected boolean canSecureAccept;

    /** True if I can accept connections using a legacy transport */
    protected boolean canInsecureAccept;

    /** True if I can secure connect to other vertices using a secure transport */
    protected boolean canSecureConnect;

    /** True if I can secure connect to specified interfaces and servers */
    protected boolean canSecureConnectForSpecified;

    /** True if I can insecure connect to other vertices using a legacy transport */
    protected boolean canInsecureConnect;

    /** True if I can insecure connect to specified interfaces and servers */
    protected boolean canInsecureConnectForSpecified;

    /** True if I try to secure connect first if possible then insecure connect */
    protected boolean trySecureConnectFirst;

    /** Names of interfaces to which insecure
        communication is allowed from me */
    protected Vector allowedInsecureInterfaces;

    /** Names of interfaces to which secure
        communication is allowed from me */
    protected Vector allowedSecureInterfaces;

    /** Names of servers to which insecure
        communication is allowed from me */
    protected Vector allowedInsecureServers;

    /** Names of servers to which secure
        communication is allowed from me */
    protected Vector allowedSecureServers;
}
