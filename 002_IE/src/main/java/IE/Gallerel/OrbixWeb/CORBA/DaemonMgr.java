/*
 * Acts as a client proxy for the IT_daemon object. _bind builds the object reference and, when the
 * configuration binds over IIOP and the bind is not local, an IOR at the daemon's IIOP port. Each
 * query method builds a dynamic request named after a daemon operation, adds in and out arguments
 * in the order that operation expects, and invokes it. Out values reach the caller's StringHolders
 * through StringHolderHolder wrappers. getIIOPDetails also remembers shared ports per marker so it
 * can skip the remote call.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.Hashtable;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.StringHolderHolder;

public class DaemonMgr extends BaseObject { 

    public DaemonMgr(ORB orb) {
	super(orb);
	
	_idlist = new String[1];
	_idlist[0] = "IDL:IT_daemon:1.0";
	_firstRequest = false;
    }

    public static final DaemonMgr _bind(String marker, String host, ORB orb) {
	return _bind(marker, host, false, orb);
    }

    public static final DaemonMgr _bind(String marker, String host, boolean localBind, ORB orb) {
	DaemonMgr d = new DaemonMgr(orb);
	d._objref = BaseObject.objref_from_markerserver(marker, "IT_daemon", "IT_daemon", host);

	// Without IIOP, or on a local bind, _kind is set to 0 and no IOR is attached.
	if (orb.config().get_BIND_USING_IIOP() && !localBind) {
	    d._initIOR(
		   new IOR("IDL:IT_daemon:1.0",
		      host,	
		      orb.config().get_ORBIXD_IIOP_PORT(),
		      d._getBytes(),
		      true,
		      orb
		   ));
	    d._iiopBind = true;
        } else 
	    d._kind = 0;

	return d;
    }

    /**
     * Results come back in the holders: host receives the port string and method receives a mode
     * string. A cached port is reused only while a connection to the same server exists under that
     * port on this host.
     */
    public void getIIOPDetails(String markerName, String typeName, String
        instance_name, StringHolder host, StringHolder method) {

	String port = null;

	if (_iiopPorts != null) {
	    port = (String)_iiopPorts.get(markerName);
	    if (port != null) {
	    	// With cached port P and host H, the key looked up is P@H::_iiop_:.
	    	String key = port + "@" + this._host() + ":" + ":_iiop_:";
	    	ClientConnection cc = _orb().connect_table().get(key);

	    	if (cc != null && 
		    cc.server.equals(markerName)) {
		    // A failed connection is destroyed when the ORB reconnects on failure, and the daemon
		    // is then asked again. A failed connection with reconnect turned off is still reported
		    // as shared.
		    if (cc.connection_failed && _orb().reconnect_on_failure())
	                _orb().connect_table().destroy(cc);
		    else {
                        host.value = port;
                        method.value = "shared";
		        return;
	    	    }
		}
	    }
	}

	org.omg.CORBA.Request req = _request("getIIOPDetails");

	req.add_in_arg().insert_string(markerName);

	req.add_in_arg().insert_string(typeName);

	req.add_in_arg().insert_string(instance_name);

	req.add_out_arg().insert_Streamable(new StringHolderHolder(host));

	req.add_out_arg().insert_Streamable(new StringHolderHolder(method));

	req.invoke();

	// Only shared answers are cached, keyed by marker, with the port taken from host.
	if (method.value.equals("shared")) {
	    if (_iiopPorts == null)
	        _iiopPorts = new Hashtable(16);
	    _iiopPorts.put(markerName, host.value);
	}
    }

    public void getImplementationDetails(String serverName, 
		String markerName, String typeName, StringHolder portName, StringHolder handleName, StringHolder activationName, StringHolder cmdLine) {

	org.omg.CORBA.Request req = _request("getImplementationDetails");

	req.add_in_arg().insert_string(serverName);

	req.add_in_arg().insert_string(markerName);

	req.add_in_arg().insert_string(typeName);
   
	req.add_out_arg().insert_Streamable(new StringHolderHolder(portName));

	req.add_out_arg().insert_Streamable(new StringHolderHolder(handleName));

	req.add_out_arg().insert_Streamable(new StringHolderHolder(activationName));

	req.add_out_arg().insert_Streamable(new StringHolderHolder(cmdLine));

	req.invoke(); 
    }

    /**
     * The argument order in, out, in, in must match the daemon's lookUp signature. The boolean
     * result is read through the declared return type.
     */
    public boolean lookUp(String ifr, stringSeqHolder serverSeq, byte
        deleteOnFailure, String hostName) {

	org.omg.CORBA.Request req = _request("lookUp");

	req.add_in_arg().insert_string(ifr);

	req.add_out_arg().insert_Streamable(serverSeq);

	req.add_in_arg().insert_octet(deleteOnFailure);

	req.add_in_arg().insert_string(hostName);
	 
	req.set_return_type(_CORBA._tc_boolean);
	req.invoke();
	return req.return_value().extract_boolean();
    }

    public void registerServer (String serverName, int isCallback,
                StringHolder portName, StringHolder handleName,
                StringHolder cmdLine) {

	// The operation sent is registerPersistentServer, not registerServer.
	org.omg.CORBA.Request req = _request("registerPersistentServer");

	req.add_in_arg().insert_string(serverName);

	req.add_in_arg().insert_ulong(isCallback);

	req.add_out_arg().insert_Streamable(new StringHolderHolder(portName));

	req.add_out_arg().insert_Streamable(new StringHolderHolder(handleName));

	req.add_out_arg().insert_Streamable(new StringHolderHolder(cmdLine));

	req.invoke();
    }

    /**
     * Maps marker names to shared IIOP port strings; it is created on the first shared answer.
     */
    private Hashtable _iiopPorts;

}
