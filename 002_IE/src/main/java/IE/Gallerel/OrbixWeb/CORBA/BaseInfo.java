/*
 * Keeps a table that maps string keys to string arrays, created empty when the object is built.
 * Subclasses fill it with put and look entries up by key, and they can also search every stored
 * array for a single value.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.util.Enumeration;
import java.util.Hashtable;

class BaseInfo 
{
    public BaseInfo ()
    {
        initialise();
    }

    /**
     * Compares s against every element of every stored array, whatever the key, and returns true
     * at the first equal string.
     */
    protected boolean contains(String s)
    {
        for (Enumeration e = _table.elements(); e.hasMoreElements();)
        {
            String[] as = (String[])e.nextElement();
            for (int i = 0; i < as.length; i++)
            {
                if (s.equals(as[i]))
                    return true;
            }
        }
        return false;
    }

    protected boolean containsKey(String s)
    {
        return _table.containsKey(s);
    }

    protected String[] get(String s)
    {
        return (String[])_table.get(s);
    }

    private void initialise()
    {
        _table = new Hashtable();
    }

    protected void put(String s, String as[])
    {
        _table.put(s, as);
    }

    private Hashtable _table;
}
