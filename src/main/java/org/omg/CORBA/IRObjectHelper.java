/*
 * Obtains, narrows and marshals IRObject references. Every bind overload resolves a host reference
 * string with objref_from_markerserver, binds it using the stub's interface list and hands the
 * result to narrow. read and extract also rely on narrow, and type() builds the interface TypeCode
 * used by insert and extract on first use and keeps it.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class IRObjectHelper {
    private static TypeCode _type;

    public static ORB _orb() { return ORB.init(); }

    /**
     * The four variants differ in the fourth lookup argument (null, marker_value or srv_name) and
     * in whether a specific ORB is passed to __bind.
     */
    public static final IRObject bind(String host) {
        org.omg.CORBA.Object obj =
            BaseObject.__bind(BaseObject.objref_from_markerserver(host,"IRObject","IRObject",null),_IRObjectStub._interfaces);
        return narrow(obj);
    }
    public static final IRObject bind(String host, String marker_value){
        String obj =
            BaseObject.objref_from_markerserver(host,"IRObject","IRObject",marker_value);
        return narrow(BaseObject.__bind(obj,_IRObjectStub._interfaces));
    }
    public static final IRObject bind(String host,String srv_name,ORB o){
        org.omg.CORBA.Object obj =
            BaseObject.__bind(BaseObject.objref_from_markerserver(host,"IRObject","IRObject",srv_name),_IRObjectStub._interfaces,o);
        return narrow(obj);
    }
    public static final IRObject bind(String host,ORB o){
        org.omg.CORBA.Object obj =
            BaseObject.__bind(BaseObject.objref_from_markerserver(host,"IRObject","IRObject",null),_IRObjectStub._interfaces,o);
        return narrow(obj);
    }

    public static IRObject extract(Any a) {
        if(!a.type().equal(type())) {
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        }
        return read(a.create_input_stream());
    }

    public static String id() { return "IDL:IRObject:1.0"; }

    public static void insert(Any a, IRObject v) {
        a.insert_Object(v, type());
    }

    /**
     * The checks go from cheapest to costliest: null yields null, an existing stub or local
     * IRObject is returned directly, and otherwise a remote _is_a query decides. A yes reuses the
     * delegate inside a new stub; a no raises BAD_PARAM.
     */
    public static IRObject narrow(Object _obj) throws BAD_PARAM {
        if(_obj == null)
        { return null; }
        if(_obj instanceof _IRObjectStub)
        { return (_IRObjectStub)_obj; }
        if(_obj instanceof IRObject)
        { return (IRObject)_obj; }
        if(_obj._is_a(id())) {
            _IRObjectStub _stub = new _IRObjectStub();
            _stub._set_delegate(((ObjectImpl)_obj)._get_delegate());
            return _stub;
        }
        throw new BAD_PARAM();
    }

    public static IRObject read(InputStream _in_) {
        return narrow(_in_.read_Object());
    }

    public static TypeCode type() {
        if(_type != null) { return _type; }
        _type = ORB.init().create_interface_tc(id(),
                                               "IRObject");
        return _type;
    }

    public static void write(OutputStream _out_, IRObject v) {
        _out_.write_Object(v);
    }
}
