/*
 * Dispatches incoming dynamic requests for the three BindingIterator operations to the abstract
 * methods a servant implements. invoke hands off to the static _invoke, which reads the operation
 * name, builds an NVList describing each argument, passes it to request.params so the ORB fills in
 * the values, calls the servant, and stores any return value with request.result. An unknown
 * operation name raises BAD_OPERATION.
 */
package org.omg.CORBA.CosNaming;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.ARG_OUT;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BooleanHolderHolder;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.IntHolderHolder;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ServerRequest;

public abstract class _BindingIteratorSkeleton extends DynamicImplementation {
    protected _BindingIteratorSkeleton() {
    }

    public String[] _ids() {
        return _BindingIteratorStub._interfaces;
    }

    public abstract boolean next_one(BindingHolder b);

    public abstract boolean next_n(int how_many, BindingListHolder bl);

    public abstract void destroy();

    public void invoke(ServerRequest request) {
        _invoke(request, this);
    }

    public static void _invoke(ServerRequest request, _BindingIteratorSkeleton servant) {
        final String operation = request.op_name();
        Any result = servant._orb().create_any();
        NVList arglist;
        if (operation.equals("next_one")) {
            result = servant._orb().create_any();
            arglist = servant._orb().create_list(1);
            Any arg_1 = servant._orb().create_any();
            BindingHolder a_0 = new BindingHolder();
            // The same BindingHolder goes into the Any and to the servant, so whatever next_one
            // stores in a_0 becomes the out value sent back.
            arg_1.insert_Streamable(a_0);
            arglist.add_value((String) null, arg_1, ARG_OUT.value);
            // params must be called before the servant runs; it is what connects the argument list
            // to the incoming request.
            request.params(arglist);
            BooleanHolderHolder ret = new BooleanHolderHolder();
            // The servant's boolean is stored inside ret, which then becomes the result Any.
            ret.value.value = servant.next_one(a_0);
            result.insert_Streamable(ret);
            request.result(result);
        } else if (operation.equals("next_n")) {
            result = servant._orb().create_any();
            arglist = servant._orb().create_list(2);
            Any arg_1 = servant._orb().create_any();
            IntHolderHolder a_0 = new IntHolderHolder();
            arg_1.insert_Streamable(a_0);
            // how_many is an in argument, so its value is only available after request.params has
            // run.
            arglist.add_value((String) null, arg_1, ARG_IN.value);
            arg_1 = servant._orb().create_any();
            BindingListHolder a_1 = new BindingListHolder();
            arg_1.insert_Streamable(a_1);
            arglist.add_value((String) null, arg_1, ARG_OUT.value);
            request.params(arglist);
            BooleanHolderHolder ret = new BooleanHolderHolder();
            // a_0 now holds the how_many sent by the client; a_1 receives the servant's binding
            // list as the out value.
            ret.value.value = servant.next_n(a_0.value.value, a_1);
            result.insert_Streamable(ret);
            request.result(result);
        } else if (operation.equals("destroy")) {
            // destroy takes no arguments, so a null list is given, and no result is set
            // afterwards.
            arglist = null;
            request.params(arglist);
            servant.destroy();
        } else
            throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
    }
}
