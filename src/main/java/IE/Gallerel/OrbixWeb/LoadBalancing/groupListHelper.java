/*
 * Marshals a list of group identifiers as a CORBA sequence of strings, framing the elements with
 * the OrbixWeb marshal buffer. write and read mirror each other: an array header holding the
 * count, then each string in order, then a closing array_marshal(false) call. insert wraps the
 * array in groupListHolder so the Any carries this helper's sequence typecode, which extract
 * checks before reading it back.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class groupListHelper {

  private static TypeCode _type;

  public static ORB _orb() {
      return ORB.init();
  }

  public static String[] extract(Any any_arg__) {

      if (!any_arg__.type().equal(type())) 
          throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");

      return read(any_arg__.create_input_stream());
  }

  public static String id() {
      return "IDL:omg.org/LoadBalancing/groupList:1.0";
  }

  public static void insert(Any any_arg__, String[] value) {
      any_arg__.insert_Streamable(new groupListHolder(value));    
  }

  public static String[] read(InputStream input_arg__) {
      String value[];
      // The header gives the element count that sizes the array: for {"a","b"} it yields 2 and the
      // loop reads two strings, and for an empty sequence it yields 0 and nothing is read.
      int _len0 = _OrbixWeb.MarshalBuffer(input_arg__).extract_array_header(type());
      value = new String[_len0];
      for (int _i0=0; _i0<value.length; _i0++)
        value[_i0] = input_arg__.read_string();
      _OrbixWeb.MarshalBuffer(input_arg__).array_marshal(false);

      return value;
  }
  
  public static TypeCode type() {

      if (_type == null) {

         TypeCode tcTmp;
         tcTmp      = ORB.init().get_primitive_tc(TCKind.tk_string);
         // Bound 0 makes the sequence unbounded.
         _type      = ORB.init().create_sequence_tc(0, tcTmp);
      }
      return _type;
  }
  
  public static void write(OutputStream output_arg__, String value[]) {
      // value must be non-null, because its length goes into the header.
      _OrbixWeb.MarshalBuffer(output_arg__).insert_array_header(type(), value.length);
      for (int _i0=0; _i0<value.length; _i0++)
        output_arg__.write_string(value[_i0]);
      _OrbixWeb.MarshalBuffer(output_arg__).array_marshal(false);

  }
}
