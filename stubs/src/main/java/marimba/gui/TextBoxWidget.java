// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

import java.awt.Event;
import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** A one-line text field: Enter posts ACTION_EVENT, every key posts KEY_RELEASE. */
public class TextBoxWidget extends StaticTextWidget {
    public TextBoxWidget() {
        this("");
    }

    public TextBoxWidget(String s) {
        TextField f = new TextField(s);
        comp = f;
        f.addActionListener(e -> post(Event.ACTION_EVENT, getText()));
        f.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                int key = e.getKeyChar() != KeyEvent.CHAR_UNDEFINED ? e.getKeyChar() : e.getKeyCode();
                post(new Event(TextBoxWidget.this, e.getWhen(), Event.KEY_RELEASE, 0, 0, key, e.getModifiers(), null));
            }
        });
    }
}
