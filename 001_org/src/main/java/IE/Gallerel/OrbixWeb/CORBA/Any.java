/*
 * Holds a CORBA any value as a TypeCode plus a marshal buffer that carries the encoded value. Each
 * scalar insert calls checkInsert to set the type, drop any streamable and truncate the buffer,
 * then writes through coder(), which creates a buffer on first use whose encoding comes from the
 * configuration (CDR when binding uses IIOP, HDR otherwise). Each extract rewinds the buffer with
 * resetPosition before reading, so every extract reads the value from its start. Array inserts
 * take an array type only while the Any's type is the null TypeCode, so a later array insert keeps
 * that type and writes after the earlier data. Equality compares type codes first and then the
 * encoded bytes, re-encoding both sides into the default format when the two buffers use different
 * protocols.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.IIOP.CDRcoder;
import IE.Gallerel.OrbixWeb.OrbixProt.HDRcoder;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class Any extends org.omg.CORBA.Any implements Cloneable
{
    protected org.omg.CORBA.TypeCode _type; // TypeCode of the any
    protected MarshalBuffer _coder;                 // A marshal buffer
    /**
     * Set only by insert_Streamable; cleared by checkInsert and by an array insert into an empty
     * Any, so getStreamable returns null after any scalar insert, reset or type(t).
     */
    protected Streamable _streamable = null;

    // Simple constructors.
    public Any()
    {
        // A default Any has the null type and no buffer; coder() creates one on first use.
        _type = _CORBA._tc_null;
    }

    public Any(Any value)
    {
        // The argument must be non-null, since copy reads its _coder field directly.
        copy(value);
    }

    public Any(int protId)
    {
        // protId picks the encoding: 0 gives HDR, 1 gives CDR, 2 gives RefCoder; any other value
        // leaves _coder null, so coder() later falls back to the configured default.
        createCoder(protId);
        _type = _CORBA._tc_null;
    }

    public Any(org.omg.CORBA.TypeCode t, byte[] b, int len, boolean isEncaps)
    {
        // The buffer must exist before replace writes the raw bytes into it; isEncaps is passed on
        // as replace's setType flag.
        _coder = createCoder();
        replace(t, b, len, isEncaps);
    }

    public Any(String anyStr)
    {
        // Expects the two whitespace-separated tokens that toString produces: type string, then
        // encoded value.
        fromString(anyStr);
    }

    public void copy(Any value)
    {
        // An Any that never got a coder holds no marshaled data
        if ( value._coder == null )
            _coder = null;
        else
            copyCoder(value._coder);
        // The TypeCode reference is shared with the source rather than duplicated.
        _type = value.type();
    }

    // Copy marshaled values
    private void copyCoder(MarshalBuffer cdr)
    {
        // The new buffer uses the source's protocol, so the copied bytes keep their encoding; the
        // position is then rewound to 0 unless this is a request coder.
        createCoder(cdr.targetProtocol());
        _coder.copy(cdr);
        resetPosition();
    }

    // CORBA clonable.
    public Object clone()
    {
        // A deep copy goes through copy(), so the clone gets its own buffer of the same protocol.
        Any vx = new Any();
        vx.copy(this);
        return vx;
    }

    // CORBA equality test
    public boolean equal(org.omg.CORBA.Any obj)
    {
        // Only this implementation's Any can compare equal; any other org.omg.CORBA.Any gives
        // false even when it holds the same value.
        if ( obj == null ||  ! ( obj instanceof Any ) )
            return false;

        Any vx = (Any) obj;

        // Quick test for equal typecodes
        if ( !vx._type.equal(_type) )
            return false;

        MarshalBuffer cd1 = _coder;
        MarshalBuffer cd2 = vx._coder;
        // Once the types match, two Anys without buffers are equal; one with a buffer and one
        // without never are.
        if ( cd1 == null && cd2 == null )
            return true;

        if ( ( cd1 == null ) || ( cd2 == null ) )
            return false;

        // If marshaled into different formats make them the same format.
        if ( _coder.targetProtocol() != vx._coder.targetProtocol() )
        {
            // Both sides are re-encoded into fresh default buffers. Each source is rewound to 0
            // first and its position is restored afterwards, so the comparison leaves both read
            // positions as they were. For example, HDR against CDR with IIOP configured yields two
            // CDR buffers. The shared _type drives both re-encodings, which is valid because the
            // types were already found equal.
            cd1 = createDefaultCoder();
            cd2 = createDefaultCoder();
            int p1 = _coder.position();
            int p2 = vx._coder.position();

            _coder.position(0);
            vx._coder.position(0);

            MarshalHelper.remarshal( _coder, cd1, _type);
            MarshalHelper.remarshal( vx._coder, cd2, _type);

            _coder.position(p1);
            vx._coder.position(p2);
        }
        // When the protocols already match, the original buffers are compared directly.
        return cd1.equal(cd2);
    }

    public String toString()
    {
        StringBuffer vx = new StringBuffer();
        // Output is the type's string form, a space, then the buffer's string form; an Any without
        // a buffer gets an empty default one.
        String typeRepoId = _OrbixWeb.TypeCode(_type)._tc_string + " ";
        vx.append( typeRepoId);
        vx.append( coder().toString());

        return vx.toString();
    }

    public void fromString(String vxStr)
    {
        StringTokenizer st = new StringTokenizer(vxStr);
        try
        {
            // Both tokens are required; a missing token or any failure while parsing becomes
            // BAD_PARAM 10020, and the cause is dropped. _type may already have changed when the
            // value fails.
            String typeRepoId = st.nextToken();
            _type = new OrbixTypeCode(typeRepoId);
            String valueStr = st.nextToken();
            MarshalBuffer vxCoder = coder();
            vxCoder.fromString(valueStr);
        }
        catch(Exception ex)
        {
            throw new BAD_PARAM(
                                   ErrorMsgs.getMessage(10020, null), 10020, CompletionStatus.COMPLETED_NO);
        }
    }

    // Replace a TypeCode and marshaled Values
    protected void replace(org.omg.CORBA.TypeCode t, byte[] b, int len, boolean setType)
    {
        // Type and bytes must both be null or both be non-null; a mixed pair throws BAD_PARAM
        // 12021 before any state changes.
        if ( ( t == null && b != null ) || ( t != null && b == null ) )
            throw new BAD_PARAM(
                                   ErrorMsgs.getMessage(12021, null), 12021, CompletionStatus.COMPLETED_NO);

        // Any currently contains NO data
        _type = _CORBA._tc_null;

        // Prepare the coder for new data.
        checkInsert(t);

        // Replace the data
        coder().replace(b, len, setType);

        // Set the new typecode
        if ( setType)
            _type = t;

        return;
    }

    // Reset the Any so it contains NO data
    public void reset()
    {
        // Sets the null type, drops the streamable and truncates an existing buffer to length 0; a
        // request coder keeps its contents.
        checkInsert(_CORBA._tc_null);
    }

    // If a reusable buffer is used this will reset its internal pointer
    // to its start value.
    public void resetPosition()
    {
        // Request coders are skipped, so for them extracts continue from wherever the previous
        // read stopped.
        if ( ( _coder != null ) && ! _coder.requestCoder())
            _coder.position(0);
    }

    // Set the TypeCode and discard any current value.
    public void type(org.omg.CORBA.TypeCode t)
    {
        // Unlike read_value, this discards the buffered value along with setting the type.
        checkInsert(t);
    }

    public void insert_short(short obj)
    {
        checkInsert(_CORBA._tc_short);
        coder().write_short(obj);
    }

    public void insert_long(int obj)
    {
        checkInsert(_CORBA._tc_long);
        coder().write_long(obj);
    }

    public void insert_longlong(long obj)
    {
        checkInsert(_CORBA._tc_longlong);
        coder().write_longlong(obj);
    }

    public void insert_ulonglong(long obj)
    {
        checkInsert(_CORBA._tc_ulonglong);
        coder().write_ulonglong(obj);
    }

    public void insert_ushort(short obj)
    {
        checkInsert(_CORBA._tc_ushort);
        coder().write_ushort(obj);
    }

    public void insert_ulong(int obj)
    {
        checkInsert(_CORBA._tc_ulong);
        coder().write_ulong(obj);
    }

    public void insert_float(float obj)
    {
        checkInsert(_CORBA._tc_float);
        coder().write_float(obj);
    }

    public void insert_double(double obj)
    {
        checkInsert(_CORBA._tc_double);
        coder().write_double(obj);
    }

    public void insert_char(char obj)
    {
        checkInsert(_CORBA._tc_char);
        coder().write_char(obj);
    }

    public void insert_octet(byte obj)
    {
        checkInsert(_CORBA._tc_octet);
        coder().write_octet(obj);
    }

    public void insert_string(String obj)
    {
        checkInsert(_CORBA._tc_string);
        coder().write_string(obj);
    }

    public void insert_boolean(boolean obj)
    {
        checkInsert(_CORBA._tc_boolean);
        coder().write_boolean(obj);
    }

    public void insert_any(org.omg.CORBA.Any obj)
    {
        checkInsert(_CORBA._tc_any);
        coder().write_any(obj);
    }

    public void insert_TypeCode(org.omg.CORBA.TypeCode obj)
    {
        checkInsert(_CORBA._tc_TypeCode);
        // A null TypeCode is encoded as the null TypeCode.
        if ( obj == null)
            obj = _CORBA._tc_null;
        coder().write_TypeCode(obj);
    }

    public void insert_Object(org.omg.CORBA.Object obj)
    {
        // A null reference is typed as the generic CORBA Object interface. A non-null one takes
        // its repository id and name from the ORB wrapper, so the Any's type names the object's
        // own interface.
        if ( obj == null)
        {
            org.omg.CORBA.ORB orb = ORB.init();
            org.omg.CORBA.TypeCode tc;
            tc = orb.create_interface_tc("IDL:CORBA/Object:1.0", "Object");
            checkInsert(tc);
        }
        else
        {
            ObjectRef orWrapper = _OrbixWeb.Object(obj);
            org.omg.CORBA.TypeCode tc = null;
            tc = ORB.init().create_interface_tc(orWrapper._id(), orWrapper._name());
            checkInsert(tc);
        }
        coder().write_Object(obj);
    }

    public void insert_Object(org.omg.CORBA.Object obj, org.omg.CORBA.TypeCode t)
    {
        // The caller-supplied type is not checked against obj here.
        checkInsert(t);
        coder().write_Object(obj);
    }

    // If passed in Streamable it MUST be consistent!!
    public void insert_Streamable(Streamable s)
    {
        if ( s == null)
            throw new BAD_PARAM(
                                   ErrorMsgs.getMessage(12022, null), 12022, CompletionStatus.COMPLETED_NO);

        // Unlike the other inserts, this neither truncates nor creates a buffer. The type comes
        // from the streamable, and the value is marshaled only into an existing buffer; otherwise
        // it is held only in _streamable.
        _streamable = s;

        _type = s._type();
        if ( _coder != null)
            _coder.insert(s);
    }

    public void insert_Principal(org.omg.CORBA.Principal obj)
    {
        checkInsert(_CORBA._tc_Principal);
        coder().write_Principal(obj);
    }

    public void insert_wchar(char obj)
    {
        checkInsert(_CORBA._tc_wchar);
        coder().write_wchar(obj);
    }

    public void insert_wstring(String obj)
    {
        checkInsert(_CORBA._tc_wstring);
        coder().write_wstring(obj);
    }

    public void insertShortArray(short[] array, int num)
    {
        checkArrayInsert(array, _CORBA._tc_short, num);
        // Writes elements 0 to num-1, so the array must hold at least num entries.
        _coder.write_short_array(array, 0, num);
    }

    public void insertLongArray(int[] array, int num)
    {
        checkArrayInsert(array, _CORBA._tc_long, num);
        _coder.write_long_array(array, 0, num);
    }

    public void insertUShortArray(short[] array, int num)
    {
        checkArrayInsert(array, _CORBA._tc_ushort, num);
        _coder.write_ushort_array(array, 0, num);
    }

    public void insertULongArray(int[] array, int num)
    {
        checkArrayInsert(array, _CORBA._tc_ulong, num);
        _coder.write_ulong_array(array, 0, num);
    }

    public void insert_float_array(float[] array, int num)
    {
        checkArrayInsert(array, _CORBA._tc_float, num);
        _coder.write_float_array(array, 0, num);
    }

    public void insertDoubleArray(double[] array, int num)
    {
        checkArrayInsert(array, _CORBA._tc_double, num);
        _coder.write_double_array(array, 0, num);
    }

    public void insertCharArray(char[] array, int num)
    {
        checkArrayInsert(array, _CORBA._tc_char, num);
        _coder.write_char_array(array, 0, num);
    }

    public void insertOctetArray(byte[] array, int num)
    {
        checkArrayInsert(array, _CORBA._tc_octet, num);
        _coder.write_octet_array(array, 0, num);
    }

    public void insertStringArray(String[] array, int num)
    {
        checkArrayInsert(array, _CORBA._tc_string, num);
        _coder.insertStringArray(array, num);
    }

    public void insertBooleanArray(boolean[] array, int num)
    {
        checkArrayInsert(array, _CORBA._tc_boolean, num);
        _coder.write_boolean_array(array, 0, num);
    }

    public void insertAnyArray(Any[] array, int num)
    {
        checkArrayInsert(array, _CORBA._tc_any, num);
        _coder.insertAnyArray(array, num);
    }

    public void insertTypeCodeArray(TypeCode[] array, int num)
    {
        checkArrayInsert(array, _CORBA._tc_TypeCode, num);
        _coder.insertTypeCodeArray(array, num);
    }

    public void insertObjectArray(ObjectRef[] array, int num)
    {
        checkArrayInsert(array, _CORBA._tc_Object, num);
        _coder.insertObjectArray(array, num);
    }

    public void insertArray(Streamable[] value, int length)
    {
        // The element type comes from the first element's _type(). A null array reaches
        // checkArrayInsert, which throws BAD_PARAM 12023; a null first element gives a null
        // element type.
        if ( value == null || value[0] == null)
            checkArrayInsert(value, null, length);
        else
            checkArrayInsert(value, value[0]._type(), length);
        _coder.insertArray(value, length);
    }

    // IDL:omg.org/CORBA/Any/read_value:1.0
    public void read_value(InputStream is, org.omg.CORBA.TypeCode t)
        throws MARSHAL
    {
        _type = t;
        // The stream is cast to InputCoder, so a stream from another ORB fails with
        // ClassCastException.
        copyCoder(((InputCoder) is).coder());
    }

    // IDL:omg.org/CORBA/Any/write_value:1.0
    public void write_value(OutputStream os)
    {
        // Copy the marshaled value into the output coder
        MarshalBuffer outCoder = ((OutputCoder) os).coder();
        outCoder.copy(coder());
        // After the copy, the output buffer's position is set back to 0.
        outCoder.position(0);

        return;
    }

    // IDL:omg.org/CORBA/Any/create_output_stream:1.0
    public OutputStream create_output_stream()
    {
        // Discard any previously marshaled data
        resetOutput();
        // The TypeCode is not changed here, so it still names whatever the Any held before.
        return coder().create_output_stream();
    }

    // IDL:omg.org/CORBA/Any/create_input_stream:1.0
    public InputStream create_input_stream()
    {
        // Make sure coder ready for reading
        resetPosition();
        return coder().create_input_stream();
    }

    public short extract_short()
    {
        // Each extract rewinds first, so reading does not consume the value: two extract_short
        // calls return the same number. No check of _type against the requested kind is made here.
        resetPosition();
        return coder().read_short();
    }

    public int extract_long()
    {
        resetPosition();
        return coder().read_long();
    }

    public long extract_ulonglong()
    {
        resetPosition();
        return coder().read_ulonglong();
    }

    public long extract_longlong()
    {
        resetPosition();
        return coder().read_longlong();
    }

    public char extract_wchar()
    {
        resetPosition();
        return coder().read_wchar();
    }

    public String extract_wstring()
    {
        resetPosition();
        return coder().read_wstring();
    }

    public short extract_ushort()
    {
        resetPosition();
        return coder().read_ushort();
    }

    public org.omg.CORBA.Principal extract_Principal()
    {
        resetPosition();
        return coder().read_Principal();
    }

    public int extract_ulong()
    {
        resetPosition();
        return coder().read_ulong();
    }

    public float extract_float()
    {
        resetPosition();
        return coder().read_float();
    }

    public double extract_double()
    {
        resetPosition();
        return coder().read_double();
    }

    public char extract_char()
    {
        resetPosition();
        return coder().read_char();
    }

    public byte extract_octet()
    {
        resetPosition();
        return coder().read_octet();
    }

    public String extract_string()
    {
        resetPosition();
        return coder().read_string();
    }

    public boolean extract_boolean()
    {
        resetPosition();
        return coder().read_boolean();
    }

    public org.omg.CORBA.Any extract_any()
    {
        resetPosition();
        return coder().read_any();
    }

    public org.omg.CORBA.TypeCode extract_TypeCode()
    {
        resetPosition();
        return coder().read_TypeCode();
    }

    public org.omg.CORBA.Object extract_Object()
    {
        resetPosition();
        return coder().read_Object();
    }

    public void extract_Streamable(Streamable s)
    {
        resetPosition();
        coder().extract(s);
    }

    public void extractOctetArray(byte[] array, int index, int num)
    {
        resetPosition();
        // Fills array from index for num bytes.
        coder().read_octet_array(array, index, num);
    }

    public void extractStringArray(String[] array, int num)
    {
        resetPosition();
        coder().extractStringArray(array, num);
    }

    public String[] extractStringArray(int num)
    {
        resetPosition();
        return coder().extractStringArray(num);
    }

    public void extractAnyArray(Any[] array, int num)
    {
        resetPosition();
        coder().extractAnyArray(array, num);
    }

    public void extractObjectArray(org.omg.CORBA.Object[] array, int num)
    {
        resetPosition();
        coder().extractObjectArray(array, num);
    }

    public void extractTypeCodeArray(org.omg.CORBA.TypeCode[] array, int num)
    {
        resetPosition();
        coder().extractTypeCodeArray(array, num);
    }

    public org.omg.CORBA.TypeCode type()
    {
        return _type;
    }

    public byte[] value()
    {
        // Returns the raw bytes of the buffer in its current protocol, creating an empty default
        // buffer if none exists.
        return coder().buffer();
    }

    // Test whether the Any currently holds a value of the given type.
    public boolean containsType(TypeCode query)
    {
        // Two nulls match; a null query against a set type does not; otherwise TypeCode.equal
        // decides.
        if (query == null && _type == null)
            return true;

        // cannot contain NULL
        if (query == null)
            return false;

        return query.equal(_type);
    }

    // TypeCode of the Any type itself.
    public org.omg.CORBA.TypeCode _typeCode()
    {
        return _CORBA._tc_any;
    }

    public void _write(MarshalBuffer buffer)
    {
        // The given buffer's write_any encodes both this Any's type and its value.
        buffer.write_any(this);
    }

    // Set the Any from the contents of an Orbix MarshalBuffer.
    public void _read(MarshalBuffer cdr)
    {
        // The start position is taken before the TypeCode is read, so on failure cdr rewinds past
        // both the type and the value. _build restores only the value's start.
        int initpos = cdr.position();

        // Initialized to nothing.
        reset();

        // Extract the typecode from the new coder.
        _type = cdr.read_TypeCode();

        // Build Any from the marshalled TypeCode and value
        try
        {
            _build(cdr);
        }
        catch (SystemException se)
        {
            // The message is printed only when ORB.diag is at least 2; the exception is rethrown
            // unchanged.
            if ( ORB.diag >= 2)
                System.out.println("[ Error extracting value from an Any ]");
            cdr.position(initpos);
            throw se;
        }
    }

    // Build the Any from the typecode and the raw data in the marshal
    // buffer. On failure the buffer position is restored.
    protected void _build(MarshalBuffer cdr)
    {
        int initpos = cdr.position();
        IntHolder holder = new IntHolder(0);

        // Marshal value over from the new marshal buffer.
        try
        {
            // extractAnyValue fills this Any from cdr according to _type, which must already be
            // set.
            cdr.extractAnyValue(holder, _type, this);
        }
        catch (SystemException se)
        {
            cdr.position(initpos);
            throw se;
        }
    }

    // Internal. Move MarshalBuffer position forward to the next alignment
    // point if necessary. This does NOT write out alignment pad bytes.
    public static void align(int boundary, MarshalBuffer cd)
    {
        // Example: position 13 with boundary 8 gives pad 5 and skip 3, moving to 16; position 16
        // gives pad 0 and no move. A skip beyond the buffer length throws BAD_OPERATION 12242 and
        // leaves the position unchanged. boundary must be non-zero.
        int start = cd.position();
        int pad = start % boundary;
        int skip;

        if ( pad != 0)
        {
            skip = (boundary - pad);
            if ( ( start + skip) > cd.length())
                throw new BAD_OPERATION(
                                           ErrorMsgs.getMessage(12242, null), 12242, CompletionStatus.COMPLETED_NO);
            cd.position(start + skip);
        }
    }

    ///////////////////////////////////////////////////////////////////
    // The following are not standard CORBA member functions.        //
    ///////////////////////////////////////////////////////////////////

    // Allow any of insert..() operations to later extract from Streamable.
    public Streamable getStreamable()
    {
        return _streamable;
    }

    // Get uses only. Will always return a valid buffer if internals needed.
    public final MarshalBuffer coder()
    {
        // Because creation is lazy, read paths such as toString, value and every extract also
        // allocate a default buffer on an empty Any.
        if ( _coder == null)
            _coder = createCoder();
        return _coder;
    }

    public void coder(MarshalBuffer coder)
    {
        // Installs the buffer as given, with no type change and no rewind; after a null, coder()
        // creates a default buffer again.
        _coder = coder;
    }

    private void checkInsert(org.omg.CORBA.TypeCode t)
    {
        // The type is set first, then the streamable is cleared, then the buffer is truncated. An
        // absent buffer stays absent until coder() creates one.
        _type = t;
        _streamable = null;

        resetOutput();
    }

    // Clear the output buffer if one exists
    private void resetOutput()
    {
        // Request coders are never truncated, which matches resetPosition skipping them.
        if ( ( _coder != null) && !coder().requestCoder())
            _coder.length(0);
    }

    // Set the TypeCode for marshaled arrays.
    private void checkArrayInsert(Object arraySequence, org.omg.CORBA.TypeCode t, int num)
    {
        // check that we are actually passed something
        if ( arraySequence == null)
            throw new BAD_PARAM(
                                   ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);

        // Only an Any that holds no data yet takes on the array type.
        if ( _type.kind().value() == TCKind._tk_null)
        {
            _type = _CORBA.Orbix.create_array_tc(num, t);

            // Reset typecode, ensure coder exists
            _streamable = null;
            coder().length(0);
            _coder.position(0);
        }
        return;
    }

    private MarshalBuffer createCoder()
    {
        return createDefaultCoder();
    }

    private MarshalBuffer createDefaultCoder()
    {
        // Both encodings use the configured ANY_BUFFER_SIZE as their initial size.
        if ( Config.get_BIND_USING_IIOP())
            return new CDRcoder(Config.get_ANY_BUFFER_SIZE());

        return new HDRcoder(Config.get_ANY_BUFFER_SIZE());
    }

    // Create a coder for the given protocol id
    private void createCoder(int id)
    {
        // There is no default case, so an unknown id leaves _coder as it was.
        switch(id)
        {
            case 0:
                _coder = new HDRcoder(Config.get_ANY_BUFFER_SIZE());
                break;

            case 1:
                _coder = new CDRcoder(Config.get_ANY_BUFFER_SIZE());
                break;

            case 2:
                _coder = new RefCoder();
                break;

        }
    }

    public void _maset(org.omg.CORBA.TypeCode concrete, int[] num)
    {
        // The concrete type replaces _type only while the Any still has the null type; any other
        // type is kept.
        coder()._maset(concrete, num);
        if ( _type.equals(_CORBA._tc_null))
            _type = concrete;
    }

    public void _mxset(org.omg.CORBA.TypeCode concrete, int[] num)
    {
        // Only the buffer is updated; _type is left unchanged.
        coder()._mxset(concrete, num);
    }

}
