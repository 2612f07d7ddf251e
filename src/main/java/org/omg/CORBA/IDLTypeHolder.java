/*
 * Carries one IDLType in the public value field as a Streamable. It marshals and reports its type
 * code only through IDLTypeHelper.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class IDLTypeHolder implements Streamable {
    public IDLType value;

    public IDLTypeHolder() {
    }

    public IDLTypeHolder(IDLType value) {
        this.value = value;
    }

    /**
     * Overwrites value with the reference read from input.
     */
    public void _read(InputStream input) {
        this.value = IDLTypeHelper.read(input);
    }

    public TypeCode _type() {
        return IDLTypeHelper.type();
    }

    public void _write(OutputStream output) {
        IDLTypeHelper.write(output, this.value);
    }
}
