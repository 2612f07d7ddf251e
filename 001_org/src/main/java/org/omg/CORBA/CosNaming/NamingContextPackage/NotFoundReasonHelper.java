/*
 * Maps the three-valued lookup-failure reason to a CDR long and back, and wraps it in Any values.
 * insert marshals the value into a scratch output stream. It then loads the Any from an input
 * stream over those bytes, tagged with the enum TypeCode. extract checks the TypeCode before read
 * decodes the long.
 */
package org.omg.CORBA.CosNaming.NamingContextPackage;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.BAD_TYPECODE;

public class NotFoundReasonHelper {
    public static void
    insert(org.omg.CORBA.Any any, NotFoundReason e) {
        any.type(type());
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, e);
        // read_value copies the marshalled bytes into the Any, so it holds the enum value and not
        // only its type.
        any.read_value(out.create_input_stream(), type());
    }

    public static NotFoundReason
    extract(org.omg.CORBA.Any any) {
        if (!any.type().equal(type())) {
            throw new BAD_TYPECODE(
                    "Error inserting/extracting value from typecode.");
        }
        org.omg.CORBA.portable.InputStream in = any.create_input_stream();
        return read(in);
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode
    type() {
        if (_type == null) {
            // Label order fixes each name's ordinal in the TypeCode: missing_node is 0,
            // not_context 1, not_object 2.
            String[] _members = {
                    "missing_node",
                    "not_context",
                    "not_object"
            };
            _type =
                    IE.Gallerel.OrbixWeb.CORBA.ORB.init().
                            create_enum_tc(id(), "NotFoundReason", _members);
        }
        return _type;
    }

    public static org.omg.CORBA.ORB
    _orb() {
        return ORB.init();
    }

    public static String
    id() {
        return "IDL:omg.org/CORBA/CosNaming/NamingContext/NotFoundReason:1.0";
    }

    public static NotFoundReason
    read(org.omg.CORBA.portable.InputStream in) {
        // from_int turns the ordinal just read back into the matching enum instance.
        return NotFoundReason.from_int(in.read_long());
    }

    public static void
    write(org.omg.CORBA.portable.OutputStream out, NotFoundReason e) {
        // value() supplies the ordinal written as a long; a null e throws NullPointerException
        // here.
        out.write_long(e.value());
    }
}
