/*
 * Dynamic-invocation proxy for a remote constant definition. Each method builds one Request named
 * for the IDL operation, prefixing attribute reads with _get_ and writes with _set_. It adds in
 * arguments in order, declares a return TypeCode when a result is expected, invokes synchronously
 * and unpacks the reply Any. Beyond the contained-definition members, it reads and writes the
 * constant's type_def and value, and reads its TypeCode.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainedPackage.Description;
import org.omg.CORBA.portable.ObjectImpl;

public class _ConstantDefStub extends ObjectImpl implements ConstantDef {
    public TypeCode type() {
        org.omg.CORBA.Request _req = _request("_get_type");
        _req.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
        _req.invoke();
        return _req.return_value().extract_TypeCode();
    }

    public IDLType type_def() {
        org.omg.CORBA.Request _req = _request("_get_type_def");
        _req.set_return_type(org.omg.CORBA.IDLTypeHelper.type());
        _req.invoke();
        return org.omg.CORBA.IDLTypeHelper.extract(_req.return_value());
    }

    public void type_def(IDLType _arg) {
        org.omg.CORBA.Request _req = _request("_set_type_def");
        // Changing type_def sends the IDLType reference as the only in argument.
        org.omg.CORBA.IDLTypeHelper.insert(_req.add_in_arg(), _arg);
        _req.invoke();
    }

    public Any value() {
        org.omg.CORBA.Request _req = _request("_get_value");
        // The constant's value is itself an Any, so the reply is typed tk_any and extract_any
        // returns the nested Any that holds the actual constant.
        _req.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_any));
        _req.invoke();
        return _req.return_value().extract_any();
    }

    public void value(Any _arg) {
        org.omg.CORBA.Request _req = _request("_set_value");
        // insert_any nests the caller's Any, with its own TypeCode and value, inside the argument
        // Any.
        _req.add_in_arg().insert_any(_arg);
        _req.invoke();
    }

    public String id() {
        org.omg.CORBA.Request _req = _request("_get_id");
        // String attributes are typed with a bound-0, that is unbounded, string TypeCode.
        _req.set_return_type(ORB.init().create_string_tc(0));
        _req.invoke();
        return _req.return_value().extract_string();
    }

    public void id(String _arg) {
        org.omg.CORBA.Request _req = _request("_set_id");
        _req.add_in_arg().insert_string(_arg);
        _req.invoke();
    }

    public String name() {
        org.omg.CORBA.Request _req = _request("_get_name");
        _req.set_return_type(ORB.init().create_string_tc(0));
        _req.invoke();
        return _req.return_value().extract_string();
    }

    public void name(String _arg) {
        org.omg.CORBA.Request _req = _request("_set_name");
        _req.add_in_arg().insert_string(_arg);
        _req.invoke();
    }

    public String version() {
        org.omg.CORBA.Request _req = _request("_get_version");
        _req.set_return_type(ORB.init().create_string_tc(0));
        _req.invoke();
        return _req.return_value().extract_string();
    }

    public void version(String _arg) {
        org.omg.CORBA.Request _req = _request("_set_version");
        _req.add_in_arg().insert_string(_arg);
        _req.invoke();
    }

    public org.omg.CORBA.Container defined_in() {
        org.omg.CORBA.Request _req = _request("_get_defined_in");
        // defined_in returns the enclosing Container reference decoded by ContainerHelper.
        _req.set_return_type(org.omg.CORBA.ContainerHelper.type());
        _req.invoke();
        return org.omg.CORBA.ContainerHelper.extract(_req.return_value());
    }

    public String absolute_name() {
        org.omg.CORBA.Request _req = _request("_get_absolute_name");
        _req.set_return_type(ORB.init().create_string_tc(0));
        _req.invoke();
        return _req.return_value().extract_string();
    }

    public Repository containing_repository() {
        org.omg.CORBA.Request _req = _request("_get_containing_repository");
        _req.set_return_type(org.omg.CORBA.RepositoryHelper.type());
        _req.invoke();
        return org.omg.CORBA.RepositoryHelper.extract(_req.return_value());
    }

    public Description describe() {
        org.omg.CORBA.Request _req = _request("describe");
        _req.set_return_type(org.omg.CORBA.ContainedPackage.DescriptionHelper.type());
        _req.invoke();
        return org.omg.CORBA.ContainedPackage.DescriptionHelper.extract(_req.return_value());
    }

    public void move(org.omg.CORBA.Container new_container, String new_name, String new_version) {
        // move sends container, name and version as three positional in arguments, so their order
        // here must not change.
        org.omg.CORBA.Request _req = _request("move");
        org.omg.CORBA.ContainerHelper.insert(_req.add_in_arg(), new_container);
        _req.add_in_arg().insert_string(new_name);
        _req.add_in_arg().insert_string(new_version);
        _req.invoke();
    }

    public DefinitionKind def_kind() {
        org.omg.CORBA.Request _req = _request("_get_def_kind");
        // def_kind is decoded by DefinitionKindHelper rather than a primitive extractor, because
        // it is an enum type.
        _req.set_return_type(org.omg.CORBA.DefinitionKindHelper.type());
        _req.invoke();
        return org.omg.CORBA.DefinitionKindHelper.extract(_req.return_value());
    }

    public void destroy() {
        org.omg.CORBA.Request _req = _request("destroy");
        // destroy carries no arguments and declares no return type.
        _req.invoke();
    }

    /**
     * Ids answered by _ids, most derived first; the same static array is handed out on each call.
     */
    public static final String _interfaces[] = {"IDL:ConstantDef:1.0", "IDL:Contained:1.0", "IDL:IRObject:1.0"};

    public String[] _ids() {
        return _interfaces;
    }

    public java.lang.Object _deref() {
        return null;
    }

}
