/*
 * Drives the example Calc server through this JVM's ORB, with the server, its IOR and the ORB
 * shared by all tests. The tests cover stub calls with holders and a user exception, and dynamic
 * invocation in synchronous, deferred, oneway and multiple-request forms. They also convert
 * references to and from IOR and Orbix strings, and check failures: an unknown operation, a
 * connection order with nothing usable, and a server that has exited.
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
import org.omg.CORBA.TCKind;

/** The README's example server in a child JVM, called from this JVM. */
public class RuntimeTest {
    static ChildJvm server;
    static String ior;
    static ORB orb;

    /** Starts the example server with these arguments and a free port, and returns its IOR. */
    public static String startServer(ChildJvm[] out, String... args) throws Exception {
        String[] all = java.util.Arrays.copyOf(args, args.length + 1);
        // Each server gets a free listen port of its own, appended after the caller's arguments.
        all[args.length] = "-OrbixWeb.IT_IIOP_LISTEN_PORT=" + ChildJvm.freePort();
        out[0] = new ChildJvm("example.CalcServer", all);
        // The IOR is cut from "IOR:" to the next newline, so the wait must outlast that whole
        // line. The wait is on the ":\" of the Orbix form instead of on "IOR:" itself.
        String text = out[0].waitFor(":\\", 20000);
        return text.substring(text.indexOf("IOR:"), text.indexOf('\n', text.indexOf("IOR:")));
    }

    @BeforeClass
    public static void start() throws Exception {
        ChildJvm[] s = new ChildJvm[1];
        ior = startServer(s);
        server = s[0];
        orb = (ORB) ORB.init(new String[0], null);
    }

    @AfterClass
    public static void stop() {
        server.kill();
    }

    @Test
    public void callsAnOperationAndGetsItsUserException() throws Exception {
        Calc calc = CalcHelper.narrow(orb.string_to_object(ior));
        IntHolder rem = new IntHolder();
        StringHolder log = new StringHolder("log:");
        // 17/5 returns quotient 3, with remainder 2 through the IntHolder. The server appends "
        // 17/5" to the inout log.
        assertEquals(3, calc.divide(17, 5, rem, log));
        assertEquals(2, rem.value);
        assertEquals("log: 17/5", log.value);
        try {
            calc.divide(1, 0, rem, log);
            fail();
        } catch (DivByZero e) {
            // A zero divisor raises the user exception DivByZero, whose reason names the operands.
            assertEquals("1/0", e.reason);
        }
    }

    /**
     * Builds an unsent divide request on target; the overload below adds the same arguments to a
     * request however it was made.
     */
    static org.omg.CORBA.Request divide(org.omg.CORBA.Object target, int a, int b) {
        return divide(target._request("divide"), a, b);
    }

    static org.omg.CORBA.Request divide(org.omg.CORBA.Request r, int a, int b) {
        r.add_in_arg().insert_long(a);
        r.add_in_arg().insert_long(b);
        // An out argument carries only its TypeCode; the reply fills in the value, which result
        // reads as item 2.
        r.add_out_arg().type(orb.get_primitive_tc(TCKind.tk_long));
        r.add_inout_arg().insert_string("dii");
        r.set_return_type(orb.get_primitive_tc(TCKind.tk_long));
        return r;
    }

    static String result(org.omg.CORBA.Request r) throws Exception {
        // Arguments are indexed in the order divide added them: 0 and 1 are the operands, 2 the
        // out remainder and 3 the inout log.
        return r.return_value().extract_long() + " " + r.arguments().item(2).value().extract_long()
            + " " + r.arguments().item(3).value().extract_string();
    }

    @Test
    public void dynamicInvocation() throws Exception {
        org.omg.CORBA.Object target = orb.string_to_object(ior);
        // _create_request starts from an empty list, and the helper then adds all four arguments
        // to it.
        org.omg.CORBA.Request r = divide(target._create_request(null, "divide", orb.create_list(0), null), 7, 2);
        r.invoke();
        // 7/2 gives 3 remainder 1, and the inout "dii" comes back as "dii 7/2".
        assertEquals("3 1 dii 7/2", result(r));

        r = divide(target, 9, 4);
        r.send_deferred();
        // Polls until the deferred reply is in; get_response then makes its results readable.
        while (!r.poll_response())
            Thread.sleep(10);
        r.get_response();
        assertEquals("2 1 dii 9/4", result(r));

        // A oneway send expects no reply, so nothing is checked.
        divide(target, 1, 1).send_oneway();

        // with a second connection, replies come from either; get_next_response waits for one
        ChildJvm[] s = new ChildJvm[1];
        try {
            org.omg.CORBA.Request[] rs = { divide(target, 8, 3),
                divide(orb.string_to_object(startServer(s)), 6, 6) };
            orb.send_multiple_requests_deferred(rs);
            // The replies can arrive in either order, so both are looked for anywhere in the text.
            // The leading commas stop one result from matching inside the other: 8/3 is 2
            // remainder 2, and 6/6 is 1 remainder 0.
            String got = "," + result(orb.get_next_response()) + "," + result(orb.get_next_response());
            assertTrue(got, got.contains(",2 2 dii 8/3") && got.contains(",1 0 dii 6/6"));
        } finally {
            s[0].kill();
        }
    }

    @Test
    public void referencesAsStrings() throws Exception {
        org.omg.CORBA.Object remote = orb.string_to_object(ior);
        assertEquals(ior, orb.object_to_string(remote));
        // _object_to_string(0) gives the Orbix form, which names the host and server and also
        // survives a round trip unchanged.
        String orbix = IE.Gallerel.OrbixWeb._OrbixWeb.Object(remote)._object_to_string(0);
        assertTrue(orbix, orbix.startsWith(":\\127.0.0.1:CalcSrv:"));
        assertEquals(orbix, orb.object_to_string(orb.string_to_object(orbix)));
        BaseObject one = (BaseObject) IE.Gallerel.OrbixWeb._OrbixWeb.Object(orb.string_to_object(ior));
        BaseObject two = (BaseObject) IE.Gallerel.OrbixWeb._OrbixWeb.Object(orb.string_to_object(ior));
        // Two proxies made from the same IOR are equal and hash alike.
        assertEquals(one, two);
        assertEquals(one.hashCode(), two.hashCode());

        CalcImpl local = new CalcImpl(); // connected to the default ORB
        ORB home = IE.Gallerel.OrbixWeb._CORBA.Orbix;
        // A reference to an object served in this JVM resolves back to the servant itself, from
        // either string form.
        assertSame(local, home.string_to_object(home.object_to_string(local)));
        assertSame(local, home.string_to_object(IE.Gallerel.OrbixWeb._OrbixWeb.Object(local)._object_to_string(0)));
    }

    @Test
    public void skeletonRaisesASystemException() throws Exception {
        try {
            // The server has no multiply operation, so the call fails with BAD_OPERATION.
            orb.string_to_object(ior)._request("multiply").invoke();
            fail();
        } catch (org.omg.CORBA.BAD_OPERATION e) {
        }
    }

    @Test
    public void deactivateEndsEveryThreadWaitingForRequests() throws Exception {
        ORB o = (ORB) ORB.init(new String[] { "-OrbixWeb.IT_IIOP_LISTEN_PORT=" + ChildJvm.freePort() }, null);
        BOA boa = o.BOA_init("TwoWaiters");
        Thread[] t = { new Thread(() -> boa.processEvents(-1)), new Thread(() -> boa.processEvents(-1)) };
        for (Thread w : t) {
            w.setDaemon(true);
            w.start();
        }
        // Waits until both threads are parked, so the deactivation happens while both are waiting
        // and not before either has started.
        for (Thread w : t)
            while (w.getState() != Thread.State.WAITING)
                Thread.sleep(10);
        // Deactivation must wake every waiter; a thread still alive after 5 s fails the test.
        boa.deactivate_impl("TwoWaiters");
        for (Thread w : t) {
            w.join(5000);
            assertFalse(w.isAlive());
        }
    }

    @Test
    public void anyKeepsACharAbove127() {
        org.omg.CORBA.Any a = orb.create_any();
        // é is U+00E9, above 127, and must come back unchanged from insert_char and extract_char.
        a.insert_char('\u00e9');
        assertEquals('\u00e9', a.extract_char());
    }

    @Test
    public void connectionOrderWithNothingToTry() throws Exception {
        // The connection order lists only iiopproxy, which leaves nothing usable for this
        // reference, so the call fails with TRANSIENT.
        ORB proxyOnly = (ORB) ORB.init(new String[] { "-OrbixWeb.IT_CONNECTION_ORDER=iiopproxy" }, null);
        try {
            divide(proxyOnly.string_to_object(ior), 1, 1).invoke();
            fail();
        } catch (org.omg.CORBA.TRANSIENT e) {
        }
    }

    @Test
    public void callToAServerThatIsGone() throws Exception {
        ChildJvm[] s = new ChildJvm[1];
        Calc calc = CalcHelper.narrow(orb.string_to_object(startServer(s)));
        s[0].kill();
        s[0].exit(5000);
        // The server was killed and reaped before the call, and retries are set to 0 so the
        // failure comes at once. The previous count is restored in finally, because the ORB is
        // shared with the other tests.
        int retries = orb.maxConnectRetries(0);
        try {
            calc.divide(1, 1, new IntHolder(), new StringHolder(""));
            fail();
        } catch (org.omg.CORBA.COMM_FAILURE e) {
            assertEquals(10091, e.minor);
        } finally {
            orb.maxConnectRetries(retries);
        }
    }
}
