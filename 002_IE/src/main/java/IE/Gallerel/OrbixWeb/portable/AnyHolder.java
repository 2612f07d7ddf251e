/*
 * Holds one CORBA Any so it can travel as an out or inout argument: _read replaces value from the
 * stream, _write marshals it, and _type gives the primitive any TypeCode from the default ORB.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class AnyHolder
	implements Streamable
{
	public Any value;

	public AnyHolder() {
	}

	public AnyHolder(Any $value) {
		value = $value;
	}

	public void _read(InputStream $input) {
		value = $input.read_any();
	}

	public TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_any);
	}

	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		$output.write_any(value);
	}
}
