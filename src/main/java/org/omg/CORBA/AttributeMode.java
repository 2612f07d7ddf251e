/*
 * Enum-style class for the attribute access mode. The private constructor limits instances to the
 * static constants: normal (0), read-only (1) and a sentinel. Instances can therefore be compared
 * by identity, and from_int maps integers back to them.
 */
package org.omg.CORBA;

public final class AttributeMode implements Cloneable {
    public static final int _ATTR_NORMAL = 0;
    public static final AttributeMode ATTR_NORMAL = new AttributeMode(_ATTR_NORMAL);
    public static final int _ATTR_READONLY = 1;
    public static final AttributeMode ATTR_READONLY = new AttributeMode(_ATTR_READONLY);
    /**
     * Sentinel with value Integer.MAX_VALUE that from_int returns for any integer other than 0 or
     * 1.
     */
    public static final AttributeMode IT_ENUM_MAX = new AttributeMode(Integer.MAX_VALUE);

    private int value;

    private AttributeMode(int value) {
        this.value = value;
    }

    /**
     * Returns the shared constant for the same value rather than a copy, which keeps identity
     * comparison valid.
     */
    public java.lang.Object clone() {
        return from_int(value);
    }

    /**
     * For example, from_int(1) yields ATTR_READONLY, while from_int(7) yields IT_ENUM_MAX.
     */
    public static AttributeMode from_int(int value) {
        switch (value) {
            case _ATTR_NORMAL:
                return ATTR_NORMAL;
            case _ATTR_READONLY:
                return ATTR_READONLY;
        }
        return IT_ENUM_MAX;
    }

    public int value() {
        return value;
    }
}
