/*
 * Marshals arrays of Contained references as an unbounded sequence. It writes a length header
 * through the runtime's MarshalBuffer and then writes each element through ContainedHelper.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ContainedSeqHelper
{
    private static TypeCode _type = null;
    
    public static Contained[] extract(Any any)
    {
          if(!any.type().equal(type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read(any.create_input_stream());
    }
    
    public static void insert(Any any, Contained val[])
    {
        any.insert_Streamable(new ContainedSeqHolder(val));
    }
    
    public static TypeCode type()
    {
        if(_type == null)
        {
            TypeCode _type_this = ContainedHelper.type();
            // A bound of 0 makes the sequence unbounded under the CORBA TypeCode rules.
            _type = ORB.init().create_sequence_tc(0, _type_this);
        }
        return _type;
    }
    
    public static String id()
    {
        return("IDL:ContainedSeq:1.0");
    }
    
    public static Contained[] read(InputStream _in) 
    {
        // The header supplies the element count, so a count of 0 gives an empty array and the loop
        // never runs. Each element is narrowed to Contained by ContainedHelper.read.
        int _v0_length = _OrbixWeb.MarshalBuffer(_in).extract_array_header(type());
         Contained[] _v0 = new Contained[_v0_length];
         for(int _v0_i = 0; _v0_i < _v0.length; _v0_i++)
           _v0[_v0_i] = ContainedHelper.read(_in);
        _OrbixWeb.MarshalBuffer(_in).array_marshal(false);
        return _v0;
    }
    
    public static void write(OutputStream _out, Contained val[])
    {
        // val must be non-null because its length goes into the header. read and write both end
        // with array_marshal(false) after the last element, so keep the two paths matched.
        _OrbixWeb.MarshalBuffer(_out).insert_array_header(type(), val.length);
        for(int _tt0 = 0; _tt0 < val.length; _tt0++)
          ContainedHelper.write(_out, val[_tt0]);
        _OrbixWeb.MarshalBuffer(_out).array_marshal(false);
    }

    public static ORB _orb() 
    {
        return ORB.init();
    }
}
