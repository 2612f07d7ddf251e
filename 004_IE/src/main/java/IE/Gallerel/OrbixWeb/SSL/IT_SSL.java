package IE.Gallerel.OrbixWeb.SSL;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

/**
 * Reports SSL as absent; the ORB passed to the constructor is ignored.
 */
public class IT_SSL {
    public IT_SSL(ORB orb) {}
    	
    protected void
    InitSSL()
    {
    }
    
	protected Object
	getClientControl()
	{
		// Unchecked, so callers get NO_IMPLEMENT rather than a null control.
		throw new org.omg.CORBA.NO_IMPLEMENT();
	}

	public static boolean
	isSSLInstalled()
	{
		return false ;
	}

    public boolean
    SSLIsInstalled()
    {
        // no SSL implementation
        return false ;
    }

	public int
	getInvocationPolicy()
	{
		return 10;
	}

} // end class IT_SSL
