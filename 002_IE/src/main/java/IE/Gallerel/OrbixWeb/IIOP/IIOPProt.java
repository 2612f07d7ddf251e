/*
 * Implements the IIOP/GIOP side of the ORB's Protocol: it writes GIOP headers for outgoing
 * requests, replies and locate replies, and reads, checks and dispatches incoming GIOP messages.
 * incomingMessage reads the fixed header and runs it through the isXInCompatible checks, each of
 * which sends a MessageError and closes the connection on failure. It then reads the body behind
 * four pad bytes and routes it by message type: fragment queues, new ServerRequests, cached
 * Responses, cancels, locate replies or a failure of all pending calls. Outgoing headers are
 * written with a size of 0, which storeIntInArray patches at offset 8 once the body length is
 * known, as updateMsg does. The static initializer fills byte arrays with pre-marshalled system
 * exception replies, which the buffer accessors wrap in a new CDRcoder on each call.
 */
package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ClientConnection;
import IE.Gallerel.OrbixWeb.CORBA.DaemonMgr;
import IE.Gallerel.OrbixWeb.CORBA.Environment;
import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.ExceptionHelper;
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

import org.omg.CORBA.ByteHolder;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_MEMORY;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
 * IIOP implementation of the Protocol interface.
 */

public class IIOPProt implements Protocol
{
    private static byte[]	iiop_message_error = 
	{
	    0x00, 0x00, 0x00, 0x02,
	    0x00, 0x00, 0x00, 0x18,
		// .. repository id
	    0x49, 0x44, 0x4C, 0x3A, 0x6F, 0x6D, 0x67, 0x2E,
	    0x6F, 0x72, 0x67, 0x2E, 0x2F, 0x43, 0x4F, 0x52,
	    0x42, 0x41, 0x2F, 0x42, 0x41, 0x44, 0x5F, 0x4F,
	    0x50, 0x45, 0x52, 0x41, 0x54, 0x49, 0x4F, 0x4E,
	    0x00, 0x00, 0x00, 0x02,
	    0x00, 0x00, 0x00, 0x01,
	    0x00, 0x00, 0x00, 0x00
	};
    //
    private static byte[]	giopMsg = {
	'G', 'I', 'O', 'P',
	1,  // IIOP major_version
	0, // IIOP minor_version
	0, // msg_byte_order (currently always big-endian)
	6, // MessageError
	0, 0, 0, 0 // message size
    };
    // 
    // IIOP message types
    //
    private static final byte Request        = 0 ;
    /**
     * The type codes run contiguously from 0 to 7 and equal the positions in _type, so
     * _type[msgtype] yields the log name. isMsgTypeInCompatible relies on this range, and
     * isMsgSizeInCompatible relies on CloseConnection and MessageError being 5 and 6.
     */
    private static final byte Reply          = 1 ;
    private static final byte CancelRequest  = 2 ;
    private static final byte LocateRequest  = 3 ;
    private static final byte LocateReply    = 4 ;
    private static final byte CloseConnection= 5 ;
    private static final byte MessageError   = 6 ;
    private static final byte Fragment       = 7 ;
    //
    // following used for reuse of reply buffer
    //
    private static byte[] fixed_marshal_buffer;
    /**
     * These arrays are built once in the static initializer and shared by every instance. Each
     * accessor wraps one in a new CDRcoder rather than handing the array itself to callers.
     */
    private static byte[] fixed_timeout_buffer;
    private static byte[] fixed_failure_buffer;
    private static byte[] fixed_wwall_xformer_failed_buffer;

    /**
     * Indexed directly by the message type octet. incomingMessage reads it only after
     * isMsgTypeInCompatible has accepted the type, so the index is always 0 to 7 there.
     */
    private static final String[] _type =
    {
	"Request",
	"Reply",
	"CancelRequest",
	"LocateRequest",
	"LocateReply",
	"CloseConnection",
	"MessageError",
	"Fragment"
    };
    //
    /**
     * maximum IIOP minor (default) version
     */
    public static final byte MAX_IIOP_MINOR = 1;

    /**
     * minimum IIOP minor version
     */
    public static final byte MIN_IIOP_MINOR = 0;

    /**
     * Limits and bits of the GIOP flags octet: bit 0 is the byte order and bit 1 means more
     * fragments follow. isSexInCompatible accepts 0 to 3 under minor version 1, but only 0 or 1
     * under minor version 0.
     */
    private static final byte MIN_FRAGMENTS_SEX = (byte) 0x00;
    private static final byte SEX = (byte) 0x01;
    private static final byte FRAGMENTS = (byte) 0x02;
    private static final byte MAX_FRAGMENTS_SEX = (byte) 0x03;

    //
    // locate reply status values
    //
    private static final int UNKNOWN_OBJECT = 0;
    /**
     * incomingMessage picks one of these for each LocateRequest. buildLocateReply appends an IOR
     * only for OBJECT_FORWARD.
     */
    private static final int OBJECT_HERE = 1;
    private static final int OBJECT_FORWARD = 2;

    //
    // number of bytes read from the network in one step
    //
    private static final int READ_CHUNK = 8192;

    /**
     * Static constructor.
     */

    static
    {
	// pre-marshalled system exception replies:
	// length-prefixed repository id, minor code, completion status

	fixed_marshal_buffer = new byte[44];
	// New byte arrays start zero-filled, so only the nonzero bytes are set. The layout follows the
	// comment above: a four-byte big-endian length, the id bytes, then the minor code and
	// completion status, which fill the last eight of the 44 bytes.
	fixed_marshal_buffer[3] = 0x1F;
	fixed_marshal_buffer[4] = 0x49;
	fixed_marshal_buffer[5] = 0x44;
	fixed_marshal_buffer[6] = 0x4C;
	fixed_marshal_buffer[7] = 0x3A;
	fixed_marshal_buffer[8] = 0x6F;
	fixed_marshal_buffer[9] = 0x6D;
	fixed_marshal_buffer[10] = 0x67;
	fixed_marshal_buffer[11] = 0x2E;
	fixed_marshal_buffer[12] = 0x6F;
	fixed_marshal_buffer[13] = 0x72;
	fixed_marshal_buffer[14] = 0x67;
	fixed_marshal_buffer[15] = 0x2E;
	fixed_marshal_buffer[16] = 0x2F;
	fixed_marshal_buffer[17] = 0x43;
	fixed_marshal_buffer[18] = 0x4F;
	fixed_marshal_buffer[19] = 0x52;
	fixed_marshal_buffer[20] = 0x42;
	fixed_marshal_buffer[21] = 0x41;
	fixed_marshal_buffer[22] = 0x2F;
	fixed_marshal_buffer[23] = 0x4D;
	fixed_marshal_buffer[24] = 0x41;
	fixed_marshal_buffer[25] = 0x52;
	fixed_marshal_buffer[26] = 0x53;
	fixed_marshal_buffer[27] = 0x48;
	fixed_marshal_buffer[28] = 0x41;
	fixed_marshal_buffer[29] = 0x4C;
	fixed_marshal_buffer[30] = 0x3A;
	fixed_marshal_buffer[31] = 0x31;
	fixed_marshal_buffer[32] = 0x3A;
	fixed_marshal_buffer[33] = 0x30;
	fixed_marshal_buffer[43] = 0x02;


	// Same layout as the marshal buffer, but four bytes longer because its length prefix and id
	// are longer. The two bytes set near offset 42 form a nonzero minor code.
	fixed_timeout_buffer = new byte[48];
	fixed_timeout_buffer[3] = 0x24;
	fixed_timeout_buffer[4] = 0x49;
	fixed_timeout_buffer[5] = 0x44;
	fixed_timeout_buffer[6] = 0x4C;
	fixed_timeout_buffer[7] = 0x3A;
	fixed_timeout_buffer[8] = 0x6F;
	fixed_timeout_buffer[9] = 0x6D;
	fixed_timeout_buffer[10] = 0x67;
	fixed_timeout_buffer[11] = 0x2E;
	fixed_timeout_buffer[12] = 0x6F;
	fixed_timeout_buffer[13] = 0x72;
	fixed_timeout_buffer[14] = 0x67;
	fixed_timeout_buffer[15] = 0x2E;
	fixed_timeout_buffer[16] = 0x2F;
	fixed_timeout_buffer[17] = 0x43;//'C'
	fixed_timeout_buffer[18] = 0x4F;//'O'
	fixed_timeout_buffer[19] = 0x52;//'R'
	fixed_timeout_buffer[20] = 0x42;//'B'
	fixed_timeout_buffer[21] = 0x41;//'A'
	fixed_timeout_buffer[22] = 0x2F;//'/'
	fixed_timeout_buffer[23] = 0x43;//'C'
	fixed_timeout_buffer[24] = 0x4F;//'O'
	fixed_timeout_buffer[25] = 0x4D;//'M'
	fixed_timeout_buffer[26] = 0x4D;//'M'
	fixed_timeout_buffer[27] = 0x5F;//'_'
	fixed_timeout_buffer[28] = 0x46;//'F'
	fixed_timeout_buffer[29] = 0x41;//'A'
	fixed_timeout_buffer[30] = 0x49;//'I'
	fixed_timeout_buffer[31] = 0x4C;//'L'
	fixed_timeout_buffer[32] = 0x55;//'U'
	fixed_timeout_buffer[33] = 0x52;//'R'
	fixed_timeout_buffer[34] = 0x45;//'E'
	fixed_timeout_buffer[35] = 0x3A;//':'
	fixed_timeout_buffer[36] = 0x31;//'1'
	fixed_timeout_buffer[37] = 0x3A;//':'
	fixed_timeout_buffer[38] = 0x30;//'0'
	fixed_timeout_buffer[42] = 0x27;
	fixed_timeout_buffer[43] = 0x67;
	fixed_timeout_buffer[47] = 0x02;


	// Byte for byte the same as fixed_timeout_buffer except at offset 43, so the two replies
	// differ only in the minor code. failureBuffer returns it.
	fixed_failure_buffer = new byte[48];
	fixed_failure_buffer[3] = 0x24;
	fixed_failure_buffer[4] = 0x49;
	fixed_failure_buffer[5] = 0x44;
	fixed_failure_buffer[6] = 0x4C;
	fixed_failure_buffer[7] = 0x3A;
	fixed_failure_buffer[8] = 0x6F;
	fixed_failure_buffer[9] = 0x6D;
	fixed_failure_buffer[10] = 0x67;
	fixed_failure_buffer[11] = 0x2E;
	fixed_failure_buffer[12] = 0x6F;
	fixed_failure_buffer[13] = 0x72;
	fixed_failure_buffer[14] = 0x67;
	fixed_failure_buffer[15] = 0x2E;
	fixed_failure_buffer[16] = 0x2F;
	fixed_failure_buffer[17] = 0x43;//'C'
	fixed_failure_buffer[18] = 0x4F;//'O'
	fixed_failure_buffer[19] = 0x52;//'R'
	fixed_failure_buffer[20] = 0x42;//'B'
	fixed_failure_buffer[21] = 0x41;//'A'
	fixed_failure_buffer[22] = 0x2F;//'/'
	fixed_failure_buffer[23] = 0x43;//'C'
	fixed_failure_buffer[24] = 0x4F;//'O'
	fixed_failure_buffer[25] = 0x4D;//'M'
	fixed_failure_buffer[26] = 0x4D;//'M'
	fixed_failure_buffer[27] = 0x5F;//'_'
	fixed_failure_buffer[28] = 0x46;//'F'
	fixed_failure_buffer[29] = 0x41;//'A'
	fixed_failure_buffer[30] = 0x49;//'I'
	fixed_failure_buffer[31] = 0x4C;//'L'
	fixed_failure_buffer[32] = 0x55;//'U'
	fixed_failure_buffer[33] = 0x52;//'R'
	fixed_failure_buffer[34] = 0x45;//'E'
	fixed_failure_buffer[35] = 0x3A;//':'
	fixed_failure_buffer[36] = 0x31;//'1'
	fixed_failure_buffer[37] = 0x3A;//':'
	fixed_failure_buffer[38] = 0x30;//'0'
	fixed_failure_buffer[42] = 0x27;
	fixed_failure_buffer[43] = 0x61;
	fixed_failure_buffer[47] = 0x02;


	// Same length and prefix as fixed_marshal_buffer. It differs only at offsets 38 and 39, which
	// lie inside the minor code field.
	fixed_wwall_xformer_failed_buffer = new byte[44];
	fixed_wwall_xformer_failed_buffer[3] = 0x1F;
	fixed_wwall_xformer_failed_buffer[4] = 0x49;
	fixed_wwall_xformer_failed_buffer[5] = 0x44;
	fixed_wwall_xformer_failed_buffer[6] = 0x4C;
	fixed_wwall_xformer_failed_buffer[7] = 0x3A;
	fixed_wwall_xformer_failed_buffer[8] = 0x6F;
	fixed_wwall_xformer_failed_buffer[9] = 0x6D;
	fixed_wwall_xformer_failed_buffer[10] = 0x67;
	fixed_wwall_xformer_failed_buffer[11] = 0x2E;
	fixed_wwall_xformer_failed_buffer[12] = 0x6F;
	fixed_wwall_xformer_failed_buffer[13] = 0x72;
	fixed_wwall_xformer_failed_buffer[14] = 0x67;
	fixed_wwall_xformer_failed_buffer[15] = 0x2E;
	fixed_wwall_xformer_failed_buffer[16] = 0x2F;
	fixed_wwall_xformer_failed_buffer[17] = 0x43;
	fixed_wwall_xformer_failed_buffer[18] = 0x4F;
	fixed_wwall_xformer_failed_buffer[19] = 0x52;
	fixed_wwall_xformer_failed_buffer[20] = 0x42;
	fixed_wwall_xformer_failed_buffer[21] = 0x41;
	fixed_wwall_xformer_failed_buffer[22] = 0x2F;
	fixed_wwall_xformer_failed_buffer[23] = 0x4D;
	fixed_wwall_xformer_failed_buffer[24] = 0x41;
	fixed_wwall_xformer_failed_buffer[25] = 0x52;
	fixed_wwall_xformer_failed_buffer[26] = 0x53;
	fixed_wwall_xformer_failed_buffer[27] = 0x48;
	fixed_wwall_xformer_failed_buffer[28] = 0x41;
	fixed_wwall_xformer_failed_buffer[29] = 0x4C;
	fixed_wwall_xformer_failed_buffer[30] = 0x3A;
	fixed_wwall_xformer_failed_buffer[31] = 0x31;
	fixed_wwall_xformer_failed_buffer[32] = 0x3A;
	fixed_wwall_xformer_failed_buffer[33] = 0x30;
	fixed_wwall_xformer_failed_buffer[38] = 0x2F;
	fixed_wwall_xformer_failed_buffer[39] = (byte) 0x8E;
	fixed_wwall_xformer_failed_buffer[43] = 0x02;
    }

    /**
     * Create the GIOP Locate Reply
     */
    public void buildLocateReply(CDRcoder coder, 
				 byte iiop_minor,
				 int req_id, 
				 int locate_status, 
				 BaseObject obj)
    {
	// A size of 8 is exact when only the request id and status follow, as two ulongs. The forward
	// case appends an IOR, so it rewrites the size afterwards.
	writeGIOPHeader(coder,iiop_minor,LocateReply,8);
	    
	// .. Request Id
	coder.write_ulong(req_id);
	// .. Locate Status
	coder.write_ulong(locate_status);
	// obj is dereferenced only in this branch, so callers may pass null with UNKNOWN_OBJECT or
	// OBJECT_HERE, as incomingMessage does when no object is found.
	if (locate_status == OBJECT_FORWARD) {
            if (obj.diagOn())
                obj.log("encoding IIOP locate reply header",false);
	    // The forwarding IOR combines this ORB's host and IIOP listen port with the object's type
	    // id and key bytes, so the peer is pointed at this process.
	    IOR ior = new IOR(obj._getStaticTypeID(),
                               obj._orb().myHost(),
                               obj._orb().getIIOPListenPort(),
                               obj._getBytes(),false,
                               obj._orb());
		coder.insertIOR(ior, true, false, obj._orb());
	    // The two subtractions together remove 12 bytes, the GIOP header length, from the coder
	    // length. For example, a length of 60 stores a message size of 48 at offset 8.
	    int msgSize = coder.length() - 4;
	    storeIntInArray(coder.buffer(),8,msgSize - 8);
        }    
    }
   
    /**
     * Construct IIOP standard reply header
     * @param request
     *           the server request being replied to
     */
    public void buildReply(ServerRequest request)
    {
	// Other code that synchronizes on the same request waits while the header is written into its
	// shared coder.
	synchronized(request) {
	    if (request.diagOn())
	    {
		request.log("encoding IIOP reply header",false);
		request.log("reply header IIOP version=1." 
				    + request.iiop_minor(),true);
	    }
	    // The size is written as 0 here and must be patched into bytes 8 to 11 once the body is
	    // complete.
	    writeGIOPHeader(request.coder,
			    request.iiop_minor(),
			    Reply,0);
	    // The service context list must come directly after the 12-byte header and before the
	    // request id and reply status, the Reply header order used by GIOP 1.0 and 1.1.
	    marshalServiceContext(request,Reply);
		// ..request Id
	    request.coder.write_ulong(request._get_seqn());
		// .. reply status
	    request.coder.write_ulong(request._exceptionType);
		// .. data follows ...
	}
    }

    /**
     * builds a request header from fields in the obj.
     *
     */
    public void buildRequest(Request r)
    {
	synchronized(r) {
	    if (r.diagOn())
		r.log("encoding IIOP request header",false);
	    // The IOR in use can differ from the object's own IOR, for example after a forward, so the
	    // key comes from the profile actually targeted.
	    BaseObject	 obj = r.getObj();
	    // IOR used to build request is not necessarily obj IOR
	    IOR		ior = obj._getIORInUse();    
	    TaggedProfile[] p = ior.profiles;
	    int numProfiles = ior.numProfiles;
	    iiopBody	b;
	    int		ki;
	    byte[]	k;


	    /* find the tagged_profile to use */
	    int i=0;
	    // Once a different profile has been made active on the object's IOR, the last active index
	    // is reused. Otherwise the scan stops at the first profile with tag 0, the internet IOP
	    // profile.
	    if ( (obj.isProfChanged()) &&
		 (obj._getIOR().activeProfileIndex != -1)) {
		i = obj._getIOR().lastActiveProfileIndex;
	    }
	    else 
		// first internet IOP profile (tag 0)
		for (i=0; i<numProfiles;i++)
		    if (p[i].profileID == 0)
			break;

	    // ki is the key length taken from the chosen profile body. Exactly ki bytes of objectKey
	    // are marshalled below.
	    b = p[i].getBody();
	    ki = b.keyLen;
	    k = b.objectKey;

	    String op = r.getOperation();
	    String principal = r.orb().get_principal_string();
	    if (r.diagOn())
	    {
		r.log("IIOP Request Header Dump:",true);
		r.log("  IIOP version: 1." + r.iiop_minor(),true);
		r.log("  Operation : " + op,true);
		r.log("  Principal : " + principal, true);
                r.log("  Key Length: " + ki,true);
		r.log("  Target IOR: " + ior,true);
	    }
     

	    // A rough size from the fixed fields plus the key, operation and principal lengths. It is
	    // used only in the diagnostic log below and never sizes the buffer.
	    int hdrLen = 12 + 12 + 4    // header len
		+ ki                    // key len
		+ op.length()           // operation name
		+ principal.length();   // principal
	    if (r.diagOn())
		r.log("request header length="+hdrLen,true);

		try {
		    // A coder without a backing array gets one of the configured BUFFER_SIZE before
		    // anything is written into it.
		    if ( r.coder.buffer() == null )
			r.coder.buffer(new byte[r.orb().config().get_BUFFER_SIZE() ]);

		    // Header IIOP 1.[01] header
		    // .. message header
		    writeGIOPHeader(r.coder, r.iiop_minor(), Request, 0);
	     
		    // .. Service Context List
		    marshalServiceContext(r,Request);
	    
		    // .. Request Seq  Number
		    r.coder.write_ulong(r._get_seqn());
    
		    // .. Response Expected
		    r.oneway_index = r.coder.length(); // mark index to update msg if oneway
		    // oneway_index records the offset of the response_expected octet, so a oneway call can
		    // later rewrite it in place. It is always written as true here.
		    r.coder.write_boolean(true);  // two-way
	    
		    // GIOP 1.1 inserts three reserved octets after response_expected. Minor version 0
		    // writes none.
		    if (r.iiop_minor() == 1)
		    {
			// unused reserved<3>
			r.coder.write_octet((byte)(0x0));
			r.coder.write_octet((byte)(0x0));
			r.coder.write_octet((byte)(0x0));
		    }
	    
		    // .. Object Key
		    r.coder.write_ulong(ki);
		    // Uses the same profile key whose length ki was written just before.
		    r.coder.write_octet_array(k,0,ki);
	    
		    // .. operation
		    r.coder.write_string(op);
		    
		    // .. principal
		    r.coder.write_string(principal);  
		} catch ( Exception e) {
		    // Any failure while writing the header, including a missing or full buffer, is
		    // reported as MARSHAL. The new exception does not carry the original exception.
		    throw new MARSHAL("request header marshal failure");
		} 
	}
    }

    public boolean canHaveTypeCode()
    {
        // IIOP messages carry no type codes, so this protocol always returns false.
        return false;                                   // no type code in IIOP
    }

    /**
     * IIOP needs no special actions on completion of connection
     */
    public void completeConnection(ClientConnection conn)
    {
	// nothing to do for IIOP
    }

    /**
     * For IIOP object, configure conn to server associated with objref
     * @param conn a client connection needing configuration
     * @param ref the associated objref 
     */
    public void configureConnection(ClientConnection conn, ObjectRef ref)
    {
	// The port is the IOR's SSL port only when the connection type is 1 and SSL is enabled on the
	// ORB. Every other case uses the plain port.
	conn.host =  ref._host();
	if ((conn.getConnectionType() == 1)&&(conn.orb().sslEnabled()))
	    conn.port =  ref._getIOR()._sslPort();
	else
	    conn.port =  ref._port();
	if (conn.diagOn())
	    conn.log("configuring connection for IIOP requests",false);
	BaseObject obj = (BaseObject)ref;
	// For example, server key "K" and host "h" give the connection key "K@h::_iiop_:".
	conn.key = obj._serverKey(conn.getConnectionType()) + "@" + conn.host + ":" + ":_iiop_:";
	conn.useIIOP(true);
    }

    /**
     * Allocate and build a serverRequest object.
     * parsing the marhalled stream for request data
     * @param coder 
     *            the decoder currently processing stream data
     * @param conn
     *            connection
     * @return a serverRequest built from the request header
     */
    public ServerRequest createServerRequest(CDRcoder  coder,
					     ClientConnection conn,
					     byte iiop_minor,
					     ServiceContext[] contextList)
    {
	// Fields are read in GIOP request header order: request id, response_expected (inverted into
	// oneway), key length and bytes, operation and principal. The caller has already consumed the
	// service context list.
	int repId;
	boolean oneway;

	repId = coder.read_long();
	// The request id is stored on the coder so that later fragments can be counted against this
	// request.
	coder.requestId(repId);      // for fragment packet counting
	oneway = !coder.read_boolean();	

	// .. object key holds the truth
	int klen = coder.read_ulong();
	// Where the whole key lies inside the current buffer, it is parsed in place at offset ki and
	// no copy is made.
	byte[] k = coder.buffer();
	int ki = coder.position();
	int in_data = 1;            // key data is in coder.buffer

	// For example, position 40, klen 30 and coder length 60 give 70 > 60. The key is then copied
	// into its own array, ki becomes 0, and the coder has already advanced past it.
	if ( klen+ki > coder.length() ) {
	    // spans more than one buffer
	    k = new byte[klen];
	    coder.read_octet_array(k,0,klen);
	    ki = 0;
	    in_data = 0;            // data has been read away
	}	    

	conn.orb().BOA_init();
	// Fields 2, 3 and 6 of a key beginning with ":\" become the server key, marker and interface
	// marker. Each is null when the key lacks that prefix or field.
	String sKey = key_field(k,ki,2,klen);
	String marker = key_field(k,ki,3,klen);
	String ifMarker = key_field(k,ki,6,klen);
   
	// in_data is 1 only when the key bytes are still unread in the coder and have to be skipped.
	// The copy branch already consumed them.
	if ( in_data == 1)
	    coder.skipRead(klen);       // read away if was in buffer
	String op = coder.read_string();

	// .. principal
	int plen = coder.read_ulong();
	// readOctets enforces a non-negative length and reads in chunks. A trailing zero byte is then
	// dropped from the principal before it becomes a String.
	byte[] pb = readOctets(coder, plen);
	// rip of null
	if (plen !=0 && pb[plen-1] == 0)
	    plen--;
	// new String(byte[], int, int) decodes with the platform default charset.
	String principal = new String(pb,0,plen);

	if (conn.diagOn())
	{
	    conn.log("received an IIOP request with the following details...",
			true);
	    conn.log("message sequence number: "+ repId,true);
	    conn.log("object marker: "+ marker, true);
	    conn.log("object interface marker: "+ ifMarker, true);
	    conn.log("operation name: "+ op,true);
	    conn.log("oneway flag: "+ oneway, true);
	    conn.log("principal: "+ principal,true);
	}

	//  Create a new ServerRequest object
	ServerRequest req  = new ServerRequest(marker, ifMarker, sKey, repId, op, 
	                                       oneway, false, coder, conn,
	                                       principal,this,iiop_minor);
	// The service context list is attached only when the ORB has SCL enabled. Otherwise
	// unMarshalServiceContext has returned null anyway.
	if (conn.orb().sclEnabled())
	    req.setSCL(contextList);

        // The connection is kept on the coder so that the ServerRequest's reply can be sent back
        // on the same connection.
        coder._conn = conn;
	return req;
    }

    /**
     * @return port associated with a connection to the orbixd
     * @param conn the client connection
     */
    public int daemonPort(ClientConnection conn)
    {
	return conn.orb().config().get_ORBIXD_IIOP_PORT();
    }

    /**
     * @param conn    the associated connection
     * @return the special failure buffer, NB no coder, already marshalled
     */
    public MarshalBuffer  failureBuffer(ClientConnection conn)
    {
	// Each call creates a new coder over the static array, marked complete with its full length.
	CDRcoder data =  
	    new CDRcoder(fixed_failure_buffer,fixed_failure_buffer.length,
			  true, conn.orb());
	return data;
    }

    /**
     * return an IIOP close connection msg 
     */
    public String getCloseMsg(ClientConnection conn)
    {
	return "End of IIOP connection ("+conn.host+":"+conn.port+")";
    }

    /**
     * return a fixed buffer IIOP decoder.
     * @return a decoder
     */
    public MarshalBuffer getCoder()
    {
	return new CDRcoder();
    }

    /**
     * return an IIOP coder for the request.
     * @return a decoder
     */
    public MarshalBuffer getCoder(Request r)
    {
	// Fragmenting coders are used only for GIOP 1.1 or later and only when SEND_FRAGMENTS is
	// configured, because 1.0 has no Fragment message.
	if (r.iiop_minor() >= 1 && r.orb().config().get_SEND_FRAGMENTS())
	    return new FragmentCoder(r._conn,r._get_seqn());  // use a fragment coder
	else
	    return new CDRcoder(r.orb());
    }

    /**
     * Determine IIOP bind for a given object
     */
    public static void getIIOPDetails(BaseObject obj)
    {
	// The bind flag is cleared first, then the daemon for the object's host is asked for the port
	// and activation policy of its implementation and marker.
	obj._iiopBind = false;
	DaemonMgr dev = obj._orb().connect_table().get_daemon(obj._host());
	StringHolder port = new StringHolder();
	StringHolder policy = new StringHolder();
	String keyFrag = "";
	dev.getIIOPDetails(obj._implementation(),obj._marker(),keyFrag,
				port, policy);
	if (obj.diagOn())
	    obj.log("got details for IIOP bind : port=" + port.value 
			+ ", activation policy=" + policy.value, false);

	String marker = obj._marker();
	// A "shared" or missing policy maps to the marker ":_iiop_:", and "per_method" maps to
	// "_per_method_". Any other policy keeps the object's own marker.
	if (policy.value != null) {
	    if (policy.value.equals("shared")) 
		marker = ":_iiop_:";
	    else if (policy.value.equals("per_method"))
		marker = "_per_method_";
	} else
	    marker = ":_iiop_:";
	// port.value must hold a decimal integer. Integer.parseInt throws NumberFormatException for
	// null or for non-numeric text.
	int iport = Integer.parseInt(port.value);
	// A new IOR built from the current one receives the daemon's port and then replaces the
	// object's IOR.
	IOR  ior = new IOR(obj._getIOR());
	ior._port(iport);
	obj._setIOR(ior);
        
        // The daemon connection is closed unless KEEP_ALIVE_FORWARDER_CONN is set or the daemon
        // manager has no key. A SystemException from the close is only logged.
        if (!obj._orb().config().get_KEEP_ALIVE_FORWARDER_CONN()
	     && (dev._get_key() != null)) {
            try {
                obj._orb().closeConnection(dev);
            } catch (SystemException e) {
                if (obj.diagOn())
                    System.out.println(" -- exception caught closing orbixd connection");
            }
        }
       // For example, server key "K" and host "h" with a shared policy give the key
       // "K@h::_iiop_:".
       obj._set_key(obj._serverKey(0) + "@" + obj._host() + ":" + marker);
    }

    /**
     * return an IIOP open connection msg 
     */
    public String getOpenMsg(ClientConnection conn)
    {
	return "New IIOP Connection ("+ conn.host + "," + conn.server +
		", " + conn.remote_marker + "," + "," + "pid="
		+ conn.remote_pid + ")";
    }

    /**
     * return a reset IIOP coder for the reply to a request
     * @return a decoder
     */
    public MarshalBuffer getReplyCoder(Request r)
    {
	// Under the fragment condition a new FragmentCoder is flagged as a request coder and given a
	// fresh configured-size buffer. Otherwise the request's own coder is reused. Either way it is
	// reset before being returned.
	Object inCoder = null;
	if (r.iiop_minor() >= 1 && r.orb().config().get_SEND_FRAGMENTS())
        {
            inCoder = new FragmentCoder(r._conn,r._get_seqn());
            ((FragmentCoder)inCoder).requestCoder(true);
            ((FragmentCoder)inCoder).buffer(new byte[r.orb().config().get_BUFFER_SIZE()]);
        }
	else
            inCoder = r.coder;
	((MarshalBuffer)inCoder).reset();
	return (MarshalBuffer)inCoder;
    }

    /**
     * Special request used to grab the user exception out of the buffer.
     * @param conn the client connection
     */
    public ServerRequest handleReqForRetException(ClientConnection conn)
    {
	// Only the first eight header bytes are read here, and the size field is not consumed. A bad
	// version returns null after isIIOPVersionInCompatible has already sent a MessageError.
	byte[] giop_fragment;
	CDRcoder    decoder;

	decoder = new CDRcoder(8,conn.orb());
	conn.receiveBuffer(decoder.buffer(),0,8);
	decoder.length(8);//just 8 bytes to read

	if (conn.diagOn()){
	    conn.log("IIOP message header dump follows...",true);
	    for(int i=0;i<8;i++)
		conn.log("  -- header["+ i + "] = " + decoder.buffer()[i],
			    true);
	}
	
	byte major = decoder.read_octet();

	byte minor = decoder.read_octet();

	if (isIIOPVersionInCompatible(major,minor,conn))
	    return null;

	// From minor version 1 onward only bit 0 of the flags octet is the byte order, so the fragment
	// bit is masked off.
	byte flags = decoder.read_octet();
	byte sex = flags;
	if (minor > 0)
	    sex = (byte) (sex & 0x01);

	if (conn.diagOn()){
	    conn.log("message version="+ major + "." + minor, true);
	    conn.log("message byte-order flag (0=big-endian,1=little-endian) ="
	    			+ sex, true);
	}
	
	// Position equals length, both 4, so the returned request's decoder starts with nothing left
	// to read. Only its byte order is set.
	giop_fragment = new byte[4];
            
	decoder = new CDRcoder(conn.orb());
	decoder.buffer(giop_fragment);
	decoder.length(decoder.buffer().length);
	decoder.position(4);
	decoder.setCoderSex(sex);

	return new  ServerRequest(decoder, conn, this,minor);
    }

    /**
     * handle any protocol special messages for this protocol/op
     */
    public void handleSpecialMsg(Request req)
    {
	// The request's coder must be positioned at a marshalled IOR. That IOR becomes a
	// LOCATION_FORWARD exception in a new Environment on the request.
	CDRcoder coder = (CDRcoder) req.getCoder();
	IOR ior = new IOR();


	coder.extractIOR(ior,true);

	Environment env = new Environment();
	env.exception(new LOCATION_FORWARD(ior));
	req.env(env);
    }

    /**
     * Reads and dispatches an incoming IIOP message.
     * @param conn connection
     * @param b  not used
     */
    public void incomingMessage(ClientConnection conn, byte[] b)
	throws NO_MEMORY
    {

	//
	// pick up object using ServerReq Id in reply
	// OR process request and schedule a reply
	//

	int[] status = new int[1];
	byte[] giop_fragment = null;
	CDRcoder    decoder;

	if (conn.diagOn())
	    conn.log("getting incoming IIOP message",false);
		
	// The first octet of these eight bytes is read as the major version, so the bytes are the
	// version, flags, type and four-byte size. The magic bytes are not read here.
	decoder = new CDRcoder(8, conn.orb());
	conn.receiveBuffer(decoder.buffer(),0,8);
	decoder.length(8);//just 8 bytes to read
	    
	if (conn.diagOn()){
	    conn.log("IIOP message header dump follows...",true);
	    for(int i=0;i<8;i++)
		conn.log("  -- header["+ i + "] = " + decoder.buffer()[i],
			    true);
	}     

	byte major = decoder.read_octet();

	byte minor = decoder.read_octet();

	// Each isXInCompatible check has already sent a MessageError and closed the connection when it
	// returns true, so the caller only has to return.
	if (isIIOPVersionInCompatible(major,minor,conn))
	    return;

	byte flags = decoder.read_octet();
	byte sex = flags;
	boolean moreFragments = false;

	if (isSexInCompatible(minor,flags,conn))
	    return;

	// For example, flags 3 under minor version 1 give byte order 1 (little-endian) and
	// moreFragments true. Under minor version 0 the whole octet is the byte order, already limited
	// to 0 or 1.
	if (minor == 1) {
	    sex  = (byte) (sex  & 0x01);
	    moreFragments  = (flags & 0x02) == 0 ? false:true;
	}
	decoder.setCoderSex(sex);

	byte msgtype = decoder.read_octet();
	if (isMsgTypeInCompatible(minor,msgtype,moreFragments,conn))
	    return;

	// Non-Reply messages have their minor version checked now. A Reply is checked further down,
	// once its request id is known.
	if (msgtype != Reply)
	    if (isMinorVerInCompatible(minor,-1,conn))
		return;

	// The size is decoded with the byte order just set on the decoder, so a little-endian peer's
	// size is read correctly.
	int size = decoder.read_ulong();
	if (isMsgSizeInCompatible(size,msgtype,minor,conn))
	    return;
	    
	if (conn.diagOn()){
	    conn.log("message version="+ major + "." + minor, true);
	    conn.log("message byte-order flag (0=big-endian,1=little-endian) ="
						+ sex, true);
	    if (minor > 0)
	        conn.log("more fragments in message = "+moreFragments, true);
	    conn.log("message type="+_type[msgtype], true);
	    conn.log("message size="+size, true);
		
	}

	if (conn.diagOn())
	    conn.log("reading message data into buffer with 4 bytes padding up front", true);
	// The body is read into a buffer that begins with four pad bytes. An OutOfMemoryError is
	// turned into NO_MEMORY with COMPLETED_NO, and any other Error is rethrown unchanged.
	try {
	    // message body preceded by 4 pad bytes
	    giop_fragment = receiveMessageBody(conn, size);
	} catch (Error e) {
	    if (e instanceof OutOfMemoryError)
		throw new NO_MEMORY(ErrorMsgs.getMessage(10040,null),
					    10040, 
					    CompletionStatus.COMPLETED_NO);
	    throw e;
	}

	// A Fragment continues the message whose queue is currently open. Having no queue, or a queue
	// that rejects the fragment, ends the connection with a MessageError. The last fragment
	// releases the queue.
	if (msgtype == Fragment){
	    FragmentInQueue fq = conn.currFragmentInQueue();
	    if (fq == null)
	    {
		        if (conn.diagOn())
			    conn.log("message error:(no queue) fragment not expected here",
                                false);
		        sendMessageError(minor, conn);
	    	    return;
	    }

	    try{
		fq.putIncomingFragment(giop_fragment,moreFragments,sex);
	    } catch (SystemException ex) {
		        if (conn.diagOn())
			    conn.log("message error:(bad queue) fragment not expected here",
                        false);
		        sendMessageError(minor, conn);
	    	    return;
	    }

	    if (!moreFragments)
		conn.releaseFragmentInQueue();
	}
	else {
	    decoder = null;
	    // The first fragment of a new message opens the queue. A null queue means another
	    // fragmented message is still open on this connection. Only unfragmented bodies go through
	    // the incoming transformer here.
	    if (moreFragments)
	    {
		FragmentInQueue fq = conn.createFragmentInQueue();
	    	if ( fq  == null)
        	{
			if (conn.diagOn())
                        	conn.log("message error:"
				+" interleaved fragmented messages",false);
		        sendMessageError(minor, conn);
			return;
        	} else
	    	    decoder = new FragmentCoder(fq);

	    	decoder.buffer(giop_fragment);
	    }
	    else {
		decoder = new CDRcoder(conn.orb());
                decoder.buffer(conn.doIncomingTransformer(giop_fragment));
	    }
		// Reading starts at offset 4, past the pad bytes, and the whole buffer is treated as valid
		// data.
		decoder.length(decoder.buffer().length);
                decoder.position(4); // skip the pad bytes
	    decoder.setCoderSex(sex);
		//keep a handle to connection so we can attach to Request object
                decoder._conn = conn;
        ServerRequest sReq;

	    switch (msgtype) {
		case Request:
		    // A Request is accepted only on a connection that came from a client, or on a
		    // bidirectional one. CancelRequest and LocateRequest follow the same rule below.
		    if (!conn._fromClient && !conn.isBiDirConnection()) {
			        if (conn.diagOn())
				    conn.log("message error: Request message cannot be recieved by Client",
						false);
		        	sendMessageError(minor, conn);
	    	    	    return;
		    }
		    sReq = createServerRequest(decoder, conn, minor, unMarshalServiceContext(conn,decoder));
		    // Direct dispatch requires the config switch and a complete message. A request still
		    // waiting for fragments always goes to the request cache.
		    if (conn.orb().config().get_DIRECT_DISPATCH() && !moreFragments)   
			    conn.orb().processRequest(sReq);
		    else 
			    conn.orb().requestCache().cache_request(sReq);
		    break;
		case Reply:
		    // A Reply is rejected on a connection that came from a client unless it is
		    // bidirectional. LocateReply follows the same rule.
		    if (conn._fromClient && !conn.isBiDirConnection()) {
			        if (conn.diagOn())
				    conn.log("message error: Reply message cannot be recieved by Server",
						false);
		        	sendMessageError(minor, conn);
	    	    	    return;
		    }

		    ServiceContext[] replySC = unMarshalServiceContext(conn,decoder);

		    // The request id and reply status follow the service contexts, matching the GIOP
		    // 1.0/1.1 Reply layout. Status values 0 to 3 are the ones logged below.
		    int req_id = decoder.read_ulong();
		    int reply_sts = decoder.read_ulong();

	        if (isMinorVerInCompatible(minor,req_id,conn))
	            return;

		    if (conn.diagOn()){
		        conn.log("reply for request with id="+req_id, true);
                switch( reply_sts ) 
                {
                case 0 : conn.log("reply status: no exception",true);
		    	break;
                case 1 : conn.log("reply status: user exception",true);
		    	break;
                case 2 : conn.log("reply status: system exception",true);
		    	break;
                case 3 : conn.log("reply status: location forward",true);
		    	break;
                }
		    }
		    //
		    // cache the response into the outstanding invocation
		    //
		    Response r = new  Response(
			decoder,reply_sts,req_id,replySC);
		    // The Response carries the request id, so the connection can match it to the waiting
		    // invocation.
		    conn.cacheResponse(r);
		    break;
		case CancelRequest:
		     if (!conn._fromClient && !conn.isBiDirConnection()) {
			        if (conn.diagOn())
				    conn.log("message error: CancelRequest message cannot be recieved by Client",
						    false);
		        	sendMessageError(minor, conn);
	    	    	    return;
		    }
		    // A cancel for the fragmented request currently being assembled goes to its queue. Any
		    // other id is handed to the ORB's request cache.
		    req_id = decoder.read_ulong();
		    FragmentInQueue fq = conn.currFragmentInQueue();
		    if ((fq != null) &&(fq._req_id == req_id))
			fq.cancelRequest();
		    else
		        conn.orb().requestCache().cancelRequest(req_id,conn);
    		    break;
		case LocateRequest:    
		     if (!conn._fromClient && !conn.isBiDirConnection()) {
			        if (conn.diagOn())
				    conn.log("message error: LocateRequest message cannot be recieved by Client",
						false);
		        	sendMessageError(minor, conn);
	    	    	   return;
		    }
                    // The status stays UNKNOWN_OBJECT unless a local object is found for the key.
                    // An exception during the search is swallowed, leaving whatever status had
                    // been set.
                    int localSeqN = decoder.read_ulong();
		    if (conn.diagOn())
                        conn.log("LocateRequest id="+localSeqN,false);
		    size = decoder.read_ulong();
	    	    status[0] = UNKNOWN_OBJECT;
		    BaseObject o=null;
		    try {
		       if (size > 0)
                       {
                         byte[] objKey = new byte[size];
                         decoder.read_octet_array(objKey,0,size);
				   // Trailing zero bytes are stripped from the key before it is used for the
				   // search and the comparison.
				   String keyS = octetToString(objKey, size);
				   if (conn.diagOn())
				   {
				       conn.log("locate request for object with key "
						    + keyS,true);
				   }
				
				    //check to see if object exists
				    o = (BaseObject) _OrbixWeb.Object(
                                    		BaseObject._localObjectSearch(keyS,false,conn.orb()));	
				    //check to see if object key's are the same
				    if (o != null) {
			      			// An exact match after trimming means the object is here. A different
			      			// stringified form means an equivalent object, so the client is
			      			// forwarded to it.
			      			if (o._object_to_string((byte)0).trim().equals(keyS.trim()))
			      				status[0] = OBJECT_HERE;
			      			else
			      				status[0] = OBJECT_FORWARD;
					 }
		       }
		    }
		    catch(Exception e){}
		    if (conn.diagOn()) {
	            	switch(status[0]) {
        	        case UNKNOWN_OBJECT:
                	        conn.log("locate request failed: object not found",true);
                                break;
                    	case OBJECT_HERE:
	                        conn.log("locate request found object",true);
                                break;
        	        case OBJECT_FORWARD:
	                        conn.log("locate request found equivalent object, forward",true);
                	}
	    	     }
		     // The incoming decoder is reset and reused to build the reply. The outgoing
		     // transformer may change its length, and l carries the length actually sent.
		     decoder.reset();                                             
		     buildLocateReply(decoder,minor,localSeqN,status[0],o);
            int transformedLen = decoder.length();
            IntHolder  l = new IntHolder(transformedLen);
	        conn.sendBuffer(conn.doOutgoingTransformer(decoder.buffer(),l,null),0,l.value);		
	    	    break;
		case LocateReply:
		    if (conn._fromClient && !conn.isBiDirConnection()){
			        if (conn.diagOn())
				    conn.log("message error: LocateReply message cannot be recieved by Server",
						false);
			sendMessageError(minor, conn);
	    	    	    return;
		    }

		if (conn.diagOn())
			conn.log("received spurious locate reply, skipping",
				    false);
		break;
		case CloseConnection:
		    // CloseConnection is rejected on any connection that came from a client, with no
		    // exception for bidirectional ones. Otherwise it is handled like MessageError.
		    if (conn._fromClient) {
		        if (conn.diagOn())
			    conn.log("message error: CloseConnection message cannot be received by Server",
				    false);
		        sendMessageError(minor, conn);
			return;
		    }
		    // fall through
		case MessageError:
		    if (conn.diagOn())
			conn.log("received "+_type[msgtype],false);
		    // raise a communication error
		    int em = (msgtype == CloseConnection) ? 10761 : 10762;
		    SystemException e =
			ExceptionHelper.get_com_failure_exc(
				conn.orb(),
				"Recevied IIOP "+_type[msgtype],
				em,
	CompletionStatus.COMPLETED_NO);
		    byte[] replyBuffer = new byte[36];
		    CDRcoder replyDecoder = new CDRcoder(conn.orb());
		    replyDecoder.buffer(replyBuffer);
		    replyDecoder.length(0);
		    replyDecoder.insertException(e);
		    conn.createResponses(replyDecoder);
		    conn.close(false);
		    break;
		default:
		    if (conn.diagOn())
			conn.log("sending message error for unknown message",false);
		    sendMessageError(minor, conn);
	    }
	}
    }

    private boolean isIIOPVersionInCompatible(byte major,byte minor, ClientConnection conn)
    {
	boolean error = false;

	// Only GIOP 1.0 and 1.1 pass. The MessageError for a rejected version is sent as minor version
	// 0, since the peer's version cannot be used.
	if ((major != 1)|| !(minor >= 0 && minor <= 1)) {
	    if (conn.diagOn())
	        conn.log("message error: specified major-minor version not supported",false);
	sendMessageError((byte)0x00, conn);
	error = true;
	}
	return error;
    }

    private boolean isMinorVerInCompatible(byte minor,int req_id, ClientConnection conn)
    {
	boolean error = false;
	ByteHolder newMinor = new ByteHolder();

	// The connection decides whether the minor version clashes for this request id, and it picks
	// the minor version used in the MessageError.
	if (conn.isMinorVerInCompatible(minor,req_id,newMinor)) {
	    if (conn.diagOn())
	        conn.log("message error: specified minor version not supported",false);
	    sendMessageError(newMinor.value, conn);
	    error = true;
	}	    
	return error;
    }

    private boolean isMsgSizeInCompatible(int size,byte msgTyp, byte minor, ClientConnection conn)
    {
	boolean error = false;

	// A ulong above 2^31 - 1 reads back as a negative int. Sizes above Integer.MAX_VALUE - 4 would
	// overflow the body buffer, which is size plus 4 bytes.
	if (size < 0 || size > Integer.MAX_VALUE - 4) {
	    if (conn.diagOn())
	        conn.log("message error: invalid message length",false);
	    sendMessageError(minor, conn);
	    error = true;
	}
	else if ((size == 0) && (msgTyp < CloseConnection || msgTyp >= Fragment)) {
	    if (conn.diagOn())
	        conn.log("message error: "+ _type[msgTyp] +" message type cannot have message length of zero",
				    false);
	    sendMessageError(minor, conn);
	    error = true;
	}
	return error;
    }

    private boolean isMsgTypeInCompatible(byte iiop_minor,byte msgTyp, boolean moreFrag, ClientConnection conn)
    {
	boolean error = false;
	// Types must lie in 0 to 7, and minor version 0 allows only up to MessageError. The
	// more-fragments flag is allowed only on Request, Reply and Fragment.
	if (msgTyp < Request || msgTyp > Fragment ||
		((iiop_minor == 0 ) && (msgTyp > MessageError))) {
	    if (conn.diagOn())
	        conn.log("message error: specified version does not support message type",false);
	sendMessageError(iiop_minor, conn);
	error = true;
	}
	else if (moreFrag && msgTyp != Fragment && msgTyp > Reply) {
	    if (conn.diagOn())
	        conn.log("message error: "+ _type[msgTyp] +" message is not supported with Fragments",
				    false);
	    sendMessageError(iiop_minor, conn);
	    error = true;
	}
	return error;
    }

    private boolean isSexInCompatible(byte minor,byte sex, ClientConnection conn)
    {
	boolean error = false;

	// The flags octet must be 0 to 3, and at most 1 under minor version 0, where no fragment bit
	// exists.
	if ((sex < MIN_FRAGMENTS_SEX || sex > MAX_FRAGMENTS_SEX) || ((minor == 0) && (sex > SEX))) {
	    if (conn.diagOn())
	        conn.log("message error: invalid flags value",false);

	    sendMessageError(minor, conn);
	    error = true;
	}
	return error;
    }

     /**
      * returns the n-th ':' separated field of a ":\" prefixed object key,
      * or null if the key has no such prefix or field
      */
     private String key_field(byte[] k,int ki,int n,int klen)
     {
        // Fields are numbered from 1 after the ":\" prefix. A colon counts as a separator only
        // when it is not preceded by a backslash, and a zero byte also ends a field. For example,
        // ":\a:b:c" gives "a" for n=1 and "b" for n=2.
        int pos = ki;
        if (k[pos] == ':' && k[pos+1] == '\\')
        {
            pos = pos + 2;
            --n;
            while (n !=0 && pos < ki+klen)
            {
            if ((k[pos] == ':') && (k[pos-1] != '\\'))
                --n;
                pos++;
            }
            if (pos >= ki+klen) return null;
            int i = pos;
            while ((i < ki+klen) && !((k[i] == ':') && (k[i-1] != '\\')) && k[i] != 0)
                i++;
            return new String(k,pos,i-pos);
        }
        else
            return null;
	}

    /**
     * @param conn the associated connection
     * @return the special marshal failure buffer, NB no coder, already marshalled
     */
    public MarshalBuffer marshalExBuffer(ClientConnection conn)
    {
	return new CDRcoder(fixed_marshal_buffer, fixed_marshal_buffer.length, 
		    true /* copy */, conn.orb());
    }

    private void marshalServiceContext(Request req,byte msgType)
    {
	synchronized(req) {
	    // With SCL disabled an empty list, a count of 0, is still written, so the header layout
	    // stays valid for the peer.
	    if (req.orb().sclEnabled()){
		if (req.diagOn())
		    if (msgType == Reply)
		    req.log("-- Adding ServiceContext List to Reply Header --",false);
		    else
		    req.log("-- Adding ServiceContext List to Request Header --",false);
		ServiceContextHelper.marshalList(req);
	    }
	    else
	    	// .. Service Context List count
	    	req.coder.write_ulong(0);
	}
    }

    private String octetToString(byte[] rep, int maxLen)
    {
	int	count = 0;

	// Zero bytes are counted backwards from maxLen. For example, "ab" followed by two zeros with
	// maxLen 4 returns "ab".
	while (rep[maxLen - count - 1] == 0)
	    count++ ;
	return new String(rep,0,maxLen-count);
    }

    /**
     * @return platform/protocol? specific connection abstraction
     * @param conn the client connection
     */
    public SocketConnection openConnection(ClientConnection conn,String host,int port)
	throws Exception
    {
	return conn.IIOPConnect(host,port);
    }

    private ServiceContext[] readServiceContextList(MarshalBuffer decoder)
    {
	// Used only when the ORB has SCL enabled. Otherwise skipServiceContextList consumes the same
	// bytes.
	return ServiceContextHelper.unmarshalList(decoder);
    }

    /**
     * reads a message body of the given size into a buffer preceded by
     * 4 pad bytes, growing the buffer as the data arrives
     */
    private byte[] receiveMessageBody(ClientConnection conn, int size)
    {
	// The buffer grows only as data arrives, so a large declared size is not allocated up front.
	// For example, size 20000 gives total 20004: the buffer starts at 8196, doubles to 16392, then
	// grows to 20004, with reads of 8192, 8192, 4 and 3612 bytes. The loop relies on receiveBuffer
	// filling all n bytes.
	int total = 4 + size;
	byte[] buf = new byte[Math.min(total, 4 + READ_CHUNK)];
	int read = 4;
	while (read < total) {
	    if (read == buf.length) {
		byte[] bigger = new byte[(int) Math.min((long) buf.length * 2, (long) total)];
		System.arraycopy(buf, 0, bigger, 0, read);
		buf = bigger;
	    }
	    int n = Math.min(buf.length - read, READ_CHUNK);
	    conn.receiveBuffer(buf, read, n);
	    read += n;
	}
	return buf;
    }

    /**
     * reads len octets from the decoder, growing the result as data is read
     */
    private byte[] readOctets(MarshalBuffer decoder, int len)
    {
	// A negative length is rejected with MARSHAL. A length of 0 returns an empty array, and other
	// lengths are copied in chunks of at most READ_CHUNK.
	if (len < 0)
	    throw new MARSHAL("invalid octet sequence length");
	java.io.ByteArrayOutputStream out =
	    new java.io.ByteArrayOutputStream(Math.min(len, READ_CHUNK));
	byte[] chunk = new byte[Math.min(len, READ_CHUNK)];
	int remaining = len;
	while (remaining > 0) {
	    int n = Math.min(remaining, chunk.length);
	    decoder.read_octet_array(chunk, 0, n);
	    out.write(chunk, 0, n);
	    remaining -= n;
	}
	return out.toByteArray();
    }

   /**
    * In IIOP, results are marshalled in from first pos in buffer
    * @return true always
    */
    public boolean resultFirst()
    {
	return true;
    }


    /**
     * send a close connection to iiop connected endpoint before closing
     */
    private void sendCloseConnection(byte iiop_minor, ClientConnection conn)
    {
	// The template is cloned so the shared static giopMsg is never altered. A 12-byte header with
	// size 0 is sent, then the connection closes.
	byte[] msg = (byte[]) giopMsg.clone();
	msg[5] = iiop_minor;
	msg[7] = CloseConnection;
	conn.sendBuffer(msg,0,12);
	conn.close(false);
    }

    /**
     * send a MessageError to iiop connected endpoint before closing
     */
    public void sendMessageError(byte iiop_minor, ClientConnection conn)
    {
	// After sending the 12-byte MessageError, every outstanding response is completed with a
	// communication failure, minor code 10089 and COMPLETED_MAYBE, and the connection is closed.
	byte[] msg = (byte[]) giopMsg.clone();
	msg[5] = iiop_minor;
	msg[7] = MessageError;
	conn.sendBuffer(msg,0,12);

	SystemException e = 
		    ExceptionHelper.get_com_failure_exc(
				conn.orb(),
				"Sending IIOP Message Error",
				10089,
				CompletionStatus.COMPLETED_MAYBE);
	// Length 0 makes insertException write from the start of the 36-byte buffer.
	byte[] replyBuffer = new byte[36];
	CDRcoder replyDecoder = new CDRcoder(conn.orb());
	replyDecoder.buffer(replyBuffer);
	replyDecoder.length(0);
	replyDecoder.insertException(e);
	conn.createResponses(replyDecoder);
	conn.close(false);
    }


    private void skipServiceContextList(MarshalBuffer decoder)
    {
	int slen = 0;
	// Each context is a ulong id plus a length-prefixed octet sequence. All of it is read and
	// discarded, and a count of 0 or less reads nothing more.
	int count = decoder.read_ulong();
	if (count > 0)
	    for (int i=0;i<count;i++) {
	        int id = decoder.read_ulong(); // context id, not used
		slen = decoder.read_ulong();   // seq<> length
		readOctets(decoder, slen);
	    }
    }

   private void storeIntInArray( byte[] header,int at, int i)
        {
            // Writes i big-endian, matching the byte order that writeGIOPHeader always declares.
            // For example, 300 becomes 00 00 01 2C.
            header[at]   = (byte)((i >> 24)& 255);
            header[1+at] = (byte)((i >> 16)& 255);
            header[2+at] = (byte)((i >> 8)& 255);
            header[3+at] = (byte)(i & 255);
        }

    /**
     * @return target protocol, internal protocol
     */
    public int targetProtocol()
    {
	return 1;
    }

    /**
     * @return the special fixed timeout buffer, NB no coder, already marshalled
     */
    public MarshalBuffer timeoutBuffer(ClientConnection conn)
    {
	return new CDRcoder(fixed_timeout_buffer,
		    fixed_timeout_buffer.length, 
		    true /* copy */, conn.orb());
    }

    /**
     * applies the incoming transformer to a message buffer
     * @param conn client connection the message came in on
     */
    public  byte[]  transformIn(IT_reqTransformer xformer,byte[] b,ClientConnection conn)
    {
	// Offset 4 corresponds to the four pad bytes that receiveMessageBody places before every
	// incoming body.
	return conn.incomingTransform(xformer,b,4);
    }

    /**
     * transforms the message body, keeping the 12 byte GIOP header
     * @param conn client connection the message goes out on
     * @param req request to be transformed
     */
    public byte[]  transformOut(IT_reqTransformer xformer,byte[] buf,
        IntHolder start, Request req, ClientConnection conn)
    {
	if (req.diagOn())
	    req.log("transformation of IIOP message required", true);	
	// start.value marks the end of the marshalled message, so only the bytes after the 12-byte
	// header are transformed. For example, start 100 sends an 88-byte body. If it becomes 120
	// bytes, the header size is set to 120 and start becomes 132.
	byte[] toBuf = new byte[start.value - 12];
	System.arraycopy(buf, 12, toBuf, 0, start.value - 12);

	octetSeqHolder toHolder = new octetSeqHolder(toBuf);
	if (!xformer.transform(toHolder,conn.host,true,req)) {
	    // Transform failed
	    throw new COMM_FAILURE(xformer.transform_error(),
		     10097,
		     CompletionStatus.COMPLETED_NO);
	} 
	else {
	    int newLength = toHolder.value.length + 12;
	    byte[] returnBuf = new byte[newLength];
	    System.arraycopy(buf, 0, returnBuf, 0, 12);
	    storeIntInArray(returnBuf, 8, toHolder.value.length);
	    System.arraycopy(toHolder.value, 0, returnBuf, 12, toHolder.value.length);
            start.value = toHolder.value.length + 12;
	    return returnBuf;
	}
    }

    private ServiceContext[] unMarshalServiceContext(ClientConnection conn, CDRcoder decoder)
    {
	// .. service context list
	// skip zero or more service context if not enabled
	if (conn.orb().sclEnabled()){
	    if (conn.diagOn())
		System.out.println("-- Unmarshalling Serivce Context List --");
	    return readServiceContextList(decoder);
	}
	else{
	    skipServiceContextList(decoder);
	    return null;
	}
    }

    /**
     * Updates the message size field in the GIOP header of the request.
     */
    public void updateMsg(Request req)
    {
	CDRcoder coder = (CDRcoder) req.coder;
	// For example, a coder length of 52 stores 40 at offset 8: length minus the 12-byte header.
	int	msgSize = coder.length() - 4;

	int headerLen = msgSize - 8;
	storeIntInArray(coder.buffer(),8,headerLen);
    }
 
    /**
     * @return the special buffer used when a Wonderwall transform has failed,
     * NB no coder, already marshalled
     */
    public MarshalBuffer wonderwallBuffer(ClientConnection conn)
    {
	return new CDRcoder(fixed_wwall_xformer_failed_buffer,
		    fixed_wwall_xformer_failed_buffer.length, 
		    true /* copy */, conn.orb()); 
    }

    /**
     * writes the 12 byte GIOP message header
     */
    private void writeGIOPHeader(MarshalBuffer b, byte iiop_minor,
		byte msgTyp, int MsgSize)
    {
	// The byte order octet is always 0, so every number written after it, including the size, is
	// big-endian.
	b.write_octet_array(_CORBA.magic,0,4);
	b.write_octet((byte)0x01);	// GIOP major version;
	b.write_octet(iiop_minor);
	// msg_byte_order (currently always big-endian)
	b.write_octet((byte)0);	
	b.write_octet(msgTyp);
	b.write_ulong(MsgSize); 
    }

}
