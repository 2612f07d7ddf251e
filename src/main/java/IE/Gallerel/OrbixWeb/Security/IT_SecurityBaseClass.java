/*
 * Declares the operations an installable security implementation provides; OrbixSecurityInterface
 * forwards each of its same-named static calls to the single instance passed to its setInstance.
 */
package IE.Gallerel.OrbixWeb.Security;

import org.omg.CORBA.Environment;

/**
 * Installable Security Service interface definition.
 * Defines the methods required for Interface access.
 */
public interface IT_SecurityBaseClass {

    public void copySecurityCurrent(int ref_id1, Environment environment);

    public void initialise();

    public void initialiseServer(String str, Environment environment);

    /**
     * When no implementation is installed, the wrapper returns false instead of calling this.
     */
    public boolean login(String userId, String password, Environment environment);

    public void moveSecurityCurrent(int ref_id1, Environment environment);

    public String printVerInfo();

    public String product_code(int ref_id1);

    public org.omg.CORBA.Object resolve_current(Environment environment);

    public void setRequestCurrentFromThread(int ref_id1, int ref_id2);

}
