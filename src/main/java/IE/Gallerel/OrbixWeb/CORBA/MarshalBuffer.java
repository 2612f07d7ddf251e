/*
 * Base class for a byte buffer that encodes and decodes CORBA values. Subclasses supply the typed
 * read_ and write_ methods and the protocol, while this class owns the backing array, the fill
 * length and the read position. Writes append at _length through writeBytes, which grows the array
 * as needed, and reads consume from _position through readBytes, which refuses to pass _length.
 * Streamable values go through one InputCoder or OutputCoder, each built over this buffer on first
 * use and then reused. A buffer gets its bytes either by being written or from beginDecoding,
 * replace, buffer or copy, and is read afterwards.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public abstract class MarshalBuffer {


    /**
     * Each subclass reports its protocol, and equal compares it before comparing any bytes.
     */
    public abstract int targetProtocol();

    // Read access methods
    public abstract boolean read_boolean();
    public abstract char read_char();
    public abstract char read_wchar();
    public abstract byte read_octet();
    public abstract short read_short();
    public abstract short read_ushort();
    public abstract int read_long();
    public abstract int read_ulong();
    public abstract long read_longlong();
    public abstract long read_ulonglong();
    public abstract float read_float();
    public abstract double read_double();
    public abstract String read_string();
    public abstract String read_wstring();
    public abstract java.math.BigDecimal read_fixed(org.omg.CORBA.TypeCode tc);
    public abstract void write_fixed(java.math.BigDecimal x); 

    /**
     * Array reads and writes handle length elements starting at value[offset]; MarshalHelper calls
     * a read form on one buffer and the matching write form on another with the same array.
     */
    public abstract void read_boolean_array(boolean[] value, int offset, int length);
    public abstract void read_char_array(char[] value, int offset, int length);
    public abstract void read_wchar_array(char[] value, int offset, int length);
    public abstract void read_octet_array(byte[] value, int offset, int length);
    public abstract void read_short_array(short[] value, int offset, int length);
    public abstract void read_ushort_array(short[] value, int offset, int length);
    public abstract void read_long_array(int[] value, int offset, int length);
    public abstract void read_ulong_array(int[] value, int offset, int length);
    public abstract void read_longlong_array(long[] value, int offset, int length);
    public abstract void read_ulonglong_array(long[] value, int offset, int length);
    public abstract void read_float_array(float[] value, int offset, int length);
    public abstract void read_double_array(double[] value, int offset, int length);
    public abstract org.omg.CORBA.Object read_Object();
    public abstract org.omg.CORBA.TypeCode read_TypeCode();
    public abstract org.omg.CORBA.Any read_any();
    public abstract org.omg.CORBA.Principal read_Principal();

    // Write methods
    public abstract void write_boolean(boolean value);
    public abstract void write_char(char value);
    public abstract void write_wchar(char value);
    public abstract void write_octet(byte value);
    public abstract void write_short(short value);
    public abstract void write_ushort(short value);
    public abstract void write_long(int value);
    public abstract void write_ulong(int value);
    public abstract void write_longlong(long value);
    public abstract void write_ulonglong(long value);
    public abstract void write_float(float value);
    public abstract void write_double(double value);
    public abstract void write_string(String value);
    public abstract void write_wstring(String value);

    public abstract void write_boolean_array(boolean[] value, int offset, int length);
    public abstract void write_char_array(char[] value, int offset, int length);
    public abstract void write_wchar_array(char[] value, int offset, int length);
    public abstract void write_octet_array(byte[] value, int offset, int length);
    public abstract void write_short_array(short[] value, int offset, int length);
    public abstract void write_ushort_array(short[] value, int offset, int length);
    public abstract void write_long_array(int[] value, int offset, int length);
    public abstract void write_ulong_array(int[] value, int offset, int length);
    public abstract void write_longlong_array(long[] value, int offset, int length);
    public abstract void write_ulonglong_array(long[] value, int offset, int length);
    public abstract void write_float_array(float[] value, int offset, int length);
    public abstract void write_double_array(double[] value, int offset, int length);
    public abstract void write_Object(org.omg.CORBA.Object value);
    public abstract void write_TypeCode(org.omg.CORBA.TypeCode value);
    public abstract void write_any(org.omg.CORBA.Any value);
    public abstract void write_Principal(org.omg.CORBA.Principal value);

    // Exception, header and aggregate marshaling
    public abstract exceptionDetails extractException(int replyStatus, org.omg.CORBA.Request _req);
    public abstract void insertException(java.lang.Exception e);
    public abstract void insertException(org.omg.CORBA.Any e);
    /**
     * MarshalHelper copies an array or sequence by reading the element count with
     * extract_array_header on the source and writing it back with insert_array_header on the
     * target, before any elements.
     */
    public abstract void insert_array_header(org.omg.CORBA.TypeCode tc, int size);
    public abstract int extract_array_header(org.omg.CORBA.TypeCode tc);
    /**
     * remarshal reads a union tag with extract_discriminator and writes it with
     * insert_discriminator before copying the selected member. It turns BadKind or Bounds from
     * either call into MARSHAL.
     */
    public abstract void insert_discriminator(org.omg.CORBA.TypeCode union_tc,
				    int tag)
				    throws org.omg.CORBA.TypeCodePackage.BadKind,
                                           org.omg.CORBA.TypeCodePackage.Bounds;
    public abstract int extract_discriminator(org.omg.CORBA.TypeCode union_tc)
				    throws org.omg.CORBA.TypeCodePackage.BadKind,
                                           org.omg.CORBA.TypeCodePackage.Bounds;

    public abstract void insertStringArray(java.lang.String[] stringQ, int len);
    public abstract void insertAnyArray(org.omg.CORBA.Any[] anyQ, int len);
    public abstract void insertTypeCodeArray(org.omg.CORBA.TypeCode[] tcQ, int len);
    public abstract void insertObjectArray(org.omg.CORBA.Object[] objQ, int len);
    public abstract void insertArray(org.omg.CORBA.portable.Streamable[] objQ, int len);
    public abstract void extractStringArray(java.lang.String[] stringQ, int len);
    public abstract void extractAnyArray(org.omg.CORBA.Any[] anyQ, int len);
    public abstract void extractTypeCodeArray(org.omg.CORBA.TypeCode[] tcQ, int len);
    public abstract void extractObjectArray(org.omg.CORBA.Object[] objQ, int len);
    public abstract void extractArray(org.omg.CORBA.portable.Streamable[] objQ, int len);
    public abstract void extractAnyValue(org.omg.CORBA.IntHolder _position, org.omg.CORBA.TypeCode tc, org.omg.CORBA.Any anyData);
    public abstract void insertAnyValue(org.omg.CORBA.Any anyData);

    // Misc. methods
    public abstract String toString();
    public abstract void fromString(String tb);
    public abstract void set_oneway(int _reqId);
    public abstract void _maset(org.omg.CORBA.TypeCode tc, int[] virtStack);
    public abstract void _mxset(org.omg.CORBA.TypeCode tc, int[] virtStack);
    /**
     * Used by remarshal for string element arrays. It returns a newly built array of count
     * entries, unlike the void overload, which fills an array from the caller.
     */
    public abstract String[] extractStringArray(int count);


   
    /**
     * Allocates a new zero-filled array of exactly size bytes and records size as _init_size, so
     * later create() calls and growth steps use it; _length and _position are left as they were.
     */
    protected final void create(int size)
    {
	_init_size = size;
	_buffer = new byte[size];
    }

    /**
     * Reallocates at the current _init_size, which is 8192 unless create(int) has changed it.
     */
    protected final void create()
    {
	create(_init_size);
    }

    /**
     * Buffers are equal when their protocols match, they hold the same number of used bytes, and
     * those first _length bytes are identical; read positions and bytes past _length are ignored.
     * For example, two buffers of length 4 holding 1,2,3,4 are equal even if one has already read
     * two of them. A null argument raises NullPointerException.
     */
    public boolean equal(MarshalBuffer mb)
    {
	boolean ret = false;
	if ((this.targetProtocol() == mb.targetProtocol()) &&
	    (mb.length() == _length))
	{
	    byte[] _src_buf = mb.buffer();
	    ret = true;
	    for (int i=0; i<_length; i++)
	    {
		if (_src_buf[i] != _buffer[i])
		{
		    ret = false;
		    break;
		}
	    }
	}
	return ret;
    }



    // The coder streams are created once and reused.

    public InputStream create_input_stream()
    {
        // Built on the first call and cached in _inputCoder; the coder is constructed over this
        // buffer, so every Streamable read through extract goes through the same instance.
        if (_inputCoder == null)
            _inputCoder = new InputCoder(this);
        return _inputCoder;
    }

    public OutputStream create_output_stream()
    {
        if (_outputCoder == null)
            _outputCoder = new OutputCoder(this);
        return _outputCoder;
    }

    /**
     * A null Streamable is rejected with BAD_PARAM before anything is written; otherwise the value
     * writes itself through the cached output coder.
     */
    public void insert (Streamable s)
    {
	if (s == null)
	    throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12021, null), 12021, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
	
	s._write(create_output_stream());
    }

    public void extract (Streamable s)
    {
	if (s == null)
	    throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12021, null), 12021, org.omg.CORBA.CompletionStatus.COMPLETED_NO);

        // The read position is saved so that a SystemException raised while decoding rewinds it to
        // where the value started, before the exception is rethrown unchanged. Other exception
        // types do not rewind the position.
        int old_position = _position;
        
        try {
	    s._read(create_input_stream());
        } catch (org.omg.CORBA.SystemException ex) {
            _position = old_position;
            throw ex;
        }
    }






    /**
     * This class only stores and returns the _for_request flag and does not read it itself.
     */
    public final boolean requestCoder()
    { return _for_request; }

    public final void requestCoder(boolean forReq)
    { _for_request = forReq; }




    // queries

    public final byte[] buffer()
    { return _buffer; }

    public final int length()
    { return _length; }

    public final int position()
    { return _position; }

    // When creating a marshal buffer from a client request, the buffer
    // needs to be set to contain data for it to be read, it is already
    // contained in that offset to offset+len, but its position needs to
    // be set past the marshal header section to a later offset.

    public void skipRead(int size)
    { _position += size; }

    // When creating a marshal buffer from a client request, the buffer
    // needs to be set to contain data for it to be appended to, it is already
    // contained in that offset to offset, but its length needs to
    // be set past the marshal header section to a later length.

    public void skipWrite(int size)
    { _length += size; }

    /**
     * MarshalHelper saves and restores this flag around array and sequence copies; reset and
     * replace clear it and copy carries it over.
     */
    public final boolean array_marshal()
    { return _array_marshal; }


    // setting data

    public final void buffer(byte[] b) 
    { _buffer = b; }

    /**
     * Copies len bytes from source, starting at sourceOffset, into the backing array at
     * destOffset. With alloc, the array is replaced by a new one of len+destOffset bytes, so the
     * bytes before destOffset start as zero. Without it, the existing array must already hold
     * destOffset+len bytes or System.arraycopy throws. _length and _position are not changed.
     * Example: len 20, destOffset 12 and alloc true give a 32-byte array with the data in
     * positions 12 to 31.
     */
    public final void buffer(byte[] source, int sourceOffset,
			    int destOffset, int len, boolean alloc)
    {
	if (alloc)
	    _buffer = new byte[len+destOffset];
        
	System.arraycopy(source, sourceOffset, _buffer, destOffset, len);
    }
	
    public final void length(int l) 
    { _length = l; }

    public final void position(int position) 
    { _position = position; }

    public final void array_marshal(boolean marshal) 
    { _array_marshal = marshal; }


    // Public constants

    public static final byte BYTE_SEX = 0;


    // Public data - do not change these during the lifetime of a MessageBuffer
    public  byte foreign_byte_sex = BYTE_SEX;
    

    // Public methods


    public final void setCoderSex(byte sex)
	{foreign_byte_sex = sex;}


    /**
     * Takes data as the backing array without copying and leaves _length and _position untouched,
     * so later writes continue at the old _length unless reset is called first.
     */
    public final void beginEncoding(byte[] data)
    {
 	_buffer = data;
    }

    /**
     * Takes data for reading and counts every byte of the array as content, but _position is not
     * reset, so reads start wherever the previous position was.
     */
    public final void beginDecoding(byte[] data)
    {
	_buffer = data;
	_length = data.length;
    }

    /**
     * Does the same as the one-argument form and also replaces foreign_byte_sex with sex.
     */
    public final void beginDecoding(byte[] data, byte sex)
    {
	_buffer = data;
	_length = data.length;
	foreign_byte_sex = sex;
    }


    // Reset this MessageBuffer to contain the contents of message mb.
    public void copy (MarshalBuffer mb)
    {
	 // Reuses the existing array when it is large enough; otherwise it allocates one of mb's
	 // capacity, which through create also makes that capacity the new _init_size. The whole of
	 // mb's array is copied, not only its first _length bytes, and any extra bytes in a larger
	 // local array keep their old values. Length, position and the array flag are then taken from
	 // mb, while foreign_byte_sex and the request flag stay as they were.
	 if ((_buffer == null) || (_buffer.length < mb._buffer.length))
	     create(mb._buffer.length);
	  
        System.arraycopy(mb._buffer,
		       0,
		       _buffer,
		       0,
		       mb._buffer.length);
	_length = mb._length;
	_position = mb._position;
	_array_marshal = mb._array_marshal;
    }
	


    // Sets the buffer contents, either copying the given data or adopting the array.
    public void replace(byte[] value, int length, boolean do_copy)
    {
	// With do_copy, the bytes are copied into an owned array, which is enlarged when smaller than
	// value. A null value keeps the current array, or allocates one of _init_size if there is
	// none. Without do_copy, the caller's array is adopted, so later changes made by either side
	// are seen by both. In every case _length becomes the given length, whatever value.length is,
	// and _position is left unchanged.
	if (do_copy)
	{
	    if (value != null)
	    {
		if ((_buffer == null) ||(_buffer.length < value.length))
		    create(value.length);

		System.arraycopy(value, 0, _buffer, 0, value.length);
	    }
	    else
	    {
		if (_buffer == null)
		    create(_init_size);
	    }
		
	}
	else
	    _buffer = value;

	_length = length;
	_array_marshal = false;
    }


    /**
     * Marks the buffer empty for both writing and reading without touching the bytes or the array
     * size; clear does the opposite, zeroing bytes without moving the counters.
     */
    public void reset()
    {
	_length = 0;
	_position = 0;
	_array_marshal = false;
    }

    public void clear()
    {
        if (_buffer == null) return;
        
	for (int i=0; i<(_buffer.length); i++)
	    _buffer[i] = 0;
    }

    /**
     * Does nothing in this class.
     */
    public void allDataSent()
    {
        return;
    }


    public void getReplyCoder()
    {
	// Default action is to reset and continue.
       reset();
    }


    // allows the MessageBuffer to dictate whether this message has more
    // fragments to receive

    public boolean moreFragments()
    {
        // This base buffer never reports further fragments.
        return false;
    }
    
    /**
     * Enlarges the array by min_grow or by _init_size, whichever is larger, and copies every old
     * byte across; _length and _position keep their values. Example: with an 8192-byte array and
     * _init_size 8192, a request for 300 bytes gives 16384 bytes, while a request for 10000 gives
     * 18192.
     */
    public void growInsertBuffer(int min_grow)
    {
	// This Buffer is growing and getting to big, discard it and get a new one.
	int new_size = _buffer.length + min_grow;
	if (min_grow < _init_size)
            new_size = _buffer.length + _init_size;

        byte[] new_array;
        
        // A failed allocation is reported as a CORBA NO_MEMORY system exception instead of an
        // Error, and the old array stays in place.
        try {
            new_array = new byte[new_size];
        } catch (OutOfMemoryError ex) {
            throw new org.omg.CORBA.NO_MEMORY(ErrorMsgs.getMessage(10040, null),
                10040, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
	System.arraycopy(_buffer, 0, new_array, 0, _buffer.length);
	_buffer = new_array;
    }

    
    /**
     * Raises BAD_OPERATION; checkSpace calls it when a read would pass the end of the data.
     */
    protected final void noMoreData()
    {
	throw new org.omg.CORBA.BAD_OPERATION(ErrorMsgs.getMessage(12242, null), 12242, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }


    protected final void badExtract()
    {
	throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }

    /**
     * Appends len bytes from b at _length, growing the array first when the append would reach or
     * pass its end. Because the test uses >=, a write that would exactly fill the array still
     * grows it. Growth adds at least len bytes. Example: array 8192, _length 8000, len 300
     * triggers growth to 16384, and the bytes land at 8000 to 8299.
     */
    protected void writeBytes(byte[] b, int offset, int len)
    {
	if (_length+len >= _buffer.length)
	{
	    // This Buffer is growing and getting to big, discard it and get a new one.
	    growInsertBuffer(len);
	}

	System.arraycopy(b, offset, _buffer, _length, len);
	_length += len;
    }

    /**
     * checkSpace throws before any copy when fewer than len bytes remain, so a short buffer never
     * yields a partial read or a moved position.
     */
    protected void readBytes(byte[] b, int offset, int len)
    {
	checkSpace(len);

	System.arraycopy(_buffer, _position, b, offset, len);
	_position += len;
    }

    /**
     * The data left to read is _length minus _position. Example: with _length 100 and _position
     * 96, a request for 8 exceeds the 4 bytes left and raises through noMoreData, while a request
     * for 4 passes. MarshalHelper also calls this to bound array counts before allocating.
     */
    protected void checkSpace (int requestedSize)
    {
	if (requestedSize > (_length - _position))
	    noMoreData();
    }

    /*
    ** Handle marshaling for a null object.
    **
    ** Returns true if the object was null, false if it was a real object.
    ** This provide a regular way of handling threatment of null objects
    ** marshaling.
    */
    protected final boolean doNullMarshal(Object obj)
    {
	if (obj == null)
	{
	    // Whether a null is accepted depends on the global configuration. An accepted null returns
	    // true and leaves its encoding to the caller; otherwise MARSHAL is thrown.
	    if (_CORBA.Orbix.config().get_MARSHAL_NULLS_OK())
		return true;
   	    throw new org.omg.CORBA.MARSHAL(ErrorMsgs.getMessage(12171, null), 12171, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
	}		
	return  false;
    }



    /**
     * Used as the capacity for create() and as the minimum growth step in growInsertBuffer;
     * create(int) overwrites it, so it follows the last explicit allocation size.
     */
    protected int _init_size = 8192;
    protected int _length;                          // Number of bytes of _buffer in use.
    protected int _position;                        // Location in buffer from which reads will occur.
    protected byte[] _buffer;                       // Buffer of data.
    /**
     * Set through array_marshal(boolean), cleared by reset and replace, and carried over by copy.
     */
    protected boolean _array_marshal ;
    protected boolean _for_request;
    public ClientConnection _conn;
    protected ORB _orb;
    /**
     * Created on demand by create_input_stream and create_output_stream and kept for the life of
     * the buffer.
     */
    private InputCoder  _inputCoder;
    private OutputCoder _outputCoder;

}
