/*
 * Base object loader that registers itself on construction by pushing onto a loader list, either
 * the default one from _CORBA or the given ORB's. m_callLoad decides whether the list calls load
 * on it, and the no-argument constructor sets it false. By default load returns null, save and
 * record do nothing, and rename returns true.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;

public class LoaderClass { 

  public LoaderClass()
  {m_callLoad = false; _CORBA.Orbix.loaders().addLoader(this);}

  public LoaderClass(boolean loaderFlag) 
  {m_callLoad = loaderFlag; _CORBA.Orbix.loaders().addLoader(this);}

  public LoaderClass(ORB orb, boolean loaderFlag) 
  {m_callLoad = loaderFlag; _OrbixWeb.ORB(orb).loaders().addLoader(this);}

  protected boolean isLoadToBeCalled() 
  {return m_callLoad;}  

  public  
    org.omg.CORBA.Object load(String repId, String marker, boolean attemptBind) 
  { return null; };

  public 
  void save(org.omg.CORBA.Object obj, int whyInactive) {};  
  public
  void record(org.omg.CORBA.Object obj, StringHolder marker) {}; 
  public
  boolean rename(org.omg.CORBA.Object obj, StringHolder marker) 
  {return true;}; 

  ////////////////////////////////////////////////////////////////////
  protected LoaderClass m_next = null;
  private boolean m_callLoad;
}
