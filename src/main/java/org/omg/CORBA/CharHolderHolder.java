/*
 * Streamable wrapper around a CharHolder that marshals the held char as a CORBA char and reports
 * the primitive char TypeCode.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CharHolderHolder implements Streamable 
{
    public CharHolder value;
    
    public CharHolderHolder()
    {
        // An empty CharHolder is created here because _read and _write both dereference value,
        // which must stay non-null.
        value = new CharHolder();
    }
    
    public CharHolderHolder(CharHolder value)
    {
        this.value = value;
    }
    
    public void _read(InputStream _in)
    {
        value.value = _in.read_char();
    }
    
    public TypeCode _type()
    {
        return ORB.init().get_primitive_tc(TCKind.tk_char);
    }
    
    public void _write(OutputStream _out)
    {
        _out.write_char(value.value);
    }
}
