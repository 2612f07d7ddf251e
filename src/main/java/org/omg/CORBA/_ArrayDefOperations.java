/*
 * Adds array operations to the IDL type ones: the element TypeCode, get or set of the element type
 * definition, and get or set of the length.
 */
package org.omg.CORBA;

public interface _ArrayDefOperations extends _IDLTypeOperations
{
    public abstract TypeCode element_type();
    public abstract org.omg.CORBA.IDLType element_type_def();
    public abstract void element_type_def(org.omg.CORBA.IDLType idltype);
    public abstract int length();
    public abstract void length(int i);
}
