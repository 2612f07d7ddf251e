/*
 * Client-side stub that turns each IT_daemon operation into a CORBA Dynamic Invocation Interface
 * request on the object this stub refers to. Every method follows the same path: _request creates
 * a Request named after the operation, arguments are appended as in or out Any slots in IDL order,
 * a return type is set on the result slot when the operation returns a value, invoke makes the
 * remote call, and out values are then copied into the caller's holders. The stub holds no state
 * of its own beyond the delegate inherited from ObjectImpl, which must be installed before any
 * operation can run. Type codes for primitive slots come from the ORB returned by the no-argument
 * ORB.init().
 */
package IE.Gallerel.OrbixWeb.Activator;

import org.omg.CORBA.ORB;

/**
 *	Generated from IDL interface "IT_daemon"
 */

public class _IT_daemonStub
	extends org.omg.CORBA.portable.ObjectImpl
	implements IT_daemon
{
	//	Constructor
	public _IT_daemonStub()
	{
		// Leaves the delegate unset; ObjectImpl._request throws BAD_OPERATION while no delegate is
		// present, so a stub built here cannot make any call until _set_delegate has been called
		// on it.
		super();
	}
	//	Type strings
	public static final String[] _interfaces = {
		"IDL:IT_daemon:1.0"
	};

	public String[] _ids()
	{
		// Returns the shared static array itself rather than a copy, so a caller that writes into
		// it changes the ids reported by every instance of this stub.
		return _interfaces;
	}


	//	Operations
	/**
	 *	Operation lookUp
	 */
	public boolean lookUp(java.lang.String imr_name, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder details, byte detail_level, java.lang.String configuration)
	{
		// The order of the add_in_arg and add_out_arg calls that follow fixes the parameter order
		// on the wire and must match the IDL signature exactly, here imr_name, details,
		// detail_level, configuration; the daemon matches arguments by position, not by name.
		org.omg.CORBA.Request r = _request("lookUp");
		r.add_in_arg().insert_string(imr_name);
		// The holder is inserted as a Streamable, so the ORB reads the returned sequence straight
		// into details through the holder; no extraction step is needed after invoke, unlike the
		// string out-parameters in getServer.
		r.add_out_arg().insert_Streamable(details);
		// A Java byte travels as an IDL octet, so a negative value such as -1 reaches the daemon
		// as 255.
		r.add_in_arg().insert_octet(detail_level);
		r.add_in_arg().insert_string(configuration);
		// Setting the boolean type code on the return slot before invoke tells the ORB how to
		// decode the reply value; extract_boolean is only valid once the slot holds a boolean.
		org.omg.CORBA.Any _result = r.return_value();
		_result.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		// invoke performs the remote call synchronously; the result slot and the details holder
		// hold the reply only after it returns normally.
		r.invoke();
		boolean _ret;
		_ret = _result.extract_boolean();
		return _ret;
	}

	/**
	 *	Operation listServers
	 */
	public void listServers(java.lang.String host, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder servers)
	{
		// No return slot is prepared because the operation is void; the servers holder is the only
		// output and is filled during invoke.
		org.omg.CORBA.Request r = _request("listServers");
		r.add_in_arg().insert_string(host);
		r.add_out_arg().insert_Streamable(servers);
		r.invoke();
	}

	/**
	 *	Operation listHostsInServer
	 */
	public boolean listHostsInServer(java.lang.String server, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder hosts)
	{
		// Same shape as lookUp without the trailing in-arguments: server goes in, hosts comes back
		// through its holder, and the boolean comes back in the return slot.
		org.omg.CORBA.Request r = _request("listHostsInServer");
		r.add_in_arg().insert_string(server);
		r.add_out_arg().insert_Streamable(hosts);
		org.omg.CORBA.Any _result = r.return_value();
		_result.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		r.invoke();
		boolean _ret;
		_ret = _result.extract_boolean();
		return _ret;
	}

	/**
	 *	Operation listActiveServers
	 */
	public void listActiveServers(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetailsSeqHolder servers)
	{
		// The only argument is an out-parameter, so the request carries no in-arguments; the
		// serverDetailsSeqHolder is filled directly by the ORB as a Streamable.
		org.omg.CORBA.Request r = _request("listActiveServers");
		r.add_out_arg().insert_Streamable(servers);
		r.invoke();
	}

	/**
	 *	Operation getServer
	 */
	public void getServer(java.lang.String server, org.omg.CORBA.StringHolder host, org.omg.CORBA.StringHolder path, org.omg.CORBA.StringHolder owner, org.omg.CORBA.IntHolder port, org.omg.CORBA.StringHolder arguments, org.omg.CORBA.StringHolder type, org.omg.CORBA.StringHolder state, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder groups, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder hosts, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder methods)
	{
		// Scalar out-parameters use bare Any slots that carry only a type code, because
		// StringHolder and IntHolder values are copied out by hand after invoke, while the three
		// sequence outputs are bound through their holders and filled by the ORB.
		org.omg.CORBA.Request r = _request("getServer");
		r.add_in_arg().insert_string(server);
		org.omg.CORBA.Any _host = r.add_out_arg();
		// ORB.init() with no arguments returns the process-wide singleton ORB, which is enough for
		// building primitive TypeCodes; it is called again for every slot but yields the same
		// object each time.
		_host.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _path = r.add_out_arg();
		_path.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _owner = r.add_out_arg();
		_owner.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _port = r.add_out_arg();
		// port is an IDL unsigned long held in a Java int, so a value of 4294967295 reads back as
		// -1 and anything above 2147483647 appears negative.
		_port.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong));
		org.omg.CORBA.Any _arguments = r.add_out_arg();
		_arguments.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _type = r.add_out_arg();
		_type.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _state = r.add_out_arg();
		_state.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		// The sequence holders are added after the seven scalar slots to keep the IDL order: host,
		// path, owner, port, arguments, type, state, groups, hosts, methods.
		r.add_out_arg().insert_Streamable(groups);
		r.add_out_arg().insert_Streamable(hosts);
		r.add_out_arg().insert_Streamable(methods);
		r.invoke();
		// These copies into the caller's holders run only after invoke returns; if invoke throws,
		// the seven scalar holders keep whatever values they had before the call.
		host.value = _host.extract_string();
		path.value = _path.extract_string();
		owner.value = _owner.extract_string();
		port.value = _port.extract_ulong();
		arguments.value = _arguments.extract_string();
		type.value = _type.extract_string();
		state.value = _state.extract_string();
	}

	/**
	 *	Operation getServer2
	 */
	public void getServer2(java.lang.String server, org.omg.CORBA.StringHolder host, org.omg.CORBA.StringHolder path, org.omg.CORBA.StringHolder owner, org.omg.CORBA.IntHolder port, org.omg.CORBA.StringHolder arguments, org.omg.CORBA.StringHolder type, org.omg.CORBA.StringHolder state, org.omg.CORBA.IntHolder min_pool, org.omg.CORBA.IntHolder max_pool, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder groups, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder hosts, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder methods)
	{
		// Differs from getServer only in the two unsigned pool-size slots, min_pool and max_pool,
		// placed after state and before the three sequences.
		org.omg.CORBA.Request r = _request("getServer2");
		r.add_in_arg().insert_string(server);
		org.omg.CORBA.Any _host = r.add_out_arg();
		_host.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _path = r.add_out_arg();
		_path.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _owner = r.add_out_arg();
		_owner.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _port = r.add_out_arg();
		_port.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong));
		org.omg.CORBA.Any _arguments = r.add_out_arg();
		_arguments.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _type = r.add_out_arg();
		_type.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _state = r.add_out_arg();
		_state.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _min_pool = r.add_out_arg();
		_min_pool.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong));
		org.omg.CORBA.Any _max_pool = r.add_out_arg();
		_max_pool.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong));
		r.add_out_arg().insert_Streamable(groups);
		r.add_out_arg().insert_Streamable(hosts);
		r.add_out_arg().insert_Streamable(methods);
		r.invoke();
		host.value = _host.extract_string();
		path.value = _path.extract_string();
		owner.value = _owner.extract_string();
		port.value = _port.extract_ulong();
		arguments.value = _arguments.extract_string();
		type.value = _type.extract_string();
		state.value = _state.extract_string();
		// Pool sizes are extracted as unsigned longs into Java ints in the same way as port, so
		// the same sign wrap applies above 2147483647.
		min_pool.value = _min_pool.extract_ulong();
		max_pool.value = _max_pool.extract_ulong();
	}

	/**
	 *	Operation listGroupsInServer
	 */
	public boolean listGroupsInServer(java.lang.String server, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder groups)
	{
		org.omg.CORBA.Request r = _request("listGroupsInServer");
		r.add_in_arg().insert_string(server);
		r.add_out_arg().insert_Streamable(groups);
		org.omg.CORBA.Any _result = r.return_value();
		_result.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		r.invoke();
		boolean _ret;
		_ret = _result.extract_boolean();
		return _ret;
	}

	/**
	 *	Operation listHostsInGroup
	 */
	public boolean listHostsInGroup(java.lang.String host_group, IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder hosts)
	{
		org.omg.CORBA.Request r = _request("listHostsInGroup");
		r.add_in_arg().insert_string(host_group);
		r.add_out_arg().insert_Streamable(hosts);
		org.omg.CORBA.Any _result = r.return_value();
		_result.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		r.invoke();
		boolean _ret;
		_ret = _result.extract_boolean();
		return _ret;
	}

	/**
	 *	Operation getIIOPDetails
	 */
	public void getIIOPDetails(java.lang.String iiop_name, java.lang.String interface_name, java.lang.String scope, org.omg.CORBA.StringHolder host_name, org.omg.CORBA.StringHolder port)
	{
		// Three in-strings are followed by two string out-slots; port comes back as a string here,
		// not as the unsigned long that getServer uses.
		org.omg.CORBA.Request r = _request("getIIOPDetails");
		r.add_in_arg().insert_string(iiop_name);
		r.add_in_arg().insert_string(interface_name);
		r.add_in_arg().insert_string(scope);
		org.omg.CORBA.Any _host_name = r.add_out_arg();
		_host_name.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _port = r.add_out_arg();
		_port.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		r.invoke();
		host_name.value = _host_name.extract_string();
		port.value = _port.extract_string();
	}

	/**
	 *	Operation getImplementationDetails
	 */
	public void getImplementationDetails(java.lang.String implementation_name, java.lang.String server, java.lang.String scope, org.omg.CORBA.StringHolder code_base, org.omg.CORBA.StringHolder activator_object_ior, org.omg.CORBA.StringHolder bootstrap_object_ior, org.omg.CORBA.StringHolder options)
	{
		// All four outputs are strings decoded through typed Any slots and copied into their
		// holders in the same order the slots were added.
		org.omg.CORBA.Request r = _request("getImplementationDetails");
		r.add_in_arg().insert_string(implementation_name);
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_string(scope);
		org.omg.CORBA.Any _code_base = r.add_out_arg();
		_code_base.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _activator_object_ior = r.add_out_arg();
		_activator_object_ior.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _bootstrap_object_ior = r.add_out_arg();
		_bootstrap_object_ior.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _options = r.add_out_arg();
		_options.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		r.invoke();
		code_base.value = _code_base.extract_string();
		activator_object_ior.value = _activator_object_ior.extract_string();
		bootstrap_object_ior.value = _bootstrap_object_ior.extract_string();
		options.value = _options.extract_string();
	}

	/**
	 *	Operation registerPersistentServer
	 */
	public void registerPersistentServer(java.lang.String server, int port, org.omg.CORBA.StringHolder code_base, org.omg.CORBA.StringHolder activator_object_ior, org.omg.CORBA.StringHolder options)
	{
		// The Java int port is sent as an IDL unsigned long, so -1 goes out as 4294967295; the
		// three string outputs are copied back once the call returns.
		org.omg.CORBA.Request r = _request("registerPersistentServer");
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_ulong(port);
		org.omg.CORBA.Any _code_base = r.add_out_arg();
		_code_base.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _activator_object_ior = r.add_out_arg();
		_activator_object_ior.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		org.omg.CORBA.Any _options = r.add_out_arg();
		_options.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
		r.invoke();
		code_base.value = _code_base.extract_string();
		activator_object_ior.value = _activator_object_ior.extract_string();
		options.value = _options.extract_string();
	}

	/**
	 *	Operation newSharedServer
	 */
	public void newSharedServer(java.lang.String server, java.lang.String[] groups, java.lang.String[] hosts, int time_out)
	{
		// stringSeqHelper.insert writes each String array into a fresh in-argument Any under the
		// sequence type code; an empty array goes out as a zero-length sequence.
		org.omg.CORBA.Request r = _request("newSharedServer");
		r.add_in_arg().insert_string(server);
		IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.insert(r.add_in_arg(), groups);
		IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.insert(r.add_in_arg(), hosts);
		r.add_in_arg().insert_ulong(time_out);
		r.invoke();
	}

	/**
	 *	Operation newUnSharedServer
	 */
	public void newUnSharedServer(java.lang.String server, java.lang.String[] groups, java.lang.String[] hosts, int time_out)
	{
		// Identical in arguments and order to newSharedServer; only the operation name in the
		// request differs, and that name is what selects the operation on the daemon.
		org.omg.CORBA.Request r = _request("newUnSharedServer");
		r.add_in_arg().insert_string(server);
		IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.insert(r.add_in_arg(), groups);
		IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.insert(r.add_in_arg(), hosts);
		r.add_in_arg().insert_ulong(time_out);
		r.invoke();
	}

	/**
	 *	Operation newPerMethodServer
	 */
	public void newPerMethodServer(java.lang.String server, java.lang.String[] groups, java.lang.String[] hosts)
	{
		// Takes no time-out, so the request ends after the two sequences.
		org.omg.CORBA.Request r = _request("newPerMethodServer");
		r.add_in_arg().insert_string(server);
		IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.insert(r.add_in_arg(), groups);
		IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.insert(r.add_in_arg(), hosts);
		r.invoke();
	}

	/**
	 *	Operation newSharedServer2
	 */
	public void newSharedServer2(java.lang.String server, java.lang.String[] groups, java.lang.String[] hosts, int min_time_out, int max_time_out, int max_servers)
	{
		// Both time-outs go out as unsigned longs while max_servers goes out with insert_long as a
		// signed IDL long, so a negative max_servers keeps its sign on the wire whereas a time-out
		// of -1 arrives as 4294967295.
		org.omg.CORBA.Request r = _request("newSharedServer2");
		r.add_in_arg().insert_string(server);
		IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.insert(r.add_in_arg(), groups);
		IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.insert(r.add_in_arg(), hosts);
		r.add_in_arg().insert_ulong(min_time_out);
		r.add_in_arg().insert_ulong(max_time_out);
		r.add_in_arg().insert_long(max_servers);
		r.invoke();
	}

	/**
	 *	Operation killServer
	 */
	public void killServer(java.lang.String server, java.lang.String host)
	{
		// No result is reported back, so the caller learns of success only from invoke returning
		// normally.
		org.omg.CORBA.Request r = _request("killServer");
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_string(host);
		r.invoke();
	}

	/**
	 *	Operation deleteServer
	 */
	public void deleteServer(java.lang.String server)
	{
		org.omg.CORBA.Request r = _request("deleteServer");
		r.add_in_arg().insert_string(server);
		r.invoke();
	}

	/**
	 *	Operation addHostsToServer
	 */
	public boolean addHostsToServer(java.lang.String server, java.lang.String[] hosts)
	{
		// The add and delete operations for hosts and groups share one pattern: a name string, one
		// string sequence, and a boolean read from a typed return slot after invoke.
		org.omg.CORBA.Request r = _request("addHostsToServer");
		r.add_in_arg().insert_string(server);
		IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.insert(r.add_in_arg(), hosts);
		org.omg.CORBA.Any _result = r.return_value();
		_result.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		r.invoke();
		boolean _ret;
		_ret = _result.extract_boolean();
		return _ret;
	}

	/**
	 *	Operation addGroupsToServer
	 */
	public boolean addGroupsToServer(java.lang.String server, java.lang.String[] groups)
	{
		org.omg.CORBA.Request r = _request("addGroupsToServer");
		r.add_in_arg().insert_string(server);
		IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.insert(r.add_in_arg(), groups);
		org.omg.CORBA.Any _result = r.return_value();
		_result.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		r.invoke();
		boolean _ret;
		_ret = _result.extract_boolean();
		return _ret;
	}

	/**
	 *	Operation addHostsToGroup
	 */
	public boolean addHostsToGroup(java.lang.String host_group, java.lang.String[] hosts)
	{
		org.omg.CORBA.Request r = _request("addHostsToGroup");
		r.add_in_arg().insert_string(host_group);
		IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.insert(r.add_in_arg(), hosts);
		org.omg.CORBA.Any _result = r.return_value();
		_result.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		r.invoke();
		boolean _ret;
		_ret = _result.extract_boolean();
		return _ret;
	}

	/**
	 *	Operation delHostsFromServer
	 */
	public boolean delHostsFromServer(java.lang.String server, java.lang.String[] hosts)
	{
		org.omg.CORBA.Request r = _request("delHostsFromServer");
		r.add_in_arg().insert_string(server);
		IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.insert(r.add_in_arg(), hosts);
		org.omg.CORBA.Any _result = r.return_value();
		_result.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		r.invoke();
		boolean _ret;
		_ret = _result.extract_boolean();
		return _ret;
	}

	/**
	 *	Operation delGroupsFromServer
	 */
	public boolean delGroupsFromServer(java.lang.String server, java.lang.String[] hosts)
	{
		// The sequence parameter is named hosts but fills the second position of
		// delGroupsFromServer; because the request is positional, the daemon receives it as
		// whatever that operation's second argument is.
		org.omg.CORBA.Request r = _request("delGroupsFromServer");
		r.add_in_arg().insert_string(server);
		IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.insert(r.add_in_arg(), hosts);
		org.omg.CORBA.Any _result = r.return_value();
		_result.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		r.invoke();
		boolean _ret;
		_ret = _result.extract_boolean();
		return _ret;
	}

	/**
	 *	Operation delHostsFromGroup
	 */
	public boolean delHostsFromGroup(java.lang.String host_group, java.lang.String[] hosts)
	{
		org.omg.CORBA.Request r = _request("delHostsFromGroup");
		r.add_in_arg().insert_string(host_group);
		IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.insert(r.add_in_arg(), hosts);
		org.omg.CORBA.Any _result = r.return_value();
		_result.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		r.invoke();
		boolean _ret;
		_ret = _result.extract_boolean();
		return _ret;
	}

	/**
	 *	Operation addMethod
	 */
	public void addMethod(java.lang.String server, java.lang.String method, java.lang.String mode)
	{
		// Three in-strings in the order server, method, mode; nothing is returned.
		org.omg.CORBA.Request r = _request("addMethod");
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_string(method);
		r.add_in_arg().insert_string(mode);
		r.invoke();
	}

	/**
	 *	Operation removeMethod
	 */
	public void removeMethod(java.lang.String server, java.lang.String method)
	{
		org.omg.CORBA.Request r = _request("removeMethod");
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_string(method);
		r.invoke();
	}

	/**
	 *	Operation addMarker
	 */
	public void addMarker(java.lang.String server, java.lang.String method, java.lang.String txt)
	{
		// The marker operations come in plain, shared and unshared variants with identical
		// argument layouts; only the operation name string tells them apart, so changing that
		// string changes which operation the daemon runs.
		org.omg.CORBA.Request r = _request("addMarker");
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_string(method);
		r.add_in_arg().insert_string(txt);
		r.invoke();
	}

	/**
	 *	Operation addSharedMarker
	 */
	public void addSharedMarker(java.lang.String server, java.lang.String method, java.lang.String txt)
	{
		org.omg.CORBA.Request r = _request("addSharedMarker");
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_string(method);
		r.add_in_arg().insert_string(txt);
		r.invoke();
	}

	/**
	 *	Operation removeMarker
	 */
	public void removeMarker(java.lang.String server, java.lang.String method)
	{
		// The remove variants drop the txt argument and send only server and method.
		org.omg.CORBA.Request r = _request("removeMarker");
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_string(method);
		r.invoke();
	}

	/**
	 *	Operation removeSharedMarker
	 */
	public void removeSharedMarker(java.lang.String server, java.lang.String method)
	{
		org.omg.CORBA.Request r = _request("removeSharedMarker");
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_string(method);
		r.invoke();
	}

	/**
	 *	Operation addUnsharedMarker
	 */
	public void addUnsharedMarker(java.lang.String server, java.lang.String method, java.lang.String txt)
	{
		org.omg.CORBA.Request r = _request("addUnsharedMarker");
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_string(method);
		r.add_in_arg().insert_string(txt);
		r.invoke();
	}

	/**
	 *	Operation removeUnsharedMarker
	 */
	public void removeUnsharedMarker(java.lang.String server, java.lang.String method)
	{
		org.omg.CORBA.Request r = _request("removeUnsharedMarker");
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_string(method);
		r.invoke();
	}

	/**
	 *	Operation changeOwnerServer
	 */
	public void changeOwnerServer(java.lang.String server, java.lang.String owner)
	{
		// Sends the server name then the new owner; the order must not be swapped, since both are
		// plain strings and nothing on the client side would catch it.
		org.omg.CORBA.Request r = _request("changeOwnerServer");
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_string(owner);
		r.invoke();
	}

	/**
	 *	Operation addLaunchRights
	 */
	public void addLaunchRights(java.lang.String server, java.lang.String user)
	{
		// Every rights operation, on servers and on directories alike, sends exactly two strings,
		// target first and user second, and returns nothing.
		org.omg.CORBA.Request r = _request("addLaunchRights");
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_string(user);
		r.invoke();
	}

	/**
	 *	Operation removeLaunchRights
	 */
	public void removeLaunchRights(java.lang.String server, java.lang.String user)
	{
		org.omg.CORBA.Request r = _request("removeLaunchRights");
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_string(user);
		r.invoke();
	}

	/**
	 *	Operation addInvokeRights
	 */
	public void addInvokeRights(java.lang.String server, java.lang.String user)
	{
		org.omg.CORBA.Request r = _request("addInvokeRights");
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_string(user);
		r.invoke();
	}

	/**
	 *	Operation removeInvokeRights
	 */
	public void removeInvokeRights(java.lang.String server, java.lang.String user)
	{
		org.omg.CORBA.Request r = _request("removeInvokeRights");
		r.add_in_arg().insert_string(server);
		r.add_in_arg().insert_string(user);
		r.invoke();
	}

	/**
	 *	Operation newDirectory
	 */
	public void newDirectory(java.lang.String file)
	{
		// Only one in-string is sent and nothing comes back.
		org.omg.CORBA.Request r = _request("newDirectory");
		r.add_in_arg().insert_string(file);
		r.invoke();
	}

	/**
	 *	Operation deleteDirectory
	 */
	public void deleteDirectory(java.lang.String directory, boolean force)
	{
		// force travels as an IDL boolean after the directory name; it is the only boolean
		// in-argument anywhere in this stub.
		org.omg.CORBA.Request r = _request("deleteDirectory");
		r.add_in_arg().insert_string(directory);
		r.add_in_arg().insert_boolean(force);
		r.invoke();
	}

	/**
	 *	Operation addDirRights
	 */
	public void addDirRights(java.lang.String directory, java.lang.String user)
	{
		org.omg.CORBA.Request r = _request("addDirRights");
		r.add_in_arg().insert_string(directory);
		r.add_in_arg().insert_string(user);
		r.invoke();
	}

	/**
	 *	Operation removeDirRights
	 */
	public void removeDirRights(java.lang.String directory, java.lang.String user)
	{
		org.omg.CORBA.Request r = _request("removeDirRights");
		r.add_in_arg().insert_string(directory);
		r.add_in_arg().insert_string(user);
		r.invoke();
	}

	/**
	 *	Operation changeOwnerDir
	 */
	public void changeOwnerDir(java.lang.String directory, java.lang.String owner)
	{
		org.omg.CORBA.Request r = _request("changeOwnerDir");
		r.add_in_arg().insert_string(directory);
		r.add_in_arg().insert_string(owner);
		r.invoke();
	}

	/**
	 *	Operation addLaunchRightsDir
	 */
	public void addLaunchRightsDir(java.lang.String directory, java.lang.String user)
	{
		org.omg.CORBA.Request r = _request("addLaunchRightsDir");
		r.add_in_arg().insert_string(directory);
		r.add_in_arg().insert_string(user);
		r.invoke();
	}

	/**
	 *	Operation removeLaunchRightsDir
	 */
	public void removeLaunchRightsDir(java.lang.String directory, java.lang.String user)
	{
		org.omg.CORBA.Request r = _request("removeLaunchRightsDir");
		r.add_in_arg().insert_string(directory);
		r.add_in_arg().insert_string(user);
		r.invoke();
	}

	/**
	 *	Operation addInvokeRightsDir
	 */
	public void addInvokeRightsDir(java.lang.String directory, java.lang.String user)
	{
		org.omg.CORBA.Request r = _request("addInvokeRightsDir");
		r.add_in_arg().insert_string(directory);
		r.add_in_arg().insert_string(user);
		r.invoke();
	}

	/**
	 *	Operation removeInvokeRightsDir
	 */
	public void removeInvokeRightsDir(java.lang.String directory, java.lang.String user)
	{
		org.omg.CORBA.Request r = _request("removeInvokeRightsDir");
		r.add_in_arg().insert_string(directory);
		r.add_in_arg().insert_string(user);
		r.invoke();
	}

	/**
	 *	Operation serverExists
	 */
	public boolean serverExists(java.lang.String servername)
	{
		// Same return-slot pattern as lookUp, with a single in-argument and no out-parameters.
		org.omg.CORBA.Request r = _request("serverExists");
		r.add_in_arg().insert_string(servername);
		org.omg.CORBA.Any _result = r.return_value();
		_result.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		r.invoke();
		boolean _ret;
		_ret = _result.extract_boolean();
		return _ret;
	}

	public java.lang.Object _deref()
	{
		return null;
	}
}
