/*
 * Client-side proxy for a remote array definition, built like the other request-based stubs. Each
 * method names a remote operation, prepares the return Any, calls invoke, and then reads the
 * result. The length and element_type_def attributes have getters and setters, while element_type
 * and type are read-only, and all of them map to "_get_"/"_set_" operation names.
 */
package org.omg.CORBA;

public class _ArrayDefStub extends org.omg.CORBA.portable.ObjectImpl
    implements org.omg.CORBA.ArrayDef
{
    public _ArrayDefStub()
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
    public DefinitionKind def_kind()
    {
        Request _req = _request("_get_def_kind");
        Any _result = _req.return_value();
        org.omg.CORBA.DefinitionKindHolder _arg0Holder = new org.omg.CORBA.DefinitionKindHolder();
        // The holder is inserted before invoke so the enum reply is unmarshalled into
        // _arg0Holder.value.
        _result.insert_Streamable(_arg0Holder);
        _req.invoke();
        return _arg0Holder.value;
    }
    public void destroy()
    {
        Request _req = _request("destroy");
        _req.invoke();
    }
    public TypeCode element_type()
    {
        Request _req = _request("_get_element_type");
        Any _result = _req.return_value();
        _result.type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
        _req.invoke();
        return _result.extract_TypeCode();
    }
    public org.omg.CORBA.IDLType element_type_def()
    {
        Request _req = _request("_get_element_type_def");
        Any _result = _req.return_value();
        org.omg.CORBA.IDLTypeHolder _r = new org.omg.CORBA.IDLTypeHolder();
        _result.insert_Streamable(_r);
        _req.invoke();
        return _r.value;
    }
    public void element_type_def(org.omg.CORBA.IDLType type)
    {
        Request _req = _request("_set_element_type_def");
        // The reference is written through IDLTypeHelper into the new in-argument Any.
        org.omg.CORBA.IDLTypeHelper.insert(_req.add_in_arg(), type);
        _req.invoke();
    }
    public int length()
    {
        Request _req = _request("_get_length");
        Any _result = _req.return_value();
        // Length travels as an IDL unsigned long but lands in a Java int, so values above
        // 2147483647 come back negative.
        _result.type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
        _req.invoke();
        return _result.extract_ulong();
    }
    public void length(int value)
    {
        Request _req = _request("_set_length");
        Any _arg0Any = _req.add_in_arg();
        // The int is sent as an unsigned long, so a negative int arrives as a large length, for
        // example -1 as 4294967295.
        _arg0Any.insert_ulong(value);
        _req.invoke();
    }
    public TypeCode type()
    {
        Request _req = _request("_get_type");
        Any _result = _req.return_value();
        _result.type(ORB.init().get_primitive_tc(TCKind.tk_TypeCode));
        _req.invoke();
        return _result.extract_TypeCode();
    }
    /**
     * Ids reported by _ids, with the array definition's own id first.
     */
    public static final String _interfaces[] = {
        "IDL:ArrayDef:1.0", "IDL:IDLType:1.0", "IDL:IRObject:1.0"
    };
}
