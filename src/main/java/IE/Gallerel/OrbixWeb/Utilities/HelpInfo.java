/*
 * Prints command-line help for the switches of the putit command. main reads the first argument as
 * the command and the second as the switch; getPutitHelp refills a static Hashtable through
 * _init_for_putit and prints the text stored under that exact switch string, or a not-found line.
 * The table is filled on each lookup, and because put replaces entries with equal keys, its
 * contents stay the same across calls.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import java.util.Hashtable;

public class HelpInfo {

//*********************************************************
// MAIN METHOD
//*********************************************************
    public static void main(String[] args) {
        // With no arguments nothing is printed. "putit" also needs a switch as the second
        // argument; without it a usage line is printed.
        if (args.length != 0 ) {
            // Only the exact, case-sensitive word "putit" has help, and arguments after the second
            // are ignored; e.g. "putit -j" prints the -j entry.
            if (args[0].equals("putit")) {
                if (args.length > 1) getPutitHelp(args[1]);
                else System.out.println("Usage : putit <switch>");
            } else {
                // Any other command word gets this line, with the word echoed back.
                System.out.println("No help information available on " + args[0] + ".");
            }
        }
    }
//*********************************************************

    public static void getPutitHelp( String _switch ) {

        // Filling the table here means callers need no separate setup step before a lookup.
        _init_for_putit();
        // Hashtable lookup is exact, so "-J" or "j" finds nothing and reaches the not-found
        // branch.
        String _helpMessage = (String)_helpTable.get(_switch);
        if ( _helpMessage == null ) {
            // The not-found message starts with a newline, so it is set off by a blank line, as
            // the found text is.
            System.out.println("\nNo help available on putit " + _switch + ".");
        } else {
            System.out.println("Help on putit " + _switch + " :");
            // The leading newline leaves a blank line between the header and the help text.
            System.out.println("\n" + _helpMessage);
        }
    }

    // Hash table containing the switch:helpMessage key:value.
    private static Hashtable _helpTable = new Hashtable();

    private static void _init_for_putit()  {

    // Entries are keyed by the switch as typed, dash included; the text is printed verbatim, and
    // each \n inside it starts a new output line.
    _helpTable.put("-l","Register as a legacy server\nie pre Orbix 2.3c01\n");

    // The -oc and -os entries describe a pair of switches that must be given together, and both
    // carry the same example, whose doubled backslash prints as one backslash to mark the command
    // as continuing on the next line.
    _helpTable.put("-oc",
"Switch : -oc <ORBclass>\n"+
"(JDK 1.2 servers only)\n"+
"Forces the Java interpreter to use the specified ORB class when launching the\n"+
"server by specifing the -Dorg.omg.CORBA.ORBClass system property. For OrbixWeb\n"+
"servers the parameter to this switch should be IE.Gallerel.OrbixWeb.CORBA.ORB.\n"+
"See also -JDK2\n"+
"NOTE : The -oc switch must be used with the -os switch.\n"+
"\nExample :\n"+
"putit -j testServer -oc IE.Gallerel.OrbixWeb.CORBA.ORB \\ \n"+
"      -os IE.Gallerel.OrbixWeb.CORBA.singletonORB testPackage.testClass");

    _helpTable.put("-os",
"Switch : -os <ORBSingletonClass>\n"+
"(JDK 1.2 servers only)\n"+
"Forces the Java interpreter to use the specified ORB singleton class when\n"+
"launching the server by specifing the -Dorg.omg.CORBA.ORBSingletonClass\n"+
"system property. For OrbixWeb servers the parameter to this switch should\n"+
"be IE.Gallerel.OrbixWeb.CORBA.singletonORB\n"+
"See also -JDK2\n"+
"NOTE : The -os switch must be used with the -oc switch.\n"+
"\nExample :\n"+
"putit -j testServer -oc IE.Gallerel.OrbixWeb.CORBA.ORB \\ \n"+
"      -os IE.Gallerel.OrbixWeb.CORBA.singletonORB testPackage.testClass");

    // Stored under lowercase "-jdk2", so only that exact spelling retrieves it.
    _helpTable.put("-jdk2",
"Switch : -jdk2\n"+
"(OrbixWeb JDK 1.2 server only)\n"+
"Indicates to the daemon that the server will be launched using a JDK 1.2\n"+
"Java interpreter. This switch can be used instead of specifing -oc and -os for\n"+
"OrbixWeb servers only. The following system properties will be passed to the\n"+
"Java interpreter :\n"+
"-Dorg.omg.CORBA.ORBClass=IE.Gallerel.OrbixWeb.CORBA.ORB \\ \n"+
"-Dorg.omg.CORBA.ORBSingletonClass=IE.Gallerel.OrbixWeb.CORBA.singletonORB");

    // -j and -java are separate keys with near-identical text, so either spelling gets help.
    _helpTable.put("-j",
"Switch : -j\n"+
"(Java servers only)\n"+
"Specifies that the server should be registered as a Java server. This means\n"+
"that the server should be launched by invoking a Java interpreter.\n\n");

    _helpTable.put("-java",
"Switch : -java\n"+
"(Java servers only)\n"+
"Specifies that the server should be registered as a Java server. This\n"+
"means that the server should be launched by invoking a Java interpreter.");


	// Doubled backslashes in the example print as single backslashes.
	_helpTable.put("-classpath",
"Switch : -classpath <full classpath>\n"+
"(Java servers only)\n"+
"You can only use this switch in conjunction with the -j/-java switch\n"+
"It specifies a full classpath to be passed to the Java interpreter\n"+
"when the server is launched. It overrides the IT_DEFAULT_CLASSPATH\n"+
"property value.\n"+
"\nExample :\n"+
"putit -java FirstTrust -classpath c:\\home\\classes;c:\\web\\classes BankClass");

    _helpTable.put("-h",
"Swtich : -h <host>\n"+
"Specifies the host on which to execute the putit command. By default the\n"+
"command is executed on the local host.\n\n"+
"Example :\n"+
"putit -h alpha FirstTrust -java BankClass\n"+
"putit -h alpha FirstTrust c:\\Bank\\Bank.exe");

    _helpTable.put("-v",
"Swtich : -v\n"+
"Outputs the program version information without executing the command.");

    _helpTable.put("-shared",
"Swtich : -shared\n"+
"Specifies that all objects managed by a given server on a given machine\n"+
"are contained in the same process. This mode is the default.\n");

    _helpTable.put("-unshared",
"Switch : -unshared\n"+
"(orbixd only)\n"+
"Specifies that as an object for a given server is invoked, an individual\n"+
"process is activated to handle all requests for that object. Each object\n"+
"managed by a server can be registered with a different executable file, as\n"+
"specified in <command line>.");

    // Marker, method and port entries each describe a switch that takes a value, but the key is
    // the switch alone, so "putit -marker" is how to ask for this text.
    _helpTable.put("-marker",
"Switch : -marker <marker name>\n"+
"Specifies a marker value to identify a specific object, or set of objects, to\n"+
"which the putit applies. NOTE that marker names specified cannot contain white\n"+
"space. Refer to manual for more information.\n"+
"\nExample :\n"+
"putit -marker College_Green NationalBank -java BankPackage.BankClass\n"+
"putit -marker College_Green NationalBank c:\\Bank\\Bank.exe\n"+
"putit -shared -marker *Green FirstTrust -java BankPackage.BankClass");

    _helpTable.put("-addpath",
"Swtich : -addpath <partial classpath>\n"+
"(Java servers only)\n"+
"You can only use this switch in conjunction with the -j/-java switch. It\n"+
"specifies a partial classpath to be appended to the default value\n"+
"IT_DEFAULT_CLASSPATH when the server is launched.");

    _helpTable.put("-per-method",
"Swtich : -per-method\n"+
"(orbixd only)\n"+
"Specifies that each invocation to a server results in a process being\n"+
"activated to handle that request. You can register each method with a\n"+
"different executable file, as specified in <command line>.");

    _helpTable.put("-method",
"Switch : -method <method>\n"+
"(orbixd only)\n"+
"Specifies a method name to identify a specific method, or set of methods, to\n"+
"which the putit applies.");

    // Each entry is a plain string, so changing the help for a switch means editing its put call
    // here, and a new switch needs a new key.
    _helpTable.put("-nservers",
"Switch : -nservers <number of servers>\n"+
"(orbixd only)\n"+
"This switch instructs the daemon to launch up to the specified number of\n"+
"servers. Each new client connection results in a new server being launched\n"+
"as long as the number of client connections is less than the number specified\n"+
"to putit. When the number of clients equals the number of servers specified,\n"+
"new clients are connected to running servers using a round robin algorithm."  );

    _helpTable.put(  "-persistent",
"Switch : -persistent\n"+
"(orbixd only)\n"+
"Specifies that the server can only be lauched persistently, that is manually.\n"+
"The server is never automatically launched by the daemon. The server need not\n"+
"be registered if the daemon is started\n"+
"with the -u switch." );

    _helpTable.put(  "-port",
"Switch : -port <iiop port>\n"+
"(orbixd only)\n"+
"Specifies a well-known port number for a server. OrbixWeb if necessary, \n"+
"activates a server on a given TCP/IP port in response to operation calls on an\n"+
"interoperable object reference.");

    _helpTable.put("-per-client",
"Switch : -per-client\n"+
"(orbixd only)\n"+
"Specifies that a separate server process is to be used for each user. You can\n"+
"use this activation mode together with the shared, unshared or per-method modes.\n"+
"\nExample :\n"+
"putit -per-client -unshared -marker College_Green National c:\\Bank\\Bank.exe");


    // -per-client-pid has its own key; asking for "-per-client" returns only that entry, not this
    // one.
    _helpTable.put("-per-client-pid",
"Switch : -per-client-pid\n"+
"(orbixd only)\n"+
"Specifies that a separate server process is to be used for each user. You can\n"+
"use this activation mode together with the shared, unshared or per-method modes.");

    // The key is the two-character string "--", so "putit --" on the command line reaches this
    // entry.
    _helpTable.put(  "--",
"Switch : --\n"+
"Allows the adition of extra command line parameters to be passes to a server.\n"+
"All parameters specified after the -- switch are ignored by the putit utility\n"+
"and passed to the daemon as the launch command.\n\n"+
"\n"+
"Example : \n"+
"putit -j -- -DOrbixWeb.setDiagnostics=255 testPackage.testClass\n"+
"putit -j testServer testPackage.testClass -- arg1 arg2 arg3\n"+
"putit testServer c:\\server\\Bank.exe -- arg1 arg2 arg3");
    }

} // end class HelpInfo
