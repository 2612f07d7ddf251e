/*
 * Client-side proxy for a remote module definition in an interface repository, sending each IDL
 * attribute read, attribute write and operation through the dynamic invocation interface rather
 * than through compiled marshalling code. Each method builds a fresh Request from the delegate
 * held by ObjectImpl and appends in-arguments in declared order. It then primes the return-value
 * Any with either a string TypeCode or a Holder, invokes synchronously and reads the result back
 * from that Any or Holder. No state carries over between calls except the delegate, so the
 * delegate must be set before the first remote method runs.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainedPackage.DescriptionHolder;
import org.omg.CORBA.ContainerPackage.DescriptionSeqHolder;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * None of the ModuleDef methods below do local work; each one turns into exactly one remote
 * request on the bound delegate.
 */
public class _ModuleDefStub extends ObjectImpl implements ModuleDef {
    /**
     * Repository ids exposed by _ids, with the most derived interface first. The array is static,
     * so every instance shares it.
     */
    public static final String[] _interfaces = {
            "IDL:ModuleDef:1.0",
            "IDL:Container:1.0",
            "IDL:IRObject:1.0",
            "IDL:Contained:1.0"
    };

    /**
     * Returns the shared static array itself, not a copy.
     */
    public String[] _ids() {
        return _interfaces;
    }

    /**
     * Returns null unconditionally; nothing in this class supplies a local target object.
     */
    public java.lang.Object _deref() {
        return null;
    }

    /**
     * Leaves the delegate unset. ObjectImpl._request fetches the delegate and throws BAD_OPERATION
     * when none is set, so _set_delegate must run before any method below.
     */
    public _ModuleDefStub() {
    }

    @Override
    public String absolute_name() {
        // Attribute reads use the _get_-prefixed operation name from the IDL attribute mapping,
        // and the request carries no in-arguments.
        Request _req = _request("_get_absolute_name");
        Any _result = _req.return_value();
        // The return Any must have its TypeCode before invoke so the reply can be decoded as an
        // IDL string; extract_string then reads that decoded value.
        _result.type(ORB.init().get_primitive_tc(TCKind.tk_string));
        _req.invoke();
        return _result.extract_string();
    }

    @Override
    public Repository containing_repository() {
        Request _req = _request("_get_containing_repository");
        Any _result = _req.return_value();
        // Object references and constructed results are unmarshalled through a Holder.
        // insert_Streamable hands the holder, together with its TypeCode, to the return Any, and
        // the reply lands in holder.value, which is what the method returns.
        RepositoryHolder _resultHolder = new RepositoryHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public Contained[] contents(DefinitionKind limit_type, boolean exclude_inherited) {
        Request _req = _request("contents");
        // add_in_arg appends, so arguments are positional and the call order here must match the
        // IDL parameter order: limit_type first, then exclude_inherited.
        Any _arg0 = _req.add_in_arg();
        // Enum values go through the generated Helper, which puts both the enum TypeCode and the
        // value into the Any.
        DefinitionKindHelper.insert(_arg0, limit_type);
        Any _arg1 = _req.add_in_arg();
        _arg1.insert_boolean(exclude_inherited);
        Any _result = _req.return_value();
        ContainedSeqHolder _resultHolder = new ContainedSeqHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public AliasDef create_alias(String id0, String name, String version, IDLType original_type) {
        Request _req = _request("create_alias");
        Any _arg0 = _req.add_in_arg();
        _arg0.insert_string(id0);
        Any _arg1 = _req.add_in_arg();
        _arg1.insert_string(name);
        Any _arg2 = _req.add_in_arg();
        _arg2.insert_string(version);
        Any _arg3 = _req.add_in_arg();
        // The type reference is inserted via IDLTypeHelper so the Any carries the IDLType
        // object-reference TypeCode.
        IDLTypeHelper.insert(_arg3, original_type);
        Any _result = _req.return_value();
        AliasDefHolder _resultHolder = new AliasDefHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public ConstantDef create_constant(String id0, String name, String version, IDLType type, Any value) {
        Request _req = _request("create_constant");
        Any _arg0 = _req.add_in_arg();
        _arg0.insert_string(id0);
        Any _arg1 = _req.add_in_arg();
        _arg1.insert_string(name);
        Any _arg2 = _req.add_in_arg();
        _arg2.insert_string(version);
        Any _arg3 = _req.add_in_arg();
        IDLTypeHelper.insert(_arg3, type);
        Any _arg4 = _req.add_in_arg();
        // The constant's value is already an Any, so insert_any nests it inside the argument Any
        // rather than unpacking it.
        _arg4.insert_any(value);
        Any _result = _req.return_value();
        ConstantDefHolder _resultHolder = new ConstantDefHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public EnumDef create_enum(String id0, String name, String version, String[] members) {
        Request _req = _request("create_enum");
        Any _arg0 = _req.add_in_arg();
        _arg0.insert_string(id0);
        Any _arg1 = _req.add_in_arg();
        _arg1.insert_string(name);
        Any _arg2 = _req.add_in_arg();
        _arg2.insert_string(version);
        Any _arg3 = _req.add_in_arg();
        // Member names go as one sequence argument through EnumMemberSeqHelper, not as separate
        // string arguments.
        EnumMemberSeqHelper.insert(_arg3, members);
        Any _result = _req.return_value();
        EnumDefHolder _resultHolder = new EnumDefHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public ExceptionDef create_exception(String id0, String name, String version, StructMember[] members) {
        Request _req = _request("create_exception");
        Any _arg0 = _req.add_in_arg();
        _arg0.insert_string(id0);
        Any _arg1 = _req.add_in_arg();
        _arg1.insert_string(name);
        Any _arg2 = _req.add_in_arg();
        _arg2.insert_string(version);
        Any _arg3 = _req.add_in_arg();
        StructMemberSeqHelper.insert(_arg3, members);
        Any _result = _req.return_value();
        ExceptionDefHolder _resultHolder = new ExceptionDefHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public InterfaceDef create_interface(String id0, String name, String version, InterfaceDef[] base_interfaces) {
        Request _req = _request("create_interface");
        Any _arg0 = _req.add_in_arg();
        _arg0.insert_string(id0);
        Any _arg1 = _req.add_in_arg();
        _arg1.insert_string(name);
        Any _arg2 = _req.add_in_arg();
        _arg2.insert_string(version);
        Any _arg3 = _req.add_in_arg();
        // base_interfaces is marshalled as a single sequence argument, and the server receives its
        // elements in array order.
        InterfaceDefSeqHelper.insert(_arg3, base_interfaces);
        Any _result = _req.return_value();
        InterfaceDefHolder _resultHolder = new InterfaceDefHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public ModuleDef create_module(String id0, String name, String version) {
        Request _req = _request("create_module");
        Any _arg0 = _req.add_in_arg();
        _arg0.insert_string(id0);
        Any _arg1 = _req.add_in_arg();
        _arg1.insert_string(name);
        Any _arg2 = _req.add_in_arg();
        _arg2.insert_string(version);
        Any _result = _req.return_value();
        // create_module sends only the three naming strings, with no type argument; the new
        // reference comes back through ModuleDefHolder.
        ModuleDefHolder _resultHolder = new ModuleDefHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public StructDef create_struct(String id0, String name, String version, StructMember[] members) {
        Request _req = _request("create_struct");
        Any _arg0 = _req.add_in_arg();
        _arg0.insert_string(id0);
        Any _arg1 = _req.add_in_arg();
        _arg1.insert_string(name);
        Any _arg2 = _req.add_in_arg();
        _arg2.insert_string(version);
        Any _arg3 = _req.add_in_arg();
        StructMemberSeqHelper.insert(_arg3, members);
        Any _result = _req.return_value();
        StructDefHolder _resultHolder = new StructDefHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public UnionDef create_union(String id0, String name, String version, IDLType discriminator_type, UnionMember[] members) {
        Request _req = _request("create_union");
        Any _arg0 = _req.add_in_arg();
        _arg0.insert_string(id0);
        Any _arg1 = _req.add_in_arg();
        _arg1.insert_string(name);
        Any _arg2 = _req.add_in_arg();
        _arg2.insert_string(version);
        Any _arg3 = _req.add_in_arg();
        IDLTypeHelper.insert(_arg3, discriminator_type);
        Any _arg4 = _req.add_in_arg();
        // Unlike create_struct and create_exception, this request sends the discriminator type
        // ahead of the member sequence, for five in-arguments in total.
        UnionMemberSeqHelper.insert(_arg4, members);
        Any _result = _req.return_value();
        UnionDefHolder _resultHolder = new UnionDefHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public org.omg.CORBA.DefinitionKind def_kind() {
        Request _req = _request("_get_def_kind");
        Any _result = _req.return_value();
        DefinitionKindHolder _resultHolder = new DefinitionKindHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public Container defined_in() {
        Request _req = _request("_get_defined_in");
        Any _result = _req.return_value();
        ContainerHolder _resultHolder = new ContainerHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public org.omg.CORBA.ContainedPackage.Description describe() {
        // describe yields a ContainedPackage.Description, while describe_contents returns a
        // ContainerPackage.Description array. The imports bind DescriptionHolder and
        // DescriptionSeqHolder to those two packages respectively.
        Request _req = _request("describe");
        Any _result = _req.return_value();
        DescriptionHolder _resultHolder = new DescriptionHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public org.omg.CORBA.ContainerPackage.Description[] describe_contents(DefinitionKind limit_type, boolean exclude_inherited, int max_returned_objs) {
        Request _req = _request("describe_contents");
        Any _arg0 = _req.add_in_arg();
        DefinitionKindHelper.insert(_arg0, limit_type);
        Any _arg1 = _req.add_in_arg();
        _arg1.insert_boolean(exclude_inherited);
        Any _arg2 = _req.add_in_arg();
        // A Java int maps to IDL long, so the count is inserted with insert_long as the third
        // in-argument.
        _arg2.insert_long(max_returned_objs);
        Any _result = _req.return_value();
        DescriptionSeqHolder _resultHolder = new DescriptionSeqHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public void destroy() {
        // destroy declares no arguments and no result, so the request is invoked as built and
        // nothing is read back.
        Request _req = _request("destroy");
        _req.invoke();
    }

    @Override
    public String id() {
        Request _req = _request("_get_id");
        Any _result = _req.return_value();
        _result.type(ORB.init().get_primitive_tc(TCKind.tk_string));
        _req.invoke();
        return _result.extract_string();
    }

    @Override
    public void id(String id) {
        // Attribute writes use the _set_ prefix and send the new value as the only in-argument. No
        // return value is primed because the setter returns void.
        Request _req = _request("_set_id");
        Any _arg0 = _req.add_in_arg();
        _arg0.insert_string(id);
        _req.invoke();
    }

    @Override
    public Contained lookup(String search_name) {
        Request _req = _request("lookup");
        Any _arg0 = _req.add_in_arg();
        // lookup returns a single reference through ContainedHolder, whereas contents and
        // lookup_name return a sequence through ContainedSeqHolder.
        _arg0.insert_string(search_name);
        Any _result = _req.return_value();
        ContainedHolder _resultHolder = new ContainedHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public Contained[] lookup_name(String search_name, int levels_to_search, DefinitionKind limit_type, boolean exclude_inherited) {
        Request _req = _request("lookup_name");
        Any _arg0 = _req.add_in_arg();
        _arg0.insert_string(search_name);
        Any _arg1 = _req.add_in_arg();
        // levels_to_search travels as IDL long, the second of four positional in-arguments.
        _arg1.insert_long(levels_to_search);
        Any _arg2 = _req.add_in_arg();
        DefinitionKindHelper.insert(_arg2, limit_type);
        Any _arg3 = _req.add_in_arg();
        _arg3.insert_boolean(exclude_inherited);
        Any _result = _req.return_value();
        ContainedSeqHolder _resultHolder = new ContainedSeqHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public void move(Container new_container, String new_name, String new_version) {
        Request _req = _request("move");
        Any _arg0 = _req.add_in_arg();
        // The target container is inserted as an object reference through ContainerHelper, ahead
        // of the new name and version strings.
        ContainerHelper.insert(_arg0, new_container);
        Any _arg1 = _req.add_in_arg();
        _arg1.insert_string(new_name);
        Any _arg2 = _req.add_in_arg();
        _arg2.insert_string(new_version);
        _req.invoke();
    }

    @Override
    public String name() {
        Request _req = _request("_get_name");
        Any _result = _req.return_value();
        _result.type(ORB.init().get_primitive_tc(TCKind.tk_string));
        _req.invoke();
        return _result.extract_string();
    }

    @Override
    public void name(String name) {
        Request _req = _request("_set_name");
        Any _arg0 = _req.add_in_arg();
        _arg0.insert_string(name);
        _req.invoke();
    }

    @Override
    public String version() {
        Request _req = _request("_get_version");
        Any _result = _req.return_value();
        _result.type(ORB.init().get_primitive_tc(TCKind.tk_string));
        _req.invoke();
        return _result.extract_string();
    }

    @Override
    public void version(String version) {
        Request _req = _request("_set_version");
        Any _arg0 = _req.add_in_arg();
        _arg0.insert_string(version);
        _req.invoke();
    }
}
