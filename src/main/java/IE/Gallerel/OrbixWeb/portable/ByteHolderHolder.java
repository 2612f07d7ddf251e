/*
 * Streams a CORBA ByteHolder as an IDL octet, the type a Java byte maps to; reads and writes go
 * through the inner holder, which the no-argument constructor creates empty.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public final class ByteHolderHolder
	implements org.omg.CORBA.portable.Streamable  {
	public org.omg.CORBA.ByteHolder value;
	public ByteHolderHolder() {
		this.value = new org.omg.CORBA.ByteHolder();
	}
	public ByteHolderHolder(org.omg.CORBA.ByteHolder _arg) {
		value = _arg;
	}
	// read and write routines
	public void _read(org.omg.CORBA.portable.InputStream _input) {
		value.value = _input.read_octet();
	}
	public void _write(org.omg.CORBA.portable.OutputStream _output) {
		_output.write_octet(value.value);
	}
	public org.omg.CORBA.TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_octet);
	}
}
