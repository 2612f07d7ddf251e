/*
 * Carries one AttributeDescription as a Streamable, delegating reading, writing and the type to
 * AttributeDescriptionHelper. The default constructor supplies an empty struct. _read replaces the
 * held object with the newly decoded one instead of filling the existing instance.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AttributeDescriptionHolder implements Streamable {
    public AttributeDescription value;

    public AttributeDescriptionHolder() {
        this.value = new AttributeDescription();
    }

    public AttributeDescriptionHolder(AttributeDescription value) {
        this.value = value;
    }

    public void _read(InputStream input) {
        this.value = AttributeDescriptionHelper.read(input);
    }

    public TypeCode _type() {
        return AttributeDescriptionHelper.type();
    }

    public void _write(OutputStream output) {
        AttributeDescriptionHelper.write(output, this.value);
    }
}
