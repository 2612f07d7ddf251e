/*
 * Wraps one RandomObjectGroup reference as a Streamable so it can serve as a CORBA out or inout
 * parameter, with marshalling and the type code taken from RandomObjectGroupHelper.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class RandomObjectGroupHolder implements Streamable
{

  public RandomObjectGroup value;

  public RandomObjectGroupHolder() {}

  public RandomObjectGroupHolder(RandomObjectGroup value) { this.value = value; }

  public void _read(InputStream is)
  {
    value = RandomObjectGroupHelper.read(is);
  }

  public TypeCode _type()
  {
    return RandomObjectGroupHelper.type();
  }

  public void _write(OutputStream os)
  {
    RandomObjectGroupHelper.write(os, value);
  }

}
