/*
 * Marshals sequences of AttributeDescription as Java arrays. write emits an array header carrying
 * the length through the OrbixWeb MarshalBuffer for the stream, then each element through
 * AttributeDescriptionHelper, then calls array_marshal(false). read mirrors that order and sizes
 * the array from the header. insert wraps the array in a holder Streamable, and extract checks the
 * type before reading.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class AttrDescriptionSeqHelper {
    private static TypeCode _type;

    public AttrDescriptionSeqHelper() {
    }

    public static ORB _orb() {
        return ORB.init();
    }

    public static AttributeDescription[] extract(Any any) {
        if (!any.type().equal(type())) throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:AttrDescriptionSeq:1.0";
    }

    public static void insert(Any any, AttributeDescription[] value) {
        // The Any receives a holder Streamable rather than bytes, so it keeps the array with its
        // sequence TypeCode.
        any.insert_Streamable(new AttrDescriptionSeqHolder(value));
    }

    public static AttributeDescription[] read(InputStream in) {
        // The header read yields the element count. For example, 3 means three
        // AttributeDescription structs follow, and they are read in order into slots 0 to 2.
        AttributeDescription[] array = new AttributeDescription[_OrbixWeb.MarshalBuffer(in).extract_array_header(type())];
        for (int i = 0; i < array.length; i++) array[i] = AttributeDescriptionHelper.read(in);
        // Closes the array on the buffer after the last element, matching the call that ends
        // write.
        _OrbixWeb.MarshalBuffer(in).array_marshal(false);
        return array;
    }

    public static TypeCode type() {
        if (_type == null) {
            TypeCode tc = AttributeDescriptionHelper.type();
            // Bound 0 makes an unbounded sequence whose element type is the AttributeDescription
            // struct TypeCode.
            _type = ORB.init().create_sequence_tc(0, tc);
        }
        return _type;
    }

    public static void write(OutputStream out, AttributeDescription[] value) {
        // value must not be null, since its length goes into the header before any element is
        // written.
        _OrbixWeb.MarshalBuffer(out).insert_array_header(type(), value.length);
        for (int i = 0; i < value.length; i++) AttributeDescriptionHelper.write(out, value[i]);
        _OrbixWeb.MarshalBuffer(out).array_marshal(false);
    }
}
