/*
 * Converts byte arrays to and from the octet-sequence form. write emits an array header carrying
 * the length, then the octets, then ends array marshalling, and read undoes these steps in the
 * same order. insert and extract carry the value through an Any by way of the holder. The sequence
 * TypeCode is built once and cached in _type.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

public class octetSeqHelper
{
    private static org.omg.CORBA.TypeCode _type = null;

    public static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static byte[] extract (org.omg.CORBA.Any a) 
    {
        // The check uses TypeCode equality, so an Any of any other type raises BAD_TYPECODE.
        if ( ! a.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE
                     ("Error inserting/extracting value from typecode.");
        return read(a.create_input_stream());
    }

    public static java.lang.String id ()
    {
        return "IDL:octetSeq:1.0";
    }

    public static void insert (org.omg.CORBA.Any a, byte[] t)
    {
        octetSeqHolder temp = new octetSeqHolder(t);
        a.insert_Streamable(temp);
    }

    public static byte[] read (org.omg.CORBA.portable.InputStream istream)
    {
        byte[] temp;
        int len = _OrbixWeb.MarshalBuffer(istream).extract_array_header(type());
        if (len < 0)
            throw new org.omg.CORBA.MARSHAL
                     ("Invalid octet sequence length: " + len);
        // grow the buffer as octets arrive rather than trusting the header
        temp = new byte[Math.min(len, 8192)];
        int count = 0;
        while (count < len)
        {
            if (count == temp.length)
            {
                // Doubling is capped at len and done in long so it cannot overflow; for len 20000
                // the buffer goes 8192, 16384, 20000.
                byte[] grown = new byte[(int) Math.min((long) len, 2L * temp.length)];
                System.arraycopy(temp, 0, grown, 0, count);
                temp = grown;
            }
            // Each pass fills the current buffer exactly, so the final array length equals len.
            int n = temp.length - count;
            istream.read_octet_array(temp, count, n);
            count += n;
        }
        _OrbixWeb.MarshalBuffer(istream).array_marshal(false);
        return temp;
    }

    public static org.omg.CORBA.TypeCode type ()
    {
        if (_type == null)
        {
            org.omg.CORBA.TypeCode t = _orb().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
            // A bound of 0 makes the sequence unbounded.
            _type = _orb().create_sequence_tc(0 , t);
        }
        return _type;
    }

    public static void write (org.omg.CORBA.portable.OutputStream _ostream,
        byte[] t)
    {
        _OrbixWeb.MarshalBuffer(_ostream).insert_array_header(type(), t.length);
        _ostream.write_octet_array(t,0,t.length);
        _OrbixWeb.MarshalBuffer(_ostream).array_marshal(false);
    }
}
