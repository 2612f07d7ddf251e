/*
 * Wraps a socket input stream so that a caller reads one HTTP reply body and no further. When the
 * length is known, reads stop at that count; a negative length means reading until the underlying
 * stream ends. close() consumes any unread body so the next reply on the same socket starts at its
 * status line. It then calls setInUse(false), which either returns the connection entry to the
 * keep-alive cache or closes it.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.io.IOException;
import java.io.InputStream;

public class
HttpInputStream
extends InputStream
{
  public
  HttpInputStream(HttpKeepAliveEntry conn, InputStream in, int bytes)
  {
    this.in = in;
    this.conn = conn;

    // A negative count is what HttpPostConnection passes when the reply had no Content-Length,
    // which is -1.
    if (bytes < 0)
    {
      infiniteLength = true;
    }
    else
    {
      bytesLeft = bytes;
    }
  }

  public void
  close()
    throws IOException
  {
    if (!infiniteLength && bytesLeft > 0)
    {
      // Without this, leftover body bytes would be read as the next reply's status line on a
      // reused socket.
      in.skip(bytesLeft);
    }
    conn.setInUse(false);
  }

  public int
  available()
    throws IOException
  {
    // With a known length this reports the bytes still owed by the body, even if they have not
    // arrived yet.
    return (infiniteLength ? in.available() : bytesLeft);
  }

  public int
  read(byte buf[], int off, int len)
    throws IOException
  {
    int ret;

    if (!infiniteLength)
    {
      if (bytesLeft == 0)
      {
        return -1;
      }

      // Clamps the request to the body's remainder. For example, with bytesLeft 10 and len 4096,
      // at most 10 bytes are read.
      if (bytesLeft < len)
      {
        len = bytesLeft;
      }
      ret = in.read(buf, off, len);
      if (ret > 0)
      {
        bytesLeft -= ret;
      }
      else if (ret < 0)
      {
        // The body ended early, so the socket must not go back to the cache.
        conn.setCloseWhenDone(true);
      }
    }
    else
    {
      ret = in.read(buf, off, len);
    }
    return ret;
  }

  public int
  read(byte buf[])
    throws IOException
  {
    return read(buf, 0, buf.length);
  }

  public int
  read()
    throws IOException
  {
    int ret;

    if (oneByte == null)
    {
      oneByte = new byte[1];
    }
    ret = read(oneByte, 0, 1);
    if (ret < 0)
    {
      return ret;
    }
    else
    {
      // Masking maps a signed byte to 0..255, so a data byte 0xFF returns 255 rather than -1 (end
      // of stream).
      return (oneByte[0] & 0xff);
    }
  }

  public boolean
  markSupported()
  {
    return false;
  }

  public synchronized void
  mark(int newLen)
  {
  }

  public synchronized void
  reset()
    throws IOException
  {
    throw new IOException("mark()/reset() not supported");
  }

  protected int bytesLeft = -1;
  protected boolean infiniteLength = false;
  protected InputStream in;
  protected HttpKeepAliveEntry conn;
  private byte[] oneByte;
}
