package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;

/** 
 * This class provides initialization services for an ORB.
 * When an ORB is initialized for an application, it sets up a number
 * of services by initializing the initial reference
 * namespace.
 * The initial references include the interface repository, the naming
 * service, the trading service, the IIOP proxy (if configured) and any
 * references given in the INITIAL_REFERENCES configuration. References
 * held as strings are resolved when they are looked up.
 */
public class InitService
{
    ORB _orb;
    Hashtable refs;
    /**
     * Sets up the initial references for the given ORB.
     */
    public InitService(ORB orb)
    {
        initialise(orb);
    }
    /**
     * Init Service
     */
    public static void initialise()
    {
        _CORBA.Orbix.initialise_references();
    }
    /**
     * resolve
     * @param serviceName String
     * @return org.omg.CORBA.Object
     * @see InitService
     */
    public org.omg.CORBA.Object resolve(String serviceName)
    {
        org.omg.CORBA.Object ret = null;
        // String references are parsed on every lookup and not cached; an unknown name gives null.
        Object o = get_initial_references().get(serviceName);
        if(o!= null)
        {
            if(o instanceof String)
                ret = _orb.string_to_object((String)o);
            else
                ret = (org.omg.CORBA.Object)o;
        }
        return ret;
    }
    /**
     * bindPseudo
     * @param name String
     * @param obj org.omg.CORBA.Object
     * @see InitService
     */
    public void bindPseudo(String name , org.omg.CORBA.Object obj)
    {
        // Stores the object itself and replaces any existing binding; bind stores its string form
        // instead.
        get_initial_references().put(name , obj);
    }
    /**
     * returns a list of references
     * @return java.lang.String[]
     * @see InitService
     */
    public String[] list()
    {
        // Order follows Hashtable enumeration and is unspecified.
        Hashtable hsh = get_initial_references();
        String[] ret = new String[hsh.size()];
        Enumeration e = hsh.keys();
        for(int i = 0;i<ret.length;i++)
            ret[i] = (String)e.nextElement();
        return ret;
    }
    /**
     * get_initial_references
     * @return java.util.Hashtable
     * @see InitService
     */
    public Hashtable get_initial_references()
    {
        return refs;
    }
    /**
     * helper method
     * @param orb ORB
     * @see InitService
     */
    public  synchronized void initialise(ORB orb)
    {
        _orb = orb;
        refs =  new Hashtable(16);
        String nsHost   = orb.config().get_NS_HOSTNAME();
        String dom  = orb.config().get_LOCAL_DOMAIN();
        String nsIp     = orb.config().get_NS_IP_ADDR();
        boolean isExpanded = nsHost.indexOf('.') >=0;
       // A host without a dot is qualified with the local domain, when one longer than one char is
       // set.
       if(!isExpanded && dom.length() > 1)
           nsHost = nsHost + "." + dom; 
       // An IP shorter than 2 chars falls back to the host name.
       if(nsIp == null || nsIp.length() < 2)
           nsIp = nsHost;
        // The three services share the name server's host and port and differ only in server name
        // and type id.
        String ns = this.makeIOR(nsIp , orb.config().get_NS_PORT(),nsHost ,orb.config().get_NAMES_SERVER() , "" ,"IDL:omg.org/CosNaming/NamingContext:1.0" );
        String ir = this.makeIOR(nsIp , orb.config().get_NS_PORT(), nsHost ,"IFR" ,"" ,"IDL:Repository:1.0");
        String ts = this.makeIOR(nsIp , orb.config().get_NS_PORT(),nsHost ,orb.config().get_TRADING_SERVER() , "" ,"IDL:omg.org/CosTrading/Lookup:1.0");
        refs.put("InterfaceRepository",ir);
        refs.put("NameService",ns);
        refs.put("TradingService",ts);
        if(orb.config().get_IIOP_PROXY_HOST() != null && orb.config().get_IIOP_PROXY_PORT() != 0){
           String host = orb.config().get_IIOP_PROXY_HOST();
           isExpanded = host.indexOf('.') >=0;
           if(!isExpanded && dom.length() > 1)
               host = host + "." + dom;  
           String prx =  this.makeIOR(host ,orb.config().get_IIOP_PROXY_PORT(),host ,"IIOPProxy" ,"" , "IDL:IIOPProxy:1.0");
           refs.put("IIOPProxy",prx);
        }
        String val = orb.config().get_INITIAL_REFERENCES();
        if(val != null)
        {
            // whitespace-separated pairs of id and reference
            StringTokenizer st = new StringTokenizer(val);
                // Tokens are taken in pairs; with an odd count the last token is dropped, so "A x
                // B y C" binds A and B only.
                int ct = st.countTokens();
            try 
            {
                for(int i = 0;i< ct/2;i++)
                {
                    String id = st.nextToken();
                    String ref = st.nextToken();
                    refs.put(id , ref);
                }
            }catch(NoSuchElementException ex)
            {
                throw new BAD_PARAM(ErrorMsgs.getMessage(12250, null),12250,CompletionStatus.COMPLETED_NO);
            }
        }
    }
    /**
     * Creates an IOR for a given host,port,orbixHost,object name,marker and typeid
     * @param ip_addr String
     * @param port int
     * @param orbixHost String
     * @param server String
     * @param marker String
     * @param typeID String
     * @return java.lang.String
     * @see InitService
     */
    public String makeIOR(String ip_addr , int port , String orbixHost ,String server , String marker , String typeID){
        // A null or empty address falls back to orbixHost.
        if(ip_addr == null || ip_addr.length() < 1)
            ip_addr = orbixHost;
        byte[] objKey=makeOrbixObjectKey(orbixHost,server,marker,IOR.toOrbixType(typeID));
        return makeIOR(ip_addr,port,objKey,typeID);
    }
    /**
     * Creates an IOR for a given host,port ,  objectKey and typeid
     * @param ip_addr String
     * @param port int
     * @param objKey byte[]
     * @param typeID String
     * @return java.lang.String
     * @see InitService
     */

    public String makeIOR(String ip_addr,int port, byte[] objKey , String typeID){
        IOR _ior  = new IOR(typeID, ip_addr, port, objKey, true, _orb);
        return _ior.to_string(_orb);
    }
    /**
     * makeOrbixObjectKey
     * @param orbixHost String
     * @param server String
     * @param marker String
     * @param interfaceName String
     * @return byte[]
     * @see InitService
     */
    public byte[] makeOrbixObjectKey ( String orbixHost,String server, String marker, String interfaceName){
        if(marker == null)
            marker = "";
        if(server == null)
            server = "";
        // With host "h", server "NS", marker "" and type T the key is ":\h:NS:::IFR:T" followed by
        // a NUL.
        String orbixOR = new String( new StringBuffer(":\\")
                                     .append(orbixHost)
                                     .append(":")
                                     .append(server)
                                     .append(":")
                                     .append(marker)
                                     .append("::IFR:")
                                     .append(interfaceName)
                                     .append('\0')
                                     .toString());
        byte[] tmpBytes = new byte[orbixOR.length()];
        // This getBytes keeps only the low eight bits of each char.
        orbixOR.getBytes(0 , orbixOR.length() ,tmpBytes , 0);
        return tmpBytes;
        
    }
    /**
     * Binds a reference to a name.
     * @param name String
     * @param obj org.omg.CORBA.Object
     * @see InitService
     */
    public void bind(String name , org.omg.CORBA.Object obj)
    {
        // Stores the stringified reference, which resolve parses back on lookup.
        get_initial_references().put(name , _orb.object_to_string(obj));
    }
}
