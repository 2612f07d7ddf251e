package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.InstrumentBase;
import IE.Gallerel.OrbixWeb.Features.SecurityPolicy;
import IE.Gallerel.OrbixWeb.Features.ServiceContextHelper;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.InterfaceDef;
import org.omg.CORBA.NO_MEMORY;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UNKNOWN;

/**
 * Handles the dispatching of a client request to an implementation object.
 */
public  class ServerDispatcher {
		
		
/**
 * @param req the ServerRequest containing any incoming or outgoing parameters
 * @param sobj The ServerObjMgr which holds reference to the implementation object
 */
public static void system_dispatch(ServerRequest req, ServerObjectMgr sobj) {
		 // Every outcome below ends in a reply unless the request is oneway, cancelled or fails
		 // with OutOfMemoryError. A missing target becomes INV_OBJREF and is replied to like any
		 // other SystemException.
		 try {
			if (sobj == null) {
			// no such object
			   throw new INV_OBJREF(10100, CompletionStatus.COMPLETED_NO);
			}
			  // Bit 2 of the diagnostic level turns on tracing of incoming requests. If the ORB
			  // log is off, the trace goes to standard output.
			  if ((req.orb().diag() & 2 /*MSG_EVENT*/ ) != 0) {
				 String mess = new StringBuffer("Incoming Request ")
				  .append(req.getOperation())
				  .append(" to object ")
				  .append(sobj.getMarker())
				  .append(" of type ")
				  .append(sobj.getInterfaceType()).toString();
				  if(req.orb().diagOn())
				   	 req.orb().log().hiEntry(req.orb(), mess);
				  else
				  	 System.out.println("[ " + mess + " ]");
		     }
		     // interface to management agents
		     InstrumentBase inst = req.orb().Instrument();
		     // While suspended, requests to all object types other than "OrbixServer" and "Facade"
		     // are refused. Those two types still dispatch.
		     if (inst != null && inst.m_suspend) {
		       if(!"OrbixServer".equals(sobj.getInterfaceType()) &&
		          !"Facade".equals(sobj.getInterfaceType()))
		           throw ExceptionHelper.new_IT_SUSPEND(ErrorMsgs.getMessage(10641, null), 10641,
		              CompletionStatus.COMPLETED_NO);
		     }
	 
		     // SSL connection
		     if (req.orb().hasSSL()) {
				 //security policy of the ORB
				 SecurityPolicy p = req.orb().getSecurityPolicy();
				 //if secure accept is false and secure is true, or
				 //insecure accept is false and secure is false..
				 //then block the request
				 if((!p.getCanSecureAccept() && req._conn.isSecureConnection())
				 || (!p.getCanInsecureAccept() && !req._conn.isSecureConnection())) {
					//create an orb message describing operation
					String mess = new StringBuffer("Blocked incoming request ")
							 .append(req.getOperation())
						   .append(" to object ")
						   .append(sobj.getMarker())
						   .append(" of type ")
						   .append(sobj.getInterfaceType())
						   .append(" from ")
						   .append(req._conn.isSecureConnection() ? "secure" : "insecure")
						   .append(" connection, due to security policy ")
						   .append(req.orb().getSecurityPolicy().toString()).toString();
					//log..
					if(req.orb().diagOn())
					   req.orb().log().sslEntry(req.orb(), mess, false);
					else
					   System.out.println("[ " + mess + " ]");
					//exception..
					throw new NO_PERMISSION(
							      _OrbixWeb.Object(req.target())._implementation(),
							      12124, //BLOCKED_REQUEST
							      CompletionStatus.COMPLETED_NO);
				 } else if(req._conn.isSecureConnection() &&
					       req._conn.authenticationFailed()) {
					//create an orb message
					String mess = new StringBuffer("Blocked incoming request ")
						  .append(req.getOperation())
						  .append(" to object ")
						  .append(sobj.getMarker())
						  .append(" of type ")
						  .append(sobj.getInterfaceType())
						  .append(" from secure connection: client authentication failed").toString();
					//log..
					if(req.orb().diagOn())
					   req.orb().log().sslEntry(req.orb(), mess, false);
					else
					   System.out.println("[ "	+ mess + " ]");
					//exception..
					throw new NO_PERMISSION(
						       ErrorMsgs.getMessage(12122, null),
							   12122, //CLIENT_AUTHENTICATION_FAILED
							   CompletionStatus.COMPLETED_NO);
				 }
             }
			
			// run incoming service context handlers
			if(req.orb().sclEnabled()){
				if(req.orb().diagOn()){
					req.orb().log("---Calling ServiceContext incomingRequestHandler.", false);
				}
				// Incoming service context handlers run before filtering and dispatch, so they see
				// the request as it arrived.
				ServiceContextHelper.incomingRequestHandler(req);
			}
			
			
			if (req.doFiltering) {
					req.inRequestPreMarshal();
			}
			// finally call dispatch to implementation object
			dispatch(req, sobj.getImplObj());
			// dispatch() returns early when the skeleton recorded an exception and leaves the
			// conversion to this line.
			if (req._except != null) req.convertToException(null, false);
			// Reply filters and management hooks are skipped for oneway requests, because no reply
			// is marshalled for them.
			if (req.doFiltering && !req.isOneway()) {
				req.outReplyPostMarshal();
				req.mgmtOutReply();
			}
	   
	  // trap explicit or automatic requests to cancel, ignore except
	  // for housekeeping
	 } catch(CancelRequest ex) {
		    // A cancelled request returns here and skips the reply block below, so no reply is
		    // sent.
		    if (req.diagOn()) req.log("request cancelled", false);
			return;
	 // trap exceptions raised explicitly during dispatch, other than
	 // cancel request handled above
	 } catch(SystemException ex) {
		    if (req.diagOn()) ex.printStackTrace();
			req.convertToException(ex, false);
			
	 // trap out of memory errors raised implicitly and forcibly convert to exception
	 } catch(OutOfMemoryError ex) {
		    if (req.diagOn()) {
			   ex.printStackTrace();
			   req.log("memory exhausted during dispatch, throwing NO_MEMORY", false);
			}
			// COMPLETED_MAYBE because the servant may already have partly run.
			SystemException exSys = new NO_MEMORY(10040, CompletionStatus.COMPLETED_MAYBE);
			req.convertToException(exSys, false);
			// The rethrow skips the reply block, so the NO_MEMORY conversion reaches the caller
			// but is not sent from here.
			throw exSys;
	 // trap and convert other java exceptions of unknown origins
	 } catch(Throwable ex) {
			if (req.diagOn()) {
			   req.log("unexpected java exception encountered dispatching request : " + ex, false);
			   ex.printStackTrace();
			}
			// Any other Throwable becomes UNKNOWN. Its message includes the original exception
			// text, and a reply is still sent below.
			UNKNOWN exSys = new UNKNOWN(
							     ErrorMsgs.getMessage(12003,
							     ex.toString()),
							     12003,
							     CompletionStatus.COMPLETED_MAYBE);
			req.convertToException(exSys, false);
	 } // end catch
	 boolean bOneway = req.isOneway();
	 // send back a reply unless it is a oneway operation
	 if (!bOneway) {
	  // Tracing of outgoing replies is tested as a level of at least 2, not as the bit used for
	  // incoming requests.
	  if (sobj != null && req.orb().diag() >= 2 /*MSG_EVENT*/)	{
			String mess = new StringBuffer("Outgoing Reply to ")
							  .append(req.getOperation())
							  .append(" from object ")
							  .append(sobj.getMarker())
							  .append(" of type ")
							  .append(sobj.getInterfaceType()).toString();
			if(req.orb().diagOn())
			   req.orb().log().hiEntry(req.orb(), mess);
			else
			   System.out.println("[ " + mess + " ]");
	  }
	  try {
		 // Send failures are ignored. The request gets no retry and no further reply.
		 req.send(true);
	  }
	  catch(Exception ex) { }
	  // if doing tracing, print this anyway even if traps are off
	 } else if (req.diagOn())
		 req.log("no reply will be sent (oneway request)", true);
	 return;
} // end system_dispatch


/**
 * Dispatch an operation on a persistent or transient object.
 * 
 * @param req the ServerRequest object referencing the incoming request
 * @param impl the object to receive the request
 */
public static void dispatch(ServerRequest req, DynamicImplementation impl)
{
    // call up to user code/skeleton
    if (req.diagOn()) req.log("calling skeleton now", false);
    
	// The skeleton reports failure by setting req._except rather than by throwing.
	impl.invoke(new DSIServerRequest(req));
	
	if(req.orb().sclEnabled()){
		if(req.orb().diagOn()){
			req.orb().log("---Calling ServiceContext", false);
		}
		// Outbound service context handlers run whether or not the skeleton recorded an exception.
		ServiceContextHelper.outboundReplyHandler(req);
	}
	
    if (req.diagOn()) req.log("skeleton call returned", false);
    if (req._except != null) {
		// the exception is converted by the caller
		return;
	}
    // mark the ref. part server request as responded with no exception
	// and marshal any output arguments
    req.convertToReply("");
	req.marshalReplyArgs();
    return;
}


/**
 * Returns true when the operation was handled here and a reply was attempted. Returns false when
 * the caller must handle it: an unknown name, or no target for _IT_PING, _is_a or _interface.
 */
protected static boolean dispatchSpecial(ServerRequest req, ServerObjectMgr sobj, String opName) {
	   // handles builtin operations not in skeletons
	   if (req.diagOn()) req.log("intercepted base object operation : " + req.operation(), true);
	   // ping
	   if (opName.equals("_IT_PING")) {
		 try {
			 if(req.orb().sclEnabled()){
			 	if(req.orb().diagOn()){
			 		req.orb().log("---Calling ServiceContext incomingRequestHandler in IT_PING.", false);
			 	}
			 	ServiceContextHelper.incomingRequestHandler(req);
			 }
			 //to mimic results of actual call..in case something's extending
			 req.inRequestPreMarshal();
			 req.inRequestPostMarshal();
			 req.mgmtInRequest();
			 
			 if(req.orb().sclEnabled()){
			 	if(req.orb().diagOn()){
			 		req.orb().log("---Calling ServiceContext outbountReplyHandler in IT_PING.", false);
			 	}
			 	ServiceContextHelper.outboundReplyHandler(req);
			 }
			 req.convertToReply("0");
			 if (sobj == null) {
				if (req.diagOn()) req.log("_IT_PING failed : target object not found", false);
				// Returns without sending, even though the request was already converted to a
				// reply.
				return false;
			 } else {
				// The reply body is the target's stringified reference.
				String outRef = sobj.objectRef._object_to_string(_CORBA.IT_ORBIX_OR_KIND);
					if (req.diagOn()) req.log("returning \"" + outRef + "\"", true);
					req.coder.write_string(outRef);
				req.outReplyPostMarshal();
				req.mgmtOutReply();
			}
		} catch(SystemException ex) {
			req.convertToException(ex, false);
		}
		try {
		   req.send(true);
		} catch (Exception e) {};
	    return true;
	   }
	   // isa
	   else if (opName.equals("_is_a")) {
		 try {
			// get type id
			if(req.orb().sclEnabled()){
			 	if(req.orb().diagOn()){
			 		req.orb().log("---Calling ServiceContext incomingRequestHandler in _is_a.", false);
			 	}
			 	ServiceContextHelper.incomingRequestHandler(req);
			}
			req.inRequestPreMarshal();
			String typeId = req.coder.read_string();
			req.inRequestPostMarshal();
			req.mgmtInRequest();
			if(req.orb().sclEnabled()){
			 	if(req.orb().diagOn()){
			 		req.orb().log("---Calling ServiceContext outbountReplyHandler in _is_a.", false);
			 	}
			 	ServiceContextHelper.outboundReplyHandler(req);
			}
			req.convertToReply("b");
			if (sobj == null) {
				req.log("_is_a failed : target object not found", false);
				return false;
			} else {
				// check if of this type
				BaseObject realObj = (BaseObject) sobj.getObj();
				boolean isA;
				try {
					// An UNKNOWN from the type check counts as "not of this type" instead of an
					// error reply.
					isA = realObj._local_is_a(typeId);
				} catch (UNKNOWN unknownEx){
					isA = false;
				}
				req.getCoder().write_boolean(isA);
				req.outReplyPostMarshal();
				req.mgmtOutReply();
			}
		  } catch(SystemException ex) {
			 req.convertToException(ex, false);
		  }
		  try {
		   req.send(true);
		  } catch (Exception e) {};
		  return true;
		 }
		 // non_existent
		 else if (opName.equals("_non_existent") || opName.equals("_not_existent")) {
			try {
			  if(req.orb().sclEnabled()){
			  	if(req.orb().diagOn()){
			 		req.orb().log("---Calling ServiceContext incomingRequestHandler in _not_existant.", false);
			  	}
			 	ServiceContextHelper.incomingRequestHandler(req);
			  }
			  req.inRequestPreMarshal();
			  req.inRequestPostMarshal();
			  req.mgmtInRequest();
			  if(req.orb().sclEnabled()){
			  	if(req.orb().diagOn()){
			 		req.orb().log("---Calling ServiceContext outbountReplyHandler in not_existant.", false);
			  	}
			 	ServiceContextHelper.outboundReplyHandler(req);
			  }
			  req.convertToReply("b");
			  // A missing target is a normal answer here (true), not a failure.
			  if (sobj != null) {
				 if (req.diagOn()) req.log("_non_existent : target object does exist here", false);
				 req.getCoder().write_boolean(false);
			  } else {
				 if (req.diagOn()) req.log("_non_existent : target object does not exist here", false);
				 req.getCoder().write_boolean(true);
			  }
			  req.outReplyPostMarshal();
			  req.mgmtOutReply();
		   }
		   catch(SystemException ex) {
		     req.convertToException(ex, false);
		   }
		   try {
			req.send(true);
		   }
		   catch (Exception e) { } ;
		   return true;
		} else if(opName.equals("_interface")){
			if(sobj == null) return false;
			try{
				if(req.orb().sclEnabled()){
			 	 	if(req.orb().diagOn()){
			 			req.orb().log("---Calling ServiceContext incomingRequestHandler in _interface.", false);
			  		}
			 	ServiceContextHelper.incomingRequestHandler(req);
			  }
			  req.inRequestPreMarshal();
			  req.inRequestPostMarshal();
			  req.mgmtInRequest();
			  if(req.orb().sclEnabled()){
			  	if(req.orb().diagOn()){
			 		req.orb().log("---Calling ServiceContext outbountReplyHandler in _interface.", false);
			  	}
			 	ServiceContextHelper.outboundReplyHandler(req);
			  }
			  
				req.convertToReply("O");	  
				
				BaseObject realObj = (BaseObject) sobj.getObj();
				
				InterfaceDef IFDef = realObj._get_interface();
				
				req.getCoder().write_Object(IFDef);
				req.outReplyPostMarshal();
			  	req.mgmtOutReply();
			}catch(SystemException ex) {
			     req.convertToException(ex, false);
			}
			try {
				req.send(true);
			  }
			  catch (Exception e) { } ;
			  return true;
		} 
		
		else if (opName.equals("_IT_TIME_TO_DIE")) {
			ClientConnection localDaemonConn = req.orb().
	    	 connect_table().holdConnection(req.orb().myDaemon(),ClientConnection.USE_DIRECT_CONN);
	     	 
	       // The request counts as coming from the daemon only if its connection key matches the
	       // held connection to this ORB's daemon. The held connection is released straight after
	       // the compare.
	       boolean checkOK = localDaemonConn.key.equals(req._conn.key);
	       req.orb().connect_table().releaseConnection(localDaemonConn);
	       // only the local daemon may shut the server down
	       if (!checkOK) {
			   try {
			    	SystemException noAccessEx = new NO_PERMISSION();
			    	req.convertToException(noAccessEx, false);
			    	req.send(true);
	      			} catch (Exception callEx) {
	       }
           // A refused shutdown still returns true, because a NO_PERMISSION reply was attempted.
           return true;
          }
          // An accepted shutdown exits the process without sending any reply.
          System.exit(1);
         return false;
        }
		return false;
}
	
} // End ServerDispatcher
