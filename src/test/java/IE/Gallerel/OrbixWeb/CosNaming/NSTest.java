/*
 * Drives the NS naming server in a child JVM over CORBA from the test's own ORB, reaching the root
 * context through the IOR file that NS writes. One NS starts before all tests on a temporary
 * repository and fresh ports, and it is killed after them. Tests share it, so each binds its own
 * names. The restart test kills NS and starts it again on the same repository, IOR file and ports
 * to check that bindings persist. startNS is public so other test classes launch NS the same way,
 * and two tests start separate NS processes with their own options.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import IE.Gallerel.OrbixWeb.ChildJvm;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.NotEmpty;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.CosNaming.NamingContextPackage.NotFoundReason;

/** The naming server NS in a child JVM, called through the runtime's CosNaming stubs. */
public class NSTest {
    /**
     * A class rule, so the repository and the IOR file outlive each test and the restart.
     */
    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    static String[] props;
    static File rep, ior;
    static ChildJvm ns;
    static ORB orb;

    @BeforeClass
    public static void start() throws Exception {
        rep = tmp.newFolder("names");
        ior = new File(tmp.getRoot(), "ns.ior");
        // Kept in a field so that the restarted NS gets the same listen port and system
        // properties.
        props = freshPorts();
        orb = ORB.init(new String[0], null);
        startNS();
    }

    /** A listen port of its own, and daemon ports where no daemon answers. */
    static String[] freshPorts() throws Exception {
        // One port serves both daemon properties; it was free when chosen, so daemon lookups find
        // nothing listening there.
        int noDaemon = ChildJvm.freePort();
        return new String[] {"-DOrbixWeb.IT_IIOP_LISTEN_PORT=" + ChildJvm.freePort(),
            "-DOrbixWeb.IT_ORBIXD_PORT=" + noDaemon, "-DOrbixWeb.IT_ORBIXD_IIOP_PORT=" + noDaemon};
    }

    static void startNS() throws Exception {
        ns = startNS(props, rep, ior);
    }

    /** Starts NS in a child JVM on a repository dir and an IOR file (-l: with object groups), and waits until it serves. */
    public static ChildJvm startNS(String[] props, File rep, File ior, String... more) throws Exception {
        java.util.List<String> args = new java.util.ArrayList<String>(
            java.util.Arrays.asList("-r", rep.getPath(), "-I", ior.getPath(), "-V"));
        args.addAll(java.util.Arrays.asList(more));
        ChildJvm ns = new ChildJvm(props, "IE.Gallerel.OrbixWeb.CosNaming.NS", args.toArray(new String[0]));
        // Returns only after NS prints its ready line; callers rely on this before reading the IOR
        // file.
        ns.waitFor("ready to process events", 30000);
        return ns;
    }

    @AfterClass
    public static void stop() {
        ns.kill();
    }

    static NamingContext root() throws Exception {
        // The IOR file is read again on every call, so after a restart the newly written reference
        // is used.
        return NamingContextHelper.narrow(orb.string_to_object(new String(Files.readAllBytes(ior.toPath()))));
    }

    static NameComponent[] name(String s) {
        return NSConverter.string_to_name(s);
    }

    @Test
    public void bindListUnbindThenRestartKeepsTheBinding() throws Exception {
        NamingContext root = root();
        NamingContext apps = root.bind_new_context(name("apps"));
        apps.bind(name("svc-kind"), root);
        apps.bind(name("old"), apps);

        BindingListHolder bl = new BindingListHolder();
        BindingIteratorHolder bi = new BindingIteratorHolder();
        // Asks for at most one binding in bl, so with two bindings the second comes back through
        // the iterator's next_n.
        apps.list(1, bl, bi);
        BindingListHolder rest = new BindingListHolder();
        assertTrue(bi.value.next_n(5, rest));
        assertEquals(1, bl.value.length);
        assertEquals(1, rest.value.length);
        // The two ids are sorted so the check holds whichever order NS returns them in; "svc-kind"
        // lists with id "svc", because "-" separates id from kind.
        assertEquals("[old, svc]", sorted(bl.value[0].binding_name[0].id, rest.value[0].binding_name[0].id));

        apps.unbind(name("old"));
        // The root's reference string is taken before the restart; apps.svc-kind, bound to the
        // root, must resolve to the same string afterwards.
        String ref = orb.object_to_string(root);

        // exit waits up to 10 s for the killed process to end, so the new NS never starts while
        // the old one still holds the port.
        ns.kill();
        ns.exit(10000);
        startNS();

        root = root();
        assertEquals(ref, orb.object_to_string(root.resolve(name("apps.svc-kind"))));
        try {
            root.resolve(name("apps.old"));
            fail("old stays unbound");
        } catch (NotFound e) {
        }
    }

    static String sorted(String a, String b) {
        return a.compareTo(b) < 0 ? "[" + a + ", " + b + "]" : "[" + b + ", " + a + "]";
    }

    @Test
    public void errorCasesRaiseTheirExceptions() throws Exception {
        NamingContext root = root();
        try {
            root.resolve(name("nowhere"));
            fail();
        } catch (NotFound e) {
            // The unbound single name gives reason not_object, and rest_of_name begins at the
            // missing component.
            assertEquals(NotFoundReason._not_object, e.why.value());
            assertEquals("nowhere", e.rest_of_name[0].id);
        }
        NamingContext c = root.bind_new_context(name("full"));
        c.bind(name("x"), root);
        try {
            c.bind(name("x"), root);
            fail();
        } catch (AlreadyBound e) {
        }
        try {
            // destroy on a context that still holds x must raise NotEmpty.
            c.destroy();
            fail();
        } catch (NotEmpty e) {
        }
        // Unbinding x under the destroyed context gone must fail with NotFound, reason
        // not_context.
        root.bind_new_context(name("gone")).destroy();
        try {
            root.unbind(name("gone.x"));
            fail();
        } catch (NotFound e) {
            assertEquals(NotFoundReason._not_context, e.why.value());
        }
    }

    @Test
    public void aContextBoundAgainLeavesLostAndFound() throws Exception {
        NamingContext root = root();
        NamingContext moved = root.bind_new_context(name("moved"));
        root.unbind(name("moved"));
        // The context moved loses its only name when unbound and gains "back" here, so lost+found,
        // listed up to 1000 entries, must hold nothing named after moved.
        root.bind_context(name("back"), moved);
        BindingListHolder bl = new BindingListHolder();
        NamingContextHelper.narrow(root.resolve(name("lost+found"))).list(1000, bl, new BindingIteratorHolder());
        for (org.omg.CosNaming.Binding b : bl.value)
            assertTrue(b.binding_name[0].id, !b.binding_name[0].id.startsWith("moved"));
    }

    @Test
    public void aRelativeRepositoryAndATimeoutInSeconds() throws Exception {
        // "store" is the -r value, not the -secure switch, and -t 1 ends NS after one idle second.
        File dir = tmp.newFolder("cwd");
        // The relative -r store and -I ns.ior are resolved against the child's working directory
        // dir.
        new File(dir, "store").mkdir();
        ChildJvm s = new ChildJvm(dir, freshPorts(), "IE.Gallerel.OrbixWeb.CosNaming.NS", "-r", "store", "-I", "ns.ior", "-V", "-t", "1");
        try {
            s.waitFor("ready to process events", 30000);
            // Exit status 0 within 6 s shows that -t 1 ended NS after one idle second.
            assertEquals(0, s.exit(6000));
        } finally {
            s.kill();
        }
    }

    @Test
    public void secureEndsWithTheSslMessageAndStatus1() throws Exception {
        ChildJvm s = new ChildJvm(new String[] {"-DOrbixWeb.IT_NAMES_DEBUG=true"},
            "IE.Gallerel.OrbixWeb.CosNaming.NS", "-secure", "-c", "-r", rep.getPath());
        try {
            // Closing the child's stdin gives it end of input at once, so it cannot block reading
            // the console.
            s.process.getOutputStream().close();
            assertEquals(1, s.exit(30000));
            assertTrue(s.output(), s.output().contains("OrbixNames : Exception setting up SSL"));
        } finally {
            s.kill();
        }
    }
}
