/*
 * Marshals RepositoryId values as plain strings: insert and write put the string directly, and
 * read returns the next one. extract first requires the Any's TypeCode to equal the cached string
 * TypeCode from type().
 */
package org.omg.CORBA;

public class RepositoryIdHelper
{

    public static void insert( Any a, String that )
    {
        a.insert_string(that);
    }

    public static String extract( Any a )
    {
        if (!a.type().equal( type()))
            throw new org.omg.CORBA.BAD_TYPECODE( "Error inserting/extracting value from typecode." );
        return read( a.create_input_stream() );
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode type()
    {
        // Cached after the first call; it is the plain string TypeCode, so any string-typed Any
        // passes extract's check.
        if (_type == null)
            _type = _orb().get_primitive_tc( TCKind.tk_string );
        return _type;
    }

    public static String id()
    {
        return "IDL:RepositoryId:1.0";
    }

    public static String read( org.omg.CORBA.portable.InputStream istream )
    {
        return istream.read_string();
    }

    public static void write( org.omg.CORBA.portable.OutputStream ostream, String value )
    {
        ostream.write_string(value );
    }

    static public ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

}
