/*
 * Marshals the FullInterfaceDescription struct: four strings naming the interface, its repository
 * id, its container and its version, then sequences of operation descriptions, attribute
 * descriptions and base repository ids, and a TypeCode. type() lazily builds an eight-member
 * struct TypeCode under id(). read and write walk the fields in that same member order, delegating
 * the three sequences to their own helpers. extract validates an Any's TypeCode before reading,
 * and insert wraps the value in FullInterfaceDescriptionHolder.
 */
package org.omg.CORBA.InterfaceDefPackage;

import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public class FullInterfaceDescriptionHelper {
    /**
     * Cached struct TypeCode, null until type() first builds it.
     */
    private static TypeCode _type;

    public static ORB _orb() {
        return ORB.init();
    }

    public FullInterfaceDescriptionHelper() {
    }

    public static org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription extract(org.omg.CORBA.Any d) {
        // The Any must carry exactly this struct's TypeCode; anything else raises BAD_TYPECODE and
        // nothing is read.
        if (!d.type().equal(type())) {
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        }
        return read(d.create_input_stream());
    }

    public static java.lang.String id() {
        return "IDL:InterfaceDef/FullInterfaceDescription:1.0";
    }

    public static void insert(org.omg.CORBA.Any d, org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription t) {
        d.insert_Streamable(new FullInterfaceDescriptionHolder(t));
    }

    public static org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription read(org.omg.CORBA.portable.InputStream i) {
        org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription s = new org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription();
        // The four strings are read first, in the order name, id, defined_in, version, which must
        // match write and the member array in type().
        s.name = i.read_string();
        s.id = i.read_string();
        s.defined_in = i.read_string();
        s.version = i.read_string();
        // Each sequence helper consumes its own part of the stream, so the three calls must stay
        // in this order between the strings and the trailing TypeCode.
        s.operations = org.omg.CORBA.OpDescriptionSeqHelper.read(i);
        s.attributes = org.omg.CORBA.AttrDescriptionSeqHelper.read(i);
        s.base_interfaces = org.omg.CORBA.RepositoryIdSeqHelper.read(i);
        // The interface's own TypeCode is the last field and ends the struct.
        s.type = i.read_TypeCode();
        return s;
    }

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // Eight members, indexed 0 to 7 in wire order; adding or removing a field means
            // changing this size, the indices, read and write together.
            org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[8];
            members[0] = new org.omg.CORBA.StructMember(
                    "name",
                    ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                    null);
            members[1] = new org.omg.CORBA.StructMember(
                    "id",
                    ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                    null);
            members[2] = new org.omg.CORBA.StructMember(
                    "defined_in",
                    ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                    null);
            members[3] = new org.omg.CORBA.StructMember(
                    "version",
                    ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                    null);
            members[4] = new org.omg.CORBA.StructMember(
                    "operations",
                    org.omg.CORBA.OpDescriptionSeqHelper.type(),
                    null);
            members[5] = new org.omg.CORBA.StructMember(
                    "attributes",
                    org.omg.CORBA.AttrDescriptionSeqHelper.type(),
                    null);
            members[6] = new org.omg.CORBA.StructMember(
                    "base_interfaces",
                    org.omg.CORBA.RepositoryIdSeqHelper.type(),
                    null);
            members[7] = new org.omg.CORBA.StructMember(
                    "type",
                    ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_TypeCode),
                    null);
            // The cached TypeCode joins the repository id from id() with these members, and
            // extract compares against it.
            _type = ORB.init().create_struct_tc(id(), "FullInterfaceDescription", members);
        }
        return _type;
    }

    public static void write(org.omg.CORBA.portable.OutputStream o, org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription s) {
        // Written in exactly the order read consumes them: four strings, three sequences, then the
        // TypeCode.
        o.write_string(s.name);
        o.write_string(s.id);
        o.write_string(s.defined_in);
        o.write_string(s.version);
        org.omg.CORBA.OpDescriptionSeqHelper.write(o, s.operations);
        org.omg.CORBA.AttrDescriptionSeqHelper.write(o, s.attributes);
        org.omg.CORBA.RepositoryIdSeqHelper.write(o, s.base_interfaces);
        o.write_TypeCode(s.type);
    }
}
