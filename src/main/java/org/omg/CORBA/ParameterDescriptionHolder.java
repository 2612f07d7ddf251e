/*
 * Wraps a ParameterDescription as a Streamable, handing its TypeCode and its stream reading and
 * writing to ParameterDescriptionHelper.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ParameterDescriptionHolder implements Streamable 
{
public ParameterDescription value;
    public ParameterDescriptionHolder()
    {
	// The no-arg form starts with an empty struct, so value is not null before _read replaces it.
	value = new ParameterDescription();
    }
    public ParameterDescriptionHolder (ParameterDescription s)
    {
	value = s;
    }
    public TypeCode _type() 
    {
	return ParameterDescriptionHelper.type();
    }
    public void _read (InputStream _in)
    {
	value = ParameterDescriptionHelper.read (_in);
    }
    public void _write (OutputStream _out)
    {
	ParameterDescriptionHelper.write(_out, value);
    }
}
