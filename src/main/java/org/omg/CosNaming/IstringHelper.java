/*
 * Handles Istring, an alias for an unbounded string. read and write are plain string stream calls,
 * and insert and extract wrap them with the Any's streams and a TypeCode check.
 */
package org.omg.CosNaming;

import org.omg.CORBA.BAD_TYPECODE;

public class IstringHelper
{
	public static void insert( org.omg.CORBA.Any a, String t )
	{
		a.type(type());
		write( a.create_output_stream(), t );
	}

	public static String extract( org.omg.CORBA.Any a )
	{
		if ( !a.type().equal( type() ) )
			throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		return read( a.create_input_stream() );
	}

	private static org.omg.CORBA.TypeCode _type;

	/**
	 * The cached TypeCode is a bare string TypeCode with bound 0 that does not use id(), so it
	 * equals the TypeCode of any unbounded string.
	 */
	public static org.omg.CORBA.TypeCode type()
	{
		if ( _type == null )
			_type = org.omg.CORBA.ORB.init().create_string_tc( 0 );
		return _type;
	}

	public static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}

	public static String id()
	{
		return "IDL:omg.org/CosNaming/Istring:1.0";
	}

	public static String read( org.omg.CORBA.portable.InputStream in )
	{
		return in.read_string();
	}

	public static void write( org.omg.CORBA.portable.OutputStream out, String t )
	{
		out.write_string( t );
	}

}
