/*
 * Moves the value inside a CORBA Any, and the TypeCodes that describe such values, between CDR
 * byte streams and Any objects. _extractAnyElem and _insertAnyElem are the two directions of the
 * same walk: when the Any's own buffer is CDR, _IIOPToIIOP follows the TypeCode through the source
 * stream while moving the destination's write position, and the helpers below count how many
 * contiguous bytes the two streams share; those bytes are then copied in one System.arraycopy. Any
 * other buffer kind goes through MarshalHelper.remarshal instead. _extractTypeCode and
 * _insertTypeCode read and write TypeCodes, placing complex parameters inside nested CDR
 * encapsulations.
 */
package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb.CORBA.MarshalHelper;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;
import org.omg.CORBA.UnionMember;

/**
* Any IIOP Helper class. This contains static methods which
* are used to support IIOP-specific Any functions.
*/

public class AnyIIOPHelper
{
    /**
    * Extract an Any element value of the type represented by
    * the given typecode into the given Any.
    */
    protected static void _extractAnyElem(
        CDRcoder            request,
        TypeCode        type,
        Any                elem) 
    {
        // The Any's own buffer is the destination here; request is the source being read.
        MarshalBuffer anyBuf = _OrbixWeb.Any(elem).coder();
        // Protocol 1 is the case in which the Any's buffer is a CDRcoder, which the cast below
        // relies on; any other value falls back to generic remarshalling.
        int targetProtocol = anyBuf.targetProtocol();

        request.buffer();

        // Marshal value directly into reply buffer
        if (targetProtocol == 1)
        {
            // Collects the size of the current contiguous run of bytes that _IIOPToIIOP has
            // stepped over in both buffers but not yet copied.
            IntHolder insertedLength = new IntHolder(0);
            CDRcoder anyBufCDR = (CDRcoder)anyBuf;

            // This is really ugly, this should be abstracted.
            // What we are doing here is - telling the CDRcoder that 
            // created the Any's coder what the byte sex of the source
            // coder is, so it can translate if necessary when it's 
            // asked to remarshal by the anyBuffer's remarshal.
            anyBufCDR.foreign_byte_sex = request.foreign_byte_sex;


            // Moves the read position of request past the whole value and the write length of
            // anyBufCDR by the matching amount, without copying any bytes yet; copying happens
            // below or inside _iiopAlign.
            _IIOPToIIOP(request, anyBufCDR, type, insertedLength);

            // Only the last run is left uncopied at this point, because _iiopAlign flushes earlier
            // runs whenever padding differs between the two buffers and then resets the count to
            // zero.
            int len = insertedLength.value;
			
            // If anything was inserted, copy it across

            if (len > 0)
            {
                // Set position to just before the insertions
                int inspos = request.position() - len;
                // The run ends at the current read position in request and at the current length
                // of the Any's buffer, so both start offsets are found by stepping back len bytes;
                // for example, with position 40, length 28 and len 12, bytes 28..39 of request go
                // to offsets 16..27.
                int itslen = anyBufCDR.length() - len;
                // Insert the new data
                System.arraycopy(request.buffer(), inspos, anyBufCDR.buffer(), itslen, len);
            }
        } 
        else 
        {
            // With a non-CDR target, the value is decoded and re-encoded element by element using
            // the TypeCode, instead of being copied as raw bytes.
            MarshalHelper.remarshal(request, anyBuf, type);

        }
    }
 
    /**
    * Extract a typecode of an anonymous Any element.
    */
    protected static TypeCode _extractTypeCode(CDRcoder request) 
    {
        // extract the kind of object this is
        int kind = request.read_ulong();

        // Primitive kinds carry no parameters on the wire, so the kind word alone is enough to
        // pick the shared primitive TypeCode; every other kind reads parameters that follow.
        switch (kind)
        {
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
            return _CORBA.Orbix.get_primitive_tc(TCKind.from_int(kind));

        case TCKind._tk_objref:
            {
                // Complex kinds keep their parameters in a length-prefixed encapsulation, so a
                // separate coder reads it and the outer stream stays positioned after the whole
                // encapsulation.
                CDRcoder encoder  = encapsulation_reader(request);
                String id   = encoder.read_string();
                String name = encoder.read_string();

                return _CORBA.Orbix.create_interface_tc(id, name);
            }

        case TCKind._tk_struct:
        case TCKind._tk_except:
            {
                CDRcoder encoder  = encapsulation_reader(request);
                String id     = encoder.read_string();
                String name   = encoder.read_string();

                // checkedCount rejects a negative or impossibly large member count before it sizes
                // the array, so a corrupt count raises MARSHAL rather than a huge allocation.
                int count = checkedCount(encoder, encoder.read_ulong());
                StructMember[] members = new StructMember[count];

                for (int i=0; i<count; i++)
                {
                    String m_name = encoder.read_string();
                    // Struct and exception members are read with the coder's own read_TypeCode,
                    // whereas union, sequence, array and alias content types below go back through
                    // _extractTypeCode.
                    TypeCode m_type  = encoder.read_TypeCode();
                    members[i] = new StructMember(m_name, m_type, null);
                }

                if (kind == TCKind._tk_struct)
                    return _CORBA.Orbix.create_struct_tc(id, name, members);
                else
                    return _CORBA.Orbix.create_exception_tc(id, name, members);
            }

        case TCKind._tk_union:
            {
                CDRcoder encoder   = encapsulation_reader(request);
                String id      = encoder.read_string();
                String name    = encoder.read_string();
                // The discriminator TypeCode comes before the default index and the member list,
                // and its kind decides how wide each label is below.
                TypeCode d_type   = _extractTypeCode(encoder);
                int d_kind  = d_type.kind().value();
                // The default index is signed; a value that matches no member index (such as -1)
                // means no member is the default.
                int d_default = encoder.read_long();
                int len = checkedCount(encoder, encoder.read_ulong());

                UnionMember[] members = new UnionMember[len];

                for (int i=0; i<len; i++)
                {
                    // Each label gets a fresh Any with its own small CDR buffer so that the insert
                    // calls below have somewhere to write.
                    Any m_label = new IE.Gallerel.OrbixWeb.CORBA.Any();
                    _OrbixWeb.Any(m_label).coder(new CDRcoder(4));
                    // The default member still has a label slot on the wire; its value is read and
                    // thrown away so the stream stays aligned, and a zero octet is stored in its
                    // place.
                    if (i == d_default) 
                    {
                        // This is the default
                        // case and has no proper label value
                        // the label value can only be a zero octet
                        getUnionDiscVal(encoder, d_kind);
                        m_label.insert_octet((byte)0);
                    }
                    else
                    {
                        // Label width follows the discriminator kind: 2 bytes for short and
                        // ushort, 4 for ulong and enum, 1 for char, boolean and octet, and 4 (read
                        // as long) for anything else.
                        switch(d_kind)
                        {
                            case TCKind._tk_short:
                                m_label.insert_short(encoder.read_short());
                                break;
                            case TCKind._tk_ushort:
                                m_label.insert_ushort(encoder.read_ushort());
                                break;
                            case TCKind._tk_ulong:
                            case TCKind._tk_enum:
                                m_label.insert_ulong(encoder.read_ulong());
                                break;
                            case TCKind._tk_char:
                            case TCKind._tk_boolean:
                            case TCKind._tk_octet:
                                m_label.insert_octet(encoder.read_octet());
                                break;
                            default:
                                m_label.insert_long(encoder.read_long());
                                break;
                        }
                    }

                    // Each member's name and type follow its label, in that order.
                    String m_name = encoder.read_string();
                    TypeCode m_type = _extractTypeCode(encoder);
                    members[i] = new UnionMember(m_name, m_label, m_type, null);
                }

                return _CORBA.Orbix.create_union_tc(id, name, d_type,
                                                    members);
            }

        case TCKind._tk_enum:
            {
                CDRcoder encoder   = encapsulation_reader(request);
                String id      = encoder.read_string();
                String name    = encoder.read_string();
                int count = checkedCount(encoder, encoder.read_ulong());
                String[] p = new String[count];

                for (int i=0; i<count; i++)
                {
                    p[i] = encoder.read_string();
                }

                return _CORBA.Orbix.create_enum_tc(id, name, p);
            }

        case TCKind._tk_string:
            {
                // String bounds are simple parameters, read straight from the outer stream with no
                // encapsulation; 0 means the string has no bound.
                int max = request.read_ulong();
                return _CORBA.Orbix.create_string_tc(max);
            }

        case TCKind._tk_wstring:
            {
                int max = request.read_ulong();
                return _CORBA.Orbix.create_wstring_tc(max);
            }

        case TCKind._tk_sequence:
            {
                CDRcoder encoder = encapsulation_reader(request);
                // The element type comes first inside the encapsulation, then the bound or array
                // length.
                TypeCode t = _extractTypeCode(encoder);
                int      l = encoder.read_ulong();

                return _CORBA.Orbix.create_sequence_tc(l, t);
            }

        case TCKind._tk_array:
            {
                CDRcoder encoder = encapsulation_reader(request);
                TypeCode t = _extractTypeCode(encoder);
                int      l = encoder.read_ulong();

                return _CORBA.Orbix.create_array_tc(l, t);
            }

        case TCKind._tk_alias:
            {
                CDRcoder encoder = encapsulation_reader(request);
                String id     = encoder.read_string();
                String name   = encoder.read_string();
                // for the kind of the content type
                TypeCode t = _extractTypeCode(encoder);

                return _CORBA.Orbix.create_alias_tc(id, name, t);
            }

        default:
            {
                // A kind outside those listed, such as fixed or value types, cannot be decoded
                // here.
                throw new NO_IMPLEMENT(
                    ErrorMsgs.getMessage(12173, null),
                    12173,
                    CompletionStatus.COMPLETED_NO);
            }
        }
    }

    /**
    * Insert an Any element value of the design type represented by the
    * given typecode.
    */
    protected static void _insertAnyElem(
        CDRcoder        request,
        TypeCode    type,
        Any            elem) 
    {
        // Mirror of _extractAnyElem: here the Any's buffer is the source and request is the
        // destination being written.
        MarshalBuffer anyBuf = _OrbixWeb.Any(elem).coder();

	int anyElemTargetProt = anyBuf.targetProtocol();

        // A non-CDR Any buffer cannot be copied bytewise, so it is re-encoded through the
        // TypeCode.
        if (anyElemTargetProt != 1)
        {
            MarshalHelper.remarshal(anyBuf, request, type);
        } 
        else 
        {
            IntHolder insertedLength = new IntHolder(0);

            CDRcoder anyBufCDR = (CDRcoder)anyBuf;

            // This is really ugly, this should be abstracted
            // What we are doing here is telling the CDRcoder that is
            // adding the Any data what the byte sex of the source is
            // so that it know it will have to translate the data.
            request.foreign_byte_sex = anyBufCDR.foreign_byte_sex;


            // The Any's read position and request's write length advance together; only the
            // trailing run of bytes is counted in insertedLength.
            _IIOPToIIOP(anyBufCDR, request, type,
                             insertedLength);

            int len = insertedLength.value;

            // Move the data across
            if (len > 0)
            {
                // Set position to just before the insertions
                int inspos = anyBufCDR.position() - len;
                // The copy ends at the source's read position and at the destination's length, so
                // both offsets step back by the same len.
                int itslen = request.length() - len;

                System.arraycopy(anyBufCDR.buffer(), inspos, request.buffer(), itslen, len);
            }

        }
    }

    /**
    * Append sufficient data onto rep so that it now contains reply in
    * its original form and as well as the data field of an Any 
    * parameter (of the type described by type) initialized.
    * Propagate source byte sex to result
    */
    protected static void _IIOPToIIOP(
        CDRcoder  req,
        CDRcoder  rep,
        TypeCode   tc,
        IntHolder inserted) 
    {
        try 
        {
            // Each case advances req past exactly one value of type tc and advances rep by the
            // same bytes plus whatever padding rep needs, adding the shared bytes to inserted.
            switch (tc.kind().value()) 
            {
            case TCKind._tk_null:
            case TCKind._tk_void:
                return;

            // One-byte values never need alignment, so they skip _iiopAlign and just count one
            // byte on each side.
            case TCKind._tk_boolean:
            case TCKind._tk_char:
            case TCKind._tk_octet:
                inserted.value += 1;
                req.skipRead(1);
                rep.skipWrite(1);
                return;

            case TCKind._tk_short:
            case TCKind._tk_ushort:
            case TCKind._tk_wchar:
                _iiopAddSimple(req, rep, inserted, 2);
                return;

            case TCKind._tk_long:
            case TCKind._tk_ulong:
            case TCKind._tk_float:
            case TCKind._tk_enum:
                _iiopAddSimple(req, rep, inserted, 4);
                return;

            case TCKind._tk_double:
            case TCKind._tk_longlong:
            case TCKind._tk_ulonglong:
                _iiopAddSimple(req, rep, inserted, 8);
                return;

            case TCKind._tk_Principal:
            case TCKind._tk_string:
                // XXX check the LENGTH of the string
                // and make sure it makes sense
                {
                    // The length word is 4-aligned; align first so that the peeked position below
                    // is where the length really starts.
                    _iiopAlign(req, rep, inserted, 4);

                    // The length is peeked and the position restored so that the 4-byte length
                    // itself is copied along with the characters that follow.
                    int position = req.position();
                    int len = checkedCount(req, req.read_ulong());
                    req.position(position);

                    _iiopAddSimple(req, rep, inserted, 4);
                    _iiopAddBlock(req, rep, len, inserted);
                    return;
                }

            case TCKind._tk_wstring:
                {
                    _iiopAlign(req, rep, inserted, 4);

                    int position = req.position();
                    int len = checkedCount(req, req.read_ulong());
                    req.position(position);

                    // two bytes per character
                    _iiopAddSimple(req, rep, inserted, 4);
                    // Two bytes per character; checkedCount also catches a doubled count that
                    // overflows to a negative int.
                    _iiopAddBlock(req, rep, checkedCount(req, len * 2), inserted);
                    return;
                }

            case TCKind._tk_objref:
                {
                    _iiopAlign(req, rep, inserted, 4);

                    int start = req.position();
                    // The IOR is parsed only to find where it ends; the position is then rewound
                    // so the whole encoded reference is copied as one block.
                    req.extractIOR(new IOR(), true);

                    int end = req.position();
                    req.position(start);
                    _iiopAddBlock(req, rep, end-start, inserted);
                    return;
                }

            case TCKind._tk_any:
                {
                    _iiopAlign(req, rep, inserted, 4);

                    int start = req.position();
                    // The embedded TypeCode is read once to learn both its encoded size and the
                    // type of the value after it.
                    TypeCode valueType = req.read_TypeCode();

                    int end = req.position();
                    req.position(start);

                    // copy the TypeCode, then the value it describes
                    _iiopAddBlock(req, rep, end-start, inserted);
                    // The value described by the embedded TypeCode follows it directly and is
                    // walked recursively with the same inserted counter.
                    _IIOPToIIOP(req, rep, valueType, inserted);
                    return;
                }

            case TCKind._tk_TypeCode:
                {
                    _iiopAlign(req, rep, inserted, 4);
                
                    int start = req.position();
                    req.read_TypeCode();

                    int end = req.position();
                    req.position(start);

                    _iiopAddBlock(req, rep, end-start, inserted);
                    return;
                }

            case TCKind._tk_struct:
            case TCKind._tk_except:
                {
                    // Struct members are stored one after another with no header, so walking each
                    // member type in order covers the whole struct.
                    int len = tc.member_count();

                    for (int i = 0; i < len; i++) 
                    {
                        _IIOPToIIOP(req, rep, tc.member_type(i), inserted);
                    }
                    return;
                }

            case TCKind._tk_union:
                {
                    // This code is really complex for one reason.  Should we
                    // re-write the discriminator?  Hmm, not necessary.
                    TypeCode dType = tc.discriminator_type();
                    int dKind = dType.kind().value();

                    // The discriminator is read once to get its value, then the position is
                    // rewound so it is also copied unchanged into rep.
                    int start = req.position();
                    int dVal  = getUnionDiscVal(req, dKind);

                    // Restoring the position lets the recursive call below copy the discriminator
                    // bytes exactly as they arrived.
                    req.position(start);
                    _IIOPToIIOP(req, rep, dType, inserted);

                    int defaultNum = tc.default_index();
                    // Starting from the default index means the default member is chosen when no
                    // label matches, for example discriminator 7 with labels 1 and 3.
                    int memberNum = defaultNum;
                    TypeCode nullType = null;

                    for (int i = 0; i < tc.member_count(); i++) 
                    {
                        if (i == defaultNum)
                            continue;

                        // Reading a label consumes its Any's buffer, so the position is reset
                        // right after to leave the label readable again.
                        IE.Gallerel.OrbixWeb.CORBA.Any label = _OrbixWeb.Any(tc.member_label(i));

                        int labelVal = getUnionDiscVal(label.coder(),
                                                       label.type().kind().value());
                  
                        label.resetPosition();

                        if (labelVal == dVal)
                        {
                            memberNum = i;
                            break;
                        }
                    }

                    // default_index can be negative when the union has no default; if no label
                    // matched either, no member bytes follow the discriminator and nothing more is
                    // copied.
                    if (memberNum >= 0)
                    {
                        nullType = tc.member_type(memberNum);
                        _IIOPToIIOP(req, rep, nullType, inserted);
                    }
                    return;
                }

            case TCKind._tk_array:
                {
                    TypeCode ct = tc.content_type();
                    // A single-dimension array has no length on the wire; its fixed length comes
                    // from the TypeCode.
                    int len = tc.length();
                    int [] a = new int[1];
                    a[0] = len;

                    _IIOPToIIOPArray(req, rep, ct, a, inserted);
                    return;
                }

            case TCKind._tk_sequence:
                {
                    int position = req.position();
                    // The element count is peeked, then copied as a 4-byte value before the
                    // elements themselves.
                    int len = checkedCount(req, req.read_ulong());
                    req.position(position);

                    _iiopAddSimple(req, rep, inserted, 4);

                    int[] a = new int[1];
                    a[0] = len;
                    _IIOPToIIOPArray(req,             rep, 
                                     tc.content_type(),  a, inserted);
                    
                    return;
                }

            case TCKind._tk_alias:
                {
                    // An alias adds nothing on the wire; its value is encoded exactly as its
                    // content type.
                    TypeCode ct = tc.content_type();
                    _IIOPToIIOP(req, rep, ct, inserted);
                    return;
                }

            default:
                {
                    throw new NO_IMPLEMENT(
                        ErrorMsgs.getMessage(12173, null),
                        12173,
                        CompletionStatus.COMPLETED_NO);
                }
            }
        } 
        catch (BadKind bkx) 
        {
            // Both TypeCode exceptions mean tc did not match the kind the switch assumed, so
            // either becomes a BAD_TYPECODE system exception.
            throw new BAD_TYPECODE();
        } 
        catch (Bounds bsx) 
        {
            throw new BAD_TYPECODE();
        }
    }

    /**
     * Reads a union discriminator or label of the given kind and widens it to int so values can be
     * compared; ulong and enum values are read into an int as they are.
     */
    private static int getUnionDiscVal(MarshalBuffer buf, int discValKd) {
        switch (discValKd) {
            case TCKind._tk_short :
                return buf.read_short() ;

            case TCKind._tk_long:
                return buf.read_long();

            case TCKind._tk_ushort :
                return buf.read_ushort() ;

            case TCKind._tk_ulong:
            case TCKind._tk_enum:
                return buf.read_ulong();

            case TCKind._tk_char:
            case TCKind._tk_boolean:
            case TCKind._tk_octet:
                return buf.read_octet();
        }

        // Only integer-like, char, boolean and octet discriminators are handled; any other kind
        // ends here.
        throw new BAD_TYPECODE(
            ErrorMsgs.getMessage(10220, null),
            10220,
            CompletionStatus.COMPLETED_NO);
    }

    /**
    * Insert a TypeCode into the data field of an Any element as
    * part of some higher parametized type.
    *
    * The creation of an encoder/decoder here is just a way of
    * calculating length of the TC as written. Not sure if its better if
    * better to keep it or do the full calculation, logic is
    * scattered.
    */
    protected static void _insertTypeCode(CDRcoder request, TypeCode tc) 
    {
        // Writes the kind word first, then the kind's parameters, which is the layout
        // _extractTypeCode reads back.
        int kind = tc.kind().value();

        request.write_ulong(kind);

        try 
        {
            switch (kind) 
            {
            case TCKind._tk_null:
            case TCKind._tk_void:
                return;

            case TCKind._tk_objref:
                {
                    // Parameters are first built in a separate buffer, because the encapsulation
                    // must be preceded by its length, which is only known after it is written.
                    CDRcoder encoder = encapsulation_writer(request);

                    encoder.write_string(tc.id());
                    encoder.write_string(tc.name());

                    insert_encapsulation(request, encoder);
                    return;
                }

            case TCKind._tk_enum:
                {
                    CDRcoder encoder = encapsulation_writer(request);

                    encoder.write_string(tc.id());
                    encoder.write_string(tc.name());
                    int memberCount = tc.member_count();

                    encoder.write_ulong(memberCount);
                    for (int i = 0; i < memberCount; i++)
                        encoder.write_string(tc.member_name(i));

                    insert_encapsulation(request, encoder);
                    return;
                }

            case TCKind._tk_except:
            case TCKind._tk_struct:
                {
                    CDRcoder encoder = encapsulation_writer(request);

                    encoder.write_string(tc.id());
                    encoder.write_string(tc.name());
                    int memberCount = tc.member_count();

                    encoder.write_ulong(memberCount);
                    for (int i = 0; i < memberCount; i++)
                    {
                        encoder.write_string(tc.member_name(i));
                        _insertTypeCode(encoder, tc.member_type(i));
                    }

                    insert_encapsulation(request, encoder);
                    return;
                }

            case TCKind._tk_union:
                {
                    CDRcoder encoder  = encapsulation_writer(request);
                    encoder.write_string(tc.id());
                    encoder.write_string(tc.name());

                    TypeCode discriminatorType = tc.discriminator_type();
                    int labellen;

                    // Label width is decided once from the discriminator kind and then used for
                    // every member label below.
                    switch(discriminatorType.kind().value()) 
                    {
                    case TCKind._tk_long:   
                    case TCKind._tk_ulong:  
                    case TCKind._tk_enum:   
                        labellen = 4; break;

                    case TCKind._tk_boolean:
                    case TCKind._tk_char:   
                    case TCKind._tk_octet:  
                        labellen = 1; break;

                    case TCKind._tk_short:  
                    case TCKind._tk_ushort: 
                        labellen = 2; 
                        break;

                    default:        
                        throw new BAD_TYPECODE();
                    }

                    // Order inside the encapsulation is id, name, discriminator type, default
                    // index, member count, then each label, name and type.
                    _insertTypeCode(encoder, discriminatorType);
                    // The default index is written as a signed long, so a negative value can mark
                    // a union without a default.
                    encoder.write_long(tc.default_index());

                    int memberCount = tc.member_count();

                    encoder.write_ulong(memberCount);

                    for (int i = 0; i < memberCount; i++) 
                    {
                        // Each label is padded within the encapsulation to its own width, matching
                        // how a CDR reader expects a 2- or 4-byte value.
                        IE.Gallerel.OrbixWeb.CORBA.Any.align(labellen, encoder);

                        org.omg.CORBA.Any labelAny = tc.member_label(i);

                        switch (labellen) 
                        {
                        case 1: // 1 byte label length
                            encoder.write_octet(labelAny.extract_octet());
                            break;

                        case 2: // 2 byte label length 
                            encoder.write_short(labelAny.extract_short());
                            break;

                        case 4: // 4 byte label length
                            // Four-byte labels are written as ulong only when the label Any holds
                            // a ulong; every other 4-byte label is extracted as a long.
                            if (labelAny.type().kind().value() == TCKind._tk_ulong)
                                encoder.write_ulong(labelAny.extract_ulong());
                            else
                                encoder.write_long(labelAny.extract_long());
                            break;
                        }

                        // May have to reset if it was an incoming request
                        _OrbixWeb.Any(labelAny).resetPosition();

                        encoder.write_string(tc.member_name(i));
                        _insertTypeCode(encoder, tc.member_type(i));
                    }

                    insert_encapsulation(request, encoder);
                }
                return;

            case TCKind._tk_string:
            case TCKind._tk_wstring:
                // Bounded and unbounded string kinds carry only their bound as a plain ulong,
                // outside any encapsulation.
                request.write_ulong(tc.length());
                return;

            case TCKind._tk_sequence:
            case TCKind._tk_array:
                {
                    CDRcoder encoder = encapsulation_writer(request);
                    _insertTypeCode(encoder, tc.content_type());
                    encoder.write_ulong(tc.length());
                    insert_encapsulation(request, encoder);
                    return;
                }

            case TCKind._tk_alias:
                {
                    CDRcoder encoder = encapsulation_writer(request);
                    encoder.write_string(tc.id());
                    encoder.write_string(tc.name());
                    _insertTypeCode(encoder, tc.content_type());
                    insert_encapsulation(request, encoder);
                    return;
                }

            // These kinds have no parameters, so the kind word already written is the whole
            // TypeCode.
            case TCKind._tk_long:
            case TCKind._tk_ushort:
            case TCKind._tk_short:
            case TCKind._tk_longlong:
            case TCKind._tk_ulonglong:
            case TCKind._tk_float:
            case TCKind._tk_double:
            case TCKind._tk_boolean:
            case TCKind._tk_octet:
            case TCKind._tk_char:
            case TCKind._tk_wchar:
            case TCKind._tk_ulong:
            case TCKind._tk_any:
            case TCKind._tk_TypeCode:
            case TCKind._tk_Principal:
                {
                    return;
                }

            default:
                // Any kind not listed above, such as fixed, cannot be written here.
                throw new NO_IMPLEMENT(
                    ErrorMsgs.getMessage(10175, null),
                    10175,
                    CompletionStatus.COMPLETED_NO);
            }
        } 
        catch (BadKind bkx) 
        {
            throw new BAD_TYPECODE();
        } 
        catch (Bounds bsx) 
        {
            throw new BAD_TYPECODE();
        }
    }

    /**
    * Array and all multi-dim arrays come down to this
    * taking dims as arguement.
    */
    private static void _IIOPToIIOPArray(
        CDRcoder  req,
        CDRcoder  rep,
        TypeCode   elemType,
        int[]      dims,
        IntHolder inserted) 
    {
        // The total element count is the product of every dimension, so dims {2, 3} gives 6
        // elements; an empty dims array gives 1.
        int len = 1;
        int i;

        for (i = 0; i < dims.length; i++)
            len *= dims[i];
    
        int hk = elemType.kind().value();

        // Whole-block copying is used only when both buffers share the same byte-order setting;
        // otherwise, and for kinds the switch does not list, each element is walked one at a time.
        if (req.foreign_byte_sex == rep.foreign_byte_sex) 
        {
            switch (hk) 
            {
            case TCKind._tk_null:
            case TCKind._tk_void:
                return;

            case TCKind._tk_short:
            case TCKind._tk_ushort:
            case TCKind._tk_wchar:
                {
                    _iiopAlign(req, rep, inserted, 2);
                    _iiopAddBlock(req, rep, len * 2, inserted);
                    return;
                }

            case TCKind._tk_long:
            case TCKind._tk_ulong:
            case TCKind._tk_float:
            case TCKind._tk_enum:
            case TCKind._tk_fixed:
                {
                    _iiopAlign(req, rep, inserted, 4);
                    _iiopAddBlock(req, rep, len * 4, inserted);
                    return;
                }

            case TCKind._tk_double:
            case TCKind._tk_longlong:
            case TCKind._tk_ulonglong:
                {
                    _iiopAlign(req, rep, inserted, 8);
                    _iiopAddBlock(req, rep, len * 8, inserted);
                    return;
                }

            case TCKind._tk_boolean:
            case TCKind._tk_octet:
            case TCKind._tk_char:
                {
                  _iiopAddBlock(req, rep, len, inserted);
                  return;
                }
            }
        }
        
        // Element-by-element path, reached on a byte-order mismatch or for element kinds such as
        // strings, structs or nested arrays.
        for (i = 0; i < len; i++)
            _IIOPToIIOP(req, rep, elemType, inserted);

    }

    /* Internal method for IIOP TypeCode Processing */

    private static void _iiopAlign(CDRcoder request, CDRcoder reply, IntHolder inserted, int size) 
    {
        // Padding needed on the read side, taken from the source position.
        int toAlign = 0;
        int cur = request.position();

        if ((cur % size) != 0)
            toAlign = size - (cur % size);

        // Padding needed on the write side, taken from the destination length, which can differ
        // from the source when the two buffers started at different offsets.
        int reqAlign = 0;
        int repLen = reply.length();

        if ((repLen % size) != 0)
            reqAlign = size - (repLen % size);

        // When the padding differs, the bytes before and after it cannot be copied as one run, so
        // the run collected so far is flushed now.
        if (toAlign != reqAlign) 
        {
            // Previously, alignment was differnt so this
            // disrupts the use of the inserted data   
            // Force a new insert and reset inserted
            if (inserted.value > 0) 
            {
                CDRcoder itsReq = (CDRcoder)reply;

                // If we're adding data then we'll probably want to make
                // sure we have room in the output buffer.

                if (itsReq.length() > itsReq.buffer().length)
                {
                    itsReq.growInsertBuffer(inserted.value);
                }

                // Move the data across
                // Set position to just before the insertions
                int inspos = request.position() - inserted.value;
                // The run being flushed ends at the current source position and current
                // destination length, so both start offsets step back by inserted.value.
                int itslen = itsReq.length() - inserted.value;

                System.arraycopy(request.buffer(),inspos,itsReq.buffer(), 
                                 itslen, inserted.value);

                // The counter restarts at zero so the next run begins after this padding; callers
                // then copy only that newer run.
                inserted.value = 0;
            }
        } 
        else 
        {
            // Simply add to the length that alignment uses
            inserted.value += toAlign;
        }

        // Padding is skipped separately on each side, using each side's own amount; for example,
        // source position 6 and destination length 8 with size 4 give 2 and 0.
        request.skipRead(toAlign);
        reply.skipWrite(reqAlign);
    }

    private static void _iiopAddSimple(
        CDRcoder  request,
        CDRcoder  reply,
        IntHolder inserted,
        int        size) 
    {

        // Aligns both sides first so that the bytes counted below start on a size boundary in each
        // buffer.
        _iiopAlign(request, reply, inserted, size);

        CDRcoder itsReply = (CDRcoder)reply;

        // The destination buffer is grown before its write length moves past the bytes that are
        // later copied into it.
        if ((itsReply.length()+size) > itsReply.buffer().length)
        {
            itsReply.growInsertBuffer(size);
        }

        // The value's bytes join the current run and are copied later by the caller or by a flush
        // in _iiopAlign.
        inserted.value += size;

        itsReply.skipWrite(size);

        request.skipRead(size);

    }

    private static void _iiopAddBlock(
        CDRcoder  req,
        CDRcoder  rep,
        int        len,
        IntHolder inserted) 
    {
        // Unlike _iiopAddSimple, no alignment is done here; callers align beforehand when the
        // block needs it.
        CDRcoder itsReply = (CDRcoder)rep;

        if ((itsReply.length()+len) > itsReply.buffer().length)
        {
            itsReply.growInsertBuffer(len);
        }

        // Counts the block into the current run; the bytes themselves are not copied at this
        // point.
        inserted.value += len; // update total number of bytes added

        req.skipRead(len);

        itsReply.skipWrite(len);
    }

    /**
     * Guards counts read from the wire against values that cannot fit in the bytes left, counting
     * at least one byte per element.
     */
    private static int checkedCount(CDRcoder coder, int count)
    {
        // A ulong above the int range arrives negative and is rejected; with buffer length 100 and
        // position 90, a count of 20 also fails.
        if (count < 0 || count > coder.buffer().length - coder.position())
            throw new MARSHAL();
        return count;
    }

    private static CDRcoder encapsulation_reader(CDRcoder coder)
    {
        return coder.extractEncapsulation();
    }

    private static CDRcoder encapsulation_writer(CDRcoder coder)
    {
        // Each encapsulation is built in its own buffer so its finished length can be written
        // before its bytes.
        CDRcoder b = new CDRcoder(_CORBA.IT_IIOP_TC_ENCAP_SIZE);

        // Leading octet of the encapsulation
        b.write_octet((byte)0);
        return b;
    }

    private static void insert_encapsulation(CDRcoder coder, CDRcoder encap)
    {
        // The encapsulation is written as a ulong byte count followed by exactly that many bytes
        // from the separate buffer.
        coder.write_ulong(encap.length());
        coder.write_octet_array(encap.buffer(), 0, encap.length());
    }

}
