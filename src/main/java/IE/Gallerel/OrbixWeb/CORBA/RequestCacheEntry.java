package IE.Gallerel.OrbixWeb.CORBA;

/**
 * A node of the ServerRequestCache list.
 */
public class RequestCacheEntry
{
    public ServerRequest sReq;
    public RequestCacheEntry next;
    public RequestCacheEntry prev;

    public RequestCacheEntry(ServerRequest r)
    {
        sReq = r;
    }
}
