/*
 * Runs the example Calc server in a child JVM and calls it through stubs in this JVM under two
 * GIOP cases: messages split into fragments, and a request redirected by LOCATION_FORWARD. Each
 * test stores the child JVMs it starts in fields, so stop kills them whether the test passed or
 * failed.
 */
package IE.Gallerel.OrbixWeb.IIOP;

import static org.junit.Assert.*;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.RuntimeTest;
import IE.Gallerel.OrbixWeb.ChildJvm;
import IE.Gallerel.OrbixWeb._OrbixWeb;
import example.*;

import org.junit.After;
import org.junit.Test;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;

/** GIOP rules under the example's calls: fragmented messages, LOCATION_FORWARD. */
public class ProtocolTest {
    ChildJvm server, forwarder;

    @After
    public void stop() {
        // Either field stays null when a test did not get as far as starting that JVM, or never
        // starts one.
        if (server != null) server.kill();
        if (forwarder != null) forwarder.kill();
    }

    @Test
    public void fragmentedRequestAndReplyAreReassembled() throws Exception {
        // GIOP 1.1 with fragments on and a 128-byte buffer, given to both the server and this ORB;
        // the 1000-char inout string below cannot fit one buffer, so request and reply both span
        // several fragments.
        String[] fragments = {"-OrbixWeb.IT_SEND_FRAGMENTS=true", "-OrbixWeb.IT_DEFAULT_IIOP_VERSION=11",
                              "-OrbixWeb.IT_BUFFER_SIZE=128"};
        ChildJvm[] s = new ChildJvm[1];
        String ior = RuntimeTest.startServer(s, fragments);
        server = s[0];
        ORB orb = (ORB) ORB.init(fragments, null);
        Calc calc = CalcHelper.narrow(orb.string_to_object(ior));
        String text = new String(new char[1000]).replace('\0', 'x');
        StringHolder log = new StringHolder(text);
        assertEquals(4, calc.divide(9, 2, new IntHolder(), log));
        assertEquals(text + " 9/2", log.value);
    }

    @Test
    public void locationForwardIsFollowed() throws Exception {
        ChildJvm[] s = new ChildJvm[1];
        String ior = RuntimeTest.startServer(s);
        server = s[0];
        ORB orb = (ORB) ORB.init(new String[0], null);
        org.omg.CORBA.Object o = orb.string_to_object(ior);
        // The real server's port, passed to the Forwarder so that its LOCATION_FORWARD points back
        // there.
        int serverPort = ((BaseObject) _OrbixWeb.Object(o))._port();
        int port = ChildJvm.freePort();
        forwarder = new ChildJvm(Forwarder.class.getName(), "" + serverPort, "-OrbixWeb.IT_IIOP_LISTEN_PORT=" + port);
        forwarder.waitFor("ready", 20000);

        ((BaseObject) _OrbixWeb.Object(o))._port(port);
        Calc calc = CalcHelper.narrow(o);
        assertEquals(2, calc.divide(8, 3, new IntHolder(), new StringHolder("")));
    }
}
