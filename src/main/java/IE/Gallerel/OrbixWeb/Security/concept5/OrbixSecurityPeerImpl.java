package IE.Gallerel.OrbixWeb.Security.concept5;

import IE.Gallerel.OrbixWeb.Security.OrbixSecurityException;
import IE.Gallerel.OrbixWeb.Security.OrbixSecurityPeer;

import com.concept5.corba.security.globSecurity;

/**
 * <code>OrbixSecurityPeerImpl</code> is the Concept 5 specific
 * implementation of the <code>OrbixSecurityPeer</code> interface.
 */
public class OrbixSecurityPeerImpl implements OrbixSecurityPeer {

	
	/**
	 * Loading this one class is taken as proof that the whole Concept 5 security service is
	 * present.
	 */
	private static final String CONCEPT5_AVAILABLE_CLASS_NAME = "com.concept5.corba.security.common.Vault";

	/**
	 * Null means not checked yet. It is set once by is_concept5_security_available and reused
	 * after that.
	 */
	private Boolean m_concept5_security_available = null;

	
	/**
	 * Creates the Concept 5 security object if the Concept 5 security
	 * service is available.
	 */
	public void initialiseOrbixSecurityInterface()
			throws OrbixSecurityException {
		// When the service is absent this returns quietly, with no exception and no security
		// object.
		if (is_concept5_security_available()) {
			try {
				// The instance is not kept; only the work done by its constructor matters here.
				new globSecurity();
			} catch(Exception e) {
				// Any exception, checked or unchecked, is rethrown with only its message; the
				// original stack trace is not passed on.
				throw new OrbixSecurityException("Problem initialising OrbixSecurityInterface - " + e.getMessage());		
			} 
		} 
	}

	// Checks once whether the Concept 5 classes can be loaded and caches the result.
	private boolean is_concept5_security_available() {
		if (m_concept5_security_available == null) {
			try {
				Class.forName(CONCEPT5_AVAILABLE_CLASS_NAME);
				m_concept5_security_available = new Boolean(true);
			} catch(ClassNotFoundException cnf) {
				System.out.println("Concept 5 Security Service not available - Class '" + CONCEPT5_AVAILABLE_CLASS_NAME + "' not found - returning null");
				m_concept5_security_available = new Boolean(false);
			}
		}
		return m_concept5_security_available.booleanValue();			
	}
}
