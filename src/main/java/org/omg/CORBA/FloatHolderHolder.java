/*
 * Wraps a FloatHolder so it can be marshaled as one IDL float, typed as tk_float.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

// Holder class for: FloatHolder
public final class FloatHolderHolder implements Streamable {
    public FloatHolder value;

    public FloatHolderHolder() {
        value = new FloatHolder();
    }

    public FloatHolderHolder(FloatHolder value) {
        this.value = value;
    }

    public void _read(InputStream _in_) {
        // Updates the wrapped holder in place, so value must be non-null; the no-argument
        // constructor ensures it is.
        value.value = _in_.read_float();
    }

    public TypeCode _type() {
        return ORB.init().get_primitive_tc(TCKind.tk_float);
    }

    public void _write(OutputStream _out_) {
        _out_.write_float(value.value);
    }
}
