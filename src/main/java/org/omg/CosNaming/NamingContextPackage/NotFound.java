package org.omg.CosNaming.NamingContextPackage;

import org.omg.CosNaming.NameComponent;

public final class NotFound extends org.omg.CORBA.UserException implements java.lang.Cloneable {
    public NotFoundReason why;

    public NameComponent rest_of_name[];


    public NotFound() {
        super(NotFoundHelper.id());
    }

    public NotFound(NotFoundReason why,NameComponent[] rest_of_name) {
        super(NotFoundHelper.id());
        this.why = why;
        this.rest_of_name = rest_of_name;
    }

    public Object clone() {
	try {
	    NotFound copy = (NotFound)super.clone();
	    // why is an immutable enum value and stays shared. rest_of_name gets a shallow array
	    // copy, so the NameComponent elements stay shared.
	    if (rest_of_name != null) copy.rest_of_name = rest_of_name.clone();
	    return copy;
	}
	catch(CloneNotSupportedException e) {
	    throw new Error(e.getMessage());
	}
    }
}
