/*
 * Client view of a naming context: names, given as NameComponent arrays, are bound to objects or
 * subcontexts, resolved, unbound and listed, and contexts are created and destroyed. Failures are
 * reported through the checked exceptions from NamingContextPackage.
 */
package org.omg.CosNaming;

import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotEmpty;
import org.omg.CosNaming.NamingContextPackage.NotFound;

public interface NamingContext extends org.omg.CORBA.Object {
    /**
     * Declares AlreadyBound, whereas rebind below does not.
     */
    public void bind(NameComponent[] n, org.omg.CORBA.Object obj)
            throws NotFound, CannotProceed, InvalidName, AlreadyBound;

    public void rebind(NameComponent[] n, org.omg.CORBA.Object obj)
            throws NotFound, CannotProceed, InvalidName;

    /**
     * Like bind, but the target is another NamingContext.
     */
    public void bind_context(NameComponent[] n, NamingContext nc)
            throws NotFound, CannotProceed, InvalidName, AlreadyBound;

    public void rebind_context(NameComponent[] n, NamingContext nc)
            throws NotFound, CannotProceed, InvalidName;

    public org.omg.CORBA.Object resolve(NameComponent[] n)
            throws NotFound, CannotProceed, InvalidName;

    public void unbind(NameComponent[] n)
            throws NotFound, CannotProceed, InvalidName;

    /**
     * resolve without picking a member of a bound object group.
     */
    public org.omg.CORBA.Object resolve_object_group(NameComponent[] n)
            throws NotFound, CannotProceed, InvalidName;

    /**
     * The object group factory of the naming server.
     */
    public org.omg.CORBA.Object OBfactory();

    /**
     * Takes no name, whereas bind_new_context below also binds the new context under n and so can
     * raise AlreadyBound.
     */
    public NamingContext new_context();

    public NamingContext bind_new_context(NameComponent[] n)
            throws NotFound, CannotProceed, InvalidName, AlreadyBound;

    /**
     * Declares NotEmpty as its only exception.
     */
    public void destroy() throws NotEmpty;

    /**
     * Results come back through the two holders: bl for the bindings and bi for an iterator over
     * the rest.
     */
    public void list(int how_many, BindingListHolder bl, BindingIteratorHolder bi);

    /**
     * Returns Object, so in this package it is whatever type that name resolves to here.
     */
    public Object _deref();
}
