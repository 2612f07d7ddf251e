/*
 * Keeps a table from each derived name to its array of base names, filled by put and read through
 * contains and get.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.util.Hashtable;

class BaseInfo
{
    private Hashtable _table;

    public BaseInfo ()
    {
	initialise();
    }

    /**
     * Hashtable rejects a null name or null array with NullPointerException; a second put for the
     * same name replaces the earlier array.
     */
    protected void put (String derived, String[] bases)
    {
	_table.put (derived, bases);
    }

    protected boolean contains (String derived)
    {
	return _table.containsKey (derived);
    }

    /**
     * Returns null for a name never put.
     */
    protected String[] get (String derived)
    {
	return (String[]) _table.get (derived);
    }

    private void initialise ()
    {
	_table = new Hashtable();
    }

}
