/*
 * Holds the naming service settings as static fields with built-in defaults, and loadProperties
 * replaces them from the OrbixWeb configuration. NS calls loadProperties before parsing its
 * switches, so -r and -t overwrite the repository and timeout read here.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.Features.Config;

/**
 * This class loads the properties that the Naming Service will use.
 */
public class NSProperties
{
    protected static int IT_NS_TIMEOUT = -1;

    protected static String serverName = new String();

    public static int IT_NS_HASH_TABLE_SIZE = 23;
    public static float IT_NS_HASH_TABLE_LOAD_FACTOR = (float)0.5;

    protected static NamingContext_impl m_root = null;

    protected static String repository = new String("");
    protected static long nextMarker = 0;

    public static boolean debug = false;

    /**
     * Security settings: use_ssl and password are set by NS, the rest also from the config.
     */
    protected static boolean use_ssl = false;
    protected static String security_policy = "";
    protected static String password = null;
    protected static String certFile = "";
    protected static String CAcertFile = "";
    protected static String privateKey = "";
    protected static boolean authenticate_clients = false;

    /**
     * Evictor slots, pool threads and load balancing (1 = on); the -e, -p and -l switches set
     * them.
     */
    protected static int max_evictor = 100;
    protected static int pool_size = 4;
    protected static int use_LB = 0;


    protected static boolean loadProperties()
    {
        repository = Config.getConfigItem("IT_NAMES_REPOSITORY_PATH");
        // Boolean.valueOf yields true only for "true" in any letter case; any other value,
        // including an empty one or null, gives false.
        debug = Boolean.valueOf(Config.getConfigItem("IT_NAMES_DEBUG")).booleanValue();
        security_policy = Config.getConfigItem("IT_NAMES_SECURITY_POLICY");
        certFile = Config.getConfigItem("IT_NAMES_CERTIFICATE");
        CAcertFile = Config.getConfigItem("IT_NAMES_CA_CERTIFICATE");
        privateKey = Config.getConfigItem("IT_NAMES_PRIVATE_KEY");
        authenticate_clients = Boolean.valueOf(Config.getConfigItem("IT_SECURITY_AUTHENTICATE_CLIENTS")).booleanValue();
        String IT_NS_TIMEOUTString = Config.getConfigItem("IT_NAMES_TIMEOUT");
        String IT_NS_HASH_TABLE_SIZEString = Config.getConfigItem("IT_NAMES_HASH_TABLE_SIZE");
        String IT_NS_HASH_TABLE_LOAD_FACTORString = Config.getConfigItem("IT_NAMES_HASH_TABLE_LOAD_FACTOR");

        // Numeric items are converted only when they are not empty, so an empty item keeps the
        // default. A non-numeric value such as "ten" makes the Integer or Float constructor throw
        // NumberFormatException out of this method.
        if (!IT_NS_TIMEOUTString.equals(""))
        {
            IT_NS_TIMEOUT = new Integer(IT_NS_TIMEOUTString).intValue();
        }

        if (!IT_NS_HASH_TABLE_SIZEString.equals(""))
        {
            IT_NS_HASH_TABLE_SIZE = new Integer(IT_NS_HASH_TABLE_SIZEString).intValue();
        }

        if (!IT_NS_HASH_TABLE_LOAD_FACTORString.equals(""))
        {
            IT_NS_HASH_TABLE_LOAD_FACTOR = (new Float(IT_NS_HASH_TABLE_LOAD_FACTORString)).floatValue();
        }

        serverName = Config.getConfigItem("IT_NAMES_SERVER");
        // A missing or empty IT_NAMES_SERVER falls back to "NS", the name under which doNS
        // registers the server.
        if ((serverName == null) || serverName.equals(""))
        {
            serverName = new String("NS");
        }
        return true;
    }   // load
}
