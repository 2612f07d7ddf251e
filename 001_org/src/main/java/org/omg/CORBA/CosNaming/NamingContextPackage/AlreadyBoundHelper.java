/*
 * Converts the field-less exception to and from CORBA Any values and portable streams. type()
 * builds an exception TypeCode with zero members on its first call and keeps it in _type. extract
 * checks the Any's TypeCode against that one before reading. read then just returns a new
 * instance, since no bytes belong to this exception on the wire.
 */
package org.omg.CORBA.CosNaming.NamingContextPackage;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.BAD_TYPECODE;

public class AlreadyBoundHelper {
    public static void
    insert(org.omg.CORBA.Any any, AlreadyBound ex) {
        any.type(type());
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        // No Members to marshall!
    }

    public static AlreadyBound
    extract(org.omg.CORBA.Any any) {
        // equal compares the TypeCodes' structure, so an Any holding any other type is rejected
        // with BAD_TYPECODE and never decoded.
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
        // The TypeCode is built only on the first call, which is also when the imported ORB's
        // init() is first reached; later calls return the same object.
        if (_type == null) {
            org.omg.CORBA.StructMember[] members =
                    new org.omg.CORBA.StructMember[0];

            _type = IE.Gallerel.OrbixWeb.CORBA.ORB.init().
                    create_exception_tc(id(), "AlreadyBound", members);
        }
        return _type;
    }

    public static org.omg.CORBA.ORB
    _orb() {
        return ORB.init();
    }

    public static String
    id() {
        return "IDL:omg.org/CORBA/CosNaming/NamingContext/AlreadyBound:1.0";
    }

    public static AlreadyBound
    read(org.omg.CORBA.portable.InputStream _in) {
        // No bytes are consumed, so the stream position after read is where it was before.
        AlreadyBound ex = new AlreadyBound();
        // No Members to unmarshall!
        return ex;
    }

    public static void
    write(org.omg.CORBA.portable.OutputStream _out, AlreadyBound ex) {
        // No Members to marshall!
    }
}
