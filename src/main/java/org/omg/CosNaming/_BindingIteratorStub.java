/*
 * Client proxy for BindingIterator that makes each call through the Dynamic Invocation Interface.
 * It creates a Request by operation name, adds the arguments in declaration order, sets a boolean
 * return TypeCode where the operation has one, and invokes it synchronously.
 */
package org.omg.CosNaming;

public class _BindingIteratorStub extends org.omg.CORBA.portable.ObjectImpl implements org.omg.CosNaming.BindingIterator {
	public boolean next_one( org.omg.CosNaming.BindingHolder Binding ) {
		org.omg.CORBA.Request r = _request( "next_one" );
		r.add_out_arg().insert_Streamable( Binding );
		r.set_return_type( org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.tk_boolean ) );
		r.invoke();
		return r.return_value().extract_boolean();
	}

	public boolean next_n( int val, org.omg.CosNaming.BindingListHolder Item )
	{
		org.omg.CORBA.Request r = _request( "next_n" );
		// The int count is sent as an unsigned long, and the Item holder is registered as the OUT
		// argument.
		r.add_in_arg().insert_ulong( val );
		r.add_out_arg().insert_Streamable( Item );
		r.set_return_type( org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.tk_boolean ) );
		r.invoke();
		return r.return_value().extract_boolean();
	}

	public void destroy() {
		_request( "destroy" ).invoke();
		return ;
	}

	public static final String[] _interfaces = { "IDL:omg.org/CosNaming/BindingIterator:1.0" };

	public String[] _ids() { return _interfaces; }

	/**
	 * A stub returns null here, while the server base classes return the servant itself.
	 */
	public java.lang.Object _deref() { return null; }
}
