/*
 * Converts a FullInterfaceDescription struct to and from CDR streams and Any values, and supplies
 * its struct TypeCode. insert and extract go through write and read on the Any's own streams, and
 * extract first checks the Any's TypeCode against type(). type() builds the TypeCode once and
 * caches it in _type; it has four string members, three sequence members whose TypeCodes come from
 * other helpers, and one TypeCode member. read and write must handle the fields in the same order
 * as the struct members listed in type().
 */
package org.omg.CORBA.InterfaceDefPackage;

import org.omg.CORBA.BAD_TYPECODE;

public class FullInterfaceDescriptionHelper
{
	/**
	 * Sets the Any's TypeCode before writing, so a later extract can match it against type().
	 */
	public static void insert( org.omg.CORBA.Any any, org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription d )
	{
		any.type( type() );
		write( any.create_output_stream(), d );
	}

	public static org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription extract( org.omg.CORBA.Any any )
	{
		// An Any holding any other type fails with BAD_TYPECODE before its input stream is
		// created.
		if ( !any.type().equal( type() ) )
			throw new BAD_TYPECODE( "Error inserting/extracting value from typecode." ); 
		return read( any.create_input_stream() );
	}

	private static org.omg.CORBA.TypeCode _type;

	public static org.omg.CORBA.TypeCode type()
	{
		// Bound 0 on create_string_tc makes the four string members unbounded, and each sequence
		// member takes its TypeCode from its own helper.
		if( _type == null )
		{	org.omg.CORBA.StructMember v[] = new org.omg.CORBA.StructMember[8];

			v[0]=new org.omg.CORBA.StructMember(
				"name",org.omg.CORBA.ORB.init().create_string_tc(0), null);
			v[1]=new org.omg.CORBA.StructMember(
				"id",org.omg.CORBA.ORB.init().create_string_tc(0), null);
			v[2]=new org.omg.CORBA.StructMember(
				"defined_in",org.omg.CORBA.ORB.init().create_string_tc(0), null);
			v[3]=new org.omg.CORBA.StructMember(
				"version",org.omg.CORBA.ORB.init().create_string_tc(0), null);
			v[4]=new org.omg.CORBA.StructMember(
				"operations",org.omg.CORBA.OpDescriptionSeqHelper.type(), null);
			v[5]=new org.omg.CORBA.StructMember(
				"attributes",org.omg.CORBA.AttrDescriptionSeqHelper.type(), null);
			v[6]=new org.omg.CORBA.StructMember(
				"base_interfaces",org.omg.CORBA.RepositoryIdSeqHelper.type(), null);
			v[7]=new org.omg.CORBA.StructMember(
				"type",org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_TypeCode), null);

			_type = org.omg.CORBA.ORB.init().create_struct_tc( id(), "FullInterfaceDescription", v);

		}  
		return _type;
	}

	public static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}

	public static String id()
	{
		return "IDL:InterfaceDef/FullInterfaceDescription:1.0"; 
	}

	/**
	 * Reads members in declaration order: four strings, then three sequences, then the TypeCode.
	 * This order must stay in step with write.
	 */
	public static org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription read( org.omg.CORBA.portable.InputStream in )
	{
		org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription t = new org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription(); 
		t.name = in.read_string();
		t.id = in.read_string();
		t.defined_in = in.read_string();
		t.version = in.read_string();
		t.operations = org.omg.CORBA.OpDescriptionSeqHelper.read(in);
		t.attributes = org.omg.CORBA.AttrDescriptionSeqHelper.read(in);
		t.base_interfaces = org.omg.CORBA.RepositoryIdSeqHelper.read(in);
		t.type = in.read_TypeCode();
		return t;
	}

	public static void write( org.omg.CORBA.portable.OutputStream out, org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription t )
	{
		out.write_string(t.name);
		out.write_string(t.id);
		out.write_string(t.defined_in);
		out.write_string(t.version);
		org.omg.CORBA.OpDescriptionSeqHelper.write(out,t.operations);
		org.omg.CORBA.AttrDescriptionSeqHelper.write(out,t.attributes);
		org.omg.CORBA.RepositoryIdSeqHelper.write(out,t.base_interfaces);
		out.write_TypeCode(t.type);
	}

}
