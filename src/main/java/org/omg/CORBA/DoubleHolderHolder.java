/*
 * Wraps a DoubleHolder so it can be marshaled as a single IDL double, typed as tk_double.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

// Holder class for: DoubleHolder
public final class DoubleHolderHolder implements Streamable {
    public DoubleHolder value;

    public DoubleHolderHolder() {
        value = new DoubleHolder();
    }

    public DoubleHolderHolder(DoubleHolder value) {
        this.value = value;
    }

    public void _read(InputStream _in_) {
        // Writes into the wrapped holder instead of replacing it, so value must be non-null; the
        // no-argument constructor supplies one.
        value.value = _in_.read_double();
    }

    public TypeCode _type() {
        return ORB.init().get_primitive_tc(TCKind.tk_double);
    }

    public void _write(OutputStream _out_) {
        _out_.write_double(value.value);
    }
}
