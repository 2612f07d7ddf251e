/*
 * Moves the BindingType enum into and out of CORBA Any values and portable streams. insert stamps
 * the Any with the enum TypeCode and then writes, while extract checks that TypeCode before
 * reading. On the wire the value is its int code, written as a 32-bit long.
 */
package org.omg.CosNaming;

import org.omg.CORBA.BAD_TYPECODE;

public class BindingTypeHelper
{
	public static void insert( org.omg.CORBA.Any any, org.omg.CosNaming.BindingType d )
	{
		any.type( type() );
		write( any.create_output_stream(), d );
	}

	public static org.omg.CosNaming.BindingType extract( org.omg.CORBA.Any any )
	{
		// A mismatched TypeCode is rejected before any bytes are read.
		if ( !any.type().equal( type() ) )
			throw new BAD_TYPECODE( "Error inserting/extracting value from typecode." ); 
		return read( any.create_input_stream() );
	}

	private static org.omg.CORBA.TypeCode _type;

	public static org.omg.CORBA.TypeCode type()
	{
		// Built once on first call, without locking; member order maps nobject to 0 and ncontext
		// to 1.
		if( _type == null )
		{	String[] members = new String[2];
			members[0] = "nobject";
			members[1] = "ncontext";

			_type = 
			org.omg.CORBA.ORB.init().create_enum_tc( id(), "BindingType", members );
		}
		return _type;
	}

	public static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}

	public static String id()
	{
		return "IDL:omg.org/CosNaming/BindingType:1.0"; 
	}

	public static org.omg.CosNaming.BindingType read( org.omg.CORBA.portable.InputStream in )
	{
		// Read as a 32-bit long. Values outside 0..1 make from_int throw BAD_PARAM.
		return org.omg.CosNaming.BindingType.from_int( in.read_long() );
	}

	public static void write( org.omg.CORBA.portable.OutputStream out, org.omg.CosNaming.BindingType value )
	{
		out.write_long( value.value());
	}

}
