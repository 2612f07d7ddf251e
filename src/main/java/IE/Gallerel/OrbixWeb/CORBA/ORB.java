package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Activator.Activator;
import IE.Gallerel.OrbixWeb.Features.AuthenticationFilter;
import IE.Gallerel.OrbixWeb.Features.ConnectionManager;
import IE.Gallerel.OrbixWeb.Features.DiagnosticsLog;
import IE.Gallerel.OrbixWeb.Features.Filter;
import IE.Gallerel.OrbixWeb.Features.IT_reqTransformer;
import IE.Gallerel.OrbixWeb.Features.InstrumentBase;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.Features.LoaderListClass;
import IE.Gallerel.OrbixWeb.Features.OrbConfig;
import IE.Gallerel.OrbixWeb.Features.OrbInitialisor;
import IE.Gallerel.OrbixWeb.Features.SecurityPolicy;
import IE.Gallerel.OrbixWeb.Features.ServiceContextHandler;
import IE.Gallerel.OrbixWeb.Features.ServiceContextObjectList;
import IE.Gallerel.OrbixWeb.Features.ServiceContextRequestList;
import IE.Gallerel.OrbixWeb.Features.Stringable;
import IE.Gallerel.OrbixWeb.Features.ThreadFilter;
import IE.Gallerel.OrbixWeb.Features.ioCallback;
import IE.Gallerel.OrbixWeb.Features.locatorClass;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb.SSL.IT_SSL;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.applet.Applet;
import java.net.InetAddress;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import netscape.security.PrivilegeManager;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Current;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.OperationDef;
import org.omg.CORBA.ParameterDescription;
import org.omg.CORBA.portable.ObjectImpl;

/**
* The ORB
* This class represents the ORB, defined in the CORBA specification.
*/
public class ORB extends singletonORB implements BOA, Stringable {

    private OrbConfig _parameters;
    private BOA _boa;
    private org.omg.CORBA.Principal _user_name;
    private String _user_name_str;

    //  		ORB() [public]
    // constructs an ORB, registering it as the default ORB if there is none yet
    public ORB() {
        // The first ORB constructed becomes the default _CORBA.Orbix; this throws INITIALIZE if
        // the default ORB already has an activator. Parameters are not read here.
        checkDefaultOrbInit(this);
        JvmSupport.printBanner(this);
    }

    //  		ORB(Applet app, String[] argv, Properties props) [protected]
    // constructs an ORB and reads its parameters
    protected ORB(Applet app, String argv[], Properties netprops) {
        // Does not register a default ORB itself; _create_orb does that after construction.
        _set_parameters(app, argv, netprops);
    }

    //  		toShortString() [public]
    // short string representation of the ORB, for debugging and diagnostics
    public String toShortString() {
        if (_CORBA.Orbix == this) {
            return "_CORBA.Orbix";
        } else {
            return new StringBuffer("ORB@").append(this.hashCode())
                    .toString();
        }
    }

    //  toString() [public]
    //
    // informal string representation of the ORB for convenience
    public String toString() {
        return toShortString();
    }

    // connectionMgr(ConnectionManager conn) [public]
    //
    // set the connection manager for this ORB
    public void connectionMgr(ConnectionManager conn) {
        _connMgr = conn;
    }

    // connectionMgr() [public]
    //
    // returns the connection manager for this ORB
    public final ConnectionManager connectionMgr() {
        return _connMgr;
    }

    //  		closeConnection(org.omg.CORBA.Object oref) [public]
    // closes the network connection held by this process to the object
    // specified, as decided by the connection table
    public boolean closeConnection(org.omg.CORBA.Object oref) {
        // The reference must resolve to a BaseObject; the connection is looked up by its key.
        BaseObject boref = (BaseObject) _OrbixWeb.Object(oref);
        return connect_table().closeConnection(boref._get_key());
    }

    //  		hasValidOpenChannel(Object oref) [public]
    // returns TRUE if oref has an open connection
    public boolean hasValidOpenChannel(org.omg.CORBA.Object oref) {
        return hasValidOpenChannel(_OrbixWeb.Object(oref));
    }

    //  		hasValidOpenChannel(ObjectRef oref) [public]
    // checks whether the connection table has an open connection for the
    // key of this object reference
    public boolean hasValidOpenChannel(ObjectRef oref) {
        String key = ((BaseObject) oref)._get_key();

        return connect_table().is_open(key);
    }

    //  		string_to_object(String ior) [public]
    // Creates an object reference (proxy) from the string passed as an
    // argument. A local object with a matching key is returned directly.
    public org.omg.CORBA.Object string_to_object(String string) {
        String c_string = string;
        // For a string starting with "IOR:", the object key is taken from the IOR to look for a
        // local object. new String(bytes, 0) turns each byte into one char with a zero high byte.
        // Other strings are looked up as they are, and the factory always receives the original
        // string.
        if (string.startsWith("IOR:")) // check it is really an IOR
            {
                IOR ior = new IOR(string);
                // search the local objects by the object key of the IOR
                c_string = new String(ior.objectKey(), 0);
            }

        // A local object with the same key is returned directly instead of building a proxy for
        // it.
        org.omg.CORBA.Object o = BaseObject._localObjectSearch(
                c_string, true, this);
        if (o != null) {
            return o;
        }

        return _factory.New(string);
    }

    //  		string_to_object(String host, String IR_host, String server, String marker, String IR_server, String interfaceMarker) [public]
    // returns object reference with object ref fields specified
    public org.omg.CORBA.Object string_to_object(
            String h,
            String IR_h,
            String svr,
            String m,
            String IR_svr,
            String interfaceMarker) {

        // _objref_assemble takes its fields in the order host, server, marker, IR host, IR server,
        // interface marker, which differs from this method's parameter order.
        org.omg.CORBA.Object o
                = BaseObject._localObjectSearch(
                BaseObject._objref_assemble(
                        h,
                        svr,
                        m,
                        IR_h,
                        IR_svr,
                        interfaceMarker),
                true,
                this);
        if (o != null) {
            return o;
        }

        return _factory.New(h, IR_h, svr, m, IR_svr, interfaceMarker);
    }

    //  		object_to_string(org.omg.CORBA.Object oref) [public]
    // produces a string representation of object
    public String object_to_string(org.omg.CORBA.Object oref) {
        // A null reference is rejected with INV_OBJREF 10024 (COMPLETED_NO) instead of a
        // NullPointerException.
        if (oref == null) {
            throw new INV_OBJREF(
                    ErrorMsgs.getMessage(10024, null),
                    10024,
                    CompletionStatus.COMPLETED_NO);
        }

        ObjectRef ref = _OrbixWeb.Object(oref);

        return ref._object_to_string();
    }

    //  		isBaseInterfaceOf(Object the_interface,String maybe_a_base) [public]
    // reports whether maybe_a_base is one of the repository ids of
    // the_interface
    public boolean isBaseInterfaceOf(
            org.omg.CORBA.Object the_interface,
            String maybe_a_base) {
        if ((the_interface == null) || (maybe_a_base == null)) {
            return false;
        }

        // the_interface must be an ObjectImpl. Repository ids are compared by exact string
        // equality.
        String ids[] = ((ObjectImpl) the_interface)._ids();
        if (ids == null) {
            return false;
        }

        for (int i = 0; i < ids.length; i++) {
            if (maybe_a_base.equals(ids[i])) {
                return true;
            }
        }

        return false;
    }

    //  		isBaseInterfaceOf(String the_interface, String maybe_a_base) [public]
    // reports whether maybe_a_base is one of the repository ids of an
    // instance of the stub class named the_interface
    public boolean isBaseInterfaceOf(
            String the_interface,
            String maybe_a_base) {
        if ((the_interface == null) || (maybe_a_base == null)) {
            return false;
        }

        String ids[];
        try {
            // Needs a public no-argument constructor. Any exception, including the cast failing,
            // is reported as false.
            Object o = Class.forName(the_interface).newInstance();
            ObjectImpl oi = (ObjectImpl) o;
            ids = oi._ids();
        } catch (Exception ex) {
            return false;
        }

        if (ids == null) {
            return false;
        }

        for (int i = 0; i < ids.length; i++) {
            if (maybe_a_base.equals(ids[i])) {
                return true;
            }
        }

        return false;
    }

    //  		baseInterfacesOf(String the_interface) [public]
    // returns the repository ids of an instance of the stub class named
    // the_interface, or null if it cannot be instantiated
    public String[] baseInterfacesOf(String the_interface) {
        try {
            Object o = Class.forName(the_interface).newInstance();
            ObjectImpl oi = (ObjectImpl) o;

            return oi._ids();
        } catch (Exception ex) {
            return null;
        }
    }

    // debugging and diagnostics methods
    //
    // int setDiagnostics(int) [public]
    // set the level of diagnostics required; the method returns the
    // previous value of the diagnostics settings
    public int setDiagnostics(int level) {
        int old_diag = _diag;
        _diag = level;
        return old_diag;
    }

    // int diag() [public]
    // returns current diagnostics value
    public final int diag() {
        return _diag;
    }

    public void setDiagnosticsLog(DiagnosticsLog userLog) {
        _diagLog = userLog;
    }

    public DiagnosticsLog log() {
        if (_diagLog == null) {
            _diagLog = new DiagnosticsLog();
        }

        return _diagLog;
    }

    public void log(String logText, boolean exception) {
        log().orbEntry(this, logText, exception);
    }

    // boolean diagOn() [public]
    // convenience method to find out whether detailed diagnostics is on
    public boolean diagOn() {
        // Tests the 4 bit of the level: 5 or 6 turn it on, 8 does not. Checks elsewhere compare
        // the level numerically instead (>= 2, >= 4).
        if ((_diag & 4) != 0) {
            return true;
        }

        return false;
    }

    // parameter-setting methods
    //
    //  		pingDuringBind(boolean onOff) [public]
    // sets the pingDuringBind configuration item, returns the old value
    public boolean pingDuringBind(boolean onOff) {
        // Needs _parameters, so it must not be called before the parameters are set.
        boolean old_value = _parameters.getPingDuringBind();
        _parameters.setConfigItem(
                "pingDuringBind",
                String.valueOf(onOff));
        return old_value;
    }

    //  		defaultTxTimeout(int seconds) [public]
    // change the default transmission timeout, returns the old value
    public int defaultTxTimeout(int seconds) {
        int old_value = _tx_timeout;
        _tx_timeout = seconds;
        return old_value;
    }

    protected final int tx_timeout() {
        return _tx_timeout;
    }

    public int maxConnectRetries(int maxConnectRetries) {
        int old_value = _max_connect_retries;
        _max_connect_retries = maxConnectRetries;
        return old_value;
    }

    protected final int max_connect_retries() {
        return _max_connect_retries;
    }

    // public boolean noReconnectOnFailure(boolean)
    // you may enable or disable automatic reconnection on
    // communication failure. Reconnection is enabled by default.
    public boolean noReconnectOnFailure(boolean onOff) {
        // Stored inverted; the return value is the previous "no reconnect" setting. With the
        // default (reconnect on), noReconnectOnFailure(true) returns false.
        boolean old_value = _reconnect_on_failure;
        _reconnect_on_failure = !onOff;
        return !old_value;
    }

    protected boolean reconnect_on_failure() {
        return _reconnect_on_failure;
    }

    // public void reSizeConnectionTable(int size)
    // method used to dynamically resize the connection table
    public void reSizeConnectionTable(int size) {
        connect_table().setMaxSize(size);
    }

    // principal methods
    public void set_principal(String new_user) {
        _user_name = new Principal(new_user);
        _user_name_str = null;
    }

    public void set_principal(org.omg.CORBA.Principal new_user) {
        _user_name = new_user;
        _user_name_str = null;
    }

    public org.omg.CORBA.Principal get_my_principal() {
        if (_user_name == null) {
            // Called only for its side effect, which may build _user_name from the user.name
            // property.
            get_principal_string();
        }
        return _user_name;
    }

    // the BOA's principal takes precedence over this process's own
    public org.omg.CORBA.Principal get_principal() {
        org.omg.CORBA.Principal ret = null;
        // A principal from the BOA takes precedence; this process's own principal is used only
        // when the BOA gives none.
        if (_boa != null) {
            ret = _boa.get_principal();
        }
        if (ret == null) {
            ret = get_my_principal();
        }
        return ret;
    }

    // falls back to the user.name system property, or "nobody" where that
    // is not available
    public String get_principal_string() {
        // Lookup order: the BOA's principal string, the cached string, a name built from
        // user.name, and last the access name of a principal set through set_principal.
        String user = null;
        if (_boa != null) {
            user = _boa.get_principal_string();
        }
        if (user != null) {
            return user;
        }
        if (_user_name_str != null) {
            return _user_name_str;
        }
        if (_user_name == null) {
            boolean tryGetProperty = false;
            // user.name is not read inside an applet sandbox; if it is denied or unavailable,
            // "nobody" is used.
            if (!runningInApplet()) {
                tryGetProperty = true;
            }
            if (tryGetProperty) {
                try {
                    user = System.getProperty("user.name");
                } catch (Exception ex) {
                    System.out.println("[OrbixWeb: browser security policy denied access to user name, using 'nobody']");
                }
            }
            // A user name of "?" is treated as unknown.
            if (user == null || user.equals("?")) {
                user = "nobody";
            }
            // Both the principal and its string are cached, so later calls return the same name
            // without reading the property again.
            _user_name = new Principal(user);
            _user_name_str = user;
            return user;
        }
        // Each byte of the access name becomes one char with a zero high byte.
        _user_name_str = new String(_OrbixWeb.Principal(_user_name).access_name(), 0);
        return _user_name_str;
    }

    // builds an NVList with one typed entry per parameter of the operation
    public org.omg.CORBA.NVList create_operation_list(OperationDef oper) {
        if (oper == null) {
            return null;
        }
        ParameterDescription[] plist = oper.params();
        int len = plist.length;
        // Each Any carries only the parameter's TypeCode and has no value. An operation with no
        // parameters gives an empty list.
        NVList nvl = new NVList(len);
        for (int i = 0; i < len; i++) {
            Any any = new Any();
            any.type(plist[i].type);
            String name = plist[i].name;
            // CORBA ParameterMode values are IN=0, OUT=1, INOUT=2, and the NVList flags are
            // ARG_IN=1, ARG_OUT=2, ARG_INOUT=3, so adding 1 maps one onto the other; for example
            // OUT (1) becomes ARG_OUT (2).
            int flag = plist[i].mode.value() + 1;
            nvl.add_value(name, any, flag);
        }
        return nvl;
    }

    public void send_multiple_requests_deferred(org.omg.CORBA.Request[] requests) {
        // A null array is rejected, but null elements are skipped. An exception from one request
        // stops the loop, and the earlier requests have already been sent.
        if (requests == null) {
            throw new BAD_PARAM();
        }
        for (int i = 0; i < requests.length; i++) {
            if (requests[i] != null) {
                requests[i].send_deferred();
            }
        }
    }

    public void send_multiple_requests_oneway(org.omg.CORBA.Request[] requests) {
        if (requests == null) {
            throw new BAD_PARAM();
        }
        for (int i = 0; i < requests.length; i++) {
            if (requests[i] != null) {
                requests[i].send_oneway();
            }
        }
    }

    // blocks until a connection holds a response to take
    public org.omg.CORBA.Request get_next_response() {
        // Every connection the table enumerates is asked in turn, and the first response found is
        // returned. While none holds one (or the table is empty) the thread waits up to 500 ms on
        // this ORB's monitor and tries again, so a notify on the ORB ends the wait early. An
        // interrupt is swallowed and does not end the loop.
        while (true) {
            Enumeration e = connect_table().elements();
            try {
                Request r;
                do {
                    r = ((ClientConnection) e.nextElement()).get_any_response();
                } while (r == null);
                return r;
            } catch (NoSuchElementException e1) {
                synchronized (this) {
                    try {
                        wait(500L);
                    } catch (InterruptedException e2) {}
                }
            }
        }
    }

    public boolean poll_next_response() {
        Enumeration e = connect_table().elements();
        try {
            ClientConnection conn;
            // nextElement throws NoSuchElementException once every connection has been asked,
            // which is how "no response ready" ends up returning false; true is returned at the
            // first connection that reports one.
            do {
                conn = (ClientConnection) e.nextElement();
            } while (!conn.poll_any_response());
            return true;
        } catch (NoSuchElementException e1) {
            return false;
        }
    }

    // request transformers
    public synchronized IT_reqTransformer setMyReqTransformer(IT_reqTransformer new_transform) {
        IT_reqTransformer old_transform = _transformer;
        _transformer = new_transform;
        return old_transform;
    }

    public final IT_reqTransformer getMyReqTransformer() {
        return _transformer;
    }

    // registers a transformer for a server on a host (any host if null),
    // replacing an existing entry for the same server and host
    public synchronized void setReqTransformer(IT_reqTransformer new_transform, String server, String host) {
        // A null server is silently ignored.
        if (server == null) {
            return;
        }
        // An entry matches on an equal server name and either both hosts null or HostCompare
        // reporting the same host. A match is replaced in place, so the count and order stay the
        // same.
        for (int i = 0; i < _num_transformers; i++) {
            if (server.equals(_trans_server[i]) && (host == null && _trans_host[i] == null
                    || host != null && connect_table().HostCompare(host, _trans_host[i]))) {
                _trans_object[i] = new_transform;
                if (_diag >= 2) {
                    System.out.println(new StringBuffer("-- Replacing transformer for server '").append(server)
                            .append("' on host '").append(host).append("'").toString());
                }
                return;
            }
        }
        // The three parallel arrays grow by 3 slots at a time (null to 3, then 6, 9, and so on).
        // Only the first _num_transformers entries are copied.
        if (_trans_host == null || _num_transformers >= _trans_host.length) {
            int length = 3;
            if (_trans_host != null) {
                length = _trans_host.length + 3;
            }
            String[] new_host = new String[length];
            String[] new_server = new String[length];
            IT_reqTransformer[] new_object = new IT_reqTransformer[length];
            if (_num_transformers > 0) {
                System.arraycopy(_trans_host, 0, new_host, 0, _num_transformers);
                System.arraycopy(_trans_server, 0, new_server, 0, _num_transformers);
                System.arraycopy(_trans_object, 0, new_object, 0, _num_transformers);
            }
            _trans_host = new_host;
            _trans_server = new_server;
            _trans_object = new_object;
        }
        if (_diag >= 2) {
            System.out.println(new StringBuffer("-- Adding transformer for server '").append(server)
                    .append("' on host '").append(host).append("'").toString());
        }
        // Index i refers to the same entry in all three arrays, so they must always be written
        // together.
        _trans_server[_num_transformers] = server;
        _trans_host[_num_transformers] = host;
        _trans_object[_num_transformers] = new_transform;
        _num_transformers++;
    }

    // a transformer for this process wins; otherwise an exact host match,
    // then an entry registered for any host
    public synchronized IT_reqTransformer getTransformer(String server, String host) {
        // A process-wide transformer overrides every per-server entry. Without one, server must
        // not be null. An exact host match returns at once; otherwise the entry registered for any
        // host (null host) is used, or null if there is none.
        if (_transformer != null) {
            return _transformer;
        }
        IT_reqTransformer match = null;
        for (int i = 0; i < _num_transformers; i++) {
            if (server.equals(_trans_server[i])) {
                if (_trans_host[i] != null && connect_table().HostCompare(_trans_host[i], host)) {
                    return _trans_object[i];
                }
                if (_trans_host[i] == null) {
                    match = _trans_object[i];
                }
            }
        }
        return match;
    }

    public void setHostPort(String hostname, int port) {
        connect_table().setHostPort(hostname, port);
    }

    public int getHostPort(String hostname) {
        return connect_table().getHostPort(hostname);
    }

    // public boolean unknownHost()
    // Boolean method which returns TRUE if the ORB cannot find a hostname
    // or an IP address for the local host
    public boolean unknownHost() {
        // _unknownHost starts true and is cleared only when an address is resolved, so this
        // reports true until myHostIP or setHostname succeeds. With DNS names in IORs, the IP must
        // still be known.
        if (_unknownHost) {
            return true;
        }

        if (config().get_IORS_USE_DNS()) {
            if (_myHostIP == null) {
                return true;
            }
        } else if (_myHost == null) {
            return true;
        }

        return false;
    }

    // public void myHost(String name)
    // sets the local hostname configuration item
    public void myHost(String name) {
        // Only stores the configuration item; the cached host fields are left untouched.
        _parameters.setConfigItem("IT_LOCAL_HOSTNAME", name);
    }

    public void setHostname(String name) {
        // A non-empty name is resolved at once. If resolution is refused, the IP becomes loopback
        // and IORs are switched to use DNS names, so the given name is what ends up in IORs.
        if ((name != null) && (!name.equals(""))) {
            // We were provided with one.
            _myHost = name;
            try {
                _myHostAddress = InetAddress.getByName(_myHost);
                _myHostIP = _myHostAddress.getHostAddress();
                _unknownHost = false;
            } catch (Exception ex)
                {
                System.out.println(
                        new StringBuffer("[OrbixWeb warning: not allowed to resolve IP address of ").append(_myHost)
                                .append("]")
                                .toString());
                _myHostAddress = null;
                _myHostIP = "127.0.0.1";
                _parameters.setConfigItem("IT_IORS_USE_DNS", "true");
            }

            return;
        }

        // no name: clear the cached host information
        _myHostAddress = null;
        _myHostIP = null;
        _myHost = null;
    }

    // public String proxyHost() [public]
    // returns the proxy host of the BOA, null if there is no BOA
    //
    // public int proxyPort() [public]
    // returns the proxy port of the BOA, zero if there is no BOA
    public String proxyHost() {
        if (_boa != null) {
            return _boa.proxyHost();
        }

        return null;
    }

    public int proxyPort() {
        if (_boa != null) {
            return _boa.proxyPort();
        }

        return 0;
    }

    public void setProxyServer(String host, int port) {
        BOA_init().setProxyServer(host, port);
    }

    public void enableProxyServer(boolean flag) {
        BOA_init().enableProxyServer(flag);
    }

    // public DaemonMgr myDaemon()
    // Find out which daemon instance does the activations for my server
    public DaemonMgr myDaemon() {
        return BOA_init().myDaemon();
    }

    //  		myHost() [public]
    // returns the proxy host if one is set, otherwise the IP address or,
    // when IORs use DNS, the hostname of this computer
    public String myHost() {
        if ((_boa != null) && (_boa.proxyHost() != null)) {
            return _boa.proxyHost();
        }

        if (!config().get_IORS_USE_DNS()) {
            return myHostIP();
        }

        return myHostname();
    }

    //  		myHostIP() [public]
    // returns the IP of this computer as a dot.decimal string
    public String myHostIP() {
        if ((_boa != null) && (_boa.proxyHost() != null)) {
            return _boa.proxyHost();
        }

        // Get the local host name
        String hname = null;

        // Lookup order: proxy host, cached IP, the configured local hostname, and last
        // InetAddress.getLocalHost. get_LOCAL_HOSTNAME must not return null.
        if (_myHostIP != null)// host has been set somehow
        {
            return _myHostIP;
        }

        // host has not been set yet. See if there's info in config file
        hname = _parameters.get_LOCAL_HOSTNAME();
        if (!hname.equals("")) {
            setHostname(hname);

            return _myHostIP;
        }

        try {
            _myHostAddress = InetAddress.getLocalHost();
            _myHostIP = _myHostAddress.getHostAddress();

            _unknownHost = false;
        } catch (Exception ex)
            {
            System.out.println(
                    "[OrbixWeb warning: not allowed to get the local IP address: callbacks are not possible in this browser]");

            // When the local address cannot be read, loopback is used and the host stays marked
            // unknown.
            _myHostAddress = null;
            _myHostIP = "127.0.0.1";
            _unknownHost = true;
        }

        return _myHostIP;
    }

    //  		myHostname() [public]
    // returns the hostname of this computer, qualified with the configured
    // local domain if that resolves. Falls back to the IP address where the
    // hostname cannot be obtained, or "localhost" if there is no address.
    public String myHostname() {
        // Special case with proxy
        String hname = null;

        if (_boa != null) {
            hname = _boa.proxyHost();
        }
        if (hname != null) {
            return hname;
        }

        if (_myHost != null)  // host has been set somehow
        {
            return _myHost;
        }

        // host has not been set yet. See if there's info
        // in config file
        hname = _parameters.get_LOCAL_HOSTNAME();
        if (!hname.equals("")) {
            setHostname(hname);

            return _myHost;
        }

        // Called for its side effect of filling _myHostAddress.
        myHostIP();

        String hostname;

        if (_myHostAddress == null) {
            _myHost = "localhost";
        } else {
            // we can get the host value directly from the Address
            // object.
            try {
                hostname = _myHostAddress.getHostName();

                // A name with no dot, or only a leading one, is treated as unqualified. With
                // hostname "h" and local domain "d" the candidate is "h.d"; it is used only if it
                // resolves, otherwise the IP address is used instead.
                if (hostname.indexOf(".") <= 0) {
                    String dom = _parameters.get_LOCAL_DOMAIN();
                    if (!dom.equals("")) {
                        String fullhost = new StringBuffer(String.valueOf(hostname)).append(".").append(dom).toString();
                        boolean resolves = false;

                        try {
                            InetAddress addr =
                                    InetAddress.getByName(fullhost);
                            if (addr != null) {
                                resolves = true;
                            }
                        } catch (Exception e) {
                        }
                        if (!resolves) {
                            hostname = myHostIP();
                        } else {
                            hostname = fullhost;
                        }
                    }
                }
            } catch (SecurityException ex) {
                // not allowed to resolve: use the IP address instead
                System.out.println(
                        "[OrbixWeb warning: not allowed to resolve my hostname, using IP address instead]");
                hostname = myHostIP();
            }

            _myHost = hostname;
        }

        return _myHost;
    }

    //  		myPid() [public]
    // returns a process id for this ORB, made up at random on first use
    //
    // public void myPid(int pid) [public]
    // sets the process id
    public final int myPid() {
        // -1 means no pid yet; calling myPid(-1) makes the next call generate a fresh random one.
        if (_myPid == -1) {
            Random rand = new Random();

            // The random part is masked to 0..65535 and added to the constant with int wraparound.
            // The constant is negative as an int and the sum stays negative, so a generated pid
            // never equals the -1 "not set" sentinel.
            _myPid = 0xCAFEBABE + (rand.nextInt() & 0x0000FFFF);
        }

        return _myPid;
    }

    public final void myPid(int pid) {
        _myPid = pid;
        // The cached string is dropped so that myPidStr, and myServer when there is no BOA, show
        // the new pid.
        _myPidStr = null;
    }

    //  		myServer() [public]
    // returns the server name of the BOA, or the process id as a string
    // if there is no BOA
    public String myServer() {

        if (_boa != null) {
            return _boa.myServer();
        } else {
            return myPidStr();
        }
    }

    protected String myPidStr() {
        if (_myPidStr == null) {
            _myPidStr = new String(String.valueOf(myPid()));
        }

        return _myPidStr;
    }

    // initial services
    //
    // public String[] list_initial_services()
    // This method returns a list of all the Initial References services
    // available.
    //
    // public org.omg.CORBA.Object resolve_initial_references( identifier )
    // This method resolves a reference for the Initial Service
    // represented by the string <identifier>. If the service is not
    // available InvalidName is thrown.
    public String[] list_initial_services() {
        return initService().list();
    }

    public org.omg.CORBA.Object resolve_initial_references(String serviceName)
            throws InvalidName {

        // A service that cannot be resolved is reported as InvalidName, never as a null return.
        org.omg.CORBA.Object o = initService().resolve(serviceName);
        if (o == null) {
            throw new InvalidName();
        }

        return o;
    }

    public void initialise_references() {
        initService().initialise(this);
    }

    //  		initService() [public]
    // creates the initial services on first use
    public InitService initService() {
        if (_initService == null) {
            _initService = new InitService(this);
        }

        return _initService;
    }

    //  		makeIOR(String ip_addr ,int port ,String orbixHost, String server, String marker, String TypeId) [public]
    // method used to assemble the IOR string. TCP/IP components supplied.
    public String makeIOR(
            String ip_addr,
            int port,
            String orbixHost,
            String server,
            String marker,
            String TypeId) {
        return initService().makeIOR(
                ip_addr,
                port,
                orbixHost,
                server,
                marker,
                TypeId);
    }

    //  		makeIOR(String ip_addr, int port, byte[] objKey, String TypeId) [public]
    // TCP/IP components and object key are given
    public String makeIOR(
            String ip_addr,
            int port,
            byte[] objKey,
            String TypeId) {
        return initService().makeIOR(ip_addr, port, objKey, TypeId);
    }

    //  		collocated(boolean b) [public]
    // sets the collocated flag, returns the old value
    public boolean collocated() {
        return _collocated;
    }

    public boolean collocated(boolean val) {
        boolean tmp = _collocated;
        _collocated = val;

        return tmp;
    }

    // server-specific methods, all passed on to the BOA
    public int processNextEvent() {
        return BOA_init().processNextEvent();
    }

    public boolean processRequest(ServerRequest s) {
        return BOA_init().processRequest(s);
    }

    public int processNextEvent(int wait)
            {
        return BOA_init().processNextEvent(wait);
    }

    public int processEvents(int wait)
            {
        return BOA_init().processEvents(wait);
    }

    public int processEvents()
            {
        return BOA_init().processEvents();
    }

    public boolean isEventPending()
            {
        return BOA_init().isEventPending();
    }

    public void impl_is_ready(String impl, int timeOut)
            {
        BOA_init().impl_is_ready(impl, timeOut);
    }

    public void impl_is_ready(int timeOut)
            {
        BOA_init().impl_is_ready(timeOut);
    }

    public void impl_is_ready(String impl)
            {
        BOA_init().impl_is_ready(impl);
    }

    public void impl_is_ready() {
        BOA_init().impl_is_ready();
    }

    public void deactivate_impl(String impl) {
        BOA_init().deactivate_impl(impl);
    }

    public void obj_is_ready(
            org.omg.CORBA.Object obj,
            String impl,
            int timeOut)
            {
        BOA_init().obj_is_ready(obj, impl, timeOut);
    }

    public void obj_is_ready(
            org.omg.CORBA.Object obj,
            String impl)
            {
        BOA_init().obj_is_ready(obj, impl);
    }

    public void deactivate_obj(org.omg.CORBA.Object obj) {
        BOA_init().deactivate_obj(obj);
    }

    public String myImplementationName() {
        return BOA_init().myImplementationName();
    }

    public String myMarkerName() {
        return BOA_init().myMarkerName();
    }

    public String myMarkerPattern() {
        return BOA_init().myMarkerPattern();
    }

    public short myActivationMode() {
        return BOA_init().myActivationMode();
    }

    //   looks up the server object table of the BOA, null if there is no BOA
    public org.omg.CORBA.Object checkServerObjectTable(
            String okey,
            boolean invokerIsBind) {
        if (_boa == null) {
            return null;
        }

        return _boa.checkServerObjectTable(okey, invokerIsBind);
    }

    public org.omg.CORBA.Object create(
            byte id[],
            String interfaceName,
            String implName)
    {
        throw new NO_IMPLEMENT();
    }

    public byte[] get_id(org.omg.CORBA.Object o)
    {
        throw new NO_IMPLEMENT();
    }

    public void dispose(org.omg.CORBA.Object oref) {
        BOA_init().dispose(oref);
    }

    public void change_implementation(org.omg.CORBA.Object oref, String s) {
        BOA_init().change_implementation(oref, s);
    }

    public boolean anyClientsConnected() {
        return BOA_init().anyClientsConnected();
    }

    public int numClientsConnected() {
        return BOA_init().numClientsConnected();
    }

    public boolean setNoHangup(boolean onOff) {
        return BOA_init().setNoHangup(onOff);
    }

    public boolean noHangup() {
        return BOA_init().noHangup();
    }

    public void setServerName(String newServerName) {
        BOA_init().setServerName(newServerName);
    }

    //  		activator(Activator act) [public]
    // sets the server activator
    public void activator(Activator act) {
        BOA_init().activator(act);
    }

    //  		activator() [public]
    // returns the activator of the BOA, or null if there is no BOA
    public Activator activator() {
        // Returns null without creating a BOA, unlike activator(Activator), which creates one if
        // needed.
        if (_boa == null) {
            return null;
        }

        return BOA_init().activator();
    }

    public void continueThreadDispatch(org.omg.CORBA.Request r) {
        BOA_init().continueThreadDispatch(r);
    }

    public String myImpRepPath() {
        throw new NO_IMPLEMENT();
    }

    public String myIntRepPath() {
        throw new NO_IMPLEMENT();
    }

    //  		myMethodName() [public]
    // returns the method name from the BOA, or "" if there is no BOA
    public String myMethodName() {
        if (_boa != null) {
            return _boa.myMethodName();
        } else {
            return "";
        }
    }

    public boolean propagateTIEdelete(boolean onOff) {
        throw new NO_IMPLEMENT();
    }

    public boolean filterBadConnectAttempts(boolean onOff) {
        return BOA_init().filterBadConnectAttempts(onOff);
    }

    public boolean enableLoaders(boolean onOff) {
        return BOA_init().enableLoaders(onOff);
    }

    public boolean doUseLoaders() {
        return BOA_init().doUseLoaders();
    }

    public org.omg.CORBA.Object tryLoaders(
            String marker,
            String interfaceMarker,
            boolean bindOnly) {
        return BOA_init().tryLoaders(marker, interfaceMarker, bindOnly);
    }

    // changes the marker of an object, returns 0 if there is no BOA
    public short changeObjectMarker(String interfaceMarker, String oldMarker, String newMarker) {
        if (_boa == null) {
            return 0;
        }

        return _boa.changeObjectMarker(interfaceMarker, oldMarker, newMarker);
    }

    public void finalize() {
        if (diagOn()) {
            log("finalizing", false);
        }

        // Runs on the finalizer thread, with the same effect as shutdown(false).
        shutdown(false);
        return;
    }

    // shuts down the initialisors, the connection table, the keep-alive
    // cache and the BOA
    public void shutdown(boolean wait_for_completion) {
        if (diagOn()) {
            log("shutdown called", false);
        }

        // Order: initialisors are shut down first, then the connection table, the keep-alive cache
        // and the BOA. Later calls to connect_table() or BOA_init() create new ones lazily.
        shutdownOrbInitialisors();

        if (per_thread_conns != null) {
            Enumeration tables = per_thread_conns.elements();
            while (tables.hasMoreElements()) {
                ConnectTable table = (ConnectTable) tables.nextElement();
                if (table != _connect_table) {
                    table.shutdown();
                }
            }
            per_thread_conns.clear();
        }

        if (_connect_table != null) {
            _connect_table.shutdown();
            _connect_table = null;
        }

        if (_keepalivecache != null) {
            _keepalivecache.emptyKeepAliveCache();
        }

        if (_boa != null) {
            _boa.shutdown(wait_for_completion);
        }

        _boa = null;

        // no longer the default ORB
        if (this == _CORBA.Orbix) {
            // After shutdown this ORB is no longer the default, so the next ORB constructed
            // becomes the default instead.
            _CORBA.Orbix = null;
        }

        _readSystemProperties = false;

        return;
    }

    public void unregisterIOCallback() {
        _connection_callback = null;
    }

    public void registerIOCallback(ioCallback callback) {
        _connection_callback = callback;
    }

    public SecurityPolicy getSecurityPolicy() {
        return _securityPolicy;
    }

    protected final ioCallback
            connection_callback() {
        return _connection_callback;
    }

    public final ThreadFilter threadFilter() {
        return _threadFilter;
    }

    public final void threadFilter(ThreadFilter f) {
        _threadFilter = f;
    }

    public final AuthenticationFilter auth_filter() {
        return _auth_filter;
    }

    public final void auth_filter(AuthenticationFilter f) {
        _auth_filter = f;
    }

    public final Filter[] process_filters() {
        return _process_filters;
    }

    public final
    void process_filters(Filter[] f) {
        _process_filters = f;
    }

    public Current get_current() {
        return BOA_init().get_current();
    }

    public void set_current(ServerRequest current) {
        BOA_init().set_current(current);
        return;
    }

    public void connect(org.omg.CORBA.Object oref) {
        BOA_init().connect(oref);
        return;
    }

    public void connect(
            org.omg.CORBA.Object oref,
            String fromMarker) {
        BOA_init().connect(oref, fromMarker);
        return;
    }

    public void connect(
            org.omg.CORBA.Object oref,
            LoaderClass loader) {
        BOA_init().connect(oref, loader);
        return;
    }

    public void connect(
            org.omg.CORBA.Object oref,
            String fromMarker,
            LoaderClass loader) {
        BOA_init().connect(
                oref,
                fromMarker,
                loader);
        return;
    }

    public void disconnect(org.omg.CORBA.Object oref) {
        BOA_init().disconnect(oref);
        return;
    }

    public Vector serverObjects(String serverName) {
        return BOA_init().serverObjects(serverName);
    }

    //  		connectThread() [public]
    public Thread connectThread() {
        return BOA_init().connectThread();
    }

    // public boolean sslEnabled()
    // returns true if an SSL object is set. SSL is available only with
    // OrbixWeb Professional; otherwise INITIALIZE is thrown.
    public boolean sslEnabled() {
        // Throws INITIALIZE whenever _CORBA.isProfessional() is false, even if an SSL object is
        // set; hasSSL never throws.
        if (!_CORBA.isProfessional()) {
            if (diagOn()) {
                log("SSL can be used only with OrbixWeb Professional", false);
            }

            throw new INITIALIZE("SSL can be used only with OrbixWeb Professional");
        } else if (_ssl != null) {
            return true;
        }

        return false;
    }

    public final IT_SSL SSL() {
        return _ssl;
    }

    public final void SSL(IT_SSL ssl) {
        _ssl = ssl;
    }

    public final boolean hasSSL() {
        if (_ssl == null) {
            return false;
        } else {
            return _ssl.SSLIsInstalled();
        }
    }

    //  		Instrument() [public]
    // returns the registered instrumentation, if any
    public final InstrumentBase Instrument() {
        return _instrument;
    }

    //  		RegisterInstrumenter(InstrumentBase theInstrument) [public]
    // registers instrumentation in this ORB
    public final void RegisterInstrumenter(InstrumentBase theInstrument) {
        _instrument = theInstrument;
    }

    //  		UnregisterInstrumenter() [public]
    // unregisters instrumentation from this ORB
    public final void UnregisterInstrumenter() {
        _instrument = null;
    }

    // public boolean runningInApplet()
    // false if applet sandbox detection is off; otherwise true if a code
    // base was given or JvmSupport detects an applet
    //
    // public URL codeBase()
    // returns the code base of the applet passed at initialisation
    public boolean runningInApplet() {
        // False whenever sandbox detection is turned off, even inside a real applet. Needs the
        // configuration to be set.
        if (!config().get_DETECT_APPLET_SANDBOX()) {
            return false;
        } else if ((_codeBase == null)
                && (!JvmSupport.runningInApplet())) {
            return false;
        } else {
            return true;
        }
    }

    public final URL codeBase() {
        return _codeBase;
    }

    // public ThreadGroup getOrbThreadGroup()
    // returns the thread group for ORB threads: the current thread group,
    // or, where configured and permitted, a new group created under the
    // "main" group (or the topmost reachable group)
    public ThreadGroup getOrbThreadGroup() {
        // If already set up, return it:
        if (_orbThreadGroup != null) {
            // Decided once per ORB; later configuration changes do not move ORB threads into
            // another group.
            return _orbThreadGroup;
        }

        _needPrivsToMakeThread = false;

        boolean usegroup = true;

        if (!config().get_USE_ORB_THREADGROUP()) {
            usegroup = false;
        }

        // In an applet a separate group needs both the extended-capabilities setting and the
        // browser's capability support.
        if (runningInApplet()) {

            if (!config().get_USE_EXTENDED_CAPABILITIES()) {
                usegroup = false;
            } else if (!JvmSupport.hasNetscapeCapabilities()) {
                usegroup = false;
            }
        }

        if (!usegroup) {
            _orbThreadGroup = Thread.currentThread().getThreadGroup();
            return _orbThreadGroup;
        }

        try {
            // grab privileges:
            PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess");

            // locate the root thread group:
            ThreadGroup group = Thread.currentThread().getThreadGroup();
            ThreadGroup last = group;

            // Walks up to the group named "main", or to the topmost group reachable if none is
            // named that.
            while (group != null) {
                String nm = group.getName();

                if ((nm != null) && (nm.equals("main"))) {
                    last = group;

                    break;

                }

                last = group;

                group = group.getParent();
            }

            _orbThreadGroup =
                    new ThreadGroup(last, "OrbixWeb Thread Group");

            // Threads need privileges only when they are put into the group created here.
            _needPrivsToMakeThread = true;
        } catch (Exception e) {
            // If privileges are denied or the group cannot be created, the current group is used
            // and no privileges are needed.
            _orbThreadGroup =
                    Thread.currentThread().getThreadGroup();
        }

        return _orbThreadGroup;
    }

    public boolean needPrivsToMakeThread() {
        // Called for its side effect of setting _needPrivsToMakeThread.
        getOrbThreadGroup();  // make sure we've run that method
        return _needPrivsToMakeThread;
    }

    // initialisation methods
    //
    // static public org.omg.CORBA.ORB init(Applet app, Properties props)
    // initialise ORB from within an applet. The properties object passed
    // as an argument holds additional parameters
    public static synchronized org.omg.CORBA.ORB init(
            Applet app,
            Properties props) {
        return _initialise(
                app,
                (String[]) null,
                props);
    }

    //  		init(String[] argv, Properties props) [public]
    // initialise ORB from within an application
    public static synchronized org.omg.CORBA.ORB init(
            String argv[],
            Properties props) {
        return _initialise(
                (Applet) null,
                argv,
                props);
    }

    //  		init(Properties props) [public]
    public static synchronized org.omg.CORBA.ORB init(Properties props) {

        return _initialise(
                (Applet) null,
                (String[]) null,
                props);
    }

    //  		init() [public]
    // returns the singleton ORB, creating it on first use
    public static org.omg.CORBA.ORB init() {
        // Returns the shared singletonORB instance, which is separate from _CORBA.Orbix and has no
        // parameters.
        if (_singletonORB == null) {
            _singletonORB = new singletonORB();
        }
        return _singletonORB;
    }

    public void set_parameters(
            String argv[],
            Properties properties) throws INITIALIZE {
        _set_parameters((Applet) null, argv, properties);
    }

    public void set_parameters(
            Applet app,
            Properties properties) throws INITIALIZE {
        _set_parameters(app, (String[]) null, properties);
    }

    // Common code which does the initialisation work.
    protected static org.omg.CORBA.ORB _initialise(
            Applet app,
            String argv[],
            Properties netprops) {
        ORB obj =
                _create_orb(app, argv, netprops);

        JvmSupport.printBanner(obj);

        return obj;
    }

    //  		config() [public]
    public final OrbConfig config() {
        return _parameters;
    }

    // reads the parameters from system properties or applet tags, the
    // command line, the given properties and the iona.cfg file on the
    // classpath, then runs the ORB initialisors
    protected synchronized void _set_parameters(
            Applet app,
            String argv[],
            Properties netprops) {

        // A fresh OrbConfig is made on each call, so settings from an earlier set_parameters call
        // are discarded. Sources are read in this order: system properties (only without an
        // applet), applet tags, command line, the given properties, and then iona.cfg from the
        // classpath.
        _parameters = new OrbConfig(this);

        if (app == null) {
            try {
                _parameters.readProperties(
                        System.getProperties());
            } catch (Exception ex)
            {

                // Reading system properties is refused inside an applet sandbox; that failure is
                // reported as INITIALIZE.
                throw new INITIALIZE("Exception reading properties, probably this is an applet but no applet parameter supplied to ORB.init");
            }
        }

        if (app != null) {
            _codeBase = app.getCodeBase();
            _parameters.readAppletTags(app);
        }

        if (argv != null) {
            _parameters.readCommandLineArguments(argv);
        }

        if (netprops != null) {
            _parameters.setConfiguration(netprops);
        }

        // The factory and security policy exist only from this point. An ORB built with the public
        // no-argument constructor has neither, nor a config, until set_parameters is called, and
        // config() returns null until then.
        _factory = new FactoryTable(this);
        _securityPolicy = new SecurityPolicy(this);

        _parameters.findConfigFileOnClasspath("iona.cfg");
        _parameters.printWarningIfNecessary();

        runOrbInitialisors();

        return;
    }

    // creates a new ORB, unless the default ORB has an activator (in-process
    // mode), in which case the default ORB is returned
    private static ORB _create_orb(
            Applet app,
            String argv[],
            Properties netprops) {
        // In in-process mode the default ORB has an activator. It is returned as is and the
        // applet, arguments and properties are ignored. This is checked before constructing
        // because checkDefaultOrbInit would otherwise throw INITIALIZE for the new ORB.
        if ((_CORBA.Orbix != null)
                && (_CORBA.Orbix.activator() != null)) {
            if (_CORBA.Orbix.diag() > 0) {
                _CORBA.Orbix.log("Warning: in-process mode OrbixWeb ORB initialisation returning _CORBA.Orbix", false);
            }

            return _CORBA.Orbix;
        } else {
            ORB orb =
                    new ORB(app, argv, netprops);

            // the first ORB created becomes the default
            checkDefaultOrbInit(orb);

            return orb;
        }
    }

    /**
     * Static and synchronized on the class, so two ORBs created at the same time cannot both
     * become _CORBA.Orbix.
     */
    private static synchronized void checkDefaultOrbInit(ORB orb) {
        if (_CORBA.Orbix == null) {
            _CORBA.Orbix = orb;

            if (orb.diagOn()) {
                orb.log("default ORB constructed", false);
            }
        } else if (_CORBA.Orbix.activator() != null) {
            // no further ORBs while the default ORB has an activator
            throw new INITIALIZE(
                    ErrorMsgs.getMessage(12257, null),
                    12257,
                    CompletionStatus.COMPLETED_NO);
        }
    }

    //  		getConfiguration() [public]
    public java.util.Properties getConfiguration() {
        return _parameters.getConfiguration();
    }

    public java.util.Hashtable getConfigFile() {
        return _parameters.getConfigFile();
    }

    public void setConfiguration(java.util.Properties value) {
        _parameters.setConfiguration(value);
    }

    public void setConfigItem(String name, String value) {
        _parameters.setConfigItem(name, value);
    }

    public String getConfigItem(String name) {
        return _parameters.getConfigItem(name);
    }

    public CurrentRequest current_request() {
        return BOA_init().current_request();
    }

    public LoaderListClass loaders() {
        return BOA_init().loaders();
    }

    public ServerRequestCache requestCache() {
        return BOA_init().requestCache();
    }

    public Object getLock() {
        return BOA_init().getLock();
    }

    public ServerObjectTable objectTable() {
        return BOA_init().objectTable();
    }

    public EventHandler eventHandler() {
        return BOA_init().eventHandler();
    }

    // public int getIIOPListenPort() [public]
    // returns the port that the IIOP listener is listening on
    public int getIIOPListenPort() {
        return BOA_init().getIIOPListenPort();
    }

    //  		connect_table() [public]
    // returns the connection table. If IT_CONNECTION_TABLE_PER_THREAD is
    // "true", each thread (by name) gets its own table.
    public ConnectTable connect_table() {
        boolean connect_per_thread;

        // The flag is read from the configuration on every call, so changing
        // IT_CONNECTION_TABLE_PER_THREAD takes effect at once; getConfigItem must not return null
        // here. In per-thread mode tables are keyed by thread name, so threads that share a name
        // share a table, and _connect_table is left holding the table of whichever thread called
        // last.
        connect_per_thread = getConfigItem("IT_CONNECTION_TABLE_PER_THREAD").equalsIgnoreCase("true");

        if (connect_per_thread) {
            synchronized (this) {
                if (per_thread_conns == null) {
                    per_thread_conns = new Hashtable();
                }

                if (per_thread_conns.containsKey(Thread.currentThread().getName())) {
                    _connect_table = (ConnectTable) (per_thread_conns.get(Thread.currentThread().getName()));
                } else {
                    _connect_table = new ConnectTable(this);
                    per_thread_conns.put(Thread.currentThread().getName(), _connect_table);
                }
                return _connect_table;
            }
        } else if (_connect_table == null) {
            // Checked again inside the lock so that two threads arriving together create only one
            // shared table.
            synchronized (this) {
                if (_connect_table == null) {
                    _connect_table = new ConnectTable(this);
                }
            }
        }

        return _connect_table;
    }

    public final DaemonMgr[] getDaemonConnections() {
        return connect_table().getDaemonConnections();
    }

    //  		iiopProxyRef() [protected]
    // resolves the IIOPProxy initial service and caches it
    protected BaseObject iiopProxyRef() {
        org.omg.CORBA.Object o;

        if (_iiopProxy != null) {
            return _iiopProxy;
        }

        // A failed resolve leaves the cache null, so the next call tries to resolve again.
        o = initService().resolve("IIOPProxy");
        if (o == null) {
            _iiopProxy = null;
        } else {
            _iiopProxy = (BaseObject)
                    _OrbixWeb.Object(o);
        }

        return _iiopProxy;
    }

    //  		iiopProxyKey() [protected]
    // builds the key of the IIOP proxy once and caches it
    protected String iiopProxyKey() {
        String s = _iiopProxyKey;

        if (s == null) {
            // Built once and cached. For a server key "S" and host "H" the key is "S@H::_iiop_:".
            // iiopProxyRef must resolve to an object here, or this throws a NullPointerException.
            s = new StringBuffer(String.valueOf(iiopProxyRef()._serverKey(ClientConnection.USE_DIRECT_CONN))).append("@").append(iiopProxyRef()._host()).append(":").append(":_iiop_:").toString();

            _iiopProxyKey = s;
        }

        return s;
    }

    //  		BOA_init() [public]
    // returns the BOA, creating it on first use
    public final BOA BOA_init() {

        if (_boa == null) {
            _boa = new BOAImpl(this);
        }

        return _boa;
    }

    // always creates a new BOA for the named server
    public final
    BOA BOA_init(String implementationName) {
        // Replaces _boa unconditionally, so later BOA_init() calls return this one.
        _boa = new BOAImpl(this, implementationName);

        return _boa;
    }

    // returns null if no BOA has been created
    public final BOA boa() {
        return _boa;
    }

    //  		factoryTable() [public]
    public final FactoryTable factoryTable() {
        return _factory;
    }

    // Accessor method for baseInfo
    public final BaseInfo baseInfo() {
        return _baseInfo;
    }

    //  		locator() [public]
    public final
    locatorClass locator() {
        return _locator;
    }

    public final
    void locator(locatorClass l) {
        _locator = l;
    }

    //  		orb() [public]
    // returns this ORB
    public final ORB orb() {
        return this;
    }

    // service context handlers; only registered while the service context
    // list is enabled
    public void registerPerRequestServiceContextHandler(
            ServiceContextHandler CtxHandler) {
        // While the service context list is disabled, registration is silently ignored.
        if (sclEnabled()) {
            if (perRequestSCL == null) {
                perRequestSCL = new ServiceContextRequestList();
            }
            perRequestSCL.register(CtxHandler);
        }
    }

    public void unregisterPerRequestServiceContextHandler(
            int CtxHandlerId) {
        if (sclEnabled()) {
            perRequestSCL.unregister(CtxHandlerId);
        }
    }

    public void registerPerObjectServiceContextHandler(
            ServiceContextHandler CtxHandler,
            org.omg.CORBA.Object HandledObject) {
        if (sclEnabled()) {
            if (perObjectSCL == null) {
                perObjectSCL = new ServiceContextObjectList();
            }
            perObjectSCL.register(CtxHandler, HandledObject);
        }
    }

    public void unregisterPerObjectServiceContextHandler(
            int CtxHandlerId) {
        if (sclEnabled()) {
            perObjectSCL.unregister(CtxHandlerId);
        }
    }

    public ServiceContextRequestList getPerRequestList() {
        return perRequestSCL;
    }

    public ServiceContextObjectList getPerObjectList() {
        return perObjectSCL;
    }

    // enable / disable service context list; anything but enabling from
    // the disabled state drops the registered handlers
    public void enableServiceContextList(boolean truth) {
        // Enabling from the disabled state keeps the lists. Disabling, or enabling when already
        // enabled, drops every registered handler.
        if (!sclEnabled && truth) {
            sclEnabled = truth;
        } else {
            sclEnabled = truth;
            perRequestSCL = null;
            perObjectSCL = null;
        }
    }

    //  		sclEnabled() [public]
    // tests if service context list is currently enabled
    public boolean sclEnabled() {
        return sclEnabled;
    }

    protected HttpKeepAliveCache getKeepAliveCache() {
        if (_keepalivecache == null) {
            _keepalivecache = new HttpKeepAliveCache(this);
        }

        return _keepalivecache;
    }

    public void setHttpProxy(String httpProxyHost, int httpProxyPort) {
        _http_proxy_host = httpProxyHost;
        _http_proxy_port = httpProxyPort;

        return;
    }

    public String getHttpProxyHost() {
        return _http_proxy_host;
    }

    public int getHttpProxyPort() {
        return _http_proxy_port;
    }

    // Return an enumeration of OrbInitialisors installed in this ORB,
    // or null if none has been installed
    public Enumeration initialisors() {
        if (initialisors != null) {
            return initialisors.elements();
        }

        return null;
    }

    // Add a new initialisor to the initialisors used by this ORB
    private void addInitialisor(OrbInitialisor initialisor) {
        if (initialisors == null) {
            initialisors = new Vector();
        }

        initialisors.addElement(initialisor);

        return;
    }

    // Run ORB initialisors named in the IT_ORB_INITIALISORS item
    private void runOrbInitialisors() {
        String initialisor_list = config().getConfigItem("IT_ORB_INITIALISORS");
        // A missing item runs nothing. Class names are separated by whitespace and run in the
        // order given.
        if (initialisor_list == null) {
            return;
        }

        StringTokenizer initialisor_names =
                new StringTokenizer(initialisor_list);

        // Run the initialisors named by this item
        while (initialisor_names.hasMoreTokens()) {
            runOrbInitialisor(initialisor_names.nextToken());
        }
    }

    // Run the named initialisor and handle exceptions
    // successfully initialised initialisors are added to our list
    private void runOrbInitialisor(String initialisor_name) {
        boolean succeeded = true;
        OrbInitialisor orbInitialisor = null;
        String versionInfo = null;

        if (_diag >= 4) {
            log("About to run initialisor " + initialisor_name, false);
        }

        // Each initialisor needs a public no-argument constructor. No failure propagates: an
        // exception or a false result from init() just leaves it out of the list, so its shutdown
        // is never called.
        try {
            Object o =
                    Class.forName(initialisor_name).newInstance();
            orbInitialisor = (OrbInitialisor) o;
            versionInfo = orbInitialisor.getVersionInfo(this);
            if (!orbInitialisor.init(this)) {
                succeeded = false;
            } else {
                addInitialisor(orbInitialisor);
            }
        } catch (Exception ex) {
            succeeded = false;
            if (_diag >= 4) {
                ex.printStackTrace();
                log(ex.toString(), false);
            }
        }

        if (_diag >= 4) {
            if (!succeeded) {
                log("failed to run initialisor " + initialisor_name, false);
            } else if (versionInfo != null) {
                log("init() complete: " + versionInfo, false);
            }
        }
    }

    // Run shutdown method of all installed initialisors
    // called from ORB.shutdown()
    private void shutdownOrbInitialisors() {
        Enumeration orbInitialisors = initialisors();
        OrbInitialisor o;

        if (orbInitialisors == null) {
            return; // no initialisors installed
        }
        orbInitialisors = ((Vector) initialisors.clone()).elements();

        while (orbInitialisors.hasMoreElements()) {
            o = (OrbInitialisor) orbInitialisors.nextElement();
            if (o.shutdown(this)) {
                log(
                        "shutdown() complete: " + o.getVersionInfo(this),
                        false);
            } else {
                log(
                        "shutdown() failed: " + o.getVersionInfo(this),
                        false);
            }
            initialisors.removeElement(o);
        }
    }

    /**
     * -1 means no pid has been made up yet.
     */
    private int _myPid = -1;

    private String _myPidStr = null;

    /**
     * Level 1 is below every threshold used in this class (>= 2, >= 4, and the 4 bit).
     */
    private int _diag = 1;

    private DiagnosticsLog _diagLog;

    private int _tx_timeout = 0;
    private int _max_connect_retries = 5;

    boolean _reconnect_on_failure = true;

    IT_reqTransformer _transformer = null;
    private int _num_transformers = 0;
    private String _trans_server[] = null;
    private String _trans_host[] = null;
    private IT_reqTransformer _trans_object[] = null;

    private ioCallback _connection_callback = null;
    private ThreadFilter _threadFilter;

    private AuthenticationFilter _auth_filter;

    private Filter[] _process_filters;

    private locatorClass _locator;

    public java.net.URL codeBase = null;
    private boolean _collocated;

    private ConnectTable _connect_table;

    private FactoryTable _factory;
    protected ConnectionManager _connMgr;
    protected BaseInfo _baseInfo = new BaseInfo();

    private InitService _initService;

    private URL _codeBase;

    private SecurityPolicy _securityPolicy;

    private ThreadGroup _orbThreadGroup;
    private boolean _needPrivsToMakeThread = false;

    private BaseObject _iiopProxy; // created by iiopProxyRef()
    private String _iiopProxyKey;

    private IT_SSL _ssl = null;

    private InstrumentBase _instrument = null;

    private HttpKeepAliveCache _keepalivecache = null;

    private String _http_proxy_host = null;
    private int _http_proxy_port = 0;

    /**
     * The host fields are static and shared by every ORB in the JVM; setting the host on one ORB
     * changes it for all of them.
     */
    private static String _myHost = null;
    private static String _myHostIP = null;
    private static InetAddress _myHostAddress = null;
    private static boolean _unknownHost = true;

    protected java.util.Hashtable per_thread_conns;

    private static boolean _readSystemProperties = false;

    private ServiceContextRequestList perRequestSCL = null;
    private ServiceContextObjectList perObjectSCL = null;
    private boolean sclEnabled = false;
    private static singletonORB _singletonORB;

    /* All the ORB Initialisors this ORB has installed */
    private Vector initialisors = null;
}
