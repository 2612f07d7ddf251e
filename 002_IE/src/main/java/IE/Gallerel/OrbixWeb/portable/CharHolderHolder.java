/*
 * Carries a CharHolder as a streamable value. The inner char is read and written with the IDL char
 * stream calls, and _type reports tk_char. The default constructor creates the holder that reads
 * fill in place.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.CharHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class CharHolderHolder
	implements Streamable
{
	public CharHolder value;

	public CharHolderHolder() {
		value = new CharHolder();
	}

	public CharHolderHolder(CharHolder $value) {
		value = $value;
	}

	public void _read(InputStream $input) {
		value.value = $input.read_char();
	}

	public TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_char);
	}

	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		$output.write_char(value.value);
	}
}
