/*
 * Marshals a NamedValue as a struct of name, argument Any, a len slot and argument mode flags,
 * rebuilding values through the singleton ORB.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class NamedValueHelper
{

	public static NamedValue extract(Any any)
	{
		if (!any.type().equal(type())) 
				throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");

		return read(any.create_input_stream());
	}

	public static String id(){ return "IDL:NamedValue:1.0";} 
	public static void insert(Any any, NamedValue val)
	{
		any.type(type());
		write(any.create_output_stream(), val);
	}

	public static NamedValue read(InputStream is)
	{
		// Fields are read in the order write emits them. The len slot is consumed only to stay
		// aligned, and the result is created from name, value and mode.
		String name = is.read_string();
		Any value = is.read_any();
		// the "len" member is read and discarded
		is.read_long();
		int mode = is.read_ulong();

		return ORB.init().create_named_value(name, value, mode);
	}

	public static TypeCode type()
	{
		// This struct TypeCode is rebuilt on every call, not cached; name is an unbounded string,
		// bound 0.
		StructMember members[] = new StructMember[4];
			members[0] = new StructMember("name", ORB.init().create_string_tc(0), null);
			members[1] = new StructMember("argument", ORB.init().get_primitive_tc(TCKind.tk_any), null);
			members[2] = new StructMember("len", ORB.init().get_primitive_tc(TCKind.tk_long), null);
			members[3] = new StructMember("arg_modes", ORB.init().get_primitive_tc(TCKind.tk_ulong), null);
		return ORB.init().create_struct_tc(id(), "NamedValue", members);
	}

	public static void write(OutputStream os, NamedValue val)
	{
		os.write_string(val.name());
		os.write_any(val.value());
		// len is always written as 0, matching read, which discards it.
		os.write_long(0);
		os.write_ulong(val.flags());

	}
}
