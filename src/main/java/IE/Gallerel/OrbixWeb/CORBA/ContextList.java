/*
 * Stores property names in insertion order, wrapping each one in a Context built from the name and
 * reading it back through context_name. item and remove reject any index outside 0 to count()-1
 * with Bounds.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.util.Vector;

import org.omg.CORBA.Bounds;

public class ContextList extends org.omg.CORBA.ContextList {

    private Vector m_list = new Vector(0);


    public int count() {
        return m_list.size();
    }


    public void add(String name) {
        m_list.addElement(new Context(name));
    }


    public String item(int index) throws Bounds {
        if ((index < 0) || (index >= m_list.size()))
            throw new Bounds();
        return ((org.omg.CORBA.Context) m_list.elementAt(index)).context_name();
    }


    public void remove(int index) throws Bounds {
        if ((index < 0) || (index >= m_list.size()))
            throw new Bounds();
        m_list.removeElementAt(index);
    }
}
