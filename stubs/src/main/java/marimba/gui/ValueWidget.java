// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

/** A widget that shows a number. */
public class ValueWidget extends Widget {
    int value;

    public void setValue(int v) {
        value = v;
        if (comp != null) comp.repaint();
    }
}
