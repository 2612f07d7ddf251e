/*
 * Marshals StructMember arrays as an unbounded sequence. write emits an array header with the
 * length, then each element through StructMemberHelper, then array_marshal(false); read follows
 * the same order to rebuild the array. The sequence TypeCode is built from StructMemberHelper's
 * TypeCode on first use and cached.
 */
package org.omg.CORBA;

public class StructMemberSeqHelper
{

    public static void insert( Any a, StructMember[] that )
    {
        a.insert_Streamable( new StructMemberSeqHolder( that ));
    }

    public static StructMember[] extract( Any a )
    {
        if (!a.type().equal( type()))
            throw new org.omg.CORBA.BAD_TYPECODE( "Error inserting/extracting value from typecode." );
        return read( a.create_input_stream() );
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null) {
             org.omg.CORBA.TypeCode _tmp1 = org.omg.CORBA.StructMemberHelper.type();
            // Bound 0 marks the sequence unbounded, so any array length matches.
            _type = _orb().create_sequence_tc( 0, _tmp1 );
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:StructMemberSeq:1.0";
    }

    public static StructMember[] read( org.omg.CORBA.portable.InputStream istream )
    {
        // The header gives the element count; with 0 the loop is skipped and an empty array
        // returned.
        int nelems=IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer( istream ).extract_array_header( type() );
        StructMember[] value = new StructMember[nelems];
        for (int i=0; i<value.length; i++) {
            
            value[i] = org.omg.CORBA.StructMemberHelper.read(istream)
;
        }
        IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer( istream ).array_marshal( false );
        return value;
    }

    public static void write( org.omg.CORBA.portable.OutputStream ostream, StructMember[] value )
    {
        // value must be non-null, because its length goes into the header before any element is
        // written.
        IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer( ostream ).insert_array_header( type(),value.length );
        for (int i=0; i<value.length; i++) {
            
            org.omg.CORBA.StructMemberHelper.write(ostream,value[i])
;
        }
        IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer( ostream ).array_marshal( false );
    }

    static public ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

}
