/*
 * Converts generic object references into UnionDef and carries them through Anys and streams. The
 * bind overloads resolve a reference from s, optionally s1 and an ORB, through BaseObject, passing
 * the UnionDef stub's id list, and then narrow the result. read unmarshals a reference and narrows
 * it the same way. narrow keeps existing UnionDef instances and otherwise builds a _UnionDefStub
 * over the same delegate once the object confirms the UnionDef id.
 */
package org.omg.CORBA;

public class UnionDefHelper
{
    public UnionDefHelper()
    {
    }
    public static ORB _orb()
    {
        return ORB.init();
    }
    public static final UnionDef bind(String s)
    {
	// Null stands in for s1 here; the two-string overload passes it through.
	return narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(s, "UnionDef", "UnionDef", null), org.omg.CORBA._UnionDefStub._interfaces));
    }
    public static final UnionDef bind(String s, String s1)
    {
	return narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(s, "UnionDef", "UnionDef", s1), org.omg.CORBA._UnionDefStub._interfaces));
    }
    public static final UnionDef bind(String s, String s1, ORB orb)
    {
	// This overload and the one below add the ORB as a final argument to __bind.
	return narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(s, "UnionDef", "UnionDef", s1), org.omg.CORBA._UnionDefStub._interfaces, orb));
    }
    public static final UnionDef bind(String s, ORB orb)
    {
	return narrow(IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind(IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver(s, "UnionDef", "UnionDef", null), org.omg.CORBA._UnionDefStub._interfaces, orb));
    }
    public static org.omg.CORBA.UnionDef extract(org.omg.CORBA.Any any)
    {
        // Any contents are read only when their TypeCode equals the UnionDef interface TypeCode;
        // otherwise BAD_TYPECODE is thrown.
        if(!any.type().equal(type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        else
            return read(any.create_input_stream());
    }
    public static String id()
    {
        return "IDL:UnionDef:1.0";
    }
    public static void insert(org.omg.CORBA.Any any, org.omg.CORBA.UnionDef uniondef)
    {
        // Stored with the interface TypeCode so extract recognises it later.
        any.insert_Object(uniondef, type());
    }
    public static org.omg.CORBA.UnionDef narrow(org.omg.CORBA.Object obj)
        throws org.omg.CORBA.BAD_PARAM
    {
        // Null in, null out.
        if(obj == null)
            return null;
        // A stub or a local implementation is returned as is, without a remote call.
        if(obj instanceof org.omg.CORBA._UnionDefStub)
            return (org.omg.CORBA._UnionDefStub)obj;
        if(obj instanceof org.omg.CORBA.UnionDef)
            return (org.omg.CORBA.UnionDef)obj;
        // The stub built here shares obj's delegate, so calls on it reach the same remote object;
        // obj must extend ObjectImpl for the cast.
        if(obj._is_a(id()))
        {
            org.omg.CORBA._UnionDefStub _uniondefstub = new org.omg.CORBA._UnionDefStub();
            _uniondefstub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
            return _uniondefstub;
        } else
        {
            // Reached when the object denies supporting the UnionDef id.
            throw new BAD_PARAM();
        }
    }
    public static org.omg.CORBA.UnionDef read(org.omg.CORBA.portable.InputStream inputstream)
    {
        return narrow(inputstream.read_Object());
    }
    public static TypeCode type()
    {
        // Built once on first call; later calls return the cached TypeCode.
        if(_type == null)
            _type = _orb().create_interface_tc(id(), "UnionDef");
        return _type;
    }
    public static void write(org.omg.CORBA.portable.OutputStream outputstream, org.omg.CORBA.UnionDef uniondef)
    {
        outputstream.write_Object(uniondef);
    }
    /**
     * Lazily filled cache for type().
     */
    private static TypeCode _type = null;
}
