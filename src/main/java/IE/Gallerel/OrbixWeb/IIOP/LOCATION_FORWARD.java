package IE.Gallerel.OrbixWeb.IIOP;

/**
  * thrown upon receipt of CORBA LOCATION_FORWARD message.
  */
public class LOCATION_FORWARD extends RuntimeException
{
   /**
    * Each constructor fills either ior or host and port, and the other fields stay null or 0. A
    * null ior therefore means the host form.
    */
   public IOR ior;
   public int port;
   public String host;

   /** 
     * call this to create LOCATION_FORWARD exception and 
     * throw location to be forwarded to.
     * @param hst host name to forward to
     * @param prt port number to forward to
     */
   public LOCATION_FORWARD(String hst, int prt)
   {
      port = prt;
      host = hst;
   }

   /** 
     * call this to create LOCATION_FORWARD exception and
     * throw the IOR which contains the forwarding information.
     * @param or the IOR to LOCATION_FORWARD to.
     */
   public LOCATION_FORWARD(IOR or)
   {
      ior = or;
   }
}
