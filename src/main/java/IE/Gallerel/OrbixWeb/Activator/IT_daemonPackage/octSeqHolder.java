/*
 * A mutable Streamable box for a byte array, so an octet sequence can go into an Any or serve as a
 * holder; marshalling and the TypeCode come from octSeqHelper, and value starts null.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class octSeqHolder implements Streamable
{
	public byte[] value;

  	public octSeqHolder()
    {}

  	public octSeqHolder(byte[] _o)
    { value = _o; }
  
	public void _read(org.omg.CORBA.portable.InputStream _in)
    { value = octSeqHelper.read(_in); }

  	public TypeCode _type()
    { return octSeqHelper.type(); }
  
	public void _write(org.omg.CORBA.portable.OutputStream _out)
    { octSeqHelper.write(_out,value); }
}

//EOF
