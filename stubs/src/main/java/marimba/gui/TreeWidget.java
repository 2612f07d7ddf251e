// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A tree of TreeNodeWidgets, one row a shown node. A click on a row selects it and posts
 * LIST_SELECT (target the tree); a double click also posts MOUSE_DOWN with clickCount 2 (target
 * the node); a right click also posts MOUSE_DOWN with META_MASK (target the tree). A click on a
 * node's box expands or collapses it; expanding posts NODE_EXPAND (target the node).
 */
public class TreeWidget extends Widget {
    public static final int NODE_EXPAND = 3285287;
    static final int ROW = 18, INDENT = 16;
    Vector<TreeNodeWidget> roots = new Vector<TreeNodeWidget>();
    Vector<TreeNodeWidget> shown = new Vector<TreeNodeWidget>();
    TreeNodeWidget selected;
    Dimension size = new Dimension();

    Panel rows = new Panel(null) {
        public void paint(Graphics g) {
            for (TreeNodeWidget n : shown) {
                if (n == selected) {
                    g.setColor(SystemColor.textHighlight);
                    g.fillRect(0, n.y, getWidth(), ROW);
                }
                g.setColor(n == selected ? SystemColor.textHighlightText : Color.black);
                if (!n.children.isEmpty()) {
                    g.drawRect(n.x + 2, n.y + 4, 8, 8);
                    g.drawLine(n.x + 4, n.y + 8, n.x + 8, n.y + 8);
                    if (n.collapsed)
                        g.drawLine(n.x + 6, n.y + 6, n.x + 6, n.y + 10);
                }
                Image i = !n.collapsed && n.expandImage != null ? n.expandImage : n.image;
                if (i != null)
                    g.drawImage(i, n.x + 14, n.y + 1, 16, 16, this);
                g.drawString(n.label, n.x + 32, n.y + 13);
            }
        }

        public Dimension getPreferredSize() { return size; }
    };

    public TreeWidget() {
        ScrollPane sp = new ScrollPane();
        rows.setFont(new Font("Dialog", Font.PLAIN, 12));
        rows.setBackground(Color.white);
        sp.add(rows);
        comp = sp;
        rows.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) { click(e); }
        });
    }

    public void add(TreeNodeWidget n) {
        n.parent = null;
        n.tree = this;
        roots.addElement(n);
        relayout();
    }

    void addChild(Widget w) { add((TreeNodeWidget) w); }

    void remove(TreeNodeWidget n) {
        roots.removeElement(n);
        n.tree = null;
        relayout();
    }

    public void clear() {
        roots.removeAllElements();
        selected = null;
        relayout();
    }

    public TreeNodeWidget getSelected() { return selected; }

    void select(TreeNodeWidget n) {
        selected = n;
        rows.repaint();
    }

    void click(MouseEvent e) {
        TreeNodeWidget n = null;
        for (TreeNodeWidget r : shown)
            if (e.getY() >= r.y && e.getY() < r.y + ROW)
                n = r;
        if (n == null)
            return;
        if (e.getX() < n.x + 14 && !n.children.isEmpty()) {
            if (n.collapsed) {
                n.expand();
                n.post(NODE_EXPAND, null);
            } else
                n.collapse();
            return;
        }
        select(n);
        post(Event.LIST_SELECT, n);
        if (e.getClickCount() == 2) {
            Event d = new Event(n, e.getWhen(), Event.MOUSE_DOWN, e.getX(), e.getY(), 0, 0, null);
            d.clickCount = 2;
            n.post(d);
        }
        if (e.isPopupTrigger() || (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
            post(new Event(this, e.getWhen(), Event.MOUSE_DOWN, e.getX(), e.getY(), 0, Event.META_MASK, n));
    }

    Component source() { return rows; }

    /** Puts every shown node on its row, and the text boxes under them in place. */
    synchronized void relayout() {
        Vector<TreeNodeWidget> s = new Vector<TreeNodeWidget>();
        Vector<Component> placed = new Vector<Component>();
        size = new Dimension(0, 0);
        for (TreeNodeWidget n : roots)
            size.height = place(n, 0, size.height, s, placed);
        shown = s;
        for (Component c : rows.getComponents())
            if (!placed.contains(c))
                rows.remove(c);
        rows.setSize(size);
        comp.validate();
        rows.repaint();
    }

    int place(TreeNodeWidget n, int depth, int y, Vector<TreeNodeWidget> s, Vector<Component> placed) {
        if (n.hidden)
            return y;
        n.x = depth * INDENT;
        n.y = y;
        s.addElement(n);
        size.width = Math.max(size.width, n.x + 40 + rows.getFontMetrics(rows.getFont()).stringWidth(n.label));
        int next = y + ROW;
        if (!n.collapsed)
            for (Widget w : n.children) {
                if (w instanceof TreeNodeWidget)
                    next = place((TreeNodeWidget) w, depth + 1, next, s, placed);
                else if (w.comp != null) {
                    w.comp.setBounds(n.x + w.x, y + w.y, w.width, w.height);
                    if (w.comp.getParent() != rows)
                        rows.add(w.comp);
                    placed.addElement(w.comp);
                    next = Math.max(next, y + w.y + w.height + 2);
                    size.width = Math.max(size.width, n.x + w.x + w.width);
                }
            }
        return next;
    }
}
