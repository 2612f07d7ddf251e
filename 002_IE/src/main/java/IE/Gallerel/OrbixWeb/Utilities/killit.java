/*
 * Asks the activation daemon on a host to kill a running server, optionally identified together
 * with a marker. main reads the server name, -h host and -m marker into static fields. doKillit
 * then initialises the ORB, binds to the daemon and calls killServer once. Failures go through
 * error, which exits with status 1.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

public class killit
{
  static String hostName = null;
  static String serverName = null;
  /**
   * Stays null unless -m is given; doKillit then replaces it with an empty string so killServer
   * receives a non-null marker.
   */
  static String marker = null;
  static ORB    orb = null;

public static final void doKillit( String argv[])
  {
    org.omg.CORBA.ORB theORB = org.omg.CORBA.ORB.init ( argv, null);
    killit.orb = _OrbixWeb.ORB(theORB);

    IT_daemon daemonRef = null;

    if ( hostName == null )
      hostName = new String( killit.orb.myHost());

    try
    {
      daemonRef = IT_daemonHelper.bind("0:IT_daemon", hostName);
    }
    catch( SystemException e)
    {
      // error exits here, so killServer is reached only with a bound daemon reference.
      error( "Trying to contact daemon at " + hostName + " and it's not responding.\n\n" + e.toString());
    }
    try
    {
      // With "-m m1 srv", the message reads "Trying to kill m1:srv ..."; without -m, only the
      // server name is shown.
      if ( marker == null )
      {
        marker = new String("");
        System.out.println( "\nTrying to kill " + serverName + " ...");
      }
      else
        System.out.println( "\nTrying to kill " + marker + ":" + serverName + " ...");
      daemonRef.killServer(serverName, marker); 
    }
    catch( SystemException e)
    {
      System.out.println(e.toString());
      error ( "Error. Can't kill server.\n\n");
    }
    // Printed only when killServer returned normally, because the failure path exits in error.
    System.out.println( "Server dead.");
  }

public static final void error( String errorString)
  {
    System.out.println( "\n" + errorString);
    if ( errorString.indexOf( "Completion status") == -1)
      System.out.println( "\nRun killitj -? for help"); 
    System.exit(1);
  }

public static void main( String argv[])
  {
    StringTokenizer tokenizer;
    String          token;

    // Running with no arguments shows the help, which ends the process with status 0.
    if ( argv.length == 0 )
    {
      printHelpInformation();
      System.exit(1);
    }

    for ( int i = 0; i < argv.length ; i++)
    {
      // A word not led by '-' is the server name and is not parsed as switches. The last such
      // word wins.
      if ( argv[i].charAt(0) != '-' )
      {
        serverName = new String(argv[i]);
        continue;
      }
      if ( i < argv.length )
      {
        // Splitting on '-' lets one word carry several switches, for example "-v-hhost".
        tokenizer = new StringTokenizer( argv[i], "-");
        while ( tokenizer.hasMoreTokens())
        {
          token = new String( tokenizer.nextToken());
    
          // Switch letters not listed here are skipped without a message.
          switch( token.charAt(0))
          {
            case '?' : printHelpInformation();
                       System.exit(1);
                       break;
            // A bare "-m" consumes the next word as the marker; "-mfoo" takes the rest of the
            // token.
            case 'm' : if ( token.length() == 1 )
                       { 
                         i += 1;
                         try
                         {
                           marker = new String( argv[i]);
                         }
                         catch( Exception e)
                         {
                           error( "Error. No marker supplied after '-m' switch.\n\n"+e.toString());
                         }
                       }
                       else
                         marker = token.substring(1);
                       break;
            case 'h' : if ( token.length() == 1 )
                       { 
                         i += 1;
                         try
                         {
                           hostName = new String (argv[i]);
                         }
                         catch( Exception e)
                         {
                           error( "Error. No hostname supplied after '-h' switch.\n\n"+e.toString());
                         }
                       }
                       else {
                         // The remainder after the next '-' is re-attached, so "-hmy-host" gives
                         // "my-host".
                         hostName = token.substring(1);
                         if (tokenizer.hasMoreTokens())
                             hostName = hostName + tokenizer.nextToken("");
                       }
                       break;
            // Prints the version and exits with status 1 without killing anything.
            case 'v' : _CORBA.printVersionInformation();
                       System.exit(1);
                       break;
          }
        }
      }
    }
    // A server name is required; ORB.init then receives the original argv.
    if( serverName != null )
      doKillit( argv);
    else
      error( "Error. No server name supplied.");
  }

public static final void printHelpInformation()
  {
    System.out.println("\nKills a running server process.\n");
    System.out.println("Command syntax:");
    System.out.println("   killitj [-v] [-h<hostname>] [-m<marker>] [-?] server\n");
    System.out.println("     -v\tDisplays version information.");
    System.out.println("     -h\tKill server on a specific machine.");
    System.out.println("     -?\tDisplays this help information.");
    System.exit(0);
  }
}
