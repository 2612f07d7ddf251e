/*
 * Holds one TypeCode for CORBA marshalling. _read replaces value with a TypeCode decoded from the
 * stream, _write encodes the current one, and _type answers the primitive TypeCode kind. The
 * no-argument constructor leaves value null until it is set or read.
 */
package IE.Gallerel.OrbixWeb.portable;

import org.omg.CORBA.ORB;

public final class TypeCodeHolder implements org.omg.CORBA.portable.Streamable
  {
    public org.omg.CORBA.TypeCode value;

    public TypeCodeHolder() {}
    public TypeCodeHolder(org.omg.CORBA.TypeCode __arg)
      {
	value = __arg;
      }

    public void _read(org.omg.CORBA.portable.InputStream in)
      {
	value = in.read_TypeCode();
      }

    public org.omg.CORBA.TypeCode _type()
      {
	return ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_TypeCode);
      }

    public void _write(org.omg.CORBA.portable.OutputStream out)
      {
	out.write_TypeCode(value);
      }
  }
