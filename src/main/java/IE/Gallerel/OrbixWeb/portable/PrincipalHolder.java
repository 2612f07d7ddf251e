/*
 * Holds a CORBA Principal for out or inout use; _read replaces value with the Principal decoded
 * from the stream and _write marshals whatever value currently holds.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public final class PrincipalHolder
	implements org.omg.CORBA.portable.Streamable  {
	public org.omg.CORBA.Principal value;
	public PrincipalHolder() {
	}
	public PrincipalHolder(org.omg.CORBA.Principal _arg) {
		value = _arg;
	}
	// read and write routines
	public void _read(org.omg.CORBA.portable.InputStream _input) {
		value = _input.read_Principal();
	}
	public void _write(org.omg.CORBA.portable.OutputStream _output) {
		_output.write_Principal(value);
	}
	public org.omg.CORBA.TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_Principal);
	}
}
