/*
 * Converts PrimitiveKind values to and from CORBA streams and Any values, and builds the enum type
 * code with its sixteen labels. insert wraps the value in a holder, extract checks the Any's type
 * code against type() before decoding, and read and write carry the kind as its integer value.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class PrimitiveKindHelper
{
    /**
     * Enum type code, built on the first type() call and reused on later calls.
     */
    private static TypeCode _type = null;
    public static void insert(Any a, PrimitiveKind t)
    {
	a.insert_Streamable(new PrimitiveKindHolder(t));
    }
    /**
     * Checks the type code first, so an Any holding another type throws BAD_TYPECODE instead of
     * being read.
     */
    public static PrimitiveKind extract(Any a)
    {
	if (a.type().equal(type()) == false)
	    throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
 	return read(a.create_input_stream());
    }
    public static TypeCode type()
    {
	if (_type == null) {
	    // Sixteen labels indexed by ordinal. A new kind must be added here and in PrimitiveKind
	    // together, or reading it gives IT_ENUM_MAX.
	    String[] _members = new String[16];
            _members[0] = "pk_null";
            _members[1] = "pk_void";
            _members[2] = "pk_short";
            _members[3] = "pk_long";
            _members[4] = "pk_ushort";
            _members[5] = "pk_ulong";
            _members[6] = "pk_float";
            _members[7] = "pk_double";
            _members[8] = "pk_boolean";
            _members[9] = "pk_char";
            _members[10] = "pk_octet";
            _members[11] = "pk_any";
            _members[12] = "pk_TypeCode";
            _members[13] = "pk_Principal";
            _members[14] = "pk_string";
            _members[15] = "pk_objref";
            _type = ORB.init().create_enum_tc (id(), "PrimitiveKind", _members);
	}
	return _type;
    }
    public static String id()
    {
	return "IDL:PrimitiveKind:1.0";
    }
    public static PrimitiveKind read (InputStream _in)
    {
	// Read as a 32-bit long. For example, 14 gives pk_string.
	return PrimitiveKind.from_int(_in.read_long());
    }
    /**
     * Sends value(), so IT_ENUM_MAX goes out as Integer.MAX_VALUE, which read maps back to
     * IT_ENUM_MAX.
     */
    public static void write (OutputStream _out, PrimitiveKind _s)
    {
	_out.write_long (_s.value());
    }
    public static ORB _orb()
    {
	return ORB.init();
    }
}
