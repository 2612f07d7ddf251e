/*
 * Turns generic object references into TypedefDef and moves them through Anys and streams. Each
 * bind overload resolves a reference from s, plus s1 and an ORB when given, through BaseObject's
 * lookup and then passes it to narrow; read likewise narrows whatever reference it unmarshals.
 * narrow returns existing TypedefDef instances unchanged. Otherwise it asks the object whether it
 * supports the TypedefDef id and, if so, wraps its delegate in a new stub.
 */
package org.omg.CORBA;

public class TypedefDefHelper
{
    public TypedefDefHelper()
    {
    }
    public static ORB _orb()
    {
        return ORB.init();
    }
    public static final TypedefDef bind(String s)
    {
	// Passes null where the two-string overload passes s1.
	return narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(s, "TypedefDef", "TypedefDef", null), org.omg.CORBA._TypedefDefStub._interfaces));
    }
    public static final TypedefDef bind(String s, String s1)
    {
	return narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(s, "TypedefDef", "TypedefDef", s1), org.omg.CORBA._TypedefDefStub._interfaces));
    }
    public static final TypedefDef bind(String s, String s1, ORB orb)
    {
	// The ORB-taking overloads forward orb to __bind and otherwise match the ones without it.
	return narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(s, "TypedefDef", "TypedefDef", s1), org.omg.CORBA._TypedefDefStub._interfaces, orb));
    }
    public static final TypedefDef bind(String s, ORB orb)
    {
	return narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(s, "TypedefDef", "TypedefDef", null), org.omg.CORBA._TypedefDefStub._interfaces, orb));
    }
    public static org.omg.CORBA.TypedefDef extract(org.omg.CORBA.Any any)
    {
        // Only an Any whose TypeCode equals the TypedefDef interface TypeCode is read; anything
        // else raises BAD_TYPECODE.
        if(!any.type().equal(type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        else
            return read(any.create_input_stream());
    }
    public static String id()
    {
        return "IDL:TypedefDef:1.0";
    }
    public static void insert(org.omg.CORBA.Any any, org.omg.CORBA.TypedefDef typedefdef)
    {
        // The reference goes in with the interface TypeCode from type(), so extract's comparison
        // succeeds on it.
        any.insert_Object(typedefdef, type());
    }
    public static org.omg.CORBA.TypedefDef narrow(org.omg.CORBA.Object obj)
        throws org.omg.CORBA.BAD_PARAM
    {
        // A null reference narrows to null rather than failing.
        if(obj == null)
            return null;
        if(obj instanceof org.omg.CORBA._TypedefDefStub)
            return (org.omg.CORBA._TypedefDefStub)obj;
        if(obj instanceof org.omg.CORBA.TypedefDef)
            return (org.omg.CORBA.TypedefDef)obj;
        // _is_a may ask the remote object. The new stub shares obj's delegate, so both address the
        // same target, and the cast requires obj to extend ObjectImpl.
        if(obj._is_a(id()))
        {
            org.omg.CORBA._TypedefDefStub _typedefdefstub = new org.omg.CORBA._TypedefDefStub();
            _typedefdefstub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
            return _typedefdefstub;
        } else
        {
            // Raised when obj is neither a local TypedefDef nor confirms the TypedefDef id.
            throw new BAD_PARAM();
        }
    }
    public static org.omg.CORBA.TypedefDef read(org.omg.CORBA.portable.InputStream inputstream)
    {
        return narrow(inputstream.read_Object());
    }
    public static TypeCode type()
    {
        // The interface TypeCode is created once and reused from _type.
        if(_type == null)
            _type = _orb().create_interface_tc(id(), "TypedefDef");
        return _type;
    }
    public static void write(org.omg.CORBA.portable.OutputStream outputstream, org.omg.CORBA.TypedefDef typedefdef)
    {
        outputstream.write_Object(typedefdef);
    }
    private static TypeCode _type = null;
}
