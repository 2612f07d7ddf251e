/*
 * Adapts a separate implementation object to the IT_daemon skeleton by delegation. Each
 * constructor stores the supplied _IT_daemonOperations object in m_impl and then hands this tie to
 * _CORBA.Orbix.connect. From then on, every interface method forwards its arguments unchanged to
 * that object and returns its result unchanged. The tie keeps no state besides m_impl, so all
 * behaviour, validation and error reporting come from the delegate. The implementation therefore
 * need not extend the skeleton class; it only has to implement the operations interface.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetailsSeqHolder;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;

public class _tie_IT_daemon extends _IT_daemonSkeleton implements IT_daemon {
    /**
     * The delegate that receives every call. Being protected, it can be read or replaced by
     * subclasses and classes in the same package. Nothing here checks it for null, so a null
     * delegate makes each forwarded call throw NullPointerException.
     */
    protected _IT_daemonOperations m_impl = null;

    /**
     * Assigns the delegate before calling connect, so once the tie is connected any request
     * dispatched to it already finds m_impl in place. Reversing the two statements would leave a
     * window where m_impl is still null.
     */
    public _tie_IT_daemon(_IT_daemonOperations ti) 
    {
        m_impl = ti;
        _CORBA.Orbix.connect(this);
    }

    /**
     * Keeps the same order as the one-argument constructor, but passes the LoaderClass to connect
     * along with the tie.
     */
    public _tie_IT_daemon(_IT_daemonOperations ti, LoaderClass loader) 
    {
        m_impl = ti;
        _CORBA.Orbix.connect(this, loader);
    }

    /**
     * Connects the tie under the given name instead of using the plain connect call; the delegate
     * is still set first.
     */
    public _tie_IT_daemon(_IT_daemonOperations ti, String name) 
    {
        m_impl = ti;
        _CORBA.Orbix.connect(this, name);
    }

    /**
     * Combines the name and loader forms, handing both to connect after the delegate is stored.
     */
    public _tie_IT_daemon(_IT_daemonOperations ti, String name, LoaderClass loader) 
    {
        m_impl = ti;
        _CORBA.Orbix.connect(this, name, loader);
    }

    /**
     * Returns the delegate rather than the tie, so code holding the tie can reach the
     * implementation object behind it.
     */
    public java.lang.Object _deref()
    {
        return m_impl;
    }

    /**
     * Void operations like this one return nothing of their own; any exception the delegate throws
     * propagates straight to the caller.
     */
    public void addDirRights(java.lang.String dir, java.lang.String principal) {
         m_impl.addDirRights(dir,principal);
    }

    /**
     * Boolean results come back exactly as the delegate computes them. The groups array reference
     * is handed over as given, so any change the delegate makes to its elements is visible to the
     * caller.
     */
    public boolean addGroupsToServer(java.lang.String server, java.lang.String[] groups) {
        return m_impl.addGroupsToServer(server,groups);
    }

    public boolean addHostsToGroup(java.lang.String group_name, java.lang.String[] hosts) {
        return m_impl.addHostsToGroup(group_name,hosts);
    }

    public boolean addHostsToServer(java.lang.String server, java.lang.String[] hosts) {
        return m_impl.addHostsToServer(server,hosts);
    }

    public void addInvokeRights(java.lang.String server, java.lang.String principal) {
         m_impl.addInvokeRights(server,principal);
    }

    public void addInvokeRightsDir(java.lang.String dir, java.lang.String principal) {
         m_impl.addInvokeRightsDir(dir,principal);
    }

    public void addLaunchRights(java.lang.String server, java.lang.String principal) {
         m_impl.addLaunchRights(server,principal);
    }

    public void addLaunchRightsDir(java.lang.String dir, java.lang.String principal) {
         m_impl.addLaunchRightsDir(dir,principal);
    }

    public void addMarker(java.lang.String server, java.lang.String name, java.lang.String value) {
         m_impl.addMarker(server,name,value);
    }

    public void addMethod(java.lang.String server, java.lang.String interface_name, java.lang.String method_name) {
         m_impl.addMethod(server,interface_name,method_name);
    }

    public void addSharedMarker(java.lang.String server, java.lang.String host, java.lang.String name) {
         m_impl.addSharedMarker(server,host,name);
    }

    public void addUnsharedMarker(java.lang.String server, java.lang.String host, java.lang.String name) {
         m_impl.addUnsharedMarker(server,host,name);
    }

    public void changeOwnerDir(java.lang.String dir, java.lang.String owner) {
         m_impl.changeOwnerDir(dir,owner);
    }

    public void changeOwnerServer(java.lang.String server, java.lang.String owner) {
         m_impl.changeOwnerServer(server,owner);
    }

    public boolean delGroupsFromServer(java.lang.String server, java.lang.String[] groups) {
        return m_impl.delGroupsFromServer(server,groups);
    }

    public boolean delHostsFromGroup(java.lang.String group, java.lang.String[] hosts) {
        return m_impl.delHostsFromGroup(group,hosts);
    }

    public boolean delHostsFromServer(java.lang.String server, java.lang.String[] hosts) {
        return m_impl.delHostsFromServer(server,hosts);
    }

    public void deleteDirectory(java.lang.String dir, boolean recursive) {
         m_impl.deleteDirectory(dir,recursive);
    }

    public void deleteServer(java.lang.String server) {
         m_impl.deleteServer(server);
    }

    /**
     * The StringHolder arguments are output parameters: the same holder objects are passed on, so
     * the delegate writes host and port into the caller's holders. This method adds nothing after
     * the call.
     */
    public void getIIOPDetails(java.lang.String server, java.lang.String ifr_name, java.lang.String iface, StringHolder host, StringHolder port) {
         m_impl.getIIOPDetails(server,ifr_name,iface,host,port);
    }

    public void getImplementationDetails(java.lang.String server, java.lang.String ifr_name, java.lang.String iface, StringHolder directory, StringHolder activation, StringHolder mode, StringHolder application) {
         m_impl.getImplementationDetails(server,ifr_name,iface,directory,activation,mode,application);
    }

    /**
     * Eleven arguments are forwarded in declaration order. Several share the StringHolder type, so
     * swapping two of them would still compile but fill the wrong outputs.
     */
    public void getServer(java.lang.String server, StringHolder description, StringHolder repository, StringHolder directory, IntHolder scope, StringHolder activation, StringHolder mode, StringHolder application, stringSeqHolder markers, stringSeqHolder hosts, stringSeqHolder groups) {
         m_impl.getServer(server,description,repository,directory,scope,activation,mode,application,markers,hosts,groups);
    }

    /**
     * Differs from getServer only by the min_port and max_port IntHolder outputs, which sit
     * between application and markers in both this signature and the forwarded call.
     */
    public void getServer2(java.lang.String server, StringHolder description, StringHolder repository, StringHolder directory, IntHolder scope, StringHolder activation, StringHolder mode, StringHolder application, IntHolder min_port, IntHolder max_port, stringSeqHolder markers, stringSeqHolder hosts, stringSeqHolder groups) {
         m_impl.getServer2(server,description,repository,directory,scope,activation,mode,application,min_port,max_port,markers,hosts,groups);
    }

    public void killServer(java.lang.String server, java.lang.String host) {
         m_impl.killServer(server,host);
    }

    /**
     * The holder is filled by the delegate; this method neither creates nor clears it beforehand.
     */
    public void listActiveServers(serverDetailsSeqHolder servers) {
         m_impl.listActiveServers(servers);
    }

    public boolean listGroupsInServer(java.lang.String server, stringSeqHolder groups) {
        return m_impl.listGroupsInServer(server,groups);
    }

    public boolean listHostsInGroup(java.lang.String group, stringSeqHolder hosts) {
        return m_impl.listHostsInGroup(group,hosts);
    }

    public boolean listHostsInServer(java.lang.String server, stringSeqHolder hosts) {
        return m_impl.listHostsInServer(server,hosts);
    }

    public void listServers(java.lang.String dir, stringSeqHolder servers) {
         m_impl.listServers(dir,servers);
    }

    /**
     * The byte search_attribute and search_pattern go through uninterpreted, so the meaning of
     * each attribute value is decided by the delegate.
     */
    public boolean lookUp(java.lang.String name, stringSeqHolder interfaces, byte search_attribute, java.lang.String search_pattern) {
        return m_impl.lookUp(name,interfaces,search_attribute,search_pattern);
    }

    public void newDirectory(java.lang.String dir) {
         m_impl.newDirectory(dir);
    }

    public void newPerMethodServer(java.lang.String server, java.lang.String[] args, java.lang.String[] hosts) {
         m_impl.newPerMethodServer(server,args,hosts);
    }

    /**
     * The int uuid is forwarded as is; this tie does no range or uniqueness check on it.
     */
    public void newSharedServer(java.lang.String server, java.lang.String[] args, java.lang.String[] hosts, int uuid) {
         m_impl.newSharedServer(server,args,hosts,uuid);
    }

    /**
     * Extends newSharedServer with min_port and max_port, appended last in the same order as
     * declared.
     */
    public void newSharedServer2(java.lang.String server, java.lang.String[] args, java.lang.String[] hosts, int uuid, int min_port, int max_port) {
         m_impl.newSharedServer2(server,args,hosts,uuid,min_port,max_port);
    }

    public void newUnSharedServer(java.lang.String server, java.lang.String[] args, java.lang.String[] hosts, int min_port) {
         m_impl.newUnSharedServer(server,args,hosts,min_port);
    }

    /**
     * Takes pid as input and returns key, activator_ior and activator_name through the caller's
     * holders, which the delegate fills.
     */
    public void registerPersistentServer(java.lang.String server, int pid, StringHolder key, StringHolder activator_ior, StringHolder activator_name) {
         m_impl.registerPersistentServer(server,pid,key,activator_ior,activator_name);
    }

    public void removeDirRights(java.lang.String dir, java.lang.String principal) {
         m_impl.removeDirRights(dir,principal);
    }

    public void removeInvokeRights(java.lang.String server, java.lang.String principal) {
         m_impl.removeInvokeRights(server,principal);
    }

    public void removeInvokeRightsDir(java.lang.String dir, java.lang.String principal) {
         m_impl.removeInvokeRightsDir(dir,principal);
    }

    public void removeLaunchRights(java.lang.String server, java.lang.String principal) {
         m_impl.removeLaunchRights(server,principal);
    }

    public void removeLaunchRightsDir(java.lang.String dir, java.lang.String principal) {
         m_impl.removeLaunchRightsDir(dir,principal);
    }

    public void removeMarker(java.lang.String server, java.lang.String name) {
         m_impl.removeMarker(server,name);
    }

    public void removeMethod(java.lang.String server, java.lang.String method_name) {
         m_impl.removeMethod(server,method_name);
    }

    public void removeSharedMarker(java.lang.String server, java.lang.String host) {
         m_impl.removeSharedMarker(server,host);
    }

    public void removeUnsharedMarker(java.lang.String server, java.lang.String host) {
         m_impl.removeUnsharedMarker(server,host);
    }

    /**
     * The last forwarding method; its boolean answer is the delegate's, unchanged.
     */
    public boolean serverExists(java.lang.String server) {
        return m_impl.serverExists(server);
    }

}
