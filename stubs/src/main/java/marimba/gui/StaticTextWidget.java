// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

import java.awt.Label;

/** A line of text. */
public class StaticTextWidget extends Widget {
    public StaticTextWidget() {
        comp = new Label();
    }
}
