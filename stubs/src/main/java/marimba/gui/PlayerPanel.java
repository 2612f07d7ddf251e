// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.util.Hashtable;

/** Panel that builds and shows the widgets of a presentation at their positions. */
public class PlayerPanel extends Panel {
    Hashtable<String, Widget> widgets = new Hashtable<String, Widget>();

    public PlayerPanel() {
        setLayout(null);
    }

    public void setPresentation(Presentation p) {
        for (String[] l : p.lines) {
            Widget w;
            try {
                w = (Widget) Class.forName("marimba.gui." + l[1] + "Widget").getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("unknown widget type " + l[1] + " in presentation", e);
            }
            w.name = l[0];
            w.dir = p.dir;
            w.reshape(Integer.parseInt(l[3]), Integer.parseInt(l[4]), Integer.parseInt(l[5]), Integer.parseInt(l[6]));
            w.setText(l[7]);
            widgets.put(w.name, w);
            Widget parent = widgets.get(l[2]);
            if (parent != null)
                parent.addChild(w);
            else if (w.comp != null)
                add(w.comp, w instanceof WindowWidget ? 0 : -1);   // a window lies over the rest
        }
    }

    public Dimension getPreferredSize() {
        Dimension d = new Dimension(0, 0);
        for (Component c : getComponents()) {
            d.width = Math.max(d.width, c.getX() + c.getWidth());
            d.height = Math.max(d.height, c.getY() + c.getHeight());
        }
        return d;
    }
}
