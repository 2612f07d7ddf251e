/*
 * Holder that carries a NameComponent array as a CORBA out or inout parameter; reading, writing
 * and the TypeCode are all delegated to NameHelper.
 */
package org.omg.CosNaming;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class NameHolder implements Streamable {
    /**
     * Null after the no-argument constructor until _read fills it.
     */
    public NameComponent[] value;

    public NameHolder() {
    }

    public NameHolder(NameComponent[] i) {
        value = i;
    }

    public void _read(InputStream i) {
        value = NameHelper.read(i);
    }

    public void _write(OutputStream o) {
        NameHelper.write(o, value);
    }

    public TypeCode _type() {
        return NameHelper.type();
    }
}
