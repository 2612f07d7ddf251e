/*
 * Streamable wrapper that lets a byte array travel in an Any; _read, _write and _type all delegate
 * to octetSeqHelper, and _read replaces value.
 */
package IE.Gallerel.OrbixWeb.CORBA;

public final class octetSeqHolder implements org.omg.CORBA.portable.Streamable
{
    public byte[] value = null;

    public octetSeqHolder()
    {
    }

    public octetSeqHolder(byte[] t)
    {
        value = t;
    }

    public void _read (org.omg.CORBA.portable.InputStream istream)
    {
        value = octetSeqHelper.read(istream);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return octetSeqHelper.type ();
    }

    public void _write (org.omg.CORBA.portable.OutputStream ostream)
    {
        octetSeqHelper.write(ostream, value);
    }

}
