/*
 * Client proxy for an object group, using the CORBA Dynamic Invocation Interface. Each method
 * creates a Request for the operation name and adds a string or member argument. It sets up the
 * return Any by TypeCode or by holder, invokes the request and reads the result. removeMember,
 * addMember and getMember register their user exception type and turn a matching
 * UnknownUserException into the typed exception, while other user exceptions become MARSHAL.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.UnknownUserException;
import org.omg.CORBA.portable.ObjectImpl;

public class _ObjectGroupStub extends ObjectImpl implements ObjectGroup
{
	/**
	 * Repository id returned by _ids and reused by _ObjectGroupSkeleton.
	 */
	public static final String _interfaces[] = {
		"IDL:omg.org/LoadBalancing/ObjectGroup:1.0"
	};
	public String[] _ids() {
		return _interfaces;
	}

	public void removeMember(java.lang.String p0)
		throws no_such_member
	{
		org.omg.CORBA.Request r;
		r = _request("removeMember");
		r.exceptions().add(no_such_memberHelper.type());
		r.add_in_arg().insert_string(p0);
		// removeMember has no result, so only the exception environment is checked after invoke.
		r.invoke();
		if ((r.env() != null) && (r.env().exception() != null)) {
			java.lang.Throwable _ex = r.env().exception();
			if (_ex instanceof UnknownUserException) {
				UnknownUserException _exa = (UnknownUserException) _ex;
				if (_exa.except.type().equal(no_such_memberHelper.type())) {
				   throw no_such_memberHelper.extract(_exa.except);
				}
				else throw new org.omg.CORBA.MARSHAL(_ex.toString());
			}
		}
	}
	public void addMember(member p0)
		throws duplicate_member
	{
		org.omg.CORBA.Request r;
		r = _request("addMember");
		r.exceptions().add(duplicate_memberHelper.type());
		// memberHelper writes the member struct into the new in-argument Any.
		memberHelper.insert(r.add_in_arg(), p0);
		r.invoke();
		if ((r.env() != null) && (r.env().exception() != null)) {
			java.lang.Throwable _ex = r.env().exception();
			if (_ex instanceof UnknownUserException) {
				UnknownUserException _exa = (UnknownUserException) _ex;
				if (_exa.except.type().equal(duplicate_memberHelper.type())) {
				   throw duplicate_memberHelper.extract(_exa.except);
				}
				else throw new org.omg.CORBA.MARSHAL(_ex.toString());
			}
		}
	}
	public org.omg.CORBA.Object getMember(java.lang.String p0)
		throws no_such_member
	{
		org.omg.CORBA.Request r;
		r = _request("getMember");
		r.exceptions().add(no_such_memberHelper.type());
		r.add_in_arg().insert_string(p0);
		org.omg.CORBA.Any _result_a = r.return_value();
		// Giving the return Any the object reference TypeCode tells invoke how to decode the
		// reply, which extract_Object reads afterwards.
		_result_a.type(ORB.init().get_primitive_tc(TCKind.tk_objref));
		r.invoke();
		if ((r.env() != null) && (r.env().exception() != null)) {
			java.lang.Throwable _ex = r.env().exception();
			if (_ex instanceof UnknownUserException) {
				UnknownUserException _exa = (UnknownUserException) _ex;
				if (_exa.except.type().equal(no_such_memberHelper.type())) {
				   throw no_such_memberHelper.extract(_exa.except);
				}
				else throw new org.omg.CORBA.MARSHAL(_ex.toString());
			}
		}
      		return _result_a.extract_Object();
	}
	public String id()
	{
		org.omg.CORBA.Request r;
		// The id attribute is read through the "_get_id" operation, the name the object group
		// skeletons match.
		r = _request("_get_id");
		org.omg.CORBA.Any _result_a = r.return_value();
		_result_a.type(ORB.init().get_primitive_tc(TCKind.tk_string));
		r.invoke();
      		return _result_a.extract_string();
	}
	public String[] members()
	{
		org.omg.CORBA.Request r;
		r = _request("members");
		org.omg.CORBA.Any _result_a = r.return_value();
		memberIdListHolder _result_h = new memberIdListHolder();
		_result_a.insert_Streamable(_result_h);
		r.invoke();
      		return _result_h.value;
	}
	public void destroy()
	{
		org.omg.CORBA.Request r;
		// destroy sends no arguments and registers no result or user exception.
		r = _request("destroy");
		r.invoke();
	}
	public org.omg.CORBA.Object pick()
	{
		org.omg.CORBA.Request r;
		r = _request("pick");
		org.omg.CORBA.Any _result_a = r.return_value();
		_result_a.type(ORB.init().get_primitive_tc(TCKind.tk_objref));
		r.invoke();
      		return _result_a.extract_Object();
	}
	/**
	 * Returns null, as the factory stub does.
	 */
	public java.lang.Object _deref()
	{
		return null;
	}
}
