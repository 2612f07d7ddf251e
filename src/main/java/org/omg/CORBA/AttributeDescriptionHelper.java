/*
 * Converts AttributeDescription structs to and from CORBA streams and Anys. read and write handle
 * the six fields in one fixed order: four strings, a TypeCode, then the mode through
 * AttributeModeHelper. type() builds a struct TypeCode whose members follow that same order and
 * caches it after first use. insert goes through AttributeDescriptionHolder, whose methods call
 * back into this helper.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class AttributeDescriptionHelper {
    private static TypeCode _type;

    public AttributeDescriptionHelper() {
    }

    public static ORB _orb() {
        return ORB.init();
    }

    public static AttributeDescription extract(Any any) {
        if (!any.type().equal(type())) throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        // The Any must carry exactly this struct's TypeCode. Otherwise BAD_TYPECODE is thrown
        // before decoding.
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:AttributeDescription:1.0";
    }

    public static void insert(Any any, AttributeDescription value) {
        any.insert_Streamable(new AttributeDescriptionHolder(value));
    }

    /**
     * Fields must be read in the order write emits them. The four strings share one wire type, so
     * swapping any two would silently mix up name, id, defined_in and version.
     */
    public static AttributeDescription read(InputStream in) {
        AttributeDescription value = new AttributeDescription();
        value.name = in.read_string();
        value.id = in.read_string();
        value.defined_in = in.read_string();
        value.version = in.read_string();
        value.type = in.read_TypeCode();
        value.mode = AttributeModeHelper.read(in);
        return value;
    }

    public static TypeCode type() {
        if (_type == null) {
            // Member order must match the read and write order so the TypeCode describes the
            // encoded fields. Six members cover the four strings, the TypeCode and the mode.
            StructMember[] members = new StructMember[6];
            // The null third argument leaves each member's IDL type definition unset, so only the
            // TypeCode describes it.
            members[0] = new StructMember("name", ORB.init().get_primitive_tc(TCKind.tk_string), null);
            members[1] = new StructMember("id", ORB.init().get_primitive_tc(TCKind.tk_string), null);
            members[2] = new StructMember("defined_in", ORB.init().get_primitive_tc(TCKind.tk_string), null);
            members[3] = new StructMember("version", ORB.init().get_primitive_tc(TCKind.tk_string), null);
            members[4] = new StructMember("type", ORB.init().get_primitive_tc(TCKind.tk_TypeCode), null);
            members[5] = new StructMember("mode", AttributeModeHelper.type(), null);
            _type = ORB.init().create_struct_tc(id(), "AttributeDescription", members);
        }
        return _type;
    }

    /**
     * No field is checked or defaulted before it is written. Each goes to the stream as it stands,
     * in the order read expects.
     */
    public static void write(OutputStream out, AttributeDescription value) {
        out.write_string(value.name);
        out.write_string(value.id);
        out.write_string(value.defined_in);
        out.write_string(value.version);
        out.write_TypeCode(value.type);
        AttributeModeHelper.write(out, value.mode);
    }
}
