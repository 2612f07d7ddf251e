/*
 * Marshals a member structure made of an object reference followed by an identifier string. read
 * and write handle the two fields in that fixed order, and type() builds a struct typecode that
 * lists obj then id in the same order, so all three must change together. insert wraps the value
 * in memberHolder so the Any carries this typecode and extract's check passes.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class memberHelper {

  private static TypeCode _type;

  public static ORB _orb() {
      return ORB.init();
  }

  public static member extract(Any any_arg__) {

      if (!any_arg__.type().equal(type())) 
          throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");

      return read(any_arg__.create_input_stream());
  }

  public static String id() {
      return "IDL:omg.org/LoadBalancing/member:1.0";
  }

  public static void insert(Any any_arg__, member value) {
      any_arg__.insert_Streamable(new memberHolder(value));    
  }

  public static member read(InputStream input_arg__) {
       // Builds a fresh member and fills it in wire order; reading id before obj would misalign
       // the stream.
       member struct = new member();
       struct.obj = input_arg__.read_Object();
       struct.id = input_arg__.read_string();
       return struct;
  }
  
  public static TypeCode type() {

      if (_type == null) {
         StructMember _members[] = new StructMember[2];
         TypeCode _tcTmp;
         _tcTmp    = ORB.init().get_primitive_tc(TCKind.tk_objref);
         _members[0] = new StructMember("obj", _tcTmp, null);
         _tcTmp    = ORB.init().get_primitive_tc(TCKind.tk_string);
         _members[1] = new StructMember("id", _tcTmp, null);
         _type     = ORB.init().create_struct_tc(id(), "member", _members);
      }
      return _type;
  }
  
  public static void write(OutputStream output_arg__, member value) {
      output_arg__.write_Object(value.obj);    
      output_arg__.write_string(value.id);    
  }
}
