/*
 * CORBA user exception carrying a NamingContext and a NameComponent array, whose clone copies both
 * fields when they are non-null.
 */
package org.omg.CosNaming.NamingContextPackage;

import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;

public final class CannotProceed extends org.omg.CORBA.UserException implements java.lang.Cloneable {
    public NamingContext cxt;

    public NameComponent rest_of_name[];


    public CannotProceed() {
        super(CannotProceedHelper.id());
    }

    public CannotProceed(NamingContext cxt,NameComponent[] rest_of_name) {
        super(CannotProceedHelper.id());
        this.cxt = cxt;
        this.rest_of_name = rest_of_name;
    }

    public Object clone() {
	try {
	    CannotProceed copy = (CannotProceed)super.clone();
	    // The context is cast to the ORB's base object class so it can be cloned. rest_of_name
	    // gets a shallow array copy, so the NameComponent elements stay shared.
	    if (cxt != null) copy.cxt = (NamingContext)((IE.Gallerel.OrbixWeb.CORBA.BaseObject)cxt).clone();
	    if (rest_of_name != null) copy.rest_of_name = rest_of_name.clone();
	    return copy;
	}
	catch(CloneNotSupportedException e) {
	    throw new Error(e.getMessage());
	}
    }
}
