/*
 * Marshals a Name, the sequence of NameComponent entries that BindingHelper uses for binding_name,
 * as a Java array. The length goes through the runtime's MarshalBuffer array header and each
 * element through NameComponentHelper. The stream form is therefore the header followed by id and
 * kind pairs.
 */
package org.omg.CosNaming;

import org.omg.CORBA.BAD_TYPECODE;

public class NameHelper
{
	public static void insert( org.omg.CORBA.Any any, org.omg.CosNaming.NameComponent[] d )
	{
		any.type( type() );
		write( any.create_output_stream(), d );
	}

	public static org.omg.CosNaming.NameComponent[] extract( org.omg.CORBA.Any any )
	{
		if ( !any.type().equal( type() ) )
			throw new BAD_TYPECODE( "Error inserting/extracting value from typecode." ); 
		return read( any.create_input_stream() );
	}

	private static org.omg.CORBA.TypeCode _type;

	public static org.omg.CORBA.TypeCode type()
	{
		if( _type == null )
		{
			// The element TypeCode comes from NameComponentHelper, and bound 0 makes the sequence
			// unbounded.
			org.omg.CORBA.TypeCode t = org.omg.CosNaming.NameComponentHelper.type(); 
			_type = org.omg.CORBA.ORB.init().create_sequence_tc(0,t);
		}  
		return _type;
	}

	public static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}

	public static String id()
	{
		return "IDL:omg.org/CosNaming/Name:1.0"; 
	}

	/**
	 * For a header count of 2, a two-slot array is allocated and two NameComponents are read, each
	 * as id then kind.
	 */
	public static org.omg.CosNaming.NameComponent[] read( org.omg.CORBA.portable.InputStream in )
	{
		int l = IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer( in ).extract_array_header( type() );
		org.omg.CosNaming.NameComponent[] t = new org.omg.CosNaming.NameComponent[l];
		for( int i = 0; i < t.length; i++ )
			t[i] = org.omg.CosNaming.NameComponentHelper.read(in);
		return t;
	}

	/**
	 * Writes the header with t.length, then each component in index order, which mirrors read.
	 */
	public static void write( org.omg.CORBA.portable.OutputStream out, org.omg.CosNaming.NameComponent[] t )
	{
		IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer( out ).insert_array_header( type(), t.length );
		for( int i = 0; i < t.length; i++ )
			org.omg.CosNaming.NameComponentHelper.write(out,t[i]);
	}

}
