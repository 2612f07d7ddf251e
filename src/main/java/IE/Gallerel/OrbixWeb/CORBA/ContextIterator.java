/*
 * Walks a context's properties as a flat sequence of strings: each call to next returns a name,
 * then its value, then the next name, and null once the entries run out. setList takes a single
 * snapshot through get_values(null, 0, "*"), so properties set afterwards are not seen. The
 * no-argument constructor leaves no snapshot, so next returns null until setList is called.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.Bounds;

public class ContextIterator {

    private org.omg.CORBA.Context   _ctx;
    private org.omg.CORBA.NVList     _items;
    private int                     _index;
    /**
     * True when the next call should return a name; _index advances only after a value has been
     * returned.
     */
    private boolean                 _return_name;

    public ContextIterator() {
        _ctx = null;
        _items = null;
        _index = 0;
        _return_name = true;
    }


    public ContextIterator(org.omg.CORBA.Context ctx) {
        setList(ctx);
    }


    public void setList(org.omg.CORBA.Context ctx) {
        _ctx = ctx;
        _items = ctx.get_values(null, 0, "*");
        _index = 0;
        _return_name = true;
    }


    /**
     * Returns names and values alternately, or null when exhausted.
     */
    public String  next() {
        if (_items == null) 
            return null;

        org.omg.CORBA.NamedValue nv = null;

        try {
            // item throws Bounds past the end; the list is then dropped, so every later call
            // returns null at once.
            nv = _items.item(_index);
        } catch (Bounds ex) {
            _items = null;
            return null;
        }
        if (_return_name ) {
            _return_name = false;
            return  nv.name();
        }
        else {
            _return_name = true;
            _index ++;
            try {
                return nv.value().extract_string();
            } catch (Exception ex) {
                // would not happen if the set_one_value is used
                // to insert the context values
                return null;
            }
        }
    }

}
