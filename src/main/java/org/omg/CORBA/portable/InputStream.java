package org.omg.CORBA.portable;

import org.omg.CORBA.NO_IMPLEMENT;

/**
 * This class is the superclass of all CORBA input streams used by the generated stubs and
 * skeletons; it includes methods for reading all IDL types. It is prefixed with the
 * abstract keyword so it cannot be instantiated.
 *
 */
public abstract class InputStream extends java.io.InputStream {

    /**
     * Read a CORBA Any from the stream.
     */
    public abstract org.omg.CORBA.Any read_any();

    /**
     * Read a CORBA boolean from the stream.
     */
    public abstract boolean read_boolean();

    /**
     * Read a CORBA char from the stream.
     */
    public abstract char read_char();

    /**
     * Read a CORBA double from the stream.
     */
    public abstract double read_double();

    /**
     * Read a CORBA fixed from the stream. This method must be overridden as required.
     * Currently, it uses {@link NO_IMPLEMENT}.
     */
    public java.math.BigDecimal read_fixed() {
        // This method is not abstract, so a subclass that never overrides it still compiles.
        // Reading a CORBA fixed from such a stream then throws NO_IMPLEMENT at run time.
        // NO_IMPLEMENT is an unchecked CORBA system exception, so callers are not forced to handle
        // it. Any stream that must carry fixed values has to override this method.
        throw new NO_IMPLEMENT();
    }

    /**
     * Read a CORBA float from the stream.
     */
    public abstract float read_float();

    /**
     * Read a CORBA long from the stream.
     */
    public abstract int read_long();

    /**
     * Read a CORBA long long from the stream.
     */
    public abstract long read_longlong();

    /**
     * Read a CORBA 8-bit byte from the stream.
     */
    public abstract byte read_octet();

    /**
     * Read a CORBA (@link Principal) from the stream.
     */
    public abstract org.omg.CORBA.Principal read_Principal();

    /**
     * Read a CORBA short from the stream.
     */
    public abstract short read_short();

    /**
     * Read a CORBA string from the stream.
     */
    public abstract java.lang.String read_string();

    /**
     * Read a CORBA object from the stream.
     *
     * @see    org.omg.CORBA.Object
     */
    public abstract org.omg.CORBA.Object read_Object();

    /**
     * Read a CORBA (@link TypeCode) from the stream.
     */
    public abstract org.omg.CORBA.TypeCode read_TypeCode();

    /**
     * Read a CORBA unsigned long from the stream.
     */
    public abstract int read_ulong();

    /**
     * Read a CORBA unsigned long long from the stream.
     */
    public abstract long read_ulonglong();

    /**
     * Read a CORBA unsigned short from the stream.
     */
    public abstract short read_ushort();

    /**
     * Read a CORBA wide character.
     */
    public abstract char read_wchar();

    /**
     * Read a CORBA wide string from the stream.
     */
    public abstract java.lang.String read_wstring();


    /**
     * Read an array of booleans from the stream into a given array. This allows the
     * caller to read multiple arrays so the method doesn't need to create an array
     * of each size.
     */
    public abstract void read_boolean_array(boolean[] x, int offset, int length);

    /**
     * Read an array of chars from the stream into a given array. This allows the
     * caller to read multiple arrays so the method doesn't need to create an array
     * of each size.
     */
    public abstract void read_char_array(char[] x, int offset, int length);

    /**
     * Read an array of doubles from the stream into a given array. This allows the
     * caller to read multiple arrays so the method doesn't need to create an array
     * of each size.
     */
    public abstract void read_double_array(double[] x, int offset, int length);

    /**
     * Read an array of floats from the stream into a given array. This allows the
     * caller to read multiple arrays so the method doesn't need to create an array
     * of each size.
     */
    public abstract void read_float_array(float[] x, int offset, int length);

    /**
     * Read an array of ints from the stream into a given array. This allows the
     * caller to read multiple arrays so the method doesn't need to create an array
     * of each size.
     */
    public abstract void read_long_array(int[] x, int offset, int length);

    /**
     * Read an array of longs from the stream into a given array. This allows the
     * caller to read multiple arrays so the method doesn't need to create an array
     * of each size.
     */
    public abstract void read_longlong_array(long[] x, int offset, int length);

    /**
     * Read an array of bytes from the stream into a given array. This allows the
     * caller to read multiple arrays so the method doesn't need to create an array
     * of each size.
     */
    public abstract void read_octet_array(byte[] x, int offset, int length);

    /**
     * Read an array of shorts from the stream into a given array. This allows the
     * caller to read multiple arrays so the method doesn't need to create an array
     * of each size.
     */
    public abstract void read_short_array(short[] x, int offset, int length);

    /**
     * Read an array of unsigned ints from the stream into a given array. This allows the
     * caller to read multiple arrays so the method doesn't need to create an array
     * of each size.
     */
    public abstract void read_ulong_array(int[] x, int offset, int length);

    /**
     * Read an array of unsigned longs from the stream into a given array. This allows the
     * caller to read multiple arrays so the method doesn't need to create an array
     * of each size.
     */
    public abstract void read_ulonglong_array(long[] x, int offset, int length);

    /**
     * Read an array of unsigned shorts from the stream into a given array. This allows the
     * caller to read multiple arrays so the method doesn't need to create an array
     * of each size.
     */
    public abstract void read_ushort_array(short[] x, int offset, int length);

    /**
     * Read an array of wide characters from the stream into a given array. This allows the
     * caller to read multiple arrays so the method doesn't need to create an array
     * of each size.
     */
    public abstract void read_wchar_array(char[] x, int offset, int length);
}
