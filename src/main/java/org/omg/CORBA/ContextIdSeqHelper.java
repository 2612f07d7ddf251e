/*
 * Marshals String arrays as an unbounded sequence of strings. The runtime's MarshalBuffer writes
 * the length header, and standard stream calls handle each string.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ContextIdSeqHelper
{
    private static TypeCode _type = null;
    
    public static String[] extract(Any any)
    {
          if(!any.type().equal(type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read(any.create_input_stream());
    }
    
    public static void insert(Any any, String val[])
    {
        any.insert_Streamable(new ContextIdSeqHolder(val));
    }
    
    public static TypeCode type()
    {
        if(_type == null)
        {
            TypeCode _type_this = ORB.init().get_primitive_tc(TCKind.tk_string);
            // Bound 0 marks the sequence as unbounded under the CORBA TypeCode rules.
            _type = ORB.init().create_sequence_tc(0, _type_this);
        }
        return _type;
    }
    
    public static String id()
    {
        return("IDL:ContextIdSeq:1.0");
    }
    
    public static String[] read(InputStream _in) 
    {
        // For example, a header count of 3 gives a three-slot array filled by three read_string
        // calls, followed by array_marshal(false).
        int _v0_length = _OrbixWeb.MarshalBuffer(_in).extract_array_header(type());
         String[] _v0 = new String[_v0_length];
         for(int _v0_i = 0; _v0_i < _v0.length; _v0_i++)
           _v0[_v0_i] = _in.read_string();
        _OrbixWeb.MarshalBuffer(_in).array_marshal(false);
        return _v0;
    }
    
    public static void write(OutputStream _out, String val[])
    {
        // val must be non-null because its length goes into the header. The elements are followed
        // by the same array_marshal(false) call that read makes.
        _OrbixWeb.MarshalBuffer(_out).insert_array_header(type(), val.length);
        for(int _tt0 = 0; _tt0 < val.length; _tt0++)
          _out.write_string(val[_tt0]);
        _OrbixWeb.MarshalBuffer(_out).array_marshal(false);
    }

    public static ORB _orb() 
    {
        return ORB.init();
    }
}
