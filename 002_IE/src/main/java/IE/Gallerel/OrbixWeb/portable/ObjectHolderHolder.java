/*
 * Wraps the standard org.omg.CORBA.ObjectHolder as a streamable value. _read stores the reference
 * in the inner holder's field, _write sends that field, and _type always reports the plain objref
 * TypeCode.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class ObjectHolderHolder
	implements Streamable
{
	public org.omg.CORBA.ObjectHolder value;

	public ObjectHolderHolder() {
		value = new org.omg.CORBA.ObjectHolder();
	}

	public ObjectHolderHolder(org.omg.CORBA.ObjectHolder $value) {
		value = $value;
	}

	public void _read(InputStream $input) {
		value.value = $input.read_Object();
	}

	public TypeCode _type() {
		return ORB.init().get_primitive_tc(TCKind.tk_objref);
	}

	public void _write(org.omg.CORBA.portable.OutputStream $output) {
		$output.write_Object(value.value);
	}
}
