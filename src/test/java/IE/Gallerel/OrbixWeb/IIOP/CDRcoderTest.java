/*
 * Writes CORBA values through a CDRcoder's output side and reads them back through its input side.
 * It checks the byte layout for alignment and the round trip for primitives, a fixed, an any
 * nested in an any, and a short array inside a struct. Each test makes a new coder from 8 and the
 * shared ORB. The tests rely on the coder's output stream, its own write methods and its read
 * methods sharing one buffer, so values come back in the order written. Values written after the
 * one under test show that it used exactly its own bytes.
 */
package IE.Gallerel.OrbixWeb.IIOP;

import static org.junit.Assert.*;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.junit.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/** CDR marshalling through CDRcoder, written then read back. */
public class CDRcoderTest {
    /**
     * Shared by every test and initialised once, with no arguments or properties.
     */
    static final ORB orb = (ORB) ORB.init(new String[0], null);

    @Test
    public void basicTypesAreAlignedAndReadBack() {
        CDRcoder c = new CDRcoder(8, orb);
        OutputStream out = c.create_output_stream();
        out.write_octet((byte) -2);
        out.write_short((short) -3);
        out.write_boolean(true);
        out.write_long(-4);
        out.write_double(-2.25);
        out.write_char('c');
        out.write_wchar('\u20ac');
        out.write_ushort((short) 65000);
        out.write_ulong(0xfffffffb);
        out.write_longlong(Long.MIN_VALUE);
        out.write_ulonglong(-1L);
        out.write_float(1.5f);
        out.write_string("str");
        out.write_wstring("w\u20ac");
        byte[] b = c.buffer();
        // octet, pad, short at 2, boolean, pad, long at 8, pad, double at 16
        assertArrayEquals(new byte[] {-2, 0, -1, -3, 1, 0, 0, 0, -1, -1, -1, -4},
                          java.util.Arrays.copyOf(b, 12));
        // This is the double's first byte, at offset 16 after 4 pad bytes that follow the long
        // ending at 12. In IEEE 754, -2.25 has sign 1 and exponent 1024, so its high byte is 0xC0;
        // this is the same big-endian order the short and long bytes above show.
        assertEquals(0xc0, b[16] & 0xff);

        // Reads start again from the buffer's beginning and follow the order of the writes, since
        // each read aligns by its own size just as its write did.
        InputStream in = c.create_input_stream();
        assertEquals(-2, in.read_octet());
        assertEquals(-3, in.read_short());
        assertTrue(in.read_boolean());
        assertEquals(-4, in.read_long());
        assertEquals(-2.25, in.read_double(), 0);
        assertEquals('c', in.read_char());
        assertEquals('\u20ac', in.read_wchar());
        // ushort and ulong come back as Java's signed types: 65000 arrives as -536, and masking
        // with 0xffff restores 65000.
        assertEquals(65000, in.read_ushort() & 0xffff);
        assertEquals(0xfffffffb, in.read_ulong());
        assertEquals(Long.MIN_VALUE, in.read_longlong());
        assertEquals(-1L, in.read_ulonglong());
        assertEquals(1.5f, in.read_float(), 0);
        assertEquals("str", in.read_string());
        assertEquals("w\u20ac", in.read_wstring());
    }

    @Test
    public void aFixedIsWrittenWithTheDigitsAndScaleItsHolderWasGiven() {
        CDRcoder c = new CDRcoder(8, orb);
        // The holder supplies digits 5 and scale 2, so 1.5 is sent as 1.50; the TypeCode used to
        // read it must carry the same digits and scale.
        new IE.Gallerel.OrbixWeb.portable.FixedHolder(new java.math.BigDecimal("1.5"), (short) 5, (short) 2)
            ._write(c.create_output_stream());
        // Written straight to the coder after the fixed; reading 7 afterwards shows that
        // read_fixed took exactly the fixed's bytes.
        c.write_octet((byte) 7);
        assertEquals(new java.math.BigDecimal("1.50"), c.read_fixed(orb.create_fixed_tc((short) 5, (short) 2)));
        assertEquals(7, c.read_octet());
    }

    @Test
    public void sequenceStructAndAnyGoThroughAnAny() {
        // Unbounded (bound 0) sequence of long, the second member of the Pair struct below.
        TypeCode seq = orb.create_sequence_tc(0, orb.get_primitive_tc(TCKind.tk_long));
        TypeCode struct = orb.create_struct_tc("IDL:example/Pair:1.0", "Pair", new StructMember[] {
            new StructMember("name", orb.get_primitive_tc(TCKind.tk_string), null),
            new StructMember("values", seq, null)});
        Any pair = orb.create_any();
        pair.type(struct);
        // The struct's value is encoded by hand in member order: the string, then the sequence's
        // ulong length 3, then its three longs.
        OutputStream v = pair.create_output_stream();
        v.write_string("p");
        v.write_ulong(3);
        v.write_long_array(new int[] {7, -8, 9}, 0, 3);
        Any outer = orb.create_any();
        // The result is an any holding an any, so the struct's TypeCode and encoded value travel
        // inside the outer one.
        outer.insert_any(pair);

        CDRcoder c = new CDRcoder(8, orb);
        // The leading octet puts the any at offset 1, off every alignment boundary; the two longs
        // after it check that read_any stops at the right byte.
        c.write_octet((byte) 1);
        c.write_any(outer);
        c.write_long_array(new int[] {5, 6}, 0, 2);
        assertEquals(1, c.read_octet());
        Any back = c.read_any();
        int[] tail = new int[2];
        c.read_long_array(tail, 0, 2);
        assertArrayEquals(new int[] {5, 6}, tail);

        Any inner = back.extract_any();
        // The TypeCode carried inside the outer any must still describe the Pair struct after the
        // trip through the buffer.
        assertTrue(inner.type().equal(struct));
        InputStream in = inner.create_input_stream();
        assertEquals("p", in.read_string());
        // The sequence length is read first and sizes the array, 3 here.
        int[] values = new int[in.read_ulong()];
        in.read_long_array(values, 0, values.length);
        assertArrayEquals(new int[] {7, -8, 9}, values);
    }

    @Test
    public void shortArrayAfterAnOctetGoesThroughAnAny() {
        // the enum's last name leaves the TypeCode, and so the value, 2 bytes past a 4-byte boundary
        TypeCode color = orb.create_enum_tc("IDL:example/Color:1.0", "Color", new String[] {"GREEN"});
        TypeCode struct = orb.create_struct_tc("IDL:example/Shorts:1.0", "Shorts", new StructMember[] {
            new StructMember("flag", orb.get_primitive_tc(TCKind.tk_octet), null),
            new StructMember("values", orb.create_array_tc(3, orb.get_primitive_tc(TCKind.tk_short)), null),
            new StructMember("color", color, null)});
        Any a = orb.create_any();
        a.type(struct);
        OutputStream v = a.create_output_stream();
        v.write_octet((byte) 4);
        v.write_short_array(new short[] {1, -2, 3}, 0, 3);
        v.write_ulong(0);

        CDRcoder c = new CDRcoder(8, orb);
        // Padding inside the value depends on its absolute position, so if the any kept the wrong
        // offset, the shorts or the enum's ulong would be read shifted.
        c.write_any(a);
        InputStream in = c.read_any().create_input_stream();
        assertEquals(4, in.read_octet());
        short[] values = new short[3];
        in.read_short_array(values, 0, 3);
        assertArrayEquals(new short[] {1, -2, 3}, values);
        assertEquals(0, in.read_ulong());
    }
}
