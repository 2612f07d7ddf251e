/*
 * Field-less CORBA user exception whose repository id comes from AlreadyBoundHelper; clone returns
 * a plain shallow copy.
 */
package org.omg.CosNaming.NamingContextPackage;

public final class AlreadyBound extends org.omg.CORBA.UserException implements java.lang.Cloneable {


    public AlreadyBound() {
        super(AlreadyBoundHelper.id());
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
