package tunnel;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the HTTP tunnel (the /cgi-bin/tunnel program of a web server) that the runtime's
 * HttpSocketConnection talks to, which is not shipped. HTTP/1.0 with keep-alive, on localhost:
 * "GET /cgi-bin/tunnel?test" answers a body line "Server-Build: BUILD"; a GET with
 * "?host=H&port=P&ior=..&cookie=C&data=BASE64", or a POST of "data=BASE64" to
 * "?host=H&port=P&ior=..&cookie=C", sends the decoded GIOP message to H:P over a socket kept for
 * that cookie, host and port, and answers the reply message the target sends (base64; empty when
 * the message wants no reply). With a MOVED_TO url every request is redirected there (302).
 * Start: HttpTunnel PORT [BUILD [MOVED_TO]]
 */
public class HttpTunnel implements Runnable {

    public final ServerSocket server;
    final String build, movedTo;
    /** Counts: client connections, HTTP requests, POSTs, GIOP messages forwarded to a target. */
    public volatile int connections, requests, posts, forwarded;
    final Map<String, Socket> targets = new HashMap<>();
    final Map<Socket, Boolean> owed = new HashMap<>();

    public HttpTunnel(int port, String build, String movedTo) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.build = build;
        this.movedTo = movedTo;
        Thread t = new Thread(this, "HttpTunnel");
        t.setDaemon(true);
        t.start();
    }

    public static void main(String[] args) throws IOException {
        HttpTunnel t = new HttpTunnel(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "1997011900",
                                      args.length > 2 ? args[2] : null);
        System.out.println("HTTP tunnel on port " + t.server.getLocalPort());
        try { Thread.sleep(Long.MAX_VALUE); } catch (InterruptedException e) { } // the acceptor is a daemon
    }

    public void run() {
        try {
            while (true) {
                Socket s = server.accept();
                connections++;
                Thread t = new Thread(() -> serve(s));
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    /** One client connection: requests one after another while the client keeps it open. */
    void serve(Socket s) {
        try (Socket sock = s) {
            DataInputStream in = new DataInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                String[] req = line.split(" ");
                requests++;
                int length = 0;
                while ((line = in.readLine()) != null && !line.isEmpty())
                    if (line.toLowerCase().startsWith("content-length:"))
                        length = Integer.parseInt(line.substring(15).trim());
                byte[] body = new byte[length];
                in.readFully(body);
                String path = req[1], query = "";
                if (path.indexOf('?') >= 0) {
                    query = path.substring(path.indexOf('?') + 1);
                    path = path.substring(0, path.indexOf('?'));
                }
                if (movedTo != null) {
                    answer(out, "302 Moved", "Location: " + movedTo + "\r\n", "");
                } else if (!path.equals("/cgi-bin/tunnel")) {
                    answer(out, "404 Not Found", "", "");
                } else if (query.equals("test")) {
                    answer(out, "200 OK", "", "Server-Build: " + build + "\r\n");
                } else {
                    Map<String, String> args = params(query);
                    if (req[0].equals("POST")) {
                        posts++;
                        args.putAll(params(new String(body, StandardCharsets.ISO_8859_1)));
                    }
                    byte[] reply = forward(args.get("cookie") + "/" + args.get("host") + ":" + args.get("port"),
                                           args.get("host"), Integer.parseInt(args.get("port")),
                                           Base64.getDecoder().decode(args.get("data")));
                    answer(out, "200 OK", "", Base64.getEncoder().encodeToString(reply));
                }
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("HttpTunnel: " + e);
        }
    }

    static Map<String, String> params(String query) {
        Map<String, String> m = new HashMap<>();
        for (String p : query.split("&"))
            if (p.indexOf('=') > 0)
                m.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
        return m;
    }

    static void answer(OutputStream out, String status, String headers, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.ISO_8859_1);
        out.write(("HTTP/1.0 " + status + "\r\nContent-Type: text/plain\r\nContent-Length: " + b.length
                   + "\r\nKeep-Alive: timeout=15\r\n" + headers + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(b);
        out.flush();
    }

    /**
     * Sends the GIOP message to the target; once a message that wants a reply is complete (a
     * Request with a response expected, or a LocateRequest; its last fragment), reads the reply
     * message back, with its fragments.
     */
    byte[] forward(String key, String host, int port, byte[] msg) throws IOException {
        Socket target;
        synchronized (targets) {
            target = targets.get(key);
            if (target == null || target.isClosed())
                targets.put(key, target = new Socket(host, port));
        }
        synchronized (target) {
            target.getOutputStream().write(msg);
            target.getOutputStream().flush();
            forwarded++;
            int type = msg[7], flags = msg[6];
            if (type == 0)
                owed.put(target, responseExpected(msg));
            else if (type == 3)
                owed.put(target, true);
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if ((msg[5] == 0 || (flags & 2) == 0) && Boolean.TRUE.equals(owed.remove(target))) {
                DataInputStream in = new DataInputStream(target.getInputStream());
                byte[] header = new byte[12];
                do {
                    in.readFully(header);
                    byte[] b = new byte[int32(header, 8, header[6] & 1)];
                    in.readFully(b);
                    reply.write(header);
                    reply.write(b);
                } while (header[5] > 0 && (header[6] & 2) != 0);
            }
            System.out.println("forwarded " + msg.length + " bytes to " + host + ":" + port + ", reply " + reply.size());
            return reply.toByteArray();
        }
    }

    /** response_expected of a Request: GIOP 1.2 response_flags, else after the service contexts. */
    static boolean responseExpected(byte[] m) {
        int little = m[6] & 1;
        if (m[5] >= 2)
            return m[16] != 0;
        int pos = 16;
        for (int n = int32(m, 12, little); n > 0; n--) {
            pos = ((pos + 3) & ~3) + 4; // context_id
            pos = (pos + 3) & ~3;
            pos += 4 + int32(m, pos, little); // context_data
        }
        return m[((pos + 3) & ~3) + 4] != 0; // after request_id
    }

    static int int32(byte[] b, int at, int little) {
        int v = 0;
        for (int i = 0; i < 4; i++)
            v |= (b[at + (little == 1 ? i : 3 - i)] & 0xff) << (8 * i);
        return v;
    }
}
