/*
 * Wraps a ShortHolder as a Streamable: _read and _write move just the inner short, and _type
 * reports the primitive short TypeCode.
 */
package org.omg.CORBA;

final public class ShortHolderHolder implements org.omg.CORBA.portable.Streamable
{
    public ShortHolder value;

    public ShortHolderHolder()
    {
        this.value = new ShortHolder();
    }

    public ShortHolderHolder( ShortHolder t )
    {
        value = t;
    }

    public void _read( org.omg.CORBA.portable.InputStream i )
    {
        // Writes into the existing inner holder, so value must not be null.
        value.value = i.read_short();
    }

    public TypeCode _type()
    {
        return ORB.init().get_primitive_tc( TCKind.tk_short ); 
    }

    public void _write( org.omg.CORBA.portable.OutputStream o )
    {
        o.write_short( value.value );
    }
}
