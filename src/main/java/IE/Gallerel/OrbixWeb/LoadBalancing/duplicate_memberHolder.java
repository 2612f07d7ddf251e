/*
 * Streamable wrapper that carries a duplicate_member through an Any; reading, writing and the type
 * code all go through duplicate_memberHelper, and the default constructor starts with a new
 * exception instead of null.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

public final class duplicate_memberHolder implements org.omg.CORBA.portable.Streamable
{
    public duplicate_member value;

    public duplicate_memberHolder()
    {
        this.value = new duplicate_member();
    }
    public duplicate_memberHolder(duplicate_member initial)
    {
        this.value = initial;
    }
    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = duplicate_memberHelper.read(in);
    }
    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        duplicate_memberHelper.write(out,value);
    }
    public org.omg.CORBA.TypeCode _type()
    {
        return duplicate_memberHelper.type();
    }
}
