package IE.Gallerel.OrbixWeb.CORBA;

import java.util.Vector;

import org.omg.CORBA.Bounds;

/**
 * IDL/CORBA::ExceptionList interface.
 *
 */


public class ExceptionList extends org.omg.CORBA.ExceptionList
{

    // PRIVATE MEMBERS
    private Vector m_list;

    /**
     * Starts with zero capacity; the Vector grows on the first add. Duplicates are kept in
     * insertion order, and lookUp returns the first match.
     */
    public ExceptionList()
    {
    m_list = new Vector(0);
    }

    /**
     * Add a typecode to the list of exceptions.
     *
     * @param	tc	The typecode to be added.
     *
     *
     */
    public void add (org.omg.CORBA.TypeCode tc)
    {
    m_list.addElement (tc);
    }

    /**
     * Return the number of exceptions in the list.
     *
     *
     */
    public int count ()
    {
    return m_list.size ();
    }

    /**
     * Return the specified item from the list.
     *
     * @param	index	Location of the typecode.
     *
     * @return	item specified by the <code>index</code> parameter.
     *
     * @exception	Bounds	Thrown if index is invalid.
     */
    public org.omg.CORBA.TypeCode item (int index)
    throws Bounds
    {
    // Valid indexes run from 0 to count()-1, so an empty list rejects every index.
    if ((index < 0 ) || (index >= m_list.size()))
        throw new Bounds ();

    return (org.omg.CORBA.TypeCode)m_list.elementAt (index);
    }

    /**
     * Removes the specified item from the exception list.
     *
     * @param	i	Location of exception to be removed.
     *
     *
     */
    public void remove (int i)
      throws Bounds
    {
    if ((i < 0 ) || (i >= m_list.size()))
        throw new Bounds ();

    // Later entries shift down by one. Indexes taken before the removal no longer point at the
    // same typecodes.
    m_list.removeElementAt (i);
    }


}
