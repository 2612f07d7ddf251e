/*
 * Declares the operations of a contained definition: reading and setting its id, name and version,
 * finding the container and repository that hold it, describing it, and moving it to another
 * container under a new name and version.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainedPackage.Description;

/**
 * The operations of every definition that lives inside a Container.
 */
public interface _ContainedOperations
{
    public abstract String id();
    public abstract void id(String newval);
    public abstract String name();
    public abstract void name(String newval);
    public abstract String version();
    public abstract void version(String newval);
    public abstract Container defined_in();
    public abstract String absolute_name();
    public abstract Repository containing_repository();
    public abstract Description describe();
    public abstract void move(Container container, String new_name, String new_version);
}
