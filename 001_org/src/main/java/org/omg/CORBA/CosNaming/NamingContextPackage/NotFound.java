/*
 * Carries why a name lookup failed and the part of the name left unresolved. clone replaces each
 * non-null field in the copy: the reason through its own clone and the array through a shallow
 * array clone. Null fields stay null in the copy.
 */
package org.omg.CORBA.CosNaming.NamingContextPackage;

import org.omg.CORBA.UserException;

public final class NotFound extends UserException implements Cloneable {
    public NotFoundReason why;
    public org.omg.CORBA.CosNaming.NameComponent[] rest_of_name;

    /**
     * Leaves both fields null for NotFoundHelper.read to fill in.
     */
    public NotFound() {

    }

    public NotFound(NotFoundReason _why, org.omg.CORBA.CosNaming.NameComponent[] _rest_of_name) {
        why = _why;
        rest_of_name = _rest_of_name;
    }

    /**
     * Makes a copy of this; the reason and the name array are cloned.
     */
    public java.lang.Object clone() {
        try {
            NotFound copy = (NotFound) super.clone();
            if (why != null) {
                copy.why = (NotFoundReason) why.clone();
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
