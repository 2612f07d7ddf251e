/*
 * Client-side proxy for a remote operation definition, built on the same dynamic-invocation
 * pattern as the module stub. Each accessor creates a new Request on the ObjectImpl delegate, adds
 * in-arguments in IDL order, primes the return Any with a TypeCode or Holder, invokes it and reads
 * the value back. Read/write attributes become paired _get_ and _set_ requests, while result has
 * only a getter. The no-argument constructor leaves the delegate empty, so it has to be bound
 * before any method is called.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainedPackage.DescriptionHolder;
import org.omg.CORBA.portable.ObjectImpl;

public class _OperationDefStub extends ObjectImpl implements OperationDef {
    /**
     * Lists OperationDef, Contained and IRObject but not Container, which matches the absence of
     * contents, lookup and create operations in this stub.
     */
    public static final String[] _interfaces = {
            "IDL:OperationDef:1.0",
            "IDL:Contained:1.0",
            "IDL:IRObject:1.0"
    };

    public String[] _ids() {
        return _interfaces;
    }

    public java.lang.Object _deref() {
        return null;
    }

    /**
     * Creates an unbound proxy; every remote method below needs a delegate first.
     */
    public _OperationDefStub() {
    }

    @Override
    public String absolute_name() {
        Request _req = _request("_get_absolute_name");
        Any _result = _req.return_value();
        _result.type(ORB.init().get_primitive_tc(TCKind.tk_string));
        _req.invoke();
        return _result.extract_string();
    }

    @Override
    public Repository containing_repository() {
        Request _req = _request("_get_containing_repository");
        Any _result = _req.return_value();
        RepositoryHolder _resultHolder = new RepositoryHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public String[] contexts() {
        Request _req = _request("_get_contexts");
        Any _result = _req.return_value();
        // The string array is unmarshalled as a context-id sequence through ContextIdSeqHolder,
        // not with a plain string TypeCode.
        ContextIdSeqHolder _resultHolder = new ContextIdSeqHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public void contexts(String[] contexts) {
        Request _req = _request("_set_contexts");
        Any _arg0 = _req.add_in_arg();
        // The whole array goes as one sequence argument through ContextIdSeqHelper.
        ContextIdSeqHelper.insert(_arg0, contexts);
        _req.invoke();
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
        Request _req = _request("describe");
        Any _result = _req.return_value();
        DescriptionHolder _resultHolder = new DescriptionHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public void destroy() {
        Request _req = _request("destroy");
        _req.invoke();
    }

    @Override
    public ExceptionDef[] exceptions() {
        Request _req = _request("_get_exceptions");
        Any _result = _req.return_value();
        // A sequence of ExceptionDef object references is decoded through ExceptionDefSeqHolder
        // into a Java array.
        ExceptionDefSeqHolder _resultHolder = new ExceptionDefSeqHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public void exceptions(ExceptionDef[] exceptions) {
        Request _req = _request("_set_exceptions");
        Any _arg0 = _req.add_in_arg();
        ExceptionDefSeqHelper.insert(_arg0, exceptions);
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
        Request _req = _request("_set_id");
        Any _arg0 = _req.add_in_arg();
        _arg0.insert_string(id);
        _req.invoke();
    }

    @Override
    public OperationMode mode() {
        Request _req = _request("_get_mode");
        Any _result = _req.return_value();
        // OperationMode is an IDL enum, so it is read back through OperationModeHolder; the setter
        // below writes it through OperationModeHelper so the Any carries the enum TypeCode.
        OperationModeHolder _resultHolder = new OperationModeHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public void mode(OperationMode mode) {
        Request _req = _request("_set_mode");
        Any _arg0 = _req.add_in_arg();
        OperationModeHelper.insert(_arg0, mode);
        _req.invoke();
    }

    @Override
    public void move(Container new_container, String new_name, String new_version) {
        Request _req = _request("move");
        Any _arg0 = _req.add_in_arg();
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
    public ParameterDescription[] params() {
        Request _req = _request("_get_params");
        Any _result = _req.return_value();
        // Parameter descriptions use the ParDescriptionSeq holder and helper pair; these short
        // names are the generated sequence types for ParameterDescription.
        ParDescriptionSeqHolder _resultHolder = new ParDescriptionSeqHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public void params(ParameterDescription[] params) {
        Request _req = _request("_set_params");
        Any _arg0 = _req.add_in_arg();
        ParDescriptionSeqHelper.insert(_arg0, params);
        _req.invoke();
    }

    @Override
    public TypeCode result() {
        Request _req = _request("_get_result");
        Any _result = _req.return_value();
        // result comes back as a TypeCode value, so the return Any is typed tk_TypeCode and read
        // with extract_TypeCode. result_def below returns the IDLType object reference instead.
        _result.type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
        _req.invoke();
        return _result.extract_TypeCode();
    }

    @Override
    public IDLType result_def() {
        Request _req = _request("_get_result_def");
        Any _result = _req.return_value();
        IDLTypeHolder _resultHolder = new IDLTypeHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public void result_def(IDLType result_def) {
        Request _req = _request("_set_result_def");
        Any _arg0 = _req.add_in_arg();
        // Only result_def is writable, and the value is sent as an IDLType reference through
        // IDLTypeHelper.
        IDLTypeHelper.insert(_arg0, result_def);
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
