// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

/** Shows the image file its label names, relative to the presentation file. */
public class ImageWidget extends Widget {
    Image image;

    public ImageWidget() {
        comp = new Canvas() {
            public void paint(Graphics g) {
                if (image != null)
                    g.drawImage(image, 0, 0, this);
            }
        };
    }

    public void setText(String s) {
        image = s.length() == 0 ? null : Toolkit.getDefaultToolkit().getImage(new File(dir, s).getPath());
        super.setText(s);
    }
}
