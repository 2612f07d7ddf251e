package IE.Gallerel.OrbixWeb.CORBA;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NO_MEMORY;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * A buffer containing information that needs to be marshalled into/from the
 * general inheritance form of each data type.
 */
public abstract class MarshalBuffer {
    /**
     * Holds data in [0, _length); bytes past _length are spare capacity. Reads stop at _length,
     * not at the end of the array.
     */
    protected byte[] _buffer;        // octets
    /**
     * This is both the default array size and the smallest step growInsertBuffer grows by.
     * create(int) overwrites it, so after create(n) later growth uses n.
     */
    protected int _init_size=8192;   // initial size of buffer
    protected int _length;           // number of octets held in the buffer
    /**
     * Reads must keep _position <= _length. checkSpace enforces this for readBytes, but
     * position(int) and skipRead do not check.
     */
    protected int _position;         // index just past the last read octet
    protected boolean _array_marshal; // true if marshaling arrays
    /**
     * Holds the byte order of the received message.
     *
     * When unmarshalling, holds the byte order of the received message for
     * comparison with the local byte sex for possible byte swapping of
     * elementary values.
     */
    public byte foreign_byte_sex=0;
    /**
     * Flag indicating whether marshalling for a server message. If
     * <var> _for_request</var> is true, the server has sent a request to the
     * client which is being marshalled to an <code>any</code> for extraction
     * into a method implementation. If false, the server is either replying
     * to an invocation received from the client, or is marshalling data for
     * transport to a client.
     */
    protected boolean _for_request;
    /**
     * The Client connection with which this marshal buffer is
     * associated.
     */
    public ClientConnection _conn;
    /**
     * The Byte sex of Us
     */
    public static final byte BYTE_SEX=(byte)0x0;

    /**
     * getBytes, getString and doNullMarshal read their configuration through this. It must be set
     * before they run, or they throw NullPointerException.
     */
    protected ORB      _orb;           // ORB for this process
    /**
     * Both coders are created once and reused. Every stream handed out shares this buffer's array,
     * length and position.
     */
    private InputCoder  _inputCoder;
    private OutputCoder _outputCoder;

    public abstract void _maset(org.omg.CORBA.TypeCode tc, int[] repids);
    public abstract void _mxset(org.omg.CORBA.TypeCode tc, int[] repids); // RTTI

    /**
     * Does nothing here; subclasses may override it.
     */
    public void
    allDataSent() {
    }
    /** Returns true if marshalling an array. */
    public final boolean
    array_marshal() {
        return _array_marshal;
    }

    /** Sets the array marshalling flag. */
    public final void
    array_marshal(boolean arrayMarshal) {
        _array_marshal = arrayMarshal;
    }

    /** Throw explanatory exception if extraction run out of data. */
    protected final void
    badExtract()
    {
        // Uses BAD_PARAM with minor code 12023. Running out of data in checkSpace raises
        // BAD_OPERATION 12242 instead.
        throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null),
                            12023,
                            CompletionStatus.COMPLETED_NO);
    }

    /** Initializes the marshal buffer to read the given data. */
    public final void
    beginDecoding(byte [] buffer)
    {
        // The whole array counts as data. _position is left as it was, so a reused buffer needs
        // reset() before this call, not after, since reset zeroes _length.
        _buffer = buffer;
        _length = buffer.length;
    }

    /**
     * Initializes the marshal buffer to read the given data. The
     * foreign byte sex is also specified.
     */
    public final void
    beginDecoding(byte [] buffer,byte foreignByteSex)
    {
        _buffer = buffer;
        _length = buffer.length;
        this.foreign_byte_sex = foreignByteSex;
    }

    /** Initializes the marshal buffer to receive encoded data. */
    public final void
    beginEncoding(byte [] buffer)
    {
        // Only the array is swapped. _length and _position are kept, so writes go on at the
        // current _length.
        _buffer = buffer;
    }

    /** Returns the marshal <var> buffer</var>. */
    public final byte []
    buffer()
    {
        return _buffer;
    }

    /** Sets the marshal buffer to the given <var>value</var>. */
    public final void
    buffer(byte [] _buffer)
    {
        this._buffer = _buffer;
    }

    /**
     * Fills the marshal buffer with the <var>limit</var>  octets from
     * the <var>buffer</var>. The marshal buffer is re-allocated if
     * <var>realloc</var> is true. The data is copied starting from
     * <var>buf_start</var> in the <var>buffer</var> and placed in the
     * marshal buffer starting at <var>start</var>.
     */
    public final void
    buffer(byte [] buffer,
           int buf_start,
           int start,
           int limit,
           boolean realloc)
    {
            // With realloc the new array is exactly start+limit long. For example, start 4 and
            // limit 10 give 14 bytes, and bytes 0..3 are zero. _length is not changed.
            if (realloc == true)
                _buffer = new byte[limit+start];

            System.arraycopy(buffer,buf_start,this._buffer,start, limit);
        }

    /**
     * Fails when fewer than count unread bytes remain. For example, _length 20 and _position 16
     * reject a count of 8.
     */
    protected void
    checkSpace(int count) {
        if (count > (_length-_position)) {
            noMoreData();
        }
    }

    /** Zero the data in the buffer. */
    public void
    clear() {
        // Zeroes the whole array, spare capacity included. _length and _position are kept.
        if (_buffer != null) {
            for (int i=0; i<_buffer.length; i++) {
                _buffer[i] = 0;
            }
        }
    }

    /** Copies the data from <var>other</var> to <code>this</code>. */
    public void
    copy(MarshalBuffer other) {
        // The array grows only when too small, and create also resets _init_size. The whole of
        // other's array is copied, not just its _length bytes. Byte sex, request flag and
        // connection are not copied.
        if ( (_buffer == null) || (_buffer.length < other._buffer.length) ) {
            create(other._buffer.length);
        }
        System.arraycopy(other._buffer,0,_buffer,0,other._buffer.length);
        _length = other._length;
        _position = other._position;
        _array_marshal = other._array_marshal;
        _orb = other.orb();
    }

    /** Creates the marshal buffer with the default initial size. */
    protected final void
    create()
    {
        create(_init_size);
    }

    /** Creates the marshal buffer with the given initial <var>size</var>. */
    protected final void
    create(int size)
    {
        _buffer = new byte[_init_size = size];
    }

    /**
     * @overview Returns a stream from which this
     * <code>MarshalBuffer</code> can be read.
     */
    public InputStream
    create_input_stream() {
        if (_inputCoder == null) _inputCoder = new InputCoder(this);
        return _inputCoder;
    }

    /**
     * @overview Returns a stream to which this
     * <code>MarshalBuffer</code> can be written.
     */
    public OutputStream
    create_output_stream() {
        if (_outputCoder == null) _outputCoder = new OutputCoder(this);
        return _outputCoder;
    }

    /** Check if non-null marshalling mode. */
    protected final boolean
    doNullMarshal(Object ref)
    {
        // Returning true means ref is null and nulls are allowed. A null ref with MARSHAL_NULLS_OK
        // off throws BAD_PARAM 12171.
        if (ref == null) {
            if (!_orb.config().get_MARSHAL_NULLS_OK()) {
                throw new BAD_PARAM(ErrorMsgs.getMessage(12171, null),
                                    12171,
                                    CompletionStatus.COMPLETED_NO);
            }
            return true;
        }
        return false;
    }

    /** Returns true if equal to <var>other</var>. */
    public boolean
    equal(MarshalBuffer other) {
        // Protocol, length and the first _length bytes decide equality. Position and flags play no
        // part.
        if (  (targetProtocol() == other.targetProtocol())
           && (other.length() == _length) ) {
            byte [] otherData = other.buffer();
            int i = 0;
            int j = _length;
            while (i < j) {
                if (otherData[i] != _buffer[i]) {
                    return false;
                }
                i++;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the data from this buffer into the streamable. The read
     * position is restored if a system exception occurs.
     */
    public void extract(Streamable s)
    {
        if (s == null)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12021, null),
                                12021,
                                CompletionStatus.COMPLETED_NO);

        // The read cursor is rolled back only for SystemException. Any other exception leaves
        // _position wherever the failed read stopped.
        final int OLD_POSITION = _position;
        try {
            s._read(create_input_stream());
        } catch (SystemException e) {
            _position = OLD_POSITION;
            throw e;
        }
    }

    /**
     * Reads an array of <var>any</var>s from this buffer.
     */
    public abstract void extractAnyArray(org.omg.CORBA.Any[] aa,int count);

    /**
     * Marshals the data from this buffer into the streamable value.
     */
    public abstract void extractAnyValue( IntHolder indirect_level,
                                          org.omg.CORBA.TypeCode tc,
                                          org.omg.CORBA.Any anyobj );

    /**
     * Reads an array of <var>streamable</var>s from this buffer.
     */
    public abstract void extractArray(Streamable[] array, int count);

    /**
     * Marshals the <var>exception</var> from this buffer.
     */
    public abstract exceptionDetails extractException( int indirect_level,
                                                       org.omg.CORBA.Request req);

    // Marshaling arrays of object references
    public abstract void extractObjectArray(org.omg.CORBA.Object[] oa,int count);

    /**
     * Reads an array of <var>strings</var>s from this buffer.
     * The array is created by this method.
     */
    public abstract String[] extractStringArray( int count);

    /**
     * Reads an already created array of <var>strings</var>s from
     * this buffer.
     */
    public abstract void extractStringArray( String[] sa, int count);

    /**
     * Reads an array of <var>typecode</var>s from this buffer.
     */
    public abstract void extractTypeCodeArray(org.omg.CORBA.TypeCode[] tca,int count);

    public abstract int
    extract_array_header( org.omg.CORBA.TypeCode col_tc);

    public abstract int
    extract_discriminator( org.omg.CORBA.TypeCode union_tc)
        throws BadKind, Bounds;

    /** Sets the internal buffer from the given <var>octets</var>. */
    public abstract void fromString(String octets);

    /**
     * Copies the bytes of the given <var>string</var> from <var>start</var>
     * to <var>end</var> into <var>buffer</var> starting at <var>pos</var>.
     */
    protected void getBytes(String string,
                            int start,
                            int end,
                            byte [] buffer,
                            int pos)
    {
        byte [] bytes;

		try
		{
	    	// The whole string is encoded first, and start and end then index the encoded bytes.
	    	// In a multibyte encoding these differ from char indices. The target needs room for
	    	// end-start bytes from pos.
	    	bytes = string.getBytes(_orb.config().get_IT_JAVA_FILE_ENCODING());
		}
        catch ( UnsupportedEncodingException uee )
        {
            String sysFileEncoding = System.getProperty("file.encoding");
            System.out.println();
            System.out.println("Reverting to " + sysFileEncoding);
            // The ORB setting is switched to the platform default, so later calls do not hit the
            // same exception again.
            _orb.setConfigItem("OrbixWeb.IT_JAVA_FILE_ENCODING", sysFileEncoding);
            // The no-argument getBytes uses the platform default, which matches the value just
            // stored.
            bytes = string.getBytes();
        }

        for (int i = start, k = pos; i < end; i++) buffer[k++] = bytes[i];
    }

	/**
	 * Only clears length, position and the array flag. The array is kept for the reply.
	 */
	public void
	getReplyCoder()
	{
		reset();
    }

    /**
     * Returns a string corresponding to the
     * <var>count</var> bytes from <var>position</var> in the
     * <var>buffer</var>.
     */
    protected String
    getString(byte [] buf, int position, int count)
    {
      String s = null;

      try {

        // The specific catch must come before the general one. Any other failure, such as offsets
        // outside buf, becomes BAD_PARAM 10037.
        s = new String(buf, position, count,
                       _orb.config().get_IT_JAVA_FILE_ENCODING());
      }
      catch ( UnsupportedEncodingException uee ) {
        String sysFileEncoding = System.getProperty("file.encoding");
        System.out.println();
        System.out.println("Reverting to " + sysFileEncoding);
        _orb.setConfigItem("OrbixWeb.IT_JAVA_FILE_ENCODING", sysFileEncoding);

        // Decodes with the platform default, which matches the encoding just stored in the
        // configuration.
        s = new String(buf, position, count);
      }
	  catch (Exception e) {
		  throw new BAD_PARAM(ErrorMsgs.getMessage(10037, null),10037, CompletionStatus.COMPLETED_NO);
      }

      return s;
    }

    /**
     * Expands the bytes buffer when data is inserted outside of a marshalling
     * operation. The buffer grows by <var>size</var> bytes, or by the
     * initial size of the buffer if <var>size</var> is smaller than that.
     */
    public void
    growInsertBuffer(int size) {
        // Growth is the larger of size and _init_size. For example, with an 8192-byte array and
        // _init_size 8192, size 100 gives 16384 and size 20000 gives 28192.
        int newSize = _buffer.length + size;
        if (size < _init_size) {
            newSize = _buffer.length + _init_size;
        }

        byte [] newBytes;
        try {
            newBytes = new byte[newSize];
        } catch (OutOfMemoryError e) {
            // An allocation failure is turned into the CORBA NO_MEMORY exception.
            throw new NO_MEMORY(ErrorMsgs.getMessage(10040, null),
                                10040,
                                CompletionStatus.COMPLETED_NO);
        }
        System.arraycopy(_buffer,0,newBytes,0,_buffer.length);
        _buffer = newBytes;
    }

    /**
     * Marshals the data from the streamable into this buffer.
     */
    public void insert(Streamable s)
    {
        if (s == null)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12021, null),
                                12021,
                                CompletionStatus.COMPLETED_NO);
        // Unlike extract, a failed write leaves _length wherever the streamable stopped.
        s._write(create_output_stream());
    }

    /** Marshalls an array of <var>any</var>s into this buffer. */
    public abstract void insertAnyArray(org.omg.CORBA.Any[] aa, int count);

    /** Marshalls an <var>any</var> into this buffer. */
    public abstract void insertAnyValue(org.omg.CORBA.Any a);

    /** Marshalls an array of <var>streamables</var> into this buffer. */
    public abstract void insertArray(Streamable[] sa, int count);

    /** Marshalls an <var>exception</var> into this buffer. */
    public abstract void insertException(Exception ex);

    /** Marshalls an <var>any</var> that is being used for an exception. */
    public abstract void insertException(org.omg.CORBA.Any a);

    /** Marshalls an array of <var>object</var>s into this buffer. */
    public abstract void insertObjectArray(org.omg.CORBA.Object[] oa, int count);

    /** Marshalls an array of <var>string</var>s into this buffer. */
    public abstract void insertStringArray(String[] sa, int count);

    /** Marshalls an array of <var>typecodes</var>s into this buffer. */
    public abstract void insertTypeCodeArray(org.omg.CORBA.TypeCode[] tca,int count);

    /**
     * Marshalls the <var>tc_count</var> followed by the
     * <var>typecode</var>. This is the format used for marshalling an
     * array.
     */
    public abstract void insert_array_header( org.omg.CORBA.TypeCode col_tc,
                                              int tc_counter);
    public abstract void insert_discriminator( org.omg.CORBA.TypeCode union_tc, int pos)
        throws BadKind, Bounds;

    /** Returns the number of bytes stored in the <var> buffer</var>. */
    public final int
    length()
    {
        return _length;
    }

    /** Sets the length the <var> buffer</var> to the value <var>len</var>. */
    public final void
    length(int len)
    {
        // Not checked against the array size or the read position.
        _length = len;
    }

    /**
     * Returns true if more fragments of the message are to follow.
     */
    public boolean
    moreFragments() {
        // by default we don't support fragments
        return false;
    }

    /** Throw exception explaining that there is no more data to be extracted. */
    protected final void
    noMoreData()
    {
        throw new BAD_OPERATION(ErrorMsgs.getMessage(12242, null),
                                12242,
                                CompletionStatus.COMPLETED_NO);
    }

    /** Accessor method. */
    public ORB orb() {
        return _orb;
    }

    /** Accessor method. */
    public final int
    position()
    {
        return _position;
    }

    /** Accessor method. */
    public final void
    position(int position)
    {
        _position = position;
    }

    /**
     * Space is checked before copying, so the cursor moves only after a full read within _length.
     */
    protected void
    readBytes(byte [] buffer, int start, int limit)
    {
        checkSpace(limit);
        System.arraycopy(_buffer,_position,buffer,start, limit);
        _position += limit;
    }

    /** Returns the <var>object</var> read from the buffer. */
    public abstract org.omg.CORBA.Object read_Object();

    /** Returns the <var>principal</var> read from the buffer. */
    public abstract org.omg.CORBA.Principal read_Principal();

    /** Returns the <var>TypeCode</var> read from the buffer. */
    public abstract org.omg.CORBA.TypeCode read_TypeCode();

    /** Returns the <var>any</var> value read from the buffer. */
    public abstract org.omg.CORBA.Any read_any();

    /** Returns the <var>boolean</var> read from the buffer. */
    public abstract boolean read_boolean();

    /**
     * Converts the contents of the <var>length</var> bytes in the buffer
     * starting at <var>position</var> to a
     * <var>length</var>/<var>bytesPerBoolean</var> array of boolean values,
     * representing bit sequences of <var>bytesPerBoolean</var> in length
     * within each byte.
     */
    public abstract void read_boolean_array(boolean [] value, int position, int length);

    /** Returns the <var>char</var> read from the buffer. */
    public abstract char read_char();

    /**
     * Converts the contents of the <var>length</var> bytes in the buffer
     * starting at <var>position</var> to a
     * <var>length</var> array of char values.
     */
    public abstract void read_char_array(char [] value, int position, int length);

    /** Returns the <var>double</var> read from the buffer. */
    public abstract double read_double();

    /**
     * Converts the contents of the <var>length</var> bytes in the buffer
     * starting at <var>position</var> to a
     * <var>length</var> array of double values.
     */
    public abstract void read_double_array(double [] value, int position, int length);

    /** Converts a byte value to an IDL fixed decimal value. */
    public abstract BigDecimal read_fixed(org.omg.CORBA.TypeCode tc);

    /** Returns the <var>float</var> read from the buffer. */
    public abstract float read_float();

    /**
     * Converts the contents of the <var>length</var> bytes in the buffer
     * starting at <var>position</var> to a
     * <var>length</var>/<var>bytesPerFloat</var> array of float values, where
     * <var>bytesPerFloat</var> bytes are interpreted as a single float value.
     */
    public abstract void read_float_array(float [] value, int position, int length);

    /** Returns the <var>long</var> read from the buffer. */
    public abstract int read_long();

    /**
     * Converts the contents of the <var>length</var> bytes in the buffer
     * starting at <var>position</var> to a
     * <var>length</var>/<var>bytesPerLong</var> array of long values, where
     * <var>bytesPerLong</var> bytes are interpreted as a single long value.
     */
    public abstract void read_long_array(int [] value, int position, int length);

    /** Returns the <var>longlong</var> read from the buffer. */
    public abstract long read_longlong();

    /**
     * Converts the contents of the <var>length</var> bytes in the buffer
     * starting at <var>position</var> to a
     * <var>length</var>/<var>bytesPerLongLong</var> array of long long
     * values,
     * where <var>bytesPerLongLong</var> bytes are interpreted as a single long
     * long value.
     */
    public abstract void read_longlong_array(long [] value, int position, int length);

    /** Returns the <var>octet</var> read from the buffer. */
    public abstract byte read_octet();

    /**
     * Converts the contents of the <var>length</var> bytes in the buffer
     * starting at <var>position</var> to a
     * <var>length</var> array of octet values, i.e.a case.
     */
    public abstract void read_octet_array(byte [] value, int position, int length);

    /** Returns the <var>short</var> read from the buffer. */
    public abstract short read_short();

    /**
     * Converts the contents of the <var>length</var> bytes in the buffer
     * starting at <var>position</var> to a
     * <var>length</var>/<var>bytesPerShort</var> array of short values, where
     * <var>bytesPerShort</var> bytes are interpreted as a single short value.
     */
    public abstract void read_short_array(short [] value, int position, int length);

    /** Returns the <var>string</var> read from the buffer. */
    public abstract String read_string();

    /** Returns the <var>ulong</var> read from the buffer. */
    public abstract int read_ulong();

    /**
     * Converts the contents of the <var>length</var> bytes in the buffer
     * starting at <var>position</var> to a
     * <var>length</var>/<var>bytesPerULong</var> array of unsigned long values,
     * where <var>bytesPerULong</var> bytes are interpreted as a single unsigned
     *  long value.
     */
    public abstract void read_ulong_array(int [] value, int position, int length);

    /** Returns the <var>ulonglong</var> read from the buffer. */
    public abstract long read_ulonglong();

    /**
     * Converts the contents of the <var>length</var> bytes in the buffer
     * starting at <var>position</var> to a
     * <var>length</var>/<var>bytesPerULongLong</var> array of unsigned long
     * long values, where <var>bytesPerULongLong</var> bytes are interpreted as
     * a single unsigned long long value.
     */
    public abstract void read_ulonglong_array(long [] value, int position, int length);

    /** Returns the <var>ushort</var> read from the buffer. */
    public abstract short read_ushort();

    /**
     * Converts the contents of the <var>length</var> bytes in the buffer
     * starting at <var>position</var> to a
     * <var>length</var>/<var>bytesPerUShort</var> array of unsigned short
     * values, where <var>bytesPerUShort</var> bytes are interpreted as a
     * single unsigned short value.
     */
    public abstract void read_ushort_array(short [] value, int position, int length);

    /** Returns the <var>wchar</var> read from the buffer. */
    public abstract char read_wchar();

    /**
     * Converts the contents of the <var>length</var> bytes in the buffer
     * starting at <var>position</var> to a
     * <var>length</var> array of char values, interpreting each byte as a
     * separate char value, i.e. a case.
     */
    public abstract void read_wchar_array(char [] value, int position, int length);

    /** Returns the <var>wstring</var> read from the buffer. */
    public abstract String read_wstring();

    /**
     * Sets the length of the buffer to <var>length</var>, and sets the
     * buffer to the given bytes. If <var>realloc</var> is true, data is copied
     * into a new buffer.
     */
    public void
    replace(byte[] bytes, int length, boolean realloc)
    {
        // With realloc, a larger existing array is kept and only bytes.length bytes are
        // overwritten. Null bytes keep the old contents. _position is not reset, and length is not
        // checked against bytes.
        if (realloc) {                      // _buffer must be reallocated
            if (bytes != null) {
                if ((_buffer == null) || (_buffer.length < bytes.length)) {
                    create(bytes.length);
                }
                System.arraycopy(bytes,0,_buffer,0,bytes.length);
            } else if (_buffer == null) {
                create(_init_size);
            }
        } else {                            // just overwrite _buffer
            _buffer = bytes;
        }
        _length = length;
        _array_marshal = false;
    }

    /**
     * Returns the state of the flag indicating that
     * <var>requesting</var> a request.
     */
    public final boolean
    requestCoder()
    {
        return _for_request;
    }

    /**
     * Sets or clears the <var>requesting</var> flag. The
     * <var>requesting</var> flag should be set to true if an incoming message
     * from an Orbix Client must be marshalled into an public.
     */
    public final void
    requestCoder(boolean requesting)
    {
        _for_request = requesting;
    }

    /** Resets the internal state of the marshal buffer. */
    public void
    reset() {
        // The array and its contents are kept for reuse; only the counters and the array flag are
        // cleared.
        _length = 0;
        _position = 0;
        _array_marshal = false;
    }

    /** Sets the byte sex of the foreign side.*/
    public final void
    setCoderSex(byte sex)
    {
        this.foreign_byte_sex = sex;
    }

    public abstract void set_oneway(int requestId);

    /** Throws away the indicated number of bytes from the marshall buffer. */
    public void skipRead(int bytes)
    {
        // Not bounds-checked. Passing _length makes the next checkSpace fail.
        _position += bytes;
    }

    /** Advances the indicate number of bytes in the marshall buffer. */
    public void skipWrite(int bytes)
    {
        // The array is not grown, and the skipped bytes keep whatever the array already held.
        _length += bytes;
    }

    public abstract int targetProtocol();

    /** Returns a string of the contents of the marshal <var>buffer</var>. */
    public abstract String toString();

    protected void
    writeBytes(byte [] buffer, int position, int limit)
    {
        // Expand the byte buffer when data is inserted
	    if (_length+limit >= _buffer.length) growInsertBuffer(limit);
        System.arraycopy(buffer,position,_buffer,_length, limit);
	    _length += limit;
    }

    /** Writes a <var>object</var> to the buffer. */
    public abstract void write_Object(org.omg.CORBA.Object value);

    /** Writes a <var>principal</var> to the buffer. */
    public abstract void write_Principal(org.omg.CORBA.Principal value);

    /** Writes a <var>TypeCode</var> to the buffer. */
    public abstract void write_TypeCode(org.omg.CORBA.TypeCode value);

    /** Writes an <var>any</var> to the buffer. */
    public abstract void write_any(org.omg.CORBA.Any value);

    /** Writes a <var>boolean</var> to the buffer. */
    public abstract void write_boolean(boolean value);

    /**
     * Converts a array of booleans to a sequence of bytes in the buffer.
     * For host byte sexes that number their bits right to left, the bits
     * have to be reversed so that the original byte sex of the data
     * is preserved in network order.
     */
    public abstract void write_boolean_array(boolean [] a, int offset, int length);

    /** Writes a <var>char</var> to the buffer. */
    public abstract void write_char(char value);

    /** Writes a <var>char</var> array to the buffer. */
    public abstract void write_char_array(char [] a, int offset, int length);

    /** Writes a <var>double</var> to the buffer. */
    public abstract void write_double(double value);

    /** Writes a <var>double</var> array to the buffer. */
    public abstract void write_double_array(double [] a, int offset, int length);

	public abstract void write_fixed(BigDecimal value);

    /** Writes a fixed value with the given digits and scale; not implemented. */
    public void write_fixed(BigDecimal value, short digits, short scale)
    {
        // Always throws NO_IMPLEMENT.
        throw new NO_IMPLEMENT();
    }

    /** Writes a <var>float</var> to the buffer. */
    public abstract void write_float(float value);

    /** Writes a <var>float</var> array to the buffer. */
    public abstract void write_float_array(float [] a, int offset, int length);

    /** Writes a <var>long</var> to the buffer. */
    public abstract void write_long(int value);

    /** Writes a <var>int</var> array to the buffer. */
    public abstract void write_long_array(int [] a, int offset, int length);

    /** Writes a <var>longlong</var> to the buffer. */
    public abstract void write_longlong(long value);

    /** Writes a <var>long</var> array to the buffer. */
    public abstract void write_longlong_array(long [] a, int offset, int length);

    /** Writes a <var>octet</var> to the buffer. */
    public abstract void write_octet(byte value);

    /** Writes a <var>byte</var> array to the buffer. */
    public abstract void write_octet_array(byte [] a, int offset, int length);

    /** Writes a <var>short</var> to the buffer. */
    public abstract void write_short(short value);

    /** Writes a <var>short</var> array to the buffer. */
    public abstract void write_short_array(short [] a, int offset, int length);

    /** Writes a <var>string</var> to the buffer. */
    public abstract void write_string(String value);

    /** Writes a <var>ulong</var> to the buffer. */
    public abstract void write_ulong(int value);

    /** Writes a <var>ulong</var> array to the buffer. */
    public abstract void write_ulong_array(int [] a, int offset, int length);

    /** Writes a <var>ulonglong</var> to the buffer. */
    public abstract void write_ulonglong(long value);

    /** Writes a <var>ulonglong</var> array to the buffer. */
    public abstract void write_ulonglong_array(long [] a, int offset, int length);

    /** Writes a <var>ushort</var> to the buffer. */
    public abstract void write_ushort(short value);

    /** Writes a <var>ushort</var> array to the buffer. */
    public abstract void write_ushort_array(short [] a, int offset, int length);

    /** Writes a <var>wchar</var> to the buffer. */
    public abstract void write_wchar(char value);

    /** Writes a <var>wchar</var> array to the buffer. */
    public abstract void write_wchar_array(char [] a, int offset, int length);

    /** Writes a <var>wstring</var> to the buffer. */
    public abstract void write_wstring(String value);
}
