/*
 * Enumerates primitive IDL type kinds as sixteen shared instances numbered 0 to 15, plus the
 * IT_ENUM_MAX sentinel. The private constructor keeps these seventeen as the only instances, so
 * from_int and clone return existing objects and callers may compare kinds with ==.
 */
package org.omg.CORBA;

public final class PrimitiveKind implements Cloneable
{
    /**
     * Each int constant is declared directly before its instance, and the numbers run without gaps
     * from 0 to 15, so from_int can map every one back to its instance.
     */
    public static final int _pk_null = 0;
    public static final PrimitiveKind pk_null = new PrimitiveKind(_pk_null);
    public static final int _pk_void = 1;
    public static final PrimitiveKind pk_void = new PrimitiveKind(_pk_void);
    public static final int _pk_short = 2;
    public static final PrimitiveKind pk_short = new PrimitiveKind(_pk_short);
    public static final int _pk_long = 3;
    public static final PrimitiveKind pk_long = new PrimitiveKind(_pk_long);
    public static final int _pk_ushort = 4;
    public static final PrimitiveKind pk_ushort = new PrimitiveKind(_pk_ushort);
    public static final int _pk_ulong = 5;
    public static final PrimitiveKind pk_ulong = new PrimitiveKind(_pk_ulong);
    public static final int _pk_float = 6;
    public static final PrimitiveKind pk_float = new PrimitiveKind(_pk_float);
    public static final int _pk_double = 7;
    public static final PrimitiveKind pk_double = new PrimitiveKind(_pk_double);
    public static final int _pk_boolean = 8;
    public static final PrimitiveKind pk_boolean = new PrimitiveKind(_pk_boolean);
    public static final int _pk_char = 9;
    public static final PrimitiveKind pk_char = new PrimitiveKind(_pk_char);
    public static final int _pk_octet = 10;
    public static final PrimitiveKind pk_octet = new PrimitiveKind(_pk_octet);
    public static final int _pk_any = 11;
    public static final PrimitiveKind pk_any = new PrimitiveKind(_pk_any);
    public static final int _pk_TypeCode = 12;
    public static final PrimitiveKind pk_TypeCode = new PrimitiveKind(_pk_TypeCode);
    public static final int _pk_Principal = 13;
    public static final PrimitiveKind pk_Principal = new PrimitiveKind(_pk_Principal);
    public static final int _pk_string = 14;
    public static final PrimitiveKind pk_string = new PrimitiveKind(_pk_string);
    public static final int _pk_objref = 15;
    public static final PrimitiveKind pk_objref = new PrimitiveKind(_pk_objref);
    /**
     * Holds Integer.MAX_VALUE, outside the 0 to 15 range, so it cannot collide with a real kind.
     */
    public static final PrimitiveKind IT_ENUM_MAX = new PrimitiveKind(Integer.MAX_VALUE);
    private int ___value;
    private PrimitiveKind (int value)
    {
	___value = value;
    }
    public int value()
    {
	return ___value;
    }
    /**
     * Unknown numbers never fail: from_int(7) gives pk_double, while from_int(16) or from_int(-1)
     * gives IT_ENUM_MAX.
     */
    public static PrimitiveKind from_int(int value)
    {
	switch (value) {
	case _pk_null:
	    return pk_null;
	case _pk_void:
	    return pk_void;
	case _pk_short:
	    return pk_short;
	case _pk_long:
	    return pk_long;
	case _pk_ushort:
	    return pk_ushort;
	case _pk_ulong:
	    return pk_ulong;
	case _pk_float:
	    return pk_float;
	case _pk_double:
	    return pk_double;
	case _pk_boolean:
	    return pk_boolean;
	case _pk_char:
	    return pk_char;
	case _pk_octet:
	    return pk_octet;
	case _pk_any:
	    return pk_any;
	case _pk_TypeCode:
	    return pk_TypeCode;
	case _pk_Principal:
	    return pk_Principal;
	case _pk_string:
	    return pk_string;
	case _pk_objref:
	    return pk_objref;

	default:
	    return IT_ENUM_MAX;
	}
    }
    /**
     * Goes through from_int, so pk_string.clone() returns pk_string itself, and IT_ENUM_MAX maps
     * back to itself through the default branch.
     */
    public java.lang.Object clone()
    {
	return from_int(___value);
    }
}
