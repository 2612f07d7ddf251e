package org.omg.CORBA;

/**
 * A module in the interface repository: it contains definitions and is itself contained.
 */
public interface ModuleDef extends Container, Contained
{
    public java.lang.Object _deref();
}
