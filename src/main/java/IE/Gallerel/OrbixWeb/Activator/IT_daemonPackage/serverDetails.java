/*
 * Holds one server entry in eight public fields, which are set either one at a time or all
 * together through the full constructor; no field is checked.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

/**
 * One active server as the daemon reports it (IDL struct IT_daemon::serverDetails).
 */
public final class serverDetails
{
  public String server;
  public String marker;
  public String principal;
  public String code;
  public String comms;
  public String port;
  public int OSspecific;
  public LaunchStatus status;

  /**
   * Leaves every String and the status null and OSspecific zero until the caller fills them in.
   */
  public serverDetails()
    {}

  public serverDetails(String server, String marker, String principal, String code,
                       String comms, String port, int OSspecific, LaunchStatus status)
    {
    this.server = server;
    this.marker = marker;
    this.principal = principal;
    this.code = code;
    this.comms = comms;
    this.port = port;
    this.OSspecific = OSspecific;
    this.status = status;
  }
}
