/*
 * Marshals ParameterMode as an IDL enum carried as a long. write sends value(), read hands the
 * long to ParameterMode.from_int, and type() builds and caches an enum TypeCode with three member
 * names.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ParameterModeHelper
{
    private static TypeCode _type = null;
    public static void insert(Any a, ParameterMode t)
    {
	a.insert_Streamable(new ParameterModeHolder(t));
    }
    public static ParameterMode extract(Any a)
    {
	if (a.type().equal(type()) == false)
	    throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
 	return read(a.create_input_stream());
    }
    public static TypeCode type()
    {
	if (_type == null) {
	    // Member order gives each name its position, PARAM_IN 0, PARAM_OUT 1 and PARAM_INOUT 2,
	    // which is the number an enum takes on the stream.
	    String[] _members = new String[3];
            _members[0] = "PARAM_IN";
            _members[1] = "PARAM_OUT";
            _members[2] = "PARAM_INOUT";
            _type = ORB.init().create_enum_tc (id(), "ParameterMode", _members);
	}
	return _type;
    }
    public static String id()
    {
	return "IDL:ParameterMode:1.0";
    }
    public static ParameterMode read (InputStream _in)
    {
	return ParameterMode.from_int(_in.read_long());
    }
    public static void write (OutputStream _out, ParameterMode _s)
    {
	_out.write_long (_s.value());
    }
    public static ORB _orb()
    {
	return ORB.init();
    }
}
