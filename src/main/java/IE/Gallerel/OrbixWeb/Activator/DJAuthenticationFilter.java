package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.Features.AuthenticationFilter;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Request;

/**
 * Authentication Filter.
 *
 * Filters client requests which are bound for the orbixdj daemon reqd. to launch
 * a server
 */


public class DJAuthenticationFilter extends AuthenticationFilter
{

   /**
    *
     * This method is called immediately prior to marshalling a request (usually
    * and locateRqst or rqstMsg)
    *
    * The principal of requests bound for the daemon is read; every request
    * is allowed through.
    *
    */
   public boolean inRequestPreMarshal(Request r)
   {
      IE.Gallerel.OrbixWeb.CORBA.Request request = (IE.Gallerel.OrbixWeb.CORBA.Request)r;

      //should not get called with a NULL Request object
      if (request.target() ==null)
         return true;

      ObjectRef o = _OrbixWeb.Object(request.target());

      //authentication is only applied to daemon access
      if (request.targetProtocol()==_CORBA.IT_ORBIX_OR_KIND && o._interfaceMarker().equals("IT_daemon"))
      {
         //examine principal
         request.create_input_stream().read_Principal();
      }
     return true;
   }
    
}
