/*
 * Declares lookups and edits over two mappings: server names to hosts and groups, and group names
 * to hosts. Queries pass their results back by filling a stringSeqHolder; edits take a String
 * array of hosts or groups to add or remove.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;

public interface Locator
{
   public boolean listHostsInServer(String serverName, 
                   stringSeqHolder hosts);
   public boolean listGroupsInServer(String serverName, 
                   stringSeqHolder groups);
   public boolean listHostsInGroup(String groupName, 
                 stringSeqHolder hosts);
   /**
    * Unlike the list queries, lookUp also takes a multicast byte and a required group next to the
    * holder that receives the hosts.
    */
   public boolean lookUp(String serverName, 
             stringSeqHolder hosts, 
           byte           multicast, 
           String         requiredGroup);
   public boolean addHostsToServer(String serverName, 
                   String[] hosts);
   public boolean delHostsFromServer(String serverName, 
                   String[] hosts);
   public boolean addGroupsToServer(String serverName, 
                 String[] groups);
   public boolean delGroupsFromServer(String serverName, 
                   String[] groups);
   public boolean addHostsToGroup(String groupName,
                                                  String[] hosts);
   public boolean delHostsFromGroup(String groupName,
                   String[] hosts);
}
