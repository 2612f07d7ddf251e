/*
 * Marshals the lookup-failure exception: first the reason enum, written as a long through
 * NotFoundReasonHelper, then the name sequence through NameHelper. read follows the same order as
 * write. The TypeCode, built on first use, lists the two members in that order, with the enum
 * TypeCode nested in it. extract refuses an Any whose TypeCode differs before decoding anything.
 */
package org.omg.CORBA.CosNaming.NamingContextPackage;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.CosNaming.NameHelper;

public class NotFoundHelper {
    public static void
    insert(org.omg.CORBA.Any any, NotFound ex) {
        any.type(type());
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        /* why in class NotFound */
        NotFoundReasonHelper.write(out, ex.why);
        /* rest_of_name in class NotFound */
        NameHelper.write(out, ex.rest_of_name);
    }

    public static NotFound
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
            org.omg.CORBA.StructMember[] members =
                    new org.omg.CORBA.StructMember[2];

            // Calling NotFoundReasonHelper.type() here also builds and caches the enum TypeCode if
            // it does not exist yet.
            members[0] = new org.omg.CORBA.StructMember(
                    "why", NotFoundReasonHelper.type(), null);
            members[1] = new org.omg.CORBA.StructMember(
                    "rest_of_name",
                    org.omg.CORBA.CosNaming.NameHelper.type(), null);

            _type = IE.Gallerel.OrbixWeb.CORBA.ORB.init().
                    create_exception_tc(id(), "NotFound", members);
        }
        return _type;
    }

    public static org.omg.CORBA.ORB
    _orb() {
        return ORB.init();
    }

    public static String
    id() {
        return "IDL:omg.org/CORBA/CosNaming/NamingContext/NotFound:1.0";
    }

    public static NotFound
    read(org.omg.CORBA.portable.InputStream _in) {
        // Fields are decoded in write's order: the reason's four-byte long first, then the
        // sequence.
        NotFound ex = new NotFound();
        /* unmarshal why in class NotFound */
        ex.why = NotFoundReasonHelper.read(_in);
        /* unmarshal rest_of_name in class NotFound */
        ex.rest_of_name =
                org.omg.CORBA.CosNaming.NameHelper.read(_in);
        return ex;
    }

    public static void
    write(org.omg.CORBA.portable.OutputStream _out, NotFound ex) {
        /* marshal why in class NotFound */
        NotFoundReasonHelper.write(_out, ex.why);
        /* marshal rest_of_name in class NotFound */
        NameHelper.write(_out, ex.rest_of_name);
    }
}
