package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

/**
 * A class named in IT_ORB_INITIALISORS: the ORB runs it when it starts and when it shuts down.
 */
public interface OrbInitialisor {
    public String getVersionInfo(ORB orb);
    public boolean init(ORB orb);
    public boolean shutdown(ORB orb);
}
