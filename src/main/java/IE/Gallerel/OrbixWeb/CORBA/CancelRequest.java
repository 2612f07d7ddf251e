package IE.Gallerel.OrbixWeb.CORBA;

/**
 * Thrown when an incoming request is cancelled before it is dispatched.
 */
public class CancelRequest extends RuntimeException
{
    public CancelRequest()
    {
    }
}
