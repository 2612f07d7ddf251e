/*
 * Dynamic-invocation proxy for a remote container of repository definitions. Lookup methods send
 * search criteria and decode the returned Contained or sequence of Contained, and
 * describe_contents decodes a sequence of ContainerPackage descriptions. The create_ methods send
 * id, name and version followed by kind-specific data, and return a reference to the new
 * definition. Each call builds one Request named after the IDL operation, adds in arguments
 * strictly in IDL order, declares the return TypeCode, invokes synchronously and extracts the
 * result with the matching helper.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainerPackage.Description;
import org.omg.CORBA.portable.ObjectImpl;

public class _ContainerStub extends ObjectImpl implements Container {
    public Contained lookup(String search_name) {
        org.omg.CORBA.Request _req = _request("lookup");
        // The in argument may be added before the return type is declared; only the order of the
        // in arguments among themselves matters.
        _req.add_in_arg().insert_string(search_name);
        _req.set_return_type(ContainedHelper.type());
        _req.invoke();
        return ContainedHelper.extract(_req.return_value());
    }

    public Contained[] contents(DefinitionKind limit_type, boolean exclude_inherited) {
        org.omg.CORBA.Request _req = _request("contents");
        // limit_type goes first and exclude_inherited second, matching the IDL parameter order.
        org.omg.CORBA.DefinitionKindHelper.insert(_req.add_in_arg(), limit_type);
        _req.add_in_arg().insert_boolean(exclude_inherited);
        // The result is a sequence, so ContainedSeqHelper supplies the TypeCode and turns the
        // reply into a Contained array.
        _req.set_return_type(org.omg.CORBA.ContainedSeqHelper.type());
        _req.invoke();
        return org.omg.CORBA.ContainedSeqHelper.extract(_req.return_value());
    }

    public Contained[] lookup_name(String search_name, int levels_to_search, DefinitionKind limit_type,
                                   boolean exclude_inherited) {
        org.omg.CORBA.Request _req = _request("lookup_name");
        _req.add_in_arg().insert_string(search_name);
        // levels_to_search is an IDL long and is passed as the Java int unchanged, including
        // negative values.
        _req.add_in_arg().insert_long(levels_to_search);
        org.omg.CORBA.DefinitionKindHelper.insert(_req.add_in_arg(), limit_type);
        _req.add_in_arg().insert_boolean(exclude_inherited);
        _req.set_return_type(org.omg.CORBA.ContainedSeqHelper.type());
        _req.invoke();
        return org.omg.CORBA.ContainedSeqHelper.extract(_req.return_value());
    }

    public Description[] describe_contents(DefinitionKind limit_type, boolean exclude_inherited,
                                           int max_returned_objs) {
        org.omg.CORBA.Request _req = _request("describe_contents");
        org.omg.CORBA.DefinitionKindHelper.insert(_req.add_in_arg(), limit_type);
        _req.add_in_arg().insert_boolean(exclude_inherited);
        // max_returned_objs is sent as an IDL long after the two filter arguments.
        _req.add_in_arg().insert_long(max_returned_objs);
        _req.set_return_type(org.omg.CORBA.ContainerPackage.DescriptionSeqHelper.type());
        _req.invoke();
        // Descriptions here are ContainerPackage.Description, not the ContainedPackage type that
        // describe uses on contained objects.
        return org.omg.CORBA.ContainerPackage.DescriptionSeqHelper.extract(_req.return_value());
    }

    public ModuleDef create_module(String id, String name, String version) {
        org.omg.CORBA.Request _req = _request("create_module");
        // Every create_ method in this class starts with the same three strings in the order id,
        // name, version.
        _req.add_in_arg().insert_string(id);
        _req.add_in_arg().insert_string(name);
        _req.add_in_arg().insert_string(version);
        _req.set_return_type(org.omg.CORBA.ModuleDefHelper.type());
        _req.invoke();
        return org.omg.CORBA.ModuleDefHelper.extract(_req.return_value());
    }

    public org.omg.CORBA.ConstantDef create_constant(String id, String name, String version, IDLType type,
                                                     Any value) {
        org.omg.CORBA.Request _req = _request("create_constant");
        _req.add_in_arg().insert_string(id);
        _req.add_in_arg().insert_string(name);
        _req.add_in_arg().insert_string(version);
        // The constant's type goes first as an IDLType reference, then its value as a nested Any.
        org.omg.CORBA.IDLTypeHelper.insert(_req.add_in_arg(), type);
        _req.add_in_arg().insert_any(value);
        _req.set_return_type(org.omg.CORBA.ConstantDefHelper.type());
        _req.invoke();
        return org.omg.CORBA.ConstantDefHelper.extract(_req.return_value());
    }

    public org.omg.CORBA.StructDef create_struct(String id, String name, String version, StructMember[] members) {
        org.omg.CORBA.Request _req = _request("create_struct");
        _req.add_in_arg().insert_string(id);
        _req.add_in_arg().insert_string(name);
        _req.add_in_arg().insert_string(version);
        // Struct members are marshalled as one sequence argument through StructMemberSeqHelper.
        org.omg.CORBA.StructMemberSeqHelper.insert(_req.add_in_arg(), members);
        _req.set_return_type(org.omg.CORBA.StructDefHelper.type());
        _req.invoke();
        return org.omg.CORBA.StructDefHelper.extract(_req.return_value());
    }

    public org.omg.CORBA.ExceptionDef create_exception(String id, String name, String version,
                                                       StructMember[] members) {
        org.omg.CORBA.Request _req = _request("create_exception");
        _req.add_in_arg().insert_string(id);
        _req.add_in_arg().insert_string(name);
        _req.add_in_arg().insert_string(version);
        // Exceptions reuse the struct member sequence type for their fields.
        org.omg.CORBA.StructMemberSeqHelper.insert(_req.add_in_arg(), members);
        _req.set_return_type(org.omg.CORBA.ExceptionDefHelper.type());
        _req.invoke();
        return org.omg.CORBA.ExceptionDefHelper.extract(_req.return_value());
    }

    public org.omg.CORBA.UnionDef create_union(String id, String name, String version, IDLType discriminator_type,
                                               UnionMember[] members) {
        org.omg.CORBA.Request _req = _request("create_union");
        _req.add_in_arg().insert_string(id);
        _req.add_in_arg().insert_string(name);
        _req.add_in_arg().insert_string(version);
        // The discriminator type must precede the member sequence, which UnionMemberSeqHelper
        // marshals as an array header followed by each element in turn.
        org.omg.CORBA.IDLTypeHelper.insert(_req.add_in_arg(), discriminator_type);
        org.omg.CORBA.UnionMemberSeqHelper.insert(_req.add_in_arg(), members);
        _req.set_return_type(org.omg.CORBA.UnionDefHelper.type());
        _req.invoke();
        return org.omg.CORBA.UnionDefHelper.extract(_req.return_value());
    }

    public org.omg.CORBA.EnumDef create_enum(String id, String name, String version, String[] members) {
        org.omg.CORBA.Request _req = _request("create_enum");
        _req.add_in_arg().insert_string(id);
        _req.add_in_arg().insert_string(name);
        _req.add_in_arg().insert_string(version);
        // Enum member names are plain strings, sent as one sequence through EnumMemberSeqHelper.
        org.omg.CORBA.EnumMemberSeqHelper.insert(_req.add_in_arg(), members);
        _req.set_return_type(org.omg.CORBA.EnumDefHelper.type());
        _req.invoke();
        return org.omg.CORBA.EnumDefHelper.extract(_req.return_value());
    }

    public org.omg.CORBA.AliasDef create_alias(String id, String name, String version, IDLType original_type) {
        org.omg.CORBA.Request _req = _request("create_alias");
        _req.add_in_arg().insert_string(id);
        _req.add_in_arg().insert_string(name);
        _req.add_in_arg().insert_string(version);
        // The aliased type is sent as an IDLType reference.
        org.omg.CORBA.IDLTypeHelper.insert(_req.add_in_arg(), original_type);
        _req.set_return_type(org.omg.CORBA.AliasDefHelper.type());
        _req.invoke();
        return org.omg.CORBA.AliasDefHelper.extract(_req.return_value());
    }

    public org.omg.CORBA.InterfaceDef create_interface(String id, String name, String version,
                                                       InterfaceDef[] base_interfaces) {
        org.omg.CORBA.Request _req = _request("create_interface");
        _req.add_in_arg().insert_string(id);
        _req.add_in_arg().insert_string(name);
        _req.add_in_arg().insert_string(version);
        // Base interfaces are sent as a single sequence argument of InterfaceDef references.
        org.omg.CORBA.InterfaceDefSeqHelper.insert(_req.add_in_arg(), base_interfaces);
        _req.set_return_type(org.omg.CORBA.InterfaceDefHelper.type());
        _req.invoke();
        return org.omg.CORBA.InterfaceDefHelper.extract(_req.return_value());
    }

    public DefinitionKind def_kind() {
        org.omg.CORBA.Request _req = _request("_get_def_kind");
        _req.set_return_type(org.omg.CORBA.DefinitionKindHelper.type());
        _req.invoke();
        return org.omg.CORBA.DefinitionKindHelper.extract(_req.return_value());
    }

    public void destroy() {
        org.omg.CORBA.Request _req = _request("destroy");
        _req.invoke();
    }

    /**
     * _ids hands out this static array itself; Container is listed before IRObject.
     */
    public static final String _interfaces[] = {"IDL:Container:1.0", "IDL:IRObject:1.0"};

    public String[] _ids() {
        return _interfaces;
    }

    public java.lang.Object _deref() {
        return null;
    }

}
