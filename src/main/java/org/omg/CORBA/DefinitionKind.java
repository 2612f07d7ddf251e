/*
 * Enumeration of interface repository definition kinds. Each kind has an int code and one shared
 * instance, and the private constructor limits instances to those declared here. from_int maps a
 * code back to its shared instance and clone goes through it, so kinds can be compared with ==.
 */
package org.omg.CORBA;

public final class DefinitionKind implements Cloneable
{
    /**
     * The int code, set once by the constructor and never changed.
     */
    private int value;

    public static final int _dk_none = 0;
    public static final DefinitionKind dk_none = new DefinitionKind(_dk_none);
    public static final int _dk_all = 1;
    public static final DefinitionKind dk_all = new DefinitionKind(_dk_all);
    public static final int _dk_Attribute = 2;
    public static final DefinitionKind dk_Attribute = new DefinitionKind(_dk_Attribute);
    public static final int _dk_Constant = 3;
    public static final DefinitionKind dk_Constant = new DefinitionKind(_dk_Constant);
    public static final int _dk_Exception = 4;
    public static final DefinitionKind dk_Exception = new DefinitionKind(_dk_Exception);
    public static final int _dk_Interface = 5;
    public static final DefinitionKind dk_Interface = new DefinitionKind(_dk_Interface);
    public static final int _dk_Module = 6;
    public static final DefinitionKind dk_Module = new DefinitionKind(_dk_Module);
    public static final int _dk_Operation = 7;
    public static final DefinitionKind dk_Operation = new DefinitionKind(_dk_Operation);
    public static final int _dk_Typedef = 8;
    public static final DefinitionKind dk_Typedef = new DefinitionKind(_dk_Typedef);
    public static final int _dk_Alias = 9;
    public static final DefinitionKind dk_Alias = new DefinitionKind(_dk_Alias);
    public static final int _dk_Struct = 10;
    public static final DefinitionKind dk_Struct = new DefinitionKind(_dk_Struct);
    public static final int _dk_Union = 11;
    public static final DefinitionKind dk_Union = new DefinitionKind(_dk_Union);
    public static final int _dk_Enum = 12;
    public static final DefinitionKind dk_Enum = new DefinitionKind(_dk_Enum);
    public static final int _dk_Primitive = 13;
    public static final DefinitionKind dk_Primitive = new DefinitionKind(_dk_Primitive);
    public static final int _dk_String = 14;
    public static final DefinitionKind dk_String = new DefinitionKind(_dk_String);
    public static final int _dk_Sequence = 15;
    public static final DefinitionKind dk_Sequence = new DefinitionKind(_dk_Sequence);
    public static final int _dk_Array = 16;
    public static final DefinitionKind dk_Array = new DefinitionKind(_dk_Array);
    public static final int _dk_Repository = 17;
    public static final DefinitionKind dk_Repository = new DefinitionKind(_dk_Repository);
    /**
     * Sentinel for codes with no named kind. Its value() is Integer.MAX_VALUE, outside the 0 to 17
     * range of real kinds.
     */
    public static final DefinitionKind IT_ENUM_MAX = new DefinitionKind(Integer.MAX_VALUE);

    private DefinitionKind(int val)
    {
        value = val;
    }

    /**
     * Returns the shared instance with the same code rather than a copy, so clone() == this for
     * every kind. That includes IT_ENUM_MAX, because from_int(Integer.MAX_VALUE) falls through to
     * it.
     */
    public java.lang.Object clone()
    {
        return DefinitionKind.from_int(value);
    }

    public static DefinitionKind from_int(int val)
    {
        // Unknown codes yield IT_ENUM_MAX instead of an exception. For example, from_int(9) gives
        // dk_Alias, while from_int(18) or from_int(-1) gives IT_ENUM_MAX. A new kind needs its
        // constant pair and a case here.
        switch(val)
        {
        case _dk_none: return dk_none;
        case _dk_all: return dk_all;
        case _dk_Attribute: return dk_Attribute;
        case _dk_Constant: return dk_Constant;
        case _dk_Exception: return dk_Exception;
        case _dk_Interface: return dk_Interface;
        case _dk_Module: return dk_Module;
        case _dk_Operation: return dk_Operation;
        case _dk_Typedef: return dk_Typedef;
        case _dk_Alias: return dk_Alias;
        case _dk_Struct: return dk_Struct;
        case _dk_Union: return dk_Union;
        case _dk_Enum: return dk_Enum;
        case _dk_Primitive: return dk_Primitive;
        case _dk_String: return dk_String;
        case _dk_Sequence: return dk_Sequence;
        case _dk_Array: return dk_Array;
        case _dk_Repository: return dk_Repository;
        }
        return IT_ENUM_MAX;
    }

    /**
     * Returns the code that from_int maps back to this instance; for example, dk_Struct.value() is
     * 10.
     */
    public int value()
    {
        return value;
    }
}
