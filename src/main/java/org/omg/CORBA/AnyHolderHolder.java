package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AnyHolderHolder implements Streamable {
    public AnyHolder value;

    public AnyHolderHolder() {
        this.value = new AnyHolder();
    }

    public AnyHolderHolder(AnyHolder value) {
        this.value = value;
    }

    public void _read(InputStream input) {
        this.value.value = input.read_any();
    }

    public TypeCode _type() {
        return ORB.init().get_primitive_tc(TCKind.tk_any);
    }

    public void _write(OutputStream output) {
        output.write_any(this.value.value);
    }
}
