// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

/** A bar filled to its value out of 100. */
public class ProgressIndicatorWidget extends ValueWidget {
    public ProgressIndicatorWidget() {
        comp = new Canvas() {
            public void paint(Graphics g) {
                g.setColor(Color.blue);
                g.fillRect(0, 0, getWidth() * value / 100, getHeight());
            }
        };
    }
}
