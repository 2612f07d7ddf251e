/*
 * Wraps a connection's socket stream so that a reply body is read only up to its Content-Length,
 * or to end of stream when the length is negative. Closing the stream hands the keep-alive
 * connection back: close first skips the unread rest of the body and then calls setInUse(false) on
 * the entry, so the socket is left at the start of the next reply.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.io.IOException;
import java.io.InputStream;

public class HttpInputStream extends InputStream {

    /**
     * Bytes of the body still to be read; stays -1 when the length is unknown and infiniteLength
     * is set.
     */
    protected int bytesLeft;
    protected boolean infiniteLength;
    protected InputStream in;
    protected HttpKeepAliveEntry conn;
    private byte oneByte[];

    public HttpInputStream(HttpKeepAliveEntry entry, InputStream input, int length) {
        bytesLeft = -1;
        infiniteLength = false;
        in = input;
        conn = entry;
        if (length < 0)
            infiniteLength = true;
        else
            bytesLeft = length;
    }

    public int available() throws IOException {
        int count = 0;
        if (infiniteLength)
            count = in.available();
        else
            count = bytesLeft;
        return count;
    }

    public void close() throws IOException {
        // Skips the leftover body so that a reused socket next yields the following reply's status
        // line.
        if (!infiniteLength && bytesLeft > 0)
            in.skip(bytesLeft);
        conn.setInUse(false);
    }

    public synchronized void mark(int readLimit) {
    }

    public boolean markSupported() {
        return false;
    }

    public int read() throws IOException {
        if (oneByte == null)
            oneByte = new byte[1];
        int count = read(oneByte, 0, 1);
        // Masks the signed byte to 0-255, so only end of stream gives -1.
        int result = count >= 0 ? oneByte[0] & 0xff : count;
        return result;
    }

    public int read(byte buffer[]) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    public int read(byte buffer[], int offset, int length) throws IOException {
        if (!infiniteLength) {
            if (bytesLeft == 0)
                return -1;
            // Caps the read at the body's end: with 10 bytes left and a 64-byte request, at most
            // 10 bytes are read.
            if (bytesLeft < length)
                length = bytesLeft;
            int count = in.read(buffer, offset, length);
            if (count < 0)
                bytesLeft = 0;
            else
                bytesLeft -= count;
            return count;
        } else {
            return in.read(buffer, offset, length);
        }
    }

    public synchronized void reset() throws IOException {
        throw new IOException("mark()/reset() not supported");
    }
}
