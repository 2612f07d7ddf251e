/*
 * Client-side proxy for a remote alias definition. Each method builds a dynamic Request named
 * after the remote operation, and attribute reads and writes map to names prefixed with "_get_"
 * and "_set_". Reads prepare the return Any before calling invoke, either by fixing its TypeCode
 * for string and TypeCode results or by inserting a Holder that the reply is unmarshalled into.
 * Writes add their in-arguments in declaration order. Every method follows the same sequence:
 * build the request, prepare the return slot, invoke, then read the result. The reply can only be
 * decoded into what the Any was given before invoke.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainedPackage.Description;

public class _AliasDefStub extends org.omg.CORBA.portable.ObjectImpl
    implements org.omg.CORBA.AliasDef
{
    public _AliasDefStub()
    {
    }
    public java.lang.Object _deref()
    {
        return null;
    }
    public String[] _ids()
    {
        return _interfaces;
    }
    public String absolute_name()
    {
        Request _req = _request("_get_absolute_name");
        Any _result = _req.return_value();
        // The expected TypeCode has to be on the return Any before invoke, so the reply is decoded
        // as a string; extract_string afterwards reads that decoded value.
        _result.type(ORB.init().get_primitive_tc(TCKind.tk_string));
        _req.invoke();
        return _result.extract_string();
    }
    public Repository containing_repository()
    {
        Request _req = _request("_get_containing_repository");
        Any _result = _req.return_value();
        org.omg.CORBA.RepositoryHolder _arg0Holder = new org.omg.CORBA.RepositoryHolder();
        // Inserting the holder makes invoke unmarshal the reply into _arg0Holder.value, which is
        // why the value is read only after invoke returns.
        _result.insert_Streamable(_arg0Holder);
        _req.invoke();
        return _arg0Holder.value;
    }
    public DefinitionKind def_kind()
    {
        Request _req = _request("_get_def_kind");
        Any _result = _req.return_value();
        org.omg.CORBA.DefinitionKindHolder _arg0Holder = new org.omg.CORBA.DefinitionKindHolder();
        _result.insert_Streamable(_arg0Holder);
        _req.invoke();
        return _arg0Holder.value;
    }
    public Container defined_in()
    {
        Request _req = _request("_get_defined_in");
        Any _result = _req.return_value();
        org.omg.CORBA.ContainerHolder _arg0Holder = new org.omg.CORBA.ContainerHolder();
        _result.insert_Streamable(_arg0Holder);
        _req.invoke();
        return _arg0Holder.value;
    }
    public Description describe()
    {
        Request _req = _request("describe");
        Any _result = _req.return_value();
        org.omg.CORBA.ContainedPackage.DescriptionHolder _arg0Holder = new org.omg.CORBA.ContainedPackage.DescriptionHolder();
        _result.insert_Streamable(_arg0Holder);
        _req.invoke();
        return _arg0Holder.value;
    }
    public void destroy()
    {
        Request _req = _request("destroy");
        // No return slot is prepared, so nothing is read back from the reply.
        _req.invoke();
    }
    public String id()
    {
        Request _req = _request("_get_id");
        Any _result = _req.return_value();
        _result.type(ORB.init().get_primitive_tc(TCKind.tk_string));
        _req.invoke();
        return _result.extract_string();
    }
    public void id(String value)
    {
        Request _req = _request("_set_id");
        // A "_set_" operation takes the new value as its single in-argument.
        Any _arg0Any = _req.add_in_arg();
        _arg0Any.insert_string(value);
        _req.invoke();
    }
    public void move(Container container, String newName, String newVersion)
    {
        Request _req = _request("move");
        // In-arguments must be added in the remote signature's order: container, new name, then
        // new version. Swapping the add_in_arg calls would pair the values with the wrong
        // parameters.
        ContainerHelper.insert(_req.add_in_arg(), container);
        Any _arg1Any = _req.add_in_arg();
        _arg1Any.insert_string(newName);
        Any _arg2Any = _req.add_in_arg();
        _arg2Any.insert_string(newVersion);
        _req.invoke();
    }
    public String name()
    {
        Request _req = _request("_get_name");
        Any _result = _req.return_value();
        _result.type(ORB.init().get_primitive_tc(TCKind.tk_string));
        _req.invoke();
        return _result.extract_string();
    }
    public void name(String value)
    {
        Request _req = _request("_set_name");
        Any _arg0Any = _req.add_in_arg();
        _arg0Any.insert_string(value);
        _req.invoke();
    }
    public org.omg.CORBA.IDLType original_type_def()
    {
        Request _req = _request("_get_original_type_def");
        Any _result = _req.return_value();
        // The IDLType result is an object reference, so it comes back through an IDLTypeHolder
        // rather than a primitive TypeCode.
        org.omg.CORBA.IDLTypeHolder _r = new org.omg.CORBA.IDLTypeHolder();
        _result.insert_Streamable(_r);
        _req.invoke();
        return _r.value;
    }
    public void original_type_def(org.omg.CORBA.IDLType type)
    {
        Request _req = _request("_set_original_type_def");
        // IDLTypeHelper writes the reference into the freshly added in-argument Any.
        org.omg.CORBA.IDLTypeHelper.insert(_req.add_in_arg(), type);
        _req.invoke();
    }
    public TypeCode type()
    {
        Request _req = _request("_get_type");
        Any _result = _req.return_value();
        // TypeCode results use the tk_TypeCode primitive and are read back with extract_TypeCode.
        _result.type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
        _req.invoke();
        return _result.extract_TypeCode();
    }
    public String version()
    {
        Request _req = _request("_get_version");
        Any _result = _req.return_value();
        _result.type(ORB.init().get_primitive_tc(TCKind.tk_string));
        _req.invoke();
        return _result.extract_string();
    }
    public void version(String value)
    {
        Request _req = _request("_set_version");
        Any _arg0Any = _req.add_in_arg();
        _arg0Any.insert_string(value);
        _req.invoke();
    }
    /**
     * Repository ids returned by _ids. The alias definition's own id comes first, followed by four
     * further ids.
     */
    public static final String _interfaces[] = {
        "IDL:AliasDef:1.0", "IDL:TypedefDef:1.0", "IDL:Contained:1.0", "IDL:IRObject:1.0", "IDL:IDLType:1.0"
    };
}
