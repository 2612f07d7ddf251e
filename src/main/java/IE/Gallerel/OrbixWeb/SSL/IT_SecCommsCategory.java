package IE.Gallerel.OrbixWeb.SSL;

/**
 * Categories of communication with a server.
 */
public class IT_SecCommsCategory
{
    public static final int IT_COMMS_CAT_SECURE = 0;
}
