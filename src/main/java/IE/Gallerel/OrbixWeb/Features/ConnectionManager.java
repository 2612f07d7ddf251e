/*
 * Abstract hook for opening a socket connection to a host and port on behalf of an object
 * reference. Subclasses must supply connectTo, while shareConnection and retainConnection answer
 * true unless overridden.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.SocketConnection;

import java.io.IOException;

public abstract class ConnectionManager {

  public abstract SocketConnection connectTo (
    String host, int port, ObjectRef obj)
  throws IOException;

  public boolean shareConnection (ObjectRef obj) 
  {return true;}

  public boolean retainConnection (ObjectRef obj) 
  {return true;}

} // ConnectionManager.java
