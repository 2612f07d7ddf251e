/*
 * Streamable wrapper whose value is itself a BooleanHolder, so a boolean held by reference travels
 * as a plain CORBA boolean with the primitive boolean TypeCode.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class BooleanHolderHolder implements Streamable 
{
    public BooleanHolder value;
    
    public BooleanHolderHolder()
    {
        // The default instance gets an empty BooleanHolder because _read and _write both reach
        // through value, which must not be null.
        value = new BooleanHolder();
    }
    
    public BooleanHolderHolder(BooleanHolder value)
    {
        this.value = value;
    }
    
    public void _read(InputStream _in)
    {
        value.value = _in.read_boolean();
    }
    
    public TypeCode _type()
    {
        return ORB.init().get_primitive_tc(TCKind.tk_boolean);
    }
    
    public void _write(OutputStream _out)
    {
        _out.write_boolean(value.value);
    }
}
