/*
 * Interface repository entry that lives inside a Container. Its id, name and version can be read
 * and set, and it can report its enclosing container and repository, describe itself, or be moved
 * under a new name and version.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainedPackage.Description;

public interface Contained extends IRObject
{
    public java.lang.Object _deref();
    public String id();
    public void id(String newval);
    public String name();
    public void name(String newval);
    public String version();
    public void version(String newval);
    public Container defined_in();
    public String absolute_name();
    public Repository containing_repository();
    public Description describe();
    public void move(Container container, String new_name, String new_version);
}
