/*
 * Extends HttpKeepAliveEntry without a working connection: the constructor hands the cache, host,
 * path and port to the superclass unchanged, while connecting, closing, both streams and toString
 * all throw NO_IMPLEMENT, so even printing or concatenating an instance fails.
 */
package IE.Gallerel.OrbixWeb.SSL;

import IE.Gallerel.OrbixWeb.CORBA.HttpKeepAliveCache;
import IE.Gallerel.OrbixWeb.CORBA.HttpKeepAliveEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class
HttpsKeepAliveEntry extends HttpKeepAliveEntry
{
	public HttpsKeepAliveEntry(HttpKeepAliveCache httpKeepAliveCache, String host, String urlPath, int port)
	{
		super(httpKeepAliveCache, host, urlPath, port);
	}

	protected synchronized void
	connect()
		throws IOException
	{
		throw new org.omg.CORBA.NO_IMPLEMENT() ;
	}

	protected void
	close()
		throws IOException
	{
		throw new org.omg.CORBA.NO_IMPLEMENT() ;
	}

	protected OutputStream
	getOutputStream()
		throws IOException
	{
		throw new org.omg.CORBA.NO_IMPLEMENT() ;
	}

	protected InputStream
	getInputStream()
		throws IOException
	{
		throw new org.omg.CORBA.NO_IMPLEMENT() ;
	}

	public String
	toString()
	{
		throw new org.omg.CORBA.NO_IMPLEMENT() ;
	}

} // end class HttpsKeepAliveEntry
