/*
 * Holder that passes an ObjectGroupFactory reference as an out or inout argument. Reading, writing
 * and the TypeCode are all delegated to ObjectGroupFactoryHelper, and value is null until it is
 * set or read.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ObjectGroupFactoryHolder
    implements Streamable
{
  public ObjectGroupFactory value;
      public ObjectGroupFactoryHolder()
    {
    }
    public ObjectGroupFactoryHolder(ObjectGroupFactory initial)
    {
        value = initial;
    }
    public void _read(InputStream in)
    {
        value = ObjectGroupFactoryHelper.read(in);
    }
    public TypeCode _type()
    {
        return ObjectGroupFactoryHelper.type();
    }
    public void _write(OutputStream out)
    {
        ObjectGroupFactoryHelper.write(out,value);
    }
}
