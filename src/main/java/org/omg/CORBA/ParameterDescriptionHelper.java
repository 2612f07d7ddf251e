/*
 * Converts ParameterDescription values to and from CORBA streams and Any values, and builds the
 * struct type code that describes them. insert wraps the value in a holder, while extract first
 * checks the Any's type code against type() and only then decodes through read. read and write
 * handle the name and type members directly and hand type_def and mode to IDLTypeHelper and
 * ParameterModeHelper.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals ParameterDescription as name, type code, type_def and mode, in that order.
 */
public class ParameterDescriptionHelper
{
    /**
     * Struct type code, built on the first type() call and reused on later calls.
     */
    private static TypeCode _type = null;
    public static void insert(Any a, ParameterDescription t)
    {
	a.insert_Streamable(new ParameterDescriptionHolder(t));
    }
    /**
     * An Any of any other type throws BAD_TYPECODE before read runs, so a mismatched stream is
     * never decoded.
     */
    public static ParameterDescription extract(Any a)
    {
	if (a.type().equal(type()) == false)
	    throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
 	return read(a.create_input_stream());
    }
    public static TypeCode type()
    {
	if (_type == null) {
	    // Keep the member order the same as in read and write, because an Any holding this struct
	    // is decoded with this layout.
	    StructMember[] _members = new StructMember[4];
            _members[0] = new StructMember("name", ORB.init().get_primitive_tc (TCKind.tk_string), null);
            _members[1] = new StructMember("type", ORB.init().get_primitive_tc (TCKind.tk_TypeCode), null);
            _members[2] = new StructMember("type_def", IDLTypeHelper.type(), null);
            _members[3] = new StructMember("mode", ParameterModeHelper.type(), null);
            _type = ORB.init().create_struct_tc (id(), "ParameterDescription", _members);
	}
	return _type;
    }
    public static String id()
    {
	return "IDL:ParameterDescription:1.0";
    }
    public static ParameterDescription read (InputStream _in)
    {
	// Fields must be read in exactly the order write sends them, or every later field would come
	// from the wrong bytes.
	ParameterDescription _s = new org.omg.CORBA.ParameterDescription();
	_s.name = _in.read_string();
	_s.type = _in.read_TypeCode();
	_s.type_def = IDLTypeHelper.read(_in);
	_s.mode = ParameterModeHelper.read(_in);
	return _s;
    }
    public static void write (OutputStream _out, ParameterDescription _s)
    {
	_out.write_string (_s.name);
	_out.write_TypeCode (_s.type);
	IDLTypeHelper.write(_out, _s.type_def);
	ParameterModeHelper.write(_out, _s.mode);
    }
    public static ORB _orb()
    {
	return ORB.init();
    }
}
