/*
 * Implements the Protocol interface for a non-IIOP wire format in which every message is a 4-byte
 * big-endian length word followed by a body that starts with a message-type word and a
 * sequence-number word. On the client side, configureConnection resolves the server port through
 * the daemon, completeConnection swaps connect messages, buildRequest lays out the request header,
 * and updateMsg patches the length word once marshalling ends. Incoming bytes pass through
 * incomingMessage, which reads the whole body, runs the connection's incoming transformer and
 * dispatches on the type to replies, server requests or the connect handshake. Private helpers
 * read and write big-endian ints and length-prefixed strings padded to 4 bytes.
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

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
 *@exclude
 */

public class OrbixProt implements Protocol {

 
  /**
   * Canned reply in wire layout; marshalExBuffer wraps it in a new HDRcoder on each call. Being
   * static, the one array is shared by every instance of this class.
   */
  public static byte fixed_marshal_buffer[] = { 0, 0, 0, 2, 0, 0, 0, 23, (byte)'C',
                          (byte)'O', (byte)'R',(byte)'B', (byte)'A', (byte)':',
                          (byte)':', (byte)'S', (byte)'t', (byte)'E', (byte)'x', (byte)'c',
                          (byte)'e', (byte)'p',(byte)':',(byte)':',(byte)'M',(byte)'A',(byte)'R',(byte)'S',(byte)'H',
                          (byte)'A',(byte)'L',0,0,0,0,0,0,0,0,2,0,0,0,0};

  /**
   * Canned reply wrapped by timeoutBuffer; laid out like the other fixed buffers.
   */
  public static byte fixed_timeout_buffer[] = {0, 0, 0, 2, 0, 0, 0, 28, (byte)'C', 
		                                      (byte)'O', (byte)'R', (byte)'B', 
				                      (byte)'A', (byte)':', (byte)':', (byte)'S', 
				                      (byte)'t', (byte)'E', (byte)'x', (byte)'c', 
				                      (byte)'e', (byte)'p', (byte)':',
			                      (byte)':', (byte)'C', (byte)'O', (byte)'M', 
				                      (byte)'M', (byte)'_', (byte)'F', (byte)'A', 
				                      (byte)'I', (byte)'L', (byte)'U', (byte)'R', 
				                      (byte)'E', 0, 0, (byte)'\'', (byte)'g',
                          0, 0, 0, 2, 0, 0, 0, 0};

  /**
   * Canned reply wrapped by failureBuffer.
   */
  public static byte fixed_failure_buffer[] = {0, 0, 0, 2, 0, 0, 0, 28, (byte)'C', 
		                                      (byte)'O', (byte)'R', (byte)'B', 
				                      (byte)'A', (byte)':', (byte)':', (byte)'S', 
				                      (byte)'t', (byte)'E', (byte)'x', (byte)'c', 
				                      (byte)'e', (byte)'p', (byte)':',
			                      (byte)':', (byte)'C', (byte)'O', (byte)'M', 
				                      (byte)'M', (byte)'_', (byte)'F', (byte)'A', 
				                      (byte)'I', (byte)'L', (byte)'U', (byte)'R', 
				                      (byte)'E', 0, 0, (byte)'\'', (byte)'a', 0, 0,
                          0, 2, 0, 0, 0, 0};

  /**
   * Canned reply wrapped by wonderwallBuffer.
   */
  public static byte fixed_wwall_xformer_failed_buffer[] = { 0, 0, 0, 2, 0, 0, 0, 23, (byte)'C',
                          (byte)'O', (byte)'R',(byte)'B', (byte)'A', (byte)':',
                          (byte)':', (byte)'S', (byte)'t', (byte)'E', (byte)'x', (byte)'c',
                          (byte)'e', (byte)'p',(byte)':',(byte)':',(byte)'M',(byte)'A',(byte)'R',
                          (byte)'S',(byte)'H',
		       (byte)'A',(byte)'L',0,0,0,0x2f, (byte)0x8e,0,0,0,2,0,0,0,0};

  /**
   * 20 bytes copied straight after the length word of every connect message; its first word is 3,
   * the type incomingMessage routes to connect handling, and extractConnectMessageBody reads its
   * later words as version, time and coder.
   */
  static byte header[] = {0, 0, 0, 3, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0};
  /**
   * Only its length of 8 enters sendConnectMessage, where it is added into the size estimate.
   */
  static byte footer[] = {0, 0, (byte)0x80, (byte)0x80, 0, 0, 0, 6};

  public OrbixProt() 
  {
  }

  /**
   * Writes the reply header into req.coder while holding the lock on req, so no other thread
   * marshals into the same coder meanwhile.
   */
  public  void buildReply(ServerRequest req) 
  {

    req.log("building reply header for Orbix protocol",true);

    synchronized(req)
    {

      // The first word fills the length slot; the body that follows begins with type and sequence
      // number, the layout incomingMessage expects on the receiving side.
      req.coder.write_long(0);
      // Exception types 1 to 3 are sent as type 2, and 2 and 3 add one more word of 2 after the
      // sequence number; any other value is a normal reply of type 1, and a dynamic request also
      // gets its return type code string.
      switch(req._exceptionType)
      {
        case 1:
          req.coder.write_long(2);
          req.coder.write_long(req._get_seqn());
          break;
        case 2:
        case 3:
          req.coder.write_long(2);
          req.coder.write_long(req._get_seqn());
          req.coder.write_long(2);
          break;
        default:
          req.coder.write_long(1);
          req.coder.write_long(req._get_seqn());
	  if (req.isDynamic())
            req.coder.write_string(req._return_tc);
          break;
      }

    }
  }

  /**
   * Returns a buffer of at least BUFFER_SIZE bytes and reports the real header end through
   * headerLength, so callers must use headerLength rather than buf.length.
   */
  public byte[] buildReqHeader(Request req, IntHolder headerLength)
  {

    req.log("building request header for Orbix protocol",true);
    synchronized(req)
    {
      BaseObject local_obj = req.getObj();
      String marker = local_obj._marker();
      String intf_host = local_obj._interfaceHost();
      String intf_mark = local_obj._interfaceMarker();

      // 44 covers nine fixed words plus the four string length words; each string adds its
      // characters and padding to 4, and an empty one adds 4 because storeStringInArray writes it
      // as 8 bytes. Example: marker "srv1", empty host, mark "IF", operation "op" gives
      // 44+4+0+2+2, then +2+2 padding, +4 for the empty host, so 60.
      int size = 44 +
                  marker.length() +  
                  intf_host.length() + 
                  intf_mark.length() +
                  req.getOperation().length();
      if(marker.length() % 4 != 0)
        size += 4 - marker.length() % 4;
      if(intf_host.length() % 4 != 0)
        size += 4 - intf_host.length() % 4;
      if(intf_mark.length() % 4 != 0)
        size += 4 - intf_mark.length() % 4;
      if(req.getOperation().length() % 4 != 0)
        size +=  4 - req.getOperation().length() % 4;
	  if(marker.length() == 0) size += 4;
	  if(intf_host.length() == 0) size += 4;
	  if(intf_mark.length() == 0) size += 4;
	  if(req.getOperation().length() == 0) size += 4;

      int request_len = size;
      int minsize = req.orb().config().get_BUFFER_SIZE();
      if(size < minsize)
        size = minsize;
  
      byte buf[] = new byte[size];
      int pos = -1;
      // The length word excludes itself, so the 60-byte header above stores 56.
      storeIntInArray(buf,++pos,request_len-4);
      pos += 3;
      storeIntInArray(buf,++pos,0);
      pos += 3;
      storeIntInArray(buf,++pos,req._get_seqn());
      pos += 3;
      String marker_objref = local_obj._object_to_string(0);
      // The characters at index 1 and 0 of the stringified reference are stored as whole words, in
      // that order.
      storeIntInArray(buf,++pos,marker_objref.charAt(1));
      pos += 3;
      storeIntInArray(buf,++pos,marker_objref.charAt(0));
      pos += 3;
      storeIntInArray(buf,++pos,0);
      // Moves past the sixth word, leaving pos at 24 where the first string begins.
      pos += 4;
      pos += storeStringInArray(buf, pos,marker);
      pos += storeStringInArray(buf, pos,intf_host);
      pos += storeStringInArray(buf, pos,intf_mark);
      pos += storeStringInArray(buf, pos,req.getOperation());
      // The zero word after the operation is the oneway slot; its offset is kept in
      // req.oneway_index so it can be rewritten later.
      storeIntInArray(buf,pos,0);
      req.oneway_index = pos;
      pos += 3;
      // pos points at the last byte of the oneway word, so one past it is the header length.
      headerLength.value = ++pos;

      return buf;
    }
  }

  /**
   * The lock on req is re-entered by buildReqHeader, which locks the same object; Java monitors
   * are reentrant so this does not block.
   */
  public  void buildRequest(Request req) 
  {

    synchronized(req)
    {
      // Only an initial value; buildReqHeader overwrites it with the true header length before it
      // is read.
      int start = 1;
      IntHolder headerLength = new IntHolder(start);
      byte[] buf = buildReqHeader(req, headerLength);
      int len = headerLength.value;
      req.coder.replace(buf, len, false);
    }
  }

  public boolean canHaveTypeCode ()
  {
    return true;
  }

  /**
   * Sends this side's connect message before reading the peer's, matching incomingMessage, which
   * answers a received connect message with sendConnectMessage.
   */
  public void completeConnection(ClientConnection conn)
  {
      try 
      {
        sendConnectMessage(conn);
        readConnectMessage(conn);
      } 
      catch(SystemException e) 
      {
        // Any system error in the exchange closes the connection and is turned into COMM_FAILURE
        // 12083, COMPLETED_NO, so callers see one failure kind.
        conn.close(false);
        conn.log("connection failed during connect message exchange", false);
        e.printStackTrace();
        throw new COMM_FAILURE( ErrorMsgs.getMessage(12083, null),
                12083, CompletionStatus.COMPLETED_NO);
      }

      // The daemon connection held by configureConnection is released only after a successful
      // handshake.
      if (conn.daemon_conn != null)
        conn.orb().connect_table().releaseConnection(conn.daemon_conn);
      conn.daemon_conn = null;
  }

  /**
   * Sets up the port of the target server. Unless the connection is to the
   * daemon itself, the daemon is asked for the implementation details.
   */
  public void configureConnection(ClientConnection conn, ObjectRef ref)
  {
     /* already open */
    synchronized(conn) 
       { if (conn.is_open) return; }
      
    // Returns early when the connection is already open; is_open is only read under the lock,
    // which is then let go.
    conn.useIIOP(false);

    if (conn._isDaemon == true)
      conn.port = conn.orb().connect_table().getHostPort(conn.host);
    else
    {
      conn.log("get implementation details for server \"" + conn.server +
              "\" on host \"" + conn.host +
              "\" (marker=\"" + ref._marker()  + ")\"", true);
      DaemonMgr daemon = conn.orb().connect_table().get_daemon(conn.host);
      StringHolder intf_marker = new StringHolder();
      StringHolder intf_host = new StringHolder();
      StringHolder intf_port = new StringHolder();
      StringHolder intf_policy = new StringHolder();
      daemon.getImplementationDetails(conn.server, ref._marker(), "", intf_marker, intf_host,
        intf_port, intf_policy);
      // Integer.parseInt throws NumberFormatException when the daemon's port string is not a
      // decimal number.
      conn.port = Integer.parseInt(intf_port.value);
      conn.policy = intf_policy.value;

      /*
       * Keep the daemon connection for the forwarder if configured to
       * or if the daemon has no key; otherwise close it.
       */        
      if ((conn.orb().config().
           get_KEEP_ALIVE_FORWARDER_CONN()) ||
          (daemon._get_key() == null))
        conn.daemon_conn = conn.orb().connect_table().
            holdConnection(daemon, 0);
      else
      {
        conn.orb().closeConnection(daemon);
      }
      
    }
 
      // Checked after the daemon lookup, so a held daemon connection is released before
      // COMM_FAILURE 10086 is thrown with the empty host as its text.
      if(conn.host.length() ==0) {
           if(conn.daemon_conn!=null) conn.orb().connect_table().
                                            releaseConnection(conn.daemon_conn);
           conn.daemon_conn = null;
        throw new COMM_FAILURE(conn.host, 10086, CompletionStatus.COMPLETED_NO);
     }

  }

  /**
   * Reads the request header from pos, 8 in incomingMessage, just past the type and sequence
   * words; the reads must follow the sender's field order exactly, since every value is found only
   * by position.
   */
  public
  ServerRequest createServerRequest(
                             byte buf[], int limit, int pos, int seq_num,
                             ClientConnection conn) {
    HDRcoder hdr = new HDRcoder(buf,limit,false,conn.orb());
    hdr.position(pos);

    // two leading flag characters, not used
    hdr.read_char();
    hdr.read_char();
    // dii flag
    boolean isDII = hdr.read_boolean();

    String marker = hdr.read_string();
    // skipped string
    hdr.read_string();
    String intf = hdr.read_string();
    // operation name
    String op_name = hdr.read_string();
    boolean oneway=hdr.read_boolean();
    conn.log("received an Orbix protocol request...", true);
    conn.log("  message sequence number: " + seq_num, true);
    conn.log("  dii : " + isDII, true);
    conn.log("  marker: " + marker, true);
    conn.log("  interface : " + intf, true);
    conn.log("  operation name: " + op_name, true);
    conn.log("  oneway : " + oneway, true);
	// The local server name from the ORB, not one read from the message, is passed into the new
	// request.
	return new ServerRequest(  marker, intf,
                                 conn.orb().myServer(), seq_num,
                                 op_name, oneway, isDII, hdr, conn,
                                 conn.remote_user, this, (byte) 0);
  }

  public int daemonPort(ClientConnection conn)
  {
    return conn.orb().config().get_ORBIXD_PORT();
  }

  
  /**
   * Parses the peer's connect message from pos onward; strings follow in the order
   * sendConnectMessage writes them (server, marker, method, host, user), so the third and fourth
   * are read only to step past them.
   */
  protected void extractConnectMessageBody(ClientConnection conn, byte[] buffer, int pos)
  {
    int version = getIntFromArray(buffer,pos);
    pos += 4;
    int time = getIntFromArray(buffer,pos);
    pos += 4;
    int coder = getIntFromArray(buffer,pos);
    pos += 4;
    StringHolder str = new StringHolder();
    int textLength = 0;
    textLength = getStringFromArray(buffer, pos, str);
    pos = pos + textLength;
    conn.server = str.value;

    textLength = getStringFromArray(buffer, pos,  str);
    pos += textLength;
    conn.remote_marker = str.value;

    textLength=getStringFromArray(buffer, pos, str);
    pos += textLength;

    textLength=getStringFromArray(buffer, pos, str);
    pos += textLength;

    textLength=getStringFromArray(buffer, pos, str);
    pos += textLength;
    conn.remote_user = str.value;

    conn.remote_pid = getIntFromArray(buffer,  pos);
    pos += 4;
    int close_connection = getIntFromArray(buffer, pos);
    pos += 4;

    // Runs on both ends of the handshake: after readConnectMessage on the client side and for type
    // 3 in incomingMessage.
    conn.orb().connect_table().map_host(conn.host);

    if (conn.policy != null)
    {
      // "shared" maps to "*", "per_method" to "_per_method_", any other policy to the peer's
      // marker, and a null policy to "*".
      if (conn.policy.equals("shared"))
        conn.marker = "*";
      else if (conn.policy.equals("per_method"))
        conn.marker = "_per_method_";
      else
        conn.marker = conn.remote_marker;
    }
    else
      conn.marker = "*";
    // The previous key is kept before rebuilding; for server "Bank", host "h1" and a null policy
    // the new key is "Bank@h1:*".
    conn.old_key = conn.key;
    conn.key = conn.server + "@" + conn.host + ":" + conn.marker;

                    /* now mark connection as live */
    conn.is_open = true;
    // The connection is marked open before it is entered in the table.
    conn.orb().connect_table().enterConnection(conn);

  }

  public MarshalBuffer failureBuffer(ClientConnection conn)
  {
    return new HDRcoder(fixed_failure_buffer, fixed_failure_buffer.length, false, conn.orb());
  }

  /**
   * Uses host, server, user and pid filled in by extractConnectMessageBody.
   */
  public String getCloseMsg(ClientConnection conn)
  {
    return "End of Connection (" + conn.host + "," + conn.server + "," +
      conn.remote_user + ",pid=" + conn.remote_pid + ")";
  }

  public MarshalBuffer getCoder()
  { return new HDRcoder(); }

  public MarshalBuffer getCoder(Request req)
  { return new HDRcoder(req.orb()); }


  /**
   * Big-endian read; each shifted byte is masked so sign extension cannot leak into the higher
   * bits. Bytes 0,0,1,2 give 258, and a last byte of 0x80 adds 128, not -128.
   */
  private int getIntFromArray(byte[] buffer, int pos)
  {
    return buffer[pos] << 0x18 & 0xff000000 | buffer[pos + 1] << 0x10 & 0xff0000 | buffer[pos + 2] << 8 & 0xff00 | buffer[pos + 3] & 0xff;
  }


  public String getOpenMsg(ClientConnection conn)
  {
    return "New Connection (" + conn.host + "," + conn.server + ", " +
       conn.remote_marker + "," + conn.remote_user + ",pid=" + conn.remote_pid + ")";
  }

  /**
   * Reuses the request's own coder after resetting it rather than allocating a new one.
   */
  public MarshalBuffer getReplyCoder(Request req)
  {
    req.coder.reset();
    return req.coder;
  }


  /**
   * Returns the length word plus the characters plus padding to 4; an empty string uses only 4.
   * Negative or oversized lengths become COMM_FAILURE before allocating. Each byte is masked
   * before the (char) cast, so bytes of 0x80 and above become characters 0x80 to 0xFF.
   */
  private int getStringFromArray(byte[] buffer, int pos, StringHolder sh) {

      int totalLength;
      int strLength;

      strLength = getIntFromArray(buffer, pos);
      // Checks that the declared length fits in the bytes left after the length word, so a bad
      // length fails before the char array is allocated.
      if(strLength < 0 || strLength > buffer.length - pos - 4)
      {
         throw new COMM_FAILURE( ErrorMsgs.getMessage(12083, null),
                  12083, CompletionStatus.COMPLETED_NO);
      }
      if(strLength == 0)
      {
         sh.value = "";
         totalLength = 4;
      }else{
         char[] str = new char[strLength];
         for(int x = 0; x < strLength; x++)
            str[x] = (char) (buffer[pos + 4 + x] & 0xff);
         int padding = 0;
         if(strLength % 4 != 0)
            padding = 4 - strLength % 4;

         sh.value = String.valueOf(str);
         // sh.value.length() equals strLength here, so the result is 4 plus the characters plus
         // padding; for 6 characters that is 4+6+2 = 12.
         totalLength = sh.value.length() + padding + 4;
      }

      return totalLength;
   }

  public void handleSpecialMsg(Request req) { }


  /**
   * The caller has already put the 4-byte length word at the start of buffer; only that word is
   * read from it here.
   */
  public void incomingMessage (ClientConnection conn, byte[] buffer)
  {
    int msgLen = getIntFromArray(buffer, 0);
    conn.log("orbix protocol incoming message header, size = " +
	      msgLen, false);
    if(msgLen <= 0) {
        throw new COMM_FAILURE();
    }
    // The body is read in full before the transformer runs, since the transformer works on whole
    // messages.
    byte messageBuffer[] = receiveMessage(conn, msgLen);

    messageBuffer = conn.doIncomingTransformer(messageBuffer);

    // The transformer may change the size, so later parsing uses the transformed length.
    msgLen = messageBuffer.length;

    int msgType = getIntFromArray(messageBuffer,0);
    int seqNum = getIntFromArray(messageBuffer,4);
    conn.log("orbix protocol message type = " + msgType +
               ", seqn = " + seqNum, true);
    switch(msgType)
    {
    // A normal reply of type 1 is stored as type 0 and falls through into the reply branch; type 2
    // and unknown types keep their value.
    case 1:
      msgType = 0;
    default:
      MarshalBuffer reply = new HDRcoder(messageBuffer,msgLen,false,conn.orb());
      // Replies are read from offset 8, past the type and sequence words; the sequence number goes
      // with the Response so conn.cacheResponse can pair it with its request.
      int pos = 8;
      reply.position(pos);
      conn.cacheResponse(new Response(reply,msgType,seqNum,null));
      break;
    case 0:
      conn.log("unmarshalling request header",true);
      // With DIRECT_DISPATCH the request is processed on this reading thread; otherwise it is
      // queued in the request cache.
      ServerRequest req = createServerRequest(messageBuffer,msgLen,8,seqNum,conn);
      if (conn.orb().config().get_DIRECT_DISPATCH() == true)
        conn.orb().processRequest(req);
      else
        conn.orb().requestCache().cache_request (req);
      break;
    case 3:
      conn.log("handling connect message", true);
      // pos is declared in the default branch; a Java switch shares one scope, so this branch
      // reuses it but must assign it first.
      pos = 8;
      // The server side of the handshake: take in the peer's details, then reply with this side's
      // connect message.
      extractConnectMessageBody(conn,messageBuffer,pos);
      sendConnectMessage(conn);
      break;
    }
  }

  public MarshalBuffer marshalExBuffer(ClientConnection conn)
  {
    return new HDRcoder(fixed_marshal_buffer, fixed_marshal_buffer.length, false, conn.orb());
  }

  public SocketConnection openConnection(ClientConnection conn, String host, int port) throws Exception
  {
    return conn.OrbixProtConnect(host,port);
  }

  /**
   * The client side reads the length word itself, unlike incomingMessage, whose caller has already
   * read it.
   */
  public void readConnectMessage(ClientConnection conn)
  {
    byte hdr[] = new byte[4];
    conn.receiveBuffer(hdr, 0, 4);
    int msgLen = getIntFromArray(hdr, 0);
    if(msgLen <= 0) {
       throw new COMM_FAILURE( ErrorMsgs.getMessage(12083, null),
                12083, CompletionStatus.COMPLETED_NO);
    }

    byte buf[] = receiveMessage(conn, msgLen);

    buf = conn.doIncomingTransformer(buf);

    // A transformer can return an empty body, which is refused before any word is read.
    if(buf.length == 0) {
       throw new COMM_FAILURE( ErrorMsgs.getMessage(12083, null),
                12083, CompletionStatus.COMPLETED_NO);
    }

    int pos = 0;
    int msgType = getIntFromArray(buf,pos);
    pos += 4;
    int seqn = getIntFromArray(buf,pos);
    pos += 4;
    extractConnectMessageBody(conn,buf,pos);
  }

  public boolean resultFirst()
  {
    return false;
  }

  /**
   * Builds the connect message that extractConnectMessageBody parses on the peer: header, five
   * strings, pid, then the value 6.
   */
  public void sendConnectMessage(ClientConnection conn)
  {
      String host = conn.orb().myHostname();
      String server = conn.orb().myServer();
      String marker = "*";
  
      if (conn.orb().boa() != null)
        marker = conn.orb().boa().myMarkerName();
  
      String method = conn.orb().myMethodName();

      /* offset calculations */
      int offset = 8;
      // offset only sizes the coder; the length word written from it is replaced once marshalling
      // ends.
      offset += header.length;
      offset += footer.length;

      int user_offset = conn.user_name.length();
      int server_offset = server.length();
      int host_offset = host.length();
      int method_offset = method.length();
      int marker_offset = marker.length(); 

      offset += host_offset;
      offset += user_offset;
      offset += server_offset;
      offset += marker_offset;
      offset += method_offset;
      // three more 32 bit values (12 bytes in all)
      offset += 12;


      // padding for each string, a full word when already aligned
      offset += (4 - host_offset % 4);
      offset += (4 - user_offset % 4);
      offset += (4 - server_offset % 4);
      offset += (4 - marker_offset % 4);
      offset += (4 - method_offset % 4);
  
      HDRcoder m = new HDRcoder(offset + 4, conn.orb());
  
      m.array_marshal (true);

      m.write_long(offset);
      m.write_octet_array(header, 0, header.length);
      m.write_string( server );
      m.write_string( marker);
      m.write_string( method);
      m.write_string( host);
      m.write_string( conn.user_name );
      m.write_long(conn.orb().myPid());
      // Read by the peer's extractConnectMessageBody as the close-connection word.
      m.write_long( 6 );

      // Passed by holder so the transformer call can report a new length; only endPos.value bytes
      // are then sent.
      IntHolder endPos = new IntHolder(m.length());

      byte varBuf[] = m.buffer();
                // readjust the size field
      storeIntInArray(varBuf, 0, endPos.value - 4);

      byte[] transformedBuffer = conn.doOutgoingTransformer(varBuf,endPos,null);
      conn.sendBuffer(transformedBuffer,0,endPos.value);
  }

  /**
   * Returns an array of exactly msgLen bytes, which incomingMessage relies on through
   * messageBuffer.length. It starts at min(msgLen, BUFFER_SIZE) and doubles up to msgLen, so a
   * large declared length is only allocated as data arrives: msgLen 10000 with BUFFER_SIZE 4096
   * grows 4096, 8192, 10000.
   */
  private byte[] receiveMessage(ClientConnection conn, int msgLen)
  {
    // Math.max keeps the step at least 1 so a zero BUFFER_SIZE cannot yield an empty buffer that
    // never grows.
    int step = Math.max(conn.orb().config().get_BUFFER_SIZE(), 1);
    byte[] buf = new byte[Math.min(msgLen, step)];
    int received = 0;
    while (received < msgLen)
    {
      if (received == buf.length)
      {
        // Doubling is done in long so a buffer past half of Integer.MAX_VALUE cannot wrap negative
        // before the cap at msgLen.
        byte[] grown = new byte[(int) Math.min((long) msgLen, 2L * buf.length)];
        System.arraycopy(buf, 0, grown, 0, received);
        buf = grown;
      }
      int n = buf.length - received;
      // Each call asks for the rest of the current buffer and counts all of it as received.
      conn.receiveBuffer(buf, received, n);
      received += n;
    }
    return buf;
  }

  /**
   * Big-endian write, the inverse of getIntFromArray: 258 is stored as 0,0,1,2.
   */
  private void storeIntInArray(byte[] buffer, int pos, int val)
  {
    buffer[pos] = (byte)(0xff & val >> 0x18);
    buffer[pos + 1] = (byte)(0xff & val >> 0x10);
    buffer[pos + 2] = (byte)(0xff & val >> 8);
    buffer[pos + 3] = (byte)(0xff & val);
  }

  /**
   * Returns the bytes used. An empty string is written as length 1 plus a zero word, 8 bytes,
   * matching the extra 4 that buildReqHeader reserves for it; "op" takes 4+2 plus 2 padding, so 8.
   */
  private int storeStringInArray(byte[] buffer, int pos, String val)
  {
    int strLen = val.length();
    byte outputBuffer[];
    int origPos = pos;

    if(strLen == 0) {
      storeIntInArray(buffer, pos, 1);
      storeIntInArray(buffer, pos + 4, 0);
      return 8;
    }else{
      storeIntInArray(buffer, pos, strLen);
      // getBytes() uses the platform default charset; only length() bytes of its output are
      // copied.
      outputBuffer = val.getBytes();
      int x = 0;
      for(pos += 4; x < strLen; pos++)
        buffer[pos] = outputBuffer[x++];

      strLen += 4;
      int padding = 0;
      if(strLen % 4 != 0)
        padding = 4 - strLen % 4;
      for(x = 0; x < padding; x++)
        buffer[origPos + 4 + x + (strLen - 4)] = 0;
      strLen += padding;
    }
    return strLen;
  }

  public int targetProtocol()
  {
    return 0;
  }

  public MarshalBuffer timeoutBuffer(ClientConnection conn)
  {
    return new HDRcoder(fixed_timeout_buffer, fixed_timeout_buffer.length, false, conn.orb());
  }

  public byte[] transformIn(IT_reqTransformer t, byte[] db, ClientConnection conn)

  {
    return conn.incomingTransform(t, db, 0);
  }


/**
 * Transforms the bytes between the length word and start.value, then prepends a new length word.
 * Example: start.value 60 sends 56 bytes in; a 72-byte result gives a 76-byte buffer whose first
 * word is 72, and start.value becomes 76.
 */
public byte[] transformOut (IT_reqTransformer transformer,
                               byte messageBuffer[], IntHolder start,
                               Request req, ClientConnection conn)
  {
    byte[] newBuffer;

    if ((req != null) &&
        (req.diagOn()))
    {
      req.log("transformation of Orbix protocol message required", true);
    }

    byte inBuffer[] = new byte[start.value-4];
    System.arraycopy(messageBuffer, 4, inBuffer, 0, start.value-4);
    octetSeqHolder outBuffer = new octetSeqHolder(inBuffer);

    boolean left = transformer.transform(outBuffer,
                                           conn.host, true, req);

    // A false return from the transformer becomes COMM_FAILURE 10097 carrying the transformer's
    // error text.
    if (!left)
    {
      throw new COMM_FAILURE(transformer.transform_error(),
                               10097,
                               CompletionStatus.COMPLETED_NO);
    }

    inBuffer = outBuffer.value;
    newBuffer = new byte[inBuffer.length + 4];
    storeIntInArray(newBuffer, 0, inBuffer.length);
    System.arraycopy(inBuffer, 0, newBuffer, 4,
                     inBuffer.length);
    start.value = inBuffer.length + 4;

   return newBuffer;
  }
  /**
   * Called after marshalling so the length word matches the final size; a coder length of 60
   * stores 56. The cast needs req.coder to be an HDRcoder, which both getCoder methods return.
   */
  public void updateMsg(Request req)
  {
    synchronized(req)
    {
      HDRcoder rcoder = (HDRcoder) req.coder;
      int len = req.coder.length();
      len -= 4;

         // readjust the size field
      storeIntInArray(rcoder.buffer(), 0, len);

    }
  }

  /**
   * Wraps the shared fixed_wwall_xformer_failed_buffer array in a new HDRcoder on each call.
   */
  public MarshalBuffer wonderwallBuffer(ClientConnection conn) {
    return new HDRcoder(fixed_wwall_xformer_failed_buffer,
                        fixed_wwall_xformer_failed_buffer.length, false, conn.orb());
  }

}
