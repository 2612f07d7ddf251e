package IE.Gallerel.OrbixWeb.Features;

/**
 * Gives a server the activation environment that the daemon launched it with.
 */
public interface ActivationHandler {
    public String getServerComms();
    public String getServerCode();
    public String getServerPort();
    public String getServerName();
    public String getServerPid();
    public String getMarkerPattern();
    public String getMarkerName();
    public String getActPolicy();
    public String getMethodName();
    public String getWellKnownPort();
    public String getIIOPPort();
}
