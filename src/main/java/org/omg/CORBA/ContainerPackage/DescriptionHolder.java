/*
 * Streamable wrapper that lets a Container Description be carried by an Any, delegating its
 * TypeCode, reading and writing to the matching DescriptionHelper.
 */
package org.omg.CORBA.ContainerPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * This class represents a Holder for {@link org.omg.CORBA.ContainerPackage.Description} instances.
 *
 */
public final class DescriptionHolder implements Streamable {
    public Description value;

    public DescriptionHolder() {
        // Starts with an empty Description so value is not null before _read, which replaces it
        // with a new instance rather than filling this one.
        value = new Description();
    }

    public DescriptionHolder(Description t) {
        value = t;
    }

    public void _read(InputStream i) {
        value = DescriptionHelper.read(i);
    }

    public TypeCode _type() {
        return DescriptionHelper.type();
    }

    public void _write(OutputStream o) {
        DescriptionHelper.write(o, value);
    }
}
