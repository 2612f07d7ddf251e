/*
 * Holds a Java string that is marshalled as a CORBA wide string. _read and _write use read_wstring
 * and write_wstring, and _type declares tk_wstring so the declared kind matches the encoding.
 * value stays null until it is assigned or read.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;

public final class WstringHolder implements org.omg.CORBA.portable.Streamable
  {
    public   java.lang.String value;

    public WstringHolder() {}
    public WstringHolder(java.lang.String __arg)
      {
	value = __arg;
      }

    public void _read(org.omg.CORBA.portable.InputStream in)
      {
	value = in.read_wstring();
      }

    public org.omg.CORBA.TypeCode _type()
      {
        return ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_wstring);
      }

    public void _write(org.omg.CORBA.portable.OutputStream out)
      {
	out.write_wstring(value);
      }
  }
