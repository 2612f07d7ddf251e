/*
 * Holds one CORBA Principal for out or inout use. _read replaces value with read_Principal, _write
 * marshals it with write_Principal, and _type gives the tk_Principal TypeCode from the default
 * ORB.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.Principal;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class PrincipalHolder
	implements Streamable
{
	public Principal value;

	public PrincipalHolder() {
	}

	public PrincipalHolder(Principal $value) {
		value = $value;
	}

	public void _read(InputStream $input) {
		value = $input.read_Principal();
	}

	public TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_Principal);
	}

	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		$output.write_Principal(value);
	}
}
