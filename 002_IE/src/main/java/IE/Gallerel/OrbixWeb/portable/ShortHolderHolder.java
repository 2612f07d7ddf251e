/*
 * Carries a ShortHolder as a streamable value. The inner short is marshalled with read_short and
 * write_short, and _type reports tk_short. The default constructor creates the holder, and reads
 * overwrite its field in place.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ShortHolder;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class ShortHolderHolder
	implements Streamable
{
	public ShortHolder value;

	public ShortHolderHolder() {
		value = new ShortHolder();
	}

	public ShortHolderHolder(ShortHolder $value) {
		value = $value;
	}

	public void _read(InputStream $input) {
		value.value = $input.read_short();
	}

	public TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_short);
	}

	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		$output.write_short(value.value);
	}
}
