/*
 * Reads and writes the service context list carried with a request, and passes requests and
 * replies through the ORB's registered service context handlers at four points: incoming request,
 * outbound request, incoming reply and outbound reply. unmarshalList, marshalList and the four
 * dispatchers act only when the target protocol is _CORBA.IT_INTEROPERABLE_OR_KIND, and otherwise
 * return null or false. Each dispatcher runs the per-request handlers before the per-object
 * handlers, in list order, and ignores the boolean each handler returns.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb.CORBA.Request;
import IE.Gallerel.OrbixWeb._CORBA;

/**
 * The ServiceContextHelper is a series of methods designed
 * to assist in the handling of ServiceContexts.
 *
 * @see ServiceContextHandlerList
 * @see ServiceContextList
 */

public class ServiceContextHelper {
    
    /**
     * Unmarshalling of service context list.
     */
    public static final ServiceContext[]
        unmarshalList(MarshalBuffer coder) {

        ServiceContextList scl;
        // On any other protocol nothing is read from coder and null is returned.
        if (coder.targetProtocol() == _CORBA.IT_INTEROPERABLE_OR_KIND) {
            
            scl = new ServiceContextList();
            
            // Wire layout read here is an entry count, then for each entry an id, a byte length
            // and that many octets, the same order marshalList writes.
            int arraySize = coder.read_ulong();
            int dataLength = 0;
            int id = 0;
            byte[] data = null;

            // A count of zero leaves scl empty, and getList then returns null because
            // ServiceContextList allocates its array only on the first register, so callers get
            // null both for an empty list and for a non-interoperable protocol.
            for (int i = 0; i < arraySize; i++) {
                id = coder.read_long();
                dataLength = coder.read_ulong();
                data = readOctets(coder, dataLength);
                scl.add(id, data);
            }
            return scl.getList();
        } else {
            return null;
        }
    }
    
    /**
     * Reads an octet sequence of the given length, growing the
     * buffer as the data arrives rather than in one allocation.
     */
    private static byte[] readOctets(MarshalBuffer coder, int length) {
        // The buffer starts at one 8192-byte chunk at most and doubles only while it is no more
        // than half of length, otherwise it jumps straight to length, so the result has exactly
        // length bytes; for length 20000 it goes 8192, then 16384 for the second chunk, then 20000
        // for the last 3616 bytes, and a length of 0 gives an empty array with no reads.
        final int chunk = 8192;
        byte[] data = new byte[Math.min(length, chunk)];
        int read = 0;
        while (read < length) {
            int n = Math.min(chunk, length - read);
            if (data.length < read + n) {
                int newSize = (data.length > length / 2) ? length : data.length * 2;
                byte[] grown = new byte[Math.max(newSize, read + n)];
                // Only the bytes read so far are copied; the rest of grown is filled by the next
                // read_octet_array.
                System.arraycopy(data, 0, grown, 0, read);
                data = grown;
            }
            coder.read_octet_array(data, read, n);
            read += n;
        }
        return data;
    }

    /**
     * Marshalling of service context list.
     */
    public static final boolean
        marshalList(Request req) {
        ServiceContext [] scl;
        // Writes nothing and returns false on any other protocol, so the caller knows no list went
        // into the stream.
        if (req.coder.targetProtocol() == _CORBA.IT_INTEROPERABLE_OR_KIND) {
            scl = req.getSCL();
            if (scl != null) {
                // Each entry goes out as id, data length, then the data bytes, after the entry
                // count.
                req.coder.write_ulong(scl.length);
                for (int i = 0; i < scl.length; i++) {
                    req.coder.write_ulong(scl[i].context_id);
                    req.coder.write_ulong(scl[i].context_data.length);
                    req.coder.write_octet_array(scl[i].context_data, 0, scl[i].context_data.length);
                }
                return true;
            } else {
                // A request with no list still gets a count of zero, so the reader finds a valid
                // empty list.
                req.coder.write_ulong(0);
                return true;
            }
        } else 
            return false;
    }
    
    /**
     * Prints each entry to standard output; an exception on one entry, such as a null element, is
     * printed and the loop moves on to the next.
     */
    public static void dump(ServiceContext [] scl) {
        for (int i = 0; i < scl.length; i++) {
            try {
                System.out.println("\tReference  = "+scl[i]);
                System.out.println("\tSCL id   = "+scl[i].context_id);
                System.out.println("\tSCL data = "+scl[i].context_data);
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }

    public static final boolean 
        incomingRequestHandler(Request req) {
        if (req.targetProtocol() == _CORBA.IT_INTEROPERABLE_OR_KIND) {
            // Per-request handlers see every request except those whose target is named IT_daemon,
            // and a null list skips that group of handlers.
            ServiceContextRequestList scrl = req.orb().getPerRequestList();
            ServiceContextObjectList scol = req.orb().getPerObjectList();
            ServiceContextHandler sh;
            if (scrl != null && req.targetName().compareTo("IT_daemon") != 0) {
                for (int i = 0; i < scrl.size(); i++) {
                    sh = scrl.getElement(i);
                    sh.incomingRequestHandler(req);
                }
            }
            
            if (scol != null && req.targetName().compareTo("IT_daemon") != 0) {
                ServiceContextHandler tempHandler;
                for (int i=0; i < scol.size(); i++) {
                    tempHandler = scol.getElement(i);
                    // A per-object handler runs only when the object it was registered with equals
                    // the request target or _is_equivalent reports the two as the same.
                    if ((tempHandler._getObject().equals(req.target())) ||
                    (req.target()._is_equivalent(tempHandler._getObject())))
                        tempHandler.incomingRequestHandler(req);
                }
            }
            // True means dispatch ran, whatever the handlers themselves returned.
            return true;
        }
        return false;
    }
    
    public static final boolean 
        outboundRequestHandler(Request req) {
        if (req.targetProtocol() == _CORBA.IT_INTEROPERABLE_OR_KIND) {
            // On the outbound path deleteSCL is called before any handler runs, which the incoming
            // paths do not do.
            req.deleteSCL();
            ServiceContextRequestList scrl = req.orb().getPerRequestList();
            ServiceContextObjectList scol = req.orb().getPerObjectList();
            ServiceContextHandler sh;
            if (scrl != null && req.targetName().compareTo("IT_daemon") != 0) {
                for (int i = 0; i < scrl.size(); i++) {
                    sh = scrl.getElement(i);
                    sh.outboundRequestHandler(req);
                }
            }
            
            if (scol != null && req.targetName().compareTo("IT_daemon") != 0) {
                ServiceContextHandler tempHandler;
                for (int i = 0; i < scol.size(); i++) {
                    tempHandler = scol.getElement(i);
                    if ((tempHandler._getObject().equals(req.target())) ||
                    (req.target()._is_equivalent(tempHandler._getObject())))
                        tempHandler.outboundRequestHandler(req);
                }
            }
            return true;
        }
        return false;
    }

    public static final boolean 
        incomingReplyHandler(Request req) {
        if (req.targetProtocol() == _CORBA.IT_INTEROPERABLE_OR_KIND) {
            // Same dispatch as incomingRequestHandler, calling incomingReplyHandler on each chosen
            // handler.
            ServiceContextRequestList scrl = req.orb().getPerRequestList();
            ServiceContextObjectList scol = req.orb().getPerObjectList();
            ServiceContextHandler sh;
            if (scrl != null && req.targetName().compareTo("IT_daemon") != 0) {
                for (int i = 0; i < scrl.size(); i++) {
                    sh = scrl.getElement(i);
                    sh.incomingReplyHandler(req);
                }
            }
            
            if (scol != null && req.targetName().compareTo("IT_daemon") != 0) {
                ServiceContextHandler tempHandler;
                for (int i=0; i < scol.size(); i++) {
                    tempHandler = scol.getElement(i);
                    if ((tempHandler._getObject().equals(req.target())) ||
                    (req.target()._is_equivalent(tempHandler._getObject())))
                        tempHandler.incomingReplyHandler(req);
                }
            }
            return true;
        }
        return false;
    }
    
    public static final boolean 
        outboundReplyHandler(Request req) {
        if (req.targetProtocol() == _CORBA.IT_INTEROPERABLE_OR_KIND) {
            // As for outbound requests, deleteSCL runs before any handler's outboundReplyHandler
            // is called.
            req.deleteSCL();
            ServiceContextRequestList scrl = req.orb().getPerRequestList();
            ServiceContextObjectList scol = req.orb().getPerObjectList();
            ServiceContextHandler sh;
            if (scrl != null && req.targetName().compareTo("IT_daemon") != 0) {
                for (int i = 0; i < scrl.size(); i++) {
                    sh = scrl.getElement(i);
                    sh.outboundReplyHandler(req);
                }
            }
            
            if (scol != null && req.targetName().compareTo("IT_daemon") != 0) {
                ServiceContextHandler tempHandler;
                for (int i = 0; i < scol.size(); i++) {
                    tempHandler = scol.getElement(i);
                    if ((tempHandler._getObject().equals(req.target())) ||
                    (req.target()._is_equivalent(tempHandler._getObject())))
                        tempHandler.outboundReplyHandler(req);
                }
            }
            return true;
        }
        return false;
    }
}
