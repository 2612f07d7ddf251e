/*
 * Marshals an unbounded string sequence as a Java String array. It writes a length header, each
 * string in index order, then calls array_marshal(false). Reading follows the same steps and
 * returns an array of exactly the declared length; an empty sequence gives an empty array.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public class stringSeqHelper
{
  public static ORB _orb()
    { return ORB.init(); }

  public static String[] extract(Any any)
    {
    if (!any.type().equal(type()))
      throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
    return (read(any.create_input_stream()));
  }

  public static String id()
    { return "IDL:IT_daemon/stringSeq:1.0"; }

  public static void insert(Any any, String[] val)
    {  any.insert_Streamable( new stringSeqHolder(val) ); }

  public static String[] read(org.omg.CORBA.portable.InputStream _in)
    {
    String[] _result;
    int len = _OrbixWeb.MarshalBuffer(_in).extract_array_header(type());

    if (len < 0)
      throw new MARSHAL("Invalid sequence length.");

    // Capacity is capped at READ_CHUNK, so the declared length alone cannot force a large
    // allocation. For example, len 3 starts at capacity 3 and len 100000 at 1024.
    java.util.ArrayList<String> items =
      new java.util.ArrayList<String>(Math.min(len, READ_CHUNK));
    for (int i = 0; i < len; i++)
      items.add(_in.read_string());
    _result = items.toArray(new String[items.size()]);
    _OrbixWeb.MarshalBuffer(_in).array_marshal(false);
    return _result;
  }

  public static TypeCode type()
    {
    if (_type == null) {
      TypeCode t;

      t = _orb().get_primitive_tc(TCKind.tk_string);
      // A bound of 0 makes the sequence TypeCode unbounded.
      _type = _orb().create_sequence_tc(0,  t );
    }
    return _type;
  }

  public static void write(org.omg.CORBA.portable.OutputStream out,
      					   String[] val)
    {
    _OrbixWeb.MarshalBuffer(out).insert_array_header(type(), val.length);
    for (int i = 0; i < val.length; i++)
      out.write_string(val[i]);
    _OrbixWeb.MarshalBuffer(out).array_marshal(false);
  }


  private static final int READ_CHUNK = 1024;

  private static TypeCode _type;
}

//EOF
