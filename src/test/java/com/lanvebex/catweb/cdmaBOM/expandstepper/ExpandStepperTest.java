/*
 * Drives ExpandStepper.executeCommand over a fixed three-level structure with a PortalAccessModel
 * subclass that records each _expandStep it receives. When asked, that subclass clicks the
 * progress dialog's button while a chosen step runs. Each test is skipped when there is no
 * display.
 */
package com.lanvebex.catweb.cdmaBOM.expandstepper;

import static org.junit.Assert.*;

import com.lanvebex.catweb.accessmodel.data.PAResult;
import com.lanvebex.catweb.accessmodel.exception.PortalAccessException;
import com.lanvebex.catweb.accessmodel.resourcemanager.PortalAccessModel;
import com.lanvebex.catweb.base.awt.CATOvalButton;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

// Needs a display: the stepper shows its progress dialog.
public class ExpandStepperTest {
    /**
     * Level 1 has body and engine (2 nodes), level 2 has door, roof and piston (3), level 3 has
     * handle (1); 6 in all.
     */
    private static final String CAR = "car:body,engine body:door,roof engine:piston door:handle";

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final Vector steps = new Vector();

    @Before
    public void display() {
        Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
    }

    // The host's model; the user presses Cancel while step cancelAt runs.
    private PortalAccessModel model(final String cancelAt) {
        return new PortalAccessModel(CAR) {
            public PAResult executeCommand(Hashtable args) throws PortalAccessException {
                steps.add(args.get("_expandStep"));
                if (args.get("_expandStep").equals(cancelAt))
                    pressCancel();
                return super.executeCommand(args);
            }
        };
    }

    private PAResult expand(String cancelAt, Hashtable args) throws Exception {
        // The command's level matches the 3 levels passed to the stepper.
        args.put("_level", "3");
        return ExpandStepper.executeCommand(3, model(cancelAt), args);
    }

    @Test
    public void threeLevelsSteppedToTheEnd() throws Exception {
        PAResult result = expand(null, new Hashtable());
        // After steps 1 to 3, the final command "-3" asks for levels 1..3 together, so the count
        // is 2+3+1 = 6.
        assertEquals(Arrays.asList("1", "2", "3", "-3"), steps);
        assertEquals("6", result.getMask().getAttribute(0).getProperty("_childCount"));
    }

    @Test
    public void cancelledMidway() throws Exception {
        Hashtable args = new Hashtable();
        PAResult result = expand("2", args);
        // Cancelling during step 2 leaves level 1 as the result: the stepper sends "-1", rewrites
        // _level to "1", and the model counts level 1's 2 nodes.
        assertEquals(Arrays.asList("1", "2", "-1"), steps);
        assertEquals("1", args.get("_level"));
        assertEquals("2", result.getMask().getAttribute(0).getProperty("_childCount"));
    }

    private static void pressCancel() {
        try {
            // Polls for up to 1000 × 10 ms ≈ 10 s for the visible dialog, then clicks its button
            // on the event thread and waits until the click has been handled.
            for (int i = 0; i < 1000; i++) {
                for (Window w : Window.getWindows())
                    if (w instanceof ExpandStatusDialog && w.isVisible())
                        for (Component c : ((JPanel) ((ExpandStatusDialog) w).getContentPane().getComponent(0)).getComponents())
                            if (c instanceof CATOvalButton) {
                                SwingUtilities.invokeAndWait(((CATOvalButton) c)::doClick);
                                return;
                            }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Reached only when no dialog with a button appeared within the polling time.
        throw new AssertionError("no expand dialog shown");
    }
}
