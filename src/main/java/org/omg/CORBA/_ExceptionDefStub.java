/*
 * Client-side proxy for a remote exception definition in the Interface Repository, using the
 * Dynamic Invocation Interface. Each method builds a Request for a named remote operation with
 * _request, appends in-arguments as Any values in declared order, declares the expected return
 * TypeCode, calls invoke, and extracts the result with a Helper or an Any accessor. Attribute
 * accessors map to operations named _get_ and _set_ followed by the attribute name. Members are
 * carried as StructMember sequences, the same shape a struct definition uses.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainedPackage.Description;
import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.portable.ObjectImpl;

public class _ExceptionDefStub extends ObjectImpl implements ExceptionDef {
  @Override
  public TypeCode type() {
    final Request request = _request("_get_type");
    // The type attribute yields a TypeCode, so the reply is declared with the primitive
    // tk_TypeCode and read back with extract_TypeCode.
    request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
    request.invoke();
    final Any returnValue = request.return_value();
    return returnValue.extract_TypeCode();
  }

  @Override
  public StructMember[] members() {
    final Request request = _request("_get_members");
    // Declaring the StructMember sequence type before invoke lets the ORB decode the reply;
    // StructMemberSeqHelper then converts the Any into a StructMember array.
    request.set_return_type(StructMemberSeqHelper.type());
    request.invoke();
    return StructMemberSeqHelper.extract(request.return_value());
  }

  @Override
  public void members(final StructMember[] members) {
    final Request request = _request("_set_members");
    final Any inArgument = request.add_in_arg();
    // The full member list is sent as a single sequence argument, replacing the remote value in
    // one call.
    StructMemberSeqHelper.insert(inArgument, members);
    request.invoke();
  }

  @Override
  public String id() {
    final Request request = _request("_get_id");
    // create_string_tc(0) describes an unbounded string; ORB.init() with no arguments is the
    // singleton ORB, usable only for building TypeCodes and Anys.
    request.set_return_type(ORB.init().create_string_tc(0));
    request.invoke();
    final Any returnValue = request.return_value();
    return returnValue.extract_string();
  }

  @Override
  public void id(final String value) {
    final Request request = _request("_set_id");
    final Any inArgument = request.add_in_arg();
    inArgument.insert_string(value);
    request.invoke();
  }

  @Override
  public String name() {
    final Request request = _request("_get_name");
    request.set_return_type(ORB.init().create_string_tc(0));
    request.invoke();
    final Any returnValue = request.return_value();
    return returnValue.extract_string();
  }

  @Override
  public void name(final String value) {
    final Request request = _request("_set_name");
    final Any inArgument = request.add_in_arg();
    inArgument.insert_string(value);
    request.invoke();
  }

  @Override
  public String version() {
    final Request request = _request("_get_version");
    request.set_return_type(ORB.init().create_string_tc(0));
    request.invoke();
    final Any returnValue = request.return_value();
    return returnValue.extract_string();
  }

  @Override
  public void version(final String value) {
    final Request request = _request("_set_version");
    final Any inArgument = request.add_in_arg();
    inArgument.insert_string(value);
    request.invoke();
  }

  @Override
  public Container defined_in() {
    final Request request = _request("_get_defined_in");
    request.set_return_type(ContainerHelper.type());
    request.invoke();
    return ContainerHelper.extract(request.return_value());
  }

  @Override
  public String absolute_name() {
    final Request request = _request("_get_absolute_name");
    request.set_return_type(ORB.init().create_string_tc(0));
    request.invoke();
    final Any returnValue = request.return_value();
    return returnValue.extract_string();
  }

  @Override
  public Repository containing_repository() {
    final Request request = _request("_get_containing_repository");
    request.set_return_type(RepositoryHelper.type());
    request.invoke();
    return RepositoryHelper.extract(request.return_value());
  }

  @Override
  public Description describe() {
    final Request request = _request("describe");
    request.set_return_type(DescriptionHelper.type());
    request.invoke();
    return DescriptionHelper.extract(request.return_value());
  }

  @Override
  public void move(final Container newContainer, final String newName, final String newVersion) {
    final Request request = _request("move");
    // In-arguments are matched by position on the server, so container, name and version must stay
    // in this order.
    final Any newContainerArgument = request.add_in_arg();
    ContainerHelper.insert(newContainerArgument, newContainer);
    final Any newNameArgument = request.add_in_arg();
    newNameArgument.insert_string(newName);
    final Any newVersionArgument = request.add_in_arg();
    newVersionArgument.insert_string(newVersion);
    request.invoke();
  }

  @Override
  public DefinitionKind def_kind() {
    final Request request = _request("_get_def_kind");
    request.set_return_type(DefinitionKindHelper.type());
    request.invoke();
    return DefinitionKindHelper.extract(request.return_value());
  }

  @Override
  public void destroy() {
    final Request request = _request("destroy");
    // No arguments and no return type: the reply carries nothing to extract.
    request.invoke();
  }

  /**
   * Repository IDs this stub reports through _ids, most derived first; IDLType is not listed,
   * although the class still offers type().
   */
  public static final String[] _interfaces = { "IDL:ExceptionDef:1.0",
      "IDL:Contained:1.0",
      "IDL:IRObject:1.0", };

  @Override
  public String[] _ids() {
    return _interfaces;
  }

  public java.lang.Object _deref() {
    return null;
  }
}
