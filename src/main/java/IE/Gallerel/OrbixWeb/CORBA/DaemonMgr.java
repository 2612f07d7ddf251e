/*
 * Client-side proxy for the IT_daemon interface: each method builds a dynamic request named after
 * the remote operation, adds in and out arguments in the order that operation expects, and invokes
 * it. The returned strings reach the caller's StringHolders. _bind builds the proxy from a
 * marker/server string and a host, giving it either an IIOP reference on the configured daemon
 * port or the Orbix protocol kind. getIIOPDetails caches the ports of servers reported as shared
 * and skips the remote call while a matching connection to that server is still open.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.Hashtable;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.StringHolderHolder;

public class DaemonMgr extends BaseObject {

    /**
     * Maps a server name to its port string; it is created on the first "shared" reply and filled
     * only by such replies.
     */
    private Hashtable _iiopPorts;

    public DaemonMgr(ORB orb) {
        super(orb);
        // The single repository ID names the IT_daemon interface that requests from this proxy
        // target.
        _idlist = new String[1];
        _idlist[0] = "IDL:IT_daemon:1.0";
        _firstRequest = false;
    }

    public void getImplementationDetails(String serverName, String markerName,
                                         String methodName, StringHolder codeProtocol,
                                         StringHolder commsProtocol, StringHolder commsPort,
                                         StringHolder activationPolicy
                                         ) {
        org.omg.CORBA.Request _mb = _request("getImplementationDetails");
        _mb.add_in_arg().insert_string(serverName);
        _mb.add_in_arg().insert_string(markerName);
        _mb.add_in_arg().insert_string(methodName);
        // The out arguments follow the three in arguments, and their order here must match the
        // remote operation's signature.
        _mb.add_out_arg().insert_Streamable(new StringHolderHolder(codeProtocol));
        _mb.add_out_arg().insert_Streamable(new StringHolderHolder(commsProtocol));
        _mb.add_out_arg().insert_Streamable(new StringHolderHolder(commsPort));
        _mb.add_out_arg().insert_Streamable(new StringHolderHolder(activationPolicy));
        _mb.invoke();
    }

    public void getIIOPDetails(String serverName, String markerName, 
                               String methodName, StringHolder commsPort,
                               StringHolder activationPolicy
                               ) {
        /*
         * Reuse a cached port if a connection to this shared
         * server is still open.
         */
        if (_iiopPorts != null) {
            String port = (String)_iiopPorts.get(serverName);
            if (port != null) {
                // The key joins port, host and the IIOP tag, so port 1570 on host h gives
                // "1570@h::_iiop_:"; the cached port is used only if the open connection belongs
                // to serverName, and otherwise the remote call is made.
                String connKey = port + "@" + _host() + ":" + ":_iiop_:";
                ClientConnection conn = _orb().connect_table().get(connKey);
                if (conn != null && conn.server.equals(serverName)) {
                    commsPort.value = port;
                    activationPolicy.value = "shared";
                    return;
                }
            }
        }
        org.omg.CORBA.Request _mb = _request("getIIOPDetails");
        _mb.add_in_arg().insert_string(serverName);
        _mb.add_in_arg().insert_string(markerName);
        _mb.add_in_arg().insert_string(methodName);
        _mb.add_out_arg().insert_Streamable(new StringHolderHolder(commsPort));
        _mb.add_out_arg().insert_Streamable(new StringHolderHolder(activationPolicy));
        _mb.invoke();
        // Only a "shared" policy is cached, and a later reply for the same server replaces its
        // port.
        if (activationPolicy.value.equals("shared")) {
            if (_iiopPorts == null) _iiopPorts = new Hashtable(16);
            _iiopPorts.put(serverName, commsPort.value);
        }
    }


    public void registerServer(String serverName, int serverPid,
                               StringHolder codeProtocol, StringHolder commsProtocol, 
                               StringHolder commsPort
                               ) {
        // The remote operation is registerPersistentServer, and the pid is sent as an unsigned
        // long.
        org.omg.CORBA.Request _mb = _request("registerPersistentServer");
        _mb.add_in_arg().insert_string(serverName);
        _mb.add_in_arg().insert_ulong(serverPid);
        _mb.add_out_arg().insert_Streamable(new StringHolderHolder(codeProtocol));
        _mb.add_out_arg().insert_Streamable(new StringHolderHolder(commsProtocol));
        _mb.add_out_arg().insert_Streamable(new StringHolderHolder(commsPort));
        _mb.invoke();
    }


    public boolean lookUp(String service, stringSeqHolder hostList,
                          byte hops, String tag) {
        // The host list is an out argument placed between the in arguments service and hops, and
        // the boolean return type is declared before invoke so that return_value can be extracted.
        org.omg.CORBA.Request _mb = _request("lookUp");
        _mb.add_in_arg().insert_string(service);
        _mb.add_out_arg().insert_Streamable(hostList);
        _mb.add_in_arg().insert_octet(hops);
        _mb.add_in_arg().insert_string(tag);
        _mb.set_return_type(_CORBA._tc_boolean);
        _mb.invoke();
        return _mb.return_value().extract_boolean(); 
    }


    /**
     * Binds with forceOrbix set to false.
     */
    public static final DaemonMgr _bind(String markerServer,
                                        String host, ORB orb
                                        ) {
        return _bind(markerServer, host, false, orb);
    }


    /**
     * The object reference string is built from the marker/server and host, with IT_daemon as both
     * names, and is assigned before the IOR is built from dm._getBytes(). IIOP is used only when
     * the config asks for it and forceOrbix is false.
     */
    public static final DaemonMgr _bind(String markerServer, String host, 
                                        boolean forceOrbix, ORB orb
                                        ) {

        DaemonMgr dm = new DaemonMgr(orb);
        String ref = objref_from_markerserver(
                                     markerServer,
                                     "IT_daemon", 
                                     "IT_daemon", 
                                     host
                                 );

        dm._objref = ref;
        if (orb.config().get_BIND_USING_IIOP() && !forceOrbix) {
            IOR   dm_ior = new IOR( 
                               "IDL:IT_daemon:1.0",
                               host,
                               orb.config().get_ORBIXD_IIOP_PORT(),
                               dm._getBytes(),
                               true,
                               orb);
            dm._initIOR(dm_ior);
            dm._iiopBind = true;
        } else
            dm._kind = _CORBA.IT_ORBIX_OR_KIND;

        return dm;
    }
}
