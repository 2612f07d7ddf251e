/*
 * Wraps an org.omg.CORBA.StringHolder but encodes its string as a wide string. _read and _write go
 * through read_wstring and write_wstring on the inner holder's field, and _type reports
 * tk_wstring, unlike StringHolderHolder, which uses the narrow form.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;

public final class WstringHolderHolder implements org.omg.CORBA.portable.Streamable
  {
    public org.omg.CORBA.StringHolder value;

    public WstringHolderHolder()
      {
	value = new org.omg.CORBA.StringHolder();
      }

    public WstringHolderHolder(org.omg.CORBA.StringHolder __arg)
      {
	value = __arg;
      }

    public void _read(org.omg.CORBA.portable.InputStream in)
      {
	value.value = in.read_wstring();
      }

    public org.omg.CORBA.TypeCode _type()
      {
        return ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_wstring);
      }

    public void _write(org.omg.CORBA.portable.OutputStream out)
      {
	out.write_wstring(value.value);
      }
  }
