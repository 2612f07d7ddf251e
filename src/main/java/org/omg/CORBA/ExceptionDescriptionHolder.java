/*
 * Lets an ExceptionDescription travel as a Streamable, handing its marshaling and TypeCode to
 * ExceptionDescriptionHelper.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

// Holder class for: ExceptionDescription
public final class ExceptionDescriptionHolder implements Streamable {
    public ExceptionDescription value;

    public ExceptionDescriptionHolder() {
        value = new ExceptionDescription();
    }

    public ExceptionDescriptionHolder(ExceptionDescription value) {
        this.value = value;
    }

    public void _read(InputStream _in_) {
        // Replaces value with a newly read struct rather than filling the existing one, so
        // references to the old struct keep the old data.
        value = ExceptionDescriptionHelper.read(_in_);
    }

    public TypeCode _type() {
        return ExceptionDescriptionHelper.type();
    }

    public void _write(OutputStream _out_) {
        ExceptionDescriptionHelper.write(_out_, value);
    }
}
