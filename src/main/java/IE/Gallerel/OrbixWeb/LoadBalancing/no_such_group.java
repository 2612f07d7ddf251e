/*
 * A CORBA user exception whose message is no_such_groupHelper's id.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

public final class no_such_group extends org.omg.CORBA.UserException {

    public no_such_group() {
        super(no_such_groupHelper.id());
    }
}
