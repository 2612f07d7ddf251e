/*
 * Static helper for the ObjectGroupFactory interface. It binds client proxies, converts plain
 * object references to the typed interface, and moves references in and out of Any values and
 * streams. read, extract and the bind overloads all go through narrow. narrow reuses local stubs
 * and implementations, and wraps a remote reference in a new _ObjectGroupFactoryStub only after an
 * _is_a check against id(). The interface TypeCode is built on first use and cached.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.ObjectImpl;

public class ObjectGroupFactoryHelper
{
    private static TypeCode _type;

public static ORB _orb()
{
    return ORB.init();
}

/**
 * Builds a reference from the marker a_name and the server name with no host, binds it using the
 * stub's interface list and narrows the result. The other overloads add a host, an ORB or both.
 */
public static final ObjectGroupFactory bind(String a_name)
{
    return ObjectGroupFactoryHelper.
                narrow(BaseObject.__bind(
                     BaseObject.objref_from_markerserver(a_name,
                                 "LoadBalancing_ObjectGroupFactory",
                                 "LoadBalancing_ObjectGroupFactory", null),
                               IE.Gallerel.OrbixWeb.LoadBalancing._ObjectGroupFactoryStub._interfaces));
}

public static final ObjectGroupFactory bind(String a_name, String host)
{
    return ObjectGroupFactoryHelper.
                narrow(BaseObject.__bind(
                     BaseObject.objref_from_markerserver(a_name,
                                 "LoadBalancing_ObjectGroupFactory",
                                 "LoadBalancing_ObjectGroupFactory", host),
                               IE.Gallerel.OrbixWeb.LoadBalancing._ObjectGroupFactoryStub._interfaces));
}

public static final ObjectGroupFactory bind(String a_name, String host, ORB orb)
{
    return ObjectGroupFactoryHelper.
                narrow(BaseObject.__bind(
                     BaseObject.objref_from_markerserver(a_name,
                                 "LoadBalancing_ObjectGroupFactory",
                                 "LoadBalancing_ObjectGroupFactory", host),
                               IE.Gallerel.OrbixWeb.LoadBalancing._ObjectGroupFactoryStub._interfaces, orb));
}

public static final ObjectGroupFactory bind(String a_name, ORB orb)
{
    return ObjectGroupFactoryHelper.
                narrow(BaseObject.__bind(
                     BaseObject.objref_from_markerserver(a_name,
                                 "LoadBalancing_ObjectGroupFactory",
                                 "LoadBalancing_ObjectGroupFactory", null),
                               IE.Gallerel.OrbixWeb.LoadBalancing._ObjectGroupFactoryStub._interfaces, orb));
}

public static ObjectGroupFactory
extract(Any a) 
{
    // The Any's TypeCode must equal this interface's TypeCode; any other content raises
    // BAD_TYPECODE before the stream is read.
    if (! a.type().equal(type()))
        throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
    org.omg.CORBA.portable.InputStream is = a.create_input_stream();
    return ObjectGroupFactoryHelper.read(is);
}

public static String
id() 
{
    return "IDL:omg.org/LoadBalancing/ObjectGroupFactory:1.0";
}

public static void
insert(Any a, ObjectGroupFactory s) 
{
    a.insert_Object(s, ObjectGroupFactoryHelper.type());
}

public static ObjectGroupFactory
narrow(org.omg.CORBA.Object obj) throws org.omg.CORBA.BAD_PARAM
{
    if (obj == null) return null;
    // Local stubs and servant objects are returned as they are, with no remote call.
    if(obj instanceof _ObjectGroupFactoryStub) return (_ObjectGroupFactoryStub)obj;
    if(obj instanceof ObjectGroupFactory) return (ObjectGroupFactory)obj;
      
    // _is_a may make a remote call. The cast to ObjectImpl below needs obj to be an ObjectImpl so
    // that its delegate can be shared with the new stub.
    if (obj._is_a(id()))
    {
        _ObjectGroupFactoryStub stub = new _ObjectGroupFactoryStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }
    else
        throw new org.omg.CORBA.BAD_PARAM();
}

public static ObjectGroupFactory
read(org.omg.CORBA.portable.InputStream is) 
{
    // A null reference in the stream yields null, since narrow passes null through.
    return narrow(is.read_Object());
}

public static TypeCode
type() 
{
    if (_type == null)
        _type = ORB.init().create_interface_tc(id(),"ObjectGroupFactory");
      return _type;
}

public static void
write(org.omg.CORBA.portable.OutputStream os, ObjectGroupFactory s) 
{
    os.write_Object(s);
}
}
