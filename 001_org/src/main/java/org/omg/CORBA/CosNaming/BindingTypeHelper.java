/*
 * Marshals BindingType as a CORBA enum sent as its int code, and builds the enum TypeCode on first
 * use, caching it in _type.
 */
package org.omg.CORBA.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class BindingTypeHelper {
    private static TypeCode _type;

    public static void insert(Any any, BindingType that) {
        any.type(type());
        any.create_output_stream().write_long(that.value());
    }

    public static BindingType extract(Any any) {
        // The value is read only when the Any's TypeCode matches; otherwise BAD_TYPECODE is
        // thrown.
        if (any.type().equal(type())) 
            return read(any.create_input_stream());
        else
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");      
    }

    public static TypeCode type() {
        if (_type == null) {
	  // Member order must match the codes: nobject is 0 and ncontext is 1.
	  String members[] = {
	    "nobject",
	    "ncontext"
	  };
	  _type = ORB.init().create_enum_tc(id(),"BindingType",members);
	}
        return _type;
    }

    public static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }

    public static String id() {
        return "IDL:omg.org/CORBA/CosNaming/BindingType:1.0";
    }

    public static BindingType read(InputStream in) { 
        // Decoding goes through from_int, so a code outside 0 and 1 raises BAD_PARAM instead of
        // yielding an instance.
        return BindingType.from_int(in.read_long());
    }

    public static void write(OutputStream out, BindingType s) {
        out.write_long(s.value());
    }
}
