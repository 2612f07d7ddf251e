/*
 * Holds the ORB's configuration as string items keyed by names with an "OrbixWeb." prefix. Each
 * lookup is resolved through four sources in priority order: run-time properties, applet
 * parameters, one loaded properties file, then a built-in defaults text. Loaders for property
 * sets, applet tags, command-line arguments and class-path files merge into these sources and then
 * invalidate a shared lookup cache, which also pushes the diagnostics level and local host name to
 * the ORB. Most typed getters parse the looked-up string on every call, while a batch group reads
 * fields refreshed in one pass after each invalidation. All state is static, and the cache, lookup
 * and setter methods synchronize on the class.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;

import java.applet.Applet;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

import org.omg.CORBA.INITIALIZE;

// Config.java OrbixWeb configuration class

// all of the get... methods return the value of the config item named,
// for example,
//
//           Config.get_IIOP_LISTEN_PORT()
//
// returns the current value of the configuration item
// "OrbixWeb.IT_IIOP_LISTEN_PORT". Each get... method references the currently
// in place configuration settings each time it is called so no re-intialisation
// of Config is necessary.

/**
 * Access to OrbixWeb's configuration is all in this one class, using
 * standard configuration names. Each get... method returns the value for
 * the configuration item named. For example:
 * <UL>
 * <LI>
 * <CODE>Config.get_IIOP_LISTEN_PORT()</CODE>
 * <BR>
 * </LI>
 * </UL>
 * <P>
 * Typically returns the value of the configuration item named
 * <UL>
 * <LI>
 * <CODE>OrbixWeb.IT_IIOP_LISTEN_PORT</CODE></LI>
 * </UL>
 * Each such get() method references the currently-in-place configuration
 * settings; you don't have to issue any initialization methods if you've just
 * changed configuration at run-time.
 * 
 */

public
class Config
{
    /**
     * Batch fields, refreshed together by update_fields whenever _valid_fields is false. The
     * initial values match the defaults text; an integer field keeps its previous value when its
     * configured text does not parse.
     */
    private static boolean _bind_using_iiop            = true;
    private static boolean _iors_use_dns               = false;
    private static boolean _direct_dispatch            = false;
    private static int     _orbixd_iiop_port           = 1571;
    private static int     _orbixd_port                = 1570;
    private static int     _buffer_size                = 8192;
    private static int     _buffer_resize              = 50000;
    private static int     _default_or_kind            = 0;

    /**
     * Accepts short names: a name without any dot gets "OrbixWeb." prepended, so "IT_NS_PORT" and
     * "OrbixWeb.IT_NS_PORT" resolve alike, while a dotted name such as "foo.bar" is looked up
     * unchanged. Unknown items come back as "" rather than null.
     */
    public static String
    getConfigItem(String s)
    {
        if (s.indexOf(".") < 0) {
            s = new StringBuffer("OrbixWeb.").append(s).toString();
        }

        return getItem(s);
    }
    
    /**
     * Resolves one fully qualified, case-sensitive name. A cached value wins; otherwise the &&
     * chain stops at the first source yielding non-null, so a run-time setting hides an applet
     * parameter, which hides the file, which hides the default. The assignments inside the
     * condition leave value holding that winner. A name found nowhere returns "" and is not
     * cached, so it is searched again on every call; a found value, even an empty default, stays
     * cached until invalidated.
     */
    private static synchronized String
    getItem(String s)
    {
        String value;

        if ((value = (String) getCache().get(s)) != null) {
            return value;
        }

        // configuration is tested first, so higher priority than all other
        // configurations.

        if (((value = getConfiguration().getProperty(s)) == null)
            && (applet == null || ((value = applet.getParameter(s)) == null))
            && (cffile == null || ((value = cffile.getProperty(s)) == null))
            && ((value = getDefaults().getProperty(s)) == null)) {
            return "";
        }
	else {
            getCache().put(s, value);
            return value;
        }
    }

    /**
     * Drops run-time settings and the applet link and re-arms the one-time defaults warning. The
     * loaded file in cffile and the suppressWarnings flag are left as they are, so file and
     * default values still answer lookups.
     */
    public synchronized static void
    zeroConfiguration()
    {
        configuration = null;
        applet        = null;
        usingDefaultsWarningOutput = false;
        invalidateCache();
    }

    
    /**
     * Merges rather than replaces: only keys starting with "OrbixWeb." in any case are copied over
     * the current run-time settings, and existing keys absent from the argument survive. The whole
     * cache is then discarded.
     */
    public synchronized static void
    setConfiguration(Properties configuration)
    {
        addPropertiesOver(getConfiguration(), configuration);
        invalidateCache();
    }
    
        /**
         * setConfigItem is used to set values in at run-time. Setting an item to a
         * null value means the same thing as deleting an item.  <BR> for
         * example:<BR><B>CODE</B>
         * Config.setConfigItem("IT_IIOP_LISTEN_PORT", "9009")
         * In this example, OrbixWeb set the value of the
         * configuration item "OrbixWeb.IT_IIOP_LISTEN_PORT" to "9009", so all
         * subsequent operations that use get_IIOP_LISTEN_PORT() method will
         * return this value.  Changes do not affect operations that have already
         * been issued; for example, changing the value of
         * &quot;OrbixWeb.IT_IIOP_LISTEN_PORT&quot; will not affect the value that
         * this was set to when the ORB was started!
         */
        
    public synchronized static void
    setConfigItem(String name, String value)
    {
        if (name.indexOf(".") < 0) {
            name   =  new StringBuffer("OrbixWeb.").append(name).toString();
        }

        // A null value removes the run-time entry, letting the applet, file or default value show
        // through again on the next lookup.
        if (value == null) {
            getConfiguration().remove(name);
        }
	else {
            getConfiguration().put(name, value);
        }

        // Only this one cache entry is dropped, under the prefixed name, so other items keep their
        // cached values; the batch fields are still marked stale.
        invalidateCacheItem(name);
    }

    public synchronized static Properties
    getConfiguration()
    {
        // Created lazily so setters and loaders work before any configuration exists;
        // zeroConfiguration resets it to null.
        if (configuration == null) {
            configuration = new Properties();
        }

        return configuration;
    }

    /**
     * Copies the "OrbixWeb." keys of p over the run-time settings, then reads two control keys
     * from p itself. OrbixWeb.useDefaults equal to "true" in any case silences missing-file
     * warnings from then on. OrbixWeb.config names a file opened outside the applet path, with a
     * warning if it cannot be read. useDefaults is checked first so that this file's failure
     * warning is already suppressed.
     */
    public static void
    readProperties(Properties p) throws INITIALIZE
    {
        String option;

        addPropertiesOver(getConfiguration(), p);

        option = p.getProperty("OrbixWeb.useDefaults", "false");

        if (option.equalsIgnoreCase("true")) {
            suppressWarnings = true;
        }

        if ((option = p.getProperty("OrbixWeb.config")) != null) {
            readConfigFile(option, false, true);
        }

        invalidateCache();
    }

    public static void
    readAppletTags(Applet applet) throws INITIALIZE
    {
        // Kept so getItem can consult the applet's parameters as the second source.
        Config.applet = applet;

        String option;

        if (((option = Config.applet.getParameter("OrbixWeb.useDefaults")) != null) &&
            (option.equalsIgnoreCase("true"))) {
            suppressWarnings = true;
        }

        // Unlike readProperties, a file is always read here: OrbixWeb.config if given, else
        // "OrbixWeb.properties", opened through the applet path with a warning on failure.
        if ((option = Config.applet.getParameter("OrbixWeb.config")) == null) {
            option = "OrbixWeb.properties";
        }

        readConfigFile(option, true, true);
        invalidateCache();
    }
    
    public static void
    readCommandLineArguments(String[] args) throws INITIALIZE
    {
        // With this prefix an argument such as -OrbixWeb.IT_NS_PORT=2000 is recognized.
        readCommandLineArguments("-OrbixWeb.", args);
    }
    
    public static void
    readCommandLineArguments(String prefix, String[] args)
        throws INITIALIZE
    {
        // Each argument is matched against the prefix ignoring case and split at its first '='.
        // Example with prefix "-OrbixWeb.": "-orbixweb.IT_NS_PORT=2000" gives name "IT_NS_PORT"
        // and value "2000", stored as "OrbixWeb.IT_NS_PORT". Arguments lacking the prefix or an
        // '=' are skipped.
        Properties p = new Properties();
        
        for (int i = 0; i < args.length; ++i) {
            // The length check keeps substring from running past the end of an argument shorter
            // than the prefix.
            if (args[i].length() >= prefix.length() &&
                args[i].substring(0,
                                  prefix.length()).equalsIgnoreCase(prefix)) {
                int pos = args[i].indexOf('=');
                
                if (pos >= 0) {
                    String name  = args[i].substring(prefix.length(), pos);
                    String value = args[i].substring(pos + 1);

                    // useDefaults takes effect as it is met, so it only silences failures of
                    // config files named after it in the list. It is also stored as an ordinary
                    // item through the else branch below.
                    if ((name.equals("useDefaults")) &&
                        (value.equalsIgnoreCase("true"))) {
                        suppressWarnings = true;
                    }

                    // A config file loads at once and replaces any file loaded before. The name
                    // itself is not stored as an item.
                    if (name.equals("config")) {
                        readConfigFile(value, false, true);
                    }
                    else {
                        p.put(new StringBuffer("OrbixWeb.").append(name).toString(), value);
                    }
                }
            }
        }

        // Collected items join the run-time settings, which outrank any file read during the loop.
        addPropertiesOver(getConfiguration(), p);
        invalidateCache();
    }

    /**
     * Searches only while no class-path file has been found yet, and never inside an applet. Each
     * class-path entry is tried in order, silently, stopping at the first file that loads. Every
     * attempt replaces cffile, so a search with no hit leaves cffile without a previously loaded
     * file's items. The cache is not invalidated here.
     */
    public static void
    readConfigFileFromClasspath()
    {
        if (foundConfigFile == false && JvmSupport.runningInApplet() == false) {
            String s = System.getProperty("java.class.path");
            StringTokenizer st = new StringTokenizer(s, File.pathSeparator, false);

            try {
                String fn = null;

                for (int numTokens = st.countTokens(); numTokens > 0; --numTokens) {
                    // Each entry is treated as a directory: with ':' as path separator and '/' as
                    // file separator, a class path "lib:." tries "lib/OrbixWeb.properties" and
                    // then "./OrbixWeb.properties".
                    foundConfigFile =
                        readConfigFile(new StringBuffer(st.nextToken()).append(File.separator).append("OrbixWeb.properties").toString(), false, false);

                    if (foundConfigFile) {
                        break;
                    }
                }
            }
            catch (NoSuchElementException e) {

                // do nothing

            }
            catch (NullPointerException e) {

                // do nothing

            }
            catch (SecurityException f) {
                // A SecurityException reaching this point ends the whole search with a single
                // message.
                System.err.println("[OrbixWeb: security exception trying to read config file]");
            }
        }
    }

    public static void
    printWarningIfNecessary()
    {
        // Prints at most once. Its flag is also set by any successful file load, so no warning
        // follows a file that was read; zeroConfiguration re-arms it, and useDefaults silences it
        // for good.
        if (!usingDefaultsWarningOutput && !suppressWarnings) {
            System.err.println("[OrbixWeb warning: failed to load the configuration file \"OrbixWeb.properties\", using defaults]");
            usingDefaultsWarningOutput = true;
        }
    }

    private static boolean
    readConfigFile(String filename, boolean inApplet,
                               boolean emitWarningOnFailure)
    {
        // Starts cffile afresh on every call, so only one file's settings are ever in effect.
        cffile = new Properties();

        try {
            // JvmSupport.openInputStream decides from inApplet how the name is opened.
            InputStream in = JvmSupport.openInputStream(filename, inApplet);

            try {
                cffile.load(in);
            }
            finally {
                // Closes the stream even when load throws, before the exception reaches the
                // catches below.
                in.close();
            }
            // Marking the warning as shown keeps printWarningIfNecessary quiet once a file has
            // loaded.
            usingDefaultsWarningOutput = true;
            return true;
        }
        catch (IOException e) {
            // emitWarningOnFailure lets class-path probing fail silently, while explicitly named
            // files report failure unless useDefaults was set.
            if (emitWarningOnFailure && !suppressWarnings) {
                System.err.println(new StringBuffer("OrbixWeb warning: cannot find configuration, using defaults: ").append(e).toString());
            }
        
            return false;
        }
        catch (SecurityException f) {
            // Security failures are reported regardless of the warning flags.
            System.err.println("[OrbixWeb: security exception trying to read config file]");
            return false;
        }
    }

    // utility method to add all the OrbixWeb-related properties over from
    // new_p into old_p. I.e. only the keys beginning with "OrbixWeb.",
    // replacing any values already in old_p.

    protected static void
    addPropertiesOver(Properties old_p, Properties new_p)
    {
        String prefix = "OrbixWeb.";
        int    plen   = prefix.length();

        // for each key in new_p, copy the bits we want over
        Enumeration e = new_p.keys();

        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();

            // Keys must be strictly longer than the prefix, so a bare "OrbixWeb." key is skipped.
            // Mixed-case keys keep their spelling, and getItem is case-sensitive:
            // "orbixweb.IT_NS_PORT" is copied but never found by the getters. Keys are cast to
            // String, so any other key type raises ClassCastException.
            if (key.length() > plen &&
                key.substring(0,plen).equalsIgnoreCase(prefix)) {
                Object value = new_p.get(key);
                old_p.put(key, value);
            }
        }
    }
    
    /**
     * Mirror of addPropertiesOver with the opposite priority, and the target comes first here.
     * Entries of old_p fill only prefixed keys that new_p lacks, so new_p's own values are never
     * overwritten.
     */
    protected static void
    addPropertiesUnder(Properties new_p, Properties old_p)
    {
        String prefix = "OrbixWeb.";
        int    plen   = prefix.length();

        // for each key in old_p, copy the bits we want over
        Enumeration e = old_p.keys();

        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();

            if (key.length() > plen &&
                key.substring(0, plen).equalsIgnoreCase(prefix)) {

                // Only put a value in <em>new_p</em> if there's no
                // existing value for that key; values in <em>old_p</em>
                // are effectively "defaults".

                Object value = new_p.get(key);
                if (value == null) {
                    value = old_p.get(key);
                    new_p.put(key, value);
                }
            }
        }
    }

    /**
     * Built-in defaults in properties-file syntax, parsed once by getDefaults and reproduced by
     * defaultConfigFile. An entry with nothing after '=' defines an empty string, which counts as
     * found and is cached, unlike an item absent from this text. The handshake timeout is spliced
     * in from its constant, so the text and its getter's fallback agree.
     */
    private static final String defaults =
        "OrbixWeb.IT_ACCEPT_CONNECTIONS=true\n" +
        "OrbixWeb.IT_ALWAYS_CHECK_LOCAL_OBJS=false\n" +
        "OrbixWeb.IT_ANY_BUFFER_SIZE=512\n" +
        "OrbixWeb.IT_BIND_USING_IIOP=true\n" +
        "OrbixWeb.IT_BUFFER_RESIZE=50000\n" +
        "OrbixWeb.IT_BUFFER_SIZE=8192\n" +
        "OrbixWeb.IT_CONNECTION_TIMEOUT=300000\n" +
        "OrbixWeb.IT_DETECT_APPLET_SANDBOX=true\n" +
        "OrbixWeb.IT_DII_COPY_ARGS=false\n" +
        "OrbixWeb.IT_DIRECT_DISPATCH=false\n" +
        "OrbixWeb.IT_DSI_COPY_ARGS=false\n" +
        "OrbixWeb.IT_HTTP_TUNNEL_HOST=\n" +
        "OrbixWeb.IT_HTTP_TUNNEL_PORT=0\n" +
        "OrbixWeb.IT_HTTP_TUNNEL_PREFERRED=false\n" +
        "OrbixWeb.IT_HTTP_TUNNEL_PROTO=\n" +
        "OrbixWeb.IT_IIOP_LISTEN_PORT=0\n" +
        "OrbixWeb.IT_SSL_IIOP_PROXY_HOST=\n" +
        "OrbixWeb.IT_SSL_IIOP_PROXY_PORT=0\n" +
        "OrbixWeb.IT_SSL_IIOP_PROXY_PREFERRED=false\n" +
        "OrbixWeb.IT_IIOP_PROXY_HOST=\n" +
        "OrbixWeb.IT_IIOP_PROXY_PORT=0\n" +
        "OrbixWeb.IT_IIOP_PROXY_PREFERRED=false\n" +
        "OrbixWeb.IT_IIOP_USE_LOCATOR=true\n" +
        "OrbixWeb.IT_IMPL_READY_IF_CONNECTED=true\n" +
        "OrbixWeb.IT_IORS_USE_DNS=false\n" +
        "OrbixWeb.IT_KEEP_ALIVE_FORWARDER_CONN=true\n" +
        "OrbixWeb.IT_LISTENER_PRIORITY=5\n" +
        "OrbixWeb.IT_LOCAL_HOSTNAME=\n" +
        "OrbixWeb.IT_LOCAL_DOMAIN=\n" +
        "OrbixWeb.IT_LOCATE_ATTEMPTS=2\n" +
        "OrbixWeb.IT_MARSHAL_NULLS_OK=true\n" +
        "OrbixWeb.IT_MULTI_THREADED_SERVER=false\n" +
        "OrbixWeb.IT_NAMES_SERVER=NS\n" +
        "OrbixWeb.IT_TRADING_SERVER=TDR\n" +
        "OrbixWeb.IT_NON_COPYING_ANYS=false\n" +
        "OrbixWeb.IT_NS_HOSTNAME=localhost\n" +
        "OrbixWeb.IT_NS_IP_ADDR=\n" +
        "OrbixWeb.IT_NS_PORT=1571\n" +
        "OrbixWeb.IT_OBJECT_CONNECT_TIMEOUT=-1\n" +
        "OrbixWeb.IT_OBJECT_TABLE_LOAD_FACTOR=0.75\n" +
        "OrbixWeb.IT_OBJECT_TABLE_SIZE=1789\n" +
        "OrbixWeb.IT_ORBIXD_SSL_IIOP_PORT=1572\n" +
        "OrbixWeb.IT_ORBIXD_IIOP_PORT=1571\n" +
        "OrbixWeb.IT_ORBIXD_PORT=1570\n" +
        "OrbixWeb.IT_READER_PRIORITY=3\n" +
        "OrbixWeb.IT_REQ_CACHE_SIZE=10\n" +
        "OrbixWeb.IT_SECURITY_AUTHENTICATE_CLIENTS=false\n" +
        "OrbixWeb.IT_SECURITY_HANDSHAKE_TIMEOUT=" +
        Config.SECURITY_HANDSHAKE_TIMEOUT_DEFAULT + "\n" +
        "OrbixWeb.IT_SSL_IIOP_LISTEN_PORT=0\n" +
        "OrbixWeb.IT_USE_BIDIR_IIOP=false\n" +
        "OrbixWeb.IT_USE_EXTENDED_CAPABILITIES=true\n" +
        "OrbixWeb.IT_USE_ORB_THREADGROUP=true\n" +
        "OrbixWeb.IT_INITIAL_REFERENCES=\n" +
        "OrbixWeb.Orbix=BOA\n" +
        "OrbixWeb.pingDuringBind=true\n" +
        "OrbixWeb.setDiagnostics=1\n" +
        "OrbixWeb.IT_CONNECT_TABLE_SIZE_DEFAULT=100\n" +
        "OrbixWeb.IT_LOCATOR_HOPS=3\n" +
        "OrbixWeb.IT_DEFAULT_CLASSPATH=.\n" +
        "OrbixWeb.IT_CLASSPATH_SWITCH=-classpath\n" +      // always UNIX style!
        "OrbixWeb.IT_IMPL_IS_READY_TIMEOUT=30000\n" +
        "OrbixWeb.IT_IMP_REP_PATH=.\n" +
        "OrbixWeb.IT_DAEMON_SERVER_BASE=2000\n" +
        "OrbixWeb.IT_DAEMON_SERVER_RANGE=2000\n" +
        "OrbixWeb.IT_JAVA_INTERPRETER=java\n" +
        "OrbixWeb.IT_JAVA_COMPILER=javac\n" +
	"OrbixWeb.IT_NAMES_REPOSITORY_PATH=.\n" +
        "OrbixWeb.IT_NAMES_HASH_TABLE_SIZE=23\n" +
        "OrbixWeb.IT_NAMES_HASH_TABLE_LOAD_FACTOR=0.5\n" +
        "OrbixWeb.IT_NAMES_TIMEOUT=\n"
        ;

    private static final int numDefaults = 50;

    private static synchronized Properties
    getDefaults()
    {
        // Parsed lazily on the first lookup that reaches the defaults, then kept for the life of
        // the class. A parse error is reported, and the entries read before it remain usable.
        if (defaultconf == null) {
            // StringBufferInputStream keeps only the low byte of each char, which preserves this
            // text since it is plain ASCII.
            InputStream in = (InputStream)    new StringBufferInputStream(defaults);
            defaultconf    = new Properties();

            try {
                defaultconf.load(in);
            }
            catch (Exception e) { // badly-formatted default configuration

                                  // shouldn't ever happen
                System.err.println("ERROR - default configuration is bad!");
                e.printStackTrace();
            }
        }

        return defaultconf;
    }
    
    private static synchronized void
    update_fields()
    {
       // Boolean.valueOf yields true only for "true" in any case, so an empty or misspelt value
       // reads as false.
       _dii_copy_args   = Boolean.valueOf(getItem("OrbixWeb.IT_DII_COPY_ARGS")).booleanValue();
       _dsi_copy_args   = Boolean.valueOf(getItem("OrbixWeb.IT_DSI_COPY_ARGS")).booleanValue();
       _multi_thread_server   = Boolean.valueOf(getItem("OrbixWeb.IT_MULTI_THREADED_SERVER")).booleanValue();
       _use_bidir_iiop        = Boolean.valueOf(getItem("OrbixWeb.IT_USE_BIDIR_IIOP")).booleanValue();
       _bind_using_iiop       = Boolean.valueOf(getItem("OrbixWeb.IT_BIND_USING_IIOP")).booleanValue();
       _iors_use_dns  = Boolean.valueOf(getItem("OrbixWeb.IT_IORS_USE_DNS")).booleanValue();
       _direct_dispatch = Boolean.valueOf(getItem("OrbixWeb.IT_DIRECT_DISPATCH")).booleanValue();

       try {
           // A non-numeric value leaves the field unchanged rather than zeroing it: IT_ORBIXD_PORT
           // set to "abc" keeps 1570 if it was never changed before.
           _orbixd_port = Integer.valueOf(getItem("OrbixWeb.IT_ORBIXD_PORT")).intValue();
       }
       catch (NumberFormatException e) {
       }

       try {
           _orbixd_iiop_port = Integer.valueOf(getItem("OrbixWeb.IT_ORBIXD_IIOP_PORT")).intValue();
       }
       catch (NumberFormatException e) {
       }

       try {
           _buffer_size = Integer.valueOf(getItem("OrbixWeb.IT_BUFFER_SIZE")).intValue();
       }
       catch (NumberFormatException e) {
       }

       try {
           _buffer_resize = Integer.valueOf(getItem("OrbixWeb.IT_BUFFER_RESIZE")).intValue();
       }
       catch (NumberFormatException e) {
       }

       // Set last, after every field is written. Any invalidation clears it, so the next batch
       // getter repeats this pass.
       _valid_fields = true;
   }

    /**
     * Starts false so the first batch getter triggers update_fields.
     */
    private static boolean _valid_fields = false;
    private static boolean _dii_copy_args = false;
    private static boolean _dsi_copy_args = false;
    private static boolean _multi_thread_server = false;
    private static boolean _use_bidir_iiop = false;

    /**
     * Fallback for the handshake timeout when its value does not parse; the same number is placed
     * in the defaults text.
     */
    private final static int SECURITY_HANDSHAKE_TIMEOUT_DEFAULT = 20000;

    public synchronized static void
    invalidateCache()
    {
        // Discards every cached lookup by swapping in a new table and marks the batch fields
        // stale. It then pushes two settings the ORB holds outside this class: the diagnostics
        // level, and the local host name once _CORBA.Orbix exists.
        _valid_fields    = false;
        // Assigned before getDiag runs, so getCache finds a table and does not call back into this
        // method.
        cache            = new Hashtable(50);
        ORB.diag         = getDiag();

        if (_CORBA.Orbix != null) {
            _CORBA.Orbix.setHostname(get_LOCAL_HOSTNAME());
        }
    }

    public synchronized static void
    invalidateCacheItem(String name)
    {
        // Expects the fully prefixed name, as setConfigItem passes it. Only the two items the ORB
        // mirrors trigger a push: setDiagnostics always, the local host name only once
        // _CORBA.Orbix exists.
        _valid_fields = false;
        getCache().remove(name);

        if (name.equals("OrbixWeb.setDiagnostics")) {
            ORB.diag = getDiag();
        }
	else if (_CORBA.Orbix != null) {
            if (name.equals("OrbixWeb.IT_LOCAL_HOSTNAME")) {
                _CORBA.Orbix.setHostname(get_LOCAL_HOSTNAME());
            }
        }
    }

    private static synchronized Hashtable
    getCache()
    {
        if (cache == null) {
            // The first lookup creates the table through invalidateCache, which also seeds
            // ORB.diag and the host name.
            invalidateCache();
        }
        
        return cache;
    }

    // special cases
    //

    // OrbixWeb.Orbix
    //

    public static String
    getOrbType()
    {
        // "BOA" unless overridden.
        return getItem("OrbixWeb.Orbix");
    }

    // OrbixWeb.setDiagnostics

    public static int
    getDiag()
    {
        try {
            // The default is "1"; a non-numeric value gives 0.
            return Integer.valueOf(getItem("OrbixWeb.setDiagnostics")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized

            return 0;
        }
    }

    // OrbixWeb.pingDuringBind

    public static boolean
    getPingDuringBind()
    {
        // Only "true" in any case gives true; the default is "true".
        return Boolean.valueOf(getItem("OrbixWeb.pingDuringBind")).booleanValue();
    }

    // variable member structures.. all names follow standard JavaDoc
    // recommendations (without the method capitalization game (leading to
    // methods differing only in case) and with an "IT_" prefix).
    //

    // IT_BIND_USING_IIOP


    public static boolean
    get_BIND_USING_IIOP()
    {
        // Batch getters like this one return a field refreshed by update_fields instead of parsing
        // a string on each call, so they cost a flag test until the next invalidation.
        if (_valid_fields == false) {
            update_fields();
        }

        return _bind_using_iiop;
    }

    // IT_ORBIXD_PORT


    public static int
    get_ORBIXD_PORT()
    {
        if (_valid_fields == false) {
            update_fields();
        }

        return _orbixd_port;
    }


    // IT_ORBIXD_IIOP_PORT


    public static int
    get_ORBIXD_IIOP_PORT()
    {
        if (_valid_fields == false) {
            update_fields();
        }

        return _orbixd_iiop_port;
    }


    // IT_ORBIXD_SSL_IIOP_PORT


    public static int
    get_ORBIXD_SSL_IIOP_PORT()
    {
        try {
            // Integer getters like this parse on every call, and an unparsable value, including
            // "", yields 0.
            return Integer.valueOf(getItem("OrbixWeb.IT_ORBIXD_SSL_IIOP_PORT")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized

            return 0;
        }
    }


    // IT_ACCEPT_CONNECTIONS


    public static boolean
    get_ACCEPT_CONNECTIONS()
    {
        // Boolean getters like this parse on every call; anything but "true" in any case,
        // including "", gives false.
        return Boolean.valueOf(getItem("OrbixWeb.IT_ACCEPT_CONNECTIONS")).booleanValue();
    }


    // IT_IIOP_LISTEN_PORT


    public static int
    get_IIOP_LISTEN_PORT()
    {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_IIOP_LISTEN_PORT")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized

            return 0;
        }
    }


    // IT_SSL_IIOP_LISTEN_PORT


    public static int
    get_SSL_IIOP_LISTEN_PORT()
    {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_SSL_IIOP_LISTEN_PORT")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized

            return 0;
        }
    }


    // IT_OBJECT_TABLE_SIZE


    public static int
    get_OBJECT_TABLE_SIZE()
    {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_OBJECT_TABLE_SIZE")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized

            return 0;
        }
    }


    // IT_OBJECT_TABLE_LOAD_FACTOR


    public static float
    get_OBJECT_TABLE_LOAD_FACTOR()
    {
        // Unlike the integer getters there is no fallback. A value Float.valueOf cannot parse,
        // including "", raises NumberFormatException to the caller; the default is "0.75".
        return Float.valueOf(getItem("OrbixWeb.IT_OBJECT_TABLE_LOAD_FACTOR")).floatValue();
    }


    // IT_LOCAL_HOSTNAME


    public static String
    get_LOCAL_HOSTNAME()
    {
        // The empty default means "" unless configured. invalidateCache and invalidateCacheItem
        // also hand this value to the ORB.
        return getItem("OrbixWeb.IT_LOCAL_HOSTNAME");
    }


    // IT_LOCAL_DOMAIN


    public static String
    get_LOCAL_DOMAIN()
    {
        return getItem("OrbixWeb.IT_LOCAL_DOMAIN");
    }


    // IT_LISTENER_PRIORITY


    public static short
    get_LISTENER_PRIORITY()
    {
        try {
            // The parsed int is narrowed to short without a range check, so values wrap: 70000
            // becomes 4464 (70000 - 65536).
            return (short) Integer.valueOf(getItem("OrbixWeb.IT_LISTENER_PRIORITY")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized

            return 0;
        }
    }


    // IT_READER_PRIORITY


    public static short
    get_READER_PRIORITY()
    {
        try {
            return (short) Integer.valueOf(getItem("OrbixWeb.IT_READER_PRIORITY")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized

            return 0;
        }
    }


    // IT_BUFFER_SIZE


    public static int
    get_BUFFER_SIZE()
    {
        if (_valid_fields == false) {
            update_fields();
        }

        return _buffer_size;
    }


    // IT_BUFFER_RESIZE


    public static int
    get_BUFFER_RESIZE()
    {
        if (_valid_fields == false) {
            update_fields();
        }

        return _buffer_resize;
    }


    // IT_ANY_BUFFER_SIZE


    public static int
    get_ANY_BUFFER_SIZE()
    {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_ANY_BUFFER_SIZE")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized

            return 0;
        }
    }


    // IT_CONNECTION_TIMEOUT


    public static int
    get_CONNECTION_TIMEOUT()
    {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_CONNECTION_TIMEOUT")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized

            return 0;
        }
    }


    // IT_OBJECT_CONNECT_TIMEOUT


    public static int
    get_OBJECT_CONNECT_TIMEOUT()
    {
        try {
            // The default "-1" passes through unchanged; only an unparsable value becomes 0.
            return Integer.valueOf(getItem("OrbixWeb.IT_OBJECT_CONNECT_TIMEOUT")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized

            return 0;
        }
    }


    // IT_LOCATOR_HOPS


    public static short
    get_LOCATOR_HOPS()
    {
        try {
            return (short) Integer.valueOf(getItem("OrbixWeb.IT_LOCATOR_HOPS")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized
            return 0;
        }
    }


    // IT_CONNECT_TABLE_SIZE_DEFAULT


    public static short
    get_CONNECT_TABLE_SIZE_DEFAULT()
    {
        try {
            return (short) Integer.valueOf(getItem("OrbixWeb.IT_CONNECT_TABLE_SIZE_DEFAULT")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized
            return 0;
        }
    }


    // IT_REQ_CACHE_SIZE


    public static short
    get_REQ_CACHE_SIZE()
    {
        try {
            return (short) Integer.valueOf(getItem("OrbixWeb.IT_REQ_CACHE_SIZE")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized
            return 0;
        }
    }


    // IT_NS_HOSTNAME


    public static String
    get_NS_HOSTNAME()
    {
        return getItem("OrbixWeb.IT_NS_HOSTNAME");
    }


    // IT_NS_IP_ADDR


    public static String
    get_NS_IP_ADDR()
    {
        return getItem("OrbixWeb.IT_NS_IP_ADDR");
    }

        
    // IT_NAMES_SERVER 
    
    public static String
    get_NAMES_SERVER()
    {
	return getItem("OrbixWeb.IT_NAMES_SERVER");
    }

    // IT_TRADING_SERVER 
    
    public static String
    get_TRADING_SERVER() 
    {
	return getItem("OrbixWeb.IT_TRADING_SERVER");
    }

    // IT_NS_PORT


    public static int
    get_NS_PORT()
    {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_NS_PORT")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized
            return 0;
        }
    }


    // IT_IIOP_USE_LOCATOR


    public static boolean
    get_IIOP_USE_LOCATOR()
    {
        return Boolean.valueOf(getItem("OrbixWeb.IT_IIOP_USE_LOCATOR")).booleanValue();
    }


    // IT_LOCATE_ATTEMPTS


    public static short
    get_LOCATE_ATTEMPTS()
    {
        try {
            return (short) Integer.valueOf(getItem("OrbixWeb.IT_LOCATE_ATTEMPTS")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized
            return 0;
        }
    }


    // IT_MULTI_THREADED_SERVER


    public static boolean
    get_MULTI_THREADED_SERVER()
    {
        if (_valid_fields == false) {
            update_fields();
        }

        return _multi_thread_server;
    }


    // IT_IMPL_READY_IF_CONNECTED


    public static boolean
    get_IMPL_READY_IF_CONNECTED()
    {
        return Boolean.valueOf(getItem("OrbixWeb.IT_IMPL_READY_IF_CONNECTED")).booleanValue();
    }


    // IT_IORS_USE_DNS


    public static boolean
    get_IORS_USE_DNS()
    {
        if (_valid_fields == false) {
            update_fields();
        }

        return _iors_use_dns;
    }


    // IT_ALWAYS_CHECK_LOCAL_OBJS


    public static boolean
    get_ALWAYS_CHECK_LOCAL_OBJS()
    {
        return Boolean.valueOf(getItem("OrbixWeb.IT_ALWAYS_CHECK_LOCAL_OBJS")).booleanValue();
    }


    // IT_MARSHAL_NULLS_OK


    public static boolean
    get_MARSHAL_NULLS_OK()
    {
        return Boolean.valueOf(getItem("OrbixWeb.IT_MARSHAL_NULLS_OK")).booleanValue();
    }


    // IT_DII_COPY_ARGS


    public static boolean
    get_DII_COPY_ARGS()
    {
        if (_valid_fields == false) {
            update_fields();
        }

        return _dii_copy_args;
    }


    // IT_DSI_COPY_ARGS


    public static boolean
    get_DSI_COPY_ARGS()
    {
        if (_valid_fields == false) {
            update_fields();
        }

        return _dsi_copy_args;
    }


    // IT_NON_COPYING_ANYS


    public static boolean
    get_NON_COPYING_ANYS()
    {
        return Boolean.valueOf(getItem("OrbixWeb.IT_NON_COPYING_ANYS")).booleanValue();
    }


    // IT_DIRECT_DISPATCH


    public static boolean
    get_DIRECT_DISPATCH()
    {
        if (_valid_fields == false) {
            update_fields();
        }

        return _direct_dispatch;
    }


    // IT_KEEP_ALIVE_FORWARDER_CONN


    public static boolean
    get_KEEP_ALIVE_FORWARDER_CONN()
    {
        return Boolean.valueOf(getItem("OrbixWeb.IT_KEEP_ALIVE_FORWARDER_CONN")).booleanValue();
    }


    // IT_USE_BIDIR_IIOP


    public static boolean
    get_USE_BIDIR_IIOP()
    {
        if (_valid_fields == false) {
            update_fields();
        }

        return _use_bidir_iiop;
    }


    // IT_USE_EXTENDED_CAPABILITIES


    public static boolean
    get_USE_EXTENDED_CAPABILITIES()
    {
        return Boolean.valueOf(getItem("OrbixWeb.IT_USE_EXTENDED_CAPABILITIES")).booleanValue();
    }




    // IT_USE_ORB_THREADGROUP



    public static boolean
    get_USE_ORB_THREADGROUP() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_USE_ORB_THREADGROUP")).booleanValue();
    }



    // IT_SECURITY_AUTHENTICATE_CLIENTS



    public static boolean
    get_SECURITY_AUTHENTICATE_CLIENTS() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_SECURITY_AUTHENTICATE_CLIENTS")).booleanValue();
    }



    // IT_SECURITY_HANDSHAKE_TIMEOUT



    public static int
    get_SECURITY_HANDSHAKE_TIMEOUT() {
        try {
            // Unlike the other integer getters, an unparsable value falls back to 20000, the same
            // number the defaults text carries.
            return Integer.valueOf(getItem("OrbixWeb.IT_SECURITY_HANDSHAKE_TIMEOUT")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized
            return SECURITY_HANDSHAKE_TIMEOUT_DEFAULT;
        }
    }



    // IT_SSL_IIOP_PROXY_PREFERRED



    public static boolean
    get_SSL_IIOP_PROXY_PREFERRED() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_SSL_IIOP_PROXY_PREFERRED")).booleanValue();
    }



    // IT_SSL_IIOP_PROXY_HOST



    public static String
    get_SSL_IIOP_PROXY_HOST() {
        return getItem("OrbixWeb.IT_SSL_IIOP_PROXY_HOST");
    }



    // IT_SSL_IIOP_PROXY_PORT



    public static int
    get_SSL_IIOP_PROXY_PORT() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_SSL_IIOP_PROXY_PORT")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized
            return 0;
        }
    }



    // IT_IIOP_PROXY_PREFERRED



    public static boolean
    get_IIOP_PROXY_PREFERRED() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_IIOP_PROXY_PREFERRED")).booleanValue();
    }



    // IT_IIOP_PROXY_HOST



    public static String
    get_IIOP_PROXY_HOST() {
        return getItem("OrbixWeb.IT_IIOP_PROXY_HOST");
    }



    // IT_IIOP_PROXY_PORT



    public static int
    get_IIOP_PROXY_PORT() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_IIOP_PROXY_PORT")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized
            return 0;
        }
    }



    // IT_HTTP_TUNNEL_PREFERRED



    public static boolean
    get_HTTP_TUNNEL_PREFERRED() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_HTTP_TUNNEL_PREFERRED")).booleanValue();
    }



    // IT_HTTP_TUNNEL_HOST



    public static String
    get_HTTP_TUNNEL_HOST() {
        return getItem("OrbixWeb.IT_HTTP_TUNNEL_HOST");
    }



    // IT_HTTP_TUNNEL_PORT



    public static int
    get_HTTP_TUNNEL_PORT() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_HTTP_TUNNEL_PORT")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized
            return 0;
        }
    }



    // IT_HTTP_TUNNEL_PROTO



    public static String
    get_HTTP_TUNNEL_PROTO() {
        return getItem("OrbixWeb.IT_HTTP_TUNNEL_PROTO");
    }



    // IT_INITIAL_REFERENCES



    public static String
    get_INITIAL_REFERENCES() {
        return getItem("OrbixWeb.IT_INITIAL_REFERENCES");
    }



    // IT_DEFAULT_CLASSPATH



    public static String
    get_DEFAULT_CLASSPATH() {
        return getItem("OrbixWeb.IT_DEFAULT_CLASSPATH");
    }



    // IT_IMPL_IS_READY_TIMEOUT



    public static int
    get_IMPL_IS_READY_TIMEOUT() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_IMPL_IS_READY_TIMEOUT")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized
            return 0;
        }
    }



    // IT_IMP_REP_PATH



    public static String
    get_IMP_REP_PATH() {
        return getItem("OrbixWeb.IT_IMP_REP_PATH");
    }



    // IT_DAEMON_SERVER_BASE



    public static int
    get_DAEMON_SERVER_BASE() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_DAEMON_SERVER_BASE")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized
            return 0;
        }
    }



    // IT_DAEMON_SERVER_RANGE



    public static int
    get_DAEMON_SERVER_RANGE() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_DAEMON_SERVER_RANGE")).intValue();
        }
        catch (NumberFormatException e) { // unrecognized
            return 0;
        }
    }



    // IT_JAVA_INTERPRETER



    public static String
    get_JAVA_INTERPRETER() {
        return getItem("OrbixWeb.IT_JAVA_INTERPRETER");
    }



    // IT_OUTBOUND_IIOP_PROXY



    public static String
    get_OUTBOUND_IIOP_PROXY() {
        // Absent from the defaults text, so this returns "" unless set in another source, and that
        // miss is not cached.
        return getItem("OrbixWeb.IT_OUTBOUND_IIOP_PROXY");
    }



    // IT_INTRANET_DOMAINS



    public static String
    get_INTRANET_DOMAINS() {
        // Also absent from the defaults text, so an unset value is looked up afresh in every
        // source on each call.
        return getItem("OrbixWeb.IT_INTRANET_DOMAINS");
    }



    // IT_DETECT_APPLET_SANDBOX



    public static boolean
    get_DETECT_APPLET_SANDBOX() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_DETECT_APPLET_SANDBOX")).booleanValue();
    }



    // Internal variables for use in OrbixWeb code

    protected static Applet		applet = null;
    /**
     * Run-time settings, the highest-priority source, created lazily by getConfiguration.
     */
    protected static Properties		configuration = null;
    /**
     * Parsed defaults, the lowest-priority source, built once by getDefaults.
     */
    protected static Properties		defaultconf = null;
    /**
     * Items from the most recently read config file, third in priority; replaced on every
     * readConfigFile call.
     */
    protected static Properties		cffile = null;
    /**
     * Lookup cache keyed by full item name; replaced wholesale by invalidateCache.
     */
    protected static Hashtable		cache = null;

    public static String
    defaultConfigFile() {
        InputStream          in;
        DataInputStream      d_in;
        String               nl = System.getProperty("line.separator", "\n");
        // Builds the text of a starter properties file: two comment lines followed by every
        // default entry, joined with the platform line separator. The result can be saved and read
        // back by readConfigFile, and null is returned only if reading the defaults text fails.
        StringBuffer         buf =
            new StringBuffer("# OrbixWeb properties file. You really should use \"owconfig\" to edit this.").append(nl);

        try {
            buf.append("# Note that backslash is an escape character in this format, so any paths on").append(nl);
            buf.append("# NT or Windows 95 need to use double backslashes!").append(nl);

            in    = (InputStream)    new StringBufferInputStream(defaults);
            d_in  = (DataInputStream)new DataInputStream(in);

            String  line;

            // each default line already carries the "OrbixWeb." prefix
            while ((line = d_in.readLine()) != null) {
                // readLine strips each '\n', so the output uses the platform separator throughout.
                buf.append(line).append(nl);
            }

            d_in.close();
            return buf.toString();
        }
	catch (IOException e) {
            System.err.println(new StringBuffer("Failed to read defaults: ").append(e).toString());
        }

        return null;
    }

    /**
     * Set after a warning or a successful file load so printWarningIfNecessary prints at most
     * once; reset by zeroConfiguration.
     */
    private static boolean usingDefaultsWarningOutput = false;
    /**
     * Set by a useDefaults value of "true" from any loader and never cleared, silencing
     * missing-file warnings.
     */
    private static boolean suppressWarnings = false;

    /**
     * Set only by readConfigFileFromClasspath, so class-path searches repeat until one succeeds.
     */
    private static boolean foundConfigFile = false;
}
