/*
 * Shows a logon dialog preset from system properties, then serves as that dialog's listener,
 * passing logon, role selection, error text, logout and message exchange to a
 * VPMLightAccessServices object. main reads the server, port and credential properties, builds an
 * instance and calls launch. The services object is created by setUnixUser or by the five-argument
 * getRoleList. The other delegating methods, except logout, use it without a null check, so one of
 * those two must run first.
 */
package com.lanvebex.vpm;

import com.lanvebex.catweb.base.util.CommonSupport;
import com.lanvebex.catweb.tools.browser.BrowserServices;

import java.util.Hashtable;
import java.util.Vector;

/**
 * VPMLightAccess is a class allowing logon  to PLM server and provides
 * services to encapsulate the XML content of a CATIA Protocol Stream
 * to be exchanged with the LDI server
*/
public class VPMLightAccess implements VPMLightAccessListenerIF , V4ListenerIF  {

    private String    server     = null;
    private String    port       = null;

    private String    vpmUser    = null;
    private String    vpmPwd     = null;

    private String    unixUser   = null;
    private String    unixPwd    = null;

    private String[]  args       = null;

    private VPMLightAccessServices accessService = null;
    private VPMLightAccessDialog   mainFrame     = null;

    private VPMLightAccess() {
    }

    
    private VPMLightAccess(String args[], String server, String port, String unixUser, String unixPwd, String vpmUser, String vpmPwd)  
    {
        System.out.println("VPM Light Access started ...");
        this.server     = server;
        this.port       = port;
        this.vpmUser    = vpmUser;
        this.vpmPwd     = vpmPwd;
        this.unixUser   = unixUser;
        this.unixPwd    = unixPwd;
        this.args       = args;
        // When the codebase property is set, it overrides the static BrowserServices.codeBase;
        // otherwise that value is left unchanged.
        String codeBase = System.getProperty("codebase");
System.out.println("codebase set by option = "+codeBase);
        if (codeBase != null)
            BrowserServices.codeBase = codeBase;
    }
    
    public void launch() 
    {
        System.out.println("VPM Light Access started ...");
        
        // Each argument passed to main is echoed; args is non-null when the object is built by
        // main.
        for (int i=0; i<args.length; i++) {
            System.out.println(args[i]);
        }

        VPMLightAccessDialog mainDialog = new VPMLightAccessDialog();

        mainDialog.setListener(this);
		if (unixUser != null)
 	    	mainDialog.setUnixUser(unixUser);
		if (unixPwd != null)
 	    	mainDialog.setUnixPwd(unixPwd);
		// Only the user is tested, so vpmPwd is passed along even when it is null.
		if (vpmUser != null)
 	    	mainDialog.setVpmUser(vpmUser,vpmPwd);
        // Port and server are preset only as a pair; if either property is missing, the dialog
        // gets neither.
        if ( (port != null) && (server != null) ) {
            mainDialog.setPort(port);
            mainDialog.setServer(server);
        }
				
        // The panel is refreshed with the preset values before pack sizes the dialog and
        // setVisible shows it.
        mainDialog.updatePanel();
        mainDialog.pack();
        mainDialog.setVisible(true);

		CommonSupport.getLocalDomainName();
	}
	

    /**
	 * Application execution
    */
    public static void main (String[] arg)
    {
		// Each value comes from a -D option such as -Dserver=host and is null when that option is
		// absent.
		String server = System.getProperty("server");
		String port   = System.getProperty("port");
		String unixUser = System.getProperty("unixUser");
		String unixPwd  = System.getProperty("unixPwd");
		String vpmUser  = System.getProperty("vpmUser");
		String vpmPwd   = System.getProperty("vpmPwd");

        System.out.println("Server    = "+server);
        System.out.println("Port      = "+port);
        // The two passwords are deliberately left out of the printed startup values.
        System.out.println("Unix User = "+unixUser);
        System.out.println("VPM  User = "+vpmUser);
		new VPMLightAccess(arg,server, port, unixUser, unixPwd, vpmUser, vpmPwd).launch();
    }

    /** Test LogonUnix */
    public int setUnixUser(String server, String port, String user, String passwd)
    {
        System.out.println("Server    = "+server);
        System.out.println("Port      = "+port);
        System.out.println("Unix User = "+user);
        System.out.println("Unix Pwd  = ****");
				
        // Each call replaces accessService with a new services object built from the given server
        // and port, not the stored fields.
        accessService = new VPMLightAccessServices(server, port, user, passwd);
        return accessService.logonUnix();
    }

    //Get the role list for a given User/Pwd
    public int getRoleList(String user, String pwd, Vector roleList) 
    {

        // accessService must already exist; roleList is passed to logon, and logon's status code
        // is returned unchanged.
        return accessService.logon(user, pwd, roleList);

    }
    

    public int setRole (String role) {

        accessService.setRole(role);
        // Returns 0 whatever setRole did.
        return 0;
    }


    //return true if UserId, Password specific for PLM server connection
    public boolean getVPMAuthenticationRequired() 
    {
        return accessService.getVPMAuthenticationRequired();
    }


    public String getErrorMessage(int code) {
        return accessService.getErrorMessage(code);
    }


    public int logout()
    {
        // If no services object exists yet, nothing is done and 0 is still returned.
        if (accessService != null)
            accessService.logoff();

        return 0;
    }

    public int getRoleList(String unixUser, String unixPwd, String vpmUser, String vpmPwd, Vector roleList)
    {
        // An existing services object is reused, so unixUser and unixPwd count only on the first
        // call; server and port come from the startup fields.
        if (accessService == null)
            accessService = new VPMLightAccessServices(server, port, unixUser, unixPwd);

        Vector viewerList = new Vector();
        return accessService.logon(vpmUser, vpmPwd, roleList);
    }

    public void sendCATIAMessage(Hashtable attributeList, Hashtable resultList)
    {
        String xmlStream = accessService.getCV5SendXML(attributeList);// The request string

        Hashtable attributes = new Hashtable();
        String xmlResult       = accessService.send(xmlStream, attributes);

        Vector values = new Vector();
        // resultList gets a value only when exactly one _OutputStream value is found; zero or
        // several leave it unchanged.
        int number = VPMLightAccessServices.getAttributeValueList(xmlResult, "_OutputStream", values);

        if (number == 1) {
            String val = (String)values.elementAt(0);
            resultList.put("_OutputStream", val);
        }

    }

}
