package example;

/** The servant: divides, and refuses a zero divisor with DivByZero. */
public class CalcImpl extends _CalcImplBase
{
    public int divide(int a, int b, org.omg.CORBA.IntHolder remainder,
                      org.omg.CORBA.StringHolder log) throws DivByZero
    {
        if (b == 0)
            throw new DivByZero(a + "/0");
        remainder.value = a % b;
        log.value = log.value + " " + a + "/" + b;
        return a / b;
    }
}
