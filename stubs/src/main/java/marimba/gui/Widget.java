// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT. Widgets come from a plain presentation file (Presentation).
package marimba.gui;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Event;
import java.awt.Label;
import java.awt.TextComponent;

/**
 * Base of all widgets: a plain object with a name, a text and a position, shown through an AWT
 * component (comp) where it has one. Widgets tell their window what happens by AWT 1.0 events
 * (postEvent of java.awt.Event with the widget as target), which bubble up to the Frame/Dialog.
 */
public class Widget {
    public int x, y, width, height;
    public Widget parent;
    String name;
    String text = "";
    String dir;      // directory of the presentation file, for relative image names
    Component comp;

    public String getName() { return name; }

    public String getText() {
        if (comp instanceof TextComponent) return ((TextComponent) comp).getText();
        return text;
    }

    public void setText(String s) {
        text = s;
        if (comp instanceof TextComponent) ((TextComponent) comp).setText(s);
        else if (comp instanceof Label) ((Label) comp).setText(s);
        else if (comp instanceof Checkbox) ((Checkbox) comp).setLabel(s);
        else if (comp != null) comp.repaint();
    }

    public void hide() { if (comp != null) comp.setVisible(false); }

    public void show() { if (comp != null) comp.setVisible(true); }

    public void remove() {
        if (parent instanceof TreeNodeWidget) ((TreeNodeWidget) parent).remove(this);
        else if (comp != null && comp.getParent() != null) comp.getParent().remove(comp);
    }

    public Widget getParent() { return parent; }

    public void requestFocus() { if (comp != null) comp.requestFocus(); }

    public void reshape(int x, int y, int w, int h) {
        this.x = x; this.y = y; width = w; height = h;
        if (comp != null) comp.setBounds(x, y, w, h);
    }

    /** Takes a child named in the presentation file. */
    void addChild(Widget w) { }

    /** The component events are posted from: the widget's own, else its parent's. */
    Component source() { return comp != null ? comp : parent != null ? parent.source() : null; }

    void post(Event e) {
        Component c = source();
        if (c != null) c.postEvent(e);
    }

    void post(int id, Object arg) { post(new Event(this, id, arg)); }
}
