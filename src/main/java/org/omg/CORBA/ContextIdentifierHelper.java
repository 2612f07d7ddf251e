/*
 * Treats a context identifier as a plain string. It reuses the Identifier TypeCode, while read,
 * write and insert handle the value as an ordinary string.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ContextIdentifierHelper
{
    private static TypeCode _type = null;
    
    public static String extract(Any any)
    {
          if(!any.type().equal(type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read(any.create_input_stream());
    }
    
    public static void insert(Any any, String val)
    {
        any.insert_string(val);
    }
    
    public static TypeCode type()
    {
        // The TypeCode is taken from IdentifierHelper.type() on the first call and cached, so
        // later calls return that same object.
        if(_type == null)
            _type = IdentifierHelper.type();
        return _type;
    }
    
    public static String id()
    {
        return("IDL:ContextIdentifier:1.0");
    }
    
    public static String read(InputStream _in) 
    {
        return _in.read_string();
    }
    
    public static void write(OutputStream _out, String val)
    {
        _out.write_string(val);
    }

    public static ORB _orb() 
    {
        return ORB.init();
    }
}
