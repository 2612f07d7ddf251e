package com.lanvebex.vpm.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PLM server that VPMLightAccess logs on to, which is not shipped. It keeps the
 * accounts of a text file given at start, one a line: "unix|vpm USER PASSWORD [ROLE ...]".
 * Application logon checks the vpm accounts, or the unix ones when the file has no vpm account
 * (then no application authentication is required). Each connection is one session on localhost;
 * each request is a line of XML, an element named after the request holding
 * <attr name=".." value=".."/> items, answered by a line <reply>..</reply> of such items.
 * Start: PLMServer PORT ACCOUNTS_FILE
 */
public class PLMServer {

    private static final Pattern ATTR = Pattern.compile("<attr name=\"([^\"]*)\" value=\"([^\"]*)\"/>");

    private final Map<String, String[]> unix = new HashMap<>(), vpm = new HashMap<>();

    public static void main(String[] args) throws IOException {
        ServerSocket server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("PLM server on port " + server.getLocalPort());
    }

    /** Loads the accounts and serves on port (0: a free one) until the returned socket is closed. */
    public static ServerSocket start(int port, String accounts) throws IOException {
        PLMServer plm = new PLMServer();
        for (String line : Files.readAllLines(Paths.get(accounts))) {
            String[] f = line.trim().split("\\s+");
            if (f.length >= 3 && (f[0].equals("unix") || f[0].equals("vpm")))
                (f[0].equals("vpm") ? plm.vpm : plm.unix).put(f[1], f);
        }
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = server.accept();
                    Thread session = new Thread(() -> plm.session(client));
                    session.setDaemon(true);
                    session.start();
                }
            } catch (IOException e) {
            }
        }).start();
        return server;
    }

    private void session(Socket client) {
        String[] unixAccount = null, account = null;
        String role = null;
        try (Socket c = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
             PrintWriter out = new PrintWriter(new OutputStreamWriter(c.getOutputStream(), "UTF-8"), true)) {
            for (String line; (line = in.readLine()) != null; ) {
                Map<String, String> a = new TreeMap<>();
                for (Matcher m = ATTR.matcher(line); m.find(); )
                    a.put(unescape(m.group(1)), unescape(m.group(2)));
                String request = line.replaceFirst("^<(\\w+)>.*", "$1"), reply;
                if (request.equals("logonUnix")) {
                    unixAccount = check(unix, a);
                    reply = unixAccount == null ? error(1, "Unix logon refused for " + a.get("user") + ": wrong user or password")
                        : item("_VPMAuthentication", String.valueOf(!vpm.isEmpty()));
                } else if (unixAccount == null)
                    reply = error(2, "Not logged on to Unix");
                else if (request.equals("logon")) {
                    account = check(vpm.isEmpty() ? unix : vpm, a);
                    role = null;
                    reply = "";
                    if (account == null)
                        reply = error(1, "Logon refused for " + a.get("user") + ": wrong user or password");
                    else
                        for (int i = 3; i < account.length; i++)
                            reply += item("_Role", account[i]);
                } else if (account == null)
                    reply = error(2, "Not logged on");
                else if (request.equals("setRole")) {
                    boolean granted = Arrays.asList(account).subList(3, account.length).contains(a.get("role"));
                    role = granted ? a.get("role") : role;
                    reply = granted ? "" : error(3, "Role " + a.get("role") + " not granted to " + account[1]);
                } else if (request.equals("logoff")) {
                    account = null;
                    reply = "";
                } else if (role == null)
                    reply = error(3, "No role chosen");
                else if (request.equals("CV5Send"))
                    // The output names who sent what: user, role and the request's items in name order.
                    reply = item("_OutputStream", account[1] + "/" + role + ": " + a);
                else
                    reply = error(4, "Unknown request " + request);
                out.println("<reply>" + reply + "</reply>");
            }
        } catch (IOException e) {
        }
    }

    private static String[] check(Map<String, String[]> accounts, Map<String, String> a) {
        String[] account = accounts.get(a.get("user"));
        return account != null && account[2].equals(a.get("pwd")) ? account : null;
    }

    private static String error(int code, String message) {
        return item("_ErrorCode", String.valueOf(code)) + item("_ErrorMessage", message);
    }

    private static String item(String name, String value) {
        return "<attr name=\"" + escape(name) + "\" value=\"" + escape(value) + "\"/>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
            .replace("\n", "&#10;").replace("\r", "&#13;");
    }

    private static String unescape(String text) {
        return text.replace("&#13;", "\r").replace("&#10;", "\n").replace("&lt;", "<")
            .replace("&quot;", "\"").replace("&amp;", "&");
    }
}
