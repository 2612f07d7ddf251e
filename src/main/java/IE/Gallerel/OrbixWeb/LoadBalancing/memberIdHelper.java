/*
 * Marshals a member identifier that travels as a plain CORBA string. read and write move one
 * string through a stream, insert and extract move it through an Any, and type() supplies the
 * string typecode that extract checks before reading.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class memberIdHelper {

  /**
   * Built by type() on its first call and reused afterwards; null until then.
   */
  private static TypeCode _type;

  public static ORB _orb() {
      return ORB.init();
  }

  public static String extract(Any any_arg__) {

      // insert stores the value with insert_string, so the Any carries the primitive string
      // typecode and passes this check; any other content throws instead of being read.
      if (!any_arg__.type().equal(type())) 
          throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");

      return read(any_arg__.create_input_stream());
  }

  public static String id() {
      return "IDL:omg.org/LoadBalancing/memberId:1.0";
  }

  public static void insert(Any any_arg__, String value) {
      any_arg__.insert_string(value);    
  }

  public static String read(InputStream input_arg__) {
      return input_arg__.read_string();
  }
  
  public static TypeCode type() {

      if (_type == null) 
          _type = ORB.init().get_primitive_tc(TCKind.tk_string);

      return _type;
  }
  
  public static void write(OutputStream output_arg__, String value) {
      output_arg__.write_string(value);    
  }
}
