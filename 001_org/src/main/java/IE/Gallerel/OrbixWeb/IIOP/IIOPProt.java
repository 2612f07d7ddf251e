/*
 * Builds and parses GIOP 1.0 messages for the IIOP transport. On the sending side buildRequest
 * writes the request header with a zero size placeholder, and updateMsg later patches the real
 * size at byte offset 8. buildReply and buildLocateReply write the corresponding reply headers. On
 * the receiving side incomingMessage reads the 8 header bytes that follow the magic, reads the
 * body, and then either turns a Request into a ServerRequest for dispatch, hands Reply bodies to
 * the connection's message cache, or answers a LocateRequest at once. checkedLength and
 * receiveMessageBody bound every length read from the wire before any buffer is allocated or any
 * data is read.
 */
package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.BOA;
import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ClientConnection;
import IE.Gallerel.OrbixWeb.CORBA.DaemonMgr;
import IE.Gallerel.OrbixWeb.CORBA.Environment;
import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.Protocol;
import IE.Gallerel.OrbixWeb.CORBA.Request;
import IE.Gallerel.OrbixWeb.CORBA.ServerRequest;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StringHolder;

/**
 * IIOP Protocol class. Provides methods for generating headers for
 * IIOP requests replies and messages.
 * 
 */
public class IIOPProt implements Protocol {
    /**
     * Sent back by incomingMessage when the peer's GIOP version is not 1.0.
     */
    private static final byte message_error[] = { 'G', 'I', 'O', 'P', 1, 0, 0, 6, 0, 0, 0, 0
    };

    /**
     * GIOP message type codes, used as the case labels when incomingMessage dispatches on the
     * header's type byte.
     */
    private static final byte Request = 0;

    private static final byte Reply = 1;

    private static final byte CancelRequest = 2;

    private static final byte LocateRequest = 3;

    private static final byte LocateReply = 4;

    private static final byte CloseConnection = 5;

    private static final byte MessageError = 6;

    public static byte fixed_marshal_buffer[] = {
    // "IDL:omg.org./CORBA/MARSHAL:1:0"
            0, 0, 0, 31, 73, 68, 76, 58, 111, 109, 103, 46, 111, 114, 103, 46, 47, 67, 79, 82, 66, 65, 47, 77, 65, 82,
            83, 72, 65, 76, 58, 49, 58, 48,
            // string terminator and padding
            0, 0,
            // minor code
            0, 0, 0, 0,
            // completion_status
            0, 0, 0, 2
    };

    public static byte fixed_timeout_buffer[] = {
    // "IDL:omg.org./CORBA/COMM_FAILURE:1:0" size 36
            0, 0, 0, 36, 73, 68, 76, 58, 111, 109, 103, 46, 111, 114, 103, 46, 47, 67, 79, 82, 66, 65, 47, 67, 79, 77,
            77, 95, 70, 65, 73, 76, 85, 82, 69, 58, 49, 58, 48,
            // string terminator, start of minor code (timeout)
            0, 0, 0, 39,
            // end of minor code, completion_status
            103, 0, 0, 0, 2
    };

    public static byte fixed_failure_buffer[] = {
    // "IDL:omg.org./CORBA/COMM_FAILURE:1:0" size 36
            0, 0, 0, 36, 73, 68, 76, 58, 111, 109, 103, 46, 111, 114, 103, 46, 47, 67, 79, 82, 66, 65, 47, 67, 79, 77,
            77, 95, 70, 65, 73, 76, 85, 82, 69, 58, 49, 58, 48,
            // string terminator, start of minor code (failure)
            0, 0, 0, 39,
            // end of minor code, completion_status
            97, 0, 0, 0, 2
    };

    public static final byte ask_server_to_close[] = {
            // GIOP
            71, 73, 79, 80,
            // version: major, minor
            1, 0,
            // big endian byte order
            0,
            // message type 3 - LocateRequest
            3,
            // size of message
            0, 0, 0, 16,
            // request id
            -1, -1, -1, -1,
            // size of object key
            0, 0, 0, 8,
            // object key
            40, 110, 111, 45, 111, 112, 41,
            // null terminator, counted in the size
            0
    };

    public static final byte ask_client_to_close[] = { 'G', 'I', 'O', 'P', 1, 0, 0, 6, 0, 0, 0, 0
    };

    /**
     * Cached with code 2 and request id 0 by incomingMessage's default branch, which handles
     * message types it does not otherwise process.
     */
    private static byte fixed_iiop_version[] = {
            0, 0, 0, 2, 0, 0, 0, 24, 73, 68, 76, 58, 111, 109, 103, 46, 111, 114, 103, 46, 47, 67, 79, 82, 66, 65, 47,
            73, 73, 79, 80, 0,
            0, 0, 0, 2,
            0, 0, 0, 1,
            0, 0, 0, 0
    };

    public boolean resultFirst() {
        return true;
    }

    /**
     * Matches the value buildRequest requires from the target's _protocolKind().
     */
    public int targetProtocol() {
        return 1;
    }

    /**
     * Writes a 12-byte GIOP Reply header with a zero size placeholder, followed by an empty
     * service context list, the request's sequence number and its reply status taken from
     * _exceptionType.
     */
    public void buildReply(ServerRequest currentRequest) {
        // Locking the request keeps the header bytes from separate threads from interleaving in
        // its coder.
        synchronized (currentRequest) {

            // Magic number
            currentRequest.coder.write_octet_array(_CORBA.magic, 0, 4);

            // iiop version
            currentRequest.coder.write_octet((byte) 1);
            currentRequest.coder.write_octet((byte) 0);

            // byte order
            currentRequest.coder.write_octet((byte) 0);

            // message type == reply
            currentRequest.coder.write_octet((byte) 1);

            // delayed write: msg size
            currentRequest.coder.write_ulong(0);

            // service context
            // in general have to skip down message looking for
            // size of service context list (not yet)
            // length 0 in service context code for now
            currentRequest.coder.write_ulong(0);

            // request id
            currentRequest.coder.write_ulong(currentRequest._get_seqn());

            // status
            currentRequest.coder.write_ulong(currentRequest._exceptionType);

        }
    }

    /**
     * Writes a LocateReply. The size field starts at 8, which covers the request id and status
     * words; the forward case rewrites it after the IOR is appended.
     */
    public void buildLocateReply(CDRcoder coder, int seqN, int status, BaseObject obj) {
        // Magic number
        coder.write_octet_array(_CORBA.magic, 0, 4);

        // iiop version
        coder.write_octet((byte) 1);
        coder.write_octet((byte) 0);

        // byte order
        coder.write_octet((byte) 0);

        // message type == locate reply
        coder.write_octet((byte) 4);

        // delayed write: msg size
        coder.write_ulong(8);

        // request id
        coder.write_ulong(seqN);

        // locate reply status
        coder.write_ulong(status);

        // Status 2 is an object forward: the reply carries a new IOR for obj on this host and the
        // IIOP listen port.
        if (status == 2) {
            IOR ref = new IOR(obj._getStaticTypeID(), _CORBA.Orbix.myHost(), Config.get_IIOP_LISTEN_PORT(),
                    obj._getBytes());
            coder.insertIOR(ref, true);
            // update message length
            int len = coder.length();
            // The GIOP size excludes the 12-byte header. For a coder length of 60, 60 - 4 - 8
            // gives 48, which is stored big-endian at offset 8.
            len -= 4;
            storeIntInArray(coder.buffer(), 8, len - 8);
        }

    }

    /**
     * Writes the GIOP Request header and the request's fixed fields: magic, version 1.0,
     * big-endian flag, type 0, a size placeholder, an empty service context list, the sequence
     * number, the response flag, the object key, the operation name and the principal. The
     * arguments and the final size are added afterwards by other code.
     */
    public void buildRequest(Request r) {
        synchronized (r) {

            BaseObject obj = (BaseObject) r.target();
            // Targets that do not use the IIOP protocol kind (1) get no header from this class.
            if (obj._protocolKind() != 1) {
                return;
            }

            IOR ref = obj._getIOR();

            TaggedProfile profiles[] = ref.profiles;
            int nprofiles = ref.numProfiles;

            int profile = 0;
            // Picks the first profile whose tag is 0, the standard tag for IIOP profiles.
            while (profile < nprofiles && profiles[profile].profileID != 0) {
                profile++;
            }

            iiopBody p = profiles[profile].getBody();

            int keyLen = p.keyLen;
            byte objectKey[] = p.objectKey;

            String opName = r.getOperation();
            String principal = _CORBA.Orbix.get_principal_string();

            int opNameLen = opName.length();
            int principalLen = principal.length();

            try {
                // A request without a buffer gets one of the configured size before anything is
                // written.
                if (r.coder.buffer() == null) {
                    r.coder.buffer(new byte[Config.get_BUFFER_SIZE()]);
                }
                r.coder.write_octet_array(_CORBA.magic, 0, 4);

                // iiop version
                r.coder.write_octet((byte) 1);
                r.coder.write_octet((byte) 0);

                // byte order should change to reflect native ordering of machine
                r.coder.write_octet((byte) 0);

                // message type == request
                r.coder.write_octet((byte) 0);

                // delayed write: msg size
                r.coder.write_ulong(0); // will get over-written later

                // service context
                // in general have to skip down message looking for
                // size of service context list (not yet)
                // length 0 in service context code for now
                r.coder.write_ulong(0);

                // The sequence number is assigned before it is written, so the id on the wire is
                // the one _get_seqn later reports.
                r._set_seqn();
                // request id
                r.coder.write_ulong(r._get_seqn());
                // Records the offset of the response-expected byte that is written next, so that
                // the flag can be found again in the buffer.
                r.oneway_index = r.coder.length();

                // response expected (reverse of oneway)
                r.coder.write_boolean(true);

                // object key
                r.coder.write_ulong(keyLen);
                r.coder.write_octet_array(objectKey, 0, keyLen);

                // operation name
                r.coder.write_string(opName);

                // Principal
                r.coder.write_string(principal);

                return;
            } catch (Exception ex) {
                // Any failure while marshalling the header is reported as a CORBA MARSHAL
                // exception.
                throw new MARSHAL();
            }
        }
    }

    /**
     * Fills in host and port from the reference, opens the socket and then completes the
     * connection. Connection type 1 uses the IOR's SSL port, and every other type uses the plain
     * port. The connection key takes the form "serverKey@host::_iiop_:".
     */
    public void openConnection(ClientConnection c, ObjectRef ref) {
        synchronized (c) {
            c.host = ref._host();

            if (c.getConnectionType() == 1) {
                c.port = ref._getIOR()._sslPort();
            } else {
                c.port = ref._port();
            }
            BaseObject obj = (BaseObject) ref;
            c.openConnection(true);
            c.key = obj._serverKey(c.getConnectionType()) + "@" + c.host + ":" + ":" + "_iiop_:";
            c.completeConnect();
        }
    }

    /**
     * Asks the daemon on the object's host for the IIOP listen port and mode, stores that port in
     * the object's IOR and rebuilds its key.
     */
    public static void getIIOPDetails(BaseObject obj) {
        obj._iiopBind = false;

        DaemonMgr daemon = _CORBA.Orbix.connect_table.get_daemon(obj._host());

        // ask daemon for mode and listen port
        StringHolder portSh = new StringHolder();
        StringHolder modeSh = new StringHolder();

        daemon.getIIOPDetails(obj._implementation(), obj._marker(), "", portSh, modeSh);

        String Key = "";
        String port = "";

        port = portSh.value;
        Key = obj._marker();
        // Mode "shared", or no mode at all, selects ":_iiop_:". Mode "per_method" selects
        // "_per_method_". Any other mode keeps the object's marker. For host h in shared mode the
        // key becomes "<serverKey>@h::_iiop_:".
        if (modeSh.value != null) {
            if (modeSh.value.equals("shared")) {
                Key = ":_iiop_:";
            } else if (modeSh.value.equals("per_method")) {
                Key = "_per_method_";
            }
        } else {
            Key = ":_iiop_:";
        }

        // A port string that is not numeric throws NumberFormatException here.
        int ip = Integer.parseInt(port);
        obj._getIOR()._port(ip);
        String key = obj._serverKey(0) + "@" + obj._host() + ":" + Key;
        obj._set_key(key);
    }

    /**
     * Patches the GIOP size at offset 8 with the coder length minus the 12 header bytes. A
     * 100-byte message stores 88.
     */
    public void updateMsg(Request r) {
        CDRcoder internal = (CDRcoder) r.coder;
        int len = internal.length();
        len -= 4;
        storeIntInArray(internal.buffer(), 8, len - 8);
    }

    public MarshalBuffer getCoder() {
        return new CDRcoder();
    }

    /**
     * Parses the fields of a Request after the service contexts, starting at the request id. The
     * implementation name, marker and type id are read from fields of the object key without
     * consuming it. The whole key is then skipped, and the operation name and principal are read
     * after it.
     */
    public ServerRequest createServerRequest(CDRcoder coder, ClientConnection conn) {
        synchronized (conn) {
            int requestID = coder.read_long();
            // The wire carries "response expected", so a false value marks a oneway call.
            boolean oneway = !coder.read_boolean();
            // The key length is rejected if it is negative or exceeds the bytes left in the
            // buffer, before key_field scans the key.
            int recordSize = checkedLength(coder, coder.read_ulong());
            String implname = null;

            // read the object //
            // if act() have been called to activate a BOA
            if (BOA._act != null) {
                // key_field reads at the current position without advancing it, so several fields
                // can be taken from the same key before skipRead moves past it.
                implname = key_field(coder, 2, recordSize);
            } else {
                implname = _CORBA.Orbix.myImplementationName();
            }
            String marker = key_field(coder, 3, recordSize);
            String type_id = key_field(coder, 6, recordSize);
            // skip object key //
            coder.skipRead(recordSize);
            String opName = coder.read_string();

            // Read principal
            int principalLen = checkedLength(coder, (int) coder.read_ulong());
            byte[] principalBuffer = new byte[principalLen];
            coder.read_octet_array(principalBuffer, 0, principalLen);
            // This String constructor uses 0 as the high byte for every character, so each
            // principal byte maps directly to a char.
            String principal = new String(principalBuffer, 0);

            if ((ORB.diag & 0x10) != 0) { // some useful debug info
                System.out.println("-- Received an IIOP Request with the following details...");
                System.out.println("-- Message Sequence number: " + requestID);
                System.out.println("-- DII flag: " + "NOT CURRENTLY used ");
                System.out.println("-- Object Marker: " + marker);
                System.out.println("-- Object Interface Marker: " + type_id);
                System.out.println("-- Operation Name: " + opName);
                System.out.println("-- Oneway Flag: " + oneway);
                System.out.println("-- Principal: " + principal);
            }
            ServerRequest result = new ServerRequest(marker, type_id, implname, requestID, opName, oneway, false,
                    coder, conn, principal, this);

            // Ties the coder to the connection the request arrived on.
            coder._conn = conn;

            return result;

        }
    }

    /**
     * Returns field k of an object key of the form ":\f1:f2:f3...", or null if the key lacks the
     * ":\" prefix or the field lies beyond keyLen. For ":\a:b:c" and k=3, n moves past ":\", then
     * past two colons, and lands on "c", which is read up to the next ':' or 0 byte. The coder
     * position is left unchanged.
     */
    private String key_field(CDRcoder coder, int k, int keyLen) {

        byte b[] = coder.buffer();
        int i = coder.position();
        int n = i;

        // Reading b[n + 1] assumes the buffer holds at least two bytes at the current position.
        if ((b[n]) != ':' || (b[n + 1] != '\\')) {
            return null;
        }
        n += 2;
        k--;
        // skip fields
        while ((k != 0) && (n <= i + keyLen)) {
            if (b[n++] == ':') {
                k--;
            }
        }
        // A field that starts at or past the end of the key is treated as absent.
        if (n >= i + keyLen) {
            return null;
        }
        int m = n;
        while ((m < i + keyLen) && (b[m] != ':') && (b[m] != 0)) {
            m++;
        }
        return new String(b, 0, n, m - n);
    }

    /**
     * Reads and handles one GIOP message from connection c. The 4 magic bytes have already been
     * consumed, so the first 8 bytes here are the version, the byte order, the type and the body
     * size.
     */
    public void incomingMessage(ClientConnection c, byte[] msg) {
        synchronized (c) {
            int messageSize;

            CDRcoder coder = new CDRcoder(8);

            c.receiveBuffer(coder.buffer(), 0, 8);
            coder.length(8);

            byte iiopMajor = coder.read_octet();
            byte iiopMinor = coder.read_octet();

            // For a version other than 1.0 a MessageError is sent back. The body is still read
            // below so that the stream stays aligned before the method returns.
            if (iiopMajor != 1 || iiopMinor > 0) {
                c.sendBuffer(message_error, 0, 12);
            }

            byte sex = coder.read_octet();

            // Later reads use the sender's byte order, taken from the header flag.
            coder.setCoderSex(sex);

            byte msgType = coder.read_octet();
            messageSize = coder.read_ulong();
            int totalSize = messageSize + 4; // magic bytes already read off

            CDRcoder replyCoder = new CDRcoder();
            // receiveMessageBody leaves 4 unused bytes at the front of the buffer, which is why
            // the read position is later set to 4.
            replyCoder.buffer(receiveMessageBody(c, messageSize));
            if (iiopMajor != 1 || iiopMinor > 0) {
                return;
            }

            replyCoder.buffer(c.doIncomingTransformer(replyCoder.buffer()));
            replyCoder.length(replyCoder.buffer().length);
            replyCoder.position(4);
            replyCoder._conn = c;
            replyCoder.setCoderSex(sex);

            int status;
            int locreqid, keyLen;

            switch (msgType) {
            case Request: // Request
                skipServiceContextList(replyCoder);
                ServerRequest r = createServerRequest(replyCoder, c);
                // Requests are dispatched at once when direct dispatch is configured; otherwise
                // they are queued in the global request cache.
                if (Config.get_DIRECT_DISPATCH()) {
                    _CORBA.Orbix.processRequest(r);
                } else {
                    _CORBA.Orbix.globRequestCache();
                    _CORBA.Orbix.globRequestCache().cache_request(r);
                }
                break;
            case Reply: // reply to previous request
                {
                    skipServiceContextList(replyCoder);
                    int reqid = (int) replyCoder.read_ulong();
                    status = (int) replyCoder.read_ulong();
                    // GIOP reply statuses 0, 1, 2 and 3 are passed to cacheMsg as codes 1, 4, 2
                    // and 3. A reply with any other status is dropped.
                    switch (status) {
                    case 0:
                        c.cacheMsg(replyCoder.buffer(), replyCoder.position(), 1, reqid, sex);
                        break;
                    case 1:
                        c.cacheMsg(replyCoder.buffer(), replyCoder.position(), 4, reqid, sex);
                        break;
                    case 2:
                        c.cacheMsg(replyCoder.buffer(), replyCoder.position(), 2, reqid, sex);
                        break;
                    case 3:
                        c.cacheMsg(replyCoder.buffer(), replyCoder.position(), 3, reqid, sex);
                        break;
                    }
                }
                break;
            case CancelRequest:
                replyCoder.read_ulong();
                break;
            case LocateRequest:
                locreqid = (int) replyCoder.read_ulong();
                keyLen = (int) replyCoder.read_ulong();
                // 0: unknown object, 1: object here, 2: object forward
                status = 0;
                BaseObject obj = null;
                try {
                    if (keyLen > 0) {
                        checkedLength(replyCoder, keyLen);
                        byte bkey[] = new byte[keyLen];
                        replyCoder.read_octet_array(bkey, 0, keyLen);

                        String key = octetToString(bkey, keyLen);
                        obj = (BaseObject) _OrbixWeb.Object(BaseObject._localObjectSearch(key, false));
                        if (obj != null) {
                            status = 1;
                            // If the object is found but its stringified reference differs from
                            // the requested key, the reply forwards the caller to the object's own
                            // IOR (status 2).
                            if (!obj._object_to_string(0).trim().equals(key.trim())) {
                                status = 2;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // The receive coder is cleared and reused to build the LocateReply. Status stays 0
                // if the key is empty, the object is not found, or an exception occurs during the
                // lookup.
                replyCoder.reset();
                buildLocateReply(replyCoder, locreqid, status, obj);
                IntHolder lenH = new IntHolder(replyCoder.length());
                // The reply goes through the outgoing transformer, which reports the length to
                // send through lenH.
                c.sendBuffer(c.doOutgoingTransformer(replyCoder.buffer(), lenH, null), 0, lenH.value);

                break;
            case LocateReply:
                locreqid = (int) replyCoder.read_ulong();
                status = (int) replyCoder.read_ulong();
                break;
            case CloseConnection:
                return;
            default:
                // MessageError and unknown message types are not parsed; a fixed body is cached
                // instead with code 2 and request id 0.
                c.cacheMsg(fixed_iiop_version, 0, 2, 0, sex);
                break;
            }

        }
    }

    /**
     * Called for a location-forward reply: reads the new IOR from the request's coder and records
     * it as a LOCATION_FORWARD exception in the request's environment.
     */
    public void handleSpecialMsg(Request r) {
        // we just got a location forward, find the IOR
        IOR ref = new IOR();
        CDRcoder coder = (CDRcoder) r.getCoder();
        coder.extractIOR(ref, true);

        Environment env = new Environment();
        LOCATION_FORWARD forward = new LOCATION_FORWARD(ref);
        env.exception(forward);
        r.env(env);
    }

    /**
     * Reads the context count and, for each context, its id and a bounds-checked length, then
     * reads and discards that many bytes.
     */
    public void skipServiceContextList(MarshalBuffer coder) {
        // Service context
        // 3 fields. Service context code[ULONG], len[ULONG], value[OCTET sequence]
        // Just skip that many bytes for now.
        int serviceContextLen = coder.read_ulong();
        if (serviceContextLen > 0) {
            for (int i = 0; i < serviceContextLen; i++) {
                int serviceContextCode = coder.read_ulong();
                int serviceContextSize = checkedLength(coder, coder.read_ulong());
                byte serviceBuffer[] = new byte[serviceContextSize]; // skip whole
                                                                     // service
                coder.read_octet_array(serviceBuffer, 0, serviceContextSize); // context
            }
        }

    }

    /**
     * Rejects negative lengths and, for a CDRcoder, lengths beyond the unread bytes. With a coder
     * length of 100 and position 90, a length of 20 throws MARSHAL.
     */
    private static int checkedLength(MarshalBuffer coder, int len) {
        if (len < 0) {
            throw new MARSHAL();
        }
        if (coder instanceof CDRcoder) {
            CDRcoder cdr = (CDRcoder) coder;
            if (len > cdr.length() - cdr.position()) {
                throw new MARSHAL();
            }
        }
        return len;
    }

    /**
     * Reads the body into a buffer whose first 4 bytes stand for the magic. The buffer starts at
     * no more than 65540 bytes and doubles as needed up to the total. For messageSize 200000 the
     * total is 200004, and the buffer grows from 65540 to 131080 and then to 200004. Each
     * receiveBuffer call asks for the rest of the current buffer, and those bytes are counted as
     * received.
     */
    private static byte[] receiveMessageBody(ClientConnection c, int messageSize) {
        // The upper bound keeps messageSize + 4 from overflowing an int.
        if (messageSize < 0 || messageSize > Integer.MAX_VALUE - 4) {
            throw new MARSHAL();
        }
        int total = messageSize + 4; // magic bytes already read off
        byte[] buf = new byte[Math.min(total, 4 + 65536)];
        int received = 4;
        while (received < total) {
            if (received == buf.length) {
                byte[] grown = new byte[(int) Math.min((long) buf.length * 2, (long) total)];
                System.arraycopy(buf, 0, grown, 0, received);
                buf = grown;
            }
            int n = buf.length - received;
            c.receiveBuffer(buf, received, n);
            received += n;
        }
        return buf;
    }

    /**
     * Builds the key string without trailing zero bytes, mapping each byte to a char with a zero
     * high byte.
     */
    private String octetToString(byte[] b, int len) {
        // dont include trailing nulls
        int nTrim = 0;
        while (b[len - nTrim - 1] == 0) {
            nTrim++;
        }
        return (new String(b, 0, 0, len - nTrim));
    }

    /**
     * Writes val in big-endian order, matching the big-endian flag in the headers built here. For
     * example, 88 becomes the bytes 0, 0, 0, 88.
     */
    private void storeIntInArray(byte b[], int offset, int val) {

        b[offset] = (byte) ((val >> 24) & 0xFF); // bitwise AND by all 1's
        b[offset + 1] = (byte) ((val >> 16) & 0xFF);
        b[offset + 2] = (byte) ((val >> 8) & 0xFF);
        b[offset + 3] = (byte) (val & 0xFF);
    }
}
