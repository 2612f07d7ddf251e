/*
 * Carries an IntHolder as a streamable value. The 32-bit int travels as an IDL long, so the stream
 * calls are read_long and write_long and _type reports tk_long. Reads fill the inner holder in
 * place.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class IntHolderHolder
	implements Streamable
{
	public IntHolder value;

	public IntHolderHolder() {
		value = new IntHolder();
	}

	public IntHolderHolder(IntHolder $value) {
		value = $value;
	}

	public void _read(InputStream $input) {
		value.value = $input.read_long();
	}

	public TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_long);
	}

	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		$output.write_long(value.value);
	}
}
