/*
 * Wraps a no_such_group exception as a Streamable, delegating typecode and marshalling to
 * no_such_groupHelper.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class no_such_groupHolder implements Streamable {

// Holder Implementation
  public no_such_group value;

  /**
   * Starts with a new exception instance, so value is non-null by default; _read swaps in the
   * instance the helper builds.
   */
  public no_such_groupHolder() {
      super();
      value = new no_such_group();
  }

  public no_such_groupHolder(no_such_group initial){
      super();
      value = initial;
  }

  public void _read(InputStream input_arg__)  {
     value = no_such_groupHelper.read(input_arg__);
  }
  
  public TypeCode _type(){
      return no_such_groupHelper.type();
  }
  
  public void _write(OutputStream output_arg__){
      no_such_groupHelper.write(output_arg__, value);
  }
  
}
