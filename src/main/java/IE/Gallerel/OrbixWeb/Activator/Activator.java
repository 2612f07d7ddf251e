package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.Principal;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

/**
 ** This Class acts as a contact point for the Activation of Servers
 ** located in the Implementation Repository.<br>
 ** <b>Activator</b> holds references to the finder and locator which form part of the Implementation Repository.
 ** Also manages the <b>IT_daemon</b> implementation object.
 **/

public class
Activator
{ // Instance Variables

        private ImplFinder                      finder              = null; // The shared Finder
        private Locator                         locator             = null; // The shared Locator
        private LoaderClass                     loader              = null; // The Loader Class
        private IT_daemon daemon= null;

  // Constructor

    /**
        * Creates the Activator object from the given ImplFinder, Locator and
        * Loader classes.
        * The daemon implementation is created using the Implementation Repository.
        * @param finder The <b>ImplFinder</b> class from the Implementation Repository
        * @param locator The <b>Locator</b> class from the Implementation Repository    
        * @param loader The <b>LoaderClass</b> class for the OrbixWeb Daemon
    */


    public
    Activator(ImplFinder finder, Locator locator, LoaderClass loader) {
        this.finder      = finder;
        this.locator     = locator;
        this.loader        = loader;
    // The finder and locator must be DefImplFinder and LocatorImpl; any other implementation fails
    // here with ClassCastException.
    this.daemon = new IT_daemonImpl((DefImplFinder)finder,(LocatorImpl)locator);
    } // end Activator

    public IT_daemon IT_daemon() {
        return daemon;
    } // end IT_daemon

    /**
     * Connect the daemon implementation to the ORB.
     */   

    public void start() { 
        // start and stop both require _CORBA.Orbix to be set.
        _CORBA.Orbix.connect(daemon); 
    } // end start

    public void stop() { 
        _CORBA.Orbix.disconnect(daemon); 
    } // end stop

    public int serverCount() {
        // Runs the same query as activeServers, so the count equals that array's length at the
        // moment of the call.
        return finder.findAll(null).length;
    } // end serverCount

    public ServerManager[] activeServers() {
        return finder.findAll(null);
    } // end activeServers

    public ImplFinder finder() {
        return finder;
    } // end finder

    public void serverReady(String server, String marker, Principal user) {
        // The record is always looked up under marker "*"; the marker and user arguments do not
        // select a record.
        String launchRecordKey = LaunchTable.getLaunchKey(server, "*", null);
        LaunchRecord launchRecord = DefImplFinder.getLaunchTable().get(launchRecordKey);

        // Only a disconnected record is changed, so a repeated serverReady does nothing. connect
        // runs before serverReady.
        if (launchRecord != null && !launchRecord.isConnected()) {
        launchRecord.connect();
        launchRecord.serverReady();
        }
    } // end serverReady

    public void serverNotReady(String server, String marker, Principal user) {
        String launchRecordKey = LaunchTable.getLaunchKey(server, "*", null);
        LaunchRecord launchRecord = DefImplFinder.getLaunchTable().get(launchRecordKey);

        // Only a connected record is disconnected; a missing record is ignored.
        if (launchRecord != null && launchRecord.isConnected()) {
        launchRecord.disconnect();
        }
    } // end serverNotReady

    public Locator locator() {
        return locator;
    } // end locator

    public LoaderClass loader() {
        return loader;
    } // end loader

    public String myMarkerName() {
        // The server name comes from the current request, and "*" is returned when it has no
        // launch record.
        String serverName       = _OrbixWeb.Current().get_server();
        String launchKey = null;
        launchKey = LaunchTable.getLaunchKey(serverName, "*", null);

            LaunchRecord record = DefImplFinder.getLaunchTable().get(launchKey);
            if (record != null) return record.marker;
        return "*";
    } // end myMarkerName

    public String myMarkerPattern() {
        return "*";

    } // end myMarkerPattern

}// end class Activator
