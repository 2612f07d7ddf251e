/*
 * Declares an exception definition with a TypeCode and replaceable struct members.
 */
package org.omg.CORBA;

public interface ExceptionDef
    extends
        Contained
{
    public TypeCode type();

    public StructMember[] members();

    public void members(StructMember[] _members);


    public java.lang.Object _deref();
}
