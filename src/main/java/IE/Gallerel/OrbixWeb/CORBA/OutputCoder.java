/*
 * Adapts the ORB's MarshalBuffer to the portable OutputStream API: each write_* call, the array
 * variants and the java.io write overloads are passed unchanged to the wrapped buffer. Further
 * calls expose the buffer for helpers, toggle native array marshalling, and insert array headers
 * and union discriminators. When the buffer has a connection attached, flush sends the bytes
 * gathered so far and empties the buffer. close detaches both the buffer and the connection.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.io.IOException;
import java.math.BigDecimal;

import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * The CORBA OutputCoder class.
 * <p>
 * Contains the CORBA marshalling buffer and provides all operations
 * to allow insertion of IDL types and sequences of basic types into the
 * buffer
 */
public class OutputCoder extends OutputStream
{
    public   OutputCoder(MarshalBuffer mb)
    {
        _coder = mb ;
    }

    public InputStream create_input_stream()
    {
        // With no buffer there is nothing to read back, so null is returned instead of a stream.
        if (_coder == null)
            return null ;

        return _coder.create_input_stream() ;
    }

    /**
     * Returns the shared buffer itself, so anything written through it lands in the same stream as
     * this coder's writes.
     */
    public MarshalBuffer coder()
    {
        return _coder ;
    }

    public void write_boolean(boolean value)
    {
        _coder.write_boolean(value) ;
    }

    public void write_char(char value)
    {
        _coder.write_char(value) ;
    }

    public void write_wchar(char value)
    {
        _coder.write_wchar(value) ;
    }

    public void write_octet(byte value)
    {
        _coder.write_octet(value) ;
    }

    public void write_short(short value)
    {
        _coder.write_short(value) ;
    }

    public void write_ushort(short value)
    {
        _coder.write_ushort(value) ;
    }

    public void write_long(int value)
    {
        _coder.write_long(value) ;
    }

    public void write_ulong(int value)
    {
        _coder.write_ulong(value) ;
    }

    public void write_longlong(long value)
    {
        _coder.write_longlong(value) ;
    }

    public void write_ulonglong(long value)
    {
        _coder.write_ulonglong(value) ;
    }

    public void write_float(float value)
    {
        _coder.write_float(value) ;
    }

    public void write_double(double value)
    {
        _coder.write_double(value) ;
    }

    public void write_string(String value)
    {
        _coder.write_string(value) ;
    }

    public void write_wstring(String value)
    {
        _coder.write_wstring(value) ;
    }

    public void write_boolean_array(boolean[] value,int offset,int length)
    {
        _coder.write_boolean_array(value,offset,length) ;
    }

    public void write_char_array(char[] value,int offset,int length)
    {
        _coder.write_char_array(value,offset,length) ;
    }

    public void write_wchar_array(char[] value,int offset,int length)
    {
        _coder.write_wchar_array(value,offset,length) ;
    }

    public void write_octet_array(byte[] value,int offset,int length)
    {
        _coder.write_octet_array(value,offset,length) ;
    }

    public void write_short_array(short[] value,int offset,int length)
    {
        _coder.write_short_array(value,offset,length) ;
    }

    public void write_ushort_array(short[] value,int offset,int length)
    {
        _coder.write_ushort_array(value,offset,length) ;
    }

    public void write_long_array(int[] value,int offset,int length)
    {
        _coder.write_long_array(value,offset,length) ;
    }

    public void write_ulong_array(int[] value,int offset,int length)
    {
        _coder.write_ulong_array(value,offset,length) ;
    }

    public void write_longlong_array(long[] value,int offset,int length)
    {
        _coder.write_longlong_array(value,offset,length) ;
    }

    public void write_ulonglong_array(long[] value,int offset,int length)
    {
        _coder.write_ulonglong_array(value,offset,length) ;
    }

    public void write_float_array(float[] value,int offset,int length)
    {
        _coder.write_float_array(value,offset,length) ;
    }

    public void write_double_array(double[] value,int offset,int length)
    {
        _coder.write_double_array(value,offset,length) ;
    }

    public void write_Object(org.omg.CORBA.Object object)
    {
        _coder.write_Object(object) ;
    }

    public void write_TypeCode(org.omg.CORBA.TypeCode tc)
    {
        _coder.write_TypeCode(tc) ;
    }

    public void write_any(org.omg.CORBA.Any any)
    {
        _coder.write_any(any) ;
    }

    public void write_Principal(org.omg.CORBA.Principal principal)
    {
        _coder.write_Principal(principal) ;
    }

    /**
      * Turn on/off natural array coding.
      * @param flag If true turns on native array marshalling.
      */
    public void array_marshal(boolean flag)
    {
        _coder.array_marshal(flag) ;
    }

    /**
      * Insert array header.
      * @param tc TypeCode to check
      * @param len length of array
      */
    public void insert_array_header(org.omg.CORBA.TypeCode tc,int len)
    {
        _coder.insert_array_header(tc,len) ;
    }

    /**
      * Insert a union discriminator.
      * @param tc union typecode
      * @param posn discriminator index
      */
    public void insert_discriminator(org.omg.CORBA.TypeCode tc,int posn)
                throws BadKind, Bounds
    {
        _coder.insert_discriminator(tc, posn) ;
    }

    public void write_fixed(BigDecimal value)
    {
        _coder.write_fixed(value);
    }

    /**
     * Writes value as a fixed&lt;digits,scale&gt;: brought to that scale, and led by the zero
     * octets that its own digits leave out of the digits/2+1 octets the reader takes.
     */
    public void write_fixed(BigDecimal value, short digits, short scale)
    {
        // setScale without a rounding mode throws ArithmeticException when the value has more
        // fractional digits than scale, so 1.234 with scale 2 fails rather than being rounded.
        BigDecimal scaled = value.setScale(scale);
        // Writes one zero octet for each pair of digits the value lacks. For example, 1.5 with
        // digits 5 and scale 2 becomes 1.50; its unscaled 150 has 3 digits, so i runs from 1 to
        // below 2 and one zero octet is written. A negative value is measured without its sign
        // through abs().
        for (int i = scaled.unscaledValue().abs().toString().length() / 2; i < digits / 2; i++)
            _coder.write_octet((byte) 0);
        _coder.write_fixed(scaled);
    }

    public void close() throws IOException
    {
        // The buffer is dropped before the connection is closed, and the connection reference is
        // cleared even when none was set.
        _coder.buffer(null) ;
        if (_coder._conn != null)
        	_coder._conn.close() ;
        _coder._conn = null ;
    }

    public void flush() throws IOException
    {
        // Without a connection flush does nothing and the bytes stay in the buffer. With one, all
        // length() bytes from offset 0 are sent and reset() empties the buffer for the next
        // message.
        if (_coder._conn != null)
        {
            _coder._conn.sendBuffer(_coder.buffer(),0,_coder.length()) ;
            _coder.reset() ;
        }
    }

    public void write(int i) throws IOException
    {
        // The byte cast keeps only the low eight bits of i, as java.io.OutputStream.write(int)
        // requires.
        _coder.write_octet((byte) i) ;
    }

    public void write(byte buf[]) throws IOException
    {
        // A null array throws NullPointerException here through buf.length before the buffer is
        // touched.
        _coder.write_octet_array(buf,0,buf.length) ;
    }

    public void write(byte buf[], int offset, int count) throws IOException
    {
        _coder.write_octet_array(buf,offset,count) ;
    }

    /**
     * The single buffer that every method here writes into or forwards to; it is set once by the
     * constructor.
     */
    private MarshalBuffer       _coder ;
}
