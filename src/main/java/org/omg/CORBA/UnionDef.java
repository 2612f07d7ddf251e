/*
 * Client view of a repository union definition. It reads the discriminator TypeCode, reads or
 * replaces the discriminator type definition, and reads or replaces the members.
 */
package org.omg.CORBA;

public interface UnionDef extends org.omg.CORBA.TypedefDef
{
    public abstract java.lang.Object _deref();
    public abstract TypeCode discriminator_type();
    public abstract org.omg.CORBA.IDLType discriminator_type_def();
    public abstract void discriminator_type_def(org.omg.CORBA.IDLType idltype);
    public abstract org.omg.CORBA.UnionMember[] members();
    public abstract void members(org.omg.CORBA.UnionMember aunionmember[]);
}
