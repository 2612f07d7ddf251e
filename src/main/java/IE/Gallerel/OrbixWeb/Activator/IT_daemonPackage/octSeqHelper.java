/*
 * Marshals an unbounded octet sequence as a Java byte array. write sends the array header with the
 * length, then the raw bytes, then calls array_marshal(false). read follows the same three steps
 * in the same order. The sequence TypeCode is built once and cached.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public class octSeqHelper
{
  public static ORB _orb()
    { return ORB.init(); }

  public static byte[] extract(Any any)
    {
    if (!any.type().equal(type()))
      throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
    return (read(any.create_input_stream()));
  }

  public static String id()
    { return "IDL:IT_daemon/octSeq:1.0"; }

  public static void insert(Any any, byte[] val)
    {  any.insert_Streamable( new octSeqHolder(val) ); }

  public static byte[] read(org.omg.CORBA.portable.InputStream _in)
    {
    byte[] _result;
    int len = _OrbixWeb.MarshalBuffer(_in).extract_array_header(type());

    // A negative header length is rejected before any buffer is allocated.
    if (len < 0)
      throw new MARSHAL("Invalid sequence length.");

    // Starts with at most READ_CHUNK bytes and doubles the buffer as reading proceeds, so memory
    // grows with the bytes read. For example, len 20000 reads into 8192, then 16384, then 20000
    // bytes, and len 0 returns an empty array.
    _result = new byte[Math.min(len, READ_CHUNK)];
    int off = 0;
    while (off < len) {
      if (off == _result.length) {
        byte[] grown = new byte[(int) Math.min(len, 2L * _result.length)];
        System.arraycopy(_result, 0, grown, 0, off);
        _result = grown;
      }
      int n = _result.length - off;
      _in.read_octet_array(_result, off, n);
      off += n;
    }
    _OrbixWeb.MarshalBuffer(_in).array_marshal(false);
    return _result;
  }

  public static TypeCode type()
    {
    if (_type == null) {
      TypeCode t;

      t = _orb().get_primitive_tc(TCKind.tk_octet);
      _type = _orb().create_sequence_tc(0,  t );
    }
    return _type;
  }

  public static void write(org.omg.CORBA.portable.OutputStream out,
      					   byte[] val)
    {
    _OrbixWeb.MarshalBuffer(out).insert_array_header(type(), val.length);
    out.write_octet_array(val, 0, val.length);
    _OrbixWeb.MarshalBuffer(out).array_marshal(false);
  }


  private static final int READ_CHUNK = 8192;

  private static TypeCode _type;
}

//EOF
