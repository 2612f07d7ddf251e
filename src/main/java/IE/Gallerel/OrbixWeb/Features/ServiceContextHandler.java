package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.Request;

/**
 * An abstract class to be used as a base for ServiceContextHandlers. The
 * methods defined here can be used to gain access to Request objects before
 * and after they are sent/received by the ORB.
 * 
 * Classes inheriting from this class must implement the 4 abstract
 * handlers. If an implemented class does not want to use a particular
 * handler, it will have to implement it and return false. Each
 * service-context handler is identified by an id.
 */

public abstract class ServiceContextHandler {

    /**
     * The service context id of a handler. This value must be set by
     * the constructor.
     */
    public int m_serviceContextId;

    /**
     * Optional associated org.omg.CORBA.Object.
     */
    public org.omg.CORBA.Object m_serviceContextObject;


    /**
     * Constructor to force the implementer to set the id.
     */
    public ServiceContextHandler(int SrvCntxtId) {
        // ServiceContextHandlerList.get and unregister match handlers on this id. The list does
        // not require it to be unique.
        m_serviceContextId = SrvCntxtId;
    }

    
    public int _getID() {
        return m_serviceContextId;
    }
    
    /**
     * ServiceContextObjectList.register sets this. ServiceContextHelper calls only those
     * per-object handlers whose object equals, or is equivalent to, the request target.
     */
    public void _setObject(org.omg.CORBA.Object obj) {
        m_serviceContextObject = obj;
    }
    
    public org.omg.CORBA.Object _getObject() {
        return m_serviceContextObject;
    }


    /**
     * Handler for incoming requests.
     * 
     * @param req is the request object that has been extracted from
     * IIOP.
     * @return true if the service context handler is able to
     * respond successfully, otherwise false.
     */
    public abstract boolean incomingRequestHandler (Request req);
    
    
    /**
     * Handler for outbound requests. This handler is called when
     * a request to send has been constructed but not yet marshalled to
     * IIOP.
     * 
     * @param req is the request object that will be send by the ORB.
     * @return true if the service context handler is able to
     * respond successfully, otherwise false.
     */
    public abstract boolean outboundRequestHandler (Request req);

    /**
     * Handler for incoming replies. This handler is called when a 
     * reply has been extracted from IIOP by the ORB 
     * but not yet returned to the application.
     * 
     * @param req is the request object used for the incoming reply.
     * @return true if the service context handler is able to
     * respond successfully, otherwise false.
     */
    public abstract boolean incomingReplyHandler (Request req);
	
	/**
	 * Handler for outbound replies. This handler is called when a reply
	 * has been constructed but has not yet been marshalled to IIOP.
	 * 
	 * @param req is the request object which will be handled by the ORB.
     * @return true if the service context handler is able to
     * respond successfully, otherwise false.
	 */
    public abstract boolean outboundReplyHandler (Request req);
    
}
