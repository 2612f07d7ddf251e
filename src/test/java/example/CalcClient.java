/*
 * Makes the same divide call twice on the one reference. The first call goes through the typed
 * stub that CalcHelper.narrow returns, with holders for the out and inout values. The second
 * builds a dynamic Request by hand and sends it deferred. A DivByZero from the stub is caught and
 * printed, while the dynamic call prints only the class name of any exception.
 */
package example;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.TCKind;

/**
 * Calls Calc.divide(a, b) on the object an IOR names: through the stub, then the same call
 * through dynamic invocation (deferred).
 * java example.CalcClient IOR a b [log] [-OrbixWeb.X=Y ...]
 */
public class CalcClient
{
    public static void main(String[] args) throws Exception
    {
        // The full argument array goes to the ORB, so trailing -OrbixWeb.X=Y options configure it.
        ORB orb = ORB.init(args, null);
        org.omg.CORBA.Object obj = orb.string_to_object(args[0]);
        int a = Integer.parseInt(args[1]), b = Integer.parseInt(args[2]);
        Calc calc = CalcHelper.narrow(obj);
        IntHolder remainder = new IntHolder();
        // The inout log starts as args[3] or "log:", and the servant appends " a/b" to it; with 7
        // and 2 it returns "log: 7/2".
        StringHolder log = new StringHolder(args.length > 3 ? args[3] : "log:");
        try {
            int q = calc.divide(a, b, remainder, log);
            System.out.println("quotient " + q + " remainder " + remainder.value + " " + log.value);
        } catch (DivByZero e) {
            System.out.println("DivByZero " + e.reason);
        }

        Request r = obj._request("divide");
        // Declares DivByZero as a user exception the request may get back, in the same way the
        // stub does.
        r.exceptions().add(DivByZeroHelper.type());
        r.add_in_arg().insert_long(a);
        r.add_in_arg().insert_long(b);
        r.add_out_arg().type(orb.get_primitive_tc(TCKind.tk_long));
        r.add_inout_arg().insert_string("dii:");
        r.set_return_type(orb.get_primitive_tc(TCKind.tk_long));
        // send_deferred returns at once; get_response blocks for the reply, which must have
        // arrived before env() or return_value() is read.
        r.send_deferred();
        r.get_response();
        if (r.env().exception() != null)
            System.out.println("dynamic: " + r.env().exception().getClass().getName());
        else
            System.out.println("dynamic: quotient " + r.return_value().extract_long());
    }
}
