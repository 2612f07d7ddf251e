package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.Features.Config;

/**
 * This class loads the properties that the Naming Service will use.
 */
public class NSProperties
{
    /**
     * The processEvents timeout, kept at -1 when IT_NAMES_TIMEOUT is empty.
     */
    protected static int IT_NS_TIMEOUT = -1;

    protected static String serverName = new String();

    /**
     * Default hash table size and load factor, used unless the config sets them.
     */
    protected static int IT_NS_HASH_TABLE_SIZE = 23;
    protected static float IT_NS_HASH_TABLE_LOAD_FACTOR = (float)0.5;

    protected static NamingContext_Impl m_root = null;

    protected static String repository = new String("");
    protected static long nextMarker = 0;

    public static final boolean debug = false;


    protected static boolean loadProperties()
    {
        repository = Config.getConfigItem("IT_NAMES_REPOSITORY_PATH");
        String IT_NS_TIMEOUTString = Config.getConfigItem("IT_NAMES_TIMEOUT");
        String IT_NS_HASH_TABLE_SIZEString = Config.getConfigItem("IT_NAMES_HASH_TABLE_SIZE");
        String IT_NS_HASH_TABLE_LOAD_FACTORString = Config.getConfigItem("IT_NAMES_HASH_TABLE_LOAD_FACTOR");

        // An empty config value keeps the default. A non-numeric value makes loadProperties throw
        // NumberFormatException.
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
        // A missing or empty IT_NAMES_SERVER falls back to the name "NS".
        if ((serverName == null) || serverName.equals(""))
        {
            serverName = new String("NS");
        }
        return true;
    }   // load
}
