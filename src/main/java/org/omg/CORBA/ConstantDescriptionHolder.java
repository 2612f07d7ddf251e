/*
 * Streamable holder for a ConstantDescription that hands reading, writing and TypeCode lookup to
 * ConstantDescriptionHelper, so the struct can go into an Any through insert_Streamable.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ConstantDescriptionHolder implements Streamable 
{
    public ConstantDescription value;
    
    public ConstantDescriptionHolder()
    {
        value = new ConstantDescription();
    }
    
    public ConstantDescriptionHolder(ConstantDescription value)
    {
        this.value = value;
    }
    
    public void _read(InputStream _in)
    {
        // _read replaces value with a newly built struct instead of filling in the existing one.
        value = ConstantDescriptionHelper.read(_in);
    }
    
    public TypeCode _type()
    {
        return ConstantDescriptionHelper.type();
    }
    
    public void _write(OutputStream _out)
    {
        ConstantDescriptionHelper.write(_out, value);
    }
}
