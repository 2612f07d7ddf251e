package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

// NamedValueHolder: class to support Out and InOut arguments for type NamedValue
public final class NamedValueHolder implements Streamable
{
	public NamedValue value;

	/**
	 * Leaves value null; _write dereferences it, so a value must be set before writing.
	 */
	public NamedValueHolder()
	{
	}

	public NamedValueHolder(NamedValue vi)
	{
		value = vi;
	}

	/**
	 * Same layout as NamedValueHelper.read and write; all three must stay in step.
	 */
	public void _read(InputStream i)
	{
		String name = i.read_string();
		Any value = i.read_any();
		// the "len" member is read and discarded
		i.read_long();
		int mode = i.read_ulong();

		// "this." is required because the local Any is also named value.
		this.value = ORB.init().create_named_value(name, value, mode);
	}

	public TypeCode _type()
	{
		return org.omg.CORBA.NamedValueHelper.type();
	}

	public void _write(OutputStream o)
	{
		o.write_string(value.name());
		o.write_any(value.value());
		o.write_long(0);
		o.write_ulong(value.flags());
	}
}
