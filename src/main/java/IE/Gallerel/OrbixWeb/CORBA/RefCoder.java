/*
 * Holds one value in memory instead of a byte stream, so a value written through the MarshalBuffer
 * interface can be read straight back. Primitive writes store into _data and object writes store
 * into _obj. Each read returns the last value of that kind, cast to the requested type, so a
 * writer and its matching reader must alternate one value at a time. Array writes keep the array
 * reference in _obj and pack its start offset and element count into _data; array reads copy out
 * from that offset. Calls that need a real encoded buffer throw NO_IMPLEMENT.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.portable.Streamable;

/**
 * The coder for a reference marshal buffer.
 * @see MarshalBuffer
 */
public class
RefCoder
extends MarshalBuffer
{
	/**
	 * Scalar slot: integers and chars are widened into it, booleans as 1 or 0, floats and doubles
	 * as their raw bits, and arrays as (offset << 32) | count.
	 */
	private long _data;
	/**
	 * Reference slot for strings, Any, TypeCode, object references, Principals, Streamables and
	 * whole arrays; primitive writes leave it unchanged.
	 */
	private Object _obj;


	/**
	 * Protected, so a RefCoder is made only by this package or a subclass.
	 */
	protected RefCoder() {;}
	public void replace(byte[] buf, int index, boolean extern_buffer)
	{
		throw ExceptionHelper.new_NO_IMPLEMENT();
	}
	public int readTypeLength()
	{
		throw ExceptionHelper.new_NO_IMPLEMENT();
	}
	/**
	 * Does nothing, since no request header is ever written into this coder.
	 */
	public void
	set_oneway(int requestId)
	{
		;
	}

	public void
	write_char(char value)
	{
		// Only chars 0 to 255 pass; for example 'é' (233) is accepted, while a char of 256 raises
		// DATA_CONVERSION.
		_data = value;
		if (_data > 255)
			throw ExceptionHelper.new_DATA_CONVERSION();
	}
	public void
	write_wchar(char value)
	{
		// Unlike write_char, there is no range check, so any 16-bit char is accepted.
		_data = value;
	}
	public void
	write_octet(byte value)
	{
		// The byte is sign-extended, so (byte)0xFF is held as -1; read_octet narrows it back to
		// the same byte.
		_data = value;
	}
	public void
	write_boolean(boolean value)
	{
		// Stored as 1 or 0 so that read_boolean's "greater than zero" test recovers the value.
		if (value)
			_data = 1;
		else
			_data = 0;
	}
	public void
	write_string(String value)
	{
		_obj = value;
	}
	public void
	write_wstring(String value)
	{
		_obj = value;
	}
	public void
	write_string(String value, int bound)
	{
		// A bound shorter than the string truncates it, e.g. "abcdef" with bound 3 is held as
		// "abc"; a null value is stored unchanged.
		if (value != null && value.length() > bound)
			value = value.substring(0, bound);
		_obj = value;
	}
	public void
	write_short(short value)
	{
		_data = value;
	}
	public void
	write_ushort(short value)
	{
		// Unsigned values are held sign-extended like signed ones; the narrowing cast in the
		// matching read restores the original bits.
		_data = value;
	}
	public void
	write_long(int value)
	{
		_data = value;
	}
	public void
	write_ulong(int value)
	{
		_data = value;
	}
	public void
	write_longlong(long value)
	{
		_data = value;
	}
	public void
	write_ulonglong(long value)
	{
		_data = value;
	}
	public void
	write_float(float value)
	{
		// floatToIntBits yields an int that is sign-extended into the long; read_float casts back
		// to int before converting, so the bits round-trip exactly.
		_data = Float.floatToIntBits(value);
	}
	public void
	write_double(double value)
	{
		_data = Double.doubleToLongBits(value);
	}
	public void
	write_any(org.omg.CORBA.Any value)
	{
		_obj = value;
	}
	public void
	write_TypeCode(org.omg.CORBA.TypeCode value)
	{
		_obj = value;
	}
	public void
	write_Object(org.omg.CORBA.Object value)
	{
		_obj = value;
	}
	public void
	write_Principal(org.omg.CORBA.Principal value)
	{
		_obj = value;
	}
	public void
	insert(Streamable obj)
	{
		// A null Streamable is rejected with BAD_PARAM 12021 before the slot is touched.
		if (obj == null)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12021, null),
				12021, CompletionStatus.COMPLETED_NO
			);
		_obj = obj;
	}
	public void
	write_short_array(short value[], int offset, int length)
	{
		// Rejects a null array or a length past the elements after offset: with 10 elements,
		// offset 4 and length 7, 7 > 6 raises BAD_PARAM 12023.
		if (value == null || length > value.length - offset)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		// A negative length means "whole array": offset 4 and length -1 on 10 elements records
		// length 10, not 6.
		if (length < 0) length = value.length;
		_insertArray((Object)value, offset, length);
	}
	public void
	write_ushort_array(short value[], int offset, int length)
	{
		if (value == null || length > value.length - offset)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (length < 0) length = value.length;
		_insertArray((Object)value, offset, length);
	}
	public void
	write_long_array(int value[], int offset, int length)
	{
		if (value == null || length > value.length - offset)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (length < 0) length = value.length;
		_insertArray((Object)value, offset, length);
	}
	public void
	write_ulong_array(int value[], int offset, int length)
	{
		if (value == null || length > value.length - offset)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (length < 0) length = value.length;
		_insertArray((Object)value, offset, length);
	}
	public void
	write_longlong_array(long value[], int offset, int length)
	{
		if (value == null || length > value.length - offset)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (length < 0) length = value.length;
		_insertArray((Object)value, offset, length);
	}
	public void
	write_ulonglong_array(long value[], int offset, int length)
	{
		if (value == null || length > value.length - offset)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (length < 0) length = value.length;
		_insertArray((Object)value, offset, length);
	}
	public void
	write_float_array(float value[], int offset, int length)
	{
		if (value == null || length > value.length - offset)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (length < 0) length = value.length;
		_insertArray((Object)value, offset, length);
	}
	public void
	write_double_array(double value[], int offset, int length)
	{
		if (value == null || length > value.length - offset)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (length < 0) length = value.length;
		_insertArray((Object)value, offset, length);
	}
	public void
	write_char_array(char value[], int offset, int length)
	{
		if (value == null || length > value.length - offset)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (length < 0) length = value.length;
		_insertArray((Object)value, offset, length);
	}
	public void
	write_wchar_array(char value[], int offset, int length)
	{
		if (value == null || length > value.length - offset)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (length < 0) length = value.length;
		_insertArray((Object)value, offset, length);
	}
	public void
	write_octet_array(byte value[], int offset, int length)
	{
		if (value == null || length > value.length - offset)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (length < 0) length = value.length;
		_insertArray((Object)value, offset, length);
	}
	public void
	write_string_array(String value[], int offset, int length)
	{
		if (value == null || length > value.length - offset)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (length < 0) length = value.length;
		_insertArray((Object)value, offset, length);
	}
	public void
	write_boolean_array(boolean value[], int offset, int length)
	{
		if (value == null || length > value.length - offset)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (length < 0) length = value.length;
		_insertArray((Object)value, offset, length);
	}
	public void
	insertStringArray(String value[], int nelems)
	{
		// The count is checked against the whole array, and the offset recorded is always 0; a
		// negative count stands for every element.
		if (value == null || nelems > value.length)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (nelems < 0) nelems = value.length;
		_insertArray((Object)value, 0, nelems);
	}
	public void
	insertAnyArray(org.omg.CORBA.Any value[], int nelems)
	{
		if (value == null || nelems > value.length)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (nelems < 0) nelems = value.length;
		_insertArray((Object)value, 0, nelems);
	}
	public void
	insertTypeCodeArray(org.omg.CORBA.TypeCode value[], int nelems)
	{
		if (value == null || nelems > value.length)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (nelems < 0) nelems = value.length;
		_insertArray((Object)value, 0, nelems);
	}
	public void
	insertObjectArray(org.omg.CORBA.Object value[], int nelems)
	{
		if (value == null || nelems > value.length)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (nelems < 0) nelems = value.length;
		_insertArray((Object)value, 0, nelems);
	}
	public void
	insertArray(Streamable value[], int nelems)
	{
		if (value == null || nelems > value.length)
			throw ExceptionHelper.new_BAD_PARAM(
				ErrorMsgs.getMessage(12023, null),
				12023, CompletionStatus.COMPLETED_NO
			);
		if (nelems < 0) nelems = value.length;
		_insertArray((Object) value, 0, nelems);
	}
	private void
	_insertArray(Object obj, int offset, int size)
	{
		// Cleared first so that no bits from an earlier value survive; an offset of zero or below
		// leaves the high word at zero.
		_data = 0;
		if (offset > 0)
			_data = ((long)offset) << 32;
		// The mask stops the int count from sign-extending into the offset bits. For example,
		// offset 2 and size 5 give 0x0000000200000005.
		_data |= size & 0xFFFFFFFFL;
		_obj = obj;
	}


	public short
	read_short()
	{
		// Returns the low 16 bits of the scalar slot, whatever was written last.
		return (short) _data;
	}
	public short
	read_ushort()
	{
		return (short) _data;
	}
	public int
	read_long()
	{
		// After an array write, this returns the element count packed in the low word;
		// extractStringArray relies on that.
		return (int) _data;
	}
	public int
	read_ulong()
	{
		return (int) _data;
	}
	public long
	read_longlong()
	{
		return _data;
	}
	public long
	read_ulonglong()
	{
		return _data;
	}
	public float
	read_float()
	{
		return Float.intBitsToFloat((int) _data);
	}
	public double
	read_double()
	{
		return Double.longBitsToDouble(_data);
	}
	public char
	read_char()
	{
		return (char) _data;
	}
	public char
	read_wchar()
	{
		return (char) _data;
	}
	public byte
	read_octet()
	{
		return (byte) _data;
	}
	public String
	read_string()
	{
		return (String) _obj;
	}
	public String
	read_wstring()
	{
		return (String) _obj;
	}
	public boolean
	read_boolean()
	{
		// True only for a positive slot: after write_octet((byte)-1), read_boolean returns false.
		if (_data > 0)
			return true;
		else
			return false;
	}
	public org.omg.CORBA.Any
	read_any()
	{
		return (org.omg.CORBA.Any) _obj;
	}
	public void
	extractAnyValue(IntHolder pos, org.omg.CORBA.TypeCode t, org.omg.CORBA.Any arg)
	{
		// If the target Any already wraps a Streamable, this coder's value is extracted into it
		// directly. Otherwise the Any's own coder is reset and the value is remarshalled from this
		// coder using typecode t.
		Any a = _OrbixWeb.Any(arg);
		Streamable local_streamable = a.getStreamable();
		if (local_streamable != null) {
			extract(local_streamable);
			return;
		}
		a.coder().reset();
		MarshalHelper.remarshal(this, a.coder(), t);
	}

	public org.omg.CORBA.TypeCode
	read_TypeCode()
	{
		// Accepts either a stored TypeCode or an Any, whose type() is returned; any other stored
		// object raises MARSHAL.
		if (_obj instanceof org.omg.CORBA.TypeCode)
			return (org.omg.CORBA.TypeCode) _obj;
		else if (_obj instanceof org.omg.CORBA.Any)
			return ((org.omg.CORBA.Any) _obj).type();
		throw ExceptionHelper.new_MARSHAL();
	}
	public org.omg.CORBA.Object
	read_Object(boolean force)
	{
		// Delegates to read_Object, so the result does not depend on force.
		return read_Object();
	}
	public org.omg.CORBA.Object
	read_Object()
	{
		return (org.omg.CORBA.Object) _obj;
	}
	public org.omg.CORBA.Principal
	read_Principal()
	{
		return (org.omg.CORBA.Principal) _obj;
	}
	public void
	read_short_array(short value[], int offset, int length)
	{
		// The source start is the offset in the high word. The copy length comes from the caller
		// and is not checked against the stored count, so System.arraycopy throws if it runs past
		// the stored array; a stored array of another element type fails the cast.
		System.arraycopy((short[])_obj, (int)(_data >> 32), value, offset, length);
	}
	public void
	read_wchar_array(char value[], int offset, int length)
	{
		System.arraycopy((char[])_obj, (int)(_data >> 32), value, offset, length);
	}
	public void
	read_longlong_array(long value[], int offset, int length)
	{
		System.arraycopy((long[])_obj, (int)(_data >> 32), value, offset, length);
	}
	public void
	read_ulonglong_array(long value[], int offset, int length)
	{
		System.arraycopy((long[])_obj, (int)(_data >> 32), value, offset, length);
	}
	public void
	read_long_array(int value[], int offset, int length)
	{
		System.arraycopy((int[])_obj, (int)(_data >> 32), value, offset, length);
	}
	public void
	read_ushort_array(short value[], int offset, int length)
	{
		System.arraycopy((short[])_obj, (int)(_data >> 32), value, offset, length);
	}
	public void
	read_ulong_array(int value[], int offset, int length)
	{
		System.arraycopy((int[])_obj, (int)(_data >> 32), value, offset, length);
	}
	public void
	read_float_array(float value[], int offset, int length)
	{
		System.arraycopy((float[])_obj, (int)(_data >> 32), value, offset, length);
	}
	public void
	read_double_array(double value[], int offset, int length)
	{
		System.arraycopy((double[])_obj, (int)(_data >> 32), value, offset, length);
	}
	public void
	read_char_array(char value[], int offset, int length)
	{
		System.arraycopy((char[])_obj, (int)(_data >> 32), value, offset, length);
	}
	public void
	read_octet_array(byte value[], int offset, int length)
	{
		System.arraycopy((byte[])_obj, (int)(_data >> 32), value, offset, length);
	}
	public void
	extractStringArray(String value[], int nelems)
	{
		// Copies nelems strings into value starting at its index 0.
		System.arraycopy((String[])_obj, (int)(_data >> 32), value, 0, nelems);
	}
	public String[]
	extractStringArray(int offset)
	{
		// The offset is compared with the stored count: with a count of 3, offset 5 raises
		// BAD_PARAM, while offset 0 or below skips the check.
		if (offset > 0 && read_ulong() < offset)
			throw ExceptionHelper.new_BAD_PARAM();
		// Returns the stored array reference itself, not the slice that the recorded offset and
		// count describe.
		return (String[]) _obj;
	}
	public void
	read_boolean_array(boolean value[], int offset, int length)
	{
		System.arraycopy((boolean[])_obj, (int)(_data >> 32), value, offset, length);
	}
	public void
	extractAnyArray(org.omg.CORBA.Any value[], int nelems)
	{
		System.arraycopy((org.omg.CORBA.Any[])_obj, (int)(_data >> 32), value, 0, nelems);
	}
	public void
	extractTypeCodeArray(org.omg.CORBA.TypeCode value[], int nelems)
	{
		System.arraycopy((org.omg.CORBA.TypeCode[])_obj, (int)(_data >> 32), value, 0, nelems);
	}
	public void
	extractObjectArray(org.omg.CORBA.Object value[], int nelems)
	{
		System.arraycopy((org.omg.CORBA.Object[])_obj, (int)(_data >> 32), value, 0, nelems);
	}
	public void
	extractArray(Streamable value[], int nelems)
	{
		System.arraycopy((Streamable[])_obj, (int)(_data >> 32), value, 0, nelems);
	}


	/* Nested marshalling not supported by the reference coder */
	public void
	_maset(org.omg.CORBA.TypeCode elem, int offset[])
	{
		// These two calls do nothing here.
		;
	}
	public void
	_mxset(org.omg.CORBA.TypeCode elem, int offset[])
	{
		;
	}

	public exceptionDetails
	extractException(int status, org.omg.CORBA.Request from)
	{
		throw ExceptionHelper.new_NO_IMPLEMENT();
	}
	public void
	insertException(org.omg.CORBA.Any value)
	{
		throw ExceptionHelper.new_NO_IMPLEMENT();
	}
	public void
	insertException(Exception except)
	{
		throw ExceptionHelper.new_NO_IMPLEMENT();
	}
	public void
	insert_array_header(org.omg.CORBA.TypeCode elem, int no_of_elements)
	{
		// Overwrites the scalar slot, including any packed array offset and count left by an
		// earlier array write.
		_data = no_of_elements;
	}

	public int
	extract_array_header(org.omg.CORBA.TypeCode elem)
	{
		return (int) _data;
	}
	public void
	insert_discriminator(org.omg.CORBA.TypeCode type, int discrim)
	{
		// Held like any int and read back by extract_discriminator with a plain cast.
		_data = discrim;
	}

	public int
	extract_discriminator(org.omg.CORBA.TypeCode type)
	{
		return (int) _data;
	}

	public int
	targetProtocol()
	{
		return 2;
	}

	public String toString()
	{
		// Throws NO_IMPLEMENT, so string concatenation or logging that calls toString on a
		// RefCoder raises an exception.
		throw ExceptionHelper.new_NO_IMPLEMENT();
	}

	public void fromString(String s)
	{
		// There is no text form to parse back, so this call always fails.
		throw ExceptionHelper.new_NO_IMPLEMENT();
	}

	// Fixed-point values and Any values are not held by this coder.
	public java.math.BigDecimal read_fixed(org.omg.CORBA.TypeCode tc)
	{
		// Fixed-point values, and any Any value inserted through insertAnyValue, raise
		// NO_IMPLEMENT rather than being held.
		throw ExceptionHelper.new_NO_IMPLEMENT();
	}
	public void write_fixed(java.math.BigDecimal x)
	{
		throw ExceptionHelper.new_NO_IMPLEMENT();
	}
	public void insertAnyValue(org.omg.CORBA.Any anyData)
	{
		throw ExceptionHelper.new_NO_IMPLEMENT();
	}
}
