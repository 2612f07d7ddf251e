/*
 * Declares repository operations beyond container ones: lookup by repository id, fetching
 * primitive definitions, and creating string, sequence and array definitions.
 */
package org.omg.CORBA;

public interface _RepositoryOperations extends _ContainerOperations {
    org.omg.CORBA.Contained lookup_id(String search_id);

    org.omg.CORBA.PrimitiveDef get_primitive(PrimitiveKind kind);

    org.omg.CORBA.StringDef create_string(int bound);

    org.omg.CORBA.SequenceDef create_sequence(int bound, IDLType element_type);

    org.omg.CORBA.ArrayDef create_array(int length, IDLType element_type);
}
