/*
 * Marshals BindingIterator object references, supplies the interface TypeCode, and turns generic
 * CORBA objects into typed BindingIterator references. read and the three bind overloads all pass
 * their object through narrow. narrow either returns the object unchanged or wraps its delegate in
 * a new _BindingIteratorStub. type() creates an interface TypeCode from id() once and caches it.
 */
package org.omg.CosNaming;

import org.omg.CORBA.BAD_TYPECODE;

public class BindingIteratorHelper
{
	public static void insert( org.omg.CORBA.Any a, BindingIterator t )
	{
		a.type(type());
		write( a.create_output_stream(), t );
	}

	public static BindingIterator extract( org.omg.CORBA.Any a )
	{
		if ( !a.type().equal( type() ) )
			throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		return read( a.create_input_stream() );
	}

	private static org.omg.CORBA.TypeCode _type;

	public static org.omg.CORBA.TypeCode type()
	{
		if ( _type == null )
			_type = org.omg.CORBA.ORB.init().create_interface_tc( id(), "BindingIterator" );
		return _type;
	}

	public static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}

	public static String id()
	{
		return "IDL:omg.org/CosNaming/BindingIterator:1.0";
	}

	/**
	 * The reference is narrowed on read, so a stream carrying an object that is not a
	 * BindingIterator ends in BAD_PARAM.
	 */
	public static BindingIterator read( org.omg.CORBA.portable.InputStream in )
	{
		return narrow( in.read_Object() );
	}

	public static void write( org.omg.CORBA.portable.OutputStream out, BindingIterator t )
	{
		out.write_Object( t );
	}

	/**
	 * Passes a fixed reference string and the stub's interface id list to the runtime's __bind,
	 * then narrows the result.
	 */
	public static final BindingIterator bind()
	{
		return narrow( IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind ( ":\\:CosNaming_BindingIterator:::IR:CosNaming_BindingIterator",
			_BindingIteratorStub._interfaces ));
	}

	/**
	 * node is passed as the marker, and the host name argument is passed as null.
	 */
	public static final BindingIterator bind( String node )
	{
		return narrow( IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind (
			IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver
				( node,"CosNaming_BindingIterator", "CosNaming_BindingIterator",null),
			_BindingIteratorStub._interfaces ));
	}

	public static final BindingIterator bind( String markername, String hostname )
	{
		return narrow( IE.Gallerel.OrbixWeb.CORBA.BaseObject.__bind (
			IE.Gallerel.OrbixWeb.CORBA.BaseObject.objref_from_markerserver
				( markername, "CosNaming_BindingIterator",
					"CosNaming_BindingIterator", hostname),
			_BindingIteratorStub._interfaces ));
	}

	/**
	 * Order matters: null yields null, and existing stubs and local implementations are returned
	 * unchanged. Only after those checks is the _is_a check made. A match gets a new stub that
	 * shares d1's delegate, and anything else raises BAD_PARAM.
	 */
	public static BindingIterator narrow( org.omg.CORBA.Object d1 ) throws org.omg.CORBA.BAD_PARAM{
		if ( d1 == null )
			return null;
		if ( d1 instanceof _BindingIteratorStub )
			return ( _BindingIteratorStub )d1; 
		if ( d1 instanceof BindingIterator )
			return ( BindingIterator )d1;
		if ( d1._is_a( id() ))
		{
			_BindingIteratorStub d2 = new _BindingIteratorStub();
			d2._set_delegate( ( ( org.omg.CORBA.portable.ObjectImpl ) d1 )._get_delegate() );
			return d2;
		}
		throw new org.omg.CORBA.BAD_PARAM();
	}
}
