/*
 * Adds attribute operations to the contained ones: get or set of the mode, the TypeCode, and get
 * or set of the type definition.
 */
package org.omg.CORBA;

public interface _AttributeDefOperations extends _ContainedOperations
{
    public abstract AttributeMode mode();
    public abstract void mode(AttributeMode attributemode);
    public abstract TypeCode type();
    public abstract org.omg.CORBA.IDLType type_def();
    public abstract void type_def(org.omg.CORBA.IDLType idltype);
}
