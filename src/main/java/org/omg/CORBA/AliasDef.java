/*
 * Declares the alias-definition operations: a dereference, plus a getter and a setter for the
 * original aliased type definition.
 */
package org.omg.CORBA;

public interface AliasDef extends TypedefDef {
    java.lang.Object _deref();

    IDLType original_type_def();

    void original_type_def(IDLType type_def);
}
