/*
 * Marshals arrays of InterfaceDef references as an unbounded IDL sequence, framing them with
 * OrbixWeb array headers and handing each element to InterfaceDefHelper.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

public class InterfaceDefSeqHelper
{
	public static ORB _orb()
	{
		return ORB.init();
	}
	public static InterfaceDef[] extract(Any any)
	{
		if (!any.type().equal(type())) 
		{
			throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		}
		return read(any.create_input_stream());
	}

	public static String id(){ return "IDL:InterfaceDefSeq:1.0";}

	public static void insert(Any any, InterfaceDef[] val)
	{
		any.insert_Streamable(new InterfaceDefSeqHolder(val));
	}

	public static InterfaceDef[] read(org.omg.CORBA.portable.InputStream is)
	{
		// The element count comes from the array header read against the sequence TypeCode, so an
		// empty sequence gives a zero-length array and the loop reads nothing.
		InterfaceDef[] vec = new InterfaceDef[
			_OrbixWeb.MarshalBuffer(is).extract_array_header(type())];

		for (int i=0; i < vec.length; i++)
			vec[i] = InterfaceDefHelper.read(is);
		_OrbixWeb.MarshalBuffer(is).array_marshal(false);	
		return vec;
	}
	private static TypeCode _type = null;

	public static TypeCode type()
	{
		if (_type == null)
		{
			TypeCode _tc_el = InterfaceDefHelper.type();
		
			_type = _orb().create_sequence_tc(0, _tc_el);
		}
		return _type;
	}

	public static void write(org.omg.CORBA.portable.OutputStream os, InterfaceDef[] val)
	{
		// Mirrors read step for step: header with val.length, each element, then
		// array_marshal(false). Both sides must keep this order.
		_OrbixWeb.MarshalBuffer(os).insert_array_header(type(), val.length);
		for (int i = 0; i < val.length; i++)
			InterfaceDefHelper.write(os, val[i]);
		_OrbixWeb.MarshalBuffer(os).array_marshal(false);
	}
}
