/*
 * Marshals an unbounded sequence of strings, for both streams and Any values, as a length header
 * followed by each string.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class EnumMemberSeqHelper {
    private static TypeCode _type;

    public static ORB _orb() { return ORB.init(); }

    public static String[] extract(Any a) {
        if(!a.type().equal(type())) {
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        }
        return read(a.create_input_stream());
    }

    public static String id() { return "IDL:EnumMemberSeq:1.0"; }

    public static void insert(Any a, String[] v) {
        a.insert_Streamable(new EnumMemberSeqHolder(v));
    }

    public static String[] read(InputStream _in_) {
        // The header gives the element count, so an empty sequence yields a zero-length array and
        // skips the loop. array_marshal(false) then closes the array, mirroring write.
        String[] v = new String[
                         _OrbixWeb.MarshalBuffer(_in_).extract_array_header(type())];
        for(int _i_ = 0; _i_ < v.length; _i_++) {
            v[_i_] = _in_.read_string();
        }
        _OrbixWeb.MarshalBuffer(_in_).array_marshal(false);
        return v;
    }

    public static TypeCode type() {
        if(_type != null) { return _type; }
        TypeCode _element = null;
        _element = ORB.init().get_primitive_tc(TCKind.tk_string);
        // A bound of 0 makes the sequence unbounded. The TypeCode is built without id(), as a
        // plain sequence of strings.
        _type = ORB.init().create_sequence_tc(0, _element);
        return _type;
    }

    public static void write(OutputStream _out_, String[] v) {
        // The header carrying v.length must come before the elements, because read sizes its array
        // from it.
        _OrbixWeb.MarshalBuffer(_out_).insert_array_header(type(), v.length);
        for(int _i_ = 0; _i_ < v.length; _i_++) {
            _out_.write_string(v[_i_]);
        }
        _OrbixWeb.MarshalBuffer(_out_).array_marshal(false);
    }
}
