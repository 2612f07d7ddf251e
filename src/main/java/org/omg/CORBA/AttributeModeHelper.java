/*
 * Converts AttributeMode enum values to and from CORBA streams and Any values. The enum TypeCode
 * is built on the first call to type() and cached in _type, and extract checks an Any against it
 * before reading the value as an int.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class AttributeModeHelper
{
    private static TypeCode _type = null;
    
    public static AttributeMode extract(Any any)
    {
          // A TypeCode mismatch throws BAD_TYPECODE before anything is read from the Any.
          if(!any.type().equal(type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read(any.create_input_stream());
    }
    
    public static void insert(Any any, AttributeMode val)
    {
        any.insert_Streamable(new AttributeModeHolder(val));
    }
    
    public static TypeCode type()
    {
        if(_type == null)
        {
            // The position of each name fixes that member's ordinal in the TypeCode, so this order
            // has to agree with the ints that write puts on the wire.
            String _members[] = new String[2];
            _members[0] = "ATTR_NORMAL";
            _members[1] = "ATTR_READONLY";
            _type = ORB.init().create_enum_tc(AttributeModeHelper.id(), "AttributeMode", _members);
        }
        return _type;
    }
    
    public static String id()
    {
        return("IDL:AttributeMode:1.0");
    }
    
    public static AttributeMode read(InputStream _in)
    {
           return AttributeMode.from_int(_in.read_long());
    }

    public static void write(OutputStream _out, AttributeMode val)
    {
           _out.write_long(val.value());
    }

    public static ORB _orb() 
    {
        return ORB.init();
    }
}
