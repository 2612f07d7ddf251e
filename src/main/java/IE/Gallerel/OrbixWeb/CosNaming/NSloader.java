package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupFactory_impl;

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
		// serverName is the interface of the object that toLoad marks: an object group is made
		// again by the group factory (1 random, 0 round robin), anything else is a context.
		// inProcess is not used.
		if (serverName.startsWith("LoadBalancing_RandomObjectGroup"))
			return ObjectGroupFactory_impl.load(toLoad, 1, this);
		if (serverName.startsWith("LoadBalancing_RoundRobinObjectGroup"))
			return ObjectGroupFactory_impl.load(toLoad, 0, this);
		return replaceable.load(toLoad, this);
 	}


	/**
	 * Does nothing.
	 */
	public void save(org.omg.CORBA.Object o, int b)
	{
        }
}
