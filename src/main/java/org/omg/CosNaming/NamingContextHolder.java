/*
 * Holder carrying a NamingContext reference as an out or inout parameter: _read narrows the object
 * read from the stream with NamingContextHelper, _write writes the reference unchanged, and _type
 * returns the helper's TypeCode.
 */
package org.omg.CosNaming;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class NamingContextHolder implements Streamable {
    public NamingContext value;

    public NamingContextHolder() {
    }

    public NamingContextHolder(NamingContext i) {
        value = i;
    }

    public void _read(InputStream i) {
        value = NamingContextHelper.narrow(i.read_Object());
    }

    public void _write(OutputStream o) {
        o.write_Object(value);
    }

    public TypeCode _type() {
        return NamingContextHelper.type();
    }
}
