/*
 * Converts between AliasDef object references and their CORBA forms. bind looks a named object up
 * through BaseObject. Every bind, read and extract result passes through narrow, which reuses an
 * existing stub or implementation, wraps a reference that answers _is_a for the repository id in a
 * new stub, and rejects anything else. The interface TypeCode is built once and cached, and both
 * insert and extract's type check use it.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class AliasDefHelper {
    /**
     * Cached interface TypeCode, null until type() first runs.
     */
    private static TypeCode _type;

    public AliasDefHelper() {
    }

    public static ORB _orb() {
        return ORB.init();
    }

    /**
     * Passes null for the host. The overloads that take an ORB forward it to the three-argument
     * __bind, and the others use the two-argument form.
     */
    public static final AliasDef bind(String name) {
        return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(name, "AliasDef", "AliasDef", null), _AliasDefStub._interfaces));
    }

    public static final AliasDef bind(String name, String host) {
        return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(name, "AliasDef", "AliasDef", host), _AliasDefStub._interfaces));
    }

    public static final AliasDef bind(String name, String host, ORB orb) {
        return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(name, "AliasDef", "AliasDef", host), _AliasDefStub._interfaces, orb));
    }

    public static final AliasDef bind(String name, ORB orb) {
        return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(name, "AliasDef", "AliasDef", null), _AliasDefStub._interfaces, orb));
    }

    public static AliasDef extract(Any any) {
        // Compares the Any's TypeCode with this interface's before reading, so an Any holding any
        // other type throws BAD_TYPECODE instead of yielding a wrong reference.
        if (!any.type().equal(type())) throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:AliasDef:1.0";
    }

    public static void insert(Any any, AliasDef value) {
        any.insert_Object(value, type());
    }

    public static AliasDef narrow(Object obj) throws BAD_PARAM {
        if (obj == null) return null;
        if (obj instanceof _AliasDefStub) return (_AliasDefStub) obj;
        if (obj instanceof AliasDef) return (AliasDef) obj;
        // A generic reference is accepted when _is_a confirms the repository id. A fresh stub then
        // takes over its delegate, so calls on the stub go through the same underlying delegate.
        // The cast assumes obj is an ObjectImpl.
        if (obj._is_a(id())) {
            _AliasDefStub stub = new _AliasDefStub();
            stub._set_delegate(((ObjectImpl) obj)._get_delegate());
            return stub;
        }
        // Reached when the reference is neither a stub nor an AliasDef and does not claim the
        // AliasDef id.
        throw new BAD_PARAM();
    }

    public static AliasDef read(InputStream in) {
        return narrow(in.read_Object());
    }

    public static TypeCode type() {
        if (_type == null) _type = ORB.init().create_interface_tc(id(), "AliasDef");
        return _type;
    }

    public static void write(OutputStream out, AliasDef value) {
        out.write_Object(value);
    }
}
