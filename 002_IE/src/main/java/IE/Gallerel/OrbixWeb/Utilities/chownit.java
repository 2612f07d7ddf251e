/*
 * Changes the owner of a server, or adds or removes a user's or group's rights on a directory,
 * through the activation daemon on a host. main requires every word to start with '-'. It reads -s
 * <server> <user> or -d <dir> {+,-}<user>, plus -h and -v, into static fields. Each switch
 * advances argCnt past the words it consumes. doChownit then initialises the ORB, binds to the
 * daemon and makes the matching call. Every failure goes through error, which exits with status 1.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

public class chownit
{
  static String   hostName = null;
  static String   serverName = null;
  static String   dirName = null;
  static boolean  dirFlag = false;
  /**
   * Both this and dirFlag can be set during parsing; doChownit rejects that case before contacting
   * the daemon.
   */
  static boolean  serverFlag = false;
  /**
   * doChownit reads only plusFlag: with dirFlag set and plusFlag false, directory rights are
   * removed.
   */
  static boolean  minusFlag = false;
  static boolean  plusFlag = false;
  /**
   * New owner for -s, or the user or group for -d. A later switch overwrites it.
   */
  static String   userGroup = null;
  static String   args[] = null;
  static int      argCnt = 0;
  static ORB      orb = null;

public static final void doChownit( String argv[])
  {
    IT_daemon daemonRef = null;

    org.omg.CORBA.ORB theORB = org.omg.CORBA.ORB.init ( argv, null);
    chownit.orb = _OrbixWeb.ORB(theORB);

    // Checked after parsing because the two switches may appear in either order.
    if ( dirFlag && serverFlag )
     error( "Error. You can only supply the '-d' _or_ the '-s' switch.");

    if ( hostName == null )
      hostName = new String( chownit.orb.myHost());

    try
    {
      daemonRef = IT_daemonHelper.bind("0:IT_daemon", hostName);
    }
    catch( SystemException e)
    {
      error( "Trying to contact daemon at " + hostName + " and it's not responding.\n\n");
    }
    if ( serverFlag )
    {
      try
      {
        // The user or group comes first and the server second.
        daemonRef.changeOwnerServer( userGroup, serverName);
      }
      catch( SystemException e)
      {
        error( "Error. Can't change the ownership of server '" + serverName + "'.\n\n" + e.toString());
      }
    }
    if ( dirFlag )
    {
      if ( plusFlag )
      {
        try
        {
          daemonRef.addDirRights( userGroup, dirName);
        }
        catch( SystemException e)
        {
          error ( "Error. Can't add rights to directory '" + dirName + "'." + e.toString());
        }
      }
      else
      {
        try
        {
          daemonRef.removeDirRights( userGroup, dirName);
        }
        catch( SystemException e)
        {
          error ( "Error. Can't remove rights to directory '" + dirName + "'." + e.toString());
        }
      }
    }
  }

/**
 * Prints the message and exits with status 1. The help hint is left out when the message contains
 * Completion status.
 */
public static final void error( String errorString)
  {
    System.out.println( "\n" + errorString);
    if ( errorString.indexOf( "Completion status") == -1)
      System.out.println( "\nRun chownitj -? for help"); 
    System.exit(1);
  }

public static void main( String argv[])
  {
    StringTokenizer tokenizer;
    String          token;

    args = new String[argv.length];
    System.arraycopy( argv, 0, args, 0, argv.length);

    for ( argCnt = 0; argCnt < args.length ; argCnt++)
    {
      // Every word must be a switch, so a value that no switch consumed stops the run here.
      if ( args[argCnt].charAt(0) != '-' )
        error( "Error. Unknown parameters."); 
      // The argument after its leading '-' is one token, so a name joined to its switch may
      // contain '-'.
      tokenizer = new StringTokenizer( args[argCnt].substring(1), "");
      while ( tokenizer.hasMoreTokens() )
      {
        token = new String( tokenizer.nextToken());
        switch( token.charAt(0))
        {
          case '?' : printHelpInformation();
                     System.exit(1);
                     break;
          // Accepted forms include "-d /x +alice", "-d /x + alice" and "-d/x -bob". After the
          // directory name, the next word must begin with the sign.
          case 'd' : if ( token.length() == 1 )
                     {
                       argCnt += 1;
                       try
                       {
                         dirName = new String( args[argCnt]);
                       }
                       catch(Exception e)
                       {
                         error( "Error. No directory name supplied after '-a' switch.");
                       }
                     }
                     else
                       dirName = new String( token.substring(1));
                     argCnt += 1;
                     // Guards the read of the sign word, which must follow the directory name.
                     if ( argCnt >= args.length )
                       error( "Error. No user / group supplied after '-d <dir name>'.");
                     if ( args[argCnt].charAt(0) == '-' )
                       minusFlag = true;
                     else if ( args[argCnt].charAt(0) == '+' )
                       plusFlag = true;
                     else
                       error( "Error. Unknown switch '" + args[argCnt].charAt(0) + "' after '-d <dir name>'.");
                     dirFlag = true;
                     // A lone "+" or "-" means the user or group is in the following word.
                     // Otherwise it is the text after the sign, so "-bob" gives "bob".
                     if ( args[argCnt].length() == 1 )
                     {
                       argCnt++;
                       try
                       {
                         userGroup = new String( args[argCnt]);
                       }
                       catch (Exception e)
                       {
                         error ( "Error. No user / group supplied after '-d <dir name> +' .");
                       }
                     }
                     else
                     {
                       userGroup = new String( args[argCnt].substring(1));
                     }
                     break;
          case 'h' : if ( token.length() ==1 )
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
                     else
                       hostName = token.substring(1);
                     break;
          // The new owner is always the separate word after the server name, as in "-s srv alice"
          // or "-ssrv alice". A missing word throws on the array index and is reported.
          case 's' : if ( token.length() == 1 )
                     {
                       argCnt += 1;
                       try
                       {
                         serverName = new String( args[argCnt]);
                       }
                       catch(Exception e)
                       { 
                         error( "Error. No server name supplied after the '-s' switch.");
                       }
                     }
                     else
                       serverName = new String( token.substring(1));
                     argCnt += 1;
                     try
                     {
                       userGroup = new String( args[argCnt]);
                     }
                     catch (Exception e)
                     {
                       error ("Error. No user / group supplied after the '-s' switch.");
                     }
                     serverFlag = true;
                     break;
          // Prints the version and ends the run with status 1 without doing any work.
          case 'v' : _CORBA.printVersionInformation();
                     System.exit(1);
                     break;
          default  : error( "Error. Invalid switch : " + token + ".");
        }
      }
    }

    // Either a server or a directory must have been given; which one decides the call doChownit
    // makes.
    if ( serverName == null && dirName == null)
      error( "Error. No server name supplied.");
    else
      doChownit( args);
  }
    
/**
 * Unlike the other tools, this help text does not exit, so the '?' case ends the process itself.
 */
public static final void printHelpInformation()
  {
    System.out.println("\nAllows ownership rights on a server to be granted to users other");
    System.out.println("than the servers owner.\n");
    System.out.println("Command syntax:");
    System.out.println("    chownitj [-v] [-h<host>] { -s <server> <user> ");
    System.out.println("           | -d <directory> {+,-}{user,group} }\n");
  }
}
