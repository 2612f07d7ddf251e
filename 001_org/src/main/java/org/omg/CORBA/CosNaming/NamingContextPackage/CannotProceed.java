/*
 * Carries a naming context and the name components left unresolved when the exception is raised.
 * clone makes a copy in which each non-null field is replaced. The context is copied through its
 * BaseObject clone. The array is copied by array clone, which is shallow, so the NameComponent
 * elements stay shared with the source.
 */
package org.omg.CORBA.CosNaming.NamingContextPackage;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.UserException;

public final class CannotProceed extends UserException implements Cloneable {
    public org.omg.CORBA.CosNaming.NamingContext cxt;

    public org.omg.CORBA.CosNaming.NameComponent[] rest_of_name;

    /**
     * Leaves both fields null; CannotProceedHelper.read fills them in after construction.
     */
    public CannotProceed() {

    }

    public CannotProceed(org.omg.CORBA.CosNaming.NamingContext _cxt, org.omg.CORBA.CosNaming.NameComponent[] _rest_of_name) {
        cxt = _cxt;
        rest_of_name = _rest_of_name;
    }

    /**
     * Makes a copy of this; the context and the name array are cloned.
     */
    public java.lang.Object clone() {
        try {
            CannotProceed copy = (CannotProceed) super.clone();
            if (cxt != null) {
                // The cast requires any non-null cxt to be a BaseObject; another NamingContext
                // class would raise ClassCastException.
                copy.cxt = (org.omg.CORBA.CosNaming.NamingContext) ((BaseObject) cxt).clone();
            }
            if (rest_of_name != null) {
                copy.rest_of_name = (org.omg.CORBA.CosNaming.NameComponent[]) rest_of_name.clone();
            }
            return copy;
        } catch (CloneNotSupportedException t) {
            throw new Error(t.getMessage());
        }
    }
}
