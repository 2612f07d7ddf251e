/*
 * Steps through any org.omg.CORBA.NVList from index 0, returning one NamedValue per next call, and
 * returns null once item throws Bounds or when no list is set.
 */
package IE.Gallerel.OrbixWeb.CORBA;

public class NVListIterator
{
    private org.omg.CORBA.NVList   _list;
    private int                     _index;

    public NVListIterator()
    {
    }

    public NVListIterator(
        org.omg.CORBA.NVList   nvl)
    {
        _list = nvl;
    }

    /**
     * Also restarts at the first entry.
     */
    public void setList(
        org.omg.CORBA.NVList   nvl)
    {
        _list = nvl;
        _index = 0;
    }

    public org.omg.CORBA.NamedValue next()
    {
        org.omg.CORBA.NamedValue nv = null;

        if (_list == null)
        {
            return null;
        }

        try
        {
            nv = _list.item(_index);
            // The index advances only after a successful lookup, so calls past the end keep
            // returning null.
            _index++;
        }
        catch (org.omg.CORBA.Bounds ex)
        {
            return null;
        }
        
        return nv;
    }
}
