package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.IT_reqTransformer;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb.IIOP.FirewallProfile;
import IE.Gallerel.OrbixWeb.IIOP.IIOPProt;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb.IIOP.iiopBody;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixProt;
import IE.Gallerel.OrbixWeb.SSL.SSLSocketConnection;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.io.EOFException;
import java.io.IOException;
import java.net.UnknownHostException;

import netscape.security.PrivilegeManager;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSIENT;

/**
 * One connection to a remote server or client, shared by all proxies that use it. Client threads
 * register requests in the outstanding request table and block in get_response; the reader thread
 * in run() decodes incoming messages and stores replies through cacheMsg. Every method that
 * touches the table is synchronized on this object.
 */
public
class ClientConnection
 implements Runnable {

protected int seqn = 1;			// last sequence number used
protected SocketConnection socket; // open connection to server
public    int refcount;		// number of proxies making use 
public    String key;		// current connect table key
public    ClientConnection next;	// used by connect table
public    ClientConnection prev;	// used by connect table
public    long accesstime;		// access time stamp
public    String user_name;		// principal of this process
public    String policy;		// connection sharing policy
public    int port;
public    String host;		// all client connections
public    String server;		// all client connections
public    String marker;		// all client connections
public    String remote_marker;
public    String remote_user;		// client connections only
public    int remote_pid;		// client connections only
public    boolean is_open;		// true while the connection is open
protected boolean connection_failed; 	// true if socket failed
protected Thread recv_thread;	// the connection reader thread
private boolean recv_done;		// true once the reader thread has left its loop

public static final int IT_MSG_REQ = 0;
public static final int IT_MSG_REPLY = 1;
public static final int IT_MSG_SYS_EXCEPTION = 2;
public static final int IT_MSG_PROTOCOL = 3;
public static final int IT_MSG_USER_EXCEPTION = 4;
public boolean _fromClient = false;
private boolean _isIIOPConnection = true;

private int connection_type;
public static final int USE_DIRECT_CONN  = 0;
public static final int USE_DIRECT_SSL   = 1;
public static final int USE_HTTP_TUNNELLING  = 2;
public static final int USE_IIOP_PROXY  = 3;

private boolean _isBiDir = false;
private static int _biDirKey;

public boolean _isDaemon = false;

public ClientConnection daemon_conn;

protected static BaseObject iiopProxyRef = null;
protected static String iiopProxyKey = null;

public BaseObject target_object;		// main target object
private static Exception lastConnectFailure = null;

// outstanding request table
private int num_requests;
/**
 * The request table is a set of parallel arrays indexed by slot. Only slots 0..num_requests-1 are
 * in use, in send order. A resp_type of 0 means the reply has not arrived yet.
 */
private int max_requests;
private int[] req_seqn;
private Request[] reqs;
private int[] resp_type;
private int[] resp_offset;
private byte[][] resp_data;
private byte[] resp_sex;

// canned replies of the protocol in use
private byte[] fixed_marshal_buffer;
private byte[] fixed_timeout_buffer;
private byte[] fixed_failure_buffer;

public 
ClientConnection() {
	// This constructor leaves the request table unallocated; send_request allocates it on first
	// use.
	host = "";
	server = "";
	marker = "*";
	key = server+"@"+host+":"+marker;
	policy = "shared";
	connection_type = USE_DIRECT_CONN;  
	user_name = _CORBA.Orbix.get_principal_string();
}

/**
 * initialise a new connection
 */
public
ClientConnection(BaseObject obj, int type) {

	target_object = obj;
	
	host = obj._host();
	server = obj._implementation();
	marker = obj._marker();
	
	// Without an implementation name, the port number serves as the server name.
	if(server == null) {
		server = String.valueOf( obj._port() );
	}
	
	if(server.equals("IT_daemon") ||  ( (obj._kind == 1) && (obj._port() == Config.get_ORBIXD_IIOP_PORT())) ) {
		_isDaemon = true;
	}
	
	// mark this as an anonymous connection
	if(marker == null) marker = "";

	key = obj._serverKey(type) + "@" + host + ":" + obj._markerKey();
	policy = "shared";
	connection_type = type;
	_initRequestCache();
	user_name =  _CORBA.Orbix.get_principal_string();
}

private void
_initRequestCache() {
	max_requests = Config.get_REQ_CACHE_SIZE();
	req_seqn = new int[max_requests];
	reqs = new Request[max_requests];
	resp_type = new int[max_requests];
	resp_offset = new int[max_requests];
	resp_data = new byte[max_requests][];
	resp_sex = new byte[max_requests];
}

/**
 * Returns a connected socket or throws. After rebinding the target through a proxy it throws
 * TRANSIENT with COMPLETED_NO, so the request is retried against the new IOR.
 */
private 
SocketConnection FirewallConnect() throws Exception {

	iiopBody prof = null;	// IIOP profile in main target objref
	iiopBody proxyprof = null; // firewall profile of the target
	IOR iorOut;
	SocketConnection rWith;

	/*
	  The firewall algorithm is:

	  1. If an outbound proxy is configured and one of the target's
	  profiles points at it, connect using that profile.
	  2. Otherwise, with an outbound proxy, rebind the target through it;
	  without one, look for an intranet inbound proxy listed in the
	  target's firewall profile and rebind through that. A rebind raises
	  TRANSIENT so that the request is retried.
	  3. Otherwise connect using the first intranet profile of the target.
	*/

	IOR ipProxyIor = FirewallProfile.outboundProxy();

	iorOut = target_object._getIOR();
	if (iorOut == null)
	  throw new Error("got non-IIOP objref in FirewallConnect");

	// proxyprof ends up holding the last firewall profile seen. A profile matching the outbound
	// proxy's host and port is used without trying the others, and its failure is thrown.
	for (prof = iorOut.iterateIopProfiles();
	     prof != null;
	     prof = iorOut.iterateIopProfiles(prof)) {
	  if (prof.isFirewallProfile()) {
		proxyprof = prof;
	  }

	  if (ipProxyIor != null) {
		// if the proxy exists in the target objref, connect with that profile
		for (iiopBody proxyProf = ipProxyIor.iterateIopProfiles();
			   proxyProf != null;
			   proxyProf =
			   ipProxyIor.iterateIopProfiles(proxyProf)) {
			if ( (proxyProf.port == prof.port)
				 && ConnectTable.HostCompare(proxyProf.host, prof.host)) {
			  rWith = connectWithIopProfile(prof);
			  if (rWith != null) {
				return rWith;
			  } else {
				throw lastConnectFailure;
			  }
			}
		}
	  }
	}

	//
	// See if we can connect using an outbound proxy
	//

	if (ipProxyIor != null) {
	  for (iiopBody proxyProf = ipProxyIor.iterateIopProfiles();
		   proxyProf != null;
		   proxyProf = ipProxyIor.iterateIopProfiles(proxyProf)) {
		FirewallProfile fwProf = FirewallProfile.connectViaProxy(iorOut,
															 proxyProf,
															 ipProxyIor);
		if (fwProf != null) {
		  target_object._setIOR(fwProf.objViaProxy._getIOR());
		  target_object._set_key(fwProf.keyViaProxy);
		  throw new TRANSIENT(10699, CompletionStatus.COMPLETED_NO);
		}
	  }
	} else {
	  //
	  // See if we can connect using an inbound proxy
	  //
	  if (proxyprof != null) {
		// We have a firewall profile. Look for an inbound proxy.
		for (IOR proxyIor = proxyprof.iterateInboundProxies();
			 proxyIor != null;
			 proxyIor = proxyprof.iterateInboundProxies(proxyIor)) {
		  for (iiopBody proxyProf = proxyIor.iterateIopProfiles();
			   proxyProf != null;
			   proxyProf = proxyIor.iterateIopProfiles(proxyProf)) {
			if (FirewallProfile.isIntranetHost(proxyProf.host)) {
			  FirewallProfile fwProf = FirewallProfile.connectViaProxy(iorOut,
																   proxyProf,
																   proxyIor);
			  if (fwProf != null) {
				target_object._setIOR(fwProf.objViaProxy._getIOR());
				target_object._set_key(fwProf.keyViaProxy);
				throw new TRANSIENT(10699, CompletionStatus.COMPLETED_NO);
			  }
			}
		  }
		}
	  }
	}

	//
	// See if we can connect using a IIOP profile in the target
	//
	for (prof = iorOut.iterateIopProfiles();
	     prof != null;
	     prof = iorOut.iterateIopProfiles(prof)) {
	  // Only the first intranet profile is tried; if it fails, that failure is thrown.
	  if (FirewallProfile.isIntranetHost(prof.host)) {
		SocketConnection rc = connectWithIopProfile(prof);
		if (rc != null) {
		  return rc;
		} else {
		  throw lastConnectFailure;
		}
	  }
	}

	//
	// We still have nothing...
	//
	throw new COMM_FAILURE(
					   ErrorMsgs.getMessage(12084, null), 12084,
					   CompletionStatus.COMPLETED_NO);
}

/**
 * Returns null after failing and leaves the cause in lastConnectFailure. Daemon connections try
 * once; others try 1 + ORB.max_connect_retries times. Example: 2 retries means 3 attempts. An
 * exception other than IOException ends the attempts at once.
 */
private
SocketConnection connectWithIopProfile(iiopBody prof) {
	/* Attempts to connect to a socket based on the information
	   in prof. Any IOExceptions thrown here, which mean it cannot
	   connect, will be caught, and either the retry will occur or,
	   once the retries are exhausted, null is returned and the
	   failure is kept in lastConnectFailure.
	*/

 	int max_retries_2; // either 1 or (1 + max retries)

	if (_isDaemon)
	  max_retries_2 = 1;
	else 
	  max_retries_2 = (1 + ORB.max_connect_retries);

	for (int k=1; k <= max_retries_2; k++) try {
	  if (connection_type == ClientConnection.USE_DIRECT_SSL)
		return new SSLSocketConnection(prof.host, prof.getSSLPort(),
			this.target_object._getIOR());
	  else if (_CORBA.Orbix._connMgr != null)
		return _CORBA.Orbix._connMgr.connectTo(prof.host, prof.port, this.target_object);
	  else 
		return new SocketConnection(prof.host, prof.port, this.target_object);
	} catch (IOException e) {
	  try {
		// The 2-second pause also follows the last attempt, so 3 failed attempts take at least 6
		// s.
		Thread.sleep(2000);
	  } catch (Exception e1) {}
	  if (k == max_retries_2) {
		lastConnectFailure = e;
		return null;
	  }
	} catch (Exception e) {
		lastConnectFailure = e; 
		return null;
	}

	return null;
}

private
SocketConnection IIOPConnect(String host, int port) throws Exception {

	if (host==null || host.equals("") || port==0) { 
	  throw new IOException("host or port are invalid: forbidden by security policy?");
	}

	// The security policy is checked before any connection attempt.
	if (connection_type == USE_DIRECT_SSL) {
	  if (!_CORBA.Orbix.getSecurityPolicy().getCanSecureConnect())
		throw new IOException("security policy does not allow secure connections");
	} else {
	  if (!_CORBA.Orbix.getSecurityPolicy().isAllowedInsecureInterface(
		  this.target_object._interfaceMarker())) {
		throw new IOException("security policy does not allow insecure connections");
	  }
	}

 	switch (connection_type) {
	case USE_DIRECT_CONN:
	case USE_DIRECT_SSL:
	case USE_IIOP_PROXY:
	  return FirewallConnect();
	case USE_HTTP_TUNNELLING:
	  HttpSocketConnection http_socket = 
		new HttpSocketConnection(host, port, this.target_object._getIOR());
	  http_socket.testConnection();
	  return http_socket;
	default:
	  if (ORB.diag > 2) {
	    System.err.println(new StringBuffer("-- assert: unknown conn type ").append(connection_type).toString());
	  }
	  new Exception().printStackTrace();
	}
	return null;
}

/**
 * Same retry rule as connectWithIopProfile, but the last IOException is rethrown instead of null
 * being returned.
 */
private SocketConnection 
OrbixProtConnect(String host, int port) throws Exception {
	int k, max_retries_2; 
	IOException theException = null;	

	if (_isDaemon) {
		max_retries_2 = 1;
	} else {
		max_retries_2 = (1 + ORB.max_connect_retries);
	}

	for (k=1; k <= max_retries_2; k++) try {
		if (_CORBA.Orbix._connMgr != null) 
		  return _CORBA.Orbix._connMgr.connectTo(host, port, this.target_object);
		else 
		  return new SocketConnection(host, port, this.target_object);
	} catch (IOException e) {
		try {
			Thread.sleep(2000);
		} catch (Exception e1) {}
		if (k == max_retries_2) {
		  theException = e;
		  break;
		}
	}
	throw theException;
}

/*------------------------------------------------------------------ public **/

/*
 * This is the method that opens up a connection to a Orbix or IIOP
 * server.
 */
public synchronized void
openConnection(boolean isIIOP) { 

    _isIIOPConnection = isIIOP;
    try {

	if (!_isIIOPConnection) {

	  fixed_marshal_buffer = OrbixProt.fixed_marshal_buffer;
	  fixed_timeout_buffer = OrbixProt.fixed_timeout_buffer;
	  fixed_failure_buffer = OrbixProt.fixed_failure_buffer;
	  socket = OrbixProtConnect(host, port);

	} else {

	  fixed_marshal_buffer = IIOPProt.fixed_marshal_buffer;
	  fixed_timeout_buffer = IIOPProt.fixed_timeout_buffer;
	  fixed_failure_buffer = IIOPProt.fixed_failure_buffer;
	  socket = IIOPConnect(host, port);

	}

	if (_CORBA.connection_callback != null)
	    _CORBA.connection_callback.OpenCallBack(server, getConnectionObject());

      } catch(SystemException e) {
	throw(e);
      } catch(UnknownHostException e) {
		if (daemon_conn != null) {
		  _CORBA.Orbix.connect_table.releaseConnection(daemon_conn);
		  daemon_conn = null;
		}
	  throw (ExceptionHelper.new_COMM_FAILURE(host, 10086, CompletionStatus.COMPLETED_NO));
	} catch(IOException e) {
		if (daemon_conn != null) {
		  _CORBA.Orbix.connect_table.releaseConnection(daemon_conn);
		  daemon_conn = null;
		}

	  if (_isDaemon) {
		throw (ExceptionHelper.new_COMM_FAILURE(host + "/" + port, 12082, CompletionStatus.COMPLETED_NO));
	  };
	  
	  /* suppress exception info */
	  throw (ExceptionHelper.new_COMM_FAILURE(host + "/" + port,
											10091, CompletionStatus.COMPLETED_NO));
	} catch(Exception e) {
		if (daemon_conn != null) {
		  _CORBA.Orbix.connect_table.releaseConnection(daemon_conn);
		  daemon_conn = null;
		}
	  throw (ExceptionHelper.new_NO_PERMISSION(host, 12121, CompletionStatus.COMPLETED_NO));
	}
    }

/**
 * Marks the connection open and starts its reader thread.
 */
public synchronized void 
completeConnect() {

    // is_open must be set before the reader starts, because run() reports failures only while it
    // is true.
    is_open = true;

    if ((Config.get_USE_EXTENDED_CAPABILITIES()) && (JvmSupport.hasNetscapeCapabilities()) &&
		(_CORBA.Orbix.needPrivsToMakeThread())) {
		try {
		  PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess");
		  recv_thread = new Thread(_CORBA.Orbix.getOrbThreadGroup(), this, toString());
		} catch (Throwable t) {
		  // the privilege could not be obtained; fall back to a plain thread
		}
    }

    if (recv_thread == null) {
		recv_thread = new Thread(this, toString());
    }

	// Outside applets, reader threads are daemons so they do not keep the JVM alive.
	if (!JvmSupport.runningInApplet()) {
	  try {
		recv_thread.setDaemon(true);
	  } catch (Exception e) {
		System.out.println("[OrbixWeb: to suppress that exception, use the applet ORB.init() method]");
	  }
	}

	recv_thread.start();

    if (ORB.diag >= 1) {
	  if (_isIIOPConnection) {
		System.out.print("[New IIOP Connection (");
	  } else {
		System.out.print("[New Connection (");
	  }
	  System.out.println(host + ","
						 + server + ", "
						 + remote_marker + ","
						 + remote_user + 
						 ",pid="
						 + remote_pid
						 + ") ]");
    }
}

public String
toString() {
    return "OrbixWeb Client Reader thread connected to : "+( socket!=null?socket.toString():"[closed socket]");
}

/**
 * Returns true only when already closed with no requests pending. After actually closing it
 * returns false.
 */
public synchronized boolean 
close() {

    if(!is_open) {
	if(num_requests > 0)
	    return false;
	else
	    return true;
    }

    if(ORB.diag >= 1) {
	if (_fromClient) {
	  System.out.print("[ " + _CORBA.Orbix.myServer() + ": ");
	} else {
	  System.out.print("[ ");
	}
	if (!_isIIOPConnection) 
	  System.out.println("End of Connection (" + host + "," + server + ","
		+ remote_user + ",pid=" + remote_pid + ") ]");
	else System.out.println("End of IIOP connection (" + 
							host + ":" + port + ") ]");
    }

    if(_CORBA.connection_callback != null)
	_CORBA.connection_callback.CloseCallBack(server, getConnectionObject());

    // is_open is cleared before the close handshake, so the EOF this causes in run() is not
    // treated as a socket failure.
    is_open = false;

    try {
	sendCloseRequestAndWait();

	if(socket != null) {
	    socket.close();
	    socket = null;
	}
    } catch(Exception e) {
	// throw away
    }
    recv_thread = null;

    if (daemon_conn != null) {
	  try {
		_CORBA.Orbix.connect_table.releaseConnection(daemon_conn);
	  } catch (org.omg.CORBA.SystemException se) {
		// ignored
	  }
      daemon_conn = null;
	}

    if (_fromClient)
      ServerConnection.removeClient();


    // Wakes threads blocked in get_response so they re-examine their slots.
    notifyAll();			// kick client threads
    
    return false;
}

public synchronized void
sendBuffer(byte[] buf, int off, int len) {
    if(socket == null)
		throw( ExceptionHelper.new_COMM_FAILURE(ErrorMsgs.getMessage(10083, null), 10083,
					CompletionStatus.COMPLETED_NO));
	
    try {
		socket.write(buf, off, len);

    } catch(IOException e) {
		throw(ExceptionHelper.new_COMM_FAILURE(ErrorMsgs.getMessage(10083, null), 10083,
					CompletionStatus.COMPLETED_NO));
    }
}

//
// Called by client thread to send a request to this server.
//
public synchronized void 
send_request(Request request, boolean oneway) {

    byte buffer[];			// buffer to send

    if(!is_open) {
	throw(ExceptionHelper.new_COMM_FAILURE(ErrorMsgs.getMessage(12081, null), 12081,
				CompletionStatus.COMPLETED_NO));
    }

    request.getProt().updateMsg(request);
    IntHolder len = new IntHolder( request.coder.length() );
    
    // host and server must be updated before doOutgoingTransformer, which looks up the transformer
    // by them.
    target_object = request._target;
    host = target_object._host();
    server = target_object._implementation();
    marker = target_object._marker();

    buffer = doOutgoingTransformer( request.coder.buffer(), len, request);
    sendBuffer(buffer, 0, len.value);

    // Oneway requests get no slot because no reply is expected.
    if (!oneway) {
      if (reqs == null)
		// this is an incoming client connection, so init it from the Config
		_initRequestCache();

      /* extend arrays if we have to */
		if(num_requests >= max_requests) {
			int new_max = Config.get_REQ_CACHE_SIZE();
			int new_seqn[] = new int[num_requests+new_max];
			Request new_reqs[] = new Request[num_requests+new_max];
			int new_resp_type[] = new int[num_requests+new_max];
			byte new_resp_data[][] = new byte[num_requests+new_max][];
			int new_resp_offset[] = new int[num_requests+new_max];
			byte new_resp_sex[] = new byte[num_requests+new_max];
			System.arraycopy(reqs,        0, new_reqs,        0, num_requests);
			System.arraycopy(req_seqn,    0, new_seqn,        0, num_requests);
			System.arraycopy(resp_type,   0, new_resp_type,   0, num_requests);
			System.arraycopy(resp_offset, 0, new_resp_offset, 0, num_requests);
			System.arraycopy(resp_data,   0, new_resp_data,   0, num_requests);
			System.arraycopy(resp_sex,    0, new_resp_sex,    0, num_requests);
			reqs = new_reqs;
			req_seqn = new_seqn;
			resp_type = new_resp_type;
			resp_offset = new_resp_offset;
			resp_data = new_resp_data;
			max_requests = num_requests+new_max;
			resp_sex = new_resp_sex;
		}

		/* put the new request descriptor into arrays */
		reqs[num_requests] = request;
		// The slot is filled after sending. This is safe because cacheMsg needs this object's
		// lock, which is held until the method returns.
		req_seqn[num_requests] = request._get_seqn();
		resp_type[num_requests] = 0; // no response yet
		resp_offset[num_requests] = 0;
		resp_data[num_requests] = null;
		resp_sex[num_requests] = 0;
		num_requests++;
	
   }
}

//
// Called by client thread to wait for and retrieve
// a reply to the given request.
//
public synchronized int 
get_response(Request request) {

    int i;
    boolean done = false;
    ObjectRef target = null;

    if (ORB.diag >= 2) {
      System.out.println(new StringBuffer("-- Getting response from '").append(key).append("'").toString());
    }

    long startTime = System.currentTimeMillis();

    /* search for the original request */
    for(i = -1; !done; ) {
	for(i = 0; (i < num_requests) && (reqs[i] != request); i++)
	    ;

		if(i >= num_requests) {	// this request has disappeared
	    throw(ExceptionHelper.new_NO_RESPONSE(ErrorMsgs.getMessage(10280, null), 10280,
					  CompletionStatus.COMPLETED_NO));
		}

	if(resp_type[i] != 0) {	// got a response
	    done = true;
	} else {
	  if ((ORB.tx_timeout != 0) &&
		  (startTime + ORB.tx_timeout)
		  < System.currentTimeMillis()) {

		  // timed out: answer with the canned timeout reply
		  resp_type[i] = IT_MSG_SYS_EXCEPTION;
		  resp_data[i] = fixed_timeout_buffer;

		done = true;
	  }
	}

	if(!done) {
	    if (ORB.diag >= 2) {
	      System.out.println(new StringBuffer("-- Waiting for response on ").append(key).toString());
	    }
	    try {
	      if (ORB.tx_timeout == 0) {
			wait();
	      } else {
			wait(ORB.tx_timeout);
	      }
	    } catch(InterruptedException e) {
	      // throw away
	    }
	}
    }
	target = _OrbixWeb.Object(request.target());
    
    if(ORB.diag >= 2) {
	  System.out.println("[Incoming reply to " 
						 + request.operation() 
						 + " from " 
						 + target._implementation() 
						 + "@" + target._host() 
						 + "]");
    }

	// /* cache tables in auto vars */
	
	int tmp_resp_type = resp_type[i]; 		// 0 empty 1 reply 2 system exception
	int tmp_resp_offset = resp_offset[i];
	byte tmp_resp_data[] = resp_data[i];
	byte tmp_resp_sex = resp_sex[i];

	// Only a non-IIOP normal reply is decoded with the flag set to true.
	if (_isIIOPConnection || tmp_resp_type != IT_MSG_REPLY) {
	  /* decode the response msg */
	  request._set_response(tmp_resp_data, tmp_resp_data.length, tmp_resp_offset, 
		false, tmp_resp_sex);
	} else {
	  request._set_response(tmp_resp_data, tmp_resp_data.length, tmp_resp_offset, 
		true, tmp_resp_sex);
	}

	// /* clean up the outstanding req table */
	
    num_requests--;		/* one less */
    // Later slots move down one place so that the used slots stay contiguous and in order.
    for(; i < num_requests; i++) {
		reqs[i] = reqs[i+1];
		req_seqn[i] = req_seqn[i+1];
		resp_type[i] = resp_type[i+1];
		resp_offset[i] = resp_offset[i+1];
		resp_data[i] = resp_data[i+1];
		resp_sex[i] = resp_sex[i+1];
    }
    reqs[i] = null;
    resp_type[i] = 0;
    resp_offset[i] = 0;
    resp_data[i] = null;
	
    switch(tmp_resp_type) {
    case IT_MSG_REPLY:		// a reply message
	break;
    case IT_MSG_USER_EXCEPTION:
    case IT_MSG_SYS_EXCEPTION:	// a user or system exception
	ExceptionHelper.extract(request, tmp_resp_type);
	break;
    case IT_MSG_PROTOCOL:
	((BaseObject)request.getObj())._getProt().handleSpecialMsg(request);
	break;
    default:
		throw( ExceptionHelper.new_UNKNOWN( ErrorMsgs.getMessage(10000, null), 10000,
					CompletionStatus.COMPLETED_NO));
    }

    return 1;
}

//
// Called by client thread to check if any replies have arrived
// on this connection. First one found is handled and
// its request descriptor is returned. Null is returned if no
// messages are pending.
//
public synchronized Request
get_any_response() {

    int i;
    Request request = null;

    for(i = 0; i < num_requests; i++) {
	if(resp_type[i] != 0) {	// got a response
	    request = reqs[i];
	    request.get_response();
	    return request;	// just return this one
	}
    }

    return null;		// no responses pending
}

//
// Called by client thread to check if a reply to the given request
// has arrived. Throws exception if request not found.
//
public synchronized boolean 
poll_response(Request request) {

    int i;

    for(i = 0; (i < num_requests) && (reqs[i] != request); i++)
	;

    if(i >= num_requests) {	// this request has disappeared
		throw(ExceptionHelper.new_NO_RESPONSE(ErrorMsgs.getMessage(10280, null), 10280,
				CompletionStatus.COMPLETED_NO));
    }

    if(resp_type[i] == 0)	// NO RESPONSE
	return false;
    else
	return true;
}

//
// Called by client thread to check if any replies have arrived
// on this connection. Returns immediately if reply pending or not.
//
public synchronized boolean 
poll_any_response() {

    int i;

    for(i = 0; i < num_requests; i++) {
	if(resp_type[i] != 0) {	// got a response
	    return true;
	}
    }

    return false;		// no responses pending
}

//
// Called by client thread to cancel the pending reply.
//
public synchronized void
ignore_response(Request request) {

    for(int i = 0; i < num_requests; i++) {
	if(reqs[i] == request) {

	    	/* one less */
		num_requests--;
		for(; i < num_requests; i++) {
	    	reqs[i] = reqs[i+1];
	    	req_seqn[i] = req_seqn[i+1];
	    	resp_type[i] = resp_type[i+1];
	    	resp_offset[i] = resp_offset[i+1];
	    	resp_data[i] = resp_data[i+1];
	    	resp_sex[i] = resp_sex[i+1];
		}
		reqs[i] = null;
		req_seqn[i] = 0;
		resp_type[i] = 0;
		resp_offset[i] = 0;
		resp_data[i] = null;
		return;
	}
    }
	
    // something has gone wrong !!
    throw(ExceptionHelper.new_NO_RESPONSE(ErrorMsgs.getMessage(10280, null), 10280,
				CompletionStatus.COMPLETED_NO));
}

//
// Sit in receive loop until the remote peer closes the connection
// or something goes wrong with the connection. Each incoming message
// is handed to the Orbix or IIOP protocol handler.
//
public void
run() {
  byte[] msg1;
  if (ORB.diag >= 2)
    System.out.println(new StringBuffer("-- Receive thread started for ").append(key).toString());

  if (isSecureConnection())
    socket.completeHandshake();	

  // Each message begins with 4 bytes compared against _CORBA.magic to choose IIOP or Orbix. The
  // protocol handler then reads the rest through receiveBuffer. On incoming connections the canned
  // buffers are chosen here, because openConnection is never called.
  while(true) {
	msg1 = new byte[4];

	try {

	  // read the first buffer to determine if it is Orbix or IIOP

	  socket.read(msg1, 0, 4);
	  // A null socket means this side closed the connection, so the loop ends through the catch.
	  if (socket == null) {
		throw (new EOFException("closed by our side"));
	  }
	  if (msg1[0] == _CORBA.magic[0] && msg1[1] == _CORBA.magic[1] 
		 && msg1[2] == _CORBA.magic[2] && msg1[3] == _CORBA.magic[3]) {

		// IIOP

		_isIIOPConnection = true;
		if (fixed_marshal_buffer == null) {
		  fixed_marshal_buffer = IIOPProt.fixed_marshal_buffer;
		  fixed_timeout_buffer = IIOPProt.fixed_timeout_buffer;
		  fixed_failure_buffer = IIOPProt.fixed_failure_buffer;
		}
		if (_CORBA.globIIOPProtocol == null)
 		  _CORBA.globIIOPProtocol = new IIOPProt();
		_CORBA.globIIOPProtocol.incomingMessage(this, msg1);

	  } else {

		// Orbix

		_isIIOPConnection = false;
		if (fixed_marshal_buffer == null) {
		  fixed_marshal_buffer = OrbixProt.fixed_marshal_buffer;
		  fixed_timeout_buffer = OrbixProt.fixed_timeout_buffer;
		  fixed_failure_buffer = OrbixProt.fixed_failure_buffer;
		}
		if (_CORBA.globOrbixProtocol == null)
 		  _CORBA.globOrbixProtocol = new OrbixProt();
		_CORBA.globOrbixProtocol.incomingMessage(this, msg1);
	  }
 	} catch(Exception e) {
	  if (is_open)
		socketFailure(e);

	  break;
    }
  } // while

  synchronized (this) {
	recv_done = true;
	notifyAll();
  }
} // run()


// Called by checkConnection through OrbixProt and IIOPProt
public void
receiveBuffer(byte[] buf, int off, int len) {
	try {
	  socket.read(buf, off, len);
	} catch (IOException e) {
	  throw new COMM_FAILURE(e.toString(), 0, CompletionStatus.COMPLETED_MAYBE);
	}
}

/**
 * Only the message body is transformed. The header is kept and its length field is rewritten. An
 * Orbix message starts with a 4-byte length. An IIOP message has a 12-byte GIOP header with the
 * size at offset 8. Example: a 112-byte IIOP message whose 100-byte body becomes 120 bytes yields
 * a 132-byte buffer with 120 stored at offset 8, and len.value becomes 132.
 */
public
byte[] doOutgoingTransformer( byte[] inBuf, IntHolder len, Request request ) {

  boolean doTransform;
  IT_reqTransformer transformer;
  byte[] outBuf, inCopy;

  byte[] ret_buf;
  boolean ok;

  doTransform = true;

  // check whether in set of filters. this is a cost...
  transformer = ORB.getTransformer(this.server, this.host);
  if (transformer == null) {
	doTransform = false;
  } else {

	// checks on whether to apply:
	
	// 1) going through the IIOP proxy: always transform
	if (connection_type == ClientConnection.USE_IIOP_PROXY) {
	  doTransform = true;
	  // 2) that the destination is not daemon
	} else if (this._isDaemon) {
	  doTransform = false;
	} else if (this._isIIOPConnection) {
	  doTransform = (this.port == Config.get_ORBIXD_IIOP_PORT() ? false : true);
	  // 3) that the destination is not the orbixd port
	} else {
	  doTransform = (this.port == Config.get_ORBIXD_PORT() ? false : true);	  
	}
  }

  if (doTransform) {
	if (!this._isIIOPConnection) {
	  inCopy = new byte[len.value - 4];
	  System.arraycopy(inBuf, 4, inCopy, 0, len.value - 4);
	  if (ORB.diag >= 2)
	    System.out.println("-- Calling outgoing Orbix Prot. transformer");
	  octetSeqHolder seq = new octetSeqHolder(inCopy);
	  ok = transformer.transform(seq, this.host, true, request);
	  if (!ok) {
	    throw( ExceptionHelper.new_COMM_FAILURE(transformer.transform_error(),
														 10097,
														 org.omg.CORBA.CompletionStatus.COMPLETED_NO));
	  }
	  outBuf = seq.value;
	  ret_buf = new byte[outBuf.length + 4];
	  storeIntInArray(ret_buf, 0, outBuf.length);
	  System.arraycopy(outBuf, 0, ret_buf, 4, outBuf.length);
	  len.value = outBuf.length + 4;
	} else {
	  inCopy = new byte[len.value - 12];
	  System.arraycopy(inBuf, 12, inCopy, 0, len.value - 12);
	  if (ORB.diag >= 2)
	    System.out.println("-- Calling outgoing IIOP transformer");
	  octetSeqHolder seq = new octetSeqHolder(inCopy);
	  ok = transformer.transform(seq, this.host, true, request);
	  if (!ok) {
	    throw( ExceptionHelper.new_COMM_FAILURE(transformer.transform_error(),
														 10097,
														 org.omg.CORBA.CompletionStatus.COMPLETED_NO));
	  }
	  outBuf = seq.value;
	  ret_buf = new byte[outBuf.length + 12];
	  System.arraycopy(inBuf, 0, ret_buf, 0, 12);
	  inBuf = ret_buf;
	  storeIntInArray(ret_buf, 8, outBuf.length);
	  System.arraycopy(outBuf, 0, ret_buf, 12, outBuf.length);
	  len.value = outBuf.length + 12;
	}
  } else {
	ret_buf = inBuf;
  }

  return ret_buf;
}

/**
 * The body starts after 4 bytes for IIOP and at 0 for Orbix. A failed transform, or one yielding
 * fewer than 8 bytes, is replaced by the canned marshal error reply.
 */
public
byte[] doIncomingTransformer( byte[] inBuf) {

  IT_reqTransformer transformer;
  byte[] inCopy;

  int GIOP_REQUEST_HEADER_SZ = 4;

  int offset = GIOP_REQUEST_HEADER_SZ;	

  // no transformation for the daemon
  if (this._isDaemon) {
	return inBuf;
  }

  transformer = ORB.getTransformer(this.server, this.host);

  if (transformer == null) {
	return inBuf;
  } else {
	if (!this._isIIOPConnection) {
	  offset -= 4;
	}
  }

  if (ORB.diag >= 2)
    System.out.println("-- Calling incoming transformer");

  inCopy = new byte[inBuf.length - offset];
  System.arraycopy(inBuf, offset, inCopy, 0, inBuf.length - offset);
  octetSeqHolder seq = new octetSeqHolder(inCopy);
  boolean ok = transformer.transform(seq, this.host, false, null);
  byte[] ret_buf;
  byte[] tmp_buf = seq.value;;

  // a failed or too short transformation yields the marshal error reply
  if (!ok || tmp_buf.length < 8) {
	ret_buf = fixed_marshal_buffer;
  } else {
	ret_buf = new byte[tmp_buf.length + offset];
	System.arraycopy(tmp_buf, 0, ret_buf, offset, tmp_buf.length);
  }

  return ret_buf;
}

//
// stash away an incoming response message for passing to get_response.
// The response is matched to the pending request by sequence number
// and the waiting client threads are woken up.
//
public synchronized void 
cacheMsg(byte buf[], int off, int type, int seqn, byte sex) {
    int j;
	
    /* search for the original request */
    for(j = 0; (j < num_requests) && ((req_seqn[j] != seqn) || (resp_type[j] != 0)); j++)
	;
	
	if(j < num_requests) {	// this request has not disappeared

	resp_type[j] = type;
	resp_offset[j] = off;
	resp_data[j] = buf;
	resp_sex[j] = sex;
	notifyAll();
	if(policy.equals("per_method")) {
	    close();
	}
    }

    if(j >= num_requests) {	// this request has mysteriously
					// disappeared
	if(ORB.diag >= 4) 
	  System.out.println("-- No request for response.  Ignoring it.");
    }

}

//
// This method is called if the socket connection breaks before we
// are expecting it. The read thread is terminating, so if there
// are remote clients waiting for responses then the best thing
// to do is send them a system exception reply that says why they
// are not going to get a reply.
//
protected synchronized void
socketFailure(Exception e) {

    // Only unanswered slots get the canned failure reply; replies already stored are kept. Waiters
    // are woken so that get_response can return them.
    connection_failed = true;

    /* peruse req q setting slots = fail */
    
    for(int i = 0; i < num_requests; i++) {
	if(resp_type[i] == 0) {
	    resp_type[i] = IT_MSG_SYS_EXCEPTION;
	    resp_data[i] = fixed_failure_buffer;
	}
    }

    close();
    notifyAll();
}

/**
 * write an int into a byte array
 */
private synchronized void
storeIntInArray(byte buf[], int offset, int value) {
    // Big-endian: 300 is stored as 00 00 01 2C.
    buf[offset] = (byte)((value >> 24) & 0xff);
    buf[offset+1] = (byte)((value >> 16) & 0xff);
    buf[offset+2] = (byte)((value >> 8) & 0xff);
    buf[offset+3] = (byte)(value & 0xff);
}

/**
 * read an int from a byte array
 */
private
int getIntFromArray(byte buf[], int offset) {
  // The masks undo sign extension of each byte. For example, FF FF FF FF reads as -1, and 00 00 01
  // 2C reads as 300.
  return(((buf[offset] << 24) & 0xff000000) |
		 ((buf[offset+1] << 16) & 0x00ff0000) |
		 ((buf[offset+2] << 8) & 0x0000ff00) |
		 (buf[offset+3] & 0x000000ff));
}

/* per connection seqn assignment */
protected int
genSeqn() {
    // Pre-increment, so the first sequence number handed out is 2.
    return ++seqn;
}

public Object 
getConnectionObject() {
    return socket.getConnectionObject();
}


/**
 * The socket field is nulled before the close message is written, so the reader's null check turns
 * its next read into an EOFException. The wait for the reader is skipped when called on the reader thread, since
 * a thread cannot wait for itself to end.
 */
private void
sendCloseRequestAndWait() {

    byte[] ack;
    Object bridge = null;
    SocketConnection save;

    save = socket;
    socket = null;

    if (_isIIOPConnection) {
	  if (_fromClient) {
		ack = IIOPProt.ask_client_to_close;
	  } else {
		ack = IIOPProt.ask_server_to_close;
	  }
    } else {
	  if (_fromClient) {
		ack = OrbixProt.ask_client_to_close;
	  } else {
		ack = OrbixProt.ask_server_to_close;
	  }
    }
	  
    try {
		synchronized (this) {
		  save.write(ack, 0, ack.length);
		}

		is_open = false;

		if (recv_thread != Thread.currentThread() && recv_thread != null) 
		  synchronized (this) {
			// timed, since a reader ended by an Error never sets recv_done
			while (!recv_done && recv_thread.isAlive())
			  wait(1000);
		  }

		save.close();
		save = null;

		return;

    } catch(Exception e) {
	// the close handshake could not be completed; release the socket anyway
	if (save != null) {
	    try {
		save.close();
	    } catch(Exception e2) {
	    }
	}
    }
}

protected
void finalize() {
  // Does nothing for a connection that is already closed.
  if (!is_open) {
	return;
  } else {
	if(ORB.diag >= 1)
	  System.out.println("[ End of Connection (" + host + "," + server + ","
	  + remote_user + ",pid=" + remote_pid + ") ]");

	if(_CORBA.connection_callback != null)
	  _CORBA.connection_callback.CloseCallBack(server, getConnectionObject());
  }

  try {
	sendCloseRequestAndWait();

	if(socket != null) {
	  socket.close();
	  socket = null;
	}
  } catch(Exception e) {  
	// throw away
  }

  try {
	recv_thread = null;
  } catch (Exception e)
  {}
}

/**
 * Builds the proxy reference once and caches it. A port that fails to parse counts as not
 * configured. A host with no dot, or with one only at the start, gets the local domain appended
 * when that is set. For example, "gw" with domain "lan" becomes "gw.lan".
 */
protected static 
boolean initIiopProxyRef() {

  if (iiopProxyRef != null)
	return true;

  try {
	if (Config.get_IIOP_PROXY_HOST() == null
		|| Config.get_IIOP_PROXY_PORT() == 0) {
	  return false;
	}
  } catch (java.lang.NumberFormatException ne) {
	return false;
  }

  String iiopproxyHost = Config.get_IIOP_PROXY_HOST();
  if ((iiopproxyHost.indexOf(".") <= 0)
	  && (!Config.get_LOCAL_DOMAIN().equals(""))) {
	iiopproxyHost += "." + Config.get_LOCAL_DOMAIN();
  }	
  try {

	iiopProxyRef = (BaseObject)_OrbixWeb.Object(
	  _CORBA.Orbix.string_to_object(
		ORB.makeIOR(iiopproxyHost, Config.get_IIOP_PROXY_PORT(),
					iiopproxyHost, "IIOPProxy", "", 
					"IDL:IIOPProxy:1.0")));
  } catch (org.omg.CORBA.SystemException ce) {
	if (ORB.diag > 2) 
	  System.err.println("failed to create Wonderwall object reference! " + ce);
	return false;
  } catch (java.lang.ClassCastException ce) {
	if (ORB.diag > 2) 
	  System.err.println("class cast exception failed! ");
	ce.printStackTrace();
	return false;
  }

  // Same form as the connection key built in the constructor.
  iiopProxyKey = iiopProxyRef._serverKey(USE_DIRECT_CONN) + "@" 
	+ iiopProxyRef._host() + ":" + ":_iiop_:";

  return true;
}

protected static void
updateIiopProxyRef(IOR newIor) {

  // Requires an earlier successful initIiopProxyRef, since iiopProxyRef is used without a null
  // check.
  iiopProxyRef._setIOR(newIor);
  iiopProxyKey = iiopProxyRef._serverKey(USE_DIRECT_CONN) + "@" 
	+ iiopProxyRef._host() + ":" + ":_iiop_:";
}

public synchronized void
enableBiDir() {
	// Only an open incoming connection is entered once, under a key "bidir:N" that uses the next
	// counter value.
	if (_fromClient && !_isBiDir && is_open) {
	  this.key = "bidir" + ":" + _biDirKey++;
	  _CORBA.Orbix.connect_table.enterConnection(this);
	  _isBiDir = true;
	}
}

protected boolean isSecureConnection() {
  return false;
}

protected boolean authenticationFailed() {
  return socket.authenticationFailed();
}

public int
getConnectionType() {
  return connection_type;
}
//
// debugging / diagnostics code, follows...
//

public static String
dumpBuffer( String prefix, byte[] otherbuffer, int pos, int limit ) {

  int hex = 0; 
  StringBuffer sb = new StringBuffer("");
  // A limit that runs past the buffer end is clamped. For example, a 10-byte buffer with pos 4 and
  // limit 20 gives limit 6. Each line shows 8 bytes: the offset, the decimal byte values padded to
  // 47 columns, then printable characters with '.' for the rest.
  if ((pos + limit) > otherbuffer.length) {
	limit = otherbuffer.length - pos;
  }
  
  for (int i = pos; i < pos+limit; i+=8) {
	// right, lets make one line
	StringBuffer show = new StringBuffer();
	StringBuffer num = new StringBuffer ( ((hex != 0) ? toPaddedHex(i, 4, '0') : toPaddedDec(i, 4, '0')) + "   " );
	int j;
	boolean full_line = true;
	for (j = i;j<i+8;j+=4) {
	  if (j >= pos + limit) {
		full_line = false;
		break;
	  }
	  for (int x = j; x<j+4;x++) {
		if (x >= pos + limit) {
		  full_line = false;
		  break;
		}
		if (otherbuffer[x] >= 0x20 && otherbuffer[x] < 0x80) {
		  show.append((char)otherbuffer[x]);
		} else {
		  show.append('.');
		}
	  }
	  num.append(" ");
	  int big_num = (otherbuffer[j] >= 0) ? otherbuffer[j] : 0x100 + otherbuffer[j];
	  num.append( ((hex != 0) ? toPaddedHex(big_num, 4,' ') : toPaddedDec(big_num, 4, ' ')) );
	  if ((j + 1) < pos + limit) {
		big_num = (otherbuffer[j + 1] >= 0) ?  otherbuffer[j + 1] : 0x100 + otherbuffer[j + 1];	
		num.append( ((hex != 0) ? toPaddedHex(big_num, 4, ' ') : toPaddedDec(big_num, 4, ' ')) );
		if ( (j + 2) < pos + limit) {
		  big_num = (otherbuffer[j + 2] >= 0) ? otherbuffer[j + 2] : 0x100 + otherbuffer[j + 2];
		  num.append( ((hex != 0) ? toPaddedHex(big_num, 4, ' ') : toPaddedDec(big_num, 4,' ')) );
		  if ((j + 3) < pos + limit) {
			big_num = (otherbuffer[j + 3] >= 0) ? otherbuffer[j + 3] : 0x100 + otherbuffer[j + 3];
			num.append(((hex != 0) ? toPaddedHex(big_num, 4,' ') : toPaddedDec(big_num, 4, ' ')));
		  }
		}
	  }
	}
	while (num.length() < 47)
	  num.append(" ");
	sb.append(prefix);
	sb.append(num.toString());
	sb.append(show.toString());
	sb.append("\n");
  }
  return sb.toString();
}

public
static String dumpBuffer( byte[] otherbuffer, int pos, int limit ) {
  return dumpBuffer("--  dump: ", otherbuffer, pos, limit);
}

public
static String dumpBuffer( byte[] otherbuffer, int limit ) {
  return dumpBuffer(otherbuffer, 0, limit);
}

public
static String dumpBuffer( byte[] otherbuffer ) {
  return dumpBuffer(otherbuffer, otherbuffer.length);
}

private
static String toPaddedDec(int number, int length, char padd) {
  String str = Integer.toString(number);

  while (str.length() < length)
	str = padd + str;

  return str;
}

private
static String toPaddedHex(int number, int length, char padd) {
  String str = Integer.toHexString(number);

  while (str.length() < length)
	str = padd + str;

  return str;
}

}
