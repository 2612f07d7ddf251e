// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;

/** A framed box inside the presentation, holding its own widgets, shown and hidden as a whole. */
public class WindowWidget extends Widget {
    public WindowWidget() {
        comp = new Panel(null) {
            public void paint(Graphics g) {
                g.setColor(Color.black);
                g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
                g.drawString(text, 8, 16);
            }
        };
    }

    void addChild(Widget w) {
        w.parent = this;
        ((Panel) comp).add(w.comp);
    }
}
