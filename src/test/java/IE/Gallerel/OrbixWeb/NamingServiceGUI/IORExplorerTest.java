/*
 * Runs the IOR explorer window in this JVM on a reference to a local BindingIterator servant. It
 * drives the window by posting the AWT 1.0 events its widgets would post, then checks the tree
 * labels it builds. The one test goes from an invalid paste to a valid one, edits the host in the
 * tree, saves to a file and loads that file back.
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import static org.junit.Assert.assertEquals;

import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import marimba.gui.TreeNodeWidget;
import marimba.gui.Widget;

import org.junit.Assume;
import org.junit.Test;
import org.omg.CosNaming.BindingHolder;
import org.omg.CosNaming.BindingIterator;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming._BindingIteratorSkeleton;

/** IOR explorer on its own (needs a display, e.g. xvfb-run): paste, show, edit, save, load. */
public class IORExplorerTest {
    /**
     * Every operation is empty; the servant exists so the ORB can hand out a real BindingIterator
     * reference to paste.
     */
    static class Iterator extends _BindingIteratorSkeleton implements BindingIterator {
        public boolean next_one(BindingHolder b) { return false; }
        public boolean next_n(int n, BindingListHolder bl) { return false; }
        public void destroy() { }
        public Object _deref() { return this; }
    }

    IORExplorer x;

    void post(String widget, Object arg) throws Exception {
        Widget w = x.util.getWidget(widget);
        // invokeAndWait runs the post on the event thread and returns after the handler has run,
        // so the asserts that follow see its effects.
        EventQueue.invokeAndWait(() -> x.postEvent(new Event(w, Event.ACTION_EVENT, arg)));
    }

    String label(int... path) {
        TreeNodeWidget n = (TreeNodeWidget) x.util.getWidget("IORRoot");
        // Each index picks a child one level below the previous node, starting at IORRoot; with no
        // indices the root itself is returned.
        for (int i : path)
            n = (TreeNodeWidget) n.getChildren().elementAt(i);
        return n.getText();
    }

    @Test
    public void pastedIorIsShownEditedSavedAndLoaded() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Set before main so the explorer finds it when it starts.
        System.setProperty("IORExplorerDir", "home/tools/NamingServiceGUI/");
        IORExplorer.main(new String[0]);
        // Takes the showing IORExplorer frame that main opened; if several match, the last one
        // wins.
        for (Frame f : Frame.getFrames())
            if (f instanceof IORExplorer && f.isShowing())
                x = (IORExplorer) f;
        try {
            Iterator it = new Iterator();
            // Connecting registers the servant with the ORB so object_to_string yields a full IOR
            // for it.
            _CORBA.Orbix.connect(it);
            String ior = _CORBA.Orbix.object_to_string(it);

            x.util.getWidget("PasteBox").setText("no ior");
            post("ReadPasted", null);
            assertEquals("Invalid IOR -- no \"IOR:\" at the beginning!", x.util.getWidget("Status").getText());

            x.util.getWidget("PasteBox").setText(ior);
            post("ReadPasted", null);
            // Parsed separately to get the host and port the tree should show.
            IOR parsed = new IOR(ior);
            assertEquals("Pasted IOR", label());
            assertEquals("Type ID: IDL:omg.org/CosNaming/BindingIterator:1.0", label(0));
            assertEquals("Profile 1: TAG_INTERNET_IOP", label(1));
            assertEquals("Host: " + parsed.host(), label(1, 1));
            assertEquals("Port: " + parsed._port(), label(1, 2));

            // edit the host in its text box and press Enter
            Vector hostNode = ((TreeNodeWidget) ((TreeNodeWidget) x.util.getWidget("IORRoot")).getChildren().elementAt(1)).getChildren();
            Widget hostBox = (Widget) ((TreeNodeWidget) hostNode.elementAt(1)).getChildren().elementAt(0);
            hostBox.setText("otherhost");
            // An ACTION_EVENT from the text box with its text is what pressing Enter posts.
            EventQueue.invokeAndWait(() -> x.postEvent(new Event(hostBox, Event.ACTION_EVENT, "otherhost")));
            assertEquals("Host: otherhost", label(1, 1));

            File f = File.createTempFile("ior", ".txt");
            f.deleteOnExit();
            x.saveIOR(f.getPath());
            // The saved file's first line must hold the edited IOR: host changed, port and type id
            // kept.
            IOR saved = new IOR(Files.readAllLines(f.toPath()).get(0));
            assertEquals("otherhost", saved.host());
            assertEquals(parsed._port(), saved._port());
            assertEquals(parsed.typeID(), saved.typeID());

            x.loadIOR(f.getPath());
            assertEquals("IOR from \"" + f.getPath() + "\"", label());
            assertEquals("Host: otherhost", label(1, 1));
        } finally {
            // Disposed even when an assert fails, so the frame does not stay open for later tests
            // in this JVM.
            x.dispose();
        }
    }
}
