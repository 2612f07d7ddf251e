/*
 * Declares how the current server request and server name are stored, fetched and removed.
 */
package IE.Gallerel.OrbixWeb.CORBA;

public interface CurrentRequest  {
    public void           remove();
    public ServerRequest  retrieve();
    public String         server();
    public void           server(String serverName);
    public void           store(ServerRequest req);
}
