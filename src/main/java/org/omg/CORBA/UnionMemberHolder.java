/*
 * Streamable holder for one UnionMember. _read replaces value with a new struct from
 * UnionMemberHelper, and _write and _type delegate to the same helper. The no-argument constructor
 * starts with an empty struct rather than null.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.Streamable;

public final class UnionMemberHolder
    implements Streamable
{
    public org.omg.CORBA.UnionMember value;
    public UnionMemberHolder()
    {
	value = new UnionMember();
    }
    public UnionMemberHolder(org.omg.CORBA.UnionMember uniondefmember)
    {
	value = uniondefmember;
    }
    public void _read(org.omg.CORBA.portable.InputStream inputstream)
    {
	value = UnionMemberHelper.read(inputstream);
    }
    public TypeCode _type()
    {
	return UnionMemberHelper.type();
    }
    public void _write(org.omg.CORBA.portable.OutputStream outputstream)
    {
	UnionMemberHelper.write(outputstream, value);
    }
}
