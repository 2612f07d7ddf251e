/*
 * Holds a member identifier list as a Streamable so memberIdListHelper.insert can place it in an
 * Any; typecode, reading and writing all delegate to memberIdListHelper.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class memberIdListHolder implements Streamable {

// Holder Implementation
  public String value[];

  /**
   * Leaves value null, so it must be set before _write, which reads its length.
   */
  public memberIdListHolder() {
      super();
  }

  public memberIdListHolder(String initial[]){
      super();
      value = initial;
  }

  public void _read(InputStream input_arg__)  {
     value = memberIdListHelper.read(input_arg__);
  }
  
  public TypeCode _type(){
      return memberIdListHelper.type();
  }
  
  public void _write(OutputStream output_arg__){
      memberIdListHelper.write(output_arg__, value);
  }
  
}
