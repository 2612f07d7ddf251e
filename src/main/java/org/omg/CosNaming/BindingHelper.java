/*
 * Marshals the naming-service Binding struct, which pairs a Name with a BindingType, and supplies
 * its TypeCode. insert and extract go through write and read on the Any's streams, and extract
 * throws BAD_TYPECODE when the Any's TypeCode does not match. type() combines the NameHelper and
 * BindingTypeHelper TypeCodes into a struct TypeCode on first use and caches it.
 */
package org.omg.CosNaming;

import org.omg.CORBA.BAD_TYPECODE;

public class BindingHelper
{
	public static void insert( org.omg.CORBA.Any any, org.omg.CosNaming.Binding d )
	{
		any.type( type() );
		write( any.create_output_stream(), d );
	}

	public static org.omg.CosNaming.Binding extract( org.omg.CORBA.Any any )
	{
		if ( !any.type().equal( type() ) )
			throw new BAD_TYPECODE( "Error inserting/extracting value from typecode." ); 
		return read( any.create_input_stream() );
	}

	private static org.omg.CORBA.TypeCode _type;

	public static org.omg.CORBA.TypeCode type()
	{
		if( _type == null )
		{	org.omg.CORBA.StructMember v[] = new org.omg.CORBA.StructMember[2];

			v[0]=new org.omg.CORBA.StructMember(
				"binding_name",org.omg.CosNaming.NameHelper.type(), null);
			v[1]=new org.omg.CORBA.StructMember(
				"binding_type",org.omg.CosNaming.BindingTypeHelper.type(), null);

			_type = org.omg.CORBA.ORB.init().create_struct_tc( id(), "Binding", v);

		}  
		return _type;
	}

	public static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}

	public static String id()
	{
		return "IDL:omg.org/CosNaming/Binding:1.0"; 
	}

	/**
	 * binding_name is read before binding_type, which matches both write and the member order in
	 * type().
	 */
	public static org.omg.CosNaming.Binding read( org.omg.CORBA.portable.InputStream in )
	{
		org.omg.CosNaming.Binding t = new org.omg.CosNaming.Binding(); 
		t.binding_name = org.omg.CosNaming.NameHelper.read(in);
		t.binding_type = org.omg.CosNaming.BindingTypeHelper.read(in);
		return t;
	}

	public static void write( org.omg.CORBA.portable.OutputStream out, org.omg.CosNaming.Binding t )
	{
		org.omg.CosNaming.NameHelper.write(out,t.binding_name);
		org.omg.CosNaming.BindingTypeHelper.write(out,t.binding_type);
	}

}
