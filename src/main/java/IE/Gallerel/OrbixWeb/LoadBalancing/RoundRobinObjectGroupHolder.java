/*
 * Streamable holder for a single RoundRobinObjectGroup reference, used where the interface is an
 * out or inout parameter; _read, _write and _type forward to RoundRobinObjectGroupHelper.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class RoundRobinObjectGroupHolder implements Streamable
{

  public RoundRobinObjectGroup value;

  public RoundRobinObjectGroupHolder() {}

  public RoundRobinObjectGroupHolder(RoundRobinObjectGroup value) { this.value = value; }

  public void _read(InputStream is)
  {
    value = RoundRobinObjectGroupHelper.read(is);
  }

  public TypeCode _type()
  {
    return RoundRobinObjectGroupHelper.type();
  }

  public void _write(OutputStream os)
  {
    RoundRobinObjectGroupHelper.write(os, value);
  }

}
