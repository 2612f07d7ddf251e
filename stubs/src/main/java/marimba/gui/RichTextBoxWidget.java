// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

import java.awt.TextArea;

/** A text area of several lines. */
public class RichTextBoxWidget extends Widget {
    public RichTextBoxWidget() {
        comp = new TextArea("", 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
    }

    public void append(String s) {
        ((TextArea) comp).append(s);
    }
}
