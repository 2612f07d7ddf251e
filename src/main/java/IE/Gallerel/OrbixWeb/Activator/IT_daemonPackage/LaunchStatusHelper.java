/*
 * Converts LaunchStatus to and from CORBA streams and Any values. On the wire a status is its int
 * code written as a long. Reading maps the code through from_int, so an unknown code becomes
 * IT_ENUM_MAX instead of raising an error. The enum TypeCode is built on first use and cached, and
 * extract rejects an Any of any other type.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public class LaunchStatusHelper
{
  public static ORB _orb()
    { return ORB.init(); }

  public static LaunchStatus extract(Any any)
    {
    if (!any.type().equal(type()))
      throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
    return (read(any.create_input_stream()));
  }

  public static String id()
    { return "IDL:IT_daemon/LaunchStatus:1.0"; }

  public static void insert(Any any, LaunchStatus val)
    {  any.insert_Streamable( new LaunchStatusHolder(val) ); }

  public static LaunchStatus read(org.omg.CORBA.portable.InputStream _in)
    { return LaunchStatus.from_int(_in.read_long()); }

  public static TypeCode type()
    {
    if (_type == null) {
      String[] a = new String[3];
      // Labels must stay in code order 0, 1, 2, because a CORBA enum gives each label the position
      // of its code.
      a[0] = "inActive";
      a[1] = "manualLaunch";
      a[2] = "automaticLaunch";

      _type = _orb().create_enum_tc(id(), "LaunchStatus", a);
    }
    return _type;
  }

  public static void write(org.omg.CORBA.portable.OutputStream out,
      					   LaunchStatus val)
    { out.write_long(val.value()); }


  private static TypeCode _type;
}

//EOF
