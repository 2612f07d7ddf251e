/*
 * Client view of a repository container that looks definitions up by id, returns primitive
 * definitions by kind, and creates anonymous string, sequence and array definitions.
 */
package org.omg.CORBA;

public interface Repository 
        extends Container
{
    java.lang.Object _deref();

    org.omg.CORBA.Contained lookup_id( java.lang.String search_id );

    org.omg.CORBA.PrimitiveDef get_primitive( org.omg.CORBA.PrimitiveKind kind );

    org.omg.CORBA.StringDef create_string( int bound );

    org.omg.CORBA.SequenceDef create_sequence( int bound, org.omg.CORBA.IDLType element_type );

    org.omg.CORBA.ArrayDef create_array( int length, org.omg.CORBA.IDLType element_type );


}
