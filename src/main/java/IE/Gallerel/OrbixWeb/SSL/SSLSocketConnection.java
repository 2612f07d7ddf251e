/*
 * Socket connection subclass in which only the no-argument constructor completes. The constructors
 * taking a string, int, IOR and ORB, or a socket and ORB, throw CORBA NO_IMPLEMENT. So does every
 * overridden operation: reading, writing, closing, the handshake, the authentication and security
 * queries, connection testing and toString. Each exception carries the ErrorMsgs text, minor code
 * 12207 and status COMPLETED_NO.
 */
package IE.Gallerel.OrbixWeb.SSL;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.SocketConnection;
import IE.Gallerel.OrbixWeb.IIOP.IOR;

import java.io.IOException;
import java.net.Socket;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;

public class SSLSocketConnection
    extends SocketConnection
{

    /**
     * The only way to obtain an instance; it runs the parent's no-argument constructor and sets
     * nothing more.
     */
    public SSLSocketConnection()
    {
    }

    /**
     * The parent's no-argument constructor runs implicitly before the throw, so no object reaches
     * the caller.
     */
    public SSLSocketConnection(String s, int i, IOR ior, ORB orb1)
        throws IOException
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207,
                               CompletionStatus.COMPLETED_NO);
    }

    public SSLSocketConnection(Socket socket, ORB orb1)
        throws IOException
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207,
                               CompletionStatus.COMPLETED_NO);
    }

    public boolean authenticationFailed()
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207,
                               CompletionStatus.COMPLETED_NO);
    }

    public synchronized void close()
        throws IOException
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207,
                               CompletionStatus.COMPLETED_NO);
    }

    public void completeHandshake()
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207,
                               CompletionStatus.COMPLETED_NO);
    }

    /**
     * The garbage collector calls finalize on instances made by the no-argument constructor; the
     * JVM ignores an exception thrown here, and that object's finalization ends at that point.
     */
    public void finalize()
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207,
                               CompletionStatus.COMPLETED_NO);
    }

    public Object getConnectionObject()
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207,
                               CompletionStatus.COMPLETED_NO);
    }

    /**
     * Callers asking whether the link is secure get a runtime exception rather than true or false.
     */
    public boolean isSecureConnection()
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207,
                               CompletionStatus.COMPLETED_NO);
    }

    /**
     * NO_IMPLEMENT is an unchecked SystemException, so it passes through callers that catch only
     * the declared IOException.
     */
    public void read(byte buffer[], int i, int j)
        throws IOException
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207,
                               CompletionStatus.COMPLETED_NO);
    }

    public void testConnection()
        throws IOException
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207,
                               CompletionStatus.COMPLETED_NO);
    }

    public String toString()
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207,
                               CompletionStatus.COMPLETED_NO);
    }

    public void write(byte buffer[], int i, int j)
        throws IOException
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207,
                               CompletionStatus.COMPLETED_NO);
    }
}
