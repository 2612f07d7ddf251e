package IE.Gallerel.OrbixWeb.Features;

/**
 * Receives what ConfigurationParser reads: each setting with its scoped name, and each file that
 * the configuration includes.
 */
public interface ConfigurationParserIfc {
    public void notifyStatement(String name, String value);
    public void notifyStatement(String filename);
}
