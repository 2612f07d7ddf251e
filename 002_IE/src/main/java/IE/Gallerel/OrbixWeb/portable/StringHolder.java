/*
 * Holds one string for out or inout use. _read replaces value with read_string, _write marshals it
 * with write_string, and _type gives the primitive tk_string TypeCode from the default ORB.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class StringHolder
	implements Streamable
{
	public String value;

	public StringHolder() {
	}

	public StringHolder(String $value) {
		value = $value;
	}

	public void _read(InputStream $input) {
		value = $input.read_string();
	}

	public TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_string);
	}

	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		$output.write_string(value);
	}
}
