/*
 * Declares the base repository object, which reports its definition kind and can be destroyed.
 */
package org.omg.CORBA;

public interface IRObject
    extends
        Object
{
    public DefinitionKind def_kind();

    public void destroy();


    public java.lang.Object _deref();
}
