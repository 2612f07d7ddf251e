package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

//
// This class handles the details of downloading server implementation
// information to the OrbixWeb daemon
// e.g. the path to the server and how to start the server.
// 

public class  putit {

  // Constants
  final static       int   PER_CLIENT     =	1;
  /**
   * These values are passed to the daemon as per_client_mode; 0 means neither mode was chosen.
   */
  final static       int   PER_CLIENT_PID =	2;
  final static       int   PRESTART	  =	3;

  // Switch flag
  static             int   per_client_mode	        	=	0;
  /**
   * Set to 1 by '-prestart' and passed to newSharedServer2.
   */
  static             int   prestart_mode_flag    		=	0;  

  static             boolean gotServerName			=	false;
  static             boolean gotServerPath	    	 	=	false;  
  static             boolean sharedFlag			=	false;		
  static             boolean unsharedFlag			=	false;  	
  static             boolean per_methodFlag		=	false;	
  static             boolean persistentFlag		=	false;	
  static             boolean per_clientFlag		=	false;	
  static             boolean per_client_pidFlag	=	false;	
  static             boolean prestartFlag			=	false;	
  static             boolean markerFlag			=	false;	
  static             boolean orbixwebFlag		   	=	false;	
  static             boolean addpathFlag		     	=	false;	
  static             boolean classpathFlag   		=	false;
  static             boolean iiopPortFlag   		=	false;	  		
  static             boolean hostNameFlag    		=	false;
  static             boolean noOfServersFlag    	=	false;	
  static             boolean per_client_mode_flag 	=	false;	
  static             boolean methodFlag			=	false;	      			
  static             boolean ocFlag		    	=	false;
  static             boolean osFlag		    	=	false;
 
  // BodgeIt ! Oooh, this is bad
  static             boolean jdk2Flag		    	=	false;	 		

  static             int     noOfServers		=	0;	
  static             int     iiopPortNo		=	0;

  static             String hostName   	    	=	null; 	  
  /**
   * Marker used when '-marker' and '-method' are absent.
   */
  static             String marker		    =	new String("*");	
  static             String method	    	    =	new String("");	

  // Note not "new String(whatever)"
  static             String classpath		    =	null;
  static             String addpath		    =	null;

  static             String serverName	        =	null;
  static             String pathToServer		=	null;
  static             String ORBClass		    =	null;  
  static 		   String ORBSingleton		=	null;
    
  static             StringTokenizer parser		=	null;

  static 		   boolean serverAlreadyExists      = 	false;
  static		   IT_daemon daemonRef    	    =	null;

  /**
   * Holds the server path followed by any '--' parameters, and may later be wrapped with the
   * OrbixWeb prefix.
   */
  static 		   String  launchCommand			=	new String("");
  
  /**
   * True when the last token parsed was a "-"; two in a row mean '--'.
   */
  static 		   boolean gotAMinus		= 	false;

  // Bodge it
  private static boolean legacyServer = false;
  static String args[]                = null;
  /**
   * Cursor into args shared by main and the handlers; a handler that takes a value advances it.
   */
  static int    argCnt                = 0;
  

  /**
   * Null until main has finished parsing.
   */
  static ORB orb = null;
  
  
  // Check if all the required information has been given
  // e.g. serverName etc..
  public static final void checkInformation() {
    // gotAMinus is still true only if the last token parsed was a "-", for example after '--';
    // in that case the missing name and path checks are passed over.
    if ((gotAMinus == true) && (gotServerName == false)){
      gotServerName = true;
    }
    else if ((gotServerName == false) && (gotAMinus == false)){
      error("Error. No server name supplied.");
    }
    
    if ((gotAMinus == true) && (gotServerPath == false)){
      gotServerPath = true;
    }
    else if ((gotServerPath == false) && (persistentFlag == false)){
      error("Error. No path to server supplied.");    
    }    

    // Check syntax of -oc and -os switches
    if (((ocFlag == true) && (osFlag == false)) || (ocFlag == false && osFlag == true))
      error("Error. Both the -oc and the -os switches must be specified together.");
    else if ((ocFlag == true) && (osFlag == true) && (jdk2Flag == true))
      error("Error. The -oc, -os and -jdk2 switches can't be specified together.");

    // If the hostname flag was not supplied the name of the localhost is used.
    if (hostNameFlag != true)
      hostName = new String(orb.myHost());

    // If neither of the following exists then 'sharedFlag' is set to true
    // since this is the default
    if ( (sharedFlag != true) && (unsharedFlag != true) && (per_methodFlag != true))
      sharedFlag = true;

    if (persistentFlag == true){
      if (sharedFlag != true)
	{
	  error("Error. The '-persistent' switch can only be used with shared servers.");
	}
      else launchCommand = new StringBuffer(String.valueOf(launchCommand)).append(" -- Persistent Launch Only --").toString();  // Just register
    }

    if (orbixwebFlag == true) {
      // The launch command is prepended with the text "###ORBIXWEB###
      // followed by the classpath or addpath switch, if any,
      // followed by the actual launch command. If orbixwebFlag==true, the ###ORBIXWEB###
      // will be displayed in the GUI daemon to signify the fact.
      launchCommand = new String(getOrbixWebLaunchCommand());
    }

    // contact the daemon which is running on the given host.
    try {
      daemonRef = IT_daemonHelper.bind("0:IT_daemon", hostName);
    }
    catch (SystemException exc){
      // error() exits here, so daemonRef is set for every later call.
      error(new StringBuffer("Error. Trying to contact daemon at ").append(hostName).append(" and it's not responding.").append("\n").toString());
    }

    // Work out if the server already exists
    try {
      // If this call fails, only a message is printed; serverAlreadyExists stays false and the
      // existing-server checks below do not reject anything.
      serverAlreadyExists = daemonRef.serverExists(serverName);
    }
    catch (SystemException exc) { 
      System.out.println(new StringBuffer("Error. Error contacting daemon\n").append(exc.toString()).toString()); 
    } 

    // Check to make sure the user isn't trying to re-register a server which already exists
    // with switches that only apply to a new implementation entry.

    if ((serverAlreadyExists == true) && (persistentFlag == true)){
      error("Error. You can only specify the '-persistent' switch when registering \na _new_ implementation entry for a server");
    }   

    if ((serverAlreadyExists == true) && ((per_clientFlag == true) || (per_client_pidFlag == true))){
      error("Error. You can only specify the '-per-client' switch or 'per-client-pid' when\n registering a _new_ implementation entry for a server");
    }

    if ((serverAlreadyExists == true) && (unsharedFlag == true)){
      error("Error. You can only specify the '-unshared' switch when registering a _new_ implementation entry for a server");
    }

    if ((serverAlreadyExists == true) && (iiopPortFlag == true)){
      error("Error. You can only specify the '-port' switch when registering a _new_ implementation entry for a server");
    }

    if ((serverAlreadyExists == true) && (noOfServersFlag == true)){
      error("Error. You can only specify the '-n' switch when registering a _new_ implementation entry for a server");
    }

  }// end checkInformation
  


  //----------------------------------------------------------------------------
  // Converts '/' or '\' in the server name to the native file separator.
  // The converted name replaces the argument, which the caller then reads.
  //
  static void convertToNativeDelimiter(String theServerName)
  {
      char nativeDelimeter, converseDelimeter;
      String convertedServerName = null;
            
      String sep = System.getProperty("file.separator");       
      nativeDelimeter = sep.charAt(0);
	
      if (args[argCnt].indexOf('/') > -1)
      {
	  converseDelimeter = '/';
	  convertedServerName = theServerName.replace(converseDelimeter,nativeDelimeter);
      }
      else if (args[argCnt].indexOf('\\') > -1)
      {
	  converseDelimeter = '\\';
	  convertedServerName = theServerName.replace(converseDelimeter,nativeDelimeter);    
      }   
      if (convertedServerName != null)
	  args[argCnt] = convertedServerName;
  } // end convertToNativeDelimiter


  //----------------------------------------------------------------------------
  static final void doPutit() {

    // Work out what registration process to initiate
    if ((per_methodFlag == true) && (serverAlreadyExists == false)) {
      // These first three branches register a new server; for an existing server a method or
      // marker is added by the branches below.
      newPerMethodServer();
    }
    else if ((unsharedFlag == true) && (serverAlreadyExists == false)){
      newUnSharedServer();
    }
    else if ((sharedFlag == true) && (serverAlreadyExists == false)){
      newSharedServer();
    }
    else if (per_methodFlag == true){
      try {
        daemonRef.addMethod(serverName, marker, launchCommand);
      }
      catch (SystemException exc) {
        error(new StringBuffer("Error. Can't register new method with server '").append(serverName).append("'. Daemon running on '").
  			 append(hostName).append("'\n").append(exc.toString()).toString());
      }
      
    } // end method
  
    
    // Below we deal with ADDING additional markers to a server implementation entry
    else if (sharedFlag == true){   
      try {
        daemonRef.addSharedMarker(serverName, marker, launchCommand);
      }
      catch (SystemException exc) {
        error(new StringBuffer("Error. Can't register new shared server '").append(serverName).append("'. Daemon running on '").
  			 append(hostName).append("'\n").append(exc.toString()).toString());
      }
    }
    else { // it's unshared
      try {
        daemonRef.addUnsharedMarker(serverName, marker, launchCommand);
      }
      catch (SystemException exc){
        error(new StringBuffer("Error. Can't register new unshared server '").append(serverName).append("'. Daemon running on '").
  			 append(hostName).append("'\n").append(exc.toString()).toString());
      }
    }
      
  } // end doPutit


  //----------------------------------------------------------------------------------
  // Print error messages to the standard output
  public static final void error(String errorMsg) {
    // error() never returns, because it ends the process with status 1. Callers rely on this: code
    // after an error() call, such as port.charAt(0) after a failed read, is reached only when the
    // value was found.
    System.out.println(errorMsg);
    // Messages containing "Completion status" are printed without the help hint.
    if (errorMsg.indexOf("Completion status") == -1) System.out.println("\nRun putitj -? for help");
    System.exit(1);

  } // end error
  

  //----------------------------------------------------------------------------------
  // Get the command to start an OrbixWeb application
  public static final String getOrbixWebLaunchCommand() {

    String orbixMarker       = new String("###ORBIXWEB###");

    // The leading "###ORBIXWEB###" is removed
    // by the daemon when it starts the server.
    // Note the space between -classpath. This is correct!

    if (addpathFlag == true)
      orbixMarker = new StringBuffer(String.valueOf(orbixMarker)).append(" -addpath ").append(addpath).toString();
    else if (classpathFlag == true){
      orbixMarker = new StringBuffer(String.valueOf(orbixMarker)).append(" -classpath ").append(classpath).toString();
    }

    String switchChar    = orb.config().get_IT_JVM_SYSTEM_PROPERTY_SWITCH();
    // If no property switch is configured, the JVM's "-D" form is used.
    if (switchChar == null) switchChar = "-D";


    // If -oc && -os as supplied on the put, assume that the provider (eg. you)
    // is in control of what ORB is used. Otherwise the OrbixWeb ORB is used if -jdk2 was given.
    
    if ((ocFlag == true) && (osFlag == true))
      orbixMarker = new StringBuffer(String.valueOf(orbixMarker)).append(" ").append(switchChar).append("org.omg.CORBA.ORBClass=").append(ORBClass).append(" ").
  	append(switchChar).append("org.omg.CORBA.ORBSingletonClass=").append(ORBSingleton).toString();
    else if (jdk2Flag == true) {
      orbixMarker = new StringBuffer(String.valueOf(orbixMarker)).append(" ").append(switchChar).
  	append("org.omg.CORBA.ORBClass=IE.Gallerel.OrbixWeb.CORBA.ORB ").append(switchChar).
  	append("org.omg.CORBA.ORBSingletonClass=IE.Gallerel.OrbixWeb.CORBA.singletonORB").toString();
    }
    
    return new StringBuffer(String.valueOf(orbixMarker)).append(" ").append(launchCommand).toString();
    
  }// end getOrbixWebLaunchCommand
  
  //------------------------------------------------------------------------------
  // addpath switch
  public static final void handleAddpath(String param) { 
    int lenTarget = 7;

    // -classpath and -addpath exclude each other; whichever comes second is rejected.
    if (classpathFlag == false){ // don't allow if -classpath is also supplied

      // make sure it's actually '-addpath' and not some other switch starting with 'a'
      if ( (param.length() >= lenTarget) && (param.substring(0, lenTarget).equals("addpath"))) {
        addpathFlag = true;
        // If the str len. is 7, the user put '-addpath blah'.
        // if  it's > 7 they put '-addpathblah'.
        if (param.length() == lenTarget){
          // The path is the following argument; the main loop's increment then steps past it. A
          // path glued to the switch cannot contain '-', because the tokenizer splits it off as a
          // new switch.
          argCnt++;
          try {
            addpath = new String(args[argCnt]);
          } catch (Exception exc){
            error("Error. No path specified after '-addpath' switch.");
          }
        }          
        else addpath = new String(param.substring(lenTarget));
      }
      else  error(new StringBuffer("Error. Unknown switch : -").append(param).toString()); // unkown switch
    }
    else error("Error. Only the '-classpath' or the '-addpath' switch should be specified.");

  } // end handleAddpath
  

  //------------------------------------------------------------------------------
  // classpath switch
  public static final void handleClasspath(String param) {
    int lenTarget = 9;
    if (addpathFlag == false){ // don't allow if -addpath is also supplied
      if ( (param.length() >= lenTarget) && (param.substring(0, lenTarget).equals("classpath")) ){
        classpathFlag = true;
        if ( (param.length()) == lenTarget){
          argCnt++;
          try {
            classpath = new String(args[argCnt]);
          } catch (Exception exc){
            error("Error. No classpath specified after '-classpath' switch.");
          }
        }          
        else classpath = new String(param.substring(lenTarget));
      }
      else  error(new StringBuffer("Error. Unknown switch : -").append(param).toString()); // unkown switch
    }
    else error("Error. Only the '-classpath' or the '-addpath' switch should be specified.");

  } // handleClasspath
  

  //-----------------------------------------------------------------------------
  // hostname switch
  public static final void handleHostName(String param) {
    // Let the user put "-h myhost.example" or "-hmyhost.example".
    // If string length is 1, user put "-h myhost.example"
    if (param.length() == 1) { 
      // '-h host' takes the next argument; '-hhost' takes the rest of the token.
      argCnt++;
      try {
        hostName = new String(args[argCnt]);
      } catch (Exception exc){
        error("Error. No hostname supplied after '-h' switch.");
      }
    }
    else {
        hostName = param.substring(1);
        if (parser.hasMoreTokens())
            hostName = hostName + parser.nextToken("");
    }
    hostNameFlag = true;

  } // end handleHostName


  //---------------------------------------------------------------------------------------------
  // -jdk2, -j, -java switches
  static final void handleJSwitches(String param) {

    if (param.equals("jdk2"))  {jdk2Flag = true; }
    else if ( (param.equals("java")) || (param.equals("j")) ) {
      // '-j' or '-java' is accepted only when at least one other argument is present.
      if (args.length > 1){
        orbixwebFlag = true;
      }
      else {
        error("Error. The '-classpath' or '-addpath' switch is missing.");
      }
    }
    else {
      error("Error. The '-classpath' or '-addpath' switch is missing.");
    }
  } // handle JSwitches

  //-----------------------------------------------------------------------------------
  // marker, method switch
  public static final void handleMethodMarkerName(String param) {

    // 6 is the length of both "marker" and "method". '-markerX' gives marker "X".
    if ( param.length() >= 6 && param.substring(0, 6).equals("marker") ) {
      // only one -marker allowed
      if (markerFlag) {
        error("Error. You can only specify the '-marker' switch once. ");
      }

      if (methodFlag) { // already specified -method
        error("Error. You can't specify both '-marker' and '-method' switches.");
      }

      if (param.length() == 6){
        argCnt++;
        try {
          marker = new String(args[argCnt]);
        } catch (Exception exc){
          error("Error no marker supplied after the '-marker' switch.");
        }
        // markerFlag is set only in the separate-argument form, so its repeat check applies to
        // that form.
        markerFlag = true;
      }
      else marker = param.substring(6);

      // Markers may contain neither spaces nor colons.
      if ((marker.indexOf(' ') != -1) ) {
        error(new StringBuffer("Error. The specified marker '").append(marker).append("' is invalid. Whitespaces are not vaild characters.").toString());
      }
      if ((marker.indexOf(':') != -1) ) {
        error(new StringBuffer("Error. The specified marker '").append(marker).append("' is invalid. Colons are not valid characters.").toString());
      }
    } // end marker
    // check it's not -mY where Y != ethod
    else if (param.length() >= 6 && param.substring(0, 6).equals("method")) {
      if (markerFlag) {
        error("Error. You can only specify the '-marker' switch once. ");
      }

      if (methodFlag) { // already specified -method
        error("Error. You can't specify both '-marker' and '-method' switches");
      }

      if (param.length() == 6){
        argCnt++;
        try {
          marker = new String(args[argCnt]);
        } catch (Exception exc){
          error("Error no method specified after '-method' switch."); 
        }
      }
      else marker = param.substring(6);
      methodFlag = true;
      // A '-method' value, joined or separate, also selects per-method registration.
      per_methodFlag = true;

      if (marker.indexOf(' ') != -1) {
        error(new StringBuffer("Error. The specified method '").append(marker).append("' is invalid. Whitespaces are not vaild characters.").toString());
      }
      if (marker.indexOf(':') != -1) {
        error(new StringBuffer("Error. The specified method '").append(marker).append("' is invalid. Colons are not valid characters.").toString());
      }
    } // end method
    else error(new StringBuffer("Error. Unknown switch : ").append(param).toString());

  } // end handleMethodMarkerName
  

  //-----------------------------------------------------------------------------------------
  // These are the switches starting with 'p': -port, -persistent, -prestart and -per-
  public static final void handleMinusPSwitch(String param){
    String port = null;

    // Note: -port can be put as follows: '-port 1234' or '-port1234'
    if ((param.length() >= 4) && (param.substring(0, 4).equals("port"))){
      iiopPortFlag = true;

      // Check for the syntax '-port1234'
      if (param.length() > 4){
        // '-port1234' gives port "1234"; '-port 1234' reads the next argument, which is then
        // skipped by the main loop.
        port = new String(param.substring(4));
      }
      else { // it's '-port 1234'
        // advance to the next argument
        argCnt++;
        try {
          port = new String(args[argCnt]);
        } catch (Exception exc){
          error("Error. No port number supplied after '-port' switch.");
        }
        // A next argument starting with '-' is taken to be another switch rather than a port.
        if (port.charAt(0) == '-') {
          // the String may be '-n' or '-xxxx'
          error("Error. No port supplied after the '-port' switch.");
        }
      }
      // Note: a non-numeric port is not handled here.
      iiopPortNo = (new Integer(port)).intValue();
    }    
    else if ((param.equals("persistent"))){
      // use the persistent syntax
      persistentFlag = true;
    }

    if (param.equals("prestart")){
      prestartFlag = true;
      prestart_mode_flag = 1;
    }
    else if (param.equals("per")){
      // Reads ahead in the same argument, so "per" must be followed by "-" and a word, as in
      // '-per-method'.
      String next = new String(parser.nextToken());
      if (next.equals("-")){ // -per-
        next = new String(parser.nextToken());
      }
      // now we can set what we're actually looking for
      if (next.equals("method")){
        if ( (unsharedFlag != true) && (sharedFlag != true) ){
          per_methodFlag = true;
        }
        else error("Error. The '-unshared' or '-shared' switches cannot be specified with the '-pre-method' switch.");
      }
      // it's per-client or per-client-pid
      else if ((next.equals("client"))){
        // See what style: user could put '-per-client-pid' or '-per-client'
        // so we must go forward in the parser and see what's next ie. 'pid',
        // but check first if there are any more tokens.
        if (parser.hasMoreTokens()){
          String thisStyleOfPerClient = new String(parser.nextToken());
          if (thisStyleOfPerClient.equals("-")){  // another -
            thisStyleOfPerClient = new String(parser.nextToken());
          }										  
          if ( (thisStyleOfPerClient.equals("pid")) ){ 
            per_client_pidFlag = true;
            per_client_mode = PER_CLIENT_PID;
          }
          else error(new StringBuffer("Error. Can't understand switch -per-client-").append(thisStyleOfPerClient).toString()); // unknown switch
        }
        // That's all for -per-client-pid, now do -per-client
        else {
          per_clientFlag = true;
          per_client_mode = PER_CLIENT;
        }
      }// endtry to figure -per-X token
      else error(new StringBuffer("Error. Unknown switch '-per-").append(next).append("'").toString()); 

    }
  } // end handleMinusPSwitch

  //-----------------------------------------------------------------------------------
  // number of servers
  public static final void handleNoServers (String param){
    String no = null;
    int lenTarget = 8; // 'nservers'

    if (param.equals("n"))
      param = "nservers";

    // '-n' is rewritten to "nservers" so both spellings take the count from the next argument;
    // '-nservers5' takes it from the suffix, giving 5.
    if (param.length() == lenTarget){ // the number is in the next argument, e.g. '-n 7'
      argCnt++;
      try {
        no = new String (args[argCnt]);
      } catch (Exception exc){
        error("Error. Number of servers not specified after '-n' switch.");
      }
    }
    else no = param.startsWith("nservers") ? param.substring(lenTarget) : param.substring(1);

    if (no.charAt(0) == '-'){ // the String may be '-n' or '-xxxx'
      error("Error. The parameter to the -n switch cannot contain another switch or begin with a '-'.");
    }

    noOfServers = (new Integer(no)).intValue();
    noOfServersFlag = true;

  } // end handleNoServers
  

  //-----------------------------------------------------------------------------------
  // add orb class and orb singleton class
  static final void handleORBParams(String param) {

    // '-oc' and '-os' always take their class name from the next argument.
    if (param.equals("oc")){
      ocFlag = true;
      argCnt++;
      try {
        ORBClass = new String(args[argCnt]);
      } catch (Exception exc){
        error("Error. No ORB class specified after the -oc switch.");              
      }
    }
    else if (param.equals("os")){
      osFlag = true;
      argCnt++;
      try { 
        ORBSingleton = new String(args[argCnt]);
      } catch (Exception exc){
        error("Error. No ORB Singleton class specified after the -os switch.");              
      }
    }
    else error(new StringBuffer("Error. Unknown switch : -").append(param).toString()); 

  } // handleORBParams
    
  //-----------------------------------------------------------------------------------
  // shared switch
  public static final void handleShared(String param) {
    // Only the exact word "shared" is accepted; it conflicts with '-unshared' and per-method.
    if (param.equals("shared")){
      if ((unsharedFlag != true) && (per_methodFlag != true))
  	sharedFlag = true;
      else error("Error. The '-shared' switch cannot be specified with the '-unshared' or '-per_method' switch.");
    }
    else error(new StringBuffer("Error. Unknown switch : ").append(param).toString()); 
  }// end handleShared

  //-----------------------------------------------------------------------------------
  public static final void handleUnshared(String param) {
    if (param.equals("unshared")){
      if ((sharedFlag != true) && (per_methodFlag != true))
  	unsharedFlag = true;    
      else error("Error. The '-unshared' switch cannot be specified with the '-shared' or '-per-method' switch.");          
    }
    else error(new StringBuffer("Error. Unknown switch : ").append(param).toString()); 
  }// end handleUnshared  

  //
  // Transform a legacy server name by appending a BEL character
  //
  private final static String legacyTransformServerName(String versionDotOne)
  {
    // Appends a single 0x07 character to the name, so "srv" becomes "srv" followed by BEL.
    return new StringBuffer(String.valueOf(versionDotOne)).append(new String(new byte[] {(byte)0x07}, 0)).toString();
  }
  
  //-----------------------------------------------------------------------------------
  //
  // Parse the command line, then register the server with the daemon.
  public static void main (String argv[]) {

    // ORB initialisation is deferred until we have parsed all the
    // parameters

    args = new String[argv.length];
    System.arraycopy(argv, 0, args, 0, argv.length);

    if (args.length == 0) {
      printHelpInformation();
      System.exit(1);
    }

    // check for help/-?
    if (args[0].equals("-help")){
      if (args.length == 1){
        error("Error. No switch specified after -help.");
      }
      HelpInfo.getPutitHelp(args[1]);
      System.exit(1);
    }

    
    // Loop through argv and check for the correct syntax and
    // consistent ensemble of switches
    argCnt = 0;
    while (argCnt < args.length){
      // Empty arguments are skipped, since charAt(0) below would fail on them.
      if (args[argCnt].length() == 0) {
        argCnt++;
        continue;
      }
      // 1. check if the command is a switch
      if (args[argCnt].charAt(0) == '-') { 
        // 2. switch detected, set up tokenizer
        parser = new StringTokenizer(args[argCnt], "-", true);
        // 3. clean-up parsing
        while (parser.hasMoreTokens()) {
          String token = new String(parser.nextToken());

          switch (token.charAt(0)) {
            case 'h' : // hostname
              gotAMinus = false;
              handleHostName(token);
              break;
            // Now we know we're looking at a parsed out switch
            case 'n' : // number of servers
              gotAMinus = false;
              handleNoServers(token);
              break;
            case 'm' : // marker switch
              gotAMinus = false;              
              handleMethodMarkerName(token);
              break;
            case 's' : // shared only
              gotAMinus = false;              
              handleShared(token);
              break;
            case 'u' : // unshared
              gotAMinus = false;              
              handleUnshared(token);
              break;
            case 'o': // oc, os: ORB class, ORB Singleton class
              gotAMinus = false;              
              handleORBParams(token);
              break;
            case 'p' :
              gotAMinus = false;              
              handleMinusPSwitch(token);
              break;
            case 'j': // jdk2, j, or java
              gotAMinus = false;              
              handleJSwitches(token);
              break;
            case 'c': // classpath as OW
              gotAMinus = false;              
              handleClasspath(token);
              break;
            case 'a': // addpath
              gotAMinus = false;              
              handleAddpath(token);
              break;
            case '-' : // '--' delimits the parameters passed on to the server
              // The second of two consecutive "-" tokens marks '--': every remaining argument is
              // appended to launchCommand with a leading space, so "srv -- a b" gives "srv a b".
              // argCnt then reaches args.length and the outer loop ends.
              if (gotAMinus) {
                // advance past counter
                argCnt++;
                while (argCnt < args.length) {
                  // Also add a space into whatever has been assigned to launchCommand                
                  launchCommand = new StringBuffer(String.valueOf(launchCommand)).append(" ").append(args[argCnt]).toString();
                  argCnt++;                
                }                
              }
              gotAMinus = true;
              break;  
            case '?' :
              gotAMinus = false;
              printHelpInformation();
              break;
  	    // '-l' must come before the server name, because the name is transformed only when it is
  	    // read.
  	    case 'v':
  		gotAMinus = false;
  		_CORBA.printVersionInformation();
  		break;
  	    case 'l':
  		gotAMinus = false;
  		legacyServer = true;
  		break;
            default  : error(new StringBuffer("Error. Unknown switch : -").append(token).toString()); // unkown switch
          }
        }
      }
      else if (gotServerName != true) { // it's a serverName
        
        // 2. Convert ORBIXWEB server pathnam to the convention used by the underlying
        // OS.
  	
        convertToNativeDelimiter(args[argCnt]);
        
        serverName = new String(args[argCnt]);
        if (legacyServer)
          serverName = legacyTransformServerName(serverName);
        gotServerName = true;
      }
      else if( gotServerPath != true ) {
        launchCommand = new StringBuffer(String.valueOf(launchCommand)).append(args[argCnt]).toString();
        gotServerPath = true;
      }
      else error(new StringBuffer("Error. Unkown parameter : ").append(args[argCnt]).toString());

      // This also steps past any value a handler consumed by advancing argCnt itself.
      argCnt++;	
    }

    // Initialise the ORB.
    orb = _OrbixWeb.ORB(org.omg.CORBA.ORB.init(args, null));

    // Check if all the required information has been given
    // e.g. serverName etc..
    checkInformation();
    
    // Perform the update for the deamon
    doPutit(); 

  } // end main putit


  //-------------------------------------------------------------------------------------
  // Used for debugging
  final static void msg(String errorMsg)
  {
	System.out.println(errorMsg);
  }// end msg

  //--------------------------------------------------------------------------------------
  // Add a new per-method server to the daemon
  static final void newPerMethodServer() {

    // The daemon takes one-element arrays of marker and path.
    String markerStr[]  = new String[1];
    String serverPath[] = new String[1]; 

    markerStr[0]   = new String(marker);  
    serverPath[0]  = new String(launchCommand);


    // Standard server registration
    try {
      daemonRef.newPerMethodServer(serverName, markerStr, serverPath);
    }	  
    catch (SystemException exc) {
      error(new StringBuffer("Error. Can't register new per-method server '").append(serverName).append("' with the daemon running on '").
  			 append(hostName).append("'\n").append(exc.toString()).toString());
    }
  } // end newPerMethodServer


  //-----------------------------------------------------------------------------------------
  // New shared server
  static final void newSharedServer() {

    boolean serverExistsFlag = false;
    String markerStr[]  = new String[1];
    String serverPath[] = new String[1];

    markerStr[0]   = new String(marker);  
    serverPath[0]  = new String(launchCommand);

    try {
      // The basic call carries per_client_mode; the second form carries prestart, '-n' and '-port'
      // instead. For example, '-port 1234' alone gives newSharedServer2(name, {marker}, {path}, 0,
      // 0, 1234).
      if ( (prestartFlag != true) && (noOfServersFlag != true) 
	   && (iiopPortFlag != true) ){		

	daemonRef.newSharedServer(serverName, markerStr, serverPath, per_client_mode);
      }
      else {

	daemonRef.newSharedServer2(serverName, markerStr, serverPath, prestart_mode_flag, noOfServers, iiopPortNo);
      }
    }
    catch (SystemException exc) {
      // Any SystemException from either registration call is handled as "the server already
      // exists", and the put is retried as a marker addition.
      serverExistsFlag = true;
    }

    // If the registration failed, the put is retried as a marker addition
    if (serverExistsFlag == true) {
      try {
        daemonRef.addSharedMarker(serverName, marker, launchCommand);
      }
      catch (SystemException ex){
        error(new StringBuffer("Error. Can't register new server '").append(serverName).append("' with the daemon running on '").
  			 append(hostName).append("'\n").append(ex.toString()).toString());
      }
    }

  } // end newSharedServer
  
  
  //------------------------------------------------------------------------------------------
  // New unshared server
  static final void newUnSharedServer() {
    String markerStr[]  = new String[1];
    String serverPath[] = new String[1];
    
    markerStr[0]   = new String(marker);
    serverPath[0]  = new String(launchCommand);
    
    // Standard server registration
    try {
      daemonRef.newUnSharedServer(serverName, markerStr, serverPath, per_client_mode);
    }
    catch (SystemException exc) {
      error(new StringBuffer("Error. Can't register new unshared server '").append(serverName).append("' with the daemon running on '").
  			 append(hostName).append("'\n").append(exc.toString()).toString());
    }
  } // end newUnSharedServer
  

  //-------------------------------------------------------------------------------------
  // Help information
  // Show help if no args were supplied
  public static final void printHelpInformation() {

    System.out.println("Command syntax for basic putitj command:                        \n" +
		       "   putitj [ -j | -java ]  [ -h <hostname> ] <serverName>      \n\n" +
  		     "Command syntax for complex putitj commands:                     \n" +
  		     "   putitj [ -l ] [ -v ]  [ -help <switch> ] [ -jdk2 ]                  \n" +
  		     "   [ -h <hostname> ] [ -per-method [ -method <method> ] ]      \n" +
  		     "   [ -oc <ORBclass> ] [ -os <ORBSingletonClass> ]              \n" +
  		     "   [ -per-client | -per-client-pid ]                           \n" +
  		     "   [ -shared | -unshared ] [ -marker <marker> ]                \n" +
  		     "   [ -j | -java ] [ -classpath <classpath> | -addpath <path> ] \n" +
  		     "   [ -port <iiop portnumber> ] [ -persistent ]                 \n" +
  		     "   [ -n <number of servers> ]                           \n" +
  		     "   <serverName> [  -- <command line parameters> ]              \n\n" +
  		     "NOTE : If you wish to pass additional parameters to the server \n" + 
  		     "       use the '--' switch. This will delimit the end of the \n" + 
  		     "       parameters to putit\n\n" + 
  		     "Use putitj -help <switch> for more information.");

    // This exits with status 0, so '-?' anywhere on the line ends the run before any registration.
    System.exit(0);
  } // end printHelpInformation
    
} // end putit Class
