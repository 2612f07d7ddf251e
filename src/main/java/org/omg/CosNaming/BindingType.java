/*
 * Enum-style class for two binding kinds, each a singleton that holds its int code. from_int maps
 * codes 0 and 1 back to those instances, and clone goes through from_int, so it returns the shared
 * instance.
 */
package org.omg.CosNaming;

public final class BindingType implements Cloneable
{
	public int value()
	{
		return ___value;
	}

	/**
	 * Any other code, including IT_ENUM_MAX's value, throws BAD_PARAM.
	 */
	public static BindingType from_int( int value )
	{
		switch( value )
		{
		case _nobject :
			return nobject;
		case _ncontext :
			return ncontext;
		default :
			throw new org.omg.CORBA.BAD_PARAM("Enum out of range");
		}
	}

	private int ___value;

	private BindingType( int value )
	{
		___value = value;
	}

	public Object clone()
	{
		return from_int( ___value );
	}

	public final static int _nobject = 0;

	public static final BindingType nobject = new BindingType(_nobject);

	public final static int _ncontext = 1;

	public static final BindingType ncontext = new BindingType(_ncontext);

	public static final BindingType IT_ENUM_MAX = new BindingType( Integer.MAX_VALUE );
}
