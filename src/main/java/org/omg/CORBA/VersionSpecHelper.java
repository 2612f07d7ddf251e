/*
 * VersionSpec values are handled exactly like plain strings. insert, read and write use the string
 * operations, and type() returns the primitive string TypeCode rather than one carrying id(). As a
 * result, extract accepts any Any whose TypeCode equals the string TypeCode.
 */
package org.omg.CORBA;

public class VersionSpecHelper
{
    public VersionSpecHelper()
    {
    }
    public static ORB _orb()
    {
        return ORB.init();
    }
    public static String extract(org.omg.CORBA.Any any)
    {
        if(!any.type().equal(type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        else
            return read(any.create_input_stream());
    }
    public static String id()
    {
        return "IDL:VersionSpec:1.0";
    }
    public static void insert(org.omg.CORBA.Any any, String s)
    {
        // insert_string sets the Any's TypeCode to string, which matches type(), so extract
        // accepts it.
        any.insert_string(s);
    }
    public static String read(org.omg.CORBA.portable.InputStream inputstream)
    {
        return inputstream.read_string();
    }
    public static TypeCode type()
    {
        // The cached TypeCode is the primitive string one, not an alias.
        if(_type == null)
            _type = _orb().get_primitive_tc(TCKind.tk_string);
        return _type;
    }
    public static void write(org.omg.CORBA.portable.OutputStream outputstream, String s)
    {
        outputstream.write_string(s);
    }
    private static TypeCode _type = null;
}
