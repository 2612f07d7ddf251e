/*
 * Reports SSL as absent: both installation checks return false, and the constructor and InitSSL do
 * nothing. getInvocationPolicy returns the fixed value 10, and getClientControl throws
 * NO_IMPLEMENT.
 */
package IE.Gallerel.OrbixWeb.SSL;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.NO_IMPLEMENT;

public class IT_SSL
{
    public IT_SSL(ORB orb1)
    {
    }

    protected void InitSSL()
    {
    }

    public boolean SSLIsInstalled()
    {
        return false;
    }

    protected Object getClientControl()
    {
        throw new NO_IMPLEMENT();
    }

    public int getInvocationPolicy()
    {
        return 10;
    }

    public static boolean isSSLInstalled()
    {
        return false;
    }
}
