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
        public org.omg.CORBA.Object load(String repId,String marker, boolean attemptBind) throws SystemException
 	{
		// repId is the interface of the object that marker marks: an object group is made
		// again by the group factory (1 random, 0 round robin), anything else is a context.
		// attemptBind is not used.
		if (repId.startsWith("LoadBalancing_RandomObjectGroup"))
			return ObjectGroupFactory_impl.load(marker, 1, this);
		if (repId.startsWith("LoadBalancing_RoundRobinObjectGroup"))
			return ObjectGroupFactory_impl.load(marker, 0, this);
		return replaceable.load(marker, this);
 	}


	/**
	 * Does nothing.
	 */
	public void save(org.omg.CORBA.Object o, int whyInactive)
	{
        }
}
