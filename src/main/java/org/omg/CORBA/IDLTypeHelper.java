/*
 * Obtains, narrows and marshals IDLType references. Each bind overload fetches a reference string
 * for the host via objref_from_markerserver, binds it against the stub's interface list and
 * narrows the result. read and extract finish in narrow too, and type() creates an interface
 * TypeCode once and caches it for insert and extract.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class IDLTypeHelper {
    private static TypeCode _type;

    public static ORB _orb() { return ORB.init(); }

    /**
     * The overloads vary only in the last lookup argument (null, marker_value or srv_name) and in
     * whether __bind receives an explicit ORB.
     */
    public static final IDLType bind(String host) {
        org.omg.CORBA.Object obj =
            BaseObject.__bind(BaseObject.objref_from_markerserver(host,"IDLType","IDLType",null),_IDLTypeStub._interfaces);
        return narrow(obj);
    }
    public static final IDLType bind(String host, String marker_value){
        String obj =
            BaseObject.objref_from_markerserver(host,"IDLType","IDLType",marker_value);
        return narrow(BaseObject.__bind(obj,_IDLTypeStub._interfaces));
    }
    public static final IDLType bind(String host,String srv_name,ORB o){
        org.omg.CORBA.Object obj =
            BaseObject.__bind(BaseObject.objref_from_markerserver(host,"IDLType","IDLType",srv_name),_IDLTypeStub._interfaces,o);
        return narrow(obj);
    }
    public static final IDLType bind(String host,ORB o){
        org.omg.CORBA.Object obj =
            BaseObject.__bind(BaseObject.objref_from_markerserver(host,"IDLType","IDLType",null),_IDLTypeStub._interfaces,o);
        return narrow(obj);
    }

    public static IDLType extract(Any a) {
        if(!a.type().equal(type())) {
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        }
        return read(a.create_input_stream());
    }

    public static String id() { return "IDL:IDLType:1.0"; }

    public static void insert(Any a, IDLType v) {
        a.insert_Object(v, type());
    }

    /**
     * Cheap local checks come first: null is returned as null, and a stub or local implementation
     * is returned as is. Only otherwise is a remote _is_a call made; on success the object's
     * delegate is attached to a new stub, and on failure BAD_PARAM is raised.
     */
    public static IDLType narrow(Object _obj) throws BAD_PARAM {
        if(_obj == null)
        { return null; }
        if(_obj instanceof _IDLTypeStub)
        { return (_IDLTypeStub)_obj; }
        if(_obj instanceof IDLType)
        { return (IDLType)_obj; }
        if(_obj._is_a(id())) {
            _IDLTypeStub _stub = new _IDLTypeStub();
            _stub._set_delegate(((ObjectImpl)_obj)._get_delegate());
            return _stub;
        }
        throw new BAD_PARAM();
    }

    public static IDLType read(InputStream _in_) {
        return narrow(_in_.read_Object());
    }

    public static TypeCode type() {
        if(_type != null) { return _type; }
        _type = ORB.init().create_interface_tc(id(),
                                               "IDLType");
        return _type;
    }

    public static void write(OutputStream _out_, IDLType v) {
        _out_.write_Object(v);
    }
}
