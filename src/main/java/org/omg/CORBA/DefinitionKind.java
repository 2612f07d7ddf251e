package org.omg.CORBA;

/**
 * Enum class: the constructor is private, so only the constants below exist and they can be
 * compared with ==.
 */
public final class DefinitionKind implements Cloneable
{
    private int value;

    /**
     * Each integer is the value sent on the wire; from_int must list every one, so a new kind
     * needs both a constant and a case.
     */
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
     * Sentinel from_int returns for unknown integers; its value() is 2147483647.
     */
    public static final DefinitionKind IT_ENUM_MAX = new DefinitionKind(Integer.MAX_VALUE);

    private DefinitionKind(int val)
    {
        value = val;
    }

    public java.lang.Object clone()
    {
        // Returns the shared constant, not a copy, so == holds between a clone and its original;
        // IT_ENUM_MAX clones to itself through the default path.
        return DefinitionKind.from_int(value);
    }

    public static DefinitionKind from_int(int val)
    {
        switch(val)
        {
        case 0: return dk_none;
        case 1: return dk_all;
        case 2: return dk_Attribute;
        case 3: return dk_Constant;
        case 4: return dk_Exception;
        case 5: return dk_Interface;
        case 6: return dk_Module;
        case 7: return dk_Operation;
        case 8: return dk_Typedef;
        case 9: return dk_Alias;
        case 10: return dk_Struct;
        case 11: return dk_Union;
        case 12: return dk_Enum;
        case 13: return dk_Primitive;
        case 14: return dk_String;
        case 15: return dk_Sequence;
        case 16: return dk_Array;
        case 17: return dk_Repository;
        }
        // Unknown values, negative or above 17, map to IT_ENUM_MAX instead of throwing; for
        // example from_int(18) and from_int(-1) both return it.
        return IT_ENUM_MAX;
    }

    public int value()
    {
        return value;
    }
}
