/*
 * Carries a BooleanHolder as a streamable value. _read and _write move only the inner boolean, so
 * the wrapped holder object is kept. The default constructor creates the inner holder, and _type
 * reports tk_boolean.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class BooleanHolderHolder
	implements Streamable
{
	public BooleanHolder value;

	public BooleanHolderHolder() {
		value = new BooleanHolder();
	}

	public BooleanHolderHolder(BooleanHolder $value) {
		value = $value;
	}

	public void _read(InputStream $input) {
		value.value = $input.read_boolean();
	}

	public TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_boolean);
	}

	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		$output.write_boolean(value.value);
	}
}
