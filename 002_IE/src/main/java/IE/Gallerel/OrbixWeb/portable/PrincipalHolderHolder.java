/*
 * Wraps the standard org.omg.CORBA.PrincipalHolder as a streamable value. _read sets the inner
 * holder's field, so the wrapped holder object stays the same, and _write sends that field. The
 * default constructor supplies an empty inner holder, and _type reports tk_Principal.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class PrincipalHolderHolder
	implements Streamable
{
	public org.omg.CORBA.PrincipalHolder value;

	public PrincipalHolderHolder() {
		value = new org.omg.CORBA.PrincipalHolder();
	}

	public PrincipalHolderHolder(org.omg.CORBA.PrincipalHolder $value) {
		value = $value;
	}

	public void _read(InputStream $input) {
		value.value = $input.read_Principal();
	}

	public TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_Principal);
	}

	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		$output.write_Principal(value.value);
	}
}
