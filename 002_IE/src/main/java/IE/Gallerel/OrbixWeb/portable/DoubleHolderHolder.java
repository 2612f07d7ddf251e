/*
 * Carries a DoubleHolder as a streamable value. The inner double is marshalled with read_double
 * and write_double, and _type reports tk_double. The default constructor creates the holder, and
 * reads overwrite its field in place.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.DoubleHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class DoubleHolderHolder
	implements Streamable
{
	public DoubleHolder value;

	public DoubleHolderHolder() {
		value = new DoubleHolder();
	}

	public DoubleHolderHolder(DoubleHolder $value) {
		value = $value;
	}

	public void _read(InputStream $input) {
		value.value = $input.read_double();
	}

	public TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_double);
	}

	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		$output.write_double(value.value);
	}
}
