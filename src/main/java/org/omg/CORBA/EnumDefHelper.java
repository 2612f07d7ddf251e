/*
 * Obtains, narrows and marshals EnumDef references. Each bind overload resolves a reference string
 * for the host with objref_from_markerserver, binds it against the stub's interface list and
 * passes the result to narrow. read and extract also end in narrow, and type() builds an interface
 * TypeCode on first use, caches it and serves it to insert and extract.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class EnumDefHelper {
    private static TypeCode _type;

    public static ORB _orb() { return ORB.init(); }

    /**
     * The four overloads differ only in the fourth lookup argument (null, marker_value or
     * srv_name) and in whether an explicit ORB is passed to __bind.
     */
    public static final EnumDef bind(String host) {
        org.omg.CORBA.Object obj =
            BaseObject.__bind(BaseObject.objref_from_markerserver(host,"EnumDef","EnumDef",null),_EnumDefStub._interfaces);
        return narrow(obj);
    }
    public static final EnumDef bind(String host, String marker_value){
        String obj =
            BaseObject.objref_from_markerserver(host,"EnumDef","EnumDef",marker_value);
        return narrow(BaseObject.__bind(obj,_EnumDefStub._interfaces));
    }
    public static final EnumDef bind(String host,String srv_name,ORB o){
        org.omg.CORBA.Object obj =
            BaseObject.__bind(BaseObject.objref_from_markerserver(host,"EnumDef","EnumDef",srv_name),_EnumDefStub._interfaces,o);
        return narrow(obj);
    }
    public static final EnumDef bind(String host,ORB o){
        org.omg.CORBA.Object obj =
            BaseObject.__bind(BaseObject.objref_from_markerserver(host,"EnumDef","EnumDef",null),_EnumDefStub._interfaces,o);
        return narrow(obj);
    }

    public static EnumDef extract(Any a) {
        if(!a.type().equal(type())) {
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        }
        return read(a.create_input_stream());
    }

    public static String id() { return "IDL:EnumDef:1.0"; }

    public static void insert(Any a, EnumDef v) {
        a.insert_Object(v, type());
    }

    /**
     * The checks run cheapest first. A null passes through, and an existing stub or local
     * implementation is returned as is. Only then is the remote _is_a query made: a positive
     * answer wraps the same delegate in a fresh stub, and a negative one raises BAD_PARAM.
     */
    public static EnumDef narrow(Object _obj) throws BAD_PARAM {
        if(_obj == null)
        { return null; }
        if(_obj instanceof _EnumDefStub)
        { return (_EnumDefStub)_obj; }
        if(_obj instanceof EnumDef)
        { return (EnumDef)_obj; }
        if(_obj._is_a(id())) {
            _EnumDefStub _stub = new _EnumDefStub();
            _stub._set_delegate(((ObjectImpl)_obj)._get_delegate());
            return _stub;
        }
        throw new BAD_PARAM();
    }

    public static EnumDef read(InputStream _in_) {
        return narrow(_in_.read_Object());
    }

    public static TypeCode type() {
        if(_type != null) { return _type; }
        _type = ORB.init().create_interface_tc(id(),
                                               "EnumDef");
        return _type;
    }

    public static void write(OutputStream _out_, EnumDef v) {
        _out_.write_Object(v);
    }
}
