/*
 * Wraps an org.omg.CORBA.StringHolder so the holder itself can be marshalled as a Streamable.
 * _read fills the wrapped holder's string from the stream, _write sends that string out, and _type
 * reports the primitive string TypeCode, so both sides treat the payload as a plain string.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class StringHolderHolder implements Streamable {
    public org.omg.CORBA.StringHolder value;

    public StringHolderHolder() {
        this.value = new org.omg.CORBA.StringHolder();
    }

    public StringHolderHolder(org.omg.CORBA.StringHolder value) {
        this.value = value;
    }

    /**
     * The string is stored into the existing inner holder rather than replacing it, so a null
     * value field makes this throw NullPointerException.
     */
    public void _read(InputStream input) {
        this.value.value = input.read_string();
    }

    public TypeCode _type() {
        return ORB.init().get_primitive_tc(TCKind.tk_string);
    }

    public void _write(org.omg.CORBA.portable.OutputStream output) {
        output.write_string(this.value.value);
    }
}
