/*
 * A mutable Streamable box for a String array, so a string sequence can be put into an Any or used
 * as a holder; value starts null and stringSeqHelper does the marshalling.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class stringSeqHolder implements Streamable
{
	public String[] value;

  	public stringSeqHolder()
    {}

  	public stringSeqHolder(String[] _o)
    { value = _o; }
  
	public void _read(org.omg.CORBA.portable.InputStream _in)
    { value = stringSeqHelper.read(_in); }

  	public TypeCode _type()
    { return stringSeqHelper.type(); }
  
	public void _write(org.omg.CORBA.portable.OutputStream _out)
    { stringSeqHelper.write(_out,value); }
}

//EOF
