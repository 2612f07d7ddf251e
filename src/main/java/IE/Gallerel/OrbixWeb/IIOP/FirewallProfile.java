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

/**
 * Static helpers that decide which hosts count as intranet and which proxy IOR to use, plus the
 * result of connecting to a target through a proxy.
 */
public class FirewallProfile
{
    static String outboundStringified = null;
    static IOR outboundIOR = null;
    static String[] inboundStringifieds;
    static IOR[] inboundIORs;

    /**
     * True if any address of hostname resolves back to a name with no domain or inside a listed
     * domain. A host that cannot be resolved is never intranet.
     */
    public static boolean isIntranetHost(String hostname)
    {
        // -- list of intranet domains; empty = "everything is intranet".
        String domstr = "";

        // -- if the list is empty, we say "everything is intranet".
        if(domstr.equals(""))
            return true;

        // The default delimiters apply, so the domain list is separated by whitespace.
        StringTokenizer tok = new StringTokenizer(domstr);
        String[] intraDoms = new String[tok.countTokens()];

        // -- parse the list into an array of domain names --------
        int i=0;
        while(tok.hasMoreElements())
        {
            try {
                intraDoms[i]=(String)tok.nextElement();
            }
            catch(NoSuchElementException ex) {
                // The placeholder keeps every slot of intraDoms non-null for the comparisons in
                // checkIntranet.
                intraDoms[i]="..ignore..";
            }
            i++;
        }

        // -- fetch all IP addresses for the specified host ----------
        InetAddress[] names=null;
        try {
            names = InetAddress.getAllByName(hostname);
        }
        catch(UnknownHostException ex) {
            return false;
        }

        // -- scan the host name of each IP address and its parent domains
        for(int k=0; k<names.length; k++)
        {
            // The match uses the name each address resolves back to, not the name passed in.
            String name = names[k].getHostName();
            if(checkIntranet(name, intraDoms))
                return true;
        }
        return false;
    }

    /**
     * Strips one label at a time from the left and tests each parent domain. For "a.b.example.com"
     * it tests "b.example.com", "example.com" and "com", but never the full host name.
     */
    private static boolean checkIntranet(String host, String[] doms)
    {
        // -- trim a trailing dot if host is a FQHN
        if(host.endsWith("."))
            host = host.substring(0,host.length()-1);

        // -- domain-less host names in intranet by default
        int dot = host.indexOf('.');
        if(dot<0) {
            System.out.println("-- hostname '"+host+"' is intranet -- no domain");
            return true;
        }
        while(dot>=0)
        {
            host = host.substring(dot+1);
            for(int i=0; i<doms.length; i++)
                if(host.equalsIgnoreCase(doms[i]))
                    return true;
            dot = host.indexOf('.');
        }
        return false;
    }

    /**
     * Parses the configured string only when it differs from the cached one; otherwise the cached
     * IOR is returned.
     */
    public static IOR outboundProxy()
    {
        // no outbound proxy is configured, so this returns 'null'.
        String iorstr = "";
        if(iorstr.equals("")) return null;
        if((outboundIOR != null) && (outboundStringified != null))
        {
            if((iorstr != null) && (outboundStringified.equals(iorstr)))
            {   outboundStringified = iorstr;
                return outboundIOR;
            }
        }
        outboundStringified = iorstr;
        outboundIOR = new IOR(iorstr);
        return outboundIOR;
    }

    public static IOR[] inboundProxies()
    {   return null;
    }


    public String keyViaProxy;
    public ObjectRef objViaProxy;

    /**
     * Returns null when the proxy call raises a SystemException. On success keyViaProxy is the
     * proxy object's key, read after the call.
     */
    public static FirewallProfile connectViaProxy(IOR target, iiopBody proxy, IOR proxyior, ORB orb)
    {
        orb.log("attempt to connect via proxy \""+proxy.toString()+"\"", false);

        // -- construct a single-profile IOR to the proxy, using the
        //    proxy IOR's type id and the given IIOP profile body.
        IOR ior = new IOR();
        // The IOR has only the given IIOP body, so the request goes to that endpoint whatever
        // other profiles proxyior carries.
        ior.numProfiles = 1;
        ior.m_typeID = proxyior.typeID();
        ior.profiles = new TaggedProfile[1];
        ior.profiles[0] = new TaggedProfile();
        ior.profiles[0].profileBody = proxy;

        BaseObject proxobj = new BaseObject(ior, orb);
        BaseObject targobj = new BaseObject(target, orb);

        // -- ask the proxy to connect to the target object.
        //    a proxy that is not responding shows up as a
        //    system exception in here.
        String opname = "_connectToObject";
        try {
            Request _r = new Request(proxobj, opname, false);

            // in argument: the target object
            _r.add_in_arg().insert_Object(targobj);

            // return value: object reference via the proxy
            _r.set_return_type(_CORBA._tc_Object);

            // -- invoke and parse
            _r.invoke();
            String key = proxobj._get_key();
            org.omg.CORBA.Object proxified = _r.return_value().extract_Object();

            FirewallProfile ret = new FirewallProfile();
            ret.keyViaProxy = key;
            ret.objViaProxy = _OrbixWeb.Object(proxified);

            orb.log(opname+" succeeded, connection key="+key, true);
            return ret;
        }
        catch(SystemException ex)
        {
            orb.log(opname+" failed, exception="+ex, false);
            return null;
        }
    }
}
