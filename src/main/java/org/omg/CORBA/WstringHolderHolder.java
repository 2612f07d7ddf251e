/*
 * Streams one wide string through a wrapped StringHolder. _read stores into that holder's value
 * and _write sends it, so a shared StringHolder sees updates. The wrapped holder must be non-null
 * before _read or _write.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.Streamable;

public final class WstringHolderHolder
    implements Streamable
{
    public org.omg.CORBA.StringHolder value;
    public WstringHolderHolder()
    {
	value = new StringHolder();
    }
    public WstringHolderHolder(org.omg.CORBA.StringHolder stringholder)
    {
	value = stringholder;
    }
    public void _read(org.omg.CORBA.portable.InputStream inputstream)
    {
	value.value = inputstream.read_wstring();
    }
    public TypeCode _type()
    {
	return ORB.init().get_primitive_tc(TCKind.tk_wstring);
    }
    public void _write(org.omg.CORBA.portable.OutputStream outputstream)
    {
	outputstream.write_wstring(value.value);
    }
}
