package IE.Gallerel.OrbixWeb.Features;

/**
 * One entry of a GIOP service context list: its id and its encapsulated data.
 */
public class ServiceContext {
    public int context_id;
    public byte[] context_data;

    public ServiceContext() {
    }
}
