/*
 * Client-side proxy for a remote StringDef that turns each call into a dynamic Request: build it
 * by operation name, declare the expected return TypeCode, invoke it, then extract the result from
 * the returned Any. Attribute reads and writes map to separate _get_ and _set_ operations.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.ObjectImpl;

public class _StringDefStub extends ObjectImpl implements StringDef {
	public int bound() {
		Request request = _request("_get_bound");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
		request.invoke();
		// The bound travels as an IDL unsigned long but lands in a signed Java int, so bounds
		// above 2147483647 read as negative.
		return request.return_value().extract_ulong();
	}

	public void bound(int value) {
		Request request = _request("_set_bound");
		request.add_in_arg().insert_ulong(value);
		request.invoke();
	}

	public TypeCode type() {
		Request request = _request("_get_type");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
		request.invoke();
		return request.return_value().extract_TypeCode();
	}

	public DefinitionKind def_kind() {
		Request request = _request("_get_def_kind");
		request.set_return_type(DefinitionKindHelper.type());
		request.invoke();
		return DefinitionKindHelper.extract(request.return_value());
	}

	public void destroy() {
		Request request = _request("destroy");
		request.invoke();
		return;
	}

	public static final String[] _interfaces = { "IDL:StringDef:1.0", "IDL:IDLType:1.0", "IDL:IRObject:1.0" };

	public String[] _ids() {
		return _interfaces;
	}

	public java.lang.Object _deref() {
		return null;
	}

}
