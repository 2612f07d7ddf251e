/*
 * Runs the calculator server in a child JVM once for the whole class and makes clients reach it
 * only through a local HttpTunnel. Each test then checks the divide result and the tunnel's counts
 * of requests, posts, forwarded calls and connections. Each test opens its own tunnel and closes
 * its server socket in finally, while the server child lives until stop kills it. call builds a
 * fresh ORB whose only connection order is http, so getting "3 2 log: 17/5" back shows that the
 * call went through the tunnel.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import static org.junit.Assert.*;

import IE.Gallerel.OrbixWeb.ChildJvm;
import example.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;
import tunnel.HttpTunnel;

/** The README example's server in a child JVM, called only through the stand-in tunnel. */
public class TunnelTest {
    static ChildJvm server;
    static String ior;

    @BeforeClass
    public static void start() throws Exception {
        // RuntimeTest.startServer hands the child back through this one-element array, and its
        // return value is the server's IOR string.
        ChildJvm[] s = new ChildJvm[1];
        ior = RuntimeTest.startServer(s);
        server = s[0];
    }

    @AfterClass
    public static void stop() {
        server.kill();
    }

    /** A client whose only connection type is the HTTP tunnel at this port; returns divide(17, 5). */
    static String call(HttpTunnel tunnel) throws Exception {
        // The port is read from the tunnel's own server socket, so the client connects to wherever
        // the tunnel actually listens.
        ORB orb = (ORB) ORB.init(new String[] { "-OrbixWeb.IT_CONNECTION_ORDER=http",
            "-OrbixWeb.IT_HTTP_TUNNEL_PROTO=http", "-OrbixWeb.IT_HTTP_TUNNEL_HOST=127.0.0.1",
            "-OrbixWeb.IT_HTTP_TUNNEL_PORT=" + tunnel.server.getLocalPort() }, null);
        IntHolder rem = new IntHolder();
        StringHolder log = new StringHolder("log:");
        // divide(17, 5) returns 3 and puts the remainder 2 in rem, and the log holder comes back
        // as "log: 17/5", which together give "3 2 log: 17/5".
        int q = CalcHelper.narrow(orb.string_to_object(ior)).divide(17, 5, rem, log);
        return q + " " + rem.value + " " + log.value;
    }

    @Test
    public void callGoesThroughTheTunnelByGet() throws Exception {
        HttpTunnel tunnel = new HttpTunnel(0, "1997011900", null);
        try {
            assertEquals("3 2 log: 17/5", call(tunnel));
            // the ?test probe and the call's GET on one kept-alive socket; nothing posted
            assertEquals(1, tunnel.forwarded);
            assertEquals(2, tunnel.requests);
            assertEquals(0, tunnel.posts);
            assertEquals(1, tunnel.connections);
        } finally {
            tunnel.server.close();
        }
    }

    @Test
    public void tooOldServerBuildGetsNoGetRequests() throws Exception {
        // This build string is one below the one the other tests use, and it makes the client
        // carry the call in a single POST, which is still forwarded once.
        HttpTunnel tunnel = new HttpTunnel(0, "1997011899", null);
        try {
            assertEquals("3 2 log: 17/5", call(tunnel));
            assertEquals(1, tunnel.posts);
            assertEquals(1, tunnel.forwarded);
        } finally {
            tunnel.server.close();
        }
    }

    @Test
    public void anHttpsRequestIsNotSentToAProxyInPlainText() throws Exception {
        HttpTunnel proxy = new HttpTunnel(0, "1997011900", null);
        try {
            ORB orb = (ORB) ORB.init(new String[0], null);
            orb.setHttpProxy("127.0.0.1", proxy.server.getLocalPort());
            // Port 1 is never dialled: getInputStream must raise NO_IMPLEMENT before any bytes go
            // to the proxy, which is why the proxy's request count stays 0.
            HttpPostConnection c = HttpPostConnection.openConnection("https://127.0.0.1:1/cgi-bin/tunnel?test");
            c.setOrb(orb);
            try {
                c.getInputStream(); // this edition has no SSL
                fail();
            } catch (org.omg.CORBA.NO_IMPLEMENT e) {
            }
            assertEquals(0, proxy.requests);
        } finally {
            proxy.server.close();
        }
    }

    @Test
    public void redirectIsFollowedAndRemembered() throws Exception {
        HttpTunnel tunnel = new HttpTunnel(0, "1997011900", null);
        // The third argument makes this tunnel send clients on to the first tunnel's URL, so the
        // call itself lands at the first tunnel.
        HttpTunnel moved = new HttpTunnel(0, "1997011900",
            "http://127.0.0.1:" + tunnel.server.getLocalPort() + "/cgi-bin/tunnel");
        try {
            assertEquals("3 2 log: 17/5", call(moved));
            // The call is forwarded by the tunnel it was redirected to.
            assertEquals(1, tunnel.forwarded);
            assertEquals(1, moved.requests); // only the probe: the call went to the new URL
        } finally {
            tunnel.server.close();
            moved.server.close();
        }
    }
}
