package IE.Gallerel.OrbixWeb.Security;

import IE.Gallerel.OrbixWeb.CORBA.Environment;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.Features.OrbInitialisor;

/**
 * Implements the optional OrbInitialisor interface, which registers the
 * security service with the ORB and reports its version information.
 */
public class OrbInitialisorImpl implements OrbInitialisor {

	public String getVersionInfo(ORB orb)
	{
		return OrbixSecurityInterface.printVerInfo();
	}

	public boolean init(ORB orb)
	{
		// force security registration
		OrbixSecurityInterface.initialise();

		// initialise must run first so that an implementation can be installed. If none is
		// installed, resolve_current throws NO_IMPLEMENT and nothing is bound.
		orb.initService().bindPseudo("SecurityService", OrbixSecurityInterface.resolve_current(new Environment()));
		
		return true;
	}

	public boolean shutdown(ORB orb)
	{
		return true;
	}

	
}
