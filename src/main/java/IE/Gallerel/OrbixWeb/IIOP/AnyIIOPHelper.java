/*
 * Moves Any values and TypeCodes between CDR coders in IIOP form. _extractAnyElem and
 * _insertAnyElem either hand the value to MarshalHelper.remarshal or, when both sides are
 * unfragmented IIOP coders with one byte order, let _IIOPToIIOP walk the TypeCode. That walk
 * advances the source read position and destination write length together, counting in an
 * IntHolder the bytes passed over but not yet copied. _iiopAlign copies that run early when the
 * two sides need different padding, and the caller copies what remains. _extractTypeCode and
 * _insertTypeCode decode and encode TypeCodes, nesting complex kinds in encapsulations.
 */
package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb.CORBA.MarshalHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public class AnyIIOPHelper {

    /* -------------------------------------------------------------------- */

    /**
    * Remarshal an Any buffer.
    */

    protected static void _extractAnyElem(CDRcoder mb,
                                          org.omg.CORBA.TypeCode tc,
                                          org.omg.CORBA.Any any) {
        IE.Gallerel.OrbixWeb.CORBA.Any owAny = _OrbixWeb.Any(any);
        MarshalBuffer anyCoder = owAny.coder();
        int anyEncoding = anyCoder.targetProtocol();

        /* If its not IIOP or the byte sex of the two coders is different,
         * then use neutral representation.  Also if its a fragment, use
         * neutral representation too.
         */

        mb.buffer();    // In case iiop buffer has not yet been created

        // The direct byte copy needs both coders to be IIOP, mb not to be a fragment, and both to
        // share a byte order; any other case goes through the generic remarshal.
        if (anyEncoding != _CORBA.IT_INTEROPERABLE_OR_KIND
            || mb instanceof FragmentCoder
            || mb.foreign_byte_sex != anyCoder.foreign_byte_sex) {
            MarshalHelper.remarshal(mb, anyCoder, tc);
            return;
        } else {
            IntHolder length = new IntHolder(0);
            CDRcoder anyIIOPcoder = (CDRcoder) anyCoder;
            anyIIOPcoder.foreign_byte_sex = mb.foreign_byte_sex;
            // Here mb is the source and the Any's coder the destination; on return length holds
            // the trailing run that was counted but never copied.
            _IIOPToIIOP(mb, anyIIOPcoder, tc, length);

            // copy the bytes counted but not yet moved

            if (length.value > 0) {
                // The uncopied run ends at mb's read position and at the Any coder's write length,
                // so both starts are those ends minus the run; e.g. a run of 12 with mb at 112
                // copies source bytes 100 to 111.
                System.arraycopy(mb.buffer(),
                                 mb.position() - length.value,
                                 anyIIOPcoder.buffer(),
                                 anyIIOPcoder.length() - length.value,
                                 length.value);
            }
        }
    }

    /* -------------------------------------------------------------------- */

    /**
    * Extract a TypeCode from the coder.
    */

    protected static org.omg.CORBA.TypeCode _extractTypeCode(CDRcoder coder) {
        int tc_kind = coder.read_ulong();

        // Kinds that need no parameters map to the ORB's shared primitive TypeCodes; the rest read
        // their parameters either inline (string bounds) or from an encapsulation.
        switch (tc_kind) {

        /* Indirect TypeCodes */

        case -1: {
            // An indirection is a -1 kind followed by an offset measured from the offset field
            // itself: with the field at 100 and offset -40, the read leaves position 104 and the
            // target is 104 - 40 - 4 = 60.
            int save_position = coder.position();
            int offset = coder.read_ulong();
            int current_position = coder.position();
            coder.position(checkedPosition(coder, current_position + offset - 4));
            // Only the kind found at the target is used, giving a primitive TypeCode; reading
            // resumes just past the offset field.
            int kind = coder.read_ulong();
            coder.position(save_position + 4);
            return ORB.init().get_primitive_tc(TCKind.from_int(kind));
        }

        /* Immediate TypeCodes */

        case TCKind._tk_null:
        case TCKind._tk_void:
        case TCKind._tk_short:
        case TCKind._tk_long:
        case TCKind._tk_ushort:
        case TCKind._tk_ulong:
        case TCKind._tk_float:
        case TCKind._tk_double:
        case TCKind._tk_boolean:
        case TCKind._tk_char:
        case TCKind._tk_octet:
        case TCKind._tk_any:
        case TCKind._tk_TypeCode:
        case TCKind._tk_Principal:
        case TCKind._tk_longlong:
        case TCKind._tk_ulonglong:
        case TCKind._tk_wchar:
            return ORB.init().get_primitive_tc(TCKind.from_int(tc_kind));

        case TCKind._tk_objref:
            {
                // The object reference parameters, repository id then name, sit in their own
                // encapsulation read by a separate coder.
                CDRcoder e_coder = encapsulation_reader(coder);
                String rep_id = e_coder.read_string();
                String name = e_coder.read_string();
                return ORB.init().create_interface_tc(rep_id, name);
            }

        case TCKind._tk_struct:
        case TCKind._tk_except:
            {
                CDRcoder e_coder = encapsulation_reader(coder);
                String rep_id = e_coder.read_string();
                String struct_name = e_coder.read_string();
                // The member count is bounded by the bytes left in the encapsulation, so a corrupt
                // count fails with MARSHAL before the array is allocated.
                int count = checkedCount(e_coder, e_coder.read_ulong());
                org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[count];
                for (int i = 0;  i < count;  i++) {
                    String mem_name = e_coder.read_string();
                    // Struct and exception member TypeCodes are read through the coder's
                    // read_TypeCode, while union, sequence, array and alias contents recurse into
                    // this method directly.
                    org.omg.CORBA.TypeCode mem_tc = e_coder.read_TypeCode();
                    members[i] = new org.omg.CORBA.StructMember(mem_name, mem_tc, null);
                }
                if (tc_kind == TCKind._tk_struct)
                    return ORB.init().create_struct_tc(rep_id, struct_name, members);
                return ORB.init().create_exception_tc(rep_id, struct_name, members);
            }

        case TCKind._tk_union:
            {
                CDRcoder e_coder = encapsulation_reader(coder);
                String rep_id = e_coder.read_string();
                String name = e_coder.read_string();
                org.omg.CORBA.TypeCode disc_tc = _extractTypeCode(e_coder);
                disc_tc.kind().value();
                // default_index is a signed long; a value outside 0..count-1 means no member is
                // read as the default.
                int default_index = e_coder.read_long();
                int count = checkedCount(e_coder, e_coder.read_ulong());
                org.omg.CORBA.UnionMember[] members =
                  new org.omg.CORBA.UnionMember[count];
                for (int i = 0;  i < count;  i++) {
                    org.omg.CORBA.Any label = ORB.init().create_any();
                    // The default member's label is a single octet on the wire and is stored as
                    // octet 0; every other label is decoded with the discriminator's TypeCode.
                    if (i == default_index) {
                        e_coder.read_octet();                        
                        label.insert_octet( (byte) 0);
                    } else {
                        label.read_value(e_coder.create_input_stream(), disc_tc);
                    }
                    String mem_name = e_coder.read_string();
                    org.omg.CORBA.TypeCode mem_tc = _extractTypeCode(e_coder);
                    members[i] = new org.omg.CORBA.UnionMember(mem_name, label, mem_tc, null);
                }
                return ORB.init().create_union_tc(rep_id, name, disc_tc, members);
            }

        case TCKind._tk_enum:
            {
                CDRcoder e_coder = encapsulation_reader(coder);
                String rep_id = e_coder.read_string();
                String name = e_coder.read_string();
                int count = checkedCount(e_coder, e_coder.read_ulong());
                String[] members = new String[count];
                for (int i = 0;  i < count;  i++)
                    members[i] = e_coder.read_string();
                return ORB.init().create_enum_tc(rep_id, name, members);
            }

        case TCKind._tk_string:
            // String bounds are written inline after the kind, with no encapsulation; 0 gives an
            // unbounded string TypeCode.
            return ORB.init().create_string_tc(coder.read_ulong());

        case TCKind._tk_sequence:
            {
                // Position before the encapsulation, used below to turn a position inside the
                // encapsulation into one in the outer coder.
                int coder_pos = coder.position();

                CDRcoder e_coder = encapsulation_reader(coder);
                // Position after the whole encapsulation, restored once the indirect element's
                // repository id has been read from elsewhere in the outer coder.
                int saved_pos = coder.position();
                int e_saved_pos = e_coder.position();

                int kind = e_coder.read_ulong();
                org.omg.CORBA.TypeCode elem_tc;
                int bound;
                // A -1 element kind marks a recursive sequence whose element TypeCode is referred
                // to by offset rather than written out.
                if (kind == -1) {
                    // indirect TypeCode
                    int e_coder_pos = e_coder.position();
                    int offset = e_coder.read_ulong();
                    int current_pos = coder_pos + e_coder_pos;
                    e_coder.position();
                    // The target is the outer position of the offset field plus the offset plus
                    // 12; e.g. coder_pos 200, e_coder_pos 4 and offset -100 give 204 - 100 + 12 =
                    // 116, where the repository id string is read.
                    coder.position(checkedPosition(coder, current_pos + offset + 4 + 12/**to skip over bogus encapsulation**/- 4));
                    String typeID = coder.read_string();
                    coder.position(saved_pos);
                    // Skips the 4-byte offset field so the sequence bound that follows it is read
                    // next.
                    e_coder.position(e_coder_pos + 4);
                    elem_tc = ORB.init().create_recursive_tc(typeID);
                    bound = e_coder.read_ulong();
                    return ORB.init().create_sequence_tc(bound, elem_tc);
                } else {
                    // Not an indirection: rewinds over the kind just peeked so the element
                    // TypeCode is parsed whole.
                    e_coder.position(e_saved_pos);
                    elem_tc = _extractTypeCode(e_coder);
                    bound = e_coder.read_ulong();
                    return ORB.init().create_sequence_tc(bound, elem_tc);
                }
            }

        case TCKind._tk_array:
            {
                CDRcoder e_coder = encapsulation_reader(coder);
                org.omg.CORBA.TypeCode elem_tc = _extractTypeCode(e_coder);
                // The array length follows the element TypeCode inside the encapsulation.
                int length = e_coder.read_ulong();
                return ORB.init().create_array_tc(length, elem_tc);
            }

        case TCKind._tk_alias:
            {
                CDRcoder e_coder = encapsulation_reader(coder);
                String rep_id = e_coder.read_string();
                String name = e_coder.read_string();
                if (_CORBA.Orbix != null) {
                    String config = Config.getConfigItem("IT_USE_ALIAS_TYPECODE");
                    // unless IT_USE_ALIAS_TYPECODE is "false", the alias
                    // TypeCode is kept; otherwise the aliased TypeCode
                    // is returned.
                    if (!config.equals("false")) {
                        org.omg.CORBA.TypeCode orig_tc = _extractTypeCode(e_coder);
                        return  ORB.init().create_alias_tc(rep_id, name, orig_tc);
                    }
                } 
                // Reached when no ORB is set up or the setting is "false": the alias wrapper is
                // dropped and the aliased TypeCode is returned in its place.
                return _extractTypeCode(e_coder);
            }

        case TCKind._tk_wstring:
            {
               return ORB.init().create_wstring_tc(coder.read_ulong());
            }

        case TCKind._tk_fixed:
            {
               System.out.println("Reading typecode ");
               CDRcoder _tk_fixed_coder = encapsulation_reader(coder);          
                // Fixed-point parameters are two shorts in an encapsulation: digits, then scale.
                short digits = _tk_fixed_coder.read_short();
                short scale = _tk_fixed_coder.read_short();
                return ORB.init().create_fixed_tc(digits,scale);             
            }

        default:
            // Any kind not handled above, including an unknown value, fails with NO_IMPLEMENT
            // rather than guessing the layout.
            throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12173, null),
                                   12173,
                                   CompletionStatus.COMPLETED_NO);
        }
    }

    /*-------------------------------------------------------------------*/

    protected static void _insertAnyElem(CDRcoder mb,
                                         org.omg.CORBA.TypeCode tc,
                                         org.omg.CORBA.Any any) {
        IE.Gallerel.OrbixWeb.CORBA.Any owAny = _OrbixWeb.Any(any);
        MarshalBuffer anyCoder = owAny.coder();
        int anyEncoding = anyCoder.targetProtocol();

        // Mirrors _extractAnyElem with the roles swapped; a destination that writes fragments, or
        // a source held in a FragmentCoder, also forces the generic remarshal.
        if (anyEncoding != _CORBA.IT_INTEROPERABLE_OR_KIND
            || mb.writesFragments() || anyCoder instanceof FragmentCoder
            || mb.foreign_byte_sex != anyCoder.foreign_byte_sex) {
            MarshalHelper.remarshal(anyCoder, mb, tc);
            return;
        } else {
            IntHolder length = new IntHolder(0);
            CDRcoder anyIIOPcoder = (CDRcoder) anyCoder;
            mb.foreign_byte_sex = anyIIOPcoder.foreign_byte_sex;
            _IIOPToIIOP(/*from*/anyIIOPcoder, /*to*/mb, tc, length);

            // The leftover run ends at the Any coder's read position and at mb's write length; the
            // run is copied to the same distance back from each.
            if (length.value > 0) {
                System.arraycopy(anyIIOPcoder.buffer(),
                                 /*src pos*/anyIIOPcoder.position() - length.value,
                                 /*dest*/mb.buffer(),
                                 /*dest pos*/mb.length() - length.value,
                                 /*length*/length.value);
            }
        }
    }

    /**
     * Walks one value of type tc, advancing from's read position and to's write length in step and
     * adding every byte passed over to length, except where _iiopAlign copies and resets the run.
     * Bytes are not swapped, so callers must ensure both coders share a byte order.
     */
    protected static void _IIOPToIIOP(CDRcoder from, CDRcoder to,
                                      final org.omg.CORBA.TypeCode tc,
                                      IntHolder length) {
        if (tc == null)
            throw new BAD_TYPECODE(ErrorMsgs.getMessage(10220, null),
                                   10220,
                                   CompletionStatus.COMPLETED_NO);

        try {
            // Fixed-size primitives are aligned to their own size and counted; e.g. a long at
            // source position 6 with the destination at length 6 pads 2 on both sides and then
            // counts 4.
            switch (tc.kind().value()) {
            case org.omg.CORBA.TCKind._tk_null:
            case org.omg.CORBA.TCKind._tk_void:
                return;

            case org.omg.CORBA.TCKind._tk_short:
            case org.omg.CORBA.TCKind._tk_ushort:
            case org.omg.CORBA.TCKind._tk_wchar:
                _iiopAddSimple(from, to, length, 2);
                return;

            case org.omg.CORBA.TCKind._tk_long:
            case org.omg.CORBA.TCKind._tk_ulong:
            case org.omg.CORBA.TCKind._tk_float:
            case org.omg.CORBA.TCKind._tk_enum:
                _iiopAddSimple(from, to, length, 4);
                return;

            case org.omg.CORBA.TCKind._tk_double:
            case org.omg.CORBA.TCKind._tk_longlong:
            case org.omg.CORBA.TCKind._tk_ulonglong:
                _iiopAddSimple(from, to, length, 8);
                return;

            case org.omg.CORBA.TCKind._tk_boolean:
            case org.omg.CORBA.TCKind._tk_char:
            case org.omg.CORBA.TCKind._tk_octet:
                _iiopAddSimple(from, to, length, 1);
                return;

            case org.omg.CORBA.TCKind._tk_any:
                {
                    int old_pos;
                    int new_pos;
                    TypeCode anyTC;
                    // An Any on the wire is a TypeCode followed by the value, so the TypeCode is
                    // parsed once only to measure its byte length, rewound and counted as a block,
                    // and its parsed form then drives the copy of the value.
                    _iiopAlign(from, to, length, 4);
                    old_pos = from.position();
                    anyTC = from.read_TypeCode();
                    new_pos = from.position();
                    from.position(old_pos);

                    _iiopAddBlock(from, to, new_pos - old_pos, length);
                    _IIOPToIIOP(from, to, anyTC, length);
                }
                return;

            case org.omg.CORBA.TCKind._tk_TypeCode:
                {
                    _iiopAlign(from, to, length, 4);
                    int old_pos = from.position();
                    from.read_TypeCode();
                    int new_pos = from.position();
                    from.position(old_pos);

                    _iiopAddBlock(from, to, new_pos - old_pos, length);
                }
                return;

            case org.omg.CORBA.TCKind._tk_Principal:
            // The ulong length is peeked and rewound so it can be counted as a 4-byte field, then
            // that many bytes are counted as the body.
            case org.omg.CORBA.TCKind._tk_string: {
                _iiopAlign(from, to, length, 4);
                int old_pos = from.position();
                int stringLen = from.read_ulong();
                from.position(old_pos);
                _iiopAddSimple(from, to, length, 4);
                _iiopAddBlock(from, to, stringLen, length);
                return;
            }
            

            case org.omg.CORBA.TCKind._tk_wstring: {
                _iiopAlign(from, to, length, 4);
                int old_pos = from.position();
                int stringLen = from.read_ulong();
                from.position(old_pos);
                _iiopAddSimple(from, to, length, 4);
                // The length is taken as a count of 2-byte units: a length of 5 counts 10 body
                // bytes.
                _iiopAddBlock(from, to, stringLen * 2, length);
                return;
            }
           
            case org.omg.CORBA.TCKind._tk_objref: {
                _iiopAlign(from, to, length, 4);
                int old_pos = from.position();
                IOR _ior = new IOR();
                // The IOR is parsed only to find where it ends; its bytes are then counted as one
                // block from the rewound position.
                from.extractIOR(_ior, /*unexpected*/true);
                int new_pos = from.position();
                from.position(old_pos);
                _iiopAddBlock(from, to, new_pos - old_pos, length);
                return;
            }

            case org.omg.CORBA.TCKind._tk_struct: {
                // Struct members are laid out back to back with no header, so each member is
                // walked in order.
                int num_elems = tc.member_count();
                for (int i = 0;  i < num_elems;  i++) {
                    TypeCode elem_tc = tc.member_type(i);
                    _IIOPToIIOP(from, to, elem_tc, length);
                }
                return;
            }

            case org.omg.CORBA.TCKind._tk_except:
                // copied after the switch: repository id, then members
                break;

            // The discriminator value is decoded through a separate input stream, then the
            // position is rewound so the discriminator bytes are also counted.
            case org.omg.CORBA.TCKind._tk_union: {
                TypeCode disc = tc.discriminator_type();
                disc.kind().value();
                int old_pos = from.position();

                IE.Gallerel.OrbixWeb.CORBA.Any discValue =
                  new IE.Gallerel.OrbixWeb.CORBA.Any();
                discValue.read_value(from.create_input_stream(), disc);

                from.position(old_pos);
                _IIOPToIIOP(from, to, disc, length);

                TypeCode val_tc = null;
                // The first member whose label equals the discriminator chooses the arm; failing
                // that the default member is used if default_index is non-negative, and otherwise
                // no value follows the discriminator.
                for (int i = 0;i < tc.member_count();i++) {
                    if (discValue.equalValue(_OrbixWeb.Any(tc.member_label(i)))) {
                        val_tc = tc.member_type(i);
                        break;
                    }
                }
                if (val_tc == null && tc.default_index() >= 0)
                    val_tc = tc.member_type(tc.default_index());
                if (val_tc != null)
                    _IIOPToIIOP(from, to, val_tc, length);
                return;
            }

            case org.omg.CORBA.TCKind._tk_sequence: {
                int old_pos = from.position();
                // The element count is checked against the remaining source bytes before use, then
                // rewound and counted with its 4 bytes.
                int seqLen = checkedCount(from, from.read_ulong());
                from.position(old_pos);
                _iiopAddSimple(from, to, length, 4);
                int[] dims = new int[1];
                dims[0] = seqLen;
                TypeCode elem_tc = tc.content_type();
                // A sequence body is walked like a one-dimensional array of seqLen elements, so
                // primitive elements can be counted as one block.
                _IIOPToIIOPArray(from, to, elem_tc, dims, length);
                return;
            }

            case org.omg.CORBA.TCKind._tk_array: {
                TypeCode elem_tc = tc.content_type();
                int[] dims = new int[1];
                // Arrays carry no length on the wire; the count comes from the TypeCode.
                dims[0] = tc.length();
                _IIOPToIIOPArray(from, to, elem_tc, dims, length);
                return;
            }

            case org.omg.CORBA.TCKind._tk_alias: {
                // An alias has the same wire form as its content type.
                TypeCode alias_tc = tc.content_type();
                _IIOPToIIOP(from, to, alias_tc, length);
                return;
            }

            case org.omg.CORBA.TCKind._tk_fixed: {
                //Expects TypeCode._tk_fixed to generate short, short         
                _iiopAddSimple(from, to, length, 2);
                _iiopAddSimple(from, to, length, 2);
                return;
            }
           
            default:
                throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12173, null),
                                       12173,
                                       CompletionStatus.COMPLETED_NO);
            }

            // An exception on the wire is its repository id as a string followed by its members; a
            // string TypeCode with bound 0 lets the id be counted like any string.
            _IIOPToIIOP(from, to,
                        _CORBA.Orbix.create_string_tc(0),
                        length);
            int num_elems = tc.member_count();
            for (int i = 0;  i < num_elems;  i++) {
                TypeCode elem_tc = tc.member_type(i);
                _IIOPToIIOP(from, to, elem_tc, length);
            }
        } catch (org.omg.CORBA.TypeCodePackage.BadKind ex) {
            // TypeCode accessor failures from a kind mismatch or bad member index are turned into
            // BAD_TYPECODE for the caller.
            throw new BAD_TYPECODE("BadKind exception");
        } catch (org.omg.CORBA.TypeCodePackage.Bounds ex) {
            throw new BAD_TYPECODE("Bounds exception");
        }
    }

    /* -------------------------------------------------------------------- */

    /**
    * Insert a TypeCode into the coder
    */

    protected static void _insertTypeCode(CDRcoder coder,
                                          org.omg.CORBA.TypeCode tc) {
        // Writes the kind, then whatever parameters that kind carries, inline or in an
        // encapsulation, mirroring the layouts _extractTypeCode reads.
        int tc_kind = tc.kind().value();
        // see comment in _extractTypeCode
        if (_CORBA.Orbix != null) {
            String config = Config.getConfigItem("IT_USE_ALIAS_TYPECODE");
            // With alias TypeCodes turned off, one alias level is removed at this call; nested
            // aliases are unwrapped by the recursive calls that write contents.
            if (config.equals("false")) {
                try {           
                    if (tc.kind().value() == TCKind._tk_alias) {
                        tc			= tc.content_type();
                        tc_kind		= tc.kind().value();
                    }
                } catch (org.omg.CORBA.TypeCodePackage.BadKind _ex) {
                }
            }
        }
        coder.write_ulong(tc_kind);

        try {
            switch (tc_kind) {
    	    case org.omg.CORBA.TCKind._tk_struct:
	    case org.omg.CORBA.TCKind._tk_except:
                // encoded after the switch
                break;

            case org.omg.CORBA.TCKind._tk_null:
            case org.omg.CORBA.TCKind._tk_void:
            case org.omg.CORBA.TCKind._tk_short:
            case org.omg.CORBA.TCKind._tk_long:
            case org.omg.CORBA.TCKind._tk_ushort:
            case org.omg.CORBA.TCKind._tk_ulong:
            case org.omg.CORBA.TCKind._tk_float:
            case org.omg.CORBA.TCKind._tk_double:
            case org.omg.CORBA.TCKind._tk_boolean:
            case org.omg.CORBA.TCKind._tk_char:
            case org.omg.CORBA.TCKind._tk_octet:
            case org.omg.CORBA.TCKind._tk_any:
            case org.omg.CORBA.TCKind._tk_TypeCode:
            case org.omg.CORBA.TCKind._tk_Principal:
            case org.omg.CORBA.TCKind._tk_longlong:
            case org.omg.CORBA.TCKind._tk_ulonglong:
            case org.omg.CORBA.TCKind._tk_wchar:    
                return;

            case org.omg.CORBA.TCKind._tk_string: // TCKind::_tk_string
            case org.omg.CORBA.TCKind._tk_wstring: 
                // String and wide string bounds go inline as one ulong, matching the inline read
                // in _extractTypeCode.
                coder.write_ulong(tc.length());
                return;

            case org.omg.CORBA.TCKind._tk_objref: // TCKind::_tk_objref
                {
                    CDRcoder e_coder = encapsulation_writer(coder);
                    e_coder.write_string(tc.id());
                    e_coder.write_string(tc.name());
                    insert_encapsulation(coder, e_coder);
                    return;
                }

            case org.omg.CORBA.TCKind._tk_union: // TCKind::_tk_union
                {
                    CDRcoder e_coder = encapsulation_writer(coder);

                    // align to 4 bytes

                    int align = e_coder.length() % 4;
                    // The encapsulation already holds its byte-order octet, so its length is 1 and
                    // 3 bytes of padding bring it to 4 before the id is written.
                    if (align > 0)
                        e_coder.length(e_coder.length() + (4 - align));

                    e_coder.write_string(tc.id());
                    e_coder.write_string(tc.name());
                    final TypeCode disc_tc = tc.discriminator_type();
                    _insertTypeCode(e_coder, disc_tc);
                    // The default index is written before the members so a reader knows which
                    // member's label is a single octet.
                    e_coder.write_long(tc.default_index());
                    int count = tc.member_count();
                    e_coder.write_ulong(count);

                    for (int i = 0;  i < count; i++) {
                        // Each label is written with its own value's TypeCode through an output
                        // stream over the encapsulation coder.
                        tc.member_label(i).write_value(e_coder.create_output_stream());
                        e_coder.write_string(tc.member_name(i));
                        _insertTypeCode(e_coder, tc.member_type(i));
                    }
                    insert_encapsulation(coder, e_coder);
                    return;
                }

            case org.omg.CORBA.TCKind._tk_enum: // TCKind::_tk_enum
                {
                    CDRcoder e_coder = encapsulation_writer(coder);
                    e_coder.write_string(tc.id());
                    e_coder.write_string(tc.name());
                    int count = tc.member_count();
                    e_coder.write_ulong(count);
                    for (int i = 0;  i < count;  i++)
                        e_coder.write_string(tc.member_name(i));
                    insert_encapsulation(coder, e_coder);
                    return;
                }

            case org.omg.CORBA.TCKind._tk_sequence: // TCKind::_tk_sequence
            case org.omg.CORBA.TCKind._tk_array: // TCKind::_tk_array
                {
                    CDRcoder e_coder = encapsulation_writer(coder);

                    // A recursive sequence or array is written as a -1 kind plus a negative offset
                    // instead of its element TypeCode, which would otherwise recurse without end.
                    if (((IE.Gallerel.OrbixWeb.CORBA.TypeCode)tc).isRecursive()) {
                        e_coder.write_ulong(-1);
                        // The offset is derived from the outer coder's current length: at length
                        // 100 it is -4 - 112 = -116.
                        e_coder.write_ulong(-4 - (coder.length() + 12));
                    } 
		    else
                        _insertTypeCode(e_coder, tc.content_type());

                    // The bound or length follows the element description in both the recursive
                    // and the ordinary form.
                    e_coder.write_ulong(tc.length());
                    insert_encapsulation(coder, e_coder);
                    return;
                }

            case org.omg.CORBA.TCKind._tk_alias: // TCKind::_tk_alias
                {
                    CDRcoder e_coder = encapsulation_writer(coder);
                    e_coder.write_string(tc.id());
                    e_coder.write_string(tc.name());
                    _insertTypeCode(e_coder, tc.content_type());
                    insert_encapsulation(coder, e_coder);
                    return;
                }
            case org.omg.CORBA.TCKind._tk_fixed:{
               CDRcoder fixed_type_coder = encapsulation_writer(coder);
               // Digits and scale are written as two shorts, the order _extractTypeCode reads them
               // in.
               short d = tc.fixed_digits();
               short s = tc.fixed_scale();
               System.out.println("Writing TypeCode digits = " + d + " scale = " + s);
               fixed_type_coder.write_short(d);
               fixed_type_coder.write_short(s);
               insert_encapsulation(coder, fixed_type_coder);
               return;
            }
            default:
                // Kinds without an encoding here fail with NO_IMPLEMENT, after the kind ulong has
                // already been written.
                throw new NO_IMPLEMENT(ErrorMsgs.getMessage(10175, null),
                                       10175,
                                       CompletionStatus.COMPLETED_NO);
            }

            // Structs and exceptions share one layout: padding to 4, id, name, member count, then
            // each member's name and TypeCode.
            CDRcoder e_coder = encapsulation_writer(coder);

            // align to 4 bytes
            int align = e_coder.length() % 4;
            if (align > 0)
                e_coder.length(e_coder.length() + (4 - align));

            e_coder.write_string(tc.id());
            e_coder.write_string(tc.name());
            int count = tc.member_count();
            e_coder.write_ulong(count);
            for (int i = 0;  i < count;  i++) {
                e_coder.write_string(tc.member_name(i));
                _insertTypeCode(e_coder, tc.member_type(i));
            }
            insert_encapsulation(coder, e_coder);
            return;
        } catch (org.omg.CORBA.TypeCodePackage.BadKind ex) {
            // Accessor failures become BAD_TYPECODE with no message.
            throw new BAD_TYPECODE();
        } catch (org.omg.CORBA.TypeCodePackage.Bounds ex) {
            throw new BAD_TYPECODE();
        }
    }

    /*-------------------------------------------------------------------*/

    private static void _IIOPToIIOPArray(CDRcoder from, CDRcoder to,
                                         final org.omg.CORBA.TypeCode tc,
                                         int[] dims, IntHolder length) {
        // The element count is the product of the dimensions; with the single dimension callers
        // here pass, e.g. {3}, it is 3. A product that wraps negative is rejected by
        // _iiopAddBlock's size check.
        int count = 1;
        for (int i = 0; i < dims.length; i++)
            count *= dims[i];

        int tck = tc.kind().value();
        // With equal byte orders, runs of primitive elements are aligned once and counted as one
        // block of count times the element size; other kinds, or differing byte orders, are walked
        // one element at a time.
        if (from.foreign_byte_sex == to.foreign_byte_sex)
            switch (tck) {
            case org.omg.CORBA.TCKind._tk_null:
            case org.omg.CORBA.TCKind._tk_void:
                return;
            case org.omg.CORBA.TCKind._tk_short:
            case org.omg.CORBA.TCKind._tk_ushort:
            case org.omg.CORBA.TCKind._tk_wchar:
                _iiopAlign(from, to, length, 2);
                _iiopAddBlock(from, to, count * 2, length);
                return;
            case org.omg.CORBA.TCKind._tk_long:
            case org.omg.CORBA.TCKind._tk_ulong:
            case org.omg.CORBA.TCKind._tk_float:
            case org.omg.CORBA.TCKind._tk_enum:
            case org.omg.CORBA.TCKind._tk_fixed:
                _iiopAlign(from, to, length, 4);
                _iiopAddBlock(from, to, count * 4, length);
                return;
            case org.omg.CORBA.TCKind._tk_double:
            case org.omg.CORBA.TCKind._tk_longlong:
            case org.omg.CORBA.TCKind._tk_ulonglong:
                _iiopAlign(from, to, length, 8);
                _iiopAddBlock(from, to, count * 8, length);
                return;
            case org.omg.CORBA.TCKind._tk_boolean:
            case org.omg.CORBA.TCKind._tk_char:
            case org.omg.CORBA.TCKind._tk_octet:
                // One-byte elements need no alignment.
                _iiopAddBlock(from, to, count, length);
                return;
            }

        // Per-element walk; a count of 0 copies nothing.
        for (int i = 0;  i < count;  i++)
            _IIOPToIIOP(from, to, tc, length);
    }

    /*-------------------------------------------------------------------*/

    private static void _iiopAlign(CDRcoder from, CDRcoder to,
                                   IntHolder length, int alignment) {
        // Padding each side needs: from's is based on its read position, to's on its write length;
        // e.g. alignment 4 with from at 6 and to at 10 gives 2 and 2.
        int adjust1 = 0;
        if (from.position() % alignment != 0)
            adjust1 = alignment - (from.position() % alignment);

        int adjust2 = 0;
        if (to.length() % alignment != 0)
            adjust2 = alignment - (to.length() % alignment);

        /* Differing padding: flush the bytes counted so far */

        if (adjust1 != adjust2) {
            // When the padding differs (e.g. from at 6 needs 2, to at 8 needs 0), the counted run
            // is copied now so bytes still line up, and the run restarts at 0.
            if (length.value > 0) {
                if (to.length() > to.buffer().length)
                    to.growInsertBuffer(length.value);

                System.arraycopy(from.buffer(),
                                 from.position() - length.value, // source
                                 to.buffer(),
                                 to.length() - length.value, // dest
                                 length.value);
                length.value = 0;
            }
        } else
            length.value += adjust1;

        // Both coders always skip their own padding, whichever branch was taken.
        from.skipRead(adjust1);
        to.skipWrite(adjust2);
    }

    /*-------------------------------------------------------------------*/

    private static void _iiopAddSimple(CDRcoder from, CDRcoder to,
                                       IntHolder length, int size) {
        _iiopAlign(from, to, length, size);
        // The destination buffer is grown before its length is advanced so the later copy has
        // room.
        if (to.length() + size > to.buffer().length)
            to.growInsertBuffer(size);

        // Only the run and the positions change; the bytes themselves move later, in _iiopAlign or
        // in the caller.
        length.value += size;
        to.skipWrite(size);
        from.skipRead(size);
    }

    /*-------------------------------------------------------------------*/

    private static void _iiopAddBlock(CDRcoder from, CDRcoder to,
                                      int size, IntHolder length) {
        // A block must fit in the bytes left after the source's read position; negative or
        // oversized sizes raise MARSHAL.
        if (size < 0 || size > from.buffer().length - from.position())
            throw new MARSHAL("IIOP data length exceeds available data",
                              0,
                              CompletionStatus.COMPLETED_NO);
        if (to.length() + size > to.buffer().length)
            to.growInsertBuffer(size);

        length.value += size;
        from.skipRead(size);
        to.skipWrite(size);
    }

    /*-------------------------------------------------------------------*/

    private static CDRcoder encapsulation_reader(CDRcoder from) {
        return from.extractEncapsulation();
    }

    private static int checkedCount(CDRcoder coder, int count) {
        // A count must lie between 0 and the bytes remaining: with a 100-byte buffer at position
        // 40 the most allowed is 60. A ulong above the int range reads as negative and is
        // rejected.
        if (count < 0 || count > coder.buffer().length - coder.position())
            throw new MARSHAL("IIOP element count exceeds available data",
                              0,
                              CompletionStatus.COMPLETED_NO);
        return count;
    }

    private static int checkedPosition(CDRcoder coder, int pos) {
        // A target may be anywhere from 0 up to and including the buffer length.
        if (pos < 0 || pos > coder.buffer().length)
            throw new MARSHAL("IIOP TypeCode offset out of range",
                              0,
                              CompletionStatus.COMPLETED_NO);
        return pos;
    }

    private static CDRcoder encapsulation_writer(CDRcoder from) {
        // The new encapsulation starts with octet 0, the CDR byte-order flag for big-endian data,
        // so its length is already 1 when parameters are written.
        CDRcoder e_coder = new CDRcoder(_CORBA.IT_IIOP_TC_ENCAP_SIZE);
        e_coder.write_octet( (byte) 0);
        return e_coder;
    }

    private static void insert_encapsulation(CDRcoder target, CDRcoder from) {
        // The encapsulation is written as a ulong byte count followed by its bytes, byte-order
        // octet included.
        target.write_ulong(from.length());
        target.write_octet_array(from.buffer(), 0, from.length());
    }
}
