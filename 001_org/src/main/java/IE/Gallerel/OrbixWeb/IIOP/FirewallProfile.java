/*
 * Decides whether a host lies inside the intranet, supplies the outbound proxy reference, and
 * opens a connection to a remote object through a proxy. isIntranetHost resolves every address of
 * the host and passes each resolved name to checkIntranet, which compares the name's domain
 * suffixes with a list of intranet domains. outboundProxy keeps its last parsed IOR in static
 * fields and reuses it while the proxy string is unchanged. connectViaProxy asks the proxy to
 * connect to the target and returns the resulting key and object reference as a FirewallProfile.
 */
package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.Request;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

/**
 * FirewallProfile is used to discover the outbound and inbound firewall or
 * proxy setttings, if any, which may be necessary to connect to a remote
 * object.
 * 
 */
public class FirewallProfile {
    /**
     * Cache used by outboundProxy: outboundIOR is returned again only while outboundStringified
     * equals the current proxy string.
     */
    static String outboundStringified;

    static IOR outboundIOR;

    static String[] inboundStringifieds;

    static IOR[] inboundIORs;

    // the object needed to connect to another host
    // via a firewall.
    public String keyViaProxy;

    /**
     * Object reference returned by the proxy's connect call in connectViaProxy.
     */
    public ObjectRef objViaProxy;

    /**
     * See whether this hostname is within the intranet
     */
    public static boolean isIntranetHost(String h) {
        String s = "";
        if (s.equals("")) {
            return true;
        }
        int i = 0;
        // StringTokenizer splits on whitespace, so the domain list is a space-separated string
        // such as "a.com b.org".
        StringTokenizer stringtokenizer = new StringTokenizer(s);
        String as[] = new String[stringtokenizer.countTokens()];
        while (stringtokenizer.hasMoreElements()) {
            try {
                as[i] = (String) stringtokenizer.nextElement();
            } catch (NoSuchElementException _ex) {
                as[i] = "..ignore..";
            }
            i++;
        }

        String s1;
        InetAddress ainetaddress[] = null;
        try {
            // Every address of the host is tried; a host that cannot be resolved counts as outside
            // the intranet.
            ainetaddress = InetAddress.getAllByName(h);
        } catch (UnknownHostException _ex) {
            return false;
        }
        for (i = 0; i < ainetaddress.length; i++) {
            s1 = ainetaddress[i].getHostName();
            if (checkIntranet(s1, as)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Strips leading labels one at a time and compares each remaining suffix, ignoring case, with
     * every intranet domain. For "x.dept.example.org" it tries "dept.example.org", then
     * "example.org", then "org". The full name itself is never compared, and a trailing dot is
     * removed first so that "x.example.org." behaves like "x.example.org".
     */
    private static boolean checkIntranet(String completeName, String intranetDomains[]) {
        String s = "";
        if (completeName.endsWith(".")) {
            completeName = completeName.substring(0, completeName.length() - 1);
        }
        int dot = completeName.indexOf('.');
        // A name without any dot, such as "server", is a bare local host name and is treated as
        // intranet.
        if (dot < 0) {
            return true;
        }
        while (dot >= 0) {
            s = completeName.substring(dot + 1);
            completeName = s;
            for (int j = 0; j < intranetDomains.length; j++) {
                if (s.equalsIgnoreCase(intranetDomains[j])) {
                    System.out.println("-- hostname '" + s + "' is intranet -- matches " + intranetDomains[j]);
                    return true;
                }
            }

            dot = completeName.indexOf('.');
        }
        return false;
    }

    /**
     * The outbound firewall or proxy relevant to the current process.
     */
    public static IOR outboundProxy() {
        String s = "";
        if (s.equals("")) {
            return null;
        }
        // Reuses the cached IOR only when the stored string matches, so the IOR is parsed again
        // only after the proxy string changes.
        if (outboundIOR != null && outboundStringified != null && s != null && outboundStringified.equals(s)) {
            return outboundIOR;
        }
        outboundStringified = s;
        outboundIOR = new IOR(s);
        return outboundIOR;
    }

    /**
     * The inbound firewall or proxies relevant to the current process. Note,
     * this method is not yet implemented.
     */
    public static IOR[] inboundProxies() {
        return null;
    }

    /**
     * Builds a one-profile IOR that has the destination's type id and the supplied IIOP body, then
     * invokes "_connectToObject" on it, passing a reference to the proxy as the single argument
     * and expecting an object back.
     */
    public static FirewallProfile connectViaProxy(IOR proxyIOR, iiopBody iiopb, IOR dstIOR) {
        IOR intranetIOR = new IOR();
        intranetIOR.numProfiles = 1;
        intranetIOR.m_typeID = dstIOR.typeID();
        intranetIOR.profiles = new TaggedProfile[1];
        intranetIOR.profiles[0] = new TaggedProfile();
        intranetIOR.profiles[0].profileBody = iiopb;
        BaseObject localEffect = new BaseObject(intranetIOR);
        BaseObject remoteReceiver = new BaseObject(proxyIOR);
        String operation = "_connectToObject";
        org.omg.CORBA.Object ret = null;
        try {
            Request req = new Request(localEffect, operation, false);
            req.add_in_arg().insert_Object(remoteReceiver);
            req.set_return_type(_CORBA._tc_Object);
            req.invoke();
            // The key is read after invoke, once the request has run against localEffect.
            String key = localEffect._get_key();
            ret = req.return_value().extract_Object();
            FirewallProfile fwp = new FirewallProfile();
            fwp.keyViaProxy = key;
            fwp.objViaProxy = _OrbixWeb.Object(ret);
            return fwp;
        } catch (SystemException ex) {
            return null;
        }
    }
}
