/*
 * Answers questions about the server request being handled on the calling thread by looking it up
 * through the BOA's current_request() on every call rather than caching it. Each request-based
 * getter goes through current(), which fails with BAD_OPERATION when the thread has no request.
 * get_server and set_server use the current_request() holder directly.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Current;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * The OrbCurrent class gives access to the server request
 * active in the current thread.
 */
public class OrbCurrent extends ObjectImpl implements Current
{
    private OrbCurrent()
    {
    }

    public OrbCurrent(BOA b)
    {
        _boa = b ;
    }

    public org.omg.CORBA.Principal get_principal()
    {
        return current().get_principal() ;
    }

    public String get_principal_string()
    {
        return current()._caller ;
    }

    public org.omg.CORBA.ServerRequest get_request()
    {
        return new DSIServerRequest(current()) ;
    }

    public org.omg.CORBA.Object get_object()
    {
        return current().target() ;
    }

    public int get_protocol()
    {
        return current()._prot.targetProtocol() ;
    }

    public Object get_socket()
    {
        return current().getClientConnection() ;
    }

    public String[] _ids()
    {
        return null ;
    }

    public String get_server()
    {
        return _boa.current_request().server() ;
    }

    public void set_server(String name)
    {
        _boa.current_request().server(name) ;
    }

    private ServerRequest current()
    {
        // A null result means no request is active on this thread; minor code 10255 with
        // COMPLETED_NO reports that nothing was run.
        ServerRequest req = _boa.current_request().retrieve() ;
        if (req != null)
            return req ;

        throw ExceptionHelper.new_BAD_OPERATION(
                  "No server request is active in current thread",
                  10255,CompletionStatus.COMPLETED_NO) ;
    }

    private BOA    _boa ;
}
