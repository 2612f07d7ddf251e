/*
 * Streamable wrapper that lets a DivByZero go into an Any, with reading, writing and the type code
 * all delegated to DivByZeroHelper.
 */
package example;

public final class DivByZeroHolder implements org.omg.CORBA.portable.Streamable
{
    public DivByZero value;

    public DivByZeroHolder(DivByZero initial)
    {
        this.value = initial;
    }
    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = DivByZeroHelper.read(in);
    }
    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        DivByZeroHelper.write(out, value);
    }
    public org.omg.CORBA.TypeCode _type()
    {
        return DivByZeroHelper.type();
    }
}
