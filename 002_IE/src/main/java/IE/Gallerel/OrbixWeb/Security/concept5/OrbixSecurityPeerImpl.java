package IE.Gallerel.OrbixWeb.Security.concept5;

import IE.Gallerel.OrbixWeb.Security.OrbixSecurityException;
import IE.Gallerel.OrbixWeb.Security.OrbixSecurityPeer;

import com.concept5.corba.security.globSecurity;

/**
 * Install the concept5 Security Service implementation under Orbix Security.
 */
public class OrbixSecurityPeerImpl implements OrbixSecurityPeer {

	/**
	 * Creates the concept5 security service when it is available.
	 */
	public void initialiseOrbixSecurityInterface()  throws OrbixSecurityException {
		
		// When the marker class is absent, this returns without error and installs nothing, so
		// callers must check whether an implementation was set.
		if (is_concept5_security_available()) {
			try {
				// The created object is not kept here. Only its construction matters.
				new globSecurity(); 	   
			}
			catch (Exception ex) {
				throw new OrbixSecurityException(
					"Problem initialising OrbixSecurityInterface - "
			   		+ ex.getMessage());
			}
		}
	
	}

	private boolean is_concept5_security_available()
	{
		// The result is cached per peer instance, but the factory creates a new instance on every
		// call, so each registration attempt checks again.
		if (m_concept5_security_available == null)
		{
			try {
			    Class.forName(CONCEPT5_AVAILABLE_CLASS_NAME);
			    m_concept5_security_available = new Boolean(true);
			}
			catch(ClassNotFoundException e)
			{
				System.out.println("Concept 5 Security Service not available"
					+ " - Class '" + CONCEPT5_AVAILABLE_CLASS_NAME + "' not found - returning null");
				m_concept5_security_available = new Boolean(false);
			}		
		}
		return m_concept5_security_available.booleanValue();
	}
	
	/** Class whose presence shows that concept5 security is available */
	private static final String CONCEPT5_AVAILABLE_CLASS_NAME = "com.concept5.corba.security.common.Vault";

	/** Available indicator */
	private Boolean m_concept5_security_available = null;

}
