/*
 * Holds idle keep-alive connection entries in a Hashtable keyed by protocol, host and port. An
 * entry is put in when its request releases it through setInUse(false), and removed when a request
 * takes it. Every read and write of the table synchronizes on the Hashtable itself, which is the
 * same lock HttpKeepAliveEntry takes first.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class
HttpKeepAliveCache
{
  protected
  HttpKeepAliveCache(ORB the_orb)
  {
    orb = the_orb;
  }

  public String
  connKey(String protocol, String host, int port)
  {
    // For example, connKey("http", "server", 8080) gives "http/server/8080".
    return protocol + "/" + host + "/" + port;
  }

  protected HttpKeepAliveEntry
  getConnFromCache(String connkey)
  {
    if (conns == null)
    {
      conns = new Hashtable();
    }

    synchronized(conns)
    {
      return ((HttpKeepAliveEntry)conns.get(connkey));
    }
  }

  protected void
  putConnInCache(String connkey, HttpKeepAliveEntry conn)
  {
    if (conns == null)
    {
      conns = new Hashtable();
    }

    synchronized(conns)
    {
      conns.put(connkey, conn);
    }
  }

  public void
  emptyKeepAliveCache()
  {
    HttpKeepAliveEntry conn;

    if (conns == null)
    {
      return;
    }

    synchronized(conns)
    {
      // Each entry's close() waits until no request holds it. Ignoring IOException lets one
      // failing socket not stop the rest from closing.
      for (Enumeration e = conns.elements(); e.hasMoreElements(); )
      {
	try
	{
	  conn = (HttpKeepAliveEntry)e.nextElement();
	  conn.close();
	}
	catch (IOException ex)
	{
	}
      }
    }
  }

  public void
  close(String proto, String host, int port)
  {
    if (conns == null)
    {
      return;
    }

    // Only idle entries are in the table, so an entry serving a request is not found and is left
    // open.
    HttpKeepAliveEntry conn =
      getConnFromCache(connKey(proto, host, port));
    if (conn == null)
    {
      return;
    }

    try
    {
      conn.close();
    }
    catch (IOException ex)
    {
    }
  }

  protected Hashtable
  getConnsTable()
  {
    if (conns == null)
    {
      conns = new Hashtable();
    }
    return conns;
  }

  public ORB
  getORB()
  {
    return orb;
  }

  protected Hashtable	conns = new Hashtable();
  protected ORB	orb;
}
