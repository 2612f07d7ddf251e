package org.omg.CORBA;

/**
 * Declares the single operation of an IDL type: reading its TypeCode.
 */
public interface _IDLTypeOperations
{
    public abstract TypeCode type();
}
