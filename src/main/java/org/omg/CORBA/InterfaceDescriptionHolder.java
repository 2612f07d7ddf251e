/*
 * Wraps an InterfaceDescription so it can travel as an out or inout argument or inside an Any,
 * streaming through InterfaceDescriptionHelper. _read replaces value with a newly decoded struct
 * rather than filling the old one.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class InterfaceDescriptionHolder implements Streamable
{
	public InterfaceDescription value;

	public InterfaceDescriptionHolder()
	{
		value = new InterfaceDescription();
	}
	public InterfaceDescriptionHolder(InterfaceDescription vi)
	{
		value = vi;
	}
	public void _read(InputStream i)
	{
		value = InterfaceDescriptionHelper.read(i);
	}
	public TypeCode _type()
	{
		return InterfaceDescriptionHelper.type();
	}
	public void _write(OutputStream o)
	{
		InterfaceDescriptionHelper.write(o,value);
	}
}
