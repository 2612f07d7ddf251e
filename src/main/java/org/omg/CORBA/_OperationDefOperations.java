/*
 * Declares OperationDef's own accessors on top of the contained-object operations: read/write
 * pairs for contexts, exceptions, mode, params and result_def, plus a read-only result TypeCode.
 */
package org.omg.CORBA;

public interface _OperationDefOperations extends _ContainedOperations {
    String[] contexts();

    void contexts(String contexts[]);

    ExceptionDef[] exceptions();

    void exceptions(ExceptionDef exceptions[]);

    OperationMode mode();

    void mode(OperationMode mode);

    ParameterDescription[] params();

    void params(ParameterDescription[] params);

    TypeCode result();

    IDLType result_def();

    void result_def(IDLType result_def);
}
