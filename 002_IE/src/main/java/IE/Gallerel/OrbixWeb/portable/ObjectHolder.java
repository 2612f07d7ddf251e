/*
 * Holds one object reference for out or inout use. _read replaces it and _write marshals it. _type
 * returns the TypeCode given to the three-argument constructor when there is one, otherwise the
 * primitive objref TypeCode from the default ORB.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class ObjectHolder
	implements Streamable
{
	public org.omg.CORBA.Object value;
	private TypeCode _tc;

	public ObjectHolder() {
	}

	public ObjectHolder(org.omg.CORBA.Object $value) {
		value = $value;
	}

	public ObjectHolder(org.omg.CORBA.Object $value, TypeCode $tc) {
		value = $value;
		_tc = $tc;
	}

	public void _read(InputStream $input) {
		value = $input.read_Object();
	}

	public TypeCode _type() {
		if (_tc != null) return _tc;
		return ORB.init().get_primitive_tc(TCKind.tk_objref);
	}

	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		$output.write_Object(value);
	}
}
