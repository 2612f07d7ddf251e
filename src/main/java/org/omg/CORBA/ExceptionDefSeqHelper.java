/*
 * Marshals arrays of ExceptionDef object references as a count header followed by each reference,
 * written or read through ExceptionDefHelper. The unbounded sequence TypeCode is cached on first
 * use.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ExceptionDefSeqHelper {
    private static TypeCode _type;

    public static ORB _orb() { return ORB.init(); }

    public static ExceptionDef[] extract(Any a) {
        if(!a.type().equal(type())) {
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        }
        return read(a.create_input_stream());
    }

    public static String id() { return "IDL:ExceptionDefSeq:1.0"; }

    public static void insert(Any a, ExceptionDef[] v) {
        a.insert_Streamable(new ExceptionDefSeqHolder(v));
    }

    public static ExceptionDef[] read(InputStream _in_) {
        ExceptionDef[] v = new ExceptionDef[
                               _OrbixWeb.MarshalBuffer(_in_).extract_array_header(type())];
        for(int _i_ = 0; _i_ < v.length; _i_++) {
            // Each element goes through narrow, so a null reference that is read stays null. A
            // reference that fails the _is_a check raises BAD_PARAM partway through the loop,
            // leaving the stream only partly consumed.
            v[_i_] = org.omg.CORBA.ExceptionDefHelper.read(_in_);
        }
        _OrbixWeb.MarshalBuffer(_in_).array_marshal(false);
        return v;
    }

    public static TypeCode type() {
        if(_type != null) { return _type; }
        TypeCode _element = null;
        _element = org.omg.CORBA.ExceptionDefHelper.type();
        // A bound of 0 gives an unbounded sequence whose element TypeCode is the interface
        // TypeCode from ExceptionDefHelper.
        _type = ORB.init().create_sequence_tc(0, _element);
        return _type;
    }

    public static void write(OutputStream _out_, ExceptionDef[] v) {
        _OrbixWeb.MarshalBuffer(_out_).insert_array_header(type(), v.length);
        for(int _i_ = 0; _i_ < v.length; _i_++) {
            org.omg.CORBA.ExceptionDefHelper.write(_out_, v[_i_]);
        }
        _OrbixWeb.MarshalBuffer(_out_).array_marshal(false);
    }
}
