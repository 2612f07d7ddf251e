/*
 * Listener subclass whose constructor adds nothing to the parent's no-argument constructor.
 * Accepting connections, opening a listen socket and toString each throw CORBA NO_IMPLEMENT. The
 * exception carries the ErrorMsgs text for code 12207, uses 12207 as its minor code, and has
 * status COMPLETED_NO.
 */
package IE.Gallerel.OrbixWeb.SSL;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.Listener;
import IE.Gallerel.OrbixWeb.CORBA.ServerConnection;

import java.io.IOException;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;

public class SSLListener
    extends Listener
{

    public SSLListener()
        throws IOException
    {
    }

    public ServerConnection acceptNewConnection()
        throws IOException
    {
        // COMPLETED_NO tells the caller that no part of the operation ran before the exception was
        // raised.
        throw new NO_IMPLEMENT(ErrorMsgs.getMessage(12207, null), 12207,
                               CompletionStatus.COMPLETED_NO);
    }

    public void newListenSocket(int port)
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
}
