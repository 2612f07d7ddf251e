package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb._CORBA;

/**
 * The activation handler that TowerJInitialisor installs for natively compiled servers: it reads
 * the same activation environment as the default handler, for the process-wide ORB.
 */
public class NativeActivationHandler extends DefaultActivationHandler {

    public NativeActivationHandler() {
        super(_CORBA.Orbix);
    }
}
