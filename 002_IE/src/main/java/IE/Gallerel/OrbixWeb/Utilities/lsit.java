/*
 * Lists the servers and subdirectories that the activation daemon on a host holds in one
 * directory, and can walk every subdirectory. main parses -h, -R and an optional directory name,
 * then initialises the ORB and binds to the daemon. It stores the daemon reference in daemonRef,
 * which doLsit reads, and only then starts doLsit. doLsit fetches one directory's entries and
 * prints the plain ones through printServers. It then either prints the directory entries through
 * printDirs or recurses into each one with wider indentation. An entry counts as a directory when
 * it contains the text -dir-.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

public class lsit
{
  static String hostName = null;
  static boolean recurse = false;
  /**
   * An empty name is treated by doLsit as the root directory.
   */
  static String dirName = new String();
  static IT_daemon daemonRef = null;
  static ORB orb = null;

/**
 * padRightBy is the indentation for entries; the subdirectory header is indented two spaces less.
 */
public static final void doLsit( String dirNameSoFar, boolean folow, int padRightBy)
  {
    stringSeqHolder list = new stringSeqHolder();

    if (dirNameSoFar.equals(""))
      System.out.println( "Root Directory");
    else
    {
      printTab( padRightBy-2);
      System.out.println( "Sub Directory - " + dirNameSoFar);
    }
    try
    {
      // listServers fills list.value with the entries of dirNameSoFar, which printServers and
      // printDirs then split by the -dir- text.
      daemonRef.listServers( dirNameSoFar, list);
    }
    catch(SystemException e)
    {
      error( "Error getting a list from daemon at '" + hostName + "'.\n\n" + e.toString());
    }
    printServers(list, padRightBy);
    // Without -R the directory entries are printed as lines. With -R each one instead gets its own
    // header from the recursive call.
    if(folow != true)
      printDirs(list, padRightBy);
    else
    {
      int j = 0;
      int k = 0;

      for( j = 0; j < list.value.length; j ++)
      {
        // The name is the text up to one character before the marker. For "sub -dir-", k is 4, the
        // name is "sub", and from the root the child path is "/sub" with indentation 6.
        k = list.value[j].indexOf( "-dir-");
        if ( k > -1 )
          doLsit(dirNameSoFar + "/" + list.value[j].substring( 0, k - 1), true, padRightBy + 3);
      }
    }
    
  }

public static final void error( String errorString)
  {
    System.out.println( "\n" + errorString);
    if ( errorString.indexOf( "Completion status") == -1)
      System.out.println( "\nRun lsitj -? for help"); 
    System.exit(1);
  }

public static void main( String argv[])
  {
    StringTokenizer tokenizer = null;
    String          token = null;

    for ( int i = 0; i < argv.length; i++)
    {
      // Any word not starting with '-' replaces dirName, so the last one wins.
      if (argv[i].charAt(0) == '-')
      {
        tokenizer = new StringTokenizer( argv[i], "-");
        while ( tokenizer.hasMoreTokens())
        {
          token = new String ( tokenizer.nextToken());
          switch( token.charAt(0))
          {
            // The help text exits with status 0, so no listing follows.
            case '?' : printHelpInformation();
                       break;
            case 'h' : if ( token.length() == 1 )
                       {
                         i += 1;
                         try
                         {
                           hostName = new String( argv[i]);
                         }
                         catch (Exception e)
                         {
                           error ( "Error. No hostname specified after the '-h' switch.");
                         }
                       }
                       else {
                         hostName = token.substring(1);
                         if (tokenizer.hasMoreTokens())
                             hostName = hostName + tokenizer.nextToken("");
                       }
                       break;
            // Recursion is decided once here and passed down through every doLsit call.
            case 'R' : recurse = true;
                       break;
            default  : error ( "Error. Unknown switch -" + token);
                       break;
            // Prints the version and continues with the listing.
            case 'v' : _CORBA.printVersionInformation();
                       break;
          }
        }
      }
      else
        dirName = new String( argv[i]);
    }
    // The ORB is created only after parsing, so a -h value is known before the bind.
    org.omg.CORBA.ORB theORB = org.omg.CORBA.ORB.init ( argv, null);
    lsit.orb = _OrbixWeb.ORB(theORB);

    if ( hostName == null )
      hostName = new String( lsit.orb.myHost());

    try
    {
      daemonRef = IT_daemonHelper.bind("0:IT_daemon", hostName);
    }
    catch( SystemException e)
    {
      error( "Trying to contact daemon at " + hostName + " and it's not responding.\n\n" + e.toString());
    }
    // Starts at indentation 3, so a first-level subdirectory header is indented 4 and its entries
    // 7, counting the leading space.
    doLsit( dirName, recurse, 3);
  }

public static final void printDirs( stringSeqHolder list, int padRightBy)
  {
    for( int i = 0; i < list.value.length; i++)
    {
      if( list.value[i].indexOf( "-dir-") != -1)
      {
        printTab( padRightBy);
        System.out.println( " " +list.value[i]);
      }
    }
  }
    
public static final void printHelpInformation()
  {
    System.out.println("\nLists specific entries or all entries.");
    System.out.println("Command syntax:");
    System.out.println("   lsitj [-v] [-R] [-h<hostname>] [-?] { <sub directory> }\n");
    System.out.println("     -v\tDisplays version information.");
    System.out.println("     -h\tList entries on a specific host.");
    System.out.println("     -?\tDisplays this help information.");
    System.exit(0);    
  }

public static final void printServers( stringSeqHolder list, int padRightBy)
  {
    int i = 0;

    for( i = 0; i < list.value.length; i++)
    {
      if( list.value[i].indexOf( "-dir-") == -1)
      {
        printTab( padRightBy);
        System.out.println( " " + list.value[i]);
      }
    }
  } 

/**
 * Prints padRightBy spaces without a newline; zero or a negative count prints nothing.
 */
public static final void printTab( int padRightBy)
  {
    for( int i = 0; i < padRightBy; i++)
      System.out.print(" ");
  }
}
