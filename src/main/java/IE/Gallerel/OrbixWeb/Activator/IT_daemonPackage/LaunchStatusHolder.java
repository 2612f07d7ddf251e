/*
 * A mutable Streamable box for a LaunchStatus, used for Any insertion; _read, _write and _type
 * delegate to LaunchStatusHelper, and the no-argument constructor leaves value null.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class LaunchStatusHolder implements Streamable
{
	public LaunchStatus value;

  	public LaunchStatusHolder()
    {}

  	public LaunchStatusHolder(LaunchStatus _o)
    { value = _o; }
  
	public void _read(org.omg.CORBA.portable.InputStream _in)
    { value = LaunchStatusHelper.read(_in); }

  	public TypeCode _type()
    { return LaunchStatusHelper.type(); }
  
	public void _write(org.omg.CORBA.portable.OutputStream _out)
    { LaunchStatusHelper.write(_out,value); }
}

//EOF
