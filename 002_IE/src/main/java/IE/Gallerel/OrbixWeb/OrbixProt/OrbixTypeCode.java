/*
 * Represents a CORBA TypeCode as a compact string held in _tc_string. The first character, and for
 * 'x' and 'u' also the second, selects the TCKind. kind() decodes that string. id, name,
 * member_count, member_name, member_type and length switch on kind().value() and pass the string
 * to TCHelper for parsing. rep_id and unscoped_name turn the scoped "::" names returned by
 * TCHelper into repository ids and simple names. Null or empty input is stored as "n", which
 * kind() reads as tk_null.
 */
package IE.Gallerel.OrbixWeb.OrbixProt;

import org.omg.CORBA.Any;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;

public class OrbixTypeCode extends TypeCode implements Cloneable {

    /**
     * Encoded form of the type; TCHelper parses everything after the kind character. It is public
     * and mutable, so copy() or a direct assignment changes what every query returns.
     */
    public String _tc_string;

    public OrbixTypeCode() {
        // The default "n" decodes in kind() to tk_null.
        _tc_string = "n";
    }

    public OrbixTypeCode(String s) {
        // A null or empty string would make kind() fail on charAt(0), so both fall back to "n".
        if (s == null || s.length() < 1)
            _tc_string = "n";
        else
            _tc_string = new String(s);
    }

    public OrbixTypeCode(TypeCode c) {
        // TCHelper.toString builds the encoded form from any TypeCode, so foreign type codes can
        // then be queried through this class.
        _tc_string = TCHelper.toString(c);
    }

    public OrbixTypeCode(OrbixTypeCode c1) {
        _tc_string = c1._tc_string;
    }

    public static TypeCode _nil() {
        return null;
    }

    public Object clone() {
        return new OrbixTypeCode(new String(_tc_string));
    }

    public void copy(OrbixTypeCode orbixtypecode) {
        _tc_string = new String(orbixtypecode._tc_string);
    }

    /**
     * Checks the cheapest test first: identical encodings are equal, and different kinds never
     * are. Only after that does TCHelper.equals compare structure. Type codes of another class go
     * to the CORBA TypeCode.compare helper instead.
     */
    public boolean equal(TypeCode typecode) {
        if(typecode == null) return false;
        if(typecode instanceof OrbixTypeCode) {
            OrbixTypeCode tc = (OrbixTypeCode) typecode;
            if(toString().equals(tc.toString())) return true;

            if(kind() != tc.kind()) return false;

            return TCHelper.equals(this, tc);
        } else {
            return IE.Gallerel.OrbixWeb.CORBA.TypeCode.compare(this, typecode);
        }
    }

    public static TypeCode IT_create() {
        return new OrbixTypeCode();
    }

    public static TypeCode IT_create(String s) {
        return new OrbixTypeCode(s);
    }

    /**
     * An OrbixTypeCode is duplicated through the copy constructor; any other TypeCode is returned
     * unchanged, not wrapped.
     */
    public static TypeCode IT_create(TypeCode typecode) {
        if (typecode instanceof OrbixTypeCode) return new OrbixTypeCode((OrbixTypeCode) typecode);
        return typecode;
    }

    public String toString() {
        return _tc_string;
    }

    /**
     * Decodes by the first character. A digit means tk_string (for example "10"). After 'x' or 'u'
     * a second character is read: "xl" gives tk_longlong, "us" gives tk_ushort, and "ul" or any
     * other second character gives tk_ulong. Unlisted characters give tk_null. A one-character "x"
     * or "u" makes charAt(1) throw StringIndexOutOfBoundsException.
     */
    public TCKind kind() {
        switch (_tc_string.charAt(0)) {
        case 'A': // '\u0041'
            return TCKind.tk_array;

        case 98: // 'b'
            return TCKind.tk_boolean;

        case 115: // 's'
            return TCKind.tk_short;

        case 108: // 'l'
            return TCKind.tk_long;

        case 102: // 'f'
            return TCKind.tk_float;

        case 100: // 'd'
            return TCKind.tk_double;

        case 111: // 'o'
            return TCKind.tk_octet;

        case 99: // 'c'
            return TCKind.tk_char;

        case 120: // 'x'
            // An unknown second character after 'x' returns null, so callers such as id() that
            // call value() on the result get a NullPointerException.
            switch (_tc_string.charAt(1)) {
            case 99: // 'c'
                return TCKind.tk_wchar;

            case 115: // 's'
                return TCKind.tk_wstring;

            case 102: // 'f'
                return TCKind.tk_fixed;

            case 108: // 'l'
                return TCKind.tk_longlong;

            case 117: // 'u'
                return TCKind.tk_ulonglong;

            case 100: // 'd'
                return TCKind.tk_longdouble;

            default:
                return null;
            }

        case 117: // 'u'
            if (_tc_string.charAt(1) == 's')
                return TCKind.tk_ushort;
            else
                return TCKind.tk_ulong;

        case 97: // 'a'
            return TCKind.tk_any;

        case 69: // 'E'
            return TCKind.tk_enum;

        case 84: // 'T'
            return TCKind.tk_TypeCode;

        case 82: // 'R'
            return TCKind.tk_struct;

        case 86: // 'V'
        case 87: // 'W'
        case 89: // 'Y'
        case 90: // 'Z'
        case 91: // '['
        case 92: // '\\'
        case 93: // ']'
        case 94: // '^'
        case 95: // '_'
        case 96: // '`'
        case 103: // 'g'
        case 104: // 'h'
        case 105: // 'i'
        case 106: // 'j'
        case 107: // 'k'
        case 109: // 'm'
        case 110: // 'n'
        case 112: // 'p'
        case 113: // 'q'
        case 114: // 'r'
        case 116: // 't'
        case 119: // 'w'
        case 121: // 'y'
        // The characters listed above and any unlisted one land here; Java matches cases by value,
        // so the cases placed after default are still reached directly.
        default:
            if (_tc_string.charAt(0) >= '0' && _tc_string.charAt(0) <= '9')
                return TCKind.tk_string;
            else
                return TCKind.tk_null;

        case 85: // 'U'
            return TCKind.tk_union;

        case 88: // 'X'
            return TCKind.tk_except;

        case 79: // 'O'
            return TCKind.tk_objref;

        case 76: // 'L'
            return TCKind.tk_alias;

        case 83: // 'S'
            return TCKind.tk_sequence;

        case 118: // 'v'
            return TCKind.tk_void;

        case 80: // 'P'
            return TCKind.tk_Principal;
        }
    }

    /**
     * Case values are the standard TCKind numbers: 17 enum, 15 struct, 16 union, 14 objref, 21
     * alias and 22 except. Exceptions reuse the struct name parser, and every other kind throws
     * BadKind.
     */
    public String id() throws BadKind {
        String s;
        switch (kind().value()) {
        case 17: // '\021'
            return rep_id(TCHelper.enumName(this));

        case 15: // '\017'
            return rep_id(TCHelper.structName(this));

        case 16: // '\020'
            return rep_id(TCHelper.unionName(this));

        case 14: // '\016'
            s = TCHelper.objrefTypeName(this);
            // An object reference with no type name reports the base CORBA Object id.
            if (s == null || s.length() < 1) return "IDL:CORBA/Object:1.0";
            return rep_id(s);

        case 21: // '\025'
            return rep_id(TCHelper.aliasName(this));

        case 22: // '\026'
            return rep_id(TCHelper.structName(this));
        }
        throw new BadKind();
    }

    /**
     * Uses the same kind dispatch as id() but strips the scope, so a scoped name "M::S" gives "S".
     */
    public String name() throws BadKind {
        String s;
        switch (kind().value()) {
        case 17: // '\021'
            return unscoped_name(TCHelper.enumName(this));

        case 15: // '\017'
            return unscoped_name(TCHelper.structName(this));

        case 16: // '\020'
            return unscoped_name(TCHelper.unionName(this));

        case 14: // '\016'
            s = TCHelper.objrefTypeName(this);
            if (s == null || s.length() < 1) return "Object";
            return unscoped_name(s);

        case 21: // '\025'
            return unscoped_name(TCHelper.aliasName(this));

        case 22: // '\026'
            return unscoped_name(TCHelper.structName(this));
        }
        throw new BadKind();
    }

    /**
     * Only enum, struct, union and exception kinds have members; exceptions are counted with the
     * struct field parser.
     */
    public int member_count() throws BadKind {
        switch (kind().value()) {
        case 17: // '\021'
            return TCHelper.numEnumValues(this);

        case 15: // '\017'
            return TCHelper.numStructFields(this);

        case 16: // '\020'
            return TCHelper.numUnionFields(this);

        case 22: // '\026'
            return TCHelper.numStructFields(this);
        }
        throw new BadKind();
    }

    public String member_name(int i) throws BadKind, Bounds {
        switch (kind().value()) {
        case 17: // '\021'
            return TCHelper.enumValue(this, i);

        case 15: // '\017'
            return TCHelper.structFieldName(this, i);

        case 16: // '\020'
            return TCHelper.unionFieldName(this, i);

        case 22: // '\026'
            return TCHelper.structFieldName(this, i);
        }
        throw new BadKind();
    }

    /**
     * Enums have no member types, so unlike in member_name they raise BadKind here.
     */
    public TypeCode member_type(int i) throws BadKind, Bounds {
        switch (kind().value()) {
        case 16: // '\020'
            return TCHelper.unionFieldType(this, i);

        case 15: // '\017'
            return TCHelper.structFieldType(this, i);

        case 22: // '\026'
            return TCHelper.structFieldType(this, i);
        }
        throw new BadKind();
    }

    /**
     * Passes straight to TCHelper without checking kind(), unlike member_name; discriminator_type,
     * default_index and content_type do the same.
     */
    public Any member_label(int i) throws BadKind, Bounds {
        return TCHelper.unionFieldValue(this, i);
    }

    public TypeCode discriminator_type() throws BadKind {
        return TCHelper.unionDiscriminatorType(this);
    }

    public int default_index() throws BadKind {
        return TCHelper.unionDefaultPos(this);
    }

    /**
     * Accepts kind 19 sequence (its maximum bound), 20 array (first dimension only), and 18 string
     * and 27 wstring (their bound); any other kind throws BadKind.
     */
    public int length() throws BadKind {
        switch (kind().value()) {
        case 19: // '\023'
            return TCHelper.sequenceMax(this);

        case 20: // '\024'
            return TCHelper.arrayDimensions(this)[0];

        case 18: // '\022'
            return TCHelper.stringLength(this);

        case 27: // '\033'
            return TCHelper.stringLength(this);
        }
        throw new BadKind();
    }

    public TypeCode content_type() throws BadKind {
        return TCHelper.content_type(this);
    }

    /**
     * Keeps the text after the last "::", so "A::B::C" gives "C", and an unscoped name is returned
     * as it is.
     */
    private static String unscoped_name(String s) {
        int i = s.lastIndexOf("::");
        if (i < 0) return s;
        return s.substring(i + 2);
    }

    /**
     * Turns a scoped name into a repository id. For "M::S" the loop appends "M" and "/", then
     * indexOf returns -1 and substring(3, -1) throws; the catch appends "S", giving "IDL:M/S:1.0".
     * A name without "::" becomes "IDL:name:1.0". A null name makes both substring calls throw,
     * leaving "IDL::1.0".
     */
    private static String rep_id(String s) {
        StringBuffer stringbuffer = new StringBuffer();
        int i = 0;
        stringbuffer.append("IDL:");
        // the loop ends when indexOf finds no more "::" and substring throws
        try {
            do {
                int j;
                stringbuffer.append(s.substring(i, j = s.indexOf("::", i)));
                stringbuffer.append("/");
                i = j + 2;
            } while (true);
        } catch (Exception exception) {
            try {
                stringbuffer.append(s.substring(i));
            } catch (Exception ignored) {
            }
        }
        stringbuffer.append(":1.0");
        return stringbuffer.toString();
    }

    public int param_count() throws BadKind {
        return TCHelper.param_count(this);
    }

    public Any parameter(int i) throws Bounds, BadKind {
        return TCHelper.parameter(this, i);
    }

}
