/*
 * A CORBA user exception whose message is duplicate_groupHelper's id.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

public final class duplicate_group extends org.omg.CORBA.UserException {

    public duplicate_group() {
        super(duplicate_groupHelper.id());
    }
}
