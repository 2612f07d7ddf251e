package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Current;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * The interface CORBA.Current allows IDL operations to retrieve
 * information about themselves by means of an operation on a fixed
 * object reference. For example, an IDL operation would use this
 * mechanism to find out on which object, by which client and over
 * which protocol it was invoked. CORBA.Current provides a number of
 * operations that allow access to per-thread state.
 */

public class OrbCurrent extends ObjectImpl implements Current {

    /**
     * All methods dereference _boa, so every usable instance must be built with a BOA.
     */
    private OrbCurrent() {}
    public OrbCurrent(BOA b) {
        _boa = b;
    }

    /**
     * Returns the implemented interfaces.
     * <b>For internal use only!</b>
     */
    public String[] 
    _ids() {
        // Returns null rather than an empty array.
        return null;
    }


    private ServerRequest 
    current() {
        // The request is per thread. Outside an active request every accessor that uses current()
        // throws BAD_OPERATION 10255.
        ServerRequest r = _boa.current_request().retrieve();
        if (r != null) {
            return r;
        } else {
            throw ExceptionHelper.new_BAD_OPERATION
              ("No server request is active in current thread",
               10255,
               CompletionStatus.COMPLETED_NO);
        }
    }

    /**
     * Returns the object on which this operation was called.
     */
    public org.omg.CORBA.Object 
    get_object() {
        return current().target();
    }

    /**
     * Returns the principal of the client invoking this operation.
     */
    public org.omg.CORBA.Principal 
    get_principal() {
        return current().get_principal();
    }

   public String 
   get_principal_string() {
	   return current()._caller;
   }

    /**
     * Returns the protocol ID of the client invoking this
     * operation.
     */
    public int 
    get_protocol() {
        return current()._prot.targetProtocol();
    }

    /**
     * Returns a DSI ServerRequest object that represents the
     * current request.
     */
    public org.omg.CORBA.ServerRequest 
    get_request() {
        // A new DSIServerRequest wrapper is built on each call.
        return new DSIServerRequest(current());
    }

    /**
     * Returns the current server.
     */
    public String 
    get_server() {
        // get_server and set_server do not use current(), so they work without an active request.
        return _boa.current_request().server();
    }

    /**
     * Returns the client connection over which the current
     * operation was invoked.
     */
    public java.lang.Object 
    get_socket() {
        return current().getClientConnection();
    }

    /**
     * Sets the current server.
     */
    public void 
    set_server(String server) { 
        _boa.current_request().server(server);
    }


    private BOA _boa;
}
