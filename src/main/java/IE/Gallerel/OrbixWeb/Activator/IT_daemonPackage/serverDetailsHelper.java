/*
 * Marshals the serverDetails struct field by field: six strings, an unsigned long and a
 * LaunchStatus. read, write and the struct TypeCode list the members in the same order, which is
 * their order on the wire. Adding or moving a member therefore means changing all three together.
 * The TypeCode is built once and cached, and extract checks an Any's type against it before
 * reading.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public class serverDetailsHelper
{
  public static ORB _orb()
    { return ORB.init(); }

  public static serverDetails extract(Any any)
    {
    if (!any.type().equal(type()))
      throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
    return (read(any.create_input_stream()));
  }

  public static String id()
    { return "IDL:IT_daemon/serverDetails:1.0"; }

  public static void insert(Any any, serverDetails val)
    {  any.insert_Streamable( new serverDetailsHolder(val) ); }

  public static serverDetails read(org.omg.CORBA.portable.InputStream _in)
    {
    serverDetails _result = new serverDetails();

    // Fields carry no tags, so they must be read in exactly the order write emits them; a mismatch
    // shifts every later field.
    _result.server = _in.read_string();
    _result.marker = _in.read_string();
    _result.principal = _in.read_string();
    _result.code = _in.read_string();
    _result.comms = _in.read_string();
    _result.port = _in.read_string();
    // read_ulong yields a Java int, so values above 2147483647 appear negative here.
    _result.OSspecific = _in.read_ulong();
    _result.status = LaunchStatusHelper.read(_in);
    return _result;
  }

  public static TypeCode type()
    {
    if (_type == null) {
      org.omg.CORBA.StructMember[] _mTypes = new org.omg.CORBA.StructMember[8];

      _mTypes[0] = new org.omg.CORBA.StructMember("server",
        _orb().get_primitive_tc(TCKind.tk_string), null);

      _mTypes[1] = new org.omg.CORBA.StructMember("marker",
        _orb().get_primitive_tc(TCKind.tk_string), null);

      _mTypes[2] = new org.omg.CORBA.StructMember("principal",
        _orb().get_primitive_tc(TCKind.tk_string), null);

      _mTypes[3] = new org.omg.CORBA.StructMember("code",
        _orb().get_primitive_tc(TCKind.tk_string), null);

      _mTypes[4] = new org.omg.CORBA.StructMember("comms",
        _orb().get_primitive_tc(TCKind.tk_string), null);

      _mTypes[5] = new org.omg.CORBA.StructMember("port",
        _orb().get_primitive_tc(TCKind.tk_string), null);

      _mTypes[6] = new org.omg.CORBA.StructMember("OSspecific",
        _orb().get_primitive_tc(TCKind.tk_ulong), null);

      // Nesting the enum TypeCode means building this struct's TypeCode also builds and caches
      // LaunchStatusHelper's.
      _mTypes[7] = new org.omg.CORBA.StructMember("status",
        LaunchStatusHelper.type(), null);

      _type = _orb().create_struct_tc(id(), "serverDetails", _mTypes);
    }
    return _type;
  }

  public static void write(org.omg.CORBA.portable.OutputStream out,
      					   serverDetails val)
    {
    out.write_string(val.server);
    out.write_string(val.marker);
    out.write_string(val.principal);
    out.write_string(val.code);
    out.write_string(val.comms);
    out.write_string(val.port);
    out.write_ulong(val.OSspecific);
    LaunchStatusHelper.write(out, val.status);
  }


  private static TypeCode _type;
}

//EOF
