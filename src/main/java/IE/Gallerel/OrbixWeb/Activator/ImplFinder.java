package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.NVList;

/**
 * Finds and maintains the servers the activator launches; initialise() must run before any search.
 */
public interface ImplFinder 
{
   // these must be defined to initialise the search criteria.
   public void      initialise();

   // these must be defined to find the servers to be activated
   public ServerManager find(String serverName, String marker);
   public ServerManager[] findAll(String serverName);
   public void          delete(ServerManager sm); 
   public ServerManager create(String serverName, String marker, NVList details );
}
