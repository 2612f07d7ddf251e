/*
 * Static marshalling support for the duplicate_member exception, which has no fields. insert
 * places a holder in an Any, and extract first compares the Any's type code with type() and then
 * decodes through read. The exception's wire form is just its repository id string, written by
 * write and read back by read. The stubs and the round-robin skeleton use this helper to report a
 * member that is already present.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

public class duplicate_memberHelper 
{

    public static org.omg.CORBA.ORB _orb()
    { 
        return org.omg.CORBA.ORB.init();
    }
    public static void insert(org.omg.CORBA.Any any, IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_member s)
    {
        any.insert_Streamable(new IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_memberHolder(s));
    }
    public static IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_member extract(org.omg.CORBA.Any any )
    {
        // A mismatched type code raises BAD_TYPECODE; the stubs call extract only after checking
        // the type themselves.
        if ( !any.type().equal(type())) throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read( any.create_input_stream() );
    }
    /**
     * Created lazily by the first type() call and then returned unchanged.
     */
    private static org.omg.CORBA.TypeCode _type = null;
    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
        {
	    
	    // An empty member array gives an exception type code with no fields.
	    org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[0];
	    _type = org.omg.CORBA.ORB.init().create_exception_tc(id(), "duplicate_member", members);
        }
        return _type;
    }
    public static String id()
    {
        return "IDL:omg.org/LoadBalancing/duplicate_member:1.0";
    }
    public static void write(org.omg.CORBA.portable.OutputStream out, IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_member s)
    {
    
        out.write_string(id());
    }
    public static IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_member read(org.omg.CORBA.portable.InputStream in)
    {
    
        // skip the repository id; the exception has no members
        in.read_string();
        return new IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_member();
    }
}
