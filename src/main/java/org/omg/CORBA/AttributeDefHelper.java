/*
 * Provides static conversion for AttributeDef references. bind resolves a name, with or without a
 * host and ORB, through BaseObject.objref_from_markerserver and __bind, then narrows the result.
 * read takes a reference from a stream and narrows it, and extract does the same from an Any after
 * matching its TypeCode. insert and write send the reference as an object. type() builds the
 * interface TypeCode with the repository id on the first call and caches it.
 */
package org.omg.CORBA;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class AttributeDefHelper {
    /**
     * Lazily filled by type() and shared by insert and extract.
     */
    private static TypeCode _type;

    public AttributeDefHelper() {
    }

    public static ORB _orb() {
        return ORB.init();
    }

    /**
     * The same lookup as the other overloads, with a null host and the default ORB path of __bind.
     */
    public static final AttributeDef bind(String name) {
        return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(name, "AttributeDef", "AttributeDef", null), _AttributeDefStub._interfaces));
    }

    public static final AttributeDef bind(String name, String host) {
        return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(name, "AttributeDef", "AttributeDef", host), _AttributeDefStub._interfaces));
    }

    public static final AttributeDef bind(String name, String host, ORB orb) {
        return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(name, "AttributeDef", "AttributeDef", host), _AttributeDefStub._interfaces, orb));
    }

    /**
     * The caller's ORB is forwarded to __bind, while the host stays null.
     */
    public static final AttributeDef bind(String name, ORB orb) {
        return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(name, "AttributeDef", "AttributeDef", null), _AttributeDefStub._interfaces, orb));
    }

    public static AttributeDef extract(Any any) {
        // extract refuses any Any whose TypeCode differs from the AttributeDef interface TypeCode,
        // throwing BAD_TYPECODE.
        if (!any.type().equal(type())) throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return read(any.create_input_stream());
    }

    public static String id() {
        return "IDL:AttributeDef:1.0";
    }

    public static void insert(Any any, AttributeDef value) {
        any.insert_Object(value, type());
    }

    /**
     * Checks in order: null passes through as null, an existing stub or AttributeDef is returned
     * as is, and a reference confirmed by _is_a is wrapped. Anything else fails.
     */
    public static AttributeDef narrow(Object obj) throws BAD_PARAM {
        if (obj == null) return null;
        if (obj instanceof _AttributeDefStub) return (_AttributeDefStub) obj;
        if (obj instanceof AttributeDef) return (AttributeDef) obj;
        if (obj._is_a(id())) {
            // The new stub adopts the delegate of the given ObjectImpl, so it forwards calls the
            // same way the original reference did.
            _AttributeDefStub stub = new _AttributeDefStub();
            stub._set_delegate(((ObjectImpl) obj)._get_delegate());
            return stub;
        }
        // BAD_PARAM signals that the object does not implement the AttributeDef id.
        throw new BAD_PARAM();
    }

    public static AttributeDef read(InputStream in) {
        return narrow(in.read_Object());
    }

    public static TypeCode type() {
        if (_type == null) _type = ORB.init().create_interface_tc(id(), "AttributeDef");
        return _type;
    }

    public static void write(OutputStream out, AttributeDef value) {
        out.write_Object(value);
    }
}
