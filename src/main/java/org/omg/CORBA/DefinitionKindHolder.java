/*
 * Holds one DefinitionKind in the public value field so it can be passed as a Streamable argument.
 * Reading, writing and the type code all come from DefinitionKindHelper.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class DefinitionKindHolder implements Streamable {
    public DefinitionKind value;

    public DefinitionKindHolder() {
    }

    public DefinitionKindHolder(DefinitionKind value) {
        this.value = value;
    }

    /**
     * Replaces value; _write sends whatever value currently holds.
     */
    public void _read(InputStream input) {
        this.value = DefinitionKindHelper.read(input);
    }

    public TypeCode _type() {
        return DefinitionKindHelper.type();
    }

    public void _write(OutputStream output) {
        DefinitionKindHelper.write(output, this.value);
    }
}
