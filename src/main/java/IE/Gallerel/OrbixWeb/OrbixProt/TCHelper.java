/*
 * Converts CORBA TypeCodes into a compact string encoding and reads that encoding back out of
 * OrbixTypeCode objects, whose _tc_string field holds it. toString(TypeCode) walks a TypeCode
 * recursively. It emits short letter codes for basic kinds and prefixed, '~'-separated,
 * brace-nested forms for structs, exceptions, unions, enums, sequences and arrays. Each accessor
 * scans _tc_string character by character and tracks brace depth, so a nested member type is
 * skipped as a unit. param_count, parameter, equals and content_type dispatch on kind() to those
 * accessors. No state is kept: every method other than the private constructor is static and works
 * only on the codes passed in.
 */
package IE.Gallerel.OrbixWeb.OrbixProt;

import java.util.StringTokenizer;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;

public class TCHelper
{
    /**
     * Private, so the class cannot be instantiated from outside; every other member is reached
     * statically.
     */
    private TCHelper()
    {
    }

    /**
     * Builds a one-dimensional array code "A{elem},length". A null element type is written as "n",
     * the code toString gives the null kind. For example, element "l" with length 5 gives
     * "A{l},5".
     */
    public static OrbixTypeCode createArray(OrbixTypeCode tc, int length)
    {
        String new_code;
        if (tc == null)
        {
            new_code = "A{n}," + Integer.toString(length);
        }
        else
        {
            new_code = "A{" + tc._tc_string + "}," + Integer.toString(length);
        }
        return new OrbixTypeCode(new_code);
    }

    /**
     * Multi-dimensional variant: each entry of dims is appended after the element group, so
     * element "l" with dims {3,4} gives "A{l},3,4", which arrayDimensions reads back as [3,4]. A
     * null dims array returns null. An empty one yields "A{l}" with no dimension, for which
     * arrayDimensions returns null.
     */
    public static OrbixTypeCode createArray(OrbixTypeCode tc, int[] dims)
    {
        if (dims == null)
        {
            return null;
        }

        String new_code;
        if (tc == null)
        {
            new_code = "A{n}";
        }
        else
        {
            new_code = "A{" + tc._tc_string + "}";
        }

        // Dimensions keep their order; content_type depends on that, since it removes the first
        // entry to get the type one level in.
        for (int i = 0; i < dims.length; i++)
        {
            new_code += "," + Integer.toString(dims[i]);
        }
        return new OrbixTypeCode(new_code);
    }

    /**
     * Counts the parameters of tc in the layout that parameter() indexes. A struct or exception
     * has its name plus a name/type pair per field, so 2 fields give 5. A union has its name and
     * discriminator plus a label/name/type triple per member, so 2 members give 8. An enum has its
     * name plus each value; a sequence has its element type and bound; an array has its element
     * type plus each dimension. Kinds not listed give 0.
     */
    public static int param_count(OrbixTypeCode tc) throws BadKind
    {
        switch (tc.kind().value())
        {
            case TCKind._tk_objref:
            case TCKind._tk_string:
            case TCKind._tk_wstring:
                return 1;

            case TCKind._tk_struct:
            case TCKind._tk_except:
                return (1 + numStructFields(tc) * 2);

            case TCKind._tk_union:
                return 2 + numUnionFields(tc) * 3;

            case TCKind._tk_enum:
                return 1 + numEnumValues(tc);

            case TCKind._tk_sequence:
                return 2;

            case TCKind._tk_array:
                return 1 + arrayNumDims(tc);

            case TCKind._tk_alias:
                return 1;

            default:
                return 0;
        }
    }

    /**
     * Returns parameter number index of tc wrapped in a new Any, following the slot layout counted
     * by param_count. Indexes outside a kind's range, and kinds with no case here, throw Bounds. A
     * SystemException raised while inserting into the Any is swallowed and the Any is returned
     * regardless.
     */
    public static Any parameter(OrbixTypeCode tc, int index)
        throws Bounds, BadKind
    {
        Any a = new IE.Gallerel.OrbixWeb.CORBA.Any();
        switch (tc.kind().value())
        {
            case TCKind._tk_objref:
                {
                    // An object reference has a single slot, index 0, holding the interface name
                    // from objrefTypeName.
                    if (index != 0)
                    {
                        throw new Bounds();
                    }

                    try
                    {
                        a.insert_string(objrefTypeName(tc));
                    }
                    catch (SystemException e)
                    {
                    }
                    return a;
                }
            case TCKind._tk_struct:
            case TCKind._tk_except:
                {
                    // Valid indexes run from 0 to 2 × fields; with 2 fields the highest is 4, one
                    // less than param_count's 5.
                    if (index < 0 || index > numStructFields(tc) * 2)
                    {
                        throw new Bounds();
                    }
                    if (index == 0)
                    {
                        try
                        {
                            a.insert_string(structName(tc));
                        }
                        catch (SystemException e)
                        {
                        }
                        return a;
                    }
                    // Odd indexes are field names and even ones field types. Index 3 gives the
                    // name of field (3-1)/2 = 1, and index 4 gives the type of field (4-1)/2 = 1,
                    // because integer division pairs them.
                    if ((index - 1) % 2 == 0)
                    {
                        try
                        {
                            a.insert_string(
                                structFieldName(tc, (index - 1) / 2));
                        }
                        catch (SystemException e)
                        {
                        }

                        return a;
                    }
                    else
                    {
                        try
                        {
                            a.insert_TypeCode(
                                structFieldType(tc, (index - 1) / 2));
                        }
                        catch (SystemException e)
                        {
                        }

                        return a;
                    }
                }
            case TCKind._tk_union:
                {
                    // Valid indexes run from 0 to 1 + 3 × members: index 0 is the union name,
                    // index 1 the discriminator type, and the member triples follow.
                    if (index < 0 || index > 1 + numUnionFields(tc) * 3)
                    {
                        throw new Bounds();
                    }
                    if (index == 0)
                    {
                        try
                        {
                            a.insert_string(unionName(tc));
                        }
                        catch (SystemException e)
                        {
                        }
                        return a;
                    }
                    if (index == 1)
                    {
                        try
                        {
                            a.insert_TypeCode(unionDiscriminatorType(tc));
                        }
                        catch (SystemException e)
                        {
                        }
                        return a;
                    }
                    // From index 2 each member takes three slots: label, name, type. Index 6 gives
                    // (6-2)%3 = 1, the name slot of member (6-2)/3 = 1.
                    if ((index - 2) % 3 == 0)
                    {
                        // The label Any is built by unionFieldValue itself rather than by a, and
                        // comes back null whenever that method cannot read or convert the label.
                        return unionFieldValue(tc, (index - 2) / 3);
                    }
                    else if ((index - 2) % 3 == 1)
                    {
                        try
                        {
                            a.insert_string(
                                unionFieldName(tc, (index - 2) / 3));
                        }
                        catch (SystemException e)
                        {
                        }
                        return a;
                    }
                    else
                    {
                        try
                        {
                            a.insert_TypeCode(
                                unionFieldType(tc, (index - 2) / 3));
                        }
                        catch (SystemException e)
                        {
                        }
                        return a;
                    }
                }
            case TCKind._tk_enum:
                {
                    // Index 0 is the enum name and value k sits at index k+1, which is why
                    // enumValue receives index - 1.
                    if (index < 0 || index > numEnumValues(tc))
                    {
                        throw new Bounds();
                    }
                    if (index == 0)
                    {
                        try
                        {
                            a.insert_string(enumName(tc));
                        }
                        catch (SystemException e)
                        {
                        }
                        return a;
                    }
                    else
                    {
                        try
                        {
                            a.insert_string(enumValue(tc, index - 1));
                        }
                        catch (SystemException e)
                        {
                        }
                        return a;
                    }
                }
            case TCKind._tk_string:
            case TCKind._tk_wstring:
                {
                    // Strings and wide strings have one parameter, their bound from stringLength,
                    // stored as a long.
                    if (index != 0)
                    {
                        throw new Bounds();
                    }
                    try
                    {
                        a.insert_long(stringLength(tc));
                    }
                    catch (SystemException e)
                    {
                    }
                    return a;
                }

            case TCKind._tk_sequence:
                {
                    // Index 0 is the element type and index 1 the bound from sequenceMax; nothing
                    // else exists.
                    if (index < 0 || index > 1)
                    {
                        throw new Bounds();
                    }
                    if (index == 0)
                    {
                        try
                        {
                            a.insert_TypeCode(arrayElementType(tc));
                        }
                        catch (SystemException e)
                        {
                        }
                        return a;
                    }
                    else
                    {
                        try
                        {
                            a.insert_long(sequenceMax(tc));
                        }
                        catch (SystemException e)
                        {
                        }
                        return a;
                    }
                }

            case TCKind._tk_array:
                {
                    // Only negative indexes are rejected up front. The upper limit depends on the
                    // dimension count and is checked against arrayDimensions below.
                    if (index < 0)
                    {
                        throw new Bounds();
                    }
                    if (index == 0)
                    {
                        try
                        {
                            a.insert_TypeCode(arrayElementType(tc));
                        }
                        catch (SystemException e)
                        {
                        }
                        return a;
                    }
                    else
                    {
                        int arr[] = arrayDimensions(tc);
                        // A code with no dimensions after the element group gives null here, and
                        // the freshly created Any is returned without anything inserted instead of
                        // throwing.
                        if (arr == null)
                        {
                            return a;
                        }
                        // Index 1 maps to the first dimension, so with dims [3,4] index 2 returns
                        // 4 and index 3 throws Bounds.
                        if (index - 1 >= arr.length)
                        {
                            throw new Bounds();
                        }
                        else
                        {
                            try
                            {
                                a.insert_long(arr[index - 1]);
                            }
                            catch (SystemException e)
                            {
                            }
                            return a;
                        }
                    }
                }
            // Basic kinds and aliases have no case here, so any index for them throws Bounds.
            default:
                throw new Bounds();
        }
    }

    /**
     * Compares two encoded type codes structurally, choosing the comparison from tc's kind alone.
     * Branches that read other use the same kind-checking accessors, so a BadKind there, like any
     * other exception (including a NullPointerException when an accessor returns null), is caught
     * and yields false.
     */
    public static boolean equals(OrbixTypeCode tc, OrbixTypeCode other)
    {
        try
        {
            switch (tc.kind().value())
            {
                case TCKind._tk_objref:
                    {
                        // objrefTypeName gives an empty name when the code has nothing after its
                        // two-character prefix, and names are compared only when neither side is
                        // empty.
                        if (!objrefTypeName(tc).equals("")
                            && !objrefTypeName(other).equals(""))
                        {
                            // We use a trick, any mention of
                            // an anonymous type is allowed
                            if (!objrefTypeName(tc).equals(objrefTypeName(other)))
                            {
                                return false;
                            }
                        }
                        return true;
                    }
                case TCKind._tk_struct:
                case TCKind._tk_except:
                    {
                        // Struct and exception names must match, then the field counts, then each
                        // field's type in order. Field names are never read, so only the types and
                        // their order matter.
                        if (!structName(tc).equals(structName(other)))
                        {
                            return false;
                        }

                        int num_fields = numStructFields(tc);
                        if (num_fields != numStructFields(other))
                        {
                            return false;
                        }

                        for (int i = 0; i < num_fields; i++)
                        {
                            if (!structFieldType(tc, i).equals(
                                structFieldType(other, i)))
                            {
                                return false;
                            }
                        }
                       
                        return true;
                    }
                case TCKind._tk_union:
                    {
                        // Unions must agree on name, discriminator type and member count, then on
                        // each member's label (compared as Any values with equals) and type;
                        // member names are not read.
                        if (!unionName(tc).equals(unionName(other)))
                        {
                            return false;
                        }
                        if (!unionDiscriminatorType(tc).equals(
                            unionDiscriminatorType(other)))
                        {
                            return false;
                        }

                        int num_fields = numUnionFields(tc);
                        if (num_fields != numUnionFields(other))
                        {
                            return false;
                        }

                        for (int i = 0; i < num_fields; i++)
                        {
                            if (!unionFieldValue(tc, i).equals(
                                unionFieldValue(other, i)))
                            {
                                return false;
                            }
                            if (!unionFieldType(tc, i).equals(
                                unionFieldType(other, i)))
                            {
                                return false;
                            }
                        }
                        return true;
                    }
                case TCKind._tk_enum:
                case TCKind._tk_string:
                case TCKind._tk_wstring:
                    {
                        // Enums and strings are equal when their codes are identical
                        return tc._tc_string.equals(other._tc_string);
                    }
                case TCKind._tk_sequence:
                    {
                        // Sequences need the same bound from sequenceMax and equal element types
                        // from arrayElementType.
                        if (sequenceMax(tc) != sequenceMax(other))
                        {
                            return false;
                        }
                        if (!arrayElementType(tc).equals(
                            arrayElementType(other)))
                        {
                            return false;
                        }
                        return true;
                    }

                case TCKind._tk_array:
                    {
                        // Dimension lists are compared entry by entry before element types. A code
                        // with no dimensions gives a null array here; reading its length throws,
                        // and the catch turns that into false.
                        int my_dims[] = arrayDimensions(tc);
                        int src_dims[] = arrayDimensions(other);
                        if (my_dims.length != src_dims.length)
                        {
                            return false;
                        }
                        for (int i = 0; i < my_dims.length; i++)
                        {
                            if (my_dims[i] != src_dims[i])
                            {
                                return false;
                            }
                        }

                        if (!arrayElementType(tc).equals(
                            arrayElementType(other)))
                        {
                            return false;
                        }
                        return true;
                    }
                default:
                    {
                        // Kinds with no parameters reach here and return true without other being
                        // read.
                        return true;
                    }
            }
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    // Builds the Orbix typecode string for a CORBA TypeCode.
    public static String toString(TypeCode tc)
    {
        // ret stays null for kinds with no case below, such as aliases; they break out of the
        // switch and the method returns null.
        String ret = null;

        // Any exception while reading tc is replaced by BAD_TYPECODE. This covers BadKind or
        // Bounds from a member accessor and a ClassCastException from the sequence case.
        try
        {
            switch (tc.kind().value())
            {
                case TCKind._tk_null:
                    return "n";
                case TCKind._tk_void:
                    return "v";
                case TCKind._tk_short:
                    return "s";
                case TCKind._tk_long:
                    return "l";
                case TCKind._tk_ushort:
                    return "us";
                case TCKind._tk_ulong:
                    return "ul";
                case TCKind._tk_float:
                    return "f";
                case TCKind._tk_double:
                    return "d";
                case TCKind._tk_boolean:
                    return "b";
                case TCKind._tk_char:
                    return "c";
                case TCKind._tk_octet:
                    return "o";
                case TCKind._tk_any:
                    return "a";
                case TCKind._tk_TypeCode:
                    return "T";

                case TCKind._tk_objref:
                    // Object references carry the interface name after "O~", which objrefTypeName
                    // later strips back off.
                    return "O~" + tc.name();

                case TCKind._tk_struct:
                    {
                        // The struct name comes from orbixtype, normally the scoped form derived
                        // from the repository id, with tc.name() as fallback.
                        String type = orbixtype(tc);

                        ret = "R~" + type + "~";
                        int count = tc.member_count();

                        // Fields are written as name{code} joined by commas. The last one is
                        // written outside the loop so no trailing comma appears. A struct M::P
                        // with fields x:long and y:short becomes "R~M::P~x{l},y{s}", and a struct
                        // with no fields ends right after the second '~'.
                        if (count > 0)
                        {
                            for (int i = 0; i < count - 1; i++)
                            {
                                ret += tc.member_name(i) + "{"
                                    + toString(tc.member_type(i)) +
                                    "}" +
                                    ",";
                            }

                            ret += tc.member_name(count - 1) + "{" +
                                toString(tc.member_type(count - 1)) + "}";
                            return ret;
                        }
                        return ret;
                    }
                case TCKind._tk_union:
                    {
                        String scopedname = orbixtype(tc);

                        // The union header is "U~name~{disc}~". Members follow as "label
                        // name{type}" separated by ';', for example "U~M::U~{l}~1 a{l};$ b{s}",
                        // which is the layout every union accessor below scans.
                        ret = "U~" + scopedname + "~{"
                            + toString(tc.discriminator_type()) + "}~";

                        // If the discrimintor type is an enum
                        // the label values are fully scoped


                        String scope = "";
                        if (tc.discriminator_type().kind().value()
                            == TCKind._tk_enum)
                        {
                            int end_scope = scopedname.lastIndexOf("::");
                            if (end_scope >= 0)
                            {
                                scope =
                                    scopedname.substring(0, end_scope + 2);
                            }
                        }

                        for (int i = 0; i < tc.member_count(); i++)
                        {
                            // The member at default_index() gets "$ " in place of a value.
                            // unionFieldValue, unionDefaultPos and unionFieldTypeByDisc recognise
                            // that marker.
                            if (i == tc.default_index())
                            {
                                ret += "$ ";
                            }
                            else
                            {
                                Any label = tc.member_label(i);
                                int sel = 0;
                                // Integer-like labels are written in decimal, chars and octets
                                // through their int value, booleans as 1 or 0. A label of any
                                // other kind writes neither a value nor a space, leaving only the
                                // member name.
                                switch (label.type().kind().value())
                                {
                                    case TCKind._tk_short:
                                        sel = label.extract_short();
                                        ret += sel + " ";
                                        break;

                                    case TCKind._tk_long:
                                        sel = label.extract_long();
                                        ret += sel + " ";
                                        break;

                                    case TCKind._tk_ushort:
                                        sel = label.extract_ushort();
                                        ret += sel + " ";
                                        break;

                                    case TCKind._tk_ulong:
                                        sel = label.extract_ulong();
                                        ret += sel + " ";
                                        break;

                                    case TCKind._tk_char:
                                        sel = label.extract_char();
                                        ret += sel + " ";
                                        break;

                                    case TCKind._tk_octet:
                                        sel = label.extract_octet();
                                        ret += sel + " ";
                                        break;

                                    case TCKind._tk_enum:
                                        // Enum labels are written as the enum member name, looked
                                        // up by the ordinal read as a ulong from the label's input
                                        // stream.
                                        ret += label.type().member_name(
                                            label.create_input_stream().read_ulong()) + " ";
                                        break;
                                    case TCKind._tk_boolean:
                                        boolean b = label.extract_boolean();
                                        if (b)
                                            sel = 1;
                                        else
                                            sel = 0;
                                        ret += sel + " ";
                                        break;

                                    default:
                                        break;
                                }
                            }
                            ret += tc.member_name(i) + "{"
                                + toString(tc.member_type(i)) + "}";
                            // ';' separates members and is not appended after the last one.
                            if (i != tc.member_count() - 1)
                                ret += ";";
                        }
                        return ret;
                    }

                case TCKind._tk_enum:
                    {
                        // Enum codes list member names after the scoped name, comma-separated,
                        // e.g. "E~M::Color~red,green,blue"; an enum with no members ends after the
                        // second '~'.
                        String scopedname = orbixtype(tc);
                        ret = "E~" + scopedname + "~";

                        int count = tc.member_count();
                        if (count > 0)
                        {
                            for (int i = 0; i < count - 1; i++)
                            {
                                ret += tc.member_name(i) + ",";
                            }

                            ret += tc.member_name(count - 1);
                            return ret;
                        }
                        return ret;
                    }
                case TCKind._tk_string:
                    {
                        // A string is encoded only as its length bound in decimal, with no prefix,
                        // e.g. "10"; stringLength parses the whole code back.
                        return String.valueOf(tc.length());
                    }

                case TCKind._tk_sequence:
                    {
                        // The casts assume tc and its content type are
                        // IE.Gallerel.OrbixWeb.CORBA.TypeCode instances; any other TypeCode makes
                        // the cast throw, which becomes BAD_TYPECODE. If either reports
                        // isRecursive, the content is written as its repository id instead of
                        // being expanded through toString.
                        if (!(((IE.Gallerel.OrbixWeb.CORBA.TypeCode) tc).
                            isRecursive()) &&
                            !(((IE.Gallerel.OrbixWeb.CORBA.TypeCode) tc.
                            content_type()).
                            isRecursive()))
                        {
                            // A sequence of long with bound 10 becomes "S{l},10"; sequenceMax
                            // reads the number after the top-level comma.
                            return "S{" + toString(tc.content_type()) + "}," +
                                Integer.toString(tc.length());
                        }
                        else
                        {
                            return "S{" + tc.content_type().id() + "}," + Integer.toString(tc.length());
                        }
                    }

                case TCKind._tk_array:
                    {
                        // Arrays use the sequence layout with 'A'. A nested array type nests its
                        // code, so an array of 3 arrays of 4 longs gives "A{A{l},4},3".
                        return "A{" + toString(tc.content_type()) + "},"
                            + Integer.toString(tc.length());
                    }

                case TCKind._tk_except:
                    {
                        // Exceptions use exactly the struct layout with an 'X' prefix, which is
                        // why the struct accessors accept tk_except as well as tk_struct.
                        ret = "X~" + orbixtype(tc) + "~";

                        int count = tc.member_count();
                        if (count > 0)
                        {
                            for (int i = 0; i < count - 1; i++)
                            {
                                ret += tc.member_name(i)
                                    + "{"
                                    + toString(tc.member_type(i))
                                    + "}" + ",";
                            }

                            ret += tc.member_name(count - 1)
                                + "{"
                                + toString(tc.member_type(count - 1)) + "}";
                            return ret;
                        }
                        return ret;
                    }
                case TCKind._tk_longlong:
                    // Extended kinds share an 'x' prefix with a second letter.
                    return "xl";
                case TCKind._tk_ulonglong:
                    return "xu";
                case TCKind._tk_wchar:
                    return "xc";
                case TCKind._tk_wstring:
                    {
                        // A wide string appends its bound after "xs", e.g. "xs20", which
                        // stringLength parses from index 2.
                        return "xs" + tc.length();
                    }
                case TCKind._tk_fixed:
                    return "xf";
                default:
                    break;
            }
        }
        catch (Exception ex)
        {
            throw new BAD_TYPECODE();
        }

        return ret;
    }

    /**
     * Derives a scoped name from the repository id by dropping a fixed 4 characters at each end
     * and turning each '/' into "::". Ids that are null or shorter than 8 characters fall back to
     * tc.name().
     */
    private static String orbixtype(TypeCode tc)
        throws BadKind
    {
        String typeID = tc.id();

        if (typeID != null && typeID.length() >= 8)
        {
            int start_if_name = 4;
            int end_if_name = typeID.length() - 4;
            String if_name = typeID.substring(start_if_name, end_if_name);

            // Strips the "IDL:" prefix and version suffix and turns
            // each '/' into "::", e.g. IDL:a/b/c:1.0 -> a::b::c
            StringBuffer ifacename = new StringBuffer();

            int index = 0;
            try
            {
                // The loop ends only through an exception: once indexOf returns -1,
                // substring(index, -1) throws and the catch appends the last segment. For "a/b/c"
                // the loop appends "a::" and "b::" before the catch adds "c".
                while (true)
                {
                    int index2 = if_name.indexOf("/", index);
                    String iface_part = if_name.substring(index, index2);
                    ifacename.append(iface_part);
                    ifacename.append("::");
                    index = index2 + 1;
                }
            }
            catch (Exception ex)
            {
                try
                {
                    // Guarded on its own, so a failure here still returns the segments gathered so
                    // far.
                    ifacename.append(if_name.substring(index));
                }
                catch (Exception e)
                {
                }
                return ifacename.toString();
            }
        }
        return tc.name();
    }

    /**
     * Counts brace groups that close back at depth 0. Each field is written as name{type}, so
     * braces nested inside a type never add to the count; "R~M::P~x{l},y{S{l},10}" gives 2.
     */
    public static int numStructFields(OrbixTypeCode tc) throws BadKind
    {
        if (tc.kind() != TCKind.tk_struct && tc.kind() != TCKind.tk_except)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        int count = 0;
        int level = 0;
        for (int i = 1; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                level++;
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
                if (level == 0)
                {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns the text between the two-character prefix and the next '~', or null when none
     * follows; "R~M::P~x{l}" gives "M::P".
     */
    public static String structName(OrbixTypeCode tc) throws BadKind
    {
        if (tc.kind() != TCKind.tk_struct && tc.kind() != TCKind.tk_except)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        int i = 2;
        // Skip a leading '~'
        if (tc._tc_string.charAt(2) == '~')
            i++;
        for (; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '~')
            {
                return tc._tc_string.substring(2, i);
            }
        }
        return null;
    }

    /**
     * Skips past the name's closing '~', then counts top-level commas until index fields have been
     * passed, and returns the text up to the next '{'. For "R~M::P~x{l},y{s}", index 1 yields "y";
     * an index past the last field returns null.
     */
    public static String structFieldName(OrbixTypeCode tc, int index)
        throws BadKind, Bounds
    {
        if (tc.kind() != TCKind.tk_struct && tc.kind() != TCKind.tk_except)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        int i = 2;
        // Skip a leading '~'
        if (tc._tc_string.charAt(2) == '~')
            i++;
        for (; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '~')
            {
                break;
            }
        }

        i++;

        int count = 0;
        int level = 0;

        for (; i < len; i++)
        {
            // The index check comes before the character is read, so the scan stops on the first
            // character of the wanted field, just after the comma that precedes it.
            if (count >= index)
            {
                break;
            }
            if (tc._tc_string.charAt(i) == '{')
            {
                level++;
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
            }
            if (tc._tc_string.charAt(i) == ',' && level == 0)
            {
                count++;
            }
        }

        int start = i;
        for (; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                return tc._tc_string.substring(start, i);
            }
        }

        return null;
    }

    /**
     * Counts brace groups as they open at depth 1, one per field, and remembers where the
     * (index+1)-th begins. It returns that group's contents when it closes. Index 1 of
     * "R~M::P~x{l},y{s}" gives "s"; a missing field gives null.
     */
    public static OrbixTypeCode structFieldType(OrbixTypeCode tc, int index)
        throws BadKind, Bounds
    {
        if (tc.kind() != TCKind.tk_struct && tc.kind() != TCKind.tk_except)
        {
            throw new BadKind();
        }

        int count = 0;
        int level = 0;
        int start = 0;

        int len = tc._tc_string.length();
        int i = 2;
        // Skip a leading '~'
        if (tc._tc_string.charAt(2) == '~')
            i++;
        for (; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                if (++level == 1)
                {
                    count++;
                    if (count == index + 1)
                    {
                        start = i + 1;
                    }
                }
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
                if (count == index + 1 && level == 0)
                {
                    return new OrbixTypeCode(tc._tc_string.substring(start, i));
                }
            }
        }
        return null;
    }

    /**
     * Returns the contents of the first top-level brace group after the prefix as a new code, or
     * null if no group closes.
     */
    public static OrbixTypeCode aliasTypeCode(OrbixTypeCode tc)
        throws BadKind
    {
        if (tc.kind() != TCKind.tk_alias)
        {
            throw new BadKind();
        }

        int level = 0;
        int start = 0;
        int len = tc._tc_string.length();

        int i = 2;
        // Skip a leading '~'
        if (tc._tc_string.charAt(2) == '~')
            i++;

        for (; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                if (++level == 1)
                {
                    start = i + 1;
                }
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
                if (level == 0)
                {
                    return new OrbixTypeCode(tc._tc_string.substring(start, i));
                }
            }
        }
        return null;
    }

    /**
     * Same scan as numStructFields, but the count starts at -1 because the discriminator's brace
     * group also closes at depth 0. "U~M::U~{l}~1 a{l};$ b{s}" has three such groups and gives 2.
     */
    public static int numUnionFields(OrbixTypeCode tc) throws BadKind
    {
        if (tc.kind() != TCKind.tk_union)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        int count = -1;
        int level = 0;
        for (int i = 1; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                level++;
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
                if (level == 0)
                {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Text between the two-character prefix and the next '~'; unlike structName, there is no
     * special case for a '~' in the third position.
     */
    public static String unionName(OrbixTypeCode tc) throws BadKind
    {
        if (tc.kind() != TCKind.tk_union)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        for (int i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '~')
            {
                return tc._tc_string.substring(2, i);
            }
        }
        return null;
    }

    /**
     * The first '{' in a union code opens the discriminator group; its contents up to the matching
     * '}' become a new code, e.g. "l" for "U~M::U~{l}~1 a{l}". Null if the group never closes.
     */
    public static OrbixTypeCode unionDiscriminatorType(OrbixTypeCode tc)
        throws BadKind
    {
        if (tc.kind() != TCKind.tk_union)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        int i;
        for (i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                break;
            }
        }
        i++;
        int start = i;
        int level = 1;
        for (; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                level++;
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
                if (level == 0)
                {
                    return new OrbixTypeCode(tc._tc_string.substring(start, i));
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds member index's case label as an Any. It reads the discriminator, counts top-level
     * ';' or ',' separators to reach the member, and takes the label text up to the next space or
     * comma. The text is converted by discriminator kind: for "U~M::U~{l}~1 a{l};$ b{s}", index 0
     * gives a long 1 and index 1 the default marker.
     */
    public static Any unionFieldValue(OrbixTypeCode tc, int index)
        throws BadKind, Bounds
    {
        if (tc.kind() != TCKind.tk_union)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        int i;
        for (i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                break;
            }
        }
        i++;
        int start = i;
        int level = 1;
        OrbixTypeCode disc_tc = null;
        for (; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                level++;
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
                if (level == 0)
                {
                    disc_tc = new OrbixTypeCode(tc._tc_string.substring(start,
                        i));
                    // Steps onto the '~' after the discriminator group; the second increment below
                    // moves to the first label.
                    i++;
                    break;
                }
            }
        }

        // Null when the discriminator group never closes.
        if (disc_tc == null)
        {
            return null;
        }

        i++;
        int count = 0;
        // level is back to 0 here, so only separators outside member types count. The check runs
        // before each read, so the scan stops on the first character after the index-th separator.
        for (; i < len; i++)
        {
            if (count >= index)
            {
                break;
            }
            if (tc._tc_string.charAt(i) == '{')
            {
                level++;
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
            }
            else if (tc._tc_string.charAt(i) == ';' ||
                tc._tc_string.charAt(i) == ',')
            {
                if (level == 0)
                {
                    count++;
                }
            }
        }

        start = i;
        // A label with no space or comma after it before the end of the code gives null.
        for (; ; i++)
        {
            if (i >= len)
            {
                return null;
            }
            if (tc._tc_string.charAt(i) == ' '
                || tc._tc_string.charAt(i) == ',')
            {
                break;
            }
        }

        String st = tc._tc_string.substring(start, i);

        Any a = new IE.Gallerel.OrbixWeb.CORBA.Any();
        try
        {
            // The default member's "$" label comes back as an octet 0 whatever the discriminator
            // kind.
            if (st.charAt(0) == '$')
            {
                a.insert_octet((byte) 0);
            }
            else
            {
                switch (disc_tc.kind().value())
                {

                    case TCKind._tk_short:
                        {
                            // Numeric labels are parsed with Integer.parseInt and narrowed to the
                            // discriminator width. Text that is not a number throws
                            // NumberFormatException, which the SystemException catch does not
                            // cover.
                            short value = (short) Integer.parseInt(st);
                            a.insert_short(value);
                            break;
                        }

                    case TCKind._tk_long:
                        {
                            int value = Integer.parseInt(st);
                            a.insert_long(value);
                            break;
                        }

                    case TCKind._tk_ushort:
                        {
                            short value = (short) Integer.parseInt(st);
                            a.insert_ushort(value);
                            break;
                        }

                    case TCKind._tk_ulong:
                        {
                            int value = Integer.parseInt(st);
                            a.insert_ulong(value);
                            break;
                        }

                    case TCKind._tk_char:
                        {
                            char value = (char) Integer.parseInt(st);
                            a.insert_char(value);
                            break;
                        }

                    case TCKind._tk_boolean:
                        {
                            // toString writes boolean labels as 1 or 0; here any non-zero number
                            // reads as true.
                            int value = Integer.parseInt(st);
                            if (value == 0)
                            {
                                a.insert_boolean(false);
                            }
                            else
                            {
                                a.insert_boolean(true);
                            }
                            break;
                        }

                    case TCKind._tk_enum:
                        {
                            // Enum labels are names. The position of the first token in the
                            // discriminator's value list becomes the ordinal, written as a ulong
                            // after the Any is typed with the discriminator. A name not in the
                            // list leaves e equal to the list length.
                            StringTokenizer enum_st = new StringTokenizer(st);
                            String next_enum = enum_st.nextToken();
                            String[] all_enums = enumValues(disc_tc);
                            int e;
                            for (e = 0; e < all_enums.length; e++)
                            {
                                if (next_enum.equals(all_enums[e]))
                                {
                                    break;
                                }
                            }
                            a.type(disc_tc);
                            a.create_output_stream().write_ulong(e);
                            break;
                        }

                    default:
                        // Discriminators of any other kind give null.
                        return null;
                }
            }
        }
        catch (SystemException ex)
        {
            return null;
        }
        return a;
    }

    /**
     * Skips to the second '~' outside braces, which ends the header, then counts top-level ';' or
     * ',' separators to reach member index. It skips that member's label up to the space and
     * returns the text before the member's '{'. Index 1 of "U~M::U~{l}~1 a{l};$ b{s}" gives "b".
     */
    public static String unionFieldName(OrbixTypeCode tc, int index)
        throws BadKind, Bounds
    {
        if (tc.kind() != TCKind.tk_union)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        int count = 0;
        int level = 0;
        int i;
        // Starting at 2 leaves the prefix's '~' uncounted, so the first counted '~' ends the name
        // and the second ends the discriminator part.
        for (i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                level++;
            }
            if (tc._tc_string.charAt(i) == '}')
            {
                level--;
            }
            if (tc._tc_string.charAt(i) == '~')
            {
                if (level == 0)
                {
                    count++;
                    if (count == 2)
                    {
                        break;
                    }
                }
            }
        }

        i++;
        // Both counters restart because the header loop reused them.
        level = 0;
        count = 0;

        for (; i < len; i++)
        {
            if (count >= index)
            {
                break;
            }
            if (tc._tc_string.charAt(i) == '{')
            {
                level++;
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
            }
            else if (tc._tc_string.charAt(i) == ';' ||
                tc._tc_string.charAt(i) == ',')
            {
                if (level == 0)
                {
                    count++;
                }
            }
        }

        // Passes over the label; toString always writes a space after a label it writes, including
        // "$ ".
        for (; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == ' ')
            {
                break;
            }
        }
        i++;

        int start = i;
        for (; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                return tc._tc_string.substring(start, i);
            }
        }

        return null;
    }

    // Position of the default ('$') branch, counted by ';' separators;
    // -1 if there is none.
    public static int unionDefaultPos(OrbixTypeCode tc) throws BadKind
    {
        if (tc.kind() != TCKind.tk_union)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        int default_pos = -1;
        int current_pos = 0;
        // Braces are not tracked, so a ';' or '$' inside a nested member type counts too. For
        // "U~M::U~{l}~1 a{l};$ b{s}", one ';' precedes the '$', giving 1.
        for (int i = 1; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == ';')
            {
                current_pos++;
            }
            else if (tc._tc_string.charAt(i) == '$')
            {
                default_pos = current_pos;
                break;
            }
        }
        return default_pos;
    }

    /**
     * Counts the discriminator's group and each member's group as they open at depth 1, so member
     * index is the group that opens when count reaches index + 2; a top-level comma also advances
     * the count. Index 0 of "U~M::U~{l}~1 a{l};$ b{s}" gives "l" and index 1 gives "s"; a missing
     * member gives null.
     */
    public static OrbixTypeCode unionFieldType(OrbixTypeCode tc, int index)
        throws BadKind
    {
        if (tc.kind() != TCKind.tk_union)
        {
            throw new BadKind();
        }

        int count = 0;
        int level = 0;
        int start = 0;
        int len = tc._tc_string.length();

        for (int i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == ',' && level == 0)
            {
                count++;
            }
            else if (tc._tc_string.charAt(i) == '{')
            {
                if (++level == 1)
                {
                    count++;
                    if (count >= index + 2)
                    {
                        start = i + 1;
                    }
                }
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
                if (count >= index + 2 && level == 0)
                {
                    return new OrbixTypeCode(tc._tc_string.substring(start, i));
                }
            }
        }
        return null;
    }

    /**
     * Returns the type of the member whose label equals disc, or the default member's type when
     * none matches. A label is read after each top-level '~', ';' or ',' up to the next space or
     * comma. Enum discriminators match it against each value's scoped or plain name to get its
     * ordinal; other kinds parse it as a number. With "U~M::U~{l}~1 a{l};$ b{s}", disc 1 gives "l"
     * and disc 5 falls back to "s".
     */
    public static OrbixTypeCode unionFieldTypeByDisc(OrbixTypeCode tc, int disc)
        throws BadKind, Bounds
    {
        if (tc.kind() != TCKind.tk_union)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        int i;
        for (i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                break;
            }
        }
        i++;
        int start = i;
        int level = 1;
        OrbixTypeCode disc_tc = null;
        for (; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                level++;
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
                if (level == 0)
                {
                    disc_tc =
                        new OrbixTypeCode(tc._tc_string.substring(start, i));
                    // Leaves i on the '~' after the discriminator group, which the scan below
                    // treats as the separator before the first label.
                    i++;
                    break;
                }
            }
        }

        if (disc_tc == null)
        {
            return null;
        }

        // 0 means no default label was seen; a real position always lies past the header, so it
        // cannot be 0.
        int default_pos = 0;

        for (; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                level++;
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
            }
            else if (tc._tc_string.charAt(i) == ';' ||
                tc._tc_string.charAt(i) == ',' ||
                tc._tc_string.charAt(i) == '~')
            {
                if (level == 0)
                {
                    i++;
                    start = i;
                    while (i < len)
                    {
                        if (tc._tc_string.charAt(i) == ' '
                            || tc._tc_string.charAt(i) == ',')
                        {
                            String st = tc._tc_string.substring(start, i);
                            // A "$" label is only remembered, as the position of the space after
                            // it, because a later explicit label may still match disc.
                            if (st.charAt(0) == '$')
                            {
                                default_pos = i;
                                break;
                            }
                            else
                            {
                                int value = -1;

                                // Enum labels are matched by name, others parsed as numbers
                                if (disc_tc._tc_string.charAt(0) == 'E')
                                {
                                    for (int j = 0; j < numEnumValues(disc_tc);
                                        j++)
                                    {
                                        if (st.equals(scopedEnumValue(disc_tc, j))
                                            || st.equals(enumValue(disc_tc, j)))
                                        {
                                            value = j;
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    // Parsing a label that is not a number throws
                                    // NumberFormatException out of this method.
                                    value = Integer.parseInt(st);
                                }
                                if (value == disc)
                                // this is the right one
                                {
                                    // The first brace group after a matching label is that
                                    // member's type.
                                    level = 0;
                                    int scanstart = i;
                                    for (; i < len; i++)
                                    {
                                        if (tc._tc_string.charAt(i) == '{')
                                        {
                                            if (++level == 1)
                                            {
                                                start = i + 1;
                                            }
                                        }
                                        else if (tc._tc_string.charAt(i) == '}')
                                        {
                                            level--;
                                            if (level == 0)
                                            {
                                                return new OrbixTypeCode(
                                                    tc._tc_string.substring(start,
                                                    i));
                                            }
                                        }
                                    }
                                    // If no group closes, scanning resumes from the label's end.
                                    i = scanstart;
                                }
                                // The i-- cancels the outer loop's increment, so scanning
                                // continues from the space after the label, through the member
                                // name and type braces, to the next separator.
                                start = i + 1;
                                i--;
                                break;
                            }
                        }
                        else
                        {
                            i++;
                        }
                    }
                }
            }
        }

        // Otherwise it was the default value
        if (default_pos != 0)
        {
            // The first brace group after the remembered '$' label is the default member's type.
            i = default_pos;
            start = i;
            level = 0;
            for (; i < len; i++)
            {
                if (tc._tc_string.charAt(i) == '{')
                {
                    if (++level == 1)
                    {
                        start = i + 1;
                    }
                }
                else if (tc._tc_string.charAt(i) == '}')
                {
                    level--;
                    if (level == 0)
                    {
                        return new OrbixTypeCode(tc._tc_string.substring(start,
                            i));
                    }
                }
            }
            return null;
        }

        // No label matched and there was no default member.
        return null;
    }

    /**
     * Counts the values after the name's closing '~' as one plus the commas.
     * "E~M::Color~red,green,blue" gives 3, and a code with nothing after that '~' gives 0.
     */
    public static int numEnumValues(OrbixTypeCode tc) throws BadKind
    {
        if (tc.kind() != TCKind.tk_enum)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        int count;
        int i;
        for (i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '~')
            {
                break;
            }
        }

        // The pre-increment steps over the '~' before testing whether any value text follows.
        if (++i < len)
        {
            count = 1;
        }
        else
        {
            count = 0;
        }

        for (; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == ',')
            {
                count++;
            }
        }
        return count;
    }

    /**
     * Text between the two-character prefix and the next '~', e.g. "M::Color"; null if no '~'
     * follows.
     */
    public static String enumName(OrbixTypeCode tc) throws BadKind
    {
        if (tc.kind() != TCKind.tk_enum)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        for (int i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '~')
            {
                return tc._tc_string.substring(2, i);
            }
        }
        return null;
    }

    /**
     * Prefixes value index with the enum name's scope, everything up to and including its last
     * "::". Index 1 of "E~M::Color~red,green" gives "M::green", and an unscoped name returns the
     * plain value. The code's leading 'E' is checked instead of kind(), and any other code returns
     * null.
     */
    public static String scopedEnumValue(OrbixTypeCode tc, int index)
        throws BadKind, Bounds
    {
        // ENUM ~ TYPE ~ A,B,C,D,E,F

        if (tc._tc_string.charAt(0) != 'E')
        {
            return null;
        }
        int len = tc._tc_string.length();
        int i;
        for (i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '~')
            {
                break;
            }
        }

        String enumName = tc._tc_string.substring(2, i);
        int endOfScope = enumName.lastIndexOf("::");
        if (endOfScope >= 0)
        {
            enumName = enumName.substring(0, enumName.lastIndexOf("::") + 2);
            return new String(enumName + enumValue(tc, index));
        }
        else
        {
            return enumValue(tc, index);
        }
    }

    /**
     * Skips index commas after the header and returns the text up to the next comma or the end;
     * index 2 of "E~M::Color~red,green,blue" gives "blue".
     */
    public static String enumValue(OrbixTypeCode tc, int index)
        throws BadKind, Bounds
    {
        if (tc.kind() != TCKind.tk_enum)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        int i;
        for (i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '~')
            {
                break;
            }
        }

        i++;
        int count = 0;
        for (; i < len; i++)
        {
            if (count >= index)
            {
                break;
            }
            if (tc._tc_string.charAt(i) == ',')
            {
                count++;
            }
        }

        int start = i;
        // i may reach len, so the last value, which has no trailing comma, is still returned.
        for (; i <= len; i++)
        {
            if (i == len || tc._tc_string.charAt(i) == ',')
            {
                return tc._tc_string.substring(start, i);
            }
        }
        return null;
    }

    /**
     * Splits the values into an array, cutting at commas; "E~M::Color~red,green" gives
     * {"red","green"}. A '}' also ends the list, so a value list followed by a closing brace is
     * read without the brace or anything after it.
     */
    public static String[] enumValues(OrbixTypeCode tc) throws BadKind
    {
        if (tc.kind() != TCKind.tk_enum)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();

        int i;
        for (i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '~')
            {
                break;
            }
        }

        i++;
        int count = 1;
        int start = i;

        for (; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '}')
            {
                break;
            }
            if (tc._tc_string.charAt(i) == ',')
            {
                count++;
            }
        }
        // count starts at 1, so the array has at least one slot even when no value text follows
        // the '~'.
        String[] enums = new String[count];

        int index = 0;
        for (i = start; i <= len; i++)
        {
            if (i == len || tc._tc_string.charAt(i) == ',' ||
                tc._tc_string.charAt(i) == '}')
            {
                enums[index] = tc._tc_string.substring(start, i);
                start = i + 1;
                index++;
                if (index >= count)
                {
                    break;
                }
            }
        }
        return enums;
    }

    /**
     * Starts at depth 1 because position 1 is the '{' after the kind letter. Returns everything up
     * to its matching '}': "A{S{l},10},3" gives "S{l},10". Sequences share this layout and are
     * accepted too.
     */
    public static OrbixTypeCode arrayElementType(OrbixTypeCode tc)
        throws BadKind
    {
        if (tc.kind() != TCKind.tk_array && tc.kind() != TCKind.tk_sequence)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        int level = 1;

        for (int i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                level++;
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
                if (level == 0)
                {
                    return new OrbixTypeCode(tc._tc_string.substring(2, i));
                }
            }
        }
        return null;
    }

    /**
     * After the element group closes, the first comma at depth 0 starts the dimension list, and
     * every comma from there to the end is counted, one per dimension. "A{l},3,4" gives 2; a code
     * with no dimensions gives 0.
     */
    public static int arrayNumDims(OrbixTypeCode tc) throws BadKind
    {
        if (tc.kind() != TCKind.tk_array)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        int level = 1;
        for (int i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                level++;
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
            }
            else if (tc._tc_string.charAt(i) == ',')
            {
                if (level == 0)
                {
                    int start = i;
                    int count = 0;
                    for (; i < len; i++)
                    {
                        if (tc._tc_string.charAt(i) == ',')
                        {
                            count++;
                        }
                    }
                    return count;
                }
            }
        }
        return 0;
    }

    /**
     * Same scan as arrayNumDims, followed by parsing each comma-separated number: "A{l},3,4" gives
     * [3,4]. Returns null when no dimension follows the element group; a non-numeric entry throws
     * NumberFormatException.
     */
    public static int[] arrayDimensions(OrbixTypeCode tc) throws BadKind
    {
        if (tc.kind() != TCKind.tk_array)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();
        int level = 1;
        for (int i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                level++;
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
            }
            else if (tc._tc_string.charAt(i) == ',')
            {
                if (level == 0)
                {
                    int start = i;
                    int count = 0;
                    for (; i < len; i++)
                    {
                        if (tc._tc_string.charAt(i) == ',')
                        {
                            count++;
                        }
                    }
                    int[] arr = new int[count];
                    count = 0;
                    // start moves past the first comma, so each slice is exactly one number, the
                    // last ending at len.
                    start++;
                    for (i = start; i <= len; i++)
                    {
                        if (i == len || tc._tc_string.charAt(i) == ',')
                        {
                            String st = tc._tc_string.substring(start, i);
                            arr[count] = Integer.parseInt(st);
                            start = i + 1;
                            count++;
                        }
                    }
                    return arr;
                }
            }
        }
        return null;
    }

    /**
     * Returns the type one level inside tc: an alias's target or a sequence's element. For an
     * array it is the element type when one dimension remains; otherwise the first dimension is
     * dropped, so "A{l},3,4" gives "A{l},4". Other kinds throw BadKind.
     */
    public static OrbixTypeCode content_type(OrbixTypeCode tc) throws BadKind
    {
        switch (tc.kind().value())
        {
            case TCKind._tk_alias:
                {
                    return aliasTypeCode(tc);
                }
            case TCKind._tk_array:
                {
                    OrbixTypeCode baseType = arrayElementType(tc);
                    int[] dims = arrayDimensions(tc);
                    if (dims.length == 1)
                    {
                        return baseType;
                    }
                    int[] contents_dim = new int[dims.length - 1];
                    System.arraycopy(dims, 1, contents_dim, 0, dims.length - 1);
                    return createArray(baseType, contents_dim);
                }

            case TCKind._tk_sequence:
                return arrayElementType(tc);

            default:
                {
                    throw new BadKind();
                }
        }
    }

    /**
     * Parses everything after the first comma at depth 0, the bound toString writes: "S{l},10"
     * gives 10. Returns -1 when there is no such comma.
     */
    public static int sequenceMax(OrbixTypeCode tc) throws BadKind
    {
        if (tc.kind() != TCKind.tk_sequence)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();

        int level = 1;
        for (int i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '{')
            {
                level++;
            }
            else if (tc._tc_string.charAt(i) == '}')
            {
                level--;
            }
            else if (tc._tc_string.charAt(i) == ',')
            {
                if (level == 0)
                {
                    i++;
                    return Integer.parseInt(tc._tc_string.substring(i));
                }
            }
        }
        return -1;
    }

    /**
     * A string code is only its decimal bound, so it is parsed whole; a wide string code is parsed
     * after its two-character "xs" prefix. Any parse failure, like any other kind, ends in
     * BadKind.
     */
    public static int stringLength(OrbixTypeCode tc) throws BadKind
    {
        try
        {
            if (tc.kind() == TCKind.tk_string)
            {
                return Integer.parseInt(tc._tc_string);
            }

            if (tc.kind() == TCKind.tk_wstring)
            {
                return Integer.parseInt(tc._tc_string.substring(2));
            }
        }
        catch (Exception e)
        {
        }

        throw new BadKind();
    }

    /**
     * Returns the text after the two-character "O~" prefix. A code shorter than two characters
     * makes substring throw, and the name comes back empty.
     */
    public static String objrefTypeName(OrbixTypeCode tc) throws BadKind
    {
        if (tc.kind() != TCKind.tk_objref)
        {
            throw new BadKind();
        }
        String ret = new String();

        try
        {
            ret = tc._tc_string.substring(2);
        }
        catch (Exception ex)
        {
            ret = "";
        }
        return ret;
    }

    /**
     * Returns the text from position 2 up to the next '~', or null when no '~' follows.
     */
    public static String aliasName(OrbixTypeCode tc) throws BadKind
    {
        if (tc.kind() != TCKind.tk_alias)
        {
            throw new BadKind();
        }

        int len = tc._tc_string.length();

        for (int i = 2; i < len; i++)
        {
            if (tc._tc_string.charAt(i) == '~')
            {
                return tc._tc_string.substring(2, i);
            }
        }
        return null;
    }
}
