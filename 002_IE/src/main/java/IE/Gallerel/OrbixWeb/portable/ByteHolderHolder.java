/*
 * Carries a ByteHolder as a streamable value. The inner byte is marshalled as an IDL octet, and
 * _type reports tk_octet. Reads overwrite the inner field in place, and the default constructor
 * creates the holder.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ByteHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class ByteHolderHolder
	implements Streamable
{
	public ByteHolder value;

	public ByteHolderHolder() {
		value = new ByteHolder();
	}

	public ByteHolderHolder(ByteHolder $value) {
		value = $value;
	}

	public void _read(InputStream $input) {
		value.value = $input.read_octet();
	}

	public TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_octet);
	}

	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		$output.write_octet(value.value);
	}
}
