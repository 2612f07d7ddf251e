package IE.Gallerel.OrbixWeb.Features;

/**
 * Implementations receive open and close notifications, and the second argument is an untyped
 * Object.
 */
public interface ioCallback
{
    public void OpenCallBack(
    		String hostmc,
    		Object cmd
    		);
    	
    	public void CloseCallBack(
    		String hostmc,
    		Object plhmc
    		);
}
