package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/** 
 * Helper class for : IT_daemon
 *  
 */
public class IT_daemonHelper {
    /**
     * Built on the first call to type() and reused after that.
     */
    private static TypeCode _type;

    /**
     *  Insert IT_daemon into an any
     *  @param a an any 
     *  @param that IT_daemon value
     */
    public static void insert(Any a, IT_daemon that) {
        a.insert_Object(that, type());
    }

    /**
     * Extract IT_daemon from an any
     * @param a an any
     * @return the extracted IT_daemon value
     */
    public static IT_daemon extract(Any a) {
        // Only an Any whose TypeCode equals the IT_daemon TypeCode may be extracted; any other Any
        // raises BAD_TYPECODE.
        if (!a.type().equal(type()))
            throw new BAD_TYPECODE(
                    "Error inserting/extracting value from typecode.");

        return IT_daemonHelper.read(a.create_input_stream());
    }

    /**
     * Return the IT_daemon TypeCode
     * @return a TypeCode
     */
    public static TypeCode type() {
        // Built lazily because creating it needs an ORB, which comes from ORB.init().
        if (_type == null)
            _type = _orb().create_interface_tc(id(), "IT_daemon");

        return _type;
    }

    /** 
     * Return the default ORB instance, and initialise if necessary.
     */
    public static ORB _orb() {
        return ORB.init();
    }

    /**
     * Return the IT_daemon IDL type id
     * @return the IDL type id of IT_daemon
     */
    public static String id() {
        return "IDL:IT_daemon:1.0";
    }

    /**
     * Read an IT_daemon from a marshalled stream
     * @param istream the input stream
     * @return the read IT_daemon value
     */
    public static IT_daemon read(InputStream istream) {
        return narrow(istream.read_Object());
    }

    /**
     * Write an IT_daemon into a marshalled stream
     * @param ostream the output stream
     * @param value IT_daemon value
     */
    public static void write(OutputStream ostream,
            IT_daemon value) {
        ostream.write_Object(value);
    }

    /** 
     * Narrow CORBA::Object to IT_daemon
     * @param obj the CORBA Object
     * @return IT_daemon Object
     */
    public static IT_daemon narrow(org.omg.CORBA.Object obj) throws BAD_PARAM {
        // A null reference narrows to null. An object that is not an IT_daemon, is not a stub and
        // does not report this type id raises BAD_PARAM.
        if (obj == null)
            return null;
        else if (obj instanceof IT_daemon)
            return (IT_daemon) obj;
        else if (obj instanceof _IT_daemonStub) {
            return (IT_daemon) obj;
        } else if (obj._is_a(id())) {
            // _is_a may call the remote object. The new stub takes the original's delegate, so
            // both refer to the same underlying object reference.
            _IT_daemonStub stub;

            stub = new _IT_daemonStub();
            stub._set_delegate(((ObjectImpl) obj)
                    ._get_delegate());
            return stub;
        } else
            throw new BAD_PARAM();
    }

    /**
     * Every bind overload passes its result through narrow, so a bound object without the
     * IT_daemon type raises BAD_PARAM. Overloads without a server use the fixed bind string; the
     * others build a reference from the server name and an optional host.
     */
    public final static IT_daemon bind() {
        return narrow(BaseObject.__bind(
                ":\\:IT_daemon:::IR:IT_daemon", _IT_daemonStub._interfaces));
    }

    /** 
     * Bind to the IT_daemon implementation
     *
     *
     * @param orb the orb, to which to bind
     */
    public final static IT_daemon bind(ORB orb) {
        return narrow(BaseObject.__bind(
                ":\\:IT_daemon:::IR:IT_daemon", _IT_daemonStub._interfaces,
                orb));
    }

    /**
     * Passes a null host to objref_from_markerserver.
     */
    public final static IT_daemon bind(String server) {
        return narrow(
                BaseObject.__bind(
                        BaseObject
                                .objref_from_markerserver(server,
                                        "IT_daemon", "IT_daemon", null),
                        _IT_daemonStub._interfaces));
    }

    /** 
     * Bind to the IT_daemon implementation
     *
     *
     * @param server identification string for server in repository
     * @param orb the orb, to which to bind
     */
    public final static IT_daemon bind(String server, ORB orb) {
        return narrow(
                BaseObject.__bind(
                        BaseObject
                                .objref_from_markerserver(server,
                                        "IT_daemon", "IT_daemon", null),
                        _IT_daemonStub._interfaces, orb));
    }

    public final static IT_daemon bind(String server, String host) {
        return narrow(
                BaseObject.__bind(
                        BaseObject
                                .objref_from_markerserver(server,
                                        "IT_daemon", "IT_daemon", host),
                        _IT_daemonStub._interfaces));
    }

    /** 
     * Bind to the IT_daemon implementation
     *
     * This function attempts to bind to an existing server identified by the
     * marker server
     *
     * @param server identification string for server in repository
     * @param host the host name of the desired server
     * @param orb the orb, to which to bind
     */
    public final static IT_daemon bind(String server, String host,
            ORB orb) {
        return narrow(
                BaseObject.__bind(
                        BaseObject
                                .objref_from_markerserver(server,
                                        "IT_daemon", "IT_daemon", host),
                        _IT_daemonStub._interfaces, orb));
    }
}
