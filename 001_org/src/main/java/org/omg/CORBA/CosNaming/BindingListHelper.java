/*
 * Marshals arrays of Binding as an unbounded CORBA sequence: a length header, then each binding's
 * name and type. type() wraps BindingHelper's TypeCode in a sequence TypeCode on first use and
 * caches it in _type.
 */
package org.omg.CORBA.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class BindingListHelper {
    private static TypeCode _type;

    public static void insert(Any any, Binding[] binding) {
        any.type(type());
        write(any.create_output_stream(), binding);
    }

    public static Binding[] extract(Any any) {
        if (!any.type().equal(type())) 
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");      
        return read(any.create_input_stream());
    }

    public static TypeCode type() {
        if (_type == null) {
            TypeCode binding_type = BindingHelper.type();
            _type = ORB.init().create_sequence_tc(0,binding_type);
        }
        return _type;
    }

    public static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }

    public static String id() {
        return "IDL:omg.org/CORBA/CosNaming/BindingList:1.0";
    }

    public static Binding[] read(InputStream in) {
        // The header yields the count. With a count of 3 the loop reads three bindings, and a
        // count of 0 gives an empty array.
        int len = _OrbixWeb.MarshalBuffer(in).extract_array_header(type());
        Binding[] $result = new Binding[len];
        for(int i = 0; i<$result.length; ++i)
            $result[i] = BindingHelper.read(in);
        return $result;
    }

    public static void write(OutputStream out, Binding[] s) {
        _OrbixWeb.MarshalBuffer(out).insert_array_header(type(),s.length);
        // Each binding's fields are written inline in the order BindingHelper.read expects, name
        // then type, so read can decode the result.
        for(int i = 0; i<s.length; ++i) {
            NameHelper.write(out,s[i].binding_name);
            BindingTypeHelper.write(out,s[i].binding_type);
        }
    }
}
