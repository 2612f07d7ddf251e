/*
 * Marshals arrays of OperationDescription as an unbounded sequence. write emits a header carrying
 * the element count, then each element through OperationDescriptionHelper, then calls
 * array_marshal(false). read repeats those steps in the same order to rebuild the array. insert
 * and extract move an array through an Any, and extract first checks the Any's TypeCode.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class OpDescriptionSeqHelper
{
    /**
     * Cached sequence TypeCode; it stays null until type() first runs.
     */
    private static TypeCode _type = null;
    public static void insert(Any a, OperationDescription[] s)
    {
	a.insert_Streamable(new OpDescriptionSeqHolder(s));
    }
    public static OperationDescription[] extract(Any a)
    {
	if (a.type().equal(type()) == false)
	    throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
 	return read(a.create_input_stream());
    }
    public static TypeCode type()
    {
	if (_type == null) {
	    TypeCode _type1 = OperationDescriptionHelper.type();
	    _type = ORB.init().create_sequence_tc (0, _type1);
	}
	return _type;
    }
    public static String id()
    {
	return "IDL:OpDescriptionSeq:1.0";
    }
    public static OperationDescription[] read (InputStream _in)
    {
	// The array length comes from the header, so an empty sequence yields a zero-length array and
	// the loop is skipped.
	OperationDescription[] _s = new org.omg.CORBA.OperationDescription[_OrbixWeb.MarshalBuffer(_in).extract_array_header(type())];
	for (int i=0;i<_s.length;i++)
	    _s[i] = OperationDescriptionHelper.read(_in);
	_OrbixWeb.MarshalBuffer(_in).array_marshal(false);
	return _s;
    }
    public static void write (OutputStream _out, OperationDescription[] _s)
    {
	_OrbixWeb.MarshalBuffer(_out).insert_array_header(
	type(),_s.length);
	for (int i=0;i<_s.length;i++)
	    OperationDescriptionHelper.write(_out, _s[i]);
	_OrbixWeb.MarshalBuffer(_out).array_marshal(false);
    }
    public static ORB _orb()
    {
	return ORB.init();
    }
}
