/*
 * Holds a Java String for out or inout use, marshalled as an unbounded IDL string; the no-argument
 * constructor leaves value null until it is set or read from a stream.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public final class StringHolder
	implements org.omg.CORBA.portable.Streamable  {
	public String value;
	public StringHolder() {
	}
	public StringHolder(String _arg) {
		value = _arg;
	}
	// read and write routines
	public void _read(org.omg.CORBA.portable.InputStream _input) {
		value = _input.read_string();
	}
	public void _write(org.omg.CORBA.portable.OutputStream _output) {
		_output.write_string(value);
	}
	public org.omg.CORBA.TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_string);
	}
}
