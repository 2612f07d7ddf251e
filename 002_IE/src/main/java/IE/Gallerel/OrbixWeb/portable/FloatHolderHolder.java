/*
 * Carries a FloatHolder as a streamable value. The inner float is marshalled with read_float and
 * write_float, and _type reports tk_float. The default constructor creates the holder, and reads
 * overwrite its field in place.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.FloatHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class FloatHolderHolder
	implements Streamable
{
	public FloatHolder value;

	public FloatHolderHolder() {
		value = new FloatHolder();
	}

	public FloatHolderHolder(FloatHolder $value) {
		value = $value;
	}

	public void _read(InputStream $input) {
		value.value = $input.read_float();
	}

	public TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_float);
	}

	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		$output.write_float(value.value);
	}
}
