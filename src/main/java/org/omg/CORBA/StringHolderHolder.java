/*
 * Wraps a StringHolder as a Streamable: _read and _write carry only the inner string, and _type
 * returns the primitive string TypeCode.
 */
package org.omg.CORBA;

final public class StringHolderHolder implements org.omg.CORBA.portable.Streamable
{
    public StringHolder value;

    public StringHolderHolder()
    {
        this.value = new StringHolder();
    }

    public StringHolderHolder( StringHolder t )
    {
        value = t;
    }

    public void _read( org.omg.CORBA.portable.InputStream i )
    {
        // The inner holder is updated in place, so it must exist before reading.
        value.value = i.read_string();
    }

    public TypeCode _type()
    {
        return ORB.init().get_primitive_tc( TCKind.tk_string ); 
    }

    public void _write( org.omg.CORBA.portable.OutputStream o )
    {
        o.write_string( value.value );
    }
}
