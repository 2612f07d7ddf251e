/*
 * Sends HTTP/1.0 GET or POST requests for http and https URLs over shared keep-alive sockets,
 * parsing replies itself rather than using the platform's HTTP handler. A caller sets options,
 * calls setOrb(), and optionally writes a body into the in-memory buffer from getOutputStream().
 * getInputStream() then runs getReplyStream(), which connects (through a proxy if configured),
 * locks the entry, sends the request with sendBytes(), and parses the status and headers. A 301,
 * 302 or 303 reply is followed on a new URL, up to five attempts in all. A 200 reply returns an
 * HttpInputStream that keeps the entry until it is closed; any IOException marks the entry to
 * close and releases it.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.SSL.HttpsKeepAliveEntry;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;

import org.omg.CORBA.CompletionStatus;

public class
HttpPostConnection
  extends URLConnection
{
  public static HttpPostConnection
  openConnection(String url)
    throws IOException
  {
    return (new HttpPostConnection(url));
  }

  protected
  HttpPostConnection(String url)
    throws MalformedURLException
  {
    // The superclass receives a fixed URL. Every request uses the fields parsed by setUrl()
    // instead.
    super(new URL("http://localhost/"));

    // setUrl() rejects strings without a scheme or "//". Only http and https are then accepted, in
    // any letter case.
    setUrl(url);
    String proto = getUrlProtocol();
    if (!proto.equalsIgnoreCase("http")
	&& !proto.equalsIgnoreCase("https"))
    {
      throw new MalformedURLException("unknown protocol - " + proto);
    }

    // These are default headers that sendBytes() writes in Hashtable order. GET removes
    // Content-type, and a proxy request renames Connection.
    reqProps = new Hashtable();
    reqProps.put("Content-type", "multipart/form-data");
    reqProps.put("User-Agent", Version);
    reqProps.put("Connection", "Keep-Alive");
    reqProps.put("Pragma", "no-cache");
    reqProps.put("Accept",
		 "text/html, application/octet-stream, */*");

    hdrFields = new Hashtable();
  }

  public void
  setOrb(ORB orb)
  {
    this.orb = orb;
    // Must run before connect() or getInputStream(), because connect() uses keepAliveCache without
    // a null check.
    keepAliveCache = orb.getKeepAliveCache();
  }

  /** 
    * Sets whether this connection is used for input.
    */
  public void setDoInput(boolean doinput)
  {
    this.doInput = doinput;
  }

  /** 
    * Sets whether this connection sends a request body (POST)
    * rather than a GET.
    */
  public void setDoOutput(boolean dooutput)
  {
    this.doOutput = dooutput;
  }

  /** 
    * Sets the value of the URL request property named <TT>key</TT>
    * to <TT>value</TT>.  If <TT>value</TT> is null, clears
    * this property.
    */
  public void setRequestProperty(String key, String value)
  {
    if (value == null)
    {
      reqProps.remove(key);
    }
    else
    {
      reqProps.put(key, value);
    }
  }

  /** 
    * Gets the value of the URL request property named <TT>key</TT>.
    */
  public String getRequestProperty(String key)
  {
    return (String)reqProps.get(key);
  }

  /** 
    * Ignored; this connection does not use caches.
    */
  public void setUseCaches(boolean usecaches)
  {
  }

  /**
   * Ignored; this connection does not use caches.
   */
  public void setDefaultUseCaches(boolean defaultusecaches)
  {
  }

  /**
    * Gets the Content-Type mime specification for this connection, or
    * <code>null</code> if that is not known.
    */
  public String getContentType()
  {
    return (String)hdrFields.get("Content-Type");
  }

  /**
    * Gets the Content-Length for this connection, or <code>-1</code>
    * if that is not known.
    */
  public int getContentLength()
  {
    return contentLength;
  }

  public InputStream
  getInputStream()
    throws IOException
  {
    return getReplyStream();
  }

  public OutputStream
  getOutputStream()
    throws IOException
  {
    if (!doOutput)
    {
      throw new IOException("need to call setDoOutput(true)");
    }
    // Each call starts a new empty buffer, so anything written to a stream returned earlier is not
    // sent.
    bytes = new ByteArrayOutputStream();
    return bytes;
  }

  public String
  toString()
  {
    return "HttpPostConnection[url=" + url + "]";
  }

  /** 
    * Sets which HTTP proxy host to use.
    * @param <TT>host</TT> hostname
    * @param <TT>port</TT> port
    */
  public static synchronized void setHttpProxy(String host, int port)
  {
    _CORBA.Orbix.setHttpProxy(host, port);
  }

  /** 
    * Sets the class whose gotRedirect() method will be called
    * when HTTP replies with an automatic redirect
    * @param <TT>evt</TT> the listener object
    */
  public void setEventListener(HttpEventListener evt)
  {
    event = evt;
  }

  public void
  connect()
    throws IOException
  {
    String proto, host;
    int port;

    getProperties();
    if (proxyHost == null)
    {
      proto = getUrlProtocol();
      host = getUrlHost();
      port = getUrlPort();
    }
    else
    {
      // The proxy is reached by the URL's own protocol, so an https request is never sent to it
      // in plain text.
      proto = getUrlProtocol();
      host = proxyHost;
      port = proxyPort;
    }

    // Keeps the current entry only when port, protocol and host all match; the host is compared
    // ignoring case.
    if (conn != null
	&& port == conn.port
	&& proto.equals(conn.protocol)
	&& host.equalsIgnoreCase(conn.host))
    {
      // already open to right entry
      return;
    }

    String connkey = keepAliveCache.connKey(proto, host, port);
    // A cached entry may still be taken by another thread first. lockInUse() in getReplyStream()
    // then waits for it.
    HttpKeepAliveEntry existing = 
      keepAliveCache.getConnFromCache(connkey);
    if (existing != null)
    {
      // reuse cached connection
      conn = existing;
    }
    else
    {
      // https targets use the HttpsKeepAliveEntry subclass; plain http uses the base entry.
      if (proto.equalsIgnoreCase("https"))
      {
        conn = new HttpsKeepAliveEntry(keepAliveCache, proto, host, port);
      }
      else
      {
        conn = new HttpKeepAliveEntry(keepAliveCache, proto, host, port);
      }
      conn.connect();
    }
  }

  protected void
  sendBytes()
    throws IOException
  {
    OutputStream out = conn.getOutputStream();
    // In GET mode this is the empty buffer made by getReplyStream(), so no body bytes follow the
    // headers.
    byte bodyBytes[] = bytes.toByteArray();
    byte hdrsBytes[];
    String	headers;
    String clen;

    if (!doOutput)
    {
      // no data >> GET mode
      clen = "";
      headers = "GET ";
      // The removal is made in reqProps itself, so it lasts for later requests on this connection.
      setRequestProperty("Content-type", null);
    }
    else
    {
      // got data; POST it
      clen = "Content-length: " + bodyBytes.length + "\r\n";
      headers = "POST ";
    }

    // Direct requests name only the path, as in "GET /cgi/x HTTP/1.0". Proxy requests carry the
    // absolute URL, and Connection is renamed to Proxy-Connection.
    if (proxyHost == null)
    {
      headers += getUrlFile();
    }
    else
    {
      headers += url;
      String connstr = getRequestProperty("Connection");
      if (connstr != null)
      {
        setRequestProperty("Connection", null);
        setRequestProperty("Proxy-Connection", connstr);
      }
    }
    // The Host header always includes the port, for example "Host: server:80".
    headers += " HTTP/1.0\r\n"
      + "Host: " + getUrlHost() + ":" + getUrlPort() + "\r\n";
    for (Enumeration e = reqProps.keys(); e.hasMoreElements(); )
    {
      String name = (String)e.nextElement();
      headers += name + ": " + (String)reqProps.get(name) + "\r\n";
    }
    headers += clen;

    char cary[] = (headers + "\r\n").toCharArray();
    hdrsBytes = new byte[cary.length];
    for (int i = 0; i < cary.length; i++)
    {
      // The cast keeps only the low 8 bits of each char, so header text is sent one byte per
      // character.
      hdrsBytes[i] = (byte)cary[i];
    }
    if (backRbackN == null)
    {
	  backRbackN = new byte[2];
	  backRbackN[0] = (byte)'\r';
	  backRbackN[1] = (byte)'\n';
    }

    out.write(hdrsBytes, 0, hdrsBytes.length);
    out.write(bodyBytes, 0, bodyBytes.length);
  }

  protected InputStream
  getReplyStream()
    throws IOException
  {
    // GET callers never call getOutputStream(), so an empty buffer is supplied for sendBytes() to
    // read.
    if (bytes == null)
    {
      // output stream wasn't asked for - for GET mode
      bytes = new ByteArrayOutputStream();
      bytes.close();
    }
    IOException tooManyRedirectsException = null;

    // Each redirect uses one of the five passes; the loop always returns, throws or redirects.
    for (int redirect = 0; redirect < 5; redirect++)
    {
      // send data; but then wait for reply...
      connect();
      synchronized(conn)
      {
	// Waits until no other request holds this entry. It stays held until the returned stream is
	// closed or an error releases it.
	conn.lockInUse();
	try
	{
	sendBytes();

	DataInputStream in =
	  new DataInputStream(conn.getInputStream());

	String	line;

	// DataInputStream.readLine ends a line at \n, \r or \r\n and turns each byte into one char.
	line = in.readLine();
	if (line == null)
	{
	  throw new EOFException("got no reply from server or proxy");
	}

	/*
	 * Protocol version is critical ... doesn't do to see bogus
	 * data misinterpreted.  Same for status, since it's our only
	 * way of knowing the client machinery is end-to-end correct.
	 */
	String status = "";
	String statnum = "";
	try
	{
	  if (!line.startsWith("HTTP/"))
	  {
	    throw new ProtocolException("non-HTTP reply for URL "
	      + url + ": " + line);
	  }
	  // For "HTTP/1.0 200 OK", the characters at indexes 5, 6 and 8 are '1', '.' and ' ', so the
	  // check passes. status becomes "200 OK" and statnum "200". Too short a line throws
	  // StringIndexOutOfBoundsException, caught below.
	  if (!"1".equals(line.substring(5, 6))
	      || !".".equals(line.substring(6, 7))
	      || !" ".equals(line.substring(8, 9)))
	  {
	    throw new ProtocolException(
      "unsupported HTTP version in reply for URL "
	      + url + ": " + line);
	  }

	  status = line.substring(9);
	  statnum = status.substring(0, 3);
	}
	catch (StringIndexOutOfBoundsException ex)
	{
	  throw new ProtocolException("non-HTTP reply for URL "
	    + url + ": " + line);
	}

	// Cleared for each reply, so headers from a redirect reply do not carry over.
	hdrFields.clear();
	contentLength = -1;
	boolean keepAlive = false;

	while ((line = in.readLine()) != null)
	{
	  // hit end of headers
	  if (line.equals("") || line.equals("\r"))
	  {
	    break;
	  }

	  try
	  {
	    // Splits at the first ": ", so "Content-Length: 42" gives name "Content-Length" and value
	    // "42". Name matching is case-sensitive, and a line without ": " makes substring throw.
	    int colonSpc = line.indexOf(": ");
	    String name = line.substring(0, colonSpc);
	    String value = line.substring(colonSpc + 2);

	    hdrFields.put(name, value);
	    if (name.equals("Content-length")
		|| name.equals("Content-Length"))
	    {
	      contentLength = Integer.parseInt(value);
	    }
	    else if (name.equals("Connection")
		     && value.equals("close"))
	    {
	      keepAlive = false;
	    }
	    else if (name.equals("Keep-Alive"))
	    {
	      // Only a Keep-Alive header allows reuse. Its value also (re)starts the idle timer.
	      keepAlive = true;
	      conn.startTimer(value);
	    }
	  }
	  catch (NumberFormatException ex)
	  {
	    throw new ProtocolException(
	      "badly formatted header field for URL "
	      + url + ": " + line);
	  }
	  catch (StringIndexOutOfBoundsException ex)
	  {
	    // skip an extra status line; other malformed headers fail
	    if (line.startsWith("HTTP/"))
	    {
	      continue;
	    }
	    else
	    {
	      throw new ProtocolException(
	        "badly formatted header field for URL "
	        + url + ": " + line);
	    }
	  }
	}
	// A null line means the stream ended before the blank line that closes the headers.
	if (line == null)
	{
	  throw new ProtocolException(
	    "EOF before reply for URL " + url);
	}

	// Without a Keep-Alive header, the entry is closed rather than cached when released.
	if (!keepAlive)
	{
	  conn.setCloseWhenDone(true);
	}
	else
	{
	  conn.setCloseWhenDone(false);
	}

	// A 404 becomes FileNotFoundException carrying the status text. Like any IOException here, the
	// catch below marks the entry to close.
	if ("404".equals(statnum))
	{
	  if (contentLength > 0)
	  {
	    in.skip(contentLength);
	  }
	  throw new FileNotFoundException(url.toString() + ": " + status);
	}
	// Only 301, 302 and 303 are followed. Any other non-200 status, such as 307, is reported as an
	// error below.
	if ("301".equals(statnum)
	    || "302".equals(statnum)
	    || "303".equals(statnum))
	{
	  String newurl = (String)hdrFields.get("Location");
	  if (newurl == null)
	  {
	    throw new IOException(url.toString() + ": " + status
	      + " (error: no Location provided by HTTP server)");
	  }
	  if (event != null)
	  {
	    event.gotRedirect(url, newurl);
	  }
	  // Released, not closed: close() waits for the entry to be free, and this request holds it.
	  conn.setCloseWhenDone(true);
	  conn.setInUse(false);
	  conn = null;
	  // Stored so that if all five passes redirect, the last redirect's status is what gets
	  // thrown.
	  tooManyRedirectsException = new IOException(url + ": " + status);

	  /*
	   * Convert HTTP 3xx redirection to new connection on
	   * new URL.
	   */
	  int quesh = newurl.indexOf('?');
	  int oldQuesh = url.indexOf('?');
	  if (quesh < 0 && oldQuesh > 0)
	  {
	    // watch out for arg lists passed to servlets
	    newurl += url.substring(oldQuesh);
	  }
	  // conn is now null, so the next pass's connect() finds or opens an entry for the new host.
	  // The proxy already chosen is kept.
	  setUrl(newurl);
	}
	else
	{
	  if (!"200".equals(statnum))
	  {
	    if (contentLength > 0)
	    {
	      in.skip(contentLength);
	    }
	    throw new IOException(url + ": " + status);
	  }
	  
	  // The stream takes over the locked entry and releases it on close. A contentLength of -1
	  // means read until end of stream.
	  return(new HttpInputStream(conn,
                                     in,
                                     contentLength));
	}
	}
	catch (IOException ex)
	{
	  // Any failure closes the entry on release. Clearing conn makes a later connect() obtain a
	  // fresh one.
	  if (conn != null)
	  {
	    conn.setCloseWhenDone(true);
	    conn.setInUse(false);
	    conn = null;
	  }
	  throw ex;
	}
      }
    }
    if (tooManyRedirectsException != null)
    {
      throw tooManyRedirectsException;
    }
    throw
      ExceptionHelper.new_INTERNAL(
        ErrorMsgs.getMessage(10144, null),
	10144,
	CompletionStatus.COMPLETED_NO);
  }

  public String
  getUrlProtocol()
  {
    return urlProto;
  }

  public String
  getUrlHost()
  {
    return urlHost;
  }

  public int
  getUrlPort()
  {
    return urlPort;
  }

  public String
  getUrlFile()
  {
    return urlFile;
  }

  public void
  setUrl(String urlstr)
    throws MalformedURLException
  {
    url = urlstr;
    urlProto = null;
    urlHost = null;
    urlPort = 0;
    urlFile = null;

    int colon = urlstr.indexOf(":");
    if (colon <= 0)
    {
      throw new MalformedURLException("no protocol spec");
    }
    urlProto = urlstr.substring(0, colon).toLowerCase();
    urlstr = urlstr.substring(colon + 1);
    if (!(urlstr.charAt(0) == '/' && urlstr.charAt(1) == '/'))
    {
      throw new MalformedURLException("no // before hostname");
    }
    urlstr = urlstr.substring(2);
    int slash = urlstr.indexOf("/");
    // With no slash after the authority, the rest is all host and port, and the path defaults to
    // "/".
    if (slash <= 0)
    {
      urlHost = urlstr;
      urlFile = "/";
    }
    else
    {
      urlHost = urlstr.substring(0, slash); 
      urlFile = urlstr.substring(slash);
    }
    colon = urlHost.indexOf(":");
    if (colon <= 0)
    {
      // Without an explicit port, https uses 443 and every other protocol uses 80.
      urlPort = urlProto.equals("https") ? 443 : 80;
    }
    else
    {
      try
      {
	urlPort = Integer.parseInt(urlHost.substring(colon + 1));
      }
      catch (NumberFormatException ex)
      {
	throw new MalformedURLException("bad port: " + ex);
      }
      urlHost = urlHost.substring(0, colon);
    }

    return;
  }

  protected synchronized void
  getProperties()
  {
    // The proxy is chosen once per connection and reused by later connect() calls, including those
    // after redirects.
    if (proxyHost != null)
    {
      // proxy already determined
      return;
    }

    if (orb != null)
    {
      String the_host = orb.getHttpProxyHost();
      int the_port = orb.getHttpProxyPort();

      // An ORB setting wins when its host is non-empty and its port is non-zero.
      if (the_host != null && !the_host.equals("") && the_port != 0)
      {
        proxyHost = the_host;
        proxyPort = the_port;
	return;
      }
    }

    // The system-property result, including "no proxy", is cached in static fields shared by every
    // instance.
    if (sysPropProxyLoaded)
    {
      proxyHost = sysPropProxyHost;
      proxyPort = sysPropProxyPort;
      return;
    }
    try
    {
      try
      {
	// http.proxyHost and http.proxyPort are tried first, then proxyHost and proxyPort. The port
	// defaults to 80, and a non-numeric port moves on to the next pair.
	proxyHost = System.getProperty("http.proxyHost");
	proxyPort =
	  Integer.parseInt(
	    System.getProperty("http.proxyPort", "80"));

	if (proxyHost != null && !proxyHost.equals(""))
	{
	  if (proxyPort != 0)
	  {
	    // cache setting ...
	    sysPropProxyHost = proxyHost;
	    sysPropProxyPort = proxyPort;
	    sysPropProxyLoaded = true;
	    return;
	  }
	}
      }
      catch (NumberFormatException e)
      {
      }

      try
      {
	proxyHost = System.getProperty("proxyHost");
	proxyPort =
	  Integer.parseInt(
	    System.getProperty("proxyPort", "80"));

	if (proxyHost != null && !proxyHost.equals(""))
	{
	  if (proxyPort != 0)
	  {
	    sysPropProxyHost = proxyHost;
	    sysPropProxyPort = proxyPort;
	    sysPropProxyLoaded = true;
	    return;
	  }
	}
      }
      catch (NumberFormatException e)
      {
      }
    }
    catch (Exception e)
    {
    }

    // no proxy
    proxyHost = null;
    // No proxy was found. Remembering that statically spares later connections the property
    // lookups.
    proxyPort = 0;
    sysPropProxyHost = proxyHost;
    sysPropProxyPort = proxyPort;
    sysPropProxyLoaded = true;
  }

  /**
   * Sent as the User-Agent header.
   */
  public final static String	Version =
    "HttpPostConnection 0.1/" + _CORBA._ORBIX_VERSION;

  protected ORB				orb;
  protected HttpKeepAliveCache  keepAliveCache;

  protected String		url;
  private String		urlProto = null;
  private String		urlHost = null;
  private int			urlPort = 0;
  private String		urlFile = null;

  /**
   * Holds the entry used by the current request, or null after a redirect or failure.
   */
  protected HttpKeepAliveEntry		conn;
  protected ByteArrayOutputStream	bytes;
  protected Hashtable			reqProps;
  protected Hashtable			hdrFields;
  /**
   * Stays -1 unless the reply carried a Content-Length header.
   */
  protected int                         contentLength;
  protected boolean			doInput = true;
  protected boolean			doOutput = false;

  protected HttpEventListener		event;

  /**
   * A null value means requests go straight to the URL's host.
   */
  protected String		proxyHost = null;
  protected int			proxyPort = 0;
  protected static boolean	sysPropProxyLoaded = false;
  protected static String	sysPropProxyHost = null;
  protected static int		sysPropProxyPort = 0;

  protected static byte[]	backRbackN = null;
}
