/*
 * Keeps a single current ServerRequest and server name that all threads share; each store or
 * server call replaces the previous value, and remove clears both.
 */
package IE.Gallerel.OrbixWeb.CORBA;

public class CurrentRequestHolder implements CurrentRequest {

    private ServerRequest _req;
    private String _server;

    public void store(ServerRequest req) {
        _req = req;
    }


    public ServerRequest retrieve() {
        return _req;
    }

    public void server(String server) {
        _server = server;
    }

    public String server() {
        return _server;
    }

    public void remove() {
        _req   = null;
        _server = null;
    }
}
