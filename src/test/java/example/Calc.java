package example;

/**
 * The example interface, as generated from:
 * <pre>
 * exception DivByZero { string reason; };
 * interface Calc {
 *     long divide(in long a, in long b, out long remainder, inout string log) raises (DivByZero);
 * };
 * </pre>
 */
public interface Calc
    extends org.omg.CORBA.Object
{
      public Object _deref();
      public int divide(int a, int b, org.omg.CORBA.IntHolder remainder,
                        org.omg.CORBA.StringHolder log) throws DivByZero;
};
