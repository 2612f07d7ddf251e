/*
 * Wraps an org.omg.CORBA.TypeCodeHolder so it can travel as a Streamable. Reads and writes pass
 * through to the inner holder's TypeCode field, and _type declares the primitive TypeCode kind.
 * The default constructor creates an empty inner holder, so _read works without further setup.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.Streamable;

public final class TypeCodeHolderHolder implements Streamable {
    public org.omg.CORBA.TypeCodeHolder value;

    public TypeCodeHolderHolder() {
        this.value = new org.omg.CORBA.TypeCodeHolder();
    }

    public TypeCodeHolderHolder(org.omg.CORBA.TypeCodeHolder value) {
        this.value = value;
    }

    /**
     * Overwrites only the inner holder's field, so any other reference to the same TypeCodeHolder
     * sees the new TypeCode.
     */
    public void _read(InputStream input) {
        this.value.value = input.read_TypeCode();
    }

    public TypeCode _type() {
        return ORB.init().get_primitive_tc(TCKind.tk_TypeCode);
    }

    public void _write(org.omg.CORBA.portable.OutputStream output) {
        output.write_TypeCode(this.value.value);
    }
}
