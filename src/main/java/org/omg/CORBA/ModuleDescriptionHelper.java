/*
 * Marshals the ModuleDescription struct of four strings, name, id, defined_in and version, and
 * builds its struct TypeCode once. read, write and type() list the fields in the same order, which
 * is what keeps the stream layout in step with the TypeCode.
 */
package org.omg.CORBA;

/**
 * Helper class for : ModuleDescription
 *
 **/
public class ModuleDescriptionHelper
{
	public static ORB _orb()
	{
		return ORB.init();
	}
	public static ModuleDescription extract(Any any)
	{
		if (!any.type().equal(type())) 
		{
			throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		}
		return read(any.create_input_stream());
	}

	public static String id(){ return "IDL:ModuleDescription:1.0";}

	public static void insert(Any any, ModuleDescription val)
	{
		any.insert_Streamable(new ModuleDescriptionHolder(val));
	}

	public static ModuleDescription read(org.omg.CORBA.portable.InputStream is)
	{
		// Each string is read in the order write emits it; a reordering on one side misassigns
		// every field after it.
		ModuleDescription val = new ModuleDescription();
		val.name = is.read_string();
		val.id = is.read_string();
		val.defined_in = is.read_string();
		val.version = is.read_string();
		return val;
	}
	private static TypeCode _type = null;

	public static TypeCode type()
	{
		if (_type == null)
		{
			StructMember members[] = new StructMember[4];
			members[0] = new StructMember("name", org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_string), null);
			members[1] = new StructMember("id", org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_string), null);
			members[2] = new StructMember("defined_in", org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_string), null);
			members[3] = new StructMember("version", org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_string), null);
			// Runs only while the cache is empty; afterwards the stored TypeCode is reused.
			_type = _orb().create_struct_tc(id(), "ModuleDescription", members);
		}
		return _type;
	}

	public static void write(org.omg.CORBA.portable.OutputStream os, ModuleDescription val)
	{
		os.write_string(val.name);
		os.write_string(val.id);
		os.write_string(val.defined_in);
		os.write_string(val.version);
	}
}
