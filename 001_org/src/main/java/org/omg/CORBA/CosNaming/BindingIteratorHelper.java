/*
 * Moves BindingIterator object references through Anys and streams, obtains them by binding, and
 * converts generic references to the BindingIterator type. extract, read and every bind method
 * pass their result through narrow, which decides how a plain reference becomes a BindingIterator.
 * The interface TypeCode is created lazily in three places with the same repository id that id()
 * returns, so whichever of insert, extract or type runs first fills _type.
 */
package org.omg.CORBA.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class BindingIteratorHelper {
    private static TypeCode _type;

    public static void insert(Any any, BindingIterator that) {
	if (_type == null)
	    _type = ORB.init().create_interface_tc("IDL:omg.org/CORBA/CosNaming/BindingIterator:1.0","BindingIterator");
	any.type(_type);
	any.create_output_stream().write_Object(that);
    }

    public static BindingIterator extract(Any any) {
        TypeCode tc = any.type();
	if (_type == null)
	    _type = ORB.init().create_interface_tc("IDL:omg.org/CORBA/CosNaming/BindingIterator:1.0","BindingIterator");
        // The reference is read and then narrowed, so a reference to another interface fails in
        // narrow with BAD_PARAM.
        if (tc.equal(_type))
	    return BindingIteratorHelper.narrow(
						 any.create_input_stream().read_Object());
	else
	    throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");      
    }

    public static TypeCode type() {
	if (_type == null)
	    _type = ORB.init().create_interface_tc("IDL:omg.org/CORBA/CosNaming/BindingIterator:1.0","BindingIterator");
	return _type;
    }

    public static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }

    public static String id() {
        return "IDL:omg.org/CORBA/CosNaming/BindingIterator:1.0";
    }

    public static BindingIterator read(InputStream in) { 
	return BindingIteratorHelper.narrow(in.read_Object());
    }

    public static void write(OutputStream out, BindingIterator s) {
        out.write_Object((org.omg.CORBA.Object)s);
    }

    /**
     * Binds using a fixed marker/server string and the stub's interface list, then narrows the
     * result.
     */
    public final static BindingIterator bind() {
        return BindingIteratorHelper.narrow(BaseObject.__bind(":\\:CORBA_CosNaming_BindingIterator:::IR:omg.org_CORBA_CosNaming_BindingIterator",
                      _BindingIteratorStub._interfaces));
    }

    /**
     * Builds a reference for this interface from the given marker with a null server name, then
     * binds and narrows it.
     */
    public final static BindingIterator bind(String marker) {
        return BindingIteratorHelper.narrow(BaseObject.__bind(
						  BaseObject.objref_from_markerserver(
							      marker,
							      "CORBA_CosNaming_BindingIterator",
							      "omg.org_CORBA_CosNaming_BindingIterator",
							      null),
						  _BindingIteratorStub._interfaces));
    }

    /**
     * Same as bind(marker), but the server name is passed through as well.
     */
    public final static BindingIterator bind(String marker,String server) {
        return BindingIteratorHelper.narrow(BaseObject
	  .__bind(BaseObject
	  .objref_from_markerserver(marker,"CORBA_CosNaming_BindingIterator",
				    "omg.org_CORBA_CosNaming_BindingIterator",server),
		  _BindingIteratorStub._interfaces));
    }

    public static BindingIterator narrow(org.omg.CORBA.Object ref) 
	throws BAD_PARAM
    {
	// The checks run cheapest first. A null reference passes through, and local stubs and
	// implementations are cast directly. Only after those checks is the reference asked via _is_a,
	// which may need a call to the object itself.
	if (ref == null)
	    return null;
	else if (ref instanceof _BindingIteratorStub)
	    return (_BindingIteratorStub)ref;
	else if (ref instanceof BindingIterator)
	    return (BindingIterator)ref;
	else if (ref._is_a("IDL:omg.org/CORBA/CosNaming/BindingIterator:1.0")) {
	    // wrap the foreign reference's delegate in a local stub
	    _BindingIteratorStub stub = new _BindingIteratorStub();
	    // The new stub shares ref's delegate, so its calls reach the same object; this branch
	    // requires ref to be an ObjectImpl.
	    stub._set_delegate(((ObjectImpl)ref)._get_delegate());
	    return stub;
	} else
	    throw new BAD_PARAM();
    }
}
