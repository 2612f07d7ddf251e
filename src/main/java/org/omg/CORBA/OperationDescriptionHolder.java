/*
 * Holds one OperationDescription so it can travel as a Streamable, for example through
 * Any.insert_Streamable; its TypeCode, reading and writing are delegated to
 * OperationDescriptionHelper.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class OperationDescriptionHolder implements Streamable 
{
public OperationDescription value;
    public OperationDescriptionHolder()
    {
	value = new OperationDescription();
    }
    public OperationDescriptionHolder (OperationDescription s)
    {
	value = s;
    }
    public TypeCode _type() 
    {
	return OperationDescriptionHelper.type();
    }
    public void _read (InputStream _in)
    {
	// _read swaps in a new instance rather than filling the existing one.
	value = OperationDescriptionHelper.read (_in);
    }
    public void _write (OutputStream _out)
    {
	OperationDescriptionHelper.write(_out, value);
    }
}
