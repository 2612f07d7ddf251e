/*
 * Lets a ModuleDescription be passed as an out or inout argument or stored in an Any, delegating
 * all streaming to ModuleDescriptionHelper. _read swaps in a freshly decoded struct.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ModuleDescriptionHolder implements Streamable
{
	public ModuleDescription value;

	public ModuleDescriptionHolder()
	{
		value = new ModuleDescription();
	}
	public ModuleDescriptionHolder(ModuleDescription vi)
	{
		value = vi;
	}
	public void _read(InputStream i)
	{
		value = ModuleDescriptionHelper.read(i);
	}
	public TypeCode _type()
	{
		return ModuleDescriptionHelper.type();
	}
	public void _write(OutputStream o)
	{
		ModuleDescriptionHelper.write(o,value);
	}
}
