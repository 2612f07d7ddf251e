/*
 * Sends HTTP/1.0 GET or POST requests over keep-alive sockets taken from the ORB's cache, follows
 * up to five redirects and returns the reply body as a length-limited stream. A caller opens it
 * with openConnection, calls setOrb to get the cache, and optionally calls setDoOutput(true) and
 * writes the body to getOutputStream. getInputStream then runs connect, sendBytes and the reply
 * parsing. The chosen HttpKeepAliveEntry stays claimed by this request until the returned stream
 * is closed. Proxy settings read from system properties are cached in static fields that all
 * instances share.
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

public class HttpPostConnection extends URLConnection {

    public static final String Version = "HttpPostConnection 0.1/" + _CORBA._ORBIX_VERSION;
    protected ORB orb;
    protected HttpKeepAliveCache keepAliveCache;
    protected String url;
    private String urlProto;
    private String urlHost;
    private int urlPort;
    private String urlFile;
    protected HttpKeepAliveEntry conn;
    protected ByteArrayOutputStream bytes;
    protected Hashtable reqProps;
    protected Hashtable hdrFields;
    protected int contentLength;
    protected boolean doInput;
    protected boolean doOutput;
    protected HttpEventListener event;
    protected String proxyHost;
    protected int proxyPort;
    /**
     * Set once the system-property proxy lookup has run; later changes to those properties are not
     * seen.
     */
    protected static boolean sysPropProxyLoaded = false;
    protected static String sysPropProxyHost = null;
    protected static int sysPropProxyPort = 0;
    protected static byte backRbackN[];

    protected HttpPostConnection(String url) throws MalformedURLException {
        // The base class gets a fixed URL. The target is parsed by setUrl into the url fields, and
        // only the http and https protocols are accepted.
        super(new URL("http://localhost/"));
        urlProto = null;
        urlHost = null;
        urlPort = 0;
        urlFile = null;
        doInput = true;
        doOutput = false;
        proxyHost = null;
        proxyPort = 0;
        setUrl(url);
        String protocol = getUrlProtocol();
        if (!protocol.equalsIgnoreCase("http") && !protocol.equalsIgnoreCase("https")) throw new MalformedURLException("unknown protocol - " + protocol);
        reqProps = new Hashtable();
        reqProps.put("Content-type", "multipart/form-data");
        reqProps.put("User-Agent", Version);
        reqProps.put("Connection", "Keep-Alive");
        reqProps.put("Pragma", "no-cache");
        reqProps.put("Accept", "text/html, application/octet-stream, */*");
        hdrFields = new Hashtable();
    }

    /**
     * Reuses the current entry when it already points at the same protocol, host and port.
     * Otherwise it takes a cached entry, which lockInUse in getReplyStream waits on if another
     * request holds it, or it opens a new socket, using the SSL entry class for https.
     */
    public void connect() throws IOException {
        getProperties();
        String protocol;
        String host;
        int port;
        if (proxyHost == null) {
            protocol = getUrlProtocol();
            host = getUrlHost();
            port = getUrlPort();
        } else {
            // The proxy is reached by the URL's own protocol, so an https request is never sent
            // to it in plain text.
            protocol = getUrlProtocol();
            host = proxyHost;
            port = proxyPort;
        }
        if (conn != null && port == conn.port && protocol.equals(conn.protocol) && host.equalsIgnoreCase(conn.host)) return;
        String key = keepAliveCache.connKey(protocol, host, port);
        HttpKeepAliveEntry cached = keepAliveCache.getConnFromCache(key);
        if (cached != null) conn = cached; else {
            if (protocol.equalsIgnoreCase("https")) conn = new HttpsKeepAliveEntry(keepAliveCache, protocol, host, port); else conn = new HttpKeepAliveEntry(keepAliveCache, protocol, host, port);
            conn.connect();
        }
    }

    public int getContentLength() {
        return contentLength;
    }

    public String getContentType() {
        String contentType = (String) hdrFields.get("Content-Type");
        return contentType;
    }

    public InputStream getInputStream() throws IOException {
        InputStream input = getReplyStream();
        return input;
    }

    public OutputStream getOutputStream() throws IOException {
        // Each call starts a fresh buffer; the body is sent only when getInputStream runs
        // sendBytes.
        if (!doOutput) throw new IOException("need to call setDoOutput(true)");
        bytes = new ByteArrayOutputStream();
        return bytes;
    }

    /**
     * Proxy lookup order: a proxy already chosen, the ORB's setting, the cached result of an
     * earlier property lookup, http.proxyHost/http.proxyPort, then proxyHost/proxyPort. Both ports
     * default to 80, and a non-numeric port skips that pair.
     */
    protected synchronized void getProperties() {
        if (proxyHost != null) return;
        if (orb != null) {
            String host = orb.getHttpProxyHost();
            int port = orb.getHttpProxyPort();
            if (host != null && !host.equals("") && port != 0) {
                proxyHost = host;
                proxyPort = port;
                return;
            }
        }
        if (sysPropProxyLoaded) {
            proxyHost = sysPropProxyHost;
            proxyPort = sysPropProxyPort;
            return;
        }
        try {
            try {
                String httpHost = System.getProperty("http.proxyHost");
                int httpPort = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
                if (httpHost != null && !httpHost.equals("") && httpPort != 0) {
                    proxyHost = httpHost;
                    proxyPort = httpPort;
                    sysPropProxyHost = proxyHost;
                    sysPropProxyPort = proxyPort;
                    sysPropProxyLoaded = true;
                    return;
                }
            } catch (NumberFormatException numberformatexception) {
            }
            try {
                String plainHost = System.getProperty("proxyHost");
                int plainPort = Integer.parseInt(System.getProperty("proxyPort", "80"));
                if (plainHost != null && !plainHost.equals("") && plainPort != 0) {
                    proxyHost = plainHost;
                    proxyPort = plainPort;
                    sysPropProxyHost = proxyHost;
                    sysPropProxyPort = proxyPort;
                    sysPropProxyLoaded = true;
                    return;
                }
            } catch (NumberFormatException numberformatexception1) {
            }
        } catch (Exception exception) {
        }
        // No proxy was found; this outcome is cached as well, so the properties are not read
        // again.
        proxyHost = null;
        proxyPort = 0;
        sysPropProxyHost = proxyHost;
        sysPropProxyPort = proxyPort;
        sysPropProxyLoaded = true;
    }

    /**
     * An absent body is sent as an empty one, so GET requests need no call to getOutputStream.
     */
    protected InputStream getReplyStream() throws IOException {
        if (bytes == null) {
            bytes = new ByteArrayOutputStream();
            bytes.close();
        }
        IOException lastError = null;
        int attempts = 0;
        do {
            // give up after five redirects
            if (attempts >= 5) break;
            connect();
            // The entry stays claimed from sending until the caller closes the returned stream, or
            // until an error or redirect releases it.
            synchronized (conn) {
                conn.lockInUse();
                try {
                sendBytes();
                DataInputStream input = new DataInputStream(conn.getInputStream());
                String statusLine = input.readLine();
                if (statusLine == null) throw new EOFException("got no reply from server or proxy");
                String statusCode = "";
                String status = "";
                try {
                    if (!statusLine.startsWith("HTTP/")) throw new ProtocolException("non-HTTP reply for URL " + url + ": " + statusLine);
                    // Example: "HTTP/1.1 200 OK" passes the checks on characters 5, 6 and 8,
                    // giving status "200 OK" and code "200". A shorter line throws
                    // StringIndexOutOfBoundsException, which is reported as a non-HTTP reply.
                    if (!"1".equals(statusLine.substring(5, 6)) || !".".equals(statusLine.substring(6, 7)) || !" ".equals(statusLine.substring(8, 9))) throw new ProtocolException("unsupported HTTP version in reply for URL " + url + ": " + statusLine);
                    status = statusLine.substring(9);
                    statusCode = status.substring(0, 3);
                } catch (StringIndexOutOfBoundsException stringindexoutofboundsexception) {
                    throw new ProtocolException("non-HTTP reply for URL " + url + ": " + statusLine);
                }
                hdrFields.clear();
                contentLength = -1;
                boolean keepAlive = false;
                String line;
                do {
                    line = input.readLine();
                    if (line == null) throw new ProtocolException("EOF before reply for URL " + url);
                    if (line.equals("") || line.equals("\r")) break;
                    try {
                        // A line without ": " makes substring throw, and such a line is tolerated
                        // only when it starts with HTTP/. Names are matched case-sensitively,
                        // apart from the two spellings of Content-Length.
                        int colon = line.indexOf(": ");
                        String name = line.substring(0, colon);
                        String value = line.substring(colon + 2);
                        hdrFields.put(name, value);
                        // keepAlive becomes true only through a Keep-Alive header, which also
                        // restarts the entry's idle timer with that header's parameters.
                        if (name.equals("Content-length") || name.equals("Content-Length")) contentLength = Integer.parseInt(value); else if (name.equals("Connection") && value.equals("close")) keepAlive = false; else if (name.equals("Keep-Alive")) {
                            keepAlive = true;
                            conn.startTimer(value);
                        }
                    } catch (NumberFormatException numberformatexception) {
                        throw new ProtocolException("badly formatted header field for URL " + url + ": " + line);
                    } catch (StringIndexOutOfBoundsException stringindexoutofboundsexception1) {
                        if (!line.startsWith("HTTP/")) throw new ProtocolException("badly formatted header field for URL " + url + ": " + line);
                    }
                } while (true);
                // Without Keep-Alive, the socket is closed when the reply stream is closed.
                if (!keepAlive) conn.setCloseWhenDone(true); else conn.setCloseWhenDone(false);
                if ("404".equals(statusCode)) {
                    if (contentLength > 0) input.skip(contentLength);
                    throw new FileNotFoundException(url.toString() + ": " + status);
                }
                // The entry is released and closed, the URL replaced, and the loop reconnects,
                // possibly to another host.
                if ("301".equals(statusCode) || "302".equals(statusCode) || "303".equals(statusCode)) {
                    String location = (String) hdrFields.get("Location");
                    if (location == null) throw new IOException(url.toString() + ": " + status + " (error: no Location provided by HTTP server)");
                    if (event != null) event.gotRedirect(url, location);
                    conn.setCloseWhenDone(true);
                    conn.setInUse(false);
                    conn = null;
                    lastError = new IOException(url + ": " + status);
                    int locationQuery = location.indexOf('?');
                    int urlQuery = url.indexOf('?');
                    // keep the original query string if the redirect target has none
                    if (locationQuery < 0 && urlQuery > 0) location = location + url.substring(urlQuery);
                    setUrl(location);
                    attempts++;
                    continue;
                } else if (!"200".equals(statusCode)) {
                    if (contentLength > 0) input.skip(contentLength);
                    throw new IOException(url + ": " + status);
                }
                // The body is limited to Content-Length, or runs to end of stream when no length
                // was sent (-1).
                HttpInputStream replyStream = new HttpInputStream(conn, input, contentLength);
                return replyStream;
                } catch (IOException e) {
                    // Released, not closed directly: close() waits for the entry this request holds.
                    if (conn != null) {
                        // Because closeWhenDone is set, setInUse(false) closes the socket rather
                        // than caching it part-way through a reply.
                        conn.setCloseWhenDone(true);
                        conn.setInUse(false);
                        conn = null;
                    }
                    throw e;
                }
            }
        } while (true);
        // Reached after five redirects and reports the last one.
        if (lastError != null) throw lastError; else throw ExceptionHelper.new_INTERNAL(ErrorMsgs.getMessage(10144, null), 10144, CompletionStatus.COMPLETED_NO);
    }

    public String getRequestProperty(String key) {
        String value = (String) reqProps.get(key);
        return value;
    }

    public String getUrlFile() {
        return urlFile;
    }

    public String getUrlHost() {
        return urlHost;
    }

    public int getUrlPort() {
        return urlPort;
    }

    public String getUrlProtocol() {
        return urlProto;
    }

    public static HttpPostConnection openConnection(String url) throws IOException {
        HttpPostConnection connection = new HttpPostConnection(url);
        return connection;
    }

    /**
     * GET is used when doOutput is false, and then Content-type is dropped; otherwise POST is used
     * with Content-length. Through a proxy the request line carries the full URL and Connection is
     * renamed Proxy-Connection. These edits change reqProps, so they also apply to later sends.
     */
    protected void sendBytes() throws IOException {
        OutputStream printstream = conn.getOutputStream();
        byte body[] = bytes.toByteArray();
        String method;
        String lengthHeader;
        if (!doOutput) {
            method = "GET ";
            setRequestProperty("Content-type", null);
            lengthHeader = "";
        } else {
            method = "POST ";
            lengthHeader = "Content-length: " + body.length + "\r\n";
        }
        String requestLine;
        if (proxyHost == null) requestLine = method + getUrlFile(); else {
            requestLine = method + url;
            String connection = getRequestProperty("Connection");
            if (connection != null) {
                setRequestProperty("Connection", null);
                setRequestProperty("Proxy-Connection", connection);
            }
        }
        String header = requestLine + " HTTP/1.0\r\n" + "Host: " + getUrlHost() + ":" + getUrlPort() + "\r\n";
        String key;
        for (Enumeration enumeration = reqProps.keys(); enumeration.hasMoreElements(); header += key + ": " + (String) reqProps.get(key) + "\r\n") key = (String) enumeration.nextElement();

        header = header + lengthHeader;
        String request = header + "\r\n";
        char chars[] = request.toCharArray();
        byte headerBytes[] = new byte[chars.length];
        // Each char is cut to its low 8 bits, so only ISO-8859-1 header text is sent intact.
        for (int j = 0; j < chars.length; j++)
            headerBytes[j] = (byte) chars[j];

        if (backRbackN == null) {
            backRbackN = new byte[2];
            backRbackN[0] = 13;
            backRbackN[1] = 10;
        }
        printstream.write(headerBytes, 0, headerBytes.length);
        printstream.write(body, 0, body.length);
    }

    public void setDefaultUseCaches(boolean flag) {
    }

    public void setDoInput(boolean doInput) {
        this.doInput = doInput;
    }

    public void setDoOutput(boolean doOutput) {
        this.doOutput = doOutput;
    }

    public void setEventListener(HttpEventListener listener) {
        event = listener;
    }

    public static synchronized void setHttpProxy(String host, int port) {
        _CORBA.Orbix.setHttpProxy(host, port);
    }

    /**
     * connect uses the cache taken from the ORB here, so this must be called before
     * getInputStream.
     */
    public void setOrb(ORB orb) {
        this.orb = orb;
        keepAliveCache = this.orb.getKeepAliveCache();
    }

    public void setRequestProperty(String key, String value) {
        if (value == null) reqProps.remove(key); else reqProps.put(key, value);
    }

    public void setUrl(String url) throws MalformedURLException {
        this.url = url;
        urlProto = null;
        urlHost = null;
        urlPort = 0;
        urlFile = null;
        int colon = url.indexOf(":");
        if (colon <= 0) throw new MalformedURLException("no protocol spec");
        urlProto = url.substring(0, colon).toLowerCase();
        String rest = url.substring(colon + 1);
        if (rest.charAt(0) != '/' || rest.charAt(1) != '/') throw new MalformedURLException("no // before hostname");
        rest = rest.substring(2);
        int slash = rest.indexOf("/");
        if (slash <= 0) {
            urlHost = rest;
            urlFile = "/";
        } else {
            urlHost = rest.substring(0, slash);
            urlFile = rest.substring(slash);
        }
        int portColon = urlHost.indexOf(":");
        // The port defaults to 443 for https and 80 otherwise whenever none is given.
        if (portColon <= 0) urlPort = "https".equals(urlProto) ? 443 : 80; else {
            try {
                urlPort = Integer.parseInt(urlHost.substring(portColon + 1));
            } catch (NumberFormatException numberformatexception) {
                throw new MalformedURLException("bad port: " + numberformatexception);
            }
            urlHost = urlHost.substring(0, portColon);
        }
    }

    public void setUseCaches(boolean flag) {
    }

    public String toString() {
        return "HttpPostConnection[url=" + url + "]";
    }
}
