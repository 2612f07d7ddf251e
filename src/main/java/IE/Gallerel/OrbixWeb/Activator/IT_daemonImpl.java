/*
 * Answers the activator daemon's remote requests: it works out how a client should reach a server,
 * registers persistent servers, stops launched servers, and keeps the implementation repository's
 * server entries, directories and rights. Server entries are read through the DefImplFinder as
 * DefServerManager objects, whose details() NVList holds fields at fixed positions: owner at 4,
 * launch rights at 5 and invoke rights at 6. Running servers are tracked in the shared launch
 * table under a key built from the server name and the '*' marker. Directory rights live in an
 * OWNER file inside each directory under the IT_IMP_REP_PATH setting, holding one ';'-separated
 * line of names. Locator requests are passed straight to the LocatorImpl, and the
 * allowUnregisteredServers flag decides whether a server missing from the repository may still be
 * resolved, registered or stopped.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.LaunchStatus;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetails;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetailsSeqHolder;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;
import IE.Gallerel.OrbixWeb.CORBA.ClientConnection;
import IE.Gallerel.OrbixWeb.CORBA.DSIServerRequest;
import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.NVList;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.StringHolder;

/**
 * Each public method here answers one remote daemon request through the generated skeleton. The
 * only state is the finder, the locator and one policy flag, and every request shares them.
 */
public class IT_daemonImpl extends _IT_daemonImplBase {

    /**
     * Source of repository entries; every server lookup in this class goes through find(null,
     * name), and the static helpers on DefImplFinder supply the launch table and path conversion.
     */
    private DefImplFinder finder;
    /**
     * Receives every locator request unchanged; this class adds no checks of its own to those
     * calls.
     */
    private LocatorImpl locator;
    /**
     * When true, a server that cannot be found or read in the repository may still be resolved
     * from the launch table, registered as persistent or stopped. It starts false and is read on
     * every request, so a change applies from the next call.
     */
    private boolean allowUnregisteredServers = false;

    /**
     * Prebuilt NO_PERMISSION carrying message 12814 and COMPLETED_NO, created once when the class
     * loads.
     */
    protected static final Exception no_p;

    static {

        // The message text is fetched by number from ErrorMsgs so the exception carries the same
        // text and minor code together.
        String s = ErrorMsgs.getMessage(12814, null);

        no_p = new org.omg.CORBA.NO_PERMISSION(s, 12814,
                                               org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }

    /**
     * Stores the collaborators as given; nothing is looked up or checked at construction.
     */
    public IT_daemonImpl(DefImplFinder finder, LocatorImpl locator) {

        this.finder = finder;
        this.locator = locator;
    }


    /**
     * Only this method and disallowUnregisteredServers change the flag;
     * areUnregisteredServersAllowed just reports it.
     */
    public void allowUnregisteredServers() {

        allowUnregisteredServers = true;
    }


    public void disallowUnregisteredServers() {

        allowUnregisteredServers = false;
    }


    public boolean areUnregisteredServersAllowed() {

        return allowUnregisteredServers;
    }

    /**
     * Returns the code protocol, comms protocol, comms port and activation policy through holders.
     * The shared routine also produces an IIOP port, which goes into the throwaway holder and is
     * dropped.
     */
    public void getImplementationDetails(String serverName, String markerName,
                                         String methodName,
                                         StringHolder codeProtocol,
                                         StringHolder commsProtocol,
                                         StringHolder commsPort,
                                         StringHolder activationPolicy)
        throws org.omg.CORBA.SystemException {

        StringHolder dummy = new StringHolder();

        try {

            getAllImplementationDetails(serverName, markerName, methodName,
                                        codeProtocol, commsProtocol,
                                        commsPort, dummy, activationPolicy);
        }
        catch ( org.omg.CORBA.SystemException ex) {

            throw ex;
        }
    }


    /**
     * IIOP form of the lookup: the three Orbix-specific results go into throwaway holders, so only
     * the IIOP port and the activation policy reach the caller.
     */
    public void getIIOPDetails(String serverName, String markerName,
                               String methodName, StringHolder iiopPort,
                               StringHolder activationPolicy)
        throws org.omg.CORBA.SystemException {

        StringHolder dummy1 = new StringHolder();
        StringHolder dummy2 = new StringHolder();
        StringHolder dummy3 = new StringHolder();

        getAllImplementationDetails(serverName, markerName, methodName,
                                    dummy1, dummy2, dummy3, iiopPort,
                                    activationPolicy);
    }


    /**
     * Common resolver for both public lookups. It rejects null arguments, normalises the name,
     * checks the caller's invoke rights, and then fills the holders either from the launch table
     * (for an unregistered server) or by loading the registered server through its manager.
     */
    private void getAllImplementationDetails(String serverName,
                                             String markerName,
                                             String methodName,
                                             StringHolder codeProtocol,
                                             StringHolder commsProtocol,
                                             StringHolder commsPort,
                                             StringHolder iiopPort,
                                             StringHolder activationPolicy)
        throws org.omg.CORBA.SystemException {

        // Every holder must be non-null because either branch below writes all five; a null raises
        // BAD_PARAM 12021 before any lookup. methodName is not checked.
        if (serverName == null || markerName == null
            || codeProtocol == null || commsProtocol == null
            || commsPort == null || iiopPort == null
            || activationPolicy == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        // Converted to the native path form before any lookup or launch-table key is built from
        // it, so later steps all see the same spelling.
        serverName = DefImplFinder.convertToNativePathFormat(serverName);

        DefServerManager server = null;
        NVList serverDetails = null;
        // Starts true so that, when the lookup fails and unregistered servers are allowed, the
        // caller passes without a rights check.
        boolean hasInvokeRights = true;

        try {

            server = (DefServerManager)
                (finder.find(null, serverName));
            serverDetails = server.details();

            // a server missing from the implementation repository is only
            // allowed if unregistered servers are allowed

            hasInvokeRights =
                hasInvokeRights(_CORBA.Orbix.get_principal_string(),
                                serverDetails);
        }
        catch ( org.omg.CORBA.SystemException ex) {

            // With the flag off, any SystemException while finding or reading the entry denies
            // access; with it on, hasInvokeRights keeps its true default.
            if (allowUnregisteredServers == false)
                hasInvokeRights = false;
        }

        if ( hasInvokeRights == false) {

            DJException.throw_NO_PERMISSION_Exception(10121, serverName);
        }
        else {

            boolean foundServer = false;

            // The launch table is consulted only when unregistered servers are allowed and find
            // cannot locate the name; a registered server, or an unregistered one with no launch
            // record, falls through to the registered path.
            if (allowUnregisteredServers) {

                boolean serverRegistered = serverRegistered(serverName);

                if (serverRegistered == false)
                    foundServer = getDetailsForUnregisteredServer(serverName,
                                                                  markerName,
                                                                  methodName,
                                                                  codeProtocol,
                                                                  commsProtocol,
                                                                  commsPort,
                                                                  iiopPort,
                                                                  activationPolicy);

            }

            if (foundServer == false)
                getDetailsForRegisteredServer(serverName,
                                              markerName,
                                              methodName,
                                              codeProtocol,
                                              commsProtocol,
                                              commsPort,
                                              iiopPort,
                                              activationPolicy);

        }
    }


    /**
     * True only when find returns a non-null manager; a SystemException from find counts as not
     * registered.
     */
    private boolean serverRegistered(String serverName) {

        ServerManager server = null;

        try {

            server = finder.find(null, serverName);
        }
        catch (org.omg.CORBA.SystemException ex) {
        }

        if (server == null) {

            return false;
        }

        return true;
    }


    /**
     * Serves a server known only through a launch record, such as one left by
     * registerPersistentServer. The key always uses the '*' marker, so markerName and methodName
     * select nothing here. Returns false and leaves every holder untouched when no record exists.
     */
    private boolean getDetailsForUnregisteredServer (String serverName,
                                                     String markerName,
                                                     String methodName,
                                                     StringHolder codeProtocol,
                                                     StringHolder commsProtocol,
                                                     StringHolder commsPort,
                                                     StringHolder iiopPort,
                                                     StringHolder activationPolicy)
        throws org.omg.CORBA.SystemException {

        LaunchTable launchTable = DefImplFinder.getLaunchTable();
        // Same key form as registerPersistentServer and killServer use: the server name with the
        // '*' marker.
        String launchKey = LaunchTable.getLaunchKey(serverName, "*", null);
        LaunchRecord launchRecord = launchTable.get(launchKey);

        if (launchRecord != null) {

            codeProtocol.value = launchRecord.code;
            commsProtocol.value = launchRecord.comms;
            // The record's numeric ports are turned into decimal strings for the holders;
            // activation is always reported as shared on this path.
            commsPort.value = String.valueOf(launchRecord.orbix_port);
            iiopPort.value = String.valueOf(launchRecord.iiop_port);
            activationPolicy.value = "shared";

            return true;
        }

        return false;
    }


    /**
     * Checks launch rights, copies the repository entry into a load request limited to one marker
     * and its command, passes it to the server manager's load, and reports the ports from the
     * resulting active server's launch record.
     */
    private void getDetailsForRegisteredServer (String serverName,
                                                String markerName,
                                                String methodName,
                                                StringHolder codeProtocol,
                                                StringHolder commsProtocol,
                                                StringHolder commsPort,
                                                StringHolder iiopPort,
                                                StringHolder activationPolicy)
        throws org.omg.CORBA.SystemException {

        DefServerManager serverManager = null;

        serverManager = (DefServerManager)
            (finder.find(null, serverName));

        NVList serverDetails = serverManager.details();

        // Launch rights are required here, not only the invoke rights already checked, because
        // this path asks the server manager to load the server.
        if (!hasLaunchRights(_CORBA.Orbix.get_principal_string(),
                             serverDetails)) {

            DJException.throw_NO_PERMISSION_Exception(10122, serverName);
        }
        else {

            // build the load details for the server

            ServerManager server = finder.find(null, serverName);
            // Filled below in the same field order as the repository details, with NAME first.
            DJNVList loadDetails = new DJNVList(Constants.SERVERDETAILS_LIST_SIZE);
            // Starts at 1 to skip position 0. The reads below depend on this fixed order: markers
            // 1, commands 2, activation mode 3, owner 4, launch rights 5, invoke rights 6, version
            // 7, server count 8, port 9, comms 10, code 11.
            int index = 1;     // index into serverDetails list
            String[] markersArray = null;
            String[] commandsArray = null;
            int activationMode = 0;
            String ownerName = null;
            String[] launchRights = null;
            String[] invokeRights = null;
            int impRepVersion = 0;
            int numServers = 0;
            int portNo = 0;
            String comms = null;
            String code = null;

            try {

                markersArray = DJNVList.getStringArrayFromNVList(index++,
                                                                 serverDetails);
                commandsArray = DJNVList.getStringArrayFromNVList(index++,
                                                                  serverDetails);
                activationMode = DJNVList.getIntFromNVList(index++,
                                                           serverDetails);
                ownerName = DJNVList.getStringFromNVList(index++,
                                                         serverDetails);
                launchRights = DJNVList.getStringArrayFromNVList(index++,
                                                                 serverDetails);
                invokeRights = DJNVList.getStringArrayFromNVList(index++,
                                                                 serverDetails);
                impRepVersion = DJNVList.getIntFromNVList(index++,
                                                          serverDetails);
                numServers = DJNVList.getIntFromNVList(index++,
                                                       serverDetails);
                portNo = DJNVList.getIntFromNVList(index++,
                                                   serverDetails);
                comms = DJNVList.getStringFromNVList(index++,
                                                     serverDetails);
                code = DJNVList.getStringFromNVList(index++,
                                                    serverDetails);
            }
            catch (org.omg.CORBA.Bounds ex) {

                // A details list shorter than these eleven reads raises Bounds, reported as
                // BAD_OPERATION 10142 naming the server.
                DJException.throw_BAD_OPERATION_Exception(10142, serverName);
            }

            // Text form of the numeric mode; it is returned through activationPolicy, while the
            // number itself goes into the load request.
            String activationStr =
                ActivationPolicy.activationModeToString(activationMode);

            // default to the "*" marker if none is given
            if (markerName == null) {

                markerName = "*";
            }
            else if (markerName.equals("")) {

                markerName = "*";
            }

            // Example: markersArray {"*","m1"} with commandsArray {"cmdA","cmdB"}. Marker "m1"
            // gives "cmdB"; an unknown marker "x" falls back to "*" and gives "cmdA".
            String command = getCommandForMarker(markerName, markersArray,
                                                 commandsArray);

            if (command == null) {

                // the marker could not be found
                DJException.throw_BAD_OPERATION_Exception(10246, markerName);
            }

            // Only the chosen marker and its command are sent, so the load sees a single launch
            // choice even when the entry lists several.
            loadDetails.add("NAME", serverName);
            // only allocate a single marker and command
            String[] markers = {markerName};
            loadDetails.add("MARKERS", markers);
            String[] commands = {command};
            loadDetails.add("COMMANDS", commands);
            loadDetails.add("ACTIVATION", activationMode);
            loadDetails.add("OWNER", ownerName);
            loadDetails.add("LAUNCH", launchRights);
            loadDetails.add("INVOKE", invokeRights);
            loadDetails.add("VERSION", impRepVersion);
            loadDetails.add("NUMSERVERS", numServers);
            loadDetails.add("PORT", portNo);
            loadDetails.add("COMMS", comms);
            loadDetails.add("CODE", code);

            // The cast requires load to return a DefActiveServer; its launch record supplies the
            // ports that were actually assigned.
            DefActiveServer activeServer = (DefActiveServer)
                (server.load(loadDetails));

            codeProtocol.value = code;
            commsProtocol.value = comms;
            commsPort.value = String.valueOf(activeServer.getLaunchRecord().orbix_port);
            iiopPort.value = String.valueOf(activeServer.getLaunchRecord().iiop_port);
            activationPolicy.value = activationStr;
        }
    }


    /**
     * Registers a server that started on its own rather than being launched. It refuses a second
     * connected registration, checks launch rights, allocates one port, records the server in the
     * launch table under the '*' marker, and hands the current request's connection to a
     * PersistentServer thread.
     */
    public void registerPersistentServer (String serverName, int serverPid,
                                          StringHolder codeProtocol,
                                          StringHolder commsProtocol,
                                          StringHolder commsPort)
        throws org.omg.CORBA.SystemException {

        serverName = DefImplFinder.convertToNativePathFormat(serverName);

        String launchKey = LaunchTable.getLaunchKey(serverName, "*", null);
        LaunchRecord launchRecord =
            DefImplFinder.getLaunchTable().get(launchKey);

        // Only a record that is already connected blocks registration; a record that exists but is
        // not connected is not treated as a conflict.
        if (launchRecord != null && launchRecord.isConnected()) {

            String s = ErrorMsgs.getMessage(10243, serverName);

            throw new org.omg.CORBA.BAD_OPERATION(s, 10243,
                        org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }

        DefServerManager server = null;
        NVList serverDetails = null;
        // Defaults to true for the same reason as in getAllImplementationDetails: an unregistered
        // server passes when the flag allows it.
        boolean hasLaunchRights = true;

        try {

            // a server missing from the implementation repository may only
            // register if unregistered servers are allowed

            server = (DefServerManager)
                (finder.find(null, serverName));
            serverDetails = server.details();

            hasLaunchRights =
                hasLaunchRights(_CORBA.Orbix.get_principal_string(),
                                serverDetails);
        }
        catch ( org.omg.CORBA.SystemException ex) {

            if (allowUnregisteredServers == false)
                hasLaunchRights = false;
        }

        if (hasLaunchRights) {

            // get an orbix port assignment - must do now to send back to the
            // persistent server

            int port = ProcessManager.allocateServerPort();
            // The port goes back to the caller as a decimal string. The protocols are fixed to cdr
            // over tcp, whatever the server uses.
            commsPort.value = new Integer(port).toString();
            codeProtocol.value = "cdr";
            commsProtocol.value = "tcp";

            // create a launch record for the server

            launchRecord = new LaunchRecord
                (serverName, "*", codeProtocol.value, commsProtocol.value,
                 port, port, serverPid, null);

            // Added before the thread starts, so listActiveServers and killServer can see the
            // server under the same key that was checked at the top.
            DefImplFinder.getLaunchTable().add(launchKey, launchRecord);

            // for a persistent server the server thread uses the connection
            // of the current request

            ServerRequest sr = _OrbixWeb.Current().get_request();
            // The cast relies on the request having arrived as a DSIServerRequest; the connection
            // is taken from its underlying request object.
            ClientConnection conn = ((DSIServerRequest)sr).request()._conn;

            // The same port number was given to the record as both its Orbix and its IIOP port.
            ServerThread st = new PersistentServer(conn, launchRecord);

            // The record is marked connected and ready before the thread runs, so from here on a
            // repeated registration is refused by the isConnected check above.
            launchRecord.connect();
            launchRecord.serverReady();
            st.start();
        }
        else {

            DJException.throw_NO_PERMISSION_Exception(10122, serverName);
        }
    }


    // locator implementation

    public boolean lookUp(String service, stringSeqHolder hostList,
                          byte hops, String tag) {

        // This and each locator method below pass their arguments to the LocatorImpl and return
        // its result unchanged.
        return locator.lookUp(service, hostList, hops, tag);
    }


    public boolean addHostsToServer(String server, String[] hostList) {

        return locator.addHostsToServer(server, hostList);
    }


    public boolean addHostsToGroup(String group, String[] hostList) {

        return locator.addHostsToGroup(group, hostList);
    }


    public boolean addGroupsToServer(String server, String[] groupList) {

        return locator.addGroupsToServer(server, groupList);
    }


    public boolean delHostsFromServer(String server,
                                      String[] hostList) {

        return locator.delHostsFromServer(server, hostList);
    }


    public boolean delHostsFromGroup(String group, String [] hostList) {

        return locator.delHostsFromGroup(group, hostList);
    }


    public boolean delGroupsFromServer(String server, String[] groupList) {

        return locator.delGroupsFromServer(server, groupList);
    }


    public boolean listHostsInServer(String server, stringSeqHolder hostList) {

        return locator.listHostsInServer(server, hostList);
    }


    public boolean listHostsInGroup(String group, stringSeqHolder hostList) {

        return locator.listHostsInGroup(group, hostList);
    }


    public boolean listGroupsInServer(String server,
                                      stringSeqHolder groupList) {

        return locator.listGroupsInServer(server, groupList);
    }


    /**
     * Takes a snapshot of the launch table as serverDetails records, one for each launch record,
     * in enumeration order.
     */
    public void listActiveServers(serverDetailsSeqHolder servers)
        throws org.omg.CORBA.SystemException {

        LaunchTable launchTable = DefImplFinder.getLaunchTable();
        Enumeration launchedServers = launchTable.elements();
        // The loop count is fixed by size() taken here; if the enumeration yields fewer elements,
        // the NoSuchElementException is caught and that pass adds nothing.
        int numLaunchedServers = launchTable.size();
        // Starts with room for 5 entries and grows by 5 at a time.
        Vector collectedServerDetails = new Vector(5,5);
        serverDetails details = null;
        LaunchRecord launchRecord = null;

        for (int i=0; i < numLaunchedServers; i++) {

            try {

                launchRecord = (LaunchRecord)(launchedServers.nextElement());
                details = launchRecordToServerDetails(launchRecord);
                collectedServerDetails.addElement(details);
            }
            catch (NoSuchElementException e) {
            }
        }

        servers.value = vectorToServerDetailsArray(collectedServerDetails);
    }


    /**
     * Connected records show as automaticLaunch and all others as inActive. A missing user name
     * becomes the empty string, and the IIOP port is sent as a decimal string.
     */
    private serverDetails launchRecordToServerDetails(LaunchRecord
                                                      launchRecord) {

        LaunchStatus launchStatus = null;

        if (launchRecord.isConnected())
            launchStatus = LaunchStatus.automaticLaunch;
        else
            launchStatus = LaunchStatus.inActive;

        String username = null;

        if (launchRecord.user_name == null)
            username = "";
        else
            username = new String(launchRecord.user_name.name());

        return new serverDetails(launchRecord.serverName,
                                 launchRecord.marker,
                                 username,
                                 launchRecord.code,
                                 launchRecord.comms,
                                 String.valueOf(launchRecord.iiop_port),
                                 launchRecord.pid,
                                 launchStatus);
    }


    private serverDetails[] vectorToServerDetailsArray (Vector vector) {

        // Sized exactly to the vector, so an empty table yields an empty array, never null.
        serverDetails[] returnArray = new serverDetails[vector.size()];

        vector.copyInto(returnArray);

        return returnArray;
    }


    /**
     * Stops a launched server by destroying its launch record and removing it from the table. Only
     * servers that have a launch record can be stopped, and launch rights are checked whenever the
     * repository entry can be read.
     */
    public void killServer (String name, String marker)
        throws org.omg.CORBA.SystemException {

        if (name == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        if (marker == null || marker.equals(""))
            marker = "*";

        name = DefImplFinder.convertToNativePathFormat(name);

        // The key is built with the '*' marker, matching the key that registerPersistentServer and
        // the unregistered lookup use.
        String launchKey = LaunchTable.getLaunchKey(name, "*",null);
        LaunchRecord launchRecord =
            DefImplFinder.getLaunchTable().get(launchKey);

        if (launchRecord != null) {

            boolean hasLaunchRights = true;

            try {

                DefServerManager server = (DefServerManager)
                    (finder.find(null, name));

                hasLaunchRights =
                    hasLaunchRights(_CORBA.Orbix.get_principal_string(),
                                    server.details());
            }
            catch ( org.omg.CORBA.SystemException ex) {

                // As in the lookups, a failed find or read denies the request only when
                // unregistered servers are not allowed.
                if (allowUnregisteredServers == false)
                    hasLaunchRights = false;
            }

            if (!hasLaunchRights) {

                DJException.throw_NO_PERMISSION_Exception(10122, name);
            }

            // destroy is called first, and the record leaves the table only after destroy returns.
            launchRecord.destroy();
            DefImplFinder.getLaunchTable().remove(launchKey);
        }
        else {

            // server does not have a launch record - can't act upon it!

            DJException.throw_BAD_OPERATION_Exception(10244, name);
        }

    }


    // Implementation Repository

    public void newSharedServer(String serverName, String[] marker,
                                String[] launchCommand,
                                int mode_flags)
        throws org.omg.CORBA.SystemException {

        // The arrays must be non-null; their contents are passed to the finder unchecked.
        if (serverName == null || marker == null || launchCommand == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        serverName = DefImplFinder.convertToNativePathFormat(serverName);

        // Duplicate names are rejected with BAD_OPERATION 10248 before anything is written.
        if (serverExists(serverName)) {

            DJException.throw_BAD_OPERATION_Exception(10248, serverName);
        }

        String username = _CORBA.Orbix.get_principal_string();
        // This form fixes one server and port 0; newSharedServer2 lets the caller choose both.
        int numServers = 1;
        int port = 0;     // no well-known port
        // The caller's principal string is passed to the finder together with the new entry.
        finder.newShared(username, serverName, marker, launchCommand,
                         mode_flags, numServers, port);
    }


    /**
     * Same checks as newSharedServer, but the server count and the well-known port come from the
     * caller.
     */
    public void newSharedServer2(String serverName, String[] marker,
                                 String[] launchCommand, int mode_flags,
                                 int nservers, int wellKnownPort)
        throws org.omg.CORBA.SystemException {

        if (serverName == null || marker == null || launchCommand == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        serverName = DefImplFinder.convertToNativePathFormat(serverName);

        if (serverExists(serverName)) {

            DJException.throw_BAD_OPERATION_Exception(10248, serverName);
        }

        String username = _CORBA.Orbix.get_principal_string();

        finder.newShared(username, serverName, marker, launchCommand,
                         mode_flags, nservers, wellKnownPort);
    }


    public void newUnSharedServer(String serverName, String[] marker,
                                  String[] launchCommand, int mode_flags)
        throws org.omg.CORBA.SystemException {

        throwNoImplement("newUnSharedServer");
    }


    public void newPerMethodServer(String serverName, String[] method,
                                   String[] launchCommand)
        throws org.omg.CORBA.SystemException {

        throwNoImplement("newPerMethodServer");
    }


    /**
     * Lists one level of the repository: first the server entries directly in subdir, then each
     * child directory once, with ' -dir-' appended. A null or empty subdir means the top level.
     */
    public void listServers(String subdir, stringSeqHolder servers) {

        if (servers == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        subdir = DefImplFinder.convertToNativePathFormat(subdir);

        ImpRepEntryTable knownServers = finder.getKnownServers();
        ImpRepEntryTable knownDirs = finder.getKnownDirs();
        Vector serverVector = new Vector(5, 5);

        // Applied after conversion, so an empty string and null both reach isInDir as null.
        if (subdir !=null && subdir.equals("")) {

            subdir = null;
        }

        getServers(subdir, knownServers.elements(), serverVector);
        getSubdirs(subdir, knownDirs.elements(), serverVector);

        // Servers come first, then directories, in the order the two helpers appended them.
        servers.value = new String[serverVector.size()];
        serverVector.copyInto(servers.value);
    }


    // helper function to listServers

    private void getServers(String subdir, Enumeration possibleServers,
                            Vector servers) {

        // Appends the name of every entry that isInDir places inside subdir; the null subdir
        // meaning is left to isInDir.
        while (possibleServers.hasMoreElements()) {

            ImpRepEntry aServerEntry = (ImpRepEntry)
                (possibleServers.nextElement());

            if (aServerEntry.isInDir(subdir)) {

                servers.addElement(aServerEntry.getName());
            }

        }
    }


    // helper function to listServers

    private void getSubdirs(String subdir, Enumeration possibleServers,
                            Vector servers) {

        // UniqueList keeps one copy of each name, so several nested directories under the same
        // child yield one line.
        UniqueList dirs = new UniqueList();

        while (possibleServers.hasMoreElements()) {

            ImpRepEntry aServerEntry = (ImpRepEntry)
                (possibleServers.nextElement());

            // Only directory entries are considered; server entries were handled by getServers.
            if (aServerEntry.isServer == false) {

                if (aServerEntry.isInDir(subdir)) {

                    // Example: subdir "a" and directory entry "a/b/c" give "b", which is listed as
                    // "b -dir-".
                    String whatToEnter = oneLevelDown(aServerEntry.name(),
                                                      subdir);

                    dirs.add(whatToEnter + " -dir-");
                }
            }
        }

        Enumeration uniqueDirs = dirs.elements();

        while (uniqueDirs.hasMoreElements()) {

            servers.addElement((String)(uniqueDirs.nextElement()));
        }
    }


    // helper function to getSubdirs

    private String oneLevelDown(String subdirectory, String directory) {

        // Returns the component of subdirectory that sits directly under directory, by skipping as
        // many components as directory has. With '/' as separator, ("a/b/c","a") gives "b",
        // ("a/b",null) gives "a", and a subdirectory with fewer components than directory gives
        // null.
        directory = DefImplFinder.convertToNativePathFormat(directory);
        subdirectory = DefImplFinder.convertToNativePathFormat(subdirectory);

        // Both paths are split on the platform separator, which matches the form
        // convertToNativePathFormat produced just above.
        char separator = File.separatorChar;
        StringTokenizer subdirectoryLevels =
            new StringTokenizer(subdirectory, String.valueOf(separator));

        if (directory ==null) {

            return subdirectoryLevels.nextToken();
        }

        StringTokenizer directoryLevels =
            new StringTokenizer(directory, String.valueOf(separator));

        if (subdirectoryLevels.countTokens() < directoryLevels.countTokens()) {

            return null;
        }

        // Components are skipped by count, not compared, so subdirectory is expected to begin with
        // directory's components, as isInDir has checked for the callers here.
        while(directoryLevels.hasMoreTokens()) {

            directoryLevels.nextElement();
            subdirectoryLevels.nextElement();
        }

        return  subdirectoryLevels.nextToken();
    }


    /**
     * Removes a repository entry. Only the exact owner may do so; the rights lists and 'all' give
     * no permission here.
     */
    public void deleteServer(String serverName)
        throws org.omg.CORBA.SystemException {

        if (serverName == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        serverName = DefImplFinder.convertToNativePathFormat(serverName);
        DefServerManager server = (DefServerManager)
            (finder.find(null, serverName));

        // A non-owner gets NO_PERMISSION 10126 before the finder is touched.
        if (!isOwner(_CORBA.Orbix.get_principal_string(), server.details())) {

            DJException.throw_NO_PERMISSION_Exception(10126, null);
        }

        finder.delete(server);
    }


    /**
     * A null name raises BAD_PARAM; a SystemException from find or a null result both count as
     * absent.
     */
    public boolean serverExists(String serverName) {

        if (serverName == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        serverName = DefImplFinder.convertToNativePathFormat(serverName);
        DefServerManager server = null;

        try {

            server = (DefServerManager)
                (finder.find(null, serverName));
        }

        catch ( org.omg.CORBA.SystemException ex) {

            return false;
        }

        if (server == null) { return false; }

        return true;
    }


    public void getServer(String serverName, StringHolder commsProtocol,
                          StringHolder codeProtocol,
                          StringHolder activationPolicy, IntHolder mode_flags,
                          StringHolder owner, StringHolder invokeList,
                          StringHolder launchList, stringSeqHolder markers,
                          stringSeqHolder methods, stringSeqHolder commands)
        throws org.omg.CORBA.SystemException {

        // The older getServer has no holders for these two fields, so they are filled and
        // discarded.
        IntHolder nservers = new IntHolder();
        IntHolder port = new IntHolder();

        getServer2(serverName, commsProtocol, codeProtocol, activationPolicy,
                   mode_flags, owner, invokeList, launchList, nservers, port,
                   markers, methods, commands);
    }


    /**
     * Reads every field of the repository entry and returns it through holders. Unlike
     * getDetailsForRegisteredServer it starts at position 0 and reads the name without keeping it,
     * so the owner is the fifth read, at position 4.
     */
    public void getServer2(String serverName, StringHolder commsProtocol,
                           StringHolder codeProtocol,
                           StringHolder activationPolicy, IntHolder mode_flags,
                           StringHolder owner, StringHolder invokeList,
                           StringHolder launchList, IntHolder nservers,
                           IntHolder port, stringSeqHolder markers,
                           stringSeqHolder methods, stringSeqHolder commands) {

        serverName = DefImplFinder.convertToNativePathFormat(serverName);

        DefServerManager server = (DefServerManager)
            (finder.find(null, serverName));
        NVList serverDetails = server.details();

        int index = 0;
        String[] markersArray = null;
        String[] commandsArray = null;
        int activationMode = 0;
        String ownerName = null;
        String[] launchRights = null;
        String[] invokeRights = null;
        int impRepVersion = 0;
        int numServers = 0;
        int portNo = 0;
        String comms = null;
        String code = null;

        try {

            // Position 0 is read and discarded only to move index on to the markers.
            DJNVList.getStringFromNVList(index++, serverDetails);
            markersArray = DJNVList.getStringArrayFromNVList(index++,
                                                             serverDetails);
            commandsArray = DJNVList.getStringArrayFromNVList(index++,
                                                              serverDetails);
            activationMode = DJNVList.getIntFromNVList(index++,
                                                       serverDetails);
            ownerName = DJNVList.getStringFromNVList(index++,
                                                     serverDetails);
            launchRights = DJNVList.getStringArrayFromNVList(index++,
                                                             serverDetails);
            invokeRights = DJNVList.getStringArrayFromNVList(index++,
                                                             serverDetails);
            impRepVersion = DJNVList.getIntFromNVList(index++,
                                                      serverDetails);
            numServers = DJNVList.getIntFromNVList(index++, serverDetails);
            portNo = DJNVList.getIntFromNVList(index++, serverDetails);
            comms = DJNVList.getStringFromNVList(index++,
                                                 serverDetails);
            code = DJNVList.getStringFromNVList(index++, serverDetails);
        }
        catch (org.omg.CORBA.Bounds ex) {

            // A short details list raises BAD_OPERATION 10142, the same message used wherever
            // these fields are read.
            DJException.throw_BAD_OPERATION_Exception(10142, serverName);
        }

        String activationStr =
            ActivationPolicy.activationModeToString(activationMode);

        commsProtocol.value = comms;
        codeProtocol.value = code;
        activationPolicy.value = activationStr;
        // The caller gets the activation mode twice: as text in activationPolicy and as the raw
        // number in mode_flags.
        mode_flags.value = activationMode;
        owner.value = ownerName;
        // The finder turns each rights array into a single string for these string holders.
        invokeList.value = DefImplFinder.rightsToString(invokeRights);
        launchList.value = DefImplFinder.rightsToString(launchRights);
        nservers.value = numServers;
        port.value = portNo;
        markers.value = markersArray;
        commands.value = commandsArray;
        // The entry holds no method list, so an empty array is returned.
        methods.value = new String[0];
    }


    public void addMarker(String serverName, String markerName,
                          String newCommand)
        throws org.omg.CORBA.SystemException {

        throwNoImplement("addMarker");
    }


    public void removeMarker(String serverName, String markerName)
        throws org.omg.CORBA.SystemException {

        throwNoImplement("removeMarker");
    }


    /**
     * Owner-only update that sends the server manager a two-field list holding one marker and its
     * command. Unlike addSharedMarker, the name, marker and command are not validated and nulls
     * are not rejected.
     */
    public void addUnsharedMarker(String serverName, String markerName,
                                  String newCommand) {

        serverName = DefImplFinder.convertToNativePathFormat(serverName);

        DefServerManager server = (DefServerManager)
            (finder.find(null, serverName));

        if (!isOwner(_CORBA.Orbix.get_principal_string(), server.details())) {

            DJException.throw_NO_PERMISSION_Exception(10126, null);
        }

        DJNVList updateDetails = new DJNVList(2);
        String[] markers = {markerName};
        String[] commands = {newCommand};

        updateDetails.add("MARKERS", markers);
        updateDetails.add("COMMANDS", commands);

        server.update(updateDetails);
    }


    public void removeUnsharedMarker(String serverName, String markerName)
        throws org.omg.CORBA.SystemException {

        throwNoImplement("removeUnsharedMarker");
    }


    /**
     * Checks for nulls, then the format of name, marker and command, and then, like
     * addUnsharedMarker, lets only the owner send the one-marker update.
     */
    public void addSharedMarker(String serverName, String markerName,
                                String newCommand)
        throws org.omg.CORBA.SystemException {

        if (serverName == null || markerName == null || newCommand == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        // Validation runs on the name as given, before convertToNativePathFormat.
        throwExceptionIfWrong(serverName, markerName, newCommand);
        serverName = DefImplFinder.convertToNativePathFormat(serverName);

        DefServerManager server = (DefServerManager)
            (finder.find(null, serverName));

        if (!isOwner(_CORBA.Orbix.get_principal_string(), server.details())) {

            DJException.throw_NO_PERMISSION_Exception(10126, null);
        }

        // Sized for exactly the two fields added below.
        DJNVList updateDetails = new DJNVList(2);
        String[] markers = {markerName};
        String[] commands = {newCommand};

        updateDetails.add("MARKERS", markers);
        updateDetails.add("COMMANDS", commands);

        server.update(updateDetails);
    }


    /**
     * Raises BAD_PARAM with a separate message for a bad server name (10032), a bad marker (10030)
     * or an empty command (12813). The command must be non-null, which addSharedMarker has already
     * ensured.
     */
    private void throwExceptionIfWrong(String serverName, String marker,
                                       String command) {

        boolean serverNameOK =
            DefImplFinder.validateServerName(serverName);

        if (!serverNameOK) {

            DJException.throw_BAD_PARAM_Exception(10032, serverName);
        }

        boolean markerOK =
            DefImplFinder.validateMarker(marker);

        if (!markerOK) {

            DJException.throw_BAD_PARAM_Exception(10030, marker);
        }

        if (command.equals("")) {

            DJException.throw_BAD_PARAM_Exception(12813, null);
        }

    }


    public void removeSharedMarker(String serverName, String markerName)
        throws org.omg.CORBA.SystemException {

        throwNoImplement("removeSharedMarker");
    }


    public void addMethod(String serverName, String methodName,
                          String newCommand)
        throws org.omg.CORBA.SystemException {

        throwNoImplement("addMethod");
    }


    public void removeMethod(String serverName, String methodName)
        throws org.omg.CORBA.SystemException {

        throwNoImplement("removeMethod");
    }

    /**
     * Creates a repository directory under IT_IMP_REP_PATH and writes an OWNER file naming the
     * caller. It refuses a directory that already exists, a name starting with the separator, or a
     * name with a '..' component. The caller must be listed, or 'all' must appear, in the OWNER
     * file of every parent directory.
     */
    public void newDirectory(String dirName)
        throws org.omg.CORBA.SystemException {

        String impRepPath = null;
        boolean hasOwnerRights = false;

        impRepPath = _CORBA.Orbix.getConfigItem("IT_IMP_REP_PATH");
        impRepPath = DefImplFinder.convertToNativePathFormat(impRepPath);

        dirName = DefImplFinder.convertToNativePathFormat(dirName);

        File dir = new File(impRepPath + File.separatorChar + dirName);
        String username = _CORBA.Orbix.get_principal_string();

        if (dir.exists()) {

            // An existing directory raises BAD_OPERATION 10253 before any other check.
            DJException.throw_BAD_OPERATION_Exception(10253, dirName);
        }

        // Names must be relative to the repository root.
        if (dirName.startsWith(new Character(File.separatorChar).toString())) {

            DJException.throw_BAD_PARAM_Exception(10033, dirName);
        }

        // A '..' segment is rejected so the resolved path stays under impRepPath.
        if (hasParentSegment(dirName)) {

            DJException.throw_BAD_PARAM_Exception(10033, dirName);
        }

        StringTokenizer strtok = new StringTokenizer
            (dirName, new Character(File.separatorChar).toString());

        // Example: "a/b/c" has 3 tokens, so the loop checks "a/b/" and then "a/". A
        // single-component name has no parents and skips the loop.
        int num_tokens = strtok.countTokens();

        // check the ownership of every parent directory, deepest first
        while(num_tokens > 1) {

            // Rebuilt on each pass from a fresh tokenizer, taking one component fewer each time.
            // It keeps a trailing separator, so "OWNER" is appended to it directly.
            String parent = new String("");

            for (int i = 0; i < num_tokens - 1; i++) {

                parent += strtok.nextToken() + File.separatorChar;
            }

            File parentDir = new File(impRepPath + File.separatorChar + parent);

            if (!parentDir.exists()) {

                // A missing parent raises BAD_OPERATION 10254; parents are never created here.
                DJException.throw_BAD_OPERATION_Exception(10254, parent);
            }
            else {

                File ownerFile = new File(impRepPath + File.separatorChar
                                          + parent + "OWNER");
                BufferedReader bufReadOwnerFile = null;
                String dirOwners = null;
                String token = null;

                try {

                    bufReadOwnerFile =
                        new BufferedReader(new FileReader(ownerFile));
                    try {
                        // Only the first line of OWNER is read; it holds names separated by ';'.
                        dirOwners = new String(bufReadOwnerFile.readLine());
                    }
                    finally {
                        bufReadOwnerFile.close();
                    }

                    StringTokenizer ownerRights = new StringTokenizer(dirOwners,
                                                                      ";");

                    while (ownerRights.hasMoreTokens()) {

                        token = ownerRights.nextToken();

                        // The entry 'all' grants ownership of the parent to everyone.
                        if (token.equals("all") || token.equals(username)) {

                            hasOwnerRights = true;
                        }
                    }

                    if (!hasOwnerRights) {

                        DJException.throw_NO_PERMISSION_Exception(10127,
                                                                  parent);
                    }
                }
                catch (FileNotFoundException fnf) {

                    System.out.println("File not found");
                    // A parent without an OWNER file denies creation with NO_PERMISSION 10127.
                    DJException.throw_NO_PERMISSION_Exception(10127, parent);
                }
                catch (IOException ioe) {

                    System.out.println("Could not access owner file");
                }
            }

            // The tokenizer was used up above, so a new one is needed before the next, shorter
            // parent.
            strtok = new StringTokenizer(dirName, new Character
                (File.separatorChar).toString());

            num_tokens--;
        }

        try {

            // The directory is created on disk first, then registered with the finder, and then
            // given its OWNER file.
            dir.mkdir();

            finder.createDir(dirName);

            File newOwner = new File(impRepPath + File.separatorChar + dirName
                                     + File.separatorChar + "OWNER");
            BufferedWriter bufWriteOwner =
                new BufferedWriter(new FileWriter(newOwner));
            // Written as ';name;', the layout that every owner check here splits on ';'.
            bufWriteOwner.write(";" + username + ";");
            bufWriteOwner.newLine();
            bufWriteOwner.close();

        }
        catch (IOException ioe) {

            System.out.println("Problem creating new directory");
            // A write failure is reported as PERSIST_STORE carrying the I/O message.
            throw new org.omg.CORBA.PERSIST_STORE(ioe.toString());
        }
    }


    private boolean hasParentSegment(String path) {

        // Splits on both '/' and the platform separator, so '..' is caught whichever separator the
        // caller used.
        StringTokenizer levels =
            new StringTokenizer(path, "/" + File.separatorChar);

        while (levels.hasMoreTokens()) {

            if (levels.nextToken().equals("..")) {

                return true;
            }
        }

        return false;
    }


    /**
     * Deletes a repository directory after checking its OWNER file. With deleteChildren, it
     * deletes each server file the caller owns and recurses into every other entry except OWNER;
     * without it, the directory must hold nothing but OWNER. The directory itself is removed only
     * if at most one entry remains afterwards.
     */
    public void deleteDirectory(String dirName, boolean deleteChildren)
        throws org.omg.CORBA.SystemException {

        String impRepPath = null;
        boolean hasOwnerRights = false;

        impRepPath = _CORBA.Orbix.getConfigItem("IT_IMP_REP_PATH");
        impRepPath = DefImplFinder.convertToNativePathFormat(impRepPath);

        dirName = DefImplFinder.convertToNativePathFormat(dirName);

        String username = _CORBA.Orbix.get_principal_string();
        File dir = new File(impRepPath + File.separatorChar + dirName);

        if (!dir.exists()) {

            // A missing directory raises BAD_OPERATION 10254 before OWNER is read.
            DJException.throw_BAD_OPERATION_Exception(10254, dirName);
        }

        // now check if user is owner of directory

        try {

            File ownerFile = new File(impRepPath + File.separatorChar + dirName
                                      + File.separatorChar + "OWNER");
            BufferedReader bufReadOwnerFile =
                new BufferedReader(new FileReader(ownerFile));
            String dirOwners = null;
            try {
                dirOwners = new String(bufReadOwnerFile.readLine());
            }
            finally {
                bufReadOwnerFile.close();
            }

            StringTokenizer ownerRights = new StringTokenizer(dirOwners, ";");

            String token = null;

            while (ownerRights.hasMoreTokens()) {

                token = ownerRights.nextToken();

                // As in newDirectory, 'all' in the OWNER line lets anyone act on the directory.
                if (token.equals("all") || token.equals(username)) {

                    hasOwnerRights = true;
                }
            }

            if (!hasOwnerRights) {

                DJException.throw_NO_PERMISSION_Exception(10127, dirName);
            }
        }
        catch (FileNotFoundException fne) {

            System.out.println("Could not find Owner file for directory " +
                               dirName);
            // A directory without an OWNER file cannot be deleted; this raises NO_PERMISSION
            // 10127.
            DJException.throw_NO_PERMISSION_Exception(10127, dirName);
        }
        catch (IOException ioe) {

            System.out.println("Could not access Owner file in directory "
                               + dirName);
        }

        String[] dirContents = null;

        if (deleteChildren) {

            // get a list of files in directory

            dirContents = dir.list();

            for (int i = 0; i < dirContents.length; i++) {

                // Server entries are recognised by a .imp or .IMP suffix, and the four-character
                // suffix is cut off to get the server name: "srv.imp" gives "srv".
                if (dirContents[i].endsWith(".imp") ||
                    dirContents[i].endsWith(".IMP")) {

                    String srvName = dirContents[i].substring
                        (0,(dirContents[i].length()-4));

                    DefServerManager server = null;
                    NVList serverDetails = null;

                    server = (DefServerManager)
                        (finder.find(null,dirName
                                     + File.separatorChar
                                     + srvName));
                    serverDetails = server.details();

                    // Servers owned by someone else are left in place, so OWNER plus that file
                    // keeps the count above one and the directory is not removed below.
                    if (isOwner(_CORBA.Orbix.get_principal_string(),
                                serverDetails)) {

                        // deleteServer repeats the ownership check and removes the entry through
                        // the finder.
                        deleteServer(dirName + File.separatorChar + srvName);
                    }
                }
                else {

                    if (!dirContents[i].equals("OWNER")) {

                        // Every other entry except OWNER is treated as a subdirectory and deleted
                        // recursively with its children.
                        deleteDirectory(dirName + File.separatorChar
                                        + dirContents[i], true);
                    }
                }
            }
        }
        else {

            // Exactly one entry, named OWNER, is required. An empty directory or any other content
            // raises BAD_OPERATION 10256.
            if (dir.list().length != 1 || (dir.list().length == 1 &&
                                           !dir.list()[0].equals("OWNER"))) {

                // directory is not empty - cannot delete

                DJException.throw_BAD_OPERATION_Exception(10256, dirName);
            }
        }

        // By now at most OWNER should be left. It is deleted before the directory because
        // File.delete removes only empty directories.
        if (dir.list().length <= 1) {

            File ownerFile = new File(impRepPath + File.separatorChar + dirName
                                      + File.separatorChar + "OWNER");
            ownerFile.delete();

            File delDirectory = new File(impRepPath + File.separatorChar +
                                         dirName);
            delDirectory.delete();
            // The finder is told after the disk removal is attempted.
            finder.deleteDir(dirName);
        }
    }


    /**
     * Owner-only: replaces the owner field (position 4) in the entry's details and stores the
     * changed list through the finder. An unknown server raises BAD_OPERATION 10241.
     */
    public void changeOwnerServer(String new_owner, String serverName)
        throws org.omg.CORBA.SystemException {

        if (serverName == null || new_owner == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        // check if server exists

        serverName = DefImplFinder.convertToNativePathFormat(serverName);

        if (serverExists(serverName)) {

            DefServerManager server = (DefServerManager)
                (finder.find(null, serverName));
            // Position 4 is the owner field, the same position isOwner reads.
            int OwnerIndex = 4;
            NVList serverDetails = server.details();

            if (isOwner(_CORBA.Orbix.get_principal_string(), serverDetails)) {

                // user can transfer ownership
                DJNVList.setValue(OwnerIndex, new_owner, serverDetails);

                // to set new owner
                finder.changeServer(serverName, serverDetails);
            }
            else {

                DJException.throw_NO_PERMISSION_Exception(10126,
                                                          null);
            }
        }
        else {

            DJException.throw_BAD_OPERATION_Exception(10241, serverName);
        }
    }


    public void changeOwnerDir(String new_owner, String dirName)
        throws org.omg.CORBA.SystemException {

        throwNoImplement("changeOwnerDir");
    }


    /**
     * Adds a user or group to the invoke list at position 6. The caller needs invoke rights
     * (owner, listed, or 'all' present), and nothing is written if the name is already listed.
     */
    public void addInvokeRights(String userGroup, String serverName)
        throws org.omg.CORBA.SystemException {

        if (userGroup == null || serverName == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        serverName = DefImplFinder.convertToNativePathFormat(serverName);

        if (serverExists(serverName)) {

            DefServerManager server = (DefServerManager)
                (finder.find(null, serverName));
            NVList serverDetails = server.details();

            if (hasInvokeRights(_CORBA.Orbix.get_principal_string(),
                                serverDetails)) {

                int invokeIndex = 6;  // index to invoke rights
                String[] invokeRights = null;
                String currentInvokeRight = null;
                boolean userGroupExistsAlready = false;

                try {

                    invokeRights =
                        DJNVList.getStringArrayFromNVList(invokeIndex,
                                                          serverDetails);
                }
                catch (org.omg.CORBA.Bounds bo) {

                    DJException.throw_BAD_OPERATION_Exception(10142,
                                                              serverName);
                }

                // The whole list is scanned by exact string match; 'all' in the list does not
                // count as userGroup being present.
                for (int index = 0; index<invokeRights.length; index++) {

                    currentInvokeRight = invokeRights[index];

                    if (currentInvokeRight.equals(userGroup)) {

                        // user group already has invoke rights

                        userGroupExistsAlready = true;
                    }
                }

                if (!userGroupExistsAlready) {

                    // then add this user/group to the Invoke List

                    // create a new string array
                    int count = 0;

                    // ';' entries are left out of the rebuilt list. Example: {";","alice"} plus
                    // "bob" counts 1, builds a two-slot array and yields {"alice","bob"}.
                    for (int i = 0; i < invokeRights.length; i++) {

                        if (!(invokeRights[i].equals(";"))) { count++; }
                    }

                    String[] newInvokeRights = new String[count + 1];
                    count = 0;

                    for (int index = 0; index < invokeRights.length; index++) {

                        if (!(invokeRights[index].equals(";"))) {

                            newInvokeRights[count++] = invokeRights[index];
                        }
                    }

                    // The new name always goes in the last slot.
                    newInvokeRights[newInvokeRights.length-1] = userGroup;

                    DJNVList.setValue(invokeIndex, newInvokeRights,
                                      serverDetails);
                    // The details list was edited in place by setValue; changeServer stores it.
                    finder.changeServer(serverName, serverDetails);
                }
            }
            else {

                // user doesnt have high enough rights to add invoke rights

                DJException.throw_NO_PERMISSION_Exception(10121, serverName);
            }
        }
        else {
            // server does not exist

            DJException.throw_BAD_OPERATION_Exception(10241, serverName);
        }
    }


    /**
     * Removes a user or group from the invoke list at position 6. The caller needs invoke rights,
     * and nothing changes if the name is absent.
     */
    public void removeInvokeRights(String userGroup, String serverName)
        throws org.omg.CORBA.SystemException {

        if (userGroup == null || serverName == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        serverName = DefImplFinder.convertToNativePathFormat(serverName);

        if (serverExists(serverName)) {

            DefServerManager server = (DefServerManager)
                (finder.find(null, serverName));
            NVList serverDetails = server.details();

            if (hasInvokeRights(_CORBA.Orbix.get_principal_string(),
                                serverDetails)) {

                int invokeIndex = 6;  // index to invoke rights
                String[] invokeRights = null;
                String currentInvokeRight = null;
                boolean userGroupExists = false;

                try {

                    invokeRights =
                        DJNVList.getStringArrayFromNVList(invokeIndex,
                                                          serverDetails);
                }
                catch (org.omg.CORBA.Bounds bo) {

                    DJException.throw_BAD_OPERATION_Exception(10142,
                                                              serverName);
                }

                for (int index = 0; index<invokeRights.length; index++) {

                    currentInvokeRight = invokeRights[index];

                    if (currentInvokeRight.equals(userGroup)) {

                        // user group has invoke rights - can be removed

                        userGroupExists = true;
                    }
                }

                if (userGroupExists) {

                    // then remove this user group from Invoke List

                    String[] newInvokeRights = new
                        String[invokeRights.length-1];
                    int count = 0;

                    for (int index = 0; index < invokeRights.length; index++) {

                        if (!(invokeRights[index].equals(userGroup))) {

                            newInvokeRights[count++] = invokeRights[index];
                        }
                    }

                    DJNVList.setValue(invokeIndex, newInvokeRights,
                                      serverDetails);
                    finder.changeServer(serverName,serverDetails);
                }
            }
            else {

                // user doesnt have high enough rights to remove invoke rights

                DJException.throw_NO_PERMISSION_Exception(10121, serverName);
            }
        }
        else {

            // server does not exist

            DJException.throw_BAD_OPERATION_Exception(10241, serverName);
        }
    }


    /**
     * Launch-list version of addInvokeRights: it works on position 5, needs launch rights, and
     * refuses with NO_PERMISSION 10122.
     */
    public void addLaunchRights(String userGroup, String serverName)
        throws org.omg.CORBA.SystemException {

        if (userGroup == null || serverName == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        serverName = DefImplFinder.convertToNativePathFormat(serverName);

        if (serverExists(serverName)) {

            DefServerManager server = (DefServerManager)
                (finder.find(null, serverName));
            NVList serverDetails = server.details();

            if (hasLaunchRights(_CORBA.Orbix.get_principal_string(),
                                serverDetails)) {

                int launchIndex = 5;  // index to launch rights
                String[] launchRights = null;
                String currentLaunchRight = null;
                boolean userGroupExistsAlready = false;

                try {

                    launchRights =
                        DJNVList.getStringArrayFromNVList(launchIndex,
                                                          serverDetails);
                }
                catch (org.omg.CORBA.Bounds bo) {

                    DJException.throw_BAD_OPERATION_Exception(10142,
                                                              serverName);
                }

                for (int index = 0; index<launchRights.length; index++) {

                    currentLaunchRight = launchRights[index];

                    if (currentLaunchRight.equals(userGroup)) {

                        // user group already has launch rights

                        userGroupExistsAlready = true;
                    }
                }

                if (!userGroupExistsAlready) {

                    // then add this user/group to the launch List

                    // create a new string array

                    int count = 0;

                    // Same rebuild as for invoke rights: ';' entries are dropped and the new name
                    // is appended last.
                    for (int i = 0; i < launchRights.length; i++) {

                        if (!(launchRights[i].equals(";"))) { count++; }
                    }

                    String[] newLaunchRights = new String[count + 1];
                    count = 0;

                    for (int index = 0; index < launchRights.length; index++) {

                        if (!(launchRights[index].equals(";"))) {

                            newLaunchRights[count++] = launchRights[index];
                        }
                    }

                    newLaunchRights[newLaunchRights.length-1] = userGroup;

                    DJNVList.setValue(launchIndex, newLaunchRights,
                                      serverDetails);
                    finder.changeServer(serverName, serverDetails);
                }
            }
            else {

                // user doesnt have high enough rights to add launch rights

                DJException.throw_NO_PERMISSION_Exception(10122, serverName);
            }
        }
        else {

            // server does not exist

            DJException.throw_BAD_OPERATION_Exception(10241, serverName);
        }
    }


    /**
     * Launch-list version of removeInvokeRights, working on position 5 and needing launch rights.
     */
    public void removeLaunchRights(String userGroup, String serverName)
        throws org.omg.CORBA.SystemException {

        if (userGroup == null || serverName == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        serverName = DefImplFinder.convertToNativePathFormat(serverName);

        if (serverExists(serverName)) {

            DefServerManager server = (DefServerManager)
                (finder.find(null, serverName));
            NVList serverDetails = server.details();

            if (hasLaunchRights(_CORBA.Orbix.get_principal_string(),
                                serverDetails)) {

                int launchIndex = 5;  // index to launch rights
                String[] launchRights = null;
                String currentLaunchRight = null;
                boolean userGroupExists = false;

                try {

                    launchRights =
                        DJNVList.getStringArrayFromNVList(launchIndex,
                                                          serverDetails);
                }
                catch (org.omg.CORBA.Bounds bo) {

                    DJException.throw_BAD_OPERATION_Exception(10142,
                                                              serverName);
                }

                for (int index = 0; index<launchRights.length; index++) {

                    currentLaunchRight = launchRights[index];

                    if (currentLaunchRight.equals(userGroup)) {

                        // user group has launch rights

                        userGroupExists = true;
                    }
                }

                if (userGroupExists) {

                    // remove this user group from launch List

                    String[] newLaunchRights = new
                        String[launchRights.length-1];
                    int count = 0;

                    for (int index = 0; index < launchRights.length; index++){

                        if (!(launchRights[index].equals(userGroup))) {

                            newLaunchRights[count++] = launchRights[index];
                        }
                    }

                    DJNVList.setValue(launchIndex, newLaunchRights,
                                      serverDetails);
                    finder.changeServer(serverName,serverDetails);
                }
            }
            else {

                // user doesnt have high enough rights to remove launch rights

                DJException.throw_NO_PERMISSION_Exception(10122, serverName);
            }
        }
        else {
            // server does not exist
            DJException.throw_BAD_OPERATION_Exception(10241, serverName);
        }
    }


    /**
     * Applies addInvokeRights to every server under a directory tree. The caller must be named in
     * the directory's OWNER line, and here 'all' does not count, unlike in newDirectory and
     * deleteDirectory. Subdirectories are handled by recursion, which repeats the ownership check
     * at each level.
     */
    public void addInvokeRightsDir(String userGroup, String dirName)
        throws org.omg.CORBA.SystemException {

        if (userGroup == null || dirName == null) {
            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        dirName = DefImplFinder.convertToNativePathFormat(dirName);

        String impRepPath = null;

        impRepPath = _CORBA.Orbix.getConfigItem("IT_IMP_REP_PATH");
        impRepPath = DefImplFinder.convertToNativePathFormat(impRepPath);

        String username = _CORBA.Orbix.get_principal_string();

        try {

            File dir = new File(impRepPath + File.separatorChar + dirName);

            if (dir.exists() && dir.isDirectory()) {

                // check if user is the owner of the directory
                File owner = new File(impRepPath + File.separatorChar +
                                      dirName + File.separatorChar + "OWNER");

                BufferedReader bufReadOwner =
                    new BufferedReader(new FileReader(owner));

                String userNames = null;
                boolean hasOwnerRights = false;
                StringTokenizer ownerTokens = null;
                String sampleOwner = null;
                String[] directoryList = null;

                userNames = bufReadOwner.readLine();
                bufReadOwner.close();

                // StringTokenizer skips empty tokens, so the leading ';' of ';name;' produces no
                // empty owner.
                ownerTokens = new StringTokenizer(userNames, ";");

                // check if user is the owner of the dir

                while (ownerTokens.hasMoreTokens()) {

                    sampleOwner = ownerTokens.nextToken();

                    if (sampleOwner.equals(username)) {

                        hasOwnerRights = true;
                    }
                }

                // Both sides of the test are exact strings, so only a listed name qualifies.
                if (hasOwnerRights) {

                    directoryList = dir.list();

                    File temp = null;
                    String srvName = null;

                    for (int i = 0; i < directoryList.length; i++) {

                        temp = new File(impRepPath + File.separatorChar
                                        + dirName + File.separatorChar +
                                        directoryList[i]);

                        // Directories recurse; every other file except OWNER is taken to be a
                        // server file whose last four characters are its extension.
                        if (temp.isDirectory()) {

                            addInvokeRightsDir(userGroup, dirName
                                               + File.separatorChar +
                                               directoryList[i]);
                        }
                        else if ( !(directoryList[i].equals("OWNER")) ) {

                            // Example: dirName "d" and file "srv.imp" give server "d" + separator
                            // + "srv".
                            srvName = dirName + File.separatorChar +
                                (directoryList[i].substring
                                    (0,(directoryList[i].length() -4 )));
                            // addInvokeRights applies its own checks, so the caller also needs
                            // invoke rights on each server.
                            addInvokeRights(userGroup, srvName);
                        }
                    }
                }
                else {

                    DJException.throw_NO_PERMISSION_Exception(10127, dirName);
                }
            }
            else {

                DJException.throw_BAD_OPERATION_Exception(10254, dirName);
            }
        }
        catch (FileNotFoundException fe) {

            System.out.println("Couldn`t find Owner file");
        }
        catch (IOException ioe) {

            System.out.println("Problem reading from Owner file");
        }
    }


    /**
     * Mirror of addInvokeRightsDir that calls removeInvokeRights for each server file under the
     * tree, with the same exact-name owner check at every level.
     */
    public void removeInvokeRightsDir(String userGroup, String dirName)
        throws org.omg.CORBA.SystemException {

        if (userGroup == null || dirName == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        dirName = DefImplFinder.convertToNativePathFormat(dirName);

        String impRepPath = null;

        impRepPath = _CORBA.Orbix.getConfigItem("IT_IMP_REP_PATH");
        impRepPath = DefImplFinder.convertToNativePathFormat(impRepPath);

        String username = _CORBA.Orbix.get_principal_string();

        try {

            File dir = new File(impRepPath + File.separatorChar + dirName);

            if (dir.exists() && dir.isDirectory()) {

                // check if user is the owner of the directory
                File owner = new File(impRepPath + File.separatorChar +
                                      dirName + File.separatorChar+ "OWNER");
                BufferedReader bufReadOwner =
                    new BufferedReader(new FileReader(owner));

                String userNames = null;
                boolean hasOwnerRights = false;
                StringTokenizer ownerTokens = null;
                String sampleOwner = null;
                String[] directoryList = null;

                userNames = bufReadOwner.readLine();
                bufReadOwner.close();

                ownerTokens = new StringTokenizer(userNames, ";");

                while (ownerTokens.hasMoreTokens()) {

                    sampleOwner = ownerTokens.nextToken();

                    if (sampleOwner.equals(username)) {

                        hasOwnerRights = true;
                    }
                }

                if (hasOwnerRights) {

                    directoryList = dir.list();

                    File temp = null;
                    String srvName = null;

                    for (int i = 0; i < directoryList.length; i++) {

                        temp = new File(impRepPath + File.separatorChar +
                                        dirName + File.separatorChar +
                                        directoryList[i]);

                        // Recursion reads each subdirectory's own OWNER file, so ownership of the
                        // top directory does not carry down.
                        if (temp.isDirectory()) {

                            removeInvokeRightsDir(userGroup, dirName +
                                                  File.separatorChar +
                                                  directoryList[i]);
                        }
                        else if ( !(directoryList[i].equals("OWNER")) ) {

                            srvName = dirName+File.separatorChar + (directoryList[i].substring(0,(directoryList[i].length()-4)));
                            removeInvokeRights(userGroup, srvName);
                        }
                    }
                }
                else {

                    DJException.throw_NO_PERMISSION_Exception(10127, dirName);
                }
            }
            else {

                DJException.throw_BAD_OPERATION_Exception(10254, dirName);
            }
        }
        catch (FileNotFoundException fe) {

            System.out.println("File not found");
        }
        catch (IOException io) {

            System.out.println("Problem accessing file");
        }
    }


    /**
     * Same walk as addInvokeRightsDir, but it calls addLaunchRights for each server file, so each
     * server also needs launch rights from the caller.
     */
    public void addLaunchRightsDir(String  userGroup, String dirName)
        throws org.omg.CORBA.SystemException {

        if (userGroup == null || dirName == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        dirName = DefImplFinder.convertToNativePathFormat(dirName);

        String impRepPath = null;

        impRepPath = _CORBA.Orbix.getConfigItem("IT_IMP_REP_PATH");
        impRepPath = DefImplFinder.convertToNativePathFormat(impRepPath);

        String username = _CORBA.Orbix.get_principal_string();

        try {

            File dir = new File(impRepPath + File.separatorChar + dirName);

            if (dir.exists() && dir.isDirectory()) {

                // check if user is the owner of the directory
                File owner = new File(impRepPath + File.separatorChar +
                                      dirName + File.separatorChar + "OWNER");

                BufferedReader bufReadOwner =
                    new BufferedReader(new FileReader(owner));

                String userNames = null;
                boolean hasOwnerRights = false;
                StringTokenizer ownerTokens = null;
                String sampleOwner = null;
                String[] directoryList = null;

                userNames = bufReadOwner.readLine();
                bufReadOwner.close();

                ownerTokens = new StringTokenizer(userNames, ";");

                while (ownerTokens.hasMoreTokens()) {

                    sampleOwner = ownerTokens.nextToken();

                    if (sampleOwner.equals(username)) {

                        hasOwnerRights = true;
                    }
                }

                if (hasOwnerRights) {

                    directoryList = dir.list();

                    File temp = null;
                    String srvName = null;

                    for (int i = 0; i < directoryList.length; i++) {

                        temp = new File(impRepPath + File.separatorChar +
                                        dirName + File.separatorChar +
                                        directoryList[i]);

                        if (temp.isDirectory()) {

                            addLaunchRightsDir(userGroup, dirName +
                                               File.separatorChar +
                                               directoryList[i]);
                        }
                        else if ( !(directoryList[i].equals("OWNER")) ) {

                            srvName = dirName + File.separatorChar +
                                (directoryList[i].substring(0,(directoryList[i].length()-4)));
                            addLaunchRights(userGroup, srvName);
                        }
                    }
                }
                else {

                    DJException.throw_NO_PERMISSION_Exception(10127, dirName);
                }
            }
            else {

                DJException.throw_BAD_OPERATION_Exception(10254, dirName);
            }
        }
        catch (FileNotFoundException fe) {

            System.out.println("File not found");
        }
        catch (IOException ioe) {

            System.out.println("Problem reading from file");
        }
    }


    /**
     * Same walk as removeInvokeRightsDir, but it calls removeLaunchRights for each server file
     * under the tree.
     */
    public void removeLaunchRightsDir(String userGroup, String dirName)
        throws org.omg.CORBA.SystemException {

        if (userGroup == null || dirName == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        dirName = DefImplFinder.convertToNativePathFormat(dirName);

        String impRepPath = null;

        impRepPath = _CORBA.Orbix.getConfigItem("IT_IMP_REP_PATH");
        impRepPath = DefImplFinder.convertToNativePathFormat(impRepPath);

        String username = _CORBA.Orbix.get_principal_string();

        try {

            File dir = new File(impRepPath + File.separatorChar + dirName);

            if (dir.exists() && dir.isDirectory()) {

                // check if user is the owner of the directory
                File owner = new File(impRepPath + File.separatorChar +
                                      dirName + File.separatorChar + "OWNER");
                BufferedReader bufReadOwner =
                    new BufferedReader(new FileReader(owner));

                String userNames = null;
                boolean hasOwnerRights = false;
                StringTokenizer ownerTokens = null;
                String sampleOwner = null;
                String[] directoryList = null;

                userNames = bufReadOwner.readLine();
                bufReadOwner.close();

                ownerTokens = new StringTokenizer(userNames, ";");

                while (ownerTokens.hasMoreTokens()) {

                    sampleOwner = ownerTokens.nextToken();

                    if (sampleOwner.equals(username)) {

                        hasOwnerRights = true;
                    }
                }

                if (hasOwnerRights) {

                    directoryList = dir.list();

                    File temp = null;
                    String srvName = null;

                    for (int i = 0; i < directoryList.length; i++) {

                        temp = new File(impRepPath + File.separatorChar +
                                        dirName+ File.separatorChar +
                                        directoryList[i]);

                        if (temp.isDirectory()) {

                            removeLaunchRightsDir(userGroup, dirName +
                                                  File.separatorChar +
                                                  directoryList[i]);
                        }
                        else if ( !(directoryList[i].equals("OWNER")) ) {

                            srvName = dirName + File.separatorChar +
                                (directoryList[i].substring(0,(directoryList[i].length()-4)));
                            removeLaunchRights(userGroup, srvName);
                        }
                    }
                }
                else {

                    DJException.throw_NO_PERMISSION_Exception(10127, dirName);
                }
            }
            else {

                DJException.throw_BAD_OPERATION_Exception(10254, dirName);
            }
        }
        catch (FileNotFoundException fe) {

            System.out.println("File not Found");
        }
        catch (IOException ioe) {

            System.out.println("Problem reading from file");
        }
    }


    /**
     * Adds a user or group to a directory's OWNER line. Only someone already named there may do
     * so, and 'all' does not count; a name already present leaves the file unchanged.
     */
    public void addDirRights(String userGroup, String dirName)
        throws org.omg.CORBA.SystemException {

        if (userGroup == null || dirName == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        dirName = DefImplFinder.convertToNativePathFormat(dirName);

        String impRepPath = null;

        impRepPath = _CORBA.Orbix.getConfigItem ("IT_IMP_REP_PATH");
        impRepPath = DefImplFinder.convertToNativePathFormat(impRepPath);

        String username = _CORBA.Orbix.get_principal_string();
        File dir = new File(impRepPath + File.separatorChar + dirName);

        try {

            String dirOwners = null;
            String sampleOwner = null;
            StringTokenizer ownerTokens = null;
            boolean hasOwnerRights = false;

            if (dir.exists() && dir.isDirectory()) {

                File ownerFile = new File(impRepPath + File.separatorChar +
                                          dirName + File.separatorChar +
                                          "OWNER");

                BufferedReader bufReadOwnerFile =
                    new BufferedReader(new FileReader(ownerFile));
                try {
                    dirOwners = new String(bufReadOwnerFile.readLine());
                }
                finally {
                    bufReadOwnerFile.close();
                }

                ownerTokens = new StringTokenizer(dirOwners, ";");

                while (ownerTokens.hasMoreTokens()) {

                    sampleOwner = ownerTokens.nextToken();

                    if (sampleOwner.equals(username)) {

                        hasOwnerRights = true;
                    }
                }

                if (hasOwnerRights) {

                    boolean userGroupExists = false;
                    // A fresh tokenizer, because the owner scan above used up the first one.
                    ownerTokens = new StringTokenizer(dirOwners, ";");

                    while (ownerTokens.hasMoreTokens()) {

                        sampleOwner = ownerTokens.nextToken();

                        if (sampleOwner.equals(userGroup)) {

                            userGroupExists = true;
                        }
                    }

                    if (!userGroupExists) {

                        BufferedWriter bufWriteOwnerFile =
                            new BufferedWriter(new FileWriter(ownerFile));
                        // Appended to the existing line, which the writers here end with ';':
                        // ";alice;" plus "bob" becomes ";alice;bob;".
                        bufWriteOwnerFile.write(dirOwners + userGroup + ";");
                        bufWriteOwnerFile.newLine();
                        bufWriteOwnerFile.close();

                    }
                }
                else {

                    DJException.throw_NO_PERMISSION_Exception(10127, dirName);
                }
            }
            else {

                DJException.throw_BAD_OPERATION_Exception(10254, dirName);
            }
        }
        catch (FileNotFoundException fnf) {

            System.out.println("File not found");
        }
        catch (IOException ioe) {

            System.out.println("Could not write to owner file");
        }
    }


    /**
     * Removes a user or group from a directory's OWNER line under the same exact-name owner rule.
     * The line is rewritten only when the name is present.
     */
    public void removeDirRights (String userGroup, String dirName)
        throws org.omg.CORBA.SystemException {

        if (userGroup == null || dirName == null) {

            DJException.throw_BAD_PARAM_Exception(12021, null);
        }

        dirName = DefImplFinder.convertToNativePathFormat(dirName);

        String impRepPath = null;

        impRepPath = _CORBA.Orbix.getConfigItem ("IT_IMP_REP_PATH");
        impRepPath = DefImplFinder.convertToNativePathFormat(impRepPath);

        String username = _CORBA.Orbix.get_principal_string();

        File dir = new File(impRepPath + File.separatorChar + dirName);

        try {

            String dirOwners = null;
            String sampleOwner = null;
            StringTokenizer ownerTokens = null;
            boolean hasOwnerRights = false;
            String[] ownerRights = null;
            String token = null;

            if (dir.exists() && dir.isDirectory()) {

                File ownerFile = new File(impRepPath + File.separatorChar +
                                          dirName + File.separatorChar +
                                          "OWNER");

                BufferedReader bufReadOwnerFile =
                    new BufferedReader(new FileReader(ownerFile));
                try {
                    dirOwners = new String(bufReadOwnerFile.readLine());
                }
                finally {
                    bufReadOwnerFile.close();
                }

                ownerTokens = new StringTokenizer(dirOwners, ";");

                while (ownerTokens.hasMoreTokens()) {

                    sampleOwner = ownerTokens.nextToken();

                    if (sampleOwner.equals(username)) {

                        hasOwnerRights = true;
                    }
                }

                if (hasOwnerRights) {

                    boolean ownerExists = false;
                    ownerTokens = new StringTokenizer(dirOwners, ";");

                    while (ownerTokens.hasMoreTokens()) {

                        sampleOwner = ownerTokens.nextToken();

                        if (sampleOwner.equals(userGroup)) {

                            ownerExists = true;
                        }
                    }

                    if (ownerExists) {

                        // Opening the FileWriter empties OWNER at once; the remaining names are
                        // written back below.
                        BufferedWriter bufWriteOwnerFile =
                            new BufferedWriter(new FileWriter(ownerFile));

                        ownerTokens = new StringTokenizer(dirOwners, ";");

                        int numTokens = ownerTokens.countTokens();
                        // One slot fewer than the tokens, for the removed name. Example:
                        // ";alice;bob;" minus "bob" has tokens alice and bob and is rewritten as
                        // "alice;".
                        ownerRights = new String[numTokens-1];
                        int count = 0;

                        for (int i = 0; i < numTokens; i++) {

                            token = ownerTokens.nextToken();

                            if (!token.equals(userGroup)) {

                                ownerRights[count++] = token;
                            }
                        }

                        // Each kept name is followed by ';', so the rewritten line has no leading
                        // ';', which the tokenizer-based checks do not need.
                        for (int i = 0; i < ownerRights.length; i++) {

                            bufWriteOwnerFile.write(ownerRights[i] + ";");
                        }

                        bufWriteOwnerFile.newLine();
                        bufWriteOwnerFile.close();
                    }
                }
                else {

                    // user doesnt have rights to change ownership

                    DJException.throw_NO_PERMISSION_Exception(10127, dirName);
                }
            }
            else {

                DJException.throw_BAD_OPERATION_Exception(10254, dirName);
            }
        }
        catch (FileNotFoundException fnf) {

            System.out.println("File not found");
        }
        catch (IOException ioe) {

            System.out.println("Could not write to owner file");
        }
    }


    /**
     * Exact string match of user against the owner field at position 4; the rights lists and 'all'
     * are not consulted. A details list too short to hold it raises BAD_OPERATION 10142.
     */
    public boolean isOwner(String user, NVList nvList)
        throws org.omg.CORBA.SystemException {

        try {

            String temp = null;

            temp = DJNVList.getStringFromNVList(4, nvList);

            if (temp.equals(user)) {

                return true;
            }
        }
        catch (org.omg.CORBA.Bounds bo) {

            DJException.throw_BAD_OPERATION_Exception(10142, null);
        }

        return false;
    }


    /**
     * True for the owner at position 4, or when the invoke list at position 6 holds 'all' or
     * exactly the user string; otherwise false.
     */
    public boolean hasInvokeRights(String user, NVList nvList)
        throws org.omg.CORBA.SystemException {

        try {

            String temp = null;

            temp = DJNVList.getStringFromNVList(4, nvList);

            if (temp.equals(user)) {

                // user is the owner

                return true;
            }

            String[] invokeRights = null;

            invokeRights = DJNVList.getStringArrayFromNVList(6, nvList);

            // The scan returns on the first match, so list order does not matter.
            for (int i = 0; i <invokeRights.length; i++) {

                if (invokeRights[i].equals("all") ||
                    invokeRights[i].equals(user)) {

                    // user has invoke rights

                    return true;
                }
            }
        }
        catch (org.omg.CORBA.Bounds bo) {

            DJException.throw_BAD_OPERATION_Exception(10142, null);
        }

        // user does not have invoke rights

        return false;
    }


    /**
     * Same test as hasInvokeRights, but against the launch list at position 5.
     */
    public boolean hasLaunchRights(String user, NVList nvList)
        throws org.omg.CORBA.SystemException {

        try {

            String temp = null;

            temp = DJNVList.getStringFromNVList(4, nvList);

            if (temp.equals(user)) {

                // user is the owner

                return true;
            }

            String[] launchRights = null;

            launchRights = DJNVList.getStringArrayFromNVList(5, nvList);

            for (int i = 0; i < launchRights.length; i++) {

                if (launchRights[i].equals("all") ||
                    launchRights[i].equals(user)) {

                    // user has launch rights

                    return true;
                }
            }
        }
        catch (org.omg.CORBA.Bounds bo) {

            DJException.throw_BAD_OPERATION_Exception(10142, null);
        }

        // user does not have launch rights

        return false;
    }


    private void throwNoImplement(String details)
        throws org.omg.CORBA.SystemException {

        // Example: "addMarker" gives the message "addMarker" is not implemented in this version.,
        // with the name in double quotes.
        String message = "\"" + details + "\" is not implemented in this" +
            " version.";

        throw new org.omg.CORBA.NO_IMPLEMENT(message);
    }


    /**
     * Returns the command paired with markerName by index in the parallel arrays, falling back to
     * the '*' marker. It returns null when neither marker is present, which the caller turns into
     * BAD_OPERATION 10246.
     */
    private String getCommandForMarker(String markerName, String[] markerArray,
                                       String[] commandArray) {

        // findIndexFor reports a miss as -1, which the two tests below rely on.
        int commandIndex = DefImplFinder.findIndexFor(markerName, markerArray);

        // try default marker if given marker not found

        if (commandIndex == -1) {

            commandIndex = DefImplFinder.findIndexFor("*", markerArray);
        }

        if (commandIndex == -1) {

            // not even the default marker matches

            return null;
        }

        // The command array is indexed with the marker's position, so it must be at least as long
        // as the marker array.
        return commandArray[commandIndex];
    }

}
