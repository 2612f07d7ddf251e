/*
 * Client-side proxy for a remote primitive type definition that exposes its definition kind,
 * destroy, its primitive kind and its TypeCode. Each method issues one dynamic-invocation Request
 * on the ObjectImpl delegate and reads the reply from a Holder, or, for type, from the return Any
 * typed tk_TypeCode.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.ObjectImpl;

public class _PrimitiveDefStub extends ObjectImpl implements org.omg.CORBA.PrimitiveDef {
    public static final String[] _interfaces = {
            "IDL:PrimitiveDef:1.0",
            "IDL:IDLType:1.0",
            "IDL:IRObject:1.0"
    };

    public String[] _ids() {
        return _interfaces;
    }

    public java.lang.Object _deref() {
        return null;
    }

    public _PrimitiveDefStub() {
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
    public void destroy() {
        Request _req = _request("destroy");
        _req.invoke();
    }

    @Override
    public PrimitiveKind kind() {
        // kind is read-only here, with no matching _set_kind request, and its enum value is
        // decoded through PrimitiveKindHolder.
        Request _req = _request("_get_kind");
        Any _result = _req.return_value();
        PrimitiveKindHolder _resultHolder = new PrimitiveKindHolder();
        _result.insert_Streamable(_resultHolder);
        _req.invoke();
        return _resultHolder.value;
    }

    @Override
    public TypeCode type() {
        Request _req = _request("_get_type");
        Any _result = _req.return_value();
        _result.type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
        _req.invoke();
        return _result.extract_TypeCode();
    }
}
