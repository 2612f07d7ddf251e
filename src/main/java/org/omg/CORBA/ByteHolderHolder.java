/*
 * Streamable wrapper around a ByteHolder that marshals the held byte as a single CORBA octet and
 * reports the primitive octet TypeCode.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ByteHolderHolder implements Streamable 
{
    public ByteHolder value;
    
    public ByteHolderHolder()
    {
        // An empty ByteHolder is created here because _read and _write both dereference value,
        // which must stay non-null.
        value = new ByteHolder();
    }
    
    public ByteHolderHolder(ByteHolder value)
    {
        this.value = value;
    }
    
    public void _read(InputStream _in)
    {
        value.value = _in.read_octet();
    }
    
    public TypeCode _type()
    {
        return ORB.init().get_primitive_tc(TCKind.tk_octet);
    }
    
    public void _write(OutputStream _out)
    {
        _out.write_octet(value.value);
    }
}
