/*
 * Wraps a TypeCodeHolder as a Streamable: _read and _write move only the inner TypeCode, and _type
 * gives the primitive TypeCode kind.
 */
package org.omg.CORBA;

final public class TypeCodeHolderHolder implements org.omg.CORBA.portable.Streamable
{
    public TypeCodeHolder value;

    public TypeCodeHolderHolder()
    {
        this.value = new TypeCodeHolder();
    }

    public TypeCodeHolderHolder( TypeCodeHolder t )
    {
        value = t;
    }

    public void _read( org.omg.CORBA.portable.InputStream i )
    {
        // Assigns into the current inner holder, so a null holder passed to the constructor would
        // fail here.
        value.value = i.read_TypeCode();
    }

    public TypeCode _type()
    {
        return ORB.init().get_primitive_tc( TCKind.tk_TypeCode ); 
    }

    public void _write( org.omg.CORBA.portable.OutputStream o )
    {
        o.write_TypeCode( value.value );
    }
}
