/*
 * Marshals NamingContext object references, supplies the interface TypeCode, and turns generic
 * CORBA objects into typed NamingContext references. read and the three bind overloads all pass
 * their object through narrow. narrow either returns the object unchanged or wraps its delegate in
 * a new _NamingContextStub. type() creates an interface TypeCode from id() once and caches it.
 */
package org.omg.CosNaming;

import org.omg.CORBA.BAD_TYPECODE;

public class NamingContextHelper
{
	public static void insert( org.omg.CORBA.Any a, NamingContext t )
	{
		a.type(type());
		write( a.create_output_stream(), t );
	}

	public static NamingContext extract( org.omg.CORBA.Any a )
	{
		if ( !a.type().equal( type() ) )
			throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		return read( a.create_input_stream() );
	}

	private static org.omg.CORBA.TypeCode _type;

	public static org.omg.CORBA.TypeCode type()
	{
		if ( _type == null )
			_type = org.omg.CORBA.ORB.init().create_interface_tc( id(), "NamingContext" );
		return _type;
	}

	public static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}

	public static String id()
	{
		return "IDL:omg.org/CosNaming/NamingContext:1.0";
	}

	/**
	 * The reference is narrowed on read, so an object that is neither a NamingContext nor reports
	 * that id through _is_a ends in BAD_PARAM.
	 */
	public static NamingContext read( org.omg.CORBA.portable.InputStream in )
	{
		return narrow( in.read_Object() );
	}

	public static void write( org.omg.CORBA.portable.OutputStream out, NamingContext t )
	{
		out.write_Object( t );
	}

	/**
	 * Passes a fixed reference string and the stub's interface id list to the runtime's __bind,
	 * then narrows the result.
	 */
	public static final NamingContext bind()
	{
		return narrow( IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind ( ":\\:CosNaming_NamingContext:::IR:CosNaming_NamingContext",
			_NamingContextStub._interfaces ));
	}

	/**
	 * node is passed as the marker, and the host name argument is passed as null.
	 */
	public static final NamingContext bind( String node )
	{
		return narrow( IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind (
			IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver
				( node,"CosNaming_NamingContext", "CosNaming_NamingContext",null),
			_NamingContextStub._interfaces ));
	}

	/**
	 * Same as bind(node), except that the caller supplies both the marker and the host name.
	 */
	public static final NamingContext bind( String markername, String hostname )
	{
		return narrow( IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind (
			IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver
				( markername, "CosNaming_NamingContext",
					"CosNaming_NamingContext", hostname),
			_NamingContextStub._interfaces ));
	}

	/**
	 * Checks run from cheapest to most costly: null, an existing stub, a local implementation, and
	 * only then _is_a. A match gets a fresh stub that shares d1's delegate, and anything else
	 * raises BAD_PARAM.
	 */
	public static NamingContext narrow( org.omg.CORBA.Object d1 ) throws org.omg.CORBA.BAD_PARAM{
		if ( d1 == null )
			return null;
		if ( d1 instanceof _NamingContextStub )
			return ( _NamingContextStub )d1; 
		if ( d1 instanceof NamingContext )
			return ( NamingContext )d1;
		if ( d1._is_a( id() ))
		{
			_NamingContextStub d2 = new _NamingContextStub();
			d2._set_delegate( ( ( org.omg.CORBA.portable.ObjectImpl ) d1 )._get_delegate() );
			return d2;
		}
		throw new org.omg.CORBA.BAD_PARAM();
	}
}
