package IE.Gallerel.OrbixWeb.SSL;

/**
 * File formats of certificates and keys.
 */
public class IT_Format
{
    public static final int IT_FMT_PEM = 0;
}
