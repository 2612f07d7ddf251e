/*
 * Marshals the TypeDescription struct to and from streams and Anys, and supplies its TypeCode.
 * read and write walk the five fields in one fixed order: name, id, defined_in and version as
 * strings, then type as a TypeCode. That order must match the member list built in type(), or
 * values land in the wrong fields on the other side. extract checks the Any's TypeCode before
 * reading, while insert wraps the value in a TypeDescriptionHolder that does the marshalling.
 */
package org.omg.CORBA;

public class TypeDescriptionHelper
{
    public TypeDescriptionHelper()
    {
    }
    public static ORB _orb()
    {
        return ORB.init();
    }
    public static org.omg.CORBA.TypeDescription extract(org.omg.CORBA.Any any)
    {
        // An Any whose TypeCode is not equal to the struct TypeCode is rejected with BAD_TYPECODE
        // instead of being misread. On a match, the fields are read from the Any's own input
        // stream.
        if(!any.type().equal(type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        else
            return read(any.create_input_stream());
    }
    public static String id()
    {
        return "IDL:TypeDescription:1.0";
    }
    public static void insert(org.omg.CORBA.Any any, org.omg.CORBA.TypeDescription typedescription)
    {
        // The holder supplies both the TypeCode and the write routine, so the Any carries the
        // struct in this helper's format.
        any.insert_Streamable(new TypeDescriptionHolder(typedescription));
    }
    public static org.omg.CORBA.TypeDescription read(org.omg.CORBA.portable.InputStream inputstream)
    {
        org.omg.CORBA.TypeDescription typedescription = new org.omg.CORBA.TypeDescription();
        typedescription.name = inputstream.read_string();
        typedescription.id = inputstream.read_string();
        typedescription.defined_in = inputstream.read_string();
        typedescription.version = inputstream.read_string();
        typedescription.type = inputstream.read_TypeCode();
        return typedescription;
    }
    public static TypeCode type()
    {
        // The struct TypeCode is built on first call and kept in _type. Its members follow the
        // read/write order, and each null third argument leaves that member's type definition
        // unset.
        if(_type == null)
        {
            StructMember _astructmember[] = new StructMember[5];
            _astructmember[0] = new StructMember("name", _orb().get_primitive_tc(TCKind.tk_string), null);
            _astructmember[1] = new StructMember("id", _orb().get_primitive_tc(TCKind.tk_string), null);
            _astructmember[2] = new StructMember("defined_in", _orb().get_primitive_tc(TCKind.tk_string), null);
            _astructmember[3] = new StructMember("version", _orb().get_primitive_tc(TCKind.tk_string), null);
            _astructmember[4] = new StructMember("type", _orb().get_primitive_tc(TCKind.tk_TypeCode), null);
            _type = _orb().create_struct_tc(id(), "TypeDescription", _astructmember);
        }
        return _type;
    }
    public static void write(org.omg.CORBA.portable.OutputStream outputstream, org.omg.CORBA.TypeDescription typedescription)
    {
        // Every field is written unconditionally, so each of them must be set before calling.
        outputstream.write_string(typedescription.name);
        outputstream.write_string(typedescription.id);
        outputstream.write_string(typedescription.defined_in);
        outputstream.write_string(typedescription.version);
        outputstream.write_TypeCode(typedescription.type);
    }
    /**
     * Cache for type(); it stays null until the first call.
     */
    private static TypeCode _type = null;
}
