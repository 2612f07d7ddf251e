/*
 * A mutable Streamable box for one serverDetails. Unlike the other holders here, its no-argument
 * constructor creates an empty serverDetails instead of leaving value null. Marshalling goes
 * through serverDetailsHelper.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class serverDetailsHolder implements Streamable
{
	public serverDetails value;

  	public serverDetailsHolder()
    { value = new serverDetails(); }

  	public serverDetailsHolder(serverDetails _o)
    { value = _o; }
  
	public void _read(org.omg.CORBA.portable.InputStream _in)
    { value = serverDetailsHelper.read(_in); }

  	public TypeCode _type()
    { return serverDetailsHelper.type(); }
  
	public void _write(org.omg.CORBA.portable.OutputStream _out)
    { serverDetailsHelper.write(_out,value); }
}

//EOF
