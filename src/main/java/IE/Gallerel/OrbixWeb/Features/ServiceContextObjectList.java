package IE.Gallerel.OrbixWeb.Features;

/**
 * ServiceContextObjectList is used as an extension of
 * ServiceContextHandlerList which allows objects to have a per
 * object handler context.
 * 
 * @see ServiceContextHandlerList
 */

public class ServiceContextObjectList extends ServiceContextHandlerList {

    /**
     * Registers a new ServiceContextHandler object.
     *
     * @param ctxHandle Object to add to the list
     * @param obj to attach the context handler to
     */
    
    public void register(ServiceContextHandler ctxHandle, org.omg.CORBA.Object obj) {
        // The object is stored on the handler itself, so registering one handler with two objects
        // leaves only the last object.
        ctxHandle._setObject(obj);
        super.register(ctxHandle);
    }
}
