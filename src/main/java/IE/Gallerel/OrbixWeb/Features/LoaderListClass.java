/*
 * Singly linked list of loaders threaded through LoaderClass.m_next, with the newest first. load
 * asks, in that order, each loader whose load flag is set, and returns the first non-null object,
 * or null if none answers or the list is empty.
 */
package IE.Gallerel.OrbixWeb.Features;

public class LoaderListClass {

  public void addLoader(LoaderClass loader)
  {
    loader.m_next = m_head;
    m_head = loader;
  }

  public 
  org.omg.CORBA.Object load(String marker, String repId, boolean attemptBind) 
  {
    LoaderClass
      p;
    org.omg.CORBA.Object
      o  = null;

    for (p = m_head; p != null; p = p.m_next) {
      if (p.isLoadToBeCalled())
      {
        o = p.load(repId, marker, attemptBind);
        if (o != null)
          return o;
      }
    }
    return o;
  }

  public LoaderClass first()
  {return m_head;}

  private LoaderClass m_head = null;

}
