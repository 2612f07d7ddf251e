/*
 * Marshals ParameterDescription arrays as an unbounded sequence whose element TypeCode comes from
 * ParameterDescriptionHelper. write puts a header with the length, then each element, then calls
 * array_marshal(false). read must take the same steps in the same order and sizes the array from
 * the header. extract refuses an Any whose TypeCode differs from type().
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ParDescriptionSeqHelper
{
    private static TypeCode _type = null;
    public static void insert(Any a, ParameterDescription[] s)
    {
	a.insert_Streamable(new ParDescriptionSeqHolder(s));
    }
    public static ParameterDescription[] extract(Any a)
    {
	if (a.type().equal(type()) == false)
	    throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
 	return read(a.create_input_stream());
    }
    public static TypeCode type()
    {
	// Built lazily; a bound of 0 in create_sequence_tc means the length has no upper limit.
	if (_type == null) {
	    TypeCode _type1 = ParameterDescriptionHelper.type();
	    _type = ORB.init().create_sequence_tc (0, _type1);
	}
	return _type;
    }
    public static String id()
    {
	return "IDL:ParDescriptionSeq:1.0";
    }
    public static ParameterDescription[] read (InputStream _in)
    {
	ParameterDescription[] _s = new org.omg.CORBA.ParameterDescription[_OrbixWeb.MarshalBuffer(_in).extract_array_header(type())];
	for (int i=0;i<_s.length;i++)
	    _s[i] = ParameterDescriptionHelper.read(_in);
	// Matches the array_marshal(false) call that write makes after its elements.
	_OrbixWeb.MarshalBuffer(_in).array_marshal(false);
	return _s;
    }
    public static void write (OutputStream _out, ParameterDescription[] _s)
    {
	_OrbixWeb.MarshalBuffer(_out).insert_array_header(
	type(),_s.length);
	for (int i=0;i<_s.length;i++)
	    ParameterDescriptionHelper.write(_out, _s[i]);
	_OrbixWeb.MarshalBuffer(_out).array_marshal(false);
    }
    public static ORB _orb()
    {
	return ORB.init();
    }
}
