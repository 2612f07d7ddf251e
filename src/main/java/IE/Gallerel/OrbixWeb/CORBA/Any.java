package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.IIOP.CDRcoder;
import IE.Gallerel.OrbixWeb.OrbixProt.HDRcoder;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;
import IE.Gallerel.OrbixWeb.portable.AnyHolder;
import IE.Gallerel.OrbixWeb.portable.ObjectHolder;
import IE.Gallerel.OrbixWeb.portable.PrincipalHolder;
import IE.Gallerel.OrbixWeb.portable.StringHolder;
import IE.Gallerel.OrbixWeb.portable.TypeCodeHolder;
import IE.Gallerel.OrbixWeb.portable.WstringHolder;

import java.math.BigDecimal;
import java.util.StringTokenizer;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.FixedHolder;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <p>Implementation of the CORBA Any. Values of primitive types are
 * held directly, other values are held as <code>Streamable</code>s
 * or in a marshal buffer. Insertion and extraction methods are named
 * insert_xxx() and extract_xxx() where xxx is the name of the
 * type.</p>
 */
public class Any extends org.omg.CORBA.Any implements Cloneable
{

    /**
     * Passed to every coder this Any creates. Only the three-argument constructor sets it, and
     * copy() does not take it over.
     */
    protected ORB _orb;
    /**
     * Every insertion goes through checkInsert, which sets this before the new value is stored.
     */
    protected org.omg.CORBA.TypeCode _type; 
    /**
     * Null means the value has not been marshalled yet. serialize() fills it on demand, and any
     * new insertion sets it back to null.
     */
    protected MarshalBuffer _coder; // value coder

// primitive values (byte, short etc.) are held directly to avoid
// buffer copying
    private long _prim;

    /**
     * Holds non-primitive values. Extraction of strings, Anys, TypeCodes and objects looks here
     * before reading the coder.
     */
    protected Streamable _streamable;


/**
 * <p>Create an empty Any whose typecode is tc_null and there are no
 * contained values</p>
 */
    public Any ()
    {
        // The type is tc_null but no value is held, so extraction gets past the type check and
        // then throws "no value".
        _type = _CORBA._tc_null;
    }
    

/**
 * <p>Create an Any and initialise from given Any</p>
 *
 * @param a Any to copy
 */
    public Any (Any a)
    {
        copy (a);
    }
    

    /**
     * For internal use. Any protocol other than 1 selects the
     * non-IIOP coder.
     *
     * @param protocol protocol identifier
     */
    public Any (int protocol)
    {
        // Only protocol 1 keeps the CDR coder. Any other value, for example 0 or 2, makes newCoder
        // build an HDRcoder.
        notIIOP (protocol != _CORBA.IT_INTEROPERABLE_OR_KIND);
        _type = _CORBA._tc_null;
    }

 
    /**
     * For internal use.
     *
     * @param protocol protocol identifier; any value other than 1
     * selects the non-IIOP coder
     * @param for_req true if the Any holds a request argument
     * @param assoc_orb ORB passed to the coders
     */
    public Any (int protocol, boolean for_req, ORB assoc_orb)
    {
        notIIOP (protocol != _CORBA.IT_INTEROPERABLE_OR_KIND);
        _orb     = assoc_orb; 
        // With this flag set, insert_any keeps the inserted Any in a holder instead of marshalling
        // it straight away.
        forReq   (for_req); 
        _type    = _CORBA._tc_null;    
    }

    /**
     * for internal use only....
     */
    public Any (int protocol, boolean for_req)
    {
        notIIOP (protocol != _CORBA.IT_INTEROPERABLE_OR_KIND);
        forReq   (for_req); 
        _type = _CORBA._tc_null;
    }


/**
 * <p>Create an Any which is initialised from the given
 * string.</p>
 *
 * <p>See <code>fromString(String)</code> method for details on
 * string format.</p>
 *
 * @param s type code and value. See <code>fromString(String)</code>
 * for details of format.
 */

    public Any (String s)
    {
        // Malformed input raises BAD_PARAM 10020.
        fromString (s);
    }


/**
 * <p>Copy the given Any. The flags, type code, contained value and a
 * copy of its coder are taken over from the parameter. Streamables
 * are shared, not copied.</p>
 *
 * @param a to be copied.
 */
    public void copy (Any a)
    {
        // Flags must be copied before copyCoder, because createCoder reads the notIIOP bit to
        // choose the same coder kind as the source.
        _flags  = a._flags;
        copyCoder (a._coder);
        _type   = a._type;

        // The holder is shared, so a change to its value is seen through both Anys.
        _streamable = a._streamable;
        _prim = a._prim;
    }


    private void copyCoder (MarshalBuffer c)
    {    
        // A source that was never marshalled gives a copy that is also unmarshalled.
        if (c == null) _coder = null;
        else
        {
            createCoder (); 
            _coder.copy (c);
            // Extraction from the copy starts at offset 0, wherever the source's read position
            // was.
            resetPosition ();
        }

    }


/** 
 * <p>As <code>copy()</code> but returns a copy rather than performing
 * a copy to an existing instance.
 */
    public Object clone ()
    {
        // The empty Any's flags are overwritten by copy(), so the clone keeps this Any's coder
        // kind.
        Any dup = new Any();
        dup.copy   (this);
        return dup;
    }


    /**
     * <p>Returns true if the Any passed equals this one otherwise
     * returns false. Two Anys are equal if their TypeCodes are the
     * same and their values are the same (refer to equalValue).</p>
     *
     * @param a to compare with
     */
    public boolean equal (org.omg.CORBA.Any a)
    {
	// Only this class's Any can compare equal. Any other org.omg.CORBA.Any returns false.
	if ((a != null) && (a instanceof Any))
	{
	    Any that = (Any) a;
	    if (!that._type.equal (_type))  return false;
	    return equalValue (that);
	}
	return false;
    }


    /**
     * <p>Compare value of the current Any with that of the
     * argument. Primitive values are compared directly; otherwise
     * both values are marshalled and the resulting buffers
     * compared.</p>
     *
     * @param a value to compare with
     * @return true if equal else false
     * @see #equal
     */
    public boolean equalValue (Any a)
    {
	if (a == null) return false;
	// Both values are held as primitives, so the stored bits are compared. Float and double bits
	// come from floatToIntBits and doubleToLongBits, so any two NaNs compare equal while 0.0 and
	// -0.0 differ.
	if (hasPrim() && a.hasPrim()) 
	{
	    if (_prim == a._prim) return true; else return false;
	} else
	{
	    // Fresh coders leave both Anys' own buffers and positions untouched. Both use this Any's
	    // protocol, so the bytes are comparable.
	    MarshalBuffer l_coder = newCoder (); 
	    write_value (l_coder);

	    MarshalBuffer r_coder = newCoder ();
	    a.write_value (r_coder);
	    return l_coder.equal (r_coder);
	}

    }

    public String toString ()
    { 
	// The output is the type code's text, one space, then the coder's text.
	serialize (); // will do nothing if already serialized
	return _OrbixWeb.TypeCode (_type)._tc_string + " " + _coder;
    }


    /**
     * Expects two whitespace-separated tokens: type code, then value. Tokens after the second are
     * ignored.
     */
    public void   fromString (String buf)
    {

// expects the type code and the value separated by whitespace

	StringTokenizer tokens = new StringTokenizer (buf);

	String sTC = null, sVal = null;
	try
	{
	    sTC  = tokens.nextToken();
	    // Clears the previous contents first. A failure later on leaves the new type set with no
	    // value.
	    checkInsert (new OrbixTypeCode (sTC));
	    sVal = tokens.nextToken();
	    // Always true here, because checkInsert has just set _coder to null.
	    if (_coder == null) createCoder ();
	    _coder.fromString (sVal);

	} catch (Exception e)
	{
	    // A missing token, an unparsable type code or a bad value all become the same BAD_PARAM.
	    String msg = ErrorMsgs.getMessage (10020, null);
	    throw new org.omg.CORBA.BAD_PARAM (msg, 10020, CompletionStatus.COMPLETED_NO); 
	}
    }


    // CORBA Any methods

    // clears the contained value and sets the TypeCode to tc_null.
    public void       reset ()
    {
        checkInsert (_CORBA._tc_null);
    }

    /**
     * Resets extraction position to start of coder.
     */
    public void       resetPosition () {if (_coder != null) _coder.position (0);}

    /**
     * Setting the type discards the held value; the value is not converted to the new type.
     */
    public void       type      (org.omg.CORBA.TypeCode t) 
    {
        checkInsert (t);
    }

 // ****************************************

    // CORBA Any insertion and extraction methods 


    private void setPrim (long val)
    {
        // set prim flag and value
        hasPrim (true);         _prim = val;
    }

    /**
     * <p>Marshals the contained value into the coder if this has not
     * been done yet.</p>
     */
    public void serialize ()
    {
        // Marshals only once. Later insertions set _coder to null, so stale bytes are never
        // reused.
        if (_coder == null)
        {
            // if no prim set and if not streamable then there is no value
            if (!hasPrim() && (_streamable == null))
                throw new BAD_OPERATION ("no contained value");
            createCoder ();
            // The primitive or Streamable stays held alongside the new bytes.
            write_value (_coder);
        }
    }


    public void      insert_short      (short s)
    {
        checkInsert (_CORBA._tc_short);
        // Sign-extended into _prim. extract_short truncates back, so the round trip is exact.
        setPrim (s);
    }

    public void      insert_long       (int l)
    {
        checkInsert (_CORBA._tc_long);
        setPrim (l);
    }

    public void      insert_longlong   (long l)
    {
        checkInsert (_CORBA._tc_longlong);
        setPrim (l);
    }

    public void      insert_ulonglong  (long l)
    {
        checkInsert (_CORBA._tc_ulonglong);
        setPrim (l);
    }

    public void      insert_ushort     (short s)
    {

        checkInsert (_CORBA._tc_ushort);
        setPrim (s);
    }

    public void      insert_ulong      (int l)
    {
        checkInsert (_CORBA._tc_ulong);
        // The int is sign-extended, so 0xFFFFFFFF is stored as -1L. extract_ulong truncates back
        // to the same int.
        setPrim (l);
    }
   
    public void      insert_float      (float f)
    {
        checkInsert (_CORBA._tc_float);
        // Stored as the float's bit pattern, for example 1.0f as 0x3F800000. extract_float
        // rebuilds it from these bits.
        setPrim (Float.floatToIntBits (f));
    }

    public void      insert_double     (double d)
    {
        checkInsert (_CORBA._tc_double);
        // Stored as the raw 64 bits, which write_prim_value sends as a ulonglong.
        setPrim (Double.doubleToLongBits (d));
    }

    public void      insert_char       (char c)
    {
        checkInsert (_CORBA._tc_char);
        setPrim (c);
    }

    public void      insert_octet      (byte b)
    {
        checkInsert (_CORBA._tc_octet);
        setPrim (b);
    }


    public void      insert_string     (String str)
    {
        checkInsert (_CORBA._tc_string);
        _streamable = new StringHolder (str);
    }
    
    public void      insert_boolean    (boolean b)
    {
        checkInsert (_CORBA._tc_boolean);
        // Stored as 0 or 1 and later written as one octet.
        if (b) setPrim (1);
        else setPrim (0);
    }

    public void      insert_any        (org.omg.CORBA.Any a)
    {
        checkInsert (_CORBA._tc_any);

// request arguments hold the Any, otherwise it is marshalled into the coder.

        if (forReq ()) _streamable = new AnyHolder (a);
        else
        {
            // The nested Any is marshalled now, so later changes to it are not seen. checkInsert
            // has just set _coder to null, so a new coder is created.
            output_coder().write_any (a);
        }
    }

    public void      insert_TypeCode   (org.omg.CORBA.TypeCode tc)
    {
        checkInsert (_CORBA._tc_TypeCode);
        // The holder never receives a null TypeCode.
        if (tc == null) tc = _CORBA._tc_null;
        _streamable = new TypeCodeHolder (tc);
    }

    /** 
     * <p>Inserts an object reference. The type code is an interface
     * type code built from the reference, or for CORBA::Object if
     * the reference is null.</p>
     */

    public void     insert_Object (org.omg.CORBA.Object obj)
    { 
	org.omg.CORBA.TypeCode tc;
        if ( obj == null ) 
	{
	    // A null reference is typed as the generic CORBA::Object interface.
	    tc = ORB.init().create_interface_tc
		( "IDL:CORBA/Object:1.0", "Object" );
	} 
	else
	{
	    // use the reference to get the typecode directly
	    ObjectRef res = _OrbixWeb.Object (obj);
	    tc = ORB.init().create_interface_tc 
		(res._id(), res._name());
	} 

	// The type code is built before the old contents are cleared, so an exception while building
	// it leaves this Any unchanged.
	checkInsert (tc);
        _streamable = new ObjectHolder (obj); 
    }

    public void insert_Object (org.omg.CORBA.Object obj, org.omg.CORBA.TypeCode tc) 
    { 
	// The supplied type code is not checked against the reference.
	checkInsert (tc); 
	_streamable = new ObjectHolder (obj, tc);
    }

    
    public void insert_Streamable (Streamable s)
    {
        // A null Streamable is rejected with BAD_PARAM 12022 and the current contents are kept.
        if (s == null)
        {
            String msg = ErrorMsgs.getMessage (12022, null);
            throw new org.omg.CORBA.BAD_PARAM (msg, 12022, CompletionStatus.COMPLETED_NO); 
        }

	_streamable = s; 
	// The type comes from the Streamable itself. The next lines clear the other value sources by
	// hand, as checkInsert would.
	_type       = s._type(); 
	_coder      = null;
        hasPrim     (false);
    }



    public void insert_Principal (org.omg.CORBA.Principal p)
    {
        checkInsert (_CORBA._tc_Principal);
        _streamable = new PrincipalHolder (p);
    }

    public void      insert_wchar      (char c)
    {
        checkInsert (_CORBA._tc_wchar); 
        setPrim (c);
    }

    public void insert_wstring (String s)
    {
        checkInsert (_CORBA._tc_wstring);
        _streamable = new WstringHolder (s);
    }

    public void insert_fixed (BigDecimal bd, org.omg.CORBA.TypeCode t)
    {
        checkInsert (t);
        _streamable = new FixedHolder (bd);
    }

// I/O

    /**
     * <p>For internal use only.</p> 
     */
    protected final void read_value (InputStream stream)
    {
        // A held Streamable reads itself. Otherwise the stream is decoded by _type, and with no
        // type nothing is read.
        if (_streamable != null)
        {
            _streamable._read (stream);  
        }
        else if (_type != null) read_value (stream, _type); 
    }

    public void read_value (InputStream rawStream, org.omg.CORBA.TypeCode tc)
    {
        // Sets the type and drops the old value before anything is read.
        checkInsert (tc);

        switch (tc.kind().value()) {
        case TCKind._tk_null:
        case TCKind._tk_void:
            break;
        case TCKind._tk_short:
        case TCKind._tk_ushort:
        case TCKind._tk_wchar:
            // Signed and unsigned 16-bit kinds and wchar all read the same two bytes.
            setPrim (rawStream.read_ushort ());
            break;
        case TCKind._tk_ulonglong:
        case TCKind._tk_longlong:
            setPrim (rawStream.read_ulonglong ());
            break;
        case TCKind._tk_ulong:
        case TCKind._tk_long:
        case TCKind._tk_enum:
            // enum is read as a 32-bit value, the same as long.
            setPrim (rawStream.read_long ());
            break;
        case TCKind._tk_float:
            // The insert_xxx calls below reset _type to the standard TypeCode for that kind,
            // replacing tc.
            insert_float (rawStream.read_float ());
            break;
        case TCKind._tk_boolean:
        case TCKind._tk_char:
        case TCKind._tk_octet:
            // boolean, char and octet each take one octet.
            setPrim (rawStream.read_octet ());
            break;
	case TCKind._tk_wstring:
            insert_wstring (rawStream.read_wstring ());
            break;
        case TCKind._tk_string:
            insert_string (rawStream.read_string ());
            break;
        case TCKind._tk_double:
            insert_double (rawStream.read_double ());
            break;
        case TCKind._tk_any:
            insert_any (rawStream.read_any ());
            break;
        case TCKind._tk_Principal:
            insert_Principal (rawStream.read_Principal ());
            break;
        case TCKind._tk_objref:
            // tc is passed on, so the holder keeps the interface type read from the stream.
            insert_Object (rawStream.read_Object (), tc);
            break;
        case TCKind._tk_fixed:
        case TCKind._tk_sequence:
        case TCKind._tk_array:
        case TCKind._tk_struct:
        case TCKind._tk_union:
        default:
	    // copy the value from the stream's coder into this Any's coder
            MarshalBuffer coder = ((InputCoder) rawStream).coder(); 
            // Empties this Any's coder so that extractAnyValue fills it from offset 0.
            resetWrite (); 
            IntHolder i = new IntHolder (0); 
            coder.extractAnyValue (i, tc, this);
        }
    }

    public void      write_value (OutputStream rawStream)
    {
        // Without a Streamable the stream must be an OutputCoder.
        if (_streamable != null) _streamable._write (rawStream);
        else write_value (((OutputCoder) rawStream).coder());
    }

    public final void write_value (MarshalBuffer coder)   
    {
        // Precedence is primitive, then Streamable, then buffered bytes. If none is held, nothing
        // is written.
        if (hasPrim()) write_prim_value (coder);
        else if (_streamable != null) _streamable._write (coder.create_output_stream());
        else 
        {
            if (_coder != null) coder.insertAnyValue (this); // 'this' passed for insertAnyValue.
                                         // in case of nested Anys
        }
    }

    private void write_prim_value (MarshalBuffer coder)
    {
        // Widths: 16-bit kinds take 2 bytes; long, ulong, enum and float bits take 4; 64-bit kinds
        // and double bits take 8; one-octet kinds take 1. Any other kind writes nothing.
        switch (_type.kind().value()) {

        case TCKind._tk_short:
        case TCKind._tk_ushort:
        case TCKind._tk_wchar:
            coder.write_ushort ((short) _prim);
            break;
        case TCKind._tk_long:
        case TCKind._tk_ulong:
        case TCKind._tk_float:
        case TCKind._tk_enum: 
            coder.write_long ((int) _prim);
            break;
        case TCKind._tk_double:
        case TCKind._tk_ulonglong:
        case TCKind._tk_longlong:
            coder.write_ulonglong (_prim); // could be longlong
            break;
        case TCKind._tk_char:
        case TCKind._tk_octet:
        case TCKind._tk_boolean:
            coder.write_octet ((byte) _prim);
            break;
        default:
        }
        return;
    }



// additional streaming operations

    public OutputStream create_output_stream () 
    {
        // The type and flags are kept. Call type() before this, because type() would discard
        // whatever is written to the returned stream.
        _streamable = null; hasPrim (false); // reset
        return output_stream();
    }
    
    public InputStream  create_input_stream  () 
    {
        // Primitives and Streamables become readable as bytes. The stream starts at offset 0.
        serialize(); // will do nothing if already serialized
        return input_stream(); 
    }

// ****************************************

    // flags stored in _flags

    private final static byte _HAS_PRIM = 1;

    private void hasPrim (boolean has)
    {
        // One byte holds three bits: 1 marks a held primitive, 2 the non-IIOP coder and 4 a
        // request argument. Each setter changes only its own bit.
        if (has) _flags |= _HAS_PRIM; else _flags &= ~_HAS_PRIM;
    }

    private boolean hasPrim ()
        { if ((_flags & _HAS_PRIM) != 0) return true; return false; }

// ****************************************

    // Orbix Any methods. 

    private final static byte _NOT_IIOP = 2;

    private final void notIIOP (boolean not)
    {
        if (not) _flags |= _NOT_IIOP; else _flags &= ~_NOT_IIOP;
    }
    private final boolean notIIOP ()
        { if ((_flags & _NOT_IIOP) != 0) return true; return false; }


    private final static byte _REQ_ARG = 4; 

    protected final void forReq (boolean req)
        { if (req) _flags |= _REQ_ARG; else _flags &= ~_REQ_ARG; } 

    private final boolean forReq ()
        { if ((_flags & _REQ_ARG) != 0) return true; return false; }


// ****************************************

    // extraction of primitives either from the held value or from the
    // coder.

    private final byte _extractOctet ()
    {
        // Without a primitive the value is read from offset 0 every time, so repeated extraction
        // returns the same value.
        if (hasPrim ()) return (byte)   _prim;
        return input_coder().read_octet();
    }


    private final short _extractShort ()
    {
        if (hasPrim ()) return (short)   _prim;
        return input_coder().read_short();
    }


    private final int _extractLong ()
    {
        if (hasPrim ()) return (int) _prim;
        return input_coder().read_long();
    }

    private final long _extractLongLong ()
    {
        if (hasPrim()) return _prim;
        return input_coder().read_longlong();
    }

// ****************************************

    // CORBA Any extraction methods 

    // checkExtract throws if no type or no value is set; the requested
    // type is not compared with the contained one.

    public short     extract_short     ()
    {
        checkExtract (_CORBA._tc_short);
        return _extractShort ();
    }

    public int       extract_long      ()
    {
        checkExtract (_CORBA._tc_long);
        return _extractLong ();
    }
    
    public long      extract_ulonglong ()
    {
        checkExtract (_CORBA._tc_ulonglong);
        return _extractLongLong ();
    }

    public long      extract_longlong () 
    {
        checkExtract (_CORBA._tc_longlong); 
        return _extractLongLong ();
    }

    public char      extract_wchar () 
    {
        checkExtract (_CORBA._tc_wchar); 
        // wchar is stored zero-extended and passes through short unchanged, so the char round trip
        // is exact.
        return (char) _extractShort();
    }

    public String     extract_wstring ()
    {
	checkExtract (_CORBA._tc_wstring);
        // A Streamable of another holder type fails the cast and becomes BAD_OPERATION 12241.
        if (_streamable != null) 
        {
            try
            {
                return ((WstringHolder)_streamable).value;
            } catch (Exception e) 
            {
                String msg = ErrorMsgs.getMessage (12241, null);
		throw new org.omg.CORBA.BAD_OPERATION (msg, 12241, CompletionStatus.COMPLETED_NO); 
            }

        }
        else return input_stream().read_wstring();
    }

    public short     extract_ushort    ()
    {
        checkExtract (_CORBA._tc_ushort);
        return _extractShort ();
    }

    public org.omg.CORBA.Principal extract_Principal ()
    {
        checkExtract (_CORBA._tc_Principal);
        if (_streamable != null) return ((PrincipalHolder) _streamable).value;
        else return input_stream().read_Principal();
    }

   public int extract_ulong ()
    {
        checkExtract (_CORBA._tc_ulong);
        return _extractLong ();
    }

    public float     extract_float     ()
    {
        checkExtract (_CORBA._tc_float);
        // Rebuilds the float from its bits, for example 0x3F800000 gives 1.0f.
        return Float.intBitsToFloat (_extractLong());
    }


    public double    extract_double    ()
    {
        checkExtract (_CORBA._tc_double);
        return Double.longBitsToDouble (_extractLongLong());
    }

    public char      extract_char      ()
    {
        checkExtract (_CORBA._tc_char);
        return (char) (_extractOctet () & 0xFF);
    }

    public byte      extract_octet     ()
    {
        checkExtract (_CORBA._tc_octet);
        return _extractOctet ();
    }

    public String    extract_string   ()
    {
        checkExtract (_CORBA._tc_string);
        if (_streamable != null) 
        {
            try
            {
                return ((StringHolder)_streamable).value;
            } catch (Exception e) 
            {
                String msg = ErrorMsgs.getMessage (12241, null);
		throw new org.omg.CORBA.BAD_OPERATION (msg, 12241, CompletionStatus.COMPLETED_NO); 
            }

        }
        else return input_stream().read_string();
    }

    public boolean   extract_boolean   ()
    {
        checkExtract (_CORBA._tc_boolean);
        byte b = _extractOctet ();
        if (b> 0) return true; else return false;       
    }

    public org.omg.CORBA.Any      extract_any   ()
    {
        checkExtract (_CORBA._tc_any);
        if (_streamable != null) 
        {
            try
            {
                return ((AnyHolder)_streamable).value;
            } catch (Exception e) 
            {
                String msg = ErrorMsgs.getMessage (12241, null);
		throw new org.omg.CORBA.BAD_OPERATION (msg, 12241, CompletionStatus.COMPLETED_NO); }
        }
        else return input_stream().read_any();
    }
    
    public org.omg.CORBA.TypeCode    extract_TypeCode   ()
    {
        checkExtract (_CORBA._tc_TypeCode);

        if (_streamable != null) 
        {
            try
            {
                return ((TypeCodeHolder)_streamable).value;
            } catch (Exception e) 
            {
                String msg = ErrorMsgs.getMessage (12241, null);
		throw new org.omg.CORBA.BAD_OPERATION (msg, 12241, CompletionStatus.COMPLETED_NO); }
        }
        else return input_stream().read_TypeCode();
    }


    /** 
     * Returns the held object reference, or reads one from the coder.
     */

    public org.omg.CORBA.Object      extract_Object ()
    {
        checkExtract (_CORBA._tc_Object);
        if (_streamable != null) 
        {
            try
            {
                return ((ObjectHolder)_streamable).value;
            } catch (Exception e) 
            {
                String msg = ErrorMsgs.getMessage (12241, null);
		throw new org.omg.CORBA.BAD_OPERATION (msg, 12241, CompletionStatus.COMPLETED_NO); }
        }
        else return input_stream().read_Object();
    }

    public void extract_Streamable (Streamable s)
    {
        // Reads only the marshalled buffer. A value held only as a primitive or Streamable, with
        // no coder yet, raises BAD_OPERATION.
        s._read (input_stream());
        // the Streamable's type is not checked against this Any's type
    }
    

    public org.omg.CORBA.TypeCode type () {return _type;}

    public byte[] value ()
    {
        // returns the internal buffer directly; callers must synchronize
        // if it may be in use elsewhere.

        if (_coder == null) return null;
        // Null until the value has been marshalled.
        return _coder.buffer();
    }

// ****************************************

    /**
     * <p>Compares the type code passed with the Any's type code.</p>
     *
     * @param t type code to check it's the same as the Any's type
     * @return true if both are null or if they are equal else false
     */ 
    public boolean containsType (TypeCode t)
    {
        // Both null counts as a match, but a null argument against a set type does not.
        if ((t == null) && (_type == null)) return true;
        if (t == null) return false;
        return t.equal (_type);
   }



// ****************************************

    /**
     * Advances the position of the buffer to the next multiple of n.
     */
    public static void align (int n, MarshalBuffer m)
    {
        // Example: position 5 with n 4 moves forward 3 to position 8. An aligned position equal to
        // the length is allowed, anything beyond it raises 12242. n must be positive.
        int pos = m.position ();
        if ((pos % n) != 0)
        {
            // perform alignment
            int i = n - (pos % n);
            pos = pos + i;
            if (pos > m.length())
            {
                String msg = ErrorMsgs.getMessage (12242, null);
		throw new org.omg.CORBA.BAD_OPERATION (msg, 12242, CompletionStatus.COMPLETED_NO); 
            }

            m.position (pos);
        }
        return;
    }


    /** 
     * Returns the contained Streamable, or null if there is none.
     */ 

    public Streamable getStreamable ()
        {return _streamable;}

// private methods 

    private MarshalBuffer input_coder ()
    {
        // Rewinds on every call, so each read starts at offset 0.
        if (_coder == null) throw new BAD_OPERATION ("no contained value");
        resetPosition ();
        return _coder;
    }


    private MarshalBuffer output_coder ()
    {
        if (_coder == null) createCoder ();
        // Discards any existing contents before writing.
        _coder.reset();

        return _coder;
    }

    /** 
     * Returns the internal buffer. Clients using it to extract
     * data should synchronize on it.
     */

    public final MarshalBuffer coder () {return _coder;}


    private InputStream input_stream ()
    {
        return input_coder ().create_input_stream();
    }

    private OutputStream output_stream ()
    {
        return output_coder ().create_output_stream();
    }

    /**
     * Type and flags are left alone. A held primitive or Streamable still takes precedence over
     * this buffer when writing.
     */
    public void coder (MarshalBuffer coder)
         {_coder = coder;}


// sets the TypeCode and clears any contained value

    private void checkInsert (org.omg.CORBA.TypeCode t)
    {
        // The single place that clears the value. Every insertion runs it before storing the new
        // value.
        _type = t; 
        _streamable = null; 
        _coder = null; 
        hasPrim    (false); 
    }

    private void checkExtract (org.omg.CORBA.TypeCode t) 
    {
        if (_type == null) 
          throw new BAD_OPERATION ("Can't extract from Any : no type set");
        // Only the presence of a type and a value is checked; t is not used.
        if (!hasPrim() && (_streamable == null) && (_coder == null))
          throw new BAD_OPERATION ("no value to extract from Any");
    }


    private void resetWrite ()
    {
        if (_coder == null) createCoder ();
        // Keeps the buffer object but drops its contents.
        _coder.length (0);
    }

    private void createCoder ()
    {
        _coder = newCoder();
        return;
    }

    private MarshalBuffer newCoder ()
    {
        // The coder kind is decided by the flag at each call. Both kinds start at _DEF_CODER_SIZE
        // bytes.
        if (notIIOP()) return new HDRcoder (_DEF_CODER_SIZE, _orb);
        else return new CDRcoder (_DEF_CODER_SIZE, _orb);
    }

    /**
     * Field initialisers run before any constructor body, so this is already 0 when the
     * constructors set the flags.
     */
    private byte _flags       = 0;
    private final static int  _DEF_CODER_SIZE = 256;

    // Value types of the later OMG Any are not supported by this runtime.
    public java.io.Serializable extract_Value() throws BAD_OPERATION
    { throw new org.omg.CORBA.NO_IMPLEMENT(); }

    public void insert_Value(java.io.Serializable v)
    { throw new org.omg.CORBA.NO_IMPLEMENT(); }

    public void insert_Value(java.io.Serializable v, org.omg.CORBA.TypeCode t)
    { throw new org.omg.CORBA.NO_IMPLEMENT(); }
}
