// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A push button showing its image and label; a click posts ACTION_EVENT unless disabled. */
public class CommandButtonWidget extends Widget {
    Image image;
    boolean disabled;

    public CommandButtonWidget() {
        comp = new Canvas() {
            public void paint(Graphics g) {
                g.setColor(SystemColor.control);
                g.fill3DRect(0, 0, getWidth(), getHeight(), true);
                if (image != null)
                    g.drawImage(image, (getWidth() - image.getWidth(this)) / 2, (getHeight() - image.getHeight(this)) / 2, this);
                FontMetrics fm = g.getFontMetrics();
                g.setColor(disabled ? Color.gray : Color.black);
                g.drawString(text, (getWidth() - fm.stringWidth(text)) / 2, (getHeight() + fm.getAscent() - fm.getDescent()) / 2);
            }
        };
        comp.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                if (!disabled && comp.contains(e.getPoint()))
                    post(Event.ACTION_EVENT, text);
            }
        });
    }

    public void disable(boolean b) {
        disabled = b;
        comp.repaint();
    }

    public boolean isDisabled() { return disabled; }

    public void setImage(Image i) {
        image = i;
        comp.repaint();
    }
}
