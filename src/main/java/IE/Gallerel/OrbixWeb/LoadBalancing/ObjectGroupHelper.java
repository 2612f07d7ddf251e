/*
 * Static helper for the ObjectGroup interface. The bind overloads look up a group by marker and
 * server name, and narrow turns a plain reference into an ObjectGroup. insert, extract, read and
 * write move references through Any values and streams. Every conversion into the typed interface
 * goes through narrow, and the TypeCode is made once and kept in _type.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.ObjectImpl;

public class ObjectGroupHelper
{
    private static TypeCode _type;

public static ORB _orb()
{
    return ORB.init();
}

/**
 * Binds by marker a_name with no host; the host and ORB overloads differ only in the arguments
 * passed on to objref_from_markerserver and __bind.
 */
public static final ObjectGroup bind(String a_name)
{
    return ObjectGroupHelper.
                narrow(BaseObject.__bind(
                     BaseObject.objref_from_markerserver(a_name,
                                 "LoadBalancing_ObjectGroup",
                                 "LoadBalancing_ObjectGroup", null),
                               IE.Gallerel.OrbixWeb.LoadBalancing._ObjectGroupStub._interfaces));
}

public static final ObjectGroup bind(String a_name, String host)
{
    return ObjectGroupHelper.
                narrow(BaseObject.__bind(
                     BaseObject.objref_from_markerserver(a_name,
                                 "LoadBalancing_ObjectGroup",
                                 "LoadBalancing_ObjectGroup", host),
                               IE.Gallerel.OrbixWeb.LoadBalancing._ObjectGroupStub._interfaces));
}

public static final ObjectGroup bind(String a_name, String host, ORB orb)
{
    return ObjectGroupHelper.
                narrow(BaseObject.__bind(
                     BaseObject.objref_from_markerserver(a_name,
                                 "LoadBalancing_ObjectGroup",
                                 "LoadBalancing_ObjectGroup", host),
                               IE.Gallerel.OrbixWeb.LoadBalancing._ObjectGroupStub._interfaces, orb));
}

public static final ObjectGroup bind(String a_name, ORB orb)
{
    return ObjectGroupHelper.
                narrow(BaseObject.__bind(
                     BaseObject.objref_from_markerserver(a_name,
                                 "LoadBalancing_ObjectGroup",
                                 "LoadBalancing_ObjectGroup", null),
                               IE.Gallerel.OrbixWeb.LoadBalancing._ObjectGroupStub._interfaces, orb));
}

public static ObjectGroup
extract(Any a) 
{
    // A mismatched TypeCode raises BAD_TYPECODE instead of reading from the Any.
    if (! a.type().equal(type()))
        throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
    org.omg.CORBA.portable.InputStream is = a.create_input_stream();
    return ObjectGroupHelper.read(is);
}

public static String
id() 
{
    return "IDL:omg.org/LoadBalancing/ObjectGroup:1.0";
}

public static void
insert(Any a, ObjectGroup s) 
{
    a.insert_Object(s, ObjectGroupHelper.type());
}

/**
 * Null maps to null, and local objects are cast without a remote call. Otherwise an _is_a check on
 * the repository id decides between wrapping the reference's delegate in a new _ObjectGroupStub
 * and throwing BAD_PARAM.
 */
public static ObjectGroup
narrow(org.omg.CORBA.Object obj) throws org.omg.CORBA.BAD_PARAM
{
    if (obj == null) return null;
    if(obj instanceof _ObjectGroupStub) return (_ObjectGroupStub) obj;
    if(obj instanceof ObjectGroup) return (ObjectGroup)obj;
      
    if (obj._is_a(id()))
    {
        _ObjectGroupStub stub = new _ObjectGroupStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }
    else
        throw new org.omg.CORBA.BAD_PARAM();
}

public static ObjectGroup
read(org.omg.CORBA.portable.InputStream is) 
{
    return narrow(is.read_Object());
}

public static TypeCode
type() 
{
    // Built through the singleton ORB on the first call; later calls return the same TypeCode.
    if (_type == null)
        _type = ORB.init().create_interface_tc(id(),"ObjectGroup");
    return _type;
}

public static void
write(org.omg.CORBA.portable.OutputStream os, ObjectGroup s) 
{
    os.write_Object(s);
}
}
