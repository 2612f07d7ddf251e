/*
 * Streams a CORBA IntHolder; a Java int travels as an IDL long, which is 32 bits, so read_long,
 * write_long and tk_long all match the inner value's width.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public final class IntHolderHolder
	implements org.omg.CORBA.portable.Streamable  {
	public org.omg.CORBA.IntHolder value;
	public IntHolderHolder() {
		value = new org.omg.CORBA.IntHolder();
	}
	public IntHolderHolder(org.omg.CORBA.IntHolder _arg) {
		value = _arg;
	}
	// read and write routines
	public void _read(org.omg.CORBA.portable.InputStream _input) {
		value.value = _input.read_long();
	}
	public void _write(org.omg.CORBA.portable.OutputStream _output) {
		_output.write_long(value.value);
	}
	public org.omg.CORBA.TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_long);
	}
}
