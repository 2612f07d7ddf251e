/*
 * Marshals UnionMember structs and provides their struct TypeCode. Fields are handled in one order
 * by both read and write: name as a string, label as a self-describing Any, type as a TypeCode,
 * and type_def as an IDLType reference through IDLTypeHelper. type() declares the same four
 * members in that order, and insert wraps the value in a UnionMemberHolder.
 */
package org.omg.CORBA;

public class UnionMemberHelper
{
    public UnionMemberHelper()
    {
    }
    public static ORB _orb()
    {
        return ORB.init();
    }
    public static UnionMember extract(org.omg.CORBA.Any any)
    {
        // A mismatched TypeCode raises BAD_TYPECODE instead of attempting to read.
        if(!any.type().equal(type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        else
            return read(any.create_input_stream());
    }
    public static String id()
    {
        return "IDL:UnionMember:1.0";
    }
    public static void insert(org.omg.CORBA.Any any, org.omg.CORBA.UnionMember uniondefmember)
    {
        any.insert_Streamable(new UnionMemberHolder(uniondefmember));
    }
    public static UnionMember read(org.omg.CORBA.portable.InputStream inputstream)
    {
        UnionMember uniondefmember = new UnionMember();
        uniondefmember.name = inputstream.read_string();
        // The label is read as an Any, so its value's type travels with it.
        uniondefmember.label = inputstream.read_any();
        uniondefmember.type = inputstream.read_TypeCode();
        // type_def is narrowed through IDLTypeHelper, so a reference that is not an IDLType raises
        // BAD_PARAM.
        uniondefmember.type_def = IDLTypeHelper.read(inputstream);
        return uniondefmember;
    }
    public static TypeCode type()
    {
        if(_type == null)
        {
            StructMember _astructmember[] = new StructMember[4];
            _astructmember[0] = new StructMember("name", _orb().get_primitive_tc(TCKind.tk_string), null);
            _astructmember[1] = new StructMember("label", _orb().get_primitive_tc(TCKind.tk_any), null);
            _astructmember[2] = new StructMember("type", _orb().get_primitive_tc(TCKind.tk_TypeCode), null);
            // This member's TypeCode comes from IDLTypeHelper, so building this struct also builds
            // that interface TypeCode.
            _astructmember[3] = new StructMember("type_def", IDLTypeHelper.type(), null);
            _type = _orb().create_struct_tc(id(), "UnionMember", _astructmember);
        }
        return _type;
    }
    public static void write(org.omg.CORBA.portable.OutputStream outputstream, org.omg.CORBA.UnionMember uniondefmember)
    {
        outputstream.write_string(uniondefmember.name);
        outputstream.write_any(uniondefmember.label);
        outputstream.write_TypeCode(uniondefmember.type);
        IDLTypeHelper.write(outputstream, uniondefmember.type_def);
    }
    /**
     * Cache for type(); null until the first call.
     */
    private static TypeCode _type = null;
}
