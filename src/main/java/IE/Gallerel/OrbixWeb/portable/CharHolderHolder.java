/*
 * Streams a CORBA CharHolder as one IDL char through the inner holder; the typecode reported is
 * tk_char, and the no-argument constructor gives _read a holder to fill.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public final class CharHolderHolder
	implements org.omg.CORBA.portable.Streamable  {
	public org.omg.CORBA.CharHolder value;
	public CharHolderHolder() {
		value = new org.omg.CORBA.CharHolder();
	}
	public CharHolderHolder(org.omg.CORBA.CharHolder _arg) {
		value = _arg;
	}
	// read and write routines
	public void _read(org.omg.CORBA.portable.InputStream _input) {
		value.value = _input.read_char();
	}
	public void _write(org.omg.CORBA.portable.OutputStream _output) {
		_output.write_char(value.value);
	}
	public org.omg.CORBA.TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_char);
	}
}
