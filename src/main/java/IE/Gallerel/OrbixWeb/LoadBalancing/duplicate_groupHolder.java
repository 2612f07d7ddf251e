/*
 * Streamable wrapper that lets a duplicate_group be placed in an Any; _read, _write and _type all
 * defer to duplicate_groupHelper, and the no-argument constructor starts from a new exception
 * rather than null.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

public final class duplicate_groupHolder implements org.omg.CORBA.portable.Streamable
{
    public duplicate_group value;

    public duplicate_groupHolder()
    {
        this.value = new duplicate_group();
    }
    public duplicate_groupHolder(duplicate_group initial)
    {
        this.value = initial;
    }
    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = duplicate_groupHelper.read(in);
    }
    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        duplicate_groupHelper.write(out,value);
    }
    public org.omg.CORBA.TypeCode _type()
    {
        return duplicate_groupHelper.type();
    }
}
