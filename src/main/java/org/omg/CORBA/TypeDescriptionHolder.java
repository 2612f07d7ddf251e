/*
 * Streamable holder for one TypeDescription. _read replaces value with a freshly read struct,
 * while _write and _type defer to TypeDescriptionHelper. The no-argument constructor starts from
 * an empty struct rather than null.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.Streamable;

public final class TypeDescriptionHolder
    implements Streamable
{
    public org.omg.CORBA.TypeDescription value;
    public TypeDescriptionHolder()
    {
	value = new TypeDescription();
    }
    public TypeDescriptionHolder(org.omg.CORBA.TypeDescription typedescription)
    {
	value = typedescription;
    }
    public void _read(org.omg.CORBA.portable.InputStream inputstream)
    {
	value = TypeDescriptionHelper.read(inputstream);
    }
    public TypeCode _type()
    {
	return TypeDescriptionHelper.type();
    }
    public void _write(org.omg.CORBA.portable.OutputStream outputstream)
    {
	TypeDescriptionHelper.write(outputstream, value);
    }
}
