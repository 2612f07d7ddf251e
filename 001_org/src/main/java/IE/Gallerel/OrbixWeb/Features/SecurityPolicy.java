/*
 * Holds one entity's rules for which transport, plain IIOP or IIOP over TLS, it may accept
 * requests on and connect with. A comma-separated list of policy names becomes a bit mask, and the
 * mask becomes seven boolean flags. Four name lists record the interfaces and servers allowed
 * under the two specified-connect modes. The isAllowed methods combine the two: a blanket connect
 * flag allows everything, and otherwise the matching list counts only when the corresponding
 * specified flag is set. All methods but the string-parsing overload, toString and the private
 * helpers are synchronized on the instance, so flags and lists change together.
 */
package IE.Gallerel.OrbixWeb.Features;

import java.util.StringTokenizer;
import java.util.Vector;

public class
SecurityPolicy
{
    public
    SecurityPolicy ()
    {
        // Needed to create the four lists. Without it, the allow, block and isAllowed methods
        // would find null fields.
        resetSecurityPolicy ();
    }
    
    public synchronized void
    resetSecurityPolicy ()
    {
        // The default policy accepts and connects over plain IIOP only. The two names map to 2 and
        // 8, giving mask 10 and leaving every secure and specified flag false.
        setInvocationPolicy (
            "IT_INSECURE_ACCEPT" + "," + "IT_INSECURE_CONNECT");

        allowedInsecureInterfaces = new Vector ();
        allowedSecureInterfaces = new Vector ();
        allowedInsecureServers = new Vector ();
        allowedSecureServers = new Vector ();
    }
    
    public synchronized void
    resetSpecifiedServers ()
    {
        // Replaces only the server lists. The invocation flags and the interface lists keep their
        // values.
        allowedInsecureServers = new Vector ();
        allowedSecureServers = new Vector ();
    }

    public synchronized void
    resetSpecifiedInterfaces ()
    {
        allowedInsecureInterfaces = new Vector ();
        allowedSecureInterfaces = new Vector ();
    }
    

    public boolean
    setInvocationPolicy (String policyString)
    {
        int policy = 0;
        
        try
        {
            StringTokenizer tokenizer = new StringTokenizer (policyString, ",");
            while (tokenizer.hasMoreTokens ())
            {
                // Each trimmed token is ORed into a local mask, so order and repeats don't matter.
                // An unknown name throws IllegalArgumentException from the lookup, and a null
                // string fails in the tokenizer. Both are caught below and return false before any
                // flag changes. An empty string yields mask 0, which clears every flag and still
                // returns true.
                policy |= invocationPolicyOptionToInt (tokenizer.nextToken ().trim ());
            }
        }
        catch (Exception e)
        {
            return false;
        }
        setInvocationPolicy (policy);
        return true;
    }

    public synchronized boolean
    setInvocationPolicy (int policy)
    {
        // Every flag is cleared first, so the new mask replaces the old policy rather than adding
        // to it.
        canInsecureConnectForSpecified = false;
        canSecureAccept = false;
        canSecureConnectForSpecified = false;
        canSecureConnect = false;
        canInsecureConnect = false;
        canInsecureAccept = false;
        trySecureConnectFirst = false;

        //  IT_SECURE_ACCEPT
        if ((policy & 1) != 0)
        {
            canSecureAccept = true;
        }

        //  IT_INSECURE_ACCEPT
        if ((policy & 2) != 0)
        {
            canInsecureAccept = true;
        }

        //  IT_SPECIFIED_INSECURE_CONNECT
        if ((policy & 4) != 0)
        {
            // Specified insecure connect also grants blanket secure connect. With mask 4 alone,
            // TLS is allowed to every server and interface, while plain IIOP is allowed only to
            // those in the insecure lists.
            canInsecureConnectForSpecified = true;
            canSecureConnect = true;
            trySecureConnectFirst = true;
        }

        //  IT_SECURE_CONNECT
        if ((policy & 0x10) != 0)
        {
            canSecureConnect = true;
            trySecureConnectFirst = true;
        }

        //  IT_INSECURE_CONNECT
        if ((policy & 8) != 0)
        {
            canInsecureConnect = true;
        }

        //  IT_SPECIFIED_SECURE_CONNECT
        if ((policy & 0x20) != 0)
        {
            // This mirrors the specified insecure case: mask 32 allows plain IIOP everywhere but
            // TLS only to the listed servers and interfaces, and it still asks for TLS to be tried
            // first.
            canSecureConnectForSpecified = true;
            canInsecureConnect = true;
            trySecureConnectFirst = true;
        }
        
        // Always returns true. The flags are only ever set to true here, so the order of these
        // checks has no effect.
        return true;
    }

    
    public synchronized void
    allowInsecureInterface (String intf)
    {
        // A name already present is ignored, so repeated calls do not add a second copy.
        String  tmp = getAllowedInsecureInterface (intf);
        if (tmp != null)
        {
            return;
        }
        allowedInsecureInterfaces.addElement (intf);
    }

    public synchronized void
    blockInsecureInterface (String intf)
    {
        String  tmp = getAllowedInsecureInterface (intf);
        if (tmp == null)
        {
            return;
        }
        // Removes the stored element found by equals. An absent name is ignored.
        allowedInsecureInterfaces.removeElement (tmp);
    }

    private synchronized String
    getAllowedInsecureInterface (String intf)
    {
        int     len = allowedInsecureInterfaces.size ();

        for (int i = 0; i < len; i++)
        {
            // A linear scan by equals that skips null elements. It returns the stored string so
            // that callers can remove that exact element.
            String  tmp = (String) allowedInsecureInterfaces.elementAt (i);
            if (tmp == null)
            {
                continue;
            }
            if (intf.equals (tmp))
            {
                return tmp;
            }
        }
        return null;
    }

    public synchronized void
    allowSecureInterface (String intf)
    {
        String  tmp = getAllowedSecureInterface (intf);
        if (tmp != null)
        {
            return;
        }
        allowedSecureInterfaces.addElement (intf);
    }

    public synchronized void
    blockSecureInterface (String intf)
    {
        String  tmp = getAllowedSecureInterface (intf);
        if (tmp == null)
        {
            return;
        }
        allowedSecureInterfaces.removeElement (tmp);
    }

    private synchronized String
    getAllowedSecureInterface (String intf)
    {
        int     len = allowedSecureInterfaces.size ();

        for (int i = 0; i < len; i++)
        {
            String  tmp = (String) allowedSecureInterfaces.elementAt (i);
            if (tmp == null)
            {
                continue;
            }
            if (intf.equals (tmp))
            {
                return tmp;
            }
        }
        return null;
    }

    public synchronized void
    allowInsecureServer (String server)
    {
        String  tmp = getAllowedInsecureServer (server);
        if (tmp != null)
        {
            return;
        }
        allowedInsecureServers.addElement (server);
    }

    public synchronized void
    blockInsecureServer (String server)
    {
        String  tmp = getAllowedInsecureServer (server);
        if (tmp == null)
        {
            return;
        }
        allowedInsecureServers.removeElement (tmp);
    }

    private synchronized String
    getAllowedInsecureServer (String server)
    {
        int     len = allowedInsecureServers.size ();

        for (int i = 0; i < len; i++)
        {
            String  tmp = (String) allowedInsecureServers.elementAt (i);
            if (tmp == null)
            {
                continue;
            }
            if (server.equals (tmp))
            {
                return tmp;
            }
        }
        return null;
    }

    public synchronized void
    allowSecureServer (String server)
    {
        String  tmp = getAllowedSecureServer (server);
        if (tmp != null)
        {
            return;
        }
        allowedSecureServers.addElement (server);
    }

    public synchronized void
    blockSecureServer (String server)
    {
        String  tmp = getAllowedSecureServer (server);
        if (tmp == null)
        {
            return;
        }
        allowedSecureServers.removeElement (tmp);
    }

    private synchronized String
    getAllowedSecureServer (String server)
    {
        int     len = allowedSecureServers.size ();

        for (int i = 0; i < len; i++)
        {
            String  tmp = (String) allowedSecureServers.elementAt (i);
            if (tmp == null)
            {
                continue;
            }
            if (server.equals (tmp))
            {
                return tmp;
            }
        }
        return null;
    }

    public synchronized boolean
    getCanSecureAccept ()
    {
        return canSecureAccept;
    }

    public synchronized boolean
    getCanInsecureAccept ()
    {
        return canInsecureAccept;
    }

    public synchronized boolean
    getCanSecureConnect ()
    {
        return canSecureConnect;
    }

    public synchronized boolean
    getCanInsecureConnect ()
    {
        return canInsecureConnect;
    }

    public synchronized boolean
    getCanInsecureConnectForSpecified ()
    {
        return canInsecureConnectForSpecified;
    }

    public synchronized boolean
    getCanSecureConnectForSpecified ()
    {
        return canSecureConnectForSpecified;
    }

    public synchronized boolean
    getTrySecureConnectFirst ()
    {
        return trySecureConnectFirst;
    }   

    public synchronized boolean
    isAllowedInsecureInterface (String intf)
    {
        // The blanket flag wins. The list counts only when specified insecure connect is on, so a
        // listed interface is still refused if neither flag is set.
        if (canInsecureConnect)
        {
            return true;
        }

        if (canInsecureConnectForSpecified)
        {
            if (getAllowedInsecureInterface (intf) != null)
            {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean
    isAllowedSecureInterface (String intf)
    {
        // The same two-step check for TLS: canSecureConnect first, then the secure list under
        // specified secure connect.
        if (canSecureConnect)
        {
            return true;
        }

        if (canSecureConnectForSpecified)
        {
            if (getAllowedSecureInterface (intf) != null)
            {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean
    isAllowedInsecureServer (String server)
    {
        // Servers are checked against the same flags as interfaces, but against their own list.
        if (canInsecureConnect)
        {
            return true;
        }

        if (canInsecureConnectForSpecified)
        {
            if (getAllowedInsecureServer (server) != null)
            {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean
    isAllowedSecureServer (String server)
    {
        if (canSecureConnect)
        {
            return true;
        }

        if (canSecureConnectForSpecified)
        {
            if (getAllowedSecureServer (server) != null)
            {
                return true;
            }
        }
        return false;
    }
    
    //  Whether clients must be authenticated, as set in the configuration.
    public synchronized boolean
    getAuthenticateClients ()
    {
        // Each call reads the setting from Config rather than from a field of this object.
        return Config.get_SECURITY_AUTHENTICATE_CLIENTS ();
    }

 
    public String
    toString ()
    {
        return ("[OrbixWeb Security Policy " + getPolicyAsString () + "]");
    }

    private static int
    invocationPolicyOptionToInt (String str)
    {
        if (str.equals ("IT_SECURE_ACCEPT"))
        {
            return 1;
        }
        if (str.equals ("IT_INSECURE_ACCEPT"))
        {
            return 2;
        }
        if (str.equals ("IT_INSECURE_CONNECT"))
        {
            return 8;
        }
        if (str.equals ("IT_SECURE_CONNECT"))
        {
            return 16;
        }
        if (str.equals ("IT_SPECIFIED_INSECURE_CONNECT"))
        {
            return 4;
        }
        if (str.equals ("IT_SPECIFIED_SECURE_CONNECT"))
        {
            return 32;
        }
        // Names must match exactly, including case. The caller trims surrounding spaces first.
        throw new IllegalArgumentException ();
    }

    private String
    getPolicyAsString ()
    {
        String  result = "";
        
        // Names are listed in flag order, not input order, and derived flags appear too. For
        // example, setting only IT_SPECIFIED_INSECURE_CONNECT prints
        // IT_SECURE_CONNECT,IT_SPECIFIED_INSECURE_CONNECT.
        if (canSecureAccept)
        {
            result += "IT_SECURE_ACCEPT" + ",";
        }
        if (canInsecureAccept)
        {
            result += "IT_INSECURE_ACCEPT" + ",";
        }
        if (canSecureConnect)
        {
            result += "IT_SECURE_CONNECT" + ",";
        }
        if (canInsecureConnect)
        {
            result += "IT_INSECURE_CONNECT" + ",";
        }
        if (canInsecureConnectForSpecified)
        {
            result += "IT_SPECIFIED_INSECURE_CONNECT" + ",";
        }
        if (canSecureConnectForSpecified)
        {
            result += "IT_SPECIFIED_SECURE_CONNECT" + ",";
        }

        try
        {
            // Drops the trailing comma, so the default policy gives
            // IT_INSECURE_ACCEPT,IT_INSECURE_CONNECT. With no flags set the string is empty,
            // substring(0, -1) throws, and the result becomes (unknown).
            result = result.substring (0, result.length () - 1);
        }
        catch (StringIndexOutOfBoundsException e)
        {
            result = "(unknown)";
        }
        
        return result;
    }

    
    protected int entityType;
    
    protected boolean canSecureAccept;          //  may accept requests sent with IIOP/TLS
    protected boolean canInsecureAccept;        //  may accept requests sent with IIOP
    protected boolean canSecureConnect;         //  may open connections to IIOP/TLS ports on the server
    protected boolean canSecureConnectForSpecified;    //  may open connections to IIOP/TLS ports on the specified servers
    protected boolean canInsecureConnect;       //  may open connections to IIOP ports on the server
    protected boolean canInsecureConnectForSpecified;    //  may open connections to IIOP ports on the specified servers
    /**
     * Set by the secure, specified insecure and specified secure connect options, and by no
     * others.
     */
    protected boolean trySecureConnectFirst;    //  when connecting, try a TLS connection first

    /**
     * The reset methods replace each list rather than clear it, so a reference kept from before a
     * reset still sees the old names.
     */
    protected Vector allowedInsecureInterfaces;        //  may connect via IIOP to these interfaces (only if insecure connections for specified CORBA objects are allowed)
    protected Vector allowedSecureInterfaces;          //  may connect via IIOP/TLS to these interfaces (only if secure connections for specified CORBA objects are allowed)
    protected Vector allowedInsecureServers;           //  may connect via IIOP to these servers (only if insecure connections to specified servers are allowed)
    protected Vector allowedSecureServers;             //  may connect via IIOP/TLS to these servers (only if secure connections to specified servers are allowed)
}
