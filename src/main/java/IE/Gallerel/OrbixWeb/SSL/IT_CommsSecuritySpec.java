package IE.Gallerel.OrbixWeb.SSL;

/**
 * The communication category to use with a named server.
 */
public class IT_CommsSecuritySpec
{
    public String serverName;
    public int category;

    public IT_CommsSecuritySpec(String serverName, int category)
    {
        this.serverName = serverName;
        this.category = category;
    }
}
