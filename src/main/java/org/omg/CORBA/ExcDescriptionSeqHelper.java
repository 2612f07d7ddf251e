/*
 * Marshals arrays of ExceptionDescription as a count header followed by each element, handing
 * every element to ExceptionDescriptionHelper. type() wraps that helper's struct TypeCode in an
 * unbounded sequence and caches it.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ExcDescriptionSeqHelper {
    private static TypeCode _type;

    public static ORB _orb() { return ORB.init(); }

    public static ExceptionDescription[] extract(Any a) {
        if(!a.type().equal(type())) {
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        }
        return read(a.create_input_stream());
    }

    public static String id() { return "IDL:ExcDescriptionSeq:1.0"; }

    public static void insert(Any a, ExceptionDescription[] v) {
        a.insert_Streamable(new ExcDescriptionSeqHolder(v));
    }

    public static ExceptionDescription[] read(InputStream _in_) {
        // Each element consumes five fields in the order ExceptionDescriptionHelper reads them, so
        // the header count decides how far the stream advances; for example, a count of 2 reads
        // ten fields.
        ExceptionDescription[] v = new ExceptionDescription[
                                       _OrbixWeb.MarshalBuffer(_in_).extract_array_header(type())];
        for(int _i_ = 0; _i_ < v.length; _i_++) {
            v[_i_] = org.omg.CORBA.ExceptionDescriptionHelper.read(_in_);
        }
        _OrbixWeb.MarshalBuffer(_in_).array_marshal(false);
        return v;
    }

    public static TypeCode type() {
        if(_type != null) { return _type; }
        TypeCode _element = null;
        _element = org.omg.CORBA.ExceptionDescriptionHelper.type();
        _type = ORB.init().create_sequence_tc(0, _element);
        return _type;
    }

    public static void write(OutputStream _out_, ExceptionDescription[] v) {
        _OrbixWeb.MarshalBuffer(_out_).insert_array_header(type(), v.length);
        for(int _i_ = 0; _i_ < v.length; _i_++) {
            org.omg.CORBA.ExceptionDescriptionHelper.write(_out_, v[_i_]);
        }
        // Closes the array after the elements, as read does, so both sides handle the array the
        // same way.
        _OrbixWeb.MarshalBuffer(_out_).array_marshal(false);
    }
}
