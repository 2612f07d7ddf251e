/*
 * Carries a VersionSpec value as a plain Java String: insert tags an Any with an unbounded string
 * TypeCode and writes it, extract throws BAD_TYPECODE unless the Any's TypeCode is equal, and read
 * and write are single string stream calls.
 */
package org.omg.CORBA;

public class VersionSpecHelper {

    private static TypeCode _type;

    public static void insert(Any any, String obj) {
        any.type(type());
        write(any.create_output_stream(), obj);
    }

    public static String extract(Any any) {
        if (!any.type().equal(type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read(any.create_input_stream());
    }

    public static TypeCode type() {
        if (_type == null)
            _type = ORB.init().create_string_tc(0);
        return _type;
    }

    public static ORB _orb() {
        return ORB.init();
    }

    public static String id() {
        return "IDL:VersionSpec:1.0";
    }

    public static String read(org.omg.CORBA.portable.InputStream _is) {
        return _is.read_string();
    }

    public static void write(org.omg.CORBA.portable.OutputStream _os, String value) {
        _os.write_string(value);
    }

}
