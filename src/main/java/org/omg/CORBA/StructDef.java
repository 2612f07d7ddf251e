/*
 * Client view of a struct type definition whose member list can be read and replaced.
 */
package org.omg.CORBA;

public interface StructDef 
        extends TypedefDef
{
    java.lang.Object _deref();

    org.omg.CORBA.StructMember[] members();

    void members( org.omg.CORBA.StructMember[] val );

}
