/*
 * Keeps TypeCodes in a Vector in insertion order and serves them by index; item and remove throw
 * Bounds for any index outside 0 to count()-1.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.util.Vector;

import org.omg.CORBA.Bounds;

/**
 * OrbixWeb Class.
 *
 * Implementation of org.omg.CORBA.ExceptionList.
 *
 */

public class ExceptionList extends org.omg.CORBA.ExceptionList {

    private Vector m_list = new Vector(0);

    public ExceptionList() {

    }

    public int count() {
        return m_list.size();
    }

    public void add(org.omg.CORBA.TypeCode exc) {
        m_list.addElement(exc);
    }

    public org.omg.CORBA.TypeCode item(int index) throws Bounds {
        if (index >= 0 && index < m_list.size())
            return (org.omg.CORBA.TypeCode)m_list.elementAt(index);
        else
            throw new Bounds();
    }
    /**
     * Removing shifts later entries down, e.g. with three entries remove(0) makes the former
     * item(1) the new item(0) and leaves count() at 2.
     */
    public void remove(int index) throws Bounds {
        if (index >= 0 && index < m_list.size())
            m_list.removeElementAt(index);
        else
            throw new Bounds();
    }
}
