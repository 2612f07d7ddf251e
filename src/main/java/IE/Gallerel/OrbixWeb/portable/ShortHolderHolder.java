/*
 * Streams a CORBA ShortHolder as an IDL short, the 16-bit type a Java short maps to; both stream
 * calls go through the inner holder, so it must be non-null.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public final class ShortHolderHolder
	implements org.omg.CORBA.portable.Streamable  {
	public org.omg.CORBA.ShortHolder value;
	public ShortHolderHolder() {
		value = new org.omg.CORBA.ShortHolder();
	}
	public ShortHolderHolder(org.omg.CORBA.ShortHolder _arg) {
		value = _arg;
	}
	// read and write routines
	public void _read(org.omg.CORBA.portable.InputStream _input) {
		value.value = _input.read_short();
	}
	public void _write(org.omg.CORBA.portable.OutputStream _output) {
		_output.write_short(value.value);
	}
	public org.omg.CORBA.TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_short);
	}
}
