/*
 * Holds named string properties for a CORBA context in two parallel arrays, chained to an optional
 * parent so that lookups, counts and encoding can walk up the hierarchy. Values enter through
 * set_one_value, which accepts only string-typed Any values and stores the extracted text.
 * set_values and the ServerRequest constructor both feed it. get_values collects matches from a
 * starting scope into an NVList, and a trailing '*' selects by prefix. _encode writes either the
 * listed properties or every property in the chain to a request's MarshalBuffer, using the
 * count-then-pairs layout that the ServerRequest constructor reads back.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Bounds;
import org.omg.CORBA.CompletionStatus;

public class Context extends org.omg.CORBA.Context {

    /**
     * Empty for the no-name constructors; the name-and-parent constructor leaves it null when
     * given a null name, and both _get_values and equals handle that null.
     */
    private String _name;
    private Context _parent;
    /**
     * Number of live entries; slots at and past this index are unused, and prop_names and
     * prop_values are always read, written, shifted and grown together.
     */
    private int num_props;
    /**
     * Starts with five slots; set_one_value grows both arrays through grow_arrays when they are
     * full.
     */
    private String[] prop_names;
    private String[] prop_values;

    public Context() {
        _name = "";
        prop_names  = new String[5];
        prop_values = new String[5];
    }


    public Context(String name) {

        _name = new String(name);
        prop_names  = new String[5];
        prop_values = new String[5];
    }


    public Context(Context parent) {

        _name   = "";
        _parent = parent;
        prop_names  = new String[5];
        prop_values = new String[5];
    }


    public Context(String name, Context parent) {

        if (name != null) 
            _name = new String(name);
        _parent = parent;
        prop_names  = new String[5];
        prop_values = new String[5];
    }


    /**
     * Reads a count and then that many name/value string pairs from the request's coder, storing
     * each value through set_one_value, so a name that is sent twice keeps the later value.
     */
    public Context(ServerRequest sr) {

        _name       = "";
        prop_names  = new String[5];
        prop_values = new String[5];

        String prop_name  = null;
        String prop_value = null;
        MarshalBuffer _mb = sr.getCoder();
        int count = _mb.read_long();
        // protocol 1 counts names and values separately
        if (sr.getProt().targetProtocol() == _CORBA.IT_INTEROPERABLE_OR_KIND) 
            count = count/2;
        // With the interoperable kind the count covers names and values separately, so a header of
        // 6 is halved to 3 and three pairs are read.
        for (int i = 0; i < count; i++) {
            prop_name  = _mb.read_string();
            prop_value = _mb.read_string();
            Any any = new Any(sr.getProt().targetProtocol());
            any.insert_string(prop_value);
            set_one_value(prop_name, any);
        }
    }


    public String context_name() {
        return _name;
    }


    public org.omg.CORBA.Context parent() {
        return _parent;
    }


    /**
     * The child gets this context as its parent, but this context keeps no reference to the child.
     */
    public org.omg.CORBA.Context create_child(String ctx_name) {
        return new Context(ctx_name, this);
    }


    /**
     * Removes matching entries from this context only; ancestors are untouched. A null name raises
     * BAD_PARAM, an empty context raises BAD_CONTEXT even though nothing could match, and a name
     * with no match is not an error.
     */
    public void delete_values(String prop_name) {

        if (prop_name == null)
            throw ExceptionHelper.new_BAD_PARAM(
                                  ErrorMsgs.getMessage(12021, null),
                                  12021,
                                  CompletionStatus.COMPLETED_NO
                              );

        if (num_props == 0) 
            throw ExceptionHelper.new_BAD_CONTEXT(
                                  ErrorMsgs.getMessage(10442, null),
                                  10442,
                                  CompletionStatus.COMPLETED_NO
                              );

        int i, j, num_deleted = 0;

        boolean partial_match = false;
        // A trailing '*' turns an exact match into a prefix match: "ap*" becomes "ap" and removes
        // "ap" and "apple" but keeps "a". A lone "*" becomes an empty prefix, which matches every
        // entry.
        if (prop_name.charAt(prop_name.length()-1) == '*') {
            partial_match = true;
            prop_name = prop_name.substring(0, prop_name.length()-1);
        }

        i = 0;
        // i advances only when nothing was removed, because each removal shifts the next entry
        // down into slot i; with [a, ab, b] and "a*", slot 0 loses a, then ab, and b stays.
        while (i < num_props) {
            if ((partial_match && prop_name.regionMatches(
                                          0,
                                          prop_names[i],
                                          0,
                                          prop_name.length()
                                      )) ||
                (!partial_match && prop_name.equals(prop_names[i]))) {
                num_props--;
                j = i;
                while (j < num_props) {
                    prop_names[j]  = prop_names[j+1];
                    prop_values[j] = prop_values[j+1];
                    j++;
                }
                num_deleted++;
            } else i++;
        }
    }


    public int get_count() {
        return num_props;
    }


    /**
     * Sums the local counts up the parent chain, so a name set in both a child and its parent
     * counts twice, which matches the number of pairs _encode_props writes.
     */
    public int get_count_all() {
        if (_parent != null) 
            return _parent.get_count_all() + num_props;
        else 
            return num_props;
    }


    /**
     * Builds a fresh NVList and fills it through _get_values, so each call returns its own list.
     */
    public org.omg.CORBA.NVList get_values(String start_scope, int op_flags, String prop_name) {

        NVList nvl = new NVList();
        _get_values(start_scope, op_flags, prop_name, nvl);
        return nvl;
    }


    /**
     * Control moves up the chain until a context whose name equals start_scope is reached, or at
     * once when the scope is null, and then local matches are added before ancestors are searched
     * with the same start_scope, so child entries come first.
     */
    private void _get_values(String    start_scope,
                             int       op_flags, 
                             String    prop_name, 
                             NVList    nvl) {

        /*
         * Recurse up hierarchy until start scope found
         *
         * If start scope not found, return
         */
        if (start_scope != null) { // NULL scope means current
            // A context with a null name never matches a non-null scope, so the search passes
            // straight to its parent, and it ends with nothing added when no ancestor is left.
            if (_name == null || !(start_scope.equals(_name))) {
                if (_parent == null)
                    return;
                else
                    _parent._get_values(start_scope, op_flags, prop_name, nvl); 
                return;
            }
        }


        /*
         * Check to see if prop_name contains a trailing '*'
         */
        boolean partial_match   = false;
        String  temp_name       = prop_name;

        // The length check keeps an empty name from indexing position -1.
        if (prop_name != null && prop_name.length() > 0 &&
            prop_name.charAt(prop_name.length()-1) == '*') {
            partial_match = true;
            temp_name = prop_name.substring(0, prop_name.length()-1);
        }


        /*
         * Add local values 
         */
        for (int i = 0; i < num_props; i++) {
            if ((partial_match && temp_name.regionMatches(
                                               0,
                                               prop_names[i],
                                               0,
                                               temp_name.length()
                                               )) ||
                (!partial_match && temp_name.equals(prop_names[i]))) {
                // Each match gets a new string Any holding the stored text, and a name present at
                // two levels is added twice, child first.
                Any any = new Any();
                any.insert_string(prop_values[i]);
                nvl.add_value(
                    prop_names[i],
                    any,
                    0
                    );
            }
        }


        /*
         * Return if op_flags restricts the search to this scope
         */
        if (Flags.isSet(op_flags, 15)) 
            return;


        /*
         * Add parent values
         */
        if (_parent != null) 
            _parent._get_values(start_scope, op_flags, prop_name, nvl);
    }


    /**
     * Converts val through _OrbixWeb.Any and throws BAD_PARAM for a null name, a null result or
     * any type other than tk_string. An existing name is overwritten in place; otherwise the pair
     * is appended, and full arrays grow by five slots (5, then 10, then 15).
     */
    public void set_one_value(String prop_name, org.omg.CORBA.Any val) {

        Any value = _OrbixWeb.Any(val);

        /*
         * Sanity check
         */
        if (prop_name == null || value == null || value.type().kind().value() != org.omg.CORBA.TCKind._tk_string)
            throw ExceptionHelper.new_BAD_PARAM();


        /*
         * Look for property, overwrite if found
         */
        for (int i = 0; i < num_props; i++) {
            if (prop_name.equals(prop_names[i])) {
                value.resetPosition();
                prop_values[i]  = value.extract_string();
                return;
            }
        }


        /*
         * Set the property
         */

        if (num_props >= prop_names.length) 
           grow_arrays(num_props + 5);

        prop_names[num_props] = new String(prop_name);
        value.resetPosition();
        prop_values[num_props] = value.extract_string();
        num_props++;
    }


    /**
     * Each NamedValue goes through set_one_value, so later duplicates win, and a non-string item
     * stops the loop with BAD_PARAM while the items before it stay stored. A list that converts to
     * null is ignored.
     */
    public void set_values(org.omg.CORBA.NVList vals) {

        NVList values = _OrbixWeb.NVList(vals);

        if (values == null) 
            return;

        org.omg.CORBA.NamedValue nv;
        int count = values.count();
        for (int i = 0; i < count; i++) {
            try {
                nv = values.item(i);
                set_one_value(nv.name(), nv.value());
            } catch (Bounds _x) {}
        }
    }


    /**
     * Lists the local pairs as "name = value" lines, followed by the parent's text; it returns
     * null when this context has no entries and no parent.
     */
    public String toString() {

        String rc = null;
        for (int i = 0; i < num_props; i++) {
            rc = (rc == null ? "" : rc) + prop_names[i] + " = " + prop_values[i] + "\n";
        }
        if (_parent != null) 
            rc = (rc == null ? "" : rc) + _parent.toString();

        return rc;
    }


    /**
     * A CloneNotSupportedException from super.clone is rethrown as an unchecked Error, so callers
     * never handle a checked exception.
     */
    public Object clone() {

        Context _dest;
        try {
            _dest = (Context)super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new Error("CloneNotSupportedException");
        }
        return _dest;
    }


    /**
     * Compares parents recursively, names null-aware, and entries position by position, so the
     * same properties set in a different order compare unequal.
     */
    public boolean equals(Object _obj) {

        if (_obj == null || !(_obj instanceof Context))
            return false;

        Context _src = (Context)_obj;
        if (!(_src._parent == null ? _parent == null : _src._parent.equals(_parent)) ||
            !(_src._name == null ? _name == null : _src._name.equals(_name)) ||
            _src.num_props != num_props) 
            return false;

        for (int i = 0; i < num_props; i++) {
            if (!_src.prop_names[i].equals(prop_names[i])  ||
                !_src.prop_values[i].equals(prop_values[i])) {
                return false;
            }
        }
        return true;
    }


    public static Context IT_create() {
        return new Context();
    }


    public static Context IT_create(String name) {
        return new Context(name);
    }


    public static Context IT_create(Context parent) {
        return new Context(parent);
    }


    public static Context IT_create(String name, Context parent) {
        return new Context(name, parent);
    }


    /**
     * A null reference serves as the nil context.
     */
    public static Context _nil() {
        return null;
    }


    /**
     * With a props list, writes its count, then each listed name with the value that _get_value
     * finds up the chain. Otherwise it writes get_count_all() pairs from the whole chain; three
     * properties on the interoperable kind give a header of 6 followed by three pairs.
     */
    public void _encode(Request                    r, 
                        org.omg.CORBA.ContextList  props) {

        MarshalBuffer mb = r.getCoder();
        int           len;

        if (props != null) {
            if (r.getProt().targetProtocol() == _CORBA.IT_INTEROPERABLE_OR_KIND)
                mb.write_long(props.count()*2);
            else
                mb.write_long(props.count());
            try {
                for (int i = 0; i < props.count(); i++) {
                    mb.write_string(props.item(i));
                    mb.write_string(_get_value(props.item(i)));
                }
                  return;
            } catch (Bounds ex) {
                  return;
            }
        } else
            len = get_count_all();
        if (r.getProt().targetProtocol() == _CORBA.IT_INTEROPERABLE_OR_KIND)
            mb.write_long(len*2);
        else
            mb.write_long(len);

        // Parents are written before their children, so the reader, which keeps the later value
        // of a name, ends with the child's override.
        _encode_props(mb);
    }


    /**
     * Recurses to the root first, so the ancestors' pairs precede this context's own.
     */
    private void _encode_props(MarshalBuffer mb) {

        if (_parent != null)
            _parent._encode_props(mb);
        for(int i = 0; i < num_props; i++) {
            mb.write_string(prop_names[i]);
            mb.write_string(prop_values[i]);
        }
    }


    /**
     * Checks local names before ancestors, so a child's value shadows its parent's; when no
     * context in the chain has the name it returns an empty string, so _encode still writes a
     * value beside the name.
     */
    private String _get_value(String prop) {

        for (int i = 0; i < num_props; i++) {
            if (prop_names[i].equals(prop)) {

                return prop_values[i];
            }
        }
        if (_parent != null) 
            return _parent._get_value(prop);
        else
            return "";
    }


    /**
     * Copies only the num_props live entries; set_one_value passes num_props + 5.
     */
    private void grow_arrays(int new_length) {

        String[] new_names  = new String[new_length];
        String[] new_values = new String[new_length];

        System.arraycopy(prop_names, 0, new_names, 0, num_props);
        System.arraycopy(prop_values, 0, new_values, 0, num_props);
        prop_names  = new_names;
        prop_values = new_values;
    }
}
