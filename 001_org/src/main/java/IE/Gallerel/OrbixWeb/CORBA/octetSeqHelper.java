/*
 * Moves Java byte arrays into and out of Anys and CORBA streams as an unbounded octet sequence.
 * Writing puts an array header with the length, then the raw octets, then calls
 * array_marshal(false); reading follows the same order. The TypeCode is built once from the ORB
 * and cached. extract accepts only an Any whose type equals that TypeCode.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.Arrays;

import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * CORBA octetSeq Helper class. insert/extract for an Any holding
 * a CORBA octet sequence
 */

public class octetSeqHelper {

    private static org.omg.CORBA.TypeCode _type;

    /**
     * Largest number of octets read in one call and the size of the first allocation.
     */
    private static final int READ_CHUNK = 65536;

    /**
     * Method insert
     */
    public static void insert(org.omg.CORBA.Any any, byte[] s)
    {
	any.type(type());
	write(any.create_output_stream(), s);
    }

    /**
     * Method extract
     */
    public static byte[] extract(org.omg.CORBA.Any any)
    {
	    // A type mismatch throws BAD_TYPECODE instead of reading bytes of another type.
	    if(any.type().equal(type())) {
			InputStream iand =
		    any.create_input_stream();
			return read(iand);
		}

	    throw new BAD_TYPECODE(
		"Error inserting/extracting value from typecode.");
    }


    /**
     * Method type
     */
    public static org.omg.CORBA.TypeCode type()
    {
	// Bound 0 makes the sequence unbounded.
	if(_type == null){
			org.omg.CORBA.TypeCode ct =
		    org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_octet) ; 
			_type =  org.omg.CORBA.ORB.init().create_sequence_tc(0, ct);
	}

	return _type;
    }

	public static org.omg.CORBA.ORB _orb(){
	    return (org.omg.CORBA.ORB.init());
	}


    /**
     * Method id
     */
    public static String id()
    {
	return "IDL:octetSeq:1.0";
    }

    /**
     * Method read
     */
    public static byte[] read(InputStream in)
    {
		int noe = _OrbixWeb.MarshalBuffer(in).extract_array_header(type());

		// A negative count from the header is rejected before any buffer is allocated.
		if (noe < 0)
		    throw new MARSHAL("Invalid octet sequence length: " + noe,
				      0, CompletionStatus.COMPLETED_NO);

		// grow the buffer as data arrives so that the declared
		// length is only allocated once the bytes are present
		byte[] s = new byte[Math.min(noe, READ_CHUNK)] ;
		int pos = 0;
		while (pos < noe) {
		    int n = Math.min(noe - pos, READ_CHUNK);
		    // Worked example for a count of 200000: the buffer starts at 65536, doubles to 131072
		    // for the second chunk, then jumps to the full 200000 once it exceeds half the count.
		    // A count of 0 returns an empty array.
		    if (pos + n > s.length) {
			int grown = (s.length > noe / 2) ? noe : s.length * 2;
			s = Arrays.copyOf(s, Math.max(pos + n, grown));
		    }
		    in.read_octet_array(s,pos,n);
		    pos += n;
		}
    	_OrbixWeb.MarshalBuffer(in).array_marshal(false);

	return s;
    }

    /**
     * Method write
     */
    public static void write(OutputStream out, byte[] s)
    {
	// The length written in the header is the array length, so read gets back exactly as many
	// bytes.
	_OrbixWeb.MarshalBuffer(out).insert_array_header(type(), s.length);
	out.write_octet_array(s,0,s.length);
    	_OrbixWeb.MarshalBuffer(out).array_marshal(false);


    }


}
