/*
 * Marshals the no_such_member exception, which carries no fields, so on the wire it is only its
 * repository ID string. write sends id(), read consumes that string and returns a new instance,
 * and type() builds an exception typecode with an empty member list. insert goes through
 * no_such_memberHolder so that extract's typecode check matches.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class no_such_memberHelper {

  private static TypeCode _type;

  public static ORB _orb() {
      return ORB.init();
  }

  public static no_such_member extract(Any any_arg__) {

      if (!any_arg__.type().equal(type())) 
          throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");

      return read(any_arg__.create_input_stream());
  }

  public static String id() {
      return "IDL:omg.org/LoadBalancing/no_such_member:1.0";
  }

  public static void insert(Any any_arg__, no_such_member value) {
      any_arg__.insert_Streamable(new no_such_memberHolder(value));    
  }

  public static no_such_member read(InputStream input_arg__) {
       // skip the repository id that precedes the exception
       input_arg__.read_string();
       // Nothing else follows the ID, since the typecode declares no members.
       return new no_such_member();
  }
  
  public static TypeCode type() {

      if (_type == null) {
         StructMember _members[] = new StructMember[0];

         _type     = ORB.init().create_exception_tc(id(), "no_such_member", _members);
      }
      return _type;
  }
  
  public static void write(OutputStream output_arg__, no_such_member value) {
      // value is not read; every call writes the same ID.
      output_arg__.write_string(id());    
  }
}
