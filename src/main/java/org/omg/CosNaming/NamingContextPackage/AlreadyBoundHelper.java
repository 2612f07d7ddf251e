/*
 * Converts AlreadyBound to and from CORBA Any values and marshalling streams, and describes it
 * with an exception TypeCode. insert and extract wrap write and read, so the wire form is just the
 * repository id string. type() builds the TypeCode on first call, caches it in _type, and returns
 * the cached one afterwards.
 */
package org.omg.CosNaming.NamingContextPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class AlreadyBoundHelper
{

	

	public static void insert(Any any, AlreadyBound value)
	{
        any.type(type());
		write(any.create_output_stream(), value);
	}
	
	public static AlreadyBound extract(Any any)
	{
	    if (!any.type().equal(type())) throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		return read(any.create_input_stream());
	}
    
    private static TypeCode _type;

	public static TypeCode type()
	{
		if (_type == null)
		{
            StructMember[] members = {};
            _type = _orb().create_exception_tc(id(),"AlreadyBound",members);
        }
		return _type;
	}
	
    public static org.omg.CORBA.ORB _orb(){
        return org.omg.CORBA.ORB.init();
    }

	public static String id()
	{
		return "IDL:omg.org/CosNaming/NamingContext/AlreadyBound:1.0";
	}

	public static AlreadyBound read(InputStream in)
	{
		// Consumes the id string that write puts first and discards it, since the exception has no
		// fields to fill.
		in.read_string();
		AlreadyBound _e0 = new AlreadyBound();
		return _e0;
	}

	public static void write(OutputStream out, AlreadyBound _e0)
	{
		out.write_string(id());
	}

}
