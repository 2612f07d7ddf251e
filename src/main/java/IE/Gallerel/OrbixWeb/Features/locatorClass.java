package IE.Gallerel.OrbixWeb.Features;

import org.omg.CORBA.Context;

/**
* A locator, whose lookUp method tries to find the location of a
* server object.
*/

public class locatorClass {
    
    /**
     * Protected, so locators come from subclasses or this package.
     */
    protected locatorClass() {}


    /**
    * Looks up the locations of a service. This base implementation
    * finds none.
    * @param ServiceName      name of a remote service.
    * @param MaxHops          maximum number of hops.
    * @param ctx              an OrbixWeb Context
    * @return                 null
    */

    public String[] lookUp(String ServiceName, int MaxHops, Context ctx) {
        // Callers must treat null as no location found.
        return null;
    }

}
