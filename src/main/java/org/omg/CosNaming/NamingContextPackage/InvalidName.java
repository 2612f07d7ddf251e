package org.omg.CosNaming.NamingContextPackage;

/**
 * Field-less CORBA user exception whose repository id comes from InvalidNameHelper; clone returns
 * a plain shallow copy.
 */
public final class InvalidName extends org.omg.CORBA.UserException implements java.lang.Cloneable {


    public InvalidName() {
        super(InvalidNameHelper.id());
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
