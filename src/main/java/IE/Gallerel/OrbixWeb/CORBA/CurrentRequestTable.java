/*
 * Tracks the current ServerRequest and server name per thread, using two Hashtables keyed by the
 * Thread object. server prefers the stored request's server_name and falls back to the name stored
 * separately.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.util.Hashtable;

public class CurrentRequestTable implements CurrentRequest {

    private Hashtable _table = new Hashtable(31);
    private Hashtable _server_table = new Hashtable(15);

    public void store(ServerRequest req) {
        _table.put(Thread.currentThread(), req);
    }


    public ServerRequest retrieve() {
        return (ServerRequest)_table.get(Thread.currentThread());
    }

    public void server(String server) {
        _server_table.put(Thread.currentThread(), server);
    }

    public String server() {
        ServerRequest sreq = retrieve();
        if (sreq != null) return sreq.server_name();
        else return (String)_server_table.get(Thread.currentThread());
    }

    /**
     * Clears only the request entry; a name stored through server stays in _server_table for this
     * thread.
     */
    public void remove() {
        _table.remove(Thread.currentThread());
    }
}
