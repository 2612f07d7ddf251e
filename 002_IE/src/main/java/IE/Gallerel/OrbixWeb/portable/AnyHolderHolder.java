/*
 * Wraps an AnyHolder from this package: _read stores into the inner holder's field rather than
 * replacing the holder, and _write sends that field as an any. The default constructor supplies an
 * empty inner holder.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class AnyHolderHolder
	implements Streamable
{
	public AnyHolder value;

	public AnyHolderHolder() {
		value = new AnyHolder();
	}

	public AnyHolderHolder(AnyHolder $value) {
		value = $value;
	}

	public void _read(InputStream $input) {
		value.value = $input.read_any();
	}

	public TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_any);
	}

	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		$output.write_any(value.value);
	}
}
