/*
 * Streamable wrapper for one StructMember that delegates all marshalling and its TypeCode to
 * StructMemberHelper; _read swaps in a newly read instance.
 */
package org.omg.CORBA;

final public class StructMemberHolder implements org.omg.CORBA.portable.Streamable
{
    public StructMember value;

    public StructMemberHolder()
    {
        this.value = new StructMember();
    }

    public StructMemberHolder( StructMember t )
    {
        value = t;
    }

    public void _read( org.omg.CORBA.portable.InputStream i )
    {
        value=StructMemberHelper.read(i);
    }

    public TypeCode _type()
    {
        return StructMemberHelper.type();
    }

    public void _write( org.omg.CORBA.portable.OutputStream o )
    {
        StructMemberHelper.write(o,value );
    }
}
