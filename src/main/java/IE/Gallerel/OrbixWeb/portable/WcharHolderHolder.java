/*
 * Wraps a CharHolder so its char is marshalled as a wide character. _read and _write use the wchar
 * stream operations rather than the narrow char ones, and _type reports tk_wchar to match. The
 * default constructor supplies an empty CharHolder so _read can store into it straight away.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.CharHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class WcharHolderHolder implements Streamable {
    public CharHolder value;

    public WcharHolderHolder() {
        this.value = new CharHolder();
    }

    public WcharHolderHolder(CharHolder value) {
        this.value = value;
    }

    public void _read(InputStream input) {
        this.value.value = input.read_wchar();
    }

    public TypeCode _type() {
        return ORB.init().get_primitive_tc(TCKind.tk_wchar);
    }

    public void _write(org.omg.CORBA.portable.OutputStream output) {
        output.write_wchar(this.value.value);
    }
}
