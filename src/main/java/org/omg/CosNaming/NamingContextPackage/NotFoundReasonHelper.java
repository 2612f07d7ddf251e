/*
 * Marshals the NotFoundReason enum into Any values and streams and describes it with an enum
 * TypeCode. On the wire the value is a single CORBA long. write sends value(), and read turns that
 * long back into an enum constant with NotFoundReason.from_int. type() builds the TypeCode on
 * first call and caches it.
 */
package org.omg.CosNaming.NamingContextPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class NotFoundReasonHelper
{

	

	public static void insert(Any any, NotFoundReason value)
	{
        any.type(type());
		write(any.create_output_stream(), value);
	}
	
	public static NotFoundReason extract(Any any)
	{
	    if (!any.type().equal(type())) throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		return read(any.create_input_stream());
	}
    
    private static TypeCode _type;

	public static TypeCode type()
	{
		if (_type == null)
		{
            // Each label's position gives its ordinal in the TypeCode: missing_node is 0,
            // not_context 1 and not_object 2.
            String[] members = new String[3];
            members[0] = "missing_node";
            members[1] = "not_context";
            members[2] = "not_object";
            _type = _orb().create_enum_tc(id(),"NotFoundReason",members);
        }
		return _type;
	}
	
    public static org.omg.CORBA.ORB _orb(){
        return org.omg.CORBA.ORB.init();
    }

	public static String id()
	{
		return "IDL:omg.org/CosNaming/NamingContext/NotFoundReason:1.0";
	}

	public static NotFoundReason read(InputStream in)
	{
		return NotFoundReason.from_int(in.read_long());
	}

	public static void write(OutputStream out, NotFoundReason value)
	{
		out.write_long(value.value());
	}

}
