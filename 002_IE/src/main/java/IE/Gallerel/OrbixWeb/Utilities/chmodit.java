/*
 * Grants or removes launch and invoke rights for a user or group, on a named server or on a
 * directory, by calling the activation daemon on a host over CORBA. main parses the command line
 * into the static fields. It passes words such as i+name or l-name to handleInvokeRights or
 * handleLaunchRights. doChmodit then initialises the ORB, binds to the daemon and makes one add or
 * remove call for each requested right. The static fields carry all state from parsing to
 * execution, and the handlers read the shared argCnt to find the word main is on. Every failure
 * goes through error, which ends the process.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

public class chmodit
{
  /**
   * Target host; while it stays null, doChmodit uses the host the ORB reports as its own.
   */
  static String   hostName = null;
  static String   serverName = null;
  static boolean  launchFlag = false;
  static boolean  invokeFlag = false;
  /**
   * doChmodit reads only the Plus flags: with launchFlag set and launchPlusFlag false it removes
   * launch rights.
   */
  static boolean  launchMinusFlag = false;
  static boolean  invokeMinusFlag = false;
  static boolean  launchPlusFlag = false;
  static boolean  invokePlusFlag = false;
  /**
   * Set together with dirFlag by -a. When dirFlag is set, the directory calls are made even if a
   * server name was also given.
   */
  static String   dirName = null;
  static boolean  dirFlag = false;
  /**
   * Copy of the command line kept static so the handlers can read args[argCnt] while main's loop
   * points at the current word.
   */
  static String   args[] = null;
  static int      argCnt=0;
  static String   launchUserGroup = null;
  static String   invokeUserGroup = null;
  static ORB      orb = null;

public static final void doChmodit( String argv[])
  {
    IT_daemon daemonRef = null;

    // The whole argument list is handed to ORB.init, the switches already parsed by main included.
    org.omg.CORBA.ORB theORB = org.omg.CORBA.ORB.init ( argv, null);
    chmodit.orb = _OrbixWeb.ORB(theORB);

    if ( hostName == null )
      hostName = new String( chmodit.orb.myHost());

    try
    {
      // If binding fails, error exits the process, so daemonRef is non-null for every call below.
      daemonRef = IT_daemonHelper.bind("0:IT_daemon", hostName);
    }
    catch( SystemException e)
    {
      error( "Trying to contact daemon at " + hostName + " and it's not responding.\n\n");
    }
    if ( !dirFlag )
    {
      // If neither launchFlag nor invokeFlag is set, no daemon call is made and the program ends
      // quietly.
      if ( launchFlag )
      {
        if(launchPlusFlag)
        {
          try
          {
            daemonRef.addLaunchRights( launchUserGroup, serverName);
          }
          catch( SystemException e)
          {
            error( "Error. Can't add launch rights to the '" + serverName + "' server.\n\n" + e.toString());
          }
        }
        else
        {
          try
          {
            daemonRef.removeLaunchRights( launchUserGroup, serverName);
          }
          catch( SystemException e)
          {
            error( "Error. Can't remove launch rights from the '" + serverName + "' server.\n\n" + e.toString());
          }
        }
      }
      if ( invokeFlag )
      {
        if(invokePlusFlag)
        {
          try
          {
            daemonRef.addInvokeRights( invokeUserGroup, serverName);
          }
          catch( SystemException e)
          {
            error( "Error. Can't add invoke rights to the '" + serverName + "' server.\n\n" + e.toString());
          }
        }
        else
        {
          try
          {
            daemonRef.removeInvokeRights( invokeUserGroup, serverName);
          }
          catch( SystemException e)
          {
            error( "Error. Can't remove invoke rights from the '" + serverName + "' server.\n\n" + e.toString());
          }
        }
      }
    }
    else
    {
      System.out.println("directory");
      // Same add/remove choice as the server branch, using the directory variants of the daemon
      // calls with dirName.
      if ( launchFlag )
      {
        if(launchPlusFlag) 
        { 
          try 
          {
           daemonRef.addLaunchRightsDir(launchUserGroup, dirName);
          }
          catch( SystemException e)
          {
            error( "Error. Can't add launch rights to directory '" + dirName + "'.\n\n" + e.toString());
          }
        }
        else
        {
          try
          {
            daemonRef.removeLaunchRightsDir( launchUserGroup, dirName);
          }
          catch( SystemException e)
          {
            error( "Error. Can't remove launch rights from the directory '" + dirName + "'.\n\n" + e.toString());
          }
        }
      }
      if ( invokeFlag )
      {
         if(invokePlusFlag)
         {
           try
           {
             daemonRef.addInvokeRightsDir( invokeUserGroup, dirName);
           }
           catch( SystemException e)
           {
             error( "Error. Can't add invoke rights to the directory '" +dirName+ "'.\n\n" +e.toString());
           }
         }
         else
         {
           try
           {
             daemonRef.removeInvokeRightsDir( invokeUserGroup, dirName);
           }
           catch( SystemException e)
           {
             error( "Error. Can't remove invoke rights from the directory '" + dirName + "'.\n\n" + e.toString());
           }
         }
     }
   }
}
    
/**
 * Prints the message and exits with status 1, so callers can treat a call as the end of the run.
 * The help hint is skipped when the message contains the phrase Completion status.
 */
public static final void error( String errorString)
  {
    System.out.println( "\n" + errorString);
    if ( errorString.indexOf( "Completion status") == -1)
     System.out.println( "\nRun chmoditj -? for help"); 
    System.exit(1);
  }

/**
 * main calls this only when the current word starts with 'i' followed by '+' or '-', so charAt(1)
 * is one of those two. A second invoke word is rejected. The user or group is the text after the
 * sign: "i+staff" gives "staff", while "i+" gives an empty name and ends in error.
 */
public static final void handleInvokeRights()
  {
    if ( !invokeFlag ) 
    {
      invokeFlag = true;
      if ( args[argCnt].charAt(1) == '+' )
        invokePlusFlag = true;
      else
        invokeMinusFlag = true;
    }
    else
      error( "Error. You can only specify the 'i' (Invoke) flag once.");

    try
    {
      invokeUserGroup = new String( args[argCnt].substring( 2));
    }
    catch ( Exception e)
    {
      error( "Error. Can't read user / group.");
    }
    if ( invokeUserGroup.length() < 1 )
      error( "Error. No user or group name supplied.");
  }

/**
 * Mirrors handleInvokeRights for words starting with 'l': for example, "l-guest" sets
 * launchMinusFlag and launchUserGroup "guest".
 */
public static final void handleLaunchRights()
  {
    if ( !launchFlag ) 
    {
      launchFlag = true;
      if ( args[argCnt].charAt(1) == '+' )
        launchPlusFlag = true;
      else
        launchMinusFlag = true;
    }
    else
      error( "Error. You can only specify the 'l' (launch) flag once.");

    try
    {
      launchUserGroup = new String( args[argCnt].substring( 2));
    }
    catch ( Exception e)
    {
      error( "Error. Can't read user / group.");
    }
    if ( launchUserGroup.length() < 1 )
      error( "Error. No user or group name supplied.");
  }

public static void main( String argv[])
  {
    StringTokenizer tokenizer = null;
    String          token = null;

    // The copy goes into the static args field so the handlers and the -a and -h cases can step
    // through it with argCnt.
    args = new String[argv.length];
    System.arraycopy( argv, 0, args, 0, argv.length);
    for ( argCnt = 0; argCnt < args.length ; argCnt++)
    {
      if ( args[argCnt].charAt(0) == '-')
      {
        // Splitting on '-' lets one word hold several switches: "-v-adir" yields the tokens "v"
        // and "adir".
        tokenizer = new StringTokenizer( args[argCnt], "-");
        while ( tokenizer.hasMoreTokens())
        {
          token = new String( tokenizer.nextToken());
          switch( token.charAt(0))
          {
            case '?' : printHelpInformation();
                       System.exit(1);
                       break;
            // A bare "-a" takes the next word and advances argCnt past it. If no word follows, the
            // array index throws and is turned into an error. "-adir" takes the rest of the token.
            case 'a' : if ( token.length() == 1 )
                       {
                          argCnt += 1;
                          try
                          {
                            dirName = new String( args[argCnt]);
                          }
                          catch ( Exception e)
                          {
                            error( "Error. No directory name supplied after '-a' switch.\n\n" + e.toString());
                          }
                       }
                       else
                         dirName = token.substring(1);
                       dirFlag = true;
                       break;
            case 'h' : if ( token.length() == 1 )
                       {
                         argCnt += 1;
                         try
                         {
                           hostName = new String( args[argCnt]);
                         }
                         catch (Exception e)
                         {
                           error( "Error. No hostname supplied after '-h' switch.");
                         }
                       }
                       else {
                         // The text after the first '-' is added back so host names may contain
                         // dashes. For "-hmy-host" the token is "hmy", and nextToken("") returns
                         // "-host", giving "my-host".
                         hostName = token.substring(1);
                         if (tokenizer.hasMoreTokens())
                             hostName = hostName + tokenizer.nextToken("");
                       }
                       break;
            // Prints the version and carries on parsing, unlike killit and chownit, which exit
            // here.
            case 'v' : _CORBA.printVersionInformation();
                       break;
            default  : error( "Error. Invalid switch : " + token);
          }
        }
      }
      else
      {
        try
        {
          // A one-character word "i" or "l" makes charAt(1) throw, and the catch reports an
          // incomplete command. Any other single character short-circuits the test and becomes the
          // server name.
          if (( args[argCnt].charAt(0) == 'i' ) && (( args[argCnt].charAt(1) == '-' ) || ( args[argCnt].charAt(1) == '+' ) ) )
            handleInvokeRights();
          else if (( args[argCnt].charAt(0) == 'l' ) && (( args[argCnt].charAt(1) == '+') ||  ( args[argCnt].charAt(1) == '-' ) ) )
            handleLaunchRights();
          else if (serverName == null)
            serverName = new String( args[argCnt]);
          else
            error( "Error. Unknown parameter : " + args[argCnt]);
        }
        catch(Exception e)
        {
          error( "Error. Chmodit command not complete.");
        }
      }
    }
    // With neither a server nor a directory, the help text is printed and the process exits with
    // status 0.
    if ( ( serverName == null ) && ( dirName == null ) )
        printHelpInformation();
    else
      doChmodit( args);
  }
    
public static final void printHelpInformation()
  {
    System.out.println("\nAllows launch and invoke rights on a server to be granted to users other");
    System.out.println("than the servers owner.\n");
    System.out.println("Command syntax:");
    System.out.println("   chmoditj [-v] [-h<hostname>] { <server> | -a <dir> } [-?]");
    System.out.println("         { i{+,-}{user,group} | l{+,-}{user,group}  } \n");
    System.out.println("     -h       Modify an entry on a specific host.");
    System.out.println("     -a       Modify a directory entry.");
    System.out.println("     i{+,-}   Add or remove invoke rights from a user or group.");
    System.out.println("     l{+,-}   Add or remove launch rights from a user or group.");
    System.out.println("     -?       Display this help information.");
    System.exit(0);
  }
}
