package IE.Gallerel.OrbixWeb.Security;

/**
 * The link between OrbixSecurityInterface and a security service: initialising it registers the
 * service with the ORB.
 */
public interface OrbixSecurityPeer {
    public void initialiseOrbixSecurityInterface() throws OrbixSecurityException;
}
