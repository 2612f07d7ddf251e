/*
 * Client-side proxy for a remote enumeration definition in the Interface Repository, built on the
 * Dynamic Invocation Interface rather than generated marshalling code. Every method takes the same
 * path: _request creates a Request named after the remote operation, in-arguments are appended as
 * Any values in the declared order, a return TypeCode is set when a value is expected, invoke
 * sends the call, and a Helper or an Any extractor turns the reply back into a Java value.
 * Attribute reads and writes go to operations prefixed _get_ and _set_. The stub keeps no state of
 * its own beyond what ObjectImpl holds for the target reference.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainedPackage.Description;
import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.portable.ObjectImpl;

public class _EnumDefStub extends ObjectImpl implements EnumDef {
  @Override
  public String[] members() {
    final Request request = _request("_get_members");
    // The return TypeCode has to be set before invoke so the reply can be decoded as a sequence of
    // enumerator names, which EnumMemberSeqHelper then unpacks into a String array.
    request.set_return_type(EnumMemberSeqHelper.type());
    request.invoke();
    return EnumMemberSeqHelper.extract(request.return_value());
  }

  @Override
  public void members(final String[] members) {
    final Request request = _request("_set_members");
    final Any inArgument = request.add_in_arg();
    // The whole array travels as one sequence argument; no return type is set, so nothing is read
    // back from the reply.
    EnumMemberSeqHelper.insert(inArgument, members);
    request.invoke();
  }

  @Override
  public String id() {
    final Request request = _request("_get_id");
    // A bound of 0 in create_string_tc means an unbounded string; the no-argument ORB.init() gives
    // the singleton ORB, used here only as a TypeCode factory.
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
    // The server reads arguments by position, so the three in-arguments must be added in the order
    // container, name, version.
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
    request.invoke();
  }

  @Override
  public TypeCode type() {
    final Request request = _request("_get_type");
    // The attribute's value is itself a TypeCode, so the primitive tk_TypeCode describes the reply
    // and extract_TypeCode reads it.
    request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
    request.invoke();
    final Any returnValue = request.return_value();
    return returnValue.extract_TypeCode();
  }

  /**
   * Repository IDs of this interface and every interface it inherits from, most derived first;
   * _ids returns this same array as the types the stub reports it supports.
   */
  public static final String[] _interfaces = { "IDL:EnumDef:1.0",
      "IDL:TypedefDef:1.0",
      "IDL:Contained:1.0",
      "IDL:IRObject:1.0",
      "IDL:IDLType:1.0", };

  @Override
  public String[] _ids() {
    return _interfaces;
  }

  /**
   * Returns null without contacting the server.
   */
  public java.lang.Object _deref() {
    return null;
  }
}
