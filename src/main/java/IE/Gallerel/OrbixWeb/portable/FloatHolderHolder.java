/*
 * Streams a CORBA FloatHolder as an IDL float by going through the inner holder's value; that
 * holder comes either from the caller or, empty, from the no-argument constructor.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public final class FloatHolderHolder
	implements org.omg.CORBA.portable.Streamable  {
	public org.omg.CORBA.FloatHolder value;
	public FloatHolderHolder() {
		value = new org.omg.CORBA.FloatHolder();
	}
	public FloatHolderHolder(org.omg.CORBA.FloatHolder _arg) {
		value = _arg;
	}
	// read and write routines
	public void _read(org.omg.CORBA.portable.InputStream _input) {
		value.value = _input.read_float();
	}
	public void _write(org.omg.CORBA.portable.OutputStream _output) {
		_output.write_float(value.value);
	}
	public org.omg.CORBA.TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_float);
	}
}
