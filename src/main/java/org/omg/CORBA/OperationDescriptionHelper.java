/*
 * Defines the struct TypeCode for OperationDescription and marshals its nine fields in a fixed
 * order: four strings, a TypeCode, then mode, contexts, parameters and exceptions through their
 * own helpers. read and write must keep that order in step with the member list in type(), because
 * the stream carries values only, not field names.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class OperationDescriptionHelper
{
    private static TypeCode _type = null;
    public static void insert(Any a, OperationDescription t)
    {
	a.insert_Streamable(new OperationDescriptionHolder(t));
    }
    public static OperationDescription extract(Any a)
    {
	if (a.type().equal(type()) == false)
	    throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
 	return read(a.create_input_stream());
    }
    public static TypeCode type()
    {
	if (_type == null) {
	    // Member positions fix the layout: index 4 is the result TypeCode and index 5 the mode,
	    // matching the fifth and sixth values read and written below.
	    StructMember[] _members = new StructMember[9];
            _members[0] = new StructMember("name", ORB.init().get_primitive_tc (TCKind.tk_string), null);
            _members[1] = new StructMember("id", ORB.init().get_primitive_tc (TCKind.tk_string), null);
            _members[2] = new StructMember("defined_in", ORB.init().get_primitive_tc (TCKind.tk_string), null);
            _members[3] = new StructMember("version", ORB.init().get_primitive_tc (TCKind.tk_string), null);
            _members[4] = new StructMember("result", ORB.init().get_primitive_tc (TCKind.tk_TypeCode), null);
            // The first time this struct type is built, each nested helper's type() call builds
            // and caches that helper's own TypeCode.
            _members[5] = new StructMember("mode", OperationModeHelper.type(), null);
            _members[6] = new StructMember("contexts", ContextIdSeqHelper.type(), null);
            _members[7] = new StructMember("parameters", ParDescriptionSeqHelper.type(), null);
            _members[8] = new StructMember("exceptions", ExcDescriptionSeqHelper.type(), null);
            _type = ORB.init().create_struct_tc (id(), "OperationDescription", _members);
	}
	return _type;
    }
    public static String id()
    {
	return "IDL:OperationDescription:1.0";
    }
    public static OperationDescription read (InputStream _in)
    {
	// Fills a fresh struct in member order; the nested sequences are read by their helpers, which
	// take their element counts from the stream.
	OperationDescription _s = new org.omg.CORBA.OperationDescription();
	_s.name = _in.read_string();
	_s.id = _in.read_string();
	_s.defined_in = _in.read_string();
	_s.version = _in.read_string();
	_s.result = _in.read_TypeCode();
	_s.mode = OperationModeHelper.read(_in);
	_s.contexts = ContextIdSeqHelper.read(_in);
	_s.parameters = ParDescriptionSeqHelper.read(_in);
	_s.exceptions = ExcDescriptionSeqHelper.read(_in);
	return _s;
    }
    public static void write (OutputStream _out, OperationDescription _s)
    {
	_out.write_string (_s.name);
	_out.write_string (_s.id);
	_out.write_string (_s.defined_in);
	_out.write_string (_s.version);
	_out.write_TypeCode (_s.result);
	OperationModeHelper.write(_out, _s.mode);
	ContextIdSeqHelper.write(_out, _s.contexts);
	ParDescriptionSeqHelper.write(_out, _s.parameters);
	ExcDescriptionSeqHelper.write(_out, _s.exceptions);
    }
    public static ORB _orb()
    {
	return ORB.init();
    }
}
