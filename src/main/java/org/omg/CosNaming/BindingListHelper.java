/*
 * Marshals BindingList, an unbounded sequence of Binding structs held as a Java array, and
 * supplies a sequence TypeCode built from BindingHelper's. read and write handle the length
 * through the runtime's MarshalBuffer array header, then pass each element to BindingHelper.
 */
package org.omg.CosNaming;

import org.omg.CORBA.BAD_TYPECODE;

public class BindingListHelper
{
	public static void insert( org.omg.CORBA.Any any, org.omg.CosNaming.Binding[] d )
	{
		any.type( type() );
		write( any.create_output_stream(), d );
	}

	public static org.omg.CosNaming.Binding[] extract( org.omg.CORBA.Any any )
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
			org.omg.CORBA.TypeCode t = org.omg.CosNaming.BindingHelper.type(); 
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
		return "IDL:omg.org/CosNaming/BindingList:1.0"; 
	}

	/**
	 * The array is sized from the header's element count, so a count of 0 gives an empty array and
	 * no element reads.
	 */
	public static org.omg.CosNaming.Binding[] read( org.omg.CORBA.portable.InputStream in )
	{
		int l = IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer( in ).extract_array_header( type() );
		org.omg.CosNaming.Binding[] t = new org.omg.CosNaming.Binding[l];
		for( int i = 0; i < t.length; i++ )
			t[i] = org.omg.CosNaming.BindingHelper.read(in);
		return t;
	}

	/**
	 * The header carries t.length, and the elements follow in index order, which is the order read
	 * expects.
	 */
	public static void write( org.omg.CORBA.portable.OutputStream out, org.omg.CosNaming.Binding[] t )
	{
		IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer( out ).insert_array_header( type(), t.length );
		for( int i = 0; i < t.length; i++ )
			org.omg.CosNaming.BindingHelper.write(out,t[i]);
	}

}
