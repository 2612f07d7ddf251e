package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/**
 * Shared configuration helpers for the naming service and its utilities.
 */
public class Configuration
{
	/** The configured name of the names server. */
	public static String serverName = null ;

	/** 
	 *	An object reference for communal OrbixWeb use across the names 
	 * utility. */ 
	public static org.omg.CORBA.Object obj = null ;


	/**
	 * Establishes a connection to the name service. If a host is given it is
	 * stored in the configuration. With iiopprot equal to 1 the initial
	 * reference "NameService" is resolved, otherwise a bind to the root context
	 * of the configured names server is made.
	 */
	public static NamingContext bind_to_ns(String hostName, int iiopprot)
	{
		org.omg.CosNaming.NamingContext myRoot = null ;

		// Read before the host override below; the bind branch uses it to build the object name.
		serverName = Config.getConfigItem("OrbixNames.IT_NAMES_SERVER");
    
		// A non-null host is written to both configuration keys before either lookup is attempted.
		if (hostName != null) 
		{
			Config.setConfigItem("OrbixWeb.IT_NS_HOSTNAME", hostName);
			Config.setConfigItem("OrbixNames.IT_NAMES_SERVER_HOST", hostName);
		}

		if (iiopprot == 1)
		{
			/**
			 * Attempt to find the Name Service in the default location
			 */
			try	 
			{
			    obj = _CORBA.Orbix.resolve_initial_references("NameService");
			}
			catch (InvalidName in)
			{
				System.out.println(": Error: failed to locate the name server, "+
							       "try using the '-h' switch") ; 
				// Lookup failures end the process with status 1 instead of returning to the
				// caller.
				System.exit(1) ; 
			}

			try 
		    {
				// If the initial reference is null, myRoot stays null and null is returned.
				if ( obj != null) 
		    		myRoot = NamingContextHelper.narrow(obj) ;
		    } 
			catch (Exception e)
		    {
				System.out.println(": Error: failed to narrow object") ;
				System.exit(1) ;
		    }
		}

		else
		// Format of a generic bind : ("root" + ':' + serverName, hostName) to name server
		{
			try
			{
				// With serverName "NS" the marker is "root:NS"; hostName is passed as the host and
				// may be null.
				myRoot = NamingContextHelper.bind("root" + ':' + serverName, hostName) ;
			}
			catch (Exception k)
			{
				System.out.println(": Error: failed to bind to Naming Service: "+ 
							       serverName+", try using the -h switch") ;
				System.exit(1) ;
			}
		}

		return myRoot ;
	}


    /** 
     * This method prints version info for the NAMES product. 
     */
    public static void printNamesVersionInfo()
    {
	System.out.println();
        System.out.println("Orbix 3.3");
        System.out.println("OrbixNames version 3.3 Service Pack 6");
        System.out.println("for JDK 1.1.x/1.2.x/1.3");
        System.out.println();
    }


    /** This method prints version info for the utilities product. 
	 */
	public static void printVersionInfo()
	{
		System.out.println();
		System.out.println("Orbix 3.3");
		System.out.println("OrbixNames Java Utilities version 3.3 Service Pack 6");
        System.out.println("for JDK 1.1.x/1.2.x/1.3");
		System.out.println();
	}
}
