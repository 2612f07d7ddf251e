/*
 * Declares an IDL type that reports its PrimitiveKind, plus _deref.
 */
package org.omg.CORBA;

public interface PrimitiveDef extends IDLType
{
    public PrimitiveKind kind();
    public java.lang.Object _deref();
}
