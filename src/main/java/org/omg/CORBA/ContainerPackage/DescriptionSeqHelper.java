/*
 * Marshals arrays of Container Description as a CORBA sequence. read and write frame the elements
 * with an array header and a closing array_marshal call on the stream's MarshalBuffer, and
 * delegate each element to DescriptionHelper. type() lazily builds a sequence TypeCode over the
 * element struct TypeCode. extract and insert move whole arrays through an Any via
 * DescriptionSeqHolder.
 */
package org.omg.CORBA.ContainerPackage;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public class DescriptionSeqHelper {
    private static TypeCode _type;

    public static ORB _orb() {
        return ORB.init();
    }

    public DescriptionSeqHelper() {
    }

    public static org.omg.CORBA.ContainerPackage.Description[] extract(org.omg.CORBA.Any d) {
        if (!d.type().equal(type())) {
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        }
        return read(d.create_input_stream());
    }

    public static java.lang.String id() {
        return "IDL:Container/DescriptionSeq:1.0";
    }

    public static void insert(org.omg.CORBA.Any d, org.omg.CORBA.ContainerPackage.Description[] t) {
        d.insert_Streamable(new DescriptionSeqHolder(t));
    }

    public static org.omg.CORBA.ContainerPackage.Description[] read(org.omg.CORBA.portable.InputStream i) {
        // The header gives the element count; when it is 0 the loop is skipped and an empty array
        // is returned.
        int _len0 = _OrbixWeb.MarshalBuffer(i).extract_array_header(type());
        org.omg.CORBA.ContainerPackage.Description[] s = new org.omg.CORBA.ContainerPackage.Description[_len0];
        for (int i0 = 0; i0 < _len0; i0++) {
            s[i0] = org.omg.CORBA.ContainerPackage.DescriptionHelper.read(i);
        }
        // Called after all elements in both read and write, so the two sides keep the same
        // framing.
        _OrbixWeb.MarshalBuffer(i).array_marshal(false);
        return s;
    }

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            org.omg.CORBA.TypeCode _element = org.omg.CORBA.ContainerPackage.DescriptionHelper.type();
            // A bound of 0 marks the sequence as unbounded.
            _type = ORB.init().create_sequence_tc(0, _element);
        }
        return _type;
    }

    public static void write(org.omg.CORBA.portable.OutputStream o, org.omg.CORBA.ContainerPackage.Description[] s) {
        int _len0 = s.length;
        // The header records type() and the array length ahead of the elements, the count that
        // read later takes back.
        _OrbixWeb.MarshalBuffer(o).insert_array_header(type(), _len0);
        for (int i0 = 0; i0 < _len0; i0++) {
            org.omg.CORBA.ContainerPackage.DescriptionHelper.write(o, s[i0]);
        }
        _OrbixWeb.MarshalBuffer(o).array_marshal(false);
    }
}
