/*
 * Handles PrimitiveDef object references. insert and extract move them through an Any typed with a
 * cached interface TypeCode, read and write send them as plain object references, and bind looks
 * one up through BaseObject. read and every bind overload route the raw reference through narrow,
 * so each returned value has passed its type check.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class PrimitiveDefHelper
{
    private static TypeCode _type = null;
    public static void insert(Any a, PrimitiveDef t)
    {
	a.insert_Object (t, type());
    }
    public static PrimitiveDef extract(Any a)
    {
	if (a.type().equal(type()) == false)
	    throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
 	return read (a.create_input_stream());
    }
    public static TypeCode type()
    {
	// Created on first use from id() and the name PrimitiveDef, then shared by all later calls.
	if (_type == null)
	    _type = ORB.init().create_interface_tc (id(), "PrimitiveDef");
	return _type;
    }
    public static ORB _orb()
    {
	return ORB.init();
    }
    public static String id()
    {
	return "IDL:PrimitiveDef:1.0";
    }
    public static PrimitiveDef read (InputStream _in)
    {
	return narrow (_in.read_Object());
    }
    public static void write (OutputStream _out, PrimitiveDef t)
    {
	_out.write_Object (t);
    }
    /**
     * The overloads pass hostname as null when it is absent and add the ORB argument only where
     * one is given; otherwise they are identical.
     */
    public static final PrimitiveDef bind(String markerserver)
{return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(markerserver, "PrimitiveDef", "PrimitiveDef", null),_PrimitiveDefStub._interfaces));}

    public static final PrimitiveDef bind(String markerserver, String hostname)
{return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(markerserver, "PrimitiveDef", "PrimitiveDef", hostname),_PrimitiveDefStub._interfaces));}

    public static final PrimitiveDef bind(String markerserver, String hostname, org.omg.CORBA.ORB orb)
{return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(markerserver, "PrimitiveDef", "PrimitiveDef", hostname),_PrimitiveDefStub._interfaces,orb));}

    public static final PrimitiveDef bind(String markerserver, org.omg.CORBA.ORB orb)
{return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(markerserver, "PrimitiveDef", "PrimitiveDef", null),_PrimitiveDefStub._interfaces,orb));}

    public static PrimitiveDef narrow (Object o) throws BAD_PARAM
    {
	// A null reference narrows to null instead of throwing.
	if (o == null) 
	    return null;
	if (o instanceof _PrimitiveDefStub)
	    return (_PrimitiveDefStub)o;
	if (o instanceof PrimitiveDef)
	    return (PrimitiveDef)o;
	// Only objects that are neither a stub nor a PrimitiveDef reach _is_a. When it confirms the
	// id, a fresh stub takes over o's delegate; otherwise BAD_PARAM is thrown.
	if (o._is_a (id())) {
		_PrimitiveDefStub stub = new _PrimitiveDefStub();
		stub._set_delegate( ((ObjectImpl)o)._get_delegate() );
		return stub;
	}
	throw new BAD_PARAM();
    }
}
