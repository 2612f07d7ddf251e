/*
 * Dynamic-invocation proxy for any remote contained definition, carrying only the members common
 * to named repository entries: id, name, version, the enclosing container and repository, a
 * description, move and destroy. Each call builds one Request named for the IDL operation, with
 * _get_ and _set_ for attributes, adds in arguments by position, declares a return TypeCode where
 * a result comes back, invokes, and unpacks the reply Any.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainedPackage.Description;
import org.omg.CORBA.portable.ObjectImpl;

public class _ContainedStub extends ObjectImpl implements Contained {
    public String id() {
        org.omg.CORBA.Request _req = _request("_get_id");
        // A bound of 0 makes this an unbounded string TypeCode.
        _req.set_return_type(ORB.init().create_string_tc(0));
        _req.invoke();
        return _req.return_value().extract_string();
    }

    public void id(String _arg) {
        org.omg.CORBA.Request _req = _request("_set_id");
        // Attribute writes send one in argument and declare no result type.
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
        // absolute_name has only a getter here; the value comes from its own remote call rather
        // than being built locally from name.
        _req.set_return_type(ORB.init().create_string_tc(0));
        _req.invoke();
        return _req.return_value().extract_string();
    }

    public Repository containing_repository() {
        org.omg.CORBA.Request _req = _request("_get_containing_repository");
        // The containing repository comes back as an object reference decoded by RepositoryHelper.
        _req.set_return_type(org.omg.CORBA.RepositoryHelper.type());
        _req.invoke();
        return org.omg.CORBA.RepositoryHelper.extract(_req.return_value());
    }

    public Description describe() {
        org.omg.CORBA.Request _req = _request("describe");
        // Description is the ContainedPackage struct, decoded with its own helper.
        _req.set_return_type(org.omg.CORBA.ContainedPackage.DescriptionHelper.type());
        _req.invoke();
        return org.omg.CORBA.ContainedPackage.DescriptionHelper.extract(_req.return_value());
    }

    public void move(org.omg.CORBA.Container new_container, String new_name, String new_version) {
        org.omg.CORBA.Request _req = _request("move");
        // The three in arguments of move are matched by position: container, then name, then
        // version.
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

    public void destroy() {
        org.omg.CORBA.Request _req = _request("destroy");
        _req.invoke();
    }

    /**
     * _ids returns this static array directly, listing Contained before IRObject.
     */
    public static final String _interfaces[] = {"IDL:Contained:1.0", "IDL:IRObject:1.0"};

    public String[] _ids() {
        return _interfaces;
    }

    public java.lang.Object _deref() {
        return null;
    }

}
