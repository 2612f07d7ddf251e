/*
 * Marshals the ExceptionDescription struct field by field and describes it with a five-member
 * struct TypeCode. read, write and type() must list the fields in the same order (name, id,
 * defined_in, version, type), because the stream carries no field tags.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ExceptionDescriptionHelper {
    /**
     * Cached struct TypeCode, built once on the first type() call.
     */
    private static TypeCode _type;

    public static ORB _orb() { return ORB.init(); }

    public static ExceptionDescription extract(Any a) {
        if(!a.type().equal(type())) {
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        }
        return read(a.create_input_stream());
    }

    public static String id() { return "IDL:ExceptionDescription:1.0"; }

    public static void insert(Any a, ExceptionDescription v) {
        a.insert_Streamable(new ExceptionDescriptionHolder(v));
    }

    public static ExceptionDescription read(InputStream _in_) {
        // Starts from a fresh struct and fills each field straight from the stream, consuming four
        // strings and then one TypeCode.
        ExceptionDescription v = new ExceptionDescription();
        v.name = _in_.read_string();
        v.id = _in_.read_string();
        v.defined_in = _in_.read_string();
        v.version = _in_.read_string();
        v.type = _in_.read_TypeCode();
        return v;
    }

    public static TypeCode type() {
        if(_type != null) { return _type; }
        StructMember[] members = null;
        members = new StructMember[5];
        int _i_ = 0;
        {
            // Each block builds one member: four string members and a final TypeCode member. The
            // null third argument leaves each member without an IDL type definition object.
            TypeCode _t = null;
            _t = ORB.init().get_primitive_tc(TCKind.tk_string);
            members[_i_++] = new StructMember("name", _t, null);
        }
        {
            TypeCode _t = null;
            _t = ORB.init().get_primitive_tc(TCKind.tk_string);
            members[_i_++] = new StructMember("id", _t, null);
        }
        {
            TypeCode _t = null;
            _t = ORB.init().get_primitive_tc(TCKind.tk_string);
            members[_i_++] = new StructMember("defined_in", _t, null);
        }
        {
            TypeCode _t = null;
            _t = ORB.init().get_primitive_tc(TCKind.tk_string);
            members[_i_++] = new StructMember("version", _t, null);
        }
        {
            TypeCode _t = null;
            _t = ORB.init().get_primitive_tc(TCKind.tk_TypeCode);
            members[_i_++] = new StructMember("type", _t, null);
        }

        _type = ORB.init().create_struct_tc(id(),
                                            "ExceptionDescription", members);
        return _type;
    }

    public static void write(OutputStream _out_, ExceptionDescription v) {
        // The order must match read; swapping id and name here would silently swap them on the
        // reading side.
        _out_.write_string(v.name);
        _out_.write_string(v.id);
        _out_.write_string(v.defined_in);
        _out_.write_string(v.version);
        _out_.write_TypeCode(v.type);
    }
}
