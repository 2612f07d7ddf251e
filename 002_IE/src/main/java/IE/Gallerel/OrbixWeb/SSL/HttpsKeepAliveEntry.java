/*
 * Keep-alive cache entry for HTTPS. Its constructor passes the cache, the two strings and the int
 * unchanged to the HTTP parent. It overrides close, connect, both stream getters and toString so
 * that each throws CORBA NO_IMPLEMENT. Only construction succeeds; any later use fails with that
 * unchecked exception.
 */
package IE.Gallerel.OrbixWeb.SSL;

import IE.Gallerel.OrbixWeb.CORBA.HttpKeepAliveCache;
import IE.Gallerel.OrbixWeb.CORBA.HttpKeepAliveEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.omg.CORBA.NO_IMPLEMENT;

public class HttpsKeepAliveEntry extends HttpKeepAliveEntry
{
    public HttpsKeepAliveEntry(HttpKeepAliveCache httpkeepalivecache, String s, String s1, int i)
    {
        super(httpkeepalivecache, s, s1, i);
    }

    protected void close()
        throws IOException
    {
        throw new NO_IMPLEMENT();
    }

    protected synchronized void connect()
        throws IOException
    {
        throw new NO_IMPLEMENT();
    }

    protected InputStream getInputStream()
        throws IOException
    {
        throw new NO_IMPLEMENT();
    }

    protected OutputStream getOutputStream()
        throws IOException
    {
        throw new NO_IMPLEMENT();
    }

    public String toString()
    {
        throw new NO_IMPLEMENT();
    }
}
