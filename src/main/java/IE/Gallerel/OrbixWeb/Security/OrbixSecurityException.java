package IE.Gallerel.OrbixWeb.Security;

/**
 * A security service that could not be found or initialised.
 */
public class OrbixSecurityException extends Exception {
    public OrbixSecurityException(String message) {
        super(message);
    }
}
