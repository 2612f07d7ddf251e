/*
 * Keeps an ordered list of context names, each held in a new Context built from the string. count,
 * item and remove work on Vector indexes, and item returns the stored name.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.util.Vector;

import org.omg.CORBA.Bounds;

public class ContextList extends org.omg.CORBA.ContextList {

    public ContextList() {
	m_list = new Vector(0);
    }

    public void add(String ctxt_string) {
	Context c = new Context(ctxt_string);
	m_list.addElement((Context)c);
    }

    public int count() {
	return m_list.size();
    }

    /**
     * Indexes outside 0..count-1 raise Bounds.
     */
    public String item(int index) throws Bounds {
	if (index < 0 || index >= m_list.size())
	    throw new Bounds();

	Context c;
        c = (Context)m_list.elementAt(index);
	return c.context_name();
    }

    public void remove(int index) throws Bounds {
	if (index < 0 || index >= m_list.size())
	    throw new Bounds();

	m_list.removeElementAt(index);
    }

    private Vector m_list;
}
