/*
 * Dispatches incoming requests by dynamic implementation, with invoke handing each request to
 * _invoke. For "divide", _invoke declares the four parameters' types and modes, lets the request
 * fill them, calls the abstract divide and writes the results back. Any other operation name gets
 * BAD_OPERATION.
 */
package example;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.ARG_INOUT;
import org.omg.CORBA.ARG_OUT;
import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.TCKind;

abstract public class _CalcSkeleton extends DynamicImplementation
{
    static public void _invoke(ServerRequest r, _CalcSkeleton disp)
    {
        String opName = r.op_name();
        if (opName.equals("divide"))
        {
            Any anyResult = disp._orb().create_any();
            // The list must follow the IDL order a, b, remainder, log, because params fills it by
            // position.
            NVList nvl = disp._orb().create_list(4);
            Any param0 = disp._orb().create_any();
            param0.type(ORB.init().get_primitive_tc(TCKind.tk_long));
            nvl.add_value(null, param0, ARG_IN.value);
            Any param1 = disp._orb().create_any();
            param1.type(ORB.init().get_primitive_tc(TCKind.tk_long));
            nvl.add_value(null, param1, ARG_IN.value);
            Any param2 = disp._orb().create_any();
            param2.type(ORB.init().get_primitive_tc(TCKind.tk_long));
            nvl.add_value(null, param2, ARG_OUT.value);
            Any param3 = disp._orb().create_any();
            param3.type(ORB.init().get_primitive_tc(TCKind.tk_string));
            nvl.add_value(null, param3, ARG_INOUT.value);
            // Has to come before any extract, since this call fills the in and inout values from
            // the request.
            r.params(nvl);
            try {
                org.omg.CORBA.IntHolder remainder = new org.omg.CORBA.IntHolder();
                // The log starts from the caller's inout value; remainder starts empty, being out
                // only.
                org.omg.CORBA.StringHolder log = new org.omg.CORBA.StringHolder(param3.extract_string());
                anyResult.insert_long(disp.divide(param0.extract_long(), param1.extract_long(), remainder, log));
                // Values put back into param2 and param3 after the call go back as the out and
                // inout results.
                param2.insert_long(remainder.value);
                param3.insert_string(log.value);
                r.result(anyResult);
            }
            catch (DivByZero ex)
            {
                // The exception goes into an Any through the helper, and except() sends it back in
                // place of a result.
                DivByZeroHelper.insert(anyResult, ex);
                r.except(anyResult);
            }
            return;
        }
        else
            throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
    }

    abstract public int divide(int a, int b, org.omg.CORBA.IntHolder remainder,
                               org.omg.CORBA.StringHolder log) throws DivByZero;

    public void invoke(ServerRequest r)
    {
        _invoke(r, this);
    }

    /**
     * Uses the stub's list, so client and server report the same single interface id.
     */
    public String[] _ids() {
        return _CalcStub._interfaces;
    }
}
