/*
 * Starts NS once on a free listen port and runs each naming command-line tool in its own child
 * JVM, pointed at that port through IT_NS_PORT. Each test then checks the tool's effect through
 * the root context resolved from NS's IOR file. All tests share that NS and root, so each works
 * under its own names, t1 to t12. run waits up to 20 s for a tool to exit with the expected
 * status, then returns it so its collected output can be read. foo is a reference with no server
 * behind it, so it is only bound and compared as a string.
 */
package IE.Gallerel.OrbixWeb.CosNamingUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import IE.Gallerel.OrbixWeb.ChildJvm;
import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;
import IE.Gallerel.OrbixWeb.CosNaming.NSTest;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.Binding;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.BindingType;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/** Each naming tool in a child JVM against NS in another; the result is read through NS's root. */
public class NamingToolsTest {
    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    static ChildJvm ns;
    static String[] toolProps;
    static int port;
    static File rep;
    static ORB orb;
    static NamingContext root;
    static org.omg.CORBA.Object foo;

    @BeforeClass
    public static void start() throws Exception {
        port = ChildJvm.freePort();
        int noDaemon = ChildJvm.freePort();
        // NS and the tools both get the same daemon port, where nothing listens.
        String d = "-DOrbixWeb.IT_ORBIXD_PORT=" + noDaemon, di = "-DOrbixWeb.IT_ORBIXD_IIOP_PORT=" + noDaemon;
        File ior = new File(tmp.getRoot(), "ns.ior");
        rep = tmp.newFolder("names");
        ns = NSTest.startNS(new String[] {"-DOrbixWeb.IT_IIOP_LISTEN_PORT=" + port, d, di}, rep, ior);
        // The tools find NS by its port, not by the IOR file.
        toolProps = new String[] {"-DOrbixWeb.IT_NS_PORT=" + port, d, di};
        orb = ORB.init(new String[0], null);
        root = NamingContextHelper.narrow(orb.string_to_object(new String(Files.readAllBytes(ior.toPath()))));
        // a plain object that is no naming context (nothing listens there)
        foo = orb.string_to_object(_CORBA.Orbix.makeIOR("localhost", ChildJvm.freePort(),
            ":\\localhost:X:m::IFR:Foo".getBytes(), "IDL:Foo:1.0"));
    }

    @AfterClass
    public static void stop() {
        ns.kill();
    }

    /** Runs a tool to its end; fails unless it exits with the given status. */
    static ChildJvm run(int status, String tool, String... args) throws Exception {
        ChildJvm t = new ChildJvm(toolProps, "IE.Gallerel.OrbixWeb.CosNamingUtils." + tool, args);
        try {
            assertEquals(status, t.exit(20000));
            return t;
        } finally {
            // Also ends a tool that failed to exit in time, so no child outlives the test.
            t.kill();
        }
    }

    static NameComponent[] name(String s) {
        return NSConverter.string_to_name(s);
    }

    static String ior(String out) {
        // Takes the first hex IOR in the output and fails with the whole output when there is
        // none.
        Matcher m = Pattern.compile("IOR:[0-9a-f]+").matcher(out);
        assertTrue(out, m.find());
        return m.group();
    }

    /** The binding type of id in the root context, or -1 when unbound. */
    static int typeOf(String id) throws Exception {
        BindingListHolder bl = new BindingListHolder();
        // One list call of up to 1000 entries, ignoring the iterator, covers the few names these
        // tests bind.
        root.list(1000, bl, new BindingIteratorHolder());
        for (Binding b : bl.value)
            if (b.binding_name[0].id.equals(id))
                return b.binding_type.value();
        return -1;
    }

    static String str(org.omg.CORBA.Object o) {
        return orb.object_to_string(o);
    }

    @Test
    public void putnewncnsBindsANewContext() throws Exception {
        // run has already waited for the exit, so waitFor only searches output that was already
        // collected.
        run(0, "putnewncns", "t1").waitFor("Created new Naming Context t1 with object reference-> IOR:", 5000);
        assertEquals(BindingType._ncontext, typeOf("t1"));
    }

    @Test
    public void putnsBindsAnObject() throws Exception {
        run(0, "putns", "t2-svc", str(foo));
        assertEquals(str(foo), str(root.resolve(name("t2-svc"))));
        // typeOf matches ids only: "t2-svc" is bound with id "t2" and kind "svc".
        assertEquals(BindingType._nobject, typeOf("t2"));
    }

    @Test
    public void reputnsRebindsFromAFile() throws Exception {
        root.bind(name("t3"), root);
        File f = new File(tmp.getRoot(), "foo.ior");
        Files.write(f.toPath(), str(foo).getBytes());
        // -f takes the reference from the file instead of from the command line.
        run(0, "reputns", "t3", "-f", f.getPath());
        assertEquals(str(foo), str(root.resolve(name("t3"))));
    }

    @Test
    public void lsnsListsTheTreeWithKinds() throws Exception {
        NamingContext t4 = root.bind_new_context(name("t4"));
        t4.bind(name("obj-k"), foo);
        t4.bind_new_context(name("sub")).bind(name("x"), foo);
        // t4 holds obj-k and sub, and sub holds x, hence two objects and one context; nested
        // entries are printed with deeper indentation.
        String out = run(0, "lsns", "-r", "-k", "t4").waitFor("[2 Objects, 1 Contexts]", 5000);
        assertTrue(out, out.contains("\n  obj-k  :(Object)\n"));
        assertTrue(out, out.contains("\n  sub-  :(Context)\n     x-  :(Object)\n"));
    }

    @Test
    public void catnsWritesTheReferenceToAFile() throws Exception {
        root.bind(name("t5"), foo);
        File f = new File(tmp.getRoot(), "t5.ior");
        run(0, "catns", "t5", "-f", f.getPath());
        assertEquals(str(foo), new String(Files.readAllBytes(f.toPath())));
    }

    @Test
    public void newncnsThenPutncnsBindsTheNewContext() throws Exception {
        String ref = ior(run(0, "newncns").waitFor("Created new UNBOUND Naming Context with object reference IOR:", 5000));
        // newncns makes a context without binding it, so t6 stays unbound until putncns runs.
        assertEquals(-1, typeOf("t6"));
        run(0, "putncns", "t6", ref);
        assertEquals(ref, str(root.resolve(name("t6"))));
        assertEquals(BindingType._ncontext, typeOf("t6"));
    }

    @Test
    public void reputncnsRebindsAContext() throws Exception {
        root.bind_new_context(name("t7"));
        String ref = str(root.new_context());
        run(0, "reputncns", "t7", ref);
        assertEquals(ref, str(root.resolve(name("t7"))));
        assertEquals(BindingType._ncontext, typeOf("t7"));
    }

    @Test
    public void reputncnsReadsAFileEndingInANewline() throws Exception {
        root.bind_new_context(name("t12"));
        String ref = str(root.new_context());
        File f = new File(tmp.getRoot(), "t12.ior");
        Files.write(f.toPath(), (ref + "\n").getBytes());
        run(0, "reputncns", "t12", "-f", f.getPath());
        assertEquals(ref, str(root.resolve(name("t12"))));
    }

    @Test
    public void rmnsUnbindsAndWithXDestroysTheContext() throws Exception {
        root.bind(name("t8"), foo);
        root.bind_new_context(name("t9"));
        run(0, "rmns", "t8");
        // The file count is taken after plain rmns on t8, so the single file fewer afterwards
        // comes from -x destroying t9.
        int files = rep.list().length;
        run(0, "rmns", "-x", "t9");
        assertEquals(-1, typeOf("t8"));
        assertEquals(-1, typeOf("t9"));
        assertEquals(files - 1, rep.list().length);
    }

    @Test(timeout = 20000) // a key NS cannot serve gets no reply
    public void iornsBuildsAReferenceThatReachesNS() throws Exception {
        root.bind(name("t10"), foo);
        // iorns builds the NS reference from host and port alone; resolving t10 through that
        // reference shows it reaches the running NS.
        String out = run(0, "iorns", "-h", "localhost", "-p", "" + port).waitFor("' is: IOR:", 5000);
        NamingContext viaIorns = NamingContextHelper.narrow(orb.string_to_object(ior(out)));
        assertEquals(str(foo), str(viaIorns.resolve(name("t10"))));
    }

    @Test
    public void catnsOfAnUnboundNameSaysNotFound() throws Exception {
        // An unbound name makes catns exit with status 1 and print the name with NotFound.
        run(1, "catns", "nowhere.t11").waitFor("Exception occured with context name nowhere.t11\n"
            + "org.omg.CosNaming.NamingContextPackage.NotFound", 5000);
    }
}
