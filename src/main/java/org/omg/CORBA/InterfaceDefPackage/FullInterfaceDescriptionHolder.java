/*
 * Streamable wrapper that lets a FullInterfaceDescription be carried by an Any, passing its
 * TypeCode, reading and writing on to FullInterfaceDescriptionHelper.
 */
package org.omg.CORBA.InterfaceDefPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * This class represents a Holder for {@link org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription} instances.
 *
 */
public final class FullInterfaceDescriptionHolder implements Streamable {
    public FullInterfaceDescription value;

    public FullInterfaceDescriptionHolder() {
        // Starts with an empty description so value is not null before _read runs; _read then
        // replaces it with a freshly read instance instead of updating this one.
        value = new FullInterfaceDescription();
    }

    public FullInterfaceDescriptionHolder(FullInterfaceDescription t) {
        value = t;
    }

    public void _read(InputStream i) {
        value = FullInterfaceDescriptionHelper.read(i);
    }

    public TypeCode _type() {
        return FullInterfaceDescriptionHelper.type();
    }

    public void _write(OutputStream o) {
        FullInterfaceDescriptionHelper.write(o, value);
    }
}
