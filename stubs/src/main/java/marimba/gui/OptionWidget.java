// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

import java.awt.Checkbox;
import java.awt.Event;

/** A check box; a click posts ACTION_EVENT. */
public class OptionWidget extends Widget {
    public OptionWidget() {
        comp = new Checkbox();
        ((Checkbox) comp).addItemListener(e -> post(Event.ACTION_EVENT, getBooleanValue()));
    }

    public boolean getBooleanValue() { return ((Checkbox) comp).getState(); }

    public void setValue(boolean b) { ((Checkbox) comp).setState(b); }
}
