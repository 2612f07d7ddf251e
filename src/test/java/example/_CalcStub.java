/*
 * Client proxy for Calc. divide builds a dynamic request in the skeleton's parameter order,
 * invokes it synchronously and returns the long result. A DivByZero reply arrives wrapped in
 * UnknownUserException and is rethrown as the typed exception.
 */
package example;

import org.omg.CORBA.UnknownUserException;
import org.omg.CORBA.portable.ObjectImpl;

public class _CalcStub extends ObjectImpl implements Calc
{
    public static final String _interfaces[] = { CalcHelper.id() };

    public String[] _ids() {
        return _interfaces;
    }

    public int divide(int a, int b, org.omg.CORBA.IntHolder remainder,
                      org.omg.CORBA.StringHolder log) throws DivByZero
    {
        org.omg.CORBA.Request r = _request("divide");
        r.exceptions().add(DivByZeroHelper.type());
        r.add_in_arg().insert_long(a);
        r.add_in_arg().insert_long(b);
        // The holders go in as Streamables, so the reply's out and inout values reach the caller's
        // remainder and log.
        r.add_out_arg().insert_Streamable(remainder);
        r.add_inout_arg().insert_Streamable(log);
        r.set_return_type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
        r.invoke();
        if ((r.env() != null) && (r.env().exception() != null)) {
            java.lang.Throwable _ex = r.env().exception();
            if (_ex instanceof UnknownUserException) {
                UnknownUserException _exa = (UnknownUserException) _ex;
                // A wrapped exception of any other type becomes MARSHAL.
                if (_exa.except.type().equal(DivByZeroHelper.type()))
                    throw DivByZeroHelper.extract(_exa.except);
                else throw new org.omg.CORBA.MARSHAL(_ex.toString());
            }
        }
        return r.return_value().extract_long();
    }

    /**
     * A stub has no local object, while _CalcImplBase returns the servant itself.
     */
    public java.lang.Object _deref()
    {
        return null;
    }
}
