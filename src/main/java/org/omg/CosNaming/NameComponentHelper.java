/*
 * Marshals the NameComponent struct, made of an id string and a kind string, to and from streams
 * and Any values. extract checks the Any's TypeCode against type() before reading. type() builds a
 * two-member struct TypeCode once and caches it in _type.
 */
package org.omg.CosNaming;

import org.omg.CORBA.BAD_TYPECODE;

public class NameComponentHelper
{
	public static void insert( org.omg.CORBA.Any any, org.omg.CosNaming.NameComponent d )
	{
		any.type( type() );
		write( any.create_output_stream(), d );
	}

	public static org.omg.CosNaming.NameComponent extract( org.omg.CORBA.Any any )
	{
		if ( !any.type().equal( type() ) )
			throw new BAD_TYPECODE( "Error inserting/extracting value from typecode." ); 
		return read( any.create_input_stream() );
	}

	private static org.omg.CORBA.TypeCode _type;

	/**
	 * Both members use unbounded string TypeCodes, since the bound is 0.
	 */
	public static org.omg.CORBA.TypeCode type()
	{
		if( _type == null )
		{	org.omg.CORBA.StructMember v[] = new org.omg.CORBA.StructMember[2];

			v[0]=new org.omg.CORBA.StructMember(
				"id",org.omg.CORBA.ORB.init().create_string_tc(0), null);
			v[1]=new org.omg.CORBA.StructMember(
				"kind",org.omg.CORBA.ORB.init().create_string_tc(0), null);

			_type = org.omg.CORBA.ORB.init().create_struct_tc( id(), "NameComponent", v);

		}  
		return _type;
	}

	public static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}

	public static String id()
	{
		return "IDL:omg.org/CosNaming/NameComponent:1.0"; 
	}

	/**
	 * id is read before kind, and write uses the same order. Changing either side alone would swap
	 * the two fields on the wire.
	 */
	public static org.omg.CosNaming.NameComponent read( org.omg.CORBA.portable.InputStream in )
	{
		org.omg.CosNaming.NameComponent t = new org.omg.CosNaming.NameComponent(); 
		t.id = in.read_string();
		t.kind = in.read_string();
		return t;
	}

	public static void write( org.omg.CORBA.portable.OutputStream out, org.omg.CosNaming.NameComponent t )
	{
		out.write_string(t.id);
		out.write_string(t.kind);
	}

}
