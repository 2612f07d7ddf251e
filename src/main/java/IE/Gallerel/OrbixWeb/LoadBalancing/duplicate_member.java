/*
 * A CORBA user exception whose message is duplicate_memberHelper's id.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

public final class duplicate_member extends org.omg.CORBA.UserException {

    public duplicate_member() {
        super(duplicate_memberHelper.id());
    }
}
