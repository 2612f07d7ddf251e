package org.omg.CosNaming.NamingContextPackage;

/**
 * Field-less CORBA user exception whose repository id comes from NotEmptyHelper; clone returns a
 * plain shallow copy.
 */
public final class NotEmpty extends org.omg.CORBA.UserException implements java.lang.Cloneable {


    public NotEmpty() {
        super(NotEmptyHelper.id());
    }


    public Object clone() {
	try {
	    return super.clone();
	}
	catch(CloneNotSupportedException e) {
	    throw new Error(e.getMessage());
	}
    }
}
