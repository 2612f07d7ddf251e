/*
 * A CORBA user exception whose message is no_such_memberHelper's id.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

public final class no_such_member extends org.omg.CORBA.UserException {

    public no_such_member() {
        super(no_such_memberHelper.id());
    }
}
