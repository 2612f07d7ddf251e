/*
 * Turns ArrayDef references into usable stubs and moves them through streams and Anys. Each bind
 * overload resolves a name through BaseObject, optionally on a given host or ORB, and hands the
 * result to narrow. read and extract narrow too, and extract first checks the Any's TypeCode.
 * insert and write pass the reference as an object, and type() lazily builds and keeps the
 * interface TypeCode.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class ArrayDefHelper {
    /**
     * Null until the first type() call, then reused by every later call.
     */
    private static TypeCode _type;

    public ArrayDefHelper() {
    }

    public static ORB _orb() {
        return ORB.init();
    }

    /**
     * A null host is passed here and in the ORB-only overload, while the host-taking overloads
     * pass the caller's host string.
     */
    public static final ArrayDef bind(String name) {
        return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(name, "ArrayDef", "ArrayDef", null), _ArrayDefStub._interfaces));
    }

    public static final ArrayDef bind(String name, String host) {
        return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(name, "ArrayDef", "ArrayDef", host), _ArrayDefStub._interfaces));
    }

    public static final ArrayDef bind(String name, String host, ORB orb) {
        return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(name, "ArrayDef", "ArrayDef", host), _ArrayDefStub._interfaces, orb));
    }

    public static final ArrayDef bind(String name, ORB orb) {
        return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(name, "ArrayDef", "ArrayDef", null), _ArrayDefStub._interfaces, orb));
    }

    public static ArrayDef extract(Any any) {
        // A type mismatch throws BAD_TYPECODE before any bytes are read, so a wrongly typed Any
        // never reaches narrow.
        if (!any.type().equal(type())) throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:ArrayDef:1.0";
    }

    public static void insert(Any any, ArrayDef value) {
        any.insert_Object(value, type());
    }

    public static ArrayDef narrow(Object obj) throws BAD_PARAM {
        // A null reference narrows to null instead of failing.
        if (obj == null) return null;
        if (obj instanceof _ArrayDefStub) return (_ArrayDefStub) obj;
        if (obj instanceof ArrayDef) return (ArrayDef) obj;
        // For a reference that is not yet typed, _is_a decides. On success the new stub shares the
        // original delegate instead of creating its own.
        if (obj._is_a(id())) {
            _ArrayDefStub stub = new _ArrayDefStub();
            stub._set_delegate(((ObjectImpl) obj)._get_delegate());
            return stub;
        }
        // Every reference that does not support the ArrayDef id ends here with BAD_PARAM.
        throw new BAD_PARAM();
    }

    public static ArrayDef read(InputStream in) {
        return narrow(in.read_Object());
    }

    public static TypeCode type() {
        if (_type == null) _type = ORB.init().create_interface_tc(id(), "ArrayDef");
        return _type;
    }

    public static void write(OutputStream out, ArrayDef value) {
        out.write_Object(value);
    }
}
