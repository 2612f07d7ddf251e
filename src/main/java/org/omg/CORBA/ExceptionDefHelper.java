/*
 * Obtains, narrows and marshals ExceptionDef references. Each bind overload looks up a reference
 * string for the host through objref_from_markerserver, binds it with the stub's interface list
 * and narrows the result. Stream and Any reads also go through narrow, while type() creates an
 * interface TypeCode once, caches it and returns it for both insert and extract.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class ExceptionDefHelper {
    private static TypeCode _type;

    public static ORB _orb() { return ORB.init(); }

    /**
     * The overloads pass null, marker_value or srv_name as the last lookup argument, and two of
     * them bind through a caller-supplied ORB.
     */
    public static final ExceptionDef bind(String host) {
        org.omg.CORBA.Object obj =
            BaseObject.__bind(BaseObject.objref_from_markerserver(host,"ExceptionDef","ExceptionDef",null),_ExceptionDefStub._interfaces);
        return narrow(obj);
    }
    public static final ExceptionDef bind(String host, String marker_value){
        String obj =
            BaseObject.objref_from_markerserver(host,"ExceptionDef","ExceptionDef",marker_value);
        return narrow(BaseObject.__bind(obj,_ExceptionDefStub._interfaces));
    }
    public static final ExceptionDef bind(String host,String srv_name,ORB o){
        org.omg.CORBA.Object obj =
            BaseObject.__bind(BaseObject.objref_from_markerserver(host,"ExceptionDef","ExceptionDef",srv_name),_ExceptionDefStub._interfaces,o);
        return narrow(obj);
    }
    public static final ExceptionDef bind(String host,ORB o){
        org.omg.CORBA.Object obj =
            BaseObject.__bind(BaseObject.objref_from_markerserver(host,"ExceptionDef","ExceptionDef",null),_ExceptionDefStub._interfaces,o);
        return narrow(obj);
    }

    public static ExceptionDef extract(Any a) {
        if(!a.type().equal(type())) {
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        }
        return read(a.create_input_stream());
    }

    public static String id() { return "IDL:ExceptionDef:1.0"; }

    public static void insert(Any a, ExceptionDef v) {
        a.insert_Object(v, type());
    }

    /**
     * The checks run in this order: null returns null; an existing stub or local implementation is
     * returned unchanged; otherwise the object is asked remotely whether it is an ExceptionDef. If
     * it is, its delegate is moved onto a new stub; if not, BAD_PARAM is raised.
     */
    public static ExceptionDef narrow(Object _obj) throws BAD_PARAM {
        if(_obj == null)
        { return null; }
        if(_obj instanceof _ExceptionDefStub)
        { return (_ExceptionDefStub)_obj; }
        if(_obj instanceof ExceptionDef)
        { return (ExceptionDef)_obj; }
        if(_obj._is_a(id())) {
            _ExceptionDefStub _stub = new _ExceptionDefStub();
            _stub._set_delegate(((ObjectImpl)_obj)._get_delegate());
            return _stub;
        }
        throw new BAD_PARAM();
    }

    public static ExceptionDef read(InputStream _in_) {
        return narrow(_in_.read_Object());
    }

    public static TypeCode type() {
        if(_type != null) { return _type; }
        _type = ORB.init().create_interface_tc(id(),
                                               "ExceptionDef");
        return _type;
    }

    public static void write(OutputStream _out_, ExceptionDef v) {
        _out_.write_Object(v);
    }
}
