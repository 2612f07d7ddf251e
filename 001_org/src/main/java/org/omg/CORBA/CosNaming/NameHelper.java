/*
 * Marshals a Name, an array of NameComponent, as an unbounded sequence: a length header, then each
 * component's id and kind strings. type() builds on NameComponentHelper's TypeCode, so the
 * component TypeCode is created first, and each helper caches its own.
 */
package org.omg.CORBA.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class NameHelper {
    private static TypeCode _type;

    public static void insert(Any any, NameComponent[] name_component) {
        any.type(type());
        write(any.create_output_stream(), name_component);
    }

    public static NameComponent[] extract(Any any) {
        if (!any.type().equal(type())) 
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");      
        return read(any.create_input_stream());
    }

    public static TypeCode type() {
        if (_type == null) {
            TypeCode name_component_type = NameComponentHelper.type();
            _type = ORB.init().create_sequence_tc(0,name_component_type);
        }
        return _type;
    }

    public static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }

    public static String id() {
        return "IDL:omg.org/CORBA/CosNaming/Name:1.0";
    }

    public static NameComponent[] read(InputStream in) {
        // With a header count of 2 the loop reads two components; a count of 0 yields an empty
        // array.
        int len = _OrbixWeb.MarshalBuffer(in).extract_array_header(type());
        NameComponent[] $result = new NameComponent[len];
        for(int i = 0; i<$result.length; ++i)
            $result[i] = NameComponentHelper.read(in);
        return $result;
    }

    public static void write(OutputStream out, NameComponent[] s) {
        _OrbixWeb.MarshalBuffer(out).insert_array_header(type(),s.length);
        // The component strings are written inline in the same id-then-kind order that
        // NameComponentHelper.read expects.
        for(int i = 0; i<s.length; ++i) {
            out.write_string(s[i].id);
            out.write_string(s[i].kind);
        }
    }
}
