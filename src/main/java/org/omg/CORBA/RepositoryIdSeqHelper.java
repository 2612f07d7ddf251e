/*
 * Marshals sequences of repository id strings as Java String arrays. write sends an array header
 * carrying the length, each string in order, then array_marshal(false); read mirrors that order to
 * rebuild the array. insert wraps the array in a holder for the Any, and extract checks the Any's
 * TypeCode before reading.
 */
package org.omg.CORBA;

public class RepositoryIdSeqHelper
{

    public static void insert( Any a, String[] that )
    {
        a.insert_Streamable( new RepositoryIdSeqHolder( that ));
    }

    public static String[] extract( Any a )
    {
        if (!a.type().equal( type()))
            throw new org.omg.CORBA.BAD_TYPECODE( "Error inserting/extracting value from typecode." );
        return read( a.create_input_stream() );
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null) {
             org.omg.CORBA.TypeCode _tmp1 = _orb().get_primitive_tc( TCKind.tk_string );
            // Bound 0 makes this an unbounded string sequence, so arrays of any length match it.
            _type = _orb().create_sequence_tc( 0, _tmp1 );
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:RepositoryIdSeq:1.0";
    }

    public static String[] read( org.omg.CORBA.portable.InputStream istream )
    {
        // The header supplies the element count; a count of 0 yields an empty array and skips the
        // loop.
        int nelems=IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer( istream ).extract_array_header( type() );
        String[] value = new String[nelems];
        for (int i=0; i<value.length; i++) {
            
            value[i] = istream.read_string();
        }
        IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer( istream ).array_marshal( false );
        return value;
    }

    public static void write( org.omg.CORBA.portable.OutputStream ostream, String[] value )
    {
        // value must be non-null, since its length goes into the header before any string is
        // written.
        IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer( ostream ).insert_array_header( type(),value.length );
        for (int i=0; i<value.length; i++) {
            
            ostream.write_string( value[i] );
        }
        IE.Gallerel.OrbixWeb._OrbixWeb.MarshalBuffer( ostream ).array_marshal( false );
    }

    static public ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

}
