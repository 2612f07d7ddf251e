/*
 * Loader that NS uses when the ORB reports an activator. load ignores repId and attemptBind. It
 * passes the marker "root" and markers starting with "NC_" to replaceable.load and returns null
 * for any other marker, while save does nothing.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import org.omg.CORBA.SystemException;

public class NSinProcessLoader extends NSloader
{
    private final String IIOP = new String("IDL:omg.org/CosNaming/NamingContext:1.0");

    private final String BrokenIIOP = new String("IDL:/CosNaming/NamingContext:1.0");
    private final String ORBIX = new String("CosNaming_NamingContext");


    /** Loads the Naming Service */
    public org.omg.CORBA.Object load (String repId, String marker, boolean attemptBind) throws SystemException
  {
      if (marker.equals ("root") || marker.startsWith("NC_"))
      {
          return replaceable.load(marker, this);
      }
      else
      {
          return null;
      }
  }

    public void save(org.omg.CORBA.Object o, int whyInactive)
    {
    }
}
