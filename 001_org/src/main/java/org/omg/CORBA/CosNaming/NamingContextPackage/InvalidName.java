/*
 * Defines a CORBA user exception without fields; clone returns a shallow copy and turns
 * CloneNotSupportedException into an Error.
 */
package org.omg.CORBA.CosNaming.NamingContextPackage;

import org.omg.CORBA.UserException;

public final class InvalidName extends UserException implements Cloneable {
    /**
     * Makes a copy of this.
     */
    public java.lang.Object clone() {
        try {
            return (InvalidName) super.clone();
        } catch (CloneNotSupportedException t) {
            throw new Error(t.getMessage());
        }
    }
}
