/*
 * Streams a CORBA LongHolder; a Java long is 64 bits and so travels as an IDL long long, which is
 * why this uses read_longlong, write_longlong and tk_longlong rather than the long calls.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public final class LongHolderHolder
	implements org.omg.CORBA.portable.Streamable  {
	public org.omg.CORBA.LongHolder value;
	public LongHolderHolder() {
		value = new org.omg.CORBA.LongHolder();
	}
	public LongHolderHolder(org.omg.CORBA.LongHolder _arg) {
		value = _arg;
	}
	// read and write routines
	public void _read(org.omg.CORBA.portable.InputStream _input) {
		value.value = _input.read_longlong();
	}
	public void _write(org.omg.CORBA.portable.OutputStream _output) {
		_output.write_longlong(value.value);
	}
	public org.omg.CORBA.TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_longlong);
	}
}
