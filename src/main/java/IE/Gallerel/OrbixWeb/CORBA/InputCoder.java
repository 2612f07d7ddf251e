/*
 * Adapts a MarshalBuffer to the CORBA 2.3 portable InputStream, so that generated helpers and
 * plain java.io readers can both decode from it. Each typed CORBA read, array read and the array,
 * union and fixed helpers pass their arguments straight to the buffer and return its result. The
 * java.io.InputStream methods work on the same buffer, so typed reads and byte reads advance one
 * shared read position and can be mixed in order. Closing hands null to the buffer's buffer()
 * setter rather than closing any stream.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.io.IOException;
import java.math.BigDecimal;

import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;
import org.omg.CORBA_2_3.portable.InputStream;

public class InputCoder extends InputStream
{
    /** returns the marshal buffer. */
    public MarshalBuffer coder( )
    {
        // The buffer returned is the live one this stream reads from, so reading through it
        // directly also moves the position seen by every read method here.
        return _coder;
    }

    /** read methods of the CORBA input stream.
	* these methods redirect their calls to the appropriate method
	* of _coder.
 	*/

    public boolean  read_boolean(                  ) 
    { 
	return _coder.read_boolean();
    }
    public char     read_char(                     ) 
    { 
	return _coder.read_char();
    }
    public char     read_wchar(                    ) 
    { 
	return _coder.read_wchar();
    }
    public byte     read_octet(                    ) 
    { 
	return _coder.read_octet();
    }
    public short    read_short(                    ) 
    { 
	return _coder.read_short();
    }
    public short    read_ushort(                   ) 
    { 
	return _coder.read_ushort();
    }
    public int      read_long(                     ) 
    { 
	return _coder.read_long();
    }
    public int      read_ulong(                    ) 
    { 
	return _coder.read_ulong();
    }
    public long     read_longlong(                 ) 
    { 
	return _coder.read_longlong();
    }
    public long     read_ulonglong(                ) 
    { 
	return _coder.read_ulonglong();
    }
    public float    read_float(                    ) 
    { 
	return _coder.read_float();
    }
    public double   read_double(                   ) 
    { 
	return _coder.read_double();
    }
    public String   read_string(                   ) 
    { 
	return _coder.read_string();
    }
    public String   read_wstring(                  ) 
    { 
	return _coder.read_wstring();
    }
    public void     read_boolean_array(boolean[] value, int offset, int length) 
    { 
	_coder.read_boolean_array(value,offset,length);
    }
    public void     read_char_array(char[] value, int offset, int length) 
    { 
	_coder.read_char_array(value,offset,length);
    }
    public void     read_wchar_array(char[] value, int offset, int length) 
    { 
	_coder.read_wchar_array(value,offset,length);
    }
    public void     read_octet_array(byte[] value, int offset, int length) 
    { 
	_coder.read_octet_array(value,offset,length);
    }
    public void     read_short_array(short[] value, int offset, int length) 
    { 
	_coder.read_short_array(value,offset,length);
    }
    public void     read_ushort_array(short[] value, int offset, int length) 
    { 
	_coder.read_ushort_array(value,offset,length);
    }
    public void  read_long_array(int[] value, int offset, int length) 
    { 
	_coder.read_long_array(value,offset,length);
    }
    public void  read_ulong_array(int[] value, int offset, int length) 
    { 
	_coder.read_ulong_array(value,offset,length);
    }
    public void  read_longlong_array(long[] value, int offset, int length) 
    { 
	_coder.read_longlong_array(value,offset,length);
    }
    public void  read_ulonglong_array(long[] value, int offset, int length) 
    { 
	_coder.read_ulonglong_array(value,offset,length);
    }
    public void     read_float_array(float[] value, int offset, int length) 
    { 
	_coder.read_float_array(value,offset,length);
    }
    public void     read_double_array(double[] value, int offset, int length) 
    { 
	_coder.read_double_array(value,offset,length);
    }
    public org.omg.CORBA.Object read_Object(              ) 
    { 
	return _coder.read_Object();
    }
    public org.omg.CORBA.TypeCode read_TypeCode(             ) 
    { 
	return _coder.read_TypeCode();
    }
    public org.omg.CORBA.Any read_any(                    ) 
    { 
	return _coder.read_any();
    }
    public org.omg.CORBA.Principal read_Principal(              ) 
    { 
	return _coder.read_Principal();
    }
  
    /** array, union and fixed helpers.
	* these methods redirect their calls to the appropriate method
	* of _coder. 
 	*/

    public void array_marshal(boolean startOfArray) 
    { 
	// The flag is passed on unchanged; this class keeps no state of its own about array
	// boundaries.
	_coder.array_marshal(startOfArray);
    }
    public int extract_array_header(org.omg.CORBA.TypeCode tc) 
    { 
	return _coder.extract_array_header(tc);
    }
    public int extract_discriminator(org.omg.CORBA.TypeCode union_tc)
	throws BadKind, 
	       Bounds 
    { 
	// BadKind and Bounds raised by the buffer while it inspects the union TypeCode reach the
	// caller unchanged.
	return _coder.extract_discriminator(union_tc);
    }

    public BigDecimal read_fixed(org.omg.CORBA.TypeCode tc) 
    {
	return _coder.read_fixed(tc);
    }


    /** constructor and methods of java.io.InputStream,
	* reading from the marshal buffer.
 	*/

    public InputCoder(MarshalBuffer mb)  { _coder = mb; }

    public int  available(                          ) 
	                                throws IOException 
    {
	// The bytes left are the buffer length minus the current read position; for example, a length
	// of 100 and a position of 40 gives 60.
	return (_coder.length() - _coder.position());
    }
		
    public void close(                             ) 
	                                throws IOException 
    {
	// Only null is passed to the buffer's setter here, and the position is not reset.
	_coder.buffer(null);
    }

    public int  read(                              ) 
	                                throws IOException 
    {
	// java.io.InputStream returns bytes as 0..255
	return _coder.read_octet() & 0xff;
    }

    public int  read(byte[] buffer                 ) 
                                        throws IOException 
    {
	// The whole array is requested, starting at index 0.
	_coder.read_octet_array(buffer,0,buffer.length);
	// The count is always the array length, not a number reported back by the buffer.
	return buffer.length;
    }

    public int  read(byte[] buffer,        
                     int off, 
                     int len                       ) 
                                        throws IOException 
    {
	// Exactly len bytes are requested, placed from index off onward.
	_coder.read_octet_array(buffer,off,len);
	// As with the single-argument form, the requested len is returned as the count.
	return len;
    }

    public long skip(long n)            throws IOException 
    {
	// The long count is narrowed to int before skipping, while the original n is returned; any n
	// above Integer.MAX_VALUE therefore skips a different amount than it reports.
	_coder.skipRead((int) n);	
	return n;
    }

    /**
     * This is the single buffer behind every read. It is set only by the constructor and shared
     * with any caller of coder().
     */
    private MarshalBuffer _coder;
}
