/*
 * Converts DefinitionKind enum values to and from CORBA streams and Any values, encoding each one
 * as a 32-bit integer. extract first checks the Any's TypeCode against type(), which builds the
 * enum TypeCode from the member names on first use and caches it.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class DefinitionKindHelper {
    /**
     * Cached enum TypeCode. It stays null until the first type() call builds it, and later calls
     * return that same object.
     */
    private static TypeCode _type;

    public static ORB _orb() { return ORB.init(); }

    public static DefinitionKind extract(Any a) {
        // A mismatched TypeCode raises BAD_TYPECODE before any bytes are read, so an Any holding
        // another type is never decoded as a DefinitionKind.
        if(!a.type().equal(type())) {
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        }
        return read(a.create_input_stream());
    }

    public static String id() { return "IDL:DefinitionKind:1.0"; }

    public static void insert(Any a, DefinitionKind v) {
        a.insert_Streamable(new DefinitionKindHolder(v));
    }

    public static DefinitionKind read(InputStream _in_) {
        return DefinitionKind.from_int(_in_.read_long());
    }

    public static TypeCode type() {
        if(_type != null) { return _type; }
        String[] names = null;
        names = new String[18];
        int _i_ = 0;
        // The list order sets the enumerator numbering: index 0 is dk_none and index 17 is
        // dk_Repository, so it must follow the integers that from_int and value() use.
        names[_i_++] = "dk_none";
        names[_i_++] = "dk_all";
        names[_i_++] = "dk_Attribute";
        names[_i_++] = "dk_Constant";
        names[_i_++] = "dk_Exception";
        names[_i_++] = "dk_Interface";
        names[_i_++] = "dk_Module";
        names[_i_++] = "dk_Operation";
        names[_i_++] = "dk_Typedef";
        names[_i_++] = "dk_Alias";
        names[_i_++] = "dk_Struct";
        names[_i_++] = "dk_Union";
        names[_i_++] = "dk_Enum";
        names[_i_++] = "dk_Primitive";
        names[_i_++] = "dk_String";
        names[_i_++] = "dk_Sequence";
        names[_i_++] = "dk_Array";
        names[_i_++] = "dk_Repository";

        _type = ORB.init().create_enum_tc(id(), "DefinitionKind",
                                          names);
        return _type;
    }

    public static void write(OutputStream _out_, DefinitionKind v) {
        _out_.write_long(v.value());
    }
}
