package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;

/**
 * A server whose loader answers every request for an object it does not hold with
 * LOCATION_FORWARD to localhost:port, as the daemon's ServerLoader does.
 * java IE.Gallerel.OrbixWeb.IIOP.Forwarder port -OrbixWeb.IT_IIOP_LISTEN_PORT=...
 */
public class Forwarder {
    public static void main(final String[] args) {
        ORB orb = (ORB) ORB.init(args, null);
        orb.BOA_init("Fwd");
        new LoaderClass(true) {
            public org.omg.CORBA.Object load(String repId, String marker, boolean isBind) {
                throw new LOCATION_FORWARD("127.0.0.1", Integer.parseInt(args[0]));
            }
        };
        System.out.println("ready");
        orb.impl_is_ready("Fwd", 60000);
    }
}
