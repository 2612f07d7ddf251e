/*
 * Wraps an IntHolder so it can be marshaled as one IDL long, a 32-bit integer, typed as tk_long.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

// Holder class for: IntHolder
public final class IntHolderHolder implements Streamable {
    public IntHolder value;

    public IntHolderHolder() {
        value = new IntHolder();
    }

    public IntHolderHolder(IntHolder value) {
        this.value = value;
    }

    public void _read(InputStream _in_) {
        // Writes into the wrapped holder, which must be non-null; the no-argument constructor
        // allocates one.
        value.value = _in_.read_long();
    }

    public TypeCode _type() {
        return ORB.init().get_primitive_tc(TCKind.tk_long);
    }

    public void _write(OutputStream _out_) {
        _out_.write_long(value.value);
    }
}
