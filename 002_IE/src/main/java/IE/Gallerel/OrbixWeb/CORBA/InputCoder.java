/*
 * Adapts a MarshalBuffer to the CORBA 2.3 portable InputStream API, forwarding every typed read to
 * the buffer. The buffer holds the read position, so values come out in the order the calls are
 * made. The java.io methods (read, available, skip) are built from the same octet reads, plus the
 * buffer's length and position.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;
import org.omg.CORBA_2_3.portable.InputStream;

public class InputCoder extends InputStream {
    /**
     * The single buffer that every method reads from; the constructor stores whatever it is given
     * without checking it.
     */
    private MarshalBuffer _coder;

    public InputCoder(MarshalBuffer mb) {
        _coder = mb;
    }

    public void array_marshal(boolean m) {
        _coder.array_marshal(m);
    }

    public int available() throws java.io.IOException {
        // The bytes left to read are the length minus the current position, so a length of 100 at
        // position 40 gives 60.
        return (_coder.length() - _coder.position());
    }

    public void close() throws java.io.IOException {
        // Hands null to the buffer's setter while this wrapper keeps its reference to _coder.
        _coder.buffer(null);
    }

    public MarshalBuffer coder() {
        // Returns the same shared buffer object, so reads made directly on it also move the
        // position this stream reads from.
        return _coder;
    }

    public int extract_array_header(org.omg.CORBA.TypeCode tc) {
        return _coder.extract_array_header(tc);
    }

    public int extract_discriminator(org.omg.CORBA.TypeCode tc)
            throws BadKind, Bounds {
        // BadKind and Bounds from the buffer pass through unchanged.
        return _coder.extract_discriminator(tc);
    }

    public int read() throws java.io.IOException {
        // Masks the signed octet to the range 0..255 that java.io read() returns, so an octet of
        // -1 becomes 255.
        return _coder.read_octet() & 0xFF;
    }

    public int read(byte[] bs) throws java.io.IOException {
        _coder.read_octet_array(bs, 0, bs.length);
        // Reports the requested count bs.length rather than a count measured from the buffer.
        return bs.length;
    }

    public int read(byte[] bs, int offset, int length) throws java.io.IOException {
        // Fills bs from offset for length octets and reports length as the count read.
        _coder.read_octet_array(bs, offset, length);
        return length;
    }

    public org.omg.CORBA.Object read_Object() {
        return _coder.read_Object();
    }

    public org.omg.CORBA.Principal read_Principal() {
        return _coder.read_Principal();
    }

    public org.omg.CORBA.TypeCode read_TypeCode() {
        return _coder.read_TypeCode();
    }

    public org.omg.CORBA.Any read_any() {
        return _coder.read_any();
    }

    public boolean read_boolean() {
        return _coder.read_boolean();
    }

    /**
     * The array reads follow the portable signature: target array, start index, then element
     * count.
     */
    public void read_boolean_array(boolean[] b, int i, int j) {
        _coder.read_boolean_array(b, i, j);
    }

    public char read_char() {
        return _coder.read_char();
    }

    public void read_char_array(char[] c, int i, int j) {
        _coder.read_char_array(c, i, j);
    }

    public double read_double() {
        return _coder.read_double();
    }

    public void read_double_array(double[] d, int i, int j) {
        _coder.read_double_array(d, i, j);
    }

    public java.math.BigDecimal read_fixed(org.omg.CORBA.TypeCode tc) {
        return _coder.read_fixed(tc);
    }

    public float read_float() {
        return _coder.read_float();
    }

    public void read_float_array(float[] f, int i, int j) {
        _coder.read_float_array(f, i, j);
    }

    public int read_long() {
        return _coder.read_long();
    }

    public void read_long_array(int[] ls, int i, int j) {
        _coder.read_long_array(ls, i, j);
    }

    public long read_longlong() {
        return _coder.read_longlong();
    }

    public void read_longlong_array(long[] ls, int i, int j) {
        _coder.read_longlong_array(ls, i, j);
    }

    public byte read_octet() {
        return _coder.read_octet();
    }

    public void read_octet_array(byte[] os, int i, int j) {
        _coder.read_octet_array(os, i, j);
    }

    public short read_short() {
        return _coder.read_short();
    }

    public void read_short_array(short[] ss, int i, int j) {
        _coder.read_short_array(ss, i, j);
    }

    public String read_string() {
        return _coder.read_string();
    }

    public int read_ulong() {
        // An unsigned CORBA long comes back in a signed int, so values above 2147483647 appear
        // negative.
        return _coder.read_ulong();
    }

    public void read_ulong_array(int[] ls, int i, int j) {
        _coder.read_ulong_array(ls, i, j);
    }

    public long read_ulonglong() {
        return _coder.read_ulonglong();
    }

    public void read_ulonglong_array(long[] ls, int i, int j) {
        _coder.read_ulonglong_array(ls, i, j);
    }

    public short read_ushort() {
        return _coder.read_ushort();
    }

    public void read_ushort_array(short[] ss, int i, int j) {
        _coder.read_ushort_array(ss, i, j);
    }

    public char read_wchar() {
        return _coder.read_wchar();
    }

    public void read_wchar_array(char[] c, int i, int j) {
        _coder.read_wchar_array(c, i, j);
    }

    public String read_wstring() {
        return _coder.read_wstring();
    }

    public long skip(long l) throws java.io.IOException {
        // The skip count is narrowed to int before the buffer skips, and the requested l is
        // returned as the amount skipped.
        _coder.skipRead((int) l);
        return l;
    }
}
