/*
 * Dispatches dynamic server requests to the three BindingIterator operations that are declared
 * abstract here. invoke hands each request to _invoke. _invoke picks the operation by name and
 * builds an NVList of holder-backed Any values. It then lets params fill that list from the
 * request, calls the implementation, and sends any boolean result back through result.
 */
package org.omg.CosNaming;

public abstract class _BindingIteratorSkeleton extends org.omg.CORBA.DynamicImplementation{

	protected _BindingIteratorSkeleton(){}

	public String[] _ids(){ return _BindingIteratorStub._interfaces; }

	public void invoke( org.omg.CORBA.ServerRequest serverRequest ){
		_invoke( serverRequest, this );
	}

	public static void _invoke( org.omg.CORBA.ServerRequest serverRequest, _BindingIteratorSkeleton obj ){
		String opName = serverRequest.op_name();


		org.omg.CORBA.ORB orb = obj._orb();

		org.omg.CORBA.Any any;
		org.omg.CORBA.NVList list = null;

		// One OUT argument: the BindingHolder goes into the list before params is called, and the
		// implementation writes the binding into d1 before the result is set.
		if( opName.equals("next_one" )){
			any = orb.create_any();

			list = orb.create_list(1);
			any = orb.create_any();
			org.omg.CosNaming.BindingHolder d1 = new org.omg.CosNaming.BindingHolder();
			any.insert_Streamable(d1);
			list.add_value(null,any,org.omg.CORBA.ARG_OUT.value);
			serverRequest.params(list);

			org.omg.CORBA.BooleanHolderHolder d = new org.omg.CORBA.BooleanHolderHolder();
			d.value.value=obj.next_one(d1);
			any = orb.create_any();
			any.insert_Streamable(d);
			serverRequest.result(any);
			return;
		}
		// The IN count comes first in the list, then the OUT list holder, which matches next_n's
		// parameter order.
		if( opName.equals("next_n" )){
			any = orb.create_any();

			list = orb.create_list(2);
			any = orb.create_any();
			org.omg.CORBA.IntHolderHolder d1 = new org.omg.CORBA.IntHolderHolder();
			any.insert_Streamable(d1);
			list.add_value(null,any,org.omg.CORBA.ARG_IN.value);
			any = orb.create_any();
			org.omg.CosNaming.BindingListHolder d2 = new org.omg.CosNaming.BindingListHolder();
			any.insert_Streamable(d2);
			list.add_value(null,any,org.omg.CORBA.ARG_OUT.value);
			serverRequest.params(list);

			org.omg.CORBA.BooleanHolderHolder d = new org.omg.CORBA.BooleanHolderHolder();
			d.value.value=obj.next_n(d1.value.value,d2);
			any = orb.create_any();
			any.insert_Streamable(d);
			serverRequest.result(any);
			return;
		}
		// destroy has no arguments and no result, so the list passed to params is still null and
		// result is never set.
		if( opName.equals("destroy" )){
			serverRequest.params(list);
			obj.destroy();
			return;
		}
		// Any other operation name ends in BAD_OPERATION with completion status COMPLETED_MAYBE.
		throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
	}

	public abstract void destroy();
	public abstract boolean next_n(int val,org.omg.CosNaming.BindingListHolder Item);
	public abstract boolean next_one(org.omg.CosNaming.BindingHolder Binding);

}
