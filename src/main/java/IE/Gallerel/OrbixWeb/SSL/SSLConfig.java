package IE.Gallerel.OrbixWeb.SSL;

/**
 * This class contains configuration info for the SSL plugin.
 */
public class SSLConfig
{

	/**
	 * Reports whether SSL is installed; always false here.
	 */
	static public boolean SSLIsInstalled()
	{
		// This matches SSLListener and SSLServerConnection, which throw NO_IMPLEMENT when used.
		return false;
	}

	
}
