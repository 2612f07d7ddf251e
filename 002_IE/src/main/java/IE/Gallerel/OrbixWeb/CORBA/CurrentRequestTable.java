/*
 * Tracks the current server request and server name separately for each thread, keyed on
 * Thread.currentThread().
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.util.Hashtable;

public class CurrentRequestTable implements CurrentRequest {
    /**
     * Only the request entry is dropped; a name set through server(String) stays.
     */
    public void remove() {
	_table.remove((Object)Thread.currentThread());
    } 

    public ServerRequest retrieve() {
        return (ServerRequest)_table.get((Object)Thread.currentThread());
    }

    /**
     * A stored request's server_name takes precedence; the name set separately is only a fallback.
     */
    public String server() {
	ServerRequest req = retrieve();
	if (req != null)
	    return req.server_name();
	else
	    return (String)_server_table.get((Object)Thread.currentThread());
    }

    public void server(String name) {
	_server_table.put((Object)Thread.currentThread(), (Object)name);
    }

    public void store(ServerRequest req) {
        _table.put((Object)Thread.currentThread(), (Object)req);
    }

    private Hashtable _table = new Hashtable(31);
    private Hashtable _server_table = new Hashtable(15);
}
