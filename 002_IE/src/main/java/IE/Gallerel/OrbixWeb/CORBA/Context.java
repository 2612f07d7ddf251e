/*
 * Holds a CORBA context: named string properties kept in two parallel arrays, optionally chained
 * to a parent context. Properties arrive through set_one_value, called directly, from set_values
 * or from the request-decoding constructor, and are stored only in this context. Lookups and
 * get_values search this context first and then its parents. _encode writes the chain, or only the
 * listed names with their resolved values, onto a request's marshal buffer, in the
 * count-then-pairs layout that the ServerRequest constructor reads back.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Bounds;
import org.omg.CORBA.CompletionStatus;

public class Context extends org.omg.CORBA.Context {

    public Context() {
	_name = "";
	prop_names  = new String[5];
	prop_values = new String[5];
    }

    public Context(Context parent) {
	_name = "";
	_parent = parent;
	prop_names  = new String[5];
	prop_values = new String[5];
    }

    /**
     * Rebuilds a context from an incoming request: reads a count, then that many name/value string
     * pairs. Each value is wrapped in a string Any of the request's target protocol and stored
     * through set_one_value, so a name sent twice keeps its last value. The result has an empty
     * name and no parent.
     */
    public Context(ServerRequest req) {
	_name = "";
	prop_names  = new String[5];
	prop_values = new String[5];

	String        attr = null;
	String        val  = null;

	MarshalBuffer coder = req.getCoder();
	int  ctx_count = coder.read_long();
	// protocol 1 counts names and values separately
	if (req.getProt().targetProtocol() == 1)
	    ctx_count /= 2;
	// For example, under protocol 1 a count of 6 means 3 pairs are read.
	for(int i=0; i < ctx_count; i++) {
	    attr = coder.read_string();
	    val  = coder.read_string();
	    org.omg.CORBA.Any a = new Any(req.getProt().targetProtocol());
	    a.insert_string(val);
	    set_one_value(attr, a);
	}
    }

    public Context(String name) {
	_name = new String(name);
	prop_names  = new String[5];
	prop_values = new String[5];
    }

    /**
     * A null name leaves _name unset, so it is null, whereas the other constructors set an empty
     * string or a copy of the name.
     */
    public Context(String name, Context parent) {
	if (name != null)
	    _name = new String(name);
	_parent = parent;
	prop_names  = new String[5];
	prop_values = new String[5];
    }

    public static Context IT_create() {
	return new Context();
    }

    public static Context IT_create(Context parent) {
	return new Context(parent);
    }

    public static Context IT_create(String name) {
	return new Context(name);
    }

    public static Context IT_create(String name, Context parent) {
	return new Context(name, parent);
    }

    public void _encode(Request req, org.omg.CORBA.ContextList cxl) {
	// Encodes this context and all parent contexts, or only the
	// listed properties when a context list is given.

	MarshalBuffer coder = req.getCoder();

	if (cxl != null)  {
	    // Three listed names are written as a count of 6 under protocol 1 and as 3 otherwise.
	    if (req.getProt().targetProtocol() == 1)
		coder.write_long(cxl.count() * 2);
	    else
		coder.write_long(cxl.count());
	    try {
		// Each listed name is written with the value _get_value resolves through the parent chain,
		// or an empty string when no level defines it. Indexes stay below count(), so Bounds is
		// not expected here.
		for (int i = 0; i < cxl.count(); i++) {
		    coder.write_string(cxl.item(i));
		    coder.write_string(_get_value(cxl.item(i)));
		}
	    } catch (Bounds b) {}

	} else {
	    Context pc;
	    // The count spans the whole chain, so it must equal the number of pairs written below.
	    // When the chain holds no properties, a zero count is written.
	    int tot_num_props = get_count_all();
	    if (req.getProt().targetProtocol() == 1) 
		coder.write_long(tot_num_props * 2);
	    else 
		coder.write_long(tot_num_props);
	    if (tot_num_props != 0) {
		// Each parent is written before its child. A name set at two levels is sent twice, and
		// the child's value comes last.
		_encode_props(coder);
	    } 
	}
    }

    /**
     * Recurses to the root first, so the output runs from the outermost parent down to this
     * context, with each level in insertion order.
     */
    private void _encode_props(MarshalBuffer coder) {
	if (_parent != null)
	    _parent._encode_props(coder);
	for (int i = 0; i < num_props; i++) {
	    coder.write_string(prop_names[i]);
	    coder.write_string(prop_values[i]);
	}
    }

    /**
     * Returns the first match in this context, or else asks the parent. A child's value therefore
     * hides a parent's value for the same name, and an empty string means no level has the name.
     */
    private String _get_value(String prop_name) {
	for (int i = 0; i < num_props; i++)
	    if (prop_names[i].equals(prop_name))
		return prop_values[i];

	if (_parent != null)
	    return _parent._get_value(prop_name);
	else
	    return "";
    }

    /**
     * Appends matching properties to list. With a start_scope, it first climbs to the nearest
     * context, this one or a parent, whose name equals start_scope, and it adds nothing if there
     * is none.
     */
    private void _get_values(String start_scope, int op_flags, String pat, NVList list) {
	if (start_scope != null) {
	    if (_name == null || !start_scope.equals(_name)) { 
		if (_parent == null)
		    return;
		_parent._get_values(start_scope, op_flags, pat, list);
		return;
	    }
	}

	boolean prop_name_only = false;
	String pattern = pat;

	// A trailing '*' turns the pattern into a prefix: 'sys*' matches 'sys' and 'system', and '*'
	// alone matches every name.
	if (pattern != null && pattern.length()>0) 
	    if (pattern.charAt(pattern.length() - 1) == '*') {
		prop_name_only = true;
		pattern = pattern.substring(0, pattern.length() - 1);
	    }

	for (int i=0; i < num_props; i++) {
	    if ((prop_name_only &&
		 pattern.regionMatches(0, prop_names[i], 0, pattern.length())) ||
		(!prop_name_only && pattern.equals(prop_names[i])))
	    {
		Any tmp = new Any();
		tmp.insert_string(prop_values[i]);
		list.add_value(prop_names[i], tmp, 0);
	    }
	}

	// Parents are searched unless CTX_RESTRICT_SCOPE is set, and their matches follow this
	// context's, so a name set at two levels appears twice. start_scope is passed on again, so
	// when a scope was given, a parent contributes only if it or one of its ancestors carries that
	// same name.
	if (!Flags.isSet(op_flags, org.omg.CORBA.CTX_RESTRICT_SCOPE.value) && _parent != null)
	    _parent._get_values(start_scope, op_flags, pat, list);
    }
 
    public static Context _nil() {
	return null;
    }

    /**
     * Object.clone copies fields by reference, so the copy shares its parent and property arrays
     * with this context. If cloning is refused, the checked exception is rethrown as an Error.
     */
    public Object clone() {
	try {
	    return super.clone();
	} catch (CloneNotSupportedException ce) {
	    throw new Error("CloneNotSupportedException");
	}
    }

    public String context_name() {
	return _name;
    }

    public org.omg.CORBA.Context create_child(String child_ctx_name) {
	return new Context(child_ctx_name, this);
    }

    /**
     * Removes matching properties from this context only and leaves parents untouched. A null name
     * raises BAD_PARAM and an empty context raises BAD_CONTEXT, both before any matching.
     */
    public void delete_values(String prop_name) {
	if (prop_name == null)
	    throw ExceptionHelper.new_BAD_PARAM(
		ErrorMsgs.getMessage(12021, null), 12021, CompletionStatus.COMPLETED_NO);

	if (num_props == 0)
	    throw ExceptionHelper.new_BAD_CONTEXT(
		ErrorMsgs.getMessage(10442, null), 10442, CompletionStatus.COMPLETED_NO);

	int deleted = 0;
	boolean prop_name_only = false;

	String pattern = prop_name;
       
	if (pattern.charAt(pattern.length() - 1) == '*') {
	    prop_name_only = true;
	    pattern = pattern.substring(0, pattern.length() - 1);
	}

	// i advances only when nothing was removed, because a removal shifts the next entry into slot
	// i. Deleting 'a*' from [ab, ac, b] removes ab and then ac at slot 0, leaving [b].
	for (int i = 0; i < num_props; ) {

	    if ((prop_name_only && 
		 pattern.regionMatches(0, prop_names[i], 0, pattern.length() )) ||
		(!prop_name_only && pattern.equals(prop_names[i])))
	    {
	       num_props--;
	       for (int j = i; j < num_props; j++) {
                 prop_names[j]=prop_names[j+1];
	         prop_values[j]=prop_values[j+1];
	       }
            deleted++;
	    }
            else
		  i++;
	}
    }

    /**
     * Contexts are equal when their parents are equal (checked recursively), their names match and
     * they hold the same pairs in the same slot order. The same properties set in a different
     * order compare unequal.
     */
    public boolean equals(Object obj) {
	Context c;

	if (obj == null || !(obj instanceof Context))
	    return false;

	c = (Context)obj;
	if ((c._parent == null ? _parent != null : !c._parent.equals(_parent)) || (!c._name.equals(_name)) || 
	    (c.num_props != num_props))
	    return false;

	for (int i = 0; i < num_props; i++) {
	    if ((!c.prop_names[i].equals(prop_names[i])) || 
		(!c.prop_values[i].equals(prop_values[i])))
		return false;
	}
	return true;
    }

    public int get_count() {
	return num_props;
    }

    /**
     * Counts properties over the whole chain, counting names repeated at several levels each time.
     */
    public int get_count_all() {
	if (_parent != null)
	    return _parent.get_count_all() + num_props;
	else
	    return num_props;
    }

    public org.omg.CORBA.NVList get_values(String start_scope, int op_flags, String pattern) {
	NVList list = new NVList();
	_get_values(start_scope, op_flags, pattern, list);

	return list;
    }

    /**
     * Copies the first num_props entries into new arrays of new_size, so new_size must be at least
     * num_props.
     */
    private void grow_arrays(int new_size) {
	String[] new_prop_names  = new String[new_size];
	String[] new_prop_values = new String[new_size];

	System.arraycopy(prop_names,  0, new_prop_names,  0, num_props);
	System.arraycopy(prop_values, 0, new_prop_values, 0, num_props);

	prop_names  = new_prop_names;
	prop_values = new_prop_values;
    }

    public org.omg.CORBA.Context parent() {
	return _parent;
    }

    /**
     * Only string-typed Anys are accepted; a null name, a null value or any other type raises
     * BAD_PARAM. A name already in this context is overwritten in place; otherwise the pair is
     * appended.
     */
    public void set_one_value(String prop_name, org.omg.CORBA.Any value) {
	Any val = _OrbixWeb.Any(value);

	if (prop_name == null || 
	    val == null ||
	    val.type().kind().value() != org.omg.CORBA.TCKind._tk_string) 
	    throw ExceptionHelper.new_BAD_PARAM();

	for (int i = 0; i < num_props; i++)
	    if (prop_name.equals(prop_names[i])) {
		val.resetPosition();
		prop_values[i] = val.extract_string();
		return;
	    }

	// Capacity grows by five when full: a sixth property turns the 5-slot arrays into 10-slot
	// ones.
	if (num_props >= prop_names.length)
	    grow_arrays(num_props + 5);
		
	prop_names[num_props] = new String(prop_name);
	val.resetPosition();
	prop_values[num_props] = val.extract_string();
    	num_props++;    
    }

    /**
     * A null list is ignored. Each item goes through set_one_value, so a non-string value raises
     * BAD_PARAM and stops the loop, keeping the items already set.
     */
    public void set_values(org.omg.CORBA.NVList values) {
	NVList vl = _OrbixWeb.NVList(values);
	if (vl == null)
	    return;

	int nvcount = vl.count();

	for (int i = 0; i< nvcount; i++) {
	    try {
		org.omg.CORBA.NamedValue nval = vl.item(i);
		set_one_value(nval.name(), nval.value());
	    }
	    catch (Bounds b) {}
	}
    }

    /**
     * Lists this context's pairs before its parent's, the reverse of the order _encode_props
     * writes them.
     */
    public String toString() {
	String s = "";
	for (int i = 0; i < num_props; i++)
	    s += prop_names[i] + " = " + prop_values[i] + "\n";
	if (_parent != null)
	    s +=  _parent.toString();
	return s;
    }

    private String _name;
    private Context _parent;
    /**
     * prop_names and prop_values are parallel arrays. Only the first num_props slots are in use,
     * and both arrays start with five slots.
     */
    private int num_props;
    private String[] prop_names;
    private String[] prop_values;

}
