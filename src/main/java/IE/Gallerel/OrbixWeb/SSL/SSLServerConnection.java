/*
 * Server-side connection built from a raw socket and an ORB. Its constructor always throws
 * NO_IMPLEMENT (code 12207, COMPLETED_NO) after setup, so construction never completes. The other
 * two methods throw the same exception.
 */
package IE.Gallerel.OrbixWeb.SSL;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.ServerConnection;

import java.net.Socket;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;

public class SSLServerConnection extends ServerConnection
{
    public SSLServerConnection(Socket socket, ORB orb1)
    {
        // Java requires super to come first, so the parent's setup with the socket still runs
        // before the throw.
        super(socket, orb1);
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207, CompletionStatus.COMPLETED_NO);
    }

    protected boolean isSecureConnection()
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207, CompletionStatus.COMPLETED_NO);
    }

    public String toString()
    {
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207, CompletionStatus.COMPLETED_NO);

    }
}
