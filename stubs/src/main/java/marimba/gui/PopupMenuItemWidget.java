// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

import java.awt.Event;
import java.awt.MenuItem;

/** An item of a MenuButtonWidget's menu; choosing it posts ACTION_EVENT with the label as arg. */
public class PopupMenuItemWidget extends Widget {
    public String label = "";
    MenuItem item = new MenuItem();

    public PopupMenuItemWidget() {
        item.addActionListener(e -> post(Event.ACTION_EVENT, label));
    }

    public void setText(String s) {
        super.setText(s);
        label = s;
        item.setLabel(s);
    }

    public void enable() { item.setEnabled(true); }

    public void disable() { item.setEnabled(false); }
}
