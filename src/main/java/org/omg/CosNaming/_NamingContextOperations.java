/*
 * Declares the same naming context operations as NamingContext, but without extending
 * org.omg.CORBA.Object and without _deref, so it holds the operations alone.
 */
package org.omg.CosNaming;

import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotEmpty;
import org.omg.CosNaming.NamingContextPackage.NotFound;

public interface _NamingContextOperations {
    /**
     * Declares AlreadyBound, whereas rebind does not.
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

    /**
     * Declares NotFound, CannotProceed and InvalidName, the same exceptions as unbind.
     */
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
     * Takes no name, whereas bind_new_context also binds the new context under n and so can raise
     * AlreadyBound.
     */
    public NamingContext new_context();

    public NamingContext bind_new_context(NameComponent[] n)
            throws NotFound, CannotProceed, InvalidName, AlreadyBound;

    /**
     * Declares NotEmpty as its only exception.
     */
    public void destroy() throws NotEmpty;

    /**
     * Results come back through the holders bl and bi rather than as a return value.
     */
    public void list(int how_many, BindingListHolder bl, BindingIteratorHolder bi);
}
