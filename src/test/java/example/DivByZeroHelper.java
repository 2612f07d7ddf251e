/*
 * Marshals DivByZero: write puts the repository id and then the reason, and read skips the id and
 * reads the reason. type builds the exception type code with its one string member, and insert and
 * extract move the exception through an Any by way of DivByZeroHolder.
 */
package example;

public class DivByZeroHelper
{
    public static void insert(org.omg.CORBA.Any any, DivByZero s)
    {
        any.insert_Streamable(new DivByZeroHolder(s));
    }
    public static DivByZero extract(org.omg.CORBA.Any any)
    {
        // Refuses any Any whose type code is not this exception's.
        if (!any.type().equal(type())) throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read(any.create_input_stream());
    }
    private static org.omg.CORBA.TypeCode _type = null;
    public static org.omg.CORBA.TypeCode type()
    {
        // Built on the first call and reused after that.
        if (_type == null)
        {
            org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[1];
            members[0] = new org.omg.CORBA.StructMember("reason",
                org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
            _type = org.omg.CORBA.ORB.init().create_exception_tc(id(), "DivByZero", members);
        }
        return _type;
    }
    public static String id()
    {
        return "IDL:example/DivByZero:1.0";
    }
    public static void write(org.omg.CORBA.portable.OutputStream out, DivByZero s)
    {
        out.write_string(id());
        out.write_string(s.reason);
    }
    public static DivByZero read(org.omg.CORBA.portable.InputStream in)
    {
        // skip the repository id
        in.read_string();
        return new DivByZero(in.read_string());
    }
}
