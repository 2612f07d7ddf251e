package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb._CORBA;

public class Constants 
{
   public static final String  STANDARD_EXTENSION = ".imp";

   
//String used in row of the NameServiceTable - identifies a row 
//that has been allocated to a specific ORBIXWEB server name (as opposed
//to a CORBA Server Name).
   public static final String  ORBIXWEB_SERVER_STAMP = "###ORBIXWEB###";
   
   //NAME, MARKERS, COMMANDS, ACTIVATION, OWNER, LAUNCH, INVOKE
   //VERSION, #Servers, PORT, COMMS, CODE
   public static final int    SERVERDETAILS_LIST_SIZE = 12; //HARDCODED : sweat to keep it in line
   public static final String SERVERDETAILS_NAME = "NAME";
   public static final String SERVERDETAILS_MARKERS = "MARKERS";
   public static final String SERVERDETAILS_COMMANDS = "COMMANDS";
   public static final String SERVERDETAILS_ACTIVATION = "ACTIVATION";
   public static final String SERVERDETAILS_OWNER = "OWNER";
   public static final String SERVERDETAILS_LAUNCH = "LAUNCH";
   public static final String SERVERDETAILS_INVOKE = "INVOKE";
   public static final String SERVERDETAILS_VERSION = "VERSION";
   public static final String SERVERDETAILS_NUMSERVERS = "NUMSERVERS";
   public static final String SERVERDETAILS_PORT = "PORT";
   public static final String SERVERDETAILS_COMMS = "COMMS";
   public static final String SERVERDETAILS_CODE = "CODE";
  


   //separator used to separate elements of a launch key string
   public static final String LAUNCH_KEY_SEPARATOR="|||";

   //used for server names. used to separate out name from 'directory mounting'
   //eg Activator/Errors/IE_INTERNAL_BADPARAM means object 
   //IE_INTERNAL_BADPARAM in sub-directory Errors of name service
   //already exists
   public static final char SERVERNAME_SEPARATOR = '/';

   //program name, also used as the base name of the icon file
   public static final String PROGNAME = "orbixdj";

   public static final String   ACTIVATOR_VERSION = "Java Activator for "+_CORBA._ORBIX_VERSION;

   public static final String   ANON_MARKER="*";

   public static final String   ICONNAME = PROGNAME + ".gif";

   // Strings - Panel/FileDialog - File handling
   public static final String     SPACE = " ";
   public static final String     TAB = "\t";

   public static final String     DOUBLEQUOTE = "\"";
   public static final String     SINGLEQUOTE = "'";

   public static final char     UNIXSLASH = '/';
   public static final char     WINDOWSSLASH = '\\';

   //used to indicate this is an evaluation version of the product
   public static final boolean evaluationLicense = false;
   public static final int EVALUATION_CLIENT_LIMIT= 5;

     public static final String      evalMessage = "This is a time-limited evaluation copy - for details on obtaining a full development kit\nplease contact info@vendor.example or order direct from http://www.vendor.example/webstore/";


public static final int toInt(String s)
{
   return new Integer(s).intValue();
}

}
