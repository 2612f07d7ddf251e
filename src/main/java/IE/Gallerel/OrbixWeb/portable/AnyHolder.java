/*
 * Streamable wrapper around a CORBA Any, used where a call needs an out or inout Any; _read
 * replaces value with the Any decoded from the stream and _write marshals value as it stands.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public final class AnyHolder
	implements org.omg.CORBA.portable.Streamable  {
	public org.omg.CORBA.Any value;
	public AnyHolder() {
	}
	public AnyHolder(org.omg.CORBA.Any _arg) {
		value = _arg;
	}
	// read and write routines
	public void _read(org.omg.CORBA.portable.InputStream _input) {
		value = _input.read_any();
	}
	public void _write(org.omg.CORBA.portable.OutputStream _output) {
		_output.write_any(value);
	}
	public org.omg.CORBA.TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_any);
	}
}
