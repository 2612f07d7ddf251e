/*
 * Implements the IIOP side of the ORB's Protocol interface: it writes GIOP request, reply and
 * locate-reply headers into CDR coders, configures client connections for IIOP, and reads incoming
 * GIOP messages from a connection and routes them. Outgoing headers are written with a zero size
 * field at offset 8, which updateMsg or buildLocateReply later patch from the coder length, and
 * transformOut rewrites when a transformer changes the body. incomingMessage reads the eight
 * header bytes that follow the magic, receives the body into a buffer with four spare bytes in
 * front, then dispatches by message type. Requests are decoded by createServerRequest and
 * key_field into a ServerRequest, replies become cached Responses, fragments go to the
 * connection's fragment queue, and locate requests are answered at once. Malformed headers or
 * unknown types are answered with the fixed 12-byte MessageError header.
 */
package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.BOA;
import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ClientConnection;
import IE.Gallerel.OrbixWeb.CORBA.DaemonMgr;
import IE.Gallerel.OrbixWeb.CORBA.Environment;
import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.Protocol;
import IE.Gallerel.OrbixWeb.CORBA.Request;
import IE.Gallerel.OrbixWeb.CORBA.Response;
import IE.Gallerel.OrbixWeb.CORBA.ServerRequest;
import IE.Gallerel.OrbixWeb.CORBA.SocketConnection;
import IE.Gallerel.OrbixWeb.CORBA.octetSeqHolder;
import IE.Gallerel.OrbixWeb.Features.IT_reqTransformer;
import IE.Gallerel.OrbixWeb.Features.ServiceContext;
import IE.Gallerel.OrbixWeb.Features.ServiceContextHelper;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

public class IIOPProt implements Protocol{
    private static byte [] iiop_message_error = {
	0, 0, 0, 2,
	0, 0, 0, 24,
	'I','D','L',':','o','m','g','.','o','r','g','.','/',
	'C','O','R','B','A','/',
	'B','A','D','_','O','P',
	'E','R','A','T','I','O','N',
	0, 0, 0, 2,
	0, 0, 0, 1,
	0, 0, 0, 0
    };

    /**
     * Complete 12-byte GIOP 1.0 header for a MessageError; its size is zero because such a message
     * has no body, so it is sent exactly as stored, always as the first 12 bytes.
     */
    private static final byte[] message_error = {
	  'G','I','O','P',
	  1,			// major version
	  0,			// minor version..not used
	  0,			// flags..not used
          6,			// message_type
	  0, 0, 0, 0		// message_size
    };

    /**
     * GIOP message type codes that incomingMessage switches on; the fragment type 7 has no
     * constant here and is tested as a literal.
     */
    private static final byte
	  Request		= 0,
	  Reply			= 1,
	  CancelRequest		= 2,
	  LocateRequest		= 3,
	  LocateReply		= 4,
	  CloseConnection	= 5,
	  MessageError		= 6;

    /**
     * Prebuilt CDR exception bodies, each laid out as its inline comments show; marshalExBuffer,
     * timeoutBuffer, failureBuffer and wonderwallBuffer wrap one of them, at its full length, in a
     * new CDRcoder.
     */
    public static byte [] fixed_marshal_buffer = {
	  0, 0, 0, 31,		// repository id length
	  'I','D','L',':','o','m','g','.','o','r','g','.','/',
	  'C','O','R','B','A','/',
          'M','A','R','S','H','A','L',
	  ':','1',':','0',
	  0, 0,			// terminator, padding
	  0, 0, 0, 0,		// minor code
	  0, 0, 0, 2		// completion status
	} ;

    public static byte [] fixed_timeout_buffer = {
	  0, 0, 0, 36,		// repository id length
	  'I','D','L',':','o','m','g','.','o','r','g','.','/',
	  'C','O','R','B','A','/',
	  'C','O','M','M','_','F','A','I','L','U','R','E',
	  ':','1',':','0',
	  0,			// terminator
	  0, 0, 39, 103,	// minor code
	  0, 0, 0, 2		// completion status
	} ;

    public static byte [] fixed_failure_buffer = {
	  0, 0, 0, 36,		// repository id length
	  'I','D','L',':','o','m','g','.','o','r','g','.','/',
	  'C','O','R','B','A','/',
	  'C','O','M','M','_','F','A','I','L','U','R','E',
	  ':','1',':','0',
	  0,			// terminator
	  0, 0, 39, 97,		// minor code
	  0, 0, 0, 2		// completion status
    } ;

    public static byte [] fixed_wwall_xformer_failed_buffer = {
	  0, 0, 0, 31,		// repository id length
	  'I','D','L',':','o','m','g','.','o','r','g','.','/',
          'C','O','R','B','A','/',
          'M','A','R','S','H','A','L',
	  ':','1',':','0',
	  0, 0,			// terminator, padding
	  0, 0, 47, -114,	// minor code
	  0, 0, 0, 2		// completion status
    } ;

    /**
     * Constant answer for this protocol; nothing in this class reads it.
     */
    public boolean resultFirst()	{
        return true;
    }

    public int targetProtocol() {
        return _CORBA.IT_INTEROPERABLE_OR_KIND;
    }

    /**
     * Writes the GIOP reply header into the request's coder while holding the request's lock, so
     * the header bytes are not interleaved with other writes to the same ServerRequest.
     */
    public void buildReply(ServerRequest r) {
        synchronized(r){
            if (r.diagOn()){
                r.log("encoding IIOP reply header", false);
                r.log("reply header IIOP version=1."+r.iiop_minor(), true);
            }

	    r.coder.write_octet_array(_CORBA.magic, 0, 4);
	    // The version is 1.x with the minor taken from the request, the flags octet is 0
	    // (big-endian, no more fragments), and the type octet 1 marks a Reply.
	    r.coder.write_octet((byte)1);
	    r.coder.write_octet(r.iiop_minor());
	    r.coder.write_octet((byte)0);
	    r.coder.write_octet((byte)1);

	    // Placeholder for the body size, which is filled in after the whole reply has been
	    // marshalled.
	    r.coder.write_ulong(0);       // length

	    // When service contexts are disabled an empty list is written as a zero count, so the
	    // header layout matches what the receiver expects either way.
	    if(r.orb().sclEnabled()){
                if (r.diagOn())
                    r.log("-- Adding ServiceContext List to Reply Header --", false);
                ServiceContextHelper.marshalList(r);
            } 
            else
                r.coder.write_ulong(0);
            r.coder.write_ulong(r._get_seqn());
            // The reply status is whatever exception type was recorded on the ServerRequest.
            r.coder.write_ulong(r._exceptionType);
        }
    }

    /**
     * Builds a GIOP 1.0 LocateReply into mb: the 12-byte header, then request id and status; for
     * status 2 the object's own IOR is appended and the size field is recomputed.
     */
    public void buildLocateReply(CDRcoder mb, int requestId, int status,
                                 BaseObject bobj) {
        mb.write_octet_array(_CORBA.magic, 0, 4);
	mb.write_octet((byte)1);
	mb.write_octet((byte)0);
	mb.write_octet((byte)0);
	mb.write_octet(LocateReply);

	// Eight bytes cover request id plus status, which is exact for statuses 0 and 1; for example a
	// status-1 reply is 20 bytes long, 12 of header and 8 of body.
	mb.write_ulong(8);  // message size
	mb.write_ulong(requestId);
	mb.write_ulong(status);

        // status 2: object forward
        if (status == 2) {
            if (bobj.diagOn())
                bobj.log("encoding IIOP locate reply header", false);
            // The forwarding IOR is built from the found object's type id, the local host, the
            // ORB's IIOP listen port and the object's key bytes.
            IOR fwd = new IOR(bobj._getStaticTypeID(),
                              bobj._orb().myHost(),
                              bobj._orb().getIIOPListenPort(),
                              bobj._getBytes(), false, bobj._orb());

            
            mb.insertIOR(fwd, true, false, bobj._orb());

            // Same patch as updateMsg: length minus 4 minus 8 is the body length after the 12-byte
            // header; a 120-byte reply stores 108 at offsets 8 to 11.
            int size = mb.length()-4;
            storeIntInArray(mb.buffer(),8, size-8); 
        }
    }

	/**
	 * Writes the GIOP Request header into the request's coder under the request's lock; any
	 * failure while writing is reported as a MARSHAL exception.
	 */
	public void buildRequest(Request r) {
		synchronized(r)
		{
			if (r.diagOn())
                r.log("encoding IIOP request header",false);
			BaseObject bobj = r.getObj();
			IOR target_ior = bobj._getIORInUse();
			TaggedProfile[] profiles = target_ior.profiles;
			int num_profiles = target_ior.numProfiles;
			// Stops at the first profile tagged as Internet IOP, whose body supplies the object
			// key sent in the header.
			int index = 0;
			for (index=0;
			    index<num_profiles && profiles[index].profileID != IOR.TAG_INTERNET_IOP;
			    index++);
			
            iiopBody body = profiles[index].getBody();
			int object_key_len = body.keyLen;
			byte[] object_key = body.objectKey;

			String operation = r.getOperation();
			int request_header_len;

        
			String principal = r.orb().get_principal_string();
			
			if (r.diagOn())
				{
					r.log("IIOP Request Header Dump:", true );
					r.log("  IIOP version: 1."+r.iiop_minor(), true );
					r.log("  Operation : " + operation, true );
					r.log("  Principal : " + principal, true );
					r.log("  Key Length: " + object_key_len, true );
					r.log("  Target IOR: " + target_ior, true );
				};

			// This length estimate is only logged; the header written below does not use it.
			request_header_len = (4/* reply id */ +
								  8 /* ushort  */ +
								  4 /* ulong  */ +
								  (4 + object_key_len) + /* ObjectKey */
								  4 + operation.length()+
								  4+ principal.length()
								  );

			if (r.diagOn())
				r.log("request header length="+request_header_len, true);
        
			try{
                // Allocates the coder's buffer on first use, sized from the ORB's configured
                // buffer size.
                if(r.coder.buffer() == null)
                    r.coder.buffer(new byte[r.orb().config().get_BUFFER_SIZE()]);
				r.coder.write_octet_array(_CORBA.magic, 0, 4);
				r.coder.write_octet((byte)1);
				r.coder.write_octet(r.iiop_minor());
				r.coder.write_octet((byte)0);
				// Flags octet 0 (big-endian) and type octet 0 for Request, then a zero size that
				// updateMsg patches once the arguments are marshalled.
				r.coder.write_octet((byte)0);
			
				r.coder.write_ulong( 0 ); //message size
			
				if(r.orb().sclEnabled()) {
                    if (r.diagOn())
                        r.log("-- Adding ServiceContext List to Request Header --", false);
                    ServiceContextHelper.marshalList(r);
                } 
                else
                    r.coder.write_ulong(0);
            
                r.coder.write_ulong(r._get_seqn());
                // The offset of the response-expected flag is stored in oneway_index before the
                // flag is written as true.
                r.oneway_index = r.coder.length();
                r.coder.write_boolean( true );
                r.coder.write_ulong( object_key_len);
                r.coder.write_octet_array(object_key, 0, object_key_len );
                r.coder.write_string(operation);
                r.coder.write_string(principal);
            }
            catch(Exception e){
                throw new MARSHAL("request header marshal failure");
            }
		}
	}

	
	/**
	 * Points the connection at the target's host and port, choosing the IOR's SSL port only for
	 * direct SSL connections when the ORB has SSL enabled, and keys it as server key, host and an
	 * IIOP marker.
	 */
	public void configureConnection(ClientConnection conn, ObjectRef target ) {	
		conn.host = target._host();
        if ((conn.getConnectionType() == ClientConnection.USE_DIRECT_SSL) &&
            conn.orb().sslEnabled())
            conn.port = target._getIOR()._sslPort();
        else
            conn.port = target._port();
        if (conn.diagOn())
            conn.log("configuring connection for IIOP requests",false);
        BaseObject bobj = (BaseObject) target;
        conn.key = bobj._serverKey(conn.getConnectionType()) + "@" + conn.host + 
            ":" + ":_iiop_:";
        conn.useIIOP(true);
	}

	/**
	 * Opening is delegated to the connection's IIOP connect with the host and port chosen in
	 * configureConnection.
	 */
	public SocketConnection openConnection(ClientConnection conn, String host,
                                               int port) throws Exception {
		return conn.IIOPConnect(host, port);
	}

	/**
	 * IIOP needs no extra step after the socket is open.
	 */
	public void completeConnection(ClientConnection conn) {
	}

	public String getOpenMsg(ClientConnection conn) {
        return "New IIOP Connection (" + conn.host + "," +
            conn.server + ", " + conn.remote_marker + "," + ",pid=" +
            conn.remote_pid + ")";
	}

	public String getCloseMsg(ClientConnection conn) {
		return "End of IIOP connection (" + conn.host + ":" + conn.port + ")";
	}

	/**
	 * Passes the message body, everything after the 12-byte header, through the transformer and
	 * rebuilds the message around the result. Example: a 112-byte message gives a 100-byte body;
	 * if the transformer returns 130 bytes, the new buffer is 142 bytes, offset 8 holds 130, and
	 * actuallength becomes 142.
	 */
	public byte[] transformOut(IT_reqTransformer transformer,
                                   byte[] transbuffer, IntHolder actuallength,
                                   Request req, ClientConnection conn){
		
		if (req.diagOn())
			req.log("transformation of IIOP message required", true);
		
		byte[] seq = new byte[actuallength.value-12];
		System.arraycopy(transbuffer,12,seq,0,actuallength.value-12);
		octetSeqHolder seqH = new octetSeqHolder(seq);
		
		// A transform failure is reported as COMM_FAILURE with the transformer's error text and
		// COMPLETED_NO, so the request counts as not sent.
		if ( !transformer.transform(seqH, conn.host, true, req))
            throw new COMM_FAILURE(transformer.transform_error(),
                                   10097, CompletionStatus.COMPLETED_NO);
		seq = seqH.value;
		byte[] tmpbuffer = new byte[seq.length+12];
		System.arraycopy(transbuffer,0,tmpbuffer,0,12);
		storeIntInArray(tmpbuffer,8,seq.length);
		System.arraycopy(seq,0,tmpbuffer,12,seq.length);
		actuallength.value = seq.length+12;
		return tmpbuffer;	
	}

	/**
	 * The offset 4 matches the incoming buffer layout, where message bytes start after four spare
	 * bytes.
	 */
	public byte[] transformIn(IT_reqTransformer trans, byte[] buffer,
                                  ClientConnection conn) {
        return conn.incomingTransform(trans,buffer,4);
	}		

	public boolean canHaveTypeCode() {
        return false; 
	}

	/**
	 * The daemon port comes from the IIOP daemon port setting, not from the object reference.
	 */
	public int daemonPort(ClientConnection conn) {
        return conn.orb().config().get_ORBIXD_IIOP_PORT();
	}
	public MarshalBuffer failureBuffer() {
        return new CDRcoder(fixed_failure_buffer, 
                            fixed_failure_buffer.length, true);
	}

	public MarshalBuffer timeoutBuffer() {
        return new CDRcoder(fixed_timeout_buffer, 
                            fixed_timeout_buffer.length,true);
	}

	public MarshalBuffer marshalExBuffer() {
		return new CDRcoder(fixed_marshal_buffer, 
                            fixed_marshal_buffer.length,true);
	}
	
    public MarshalBuffer wonderwallBuffer(){
        return new CDRcoder(fixed_wwall_xformer_failed_buffer,
                            fixed_wwall_xformer_failed_buffer.length, true);
    }
	
	/**
	 * Asks the host's daemon for the server's IIOP port and activation policy, rewrites the
	 * object's IOR with that port, and rekeys the object for a direct connection.
	 */
	public static void getIIOPDetails(BaseObject bobj) {
		// The bind flag is cleared before the daemon call, so it stays false even if the call
		// throws.
		bobj._iiopBind = false;
		
		DaemonMgr _iiopDaemon = bobj._orb().connect_table().get_daemon(
																	   bobj._host());
		StringHolder portdata = new StringHolder();
		StringHolder policydata = new StringHolder();
		
		_iiopDaemon.getIIOPDetails(
								   bobj._implementation(),
								   bobj._marker(),
								   "",
								   portdata,
								   policydata);
		
		if (bobj.diagOn())
			{
				bobj.log("got details for IIOP bind : port="
						 +portdata.value
						 +", activation policy="+policydata.value, 
						 false);
			}
		String marker = bobj._marker();
		// A "shared" policy or no policy gives the shared IIOP marker, "per_method" gives the
		// per-method marker, and any other policy keeps the object's own marker.
		if (policydata.value != null) {
		    if ( policydata.value.equals("shared") )
			marker = ":_iiop_:";
		    else if ( policydata.value.equals("per_method") )
			marker = "_per_method_";
		}
		else
		    marker = ":_iiop_:";
		
		int port = Integer.parseInt(portdata.value);
		// The port change goes into a copy of the IOR that then replaces the object's IOR.
		IOR newLoc = new IOR(bobj._getIOR());
		newLoc._port(port);
		bobj._setIOR(newLoc);
		
		// Close the connection.
		if (!_CORBA.Orbix.config().get_KEEP_ALIVE_FORWARDER_CONN() ) {
		    // The daemon connection is closed only when keep-alive is off and the daemon has a
		    // key; an exception while closing is only printed when diagnostics are on.
		    if (_iiopDaemon._get_key() != null) {
			try {
			    _CORBA.Orbix.closeConnection(_iiopDaemon); 
			} catch (SystemException se) {
			    if (bobj.diagOn()) {
				System.out.println(" -- exception caught closing orbixd connection");
			    }
			}
		    }
		}
		
		bobj._set_key(bobj._serverKey(ClientConnection.USE_DIRECT_CONN) + "@" + bobj._host() + ":" + marker);
	}

    /**
     * Fills in the GIOP size field of a finished request: coder length minus 12 header bytes,
     * written big-endian at offset 8; a 64-byte message stores 52.
     */
    public void updateMsg(Request r) {
        CDRcoder mb = (CDRcoder)r.coder;
        int size = mb.length()-4;
        storeIntInArray(mb.buffer(),8, size-8); 
    }

    /**
     * Highest GIOP minor version accepted on input; headers claiming 1.2 or later are rejected.
     */
    static final private int MAX_IIOP_MINOR = 1;

    public MarshalBuffer getCoder(){
        return new CDRcoder();
    }

    /**
     * A fragmenting coder tied to the connection and request id is used only for GIOP 1.1 or later
     * and when sending fragments is configured; otherwise a plain CDR coder.
     */
    public MarshalBuffer getCoder(Request r){
        if(r.iiop_minor() >= 1 && r.orb().config().get_SEND_FRAGMENTS())
            return new FragmentCoder(r._conn, r._get_seqn());
        else
            return new CDRcoder();
    }

    /**
     * For fragmented replies a fresh fragment coder is marked as a request coder and given a
     * buffer of the configured size; otherwise the request's own coder is reused, and either coder
     * is reset before return.
     */
    public MarshalBuffer getReplyCoder(Request r){
        MarshalBuffer cdr = null;
        if(r.iiop_minor() >= 1 && r.orb().config().get_SEND_FRAGMENTS()){
            cdr = new FragmentCoder(r._conn, r._get_seqn());
            cdr.requestCoder(true);
            cdr.buffer(new byte[r.orb().config().get_BUFFER_SIZE()]);
        }            
        else
            cdr = r.coder;
        cdr.reset();
        return cdr;
    }

    /**
     * Decodes the rest of a Request header, after the service context list, from cdr and builds
     * the ServerRequest; the coder must already be positioned at the request id.
     */
    public ServerRequest createServerRequest(CDRcoder cdr, 
                                             ClientConnection conn,
                                             byte minor,
                                             ServiceContext[] scl){
        int msgSeq = cdr.read_long();
        cdr.requestId(msgSeq);

        // The wire carries response-expected, so a false flag means a oneway call.
        boolean isOneWay = !cdr.read_boolean();
            
        int octArryLen = cdr.read_ulong();
            
        // The key is parsed in place in the coder's buffer when it fits in the bytes already held;
        // otherwise, as with a fragmented message, it is read out into its own array starting at
        // position 0.
        byte[] obj_key = cdr.buffer();
        int key_pos = cdr.position();
        boolean skipKey = true;

        if (octArryLen + key_pos > cdr.length()) {
            obj_key = new byte[octArryLen];
            cdr.read_octet_array(obj_key, 0, octArryLen);
            key_pos = 0;
            skipKey = false;
        }
        
        String server = null;
        BOA boa = conn.orb().BOA_init();
        // With an activator the server name is the key's second field; without one the BOA's own
        // implementation name is used.
        if ( boa.activator() != null)
            server = key_field( obj_key, key_pos, 2, octArryLen );
        else
            server = boa.myImplementationName();
        String marker = key_field( obj_key, key_pos, 3, octArryLen );
        String type = key_field( obj_key, key_pos, 6, octArryLen );
        // When the key was parsed in place the coder has not advanced past it yet, so it must skip
        // the key before reading the operation name.
        if (skipKey)
            cdr.skipRead(octArryLen);
        String opName = cdr.read_string();
        
        octArryLen = cdr.read_ulong();
        byte[] octArry = new byte[octArryLen];
        cdr.read_octet_array(octArry, 0, octArryLen);
        // A trailing NUL is dropped from the principal; bytes "abc" plus NUL, length 4, give
        // "abc", and an empty principal gives an empty string.
        if ((octArryLen != 0) &&
            (octArry[octArryLen-1] & 0xFF) == 0)
            --octArryLen;
        // This String constructor maps each byte to one char with a zero high byte.
        String principal = 
            new String(octArry, 0, 0, octArryLen);

        if (conn.diagOn()) {
            conn.log
                ("received an IIOP request with the following details...",
                 true);
            conn.log
                ("message sequence number: " + msgSeq, true);
            conn.log
                ("object marker: " + marker, true);
            conn.log
                ("object interface marker: " + type, true);
            conn.log
                ("operation name: " + opName, true);
            conn.log
                ("oneway flag: " + isOneWay, true);
            conn.log
                ("principal: " + principal, true);
        }

        ServerRequest req = new ServerRequest
            ( marker, type, server, msgSeq, opName, isOneWay, 
              false, cdr, conn, principal, this, minor ); 
        // Service contexts are attached only when the ORB enables them; otherwise scl is ignored.
        if (conn.orb().sclEnabled())
            req.setSCL(scl);

        // The coder remembers the connection it came from, as incomingMessage does for the
        // top-level coder.
        cdr._conn = conn;
        return req;
    }

    /**
     * Returns the index-th colon-separated field of an object key that starts with a colon and
     * backslash, or null when the key lacks that prefix or ends before the field. For a key such
     * as ":\h:s:m", field 1 is "h", field 2 is "s" and field 3 is "m".
     */
    private String key_field(byte[] buf, int key_pos, int index, int key_len) {
        if (buf[key_pos] == ':' &&
            buf[key_pos+1] == '\\') {

            int start_pos = key_pos + 2;

            // Field 1 starts right after the prefix, so only index minus 1 unescaped colons have
            // to be passed.
            --index;
            while (index != 0 && start_pos < key_pos + key_len) {
                // A colon preceded by a backslash is part of a field, not a separator; the
                // backslash stays in the returned text.
                if (buf[start_pos] == ':' && buf[start_pos-1] != '\\')
                    --index;
                ++start_pos;
            }

            // Running off the end of the key before reaching the field means the key has fewer
            // fields.
            if (start_pos >= key_pos + key_len)
                return null;
            
            int end_pos = start_pos;
            // A field ends at the next unescaped colon, a NUL byte or the end of the key.
            while (end_pos < key_pos + key_len) {
                if ((buf[end_pos] == ':' && buf[end_pos-1] != '\\') ||
                    buf[end_pos] == 0)
                    break;
                ++end_pos;
            }
            return new String(buf, 0, start_pos, end_pos - start_pos);
        }
        return null;
    }

	/**
	 * Reads one GIOP message from the connection and acts on it; the 4-byte magic is not read
	 * here, so the stream must already be positioned just after it.
	 */
	public void incomingMessage(ClientConnection conn, byte[] buffer){
		boolean hdrError = false;
		if (conn.diagOn()) conn.log("getting incoming IIOP message", false);

        // The eight bytes hold version major and minor, flags, message type and the 4-byte size.
        CDRcoder _hdrcoder = new CDRcoder(8);

		conn.receiveBuffer(_hdrcoder.buffer(), 0, 8);
        _hdrcoder.length(8);
        
        if (conn.diagOn()) {
            conn.log("IIOP message header dump follows...",  true);
            for (int i = 0; i < 8; i++) {
		conn.log("  -- header[" + i + "] = "+ _hdrcoder.buffer()[i], true);
            }
        }

        byte version_major = _hdrcoder.read_octet();
        byte version_minor = _hdrcoder.read_octet();

        // Only GIOP 1.0 and 1.1 are accepted; the error is recorded but acted on only after the
        // body is read.
        if (version_major != 1 || version_minor > MAX_IIOP_MINOR)
            hdrError = true;

        byte flags = _hdrcoder.read_octet();
        byte byte_sex = flags;
        boolean more_fragments = false;
        // In GIOP 1.0 the whole flags octet is the byte order; from 1.1 bit 0 is the byte order
        // and bit 1 means more fragments follow.
        if (version_minor > 0) {
            byte_sex = (byte) (flags & 1);
            more_fragments = ((flags & 0x2) != 0);
        }
        // The byte order is set before the size is read, so a little-endian sender's size decodes
        // correctly.
        _hdrcoder.setCoderSex(byte_sex);
        // Types above MessageError are invalid in 1.0; 1.1 also allows type 7, the fragment.
        byte message_type = _hdrcoder.read_octet();

        // message type 7 is a fragment
        if (version_minor == 0 && message_type > MessageError ||
            version_minor == 1 && message_type > 7)
            hdrError = true;

        int message_size = _hdrcoder.read_ulong();

		if (conn.diagOn()) {
            conn.log("message version="+version_major+"."+version_minor, true);
            conn.log("message byte-order flag (0=big-endian,1=little-endian) ="+byte_sex,   true);
            if (version_minor > 0)
                conn.log("more fragments in message = "+more_fragments, true);
            conn.log("message type="+((message_type >= 0 && message_type < _type.length)
                                       ? _type[message_type]
                                       : String.valueOf(message_type)), true);
            conn.log("message size="+message_size, true);
        }

        // Capping the size at Integer.MAX_VALUE minus 4 keeps the 4 + size buffer length from
        // overflowing an int.
        if (message_size < 0 || message_size > Integer.MAX_VALUE - 4) {
            if (conn.diagOn())
                conn.log("message error: invalid message size", false);
            conn.sendBuffer(message_error, 0, 12);
            return;
        }

        if (conn.diagOn())
            conn.log("reading message data into buffer with 4 bytes padding up front",  true);
            
        // The body is drained even for a bad header, so the next read begins at the next message's
        // header.
        byte[] buf = receiveMessageBody(conn, message_size,
                                        conn.orb().config().get_BUFFER_SIZE());
            
        if (hdrError) {
            if (conn.diagOn())
                conn.log("message error: invalid message header", false);
            conn.sendBuffer(message_error, 0, 12);
            return;
        }

        // A fragment continues the message in the connection's current fragment queue; when its
        // more-fragments flag is clear the queue is released, and a fragment with no queue is a
        // protocol error.
        if (message_type == 7) {
            FragmentInQueue fiq =  conn.currFragmentInQueue();
            if (fiq == null) {
                if (conn.diagOn())
                    conn.log("message error:(no queue) fragment not expected here",
                             false);
                conn.sendBuffer(message_error, 0, 12);
            } 
            else {
                try{
                    fiq.putIncomingFragment(buf, more_fragments, byte_sex);
                }
                catch(SystemException ex){
                    if (conn.diagOn())
                        conn.log("message error:(bad queue) fragment not expected here",
                                 false);
                    conn.sendBuffer(message_error, 0, 12);
                    return;
                }
                if (!more_fragments)
                    conn.releaseFragmentInQueue();
            }
            return;
        }

        CDRcoder _coder = null;
        
        // The first piece of a fragmented message opens a new queue; a null queue means another
        // fragmented message is already in progress, which is answered with MessageError.
        if (more_fragments) {
            FragmentInQueue fiq =  conn.createFragmentInQueue();
            if (fiq == null) {
                if (conn.diagOn())
                    conn.log("message error: interleaved fragmented messages",
                             false);
                conn.sendBuffer(message_error, 0, 12);
                return;
            }
            _coder = new FragmentCoder(fiq);
            _coder.buffer(buf);
        } 
        else{
            // Only unfragmented messages go through the connection's incoming transformer.
            _coder = new CDRcoder(); 
            _coder.buffer(conn.doIncomingTransformer(buf));
        }

        // Decoding starts at position 4 because the message bytes follow the four spare bytes at
        // the buffer's front.
        _coder.length(_coder.buffer().length);
        _coder.position(4);
        _coder.setCoderSex(byte_sex);
        _coder._conn = conn;

        ServiceContext[] scl = (ServiceContext[])null;

		switch(message_type) {
            
		case Request:
            
            // The service context list must be read or skipped to reach the request id, since it
            // comes first in the header.
            if (conn.orb().sclEnabled()) {
                if (conn.diagOn())
                    System.out.println("-- Unmarshalling Serivce Context List --");
                scl = readServiceContextList(_coder);
            } 
            else
                skipServiceContextList(_coder);
            ServerRequest sReq = 
                createServerRequest(_coder, conn, version_minor, scl);

            // Only an unfragmented request may be dispatched directly when configured; otherwise
            // it is cached for later processing.
            if(conn.orb().config().get_DIRECT_DISPATCH() && !more_fragments)
                conn.orb().processRequest( sReq );
            else
                conn.orb().requestCache().cache_request( sReq );

			break;			
            
		case Reply:

            if (conn.orb().sclEnabled()) {
                if (conn.diagOn())
                    System.out.println("-- Unmarshalling Serivce Context List --");
                scl = readServiceContextList(_coder);
            } 
            else
                skipServiceContextList(_coder);
            
			int request_seqn = _coder.read_ulong();
			int reply_status = _coder.read_ulong();
            
			if (conn.diagOn())
				conn.log("reply for request with id="+request_seqn, true);

			// Reply statuses 0 to 3 map to reply, user exception, system exception and location
			// forward; any other status leaves -1.
			int reply_type =-1;

			switch (reply_status)
				{
				case 0: 
					if (conn.diagOn())
						conn.log("reply status: no exception", true);
					reply_type = ClientConnection.IT_MSG_REPLY;
					break;
				case 1: 
					if (conn.diagOn())
						conn.log("reply status: user exception", true);
					reply_type = ClientConnection.IT_MSG_USER_EXCEPTION;
					break;
				case 2: 
					if (conn.diagOn())
						conn.log("reply status: system exception", true);
					reply_type = ClientConnection.IT_MSG_SYS_EXCEPTION;
					break;
				case 3: 
					if (conn.diagOn())
						conn.log("reply status: location forward", true);
					
					reply_type = ClientConnection.IT_MSG_PROTOCOL;
					break;
				}

			conn.cacheResponse(new Response(_coder, reply_type, request_seqn, scl)
					   );
			break;
			
		case CloseConnection: 
			if (conn.diagOn())
				conn.log("received close connection, ignoring", false);
			break;
			
		case MessageError: 
			if (conn.diagOn())
				conn.log("received message error, ignoring", false);
			break;
            
		case CancelRequest:

            // If the cancelled id matches the fragmented message still being received, the queue
            // is marked cancelled; otherwise the request cache cancels it for this connection.
            int requestId = _coder.read_ulong();
            FragmentInQueue fiq =  conn.currFragmentInQueue();
            // If the fiq is still being read, don't process the request
            // Just mark it as cancelled
            if(fiq != null && fiq._req_id == requestId)
                fiq.cancelRequest();
            else
                conn.orb().requestCache().cancelRequest( requestId, conn );
            break;

		case LocateRequest:

            requestId = _coder.read_ulong();

			if (conn.diagOn())
				conn.log("LocateRequest id=" + requestId, false);

            int octArryLen = _coder.read_ulong();

            // locate status: 0 unknown object, 1 object here, 2 object forward
            int locateStatus = 0;
            // The status starts at unknown object and is raised only as far as the lookup gets;
            // any exception keeps the status reached so far.
            BaseObject found = null;

            try {
                // An empty key skips the lookup, so status 0 is sent.
                if (octArryLen > 0) {
                    byte[] octArry = new byte[octArryLen];
                    _coder.read_octet_array(octArry, 0, octArryLen);
                    String str = this.octetToString(octArry, octArryLen);

                    if (conn.diagOn())
                        conn.log("locate request for object with key " + str, 
                                 true);

                    found = (BaseObject)
                        _OrbixWeb.Object
                        (BaseObject._localObjectSearch(str, false, conn.orb()));
                    
                    if (found != null) {
                        if (conn.diagOn())
                            conn.log("locate request failed: object not found",
                                     true);
                        locateStatus = 1;
                        // A local object whose stringified reference differs from the key, after
                        // trimming, counts as equivalent but elsewhere, so status 2 forwards to
                        // it.
                        if (!found._object_to_string(_CORBA.IT_ORBIX_OR_KIND).trim().equals(str.trim())) {
                            if (conn.diagOn())
                                conn.log("locate request found equivalent object, forward", true);

                            locateStatus = 2;
                        }
                    }
                }
            }
            catch(Exception e){
                // unable to retrieve object, no further recourse
            }

            // The coder that held the request is reset and reused for the reply, which then goes
            // through the outgoing transformer before sending.
            _coder.reset();
            buildLocateReply(_coder, requestId, locateStatus, found);

            IntHolder actuallength = new IntHolder(_coder.length());
            byte[] transbuffer = 
                conn.doOutgoingTransformer(_coder.buffer(),
                                           actuallength,
                                           (Request)null);
            conn.sendBuffer(transbuffer, 0, actuallength.value);
            break;

		case LocateReply: 
			if (conn.diagOn())
				conn.log("received spurious locate reply, skipping", false);
			break;
            
		default:
			if (conn.diagOn())
				conn.log("sending message error for unknown message", false);
			conn.sendBuffer(message_error, 0, 12);
			break;
		}
	}

    /**
     * Names for log output, indexed by message type 0 to 7; other values are printed as numbers.
     */
    public static final String[] _type = {
		"Request",
		"Reply",
		"CancelRequest",
		"LocateRequest",
		"LocateReply",
		"CloseConnection",
		"MessageError",
        "Fragment"
		};

	/**
	 * Reads a forwarding IOR from the reply body and sets a LOCATION_FORWARD exception on the
	 * request's environment.
	 */
	public void handleSpecialMsg(Request r) {
		IOR forward_ior = new IOR();
		((CDRcoder)r.getCoder()).extractIOR(forward_ior, true);
		Environment env = new Environment();
		env.exception
            (new LOCATION_FORWARD(forward_ior));
		r.env(env);
	}
    
	public ServiceContext[] readServiceContextList(MarshalBuffer cdr) {
        return ServiceContextHelper.unmarshalList(cdr);
	}

	/**
	 * Reads past a service context list: a count, then for each entry an id and a length-prefixed
	 * octet sequence; a count of zero or less reads nothing more.
	 */
	public void skipServiceContextList( MarshalBuffer cdr ) {
		int length  = cdr.read_ulong();
		int octArryLen = 0;
		if( length > 0)
			for( int i = 0; i < length ; i++ ){
                cdr.read_ulong();
                octArryLen = cdr.read_ulong();
				byte[] octArry = new byte[octArryLen];
				cdr.read_octet_array( octArry, 0, octArryLen );
			}
		return;
	}
	
	/**
	 * Drops trailing zero bytes from a key before turning it into a String, one char per byte;
	 * called only with a length above zero.
	 */
	private String octetToString(byte[] octet, int octetLength) {

        int nulls = 0;
        
        while(octet[octetLength-nulls-1] == (byte) 0)
            ++nulls;
            
        String str = 
            new String(octet, 0, 0, octetLength-nulls);

        return str;
    }

    /**
     * Reads exactly size body bytes into a buffer with four spare bytes in front, growing it in
     * steps instead of allocating size up front. Example with size 10000 and chunk 4096: 4100
     * bytes first, then 8196 after 4096 are read, then 10004 after 8192 are read.
     */
    private byte[] receiveMessageBody(ClientConnection conn, int size, int chunk) {
        chunk = Math.max(1, chunk);
        byte[] buf = new byte[4 + Math.min(size, chunk)];
        int read = 0;
        while (read < size) {
            if (4 + read == buf.length) {
                // Each growth at least doubles or adds one chunk, computed in long and capped at
                // size so the new length cannot pass 4 + size.
                long next = Math.max((long) read * 2, (long) read + chunk);
                byte[] bigger = new byte[4 + (int) Math.min((long) size, next)];
                System.arraycopy(buf, 0, bigger, 0, 4 + read);
                buf = bigger;
            }
            // Each receive fills the rest of the current buffer, so read reaches size exactly.
            int n = buf.length - 4 - read;
            conn.receiveBuffer(buf, 4 + read, n);
            read += n;
        }
        return buf;
    }

    /**
     * Writes value as four big-endian bytes at pos; 108 becomes 0, 0, 0, 108.
     */
    private void storeIntInArray(byte[] buf,int pos,int value){
        buf[pos] = (byte) ((value >> 24) & 0xFF);
        buf[pos+1] = (byte) ((value >> 16) & 0xFF);
        buf[pos+2] = (byte) ((value >> 8) & 0xFF);
        buf[pos+3] = (byte) (value & 0xFF);
    }
}
