/*
 * Client-side proxy for a remote interface definition in the Interface Repository, driven entirely
 * through the Dynamic Invocation Interface. The create_ methods add new definitions inside the
 * remote interface and return stubs for them; lookup, contents, lookup_name and describe_contents
 * search what it already contains; the remaining accessors read or write the interface's own
 * identity, placement and bases. Every call follows one sequence: _request names the remote
 * operation, add_in_arg appends each argument as an Any in declared order, set_return_type
 * declares how to decode the reply, invoke sends the call, and a Helper extracts the result. The
 * stub itself keeps no state beyond the object reference held by ObjectImpl.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.ContainerPackage.Description;
import org.omg.CORBA.ContainerPackage.DescriptionSeqHelper;
import org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription;
import org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescriptionHelper;
import org.omg.CORBA.portable.ObjectImpl;

public class _InterfaceDefStub extends ObjectImpl implements InterfaceDef {
  @Override
  public AttributeDef create_attribute(final String id,
      final String name,
      final String version,
      final IDLType type,
      final AttributeMode mode) {
    // The server reads in-arguments by position, so they must be added in exactly the operation's
    // parameter order: id, name, version, type, mode.
    final Request request = _request("create_attribute");
    final Any idArgument = request.add_in_arg();
    idArgument.insert_string(id);
    final Any nameArgument = request.add_in_arg();
    nameArgument.insert_string(name);
    final Any versionArgument = request.add_in_arg();
    versionArgument.insert_string(version);
    final Any typeArgument = request.add_in_arg();
    // Object references and enum values such as IDLType and AttributeMode have no direct Any
    // accessor, so their Helpers insert them with the right TypeCode.
    IDLTypeHelper.insert(typeArgument, type);
    final Any modeArgument = request.add_in_arg();
    AttributeModeHelper.insert(modeArgument, mode);
    // The return type must be declared before invoke, otherwise the reply cannot be decoded into
    // an AttributeDef reference.
    request.set_return_type(AttributeDefHelper.type());
    request.invoke();
    return AttributeDefHelper.extract(request.return_value());
  }

  @Override
  public OperationDef create_operation(final String id,
      final String name,
      final String version,
      final IDLType resultType,
      final OperationMode mode,
      final ParameterDescription[] params,
      final ExceptionDef[] exceptions,
      final String[] contexts) {
    // Eight in-arguments, all positional: id, name, version, result type, mode, parameters, raised
    // exceptions and context names.
    final Request request = _request("create_operation");
    final Any idArgument = request.add_in_arg();
    idArgument.insert_string(id);
    final Any nameArgument = request.add_in_arg();
    nameArgument.insert_string(name);
    final Any versionArgument = request.add_in_arg();
    versionArgument.insert_string(version);
    final Any resultTypeArgument = request.add_in_arg();
    IDLTypeHelper.insert(resultTypeArgument, resultType);
    final Any modeArgument = request.add_in_arg();
    OperationModeHelper.insert(modeArgument, mode);
    final Any parametersArgument = request.add_in_arg();
    // Arrays travel as IDL sequences; each Seq Helper writes the length followed by every element,
    // so an empty array is sent as a sequence of length zero.
    ParDescriptionSeqHelper.insert(parametersArgument, params);
    final Any exceptionsArgument = request.add_in_arg();
    ExceptionDefSeqHelper.insert(exceptionsArgument, exceptions);
    final Any contextsArgument = request.add_in_arg();
    // Context names are sent as a string sequence through ContextIdSeqHelper rather than one
    // insert_string per name.
    ContextIdSeqHelper.insert(contextsArgument, contexts);
    request.set_return_type(OperationDefHelper.type());
    request.invoke();
    return OperationDefHelper.extract(request.return_value());
  }

  @Override
  public Contained lookup(final String search_name) {
    final Request request = _request("lookup");
    final Any search_nameArgument = request.add_in_arg();
    search_nameArgument.insert_string(search_name);
    request.set_return_type(ContainedHelper.type());
    request.invoke();
    // The reply holds a single Contained reference, unpacked by ContainedHelper.
    return ContainedHelper.extract(request.return_value());
  }

  @Override
  public Contained[] contents(final DefinitionKind limit_type,
      final boolean exclude_inherited) {
    final Request request = _request("contents");
    final Any limit_typeArgument = request.add_in_arg();
    DefinitionKindHelper.insert(limit_typeArgument, limit_type);
    final Any exclude_inheritedArgument = request.add_in_arg();
    // A Java boolean maps directly onto the IDL boolean, so insert_boolean needs no Helper.
    exclude_inheritedArgument.insert_boolean(exclude_inherited);
    request.set_return_type(ContainedSeqHelper.type());
    request.invoke();
    return ContainedSeqHelper.extract(request.return_value());
  }

  @Override
  public Contained[] lookup_name(final String search_name,
      final int levels_to_search,
      final DefinitionKind limit_type,
      final boolean exclude_inherited) {
    final Request request = _request("lookup_name");
    final Any search_nameArgument = request.add_in_arg();
    search_nameArgument.insert_string(search_name);
    final Any levels_to_searchArgument = request.add_in_arg();
    // IDL long is 32 bits, matching Java int, so insert_long carries levels_to_search unchanged.
    levels_to_searchArgument.insert_long(levels_to_search);
    final Any limit_typeArgument = request.add_in_arg();
    DefinitionKindHelper.insert(limit_typeArgument, limit_type);
    final Any exclude_inheritedArgument = request.add_in_arg();
    exclude_inheritedArgument.insert_boolean(exclude_inherited);
    request.set_return_type(ContainedSeqHelper.type());
    request.invoke();
    // Several matches can come back, so the reply is declared and extracted as a Contained
    // sequence rather than a single reference.
    return ContainedSeqHelper.extract(request.return_value());
  }

  @Override
  public Description[] describe_contents(final DefinitionKind limit_type,
      final boolean exclude_inherited,
      final int max_returned_objs) {
    final Request request = _request("describe_contents");
    final Any limit_typeArgument = request.add_in_arg();
    DefinitionKindHelper.insert(limit_typeArgument, limit_type);
    final Any exclude_inheritedArgument = request.add_in_arg();
    exclude_inheritedArgument.insert_boolean(exclude_inherited);
    final Any max_returned_objsArgument = request.add_in_arg();
    // max_returned_objs is sent as an IDL long; how the server limits the result is decided
    // remotely, and this stub only reads whatever sequence it gets.
    max_returned_objsArgument.insert_long(max_returned_objs);
    request.set_return_type(DescriptionSeqHelper.type());
    request.invoke();
    // Description here is the ContainerPackage type imported at the top, a different class from
    // the ContainedPackage Description that describe returns.
    return DescriptionSeqHelper.extract(request.return_value());
  }

  @Override
  public ModuleDef create_module(final String id, final String name, final String version) {
    final Request request = _request("create_module");
    final Any idArgument = request.add_in_arg();
    idArgument.insert_string(id);
    final Any nameArgument = request.add_in_arg();
    nameArgument.insert_string(name);
    final Any versionArgument = request.add_in_arg();
    versionArgument.insert_string(version);
    request.set_return_type(ModuleDefHelper.type());
    request.invoke();
    return ModuleDefHelper.extract(request.return_value());
  }

  @Override
  public ConstantDef create_constant(final String id,
      final String name,
      final String version,
      final IDLType type,
      final Any value) {
    final Request request = _request("create_constant");
    final Any idArgument = request.add_in_arg();
    idArgument.insert_string(id);
    final Any nameArgument = request.add_in_arg();
    nameArgument.insert_string(name);
    final Any versionArgument = request.add_in_arg();
    versionArgument.insert_string(version);
    final Any typeArgument = request.add_in_arg();
    IDLTypeHelper.insert(typeArgument, type);
    final Any valueArgument = request.add_in_arg();
    // insert_any wraps the caller's Any inside another Any, so the constant's value travels
    // together with its own TypeCode.
    valueArgument.insert_any(value);
    request.set_return_type(ConstantDefHelper.type());
    request.invoke();
    return ConstantDefHelper.extract(request.return_value());
  }

  @Override
  public StructDef create_struct(final String id,
      final String name,
      final String version,
      final StructMember[] members) {
    final Request request = _request("create_struct");
    final Any idArgument = request.add_in_arg();
    idArgument.insert_string(id);
    final Any nameArgument = request.add_in_arg();
    nameArgument.insert_string(name);
    final Any versionArgument = request.add_in_arg();
    versionArgument.insert_string(version);
    final Any membersArgument = request.add_in_arg();
    // The struct's fields go over as one StructMember sequence; create_exception below sends its
    // members in the same shape.
    StructMemberSeqHelper.insert(membersArgument, members);
    request.set_return_type(StructDefHelper.type());
    request.invoke();
    return StructDefHelper.extract(request.return_value());
  }

  @Override
  public ExceptionDef create_exception(final String id,
      final String name,
      final String version,
      final StructMember[] members) {
    final Request request = _request("create_exception");
    final Any idArgument = request.add_in_arg();
    idArgument.insert_string(id);
    final Any nameArgument = request.add_in_arg();
    nameArgument.insert_string(name);
    final Any versionArgument = request.add_in_arg();
    versionArgument.insert_string(version);
    final Any membersArgument = request.add_in_arg();
    StructMemberSeqHelper.insert(membersArgument, members);
    request.set_return_type(ExceptionDefHelper.type());
    request.invoke();
    return ExceptionDefHelper.extract(request.return_value());
  }

  @Override
  public UnionDef create_union(final String id,
      final String name,
      final String version,
      final IDLType discriminator_type,
      final UnionMember[] members) {
    final Request request = _request("create_union");
    final Any idArgument = request.add_in_arg();
    idArgument.insert_string(id);
    final Any nameArgument = request.add_in_arg();
    nameArgument.insert_string(name);
    final Any versionArgument = request.add_in_arg();
    versionArgument.insert_string(version);
    final Any discriminator_typeArgument = request.add_in_arg();
    // The discriminator type is an IDLType object reference, inserted before the member sequence
    // to match the operation's parameter order.
    IDLTypeHelper.insert(discriminator_typeArgument, discriminator_type);
    final Any membersArgument = request.add_in_arg();
    UnionMemberSeqHelper.insert(membersArgument, members);
    request.set_return_type(UnionDefHelper.type());
    request.invoke();
    return UnionDefHelper.extract(request.return_value());
  }

  @Override
  public EnumDef create_enum(final String id,
      final String name,
      final String version,
      final String[] members) {
    final Request request = _request("create_enum");
    final Any idArgument = request.add_in_arg();
    idArgument.insert_string(id);
    final Any nameArgument = request.add_in_arg();
    nameArgument.insert_string(name);
    final Any versionArgument = request.add_in_arg();
    versionArgument.insert_string(version);
    final Any membersArgument = request.add_in_arg();
    // Enumerator names are sent as a plain string sequence through EnumMemberSeqHelper.
    EnumMemberSeqHelper.insert(membersArgument, members);
    request.set_return_type(EnumDefHelper.type());
    request.invoke();
    return EnumDefHelper.extract(request.return_value());
  }

  @Override
  public AliasDef create_alias(final String id,
      final String name,
      final String version,
      final IDLType original_type) {
    final Request request = _request("create_alias");
    final Any idArgument = request.add_in_arg();
    idArgument.insert_string(id);
    final Any nameArgument = request.add_in_arg();
    nameArgument.insert_string(name);
    final Any versionArgument = request.add_in_arg();
    versionArgument.insert_string(version);
    final Any original_typeArgument = request.add_in_arg();
    IDLTypeHelper.insert(original_typeArgument, original_type);
    request.set_return_type(AliasDefHelper.type());
    request.invoke();
    return AliasDefHelper.extract(request.return_value());
  }

  @Override
  public InterfaceDef create_interface(final String id,
      final String name,
      final String version,
      final InterfaceDef[] base_interfaces) {
    final Request request = _request("create_interface");
    final Any idArgument = request.add_in_arg();
    idArgument.insert_string(id);
    final Any nameArgument = request.add_in_arg();
    nameArgument.insert_string(name);
    final Any versionArgument = request.add_in_arg();
    versionArgument.insert_string(version);
    final Any base_interfacesArgument = request.add_in_arg();
    // Base interfaces are sent as a sequence of InterfaceDef references; an empty array declares
    // an interface with no bases.
    InterfaceDefSeqHelper.insert(base_interfacesArgument, base_interfaces);
    request.set_return_type(InterfaceDefHelper.type());
    request.invoke();
    return InterfaceDefHelper.extract(request.return_value());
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
  public String id() {
    final Request request = _request("_get_id");
    // Bound 0 makes this an unbounded string TypeCode; the no-argument ORB.init() returns the
    // singleton ORB, used only as a TypeCode factory.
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
  public org.omg.CORBA.ContainedPackage.Description describe() {
    final Request request = _request("describe");
    request.set_return_type(DescriptionHelper.type());
    request.invoke();
    return DescriptionHelper.extract(request.return_value());
  }

  @Override
  public void move(final Container new_container, final String new_name, final String new_version) {
    final Request request = _request("move");
    final Any new_containerArgument = request.add_in_arg();
    // Argument order container, name, version must match the remote move operation.
    ContainerHelper.insert(new_containerArgument, new_container);
    final Any new_nameArgument = request.add_in_arg();
    new_nameArgument.insert_string(new_name);
    final Any new_versionArgument = request.add_in_arg();
    new_versionArgument.insert_string(new_version);
    request.invoke();
  }

  @Override
  public InterfaceDef[] base_interfaces() {
    final Request request = _request("_get_base_interfaces");
    request.set_return_type(InterfaceDefSeqHelper.type());
    request.invoke();
    return InterfaceDefSeqHelper.extract(request.return_value());
  }

  @Override
  public void base_interfaces(final InterfaceDef[] bases) {
    // The setter replaces the whole base list in one call with a single sequence argument and
    // reads nothing back.
    final Request request = _request("_set_base_interfaces");
    final Any inArgument = request.add_in_arg();
    InterfaceDefSeqHelper.insert(inArgument, bases);
    request.invoke();
  }

  @Override
  public boolean is_a(final String interface_id) {
    // Sends the remote is_a operation of the interface definition and lets the server answer; it
    // does not consult the local _interfaces array.
    final Request request = _request("is_a");
    final Any interface_idArgument = request.add_in_arg();
    interface_idArgument.insert_string(interface_id);
    // The primitive tk_boolean TypeCode lets the reply be read with extract_boolean.
    request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
    request.invoke();
    return request.return_value().extract_boolean();
  }

  @Override
  public FullInterfaceDescription describe_interface() {
    final Request request = _request("describe_interface");
    // The full description comes back as one structured value, decoded by
    // FullInterfaceDescriptionHelper.
    request.set_return_type(FullInterfaceDescriptionHelper.type());
    request.invoke();
    return FullInterfaceDescriptionHelper.extract(request.return_value());
  }

  @Override
  public TypeCode type() {
    final Request request = _request("_get_type");
    // The type attribute's value is a TypeCode, so tk_TypeCode describes the reply.
    request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
    request.invoke();
    final Any returnValue = request.return_value();
    return returnValue.extract_TypeCode();
  }

  /**
   * Repository IDs this stub reports through _ids: the interface itself first, then those it
   * inherits from.
   */
  public static final String[] _interfaces = { "IDL:InterfaceDef:1.0",
      "IDL:Container:1.0",
      "IDL:IRObject:1.0",
      "IDL:Contained:1.0",
      "IDL:IDLType:1.0", };

  @Override
  public String[] _ids() {
    return _interfaces;
  }

  public java.lang.Object _deref() {
    return null;
  }
}
