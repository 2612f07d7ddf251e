/*
 * Lets a client connect to objects through a firewall proxy and decide whether a host is on the
 * intranet. connectViaProxy wraps one IIOP profile body in a single-profile IOR that carries the
 * target's type id. It calls _connectToObject on that IOR with the proxy as argument and returns
 * the resulting key and object, or null on a CORBA system exception. isIntranetHost checks
 * resolved host names against a domain list through checkIntranet. outboundProxy keeps the last
 * parsed proxy IOR in static fields next to its source string.
 */
package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.Request;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.omg.CORBA.SystemException;

// Handles Orbix firewall connectivity: proxy lookup and intranet host checks.
public class FirewallProfile {
    /**
     * Cache pair for outboundProxy: the string last parsed and the IOR built from it, always
     * replaced together.
     */
    static String outboundStringified;
    static IOR outboundIOR;
    static String[] inboundStringifieds;
    static IOR[] inboundIORs;

    /**
     * Filled by connectViaProxy after a successful call: the via object's key here, and the
     * returned object in objViaProxy.
     */
    public String keyViaProxy;
    public ObjectRef objViaProxy;

    /**
     * Compares only the suffixes left after each dot, ignoring case. For example,
     * "a.b.example.org." loses its trailing dot, then "b.example.org", "example.org" and "org" are
     * tried in turn, and false results if none matches. The full name is never compared itself,
     * while a name with no dot counts as intranet.
     */
    private static boolean checkIntranet(String hostname, String domains[]) {
        // remove trailing dot
        if (hostname.endsWith(".")) {
            hostname = hostname.substring(0, hostname.length() - 1);
        }

        // if no domain remaining, accept (probably intranet)
        int dot = hostname.indexOf('.');
        if (dot < 0) {
            System.out.println("-- hostname '" + hostname + "' is intranet -- no domain");
            return true;
        }

        // while we still have domains left
        while (dot >= 0) {
            hostname = hostname.substring(dot + 1); // remove leading domain name
            for (int i = 0; i < domains.length; i++) { // and check against intranet domains
                if (hostname.equalsIgnoreCase(domains[i])) {
                    return true; // intranet
                }
            }
            dot = hostname.indexOf('.');
        }

        return false; // no match
    }

    public static FirewallProfile connectViaProxy(IOR proxyIOR, iiopBody profileBody, IOR targetIOR, ORB orb) {
        orb.log("attempt to connect via proxy \"" + profileBody.toString() + "\"", false);
        // The via IOR holds exactly one tagged profile, the given body, and the target's type id,
        // so the call goes to the endpoint that body names.
        IOR viaIOR = new IOR();
        viaIOR.numProfiles = 1;
        viaIOR.m_typeID = targetIOR.typeID();
        viaIOR.profiles = new TaggedProfile[1];
        viaIOR.profiles[0] = new TaggedProfile();
        viaIOR.profiles[0].profileBody = profileBody;

        BaseObject viaObject = new BaseObject(viaIOR, orb);
        BaseObject theProxy = new BaseObject(proxyIOR, orb);
        String opName = "_connectToObject";

        try {
            Request theRequest = new Request(viaObject, opName, false);
            theRequest.add_in_arg().insert_Object(theProxy);
            theRequest.set_return_type(_CORBA._tc_Object);
            theRequest.invoke();
            String newKey = viaObject._get_key();
            org.omg.CORBA.Object newObject = theRequest.return_value().extract_Object();
            FirewallProfile whichProfile = new FirewallProfile();
            whichProfile.keyViaProxy = newKey;
            whichProfile.objViaProxy = _OrbixWeb.Object(newObject);
            orb.log(opName + " succeeded, connection key=" + newKey, true);
            return whichProfile;
        } catch (SystemException se) {
            orb.log(opName + " failed, exception=" + se, false);
            return null;
        }
    }

    public static IOR[] inboundProxies() {
        return null;
    }

    public static boolean isIntranetHost(String hostname) {
        String rawIntranets = "";
        if (rawIntranets.equals("")) {
            return true; // no intranet info, all hosts assumed intranet
        }

        // Default delimiters split the list on whitespace, and the array is sized to the token
        // count so each domain fills one slot.
        StringTokenizer tokens = new StringTokenizer(rawIntranets);
        String domains[] = new String[tokens.countTokens()];
        int i = 0;
        while (tokens.hasMoreElements()) {
            try {
                domains[i] = (String)tokens.nextElement();
            } catch (NoSuchElementException e) {
                domains[i] = "..ignore..";
            }
            i++;
        }

        InetAddress addresses[] = null;
        try {
            // A host that cannot be resolved counts as outside the intranet.
            addresses = InetAddress.getAllByName(hostname);
        } catch (UnknownHostException uhe) {
            return false;
        }

        // Each resolved address is mapped back to a name, and the first name whose domain matches
        // yields true.
        for (i = 0; i < addresses.length; i++) {
            if (checkIntranet(addresses[i].getHostName(), domains)) {
                return true;
            }
        }
        return false; // no match
    }

    public static IOR outboundProxy() {
        String rawProx = "";
        if (rawProx.equals("")) {
            return null;
        }
        // Reuses the cached IOR only when the same string was parsed last time; otherwise it
        // parses the string again and replaces both cache fields.
        if (outboundIOR != null && outboundStringified != null && rawProx != null
                && outboundStringified.equals(rawProx)) {
            return outboundIOR;
        }
        outboundStringified = rawProx;
        outboundIOR = new IOR(rawProx);
        return outboundIOR;
    }
}
