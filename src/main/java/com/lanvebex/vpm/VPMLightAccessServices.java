package com.lanvebex.vpm;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Talks to the PLM server at server:port over one socket, opened by the Unix logon and closed by
 * logoff. Each request is one line of XML, an element named after the request holding
 * <attr name=".." value=".."/> items; each reply is one line <reply>..</reply> of such items, and
 * a refused request carries _ErrorCode and _ErrorMessage.
 */
public class VPMLightAccessServices {

    private static final Pattern ATTR = Pattern.compile("<attr name=\"([^\"]*)\" value=\"([^\"]*)\"/>");

    private String    server     = null;
    private String    port       = null;
    private String    user       = null;
    private String    pwd        = null;

    private Socket         socket = null;
    private BufferedReader in     = null;
    private PrintWriter    out    = null;

    private boolean   vpmAuthenticationRequired = false;
    private Hashtable errorMessages             = new Hashtable();

    public VPMLightAccessServices(String server, String port, String user, String pwd)
    {
        this.server = server;
        this.port   = port;
        this.user   = user;
        this.pwd    = pwd;
    }

    public int logonUnix()
    {
        Vector required = new Vector();
        int result = call("logonUnix", attributes("user", user, "pwd", pwd), "_VPMAuthentication", required);
        vpmAuthenticationRequired = required.contains("true");
        return result;
    }

    /** Without a connection yet, logs on to Unix first. */
    public int logon(String user, String pwd, Vector roles)
    {
        int result = (socket == null) ? logonUnix() : 0;
        return (result != 0) ? result : call("logon", attributes("user", user, "pwd", pwd), "_Role", roles);
    }

    public int setRole(String role)
    {
        return call("setRole", attributes("role", role), null, null);
    }

    public void logoff()
    {
        call("logoff", new Hashtable(), null, null);
        try {
            socket.close();
        } catch (Exception e) {
        }
        socket = null;
    }

    public boolean getVPMAuthenticationRequired()
    {
        return vpmAuthenticationRequired;
    }

    public String getErrorMessage(int code)
    {
        return (String)errorMessages.get(Integer.valueOf(code));
    }

    public String getCV5SendXML(Hashtable attributes)
    {
        return toXML("CV5Send", attributes);
    }

    /** Sends one request and returns the reply, whose items also go into attributes. A failing
     *  connection gives a reply with error code -1. */
    public String send(String xml, Hashtable attributes)
    {
        String reply;
        try {
            if (socket == null) {
                socket = new Socket(server, Integer.parseInt(port));
                in  = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"), true);
            }
            out.println(xml);
            reply = in.readLine();
            if (reply == null)
                throw new java.io.EOFException("connection closed by the server");
        } catch (Exception e) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
                socket = null;
            }
            reply = toXML("reply", attributes("_ErrorCode", "-1", "_ErrorMessage", server + ":" + port + ": " + e));
        }
        for (Matcher m = ATTR.matcher(reply); m.find(); )
            attributes.put(unescape(m.group(1)), unescape(m.group(2)));
        return reply;
    }

    /** Adds to out every value of the items called name in xml; returns how many there are. */
    public static int getAttributeValueList(String xml, String name, Vector out)
    {
        int count = 0;
        for (Matcher m = ATTR.matcher(xml); m.find(); )
            if (unescape(m.group(1)).equals(name)) {
                out.addElement(unescape(m.group(2)));
                count++;
            }
        return count;
    }

    // Adds the values of the reply's items called name (none for a null name) to values; returns
    // the reply's error code, 0 when it has none, and keeps its message for getErrorMessage.
    private int call(String request, Hashtable attributes, String name, Vector values)
    {
        Hashtable reply = new Hashtable();
        getAttributeValueList(send(toXML(request, attributes), reply), name, values);
        if (reply.get("_ErrorCode") == null)
            return 0;
        Integer code = Integer.valueOf((String)reply.get("_ErrorCode"));
        errorMessages.put(code, reply.get("_ErrorMessage"));
        return code.intValue();
    }

    // Name/value pairs; a null value is left out.
    private static Hashtable attributes(String... nameValues)
    {
        Hashtable attributes = new Hashtable();
        for (int i = 0; i < nameValues.length; i += 2)
            if (nameValues[i + 1] != null)
                attributes.put(nameValues[i], nameValues[i + 1]);
        return attributes;
    }

    private static String toXML(String element, Hashtable attributes)
    {
        StringBuffer xml = new StringBuffer("<" + element + ">");
        for (Enumeration e = attributes.keys(); e.hasMoreElements(); ) {
            Object name = e.nextElement();
            xml.append("<attr name=\"" + escape(name) + "\" value=\"" + escape(attributes.get(name)) + "\"/>");
        }
        return xml.append("</" + element + ">").toString();
    }

    private static String escape(Object text)
    {
        return text.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
            .replace("\n", "&#10;").replace("\r", "&#13;");
    }

    private static String unescape(String text)
    {
        return text.replace("&#13;", "\r").replace("&#10;", "\n").replace("&lt;", "<")
            .replace("&quot;", "\"").replace("&amp;", "&");
    }
}
