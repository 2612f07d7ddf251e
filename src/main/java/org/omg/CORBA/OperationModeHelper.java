/*
 * Marshals OperationMode as an IDL enum. On the stream the mode is its int value written as a
 * long, and type() builds a cached enum TypeCode whose member names are listed in value order.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class OperationModeHelper
{
    private static TypeCode _type = null;
    public static void insert(Any a, OperationMode t)
    {
	a.insert_Streamable(new OperationModeHolder(t));
    }
    public static OperationMode extract(Any a)
    {
	if (a.type().equal(type()) == false)
	    throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
 	return read(a.create_input_stream());
    }
    public static TypeCode type()
    {
	if (_type == null) {
	    // Positions must match the int values: OP_NORMAL at 0 and OP_ONEWAY at 1.
	    String[] _members = new String[2];
            _members[0] = "OP_NORMAL";
            _members[1] = "OP_ONEWAY";
            _type = ORB.init().create_enum_tc (id(), "OperationMode", _members);
	}
	return _type;
    }
    public static String id()
    {
	return "IDL:OperationMode:1.0";
    }
    public static OperationMode read (InputStream _in)
    {
	// A long other than 0 or 1, e.g. 7, becomes IT_ENUM_MAX rather than an error.
	return OperationMode.from_int(_in.read_long());
    }
    public static void write (OutputStream _out, OperationMode _s)
    {
	_out.write_long (_s.value());
    }
    public static ORB _orb()
    {
	return ORB.init();
    }
}
