/*
 * Marshals arrays of UnionMember as an unbounded sequence. read sizes the result from the array
 * header and then reads each element through UnionMemberHelper. write emits a header carrying the
 * length, followed by each element. Both sides finish with array_marshal(false) after the element
 * loop, so those calls stay paired.
 */
package org.omg.CORBA;

public class UnionMemberSeqHelper
{
    public UnionMemberSeqHelper()
    {
    }
    public static ORB _orb()
    {
        return ORB.init();
    }
    public static UnionMember[] extract(org.omg.CORBA.Any any)
    {
	if(!any.type().equal(type()))
	    throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        else
	    return read(any.create_input_stream());
    }
    public static String id()
    {
	return "IDL:UnionMemberSeq:1.0";
    }
    public static void insert(org.omg.CORBA.Any any, org.omg.CORBA.UnionMember auniondefmember[])
    {
	any.insert_Streamable(new UnionMemberSeqHolder(auniondefmember));
    }
    public static UnionMember[] read(org.omg.CORBA.portable.InputStream inputstream)
    {
	// The element count comes from the header; a count of 0 yields an empty array, and the loop
	// below then reads nothing.
	UnionMember arr[] = new UnionMember[IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer(inputstream).extract_array_header(type())];
	for(int i = 0; i < arr.length; i++)
	    arr[i] = UnionMemberHelper.read(inputstream);
    // Mirrors the closing call in write; both sides run it after the element loop.
    IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer(inputstream).array_marshal(false);

	return arr;
    }
    public static TypeCode type()
    {
	if(_type == null)
	{
	    TypeCode ltype = UnionMemberHelper.type();
                // A bound of 0 makes the sequence TypeCode unbounded.
                _type = _orb().create_sequence_tc(0, ltype);
	}
	return _type;
    }
    public static void write(org.omg.CORBA.portable.OutputStream outputstream, org.omg.CORBA.UnionMember auniondefmember[])
    {
    // A null array throws NullPointerException on .length; an empty array writes a header with 0
    // and no elements.
    IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer(outputstream).insert_array_header(type(), auniondefmember.length);
	for(int i = 0; i < auniondefmember.length; i++)
	    UnionMemberHelper.write(outputstream, auniondefmember[i]);
    IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer(outputstream).array_marshal(false);

    }
    private static TypeCode _type = null;
}
