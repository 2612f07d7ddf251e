/*
 * Marshals Istring values as plain CORBA strings. In an Any they are tagged with an unbounded
 * string TypeCode, which is created lazily by whichever of insert, extract or type runs first.
 */
package org.omg.CORBA.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class IstringHelper {
    private static TypeCode _type;

    public static void insert(Any any, String that) {
	if (_type == null)
	    _type = ORB.init().create_string_tc(0);
	any.type(_type);
	any.create_output_stream().write_string(that);
    }

    public static String extract(Any any) {
        TypeCode tc = any.type();
	if (_type == null)
	    _type = ORB.init().create_string_tc(0);
        if (tc.equal(_type))
	    return any.create_input_stream().read_string();
	else
	    throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");      
    }

    public static TypeCode type() {
	if (_type == null)
	    _type = ORB.init().create_string_tc(0);
	return _type;
    }

    public static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }

    public static String id() {
        return "IDL:omg.org/CORBA/CosNaming/Istring:1.0";
    }

    public static String read(InputStream in) { 
        return in.read_string();
    }

    public static void write(OutputStream out, String s) {
        out.write_string(s);
    }
}
