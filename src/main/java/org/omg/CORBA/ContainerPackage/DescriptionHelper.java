/*
 * Marshals the Container Description struct, which holds a Contained object reference, a
 * definition kind and an Any value. type() lazily builds and caches the three-member struct
 * TypeCode under id(). extract refuses an Any whose TypeCode differs from it and then reads from
 * the Any's stream. insert wraps the value in DescriptionHolder so the Any can write it back
 * through this helper.
 */
package org.omg.CORBA.ContainerPackage;

import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public class DescriptionHelper {
    /**
     * Cached struct TypeCode, built on the first type() call and reused afterwards.
     */
    private static TypeCode _type;

    public static ORB _orb() {
        return ORB.init();
    }

    public DescriptionHelper() {
    }

    public static org.omg.CORBA.ContainerPackage.Description extract(org.omg.CORBA.Any d) {
        if (!d.type().equal(type())) {
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        }
        return read(d.create_input_stream());
    }

    public static java.lang.String id() {
        // Repository id that type() passes to create_struct_tc, so it becomes part of the TypeCode
        // that extract compares against.
        return "IDL:Container/Description:1.0";
    }

    public static void insert(org.omg.CORBA.Any d, org.omg.CORBA.ContainerPackage.Description t) {
        d.insert_Streamable(new DescriptionHolder(t));
    }

    public static org.omg.CORBA.ContainerPackage.Description read(org.omg.CORBA.portable.InputStream i) {
        org.omg.CORBA.ContainerPackage.Description s = new org.omg.CORBA.ContainerPackage.Description();
        // contained_object comes first, then kind, then value, matching both write and the member
        // order in type(); all three must stay in step.
        s.contained_object = org.omg.CORBA.ContainedHelper.read(i);
        s.kind = org.omg.CORBA.DefinitionKindHelper.read(i);
        s.value = i.read_any();
        return s;
    }

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[3];
            // Member 0 carries the object reference's TypeCode taken from ContainedHelper, unlike
            // the other Description struct, which has no such member.
            members[0] = new org.omg.CORBA.StructMember(
                    "contained_object",
                    org.omg.CORBA.ContainedHelper.type(),
                    null);
            members[1] = new org.omg.CORBA.StructMember(
                    "kind",
                    org.omg.CORBA.DefinitionKindHelper.type(),
                    null);
            members[2] = new org.omg.CORBA.StructMember(
                    "value",
                    ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_any),
                    null);
            _type = ORB.init().create_struct_tc(id(), "Description", members);
        }
        return _type;
    }

    public static void write(org.omg.CORBA.portable.OutputStream o, org.omg.CORBA.ContainerPackage.Description s) {
        org.omg.CORBA.ContainedHelper.write(o, s.contained_object);
        org.omg.CORBA.DefinitionKindHelper.write(o, s.kind);
        o.write_any(s.value);
    }
}
