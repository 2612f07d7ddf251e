/*
 * Represents a CORBA TypeCode as a compact encoded string held in _tc_string, where the first
 * character, and for some kinds the second, selects the TCKind. kind() decodes that prefix, and
 * the name, member, length and union accessors switch on kind() before handing the string to
 * TCHelper, which does the remaining parsing. id() and name() turn the scoped name that TCHelper
 * returns into a repository id or a bare name. Constructors, clone and copy only copy the string,
 * and a null or empty string becomes "n", which kind() reads as tk_null.
 */
package IE.Gallerel.OrbixWeb.OrbixProt;

import org.omg.CORBA.TypeCode;

public class OrbixTypeCode
	extends
		TypeCode
	implements
		Cloneable
{

  /**
   * The whole type description; every query reads it afresh, so assigning it directly changes what
   * all accessors report. kind() reads its first character, so it must not be empty.
   */
  public String _tc_string;


	public
	OrbixTypeCode()
	{
	    // default to a "null" typecode.

		_tc_string = "n" ;
	}

	public
	OrbixTypeCode(org.omg.CORBA.TypeCode tc)
	{
		// Converts any TypeCode implementation into this string form through TCHelper, so a
		// foreign TypeCode can be held in this class.
		_tc_string = TCHelper.toString(tc);
	}

	public
	OrbixTypeCode(OrbixTypeCode tc)
	{
		// Shares the source's String object; Java strings are immutable, so a later assignment to
		// either instance's field does not affect the other.
		_tc_string = tc._tc_string;
	}

	public
	OrbixTypeCode(String tc_info)
	{
		// Null or empty input falls back to the null typecode, which keeps charAt(0) in kind()
		// from failing on an empty string.
		if (tc_info == null || tc_info.length() < 1 )  {
		    _tc_string = "n";
		} else {
		    _tc_string = new String(tc_info);
		}
	}

	public Object
	clone()
	{
		// Builds a fresh instance through the String constructor instead of calling Object.clone,
		// so the copy is an OrbixTypeCode with its own string object.
		return new OrbixTypeCode(new String(_tc_string));
	}

	public void
	copy(OrbixTypeCode tc)
	{
		_tc_string = new String(tc._tc_string);
	}

	public org.omg.CORBA.TCKind
	kind()
	{
		// Dispatch is on the first character only, except that the 'u' and 'x' prefixes also read
		// the second character; e.g. "us" gives tk_ushort and "xl" gives tk_longlong. An
		// unrecognised first character gives tk_null rather than an exception.
		switch (_tc_string.charAt(0))
		{
			case 'a':
				return org.omg.CORBA.TCKind.tk_any;
			case 'L':
				return org.omg.CORBA.TCKind.tk_alias;
			case 'A':
				return org.omg.CORBA.TCKind.tk_array;
			case 'O':
				return org.omg.CORBA.TCKind.tk_objref;
			case 'R':
				return org.omg.CORBA.TCKind.tk_struct;
			case 'U':
				return org.omg.CORBA.TCKind.tk_union;
			case 'X':
				return org.omg.CORBA.TCKind.tk_except;
			case 'S':
				return org.omg.CORBA.TCKind.tk_sequence;
			case 'E':
				return org.omg.CORBA.TCKind.tk_enum;
			case 'l':
				return org.omg.CORBA.TCKind.tk_long;
			case 'u':
				// "us" is unsigned short; anything else is unsigned long.
				if (_tc_string.charAt(1) == 's')
					return org.omg.CORBA.TCKind.tk_ushort;
				else
					return org.omg.CORBA.TCKind.tk_ulong;
			case 's':
				return org.omg.CORBA.TCKind.tk_short;
			case 'c':
				return org.omg.CORBA.TCKind.tk_char;
			case 'x': {
				// Two-character 'x' codes cover the wide, fixed and 64-bit kinds; an unknown
				// second character makes kind() return null instead of a TCKind.
				switch(_tc_string.charAt(1))
				{
				default:
					return null;
				case 'c':
					return org.omg.CORBA.TCKind.tk_wchar;
				case 's':
					return org.omg.CORBA.TCKind.tk_wstring;
				case 'd':
					return org.omg.CORBA.TCKind.tk_longdouble;
				case 'f':
					return org.omg.CORBA.TCKind.tk_fixed;
				case 'l':
					return org.omg.CORBA.TCKind.tk_longlong;
				case 'u':
					return org.omg.CORBA.TCKind.tk_ulonglong;
				}
			}
			case 'v':
				return org.omg.CORBA.TCKind.tk_void;
			case 'T':
				return org.omg.CORBA.TCKind.tk_TypeCode;
			case 'f':
				return org.omg.CORBA.TCKind.tk_float;
			case 'd':
				return org.omg.CORBA.TCKind.tk_double;
			case 'b':
				return org.omg.CORBA.TCKind.tk_boolean;
			case 'n':
				return org.omg.CORBA.TCKind.tk_null;
			case 'o':
				return org.omg.CORBA.TCKind.tk_octet;
			case 'P':
				return org.omg.CORBA.TCKind.tk_Principal;
			// a leading digit denotes a string
			case '0':case '1':case '2':case '3':case '4':case '5':case '6':case '7':case '8':case '9':
				return org.omg.CORBA.TCKind.tk_string;
			default:
				return org.omg.CORBA.TCKind.tk_null;
		}
	}

  	public int
	param_count()
		throws org.omg.CORBA.TypeCodePackage.BadKind
	{
		// Passes straight to TCHelper, which decides which kinds have parameters and when BadKind
		// is thrown.
		return TCHelper.param_count(this);
	}

	public org.omg.CORBA.Any
	parameter(int index)
		throws org.omg.CORBA.TypeCodePackage.Bounds,
			  	 org.omg.CORBA.TypeCodePackage.BadKind
	{
		return TCHelper.parameter(this, index);
	}

	public boolean
	equal(org.omg.CORBA.TypeCode _t)
	{
		// A null argument is never equal.
		if(_t == null) return false;

		if(_t instanceof OrbixTypeCode)
		{
			OrbixTypeCode _src = (OrbixTypeCode) _t;

			// Identical encodings are equal at once, without further parsing.
			if(toString().equals(_src.toString())) return true;

			// Differing kinds can never be equal, so TCHelper.equals is only reached for same-kind
			// typecodes whose strings differ.
			if(kind() != _src.kind()) return false;

			return TCHelper.equals(this, _src);
		}
		// A TypeCode of another class is compared through the compare method of the runtime's own
		// CORBA TypeCode class instead of by string.
		return IE.Gallerel.OrbixWeb.CORBA.TypeCode.compare(this, _t);
	}

	public String
	id()
		throws org.omg.CORBA.TypeCodePackage.BadKind
	{
		// Only named kinds have an id: each branch takes the scoped name for its kind from
		// TCHelper and rep_id turns it into a repository id, with struct and exception sharing one
		// lookup; every other kind throws BadKind.
		switch(kind().value())
		{
			case org.omg.CORBA.TCKind._tk_objref:

				String _tname = TCHelper.objrefTypeName(this);
				// An object reference with no type name is reported as the generic CORBA Object
				// id.
				if (_tname == null || _tname.length() < 1)
					return "IDL:CORBA/Object:1.0";

				return rep_id(_tname);

			case org.omg.CORBA.TCKind._tk_struct:
			case org.omg.CORBA.TCKind._tk_except:
				return rep_id(TCHelper.structName(this));

			case org.omg.CORBA.TCKind._tk_union:
				return rep_id(TCHelper.unionName(this));

			case org.omg.CORBA.TCKind._tk_enum:
				return rep_id(TCHelper.enumName(this));

			case org.omg.CORBA.TCKind._tk_alias:
				return rep_id(TCHelper.aliasName(this));

			default:
				throw new org.omg.CORBA.TypeCodePackage.BadKind();
		}
	}

	public String
	name()
  		throws org.omg.CORBA.TypeCodePackage.BadKind
	{
		// Same dispatch as id(), but the result is the last component of the scoped name, e.g.
		// "Bank::Account" gives "Account"; an unnamed object reference gives "Object".
		switch(kind().value())
		{
			case org.omg.CORBA.TCKind._tk_objref:
				String _tname = TCHelper.objrefTypeName(this);
				if (_tname == null || _tname.length() < 1)
					return "Object";

				return unscoped_name(_tname);

			case org.omg.CORBA.TCKind._tk_struct:
			case org.omg.CORBA.TCKind._tk_except:

				return unscoped_name(TCHelper.structName(this));

			case org.omg.CORBA.TCKind._tk_union:
				return unscoped_name(TCHelper.unionName(this));

			case org.omg.CORBA.TCKind._tk_enum:
				return unscoped_name(TCHelper.enumName(this));

			case org.omg.CORBA.TCKind._tk_alias:
				return unscoped_name(TCHelper.aliasName(this));

			default:
				throw new org.omg.CORBA.TypeCodePackage.BadKind();
		}
	}

	public int
	member_count()
		throws org.omg.CORBA.TypeCodePackage.BadKind
	{
		// Enums count their values, structs and exceptions their fields, unions their branches;
		// any other kind throws BadKind.
		switch(kind().value())
		{
			case org.omg.CORBA.TCKind._tk_struct:
			case org.omg.CORBA.TCKind._tk_except:
				return TCHelper.numStructFields(this);

			case org.omg.CORBA.TCKind._tk_union:
				return TCHelper.numUnionFields(this);

			case org.omg.CORBA.TCKind._tk_enum:
				return TCHelper.numEnumValues(this);

			default:
				throw new org.omg.CORBA.TypeCodePackage.BadKind();
		}
	}

	public org.omg.CORBA.TypeCode
	member_type(int index)
		throws org.omg.CORBA.TypeCodePackage.Bounds,
			   	 org.omg.CORBA.TypeCodePackage.BadKind
	{
		// Enums throw BadKind here, while member_name returns their value names.
		switch(kind().value())
		{
			case org.omg.CORBA.TCKind._tk_struct:
			case org.omg.CORBA.TCKind._tk_except:
				return TCHelper.structFieldType(this, index);

			case org.omg.CORBA.TCKind._tk_union:
				return TCHelper.unionFieldType(this, index);

			default:
				throw new org.omg.CORBA.TypeCodePackage.BadKind();
		}
	}

	public String
	member_name(int index)
		throws org.omg.CORBA.TypeCodePackage.Bounds,
				 org.omg.CORBA.TypeCodePackage.BadKind
	{
		switch(kind().value())
		{
			case org.omg.CORBA.TCKind._tk_struct:
			case org.omg.CORBA.TCKind._tk_except:
				return TCHelper.structFieldName(this, index);

			case org.omg.CORBA.TCKind._tk_union:
				return TCHelper.unionFieldName(this, index);

			case org.omg.CORBA.TCKind._tk_enum:
				// For an enum the member name is the enumerator's name at that index.
				return TCHelper.enumValue(this, index);

			default:
				throw new org.omg.CORBA.TypeCodePackage.BadKind();
		}
	}

	public org.omg.CORBA.Any
	member_label(int index)
		throws org.omg.CORBA.TypeCodePackage.Bounds,
			  	 org.omg.CORBA.TypeCodePackage.BadKind
	{
		// Unlike member_name, this method and the two union accessors below make no kind check
		// themselves; the string goes straight to TCHelper.
		return TCHelper.unionFieldValue(this, index);
	}

	public org.omg.CORBA.TypeCode
	discriminator_type()
		throws org.omg.CORBA.TypeCodePackage.BadKind
	{
		return TCHelper.unionDiscriminatorType(this);
	}

	public int
	default_index()
		throws org.omg.CORBA.TypeCodePackage.BadKind
	{
		return TCHelper.unionDefaultPos(this);
	}

	public int
	length()
		throws org.omg.CORBA.TypeCodePackage.BadKind
	{
		// Sequences report their bound, strings and wide strings their length, arrays one
		// dimension; other kinds throw BadKind.
		switch(kind().value())
		{
			case org.omg.CORBA.TCKind._tk_sequence:
				return TCHelper.sequenceMax(this);

			case org.omg.CORBA.TCKind._tk_array: {
				// A multi-dimensional array reports only its first dimension; e.g. dimensions {3,
				// 4} give 3.
				int dim_array[] = TCHelper.arrayDimensions(this);
				return dim_array[0];  // outermost dimension
			}
			case org.omg.CORBA.TCKind._tk_wstring:
			case org.omg.CORBA.TCKind._tk_string:
				return TCHelper.stringLength(this);

			default:
				throw new org.omg.CORBA.TypeCodePackage.BadKind();
		}
	}

	public org.omg.CORBA.TypeCode
	content_type()
		throws org.omg.CORBA.TypeCodePackage.BadKind
	{
		return TCHelper.content_type(this);
	}

	public String
	toString()
	{
		// Returns the encoded string itself, which is why equal() can compare encodings through
		// toString().
		return _tc_string;
	}

	public static TypeCode
	IT_create()
	{
		return new OrbixTypeCode();
	}

	public static TypeCode
	IT_create(TypeCode tc)
	{
		// Only OrbixTypeCode instances are copied; any other TypeCode is returned as the same
		// object.
		if (tc instanceof OrbixTypeCode)
			return new OrbixTypeCode((OrbixTypeCode)tc);
		else
			return tc;
	}

	public static TypeCode
	IT_create(String tc_info)
	{
		return new OrbixTypeCode(tc_info);
	}

	public static TypeCode
	_nil()
	{
		// Returns a Java null reference, unlike IT_create(), which returns an instance of kind
		// tk_null.
		return null;
	}

  /**
   * A helper method which creates a repository id from an idl
   * scoped name.
   **/
	private static String
	rep_id(String scoped_name)
	{
		StringBuffer repId = new StringBuffer();
        int index=0,index2;
        repId.append("IDL:");

		try {
			// Copies each component that precedes a "::", followed by "/". When no "::" is left,
			// indexOf gives -1, substring throws, and the empty catch ends the loop; e.g.
			// "Bank::Account" appends "Bank/" and stops with index 6.
			for(;;) {
				index2=scoped_name.indexOf("::",index);
				repId.append(scoped_name.substring(index,index2));
				repId.append("/");
				index=index2+2;
		  	}
		} catch (Exception e) {}

		try {
			// Appends the last component, giving "IDL:Bank/Account:1.0"; a name without "::" gives
			// "IDL:Name:1.0". A null name makes both steps throw into the catches, leaving
			// "IDL::1.0".
			repId.append(scoped_name.substring(index));
		} catch (Exception ex) {}

		repId.append(":1.0");

		return repId.toString();
	}

  /**
   * A helper method which returns an unscoped variant of an idl
   * scoped name.
   **/
	private static String
	unscoped_name(String scoped_name)
	{
		// Takes the text after the last "::", so "A::B::C" gives "C"; a name without "::" comes
		// back unchanged.
		int index=scoped_name.lastIndexOf("::");
		if (index<0)
			return scoped_name;
		return scoped_name.substring(index+2);
	}

	// The encoded string has no fixed-point kind.
	public short fixed_digits() throws org.omg.CORBA.TypeCodePackage.BadKind
	{ throw new org.omg.CORBA.TypeCodePackage.BadKind(); }

	public short fixed_scale() throws org.omg.CORBA.TypeCodePackage.BadKind
	{ throw new org.omg.CORBA.TypeCodePackage.BadKind(); }

	// Members of the later OMG TypeCode that this runtime does not support.
	public boolean equivalent(TypeCode tc)
	{ throw new org.omg.CORBA.NO_IMPLEMENT(); }

	public TypeCode get_compact_typecode()
	{ throw new org.omg.CORBA.NO_IMPLEMENT(); }

	public short member_visibility(int index)
	{ throw new org.omg.CORBA.NO_IMPLEMENT(); }

	public short type_modifier()
	{ throw new org.omg.CORBA.NO_IMPLEMENT(); }

	public TypeCode concrete_base_type()
	{ throw new org.omg.CORBA.NO_IMPLEMENT(); }
};
