/*
 * Represents the operation mode as one shared instance per value, so modes can be compared by
 * identity.
 */
package org.omg.CORBA;

public final class OperationMode implements Cloneable
{
    public static final int _OP_NORMAL = 0;
    public static final OperationMode OP_NORMAL = new OperationMode(_OP_NORMAL);
    public static final int _OP_ONEWAY = 1;
    public static final OperationMode OP_ONEWAY = new OperationMode(_OP_ONEWAY);
    /**
     * Sentinel that from_int returns for any unlisted number, e.g. from_int(2).
     */
    public static final OperationMode IT_ENUM_MAX = new OperationMode(Integer.MAX_VALUE);
    private int ___value;
    private OperationMode (int value)
    {
	___value = value;
    }
    public int value()
    {
	return ___value;
    }
    public static OperationMode from_int(int value)
    {
	switch (value) {
	case _OP_NORMAL:
	    return OP_NORMAL;
	case _OP_ONEWAY:
	    return OP_ONEWAY;

	default:
	    return IT_ENUM_MAX;
	}
    }
    /**
     * Returns the shared constant, not a copy: OP_ONEWAY.clone() == OP_ONEWAY.
     */
    public java.lang.Object clone()
    {
	return from_int(___value);
    }
}
