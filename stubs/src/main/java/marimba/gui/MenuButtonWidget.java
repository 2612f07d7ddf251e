// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

import java.awt.Button;
import java.awt.PopupMenu;

/** A button that opens a popup menu of its PopupMenuItemWidgets. */
public class MenuButtonWidget extends Widget {
    PopupMenu menu = new PopupMenu();

    public MenuButtonWidget() {
        Button b = new Button();
        b.addActionListener(e -> menu.show(comp, 0, comp.getHeight()));
        b.add(menu);
        comp = b;
    }

    public void setText(String s) {
        super.setText(s);
        ((Button) comp).setLabel(s);
    }

    void addChild(Widget w) {
        w.parent = this;
        menu.add(((PopupMenuItemWidget) w).item);
    }

    /** Opens the menu at (x, y) of the panel the button lies in, also while the button is hidden. */
    public void popupMenu() {
        if (menu.getParent() != comp.getParent())
            comp.getParent().add(menu);
        menu.show(comp.getParent(), x, y);
    }
}
