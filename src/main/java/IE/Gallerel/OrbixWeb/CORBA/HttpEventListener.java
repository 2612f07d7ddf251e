package IE.Gallerel.OrbixWeb.CORBA;

/**
 * Told when an HTTP tunnel redirects a connection.
 */
public interface HttpEventListener
{
    public void gotRedirect(String oldurl, String newurl);
}
