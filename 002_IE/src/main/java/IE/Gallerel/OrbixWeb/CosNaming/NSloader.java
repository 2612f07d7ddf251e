package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;

import org.omg.CORBA.SystemException;

/** CosNaming Loader implementation*/
public class NSloader extends LoaderClass
{
	private final String IIOP = new String("IDL:omg.org/CosNaming/NamingContext:1.0");
	private final String BrokenIIOP = new String("IDL:/CosNaming/NamingContext:1.0");
        private final String ORBIX = new String("CosNaming_NamingContext");

	/** Constructor */
	public NSloader()
	{
		super(true);
	}


	/** Loads the Naming Service */
        public org.omg.CORBA.Object load(String serverName,String toLoad, boolean inProcess) throws SystemException
 	{
		// Loads whatever toLoad names. serverName and inProcess are not used.
		return replaceable.load(toLoad, this);
 	}


	/**
	 * Does nothing.
	 */
	public void save(org.omg.CORBA.Object o, int b)
	{
        }
}
