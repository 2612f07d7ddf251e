package IE.Gallerel.OrbixWeb.Security;

/**
 * Factory for OrbixSecurityPeer(s).
 */
public abstract class OrbixSecurityPeerFactory {

	/** The default OrbixSecurityPeer name */
	private static String getDefaultOrbixSecurityPeerName()
	{
		return "IE.Gallerel.OrbixWeb.Security.concept5.OrbixSecurityPeerImpl";
	}
	
  /**
   * Get the default OrbixSecurityPeer.
   * 
   * If the default peer class cannot be created an OrbixSecurityException is thrown.
   * 
   * @return The OrbixSecurityPeer to use
   */
  public synchronized static OrbixSecurityPeer getOrbixSecurityPeer() throws OrbixSecurityException
  {
  	return getOrbixSecurityPeer(null);
  }
  
  /**
   * Get the named instance of an OrbixSecurityPeer.
   * 
   * If no peerName is specified the default peer class is used.
   * If the named peer cannot be created an OrbixSecurityException is thrown.
   * 
   * @return The named OrbixSecurityPeer
   */  
	public synchronized static OrbixSecurityPeer getOrbixSecurityPeer(String peerName) throws OrbixSecurityException
	{
			// A null or empty name falls back to the default peer class name.
			if (peerName == null || peerName.length() == 0)
			{
				peerName = getDefaultOrbixSecurityPeerName();
			}
			
			if (peerName != null)
			{
				try
				{
					// The class needs a public no-argument constructor and must implement
					// OrbixSecurityPeer. Any failure, including a failed cast, is rethrown as
					// OrbixSecurityException carrying the cause's message.
					return (OrbixSecurityPeer) Class.forName(peerName).newInstance();
				}
				catch (Exception ex)
				{
					throw new OrbixSecurityException(
						"OrbixSecurityPeer: " + peerName + " could not be instantiated - " + ex.getMessage());
				}
			}

		return null;

	}


}
