/*
 * Walks a context's properties, its parents' included, as one flat sequence of strings: next
 * returns a name, then its value, then the next name, and null once the list is used up.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.Bounds;

public class ContextIterator
{
    public ContextIterator()
    {
        _ctx = null;
        _items = null;
        _index = 0;
        _return_name = true;
    }

    public ContextIterator(org.omg.CORBA.Context ctx)
    {
        _ctx = null;
        _items = null;
        _index = 0;
        _return_name = true;
        setList(ctx);
    }

    /**
     * _index moves on only after the value has been returned. An out-of-range item drops the list,
     * so every later call returns null until setList is called. A value that is not a string
     * yields null but still advances.
     */
    public String next()
    {
        if(_items == null)
            return null;
        org.omg.CORBA.NamedValue nv = null;
        try
        {
            nv = _items.item(_index);
        }
        catch(Bounds b)
        {
            _items = null;
            return null;
        }
        if(_return_name)
        {
            _return_name = false;
            return nv.name();
        } else
        {
            _return_name = true;
            _index++;
            try
            {
                return nv.value().extract_string();
            }
            catch(Exception ex)
            {
                return null;
            }
        }
    }

    public void setList(org.omg.CORBA.Context ctx)
    {
        _ctx = ctx;
        // '*' is an empty prefix, so every name matches, and flags of 0 take in the parents'
        // properties too.
        _items = ctx.get_values(null, 0, "*");
        _index = 0;
        _return_name = true;
    }

    private org.omg.CORBA.Context _ctx;
    private org.omg.CORBA.NVList _items;
    private int _index;
    private boolean _return_name;
}
