package IE.Gallerel.OrbixWeb.SSL;

/**
 * An X.509 certificate read from a file. This edition has no SSL, so none can be read.
 */
public class IT_X509Cert
{
    public IT_X509Cert(String file, int format)
    {
        throw new org.omg.CORBA.NO_IMPLEMENT();
    }
}
