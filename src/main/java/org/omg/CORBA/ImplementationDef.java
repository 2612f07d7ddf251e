package org.omg.CORBA;

/**
 * The implementation definition of an object, as returned by _get_implementation.
 */
public class ImplementationDef {
}
