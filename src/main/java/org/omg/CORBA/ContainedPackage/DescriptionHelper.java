/*
 * Marshals the Contained Description struct, a definition kind plus an Any value, to and from
 * CORBA streams and Any containers. type() lazily builds the struct TypeCode from id() and the
 * member TypeCodes. extract checks an Any against that TypeCode before calling read. insert wraps
 * the value in DescriptionHolder, whose _write and _type call back into this helper.
 */
package org.omg.CORBA.ContainedPackage;

import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public class DescriptionHelper {
    /**
     * Struct TypeCode cached after the first type() call; it stays null until then.
     */
    private static TypeCode _type;

    public static ORB _orb() {
        return ORB.init();
    }

    public DescriptionHelper() {
    }

    public static org.omg.CORBA.ContainedPackage.Description extract(org.omg.CORBA.Any d) {
        // An Any whose TypeCode is not equal to type() is rejected with BAD_TYPECODE before any of
        // its bytes are read.
        if (!d.type().equal(type())) {
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        }
        return read(d.create_input_stream());
    }

    public static java.lang.String id() {
        return "IDL:Contained/Description:1.0";
    }

    public static void insert(org.omg.CORBA.Any d, org.omg.CORBA.ContainedPackage.Description t) {
        // The Any keeps the holder as a Streamable, so the holder's _type and _write decide how
        // the value is typed and written.
        d.insert_Streamable(new DescriptionHolder(t));
    }

    public static org.omg.CORBA.ContainedPackage.Description read(org.omg.CORBA.portable.InputStream i) {
        org.omg.CORBA.ContainedPackage.Description s = new org.omg.CORBA.ContainedPackage.Description();
        // kind is read before value, the same order write emits them and type() lists them;
        // changing one order without the others would misread the stream.
        s.kind = org.omg.CORBA.DefinitionKindHelper.read(i);
        s.value = i.read_any();
        return s;
    }

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[2];
            members[0] = new org.omg.CORBA.StructMember(
                    "kind",
                    org.omg.CORBA.DefinitionKindHelper.type(),
                    null);
            members[1] = new org.omg.CORBA.StructMember(
                    "value",
                    ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_any),
                    null);
            _type = ORB.init().create_struct_tc(id(), "Description", members);
        }
        return _type;
    }

    public static void write(org.omg.CORBA.portable.OutputStream o, org.omg.CORBA.ContainedPackage.Description s) {
        org.omg.CORBA.DefinitionKindHelper.write(o, s.kind);
        o.write_any(s.value);
    }
}
