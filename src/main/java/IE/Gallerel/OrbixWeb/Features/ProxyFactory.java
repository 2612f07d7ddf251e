/*
 * Base for proxy factories. The id-taking constructors register the instance under that id in the
 * factory table of the default or the given ORB, while the plain constructor registers nothing.
 * New returns null by default.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.Delegate;

public class ProxyFactory 
{
  protected ProxyFactory() {}
  protected ProxyFactory(String id)
  { _CORBA.Orbix.factoryTable().record (this, id); }
  protected ProxyFactory(ORB orb, String id)
  { _OrbixWeb.ORB(orb).factoryTable().record(this, id); }
  public org.omg.CORBA.Object New (Delegate d)
  { return null; }
}
