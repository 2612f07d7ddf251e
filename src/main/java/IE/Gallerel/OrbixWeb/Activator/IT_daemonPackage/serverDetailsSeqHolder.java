/*
 * A mutable Streamable box for a serverDetails array, so the sequence can be put into an Any or
 * used as a holder; value starts null and every call goes to serverDetailsSeqHelper.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class serverDetailsSeqHolder implements Streamable
{
	public serverDetails[] value;

  	public serverDetailsSeqHolder()
    {}

  	public serverDetailsSeqHolder(serverDetails[] _o)
    { value = _o; }
  
	public void _read(org.omg.CORBA.portable.InputStream _in)
    { value = serverDetailsSeqHelper.read(_in); }

  	public TypeCode _type()
    { return serverDetailsSeqHelper.type(); }
  
	public void _write(org.omg.CORBA.portable.OutputStream _out)
    { serverDetailsSeqHelper.write(_out,value); }
}

//EOF
