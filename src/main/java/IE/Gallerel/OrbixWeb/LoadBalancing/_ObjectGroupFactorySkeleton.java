/*
 * Server-side dispatcher for the group factory, built on the CORBA Dynamic Skeleton Interface. The
 * ORB calls invoke with a ServerRequest, and invoke forwards it to the static _invoke. _invoke
 * matches the operation name, decodes any string argument through an NVList, and calls the
 * matching abstract method on the servant. It then writes the result, or a user exception, back
 * into the request. Subclasses supply only the five abstract operations, and _ids ties the servant
 * to the repository id held by the stub class.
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

abstract public class _ObjectGroupFactorySkeleton  extends DynamicImplementation
{
	/**
	 * Every recognised operation ends in return, so only an unmatched name such as "foo" reaches
	 * the trailing else and raises BAD_OPERATION; that else binds only to the last if.
	 */
	static public void _invoke(ServerRequest r, _ObjectGroupFactorySkeleton disp)
	{
		String opName = r.op_name();
		Any anyResult = null;
		NVList nvl = null;
		anyResult = disp._orb().create_any();
		if(opName.equals("createRoundRobin"))
		{
			anyResult = disp._orb().create_any();
			// The one-entry list describes a single string in-argument, and r.params uses this
			// TypeCode to fill param0 from the incoming request.
			nvl = disp._orb().create_list(1);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			r.params(nvl);
			try {
				RoundRobinObjectGroupHolder rrObjectGrpHldr = new RoundRobinObjectGroupHolder();
				// The empty holder is set as the result before the factory call and re-inserted
				// once its value holds the new group, so the Any sent back carries the returned
				// reference.
				anyResult.insert_Streamable(rrObjectGrpHldr);
				r.result(anyResult);
				// param0 holds the client's string only after r.params has read the arguments, so
				// the extraction must follow that call.
				String groupName = param0.extract_string();
				rrObjectGrpHldr.value = disp.createRoundRobin(groupName);
				anyResult.insert_Streamable(rrObjectGrpHldr);
				r.result(anyResult);
			}
			catch(IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_group ex)
			{
				// duplicate_group is packed into the shared Any and reported through r.except, so
				// the client sees a user exception in place of a result.
				duplicate_groupHelper.insert(anyResult,ex);
				r.except(anyResult);
			}
			return;
		}
		if(opName.equals("createRandom"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(1);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			r.params(nvl);
			try {
				RandomObjectGroupHolder rndmObjGrpHldr = new RandomObjectGroupHolder();
				anyResult.insert_Streamable(rndmObjGrpHldr);
				r.result(anyResult);
				String groupName = param0.extract_string();
				rndmObjGrpHldr.value = disp.createRandom(groupName);
				anyResult.insert_Streamable(rndmObjGrpHldr);
				r.result(anyResult);
			}
			catch(IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_group ex)
			{
				duplicate_groupHelper.insert(anyResult,ex);
				r.except(anyResult);
			}
			return;
		}
		// Same shape as the creators, but the lookup can raise no_such_group, which goes back
		// through r.except in the same way.
		if(opName.equals("findGroup"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(1);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			r.params(nvl);
			try {
				ObjectGroupHolder objGrpHldr = new ObjectGroupHolder();
				anyResult.insert_Streamable(objGrpHldr);
				r.result(anyResult);
				String grpId = param0.extract_string();
				objGrpHldr.value = disp.findGroup(grpId);
				anyResult.insert_Streamable(objGrpHldr);
				r.result(anyResult);
			}
			catch(IE.Gallerel.OrbixWeb.LoadBalancing.no_such_group ex)
			{
				no_such_groupHelper.insert(anyResult, ex);
				r.except(anyResult);
			}
			return;
		}
		if(opName.equals("rr_groups"))
		{
			anyResult = disp._orb().create_any();
			// rr_groups takes no arguments, so params is called with the list that is still null.
			r.params(nvl);
			groupListHolder grpLstHldr = new groupListHolder();
			anyResult.insert_Streamable(grpLstHldr);
			r.result(anyResult);
			grpLstHldr.value = disp.rr_groups();
			anyResult.insert_Streamable(grpLstHldr);
			r.result(anyResult);
			return;
		}
		if(opName.equals("random_groups"))
		{
			anyResult = disp._orb().create_any();
			r.params(nvl);
			groupListHolder grpLstHldr = new groupListHolder();
			anyResult.insert_Streamable(grpLstHldr);
			r.result(anyResult);
			grpLstHldr.value = disp.random_groups();
			anyResult.insert_Streamable(grpLstHldr);
			r.result(anyResult);
			return;
		}
		else
		throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
	}
	abstract public ObjectGroup findGroup(String id)
		throws no_such_group;
	abstract public String[] random_groups();
	abstract public RandomObjectGroup createRandom(String name)
		throws duplicate_group;
	abstract public RoundRobinObjectGroup createRoundRobin(String name)
		throws duplicate_group;
	abstract public String[] rr_groups();
	public void invoke(ServerRequest r)
	{
		_invoke(r, this);
	}

	public String[] _ids() {
		return _ObjectGroupFactoryStub._interfaces;
	}

	protected _ObjectGroupFactorySkeleton() {
		super();
	}
}
