package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.ProxyFactory;

/**
 * OrbixWeb Class.
 *
 * Part of the FactoryTable implementation. Each entry contains an
 * interface id, and a ProxyFactory to create the appropriate
 * type-safe proxy.
 */
class FactoryTableEntry {

//--orbix web-----------------------------------------

    FactoryTableEntry(String _name, ProxyFactory _fact) {
        // name is compared with equals against BaseObject._id() when looking up a proxy factory.
        name = _name;
        fact = _fact;
    }

//--udm-----------------------------------------------

    String name;

    /**
     * New on this factory may return null to decline.
     */
    ProxyFactory fact;
}
