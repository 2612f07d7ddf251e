/*
 * Client proxy for the group factory, using the CORBA Dynamic Invocation Interface. Each method
 * builds a Request named after the operation and adds any string argument. It then prepares the
 * return Any with a holder, calls invoke and reads the holder. The three operations that take a
 * name also register their user exception type and turn an UnknownUserException back into the
 * typed exception.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import org.omg.CORBA.UnknownUserException;
import org.omg.CORBA.portable.ObjectImpl;

public class _ObjectGroupFactoryStub extends ObjectImpl implements ObjectGroupFactory
{
	/**
	 * Repository id reported by _ids here and by the factory skeleton, which reuses this array.
	 */
	public static final String _interfaces[] = {
		"IDL:omg.org/LoadBalancing/ObjectGroupFactory:1.0"
	};
	public String[] _ids() {
		return _interfaces;
	}

	public String[] rr_groups()
	{
		org.omg.CORBA.Request r;
		r = _request("rr_groups");
		// The holder inserted into the return Any tells invoke how to decode the group-name list;
		// its value is read after the call.
		org.omg.CORBA.Any _result_a = r.return_value();
		groupListHolder _result_h = new groupListHolder();
		_result_a.insert_Streamable(_result_h);
		r.invoke();
      		return _result_h.value;
	}
	public String[] random_groups()
	{
		org.omg.CORBA.Request r;
		r = _request("random_groups");
		org.omg.CORBA.Any _result_a = r.return_value();
		groupListHolder _result_h = new groupListHolder();
		_result_a.insert_Streamable(_result_h);
		r.invoke();
      	return _result_h.value;
	}
	public RoundRobinObjectGroup createRoundRobin(java.lang.String p0)
		throws duplicate_group
	{
		org.omg.CORBA.Request r;
		r = _request("createRoundRobin");
		// Registering the TypeCode of duplicate_group lets the ORB report that exception as an
		// UnknownUserException that carries it in an Any.
		r.exceptions().add(duplicate_groupHelper.type());
		r.add_in_arg().insert_string(p0);
		org.omg.CORBA.Any _result_a = r.return_value();
		RoundRobinObjectGroupHolder _result_h = new RoundRobinObjectGroupHolder();
		_result_a.insert_Streamable(_result_h);
		r.invoke();
		// Only an UnknownUserException is translated: a matching duplicate_group is extracted and
		// thrown, and any other user exception becomes MARSHAL; otherwise the holder's value is
		// returned.
		if ((r.env() != null) && (r.env().exception() != null)) {
			java.lang.Throwable _ex = r.env().exception();
			if (_ex instanceof UnknownUserException) {
				UnknownUserException _exa = (UnknownUserException) _ex;
				if (_exa.except.type().equal(duplicate_groupHelper.type())) {
				   throw duplicate_groupHelper.extract(_exa.except);
				}
				else throw new org.omg.CORBA.MARSHAL(_ex.toString());
			}
		}
      		return _result_h.value;
	}
	public RandomObjectGroup createRandom(java.lang.String p0)
		throws duplicate_group
	{
		org.omg.CORBA.Request r;
		r = _request("createRandom");
		r.exceptions().add(duplicate_groupHelper.type());
		r.add_in_arg().insert_string(p0);
		org.omg.CORBA.Any _result_a = r.return_value();
		RandomObjectGroupHolder _result_h = new RandomObjectGroupHolder();
		_result_a.insert_Streamable(_result_h);
		r.invoke();
		if ((r.env() != null) && (r.env().exception() != null)) {
			java.lang.Throwable _ex = r.env().exception();
			if (_ex instanceof UnknownUserException) {
				UnknownUserException _exa = (UnknownUserException) _ex;
				if (_exa.except.type().equal(duplicate_groupHelper.type())) {
				   throw duplicate_groupHelper.extract(_exa.except);
				}
				else throw new org.omg.CORBA.MARSHAL(_ex.toString());
			}
		}
      		return _result_h.value;
	}
	public ObjectGroup findGroup(java.lang.String p0)
		throws no_such_group
	{
		org.omg.CORBA.Request r;
		r = _request("findGroup");
		r.exceptions().add(no_such_groupHelper.type());
		r.add_in_arg().insert_string(p0);
		org.omg.CORBA.Any _result_a = r.return_value();
		ObjectGroupHolder _result_h = new ObjectGroupHolder();
		_result_a.insert_Streamable(_result_h);
		r.invoke();
		if ((r.env() != null) && (r.env().exception() != null)) {
			java.lang.Throwable _ex = r.env().exception();
			if (_ex instanceof UnknownUserException) {
				UnknownUserException _exa = (UnknownUserException) _ex;
				if (_exa.except.type().equal(no_such_groupHelper.type())) {
				   throw no_such_groupHelper.extract(_exa.except);
				}
				else throw new org.omg.CORBA.MARSHAL(_ex.toString());
			}
		}
      		return _result_h.value;
	}
	/**
	 * Returns null here, unlike the server base classes, which return the servant itself.
	 */
	public java.lang.Object _deref()
	{
		return null;
	}
}
