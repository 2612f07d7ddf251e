/*
 * Marshals arrays of Description as an unbounded CORBA sequence: a length header, then each
 * element through DescriptionHelper. type() wraps DescriptionHelper's TypeCode in a sequence
 * TypeCode on first use and caches it in _type, so the element TypeCode is always built before the
 * sequence TypeCode.
 */
package org.omg.CORBA.ContainerPackage;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class DescriptionSeqHelper {
    private static TypeCode _type;

    public static void insert(Any any, Description[] description) {
        any.type(type());
        write(any.create_output_stream(), description);
    }

    public static Description[] extract(Any any) {
        if (!any.type().equal(type())) 
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");      
        return read(any.create_input_stream());
    }

    public static TypeCode type() {
        if (_type == null) {
            TypeCode description_type = DescriptionHelper.type();
            // A bound of 0 makes the sequence unbounded.
            _type = ORB.init().create_sequence_tc(0,description_type);
        }
        return _type;
    }

    public static ORB _orb() {
        return ORB.init();
    }

    public static String id() {
        return "IDL:Container/DescriptionSeq:1.0";
    }

    public static Description[] read(InputStream in) {
        // The header gives the element count. With a count of 2 the loop calls
        // DescriptionHelper.read twice, and a count of 0 yields an empty array.
        int len = _OrbixWeb.MarshalBuffer(in).extract_array_header(type());
        Description[] $result = new Description[len];
        for(int i = 0; i<$result.length; ++i)
            $result[i] = DescriptionHelper.read(in);
        return $result;
    }

    public static void write(OutputStream out, Description[] s) {
        _OrbixWeb.MarshalBuffer(out).insert_array_header(type(),s.length);
        for(int i = 0; i<s.length; ++i)
            DescriptionHelper.write(out,s[i]);
    }
}
