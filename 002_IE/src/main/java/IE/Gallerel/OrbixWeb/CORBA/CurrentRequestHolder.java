/*
 * Stores a single current server request and server name shared by all threads; remove clears
 * both.
 */
package IE.Gallerel.OrbixWeb.CORBA;

public class CurrentRequestHolder implements CurrentRequest {
    public void remove() {
	_req = null;
	_server = null;
    } 

    public ServerRequest retrieve() {
	return _req;
    }

    public String server() {
	return _server;
    }

    public void server(String name) {
	_server = name;
    }

    public void store(ServerRequest req) {
	_req = req;
    }

    private ServerRequest _req;
    private String        _server;
}
