package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.Any;
import IE.Gallerel.OrbixWeb.CORBA.NVList;
import IE.Gallerel.OrbixWeb.CORBA.stringSeqHelper;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.Bounds;

/**
 * This class is a subclass of
 * <code>NVList</code>
 * and has the same behaviour and context settings as
 * <code>NVList</code>.
 */

public class DJNVList extends NVList {
/**
 * Construct an <code>NVList</code> with the number of named values specified
 * by <code>count</code>.
 * 
 * @param count
 * <code>int</code> value denoting the number of named values in the
 * <code>NVList</code>.
 *
 * @see NVList
 */
public DJNVList(int count) {
	super(count);
	}
/** The method adds a named value to the <code>NVList</code>.
 * It accepts the name and an <code>int</code> value.
 *
 * @param name
 * a <code>String</code> value that is to be assigned to the named value.
 * @param value
 * the value to be added to the <code>NVList</code>.
 */
public void add(String name, int value) {
	// A Java int is stored as a CORBA long. Every add method passes its value as an ARG_IN
	// argument.
	Any any = new Any();
	any.insert_long(value);
	add_value(name, any, ARG_IN.value);
}
/** The method adds a named value to the <code>NVList</code>.
 * It accepts the name and a <code>long</code> value.
 *
 * @param name
 * a <code>String</code> value that is to be assigned to the named value.
 * @param value
 * the value to be added to the <code>NVList</code>.
 */
public void add(String name, long value) {
	// A Java long is stored as a CORBA long long, so it must be read back with getLong; getInt
	// expects a different type code.
	Any any = new Any();
	any.insert_longlong(value);
	add_value(name, any, ARG_IN.value);
}
/** The method adds a named value to the <code>NVList</code>.
 * It accepts the name and a <code>String</code> value.
 *
 * @param name
 * a <code>String</code> value that is to be assigned to the named value.
 * @param value
 * the value to be added to the <code>NVList</code>.
 */
public void add(String name, String value) {
	Any any = new Any();
	any.insert_string(value);
	add_value(name, any, ARG_IN.value);
}
/** The method adds a named value to the <code>NVList</code>.
 * It accepts the name and a <code>String[]</code> value.
 *
 * @param name
 * a <code>String</code> value that is to be assigned to the named value.
 * @param value
 * the value to be added to the <code>NVList</code>.
 */
public void add(String name, String[] value) {
	Any any = new Any();
	// The array is stored as a CORBA string sequence. Read it back with getStringArray or
	// getStringArrayFromNVList.
	stringSeqHelper.insert(any, value);
	add_value(name, any, ARG_IN.value);
}
/** The method retrieves the <code>int</code> value at the specified index.
 *
 * @param index
 * the position of the required value in the 
 * <code>NVList</code>.
 * @return
 * the value at the specified index.
 */
public int getInt(int index) throws Bounds {
	// The index is the zero-based position in the order values were added. An index outside the
	// list raises Bounds.
	return item(index).value().extract_long();
}
/** The method retrieves the <code>int</code> value from the named value at the
 * specified index in the supplied <code>NVList</code>.
 *
 * @param index
 * the position of the required value in the supplied
 * <code>NVList</code>.
 * @param list
 * the supplied <code>NVList</code> from which the value is taken.
 * @return
 * the value at the specified index in the supplied
 * <code>NVList</code>.
 */
public static final int getIntFromNVList(int index, NVList list) throws Bounds {
	// Works on any NVList, including lists not built by DJNVList. The entry must hold a CORBA
	// long, or the extract fails.
	return list.item(index).value().extract_long();
}
/** The method retrieves the <code>long</code> value at the specified index.
 *
 * @param index
 * the position of the required value in the
 * <code>NVList</code>.
 * @return
 * the value at the specified index.
 */
public long getLong(int index) throws Bounds {
	return item(index).value().extract_longlong();
}
/** The method retrieves the <code>long</code> value from the named value at the
 * specified index in the supplied <code>NVList</code>.
 *
 * @param index
 * the position of the required value in the supplied
 * <code>NVList</code>.
 * @param list
 * the supplied <code>NVList</code> from which the value is taken.
 * @return
 * the value at the specified index in the supplied
 * <code>NVList</code>.
 */
public static final long getLongFromNVList(int index, NVList list) throws Bounds {
	return list.item(index).value().extract_longlong();
}
/** The method retrieves the name of the named value at the specified index
 * in the supplied <code>NVList</code>.
 *
 * @param index
 * the position of the named value in the supplied
 * <code>NVList</code>.
 * @param list
 * the supplied <code>NVList</code> from which the name is taken.
 * @return
 * the name at the specified index.
 */
public static String getNameAt(int index, NVList list) throws Bounds {
	return list.item(index).name();
}
/** The method retrieves the <code>String</code> value at the specified index.
 *
 * @param index
 * the position of the required value in the
 * <code>NVList</code>.
 * @return
 * the value at the specified index.
 */
public String getString(int index) throws Bounds {
	return item(index).value().extract_string();
}
/** The method retrieves the <code>String[]</code> value at the specified
 * index.
 *
 * @param index
 * the position of the required value in the
 * <code>NVList</code>.
 * @return
 * the value at the specified index.
 */
public String[] getStringArray(int index) throws Bounds {
	Any a = null;
	// The cast gives stringSeqHelper the OrbixWeb Any type it works on.
	a = (Any)item(index).value();
	return stringSeqHelper.extract(a);
}
/** The method retrieves the <code>String[]</code> value from the named value
 * at the specified index in the supplied <code>NVList</code>.
 *
 * @param index
 * the position of the required value in the supplied
 * <code>NVList</code>.
 * @param list
 * the supplied <code>NVList</code> from which the value is taken.
 * @return
 * the value at the specified index in the supplied
 * <code>NVList</code>.
 */
public static final String[] getStringArrayFromNVList(int index, NVList list) throws Bounds {
	Any a = null;
	a = (Any)list.item(index).value();
	return stringSeqHelper.extract(a);
}
/** The method retrieves the <code>String</code> value from the named value
 * at the specified index in the supplied <code>NVList</code>.
 *
 * @param index
 * the position of the required value in the supplied
 * <code>NVList</code>.
 * @param list
 * the supplied <code>NVList</code> from which the value is taken.
 * @return
 * the value at the specified index in the supplied
 * <code>NVList</code>.
 */
public static final String getStringFromNVList(int index, NVList list) throws
		Bounds {
	return list.item(index).value().extract_string();
}
/** The method changes the named value located at the specified index in the
 * suppled <code>NVList</code> to have the value specified by the supplied
 * <code>String</code>.
 *
 * @param index
 * the position of the named value in the supplied
 * <code>NVList</code>.
 * @param list
 * the supplied <code>NVList</code> which holds the named value.
 * @param value
 * the new value to be assigned to the named value.
 */
public static void setValue(int index, String value, NVList list) {
	Any a = null;
	try {
		// The Any already in the list is overwritten in place. No new named value is added, and
		// the name is kept.
		a = (Any)list.item(index).value();
		a.insert_string(value);
		return;
	} catch(Bounds bb) {
		// An index outside the list changes nothing, and the caller is not told.
		return;
	}
}
/** The method changes the named value located at the specified index in the
 * suppled <code>NVList</code> to have the value specified by the supplied
 * <code>String[]</code>.
 *
 * @param index
 * the position of the named value in the supplied
 * <code>NVList</code>.
 * @param list
 * the supplied <code>NVList</code> which holds the named value.
 * @param value
 * the new value to be assigned to the named value.
 */
public static void setValue(int index, String[] value, NVList list) {
	Any a = null;
	try {
		a = (Any)list.item(index).value();
		// The inserted value replaces the entry's type as well, whatever type the entry held
		// before.
		stringSeqHelper.insert(a, value);
		return;
	} catch(Bounds bb) {
		return;
	}
}
}
