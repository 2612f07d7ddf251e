/*
 * Static CORBA helper for IT_daemon. It binds to a daemon, converts generic object references to
 * IT_daemon, and moves references in and out of Any values and streams. Each bind form looks up a
 * reference by marker name, with an optional host and ORB, and hands it to narrow, which also
 * backs read and extract. The interface TypeCode is built on first use and cached in _type for
 * type, insert and extract.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

public class IT_daemonHelper
{

    public static final IT_daemon bind(java.lang.String markerName)
    {
	// The forms without a host pass a null host to the marker lookup.
	return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(markerName,"IT_daemon","IT_daemon", (String)null), _IT_daemonStub._interfaces));

    }

    public static final IT_daemon bind(java.lang.String markerName, org.omg.CORBA.ORB orb)
    {

	return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(markerName,"IT_daemon","IT_daemon", (String)null), _IT_daemonStub._interfaces, orb));

    }

    public static final IT_daemon bind(java.lang.String markerName, java.lang.String host)
    {

	return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(markerName,"IT_daemon","IT_daemon",host), _IT_daemonStub._interfaces));

    }

    public static final IT_daemon bind(java.lang.String markerName, java.lang.String host, org.omg.CORBA.ORB orb)
    {

	return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(markerName,"IT_daemon","IT_daemon",host), _IT_daemonStub._interfaces, orb));

    }

    public static IE.Gallerel.OrbixWeb.Activator.IT_daemon extract(final org.omg.CORBA.Any a)
    {

	// An Any whose TypeCode is not the IT_daemon interface TypeCode is rejected before anything is
	// read from it.
	if (!a.type().equal(type()))
	{
	    throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting value from typecode.");
	}

	return read(a.create_input_stream());

    }

    public static java.lang.String id()
    {

	return "IDL:IT_daemon:1.0";

    }

    public static void insert(final org.omg.CORBA.Any a, IE.Gallerel.OrbixWeb.Activator.IT_daemon t)
    {

	a.insert_Object((org.omg.CORBA.Object) t,type());

    }

    public static IE.Gallerel.OrbixWeb.Activator.IT_daemon narrow(final org.omg.CORBA.Object o)
	throws org.omg.CORBA.BAD_PARAM
    {

	// A null reference passes through, and an existing stub or implementation is returned
	// unchanged. Any other reference must pass _is_a for this repository id, which may be a remote
	// call, or BAD_PARAM is thrown.
	if (o == null)
	{
	    return null;
	}

	if (o instanceof _IT_daemonStub)
	{
	    return (_IT_daemonStub) o;
	}

	if (o instanceof IT_daemon )
	{
	    return (IT_daemon) o;
	}

	if (!o._is_a(id()))
	{
	    throw new org.omg.CORBA.BAD_PARAM();
	}
	// Wrap the reference's delegate in a new stub.
	_IT_daemonStub stub = new _IT_daemonStub();
	// The new stub shares the original reference's delegate, so both reach the same object.
	stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) o)._get_delegate());

	return (IT_daemon ) stub;

    }

    public static IE.Gallerel.OrbixWeb.Activator.IT_daemon read(final org.omg.CORBA.portable.InputStream in)
    {

	return narrow(in.read_Object());

    }

    public static org.omg.CORBA.TypeCode type()
    {
	if(_type == null)
	{
	    _type = org.omg.CORBA.ORB.init().create_interface_tc (id(),"IT_daemon");
	} 
	return _type;
    }

    public static void write(final org.omg.CORBA.portable.OutputStream out, IE.Gallerel.OrbixWeb.Activator.IT_daemon t)
    {

	out.write_Object((org.omg.CORBA.Object) t);

    }

    public static org.omg.CORBA.ORB _orb()
    {
	// ORB.init() with no arguments returns the process-wide default ORB, not an ORB passed to
	// bind.
	return org.omg.CORBA.ORB.init();
    }

    private static org.omg.CORBA.TypeCode _type;

}
