/*
 * Routes security calls from the rest of the ORB to one installed IT_SecurityBaseClass
 * implementation held in static state. Each delegating method first calls isThere, which, while no
 * implementation is set, runs registration through the peer from OrbixSecurityPeerFactory. An
 * implementation counts as present only once something has passed it to setInstance. Without one,
 * copy, move and resolve throw NO_IMPLEMENT, login returns false, printVerInfo returns an empty
 * string, product_code returns null, and the remaining delegating methods do nothing.
 */
package IE.Gallerel.OrbixWeb.Security;

import org.omg.CORBA.Environment;
import org.omg.CORBA.NO_IMPLEMENT;

/**
 * Wrapper class to shield applications from Security Service
 * implementation issues.
 */
public abstract class OrbixSecurityInterface {

    private static OrbixSecurityInterface sm_instance = null;
    /**
     * Null until setInstance runs; every delegating call depends on it.
     */
    private static IT_SecurityBaseClass sm_security = null;

    /** Indicate that ORB has been initialised on this JVM. */
    private static boolean sm_ORB_initialised = false;

    /** Prevents instantiation. */
    private OrbixSecurityInterface( ) {
    }

    public static boolean ORB_initialised( ) {
        return sm_ORB_initialised;
    }

    public static void copySecurityCurrent( int ref_id1, Environment environment) { 
        if (isThere()) {
            sm_security.copySecurityCurrent(ref_id1, environment);
        } else {
            throw new NO_IMPLEMENT();
        }
    }

    public static void initialise( ) {
        if (isThere()) {
            sm_security.initialise();
            // Set only after an implementation has been found and initialised, so ORB_initialised
            // stays false when none is installed.
            sm_ORB_initialised = true;
        }
    }

    public static void initialiseServer( String str, Environment environment) {
        if (isThere()) {
            sm_security.initialiseServer(str, environment);
        }
    }

    public static boolean isThere( ) {

        if (sm_security != null) {
            return true;
        } else {

            // Instantiate the implementation

            try {
                // While sm_security stays null, every call repeats this registration, creating a
                // fresh peer each time.
                registerSecurityService( );
            } catch (Exception ex) {
                System.out.println("Exception registering Security Service - "
                    + ex.getMessage());
                // A failed registration is printed and reported as absence rather than thrown to
                // the caller.
                return false;
            }

            // registration may complete without installing an implementation
            return sm_security != null;
        }
    }

    public static boolean login( String str1, String str2, Environment environment) {
        if (isThere()) {
            return sm_security.login(str1, str2, environment);
        } else {
            return false;
        }
    }

    public static void moveSecurityCurrent( int ref_id1, Environment environment) {
        if (isThere()) {
            sm_security.moveSecurityCurrent(ref_id1, environment);
        } else {
            throw new NO_IMPLEMENT();
        }
    }

    public static String printVerInfo( ) {
        if (isThere()) {
            return sm_security.printVerInfo();
        } else {
            return "";
        }
    }

    public static String product_code( int ref_id1) {
        if (isThere()) {
            return sm_security.product_code(ref_id1);
        } else {
            return null;
        }
    }
    private static synchronized void registerSecurityService( ) throws OrbixSecurityException {
        OrbixSecurityPeerFactory.getOrbixSecurityPeer().initialiseOrbixSecurityInterface();
    }

    public static org.omg.CORBA.Object resolve_current( Environment environment) {
        if (isThere()) {
            return sm_security.resolve_current(environment);
        } else {
            throw new NO_IMPLEMENT();
        }
    }

    /**
     * Shares the class lock with registerSecurityService, so an install and a registration do not
     * run at the same time.
     */
    public static synchronized void setInstance( IT_SecurityBaseClass security) {
        sm_security = security;
    }

    public static void setRequestCurrentFromThread( int ref_id1, int ref_id2) {
        if (isThere()) {
            sm_security.setRequestCurrentFromThread(ref_id1, ref_id2);
        }
    }

}
