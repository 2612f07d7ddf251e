/*
 * Serves the daemon's remote interface through the dynamic skeleton interface: the ORB calls
 * invoke with a ServerRequest, and the static _invoke maps it onto one abstract method of the
 * servant passed in. Each branch takes three steps: build an NVList describing the operation's
 * arguments, hand it to the request so the ORB decodes the caller's values into it, then call the
 * servant and write its answers back into the list and, for boolean operations, into the reply
 * result. The class keeps no state of its own, and a subclass implements every operation.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetailsSeqHolder;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.ARG_OUT;
import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.TCKind;

/**
 * Abstract because every operation is left to a subclass; _IT_daemonImplBase extends it, so its
 * concrete subclasses get both request dispatch and the interface IDs from here.
 */
abstract public class _IT_daemonSkeleton  extends DynamicImplementation
{
	/**
	 * Dispatches one request by operation name. Each branch declares its arguments in the order
	 * and with the types _IT_daemonStub sends them, and every Any is typed before params() so the
	 * ORB can decode the in values. Out values are put back into their Anys after the call. No
	 * operation declares a user exception. Every branch returns, and an unmatched name ends in
	 * BAD_OPERATION with completion status maybe.
	 */
	static public void _invoke(ServerRequest r, _IT_daemonSkeleton disp)
	{
		// Dispatch is a chain of exact, case-sensitive string comparisons on this name; the first
		// equal branch handles the request and returns, so the names after it are never compared.
		String opName = r.op_name();
		Any anyResult = null;
		NVList nvl = null;
		anyResult = disp._orb().create_any();
		// lookUp returns a boolean and fills a single string sequence; the detail level and the
		// configuration string are inputs only.
		if(opName.equals("lookUp"))
		{
			anyResult = disp._orb().create_any();
			// In, out, in, in: the out holder sits between the name and the octet hop count, in
			// the order the stub adds them.
			nvl = disp._orb().create_list(4);
			// Each Any and the list come from the servant's own ORB, while the TypeCodes come from
			// the singleton that ORB.init() returns, which is enough to supply primitive type
			// codes.
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			// The name is left null: slots are matched to the caller's arguments by position
			// alone, so inserting or swapping a slot shifts every later argument.
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			// An empty holder is inserted before params() so that the out slot carries the
			// string-sequence TypeCode; the slot needs no value until the servant has run.
			stringSeqHolder details = new stringSeqHolder();
			param1.insert_Streamable(details);
			nvl.add_value(null, param1, ARG_OUT.value);
			Any param2 = disp._orb().create_any();
			// detail_level arrives as a signed Java byte: an octet of 200 extracts as -56, while 0
			// to 127 pass through unchanged.
			param2.type(ORB.init().get_primitive_tc(TCKind.tk_octet));
			nvl.add_value(null, param2, ARG_IN.value);
			Any param3 = disp._orb().create_any();
			param3.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param3, ARG_IN.value);
			// params() has to come after the last add_value and before any extract; it is the call
			// in which the ORB decodes the in arguments into the typed slots.
			r.params(nvl);
			// Each extract must match its slot's type; calling extract_string on the octet slot
			// would throw BAD_OPERATION instead of returning a value.
			String imr_name = param0.extract_string();
			byte detail_level = param2.extract_octet();
			String configuration = param3.extract_string();
			// details is passed as the holder itself, so the servant writes its sequence into
			// details.value rather than returning it.
			boolean _ret = disp.lookUp(imr_name, details, detail_level, configuration);
			// The out slot is loaded again once the servant has set details.value, so the sequence
			// the servant chose is the one that reaches the client.
			param1.insert_Streamable(details);
			anyResult.insert_boolean(_ret);
			// result() sends the boolean as the return value; the operations declared void never
			// call it.
			r.result(anyResult);
			return;
		}
		// listServers is void: the servers sequence is the only data in the reply, and no result()
		// call is made.
		if(opName.equals("listServers"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			// servers is created here and passed to the servant, which sets the sequence that the
			// client receives.
			stringSeqHolder servers = new stringSeqHolder();
			param1.insert_Streamable(servers);
			nvl.add_value(null, param1, ARG_OUT.value);
			r.params(nvl);
			String host = param0.extract_string();
			disp.listServers(host, servers);
			param1.insert_Streamable(servers);
			return;
		}
		// listHostsInServer pairs a boolean result with a hosts out sequence; both are always
		// sent, whatever the boolean's value.
		if(opName.equals("listHostsInServer"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			stringSeqHolder hosts = new stringSeqHolder();
			// The hosts holder fixes the slot's TypeCode before params(), as it does for every
			// sequence out slot in this dispatcher.
			param1.insert_Streamable(hosts);
			nvl.add_value(null, param1, ARG_OUT.value);
			r.params(nvl);
			String server = param0.extract_string();
			boolean _ret = disp.listHostsInServer(server, hosts);
			param1.insert_Streamable(hosts);
			anyResult.insert_boolean(_ret);
			r.result(anyResult);
			return;
		}
		// listActiveServers has no in argument, so params() only settles the single out slot; each
		// element of the returned sequence is one serverDetails with its eight fields.
		if(opName.equals("listActiveServers"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(1);
			Any param0 = disp._orb().create_any();
			// serverDetailsSeqHolder gives the slot its TypeCode, a sequence of the serverDetails
			// struct, before the ORB sees the list.
			serverDetailsSeqHolder servers = new serverDetailsSeqHolder();
			param0.insert_Streamable(servers);
			nvl.add_value(null, param0, ARG_OUT.value);
			r.params(nvl);
			disp.listActiveServers(servers);
			param0.insert_Streamable(servers);
			return;
		}
		// getServer's list has eleven slots: the server name as the only in, then seven scalar
		// outs, then groups, hosts and methods as string sequences.
		if(opName.equals("getServer"))
		{
			anyResult = disp._orb().create_any();
			// port is an unsigned long; every other scalar out argument is a string.
			nvl = disp._orb().create_list(11);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_OUT.value);
			Any param2 = disp._orb().create_any();
			param2.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param2, ARG_OUT.value);
			Any param3 = disp._orb().create_any();
			param3.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param3, ARG_OUT.value);
			Any param4 = disp._orb().create_any();
			param4.type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
			nvl.add_value(null, param4, ARG_OUT.value);
			Any param5 = disp._orb().create_any();
			param5.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param5, ARG_OUT.value);
			Any param6 = disp._orb().create_any();
			param6.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param6, ARG_OUT.value);
			Any param7 = disp._orb().create_any();
			param7.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param7, ARG_OUT.value);
			Any param8 = disp._orb().create_any();
			// The three sequence outs are typed through their holders rather than with type(),
			// because their TypeCode comes from the string-sequence holder.
			stringSeqHolder groups = new stringSeqHolder();
			param8.insert_Streamable(groups);
			nvl.add_value(null, param8, ARG_OUT.value);
			Any param9 = disp._orb().create_any();
			stringSeqHolder hosts = new stringSeqHolder();
			param9.insert_Streamable(hosts);
			nvl.add_value(null, param9, ARG_OUT.value);
			Any param10 = disp._orb().create_any();
			stringSeqHolder methods = new stringSeqHolder();
			param10.insert_Streamable(methods);
			nvl.add_value(null, param10, ARG_OUT.value);
			// The scalar out holders are only created after params(), since only their values are
			// copied into slots whose types were fixed above.
			r.params(nvl);
			String server = param0.extract_string();
			// host, path and owner are separate holders for the servant; none is tied to an Any
			// until the inserts that follow the call.
			StringHolder host = new StringHolder();
			StringHolder path = new StringHolder();
			StringHolder owner = new StringHolder();
			// port is an IntHolder because the Java mapping carries an unsigned long in an int.
			IntHolder port = new IntHolder();
			StringHolder arguments = new StringHolder();
			StringHolder type = new StringHolder();
			StringHolder state = new StringHolder();
			// The holders go to the servant in the same order as slots param1 to param10; changing
			// one order without the other sends values under the wrong slot.
			disp.getServer(server, host, path, owner, port, arguments, type, state, groups, hosts, methods);
			// Each scalar is copied from its holder into the out slot with the matching number,
			// only after the servant has returned.
			param1.insert_string(host.value);
			param2.insert_string(path.value);
			param3.insert_string(owner.value);
			// insert_ulong keeps the int's bits, so a port held as -1 would reach the client as
			// 4294967295; real port numbers up to 65535 are sent as they are.
			param4.insert_ulong(port.value);
			param5.insert_string(arguments.value);
			param6.insert_string(type.value);
			param7.insert_string(state.value);
			param8.insert_Streamable(groups);
			param9.insert_Streamable(hosts);
			param10.insert_Streamable(methods);
			return;
		}
		// getServer2 extends getServer with min_pool and max_pool, two unsigned longs placed after
		// state and before the sequences, so the list grows to thirteen slots.
		if(opName.equals("getServer2"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(13);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_OUT.value);
			Any param2 = disp._orb().create_any();
			param2.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param2, ARG_OUT.value);
			Any param3 = disp._orb().create_any();
			param3.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param3, ARG_OUT.value);
			Any param4 = disp._orb().create_any();
			param4.type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
			nvl.add_value(null, param4, ARG_OUT.value);
			Any param5 = disp._orb().create_any();
			param5.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param5, ARG_OUT.value);
			Any param6 = disp._orb().create_any();
			param6.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param6, ARG_OUT.value);
			Any param7 = disp._orb().create_any();
			param7.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param7, ARG_OUT.value);
			Any param8 = disp._orb().create_any();
			// min_pool is, like port, an unsigned long carried in a Java int.
			param8.type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
			nvl.add_value(null, param8, ARG_OUT.value);
			Any param9 = disp._orb().create_any();
			param9.type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
			nvl.add_value(null, param9, ARG_OUT.value);
			Any param10 = disp._orb().create_any();
			stringSeqHolder groups = new stringSeqHolder();
			param10.insert_Streamable(groups);
			nvl.add_value(null, param10, ARG_OUT.value);
			Any param11 = disp._orb().create_any();
			stringSeqHolder hosts = new stringSeqHolder();
			param11.insert_Streamable(hosts);
			nvl.add_value(null, param11, ARG_OUT.value);
			Any param12 = disp._orb().create_any();
			stringSeqHolder methods = new stringSeqHolder();
			param12.insert_Streamable(methods);
			nvl.add_value(null, param12, ARG_OUT.value);
			r.params(nvl);
			// Only the name is extracted here; the twelve other slots are outs and hold no value
			// until the inserts below.
			String server = param0.extract_string();
			StringHolder host = new StringHolder();
			StringHolder path = new StringHolder();
			StringHolder owner = new StringHolder();
			IntHolder port = new IntHolder();
			StringHolder arguments = new StringHolder();
			StringHolder type = new StringHolder();
			StringHolder state = new StringHolder();
			// min_pool and max_pool get their own IntHolders, which are read back into the eighth
			// and ninth slots after the call.
			IntHolder min_pool = new IntHolder();
			IntHolder max_pool = new IntHolder();
			disp.getServer2(server, host, path, owner, port, arguments, type, state, min_pool, max_pool, groups, hosts, methods);
			param1.insert_string(host.value);
			param2.insert_string(path.value);
			param3.insert_string(owner.value);
			param4.insert_ulong(port.value);
			param5.insert_string(arguments.value);
			param6.insert_string(type.value);
			param7.insert_string(state.value);
			// Like port, each pool bound is sent with insert_ulong, so a negative int would reach
			// the client as a large unsigned number.
			param8.insert_ulong(min_pool.value);
			param9.insert_ulong(max_pool.value);
			param10.insert_Streamable(groups);
			param11.insert_Streamable(hosts);
			param12.insert_Streamable(methods);
			return;
		}
		// listGroupsInServer has the same shape as listHostsInServer: one in name, one out string
		// sequence, and a boolean sent with result().
		if(opName.equals("listGroupsInServer"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			stringSeqHolder groups = new stringSeqHolder();
			param1.insert_Streamable(groups);
			nvl.add_value(null, param1, ARG_OUT.value);
			r.params(nvl);
			String server = param0.extract_string();
			// The boolean comes from the servant, and the groups slot is filled from the holder
			// even when that boolean is false.
			boolean _ret = disp.listGroupsInServer(server, groups);
			param1.insert_Streamable(groups);
			anyResult.insert_boolean(_ret);
			r.result(anyResult);
			return;
		}
		// listHostsInGroup takes a group name rather than a server name and otherwise answers like
		// listGroupsInServer.
		if(opName.equals("listHostsInGroup"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			stringSeqHolder hosts = new stringSeqHolder();
			param1.insert_Streamable(hosts);
			nvl.add_value(null, param1, ARG_OUT.value);
			r.params(nvl);
			String host_group = param0.extract_string();
			boolean _ret = disp.listHostsInGroup(host_group, hosts);
			param1.insert_Streamable(hosts);
			anyResult.insert_boolean(_ret);
			r.result(anyResult);
			return;
		}
		// getIIOPDetails takes three string ins and answers with host_name and port as string
		// outs; the port comes back as text, not as a number, and the call is void.
		if(opName.equals("getIIOPDetails"))
		{
			anyResult = disp._orb().create_any();
			// Five slots: the three ins first, then the two outs, matching the five parameters of
			// getIIOPDetails.
			nvl = disp._orb().create_list(5);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			Any param2 = disp._orb().create_any();
			param2.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param2, ARG_IN.value);
			Any param3 = disp._orb().create_any();
			param3.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param3, ARG_OUT.value);
			Any param4 = disp._orb().create_any();
			param4.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param4, ARG_OUT.value);
			r.params(nvl);
			String iiop_name = param0.extract_string();
			String interface_name = param1.extract_string();
			String scope = param2.extract_string();
			StringHolder host_name = new StringHolder();
			// port is a StringHolder here, unlike getServer's IntHolder, matching the string type
			// of its slot.
			StringHolder port = new StringHolder();
			disp.getIIOPDetails(iiop_name, interface_name, scope, host_name, port);
			param3.insert_string(host_name.value);
			param4.insert_string(port.value);
			return;
		}
		// getImplementationDetails takes three string ins and answers with four string outs and no
		// return value.
		if(opName.equals("getImplementationDetails"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(7);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			Any param2 = disp._orb().create_any();
			param2.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param2, ARG_IN.value);
			Any param3 = disp._orb().create_any();
			param3.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param3, ARG_OUT.value);
			Any param4 = disp._orb().create_any();
			param4.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param4, ARG_OUT.value);
			Any param5 = disp._orb().create_any();
			param5.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param5, ARG_OUT.value);
			Any param6 = disp._orb().create_any();
			param6.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param6, ARG_OUT.value);
			r.params(nvl);
			// The three ins are read in slot order before any out holder exists.
			String implementation_name = param0.extract_string();
			String server = param1.extract_string();
			String scope = param2.extract_string();
			StringHolder code_base = new StringHolder();
			StringHolder activator_object_ior = new StringHolder();
			// The third out string, bootstrap_object_ior here, is the value ServerLoader.load
			// parses as an IIOP port and compares with the local listen port.
			StringHolder bootstrap_object_ior = new StringHolder();
			StringHolder options = new StringHolder();
			disp.getImplementationDetails(implementation_name, server, scope, code_base, activator_object_ior, bootstrap_object_ior, options);
			param3.insert_string(code_base.value);
			param4.insert_string(activator_object_ior.value);
			param5.insert_string(bootstrap_object_ior.value);
			param6.insert_string(options.value);
			return;
		}
		// registerPersistentServer takes the server name and a port and answers with three
		// strings; there is no result() call.
		if(opName.equals("registerPersistentServer"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(5);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
			nvl.add_value(null, param1, ARG_IN.value);
			Any param2 = disp._orb().create_any();
			param2.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param2, ARG_OUT.value);
			Any param3 = disp._orb().create_any();
			param3.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param3, ARG_OUT.value);
			Any param4 = disp._orb().create_any();
			param4.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param4, ARG_OUT.value);
			r.params(nvl);
			String server = param0.extract_string();
			// extract_ulong hands the unsigned port back as a Java int; a port up to 65535 is
			// unchanged, while 2147483648 or more would arrive negative.
			int port = param1.extract_ulong();
			StringHolder code_base = new StringHolder();
			StringHolder activator_object_ior = new StringHolder();
			StringHolder options = new StringHolder();
			// code_base, activator_object_ior and options are filled by the servant and copied
			// into the three out slots in that order.
			disp.registerPersistentServer(server, port, code_base, activator_object_ior, options);
			param2.insert_string(code_base.value);
			param3.insert_string(activator_object_ior.value);
			param4.insert_string(options.value);
			return;
		}
		// newSharedServer is input only: the name, groups, hosts and a timeout go in, and the
		// reply carries neither out values nor a result.
		if(opName.equals("newSharedServer"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(4);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			// stringSeqHelper.type() gives the in slot a string-sequence TypeCode so that params()
			// can decode it; the helper's extract below turns it into a String[].
			param1.type(stringSeqHelper.type());
			nvl.add_value(null, param1, ARG_IN.value);
			Any param2 = disp._orb().create_any();
			param2.type(stringSeqHelper.type());
			nvl.add_value(null, param2, ARG_IN.value);
			Any param3 = disp._orb().create_any();
			param3.type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
			nvl.add_value(null, param3, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String[] groups = stringSeqHelper.extract(param1);
			String[] hosts = stringSeqHelper.extract(param2);
			// time_out is an unsigned long read into an int, so values above 2147483647 become
			// negative.
			int time_out = param3.extract_ulong();
			disp.newSharedServer(server, groups, hosts, time_out);
			return;
		}
		// newUnSharedServer decodes exactly the same four arguments as newSharedServer; only the
		// servant method that is called differs.
		if(opName.equals("newUnSharedServer"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(4);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(stringSeqHelper.type());
			nvl.add_value(null, param1, ARG_IN.value);
			Any param2 = disp._orb().create_any();
			param2.type(stringSeqHelper.type());
			nvl.add_value(null, param2, ARG_IN.value);
			Any param3 = disp._orb().create_any();
			param3.type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
			nvl.add_value(null, param3, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String[] groups = stringSeqHelper.extract(param1);
			String[] hosts = stringSeqHelper.extract(param2);
			int time_out = param3.extract_ulong();
			disp.newUnSharedServer(server, groups, hosts, time_out);
			return;
		}
		// newPerMethodServer has no timeout argument, so its list has three slots: the name and
		// the two string sequences.
		if(opName.equals("newPerMethodServer"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(3);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(stringSeqHelper.type());
			nvl.add_value(null, param1, ARG_IN.value);
			Any param2 = disp._orb().create_any();
			param2.type(stringSeqHelper.type());
			nvl.add_value(null, param2, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String[] groups = stringSeqHelper.extract(param1);
			String[] hosts = stringSeqHelper.extract(param2);
			disp.newPerMethodServer(server, groups, hosts);
			return;
		}
		if(opName.equals("newSharedServer2"))
		{
			anyResult = disp._orb().create_any();
			// The two timeouts are unsigned longs, max_servers a signed long, as the stub sends
			// them.
			nvl = disp._orb().create_list(6);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(stringSeqHelper.type());
			nvl.add_value(null, param1, ARG_IN.value);
			Any param2 = disp._orb().create_any();
			param2.type(stringSeqHelper.type());
			nvl.add_value(null, param2, ARG_IN.value);
			Any param3 = disp._orb().create_any();
			param3.type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
			nvl.add_value(null, param3, ARG_IN.value);
			Any param4 = disp._orb().create_any();
			param4.type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
			nvl.add_value(null, param4, ARG_IN.value);
			Any param5 = disp._orb().create_any();
			param5.type(ORB.init().get_primitive_tc(TCKind.tk_long));
			nvl.add_value(null, param5, ARG_IN.value);
			r.params(nvl);
			// All six ins are extracted after params(); with no out slots, nothing is written back
			// after the servant call.
			String server = param0.extract_string();
			String[] groups = stringSeqHelper.extract(param1);
			String[] hosts = stringSeqHelper.extract(param2);
			int min_time_out = param3.extract_ulong();
			int max_time_out = param4.extract_ulong();
			// extract_long keeps the sign, so a max_servers of -1 arrives as -1, while the two
			// timeouts above go through extract_ulong.
			int max_servers = param5.extract_long();
			disp.newSharedServer2(server, groups, hosts, min_time_out, max_time_out, max_servers);
			return;
		}
		// killServer takes a server name and a host as two plain string ins and sends back an
		// empty reply.
		if(opName.equals("killServer"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			// server comes before host, matching the servant's parameter order.
			String server = param0.extract_string();
			String host = param1.extract_string();
			disp.killServer(server, host);
			return;
		}
		// deleteServer decodes only the server name, calls the servant and sends an empty reply.
		if(opName.equals("deleteServer"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(1);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			disp.deleteServer(server);
			return;
		}
		// The add and del operations for hosts and groups share one shape: a name, a string
		// sequence, and a boolean sent as the result.
		if(opName.equals("addHostsToServer"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(stringSeqHelper.type());
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			// The hosts array goes to the servant as decoded; the skeleton makes no check on its
			// length or contents.
			String[] hosts = stringSeqHelper.extract(param1);
			// The boolean from the servant is the only content of the reply; there are no out
			// slots.
			boolean _ret = disp.addHostsToServer(server, hosts);
			anyResult.insert_boolean(_ret);
			r.result(anyResult);
			return;
		}
		// addGroupsToServer differs from addHostsToServer only in the servant method that is
		// called.
		if(opName.equals("addGroupsToServer"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(stringSeqHelper.type());
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String[] groups = stringSeqHelper.extract(param1);
			boolean _ret = disp.addGroupsToServer(server, groups);
			anyResult.insert_boolean(_ret);
			r.result(anyResult);
			return;
		}
		// Here the first argument names a host group, not a server.
		if(opName.equals("addHostsToGroup"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(stringSeqHelper.type());
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String host_group = param0.extract_string();
			String[] hosts = stringSeqHelper.extract(param1);
			boolean _ret = disp.addHostsToGroup(host_group, hosts);
			anyResult.insert_boolean(_ret);
			r.result(anyResult);
			return;
		}
		// delHostsFromServer mirrors addHostsToServer, with the same two-slot list and a boolean
		// result.
		if(opName.equals("delHostsFromServer"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(stringSeqHelper.type());
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String[] hosts = stringSeqHelper.extract(param1);
			boolean _ret = disp.delHostsFromServer(server, hosts);
			anyResult.insert_boolean(_ret);
			r.result(anyResult);
			return;
		}
		// delGroupsFromServer mirrors addGroupsToServer: a server name, a string sequence, and a
		// boolean result.
		if(opName.equals("delGroupsFromServer"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(stringSeqHelper.type());
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String[] hosts = stringSeqHelper.extract(param1);
			boolean _ret = disp.delGroupsFromServer(server, hosts);
			anyResult.insert_boolean(_ret);
			r.result(anyResult);
			return;
		}
		// delHostsFromGroup mirrors addHostsToGroup, with the group name first.
		if(opName.equals("delHostsFromGroup"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(stringSeqHelper.type());
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String host_group = param0.extract_string();
			String[] hosts = stringSeqHelper.extract(param1);
			boolean _ret = disp.delHostsFromGroup(host_group, hosts);
			anyResult.insert_boolean(_ret);
			r.result(anyResult);
			return;
		}
		// addMethod takes three string ins in the order server, method, mode; all three are
		// decoded before the servant is called.
		if(opName.equals("addMethod"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(3);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			Any param2 = disp._orb().create_any();
			param2.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param2, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String method = param1.extract_string();
			String mode = param2.extract_string();
			// No outs and no result: once addMethod returns, the branch returns and the reply goes
			// back with no content.
			disp.addMethod(server, method, mode);
			return;
		}
		// removeMethod needs only the server and method names.
		if(opName.equals("removeMethod"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String method = param1.extract_string();
			disp.removeMethod(server, method);
			return;
		}
		// The marker operations come in add and remove pairs: each add takes three strings, each
		// remove takes two, and none of them returns anything.
		if(opName.equals("addMarker"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(3);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			Any param2 = disp._orb().create_any();
			param2.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param2, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String method = param1.extract_string();
			// txt is the third in string and reaches the servant unchanged.
			String txt = param2.extract_string();
			disp.addMarker(server, method, txt);
			return;
		}
		// addSharedMarker decodes the same three strings as addMarker and differs only in the
		// servant method.
		if(opName.equals("addSharedMarker"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(3);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			Any param2 = disp._orb().create_any();
			param2.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param2, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String method = param1.extract_string();
			String txt = param2.extract_string();
			disp.addSharedMarker(server, method, txt);
			return;
		}
		// removeMarker decodes two strings, server then method, matching the first two arguments
		// of addMarker.
		if(opName.equals("removeMarker"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String method = param1.extract_string();
			disp.removeMarker(server, method);
			return;
		}
		// Counterpart of addSharedMarker, with the third string dropped.
		if(opName.equals("removeSharedMarker"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String method = param1.extract_string();
			disp.removeSharedMarker(server, method);
			return;
		}
		// addUnsharedMarker has the same three-string list as addMarker and addSharedMarker.
		if(opName.equals("addUnsharedMarker"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(3);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			Any param2 = disp._orb().create_any();
			param2.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param2, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String method = param1.extract_string();
			String txt = param2.extract_string();
			disp.addUnsharedMarker(server, method, txt);
			return;
		}
		// Counterpart of addUnsharedMarker.
		if(opName.equals("removeUnsharedMarker"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String method = param1.extract_string();
			disp.removeUnsharedMarker(server, method);
			return;
		}
		// changeOwnerServer takes the server and the new owner; the owner string is passed on as
		// decoded.
		if(opName.equals("changeOwnerServer"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String owner = param1.extract_string();
			disp.changeOwnerServer(server, owner);
			return;
		}
		// The launch and invoke rights operations each take a server name and a user name and send
		// an empty reply.
		if(opName.equals("addLaunchRights"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String user = param1.extract_string();
			disp.addLaunchRights(server, user);
			return;
		}
		// Counterpart of addLaunchRights, with the same two arguments.
		if(opName.equals("removeLaunchRights"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String user = param1.extract_string();
			disp.removeLaunchRights(server, user);
			return;
		}
		// Same two-string list as the launch rights calls; only the servant method differs.
		if(opName.equals("addInvokeRights"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String user = param1.extract_string();
			disp.addInvokeRights(server, user);
			return;
		}
		// Counterpart of addInvokeRights.
		if(opName.equals("removeInvokeRights"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String server = param0.extract_string();
			String user = param1.extract_string();
			disp.removeInvokeRights(server, user);
			return;
		}
		// newDirectory has a single string in, decoded into file, and an empty reply.
		if(opName.equals("newDirectory"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(1);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			r.params(nvl);
			String file = param0.extract_string();
			disp.newDirectory(file);
			return;
		}
		// deleteDirectory is the only operation here with a boolean in argument; its slot is typed
		// tk_boolean and read with extract_boolean.
		if(opName.equals("deleteDirectory"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String directory = param0.extract_string();
			// force is handed to the servant as decoded; the skeleton attaches no meaning to true
			// or false.
			boolean force = param1.extract_boolean();
			disp.deleteDirectory(directory, force);
			return;
		}
		// The directory operations below repeat the server rights calls with a directory name
		// first: each takes two strings and returns nothing.
		if(opName.equals("addDirRights"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String directory = param0.extract_string();
			String user = param1.extract_string();
			disp.addDirRights(directory, user);
			return;
		}
		// Counterpart of addDirRights.
		if(opName.equals("removeDirRights"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String directory = param0.extract_string();
			String user = param1.extract_string();
			disp.removeDirRights(directory, user);
			return;
		}
		// changeOwnerDir mirrors changeOwnerServer for a directory.
		if(opName.equals("changeOwnerDir"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String directory = param0.extract_string();
			String owner = param1.extract_string();
			disp.changeOwnerDir(directory, owner);
			return;
		}
		// addLaunchRightsDir mirrors addLaunchRights, with a directory in place of a server.
		if(opName.equals("addLaunchRightsDir"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String directory = param0.extract_string();
			String user = param1.extract_string();
			disp.addLaunchRightsDir(directory, user);
			return;
		}
		// Counterpart of addLaunchRightsDir.
		if(opName.equals("removeLaunchRightsDir"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String directory = param0.extract_string();
			String user = param1.extract_string();
			disp.removeLaunchRightsDir(directory, user);
			return;
		}
		// addInvokeRightsDir mirrors addInvokeRights for a directory.
		if(opName.equals("addInvokeRightsDir"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String directory = param0.extract_string();
			String user = param1.extract_string();
			disp.addInvokeRightsDir(directory, user);
			return;
		}
		// Counterpart of addInvokeRightsDir.
		if(opName.equals("removeInvokeRightsDir"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(2);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			Any param1 = disp._orb().create_any();
			param1.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param1, ARG_IN.value);
			r.params(nvl);
			String directory = param0.extract_string();
			String user = param1.extract_string();
			disp.removeInvokeRightsDir(directory, user);
			return;
		}
		// serverExists is the last name tested; the BAD_OPERATION else hangs on this test, so it
		// is reached only after every other name has failed to match.
		if(opName.equals("serverExists"))
		{
			anyResult = disp._orb().create_any();
			nvl = disp._orb().create_list(1);
			Any param0 = disp._orb().create_any();
			param0.type(ORB.init().get_primitive_tc(TCKind.tk_string));
			nvl.add_value(null, param0, ARG_IN.value);
			r.params(nvl);
			String servername = param0.extract_string();
			// The answer goes back only through result(); serverExists has no out slots.
			boolean _ret = disp.serverExists(servername);
			anyResult.insert_boolean(_ret);
			r.result(anyResult);
			return;
		}
		else
		throw new org.omg.CORBA.BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
	}
	/**
	 * One abstract method for each operation name in _invoke, with parameters in the same order as
	 * that branch's slots; holder parameters are out arguments the implementation fills through
	 * their value fields.
	 */
	abstract public boolean lookUp(String imr_name, stringSeqHolder details, byte detail_level, String configuration);
	/**
	 * listServers is void, so its only output is servers.value.
	 */
	abstract public void listServers(String host, stringSeqHolder servers);
	abstract public boolean listHostsInServer(String server, stringSeqHolder hosts);
	/**
	 * Each entry the implementation puts in servers.value is a serverDetails, whose eight public
	 * fields travel as one struct per server.
	 */
	abstract public void listActiveServers(serverDetailsSeqHolder servers);
	/**
	 * port is an IntHolder here, carried on the wire as an unsigned long.
	 */
	abstract public void getServer(String server, StringHolder host, StringHolder path, StringHolder owner, IntHolder port, StringHolder arguments, StringHolder type, StringHolder state, stringSeqHolder groups, stringSeqHolder hosts, stringSeqHolder methods);
	abstract public void getServer2(String server, StringHolder host, StringHolder path, StringHolder owner, IntHolder port, StringHolder arguments, StringHolder type, StringHolder state, IntHolder min_pool, IntHolder max_pool, stringSeqHolder groups, stringSeqHolder hosts, stringSeqHolder methods);
	abstract public boolean listGroupsInServer(String server, stringSeqHolder groups);
	abstract public boolean listHostsInGroup(String host_group, stringSeqHolder hosts);
	/**
	 * Both outputs of getIIOPDetails are StringHolders, port included.
	 */
	abstract public void getIIOPDetails(String iiop_name, String interface_name, String scope, StringHolder host_name, StringHolder port);
	/**
	 * The implementation fills four StringHolders; the third is the one ServerLoader.load reads as
	 * a port number.
	 */
	abstract public void getImplementationDetails(String implementation_name, String server, String scope, StringHolder code_base, StringHolder activator_object_ior, StringHolder bootstrap_object_ior, StringHolder options);
	/**
	 * port is a plain int in, decoded from an unsigned long.
	 */
	abstract public void registerPersistentServer(String server, int port, StringHolder code_base, StringHolder activator_object_ior, StringHolder options);
	abstract public void newSharedServer(String server, String[] groups, String[] hosts, int time_out);
	abstract public void newUnSharedServer(String server, String[] groups, String[] hosts, int time_out);
	abstract public void newPerMethodServer(String server, String[] groups, String[] hosts);
	/**
	 * max_servers is signed, unlike the two timeouts.
	 */
	abstract public void newSharedServer2(String server, String[] groups, String[] hosts, int min_time_out, int max_time_out, int max_servers);
	/**
	 * killServer and the other void methods here send an empty reply once they return.
	 */
	abstract public void killServer(String server, String host);
	abstract public void deleteServer(String server);
	/**
	 * These six add and del methods return a boolean that _invoke sends as the reply result.
	 */
	abstract public boolean addHostsToServer(String server, String[] hosts);
	abstract public boolean addGroupsToServer(String server, String[] groups);
	abstract public boolean addHostsToGroup(String host_group, String[] hosts);
	abstract public boolean delHostsFromServer(String server, String[] hosts);
	abstract public boolean delGroupsFromServer(String server, String[] hosts);
	abstract public boolean delHostsFromGroup(String host_group, String[] hosts);
	/**
	 * The method and marker operations are void, so their reply has no content.
	 */
	abstract public void addMethod(String server, String method, String mode);
	abstract public void removeMethod(String server, String method);
	abstract public void addMarker(String server, String method, String txt);
	abstract public void addSharedMarker(String server, String method, String txt);
	abstract public void removeMarker(String server, String method);
	abstract public void removeSharedMarker(String server, String method);
	abstract public void addUnsharedMarker(String server, String method, String txt);
	abstract public void removeUnsharedMarker(String server, String method);
	abstract public void changeOwnerServer(String server, String owner);
	abstract public void addLaunchRights(String server, String user);
	abstract public void removeLaunchRights(String server, String user);
	abstract public void addInvokeRights(String server, String user);
	abstract public void removeInvokeRights(String server, String user);
	abstract public void newDirectory(String file);
	abstract public void deleteDirectory(String directory, boolean force);
	abstract public void addDirRights(String directory, String user);
	abstract public void removeDirRights(String directory, String user);
	abstract public void changeOwnerDir(String directory, String owner);
	abstract public void addLaunchRightsDir(String directory, String user);
	abstract public void removeLaunchRightsDir(String directory, String user);
	abstract public void addInvokeRightsDir(String directory, String user);
	abstract public void removeInvokeRightsDir(String directory, String user);
	/**
	 * serverExists returns a boolean that becomes the reply result; it takes no holders.
	 */
	abstract public boolean serverExists(String servername);
	/**
	 * Dynamic skeleton entry point, which hands the request to the static dispatcher with this
	 * servant.
	 */
	public void invoke(ServerRequest r)
	{
		// Exceptions from the servant method, and the BAD_OPERATION for an unknown name, are not
		// caught here and pass straight back to the ORB.
		_invoke(r, this);
	}

	/**
	 * Reuses the stub's repository ID so that servant and stub report the same interface.
	 */
	public String[] _ids() {
		return _IT_daemonStub._interfaces;
	}

	/**
	 * Protected, so only a subclass can construct a servant; _IT_daemonImplBase's constructors
	 * call it first and then connect the object to the ORB.
	 */
	protected _IT_daemonSkeleton() {
		super();
	}
}
