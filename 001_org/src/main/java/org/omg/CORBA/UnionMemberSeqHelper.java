/*
 * Marshals arrays of UnionMember into and out of Any values and portable streams under one
 * unbounded sequence TypeCode whose element type is UnionMemberHelper.type(). insert stamps the
 * Any with that TypeCode before writing, while extract compares TypeCodes first, throws
 * BAD_TYPECODE on a mismatch and only then reads.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.portable.OutputStream;

public class UnionMemberSeqHelper {

    private static TypeCode _type;

    public static void insert(Any any, UnionMember[] obj) {
        any.type(type());
        write(any.create_output_stream(), obj);
    }

    public static UnionMember[] extract(Any any) {
        if (!any.type().equal(type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read(any.create_input_stream());
    }

    public static TypeCode type() {
        if (_type == null) {
            org.omg.CORBA.TypeCode seq1_tc = UnionMemberHelper.type();
            // Built on the first call and reused after that; a bound of 0 means the sequence has
            // no length limit.
            _type = ORB.init().create_sequence_tc(0, seq1_tc);
        }
        return _type;
    }

    public static ORB _orb() {
        return ORB.init();
    }

    public static String id() {
        return "IDL:UnionMemberSeq:1.0";
    }

    public static UnionMember[] read(org.omg.CORBA.portable.InputStream _is) {
        // The array header gives the element count, so a header of 3 yields a three-slot array
        // that is filled in stream order.
        UnionMember[] value = new UnionMember[_OrbixWeb.MarshalBuffer(_is).extract_array_header(type())];
        for (int _o = 0; _o < value.length; ++_o)
            value[_o] = UnionMemberHelper.read(_is);

        return value;
    }

    public static void write(OutputStream _os, UnionMember value[]) {
        _OrbixWeb.MarshalBuffer(_os).insert_array_header(type(), value.length);
        for (int _i = 0; _i < value.length; ++_i)
            UnionMemberHelper.write(_os, value[_i]);

    }

}
