/*
 * Wraps a PrincipalHolder as a Streamable: _read and _write move only its inner Principal, and
 * _type gives the primitive Principal TypeCode.
 */
package org.omg.CORBA;

final public class PrincipalHolderHolder implements org.omg.CORBA.portable.Streamable
{
    public PrincipalHolder value;

    public PrincipalHolderHolder()
    {
        this.value = new PrincipalHolder();
    }

    public PrincipalHolderHolder( PrincipalHolder t )
    {
        value = t;
    }

    public void _read( org.omg.CORBA.portable.InputStream i )
    {
        // The inner holder must be non-null here, which the no-argument constructor guarantees.
        value.value = i.read_Principal();
    }

    public TypeCode _type()
    {
        return ORB.init().get_primitive_tc( TCKind.tk_Principal ); 
    }

    public void _write( org.omg.CORBA.portable.OutputStream o )
    {
        o.write_Principal( value.value );
    }
}
