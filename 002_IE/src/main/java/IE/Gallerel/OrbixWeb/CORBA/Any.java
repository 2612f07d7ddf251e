package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.IIOP.CDRcoder;
import IE.Gallerel.OrbixWeb.OrbixProt.HDRcoder;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;
import IE.Gallerel.OrbixWeb.portable.AnyHolder;
import IE.Gallerel.OrbixWeb.portable.FixedHolder;
import IE.Gallerel.OrbixWeb.portable.ObjectHolder;
import IE.Gallerel.OrbixWeb.portable.PrincipalHolder;
import IE.Gallerel.OrbixWeb.portable.StringHolder;
import IE.Gallerel.OrbixWeb.portable.TypeCodeHolder;
import IE.Gallerel.OrbixWeb.portable.WstringHolder;

import java.math.BigDecimal;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holds a TypeCode and a value kept in one of three forms: a primitive packed into _prim (flagged
 * by _HAS_PRIM), a Streamable holder, or a marshal buffer in _coder. Every insert clears all three
 * through checkInsert, so after an insert one form holds the value; serialize and input_coder may
 * later add a buffer copy of it.
 */
public class Any extends org.omg.CORBA.Any implements Cloneable {
	protected ORB _orb;
	protected org.omg.CORBA.TypeCode _type;
	protected MarshalBuffer _coder;
	/**
	 * Primitives of every width are widened into this long; float and double are kept as their
	 * IEEE bit patterns, e.g. insert_float(1.0f) stores 0x3F800000 and extract_float turns it
	 * back.
	 */
	private long _prim;
	protected Streamable _streamable;

	private byte _flags = (byte) 0x0;

	//	_flags bit definition
	//	0 = has only the _prim field been set?
	private static final byte _HAS_PRIM = (byte) 0x1;
	//	1 = is this client or server side for CDR/HDR protocol selection
	private static final byte _NOT_IIOP = (byte) 0x2;
	//	2 = is this a request argument ?
	private static final byte _REQ_ARG = (byte) 0x4;

	private static final int _DEF_CODER_SIZE = 256;

    //
    // constructors
    //
	/**
	 * construct an empty Any (CDR wire protocol).
	 */
	public Any() {
		super();

		_type = _CORBA._tc_null;
		_orb = _CORBA.Orbix;
	}

	/**
	 * construct an empty Any using the wire protocol selected by <tt>flags</tt>.
	 */
	public Any(int flags) {
		super();

		// Only a flags value of 1 selects CDR; every other value selects the HDR coder. The flag
		// must be set before any buffer is created, since newCoder reads it.
		notIIOP(flags != 1);

		_type = _CORBA._tc_null;
		_orb = _CORBA.Orbix;
	}

	/**
	 * client  convenience constructor.
	 */
	public Any(int flags, boolean bForReq) {
		super();

		notIIOP(flags != 1);
		forReq(bForReq);

		_type = _CORBA._tc_null;
		_orb = _CORBA.Orbix;
	}

	/**
	 * client  convenience constructor.
	 */
	public Any(int flags, boolean bForReq, ORB orb) {
		super();

		notIIOP(flags != 1);
		// newCoder passes this ORB to every buffer this Any later builds.
		_orb = orb;
		forReq(bForReq);

		_type = _CORBA._tc_null;
	}

	/**
	 * construct an Any from another Any.
	 */
	public Any(Any other) {
		super();

		// Set before copy so the buffers built in copyCoder get the default ORB.
		_orb = _CORBA.Orbix;

		copy(other);
	}

	/**
	 * construct an Any from a string form of another Any.
	 */
	public Any(String str) {
		super();

		_orb = _CORBA.Orbix;

		
		fromString(str);
	}

    /**
     * extract long helper.
     */
    private final int _extractLong() {
        if(hasPrim()) {
            return (int) _prim;
        } else {
            return input_coder().read_long();
        }
    }

    /**
     * extract long long helper.
     */
    private final long _extractLongLong() {
        if(hasPrim()) {
            return _prim;
        } else {
            return input_coder().read_longlong();
        }
    }

    /**
     * extract octet helper.
     */
    private final byte _extractOctet() {
        if(hasPrim()) {
            return (byte) _prim;
        } else {
            return input_coder().read_octet();
        }
    }

    /**
     * extract short helper.
     */
    private final short _extractShort() {
        if(hasPrim()) {
            return (short) _prim;
        } else {
            return input_coder().read_short();
        }
    }

	/**
	 * Consume padding bytes up to the next boundary of size <tt>aln</tt>
	 * in the buffer <tt>b</tt>
	 */
	static public void align(int aln, MarshalBuffer b) {
		int pos = b.position();
		if (pos % aln != 0) {
			// Example: position 5 with aln 4 gives 5 + (4 - 1) = 8. aln must be positive; a
			// boundary past the buffer length raises BAD_OPERATION and leaves the position
			// unchanged.
			int np = (pos + (aln - (pos % aln)));
			if (np > b.length()) {
				throw new BAD_OPERATION( ErrorMsgs.getMessage(12242, null), 12242, CompletionStatus.COMPLETED_NO);
			} else {
				b.position(np);
			}
		}
	}

	/**
  	 * Check that there is a type and a value to extract.
	 */
	private void checkExtract(org.omg.CORBA.TypeCode t) {
		if (_type == null) {
			throw new BAD_OPERATION("Can't extract from Any : no type set");
		}
		if( !hasPrim() && (_streamable == null) && (_coder == null) ) 
			throw new BAD_OPERATION("no value to extract from Any");
	}

	/**
  	 * Set the type <tt>t</tt> and discard the current value.
	 */
	private void checkInsert(org.omg.CORBA.TypeCode t) {
		_type = t;
		_streamable = null;
		_coder = null;
		hasPrim(false);
	}

	/**
	 * The clone method from Object.
	 */
	public Object clone() {
		Any a = new Any();
		a.copy(this);
		return a;
	}

	/**
	 * Return the marshal buffer underlying this Any.
	 */
	public final MarshalBuffer coder() {
		return _coder;
	}
	
	/**
	 * Set the marshal buffer underlying this Any.
	 */
	public void coder(MarshalBuffer b) {
		_coder = b;
	}

	/**
	 * Do I contain a value of type <tt>t</tt>?
	 */
   	public boolean containsType(TypeCode t) {
		// A null argument matches only an Any whose type is null.
		if (t == null) {
			if (_type == null) {
				return true;
			} else {
				return false;
			}
		}
		return t.equal(_type);
   	}

	/**
	 * Copy the contents of another Any into this Any.
	 */
	public void copy(Any other) {
		// Flags are copied first because copyCoder builds the new buffer through newCoder, which
		// picks HDR or CDR from them.
		_flags = other._flags;
		copyCoder(other._coder);

		_type = other._type;
		// The buffer contents were duplicated above, but the holder is shared by reference, so the
		// copy and the source hold the same Streamable object.
		_streamable = other._streamable;
		_prim = other._prim;
	}

	/**
	 * Copy the data from buffer <tt>b</tt> into the internal
	 * buffer <tt>coder</tt>.
	 */
	private void copyCoder( MarshalBuffer b) {
		if (b == null) {
			_coder = null;
			return;
		}
		createCoder();
		_coder.copy(b);
		// Rewinds so the copy is read from its start.
		resetPosition();

	}

	/**
	 * Create the internal buffer <tt>coder</tt>.
	 */
	private void createCoder() {
		_coder = newCoder();
	}

	/**
	 * Create an Input Stream for this Any.
	 */
	public org.omg.CORBA.portable.InputStream create_input_stream() {
			serialize();
			return input_stream();
	}

	/**
     * create an OutputStream
     */
	public org.omg.CORBA.portable.OutputStream create_output_stream() {
		// The type is kept; whatever is written to the returned stream becomes the value under
		// that type.
		_streamable = null;
		hasPrim(false);
		return output_stream();
	}

    /**
     * equality operator
     */
	public boolean equal(org.omg.CORBA.Any a) {
		if (a == null) {
			return false;
		}
		if (!(a instanceof Any)) {
			return false;
		}
		Any other = (Any)a;

      	if ( other._type.equal( _type ) ) {
	 		return equalValue(other);
	  	} else {
			return false;
	  	}
	}

    public boolean equalValue(Any a) {
		if (a == null) {
			return false;
		}
      	MarshalBuffer b, bo;

      	// Two primitives compare as raw bits: doubles differing only in the sign of zero are
      	// unequal, while two NaNs share one pattern from doubleToLongBits and compare equal.
      	if (hasPrim() && a.hasPrim()) {
			return( _prim == a._prim );
      	} else {
			// Otherwise both sides are serialized, rewound and re-marshalled with this Any's type
			// into fresh buffers, so the byte comparison sees both values in the same layout. Both
			// Anys are left holding a buffer afterwards.
			b = newCoder();
			serialize();
			resetPosition();
			MarshalHelper.remarshal(_coder, b, _type);

			bo = newCoder();
			a.serialize();
			a.resetPosition();
			MarshalHelper.remarshal(a.coder(), bo, _type);

			return b.equal(bo);
      	}
    }



    //
    // extraction methods
    //

    /**
     * extract an Object reference
     */
    public org.omg.CORBA.Object extract_Object() {
        checkExtract(_CORBA._tc_Object);
        if(_streamable != null) {
            // A holder of another class fails the cast, which is reported as BAD_OPERATION 12241
            // instead of ClassCastException.
            try {
                return ((ObjectHolder)_streamable).value;
            } catch (Exception ex) {
                throw new BAD_OPERATION(ErrorMsgs.getMessage(12241, null), 12241, CompletionStatus.COMPLETED_NO);
            }
        } else {
            return input_stream().read_Object();
        }
    }

    /**
     * extract a Principal.
     */
    public org.omg.CORBA.Principal extract_Principal() {
        checkExtract(_CORBA._tc_Principal);
        if(_streamable != null) {
            return ((PrincipalHolder)_streamable).value;
        } else {
            return input_stream().read_Principal();
        }
    }

  	/**
	 * Extract the contained value into the <tt>Streamable s</tt>.
	 */
	public void extract_Streamable(Streamable streamable) {
		// No type check here; input_stream raises BAD_OPERATION when neither a buffer nor a holder
		// is present.
		streamable._read(input_stream());
	}

    /**
     * extract a TypeCode from the Any.
     */
    public org.omg.CORBA.TypeCode extract_TypeCode() {
        checkExtract(_CORBA._tc_TypeCode);
        if(_streamable != null) {
            try {
                return ((TypeCodeHolder)_streamable).value;
            } catch (Exception ex) {
                throw new BAD_OPERATION(ErrorMsgs.getMessage(12241, null), 12241, CompletionStatus.COMPLETED_NO);                
            }
        } else {
            return input_stream().read_TypeCode();
        }
    }


    /**
     * extract another Any from the Any.
     */
    public org.omg.CORBA.Any extract_any() {
        checkExtract(_CORBA._tc_any);
        if(_streamable != null) {
            try {
                return ((AnyHolder)_streamable).value;
            } catch (Exception ex) {
                throw new BAD_OPERATION(ErrorMsgs.getMessage(12241, null), 12241, CompletionStatus.COMPLETED_NO);                                
            }
        } else {
            return input_stream().read_any();
        }
    }

    /**
     * extract a boolean.
     */
    public boolean extract_boolean() {
        checkExtract(_CORBA._tc_boolean);
        if(_extractOctet() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * extract a char.
     */
    public char extract_char() {
        checkExtract(_CORBA._tc_char);
        return (char) (_extractOctet() & 0xFF);
    }
    
    /**
     * extract a double
     */
    public double extract_double() {
        checkExtract(_CORBA._tc_double);
        return Double.longBitsToDouble(_extractLongLong());
    }

	
	public BigDecimal extract_fixed() throws BAD_OPERATION {
		checkExtract(_CORBA._tc_fixed);
		if( _streamable != null ) {
            try {
                return ((FixedHolder)_streamable).value;
            } catch (Exception ex) {
                throw new BAD_OPERATION(ErrorMsgs.getMessage(12241, null), 12241, CompletionStatus.COMPLETED_NO);                                
            }
		} else {
			return input_stream().read_fixed();
		}
	}

    
    /**
     * extract a float.
     */
    public float extract_float() {
        checkExtract(_CORBA._tc_float);
        return Float.intBitsToFloat(_extractLong());
    }

    /**
     * extract a long.
     */
    public int extract_long() {
        checkExtract(_CORBA._tc_long);
        return (int) _extractLong();
    }
    /**
     * extract a longlong.
     */
    public long extract_longlong() {
        checkExtract(_CORBA._tc_longlong);
        return _extractLongLong();
    }
    
    /**
     * extract an octet.
     */
    public byte extract_octet() {
        checkExtract(_CORBA._tc_octet);
        return (byte) _extractOctet();
    }

    /**
     * extract a short.
     */
    public short extract_short() {
        checkExtract(_CORBA._tc_short);
        return (short) _extractShort();
    }
    
    /**
     * extract a string.
     */
    public String extract_string() {
        checkExtract(_CORBA._tc_string);
        if(_streamable != null) {
            try {
                return ((StringHolder)_streamable).value;
            } catch (Exception ex) {
                throw new BAD_OPERATION(ErrorMsgs.getMessage(12241, null), 12241, CompletionStatus.COMPLETED_NO);
            }
        } else {
            return input_stream().read_string();
        }
    }

    /**
     * extract a unsigned long.
     */
    public int extract_ulong() {
        checkExtract(_CORBA._tc_ulong);
        return (int) _extractLong();
    }
    
    /**
     * extract a unsigned long long.
     */
    public long extract_ulonglong() {
        checkExtract(_CORBA._tc_ulonglong);
        return (long) _extractLongLong();
    }

    /**
     * extract a unsigned short.
     */
    public short extract_ushort() {
        checkExtract(_CORBA._tc_ushort);
        return (short) _extractShort();
    }
    
    /**
     * extract a wchar.
     */
    public char extract_wchar() {
        checkExtract(_CORBA._tc_wchar);
        return (char) _extractShort();
    }
    
    /**
     * extract a wide string.
     */
    public String extract_wstring() {
        checkExtract(_CORBA._tc_wstring);
        if(_streamable != null) {
            try {
                return ((WstringHolder)_streamable).value;
            } catch (Exception ex) {
                throw new BAD_OPERATION(ErrorMsgs.getMessage(12241, null), 12241, CompletionStatus.COMPLETED_NO);
            }
        } else {
            return input_stream().read_wstring();
        }
    }
    
    /**
     * am I for a request, client side?
     */
    private final boolean forReq() {
        return ( (_flags & _REQ_ARG) != 0 ) ? true : false;
    }

    /**
     * set the forReq flag.
     */
    protected final void forReq(boolean set) {
        if (set) {
            _flags |= _REQ_ARG;
        } else {
            _flags &= ~_REQ_ARG;
        }
    }

	/**
	 * Populate this Any with values from the string <tt>strRep</tt>.
	 */
	public void fromString(String strRep) {
		int index;

		// The marker searched for depends on the protocol flag, so a CDR string is rejected by an
		// HDR Any and the reverse. lastIndexOf takes the final marker, so marker text inside the
		// TypeCode part does not split it early.
		if( notIIOP() ) {
			index = strRep.lastIndexOf("HDR:");
			if(index == -1) {
				throw new BAD_PARAM( ErrorMsgs.getMessage(10037, null)
                                     , 10037
                                          , CompletionStatus.COMPLETED_NO);
			}
		} else {
			index = strRep.lastIndexOf("CDR:");
			if(index == -1) {
				throw new BAD_PARAM( ErrorMsgs.getMessage(10037, null)
                                     , 10037
	                                   , CompletionStatus.COMPLETED_NO);
			}
		}
		
		// index - 1 drops the one character before the marker, matching the single space toString
		// puts between the TypeCode text and the buffer text.
		String tc_str = strRep.substring(0,index-1);
		String coder_str = strRep.substring(index);

		// Any parse failure becomes BAD_PARAM 10020; if only the buffer text fails, checkInsert
		// has already replaced the type and cleared the value.
		try {
			checkInsert(new OrbixTypeCode(tc_str));
			if (coder() == null) {
				createCoder();
			}
			coder().fromString(coder_str);			
		} catch (Exception e) {
			throw new BAD_PARAM( ErrorMsgs.getMessage(10020, null)
				, 10020
				, CompletionStatus.COMPLETED_NO);
		}
	}



	/**
	 * Return the Streamable held by this Any.
	 */
	public Streamable getStreamable() {
		return _streamable;
	}

	

	/**
	 * Do I have only the primitive value set?
	 */
	private boolean hasPrim() {
       return ( (_flags & _HAS_PRIM) != 0 ) ? true : false;
	}

	/**
	 * Set the primitive value flag.
	 */
	private void hasPrim(boolean b) {
		if (b) {
            _flags |= _HAS_PRIM;
        } else {
            _flags &= ~_HAS_PRIM;
        }
	}

	/**
	 * Obtain the input-coder that this Any will use.
     * If the input coder is not available in the any - 
     * populate the internal-coder from the _streamable.
     */
    private MarshalBuffer input_coder() {
        // Builds the buffer lazily from the holder, so stream-based extraction also works for
        // values inserted as Streamables; the buffer is kept for later calls.
        if(_coder == null) {
            if(_streamable == null)
                throw new BAD_OPERATION("no contained value");
                else {
                    createCoder();
                    write_value(this._coder);
                }
        }
        // Every extraction reads from offset 0, so repeated extracts return the same value.
        resetPosition();
        return _coder;
    }

	/**
	 * Create an Input Stream for the Any to use.
	 */
	private org.omg.CORBA.portable.InputStream input_stream() {
		return input_coder().create_input_stream();
	}

	/**
	 * Populate this Any with the Object <tt>o</tt>.
	 */
	public void insert_Object(org.omg.CORBA.Object o) {
	  	if (o == null) {
            String useOrbixNilIdf = ORB.get_ORBIX_COMP_OBJREF_TYPEID();                        
            // && binds tighter than ||: either the property being exactly "true" or the config
            // switch alone selects the Orbix-compatible repository id for a nil reference.
            if (useOrbixNilIdf != null && useOrbixNilIdf.equals("true") || _orb.config().get_IT_USE_ORBIX_COMP_OBJREF()) {
                checkInsert( ORB.init().create_interface_tc("IDL:CORBA/Object:1.0", "Object"));
            }
            else {
                checkInsert( ORB.init().create_interface_tc("IDL:omg.org/CORBA/Object:1.0", ""));
            }           
		} else {
			// A non-nil reference gets an interface TypeCode built from its own id and name.
			ObjectRef ref = _OrbixWeb.Object(o);
			checkInsert( ORB.init().create_interface_tc( ref._id(), ref._name() ) );
      	}
		_streamable = new ObjectHolder(o);
	}

	/**
	 * Populate this Any with the Object <tt>o</tt>, of TypeCode <tt>t</tt>.
	 */
	public void insert_Object(org.omg.CORBA.Object o, org.omg.CORBA.TypeCode t) {
		checkInsert(t);
		_streamable = new ObjectHolder(o, t);
	}

	/**
	 * Populate this Any with the Principal <tt>p</tt>.
	 */
	public void insert_Principal(org.omg.CORBA.Principal p) {
		checkInsert(_CORBA._tc_Principal);
		_streamable = new PrincipalHolder(p);
	}

	/**
	 * Populate this Any with the Streamable <tt>s</tt>.
	 */
	public void insert_Streamable(Streamable s) {
		// Null is rejected; otherwise the type comes from the Streamable itself.
		if (s == null) {
			throw new BAD_PARAM( ErrorMsgs.getMessage(12022, null)
				, 12022
				, CompletionStatus.COMPLETED_NO);
		} else {
			_streamable = s;
			_type = s._type();
			_coder = null;
			hasPrim(false);
    	}
	}

	/**
	 * Populate this Any with the TypeCode <tt>t</tt>.
	 */
	public void insert_TypeCode(org.omg.CORBA.TypeCode t) {
		checkInsert(_CORBA._tc_TypeCode);
		if (t == null) {
			// A null TypeCode is stored as the null TypeCode, so a later extraction returns
			// _tc_null rather than null.
			t = _CORBA._tc_null;
		}
		_streamable = new TypeCodeHolder(t);
	}

	/**
	 * Populate this Any with another Any <tt>a</tt>.
	 */
	public void insert_any(org.omg.CORBA.Any a) {
		checkInsert(_CORBA._tc_any);
		// In request mode the inner Any is held by reference; otherwise it is marshalled at once,
		// so later changes to a are not seen here.
		if(forReq()) {
			_streamable = new AnyHolder(a);
		} else {
			output_coder().write_any(a);
		}
	}

	/**
	 * Populate this Any with the boolean <tt>b</tt>.
	 */
	public void insert_boolean(boolean b) {
		checkInsert(_CORBA._tc_boolean);
		if(b) {
			setPrim(1);
		} else {
			setPrim(0);
		}
	}

	/**
	 * Populate this Any with the char <tt>c</tt>.
	 */
	public void insert_char(char c) {
		checkInsert(_CORBA._tc_char);
		setPrim((long) c);
	}

	/**
	 * Populate this Any with the double <tt>d</tt>.
	 */
	public void insert_double(double d) {
		checkInsert(_CORBA._tc_double);
		setPrim((long) Double.doubleToLongBits(d));
	}


	/**
     * insert a fixed type
	 */
	public void insert_fixed(BigDecimal f)  {
		// Does the TypeCode already exist? If so, use it
		org.omg.CORBA.TypeCode tc = this.type();

		// A fixed TypeCode already set is reused for its digits and scale; otherwise the generic
		// fixed TypeCode is set and the holder is given f alone.
		if (tc.kind().value() == TCKind._tk_fixed) {
			checkInsert(tc);
			try {
				_streamable = new FixedHolder(f, tc.fixed_digits(),
											  tc.fixed_scale() );
			} catch (org.omg.CORBA.TypeCodePackage.BadKind kind) {
				throw new BAD_PARAM(ErrorMsgs.getMessage(10037, null)
									, 10037
									, CompletionStatus.COMPLETED_NO);
			}
		} else {
			checkInsert(_CORBA._tc_fixed);
			// digits and scale to be calculated
			_streamable = new FixedHolder(f);
		}

    }


	
    /**
     * insert a fixed type
     */
	public void insert_fixed(BigDecimal f,org.omg.CORBA.TypeCode tc)  {
		int value = tc.kind().value();
		// Non-fixed TypeCodes are rejected with MARSHAL before any state changes.
		if (value == TCKind._tk_fixed) {
			checkInsert(tc);
			try {
				_streamable = new FixedHolder(f, tc.fixed_digits(), tc.fixed_scale());
			} catch (BadKind bk) {
				throw new BAD_PARAM( ErrorMsgs.getMessage(10037, null)
									 , 10037
									 , CompletionStatus.COMPLETED_NO);
			}
        } else {
            throw new MARSHAL(ErrorMsgs.getMessage(10172, null), 10172, CompletionStatus.COMPLETED_NO);
	    }
	}

	/** 
	 * Populate this Any with the float <tt>f</tt>.
	 */
	public void insert_float(float f) {
		checkInsert(_CORBA._tc_float);
		setPrim((long) Float.floatToIntBits(f));
	}

	/**
	 * Populate this Any with the long <tt>l</tt>.
	 */
	public void insert_long(int l) {
		checkInsert(_CORBA._tc_long);
		setPrim((long) l);
	}

	/**
	 * Populate this Any with the long long <tt>l</tt>.
	 */
	public void insert_longlong(long l) {
		checkInsert(_CORBA._tc_longlong);
		setPrim(l);
	}

	/**
	 * Populate this Any with the octet <tt>o</tt>.
	 */
	public void insert_octet(byte o) {
		checkInsert(_CORBA._tc_octet);
		setPrim((long) o);
	}

	/**
	 * Populate this Any with the short <tt>s</tt>.
	 */
	public void insert_short(short s) {
		checkInsert(_CORBA._tc_short);
		setPrim((long) s);
	}

	/**
	 * Populate this Any with the String <tt>s</tt>.
	 */
	public void insert_string(String s) {
		checkInsert(_CORBA._tc_string);
		_streamable = new StringHolder(s);
	}

	/**
	 * Populate this Any with the unsigned long <tt>l</tt>.
	 */
	public void insert_ulong(int l) {
		checkInsert(_CORBA._tc_ulong);
		setPrim((long) l);
	}

	/**
	 * Populate this Any with the unsigned long long <tt>l</tt>.
	 */
	public void insert_ulonglong(long l) {
		checkInsert(_CORBA._tc_ulonglong);
		setPrim(l);
	}

	/**
	 * Populate this Any with the unsigned short <tt>s</tt>.
	 */
	public void insert_ushort(short s) {
		checkInsert(_CORBA._tc_ushort);
		setPrim((long) s);
	}

	/**
	 * Populate this Any with the wchar <tt>c</tt>.
	 */
	public void insert_wchar(char c) {
		checkInsert(_CORBA._tc_wchar);
		setPrim((long) c);
	}

	/**
	 * Populate this Any with the wide String <tt>s</tt>.
	 */
	public void insert_wstring(String s) {
		checkInsert(_CORBA._tc_wstring);
		_streamable = new WstringHolder(s);
	}

	/**
	 * Create a marshal buffer to use.
	 */
	private MarshalBuffer newCoder() {
	   if( notIIOP() ) {
          return new HDRcoder( _DEF_CODER_SIZE, _orb );
	   } else {
          return new CDRcoder( _DEF_CODER_SIZE, _orb );
       }
	}

    /*
     * do I deal with Orbix protocol?
     */
    private final boolean notIIOP() {
        return ( (_flags & _NOT_IIOP) != 0 ) ? true : false;
    }

    /*
     * Set this Any to Orbix protocol.
     */
    private final void notIIOP(boolean set) {
        if (set) {
            _flags |= _NOT_IIOP;
        } else {
            _flags &= ~_NOT_IIOP;
        }
    }

	/**
	 * Obtain the output-coder that this Any will use.
	 */
	private MarshalBuffer output_coder() {
		if( this._coder == null ) {
			createCoder();
		}
		this._coder.reset();
		return this._coder;
	}

	/**
	 * Create an Output Stream for the Any to use.
	 */
	private org.omg.CORBA.portable.OutputStream output_stream() {
		return output_coder().create_output_stream();
	}

    /*
     * read the value from the stream into the any
     */
    protected final void read_value(org.omg.CORBA.portable.InputStream istream) {
        if (_streamable !=  null ) {
            _streamable._read(istream);
        } else if (_type != null ) {
            read_value(istream,_type);
        }
    }

    /**
     * Read the value into the any 
     *
     */
    public void read_value(org.omg.CORBA.portable.InputStream istream,
                       org.omg.CORBA.TypeCode ttype) {
                // Clears the old value first. Several cases below call insert_* methods that set
                // their own standard TypeCode, so after reading a float, double, any, Principal,
                // string or wstring the type is that standard one rather than ttype; objref keeps
                // ttype.
                checkInsert(ttype);
        int tc = ttype.kind().value();
        switch (tc) {
        case TCKind._tk_null:
        case TCKind._tk_void:
            break;
        case TCKind._tk_short:
        case TCKind._tk_ushort:
        case TCKind._tk_wchar:
           // short, ushort and wchar share one 16-bit read; the bits match whether signed or not,
           // and extraction casts back to short or char.
           setPrim(istream.read_ushort());
            break;
        case TCKind._tk_long:
        case TCKind._tk_ulong:
        case TCKind._tk_enum:
            setPrim(istream.read_long());
            break;
        case TCKind._tk_float:
            insert_float(istream.read_float());
            break;
        case TCKind._tk_double:
            insert_double(istream.read_double());
            break;
        case TCKind._tk_longlong:
        case TCKind._tk_ulonglong:
            setPrim(istream.read_ulonglong());
            break;
        case TCKind._tk_boolean:
        case TCKind._tk_char:
        case TCKind._tk_octet:
            setPrim(istream.read_octet());
            break;
        case TCKind._tk_any:
            insert_any(istream.read_any());
            break;
        case TCKind._tk_Principal:
            insert_Principal(istream.read_Principal());
            break;
        case TCKind._tk_string:
            insert_string(istream.read_string());
            break;
        case TCKind._tk_wstring:
            insert_wstring(istream.read_wstring());
            break;
        case TCKind._tk_objref:
            insert_Object(istream.read_Object(),ttype);
            break;
        case TCKind._tk_fixed:
            // A fixed value is read only from an InputCoder, whose read_fixed takes the TypeCode;
            // from other streams nothing is read and the Any keeps ttype with no value.
            if(istream instanceof InputCoder) {
                insert_fixed(((InputCoder)istream).read_fixed(ttype));
            }
            break;
        default:
            // Constructed types require an InputCoder stream; this Any's buffer is emptied before
            // extractAnyValue is handed this Any.
            MarshalBuffer b = ((InputCoder)istream).coder();
            resetWrite();
            b.extractAnyValue( new IntHolder(0) , ttype , this);
            break;
        }
    }

	/**
	 * Clear the Any contents.
	 */
	public void reset() {
		checkInsert(_CORBA._tc_null);
	}

  	/**
	 * Reset the position of the marshal buffer to zero.
	 */
	public void resetPosition() {
		if( _coder != null ) {
			_coder.position(0);
		}
	}

	/**
	 * Reset the length of the marshal buffer to zero.
	 */
	private void resetWrite() {
		if (_coder == null) {
			createCoder();
		}
		_coder.length(0);
	}

	/**
	 * Serialise this Any into "buffer"
	 */
	public void serialize() {
		// An existing buffer is kept as is; with neither a primitive nor a holder the new buffer
		// stays empty.
		if(_coder == null) {
            createCoder();
			if(hasPrim() || _streamable != null) {
				write_value(_coder);
			}
		}
	}

	/**
	 * Set the Primitive Value.
	 */
	private void setPrim(long l) {
		hasPrim(true);
		_prim = l;
	}

	/**
	 * Return a String representation of this Any.
	 */
	public String toString() {
		serialize();
		// serialize has just ensured _coder is non-null.
		return _OrbixWeb.TypeCode(_type)._tc_string + " " + _coder.toString();
	}

	/**
	 * Return the TypeCode of this Any.
	 */
	public org.omg.CORBA.TypeCode type() {
		return _type;
	}

	/**
	 * Set the TypeCode of this Any.
	 */
	public void type(org.omg.CORBA.TypeCode t) {
		checkInsert(t);
	}

  	/**
	 * Return the raw byte buffer inside this Any.
	 */
	public byte[] value() {
		// Null while the value is held only as a primitive or holder and nothing has serialized it
		// yet.
		if (_coder == null) {
			return null;
		}
		return _coder.buffer();
	}

    /*
     * write the prim value
     */
    private void write_prim_value(MarshalBuffer ms) {
        int ttype = _type.kind().value();
        switch(ttype) {
            case  TCKind._tk_ushort:
            case  TCKind._tk_short: 
            case  TCKind._tk_wchar:
                // Casts keep the low bits, e.g. a short -1 held as 0xFFFFFFFFFFFFFFFF is written
                // as 0xFFFF. Kinds not listed here write nothing.
                ms.write_ushort((short)_prim);
                break;
            case  TCKind._tk_ulong:
            case  TCKind._tk_float:
            case  TCKind._tk_long:
            case  TCKind._tk_enum:
                ms.write_long((int)_prim);
                break;
            case  TCKind._tk_double:
            case  TCKind._tk_ulonglong:
            case  TCKind._tk_longlong:
                ms.write_ulonglong(_prim); 
                break;
            case  TCKind._tk_boolean:
            case  TCKind._tk_char: 
            case  TCKind._tk_octet:
                ms.write_octet((byte)_prim);
                break;
            default:
                break;
        }
    }

    /*
     * write the contained value into the buffer
     */
    public final void write_value(MarshalBuffer ms) {
        // Same precedence as extraction: primitive, then holder, then the existing buffer; with
        // none of them nothing is written.
        if(hasPrim()) 
            write_prim_value(ms);
        else if (_streamable != null)
            _streamable._write(ms.create_output_stream());
        else if (_coder != null)
            ms.insertAnyValue(this);
    }

    /*
     * Client-side (Streamable) marshaller
     */
    public void write_value(OutputStream ostream) {
        // Without a holder the stream must be an OutputCoder, since the other forms are written
        // through its MarshalBuffer.
        if(_streamable != null) 
            _streamable._write(ostream);
        else 
            write_value(((OutputCoder)ostream).coder());
    }

}
