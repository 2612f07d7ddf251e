/*
 * Marshals an unbounded sequence of serverDetails structs. It writes a length header, then each
 * element in index order through serverDetailsHelper, then calls array_marshal(false). read
 * mirrors those steps. The sequence TypeCode wraps the struct TypeCode and is cached after first
 * use.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public class serverDetailsSeqHelper
{
  public static ORB _orb()
    { return ORB.init(); }

  public static serverDetails[] extract(Any any)
    {
    if (!any.type().equal(type()))
      throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
    return (read(any.create_input_stream()));
  }

  public static String id()
    { return "IDL:IT_daemon/serverDetailsSeq:1.0"; }

  public static void insert(Any any, serverDetails[] val)
    {  any.insert_Streamable( new serverDetailsSeqHolder(val) ); }

  public static serverDetails[] read(org.omg.CORBA.portable.InputStream _in)
    {
    serverDetails[] _result;
    int len = _OrbixWeb.MarshalBuffer(_in).extract_array_header(type());

    // A negative header length is rejected before any element is read.
    if (len < 0)
      throw new MARSHAL("Invalid sequence length.");

    // Initial capacity is capped at READ_CHUNK, so a large declared length does not reserve the
    // whole list up front. The list then grows as elements are read; for example, len 5000 starts
    // at capacity 1024.
    java.util.ArrayList<serverDetails> items =
      new java.util.ArrayList<serverDetails>(Math.min(len, READ_CHUNK));
    for (int i = 0; i < len; i++)
      items.add(serverDetailsHelper.read(_in));
    _result = items.toArray(new serverDetails[items.size()]);
    _OrbixWeb.MarshalBuffer(_in).array_marshal(false);
    return _result;
  }

  public static TypeCode type()
    {
    if (_type == null) {
      TypeCode t;

      t = serverDetailsHelper.type();
      _type = _orb().create_sequence_tc(0,  t );
    }
    return _type;
  }

  public static void write(org.omg.CORBA.portable.OutputStream out,
      					   serverDetails[] val)
    {
    _OrbixWeb.MarshalBuffer(out).insert_array_header(type(), val.length);
    for (int i = 0; i < val.length; i++)
      serverDetailsHelper.write(out, val[i]);
    _OrbixWeb.MarshalBuffer(out).array_marshal(false);
  }


  private static final int READ_CHUNK = 1024;

  private static TypeCode _type;
}

//EOF
