/*
 * Chooses one OrbAdapter implementation by reflection when the class loads, based on the ORB
 * version string, and returns it from the static getter; a caught reflection failure is stored and
 * rethrown by the getter.
 */
package IE.Gallerel.OrbixWeb.SSL;

import IE.Gallerel.OrbixWeb._CORBA;

/** 
 * Creates the OrbAdapter for the appropriate version of OrbixWeb.
 */
public class OrbAdapterFactory 
{
    private static OrbAdapter adapterImpl;
    static 
    {
	adapterImpl = null;
	    exception = null;
	try 
	{	
		// Only version strings starting with "OrbixWeb 3.0" get OrbAdapter30; any other version
		// gets OrbAdapter31.
		if (_CORBA._ORBIX_VERSION.startsWith("OrbixWeb 3.0"))
			adapterImpl = (OrbAdapter) Class.forName("IE.Gallerel.OrbixWeb.SSL.OrbAdapter30").newInstance();
		else
			adapterImpl = (OrbAdapter) Class.forName("IE.Gallerel.OrbixWeb.SSL.OrbAdapter31").newInstance();
	} 
	catch (ClassNotFoundException e) 
	{
		exception = new RuntimeException(e.toString());
	} 
	catch(IllegalAccessException e) 
	{
		exception = new RuntimeException(e.toString());
	}
	catch(InstantiationException e) 
	{
		exception = new RuntimeException(e.toString());
	}
    }

    public static OrbAdapter getOrbAdapter() 
    {
	// Every call rethrows the stored failure, which keeps only the original exception's toString
	// text.
	if (exception != null)
	    throw exception;
	return adapterImpl;
    }

    private static RuntimeException exception;
	
}
