/*
 * Declares array-definition operations: the element TypeCode, a getter and setter for the element
 * type definition, and a getter and setter for the fixed length.
 */
package org.omg.CORBA;

public interface ArrayDef extends IDLType {
    java.lang.Object _deref();

    TypeCode element_type();

    IDLType element_type_def();

    void element_type_def(IDLType type_def);

    int length();

    void length(int length);
}
