/*
 * Implements an Orbix-style wire protocol over a ClientConnection, where every frame starts with a
 * 4-byte big-endian length word that does not count itself. incomingMessage reads one frame and
 * runs the connection's incoming transformer. It then turns a request into a ServerRequest for
 * direct or queued dispatch, answers a connect message, or caches any other message as a reply
 * Response. For outgoing calls, buildRequest prepends the header made by buildReqHeader and
 * updateMsg patches the length word once the body is complete; buildReply writes the reply header
 * words. A connection is prepared by configureConnection, which finds the port, and
 * completeConnection, which sends and then reads connect messages; that exchange marks the
 * connection open and registers it under a server@host:marker key.
 */
package IE.Gallerel.OrbixWeb.OrbixProt;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ClientConnection;
import IE.Gallerel.OrbixWeb.CORBA.DaemonMgr;
import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.Protocol;
import IE.Gallerel.OrbixWeb.CORBA.Request;
import IE.Gallerel.OrbixWeb.CORBA.Response;
import IE.Gallerel.OrbixWeb.CORBA.ServerRequest;
import IE.Gallerel.OrbixWeb.CORBA.SocketConnection;
import IE.Gallerel.OrbixWeb.CORBA.octetSeqHolder;
import IE.Gallerel.OrbixWeb.Features.IT_reqTransformer;
import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

public class OrbixProt implements Protocol {

	// Fixed protocol fields and canned exception replies,
	// filled in by the static initialiser below
	static byte[] header = new byte[20];  
	static byte[] footer = new byte[8];
	/**
	 * Canned reply bodies: marshalExBuffer, timeoutBuffer, failureBuffer and wonderwallBuffer each
	 * wrap one of these arrays in a new HDRcoder on every call, so the arrays are shared by all
	 * callers.
	 */
	public static byte[] fixed_marshal_buffer = new byte[44]; 
	public static byte[] fixed_timeout_buffer = new byte[48]; 
	public static byte[] fixed_failure_buffer = new byte[48];
	public static byte[] fixed_wwall_xformer_failed_buffer = new byte[44];

	static {
		header[3] = 3;
		header[7] = 1;
		header[11] = 1;

		footer[2] = -128;
		footer[3] = -128;
		footer[7] = 6;

		fixed_marshal_buffer[3] = 2;
		fixed_marshal_buffer[7] = 23;
		fixed_marshal_buffer[8] = 67;
		fixed_marshal_buffer[9] = 79;
		fixed_marshal_buffer[10] = 82;
		fixed_marshal_buffer[11] = 66;
		fixed_marshal_buffer[12] = 65;
		fixed_marshal_buffer[13] = 58;
		fixed_marshal_buffer[14] = 58;
		fixed_marshal_buffer[15] = 83;
		fixed_marshal_buffer[16] = 116;
		fixed_marshal_buffer[17] = 69;
		fixed_marshal_buffer[18] = 120;
		fixed_marshal_buffer[19] = 99;
		fixed_marshal_buffer[20] = 101;
		fixed_marshal_buffer[21] = 112;
		fixed_marshal_buffer[22] = 58;
		fixed_marshal_buffer[23] = 58;
		fixed_marshal_buffer[24] = 77;
		fixed_marshal_buffer[25] = 65;
		fixed_marshal_buffer[26] = 82;
		fixed_marshal_buffer[27] = 83;
		fixed_marshal_buffer[28] = 72;
		fixed_marshal_buffer[29] = 65;
		fixed_marshal_buffer[30] = 76;
		fixed_marshal_buffer[39] = 2;

		fixed_timeout_buffer[3] = 2;
		fixed_timeout_buffer[7] = 28;
		fixed_timeout_buffer[8] = 67;
		fixed_timeout_buffer[9] = 79;
		fixed_timeout_buffer[10] = 82;
		fixed_timeout_buffer[11] = 66;
		fixed_timeout_buffer[12] = 65;
		fixed_timeout_buffer[13] = 58;
		fixed_timeout_buffer[14] = 58;
		fixed_timeout_buffer[15] = 83;
		fixed_timeout_buffer[16] = 116;
		fixed_timeout_buffer[17] = 69;
		fixed_timeout_buffer[18] = 120;
		fixed_timeout_buffer[19] = 99;
		fixed_timeout_buffer[20] = 101;
		fixed_timeout_buffer[21] = 112;
		fixed_timeout_buffer[22] = 58;
		fixed_timeout_buffer[23] = 58;
		fixed_timeout_buffer[24] = 67;
		fixed_timeout_buffer[25] = 79;
		fixed_timeout_buffer[26] = 77;
		fixed_timeout_buffer[27] = 77;
		fixed_timeout_buffer[28] = 95;
		fixed_timeout_buffer[29] = 70;
		fixed_timeout_buffer[30] = 65;
		fixed_timeout_buffer[31] = 73;
		fixed_timeout_buffer[32] = 76;
		fixed_timeout_buffer[33] = 85;
		fixed_timeout_buffer[34] = 82;
		fixed_timeout_buffer[35] = 69;
		fixed_timeout_buffer[38] = 39;
		fixed_timeout_buffer[39] = 103;
		fixed_timeout_buffer[43] = 2;

		fixed_failure_buffer[3] = 2;
		fixed_failure_buffer[7] = 28;
		fixed_failure_buffer[8] = 67;
		fixed_failure_buffer[9] = 79;
		fixed_failure_buffer[10] = 82;
		fixed_failure_buffer[11] = 66;
		fixed_failure_buffer[12] = 65;
		fixed_failure_buffer[13] = 58;
		fixed_failure_buffer[14] = 58;
		fixed_failure_buffer[15] = 83;
		fixed_failure_buffer[16] = 116;
		fixed_failure_buffer[17] = 69;
		fixed_failure_buffer[18] = 120;
		fixed_failure_buffer[19] = 99;
		fixed_failure_buffer[20] = 101;
		fixed_failure_buffer[21] = 112;
		fixed_failure_buffer[22] = 58;
		fixed_failure_buffer[23] = 58;
		fixed_failure_buffer[24] = 67;
		fixed_failure_buffer[25] = 79;
		fixed_failure_buffer[26] = 77;
		fixed_failure_buffer[27] = 77;
		fixed_failure_buffer[28] = 95;
		fixed_failure_buffer[29] = 70;
		fixed_failure_buffer[30] = 65;
		fixed_failure_buffer[31] = 73;
		fixed_failure_buffer[32] = 76;
		fixed_failure_buffer[33] = 85;
		fixed_failure_buffer[34] = 82;
		fixed_failure_buffer[35] = 69;
		fixed_failure_buffer[38] = 39;
		fixed_failure_buffer[39] = 97;
		fixed_failure_buffer[43] = 2;

		fixed_wwall_xformer_failed_buffer[3] = 2;
		fixed_wwall_xformer_failed_buffer[7] = 23;
		fixed_wwall_xformer_failed_buffer[8] = 67;
		fixed_wwall_xformer_failed_buffer[9] = 79;
		fixed_wwall_xformer_failed_buffer[10] = 82;
		fixed_wwall_xformer_failed_buffer[11] = 66;
		fixed_wwall_xformer_failed_buffer[12] = 65;
		fixed_wwall_xformer_failed_buffer[13] = 58;
		fixed_wwall_xformer_failed_buffer[14] = 58;
		fixed_wwall_xformer_failed_buffer[15] = 83;
		fixed_wwall_xformer_failed_buffer[16] = 116;
		fixed_wwall_xformer_failed_buffer[17] = 69;
		fixed_wwall_xformer_failed_buffer[18] = 120;
		fixed_wwall_xformer_failed_buffer[19] = 99;
		fixed_wwall_xformer_failed_buffer[20] = 101;
		fixed_wwall_xformer_failed_buffer[21] = 112;
		fixed_wwall_xformer_failed_buffer[22] = 58;
		fixed_wwall_xformer_failed_buffer[23] = 58;
		fixed_wwall_xformer_failed_buffer[24] = 77;
		fixed_wwall_xformer_failed_buffer[25] = 65;
		fixed_wwall_xformer_failed_buffer[26] = 82;
		fixed_wwall_xformer_failed_buffer[27] = 83;
		fixed_wwall_xformer_failed_buffer[28] = 72;
		fixed_wwall_xformer_failed_buffer[29] = 65;
		fixed_wwall_xformer_failed_buffer[30] = 76;
		fixed_wwall_xformer_failed_buffer[34] = 47;
		fixed_wwall_xformer_failed_buffer[35] = -114;
		fixed_wwall_xformer_failed_buffer[39] = 2;
	}
	  
   	/**
   	 * The same kind constant is passed to _object_to_string in buildReqHeader, so both describe
   	 * references in the Orbix form.
   	 */
   	public int targetProtocol() { return _CORBA.IT_ORBIX_OR_KIND; }
	
	public boolean resultFirst() { return false; }
	
	/*****************************************************************
	 *                
	 *  Handles a complete incoming message
	 *  
	 *****************************************************************/
	
	public void incomingMessage(ClientConnection conn, byte[] buffer) 
	{
		// first 4 bytes are the message length
	 	int size = getIntFromArray(buffer,0);
			
	 	conn.log("orbix protocol incoming message header, size = "+size, false);
				
		// The length word comes from the 4 bytes already read into buffer; zero or a negative
		// value (high bit set) rejects the frame before allocation, and any positive value is used
		// directly as the size to receive.
		if(size <= 0) // Incomplete or corrupted message
			throw new COMM_FAILURE();
			
		// Input stream is a byte array 
		byte[] msg = new byte[size];
		
		// Read rest of connection
		conn.receiveBuffer(msg,0,size); 
	
		// Do any Wonderwall Transformations
		msg = conn.doIncomingTransformer(msg);
		
		// Find the new size if we were transformed.
		size = msg.length;
	
		// Extract type (note size is first word in header)
		int type = getIntFromArray(msg,0);
		
		// And the message sequence number
		int seqn = getIntFromArray(msg,4);
							
		conn.log("orbix protocol message type = "+type+", seqn = "+seqn, true);
			
		// msg holds the frame without its length word, so the type is at offset 0, the sequence
		// number at 4 and the body from 8.
		switch(type)
		{
			// The request body starts at offset 8, past the type and sequence words; with
			// DIRECT_DISPATCH set, it is processed on this reading thread, otherwise it is queued
			// in the request cache.
			case ClientConnection.IT_MSG_REQ: // Request to execute an operation
			
				conn.log("unmarshalling request header", true);
	
				ServerRequest sReq = createServerRequest(msg,size,8,seqn,conn);

				if ( conn.orb().config().get_DIRECT_DISPATCH() ) {
			   	 	 conn.orb().processRequest(sReq);
				} else {
					 // Place on dispatcher queue for processing
					 conn.orb().requestCache().cache_request(sReq);
				}
				
				break;
			
			// A peer's connect message is read first and answered second, the reverse of
			// completeConnection, which sends before it reads.
			case 3: // Connect message
				conn.log("handling connect message", true);
				extractConnectMessageBody(conn,msg,8);
                sendConnectMessage(conn);
				break;

			// Any type other than a request or connect is handed to Response unchanged, with the
			// coder already past the 8 header bytes.
			default: // Must be a reply to a request
			{
			    // Unmarshal the header 
			    HDRcoder hdr = new HDRcoder(msg,size, false);
			    hdr.position(8);
			    
			    Response resp = new Response(hdr,type,seqn,null);
			
			    // Cache it for later handling
			    conn.cacheResponse(resp);
			    break;
		    }
		}			
	}
		
	public MarshalBuffer getCoder() 
	{ 
		return new HDRcoder(); 
	}
	
	/**
	 * The request argument is ignored; every call gets a fresh empty coder.
	 */
	public MarshalBuffer getCoder(Request r) 
	{ 
		return new HDRcoder(); 
	}
	
	public void handleSpecialMsg(Request r) { }
	
	/**
	 * Stores the Orbix protocol message length in bytes 0-3.
	 * NB: Does not include 4 bytes for size storage !
	 */
	
	public void updateMsg(Request r) 
	{ 
	     // Locks the request, as buildRequest and buildReqHeader do, so the length patch cannot
	     // interleave with header building; e.g. a coder length of 100 stores 96.
	     synchronized(r) {

		// Assumes the request's coder is an HDRcoder, as getCoder produces; any other coder makes
		// this cast throw ClassCastException.
		HDRcoder mb = (HDRcoder) r.coder;

	 	// Copy total length of message
		int msglen = r.coder.length()-4;

     		// Change OrbixProt message length
		storeIntInArray(mb.buffer(),0,msglen);
	     }
	}
	
	/*****************************************************************
	 *  Creates a server side request to field an incoming
	 *  remote method call
	 *****************************************************************/

	public ServerRequest createServerRequest(byte[] buffer, 
				      		int size, 
				     	        int offset, 
				      	 	int seqn,
				      		ClientConnection conn) 
	{
		// The reads below mirror what buildReqHeader writes after the type and sequence words: two
		// indicator values, the dynamic flag, four strings and the oneway flag. The coder is left
		// positioned at the parameters for ServerRequest.
		HDRcoder cdr = new HDRcoder(buffer,size, false);
		
		cdr.position(offset);
		cdr.read_char(); // object ref type indicator, not needed
		cdr.read_char(); // not needed
		
		// buildReqHeader always writes 0 into this slot on outgoing requests.
		boolean isDynamic = cdr.read_boolean();	
		String marker = cdr.read_string();
		cdr.read_string(); // interface host, not needed
		String type = cdr.read_string();
		String opName = cdr.read_string();
		boolean isOneWay = cdr.read_boolean();


		conn.log("received an Orbix protocol request...",true);
		conn.log("  message sequence number: " +seqn,true);
		conn.log("  dii : " +isDynamic,true);
		conn.log("  marker: " +marker,true);
		conn.log("  interface : " +type,true);
		conn.log("  operation name: " +opName,true);
		conn.log("  oneway : " +isOneWay,true);

		// Obtain params marshal buffer
		return new ServerRequest(marker,type,conn.orb().myServer(),
				seqn,opName,isOneWay,isDynamic,cdr,conn,conn.remote_user,
				this,(byte) 0);
	}

	/****************************************************************
	 *  Build an Orbix protocol request header for an outgoing
	 *  request
	 ****************************************************************/

	public byte[] buildReqHeader(Request r,IntHolder outpos) 
	{
		r.log("building request header for Orbix protocol",true);
		
		byte[] buffer;
		
		// Also entered from buildRequest, which already holds this lock; Java monitors are
		// reentrant, so this does not block.
		synchronized(r) {
		       // Retrieve required attributes from the request
		       BaseObject ref = r.getObj();
		       String obj_marker = ref._marker();
		       String if_host   = ref._interfaceHost();
		       String if_type   = ref._interfaceMarker();

		       // Determine the size of the header
		       int size = 11*4 +
			          obj_marker.length() + 
			          if_host.length() + 
			          if_type.length() + 
			          r.getOperation().length();
		
		       // Adjust size to account for string padding in the case
		       // the string lengths are not multiples of 4
		
		       if(obj_marker.length()%4 != 0)
			 size += 4 -  obj_marker.length()%4;
		
		       // The 11 words counted above are the length, type, sequence, three indicator words,
		       // four string length prefixes and oneway. Each string is then padded to 4 bytes;
		       // e.g. a marker of length 3 adds 3+1.
		       if(if_host.length()%4 != 0)
		  	 size += 4 - if_host.length()%4; 
		
		       if(if_type.length()%4 != 0)
			 size += 4 - if_type.length()%4;
		
		       if(r.getOperation().length()%4 != 0)
			 size += 4 - r.getOperation().length()%4;
	
		       // Allow for the extra word stored for empty strings
		
		       if(obj_marker.length() == 0)
			   size += 4;
		       // storeStringInArray writes an empty string as a length of 1 plus a zero word,
		       // which is 8 bytes, so 4 bytes are added beyond its counted prefix.
		       if(if_host.length() == 0)
			   size += 4;
		       if(if_type.length() == 0)
			   size += 4;
		       if(r.getOperation().length() == 0)
			   size += 4;
		
		       // Allocate data structure to contain marshalled header
		
		       buffer = new byte[size < r.orb().config().get_BUFFER_SIZE() ?
                          r.orb().config().get_BUFFER_SIZE():
                          size];
		
		       // The buffer is at least BUFFER_SIZE long, but the length word uses the computed
		       // size; e.g. size 72 with BUFFER_SIZE 512 stores 68, and outpos marks byte 72 as
		       // the header's end.
		       int pos = 0;
		   
		       // length info excludes the 4 bytes of the length word
		
		       storeIntInArray(buffer,pos, size-4); 
		       pos += 4;
		       // The type word is always 0 for an outgoing request.
		       storeIntInArray(buffer,pos,0); 
		       pos += 4;
		       storeIntInArray(buffer,pos,r._get_seqn());
		       pos += 4;		
		
		       String objref = ref._object_to_string(_CORBA.IT_ORBIX_OR_KIND);
		       // The stringified reference's second character is written before its first, each
		       // widened to a whole word; these fill the two slots createServerRequest reads with
		       // read_char.
		       storeIntInArray(buffer,pos, (int) objref.charAt(1));
		       pos += 4;
		       storeIntInArray(buffer,pos, (int) objref.charAt(0));
		       pos += 4;
		       // Fills the slot createServerRequest reads as the dynamic flag.
		       storeIntInArray(buffer,pos,0);
		       pos += 4;
		
		       pos += storeStringInArray(buffer,pos,obj_marker);
		       pos += storeStringInArray(buffer,pos, if_host); 
		       pos += storeStringInArray(buffer,pos, if_type);
		       pos += storeStringInArray(buffer,pos, r.getOperation());
		       // The oneway word is left as 0 here; oneway_index lets later code overwrite it in
		       // place once the call's kind is known.
		       storeIntInArray(buffer,pos,0); // oneway, not known yet
		       r.oneway_index = pos; // note oneway location
		       pos += 4;

		       outpos.value = pos;
		
		}
		return buffer;
	}	
		
	/*****************************************************************
	 *  Marshals the reply header for a server request
	 *****************************************************************/

	public void buildReply(ServerRequest r) 
	{
		r.log("building reply header for Orbix protocol", true);
		synchronized(r) {
         	   // Add indirection tag
	 	   r.coder.write_long(0); 
		
		   // After the leading 0, exception type 1 writes 2 and the sequence number; types 2 and 3
		   // write 2, the sequence number and another 2; any other type writes 1 and the sequence
		   // number, plus the return type-code name for dynamic calls.
		   switch(r._exceptionType)
	    	   {
			case 1:

			     r.coder.write_long(2); 
			     r.coder.write_long(r._get_seqn());

			     break;

			case 2:
			case 3:
			     
			     r.coder.write_long(2); 
			     r.coder.write_long(r._get_seqn());
			     r.coder.write_long(2); 
		
			     break;
		
			default:
		
			    // 1 indicates direct reply to caller
		         	
			    r.coder.write_long(1); 
			    r.coder.write_long(r._get_seqn());
		
			    // Marshal return type name if it's a
		            // dynamic reply

			    if(r.isDynamic())
				r.coder.write_string(r._return_tc);

		               break;
	         	}
		  }    
	}

	/*****************************************************************
	 *  Places the request header in front of the request's coder
	 *****************************************************************/
	
	public void buildRequest(Request r) 
	{
	     // The IntHolder's starting value 1 is overwritten by buildReqHeader with the header's
	     // end, which replace uses as the current position in the new buffer.
	     synchronized(r) {	
	              // get raw output stream byte buffer
		      IntHolder pos = new IntHolder(1);
		      byte[] buffer = buildReqHeader(r,pos);

		      r.coder.replace(buffer,pos.value,false);  
	     }

			
	} 

	public void configureConnection(ClientConnection conn,
				ObjectRef _target) 
	{
		synchronized(conn) {
		    // Only this check runs under the connection lock; an open connection needs no port
		    // lookup.
		    if (conn.is_open) return; // already configured
		}

		    // not open so get implementation details
		    // if host is daemon, then port comes from
		    // connect table
		
		    conn.useIIOP(false); // set up connection for OrbixProtocol

		    // For a daemon connection, the port comes from the connect table; for a server, the
		    // daemon on conn.host is asked for the port and policy.
		    if(conn._isDaemon)
			conn.port = conn.orb().connect_table().getHostPort(conn.host);
		    else
		    {
			conn.log("get implementation details for server \""+
					  conn.server+"\" on host \""+conn.host+
						 "\" (marker=\""+_target._marker()
							   +")\"", true);
						
			   // get impl details via a forwarder connection
			   
			   DaemonMgr daemon =
				conn.orb().connect_table().get_daemon(conn.host);

			   StringHolder encoding = new StringHolder();
			   StringHolder protocol = new StringHolder();
			   StringHolder portdata = new StringHolder();
			   StringHolder policydata = new StringHolder();

			   daemon.getImplementationDetails(conn.server,_target._marker(),
				"",encoding,protocol,portdata,policydata);
			   
			   // portdata must hold a decimal number, otherwise parseInt throws
			   // NumberFormatException.
			   conn.port = Integer.parseInt(portdata.value);
			   conn.policy = policydata.value;

			   // Keep the daemon connection if configured to or if it has
			   // no key, otherwise close it.
			   if ( _CORBA.Orbix.config().get_KEEP_ALIVE_FORWARDER_CONN() ||
			   		daemon._get_key() == null ) {
			   	    // A held daemon connection is kept in daemon_conn until completeConnection or
			   	    // the empty-host branch below releases it.
			   	    conn.daemon_conn = conn.orb().connect_table().holdConnection(daemon,ClientConnection.USE_DIRECT_CONN);
			   } else 
				    _CORBA.Orbix.closeConnection(daemon);		   	
		    }
	
		    // An empty host releases any held daemon connection and fails with code 10086,
		    // COMPLETED_NO.
		    if(conn.host.length()==0)
		    {	
			if(conn.daemon_conn != null)
       	        	   conn.orb().connect_table().releaseConnection(conn.daemon_conn);
			conn.daemon_conn = null;
			throw new COMM_FAILURE(conn.host,10086,CompletionStatus.COMPLETED_NO);
		    }
	}	
	
	public SocketConnection openConnection(ClientConnection conn,String host,int port) throws Exception 
	{ 		
	       return conn.OrbixProtConnect(host,port);
	}

	/**
	 * Sends this side's connect message and then reads the peer's. Any SystemException closes the
	 * connection and becomes COMM_FAILURE 12083; on success the daemon connection held by
	 * configureConnection is released.
	 */
	public void completeConnection(ClientConnection conn) 
	{   
	       try 
               {
		
		    sendConnectMessage(conn);
		    readConnectMessage(conn);
               } catch (SystemException ex) {
		    conn.close();
		    conn.log("connection failed during connect message exchange",false);
		    ex.printStackTrace();
		    throw new COMM_FAILURE(ErrorMsgs.getMessage(12083,null),12083,
			   CompletionStatus.COMPLETED_NO);
               } 
               if(conn.daemon_conn != null)
      		  conn.orb().connect_table().releaseConnection(conn.daemon_conn);
	       conn.daemon_conn = null;
	}
	
	public String getOpenMsg(ClientConnection conn) 
	{
		return "New Connection ("+conn.host+","+conn.server+", "+
			conn.remote_marker+","+conn.remote_user+",pid="+conn.remote_pid+")";
	}
	
	
	public String getCloseMsg(ClientConnection conn) 
	{
		return "End of Connection ("+conn.host+","+conn.server+","+
			conn.remote_user+",pid="+conn.remote_pid+")";
	}
	
	/**
	 * Strips the 4-byte length word, transforms only the payload and re-prefixes the new length.
	 * E.g. actuallength 40 gives a 36-byte payload; a 50-byte result yields a 54-byte buffer whose
	 * length word is 50, and actuallength becomes 54.
	 */
	public byte[] transformOut(IT_reqTransformer transformer, 
				   byte[] transbuffer,IntHolder actuallength,Request req,
				   ClientConnection conn) 
	{
		if ( (req != null) && req.diagOn() )
			req.log("transformation of Orbix protocol message required",true);

		// Copy data to byte[] for transformer
		byte[] seq = new byte[ actuallength.value - 4 ];
		System.arraycopy(transbuffer,4,seq,0,actuallength.value - 4);
		octetSeqHolder seqH = new octetSeqHolder(seq);
		
		// A false return fails the call with code 10097 and the transformer's own error text.
		if(!transformer.transform(seqH,conn.host,true,req))
			throw new COMM_FAILURE(transformer.transform_error() ,
					       10097,
					       CompletionStatus.COMPLETED_NO);

		seq = seqH.value;

		// New buffer holds the length word followed by the transformed data

		byte[] tmpbuffer = new byte[seq.length+4];
		   
		storeIntInArray(tmpbuffer,0, seq.length);
			
		System.arraycopy(seq,0,tmpbuffer,4,seq.length);
		actuallength.value = seq.length+4;

		return tmpbuffer;
	}
	
	public byte[] transformIn(IT_reqTransformer trans,byte[] buffer,ClientConnection conn) 
	{
		return conn.incomingTransform(trans,buffer,0);
	}
	
	public int daemonPort(ClientConnection conn) 
	{
		return conn.orb().config().get_ORBIXD_PORT();
	}
	
	public boolean canHaveTypeCode() { return true; }
	
	public MarshalBuffer 
	failureBuffer() 
	{ 	
	       // Each call wraps the shared static array in a new coder.
	       return new HDRcoder(fixed_failure_buffer,fixed_failure_buffer.length,false);
	}	   
	public MarshalBuffer 
	timeoutBuffer() 
	{ 
	       return new HDRcoder(fixed_timeout_buffer,fixed_timeout_buffer.length,false);
	}	

	public MarshalBuffer 
	marshalExBuffer() 
	{ 
	        return new HDRcoder(fixed_marshal_buffer,fixed_marshal_buffer.length,false);
	}

	public MarshalBuffer wonderwallBuffer() {   
	    return new HDRcoder(fixed_wwall_xformer_failed_buffer,fixed_wwall_xformer_failed_buffer.length,
							false); }
	
   /* 
    Builds and sends the Orbix connect message.
    */

   public void sendConnectMessage(ClientConnection conn) {

	String hostname = conn.orb().myHostname();
	String serverName = conn.orb().myServer();
	// "*" is used as the marker when the ORB has no BOA.
	String marker = "*";

	if(conn.orb().boa() != null)
		marker = conn.orb().boa().myMarkerName();

	String method = conn.orb().myMethodName();

	int userlen = conn.user_name.length();
	int servlen = serverName.length();
	int hostlen = hostname.length();
	int methlen = method.length();
	int marklen = marker.length();


	int size = 8+
		   header.length+
		   footer.length+
		   hostlen + userlen + servlen + marklen + methlen + 12;

	// Unlike buildReqHeader, this always adds padding, so a length that is already a multiple of 4
	// adds 4; e.g. hostlen 8 adds 4 and hostlen 6 adds 2.
	size += 4 - (hostlen%4);
	size += 4 - (userlen%4);
	size += 4 - (servlen%4); 
	size += 4 - (marklen%4); 
	size += 4 - (methlen%4);
      
	// The extra 4 bytes hold the length word, which the size computed above excludes.
	HDRcoder connMsgCoder = new HDRcoder(size+4); // header + length

	// mark the coder as layout-less

	connMsgCoder.array_marshal(true);
	// This provisional length is overwritten below with the coder's real length minus 4, once all
	// the fields are written.
	connMsgCoder.write_long(size); 
	connMsgCoder.write_octet_array(header,0,header.length);
	// The 20-byte header supplies the type and sequence words plus the three words that
	// extractConnectMessageBody skips, so a peer finds these strings at offset 20 of the frame, in
	// this order.
	connMsgCoder.write_string(serverName);
	connMsgCoder.write_string(marker);
	connMsgCoder.write_string(method);
	connMsgCoder.write_string(hostname);
	connMsgCoder.write_string(conn.user_name);
	connMsgCoder.write_long(conn.orb().myPid());
	connMsgCoder.write_long(6);
	
	// Do transformer and send if required
	IntHolder actuallength = new IntHolder(connMsgCoder.length());
	
	// Fill in complete message size 
	storeIntInArray(connMsgCoder.buffer(),0,actuallength.value-4);

	// The transformer may return a new buffer and change actuallength, so the send uses the
	// updated length.
	byte[] buffer = conn.doOutgoingTransformer(connMsgCoder.buffer(),actuallength,null);

	conn.sendBuffer(buffer,0,actuallength.value);	
   }
   
   public void readConnectMessage(ClientConnection conn) {

	// The 4-byte length word is read on its own so the body can be sized exactly; a non-positive
	// length fails with 12083 before any allocation.
	byte[] buffer = new byte[4];

	conn.receiveBuffer(buffer,0,4);
	int size = getIntFromArray(buffer,0);

	if(size <= 0)
		throw new COMM_FAILURE(ErrorMsgs.getMessage(12083,null),12083,
				  CompletionStatus.COMPLETED_NO);

	buffer = new byte[size];

	conn.receiveBuffer(buffer,0,size);

	buffer = conn.doIncomingTransformer(buffer);
	size = buffer.length;

	// A transformer that returns nothing is treated as a failed connect exchange with the same
	// code.
	if(size == 0)
		throw new COMM_FAILURE(ErrorMsgs.getMessage(12083,null),12083,
				CompletionStatus.COMPLETED_NO);

	// The type and sequence words are read and discarded, so the body starts at offset 8.
	getIntFromArray(buffer,0); // type
	getIntFromArray(buffer,4); // sequence number

	extractConnectMessageBody(conn,buffer,8);

   }

   /**
    * The offset must point at the three words that follow type and sequence; the strings are read
    * in the order sendConnectMessage writes them, and each call advances pos by the bytes that
    * string consumed.
    */
   protected void extractConnectMessageBody(ClientConnection conn,byte[] buffer,int offset) {

	// No padding is employed between these length fields;
	// they are read but not used

	getIntFromArray(buffer,offset);
	getIntFromArray(buffer,offset+4);
	getIntFromArray(buffer,offset+8);

 	    // Start reading strings from here
	StringHolder sth = new StringHolder();
	int pos = offset+12;

	pos += getStringFromArray(buffer,pos,sth);
	    conn.server = sth.value;
	    // Remote marker
	pos += getStringFromArray(buffer,pos,sth);
	    conn.remote_marker = sth.value;
		// Remote method name - not needed
	pos += getStringFromArray(buffer,pos,sth);
	// The fourth string is the peer's host name, which is kept only in this local.
	pos += getStringFromArray(buffer,pos,sth);
	    String remote_host = sth.value;
	pos += getStringFromArray(buffer,pos,sth);
	    conn.remote_user = sth.value;
		// Remote pid
	    conn.remote_pid = getIntFromArray(buffer,pos);
        pos += 4;
		// protocol, not needed
	getIntFromArray(buffer,pos);
        pos += 4;

        // Update connect table entry for remote host
	// after a succesful Connect-Reply, add the connection
	// to the connection table entry for this host

	conn.orb().connect_table().map_host(conn.host);


	// policy describes the multiplexing scheme for
	// this connection
	
	if(conn.policy != null)
	{
	    // The policy comes from the daemon lookup in configureConnection; "shared" and a null
	    // policy give "*", "per_method" gives "_per_method_", and any other value gives the peer's
	    // marker.
	    if(conn.policy.equals("shared"))
		conn.marker = "*";
	    else if(conn.policy.equals("per_method"))
		conn.marker = "_per_method_";
	    else
		conn.marker = conn.remote_marker;
	}
	else
		conn.marker = "*";

	// The previous key is kept in old_key before it is replaced; e.g. server "srv", host "h1" and
	// marker "*" give "srv@h1:*".
	conn.old_key = conn.key;
  
	// the key is now server@host:marker
	conn.key = conn.server+"@"+conn.host+
			":"+conn.marker;
	// mark connection as open
	conn.is_open = true;
    
	// The connection is entered into the table only after is_open is set, so a later
	// configureConnection returns early.
	conn.orb().connect_table().enterConnection(conn);

   }

   /**
    * Reuses the request's own coder after resetting it, rather than allocating a new one.
    */
   public MarshalBuffer getReplyCoder(Request r) {
	r.coder.reset();
	return r.coder;
   }


  /**
   * Big-endian: e.g. 258 is stored as bytes 0, 0, 1, 2.
   */
  private void storeIntInArray(byte[] buf,int pos, int value) {
	buf[pos]   = (byte)((value >> 24) & 0xFF);
        buf[pos+1] = (byte)((value >> 16) & 0xFF);
        buf[pos+2] = (byte)((value >> 8) & 0xFF);
        buf[pos+3] = (byte)((value >> 0) & 0xFF);
   }

   /**
    * Writes a length prefix and then the raw characters through
    * String.getBytes(int,int,byte[],int), which keeps the low 8 bits of each char, then zero
    * padding. It returns the bytes used; e.g. "abc" uses 4+3+1=8, and an empty string is written
    * as length 1 plus a zero word, also 8.
    */
   private int storeStringInArray(byte[] buf,int pos, String value) {
	int size = value.length();

	if (size == 0) {
            storeIntInArray(buf,pos,1);
            storeIntInArray(buf,pos+4,0);
            return 8;
	}

	storeIntInArray(buf,pos, size);
        value.getBytes(0,size,buf,pos+4);

        // Pad to a multiple of 4
        int pad_size = 0;
        if(size%4 != 0)
        	pad_size = 4 - size%4;

        for(int i = 0;i < pad_size;i++)
       		buf[pos+4+size+i] = 0;

	return 4+size+pad_size;
    }

   /**
    * The masks strip the sign extension that Java applies when shifting a negative byte.
    */
   private int getIntFromArray(byte[] buf,int pos) {
        int l = ((buf[pos]<<24) & 0xFF000000) | ((buf[pos+1]<<16) & 0x00FF0000)
              | ((buf[pos+2]<<8)  & 0x0000FF00) | (buf[pos+3] & 0x000000FF);
        return l;
   }



	/**
	 * A zero length gives "" and consumes 4 bytes, and a negative length or one running past the
	 * buffer throws COMM_FAILURE. Each byte becomes one char from 0 to 255. The return is 4 plus
	 * the length plus padding; e.g. length 5 consumes 12.
	 */
	private int getStringFromArray(byte[] buf,int pos, StringHolder st) {
  		int size = getIntFromArray(buf,pos);
  		if(size == 0) {
			st.value = "";
      				return 4;
		}
      if(size < 0 || size > buf.length - pos - 4)
         throw new COMM_FAILURE();
      char[] c = new char[size];

      for(int i = 0;i < size;i++)
         c[i] = (char) (buf[pos+4+i] & 0xff);
      // Skip padding to a multiple of 4
      int pad_size = 0;
      if(size%4 != 0)
         pad_size = 4 - size%4;
      
      st.value = String.valueOf(c);

      return pad_size+st.value.length()+4;
   }
   
}
