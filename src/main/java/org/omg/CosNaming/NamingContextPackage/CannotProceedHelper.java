/*
 * Marshals CannotProceed into Any values and streams and describes it with an exception TypeCode.
 * The wire form is the repository id string, then cxt through NamingContextHelper, then
 * rest_of_name through NameHelper. read must consume these in the same order that write produces
 * them. type() builds the TypeCode once and caches it in _type.
 */
package org.omg.CosNaming.NamingContextPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class CannotProceedHelper
{

	

	public static void insert(Any any, CannotProceed value)
	{
        any.type(type());
		write(any.create_output_stream(), value);
	}
	
	public static CannotProceed extract(Any any)
	{
	    if (!any.type().equal(type())) throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		return read(any.create_input_stream());
	}
    
    private static TypeCode _type;

	public static TypeCode type()
	{
		if (_type == null)
		{
            // Member order here matches the order in which read and write handle the fields.
            StructMember[] members = new StructMember[2];
            members[0] = new StructMember("cxt", org.omg.CosNaming.NamingContextHelper.type(), null);
            members[1] = new StructMember("rest_of_name", org.omg.CosNaming.NameHelper.type(), null);
            _type = _orb().create_exception_tc(id(),"CannotProceed",members);
        }
		return _type;
	}
	
    public static org.omg.CORBA.ORB _orb(){
        return org.omg.CORBA.ORB.init();
    }

	public static String id()
	{
		return "IDL:omg.org/CosNaming/NamingContext/CannotProceed:1.0";
	}

	public static CannotProceed read(InputStream in)
	{
		// Skips the leading repository id without checking it against id().
		in.read_string();
		CannotProceed _e0 = new CannotProceed();
		_e0.cxt = org.omg.CosNaming.NamingContextHelper.read(in);
		_e0.rest_of_name = org.omg.CosNaming.NameHelper.read(in);
		return _e0;
	}

	public static void write(OutputStream out, CannotProceed _e0)
	{
		out.write_string(id());
		org.omg.CosNaming.NamingContextHelper.write(out, _e0.cxt);
		org.omg.CosNaming.NameHelper.write(out, _e0.rest_of_name);
	}

}
