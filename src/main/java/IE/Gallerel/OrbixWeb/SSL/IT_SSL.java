/*
 * Reports SSL as absent: both installation checks return false, the constructor ignores its ORB,
 * InitSSL does nothing, and init() returns a new instance built with a null ORB on each call. Only
 * the private-key password is kept, so hasPassword() is true after any setPrivateKeyPassword call
 * with a non-null value. Every method that would configure certificates, keys, client
 * authentication, invocation policy or server security throws NO_IMPLEMENT.
 */
package IE.Gallerel.OrbixWeb.SSL;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

public class IT_SSL {
    public IT_SSL(ORB orb) {}
    	
    protected void
    InitSSL()
    {
    }
    
	protected Object
	getClientControl()
	{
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
		// A fixed value; setInvocationPolicy throws, so it cannot be changed.
		return 10;
	}

	/**
	 * The no-SSL IT_SSL; what would set SSL up below throws NO_IMPLEMENT.
	 */
	public static IT_SSL
	init()
	{
		return new IT_SSL(null);
	}

	private String m_password = null;

	public boolean
	hasPassword()
	{
		return m_password != null;
	}

	public void
	setPrivateKeyPassword(String password)
	{
		m_password = password;
	}

	public void
	setApplicationCertChain(IT_X509Cert[] chain)
	{
		throw new org.omg.CORBA.NO_IMPLEMENT();
	}

	public void
	setRSAPrivateKeyFromFile(String file, int format)
	{
		throw new org.omg.CORBA.NO_IMPLEMENT();
	}

	public void
	addTrustedCert(String file, int format)
	{
		throw new org.omg.CORBA.NO_IMPLEMENT();
	}

	public void
	setClientAuthentication(boolean on)
	{
		throw new org.omg.CORBA.NO_IMPLEMENT();
	}

	public void
	setInvocationPolicy(int policy)
	{
		throw new org.omg.CORBA.NO_IMPLEMENT();
	}

	public void
	specifySecurityForServers(IT_CommsSecuritySpec[] specs)
	{
		throw new org.omg.CORBA.NO_IMPLEMENT();
	}

} // end class IT_SSL
