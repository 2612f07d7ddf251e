package IE.Gallerel.OrbixWeb.Features;

/**
 * ServiceContextRequestList allows access to the basic functionality of
 * ServiceContextHandlerList but separates per request handlers
 * from per object handlers.
 * 
 * @see ServiceContextHandlerList
 */
public class ServiceContextRequestList extends ServiceContextHandlerList {

    /**
     * Register a per-request ServiceContextHandler.
     *
     * @param ctx ServiceContext to add to list.
     */
    
    public void register(ServiceContextHandler ctx) {
	// Only delegates. The separate type keeps per-request handlers apart from per-object ones.
	super.register(ctx);
    }
}
