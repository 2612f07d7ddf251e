/*
 * Converts ModuleDef object references to and from Any values and streams, binds to remote
 * ModuleDef servers and narrows generic references. Both read and extract pass through narrow, so
 * callers get null, a local ModuleDef or a stub. insert and extract compare against an interface
 * TypeCode made from id() on first use and kept afterwards.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.portable.ObjectImpl;

/**
 * Helper class for : ModuleDef
 *  
 **/
public class ModuleDefHelper
{


	public static ORB _orb()
	{
		return ORB.init();
	}

    
    //================================================================
    // Binding functions: bind to object implementation

    static public final ModuleDef bind(java.lang.String host, java.lang.String addr)
    {
        // Forms a reference string for the ModuleDef server on host, with addr or null when
        // omitted. It binds it via BaseObject using the stub's interface list and narrows what
        // comes back; the ORB overloads just pass that ORB to the bind.
        String lo = BaseObject.objref_from_markerserver(host, "ModuleDef", "ModuleDef", addr);
        return narrow(BaseObject.__bind(lo, _ModuleDefStub._interfaces));
    }

    static public final ModuleDef bind(java.lang.String host, java.lang.String addr, org.omg.CORBA.ORB orb)
    {
        String lo = BaseObject.objref_from_markerserver(host, "ModuleDef", "ModuleDef", addr);
        return narrow(BaseObject.__bind(lo, _ModuleDefStub._interfaces, orb));
    }
    

    static public final ModuleDef bind(java.lang.String host)
    {
        String lo =
            BaseObject.objref_from_markerserver(host, "ModuleDef", "ModuleDef", null);
        return narrow(BaseObject.__bind(lo, _ModuleDefStub._interfaces));
    }

    static public final ModuleDef bind(java.lang.String host, org.omg.CORBA.ORB orb)
    {
        String lo =
            BaseObject.objref_from_markerserver(host, "ModuleDef", "ModuleDef", null);
        return narrow(BaseObject.__bind(lo, _ModuleDefStub._interfaces, orb));
    }
    
	
	public static ModuleDef extract(org.omg.CORBA.Any a)
	{
		if (!a.type().equal(type()))
		{
			throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		}

		return read(a.create_input_stream());
	}
	public static String id()
	{
		return "IDL:ModuleDef:1.0";
	}
	public static void insert(org.omg.CORBA.Any a, ModuleDef m)
	{
		a.insert_Object(m, type());
	}
	/**
	 * Resolves to org.omg.CORBA.Object, the source of _is_a. A null, an existing stub or any local
	 * ModuleDef is returned without contacting the object. Only then is a remote _is_a check made
	 * with this id. Success wraps the object's delegate in a new stub, so both refer to the same
	 * target; failure throws BAD_PARAM.
	 */
	public static ModuleDef narrow(Object obj)
		throws BAD_PARAM
	{
		if (obj == null)
			return null;
		if (obj instanceof _ModuleDefStub)
			return (_ModuleDefStub) obj;
		if (obj instanceof org.omg.CORBA.ModuleDef)
			return (org.omg.CORBA.ModuleDef) obj;

		if (obj._is_a(id()))
		{
			_ModuleDefStub s = new _ModuleDefStub();
			s._set_delegate(((ObjectImpl) obj)._get_delegate());
			return s;
		}
		throw new BAD_PARAM();
	}

	public static ModuleDef read(org.omg.CORBA.portable.InputStream is)
	{
		return narrow(is.read_Object());
	}
	private static TypeCode _type = null;

	public static TypeCode type()
	{
		if (_type == null)
			_type = _orb().create_interface_tc(id(), "ModuleDef");
		return _type;
	}

	public static void write(org.omg.CORBA.portable.OutputStream os, ModuleDef val)
	{
		os.write_Object(val);

	}
}
