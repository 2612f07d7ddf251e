/*
 * Declares attribute-definition operations: read and set the access mode, read the attribute's
 * TypeCode, and read or set its IDL type definition.
 */
package org.omg.CORBA;

public interface AttributeDef extends Contained {
    java.lang.Object _deref();

    AttributeMode mode();

    void mode(AttributeMode mode);

    TypeCode type();

    IDLType type_def();

    void type_def(IDLType type_def);
}
