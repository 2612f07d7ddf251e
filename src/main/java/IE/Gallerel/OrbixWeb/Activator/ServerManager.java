package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.NVList;

import org.omg.CORBA.SystemException;

/**
 * One server registered in the Implementation Repository, as the ImplFinder hands it out.
 */
public interface ServerManager {
  public String name();
  public String context();
  public NVList details();
  public ActiveServer load(NVList context) throws SystemException;
  public void update(NVList details) throws SystemException;
}
