// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextField;

/**
 * A text field with a drop-down list of choices: picking one puts it in the field and posts
 * ACTION_EVENT. The field starts with the first choice, as a choice box does.
 */
public class ChoiceWidget extends Widget {
    TextField field = new TextField();
    PopupMenu list = new PopupMenu();

    public ChoiceWidget() {
        Panel p = new Panel(new BorderLayout());
        Button open = new Button("v");
        p.add("Center", field);
        p.add("East", open);
        open.add(list);
        open.addActionListener(e -> list.show(open, 0, open.getHeight()));
        comp = p;
    }

    public void addChoice(String s) {
        MenuItem m = new MenuItem(s);
        m.addActionListener(e -> {
            field.setText(s);
            post(Event.ACTION_EVENT, s);
        });
        list.add(m);
        if (field.getText().length() == 0)
            field.setText(s);
    }

    public String getText() { return field.getText(); }

    public void setText(String s) { field.setText(s); }
}
