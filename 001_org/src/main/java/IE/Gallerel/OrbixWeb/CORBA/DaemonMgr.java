/*
 * Acts as a client proxy for the orbixd daemon. Each operation builds a dynamic request named
 * after a daemon operation, adds its arguments in order and invokes it, so results come back
 * through the caller's StringHolders rather than return values. The static _bind methods create
 * the proxy and choose the IIOP or non-IIOP protocol. ConnectTable.get_daemon calls _bind with an
 * empty marker and caches the result.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.StringHolderHolder;

/**
   <b>Orbix Internal</b> class. DaemonMgr is a direct subclass
   of BaseObject. This object
   is used to implement communication between client and
   the Orbix daemon, <b>orbixd</b>.
   DaemonMgr provides the methods for registering servers
   and for finding details of implementations to talk to.

@see BaseObject

**/

public class DaemonMgr extends BaseObject {

    // Default constructor.
    public DaemonMgr() {
        // The interface ID list has exactly one entry, the daemon's repository ID.
        _idlist = new String[1];
        _idlist[0] = "IDL:IT_daemon:1.0";
        _firstRequest = false;
    }

    public void getImplementationDetails(String imp, String hostname, String marker,
                        StringHolder newhost, StringHolder newport,
                        StringHolder location,  StringHolder glob)
    {
        org.omg.CORBA.Request req = this._request("getImplementationDetails");

        req.add_in_arg().insert_string(imp);
        req.add_in_arg().insert_string(hostname);
        req.add_in_arg().insert_string(marker);
        // Each out StringHolder is wrapped in a StringHolderHolder so the reply writes into the
        // caller's holder. Arguments must be added in the operation's parameter order.
        req.add_out_arg().insert_Streamable(new StringHolderHolder(newhost));
        req.add_out_arg().insert_Streamable(new StringHolderHolder(newport));
        req.add_out_arg().insert_Streamable(new StringHolderHolder(location));
        req.add_out_arg().insert_Streamable(new StringHolderHolder(glob));

        req.invoke();
    }

    public void getIIOPDetails(String imp, String hostname, String hint,
                        StringHolder newhost, StringHolder newport)
    {
        org.omg.CORBA.Request req = this._request("getIIOPDetails");

        req.add_in_arg().insert_string(imp);
        req.add_in_arg().insert_string(hostname);
        req.add_in_arg().insert_string(hint);
        req.add_out_arg().insert_Streamable(new StringHolderHolder(newhost));
        req.add_out_arg().insert_Streamable(new StringHolderHolder(newport));

        req.invoke();
    }

    public void registerServer(String name, int pid,
                        StringHolder resp, StringHolder host, StringHolder port)
    {
        org.omg.CORBA.Request req = this._request("registerPersistentServer");

        req.add_in_arg().insert_string(name);
        req.add_in_arg().insert_ulong(pid);
        req.add_out_arg().insert_Streamable(new StringHolderHolder(resp));
        req.add_out_arg().insert_Streamable(new StringHolderHolder(host));
        req.add_out_arg().insert_Streamable(new StringHolderHolder(port));

        req.invoke();
    }

    public boolean lookUp(String name, stringSeqHolder result, byte flags, String host)
    {
        org.omg.CORBA.Request req = this._request("lookUp");

        req.add_in_arg().insert_string(name);
        // The out argument sits between in arguments because the add calls must follow the
        // operation's parameter order, so these lines must not be regrouped.
        req.add_out_arg().insert_Streamable(result);
        req.add_in_arg().insert_octet(flags);
        req.add_in_arg().insert_string(host);
        // The return type has to be set before invoke() so that return_value() can be read as a
        // boolean afterwards.
        req.set_return_type(_CORBA._tc_boolean);

        req.invoke();

        return req.return_value().extract_boolean();
    }

    public static final DaemonMgr _bind(String marker, String host) {

        return _bind(marker, host, false);
    }

    public static final DaemonMgr _bind(String marker, String host, boolean no_iiop) {

        DaemonMgr dm = new DaemonMgr();

        // IIOP is used only when the config enables it and the caller did not pass no_iiop.
        // ConnectTable.get_daemon with no_iiop true skips cached kind 1 proxies.
        if (Config.get_BIND_USING_IIOP() && !no_iiop) {
            dm._kind = 1;
            dm._iiopBind = true;
            dm._wellKnownPort = Config.get_ORBIXD_IIOP_PORT();
        } else {
            dm._kind = 0;
        }

        dm._set_ref(BaseObject.objref_from_markerserver(marker, "IT_daemon", "IT_daemon", host));

        // Pings through the new reference before returning. get_daemon caches the proxy only after
        // this returns.
        dm._IT_PING();

        return dm;
    }

}
