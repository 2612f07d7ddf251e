/*
 * Converts the two-field exception between Java objects, portable streams and Any values. write
 * and read share one layout: the object reference cxt first, then the NameComponent sequence
 * through NameHelper. The TypeCode built on first use lists the members in that same order.
 * extract checks the Any's TypeCode and then decodes its stream with read.
 */
package org.omg.CORBA.CosNaming.NamingContextPackage;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.BAD_TYPECODE;

public class CannotProceedHelper {
    public static void
    insert(org.omg.CORBA.Any any, CannotProceed ex) {
        any.type(type());
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        /* cxt in class CannotProceed */
        out.write_Object(ex.cxt);
        /* rest_of_name in class CannotProceed */
        org.omg.CORBA.CosNaming.NameHelper.write(out, ex.rest_of_name);
    }

    public static CannotProceed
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

            // Member order here must match the order read and write use, because the TypeCode
            // describes how the fields follow one another in the stream.
            members[0] = new org.omg.CORBA.StructMember(
                    "cxt", org.omg.CORBA.CosNaming.NamingContextHelper.type(), null);
            members[1] = new org.omg.CORBA.StructMember(
                    "rest_of_name", org.omg.CORBA.CosNaming.NameHelper.type(), null);

            // create_exception_tc takes the repository id, the simple name and the member list;
            // the result is kept so later calls skip this work.
            _type = IE.Gallerel.OrbixWeb.CORBA.ORB.init().
                    create_exception_tc(id(), "CannotProceed", members);
        }
        return _type;
    }

    public static org.omg.CORBA.ORB
    _orb() {
        return ORB.init();
    }

    public static String
    id() {
        return "IDL:omg.org/CORBA/CosNaming/NamingContext/CannotProceed:1.0";
    }

    public static CannotProceed
    read(org.omg.CORBA.portable.InputStream _in) {
        // Fields must be read in the order write emits them: the reference first, then the
        // sequence.
        CannotProceed ex = new CannotProceed();
        /* unmarshal cxt in class CannotProceed */
        ex.cxt = org.omg.CORBA.CosNaming.NamingContextHelper.narrow(_in.read_Object());
        /* unmarshal rest_of_name in class CannotProceed */
        ex.rest_of_name = org.omg.CORBA.CosNaming.NameHelper.read(_in);
        return ex;
    }

    public static void
    write(org.omg.CORBA.portable.OutputStream _out, CannotProceed ex) {
        /* marshal cxt in class CannotProceed */
        _out.write_Object(ex.cxt);
        /* marshal rest_of_name in class CannotProceed */
        org.omg.CORBA.CosNaming.NameHelper.write(_out, ex.rest_of_name);
    }
}
