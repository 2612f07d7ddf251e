/*
 * Holds one ObjectGroup reference so it can be passed as a CORBA out or inout parameter, with
 * reading, writing and the type code all delegated to ObjectGroupHelper.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ObjectGroupHolder implements Streamable
{

  public ObjectGroup value;

  public ObjectGroupHolder() {}

  public ObjectGroupHolder(ObjectGroup value) { this.value = value; }

  public void _read(InputStream is)
  {
    value = ObjectGroupHelper.read(is);
  }

  public TypeCode _type()
  {
    return ObjectGroupHelper.type();
  }

  public void _write(OutputStream os)
  {
    ObjectGroupHelper.write(os, value);
  }

}
