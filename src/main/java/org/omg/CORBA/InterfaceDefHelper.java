/*
 * Converts InterfaceDef object references to and from Any values and streams, binds to remote
 * instances and narrows generic references. Reading and extraction both funnel through narrow, so
 * each value produced is null, a local implementation or a stub. The interface TypeCode used by
 * insert and extract is built from id() on first use and then cached.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.portable.ObjectImpl;

public class InterfaceDefHelper
{


	public static ORB _orb()
	{
		return ORB.init();
	}

    
    //================================================================
    // Binding functions: bind to object implementation

    static public final InterfaceDef bind(java.lang.String host, java.lang.String addr)
    {
        // Builds a reference string for the InterfaceDef server on host, passing addr, or null in
        // the overloads without it. It binds that string through BaseObject with the stub's
        // interface list and narrows the result; the ORB overloads only add the explicit ORB to
        // the bind.
        String lo = BaseObject.objref_from_markerserver(host, "InterfaceDef", "InterfaceDef", addr);
        return narrow(BaseObject.__bind(lo, _InterfaceDefStub._interfaces));
    }

    static public final InterfaceDef bind(java.lang.String host, java.lang.String addr, org.omg.CORBA.ORB orb)
    {
        String lo = BaseObject.objref_from_markerserver(host, "InterfaceDef", "InterfaceDef", addr);
        return narrow(BaseObject.__bind(lo, _InterfaceDefStub._interfaces, orb));
    }
    

    static public final InterfaceDef bind(java.lang.String host)
    {
        String lo =
            BaseObject.objref_from_markerserver(host, "InterfaceDef", "InterfaceDef", null);
        return narrow(BaseObject.__bind(lo, _InterfaceDefStub._interfaces));
    }

    static public final InterfaceDef bind(java.lang.String host, org.omg.CORBA.ORB orb)
    {
        String lo =
            BaseObject.objref_from_markerserver(host, "InterfaceDef", "InterfaceDef", null);
        return narrow(BaseObject.__bind(lo, _InterfaceDefStub._interfaces, orb));
    }
    
	public static InterfaceDef extract(Any any)
	{
		if (!any.type().equal(type())) 
		{
			throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		}

		return read(any.create_input_stream());
	}

	public static String id(){ return "IDL:InterfaceDef:1.0";}

	public static void insert(Any any, InterfaceDef val)
	{
		any.insert_Object(val, type());
	}

	/**
	 * Object here is org.omg.CORBA.Object, which supplies _is_a. The checks run cheapest first:
	 * null passes through, and a stub or local implementation is returned by cast with no remote
	 * call. Otherwise the object is asked _is_a with this id. On yes, a new stub shares its
	 * delegate and so reaches the same target; on no, BAD_PARAM is thrown.
	 */
	public static InterfaceDef narrow(Object obj) throws BAD_PARAM
	{
		if (obj == null)
			return null;
		if (obj instanceof _InterfaceDefStub)
			return (_InterfaceDefStub)obj;
		if (obj instanceof org.omg.CORBA.InterfaceDef)
			return (org.omg.CORBA.InterfaceDef)obj;

		if (obj._is_a(id()))
		{
			_InterfaceDefStub s = new _InterfaceDefStub();
			s._set_delegate(((ObjectImpl)obj)._get_delegate());
			return s;
		}
		throw new BAD_PARAM();
	}

	public static InterfaceDef read(org.omg.CORBA.portable.InputStream is)
	{
		return narrow(is.read_Object());
	}
	private static TypeCode _type = null;

	public static TypeCode type()
	{
		if (_type == null)
			_type = _orb().create_interface_tc(id(), "InterfaceDef");
		return _type;
	}

	public static void write(org.omg.CORBA.portable.OutputStream os, InterfaceDef val)
	{
		os.write_Object(val);

	}
}
