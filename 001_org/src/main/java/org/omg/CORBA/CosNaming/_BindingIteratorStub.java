/*
 * Client-side proxy for a BindingIterator that uses the dynamic invocation interface. Each method
 * creates a Request by operation name, adds its arguments and the boolean return TypeCode, invokes
 * it and extracts the result. _interfaces holds the one repository id, which the skeleton's _ids
 * also returns.
 */
package org.omg.CORBA.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.Any;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.portable.ObjectImpl;

public class _BindingIteratorStub extends ObjectImpl implements BindingIterator {
    public boolean next_one(BindingHolder b) {
        Request r = _request("next_one");
        Any _result;
        Any _arg_1 = r.add_out_arg();
        // The caller's holder is the out argument, so the reply fills b directly.
        _arg_1.insert_Streamable(b);
        r.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
        r.invoke();
        _result = r.return_value();
        return _result.extract_boolean();
    }

    public boolean next_n(int how_many, BindingListHolder bl) {
        Request r = _request("next_n");
        Any _result;
        Any _arg_1 = r.add_in_arg();
        // how_many is sent as an unsigned long.
        _arg_1.insert_ulong(how_many);
        _arg_1 = r.add_out_arg();
        _arg_1.insert_Streamable(bl);
        r.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
        r.invoke();
        _result = r.return_value();
        return _result.extract_boolean();
    }

    public void destroy() {
        Request r = _request("destroy");
        r.invoke();
        return;
    }

    public String[] _ids() {
        return _interfaces;
    }

    public java.lang.Object _deref() {
        // A stub has no local servant, so there is nothing to return.
        return null;
    }

    public static final String[] _interfaces = {"IDL:omg.org/CORBA/CosNaming/BindingIterator:1.0"};
}
