/*
 * Routes one incoming request to its servant and sends back the reply. system_dispatch checks the
 * target, applies the ORB security policy and client authentication, and runs the in-request
 * filters. It then hands the request to dispatch and runs the out-reply filters; any failure
 * becomes an exception reply, which is sent unless the request is oneway. dispatch invokes the
 * servant through a DSIServerRequest wrapper and marshals reply arguments only when no exception
 * was set. dispatchSpecial answers built-in operations itself and returns true once it has handled
 * one, or false to leave the request to its caller.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.SecurityPolicy;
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

public class ServerDispatcher
{

    /**
     * Does not pass a SystemException or ordinary Throwable back to its caller; each becomes an
     * exception reply on r. OutOfMemoryError is the one case that escapes: it is converted to
     * NO_MEMORY and that exception is rethrown.
     */
    static public void       system_dispatch( 
                                ServerRequest    r,
                                ServerObjectMgr  servObj
                            )
    {
        // Work on the processing of the incoming request

        try
        {   
            // A null entry means no object matched; raising INV_OBJREF here lets the catch below
            // turn it into a COMPLETED_NO exception reply, which is still sent at the end.
            if ( servObj == null )
                throw new INV_OBJREF( 10100, CompletionStatus.COMPLETED_NO );

            if( ORB.diag >= 2 )
                System.out.println( "[Incoming Request "+r.getOperation()+
                    " to object "+servObj.getMarker()+
                    " of type "+servObj.getInterfaceType()+
                    "]"
                );

            SecurityPolicy sysPol = (SecurityPolicy) _CORBA.Orbix.getSecurityPolicy();
            // Because && binds tighter than ||, this refuses two separate cases: a secure
            // connection when the policy forbids secure accepts, or an insecure one when it
            // forbids insecure accepts.
            if (!sysPol.getCanSecureAccept() && r._conn.isSecureConnection() ||
                !sysPol.getCanInsecureAccept() && !r._conn.isSecureConnection())
            {
                System.out.println( "[Blocked incoming request "+r.getOperation()+
                    " to object "+servObj.getMarker()+
                    " of type "+servObj.getInterfaceType()+
                    " from "+
                    (
                        r._conn.isSecureConnection() ? "secure" : "insecure"
                    )+" connection, due to security policy "+_CORBA.Orbix.getSecurityPolicy().toString()+
                    "]"
                );

                // The servant is never invoked on this path; the NO_PERMISSION message is the
                // target's implementation name.
                r.convertToException(
                    new NO_PERMISSION(
                        _OrbixWeb.Object( 
                            r.target() 
                        )._implementation(),
                        12124,
                        CompletionStatus.COMPLETED_NO
                    ),
                    false 
                );                            
            }
            else if (r._conn.isSecureConnection() && r._conn.authenticationFailed())
            {
                // Reached only when the policy allows this kind of connection; a secure connection
                // whose client authentication failed is still refused, with code 12122.
                System.out.println( "[Blocked incoming request "+r.getOperation()+
                    " to object "+servObj.getMarker()+
                    " of type "+servObj.getInterfaceType()+
                    " from secure connection: client authentication failed]"
                );

                r.convertToException(
                    new NO_PERMISSION(
                        ErrorMsgs.getMessage(12122, null),
                        12122,
                        CompletionStatus.COMPLETED_NO
                    ),
                    false 
                );
            }                            
            else
            {
                try
                {
                    // A SystemException from in-request filtering is turned into the reply, but
                    // processing goes on to the doFiltering check rather than leaving the method.
                    r.inRequestPreMarshal();
                }
                catch( SystemException ex )
                {
                     r.convertToException( ex, false );
                }
                
                // PreMarshal makes server upcall filter
                // only dispatch if user has not closed connection in upcall filter
                if (r.doFiltering)
                {
                    // The servant runs only if the filters left doFiltering true.
                    dispatch( r, servObj.getImplObj() );

                    // a filter may have set an exception on the request

                    if( r._except != null )
                        r.convertToException(null,false);   

                    // if an abort throw was made in an out-args filter, 
                    // we must avoid calling the filter again

                    if (r.doFiltering && !r.isOneway())
                    {
                        // Out-reply filtering applies only to two-way requests, since a oneway
                        // request gets no reply.
                        r.outReplyPostMarshal();
                    }
                }
            }
        }
        catch( SystemException ex )
        {   
            // Covers INV_OBJREF from the null check as well as system exceptions from the servant
            // or the filters.
            r.convertToException( ex, false );
        }
    	catch( OutOfMemoryError ex )
        {
            if ( ORB.diag >= 2 )
            {
                System.out.println( "[ Memory exhausted! ]" );
                ex.printStackTrace();
            }
            SystemException ex2 = 
                new NO_MEMORY( 10040, CompletionStatus.COMPLETED_MAYBE );
            r.convertToException( ex2, false );
            // Rethrowing skips the reply-sending code below, so a NO_MEMORY reply is prepared but
            // not sent from this method.
            throw ex2;
            
    	}
        catch( Throwable ex )
        {
            // catch any java exceptions thrown by implementation
            // do an "incomplete" unknown exception

            if ( ORB.diag >= 2 ) {
                System.out.println(
                    "[ Implementation code throwing Java exception "+
                    ex.toString()+"]"
                );
                ex.printStackTrace();
            }
            // COMPLETED_MAYBE because the servant may have partly run before throwing; the Java
            // exception text goes into the UNKNOWN message.
            r.convertToException( 
                new UNKNOWN( ErrorMsgs.getMessage(12003,ex.toString()), 
                    12003, CompletionStatus.COMPLETED_MAYBE ),
    	        false 
    	    );
        }

    	// Every two-way request gets a reply here, whether normal or converted to an exception
    	// above; send failures are swallowed.
    	if( !r.isOneway() ) {
        	// servObj can be null on this path, after the INV_OBJREF case.
        	if( ORB.diag >= 2 && servObj != null ) 
                System.out.println( "-- Outgoing Reply to "+r.getOperation()+
            	    " from object "+servObj.getMarker()+
            		" of type "+servObj.getInterfaceType()+
            		"]"
            	);

            try
            {
        		r.send( true );
            }
            catch( Exception e ) {}
    	}
        else if( ORB.diag >= 2 )
            System.out.println( "-- Not Sending Reply - oneway Request." );

    }   // system_dispatch()




    /**
     * The servant reads its arguments and writes its result through the DSIServerRequest wrapper.
     * If it set an exception on r, the method returns at once and leaves the conversion to the
     * caller's _except check; otherwise r is switched to reply mode and the reply arguments are
     * marshalled.
     */
    static public void		 dispatch(
                                ServerRequest			r, 
    							DynamicImplementation	obj
    						    )
    {
        obj.invoke( new DSIServerRequest(r) );
        if ( r._except != null )
            return;

        r.convertToReply( "" );
        r.marshalReplyArgs();
    } // dispatch()



    /**
     * Returns false for an unrecognised op. It also returns false when _IT_PING, _is_a or
     * _interface has no servant; for _IT_PING and _is_a that happens after r has already been put
     * into reply mode.
     */
    static protected boolean  dispatchSpecial(  
                                        ServerRequest	 r, 
                                        ServerObjectMgr servObj,
                                        String          op
                                )
    {
        // The ping reply body is the servant's stringified object reference.
        if (op.equals("_IT_PING"))
        {
            // do virtual bind Ping

            try
            {
                r.inRequestPreMarshal();
                    // guarantee we not on the way out.

                r.inRequestPostMarshal();
                    // put client on the way out.

                r.convertToReply( "0" );
                if (servObj == null)
                    return false;  // no servant: leave the request to the caller
                String ref =
                    servObj.objectRef._object_to_string(0);
                // Written after convertToReply so that it lands in the reply stream.
                r.coder.write_string(ref);
                r.outReplyPostMarshal();
            }
            catch( SystemException ex )
            {
                r.convertToException( ex, false );
            }

            try
            {
                r.send( true );
                    // send reply

            }
            catch( Exception e ) {}

            return true;
        }
        else if (op.equals("_is_a"))
        {        
            try
            {
                // The requested type id must be read between pre- and post-marshal, before
                // convertToReply resets the streams.
                r.inRequestPreMarshal();
                    // guarantee we not on the way out.

                String s = r.coder.read_string();
                r.inRequestPostMarshal();
                    // put client on the way out.

                r.convertToReply( "b" );
                    // re-init marshal streams; put IE.Gallerel.OrbixWeb.CORBA.ServerRequest
                    // on reply route.

                if (servObj == null)
                    return false;  // no servant: leave the request to the caller

                boolean ret = false;
                BaseObject b = (BaseObject)servObj.getObj();
                try
                {
                    // An UNKNOWN raised by the type check is answered as false rather than
                    // returned as an exception.
                    ret = b._local_is_a(s);
                }
                catch (UNKNOWN uKnown)
                {
                    ret = false;
                }
                r.getCoder().write_boolean( ret );
                r.outReplyPostMarshal();
            }
            catch( SystemException ex )
            {
                r.convertToException( ex, false );
            }    

            try
            {
                r.send( true );
                    // send reply
            }
            catch( Exception e ) {}

            return true;
        }
        else if (op.equals("_non_existent")||op.equals("_not_existent"))
        {
            // Handles a missing servant itself: it answers true when servObj is null and false
            // otherwise, and always returns true.
            try {
                r.inRequestPreMarshal();
                    // guarantee we are not on the way out
                r.inRequestPostMarshal();
                    // put client on the way out.
                r.convertToReply("b");
                    // re-init marshal streams; put IE.Gallerel.OrbixWeb.CORBA.ServerRequest
                    // on reply route.
                if (servObj != null)
                    r.getCoder().write_boolean(false);
                else
                    r.getCoder().write_boolean(true);
                r.outReplyPostMarshal();

            }
            catch( SystemException ex )
            {
                r.convertToException( ex, false );
            }

            try
            {
                r.send( true );
                    // send reply
            }
            catch( Exception e ) {}

            return true;
        }
        else if (op.equals("_interface"))
        {
            // Unlike _IT_PING and _is_a, this checks for a servant before touching the request
            // streams.
            if (servObj == null)
                return false; // no servant: leave the request to the caller
            try
            {
                if (ORB.diag >= 4) System.out.println("[ Special operation : _interface ]");
                r.inRequestPreMarshal();
                    // guarantee we not on the way out.

                r.inRequestPostMarshal();
                    // put client on the way out.

                r.convertToReply( "O" );
                    // re-init marshal streams; put IE.Gallerel.OrbixWeb.CORBA.ServerRequest
                    // on reply route.

                InterfaceDef def = 
                    ((BaseObject)servObj.getObj())._get_interface();
                r.getCoder().write_Object(def);
                r.outReplyPostMarshal();
            }
            catch( SystemException ex )
            {
				// The trace is printed whatever the diag level.
				ex.printStackTrace();
                r.convertToException( ex, false );
            }

            try
            {
                r.send( true );
                    // send reply
            }
            catch( Exception e ) {}

            return true;
        }
        else if (op.equals("_IT_TIME_TO_DIE"))
        {
            // locate daemon connection
            ClientConnection daemonConn = 
                _CORBA.Orbix.connect_table.holdConnection(
                    BOA.myDaemon,
                    0
                ); 

            // if the request came in on the daemon connection
            // then exit the JVM
            boolean session =
                daemonConn.key.equals(r._conn.key);
            // The daemon connection is released before the process may exit.
            _CORBA.Orbix.connect_table.releaseConnection(daemonConn);
            // Only a request arriving on the daemon's own connection stops the JVM, with exit
            // status 1.
            if (session)
                System.exit(1);
            else
            {
                // protected operation: refuse it
                try
                {
                    // A request from any other connection is refused with NO_PERMISSION.
                    r.convertToException( new NO_PERMISSION(), false );
                    r.send( true );
                }
                catch( Exception e ) {}
                return true;
            }

        }

        return false;
    }


}
