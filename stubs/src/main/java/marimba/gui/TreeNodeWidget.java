// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Vector;

/**
 * A node of a TreeWidget: a label with an icon, and children that are nodes or other widgets
 * (a text box under a node is shown in the tree below the node's label). Hidden nodes are not
 * shown and not counted by getNodes.
 */
public class TreeNodeWidget extends Widget implements Cloneable {
    public String label = "";
    Vector<Widget> children = new Vector<Widget>();
    boolean collapsed, hidden;
    Image image, expandImage;
    String tip;
    TreeWidget tree;   // set on a node added to the tree itself

    public TreeNodeWidget() { }

    public TreeNodeWidget(String label) {
        this.label = label;
    }

    public String getText() { return label; }

    public void setText(String s) {
        label = s;
        changed();
    }

    public void add(Widget w) {
        w.parent = this;
        children.addElement(w);
        changed();
    }

    void addChild(Widget w) { add(w); }

    public void remove(Widget w) {
        children.removeElement(w);
        w.parent = null;
        changed();
    }

    public void remove() {
        if (parent == null && tree != null) tree.remove(this);
        else super.remove();
    }

    public void clear() {
        children.removeAllElements();
        changed();
    }

    public void expand() { collapsed = false; changed(); }

    public void collapse() { collapsed = true; changed(); }

    public boolean isCollapsed() { return collapsed; }

    public void hide() { hidden = true; changed(); }

    public void show() { hidden = false; changed(); }

    public void select() {
        TreeWidget t = tree();
        if (t != null) t.select(this);
    }

    public Vector getChildren() { return new Vector<Widget>(children); }

    /** This node, then every shown node below it, depth first. */
    public Vector getNodes() { return nodes(new Vector<TreeNodeWidget>(), false); }

    /** This node, then every node below it, depth first. */
    public Vector getAllNodes() { return nodes(new Vector<TreeNodeWidget>(), true); }

    Vector nodes(Vector<TreeNodeWidget> v, boolean all) {
        v.addElement(this);
        for (Widget w : children)
            if (w instanceof TreeNodeWidget && (all || !((TreeNodeWidget) w).hidden))
                ((TreeNodeWidget) w).nodes(v, all);
        return v;
    }

    /** Icon from a file path or a file: URL. */
    public void setImage(String src) { image = load(src); changed(); }

    public void setSrc(String src) { setImage(src); }

    public void setExpandSrc(String src) { expandImage = load(src); changed(); }

    public void setTip(String tip) { this.tip = tip; }

    static Image load(String src) {
        try {
            return src.startsWith("file:") ? Toolkit.getDefaultToolkit().getImage(new URL(src)) : Toolkit.getDefaultToolkit().getImage(src);
        } catch (java.net.MalformedURLException e) {
            return null;
        }
    }

    /** A copy of this node and all nodes below it, not in any tree. */
    public Object clone() {
        try {
            TreeNodeWidget n = (TreeNodeWidget) super.clone();
            n.parent = null;
            n.tree = null;
            n.children = new Vector<Widget>();
            for (Widget w : children)
                if (w instanceof TreeNodeWidget)
                    n.add((Widget) ((TreeNodeWidget) w).clone());
            return n;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    TreeWidget tree() {
        TreeNodeWidget n = this;
        while (n.parent instanceof TreeNodeWidget)
            n = (TreeNodeWidget) n.parent;
        return n.tree;
    }

    void changed() {
        TreeWidget t = tree();
        if (t != null) t.relayout();
    }

    Component source() {
        TreeWidget t = tree();
        return t != null ? t.rows : null;
    }
}
