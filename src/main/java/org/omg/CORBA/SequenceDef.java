/*
 * Client view of a sequence type definition, exposing its element type and bound; element_type_def
 * and bound also have setters.
 */
package org.omg.CORBA;

public interface SequenceDef 
        extends IDLType
{
    java.lang.Object _deref();

    org.omg.CORBA.TypeCode element_type();

    org.omg.CORBA.IDLType element_type_def();

    int bound();

    void element_type_def( org.omg.CORBA.IDLType val );

    void bound( int val );

}
