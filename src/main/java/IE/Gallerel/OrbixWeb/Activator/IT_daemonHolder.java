/*
 * Carries an IT_daemon reference for out and inout parameters, and delegates reading, writing and
 * its TypeCode to IT_daemonHelper.
 */
package IE.Gallerel.OrbixWeb.Activator;

public final class IT_daemonHolder 
    implements org.omg.CORBA.portable.Streamable
{

  /**
   * value is null after the no-argument constructor until it is set or read from a stream.
   */
  public IE.Gallerel.OrbixWeb.Activator.IT_daemon value;

  public IT_daemonHolder()
  {
  }

  public IT_daemonHolder(final IE.Gallerel.OrbixWeb.Activator.IT_daemon _v)
  {
    this.value = _v;
  }

  public void _read(final org.omg.CORBA.portable.InputStream in)
  { 
    this.value = IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper.read(in);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper.type();
  }

  public void _write(final org.omg.CORBA.portable.OutputStream out)
  {
    IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper.write(out,this.value);
  }

}
