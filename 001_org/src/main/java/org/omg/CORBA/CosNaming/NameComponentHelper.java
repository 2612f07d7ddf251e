/*
 * Marshals NameComponent structs as two strings, id then kind, and builds their struct TypeCode
 * from two unbounded string members on first use. insert writes the strings directly in the same
 * order write uses, so extract can decode them with read.
 */
package org.omg.CORBA.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class NameComponentHelper {
    private static TypeCode _type;

    public static void insert(Any any, NameComponent name_component) {
        any.type(type());
        OutputStream out = any.create_output_stream();
        // id must be written before kind, because read takes them back in that order.
        out.write_string(name_component.id);
        out.write_string(name_component.kind);
    }

    public static NameComponent extract(Any any) {
        if (!any.type().equal(type())) 
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");      
        return read(any.create_input_stream());
    }

    public static TypeCode type() {
        if (_type == null) {
            StructMember members[] = new StructMember[2];
            // Both members are unbounded strings (bound 0).
            members[0] = new StructMember("id",ORB.init().create_string_tc(0),null);
            members[1] = new StructMember("kind",ORB.init().create_string_tc(0),null);
            _type = ORB.init().create_struct_tc(id(),"NameComponent",members);
        }
        return _type;
    }

    public static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }

    public static String id() {
        return "IDL:omg.org/CORBA/CosNaming/NameComponent:1.0";
    }

    public static NameComponent read(InputStream in) { 
        NameComponent $result = new NameComponent();
        $result.id = in.read_string();
        $result.kind = in.read_string();
        return $result;
    }

    public static void write(OutputStream out, NameComponent s) {
        out.write_string(s.id);
        out.write_string(s.kind);
    }
}
