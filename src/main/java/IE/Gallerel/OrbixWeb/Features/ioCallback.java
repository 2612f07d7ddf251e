package IE.Gallerel.OrbixWeb.Features;

/**
 * Implementations receive open and close notifications of a connection: the server it is to, and
 * the connection's object.
 */
public interface ioCallback
{
    public void OpenCallBack(
    		String server,
    		Object connection
    		);
    	
    	public void CloseCallBack(
    		String server,
    		Object connection
    		);
}
