/*
 * Streams a CORBA BooleanHolder as one IDL boolean: _read stores into the inner holder's value and
 * _write sends it, so a holder passed in as null makes either call throw NullPointerException.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public final class BooleanHolderHolder
	implements org.omg.CORBA.portable.Streamable  {
	public org.omg.CORBA.BooleanHolder value;
	public BooleanHolderHolder() {
		value = new org.omg.CORBA.BooleanHolder();
	}
	public BooleanHolderHolder(org.omg.CORBA.BooleanHolder _arg) {
		value = _arg;
	}
	// read and write routines
	public void _read(org.omg.CORBA.portable.InputStream _input) {
		value.value = _input.read_boolean();
	}
	public void _write(org.omg.CORBA.portable.OutputStream _output) {
		_output.write_boolean(value.value);
	}
	public org.omg.CORBA.TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_boolean);
	}
}
