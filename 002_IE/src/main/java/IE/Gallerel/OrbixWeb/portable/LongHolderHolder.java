/*
 * Carries a LongHolder as a streamable value. The 64-bit Java long travels as an IDL long long,
 * using read_longlong and write_longlong, and _type reports tk_longlong. Reads fill the inner
 * holder in place.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.LongHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class LongHolderHolder
	implements Streamable
{
	public LongHolder value;

	public LongHolderHolder() {
		value = new LongHolder();
	}

	public LongHolderHolder(LongHolder $value) {
		value = $value;
	}

	public void _read(InputStream $input) {
		value.value = $input.read_longlong();
	}

	public TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_longlong);
	}

	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		$output.write_longlong(value.value);
	}
}
