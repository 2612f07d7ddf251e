/*
 * Wraps a member as a Streamable for insertion into an Any, delegating typecode, reading and
 * writing to memberHelper.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class memberHolder implements Streamable {

// Holder Implementation
  public member value;

  /**
   * Starts with an empty member rather than null; _read replaces it with a newly built object.
   */
  public memberHolder() {
      super();
      value = new member();
  }

  public memberHolder(member initial){
      super();
      value = initial;
  }

  public void _read(InputStream input_arg__)  {
     value = memberHelper.read(input_arg__);
  }
  
  public TypeCode _type(){
      return memberHelper.type();
  }
  
  public void _write(OutputStream output_arg__){
      memberHelper.write(output_arg__, value);
  }
  
}
