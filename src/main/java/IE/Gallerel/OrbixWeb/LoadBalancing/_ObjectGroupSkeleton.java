/*
 * Server-side dispatcher for an object group, built on the CORBA Dynamic Skeleton Interface.
 * invoke hands each ServerRequest to the static _invoke. _invoke matches the operation name,
 * decodes the argument into an NVList and calls the servant's abstract method. It then sets the
 * result, or raises a user exception through r.except. The id attribute arrives as the operation
 * "_get_id", and destroy and the member changes send back no result value.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.TCKind;

abstract public class _ObjectGroupSkeleton  extends DynamicImplementation
{
	static public void _invoke(ServerRequest r, _ObjectGroupSkeleton disp)
	{
		String opName = r.op_name();
		Any anyResult = null;
		NVList nvl = null;
		// addMember and removeMember report their exceptions through this Any, since those
		// branches do not create their own.
		anyResult = disp._orb().create_any();
		if(opName.equals("_get_id"))
		{
			anyResult = disp._orb().create_any();
			r.params(nvl);
			// ORB.init() with no arguments gives the singleton ORB, used here only to create the
			// result Any, which is attached to the request before the string goes into it.
			Any _result = ORB.init().create_any();
			r.result(_result);
			_result.insert_string(disp.id());
			return;
		}
		if(opName.equals("pick"))
		{
			anyResult = disp._orb().create_any();
			r.params(nvl);
			Any _result = ORB.init().create_any();
			r.result(_result);
			_result.insert_Object(disp.pick());
			return;
		}
		if(opName.equals("addMember"))
		{
			NVList nvl1 = disp._orb().create_list(1);
			Any param0 = disp._orb().create_any();
			// The member argument is a structured type, so a memberHolder inside param0 lets
			// r.params decode it straight into the holder, whose value is then passed on.
			memberHolder _tmp_memberHolder__iie = new memberHolder();
			param0.insert_Streamable(_tmp_memberHolder__iie);
			nvl1.add_value(null, param0, ARG_IN.value);
			r.params(nvl1);
			try {
				disp.addMember(_tmp_memberHolder__iie.value);
			}
			catch(IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_member ex)
			{
				duplicate_memberHelper.insert(anyResult,ex);
				r.except(anyResult);
			}
			return;
		}
		if(opName.equals("removeMember"))
		{
			NVList nvl1 = disp._orb().create_list(1);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl1.add_value(null, param0, ARG_IN.value);
			r.params(nvl1);
			try {
				String id = param0.extract_string();
				disp.removeMember(id);
			}
			catch(IE.Gallerel.OrbixWeb.LoadBalancing.no_such_member ex)
			{
				no_such_memberHelper.insert(anyResult,ex);
				r.except(anyResult);
			}
			return;
		}
		if(opName.equals("getMember"))
		{
			anyResult = disp._orb().create_any();
			NVList nvl1 = disp._orb().create_list(1);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl1.add_value(null, param0, ARG_IN.value);
			r.params(nvl1);
			try {
				// The result Any is attached before getMember runs; if getMember raises
				// no_such_member, the exception is reported through r.except instead.
				Any _result = ORB.init().create_any();
				r.result(_result);
				String id = param0.extract_string();
				_result.insert_Object(disp.getMember(id));
			}
			catch(IE.Gallerel.OrbixWeb.LoadBalancing.no_such_member ex)
			{
				no_such_memberHelper.insert(anyResult,ex);
				r.except(anyResult);
			}
			return;
		}
		if(opName.equals("members"))
		{
			anyResult = disp._orb().create_any();
			r.params(nvl);
			memberIdListHolder _tmp_memberIdListHolder__iie = new memberIdListHolder();
			anyResult.insert_Streamable(_tmp_memberIdListHolder__iie);
			r.result(anyResult);
			_tmp_memberIdListHolder__iie.value = disp.members();
			anyResult.insert_Streamable(_tmp_memberIdListHolder__iie);
			r.result(anyResult);
			return;
		}
		if(opName.equals("destroy"))
		{
			// destroy takes no arguments and returns nothing, so only the null parameter list is
			// passed.
			r.params(nvl);
			disp.destroy();
			return;
		}
		else
		throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
	}

	abstract public String[] members();
	abstract public void destroy();
	public void invoke(ServerRequest r)
	{
		_invoke(r, this);
	}

	abstract public void removeMember(String id)
		throws no_such_member;
	abstract public void addMember(member newMember)
		throws duplicate_member;
	abstract public org.omg.CORBA.Object pick();
	abstract public String id();

	abstract public org.omg.CORBA.Object getMember(String id)
		throws no_such_member;
	public String[] _ids() {
		return _ObjectGroupStub._interfaces;
	}

	protected _ObjectGroupSkeleton() {
		super();
	}
}
