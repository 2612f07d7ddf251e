/*
 * Opens the OutputConsole frame through its main method, prints a line and checks that the console
 * text area shows it. It then simulates ticking the ORB diagnostics box and checks both the global
 * ORB's diagnostics level and the message the console prints. The finally block restores
 * System.out, System.err, _CORBA.Orbix and its level, so later tests see them unchanged.
 */
package IE.Gallerel.OrbixWeb.Console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ItemEvent;
import java.io.PrintStream;
import org.junit.Assume;
import org.junit.Test;

/** Needs a display: CI runs the build under xvfb-run. */
public class OutputConsoleTest {
    @Test
    public void showsPrintedLinesAndSetsTheOrbDiagnostics() throws Exception {
        Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
        PrintStream out = System.out, err = System.err;
        ORB before = _CORBA.Orbix;
        // The level is saved only when an ORB exists; with none, 0 is kept and nothing is restored
        // on it.
        int level = before == null ? 0 : before.diag();
        OutputConsole c = null;
        try {
            OutputConsole.main(new String[0]);
            // main returns no handle, so the frame is found among all AWT frames; only a showing
            // OutputConsole counts.
            for (Frame f : Frame.getFrames())
                if (f instanceof OutputConsole && f.isShowing())
                    c = (OutputConsole) f;
            System.out.println("a line after the start");
            assertTrue(c.console.getText(), c.console.getText().contains("a line after the start\n"));

            // Ticking ORB (4) while Low (1) is ticked: the peer flips the state, then the event
            // arrives.
            c._orb.setState(true);
            // Checkbox.setState fires no item event, so the event is dispatched by hand; the
            // expected level 5 is the sum of the two ticked boxes.
            c._orb.dispatchEvent(new ItemEvent(c._orb, ItemEvent.ITEM_STATE_CHANGED, "ORB", ItemEvent.SELECTED));
            assertEquals(5, _CORBA.Orbix.diag());
            assertTrue(c.console.getText().contains("[ Setting diagnostics level to 5 ]"));
        } finally {
            System.setOut(out);
            System.setErr(err);
            if (c != null)
                c.dispose();
            if (before != null)
                before.setDiagnostics(level);
            _CORBA.Orbix = before;
        }
    }
}
