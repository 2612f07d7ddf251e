/*
 * Tunnels a byte-stream socket connection over HTTP: each write sends the buffer, base64-encoded,
 * as one request to a tunnel CGI on the tunnel host or the code base host, and the reply body is
 * decoded and appended to a shared reply buffer. Readers block on waitingForReplyLock until a
 * write has delivered bytes, then consume them in order through replyCursor. testConnection probes
 * the server once per URL and decides whether the payload may travel in a GET query rather than a
 * POST body. Redirects reported through gotRedirect are remembered for later requests. Base64
 * encoding and decoding use lookup tables built on first use.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Hashtable;

public class HttpSocketConnection extends SocketConnection implements HttpEventListener {

    /**
     * Records the remote IIOP host and port the tunnel is asked to reach, then picks the tunnel
     * endpoint. A configured tunnel host and port win; otherwise the host and port of the ORB's
     * code base are used.
     */
    public HttpSocketConnection(String host, int port, BaseObject obj, ORB connection) throws java.io.IOException , java.net.UnknownHostException {
        super();
        // public member variables
        this.host            = host;
        this.port            = port;
        this.target_object   = obj;
        this._orb            = connection;

        // tunnel endpoint: configured tunnel host, else the code base
        if (connection.config().get_HTTP_TUNNEL_HOST() != null) {
            this.httpHost    = connection.config().get_HTTP_TUNNEL_HOST();
            this.httpPort    = connection.config().get_HTTP_TUNNEL_PORT();
            this.httpProto   = getHttpProtocol(connection);
        } else if (connection.codeBase() != null) {
            this.httpHost    = connection.codeBase().getHost();
            this.httpPort    = connection.codeBase().getPort();
            this.httpProto   = getHttpProtocol(connection);
        } else {
            // With neither source the endpoint stays empty, so write and testConnection throw
            // SocketException instead of sending.
            this.httpHost    = null;
            this.httpPort    = 0;
            this.httpProto   = null;
        }
    }

    /**
     * Chooses the protocol with the same precedence as the constructor, but the check is made on
     * its own. A tunnel host set without a tunnel protocol still takes the code base's protocol,
     * and the result is null when there is no code base.
     */
    public static String getHttpProtocol(ORB connection) {
        if (connection.config().get_HTTP_TUNNEL_PROTO() != null) {
            return connection.config().get_HTTP_TUNNEL_PROTO();
        } else if (connection.codeBase() != null) {
            return connection.codeBase().getProtocol();
        } else {
            return null;
        }
    }

    /**
     * Closes through the ORB's keep-alive cache, keyed by tunnel protocol, host and port, rather
     * than through conn, then drops the connection reference.
     */
    public synchronized void close() throws java.io.IOException {
        this._orb.getKeepAliveCache().close(this.httpProto, this.httpHost, this.httpPort);
        this.conn = null;
    }
    /**
     * Each call is one full HTTP round trip for buffer[offset..offset+buflen). It returns only
     * after the whole reply has been read and appended to replyBuf for read to consume.
     */
    public void write(byte[] buffer, int offset, int buflen) throws java.io.IOException {
        // A usable endpoint needs a non-empty host, a non-empty protocol and a non-zero port.
        if ((this.httpHost != null) && !this.httpHost.equals("") && (this.httpProto != null) && !this.httpProto.equals("") && (this.httpPort != 0)) {
            // Local copy, so falling back to POST for one oversized message leaves the server's
            // GET capability unchanged for later calls.
            boolean using_get = this.getUrlSupported;

            // Holding writerLock for the whole round trip keeps requests and their replies in
            // order and gives conn to a single request at a time.
            synchronized (this.writerLock) {

                // create the URL
                String urlstr;
                try {
                    // This base URL has no query string, which matches the keys gotRedirect
                    // stores, so a cached redirect can replace it before the query is appended.
                    urlstr = this.httpProto + "://" + this.httpHost + ":" + this.httpPort + "/cgi-bin/tunnel";

                    if (this.redirects != null) {
                        String newurl = (String) this.redirects.get(urlstr);
                        if (newurl != null)
                            urlstr = newurl;
                    }

                    String iorstring = "";
                    if (this.target_object != null)
                        iorstring = "&ior=" + this.target_object._getIORInUse().to_string(_orb);

                    // The tunnel is told the real target host and port, the stringified IOR when
                    // there is a target object, and the ORB's pid as cookie.
                    urlstr = urlstr + "?host=" + this.host + "&port=" + this.port + iorstring + "&cookie=" + this._orb.myPid();

                    if (using_get) {
                        String big_url = urlstr + "&data=" + toBase64(buffer, offset, buflen);
                        // If the query with the data exceeds 8128 characters the message goes out
                        // as a POST instead; e.g. a 6000-byte buffer becomes 8000 base64
                        // characters, which with the URL prefix passes the limit.
                        if (big_url.length() > 8128) { // max allowable GET string
                            using_get = false;
                        } else {
                            using_get = true;
                            urlstr = big_url;

                            this._orb.log("sending HTTP message as base64 in GET", true);
                        }
                    }

                    this._orb.log("HTTP-tunneling : using URL " + urlstr, true);
                    // conn is kept in the field so getConnectionObject and toString can report it
                    // while the request runs.
                    this.conn = getUrlConnection(urlstr);

                } catch (MalformedURLException me) {
                    throw new java.io.IOException("MalformedURLException: " + me);
                }

                // do the IO...
                byte[] decodedBuf = (byte[]) null;
                try {

                    boolean binary_post = false;
                    // POST path: the body is the form field data=<base64>, written before the
                    // reply stream is opened.
                    if (!using_get) {
                        this.conn.setDoOutput(true);
                        this.conn.getRequestProperty("Content-type");

                        OutputStream outStream = this.conn.getOutputStream();
                        PrintStream dataOut = new PrintStream(outStream);

                        if (!binary_post) {
                            // send base64 encoded data in the POST
                            String b64data = toBase64(buffer, offset, buflen);

                            this._orb.log("sending HTTP message as base64, data=" + b64data, true);

                            // Base64 output is ASCII, so narrowing each char to a byte loses
                            // nothing.
                            char[] cary = ("data=" + b64data).toCharArray();
                            byte[] bary = new byte[cary.length];
                            for (int i = 0; i < cary.length; i++)
                                bary[i] = (byte) cary[i];
                            outStream.write(bary, 0, bary.length);
                        } else {
                            // send as binary in the POST
                            this._orb.log("sending HTTP message as binary, buflen = " + buflen, true);
                            outStream.write(buffer, offset, buflen);
                        }
                        // Closing the output stream completes the request body; the reply is read
                        // only after that.
                        outStream.flush();
                        outStream.close();
                    }

                    // read the IIOP reply into replyBuf
                    InputStream inS = this.conn.getInputStream();
                    if (inS == null) {
                        throw new java.io.IOException("failed to get HTTP reply");
                    }

                    DataInputStream inStream = new DataInputStream(inS);

                    // Only the exact content type application/octet-stream marks a raw binary
                    // reply; any other or missing type is taken as base64 text.
                    String ctypeIn = this.conn.getContentType();
                    if (ctypeIn == null || !ctypeIn.equals("application/octet-stream")) {
                        // no binary content-type header - assume a base64 reply

                        // read everything into a buffer first, then decode
                        String buf = "";
                        String inputLine;
                        // Line breaks and surrounding blanks are dropped, so a base64 body wrapped
                        // over several lines decodes as one string.
                        while ((inputLine = inStream.readLine()) != null) {
                            buf = buf + inputLine.trim();
                        }
                        inStream.close();

                        // A reply starting with <html>, in any letter case, is an error page from
                        // the server, not tunnel data.
                        if (buf.regionMatches(true, 0, "<html>", 0, 6)) {
                            // looks like the HTTP error page instead of a
                            // reply...
                            throw new SocketException("got a HTTP error: " + buf);
                        }

                        // fromBase64 returns null when the text length is not a multiple of four.
                        decodedBuf = fromBase64(buf);
                        if (decodedBuf == null) {
                            throw new SocketException("malformed base64 HTTP reply");
                        }
                        buf = null;
                    } else {
                        // binary content-type header - assume a binary reply
                        int len;
                        // A binary reply needs a known Content-Length; -1 (unknown) is treated as
                        // a closed connection, otherwise exactly that many bytes are read.
                        len = this.conn.getContentLength();
                        if (len < 0) {
                            inStream.close();
                            throw new SocketException("connection was closed before reply");
                        } else {
                            decodedBuf = new byte[len];
                            inStream.readFully(decodedBuf, 0, len);
                            inStream.close();
                        }
                    }
                } catch (IOException ex) {
                    // Logged and rethrown unchanged, so callers still see the same IOException.
                    this._orb.log("HTTP tunneling: exception in write: " + ex, false);
                    ex.printStackTrace();

                    throw ex;
                }

                // Cleared only on success; after an exception conn still refers to the failed
                // request.
                this.conn = null;

                // An empty reply adds nothing and wakes no reader.
                if (decodedBuf.length > 0) {
                    // catenate reply buffer
                    synchronized (this.waitingForReplyLock) {
                        // Appends rather than replaces, because a reader may not yet have consumed
                        // an earlier reply; e.g. 10 unread bytes plus a 20-byte reply give a
                        // 30-byte replyBuf.
                        if (this.replyBuf == null) {
                            this.replyBuf = decodedBuf;
                        } else {
                            byte[] buf = new byte[this.replyBuf.length + decodedBuf.length];
                            System.arraycopy(this.replyBuf, 0, buf, 0, this.replyBuf.length);
                            System.arraycopy(decodedBuf, 0, buf, this.replyBuf.length, decodedBuf.length);
                            this.replyBuf = buf;
                        }
                        decodedBuf = (byte[]) null;

                        // signal the reading thread that there's more data
                        if (this.isThreadWaitingForReply)
                            this.waitingForReplyLock.notifyAll();
                    } // synchronized (waitingForReplyLock)
                }
            } // synchronized (writerLock)

        } else {
            // Raised when the constructor found no tunnel endpoint.
            throw new java.net.SocketException("HTTP tunneling only enabled for applets");
        }
    }
    /**
     * Fills exactly the_size bytes at buffer[offset] from replyBuf, blocking until some write has
     * delivered a reply; bytes left unread stay for the next call.
     */
    public void read(byte[] buffer, int offset, int the_size) throws IOException {
        if (the_size != 0) {
            synchronized (readerLock) {
                synchronized (this.waitingForReplyLock) {
                    // wait for write to provide us somthing
                    while ((this.replyBuf == null) || (this.replyCursor > this.replyBuf.length)) {
                        this.isThreadWaitingForReply = true;
                        try {
                            // wait releases waitingForReplyLock so the writer can append;
                            // interrupts are swallowed and the loop checks again.
                            this.waitingForReplyLock.wait();
                        } catch (InterruptedException u) {
                        }
                        this.isThreadWaitingForReply = false;
                    }

                    try {
                        // If fewer than the_size bytes remain, the copy fails and the handler
                        // discards the buffer; e.g. 8 bytes left and a 12-byte request end in
                        // EOFException.
                        System.arraycopy(this.replyBuf, this.replyCursor, buffer, offset, the_size);
                        this.replyCursor += the_size;
                        // Once the cursor reaches the end the buffer is released, so the next
                        // write starts a fresh one and the next reader waits again.
                        if (this.replyCursor >= this.replyBuf.length) {
                            // finished with this buffer full for now
                            this.replyBuf = null;
                            this.replyCursor = 0;
                        }
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        // Dropping the partial data here means the next read waits for a new
                        // reply.
                        this.replyBuf = null;
                        this.replyCursor = 0;
                        throw new EOFException("overran end of reply message");
                    }
                }
            }
        } else if (offset == 0) {
            // A zero-length read at offset 0 writes a single zero byte into buffer[0] and returns
            // at once.
            buffer[0] = 0;
        }
    }
    /**
     * Probes the tunnel CGI with a ?test request and sets getUrlSupported when the reply names a
     * new enough server build. The result is cached per URL, so later connections to the same
     * endpoint skip the request.
     */
    public void testConnection() throws IOException {
        if ((this.httpHost != null) && !this.httpHost.equals("") && (this.httpProto != null) && !this.httpProto.equals("") && (this.httpPort != 0)) {
            try {

                // test the HTTP server
                // create the URL
                String urlstr = this.httpProto + "://" + this.httpHost + ":" + this.httpPort + "/cgi-bin/tunnel?test";

                // The first probe in the process creates the shared table and always contacts the
                // server.
                if (this.testedHttpServers == null) {
                    this.testedHttpServers = new Hashtable(10);
                } else {
                    // A cached result overwrites getUrlSupported in either direction and returns
                    // without any network traffic.
                    Boolean b = (Boolean) this.testedHttpServers.get(urlstr);
                    if (b != null) {
                        // server has already been tested
                        this.getUrlSupported = b.booleanValue();
                        return;
                    }
                    // test it ...
                }

                this._orb.log("HTTP-tunneling : using URL " + urlstr, false);

                URLConnection tstConn = getUrlConnection(urlstr);
                InputStream inS = tstConn.getInputStream();
                if (inS != null) {
                    // look for header indicating CGI version
                    DataInputStream inStream = new DataInputStream(inS);
                    String inputLine;
                    try {
                        while ((inputLine = inStream.readLine()) != null) {
                            // The build comes from a body line of the form "Server-Build:
                            // <number>"; a value that does not parse is ignored.
                            if (inputLine.startsWith("Server-Build: ")) {
                                try {
                                    String buildstr = inputLine.substring("Server-Build: ".length());
                                    int build = Integer.parseInt(buildstr);
                                    // Builds at or above this threshold accept data in the GET
                                    // query; a lower or missing build leaves getUrlSupported as it
                                    // was.
                                    if (build >= 1997011900)
                                        this.getUrlSupported = true;
                                } catch (Exception u) {
                                }
                            }
                        }
                    } finally {
                        inStream.close();
                    }
                }

                // The outcome is stored even when no build line was seen.
                this.testedHttpServers.put(urlstr, this.getUrlSupported ? Boolean.TRUE : Boolean.FALSE);

            } catch (java.net.MalformedURLException ex) {
                // Malformed URLs and socket errors propagate as they are; any other failure is
                // logged and wrapped in a SocketException.
                throw ex;
            } catch (SocketException ex) {
                throw ex;
            } catch (Exception ex) {

                this._orb.log("exception while testing HTTP server: " + ex, false);
                ex.printStackTrace();

                throw new SocketException(ex.toString());
            }
        } else {
            throw new java.net.SocketException("HTTP tunneling only enabled for applets");
        }
    }
    /**
     * HttpPostConnection have a callback to notify us about HTTP redirects.
     * This allows us to cache the new URLs and use them in future connections.
     *
     * @param oldurl The old url.
     * @param newurl The new url.
     */
    public void gotRedirect(String oldurl, String newurl) {
        // redirects is static, so a redirect learned by one connection is used by every connection
        // in the process.
        if (this.redirects == null) {
            this.redirects = new Hashtable();
        }

        // strip off ?query_string if present
        int ind = oldurl.indexOf('?');
        // Queries are cut so the keys match the query-less base URL built in write; ind > 0 keeps
        // a URL that starts with '?' whole.
        if (ind > 0)
            oldurl = oldurl.substring(0, ind);

        ind = newurl.indexOf('?');
        if (ind > 0)
            newurl = newurl.substring(0, ind);

        this.redirects.put(oldurl, newurl);
    }
    /**
     * Returns the URLConnection of the request in progress, or null between requests and after
     * close.
     */
    public Object getConnectionObject() {
        return (Object) this.conn;
    }
    /*
     * Create a new URLConnection: the built-in one when running in an applet
     * without HTTP_USE_BUILTIN, otherwise an HttpPostConnection that reports
     * redirects back to this object.
     *
     * @param urlstr - The string containing the url.
     */
    protected URLConnection getUrlConnection(String urlstr) throws java.io.IOException {
        if (this._orb.runningInApplet() && !this._orb.config().get_HTTP_USE_BUILTIN()) {
            URL url = new URL(urlstr);
            return url.openConnection();
        } else
            {
            HttpPostConnection conn = HttpPostConnection.openConnection(urlstr);
            conn.setOrb(this._orb);
            conn.setEventListener(this);
            return conn;
        }

    }
    /**
     * A null host or non-positive port reports the socket as closed, whatever conn holds.
     */
    public String toString() {
        if ((this.host != null) && (this.port > 0))
            return "[HTTPSocket: host=" + this.host + " port=" + this.port + " connection=" + ((this.conn == null) ? "closed" : this.conn.toString()) + "]";
        else
            return "[HTTPSocket: closed]";
    }

    /*
     * Base64 encoding...
     */
    private String[] toBase64Table = null;
    /**
     * Per-instance lookup tables, all filled together by initBase64Tables on first use.
     */
    private byte[] fromBase64Table = null;
    private byte[] b640tobyte0Table = null;
    private byte[] b641tobyte0Table = null;
    private byte[] b641tobyte1Table = null;
    private byte[] b642tobyte1Table = null;
    private byte[] b642tobyte2Table = null;

    /**
     * Encodes buf[offset..offset+len) as standard base64 with '=' padding, four characters for
     * every three bytes.
     */
    private String toBase64(
        byte[] buf, int offset, int len
    ) {
        byte b0, b1, b2;
        String r0, r1, r2, r3;

        initBase64Tables();

        // Capacity estimate only; the StringBuffer grows if needed.
        int guess = (int) ((float) len * 1.33) + 4;
        StringBuffer out = new StringBuffer(guess);

        int i = offset;
        // The main loop takes full three-byte groups while more than six bytes remain and leaves
        // the last one to six bytes to the padding loop; e.g. len 8 gives one group here and two
        // below (three bytes, then two), twelve characters in all.
        for (; i < offset + len - 6; ) {
            b0 = buf[i++];
            b1 = buf[i++];
            b2 = buf[i++];
            // Splits 24 bits into four 6-bit indices: b0's top six bits, b0's low two with b1's
            // high four, b1's low four with b2's high two, then b2's low six. The masks keep
            // sign-extended negative bytes out of the index.
            int b0_ = (b0 & 0xFC) >> 2 ;
            r0 = this.toBase64Table[b0_];

            b0_ = ((b0 & 3) << 4) | ((b1 & 0xF0) >> 4) ;
            r1 = this.toBase64Table[b0_];

            b0_ = ((b1 & 0xF) << 2) | ((b2 & 0xC0) >> 6) ;
            r2 = this.toBase64Table[b0_];

            b0_ = b2 & 0x3F;
            r3 = this.toBase64Table[(b2 & 0x3F)];
            out.append(r0).append(r1).append(r2).append(r3);
        }

        for (; i < offset + len; ) {
            // pad: 2 = one byte left, 1 = two bytes left
            int pad = 0;
            b0 = buf[i++];
            // pad 2 means only one byte was left, pad 1 means two; missing bytes count as zero so
            // the shared bit arithmetic still works.
            if (i >= offset + len) {
                b1 = 0;
                pad = 2;
            } else {
                b1 = buf[i++];
            }
            if (i >= offset + len) {
                b2 = 0;
                pad = (pad != 0) ? pad : 1;
            } else {
                b2 = buf[i++];
            }
            int b0_ = (b0 & 0xFC) >> 2 ;
            r0 = this.toBase64Table[b0_];

            b0_ = ((b0 & 3) << 4) | ((b1 & 0xF0) >> 4) ;
            r1 = this.toBase64Table[b0_];

            // Padding example: the single byte 0x4D gives indices 19 and 16 followed by "==".
            if (pad == 2) {
                out.append(r0 + r1 + "==");
            } else if (pad == 1) {
                b0_ = ((b1 & 0xF) << 2) | ((b2 & 0xC0) >> 6) ;
                r2 = this.toBase64Table[b0_];
                out.append(r0 + r1 + r2 + "=");
            } else {
                b0_ = ((b1 & 0xF) << 2) | ((b2 & 0xC0) >> 6) ;
                r2 = this.toBase64Table[b0_];

                b0_ = (b2 & 0x3F) ;
                r3 = this.toBase64Table[(b2 & 0x3F)];
                out.append(r0 + r1 + r2 + r3);
            }
        }
        return out.toString();
    }

    /**
     * Decodes base64 text to bytes, skipping blanks and '=' before each character. Returns null if
     * the length is not a multiple of four; otherwise the result is trimmed to the bytes actually
     * produced.
     */
    private byte[] fromBase64(String encoded) {
        char c0, c1, c2, c3;
        byte b0, b1, b2, b3;

        char[] in = encoded.toCharArray();
        if (in.length % 4 != 0)
            return null; // malformed input

        initBase64Tables();

        // The starting size is three bytes per four characters, with a minimum of three; the
        // buffer doubles if that proves too small.
        int guess = (int) ((float) in.length * 0.75);
        if (guess % 3 > 1)
            guess--; // maybe superfluous '='
        byte[] buf = new byte[(guess < 3) ? 3 : guess];
        int bufp = 0;

        int i = 0;
        while (i < in.length) {
            // should only ever be '=' padding at the end of the input...
            if (in[i] == '=')
                continue;

            // Blanks and '=' before each of the four characters are skipped; running past the end
            // on the first character ends decoding.
            try {
                // skip padding and whitespace
                while ((c0 = in[i]) == '='  ||  c0 == ' '  ||  c0 == '\t'  ||  c0 == '\r'  ||  c0 == '\n')
                {
                    i++;
                }
                // Characters outside the base64 alphabet map to 0 rather than failing.
                b0 = this.fromBase64Table[c0];
                i++;
            } catch (ArrayIndexOutOfBoundsException ex) {
                break;
            }

            try {
                while ((c1 = in[i]) == '='  ||  c1 == ' '  ||  c1 == '\t'  ||  c1 == '\r'  ||  c1 == '\n') {
                    i++;
                }
                b1 = this.fromBase64Table[c1];
                i++;
            } catch (ArrayIndexOutOfBoundsException ex) {
                // Running out of input here marks the character as missing with -1; real table
                // values are 0 to 63, so -1 cannot clash with them.
                b1 = (byte) -1;
            }

            try {
                while ((c2 = in[i]) == '='  ||  c2 == ' '  ||  c2 == '\t'  ||  c2 == '\r'  ||  c2 == '\n') {
                    i++;
                }
                b2 = this.fromBase64Table[c2];
                i++;
            } catch (ArrayIndexOutOfBoundsException ex) {
                b2 = (byte) -1;
            }

            try {
                while ((c3 = in[i]) == '='  ||  c3 == ' '  ||  c3 == '\t'  ||  c3 == '\r'  ||  c3 == '\n') {
                    i++;
                }
                b3 = this.fromBase64Table[c3];
                i++;
            } catch (ArrayIndexOutOfBoundsException ex) {
                b3 = (byte) -1;
            }

            // The earliest missing character decides how many bytes the group yields: a missing
            // fourth gives two bytes and a missing third gives one. E.g. "TQ==" reaches the end
            // while skipping '=' before the third character, so b2 and b3 are both -1 and only one
            // byte is written.
            int pad = 0;
            if (b3 == (byte) -1) {
                b3 = 0;
                pad = 1; // only two bytes in this group
            }
            if (b2 == (byte) -1) {
                b2 = 0;
                pad = 2; // only one byte in this group
            }
            if (b1 == (byte) -1) {
                b1 = 0;
                pad = 3; // because of "==" padding at end of input
            }

            // grow output buffer if necessary
            if (bufp > buf.length - 3) {
                // Doubling once when fewer than three free slots remain is enough, since a group
                // writes at most three bytes.
                byte[] newbuf = new byte[buf.length << 1];
                System.arraycopy(buf, 0, newbuf, 0, buf.length);
                buf = newbuf;
            }

            // Recombines the 6-bit values with the shift tables; for values 19 and 16 the first
            // byte is (19 << 2) | (16 >> 4) = 76 | 1 = 77, i.e. 0x4D.
            buf[bufp++] = (byte) (this.b640tobyte0Table[b0] | this.b641tobyte0Table[b1]);
            if (pad < 2) {
                buf[bufp++] = (byte) (this.b641tobyte1Table[b1] | this.b642tobyte1Table[b2]);
                if (pad < 1) {
                    buf[bufp++] = (byte) (this.b642tobyte2Table[b2] | b3);
                }
            }
        }

        // trim
        if (bufp < buf.length) {
            // Trims to bufp so callers see exactly the decoded length.
            byte[] newbuf = new byte[bufp];
            System.arraycopy(buf, 0, newbuf, 0, bufp);
            buf = newbuf;
        }

        return buf;
    }

    /**
     * Builds every table once per instance; a non-null toBase64Table stands for all of them.
     */
    private void initBase64Tables() {
        if (this.toBase64Table != null)
            return;

        String base64string = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz" + "0123456789+/";
        this.toBase64Table = new String[base64string.length()];
        for (int i = 0; i < base64string.length(); i++)
            this.toBase64Table[i] = base64string.substring(i, i + 1);

        // Indexed by character code 0 to 255; entries for characters outside the alphabet are 0.
        this.fromBase64Table = new byte[256];
        for (int i = 0; i < 256; i++) {
            if ((i >= 'A') && (i <= 'Z'))
                this.fromBase64Table[i] = (byte) (i - 'A');
            else if ((i >= 'a') && (i <= 'z'))
                this.fromBase64Table[i] = (byte) (26 + (i - 'a'));
            else if ((i >= '0') && (i <= '9'))
                this.fromBase64Table[i] = (byte) (52 + (i - '0'));
            else if (i == '+')
                this.fromBase64Table[i] = 62;
            else if (i == '/')
                this.fromBase64Table[i] = 63;
            else
                this.fromBase64Table[i] = 0;
        }

        this.b640tobyte0Table = new byte[64];
        this.b641tobyte0Table = new byte[64];
        this.b641tobyte1Table = new byte[64];
        this.b642tobyte1Table = new byte[64];
        this.b642tobyte2Table = new byte[64];
        // Precomputed shifts that place each 6-bit value's bits into the first, second or third
        // output byte, as combined in fromBase64.
        for (int i = 0; i < 64; i++) {
            this.b640tobyte0Table[i] = (byte) (i << 2);
            this.b641tobyte0Table[i] = (byte) (((i & 0x30) >> 4) & 0xff);
            this.b641tobyte1Table[i] = (byte) (((i & 0x0f) << 4) & 0xff);
            this.b642tobyte1Table[i] = (byte) (((i & 0x3c) >> 2) & 0xff);
            this.b642tobyte2Table[i] = (byte) (((i & 0x03) << 6) & 0xff);
        }
    }
    // private instance variables
    private byte[] replyBuf = null;
    /**
     * Read position in replyBuf; replyBuf and replyCursor are changed only under
     * waitingForReplyLock.
     */
    private int replyCursor = 0;
    /**
     * Guards the reply buffer; a blocked reader waits on it and a writer notifies it.
     */
    private Object waitingForReplyLock = new Object();
    /**
     * Serializes readers, so one read call takes its bytes without another reader interleaving.
     */
    private Object readerLock= new Object();
    private Object writerLock= new Object();
    /**
     * True only while a reader is inside wait, which tells write whether notifyAll is needed.
     */
    private boolean isThreadWaitingForReply = false;

    // public member variables
    public int port;
    /**
     * host and port name the final IIOP target passed to the tunnel in the query, not the HTTP
     * server.
     */
    public String host;
    public BaseObject target_object;
    private ORB _orb;
    public String httpProto;
    /**
     * Tunnel endpoint chosen in the constructor; empty values disable write and testConnection.
     */
    public String httpHost;
    public int httpPort;

    // class variables
    private static Hashtable testedHttpServers = null;
    /**
     * Both tables are static and shared by all instances: probe results keyed by the ?test URL,
     * and redirects keyed by query-less URL.
     */
    private static Hashtable redirects = null; // URL redirects

    // private instance variables
    private boolean getUrlSupported = false;
    /**
     * Connection of the current request, set and cleared inside write under writerLock.
     */
    protected URLConnection conn;
}
