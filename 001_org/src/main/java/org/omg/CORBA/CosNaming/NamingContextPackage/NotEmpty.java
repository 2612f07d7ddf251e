/*
 * Defines a CORBA user exception holding no data; clone gives a shallow copy and rethrows
 * CloneNotSupportedException as an Error.
 */
package org.omg.CORBA.CosNaming.NamingContextPackage;

import org.omg.CORBA.UserException;

public final class NotEmpty extends UserException implements Cloneable {
    /**
     * Makes a copy of this.
     */
    public java.lang.Object clone() {
        try {
            return (NotEmpty) super.clone();
        } catch (CloneNotSupportedException t) {
            throw new Error(t.getMessage());
        }
    }
}
