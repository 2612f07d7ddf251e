/*
 * Refuses every listening operation: opening a listen socket, accepting a connection and toString
 * each throw NO_IMPLEMENT carrying message 12207 from ErrorMsgs and COMPLETED_NO, telling the
 * caller the request never ran. The constructor does nothing, so creating an instance succeeds and
 * the failure comes at first use.
 */
package IE.Gallerel.OrbixWeb.SSL;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.Listener;
import IE.Gallerel.OrbixWeb.CORBA.ServerConnection;

public class SSLListener extends Listener {

    public SSLListener() throws java.io.IOException {}

    public void  newListenSocket (int port) throws java.io.IOException {
        throw new org.omg.CORBA.NO_IMPLEMENT ( ErrorMsgs.getMessage(12207, null),
                                  12207,
                                  org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }

    public ServerConnection acceptNewConnection() throws java.io.IOException {
        throw new org.omg.CORBA.NO_IMPLEMENT ( ErrorMsgs.getMessage(12207, null),
                                  12207,
                                  org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }

    public String toString() {
        throw new org.omg.CORBA.NO_IMPLEMENT ( ErrorMsgs.getMessage(12207, null),
                                  12207,
                                  org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }


} // end of SSLListener class
