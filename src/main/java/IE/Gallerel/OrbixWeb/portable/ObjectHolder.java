/*
 * Holds a CORBA object reference for out or inout use, optionally tagged with a specific TypeCode.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public final class ObjectHolder
	implements org.omg.CORBA.portable.Streamable  {
	public org.omg.CORBA.Object value;
	public ObjectHolder() {
	}
	/**
	 * Null unless the two-argument constructor supplied a TypeCode; _read never changes it.
	 */
	private org.omg.CORBA.TypeCode _tc;

	public ObjectHolder(org.omg.CORBA.Object _arg) {
		value = _arg;
	}
	public ObjectHolder(org.omg.CORBA.Object _arg, org.omg.CORBA.TypeCode _type) {
		value = _arg;
		_tc = _type;
	}
	// read and write routines
	public void _read(org.omg.CORBA.portable.InputStream _input) {
		value = _input.read_Object();
	}
	public void _write(org.omg.CORBA.portable.OutputStream _output) {
		_output.write_Object(value);
	}
	public org.omg.CORBA.TypeCode _type() {
		// A supplied TypeCode wins; otherwise the generic object reference kind is reported.
		if (_tc != null) return _tc;
		return ORB.init().get_primitive_tc(TCKind.tk_objref);
	}
}
