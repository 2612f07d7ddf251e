/*
 * Client-side proxy for a remote StructDef, covering its own members attribute plus the attributes
 * and operations of TypedefDef, Contained, IRObject and IDLType. Each method builds a dynamic
 * Request named after the remote operation, adds in arguments in declaration order, sets the
 * expected return TypeCode before invoking, and decodes the reply Any through the matching helper.
 * The stub keeps no state of its own beyond the shared list of repository ids.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainedPackage.Description;
import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.portable.ObjectImpl;

public class _StructDefStub extends ObjectImpl implements StructDef {
	public StructMember[] members() {
		Request request = _request("_get_members");
		// The return type is declared before invoke so the reply Any carries the sequence TypeCode
		// that StructMemberSeqHelper.extract reads.
		request.set_return_type(StructMemberSeqHelper.type());
		request.invoke();
		return StructMemberSeqHelper.extract(request.return_value());
	}

	public void members(StructMember[] value) {
		Request request = _request("_set_members");
		StructMemberSeqHelper.insert(request.add_in_arg(), value);
		request.invoke();
	}

	public String id() {
		Request request = _request("_get_id");
		// A string TypeCode with bound 0 denotes an unbounded string.
		request.set_return_type(ORB.init().create_string_tc(0));
		request.invoke();
		return request.return_value().extract_string();
	}

	public void id(String value) {
		Request request = _request("_set_id");
		request.add_in_arg().insert_string(value);
		request.invoke();
	}

	public String name() {
		Request request = _request("_get_name");
		request.set_return_type(ORB.init().create_string_tc(0));
		request.invoke();
		return request.return_value().extract_string();
	}

	public void name(String value) {
		Request request = _request("_set_name");
		request.add_in_arg().insert_string(value);
		request.invoke();
	}

	public String version() {
		Request request = _request("_get_version");
		request.set_return_type(ORB.init().create_string_tc(0));
		request.invoke();
		return request.return_value().extract_string();
	}

	public void version(String value) {
		Request request = _request("_set_version");
		request.add_in_arg().insert_string(value);
		request.invoke();
	}

	public Container defined_in() {
		Request request = _request("_get_defined_in");
		request.set_return_type(ContainerHelper.type());
		request.invoke();
		return ContainerHelper.extract(request.return_value());
	}

	public String absolute_name() {
		Request request = _request("_get_absolute_name");
		request.set_return_type(ORB.init().create_string_tc(0));
		request.invoke();
		return request.return_value().extract_string();
	}

	public Repository containing_repository() {
		Request request = _request("_get_containing_repository");
		request.set_return_type(RepositoryHelper.type());
		request.invoke();
		return RepositoryHelper.extract(request.return_value());
	}

	public Description describe() {
		Request request = _request("describe");
		request.set_return_type(DescriptionHelper.type());
		request.invoke();
		// DescriptionHelper.extract throws BAD_TYPECODE if the reply's TypeCode differs from its
		// cached Description struct type.
		return DescriptionHelper.extract(request.return_value());
	}

	public void move(Container new_container, String new_name, String new_version) {
		Request request = _request("move");
		// Arguments are positional, so they are added in the order the remote move expects: target
		// container, new name, new version.
		ContainerHelper.insert(request.add_in_arg(), new_container);
		request.add_in_arg().insert_string(new_name);
		request.add_in_arg().insert_string(new_version);
		request.invoke();
		return;
	}

	public DefinitionKind def_kind() {
		Request request = _request("_get_def_kind");
		request.set_return_type(DefinitionKindHelper.type());
		request.invoke();
		return DefinitionKindHelper.extract(request.return_value());
	}

	public void destroy() {
		// No return type is set because destroy returns nothing.
		Request request = _request("destroy");
		request.invoke();
		return;
	}

	public TypeCode type() {
		Request request = _request("_get_type");
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
		request.invoke();
		return request.return_value().extract_TypeCode();
	}

	/**
	 * Repository ids this stub answers to, most derived interface first; _ids hands out this
	 * shared array.
	 */
	public static final String[] _interfaces = { "IDL:StructDef:1.0", "IDL:TypedefDef:1.0", "IDL:Contained:1.0", "IDL:IRObject:1.0", "IDL:IDLType:1.0" };

	public String[] _ids() {
		return _interfaces;
	}

	public java.lang.Object _deref() {
		return null;
	}

}
