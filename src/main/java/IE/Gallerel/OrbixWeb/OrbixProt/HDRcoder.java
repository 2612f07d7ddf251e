/*
 * Encodes and decodes values in a big-endian byte buffer inherited from MarshalBuffer. Each value
 * narrower than four bytes, including octets, booleans and single chars, fills a whole 4-byte
 * word, while 8-byte values are copied as eight bytes with no alignment step. Writers append at
 * _length and grow the buffer as needed, and readers consume from _position, checked against
 * _length. Strings are a count word followed by one byte per character, padded to a word. The
 * shared _array_marshal flag, set by the array-header and _maset/_mxset methods, suppresses
 * per-array count words and padding inside multi-dimensional arrays and string bodies. Exception
 * identifiers are converted between "::" and "/" separators.
 */
package IE.Gallerel.OrbixWeb.OrbixProt;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.ExceptionHelper;
import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb.CORBA.MarshalHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.exceptionDetails;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.math.BigDecimal;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.Principal;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holds no buffer state of its own: _buffer, _length (write end), _position (read cursor),
 * _array_marshal, _conn and _orb are used here but not declared, so this class supplies only the
 * wire layout.
 */
public class HDRcoder extends MarshalBuffer {

	/**
	 * Unlike the sized constructors, this one does not call create, so a buffer must be supplied
	 * before the first write.
	 */
	public HDRcoder() {
		super();
	}
	
	public HDRcoder(int size) {
		super();
		create(size);
	}

	/**
	 * The associated ORB is stored before the buffer is created; read_Object falls back to it to
	 * resolve object strings when no connection is attached.
	 */
	public HDRcoder(int size, ORB assoc_orb) {
		super();
		_orb = assoc_orb;
		create(size);
	}

	public HDRcoder(MarshalBuffer mb) {
		super();	
		copy(mb);
	}

	/**
	 * Wraps already-encoded bytes of the given valid length for reading; do_copy is passed
	 * straight through to replace.
	 */
	public HDRcoder(byte[] bytes, int length, boolean do_copy) {
		super();
		replace(bytes, length, do_copy);
	}
	
	public HDRcoder(byte[] bytes, int length, boolean do_copy, ORB assoc_orb) {
		super();
		_orb = assoc_orb;
		replace(bytes, length, do_copy);
	}

	/**
	 * Reads the next word and then moves the cursor back four bytes, so the position is unchanged.
	 * For example, at position 8 it decodes bytes 8 to 11 and leaves _position at 8. Unlike
	 * peek_long, it makes no checkSpace call first.
	 */
	public int readTypeLength() {
		int l = _extractLong();
		_position -= 4;
		return l;
	}

	/**
	 * Patches an absolute index rather than appending: only the lowest-order byte of the word
	 * starting at pos is set to 1, and _length is untouched. This lets a word written earlier be
	 * changed in place.
	 */
	public void set_oneway(int pos) {
		_buffer[pos + 3] = 1;
	}

	/**
	 * A short is widened to int and sent as a full word; read_short later takes back only the two
	 * low bytes. For example, -2 is written as FF FF FF FE, and the reader rebuilds FF FE into -2.
	 */
	public void write_short(short s) {
		_insertLong((int)s);
	}

	public void write_long(int l) {
		_insertLong(l);
	}

	/**
	 * Eight bytes go out at the current _length with no padding to an 8-byte boundary, matching
	 * _extractLongLong on the read side.
	 */
	public void write_longlong(long l) {
		_insertLongLong(l);
	}

	public void write_ulonglong(long l) {
		_insertLongLong(l);
	}

	public void write_ushort(short s) {
		_insertLong((int)s);
	}

	public void write_ulong(int l) {
		_insertLong(l);
	}

	/**
	 * The raw IEEE bit pattern travels as an ordinary word, and read_float reverses it with
	 * intBitsToFloat.
	 */
	public void write_float(float f) {
		int bits = Float.floatToIntBits(f);
		_insertLong(bits);
	}

	public void write_double(double d) {
		_insertDouble(d);
	}

	/**
	 * A narrow char has to fit in one byte, so any value above 0xFF is rejected with
	 * DATA_CONVERSION before anything is written. Otherwise the char is written like an octet: 'A'
	 * (0x41) becomes 00 00 00 41.
	 */
	public void write_char(char c) {
		if(c > 0xFF)
			throw new org.omg.CORBA.DATA_CONVERSION(
				ErrorMsgs.getMessage(10481, null),10481,CompletionStatus.COMPLETED_NO);
		write_octet((byte)c);
	}

	/**
	 * The char's 16 bits pass through a short and are widened to a word. read_wchar recovers them
	 * from the word's two low bytes.
	 */
	public void write_wchar(char c) {		
		_insertLong((short)c);
	}

	/**
	 * Three zero bytes are followed by the value, so an octet always sits in the last byte of its
	 * word. read_octet and read_boolean look only at that byte.
	 */
	public void write_octet(byte b) {
		if (_length + 4 > _buffer.length)
			growInsertBuffer(4);

		// we write it on the end of the buffer
		_buffer[_length]     = (byte)0;
		_buffer[_length + 1] = (byte)0;
		_buffer[_length + 2] = (byte)0;
		_buffer[_length + 3] = b;
		_length += 4;
	}

	/**
	 * Swallows exactly one call after insertException(Any) has written the exception id itself.
	 * The flag is cleared first, so later strings are written normally.
	 */
	public void write_string(String s) {
		if (BAD_EXCEPTION_ID_COMING_NEXT) {
			BAD_EXCEPTION_ID_COMING_NEXT = false;
			// the exception id has already been written
			return;  
		}
		_insertString(s);
	}

	/**
	 * When doNullMarshal accepts s, an empty string is sent instead, which gives a single zero
	 * count word. Otherwise the layout is a character count followed by one word per character. No
	 * padding is needed because every element is already a whole word.
	 */
	public void write_wstring(String s) {
		if (doNullMarshal(s)) 
			s = new String ("");

		write_ulong(s.length());

		for(int i=0;i<s.length();i++) 
			write_wchar(s.charAt(i));
	}

	/**
	 * The length bound is checked before anything is appended, so a too-long string leaves the
	 * buffer unchanged. A null string skips the check and goes to _insertString.
	 */
	public void write_string(String s, int maxlength) {
		if (s != null && s.length() > maxlength)
			throw new org.omg.CORBA.MARSHAL(ErrorMsgs.getMessage(12172, null),12172,CompletionStatus.COMPLETED_NO);
		_insertString(s);
	}
	
	/**
	 * True is sent as the word 1 and false as 0. The reader tests only the low byte and treats any
	 * nonzero value as true.
	 */
	public void write_boolean(boolean b) {
		if(b) _insertLong(1);
		else  _insertLong(0);
	}

	public void write_any(Any a) {
		_insertAny(a);
	}

 	/**
 	 * TypeCodes travel as their Orbix string form. A null TypeCode becomes the one-character
 	 * string "n", and read_TypeCode hands whatever string it reads to OrbixTypeCode.
 	 */
 	public void write_TypeCode(TypeCode tc) {
 		if (tc == null) _insertString("n");
		else _insertString(_OrbixWeb.TypeCode(tc)._tc_string);
 	}
	
	/**
	 * The String(byte[], int) constructor with a high byte of 0 maps each name byte to a char from
	 * 0 to 255, which _insertString narrows back to the same bytes. A null principal is sent as
	 * the empty string: a count of 1 and a zero word.
	 */
	public void write_Principal(Principal p) {
		if (p == null) _insertString("");
		else _insertString(new String(p.name(),0));
	}

	/**
	 * Both a null reference and one with no Orbix string form are sent as "()". read_Object maps
	 * "()" back to null.
	 */
	public void write_Object(org.omg.CORBA.Object stdref) {
		ObjectRef oref = _OrbixWeb.Object(stdref);
		if (oref == null || oref._object_to_string(_CORBA.IT_ORBIX_OR_KIND) == null)
			_insertString("()");
		else 
			_insertString(oref._object_to_string(_CORBA.IT_ORBIX_OR_KIND));
	}

	public void write_short_array(short[] s, int offset, int len) {
		_insertShortArray(s, offset, len);
	}

	public void write_long_array(int[] l, int offset, int len) { 
		_insertLongArray(l, offset, len);
	}

	public void write_ushort_array(short[] s, int offset, int len) {
		_insertShortArray(s, offset, len);
	}

	public void write_ulong_array(int[] l, int offset, int len) { 
		_insertLongArray(l, offset, len);
	}

 	public void write_longlong_array(long[] l, int offset, int len) { 
		_insertLongLongArray(l, offset, len);
	}

 	public void write_ulonglong_array(long[] l, int offset, int len) { 
		_insertLongLongArray(l, offset, len);
	}

	/**
	 * Rejects a null array, or a count that, minus offset, exceeds the array length, with
	 * BAD_PARAM before writing. A negative len selects f.length elements. Each element is written
	 * as its IEEE bits in one word.
	 */
	public void write_float_array(float[] f, int offset, int len) {

		if(f == null || len-offset > f.length) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}
		if(len < 0) len = f.length; // insert the whole array

		// Inside a multi-dimensional array, _array_marshal is set and the single total count has
		// already been written by _maset, so no per-row count is written.
		if(!_array_marshal) _insertLong(len);
		for(int i=0;i<len;i++) {
			int bits = Float.floatToIntBits(f[i+offset]);
			_insertLong(bits);
		}
	}

	public void write_double_array(double[] d, int offset, int len) {

		if(d == null || len-offset > d.length) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}
		if(len < 0) len = d.length; // insert the whole array

		if(!_array_marshal) _insertLong(len);
		for(int i=0;i<len;i++)
			_insertDouble(d[i+offset]);	
	}

	public void write_wchar_array(char[] c, int offset, int len) {

		if(c == null || len-offset > c.length) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}
		if(len < 0) len = c.length; // insert the whole array

		// Reserves the element bytes, one count word and up to three padding bytes in a single
		// growth step. Each wchar then still goes through _insertLong, which checks for room on
		// its own.
		if (_length+len+4+3 > _buffer.length) // room for length and alignment
			growInsertBuffer(len+4+3);

		if(!_array_marshal) _insertLong(len);

		for(int i=0;i<len;i++) {
			write_wchar(c[i+offset]);
		}
		if(_length%4 > 0 && !_array_marshal) _length += 4 - _length%4; // align position in stream 
	}

	/**
	 * Unlike write_char, the elements are packed one byte each, and each char is narrowed to its
	 * low 8 bits with no range check. Outside array mode the end is zero-padded to a word: five
	 * chars written at _length 4 give a count word up to 8, chars at 8 to 12, _length 13, then
	 * three zero bytes up to 16.
	 */
	public void write_char_array(char[] c, int offset, int len) {

		if(c == null || len-offset > c.length) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}
		if(len < 0) len = c.length; // insert the whole array

		// Reserving len+4+3 bytes up front is what makes the unchecked byte stores below stay
		// inside _buffer: len bytes for the elements, 4 for the count and at most 3 for padding.
		if (_length+len+4+3 > _buffer.length) // room for length and alignment
			growInsertBuffer(len+4+3);
		
		if(!_array_marshal) _insertLong(len);

		for (int i = 0; i < len; i++) {
			_buffer[_length] = (byte)c[i+offset];
			_length += 1;
		}

		if(!_array_marshal)
			while(_length%4 > 0) {
				_buffer[_length] = 0;
				_length += 1;		
			}
	}

	/**
	 * Same packed layout as write_char_array, but the bytes are copied in one System.arraycopy.
	 * The padding loop writes zeros until _length reaches a multiple of 4.
	 */
	public void write_octet_array(byte[] b, int offset, int len) {

		if(b == null || len-offset > b.length) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}
		if(len < 0) len = b.length; // insert the whole array

		if (_length+len+4+3 > _buffer.length) // room for length and alignment
			growInsertBuffer(len+4+3);

		if(!_array_marshal) _insertLong(len);
		System.arraycopy(b,offset,_buffer,_length,len);
		_length += len;

		if(!_array_marshal)
			while(_length%4 > 0) {
				_buffer[_length] = 0;
				_length += 1;	
			}
	}

	/**
	 * Writes no count word: each string carries its own length prefix and padding, so the caller
	 * is responsible for any element count. A negative len means the whole array.
	 */
	public void insertStringArray(String[] s, int len) {
	
		if(s == null || len > s.length) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}
		if(len < 0) len = s.length; // insert the whole array

		for(int i=0;i<len;i++)
			_insertString(s[i]);	
	}

	/**
	 * Booleans are packed one byte each as 1 or 0, not one word each as in write_boolean. Outside
	 * array mode they are zero-padded to a word.
	 */
	public void write_boolean_array(boolean[] b, int offset, int len) {

		if(b == null || len-offset > b.length) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}			
		if(len < 0) len = b.length; // insert the whole array

		if (_length+len+4+3 > _buffer.length) // room for length and alignment
			growInsertBuffer(len+4+3);
		
		if(!_array_marshal) _insertLong(len);

		for (int i = 0; i < len; i++) {
			if(b[i+offset]) 
				_buffer[_length]= (byte) 1;
			else
				_buffer[_length] = (byte) 0;
			_length += 1;
		}

		if(!_array_marshal)
			while(_length%4 > 0) {
				_buffer[_length] = 0;
				_length += 1;	
			}
	}

	/**
	 * Each element is written by _insertAny as its TypeCode string followed by its value. A null
	 * element goes through _insertAny's own null handling.
	 */
	public void insertAnyArray(Any[] a, int len) {
	
		if(a == null || len > a.length) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}
		if(len < 0) len = a.length; // insert the whole array

		for (int i=0;i<len;i++) {
			_insertAny(a[i]);
		}
	}

	/**
	 * Mirrors write_TypeCode for each element: null becomes "n", and anything else becomes its
	 * Orbix TypeCode string.
	 */
	public void insertTypeCodeArray(TypeCode[] tc, int len) {
	
		if(tc == null || len > tc.length) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}
		if(len < 0) len = tc.length; // insert the whole array

		for (int i=0;i<len;i++)
		if(tc[i] == null) _insertString("n");
			else _insertString(_OrbixWeb.TypeCode(tc[i])._tc_string);
	}

	/**
	 * Null elements become "()". Unlike write_Object, a non-null reference is always passed to
	 * _object_to_string, and its result is written as returned.
	 */
	public void insertObjectArray(org.omg.CORBA.Object[] oref, int len) {
	
		if(oref == null || len > oref.length) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}
		if(len < 0) len = oref.length; // insert the whole array

		for (int i=0;i<len;i++) {
			if(oref[i] == null) _insertString("()");
			else _insertString(_OrbixWeb.Object(oref[i])._object_to_string(_CORBA.IT_ORBIX_OR_KIND));
		}
	}

	/**
	 * Every element is checked for null before any byte is written, so a null element fails with
	 * BAD_PARAM and leaves no partial output.
	 */
	public void insertArray(Streamable[] x, int len) {
	
		if(x == null || len > x.length) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}
		if(len < 0) len = x.length; // insert the whole array

		for (int i=0;i<len;i++) {
			if(x[i] == null)
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12025, null),12025,CompletionStatus.COMPLETED_NO);
		}

		// _array_marshal is cleared so that each element's own writers emit their count words and
		// padding. The saved value is put back in the finally block whether or not a write fails.
		boolean old_array_marshal = _array_marshal;
		int old_length = _length;
		_array_marshal = false;

		try {
			// Each element writes through a stream obtained from create_output_stream.
			OutputStream os = create_output_stream();
			for (int i=0;i<len;i++)
				x[i]._write(os);
		}
		catch (org.omg.CORBA.SystemException e) {
			// A failing element truncates the buffer back to where this call started. The
			// exception is then rethrown.
			_length = old_length;
			throw e;
		}
		finally {
			_array_marshal = old_array_marshal;
		}
	}

	/**
	 * Writes the header that precedes sequence or array elements, and prepares _array_marshal for
	 * the element writers that follow.
	 */
	public void insert_array_header(TypeCode array_tc, int len) {
	
		try {
		switch(array_tc.kind().value()) {
		case TCKind._tk_sequence:
			// A bound of 0 or less marks an unbounded sequence, so the actual length is sent as
			// the maximum too. For example, an unbounded sequence of 3 writes 3, 3, while a
			// sequence bounded at 10 holding 3 writes 10, 3.
			int max = array_tc.length();
			if(max <= 0) max = len;
			_insertLong(max);   // write max length
			_insertLong(len);   // write actual length
			// An empty sequence sets the flag so that the element-array writer that follows adds
			// no second count word.
			if(len == 0) 
				_array_marshal = true;  // don't write length field
			break;
		case TCKind._tk_array:
	       	// Only nested arrays need a header. A one-dimensional array writes nothing here and
	       	// lets the element-array writer add its own count.
	       	TypeCode content_tc = array_tc.content_type();
	        if(content_tc.kind().value() == TCKind._tk_array) {
				// The total element count is built by multiplying len by each inner dimension down
				// to the element type. For example, long[2][3] gives 2 × 3 = 6, and _maset writes
				// 6 once and sets _array_marshal.
				int[] bounds = new int[1];
				bounds[0] = len; // dimension 0
				while(content_tc.kind().value() == TCKind._tk_array) {
					bounds[0] *= content_tc.length();  
					content_tc = content_tc.content_type();	
				}
				_maset(content_tc, bounds);
			}
			break;
		default:
	        throw ExceptionHelper.new_BAD_PARAM();
		}
		} catch (BadKind e) {
	        throw ExceptionHelper.new_BAD_TYPECODE();
		}
	}

	/**
	 * Every branch writes exactly one word; the discriminator kind decides only which bits
	 * survive. For char, octet and boolean only the low 8 bits are kept, so 300 is sent as 44. For
	 * short and ushort, 16 bits are kept. Any other discriminator kind, or a BadKind from the
	 * TypeCode, gives BAD_TYPECODE.
	 */
	public void insert_discriminator(TypeCode union_tc, int discriminator) {
		try {
			switch (union_tc.discriminator_type().kind().value()) {
				case TCKind._tk_char:
				case TCKind._tk_octet:
				case TCKind._tk_boolean:
					write_octet((byte)discriminator);
					break;
				case TCKind._tk_enum:
				case TCKind._tk_long:
				case TCKind._tk_ulong:
					write_long(discriminator);
					break;
				case TCKind._tk_short:
				case TCKind._tk_ushort:
					write_short((short)discriminator);
					break;
				default:
	        		throw ExceptionHelper.new_BAD_TYPECODE();
			}
		} catch (BadKind e) {
			throw ExceptionHelper.new_BAD_TYPECODE();
		}
	}

	/**
	 * Read-side mirror of insert_array_header; it returns the number of elements the caller should
	 * read.
	 */
	public int extract_array_header(TypeCode array_tc) {
		
		try {
		switch(array_tc.kind().value()) {
		case TCKind._tk_sequence:
			int len = _extractLong();
			// The first word is the sequence bound, which is read and then overwritten; only the
			// actual count is returned.
			len = _extractLong();  
			if(len == 0) _array_marshal = true;
			return len;  
		case TCKind._tk_array	:
			TypeCode content_tc = array_tc.content_type();
			// For nested arrays, the product starts from the outer length in the TypeCode rather
			// than from a caller value. _mxset then steps over the single count word that _maset
			// wrote for basic element types. The returned value is always the outer dimension.
			if(content_tc.kind().value()==TCKind._tk_array) {
				int[] bounds = new int[1];
				bounds[0] = array_tc.length();
				while(content_tc.kind().value()==TCKind._tk_array) {
					bounds[0] *= content_tc.length();  
					content_tc = content_tc.content_type();	
				}
				_mxset(content_tc,bounds);
			}
			return array_tc.length();
		}
		} catch (BadKind e) {
	        throw ExceptionHelper.new_BAD_TYPECODE(); 
		}
	    throw ExceptionHelper.new_BAD_TYPECODE();
	}

	/**
	 * Reads the discriminator with the same widths as insert_discriminator. Unlike that method, an
	 * unsupported kind throws the checked BadKind, and TypeCode exceptions are passed to the
	 * caller.
	 */
	public int extract_discriminator(TypeCode union_tc) throws BadKind, Bounds {
		switch (union_tc.discriminator_type().kind().value()) {
			case TCKind._tk_char:
			case TCKind._tk_octet:
			case TCKind._tk_boolean:
				return read_octet();
			case TCKind._tk_enum:
			case TCKind._tk_long:
			case TCKind._tk_ulong:
				return read_long();
			case TCKind._tk_short:
			case TCKind._tk_ushort:
				return read_short();
		}
		throw new BadKind();
	}

	public short read_short() {
		checkSpace(4);
		// Bytes 0 and 1 of the word are ignored. Byte 2 is sign-extended into the high half and
		// byte 3 is masked, so FF FF FF FE decodes as 0xFFFE, which is -2 as a short.
		short s = (short)((short)_buffer[_position+2] << 8 | (short)_buffer[_position+3] & 0xFF);
		_position += 4;
		return s;
	}

	/**
	 * Checks that a word is available and then decodes it without moving _position.
	 */
	protected int peek_long() {
		checkSpace(4);
		return _peekLong();
	}

	/**
	 * Decodes the next narrow string and then restores _position, so a later read sees the same
	 * string again.
	 */
	protected String peek_string() {
		return _peekString(false);
	}

	public int read_long() {
		checkSpace(4);
		return _extractLong();
	}

	/**
	 * Eight unaligned big-endian bytes, as written by _insertLongLong.
	 */
	public long read_longlong() {
		return _extractLongLong();
	}

	public long read_ulonglong() {
		return _extractLongLong();
	}

	public char read_wchar() {
		return (char) read_ushort();
	}

	/**
	 * The count word gives the number of characters, and each character takes a full word.
	 */
	public String read_wstring() {
		return _extractString(true);
	}
	
	public short read_ushort() {
		return read_short();
	}

	public int read_ulong() {
		checkSpace(4);
		return _extractLong();
	}

	public float read_float() {
		checkSpace(4);
		int l = _extractLong();
		return Float.intBitsToFloat(l);
	}

	public double read_double() {
		checkSpace(8);
		// Each byte is shifted to its place and then masked, which removes the sign extension from
		// promoting a negative byte. For example, the bytes 3F F0 00 00 00 00 00 00 rebuild 1.0.
		long l = (long)_buffer[_position] << 56 & 0xFF00000000000000L |
			    (long)_buffer[_position+1] << 48 & 0xFF000000000000L |
				(long)_buffer[_position+2] << 40 & 0xFF0000000000L |
				(long)_buffer[_position+3] << 32 & 0xFF00000000L |
				(long)_buffer[_position+4] << 24 & 0xFF000000L |
				(long)_buffer[_position+5] << 16 & 0xFF0000L |
				(long)_buffer[_position+6] << 8 & 0xFF00L |
				(long)_buffer[_position+7] & 0xFFL;

		_position += 8;
		return Double.longBitsToDouble(l);
	}

	public char read_char() {
		// Masking with 0xFF turns bytes 0x80 to 0xFF into chars 128 to 255 instead of negative
		// values.
		return (char)(read_octet() & 0xFF);
	}

	public byte read_octet() {
		checkSpace(4);
		// The value comes from the last byte of the word, where write_octet put it.
		byte b = _buffer[_position+3];
		_position += 4;
		return b;
	}

	public String read_string() {
		return _extractString(false);
	}

	public boolean read_boolean() {
		checkSpace(4);
		boolean b = true;
		// Only the word's last byte is tested, and any nonzero value reads as true.
		if(_buffer[_position+3] == 0) b = false;
		_position += 4;
		return b;
	}
	
	public Any read_any() {
		IE.Gallerel.OrbixWeb.CORBA.Any a = new IE.Gallerel.OrbixWeb.CORBA.Any(_CORBA.IT_ORBIX_OR_KIND);
		// Java evaluates arguments from left to right, so the input stream is created before
		// read_TypeCode consumes the type string. The Any then decodes its value from the bytes
		// that follow.
		a.read_value(
			create_input_stream(),
			read_TypeCode()
		);		
		return a;		
	}

	/**
	* Extracts a value of the given type from the stream and copies its
	* raw bytes into the coder of the given any.
	*/
	public void extractAnyValue(IntHolder length, TypeCode tc, Any any) 
	{
		// Remembers where the value starts; _extractAnyElem then walks past it and reports its
		// size in bytes through length.
		int extractPos = _position;
		AnyOrbixHelper._extractAnyElem(length,this,tc,any);
		IE.Gallerel.OrbixWeb.CORBA.Any a = _OrbixWeb.Any(any);
		// The Any's coder is replaced with a fresh HDRcoder when it is some other class, so the
		// copied bytes are interpreted with this encoding.
		if(!(a.coder() instanceof HDRcoder)) a.coder(new HDRcoder());
		// With a length of 0, the coder is emptied and nothing is copied.
		a.coder().length(length.value);
		if (length.value > 0) 
			a.coder().buffer(_buffer,extractPos,0,length.value,true);
		// The coder is rewound to 0 so the copied value can be read from its start.
		a.coder().position(0);
	}	
	
	public TypeCode read_TypeCode() {
		return new OrbixTypeCode(_extractString(false));
	}

	public Principal read_Principal() {
		return new IE.Gallerel.OrbixWeb.CORBA.Principal(_extractString(false));
	}

	public org.omg.CORBA.Object read_Object() {

		int old_position = _position;	
		String s = _extractString(false);

		// "()" is the null-reference form written by write_Object. A zero count word, which
		// _extractString returns as null, also gives null.
		if(s == null || s.equals("()"))	return null;
		
		// With a connection, the object string is first looked up among local objects of that
		// connection's ORB. If none is found, a proxy is built from that ORB's factory table.
		// Without a connection, the coder's own _orb is used, then the global Orbix one.
		if (_conn != null) {
		try {
			org.omg.CORBA.Object obj = null;
			obj = BaseObject._localObjectSearch(s, false, _conn.orb());
			if (obj != null) return obj;
			return _conn.orb().factoryTable().New(s);
		} catch (org.omg.CORBA.SystemException ex) {
			// The rewind covers the whole string, so after a failed lookup the caller can read the
			// reference again.
			_position = old_position;
			throw ex;
		}}

		else if (_orb != null) return _orb.factoryTable().New(s);
		else return _CORBA.Orbix.factoryTable().New(s);
	}

	public void read_short_array(short[] s, int offset, int len) {
		_extractShortArray(s, offset, len);
	}

	public void read_long_array(int[] l, int offset, int len) {
		_extractLongArray(l, offset, len);
	}

	public void read_ushort_array(short[] s, int offset, int len) {
		_extractShortArray(s, offset, len);
	}

	public void read_ulong_array(int[] l, int offset, int len) {
		_extractLongArray(l, offset, len);
	}

	public void read_longlong_array(long[] l, int offset, int len) {
		_extractLongLongArray(l, offset, len);
	}

	public void read_ulonglong_array(long[] l, int offset, int len) {
		_extractLongLongArray(l, offset, len);
	}
	
	public void read_float_array(float[] f, int offset, int len) {

		if(f == null || f.length - offset < len) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}
		if(len < 0) len = f.length; // extract the whole array

		if(!_array_marshal) {
			// The space check covers the count word and all elements together, so a short buffer
			// fails before any element is stored. For example, len 3 needs 16 bytes. The stored
			// count is read and discarded: the caller's len decides how many floats are read.
			checkSpace(4 + len * 4); // ensure the request/reply contains enough data
			_extractLong(); // read actual length (one 32 bit word)
		}
		else checkSpace(len * 4);

		for(int i=0;i<len;i++) {
			int bits = _extractLong();
			f[i+offset] = Float.intBitsToFloat(bits);
		}
	}

	/**
	 * Same checks as read_float_array with 8 bytes per element. Each element is decoded inline,
	 * using the same byte assembly as read_double.
	 */
	public void read_double_array(double[] d, int offset, int len) {

		if(d == null || d.length - offset < len) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}		

		if(len < 0) len = d.length; // extract the whole array

		if(!_array_marshal) {
			checkSpace(4 + len * 8); // ensure the request/reply contains enough data
			_extractLong(); // read actual length (one 32 bit word)
		}
		else checkSpace(len * 8);

		for (int i = 0;i<len;i++) {
			long l = (long)_buffer[_position] << 56 & 0xFF00000000000000L |
			(long)_buffer[_position+1] << 48 & 0xFF000000000000L |
			(long)_buffer[_position+2] << 40 & 0xFF0000000000L |
			(long)_buffer[_position+3] << 32 & 0xFF00000000L |
			(long)_buffer[_position+4] << 24 & 0xFF000000L |
			(long)_buffer[_position+5] << 16 & 0xFF0000L |
			(long)_buffer[_position+6] << 8 & 0xFF00L |
			(long)_buffer[_position+7] & 0xFFL;
			
			d[i+offset] = Double.longBitsToDouble(l);

			_position += 8;
		}
	}

	public void read_char_array(char[] c, int offset, int len) {
		if(c == null || c.length - offset < len) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}		

		if(!_array_marshal) {
			checkSpace(4 + len); // ensure the request/reply contains enough data
			_extractLong(); // read actual length (one 32 bit word)
		}
		else checkSpace(len);

		for (int i = 0; i < len; i++) {
			int v = _buffer[_position];
			// Bytes are taken as unsigned, so -1 becomes 255, matching how write_char_array
			// narrowed the chars.
			if(v < 0) v += 256;
			c[i+offset] = (char)v;
			_position += 1;
		}
		// Outside array mode, the cursor skips the padding after the packed bytes. For example, 5
		// chars take 5 bytes plus 3 skipped. _extractString calls this method in array mode and
		// then skips its own padding.
		if (len%4 != 0 && !_array_marshal) _position += 4 - len % 4;
	}

	public void read_wchar_array(char[] c, int offset, int len) {
		
		if(c == null || c.length - offset < len) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}		
		if(len < 0) len = c.length; // extract the whole array

		// Every wchar takes a full word. The count word is read only when the flag is clear.
		if(!_array_marshal) _extractLong(); // read actual length (one 32 bit word)
		// Four bytes are checked per element because read_wchar consumes a whole word for each
		// character.
		checkSpace(len*4);
		for(int i=0;i<len;i++)
			c[i+offset] = read_wchar();
	}

	/**
	 * Makes no null or range checks of its own before readBytes. Outside array mode it reads the
	 * count word first and then skips padding to the next word.
	 */
	public void read_octet_array(byte[] b, int offset, int len) {

		if(!_array_marshal) _extractLong();
		readBytes(b,offset,len);
		if(len%4 != 0 && !_array_marshal)
			_position += 4 - len % 4;
	}

	/**
	 * If any string fails to decode, the cursor returns to where the first string started, so the
	 * stream can be read again. Strings already decoded stay in s.
	 */
	public void extractStringArray(String[] s, int len) {
	
		if(s == null || s.length < len) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}		
		int old_position = _position;

		if(len < 0) len = s.length; // extract the whole array

		try {
			for(int i=0;i<len;i++) 
				s[i] = _extractString(false);
		} catch (org.omg.CORBA.SystemException ex) {
			_position = old_position;
			throw ex;
		}
	}

	/**
	 * A negative len cannot size the new array, so it is rejected here rather than being read as
	 * "whole array".
	 */
	public String[] extractStringArray(int len) {
	
		if(len < 0) throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		String[] s = new String[len];
		extractStringArray(s,len);
		return s;
	}
	
	/**
	 * Booleans arrive packed one byte each, and any nonzero byte is true. The space check and the
	 * padding skip follow read_char_array.
	 */
	public void read_boolean_array(boolean[] b, int offset, int len) {

		if(b == null || b.length - offset < len) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}		
		if(len < 0) len = b.length; // extract the whole array

		if(!_array_marshal) {
			checkSpace(4 + len); // ensure the request/reply contains enough data
			_extractLong(); // read actual length (one 32 bit word)
		}
		else checkSpace(len);

		for (int i = 0; i < len; i++) {
			if(_buffer[_position] == 0) b[i+offset] = false;
			else b[i+offset] = true;
			_position += 1;
		}
		if (len%4 != 0 && !_array_marshal) _position += 4 - len % 4;
	}
	
	/**
	 * Each element is read with read_any. A failure rewinds the cursor to the first element, and
	 * entries already filled stay in a.
	 */
	public void extractAnyArray(Any[] a, int len) {

		if(a == null || a.length < len) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}		
		if(len < 0) len = a.length; // extract the whole array
		int old_position = _position;
		
		try {for (int i=0;i<len;i++) 
			a[i] = read_any();
		} catch (org.omg.CORBA.SystemException ex) {
			_position = old_position;
			throw ex;
		}
	}

	/**
	 * Each element is rebuilt from its TypeCode string. As with the other array readers, a failure
	 * rewinds to where the array started.
	 */
	public void extractTypeCodeArray(TypeCode[] tc, int len) {

		if(tc == null || tc.length < len) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}		
		if(len < 0) len = tc.length; // extract the whole array
		int old_position = _position;
		
		try {
			for (int i=0;i<len;i++)
				tc[i] = new OrbixTypeCode(_extractString(false));
		} catch (org.omg.CORBA.SystemException ex) {
			_position = old_position;
			throw ex;
		}
	}
	
	/**
	 * Unlike read_Object, there is no local-object search and no fallback to _orb: strings go to
	 * the connection's ORB factory table if there is a connection, otherwise to the global Orbix
	 * one. "()" and null strings become null references.
	 */
	public void extractObjectArray(org.omg.CORBA.Object[] oref, int len) {
		
		String s;

		if(oref == null || oref.length < len) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}		
		if(len < 0) len = oref.length; // extract the whole array
		int old_position = _position;

		try {for (int i=0; i<len; i++) {
			s = _extractString(false);
			if(s == null || s.equals("()")) oref[i] = null;
		    else {
		    	if (_conn != null) oref[i] = _conn.orb().factoryTable().New(s);
		    	else oref[i] = _CORBA.Orbix.factoryTable().New(s);
		    }
		}} catch (org.omg.CORBA.SystemException ex) {
			_position = old_position;
			throw ex;
		}

	}
	
	/**
	 * All elements are checked for null before any byte is consumed.
	 */
	public void extractArray(Streamable[] x, int len) {
	
		if(x == null || x.length < len) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}		

		if(len < 0) len = x.length; // extract the whole array
            for (int i=0;i<len;i++) {
		if(x[i] == null)
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12025, null),12025,CompletionStatus.COMPLETED_NO);
            }

		boolean old_array_marshal = _array_marshal;
		int old_position = _position;
		_array_marshal = false; // we must do encapsulate marshal for each element
		
		try {
			for (int i=0;i<len;i++)
			x[i]._read(create_input_stream());
		}
		catch (org.omg.CORBA.SystemException ex) {
			// As in insertArray, the failure is rethrown after the position is restored.
			_position = old_position;
			throw ex;
		}
		finally {
			_array_marshal = old_array_marshal;
		}
	}

	/**
	 * Called with an element TypeCode and dimension bounds to open a multi-dimensional array, and
	 * with a null TypeCode to close it.
	 */
	public void _maset(TypeCode tc, int[] bounds) {

		int len = 1;

		if(tc == null) {
			// Closing does nothing unless an array is open. Otherwise _length is advanced to the
			// next word boundary without writing the skipped bytes, and the flag is cleared. For
			// example, five packed octets ending at 13 move _length to 16.
			if(!_array_marshal) return;
			if(_length%4 != 0)  // pad end of array
				_length += 4 - _length%4;
			_array_marshal = false;
			return;
		}	
		// Once a header is open, nested calls are ignored, so the total count is written only
		// once.
		if(_array_marshal) return; // length already written
		for(int i=0;i<bounds.length;i++)
			len *= bounds[i];

		// The kinds from _tk_short to _tk_octet in the standard TCKind numbering are the basic
		// types: short, long, ushort, ulong, float, double, boolean, char and octet. Only these
		// get one total count word. Other element types carry their own framing.
		_array_marshal = true;

		// write length for arrays of basic types
		if(tc.kind().value() >= TCKind._tk_short && tc.kind().value() <= TCKind._tk_octet)
			_insertLong(len);
	}

	
	// tracks the read state of the buffer for multi-dimensional arrays
	public void _mxset(TypeCode tc, int[] bounds) {

		// Read-side mirror of _maset: closing aligns _position instead of _length, and opening
		// steps over the count word instead of writing it.
		if(tc == null) {
		if(!_array_marshal) return;
		if (_position%4 != 0) // align position
			_position += 4 - _position%4;
		_array_marshal = false;
		return;
		}
		if(_array_marshal) return; // length already read

		_array_marshal = true;

		// skip over the length field for arrays of basic types
		if(tc.kind().value() >= TCKind._tk_short && tc.kind().value() <= TCKind._tk_octet) {
		// The test uses >=, so opening requires at least one byte beyond the count word. Otherwise
		// it fails with BAD_OPERATION.
		if (_position+4 >= _length) {
			throw new org.omg.CORBA.BAD_OPERATION(
			ErrorMsgs.getMessage(12242, null),12242,CompletionStatus.COMPLETED_NO);
		}
		_position += 4;
		}
	}

	public String toString() {
		// The text form is "HDR:" followed by IOR.be2ae applied to the first _length bytes.
		// fromString reverses this with IOR.ae2be.
		return new StringBuffer("HDR:").append(IOR.be2ae(_buffer,_length)).toString();
	}
	public void fromString(String val) {
		if(!val.startsWith("HDR:")) 
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(10037, null),10037,CompletionStatus.COMPLETED_NO);
		// The whole buffer is replaced, _length becomes the decoded size, and array mode is reset.
		_buffer = IOR.ae2be(val.substring(4));
		_length = _buffer.length;
		_array_marshal = false;
	}
	/**
	 * Grows the buffer when fewer than four bytes remain, then stores the int most significant
	 * byte first. For example, 0x01020304 becomes 01 02 03 04.
	 */
	private void _insertLong(int l) {
		if (_length + 4 > _buffer.length)
			growInsertBuffer(4);

		// put the int on the end of the buffer
		// big endian order		
		_buffer[_length]     = (byte)(l >> 24 & 0xFF);
		_buffer[_length + 1] = (byte)(l >> 16 & 0xFF);
		_buffer[_length + 2] = (byte)(l >> 8 & 0xFF);
		_buffer[_length + 3] = (byte)(l & 0xFF);
		_length += 4;
	}

	protected int _peekLong() {
		if (_position + 4 > _length) 
			throw new org.omg.CORBA.BAD_OPERATION(
				ErrorMsgs.getMessage(12242, null),12242,CompletionStatus.COMPLETED_NO);	
		// Uses the same decoding and bounds test as _extractLong, but leaves the cursor unchanged.
		int l = (_buffer[_position] << 24 & 0xFF000000) |
			(_buffer[_position+1] << 16 & 0xFF0000) |
			(_buffer[_position+2] << 8 & 0xFF00) |
			(_buffer[_position+3] & 0xFF);
		return l;
	}
	
	/*
	 * Extract long from buffer at current read position,
	 * updates read point.
	 */
	protected int _extractLong() {
    	if (_position + 4 > _length)
			throw new org.omg.CORBA.BAD_OPERATION(
				ErrorMsgs.getMessage(12242, null),12242,CompletionStatus.COMPLETED_NO);	

		// Each promoted byte is masked after shifting, which removes sign extension. For example,
		// FF FF FF FE decodes as -2.
		int l = (_buffer[_position] << 24 & 0xFF000000) |
			(_buffer[_position+1] << 16 & 0xFF0000) |
			(_buffer[_position+2] << 8 & 0xFF00) |
			(_buffer[_position+3] & 0xFF);
		_position += 4;
		return l;
	}

	/**
	 * Sends the double's raw bits through the 8-byte writer.
	 */
	private void _insertDouble(double d) {
		long bits = Double.doubleToLongBits(d);
		_insertLongLong(bits);
	}

	/**
	 * Grows the buffer by eight bytes when needed and writes the value unaligned, most significant
	 * byte first.
	 */
	private void _insertLongLong(long bits) {
		if (_length + 8 > _buffer.length)
			growInsertBuffer(8);

		_buffer[_length]     = (byte)(bits >> 56 & 0xFF);
		_buffer[_length + 1] = (byte)(bits >> 48 & 0xFF);
		_buffer[_length + 2] = (byte)(bits >> 40 & 0xFF);
		_buffer[_length + 3] = (byte)(bits >> 32 & 0xFF);
		_buffer[_length + 4] = (byte)(bits >> 24 & 0xFF);
		_buffer[_length + 5] = (byte)(bits >> 16 & 0xFF);
		_buffer[_length + 6] = (byte)(bits >> 8 & 0xFF);
		_buffer[_length + 7] = (byte)(bits & 0xFF);
		_length += 8;
	}

	/**
	 * Checks for eight bytes, decodes them like read_double but returns the raw long, and advances
	 * the cursor by 8.
	 */
	private long _extractLongLong() {
		checkSpace(8);
		long l = (long)_buffer[_position] << 56 & 0xFF00000000000000L |
			    (long)_buffer[_position+1] << 48 & 0xFF000000000000L |
				(long)_buffer[_position+2] << 40 & 0xFF0000000000L |
				(long)_buffer[_position+3] << 32 & 0xFF00000000L |
				(long)_buffer[_position+4] << 24 & 0xFF000000L |
				(long)_buffer[_position+5] << 16 & 0xFF0000L |
				(long)_buffer[_position+6] << 8 & 0xFF00L |
				(long)_buffer[_position+7] & 0xFFL;
		_position += 8;
		return l;	
	}

	/**
	 * Rejects a null array or a span past the end with BAD_PARAM. Outside array mode a count word
	 * is written, then each short is widened to a full word.
	 */
	private void _insertShortArray(short[] s, int offset, int len) {

		if(s == null || len + offset > s.length) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}
		if(len < 0) len = s.length; // insert the whole array

		if(!_array_marshal) _insertLong(len);
		for(int i=0;i<len;i++)
			_insertLong((int)s[i+offset]);	
	}
	
	/**
	 * Same framing as _insertShortArray: an optional count word, then one word per element.
	 */
	private void _insertLongArray(int[] l, int offset, int len) {

		if(l == null || len + offset > l.length) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}
		if(len < 0) len = l.length; // insert the whole array

		if(!_array_marshal) _insertLong(len);
		for(int i=0;i<len;i++)
			_insertLong(l[i]);	
		
	}

	/**
	 * Writes an optional 4-byte count word, then eight unaligned bytes per element.
	 */
	private void _insertLongLongArray(long[] l, int offset, int len) {

		if(l == null || len + offset > l.length) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}		
		if(len < 0) len = l.length; // insert the whole array

		if(!_array_marshal) _insertLong(len);

		for(int i=0;i<len;i++)
			_insertLongLong(l[i]);	
	}

	/**
	 * There are three encodings: null (as judged by doNullMarshal) is a lone 0 word; an empty
	 * string is a count of 1 and a zero word; any other string is its character count followed by
	 * one byte per character.
	 */
	protected void _insertString(String s) {
		if (doNullMarshal(s)) {
			_insertLong(0);
			return;
		}
		int len = s.length();
		if (len == 0) {
			_insertLong(1);
			_insertLong(0);
			return;
		}
		// Only the data area is padded: "abcde" has 5 bytes and is padded to 8, with 12 bytes
		// reserved including the count.
		int mod = len%4;

		if (mod != 0) 
			len += 4 - mod; // pad length to 4 bytes

		if (_length+4+len > _buffer.length )
			growInsertBuffer(4+len);

		_insertLong(s.length());
		// _insertLong has already moved _length past the count, so the bytes land right after it.
		// The deprecated getBytes keeps the low byte of each char, and the padding bytes are
		// skipped rather than written.
		s.getBytes(0, s.length(), _buffer, _length);
	    _length += len;
	}

	/**
	 * Decodes like _extractString, but the finally block restores the cursor even when decoding
	 * fails.
	 */
	protected String _peekString(boolean isWide) {
		int old_position = _position;
		try {
		int charSize = isWide ? 4 : 1;
		int length = _extractLong();
		// The count must be non-negative and must fit in the remaining bytes divided by the
		// character size. For example, with 10 bytes left, a wide string may hold at most 2
		// characters.
		if (length < 0 || length > (_length - _position) / charSize) 
			throw new org.omg.CORBA.BAD_OPERATION(
				ErrorMsgs.getMessage(12242, null),12242,CompletionStatus.COMPLETED_NO);	
		if(length == 0)
			return null;
		// A count of 1 followed by a zero byte is the empty-string form written by _insertString.
		if (length == 1 && _buffer[_position] == 0)
			return (new String("")); // empty string
		char c[] = new char[length];

		boolean old_array_marshal = _array_marshal;
		_array_marshal = true;
		if(isWide) read_wchar_array(c,0,length);
		else       read_char_array(c,0,length);
		_array_marshal = old_array_marshal;

		return String.valueOf(c);
		} finally {
			_position = old_position;
		}
	}
 
 	/**
 	 * Reads a narrow string (1 byte per character) or a wide one (4 bytes per character) that
 	 * starts with a count word.
 	 */
 	protected String _extractString(boolean isWide) {
		int charSize = isWide ? 4 : 1;
		int length = _extractLong();
		if (length < 0 || length > (_length - _position) / charSize) 
			throw new org.omg.CORBA.BAD_OPERATION(
				ErrorMsgs.getMessage(12242, null),12242,CompletionStatus.COMPLETED_NO);	
		if(length == 0) {
			return null;
		}
		// The whole word holding the zero byte is skipped.
		if (length == 1 && _buffer[_position] == 0) {
			_position += 4;
			return (new String("")); // empty string
		}
		char c[] = new char[length];
		boolean old_array_marshal = _array_marshal;
		// Array mode makes the character reader skip its count word and padding, because the count
		// has already been read here.
		_array_marshal = true;
		if(isWide) read_wchar_array(c,0,length);
		else       read_char_array(c,0,length);
		_array_marshal = old_array_marshal;

		// The padding is skipped here instead. "abcde" needs 5 % 4 = 1, so 3 bytes are skipped.
		// Wide strings use 4 bytes per character and never need padding.
		if ((length*charSize % 4) != 0) _position += 4 - length*charSize % 4;

		return String.valueOf(c);
	}

	/**
	 * A null Any is sent as the TypeCode string "n" with no value. Otherwise the TypeCode string
	 * comes first, and the value is written through an output stream.
	 */
	protected void _insertAny(Any a) {
		if (doNullMarshal(a)) {
			_insertString("n");
			return;
		}
		_insertString(_OrbixWeb.TypeCode(a.type())._tc_string);	
		a.write_value(create_output_stream());	
	}

	/**
	 * Appends the value held by the given any, remarshalling it when
	 * its coder uses another protocol.
	 */
	public void insertAnyValue(Any a) {
		IE.Gallerel.OrbixWeb.CORBA.Any any = _OrbixWeb.Any(a);
		// An Any whose coder has no buffer contributes no bytes.
		if (any.coder().buffer() == null) return;

		// If the Any's bytes use another protocol, the Any is rewound and its value is re-encoded
		// by type into this coder.
		if (any.coder().targetProtocol() != _CORBA.IT_ORBIX_OR_KIND) {
			any.resetPosition();
			MarshalHelper.remarshal(any.coder(),this,any.type());
		}
		else {
			// Bytes that already use this encoding are copied directly. _length advances by the
			// length rounded up to a word, so 6 bytes are copied and _length grows by 8.
			int len = any.coder().length();
			int mod = len%4;
			if (mod != 0) len += 4 - mod; // pad length to 4 bytes

			if (_length+len > _buffer.length )
				growInsertBuffer(len);
			System.arraycopy(any.coder().buffer(),0,_buffer,_length,any.coder().length());
			_length += len;
		}
	}

	/**
	 * Checks space for the optional count word plus one word per element, then decodes each
	 * element the same way as read_short.
	 */
	private void _extractShortArray(short[] s, int offset, int len) {
		
		if(s == null || s.length - offset < len) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}		
		if(len < 0) len = s.length; // extract the whole array

		if(!_array_marshal) {
			checkSpace(4 + len * 4); // ensure the request/reply contains enough data
			_extractLong(); // read actual length (one 32 bit word)
		}
		else checkSpace(len * 4);

		for(int i=0;i<len;i++) {
			s[i+offset] =(short)((short)_buffer[_position+2] << 8 | (short)_buffer[_position+3] & 0xFF);
			_position += 4;		
		}
	}

	/**
	 * Same space checks as _extractShortArray; each element is a full word read by _extractLong.
	 */
	private void _extractLongArray(int[] l, int offset, int len) {
		
		if(l == null || l.length - offset < len) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}		

		if(len < 0) len = l.length; // extract the whole array

		if(!_array_marshal) {
			checkSpace(4 + len * 4); // ensure the request/reply contains enough data
			_extractLong(); // read actual length (one 32 bit word)
		}
		else checkSpace(len * 4);

		for(int i=0;i<len;i++) 
			l[i+offset] = _extractLong();
	}

	/**
	 * Space is checked for the optional count word plus eight bytes per element.
	 */
	private void _extractLongLongArray(long[] l, int offset, int len) {
		
		if(l == null || l.length - offset < len) {
			throw new org.omg.CORBA.BAD_PARAM(ErrorMsgs.getMessage(12023, null),12023,CompletionStatus.COMPLETED_NO);
		}		
		if(len < 0) len = l.length; // extract the whole array

		if(!_array_marshal) {
			checkSpace(4 + len * 8); // ensure the request/reply contains enough data
			_extractLong(); // read actual length (one 32 bit word)
		}
		else checkSpace(len * 8);

		for(int i=0;i<len;i++)
			l[i+offset] = _extractLongLong();
	}

	/**
	 * Fixed-point values are not supported by this encoding; reading and writing them both throw
	 * NO_IMPLEMENT.
	 */
	public BigDecimal read_fixed(org.omg.CORBA.TypeCode type) {
        throw new NO_IMPLEMENT();
    }

    public void write_fixed(BigDecimal value) {
        throw new NO_IMPLEMENT();
    }

    public void insertException(Any ex) {
			IE.Gallerel.OrbixWeb.CORBA.Any any = _OrbixWeb.Any(ex);
			TypeCode any_tc = any.type();
			try {
				// The user-exception type word comes first; extractException reads it to choose
				// between the user and system paths.
				write_long(POOP_USER_EXCEPTION);
				String ex_id = any_tc.id();
				// Cutting four characters from each end of a repository id such as "IDL:M/E:1.0"
				// leaves "M/E", which idl_iface turns into "M::E".
				_insertString(idl_iface(ex_id.substring(4,ex_id.length() - 4),true));
				// Because the id has just been written, the next write_string call, such as one
				// made while write_value runs, is skipped.
				BAD_EXCEPTION_ID_COMING_NEXT = true;
			}
			catch (Exception e) {
			}
			// The value is written even if building the id failed, because the catch above ignores
			// every exception.
			any.write_value(create_output_stream());
	}
	
	/**
	 * Writes only CORBA system exceptions. Other exceptions add nothing to the buffer.
	 */
	public void insertException(Exception ex) {
		
		if (ex instanceof org.omg.CORBA.SystemException) 
		{
			org.omg.CORBA.SystemException sysEx = ( org.omg.CORBA.SystemException )ex;
			String qual_name = ex.getClass().getName();
			// Only the simple class name is kept, so org.omg.CORBA.BAD_PARAM is sent as
			// "CORBA::StExcep::BAD_PARAM".
			int startBase = qual_name.lastIndexOf(".")+1;
			String baseName = qual_name.substring( startBase );

			write_string( "CORBA::StExcep::" + baseName );
			write_ulong(sysEx.minor);
			// COMPLETED_MAYBE is the default if the completion status cannot be read.
			int status = CompletionStatus._COMPLETED_MAYBE;
			try {
				status = sysEx.completed.value();
			}
			catch (Exception e) {
			}
			write_ulong(status);
			if (sysEx.getMessage() != null)	{
				write_boolean(true);
				String full = sysEx.getMessage();
				String templ = ErrorMsgs.lookup_message(sysEx.minor);
				if (templ != null) {
					// The detail is cut out of the full message using the message template for
					// this minor code. With the template "Bad value %s here" (17 characters, %s at
					// index 10) and the message "Bad value xyz here" (18 characters), tmplOffs is
					// 0, detPos is 10 and detLen is 18 - 17 + 2 = 3, which gives "xyz". If the
					// bounds test fails, the whole message is sent.
					int detPos = templ.indexOf("%s");
					if (detPos > 0)	{
						String search = templ.substring(0, detPos);
						int tmplOffs = full.indexOf(search);
						detPos += tmplOffs;
						int detLen = full.length() - templ.length() + 2 - tmplOffs;
						if (detPos > 0 && detLen > 0 && full.length() >= detPos+detLen)
							full = full.substring(detPos,detPos+detLen);
					}
				}
				write_string(full);
			}	
			else write_boolean(false);	
		}
	}

	/**
	 * The ex_type argument is always replaced by the type word read from the stream; a failure to
	 * read it becomes MARSHAL.
	 */
	public exceptionDetails extractException(int ex_type, Request r) {

		String ex_id = null;

		try {
			ex_type = read_long(); 
		}
		catch(org.omg.CORBA.SystemException ex) {
			throw new org.omg.CORBA.MARSHAL(ErrorMsgs.getMessage(12161, null),12161,CompletionStatus.COMPLETED_MAYBE);
		}

		// For a user exception, the id is only peeked and the cursor is restored, so the
		// exception's own reader can consume the id again.
		if(ex_type == POOP_USER_EXCEPTION) {
			int posStore = _position;
			ex_id = read_string();
			_position = posStore;
		}
		else try {
			ex_id = read_string();
		}
		catch(org.omg.CORBA.SystemException ex) {
			throw new org.omg.CORBA.MARSHAL(ErrorMsgs.getMessage(12161, null),12161,CompletionStatus.COMPLETED_MAYBE);
		}
		// "::" separators become "/". CORBA prefixes then map to Java classes:
		// "CORBA::StExcep::BAD_PARAM" becomes "CORBA/StExcep/BAD_PARAM" and then
		// "org.omg.CORBA.BAD_PARAM".
		String java_id = idl_iface(ex_id, false);

		if (java_id.startsWith("CORBA/StExcep/")) {
			java_id = "org.omg.CORBA." + java_id.substring(14); // strip "CORBA/StExcep/"
		} else if (java_id.startsWith("CORBA/")) {
			java_id = "org.omg.CORBA." + java_id.substring(6); // strip "CORBA/"
		}

		// Type word 2 marks a system exception. Its minor code, completion status, detail flag and
		// detail are read in the order insertException writes them. Read failures are ignored,
		// leaving the defaults 0, 0 and "".
		if (ex_type == 2) {
			int _minor = 0;
			int _completed = 0;
			String _detail = "";
	
			try {
				_minor         = read_long();
				_completed     = read_long();
				int has_detail = read_long();
				if (has_detail != 0) _detail = read_string();
			}
			catch (org.omg.CORBA.SystemException e) {
			}

			return new exceptionDetails(
				java_id,_minor, CompletionStatus.from_int(_completed),
				"remote exception - "+ErrorMsgs.getMessage(_minor, _detail)
			);
		}

		// User exception from remote server 		

		return new exceptionDetails(java_id, "IDL:"+java_id+":1.0");
	}

	/**
	 * Replaces each separator with the other kind: "/" with "::" when toCORBAString is true, and
	 * "::" with "/" otherwise.
	 */
	private static String idl_iface(String iface, boolean toCORBAString) {

		StringBuffer ifacename = new StringBuffer();
		int index = 0;
		String out;
		String in;
		int inc;
		
		if (toCORBAString) {
			out = "/";
			in  = "::";
			inc = 1;
		} else {
			out = "::";
			in  = "/";
			inc = 2;
		}

		try {
			while(true) {
				// The loop ends only when indexOf returns -1 and substring throws. The catch then
				// appends the remaining text. For example, "A::B" with toCORBAString false gives
				// "A", "/", then "B", which is "A/B".
				int index2 = iface.indexOf(out, index); 
				ifacename.append(iface.substring(index,index2));
				ifacename.append(in);
				// inc is the length of the separator being searched for, so the next search starts
				// just after it.
				index = index2+inc;
			}
		} catch (Exception ex) {
		try {
				ifacename.append(iface.substring(index));
		} catch (Exception e) {
		}}
		return ifacename.toString();
	}
	
	/**
	 * Same decoding as read_TypeCode.
	 */
	protected TypeCode _extractTypeCode() {
			return new OrbixTypeCode(_extractString(false));		
	}

	/**
	 * insertAnyValue compares an Any's coder against this value to decide between a direct byte
	 * copy and re-encoding.
	 */
	public int targetProtocol() {
		return _CORBA.IT_ORBIX_OR_KIND;
	}

	// when set, the next write_string call is skipped
	private boolean BAD_EXCEPTION_ID_COMING_NEXT = false;
	/**
	 * Written before a user exception and compared in extractException, where system exceptions
	 * are recognised by the type word 2.
	 */
	private final int POOP_USER_EXCEPTION  = 1;
}
