/*
 * Dynamic-invocation proxy for a remote array definition: each method names an IDL operation, adds
 * any in argument, declares the reply TypeCode where one is expected, invokes and unpacks the
 * result Any. length and element_type_def can be read and written, while element_type, type and
 * def_kind have only getters here.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.ObjectImpl;

public class _ArrayDefStub extends ObjectImpl implements ArrayDef {
    public int length() {
        org.omg.CORBA.Request _req = _request("_get_length");
        // The IDL unsigned long maps to a Java int, so a remote length of 4294967295 comes back as
        // -1; callers must treat the result as unsigned.
        _req.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
        _req.invoke();
        return _req.return_value().extract_ulong();
    }

    public void length(int _arg) {
        org.omg.CORBA.Request _req = _request("_set_length");
        // Sent as an unsigned long, so a negative int such as -1 travels as 4294967295.
        _req.add_in_arg().insert_ulong(_arg);
        _req.invoke();
    }

    public TypeCode element_type() {
        org.omg.CORBA.Request _req = _request("_get_element_type");
        _req.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
        _req.invoke();
        return _req.return_value().extract_TypeCode();
    }

    public IDLType element_type_def() {
        org.omg.CORBA.Request _req = _request("_get_element_type_def");
        _req.set_return_type(org.omg.CORBA.IDLTypeHelper.type());
        _req.invoke();
        return org.omg.CORBA.IDLTypeHelper.extract(_req.return_value());
    }

    public void element_type_def(IDLType _arg) {
        org.omg.CORBA.Request _req = _request("_set_element_type_def");
        org.omg.CORBA.IDLTypeHelper.insert(_req.add_in_arg(), _arg);
        _req.invoke();
    }

    public TypeCode type() {
        org.omg.CORBA.Request _req = _request("_get_type");
        _req.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
        _req.invoke();
        return _req.return_value().extract_TypeCode();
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

    public static final String _interfaces[] = {"IDL:ArrayDef:1.0", "IDL:IDLType:1.0", "IDL:IRObject:1.0"};

    public String[] _ids() {
        return _interfaces;
    }

    public java.lang.Object _deref() {
        return null;
    }

}
