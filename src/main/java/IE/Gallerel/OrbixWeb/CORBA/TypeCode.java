package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode;
import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;
import org.omg.CORBA.UnionMember;

/** 
 * The OrbixWeb implementation of the CORBA::TypeCode pseudo-object.
 */
public class TypeCode extends org.omg.CORBA.TypeCode {
    /** Creates an empty tk_null typecode. */
    protected TypeCode() {
        _kind = TCKind.tk_null;
    }

    /**
     * Creates a recursive placeholder TypeCode for the given repository id.
     */
    public TypeCode(String id, boolean recurse) {
        // The kind stays tk_null, but _recurse lets id() return the id anyway.
        this._kind = TCKind.tk_null;
        this._id = id;
        this._recurse = recurse;
    }

    /**
     * Constructor for user-defined TypeCode objects.
     * <p>
     * @param tcKind  one of the standard TCKind values specifying the
     *                kind of this typecode
     * @param id      the CORBA-format repository-id of the typecode
     * @param name    the user-defined name of the typecode
     * @param members the struct or union members, or the enum member names
     * @param length  the length or bound for strings, sequences and arrays;
     *                for unions the default index (-2 if not yet computed)
     * @param content_type for union typecode's only, a TypeCode for the union
     *                discriminator. For alias typecode's only, a TypeCode for the
     *                original type being aliased. For sequences and arrays,
     *                a TypeCode for the element type.
     */
    public TypeCode(TCKind tcKind, String     id,           String		name,
                    Object[]  members, int         length, org.omg.CORBA.TypeCode content_type) {
        this._kind = tcKind;
        this._id = id;
        this._name = name;
        this._members = members;
        // _index holds the length or bound, or for unions the default index, where -2 means not
        // yet computed.
        this._index = length;
        this._contents_type = content_type;
        // Must run last, because it reads the kind and members set above.
        checkRecursion();
    }  // TypeCode

    /**
     * Special constructor for fixed typecode's.
     * <p>
     * @param kind one of the standard TCKind values specifying the
     *                kind of this typecode
     * @param digits the number of digits in the fixed value
     * @param scale  the position of the scale in the digits
     */
    public TypeCode(TCKind kind, short digits, short scale) {
        _kind = kind;
        _digits = digits;
        _scale = scale;
    }

    /** 
     * Called at the end of TypeCode(..) to check for recursive sequence members
     * of structs or unions and alter the typecodes accordingly.
     */
    public void checkRecursion() {
        // For each sequence member whose contents match this typecode and are marked recursive,
        // the member's sequence typecode is marked recursive and its contents are pointed back at
        // this typecode, closing the cycle. The member typecode objects are changed in place, so
        // another typecode sharing one sees the change too.
        try {
            // For kinds without members, member_count throws BadKind, which the catch below
            // ignores. Enum and exception kinds have no case in the switch, so they are left
            // unchanged.
            if (member_count() != 0) {
                switch (kind().value()) {
                    case TCKind._tk_struct: {
                        StructMember[] struct_members = (StructMember[])_members;
                        for (int i = 0; i < member_count(); i++) {
                            // Member types must be this class, because its fields are set
                            // directly.
                            TypeCode tc = (TypeCode)struct_members[i].type;
                            switch (member_type(i).kind().value()) {
                                case TCKind._tk_sequence:
                                    if (checkRecursiveMatch(member_type(i))) {
                                        tc._recurse = true;
                                        tc._contents_type = this;
                                    }
                                    break;
                            }
                        }
                    }
                    break;
                    case TCKind._tk_union: {
                        UnionMember[] union_members = (UnionMember[])_members;
                        for (int i = 0; i < member_count(); i++) {
                            TypeCode tc = (TypeCode)union_members[i].type;
                            switch (member_type(i).kind().value()) {
                                case TCKind._tk_sequence:
                                    if (checkRecursiveMatch(member_type(i))) {
                                        tc._recurse = true;
                                        tc._contents_type = this;
                                    }
                                    break;
                            }
                        }
                    }
                    break;
                }
            }
        }
        catch (BadKind bke) {}
        catch (Bounds be) {}
    }  // checkRecursion

    /**
     * Checks whether the content type of tc has the same repository id as this
     * typecode (ids lacking the "IDL:" prefix are qualified first), with either
     * of the two marked recursive.
     */
    public boolean checkRecursiveMatch(org.omg.CORBA.TypeCode tc) {
        try {
            // If the contents kind has no id and is not recursive, id() throws BadKind and the
            // result is false.
            TypeCode type_code1 = (TypeCode)tc.content_type();
            TypeCode type_code2 = this;
            String typeName1 = type_code1.id();
            String typeName2 = this.id();
            // Unqualified ids are qualified before comparing. For example "Node" becomes
            // "IDL:Node:1.0", so it matches a fully qualified "IDL:Node:1.0".
            if (!type_code1.id().startsWith("IDL:")) {
                typeName1 = new StringBuffer().
                            append("IDL:").append(type_code1.id()).append(":1.0").
                            toString();
            }
            if (!this.id().startsWith("IDL:")) {
                typeName2 = new StringBuffer().append("IDL:").append(this.id()).append(":1.0").toString();
            }
            boolean type_id_match = typeName1.equals(typeName2);
            // A matching id alone is not enough; one side must be marked recursive.
            if ((type_code2.isRecursive() || type_code1.isRecursive()) && 
                type_id_match)
                return true;
            else
                return false;
        }
        catch (org.omg.CORBA.TypeCodePackage.BadKind bke) {
            return false;
        }
    }  // checkRecursiveMatch

    /**
     * Constructor for TypeCode objects of a primitive kind.
     * <p>
     * @param tcKind  one of the standard TCKind values specifying the
     *                kind of this typecode
     */
    public TypeCode(TCKind tcKind) {
        _kind = tcKind;
        // The short id is used only when _CORBA.Orbix is set and IT_USE_ORBIX_COMP_OBJREF is
        // "false".
        if (_kind.value() == TCKind._tk_objref) {
          if ((_CORBA.Orbix != null) && 
             (Config.getConfigItem("IT_USE_ORBIX_COMP_OBJREF").equals("false"))) {
            _id   = "IDL:CORBA/Object:1.0";
          } else {
            _id   = "IDL:omg.org/CORBA/Object:1.0";
          }
          _name = "";
        }
        if (_kind.value() == TCKind._tk_string ||
            _kind.value() == TCKind._tk_wstring) {
            // A bound of 0 means unbounded.
            _index = 0;			// unbounded
        }
    }  // TypeCode

    public TCKind kind() {
        return _kind;
    }

    public boolean equals(java.lang.Object _obj) {
        if (_obj == null)
            return false;
        if (!(_obj instanceof org.omg.CORBA.TypeCode))
            return false;
        return equal((org.omg.CORBA.TypeCode)_obj);
    }

    /** Recursive comparison of two typecodes for equality. */
    public boolean equal(org.omg.CORBA.TypeCode _obj) {
        return compare(this, _obj);
    }

    public static boolean compare(org.omg.CORBA.TypeCode tc1, org.omg.CORBA.TypeCode tc2) {
        org.omg.CORBA.TypeCode tmp_contents_type;
        // With alias typecodes disabled, one alias level on each side is removed before comparing;
        // an alias of an alias keeps its inner alias.
        if ((_CORBA.Orbix != null) &&
            Config.getConfigItem("IT_USE_ALIAS_TYPECODE").equals("false")) {
          if (tc2.kind().value() == TCKind._tk_alias) {
            try {
           		tmp_contents_type = tc2.content_type();
              tc2 = tmp_contents_type;
            } catch (org.omg.CORBA.TypeCodePackage.BadKind bk) {
            	return false;
            }
          }
          if (tc1.kind().value() == TCKind._tk_alias) {
            try {
              tmp_contents_type = tc1.content_type();
              tc1 = tmp_contents_type;
            } catch (org.omg.CORBA.TypeCodePackage.BadKind bk) {
              return false;
            }
          }
        }
        // The same reference, including both null, is always equal.
        if (tc1 != tc2) {
          if (tc1 == null || tc2 == null)
              // Is one of them null?
	            return false;
          try {
              if (tc1.kind() != tc2.kind())
              	return false;
              switch (tc1.kind().value()) {
                case TCKind._tk_objref:
                case TCKind._tk_except:
                  {
                    String tc1_id = tc1.id();
                    String tc2_id = tc2.id();
                    // Ids that differ only in '/' versus '_' are treated as equal. For example
                    // "IDL:A/B:1.0" matches "IDL:A_B:1.0".
                    if (!tc1_id.equals(tc2_id)) {
 		        	  	  	String tc1_usmod = tc1_id.replace('/', '_');
  		         	  	  String tc2_usmod = tc2_id.replace('/', '_');
  		          	  	  if (!tc1_usmod.equals(tc2_usmod))
  		          	  	  	return false;
  		                }
  		            }
                  return true;
                // Unions fall through to the struct member check and then to the enum count check.
                case TCKind._tk_union:
                    if (tc1.default_index() != tc2.default_index())
                        return false;
                    if (!compare(tc1.discriminator_type(), 
                                 tc2.discriminator_type()))
                        return false;
                    // NO BREAK!
                case TCKind._tk_struct:
                    // Loops over tc1's members. If tc2 has fewer, member_type throws Bounds and
                    // the catch returns false; if tc2 has more, the count check below returns
                    // false.
                    for (int i = 0; i < tc1.member_count(); i++) {
                        if (!compare(tc1.member_type(i), 
                                     tc2.member_type(i)))
                            return false;
                        if (tc1.member_name(i).compareTo(tc2.member_name(i)) != 0)
                            return false;
                    }
                    // NO BREAK!
                case TCKind._tk_enum:
                  if (tc1.member_count() != tc2.member_count())
                      return false;
                  return true;
                case TCKind._tk_sequence:
                case TCKind._tk_array:
                // Recursive sequences are compared by contents id only, so the cycle is never
                // followed. A typecode of another class raises ClassCastException here, which
                // skips the element check and leaves only the length comparison.
                try {
                    if (((TypeCode)tc1).isRecursive()) {
                        if (((TypeCode)tc2).isRecursive())
                            if (((TypeCode)tc1)._contents_type.id()
                                .equals(((TypeCode)tc2)._contents_type.id()))
                                return true;
                            else
                                return false;
                    }
                    else if (!compare(tc1.content_type(), 
                                     tc2.content_type()))
                        return false;
                } catch (ClassCastException cce) {
                }
                    // NO BREAK!
                case TCKind._tk_string:
                case TCKind._tk_wstring:
                    if (tc1.length() != tc2.length())
                        return false;
                    return true;
                case TCKind._tk_alias:
                    if (!compare(tc1.content_type(), 
                                 tc2.content_type()))
                        return false;
                    return true;
                case TCKind._tk_char:           /* e.g. basic types */
                case TCKind._tk_octet:          /* e.g. basic types */
                case TCKind._tk_boolean:        /* e.g. basic types */
                case TCKind._tk_short:          /* e.g. basic types */
                case TCKind._tk_ushort:         /* e.g. basic types */
                case TCKind._tk_fixed:
                  return true;
                // These kinds carry no parameters, so matching kinds are enough. tk_fixed above
                // also matches on kind alone; digits and scale are not compared.
                case TCKind._tk_void:
                case TCKind._tk_longlong:       /* e.g. basic types */
                case TCKind._tk_any:            /* e.g. basic types */
                case TCKind._tk_double:         /* e.g. basic types */
                case TCKind._tk_float:          /* e.g. basic types */
                case TCKind._tk_null:           /* e.g. basic types */
                case TCKind._tk_long:           /* e.g. basic types */
                case TCKind._tk_TypeCode:       /* e.g. basic types */
                case TCKind._tk_ulong:          /* e.g. basic types */
                case TCKind._tk_ulonglong:      /* e.g. basic types */
                    return true;
                // Kinds not listed also compare equal once their kinds match.
                default:	// just in case, return true
                  return true;						
              }  // switch
            }  // try
            catch (Exception ex) {
                // Any failure while comparing, such as BadKind, Bounds or BAD_PARAM, means the
                // typecodes are not equal.
                return false;
            }  // catch
          }
          return true;
    }  // compare

    public String id() throws BadKind {
        switch(kind().value()) {
            case TCKind._tk_objref:
            case TCKind._tk_struct:
            case TCKind._tk_union:
            case TCKind._tk_enum:
            case TCKind._tk_alias:
            case TCKind._tk_except:    
                return _id;
            default:
                // A recursive placeholder has kind tk_null but still returns its id.
                if (_recurse) // may be valid if is recursive
                    return _id;
                throw new BadKind();
       }  // switch
    }  // id

    public boolean isRecursive() {
        return _recurse;
    }

    public String name() throws BadKind {
        switch(kind().value()) {
            case TCKind._tk_objref:
            case TCKind._tk_struct:
            case TCKind._tk_union:
            case TCKind._tk_enum:
            case TCKind._tk_alias:
            case TCKind._tk_except:    
                return _name;
            default:
                throw new BadKind();
       }  // switch
    }  // name

    /** Returns the number of members of this typecode (for struct, union, enum or exception). */
    public int member_count() throws BadKind {
        switch (kind().value()) {
            case TCKind._tk_struct:
            case TCKind._tk_union:
            case TCKind._tk_enum:
            case TCKind._tk_except:
                if (_members != null)
                  return _members.length;
                else 
                  return 0;
            default:
                throw new BadKind();
        }  // switch
    }  // member_count

    public short fixed_digits() throws BadKind {
        if (_kind != TCKind.tk_fixed)
            throw new BadKind();
        return _digits;
    }  // fixed_digits

    public short fixed_scale() throws BadKind {
        if (_kind != TCKind.tk_fixed)
            throw new BadKind();
        return _scale;
    }  // fixed_scale

    /** Returns the type of a given member (for struct, union or exception typecodes). */
    public org.omg.CORBA.TypeCode member_type(int index) 
        throws BadKind, Bounds {
        if (_members == null)
            throw new BadKind();
        if (_members.length <= index)
            throw new Bounds();
        // A null entry is reported as BAD_PARAM minor 12021, not as Bounds.
        if (_members[index] == null)
            throw ExceptionHelper.new_BAD_PARAM("TypeCode member[" + index + "] is null", 
                                                12021, 
                                                CompletionStatus.COMPLETED_NO);
        // Enum members are plain strings, so an enum gets BadKind here.
        switch (kind().value()) {
            case TCKind._tk_struct:
                return ((StructMember)_members[index]).type;
            case TCKind._tk_union:
                return ((UnionMember)_members[index]).type;
            case TCKind._tk_except:    
                return ((StructMember)_members[index]).type;
            default:
                throw new BadKind();
        }  // switch
    }  // member_type

    /** Returns the name of a given member (for struct, union, enum or exception typecodes). */
    public String member_name(int index) 
        throws BadKind, Bounds {
        if (_members == null)
            throw new BadKind();
        if (_members.length <= index)
            throw new Bounds();
        if (_members[index] == null)
            throw ExceptionHelper.new_BAD_PARAM("TypeCode member[" + index + "] is null", 
                                                12021, 
                                                CompletionStatus.COMPLETED_NO);
        switch (kind().value()) {
            case TCKind._tk_struct:
                return ((StructMember)_members[index]).name;
            case TCKind._tk_union:
                return ((UnionMember)_members[index]).name;
            case TCKind._tk_enum:
                return (String)_members[index];
            case TCKind._tk_except:    
                return ((StructMember)_members[index]).name;
            default:
                throw new BadKind();
        }  // switch
    }  // member_name

    /** For union members only, returns the label associated with one of the members. */
    public org.omg.CORBA.Any member_label(int index) 
            throws BadKind, Bounds {
        if (_members != null && _kind == TCKind.tk_union) {
            if (_members.length <= index)
                throw new Bounds();
            return ((UnionMember)_members[index]).label;
        } else
            throw new BadKind();
    }  // member_label

    /** For union members only, returns the type of the discriminator. */
    public org.omg.CORBA.TypeCode discriminator_type() 
            throws BadKind {
        if (_kind != TCKind.tk_union)
            throw new BadKind();
        return _contents_type;
    }  // discriminator_type

    /** For union types only, returns the index of the default field. */
    public int default_index() 
            throws BadKind {
        if (_kind != TCKind.tk_union)
            throw new BadKind();
        if (_members == null)
            throw new BadKind();
        // Computed only on the first call, then cached. The default member is the one whose label
        // is the octet 0; for labels long 1, long 2, octet 0 the result is 2. If none matches, the
        // result is -1.
        if (_index < -1) {
          for (int i = 0; i < _members.length; i++) {
            UnionMember	um = ((UnionMember)_members[i]);
            if (um.label.type().kind().value() == TCKind._tk_octet) 
               {
               byte b = um.label.extract_octet();
               if (b == 0) 
                 {			// this is the default member
                   _index = i;
                   return _index;
                 }
              }
            }
            _index = -1;	// did not find default member
        }
        return _index;
    }  // default

    /** 
     * Returns the length associated with this typecode.
     * For example, the length is specified in constructing the typecode for a string, array
     * or bounded sequence.
     */
    public int length() throws BadKind {
        if (_kind != TCKind.tk_array && 
            _kind != TCKind.tk_sequence &&
            _kind != TCKind.tk_string &&
            _kind != TCKind.tk_wstring)
            throw new BadKind();
        return _index;
    }  // length

    /**
     * For alias types, returns the original type being aliased. For arrays
     * and sequences, returns the type of the elements. Other kinds throw
     * BadKind.
     */
    public org.omg.CORBA.TypeCode content_type() 
            throws BadKind {
        if (_kind != TCKind.tk_alias &&
            _kind != TCKind.tk_array && 
            _kind != TCKind.tk_sequence)
            throw new BadKind();
        return _contents_type;
    }  // content_type

    /** Returns the OrbixTypeCode associated with this TypeCode. */
    public OrbixTypeCode orbixTypeCode() {
        // Built on the first call and reused afterwards.
        if (_orbix_tc == null)
            _orbix_tc = new OrbixTypeCode(this);
        return _orbix_tc;
    }  // orbixTypeCode

    /** Returns a string representation of this TypeCode. */
    public String toString() {
        String ret = "TypeCode[kind=" + _kind.value();
        if (_id != null)
            ret = ret + ",id=" + _id;
        if (_name != null)
            ret = ret + ",name=" + _name;
        if (_members != null)
            ret = ret + "," + _members.length + " members";
        if (_contents_type != null) {
            // For a recursive type only the contents id is printed, because printing the contents
            // would lead back into this typecode without end.
            if (_recurse)
                try {
                    ret = ret + ",contents type =" + _contents_type.id();
                } catch (BadKind be) {}
            else
                ret = ret + ",content type=" + _contents_type;
            if (_index >= 0)
                ret = ret + ",bounds=" + _index;
        }
        if (_recurse)
            ret = ret + ",recursive type=" + _recurse;
        // Creates and caches the OrbixTypeCode if it does not exist yet.
        ret += (",OrbixType=\"" + orbixTypeCode() + "\"]");
        return ret;
    }  // toString
    
    /** The kind of this TypeCode (e.g. tk_objref, tk_struct). */
    protected TCKind _kind;
    /** The length or bound of strings, sequences and arrays; the default index of unions. */
    protected int _index = -2;

    protected String  _id;
    protected String  _name;
    protected Object[] _members;
    protected org.omg.CORBA.TypeCode _contents_type = null;
    /** Cached copy of the Orbix format equivalent of this typecode. */
    protected OrbixTypeCode _orbix_tc = null;
    /**
     * Set for recursive placeholders and for sequences whose contents point back at an enclosing
     * typecode.
     */
    protected boolean _recurse = false;

    /**
     * Scale is only assigned and used when kind is
     * tk_fixed.
     **/
    protected short _scale = 0;


    /**
     * Digits is only assigned and used when kind is
     * tk_fixed.
     **/
    protected short _digits = 0;

    // Members of the later OMG TypeCode that this runtime does not support.
    public boolean equivalent(org.omg.CORBA.TypeCode tc)
    { throw new org.omg.CORBA.NO_IMPLEMENT(); }

    public org.omg.CORBA.TypeCode get_compact_typecode()
    { throw new org.omg.CORBA.NO_IMPLEMENT(); }

    public short member_visibility(int index) throws BadKind, Bounds
    { throw new org.omg.CORBA.NO_IMPLEMENT(); }

    public short type_modifier() throws BadKind
    { throw new org.omg.CORBA.NO_IMPLEMENT(); }

    public org.omg.CORBA.TypeCode concrete_base_type() throws BadKind
    { throw new org.omg.CORBA.NO_IMPLEMENT(); }

}  // TypeCode
