/*
 * Declares what a wire protocol must supply to the rest of the runtime: building requests and
 * replies, configuring, opening, completing and describing client connections, transforming
 * outgoing and incoming byte buffers, and handing out marshal buffers for coding, failures and
 * timeouts.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.IT_reqTransformer;

import org.omg.CORBA.IntHolder;

/**
 * A wire protocol (IIOP or OrbixProt): builds requests and replies, opens and describes
 * connections and handles incoming messages.
 */
public interface Protocol
{
    public int targetProtocol();
    public boolean resultFirst();
    public void buildRequest(Request r);
    public void buildReply(ServerRequest r);
    public void configureConnection(ClientConnection conn, ObjectRef target);
    /**
     * Declared to throw any Exception, so every caller opening a connection must catch or pass on
     * checked failures.
     */
    public SocketConnection openConnection(ClientConnection conn, String host, int port) throws Exception;
    public void completeConnection(ClientConnection conn);
    public String getOpenMsg(ClientConnection conn);
    public String getCloseMsg(ClientConnection conn);
    /**
     * The IntHolder carries a second result back to the caller alongside the returned byte array.
     */
    public byte[] transformOut(IT_reqTransformer transformer, byte[] transbuffer,
                               IntHolder actuallength, Request req, ClientConnection conn);
    public byte[] transformIn(IT_reqTransformer trans, byte[] buffer, ClientConnection conn);
    public int daemonPort(ClientConnection conn);
    public boolean canHaveTypeCode();
    public MarshalBuffer failureBuffer();
    public MarshalBuffer timeoutBuffer();
    public MarshalBuffer wonderwallBuffer();
    public MarshalBuffer getCoder();
    public MarshalBuffer getCoder(Request r);
    public MarshalBuffer getReplyCoder(Request r);
    public void updateMsg(Request r);
    public void handleSpecialMsg(Request r);
    public void incomingMessage(ClientConnection conn, byte[] buffer);
}
