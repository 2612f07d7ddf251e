/*
 * Converts NamingContext object references to and from CORBA Any values and portable streams, and
 * turns generic object references into NamingContext instances. The interface TypeCode is built
 * from id() through the ORB given by _orb() on first use by insert, extract or type, and cached in
 * _type for later calls. read, extract and all three bind overloads pass their object through
 * narrow, so callers always get a NamingContext or an exception.
 */
package org.omg.CORBA.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class NamingContextHelper {
    /**
     * Null until the first call of insert, extract or type; after that the same TypeCode is
     * reused.
     */
    static TypeCode _type;

    public static void insert(Any a, NamingContext s) {
        if (_type == null) {
            _type = _orb().create_interface_tc(id(), "NamingContext");
        }
        a.type(_type);
        a.create_output_stream().write_Object(s);
    }

    public static NamingContext extract(Any a) {
        final TypeCode tc = a.type();
        if (_type == null) {
            _type = _orb().create_interface_tc(id(), "NamingContext");
        }
        // The Any must carry exactly this interface TypeCode; any other type raises BAD_TYPECODE
        // before anything is read from the Any.
        if (!tc.equal(_type))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return narrow(a.create_input_stream().read_Object());
    }

    public static TypeCode type() {
        if (_type == null) {
            _type = _orb().create_interface_tc(id(), "NamingContext");
        }
        return _type;
    }

    public static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }

    public static String id() {
        return "IDL:omg.org/CORBA/CosNaming/NamingContext:1.0";
    }

    public static NamingContext read(InputStream in) {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, NamingContext val) {
        out.write_Object(val);
    }

    // get a reference using the Implementation Repository.
    public final static NamingContext bind() {
        // Passes a fixed reference string and the stub's interface list to BaseObject.__bind, then
        // narrows whatever comes back.
        return narrow(BaseObject.__bind(":\\:CORBA_CosNaming_NamingContext:::IR:omg.org_CORBA_CosNaming_NamingContext", _NamingContextStub._interfaces));
    }

    /**
     * Builds the reference from the marker server name with objref_from_markerserver; this form
     * passes null as the marker, the two-argument form passes the caller's marker.
     */
    public final static NamingContext bind(String markerServer) {
        return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(markerServer, "CORBA_CosNaming_NamingContext", "omg.org_CORBA_CosNaming_NamingContext", null), _NamingContextStub._interfaces));
    }

    public final static NamingContext bind(String markerServer, String marker) {
        return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(markerServer, "CORBA_CosNaming_NamingContext", "omg.org_CORBA_CosNaming_NamingContext", marker), _NamingContextStub._interfaces));
    }

    /**
     * Checks run from cheapest to most costly: null gives null, an existing stub or NamingContext
     * is returned as is, and only then is the remote _is_a query made.
     */
    public static NamingContext narrow(org.omg.CORBA.Object obj)
            throws BAD_PARAM {
        if (obj == null)
            return null;
        else if (obj instanceof _NamingContextStub)
            return (_NamingContextStub) obj;
        else if (obj instanceof NamingContext)
            return (NamingContext) obj;
        else if (obj._is_a(id())) {
            _NamingContextStub stub;
            stub = new _NamingContextStub();
            // The new stub shares obj's delegate, so its calls go through the same connection as
            // obj.
            stub._set_delegate(((ObjectImpl) obj)._get_delegate());
            return stub;
        } else {
            // Reached when obj reports that it does not support this interface's id.
            throw new BAD_PARAM();
        }
    }
}
