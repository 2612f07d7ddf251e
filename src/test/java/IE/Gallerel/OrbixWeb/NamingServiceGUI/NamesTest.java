/*
 * Starts a daemon in a child JVM whose implementation repository registers the naming server NS,
 * to be launched on demand. It then opens the naming browser in this JVM and connects it to
 * localhost. Each test makes bindings directly through the root context, refreshes, selects tree
 * nodes by label, presses buttons and fills dialogs, then checks both the naming server and the
 * tree. The browser, daemon and root context are static and shared, so tests use distinct names.
 * The After check fails any test that leaves an error window showing.
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import IE.Gallerel.OrbixWeb.ChildJvm;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;
import IE.Gallerel.OrbixWeb.Features.Config;

import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;

import marimba.gui.TreeNodeWidget;
import marimba.gui.TreeWidget;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.BindingType;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
 * The naming browser (needs a display, e.g. xvfb-run) against a daemon and the naming server in
 * child JVMs: each action is driven by posting the events its widgets post, then the naming
 * server is asked what changed.
 */
public class NamesTest {
    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    static ChildJvm daemon;
    static Names names;
    static NamingContext root;

    @BeforeClass
    public static void start() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File imp = tmp.newFolder("imp"), rep = tmp.newFolder("names");
        // The repository entry for NS; its launch command runs the naming server with this JVM's
        // class path, the repository folder rep and the IOR file path.
        Files.writeString(new File(imp, "NS.imp").toPath(), String.format(
            "Name           : NS%nComms          : cdr/tcp%nActivation     : shared%nOwner          : nobody%n"
            + "Launch         : ;all;%nInvoke         : ;all;%nImpRep Version : 2%nno. of servers : 1%n"
            + "server's port  : 0%n%n     Marker          Launch Command%n%n     *               "
            + "###ORBIXWEB### -classpath %s IE.Gallerel.OrbixWeb.CosNaming.NS -r %s -I %s%n",
            System.getProperty("java.class.path"), rep, new File(tmp.getRoot(), "ns.ior")));
        String port = "" + ChildJvm.freePort();
        // The daemon uses one free port for both protocols, a second free port as the server base,
        // and this JVM's own java executable to launch servers.
        daemon = new ChildJvm("IE.Gallerel.OrbixWeb.Activator.orbixd", "-textConsole",
            "-OrbixWeb.IT_ORBIXD_PORT=" + port, "-OrbixWeb.IT_ORBIXD_IIOP_PORT=" + port,
            "-OrbixWeb.IT_IMP_REP_PATH=" + imp, "-OrbixWeb.IT_DAEMON_SERVER_BASE=" + ChildJvm.freePort(),
            "-OrbixWeb.IT_JAVA_INTERPRETER=" + ProcessHandle.current().info().command().get());
        // Returns once the daemon prints its ready line, or fails after 20 s.
        daemon.waitFor("is now available to the network", 20000);

        // the browser's configuration; the default ORB may come from an earlier test
        String[][] config = {{"home", new File("home").getAbsolutePath()}, {"IT_ORBIXD_PORT", port}, {"IT_ORBIXD_IIOP_PORT", port}};
        // Set as system properties before an ORB.init here, and through Config as well, so the
        // settings hold whether or not a default ORB already exists.
        for (String[] c : config)
            System.setProperty("OrbixWeb." + c[0], c[1]);
        org.omg.CORBA.ORB.init(new String[0], null);
        for (String[] c : config)
            Config.setConfigItem("OrbixWeb." + c[0], c[1]);

        // Names.main runs on its own thread, which leaves this thread free to find and fill the
        // connect dialog it opens.
        new Thread(() -> Names.main(new String[0])).start();
        names = await(Names.class);
        connectToHost c = await(connectToHost.class);
        c.cthHostName.setText("localhost");
        // Confirming the dialog makes the connection; Names.rootContext is only read after that.
        close(c, c.cthOK);
        root = Names.rootContext;
    }

    @AfterClass
    public static void stop() throws Exception {
        // Disposed on the event thread, which owns the browser's widgets.
        if (names != null)
            EventQueue.invokeAndWait(() -> names.dispose());
        if (daemon != null) {
            // Descendants are collected while the daemon is still alive, because once it is killed
            // its children are no longer reached through it.
            daemon.process.descendants().forEach(ProcessHandle::destroyForcibly);   // NS
            daemon.kill();
        }
    }

    @Test
    public void connectAndBrowse() throws Exception {
        // The connection made in start wrote this line first in the output window.
        assertTrue(Names.outputWindow.getText().startsWith("-> New Connection to host 'localhost'"));
        NamingContext a = root.bind_new_context(name("browse", "k"));
        a.bind_new_context(name("inner", "k"));
        // Bindings made through root do not appear in the tree until the browser is refreshed.
        refresh();
        assertEquals("localhost", Names.root.label);
        TreeNodeWidget n = node("browse-k (Context)");
        assertTrue(n.isCollapsed());
        n.expand();    // the tree's expand box
        // expand only changes the widget; posting NODE_EXPAND is what makes the browser list
        // inner-k under browse-k.
        post(names, n, TreeWidget.NODE_EXPAND, null);
        node("inner-k (Context)");
    }

    @Test
    public void iorDetailsAndExplorer() throws Exception {
        root.bind_new_context(name("details", "k"));
        refresh();
        // Selecting fills the detail fields from the reference bound under that name.
        select("details-k (Context)");
        org.omg.CORBA.Object ref = root.resolve(name("details", "k"));
        IOR ior = _OrbixWeb.Object(ref)._getIOR();
        assertEquals("IDL:omg.org/CosNaming/NamingContext:1.0", Names.typeID.getText());
        assertEquals(ior.host(), Names.orHost.getText());
        assertEquals("" + ior._port(), Names.orPort.getText());
        // The key bytes are shown as characters with a zero high byte, the same mapping that
        // String(bytes, 0) makes.
        assertEquals(new String(ior.objectKey(), 0), Names.objectKey.getText());

        press(names, Names.makeIORButton);
        IORExplorer x = await(IORExplorer.class);
        x.util.getWidget("PasteBox").setText(_CORBA.Orbix.object_to_string(ref));
        press(x, x.util.getWidget("ReadPasted"));
        // Child 1 of IORRoot is the profile; its children 1 and 2 are the host and port nodes.
        TreeNodeWidget profile = (TreeNodeWidget) ((TreeNodeWidget) x.util.getWidget("IORRoot")).getChildren().elementAt(1);
        assertEquals("Host: " + ior.host(), ((TreeNodeWidget) profile.getChildren().elementAt(1)).label);
        assertEquals("Port: " + ior._port(), ((TreeNodeWidget) profile.getChildren().elementAt(2)).label);
        post(x, x.util.getWidget("closeItem"), Event.ACTION_EVENT, "Close");
        assertFalse(x.isShowing());
    }

    @Test
    public void addNameAndRemoveContexts() throws Exception {
        // Selecting the root node makes the new context a child of the root.
        select("localhost");
        press(names, Names.createContextButton);
        createNewContext d = await(createNewContext.class);
        press(d, d.cncOK);                         // no id typed
        errorWindow e = await(errorWindow.class);
        assertEquals("You must specify an Identifier value to create a new named context.", e.Message.getText());
        // The dialog stays open after the error, so the same dialog is filled in and confirmed.
        close(e, e.OK);
        d.cncID.setText("ctx");
        d.cncDescriptive.setText("k");
        close(d, d.cncOK);
        assertTrue(root.resolve(name("ctx", "k")) != null);

        select("ctx-k (Context)");
        // The new unnamed context appears under ctx-k with the label Unnamed Context1, which
        // select then looks for.
        press(names, Names.newUnnamedButton);
        select("Unnamed Context1");
        press(names, Names.nameContextButton);
        nameContext nc = await(nameContext.class);
        nc.ID.setText("sub");
        nc.Descriptive.setText("k");
        close(nc, nc.OK);
        // name takes id and kind pairs, so this is ctx.k/sub.k: the unnamed context must now be
        // bound as sub under ctx.
        assertTrue(bound(name("ctx", "k", "sub", "k")));

        select("ctx-k (Context)");
        press(names, Names.removeContextButton);
        messageWindow m = await(messageWindow.class);    // remove it with its children?
        // Answering yes removes the context with its children; it must disappear both from the
        // naming server and from the tree.
        close(m, m.mwYes);
        assertFalse(bound(name("ctx", "k")));
        assertFalse(shown("ctx-k (Context)"));
    }


    @Test
    public void addAndRemoveAName() throws Exception {
        root.bind_new_context(name("names", "k"));
        root.bind(name("thing", ""), thing());    // an empty kind, written "thing-"
        refresh();
        select("names-k (Context)");
        press(names, Names.createNewNameButton);
        createNewName d = await(createNewName.class);
        d.cnnID.setText("obj");
        d.cnnDescriptive.setText("o");
        // The context list names the existing binding by its id-kind label, here thing with an
        // empty kind.
        d.contextList.setText("thing-");
        close(d, d.cnnOK);
        // The new name must resolve to the same object as thing, compared by object key.
        assertEquals(key(name("thing", "")), key(name("names", "k", "obj", "o")));
        BindingListHolder bl = new BindingListHolder();
        NamingContextHelper.narrow(root.resolve(name("names", "k"))).list(5, bl, new BindingIteratorHolder());
        // obj-o is the only binding under names-k, and it must be bound as an object, not as a
        // context.
        assertEquals(BindingType._nobject, bl.value[0].binding_type.value());

        select("obj-o (Object)");
        press(names, Names.removeNameButton);
        // Removing a name asks for no confirmation, so it is checked straight after the press.
        assertFalse(bound(name("names", "k", "obj", "o")));
        assertFalse(shown("obj-o (Object)"));
    }

    @Test
    public void createContextAgainAfterAFailedBind() throws Exception {
        root.bind_new_context(name("taken", "k"));
        select("localhost");
        press(names, Names.createContextButton);
        createNewContext d = await(createNewContext.class);
        d.cncID.setText("taken");
        d.cncDescriptive.setText("k");
        press(d, d.cncOK);                         // already bound
        errorWindow e = await(errorWindow.class);
        // After the error is dismissed, the same dialog must still work with a new id.
        close(e, e.OK);
        d.cncID.setText("free");
        close(d, d.cncOK);
        assertTrue(bound(name("free", "k")));
    }

    @Test
    public void removeContextWithChildren() throws Exception {
        NamingContext leaf = root.bind_new_context(name("tree", "k")).bind_new_context(name("leaf", "k"));
        leaf.bind(name("o", "k"), thing());
        refresh();
        select("tree-k (Context)");
        press(names, Names.removeContextButton);
        messageWindow m = await(messageWindow.class);    // remove it with its children?
        close(m, m.mwYes);
        assertFalse(bound(name("tree", "k")));
        assertNull(leaf.resolve(name("o", "k")));      // destroyed, not left behind with its binding
    }

    @Test
    public void moveContextAndObject() throws Exception {
        root.bind_new_context(name("m1", "k"));
        root.bind_new_context(name("m2", "k"));
        root.bind(name("o1", "k"), thing());
        refresh();
        select("m1-k (Context)");
        press(names, Names.moveContextButton);
        moveContext m = await(moveContext.class);
        m.contextList.setText("m2-k");
        close(m, m.mcOK);
        // Compared by object key: after the move, the root name m1 resolves to the same object as
        // m2.
        assertEquals(key(name("m2", "k")), key(name("m1", "k")));

        select("o1-k (Object)");
        press(names, Names.moveObjectButton);
        moveObject mo = await(moveObject.class);
        mo.contextList.setText("m2-k");
        close(mo, mo.mcOK);
        // The same check for the object: o1 then resolves to the object bound at m2.
        assertEquals(key(name("m2", "k")), key(name("o1", "k")));
    }

    @Test
    public void copyAndPaste() throws Exception {
        root.bind_new_context(name("c1", "k"));
        root.bind_new_context(name("c2", "k"));
        refresh();
        select("c1-k (Context)");
        // Copy and paste are popup menu items, reached by widget name and posted with their item
        // labels.
        Object copy = names.util.getWidget("copyPopup");
        post(names, copy, Event.ACTION_EVENT, " Copy as");
        copyWindow c = await(copyWindow.class);
        // The copy window first shows the stringified reference of the selected context.
        assertEquals(_CORBA.Orbix.object_to_string(root.resolve(name("c1", "k"))), c.cwObjectString.getText());
        // The name option switches it to the id-kind form, which is what reaches the system
        // clipboard.
        press(c, c.cwNameOption);
        close(c, c.cwOK);
        assertEquals("c1-k", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        select("c2-k (Context)");
        post(names, names.util.getWidget("pastePopup"), Event.ACTION_EVENT, " Paste ");
        // After pasting onto c2, the root name c1 resolves to the same object as c2.
        assertEquals(key(name("c1", "k")), key(name("c2", "k")));
    }

    static org.omg.CORBA.Object thing() {
        // An empty BindingIterator servant connected to the ORB, used only as a plain object to
        // bind.
        IORExplorerTest.Iterator thing = new IORExplorerTest.Iterator();
        _CORBA.Orbix.connect(thing);
        return thing;
    }

    static String key(NameComponent[] n) throws Exception {
        // The object key as characters, used to tell whether two names resolve to the same object.
        return new String(_OrbixWeb.Object(root.resolve(n))._getIOR().objectKey(), 0);
    }

    static NameComponent[] name(String... idKind) {
        // Reads id and kind pairs: ("a","k","b","") gives a/k followed by b with an empty kind; an
        // odd last string is dropped.
        NameComponent[] n = new NameComponent[idKind.length / 2];
        for (int i = 0; i < n.length; i++)
            n[i] = new NameComponent(idKind[2 * i], idKind[2 * i + 1]);
        return n;
    }

    static <T extends Window> T await(Class<T> c) throws InterruptedException {
        // Polls every 50 ms, up to 200 times (about 10 s), for a showing window of the given
        // class.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (c.isInstance(w) && w.isShowing())
                    return c.cast(w);
            Thread.sleep(50);
        }
        throw new AssertionError("no " + c.getSimpleName() + " window");
    }

    /** Posts the event a widget posts when used; modal dialogs it opens do not block the test. */
    static void post(Component window, Object target, int id, Object arg) throws Exception {
        // invokeLater is used so that a modal dialog opened by the handler cannot stop this method
        // from returning.
        EventQueue.invokeLater(() -> window.postEvent(new Event(target, id, arg)));
        // The empty task is queued behind the event, so this returns once the event has been
        // dispatched, or once a modal dialog it opened is running the queue in its own loop.
        EventQueue.invokeAndWait(() -> { });
    }

    static void press(Component window, Object button) throws Exception {
        post(window, button, Event.ACTION_EVENT, null);
    }

    /** Presses a button of a window and waits for the window to go. */
    static void close(Window w, Object button) throws Exception {
        press(w, button);
        // Waits up to about 10 s for the window to hide.
        for (int i = 0; i < 200 && w.isShowing(); i++)
            Thread.sleep(50);
        assertFalse(w.isShowing());
    }

    @After
    public void noErrorWindow() {
        // A showing error window means an action failed, and its message becomes the test's
        // failure.
        for (Window w : Window.getWindows())
            if (w instanceof errorWindow && w.isShowing())
                fail(((errorWindow) w).Message.getText());
    }

    static boolean shown(String label) {
        // Matches the whole label, such as "ctx-k (Context)", against every node in the tree.
        for (Object n : Names.root.getAllNodes())
            if (((TreeNodeWidget) n).label.equals(label))
                return true;
        return false;
    }

    static TreeNodeWidget node(String label) {
        for (Object n : Names.root.getAllNodes())
            if (((TreeNodeWidget) n).label.equals(label))
                return (TreeNodeWidget) n;
        throw new AssertionError("no node " + label);
    }

    /** Clicks a node: it becomes the tree's selection and the tree posts LIST_SELECT. */
    static TreeNodeWidget select(String label) throws Exception {
        TreeNodeWidget n = node(label);
        // select alone only changes the widget; the posted LIST_SELECT is what the browser acts
        // on.
        n.select();
        post(names, Names.namesTree, Event.LIST_SELECT, n);
        return n;
    }

    static void refresh() throws Exception {
        press(names, Names.refreshButton);
    }

    static boolean bound(NameComponent[] n) throws Exception {
        // Only NotFound counts as unbound; any other naming error propagates and fails the test.
        try {
            root.resolve(n);
            return true;
        } catch (NotFound e) {
            return false;
        }
    }
}
