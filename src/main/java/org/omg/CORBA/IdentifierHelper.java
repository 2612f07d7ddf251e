/*
 * Treats Identifier as a plain string: reading, writing and Any insertion use the string
 * operations directly.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class IdentifierHelper {
    private static TypeCode _type;

    public static ORB _orb() { return ORB.init(); }

    public static String extract(Any a) {
        if(!a.type().equal(type())) {
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        }
        return read(a.create_input_stream());
    }

    public static String id() { return "IDL:Identifier:1.0"; }

    public static void insert(Any a, String v) {
        // insert_string gives the Any a string TypeCode, which matches type(), so extract accepts
        // it back.
        a.insert_string(v);
    }

    public static String read(InputStream _in_) {
        return _in_.read_string();
    }

    public static TypeCode type() {
        if(_type != null) { return _type; }
        // Built from the primitive string kind only; id() is not used here.
        _type = ORB.init().get_primitive_tc(TCKind.tk_string);
        return _type;
    }

    public static void write(OutputStream _out_, String v) {
        _out_.write_string(v);
    }
}
