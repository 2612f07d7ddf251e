/*
 * Represents one socket to a protocol, host and port that requests share one at a time. A request
 * calls lockInUse(), which waits until the entry is free and then marks it in use, removing it
 * from the cache table. setInUse(false) either closes the socket (when closeWhenDone is set) or
 * puts the entry back in the table, and then wakes any waiters. startTimer() reads a Keep-Alive
 * header and runs a thread that counts the timeout down in seconds and then closes the entry.
 * Locks are always taken in the order cache table, then inUseSignaller.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.JvmSupport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class
HttpKeepAliveEntry
  implements Runnable
{
  protected
  HttpKeepAliveEntry(HttpKeepAliveCache cache, String protocol,
		     String host, int port)
  {
    this.cache = cache;
    this.host = host;
    this.protocol = protocol;
    this.port = port;
    inUse = false;
  }

  protected synchronized void
  connect()
    throws IOException
  {
    if (sock == null)
    {
      // Opens the socket only once; later calls on an open entry do nothing.
      sock = new Socket(host, port);
    }
  }

  protected void
  close()
    throws IOException
  {
    // Closing first takes exclusive use, so a socket is never closed in the middle of another
    // request's exchange, and the entry stays out of the cache table.
    lockInUse();
    // Stops a timer thread still counting down so it does not try to close the entry again.
    Thread timer = keepAliveTimer;
    if (timer != null && timer != Thread.currentThread())
    {
      timer.interrupt();
    }
    // Zeroing the countdown also makes a run() loop that is still sleeping stop at its next check.
    keepAliveTimeout = 0;
    if (sock != null)
    {
      sock.close();
    }
  }

  protected OutputStream
  getOutputStream()
    throws IOException
  {
    return sock.getOutputStream();
  }

  protected InputStream
  getInputStream()
    throws IOException
  {
    return sock.getInputStream();
  }

  protected void
  setCloseWhenDone(boolean closeWhenDone)
  {
    this.closeWhenDone = closeWhenDone;
  }

  protected void
  setInUse(boolean inuse)
  {
    Hashtable conns = cache.getConnsTable();
    String connkey = cache.connKey(protocol, host, port);

    synchronized (conns)
    {
      synchronized (inUseSignaller)
      {
	// Both locks are held together, so cache membership and the flag change as one step as seen by
	// lockInUse.
	inUse = inuse;
	if (inuse)
	{
	  conns.remove(connkey);
	}
	else
	{
	  if (closeWhenDone)
	  {
	    try
	    {
	      close();
	    }
	    catch (IOException ex)
	    {
	    }
	  }
	  else
	  {
	    cache.putConnInCache(connkey, this);
	  }
	}
	inUseSignaller.notifyAll();
      }
    }
  }

  protected boolean
  getInUse()
  {
    synchronized (inUseSignaller)
    {
      return (inUse);
    }
  }

  protected void
  lockInUse()
  {
    Hashtable conns = cache.getConnsTable();
    for (;;)
    {
      synchronized (inUseSignaller)
      {
	// InterruptedException is swallowed, so the wait continues until the entry is actually
	// released.
	while (inUse)
	{
	  try
	  {
	    inUseSignaller.wait();
	  }
	  catch (InterruptedException e)
	  {
	  }
	}
      }
      // Same lock order as setInUse: the cache table first, then inUseSignaller.
      synchronized (conns)
      {
	synchronized (inUseSignaller)
	{
	  // Checks again under both locks, because another thread may have taken the entry between the
	  // wait and this point. setInUse re-enters these same monitors, which Java allows.
	  if (!inUse)
	  {
	    setInUse(true);
	    return;
	  }
	}
      }
    }
  }

  protected synchronized void
  startTimer(String keepAliveLine)
  {
    int timeout = DEFAULT_HTTP_KEEPALIVE_TIMEOUT;
    int max = DEFAULT_HTTP_MAX_REQUESTS;

    if (keepAliveLine != null)
    {
      // For example, "timeout=15,max=100" splits into timeout, 15, max, 100, which sets timeout to
      // 15. A missing or non-numeric value leaves the default.
      StringTokenizer tok = new StringTokenizer(keepAliveLine, ",=");
      while (tok.hasMoreElements())
      {
	try
	{
	  String next = tok.nextToken();
	  if (next.equals("timeout"))
	  {
	    timeout = Integer.parseInt(tok.nextToken());
	  }
	  else if (next.equals("max"))
	  {
	    max = Integer.parseInt(tok.nextToken());
	  }
	}
	catch (NumberFormatException e)
	{
	}
	catch (NoSuchElementException e)
	{
	}
      }
    }

    // A later call while the timer is already running only resets the countdown and starts no
    // second thread.
    keepAliveTimeout = timeout;
    if (keepAliveTimer == null)
    {
      keepAliveTimer = new Thread(this, toString());
      // The thread is made a daemon, so it does not keep the JVM alive, except when
      // runningInApplet() reports true.
      if (!JvmSupport.runningInApplet())
      {
	keepAliveTimer.setDaemon(true);
      }
      keepAliveTimer.start();
    }
  }

  public void
  run()
  {
    try
    {
      if (keepAliveTimeout <= 0)
      {
	return;
      }

      // Each pass takes one second, so a timeout of 15 closes the entry after about 15 seconds
      // idle.
      while (keepAliveTimeout > 0)
      {
	Thread.sleep(1000);
	keepAliveTimeout--;
      }

      try
      {
	// Blocks in lockInUse until any request using the entry releases it.
	close();
      }
      catch (IOException ex)
      {
      }
    }
    catch (InterruptedException e)
    {
    }

    // Clearing the field lets the next startTimer() create a fresh thread.
    keepAliveTimer = null;
  }

  public String
  toString()
  {
    return "HttpKeepAliveEntry["
      + (keepAliveTimeout > 0 ?
	   "timeout=" + keepAliveTimeout + ","
	   :
	   "")
      +"socket=" + sock + "]";
  }

  protected HttpKeepAliveCache cache;
  protected String protocol;
  protected String host;
  protected int port;
  protected Socket sock;
  protected boolean closeWhenDone = false;
  protected boolean inUse = false;
  protected int keepAliveTimeout = 0;
  protected Thread keepAliveTimer = null;
  protected Object inUseSignaller = new Object();

  /**
   * The value is in seconds, since run() counts down once per second.
   */
  public static final int DEFAULT_HTTP_KEEPALIVE_TIMEOUT = 600;
  public static final int DEFAULT_HTTP_MAX_REQUESTS = -1;
}
