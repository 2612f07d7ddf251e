/*
 * Client-side proxy for a remote alias definition that sends every call through the dynamic
 * invocation interface. Each method builds a Request named after the IDL operation, with attribute
 * reads named _get_ and writes named _set_. It adds in arguments in IDL order, declares the
 * expected return TypeCode where a result comes back, invokes synchronously and unpacks the reply
 * Any with the matching helper or extractor. The class keeps no state of its own; the target
 * object comes from the ObjectImpl delegate.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainedPackage.Description;
import org.omg.CORBA.portable.ObjectImpl;

public class _AliasDefStub extends ObjectImpl implements AliasDef {
    public IDLType original_type_def() {
        org.omg.CORBA.Request _req = _request("_get_original_type_def");
        // The return TypeCode has to be declared before invoke so the reply value can be decoded
        // as an IDLType reference.
        _req.set_return_type(org.omg.CORBA.IDLTypeHelper.type());
        _req.invoke();
        return org.omg.CORBA.IDLTypeHelper.extract(_req.return_value());
    }

    public void original_type_def(IDLType _arg) {
        org.omg.CORBA.Request _req = _request("_set_original_type_def");
        // Setters send a single in argument and declare no return type, so nothing is read back.
        org.omg.CORBA.IDLTypeHelper.insert(_req.add_in_arg(), _arg);
        _req.invoke();
    }

    public String id() {
        org.omg.CORBA.Request _req = _request("_get_id");
        // Bound 0 gives an unbounded string TypeCode, which matches any string length.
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

    /**
     * The three in arguments must be added in IDL order, container then name then version, because
     * the request carries them by position.
     */
    public void move(org.omg.CORBA.Container new_container, String new_name, String new_version) {
        org.omg.CORBA.Request _req = _request("move");
        org.omg.CORBA.ContainerHelper.insert(_req.add_in_arg(), new_container);
        _req.add_in_arg().insert_string(new_name);
        _req.add_in_arg().insert_string(new_version);
        _req.invoke();
    }

    public DefinitionKind def_kind() {
        org.omg.CORBA.Request _req = _request("_get_def_kind");
        _req.set_return_type(org.omg.CORBA.DefinitionKindHelper.type());
        _req.invoke();
        return org.omg.CORBA.DefinitionKindHelper.extract(_req.return_value());
    }

    /**
     * destroy sends no arguments and expects no result.
     */
    public void destroy() {
        org.omg.CORBA.Request _req = _request("destroy");
        _req.invoke();
    }

    public TypeCode type() {
        org.omg.CORBA.Request _req = _request("_get_type");
        // The type attribute comes back as a TypeCode value, so the primitive tk_TypeCode kind
        // describes the reply.
        _req.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
        _req.invoke();
        return _req.return_value().extract_TypeCode();
    }

    /**
     * Repository ids this proxy answers to, most derived first; _ids returns this shared array
     * itself, not a copy.
     */
    public static final String _interfaces[] = {

            "IDL:AliasDef:1.0", "IDL:TypedefDef:1.0", "IDL:Contained:1.0", "IDL:IRObject:1.0",
            "IDL:IDLType:1.0"
    };

    public String[] _ids() {
        return _interfaces;
    }

    public java.lang.Object _deref() {
        return null;
    }

}
