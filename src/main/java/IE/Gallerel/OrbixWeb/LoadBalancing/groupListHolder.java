/*
 * Holds a group list as a Streamable so groupListHelper.insert can place it in an Any; typecode,
 * reading and writing all delegate to groupListHelper.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class groupListHolder implements Streamable {

// Holder Implementation
  public String value[];

  /**
   * Leaves value null, so it must be set before _write, which reads its length.
   */
  public groupListHolder() {
      super();
  }

  public groupListHolder(String initial[]){
      super();
      value = initial;
  }

  public void _read(InputStream input_arg__)  {
     value = groupListHelper.read(input_arg__);
  }
  
  public TypeCode _type(){
      return groupListHelper.type();
  }
  
  public void _write(OutputStream output_arg__){
      groupListHelper.write(output_arg__, value);
  }
  
}
