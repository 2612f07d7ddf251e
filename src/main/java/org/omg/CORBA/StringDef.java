/*
 * Client view of a string type definition whose bound can be read and set.
 */
package org.omg.CORBA;

public interface StringDef 
        extends IDLType
{
    java.lang.Object _deref();

    int bound();

    void bound( int val );

}
