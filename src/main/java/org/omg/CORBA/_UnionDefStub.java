/*
 * Client-side proxy for a remote UnionDef, adding the discriminator and member attributes to the
 * TypedefDef, Contained, IRObject and IDLType operations. Each method creates a dynamic Request
 * named after the remote accessor or operation, adds in arguments in order, sets the expected
 * return TypeCode ahead of invoke, and hands the reply Any to the matching helper for decoding.
 * The discriminator is reachable two ways: as a raw TypeCode through discriminator_type, which has
 * only a getter here, and as an IDLType definition through discriminator_type_def, which can also
 * be written.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainedPackage.Description;
import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.portable.ObjectImpl;

public class _UnionDefStub extends ObjectImpl implements UnionDef {
	public TypeCode discriminator_type() {
		Request request = _request("_get_discriminator_type");
		// The discriminator comes back as a bare TypeCode, so the return type is the primitive
		// tk_TypeCode.
		request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
		request.invoke();
		return request.return_value().extract_TypeCode();
	}

	public IDLType discriminator_type_def() {
		Request request = _request("_get_discriminator_type_def");
		request.set_return_type(IDLTypeHelper.type());
		request.invoke();
		return IDLTypeHelper.extract(request.return_value());
	}

	public void discriminator_type_def(IDLType value) {
		Request request = _request("_set_discriminator_type_def");
		// IDLTypeHelper marshals the object reference into the single in argument of the _set_
		// operation.
		IDLTypeHelper.insert(request.add_in_arg(), value);
		request.invoke();
	}

	public UnionMember[] members() {
		Request request = _request("_get_members");
		// UnionMemberSeqHelper supplies the sequence TypeCode for the reply and later decodes it
		// back into a UnionMember array.
		request.set_return_type(UnionMemberSeqHelper.type());
		request.invoke();
		return UnionMemberSeqHelper.extract(request.return_value());
	}

	public void members(UnionMember[] value) {
		Request request = _request("_set_members");
		UnionMemberSeqHelper.insert(request.add_in_arg(), value);
		request.invoke();
	}

	public String id() {
		Request request = _request("_get_id");
		// Bound 0 requests an unbounded string TypeCode.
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
		// DescriptionHelper.extract throws BAD_TYPECODE when the reply's TypeCode differs from its
		// Description struct type.
		return DescriptionHelper.extract(request.return_value());
	}

	public void move(Container new_container, String new_name, String new_version) {
		Request request = _request("move");
		// Arguments are positional: container reference first, then the new name, then the new
		// version.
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
		// destroy sets no return type because it returns nothing.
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
	 * Repository ids with UnionDef first, followed by the interfaces it inherits.
	 */
	public static final String[] _interfaces = { "IDL:UnionDef:1.0", "IDL:TypedefDef:1.0", "IDL:Contained:1.0", "IDL:IRObject:1.0", "IDL:IDLType:1.0" };

	public String[] _ids() {
		return _interfaces;
	}

	public java.lang.Object _deref() {
		return null;
	}
}
