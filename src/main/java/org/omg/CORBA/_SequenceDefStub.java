/*
 * Client side of a SequenceDef. Each attribute maps to remote operations named _get_ or _set_ plus
 * the attribute name. Getters declare a return TypeCode and read the reply back, and setters only
 * add one in-argument. ulong and TypeCode results use primitive TypeCodes from the singleton
 * ORB.init(), and the other results use their helpers' types. destroy sends nothing and expects no
 * result.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.ObjectImpl;

/**
 * Client stub for SequenceDef, in the pattern of _ArrayDefStub: bound takes the place of length.
 */
public class _SequenceDefStub extends ObjectImpl implements SequenceDef {
    public int bound() {
        org.omg.CORBA.Request _req = _request("_get_bound");
        // The reply is read with extract_ulong into a Java int, so an unsigned bound above
        // Integer.MAX_VALUE comes out negative.
        _req.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
        _req.invoke();
        return _req.return_value().extract_ulong();
    }

    public void bound(int _arg) {
        org.omg.CORBA.Request _req = _request("_set_bound");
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
        _req.set_return_type(IDLTypeHelper.type());
        _req.invoke();
        return IDLTypeHelper.extract(_req.return_value());
    }

    /**
     * The new definition is sent through IDLTypeHelper. Unlike the getters, the setter declares no
     * return type.
     */
    public void element_type_def(IDLType _arg) {
        org.omg.CORBA.Request _req = _request("_set_element_type_def");
        IDLTypeHelper.insert(_req.add_in_arg(), _arg);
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
        _req.set_return_type(DefinitionKindHelper.type());
        _req.invoke();
        return DefinitionKindHelper.extract(_req.return_value());
    }

    public void destroy() {
        org.omg.CORBA.Request _req = _request("destroy");
        _req.invoke();
    }

    public static final String _interfaces[] = {"IDL:SequenceDef:1.0", "IDL:IDLType:1.0", "IDL:IRObject:1.0"};

    public String[] _ids() {
        return _interfaces;
    }

    public java.lang.Object _deref() {
        return null;
    }
}
