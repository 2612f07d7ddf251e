/*
 * Describes an IDL interface held in the Interface Repository, acting at once as a container, a
 * contained entry and an IDL type. Callers read or replace its base interfaces, add attributes and
 * operations, fetch its full description and test it against a repository id.
 */
package org.omg.CORBA;

import org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription;

/**
 * Provides acces to Interface Repository information
 * <p>
 **/
public interface InterfaceDef extends Container, Contained, IDLType {
    /**
     * Dereferences this object
     */

    public java.lang.Object _deref();

    // IDL operations
    public InterfaceDef[] base_interfaces ();

    public void base_interfaces (InterfaceDef[] newValue);

    public AttributeDef create_attribute (String id, String name, String version, IDLType type, 
        AttributeMode mode);

    public OperationDef create_operation (String id, String name, String version, IDLType result, 
        OperationMode mode, ParameterDescription[] params, ExceptionDef[] exceptions, String[] contexts);

    public FullInterfaceDescription describe_interface ();

    public boolean is_a (String interface_id);

}
