/*
 * Streams one wide character through a wrapped CharHolder. _read stores the character into that
 * holder's value, and _write sends it, so anyone sharing the same CharHolder sees reads
 * immediately. The wrapped holder must be non-null before either call, and _type always reports
 * the wide-character TypeCode.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.Streamable;

public final class WcharHolderHolder
    implements Streamable
{
    public org.omg.CORBA.CharHolder value;

    public WcharHolderHolder()
    {
	    value = new CharHolder();
    }

    public WcharHolderHolder(org.omg.CORBA.CharHolder charholder)
    {
	    value = charholder;
    }

    public void _read(org.omg.CORBA.portable.InputStream inputstream)
    {
	    this.value.value = inputstream.read_wchar();
    }

    public TypeCode _type()
    {
	    return ORB.init().get_primitive_tc(TCKind.tk_wchar);
    }

    public void _write(org.omg.CORBA.portable.OutputStream outputstream)
    {
	    outputstream.write_wchar(this.value.value);
    }

}
