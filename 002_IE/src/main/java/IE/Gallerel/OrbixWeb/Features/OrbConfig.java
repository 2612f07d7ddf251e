/*
 * Resolves ORB configuration settings from several layers in a fixed order of precedence and
 * serves them through typed getters. getItem looks a key up in the cache, then the configuration
 * Properties (filled from command-line arguments, external Properties and setConfigItem), then
 * applet parameters, then entries parsed from a .cfg file, then a loaded .properties file, and
 * finally the built-in defaults, caching the first hit. ConfigurationParser calls back into
 * notifyStatement for each entry of a .cfg file, filling cffile. A group of settings is also
 * copied into fields by update_fields, guarded by _valid_fields. Every invalidation clears those
 * fields and the cache, and invalidateCache also pushes the diagnostics level and local hostname
 * to the ORB.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

import org.omg.CORBA.INITIALIZE;

// Orbix configuration Mechanism implementation.
//
// Use this class to access local and remote configuration items in their
// order of precedence.
// Example,
//
//      OrbConfig conf = new OrbConfig(_orb);
//      String naming = conf.get_NAMES_SERVER();
//      int ns_port = conf.get_NS_PORT();
//

public class OrbConfig implements ConfigurationParserIfc {
    /**
     * True only after update_fields has run since the last invalidation; each field-backed getter
     * checks it and, if false, recomputes all fields together.
     */
    private boolean _valid_fields = false;
    private boolean _dii_copy_args = false;
    private boolean _dsi_copy_args = false;
    private boolean _multi_thread_server = false;
    private boolean _use_bidir_iiop = false;
    private boolean _bind_using_iiop = true;
    private boolean _iors_use_dns = false;
    private boolean _direct_dispatch = false;
    private boolean _send_fragments = false;
    /**
     * These initial values are what the field-backed getters return if update_fields has not yet
     * run, and they survive an update when the item does not parse as an integer.
     */
    private int _orbixd_iiop_port = 1570;
    private int _orbixd_port = 1570;
    private int _buffer_size = 8192;
    private int _buffer_resize = 50000;
    private int _default_or_kind;
    /**
     * Derived from IT_DEFAULT_IIOP_VERSION in update_fields: a version of 10 or less gives 0,
     * anything above gives 1.
     */
    private byte _iiop_minor = 1;
    private int _default_timeout = 60000;
    /**
     * Stays null until update_fields runs; get_IT_JAVA_FILE_ENCODING treats null as a reason to
     * recompute even when the other fields are current.
     */
    private String _it_java_file_encoding = null;

    /**
     * Its parameters form the second lookup layer in getItem, after the configuration Properties;
     * zeroConfiguration sets it back to null.
     */
    protected Applet applet;
    /**
     * Highest-precedence layer below the cache; created lazily by getConfiguration and set to null
     * by zeroConfiguration.
     */
    protected Properties configuration;
    /**
     * Parsed once from the flat defaults text by getDefaults and never rebuilt; the lowest lookup
     * layer.
     */
    protected Properties defaultconf;
    /**
     * Replaced by a fresh Properties on every .properties read; getConfigFile returns it in
     * preference to cffile.
     */
    protected Properties propfile;
    /**
     * Receives the statements from .cfg parsing through notifyStatement; zeroConfiguration sets it
     * to null, after which notifyStatement and getConfigFile recreate it.
     */
    protected Hashtable cffile = new Hashtable(200);
    /**
     * Maps a full key to its resolved value; replaced wholesale by invalidateCache and created on
     * first use by getCache.
     */
    protected Hashtable cache;

    // used to suppress the "using default settings" warning when an
    //  applet does not have its web server for configuration.
    // (ie useDefaults == true in the applet tags)
    private boolean usingDefaultsWarningOutput = false;
    /**
     * Set by an OrbixWeb.useDefaults value of true from applet tags, command-line arguments or a
     * Properties object; it silences printWarningIfNecessary and the missing-file message in
     * readConfigFile.
     */
    private boolean suppressWarnings = false;
    /**
     * Once true, findConfigFileOnClasspath returns at once; both notifyStatement overloads reset
     * it so a reload can search again.
     */
    private boolean foundConfigFile = false;
    private boolean usingHTTP = false;
    private Object object;

    /**
     * Receives the log messages and, on invalidation, the diagnostics level and local hostname.
     */
    private ORB _orb;

    // Note: the OrbixWeb. prefix is assumed for most of these values.
    //
    private static final String defaults = "OrbixWeb.IT_ACCEPT_CONNECTIONS=true\nOrbixWeb.IT_ALWAYS_CHECK_LOCAL_OBJS=false\nOrbixWeb.IT_ANY_BUFFER_SIZE=512\n" + "OrbixWeb.IT_BIND_USING_IIOP=true\nOrbixWeb.IT_BIND_IIOP_VERSION=10\nOrbixWeb.IT_BUFFER_RESIZE=50000\n" + "OrbixWeb.IT_BUFFER_SIZE=8192\nOrbixWeb.IT_CONNECTION_TIMEOUT=300000\nOrbixWeb.IT_COMMS_PORT=0\n" + "OrbixWeb.IT_DEFAULT_IIOP_VERSION=10\nOrbixWeb.IT_DETECT_APPLET_SANDBOX=true\nOrbixWeb.IT_DII_COPY_ARGS=false\n" + "OrbixWeb.IT_DIRECT_DISPATCH=false\nOrbixWeb.IT_DSI_COPY_ARGS=false\nOrbixWeb.IT_HTTP_TUNNEL_HOST=\n" + "OrbixWeb.IT_HTTP_TUNNEL_PORT=0\nOrbixWeb.IT_HTTP_TUNNEL_PREFERRED=false\nOrbixWeb.IT_HTTP_TUNNEL_PROTO=\n" + "OrbixWeb.IT_IIOP_LISTEN_PORT=0\nOrbixWeb.IT_SSL_IIOP_PROXY_HOST=\nOrbixWeb.IT_SSL_IIOP_PROXY_PORT=0\n" + "OrbixWeb.IT_SSL_IIOP_PROXY_PREFERRED=false\nOrbixWeb.IT_IIOP_PROXY_HOST=\n" + "OrbixWeb.IT_IIOP_PROXY_PORT=0\nOrbixWeb.IT_IIOP_PROXY_PREFERRED=false\nOrbixWeb.IT_IIOP_USE_LOCATOR=true\n" + "OrbixWeb.IT_IMPL_READY_IF_CONNECTED=true\nOrbixWeb.IT_KEEP_LISTENER_SOCKET_OPEN=false\n" + "OrbixWeb.IT_USE_ORBIX3_STYLE_SYS_EXC=true\nOrbixWeb.IT_IORS_USE_DNS=false\n" + "OrbixWeb.IT_KEEP_ALIVE_FORWARDER_CONN=true\nOrbixWeb.IT_LISTENER_PRIORITY=5\nOrbixWeb.IT_LOCAL_HOSTNAME=\n" + "OrbixWeb.IT_LOCAL_DOMAIN=\nOrbixWeb.IT_LOCATE_ATTEMPTS=2\nOrbixWeb.IT_MARSHAL_NULLS_OK=true\n" + "OrbixWeb.IT_MULTI_THREADED_SERVER=false\nOrbixWeb.IT_NAMES_SERVER=NS\nOrbixWeb.IT_TRADING_SERVER=TDR\n" + "OrbixWeb.IT_TRADING_SERVER_HOST=localhost\nOrbixWeb.IT_NON_COPYING_ANYS=false\n" + "OrbixWeb.IT_NAMES_SERVER_HOST=localhost\nOrbixWeb.IT_NS_IP_ADDR=\n" + "OrbixWeb.IT_TDR_IP_ADDR=\nOrbixWeb.IT_NS_PORT=1570\nOrbixWeb.IT_OBJECT_CONNECT_TIMEOUT=-1\n" + "OrbixWeb.IT_OBJECT_TABLE_LOAD_FACTOR=0.75\nOrbixWeb.IT_OBJECT_TABLE_SIZE=1789\n" + "OrbixWeb.IT_ORBIXD_SSL_IIOP_PORT=1572\nOrbixWeb.IT_ORBIXD_IIOP_PORT=1570\n" + "OrbixWeb.IT_ORBIXD_PORT=1570\nOrbixWeb.IT_READER_PRIORITY=3\nOrbixWeb.IT_REQ_CACHE_SIZE=10\n" + "OrbixWeb.IT_SECURITY_AUTHENTICATE_CLIENTS=false\nOrbixWeb.IT_SSL_IIOP_LISTEN_PORT=0\n" + "OrbixWeb.IT_SEND_FRAGMENTS=false\nOrbixWeb.IT_USE_BIDIR_IIOP=false\nOrbixWeb.IT_USE_EXTENDED_CAPABILITIES=true\n" + "OrbixWeb.IT_USE_ORB_THREADGROUP=true\nOrbixWeb.IT_INITIAL_REFERENCES=\nOrbixWeb.Orbix=BOA\n" + "OrbixWeb.pingDuringBind=true\nOrbixWeb.setDiagnostics=1\nOrbixWeb.IT_HTTP_USE_BUILTIN=false\n" + "OrbixWeb.IT_HTTP_ALWAYS_POST=false\nOrbixWeb.IT_DEFAULT_TIMEOUT=60000\n" + "OrbixWeb.IT_CONNECTION_TABLE_PER_THREAD=false\nOrbixWeb.IT_BIND_BACKWARD_COMPATIBLE=true\n" + "OrbixWeb.IT_CONNECT_TABLE_SIZE_DEFAULT=100\nOrbixWeb.IT_LOCATOR_HOPS=3\nOrbixWeb.IT_DEFAULT_CLASSPATH=.\n" + "OrbixWeb.IT_CLASSPATH_SWITCH=-classpath\nOrbixWeb.IT_JVM_SYSTEM_PROPERTY_SWITCH=-D\n" + "OrbixWeb.IT_IMPL_IS_READY_TIMEOUT=30000\nOrbixWeb.IT_IMP_REP_PATH=.\nOrbixWeb.IT_LOCATOR_PATH=.\n" + "OrbixWeb.IT_DAEMON_SERVER_BASE=2000\nOrbixWeb.IT_DAEMON_SERVER_RANGE=2000\n" + "OrbixWeb.IT_JAVA_INTERPRETER=java\nOrbixWeb.IT_JAVA_COMPILER=javac\n" + "OrbixWeb.IT_NAMES_REPOSITORY_PATH=.\nOrbixWeb.IT_NAMES_HASH_TABLE_SIZE=23\n" + "OrbixWeb.IT_NAMES_HASH_TABLE_LOAD_FACTOR=0.5\nOrbixWeb.IT_NAMES_TIMEOUT=\n" + "IT_IS_A_IMPLEMENTED=true\nOrbixWeb.IT_ENABLE_MULTI_HOMED_SUPPORT=false\n" + "OrbixWeb.IT_USE_TRUE_PROCESS_PID=false\nOrbixWeb.IT_USE_DAEMON_PORT=false\nOrbixWeb.IT_USE_REVERSE_LOOKUP =true\n" + "OrbixWeb.IT_HTTPS_TUNNEL_SECPOL=true\nOrbixWeb.IT_HTTPS_MSIE_QUERY=false\n" + "OrbixWeb.IT_JAVA_FILE_ENCODING=8859_1\nOrbixWeb.IT_USE_REQUEST_PRINCIPAL=true\n" + "OrbixWeb.IT_USE_ORBIX_COMP_OBJREF=false\n";

    /**
     * The same defaults written in scoped .cfg syntax, returned as text by defaultConfigFile. It
     * names some keys that the flat defaults used by getItem lack, such as IT_CONNECTION_ORDER,
     * IT_CONNECT_RETRY_INTERVAL and IT_USE_TIMESTAMP, so those resolve to "" unless another layer
     * sets them.
     */
    private static final String cfg_defaults = "OrbixWeb {\nIT_ACCEPT_CONNECTIONS=true\nIT_ALWAYS_CHECK_LOCAL_OBJS=false\n" + "IT_ANY_BUFFER_SIZE=512\nIT_BIND_USING_IIOP=true\nIT_BIND_IIOP_VERSION=10\n" + "IT_BUFFER_RESIZE=50000\nIT_BUFFER_SIZE=8192\nIT_CONNECTION_TIMEOUT=300000\n" + "IT_CONNECTION_ORDER=\nIT_COMMS_PORT=0\nIT_DEFAULT_IIOP_VERSION=10\n" + "IT_DETECT_APPLET_SANDBOX=true\nIT_DII_COPY_ARGS=false\nIT_DIRECT_DISPATCH=false\n" + "IT_DSI_COPY_ARGS=false\nIT_HTTP_TUNNEL_HOST=\nIT_HTTP_TUNNEL_PORT=0\n" + "IT_HTTP_TUNNEL_PREFERRED=false\nIT_HTTP_TUNNEL_PROTO=\nIT_IIOP_LISTEN_PORT=0\n" + "IT_SSL_IIOP_PROXY_HOST=\nIT_SSL_IIOP_PROXY_PORT=0\nIT_SSL_IIOP_PROXY_PREFERRED=false\n" + "IT_IIOP_PROXY_HOST=\nIT_IIOP_PROXY_PORT=0\nIT_IIOP_PROXY_PREFERRED=false\n" + "IT_IIOP_USE_LOCATOR=true\nIT_IMPL_READY_IF_CONNECTED=true\nIT_KEEP_LISTENER_SOCKET_OPEN=false\n" + "IT_USE_ORBIX3_STYLE_SYS_EXC=true\nIT_IORS_USE_DNS=false\nIT_KEEP_ALIVE_FORWARDER_CONN=true\n" + "IT_LISTENER_PRIORITY=5\nIT_LOCAL_HOSTNAME=\nIT_LOCAL_DOMAIN=\nIT_LOCATE_ATTEMPTS=2\n" + "IT_MARSHAL_NULLS_OK=true\nIT_MULTI_THREADED_SERVER=false\nIT_NAMES_SERVER=NS\nIT_TRADING_SERVER=TDR\n" + "IT_TRADING_SERVER_HOST=localhost\nIT_NAMES_SERVER_HOST=localhost\nIT_NS_IP_ADDR=\n" + "IT_TDR_IP_ADDR=\nIT_NS_PORT=1570\nIT_OBJECT_CONNECT_TIMEOUT=-1\nIT_OBJECT_TABLE_LOAD_FACTOR=0.75\n" + "IT_OBJECT_TABLE_SIZE=1789\nIT_ORBIXD_SSL_IIOP_PORT=1572\nIT_ORBIXD_IIOP_PORT=1570\nIT_ORBIXD_PORT=1570\n" + "IT_READER_PRIORITY=3\nIT_REQ_CACHE_SIZE=10\nIT_SECURITY_AUTHENTICATE_CLIENTS=false\n" + "IT_SSL_IIOP_LISTEN_PORT=0\nIT_SEND_FRAGMENTS=false\nIT_USE_BIDIR_IIOP=false\n" + "IT_USE_EXTENDED_CAPABILITIES=true\nIT_USE_ORB_THREADGROUP=true\nIT_INITIAL_REFERENCES=\n" + "IT_ORB_INITIALISORS=\nOrbix=BOA\npingDuringBind=true\nsetDiagnostics=1\nIT_HTTP_USE_BUILTIN=false\n" + "IT_HTTP_ALWAYS_POST=false\nIT_DEFAULT_TIMEOUT=60000\nIT_CONNECT_RETRY_INTERVAL=2000\n" + "IT_USE_ALIAS_TYPECODE=false\nIT_USE_ORBIX_COMP_OBJREF=false\nIT_CONNECTION_TABLE_PER_THREAD=false\n" + "IT_CONNECT_TABLE_SIZE_DEFAULT=100\nIT_LOCATOR_HOPS=3\nIT_DEFAULT_CLASSPATH=.\n" + "IT_CLASSPATH_SWITCH=-classpath\nIT_JVM_SYSTEM_PROPERTY_SWITCH=-D\nIT_IMPL_IS_READY_TIMEOUT=30000\n" + "IT_IMP_REP_PATH=.\nIT_LOCATOR_PATH=.\nIT_DAEMON_SERVER_BASE=2000\nIT_DAEMON_SERVER_RANGE=2000\n" + "IT_JAVA_INTERPRETER=java\nIT_JAVA_COMPILER=javac\nIT_NAMES_REPOSITORY_PATH=.\n" + "IT_NAMES_HASH_TABLE_SIZE=23\nIT_NAMES_HASH_TABLE_LOAD_FACTOR=0.5\nIT_NAMES_TIMEOUT=\n" + "IT_IS_A_IMPLEMENTED=true\nIT_ENABLE_MULTI_HOMED_SUPPORT=false\nIT_USE_TRUE_PROCESS_PID=false\n" + "IT_USE_DAEMON_PORT=false\nIT_USE_REVERSE_LOOKUP =true\nIT_HTTPS_TUNNEL_SECPOL=true\n" + "IT_HTTPS_MSIE_QUERY=false\nIT_USE_TIMESTAMP=false\nIT_JAVA_FILE_ENCODING=8859_1\n" + "IT_USE_REQUEST_PRINCIPAL=true\nIT_USE_ORBIX_COMP_OBJREF=false\n};\n";

    private static final int numDefaults = 50;
    /**
     * Initial capacity of cffile when notifyStatement has to recreate it.
     */
    private static final int numFile = 200;

    /**
     * Reads no configuration here; the first lookup creates the cache through invalidateCache,
     * which already calls back into the ORB.
     */
    public OrbConfig(ORB orb) {
        _orb = orb;
    }

    /**
     * Copies from B into A every key that begins with "OrbixWeb." in any letter case and is longer
     * than that prefix, overwriting existing entries. For example "orbixweb.IT_NS_PORT" is copied,
     * while "OrbixWeb." on its own and "Common.IT_DAEMON_PORT" are skipped.
     */
    protected void addPropertiesOver(Properties A, Properties B) {
        String prefix = "OrbixWeb.";
        int prefixLen = prefix.length();
        for (Enumeration enum_p = B.keys(); enum_p.hasMoreElements(); ) {
            String key = (String) enum_p.nextElement();
            if (key.length() <= prefixLen ||
                    !key.substring(0, prefixLen).equalsIgnoreCase(prefix))
                continue;
            A.put(key, B.get(key));
        }
    }

    /**
     * Uses the same key filter as addPropertiesOver but only fills gaps: a key already present in
     * A keeps its value.
     */
    protected void addPropertiesUnder(Properties A, Properties B) {
        String prefix = "OrbixWeb.";
        int prefixLen = prefix.length();
        for (Enumeration enum_p = B.keys(); enum_p.hasMoreElements(); ) {
            String key = (String) enum_p.nextElement();
            if (key.length() <= prefixLen ||
                    !key.substring(0, prefixLen).equalsIgnoreCase(prefix))
                continue;
            if (A.get(key) == null)
                A.put(key, B.get(key));
        }
    }

    /**
     * Rebuilds the .cfg defaults text line by line with the platform line separator, so each line
     * ends in that separator rather than a bare newline; returns null after logging if reading
     * fails.
     */
    public String defaultConfigFile() {
        String eol = System.getProperty("line.separator", "\n");
        try {
            BufferedReader bis = new BufferedReader(new StringReader(cfg_defaults));
            String line = "", msg = "";
            while ((line = bis.readLine()) != null) {
                line += eol;
                msg += line;
            }
            bis.close();
            return msg;
        }
        catch (IOException e) {
            _orb.log("failed to read defaults: " + e, false);
            return null;
        }
    }

    /**
     * Keeps only the file name after the last separator and tries it in each classpath entry in
     * turn, stopping at the first readable one. For "/opt/cfg/iona.cfg" with classpath "a:b", it
     * tries "a/iona.cfg" and then "b/iona.cfg". Reads are quiet (isVerbose false), so a miss in
     * one entry logs nothing.
     */
    public void findConfigFileOnClasspath(String cf)
    {
        // Searches each classpath entry for the file; not used inside an applet.
        if (foundConfigFile || JvmSupport.runningInApplet()) return;
        // With no java.class.path the tokenizer throws NullPointerException, which the catch below
        // absorbs, leaving foundConfigFile false.
        String cp = System.getProperty("java.class.path");
        String cfPrefix = cf.substring(cf.lastIndexOf(File.separator) + 1);
        StringTokenizer cpentries = new StringTokenizer(cp, File.pathSeparator, false);
        try {
            String entry = null;
            // Counting down from countTokens keeps nextToken from being called past the last
            // entry.
            for (int i = cpentries.countTokens(); i > 0; i--) {
                entry = cpentries.nextToken();
                foundConfigFile = readConfigFile(entry + File.separator + cfPrefix, false, false);
                if (foundConfigFile) break;
            }
        }
        catch (NoSuchElementException e) {
        }
        catch (NullPointerException e) {
        }
        catch (SecurityException e) {
            _orb.log("security exception trying to read config file", false);
        }
        // A miss on iona.cfg falls back once to OrbixWeb.properties; the recursion ends there
        // because that name does not match "iona.cfg".
        if (!foundConfigFile && cfPrefix.equals("iona.cfg")) {
            findConfigFileOnClasspath("OrbixWeb.properties");
        }
    }

    /**
     * First use goes through invalidateCache, so besides creating the table it also pushes
     * diagnostics and hostname to the ORB.
     */
    private synchronized Hashtable getCache() {
        if (cache == null) invalidateCache();
        return cache;
    }

    /**
     * Prefers the .properties table over the .cfg table; Properties extends Hashtable, so either
     * fits the return type.
     */
    public Hashtable getConfigFile() {
        if (propfile != null) return propfile;
        if (cffile == null) cffile = new Hashtable();
        return cffile;
    }

    /**
     * Normalises the key before lookup: "IT_NS_PORT" becomes "OrbixWeb.IT_NS_PORT",
     * "OrbixNames.IT_NAMES_TIMEOUT" becomes "OrbixWeb.IT_NAMES_TIMEOUT",
     * "OrbixNames.IT_SSL_IIOP_LISTEN_PORT" stays as given, and any other dotted key such as
     * "OrbixTrader.X" is unchanged.
     */
    public String getConfigItem(String key) {
        key = (key.startsWith("OrbixNames") && !key.substring("OrbixNames.".length()).equals("IT_SSL_IIOP_LISTEN_PORT")) ?
                "OrbixWeb." + key.substring("OrbixNames.".length()) :
                key.indexOf(".") < 0 ?
                        "OrbixWeb." + key :
                        key;
        return getItem(key);
    }

    public synchronized Properties getConfiguration() {
        if (configuration == null) configuration = new Properties();
        return configuration;
    }

    /**
     * Encodes the defaults as ISO-8859-1 bytes because Properties.load(InputStream) reads that
     * encoding, falling back to the platform default if the name is unsupported. If load fails,
     * the empty or partly filled table stays and is never re-parsed.
     */
    private synchronized Properties getDefaults() {
        if (defaultconf == null) {
            InputStream dis = null;
            try {
                dis = new ByteArrayInputStream(defaults.getBytes("8859_1"));
            }
            catch (UnsupportedEncodingException ex) {
                dis = new ByteArrayInputStream(defaults.getBytes());
            }
            try {
                defaultconf = new Properties();
                defaultconf.load(dis);
            }
            catch (Exception e) {
                _orb.log("default configuration is bad: " + e, false);
                e.printStackTrace();
            }
        }
        return defaultconf;
    }

    /**
     * Falls back to 0 when the value is not an integer, including the "" returned when no layer
     * defines it; the built-in default is 1.
     */
    public int getDiag() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.setDiagnostics")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns the cached value if present; otherwise walks the layers and caches the first
     * non-null value found. An empty string stored in a layer, such as the default
     * IT_HTTP_TUNNEL_HOST, counts as found and is cached. When no layer has the key it returns ""
     * without caching, so each later lookup of that key walks the layers again. Keys match
     * exactly, including case.
     */
    private String getItem(String key) {
        String v;
        if ((v = (String) getCache().get(key)) != null) {
            _orb.log("retrieving " + key + " from cache - value is " + v, false);
            return v;
        }
        // Precedence example: if the command line sets OrbixWeb.IT_NS_PORT=2000 and iona.cfg sets
        // 1571, the configuration layer answers first and "2000" is returned and cached.
        if ((v = getConfiguration().getProperty(key)) != null ||
                (applet != null && (v = applet.getParameter(key)) != null) ||
                (cffile != null && (v = (String) cffile.get(key)) != null) ||
                (propfile != null && (v = propfile.getProperty(key)) != null) ||
                (v = getDefaults().getProperty(key)) != null
        ) {
            _orb.log("read config parameter " + key + ": " + "\"" + v + "\"", true);
            getCache().put(key, v);
            return v;
        }
        else {
            return "";
        }
    }

    /**
     * Returns "BOA" unless a higher layer overrides OrbixWeb.Orbix.
     */
    public String getOrbType() {
        return getItem("OrbixWeb.Orbix");
    }

    public boolean getPingDuringBind() {
        return Boolean.valueOf(getItem("OrbixWeb.pingDuringBind")).booleanValue();
    }

    /**
     * Boolean.valueOf yields true only for "true" in any letter case; "", "yes" or "1" all give
     * false.
     */
    public boolean get_ACCEPT_CONNECTIONS() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_ACCEPT_CONNECTIONS")).booleanValue();
    }

    public boolean get_ALWAYS_CHECK_LOCAL_OBJS() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_ALWAYS_CHECK_LOCAL_OBJS")).booleanValue();
    }

    /**
     * Integer.valueOf rejects empty or space-padded text, so "" or "512 " yields 0 here rather
     * than an exception.
     */
    public int get_ANY_BUFFER_SIZE() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_ANY_BUFFER_SIZE")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public String get_BIND_IIOP_VERSION() {
        return getItem("OrbixWeb.IT_BIND_IIOP_VERSION");
    }

    /**
     * The first field-backed getter called after an invalidation recomputes every field, not just
     * this one.
     */
    public boolean get_BIND_USING_IIOP() {
        if (!_valid_fields) update_fields();
        return _bind_using_iiop;
    }

    public int get_BUFFER_RESIZE() {
        if (!_valid_fields) update_fields();
        return _buffer_resize;
    }

    public int get_BUFFER_SIZE() {
        if (!_valid_fields) update_fields();
        return _buffer_size;
    }

    public int get_COMMS_PORT() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_COMMS_PORT")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public String get_CONNECTION_ORDER() {
        return getItem("OrbixWeb.IT_CONNECTION_ORDER");
    }

    public int get_CONNECTION_TIMEOUT() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_CONNECTION_TIMEOUT")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The int is narrowed to short, so a configured 70000 comes back as 4464 (70000 - 65536).
     */
    public short get_CONNECT_TABLE_SIZE_DEFAULT() {
        try {
            return (short) Integer.valueOf(getItem("OrbixWeb.IT_CONNECT_TABLE_SIZE_DEFAULT")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public int get_DAEMON_SERVER_BASE() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_DAEMON_SERVER_BASE")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public int get_DAEMON_SERVER_RANGE() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_DAEMON_SERVER_RANGE")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public String get_DEFAULT_CLASSPATH() {
        return getItem("OrbixWeb.IT_DEFAULT_CLASSPATH");
    }

    public String get_DEFAULT_IIOP_VERSION() {
        return getItem("OrbixWeb.IT_DEFAULT_IIOP_VERSION");
    }

    public int get_DEFAULT_TIMEOUT() {
        if (!_valid_fields) update_fields();
        return _default_timeout;
    }

    public boolean get_DETECT_APPLET_SANDBOX() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_DETECT_APPLET_SANDBOX")).booleanValue();
    }

    public boolean get_DII_COPY_ARGS() {
        if (!_valid_fields) update_fields();
        return _dii_copy_args;
    }

    public boolean get_DIRECT_DISPATCH() {
        if (!_valid_fields) update_fields();
        return _direct_dispatch;
    }

    public boolean get_DSI_COPY_ARGS() {
        if (!_valid_fields) update_fields();
        return _dsi_copy_args;
    }

    public boolean get_HTTPS_MSIE_QUERY() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_HTTPS_MSIE_QUERY")).booleanValue();
    }

    public boolean get_HTTPS_TUNNEL_SECPOL() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_HTTPS_TUNNEL_SECPOL")).booleanValue();
    }

    /**
     * getConfigItem adds the "OrbixWeb." prefix, so this reads the same key a direct getItem
     * would.
     */
    public boolean get_HTTP_ALWAYS_POST() {
        return Boolean.valueOf(getConfigItem("IT_HTTP_ALWAYS_POST")).booleanValue();
    }

    public String get_HTTP_TUNNEL_HOST() {
        return getItem("OrbixWeb.IT_HTTP_TUNNEL_HOST");
    }

    public int get_HTTP_TUNNEL_PORT() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_HTTP_TUNNEL_PORT")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean get_HTTP_TUNNEL_PREFERRED() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_HTTP_TUNNEL_PREFERRED")).booleanValue();
    }

    public String get_HTTP_TUNNEL_PROTO() {
        return getItem("OrbixWeb.IT_HTTP_TUNNEL_PROTO");
    }

    public boolean get_HTTP_USE_BUILTIN() {
        return Boolean.valueOf(getConfigItem("IT_HTTP_USE_BUILTIN")).booleanValue();
    }

    public int get_IIOP_LISTEN_PORT() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_IIOP_LISTEN_PORT")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public byte get_IIOP_MINOR() {
        if (!_valid_fields) update_fields();
        return _iiop_minor;
    }

    public String get_IIOP_PROXY_HOST() {
        return getItem("OrbixWeb.IT_IIOP_PROXY_HOST");
    }

    public int get_IIOP_PROXY_PORT() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_IIOP_PROXY_PORT")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean get_IIOP_PROXY_PREFERRED() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_IIOP_PROXY_PREFERRED")).booleanValue();
    }

    public boolean get_IIOP_USE_LOCATOR() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_IIOP_USE_LOCATOR")).booleanValue();
    }

    public int get_IMPL_IS_READY_TIMEOUT() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_IMPL_IS_READY_TIMEOUT")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean get_IMPL_READY_IF_CONNECTED() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_IMPL_READY_IF_CONNECTED")).booleanValue();
    }

    public String get_IMP_REP_PATH() {
        return getItem("OrbixWeb.IT_IMP_REP_PATH");
    }

    public String get_INITIAL_REFERENCES() {
        return getItem("OrbixWeb.IT_INITIAL_REFERENCES");
    }

    /**
     * No default defines this key, so it returns "" unless another layer sets it.
     */
    public String get_INTRANET_DOMAINS() {
        return getItem("OrbixWeb.IT_INTRANET_DOMAINS");
    }

    public boolean get_IORS_USE_DNS() {
        if (!_valid_fields) update_fields();
        return _iors_use_dns;
    }

    /**
     * Reads IT_BIND_BACKWARD_COMPATIBLE, whose default is true.
     */
    public boolean get_IS_ANON_BIND_SUPPORTED() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_BIND_BACKWARD_COMPATIBLE")).booleanValue();
    }

    /**
     * Returns the stored text only when it reads "false" in any case, so "FALSE" comes back
     * unchanged while "", "no" or "true" give "true". The flat defaults store this key without the
     * "OrbixWeb." prefix, so by default the lookup returns "" and this method answers "true".
     */
    public String get_IS_A_IMPLEMENTED() {
        String sVal = getItem("OrbixWeb.IT_IS_A_IMPLEMENTED");
        if (sVal.toLowerCase().equals("false")) return sVal;
        return "true";
    }

    public boolean get_IS_MULTIHOMED_SUPPORTED() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_ENABLE_MULTI_HOMED_SUPPORT")).booleanValue();
    }

    public boolean get_IT_CONNECTION_TABLE_PER_THREAD() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_CONNECTION_TABLE_PER_THREAD")).booleanValue();
    }

    /**
     * Unlike the other integer getters, the fallback here is 2000; since the flat defaults lack
     * this key, an unset value gives "" and therefore 2000.
     */
    public int get_IT_CONNECT_RETRY_INTERVAL() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_CONNECT_RETRY_INTERVAL")).intValue();
        }
        catch (NumberFormatException e) {
            return 2000;
        }
    }

    /**
     * Recomputes also when the encoding is still null, even if the other fields are marked
     * current.
     */
    public String get_IT_JAVA_FILE_ENCODING() {
        if (!_valid_fields || (_it_java_file_encoding == null)) update_fields();
        return _it_java_file_encoding;
    }

    public String get_IT_JVM_SYSTEM_PROPERTY_SWITCH() {
        return getItem("OrbixWeb.IT_JVM_SYSTEM_PROPERTY_SWITCH");
    }

    public boolean get_IT_USE_DAEMON_PORT() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_USE_DAEMON_PORT")).booleanValue();
    }

    public boolean get_IT_USE_ORBIX_COMP_OBJREF() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_USE_ORBIX_COMP_OBJREF")).booleanValue();
    }

    public boolean get_IT_USE_REQUEST_PRINCIPAL() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_USE_REQUEST_PRINCIPAL")).booleanValue();
    }

    public boolean get_IT_USE_TIMESTAMP() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_USE_TIMESTAMP")).booleanValue();
    }

    public String get_JAVA_INTERPRETER() {
        return getItem("OrbixWeb.IT_JAVA_INTERPRETER");
    }

    public boolean get_KEEP_ALIVE_FORWARDER_CONN() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_KEEP_ALIVE_FORWARDER_CONN")).booleanValue();
    }

    public boolean get_KEEP_LISTENER_SOCKET_OPEN() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_KEEP_LISTENER_SOCKET_OPEN")).booleanValue();
    }

    public short get_LISTENER_PRIORITY() {
        try {
            return (short) Integer.valueOf(getItem("OrbixWeb.IT_LISTENER_PRIORITY")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public String get_LOCAL_DOMAIN() {
        return getItem("OrbixWeb.IT_LOCAL_DOMAIN");
    }

    public String get_LOCAL_HOSTNAME() {
        return getItem("OrbixWeb.IT_LOCAL_HOSTNAME");
    }

    public short get_LOCATE_ATTEMPTS() {
        try {
            return (short) Integer.valueOf(getItem("OrbixWeb.IT_LOCATE_ATTEMPTS")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public short get_LOCATOR_HOPS() {
        try {
            return (short) Integer.valueOf(getItem("OrbixWeb.IT_LOCATOR_HOPS")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public String get_LOCATOR_PATH() {
        return getItem("OrbixWeb.IT_LOCATOR_PATH");
    }

    public boolean get_MARSHAL_NULLS_OK() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_MARSHAL_NULLS_OK")).booleanValue();
    }

    public boolean get_MULTI_THREADED_SERVER() {
        if (!_valid_fields) update_fields();
        return _multi_thread_server;
    }

    public String get_NAMES_SERVER() {
        return getItem("OrbixWeb.IT_NAMES_SERVER");
    }

    public String get_NS_HOSTNAME() {
        return getItem("OrbixWeb.IT_NAMES_SERVER_HOST");
    }

    public String get_NS_IP_ADDR() {
        return getItem("OrbixWeb.IT_NS_IP_ADDR");
    }

    public int get_NS_PORT() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_NS_PORT")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public int get_OBJECT_CONNECT_TIMEOUT() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_OBJECT_CONNECT_TIMEOUT")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Has no NumberFormatException handler, so "" or non-numeric text propagates that exception to
     * the caller.
     */
    public float get_OBJECT_TABLE_LOAD_FACTOR() {
        return Float.valueOf(getItem("OrbixWeb.IT_OBJECT_TABLE_LOAD_FACTOR")).floatValue();
    }

    public int get_OBJECT_TABLE_SIZE() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_OBJECT_TABLE_SIZE")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Also set by a Common.IT_DAEMON_PORT entry, which notifyStatement and setConfigItem map to
     * both daemon port keys.
     */
    public int get_ORBIXD_IIOP_PORT() {
        if (!_valid_fields) update_fields();
        return _orbixd_iiop_port;
    }

    public int get_ORBIXD_PORT() {
        if (!_valid_fields) update_fields();
        return _orbixd_port;
    }

    public int get_ORBIXD_SSL_IIOP_PORT() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_ORBIXD_SSL_IIOP_PORT")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public String get_ORB_INITIALISORS() {
        return getItem("OrbixWeb.IT_ORB_INITIALISORS");
    }

    /**
     * No default defines this key, so it is "" unless set elsewhere.
     */
    public String get_OUTBOUND_IIOP_PROXY() {
        return getItem("OrbixWeb.IT_OUTBOUND_IIOP_PROXY");
    }

    public short get_READER_PRIORITY() {
        try {
            return (short) Integer.valueOf(getItem("OrbixWeb.IT_READER_PRIORITY")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public short get_REQ_CACHE_SIZE() {
        try {
            return (short) Integer.valueOf(getItem("OrbixWeb.IT_REQ_CACHE_SIZE")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean get_SECURITY_AUTHENTICATE_CLIENTS() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_SECURITY_AUTHENTICATE_CLIENTS")).booleanValue();
    }

    public boolean get_SEND_FRAGMENTS() {
        if (!_valid_fields) update_fields();
        return _send_fragments;
    }

    public int get_SSL_IIOP_LISTEN_PORT() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_SSL_IIOP_LISTEN_PORT")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public String get_SSL_IIOP_PROXY_HOST() {
        return getItem("OrbixWeb.IT_SSL_IIOP_PROXY_HOST");
    }

    public int get_SSL_IIOP_PROXY_PORT() {
        try {
            return Integer.valueOf(getItem("OrbixWeb.IT_SSL_IIOP_PROXY_PORT")).intValue();
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean get_SSL_IIOP_PROXY_PREFERRED() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_SSL_IIOP_PROXY_PREFERRED")).booleanValue();
    }

    /**
     * Uses the OrbixTrader prefix, which no default defines, so it returns "" unless
     * configuration, applet parameters or a config file supply that exact key.
     */
    public String get_TDR_HOSTNAME() {
        return getItem("OrbixTrader.IT_TRADING_SERVER_HOST");
    }

    public String get_TDR_IP_ADDR() {
        return getItem("OrbixTrader.IT_TDR_IP_ADDR");
    }

    public String get_TRADING_SERVER() {
        return getItem("OrbixWeb.IT_TRADING_SERVER");
    }

    /**
     * Absent from the flat defaults, so it is false unless another layer sets it to true.
     */
    public boolean get_USE_ALIAS_TYPECODE() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_USE_ALIAS_TYPECODE")).booleanValue();
    }

    public boolean get_USE_BIDIR_IIOP() {
        if (!_valid_fields) update_fields();
        return _use_bidir_iiop;
    }

    public boolean get_USE_EXTENDED_CAPABILITIES() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_USE_EXTENDED_CAPABILITIES")).booleanValue();
    }

    public boolean get_USE_ORBIX3_STYLE_SYS_EXC() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_USE_ORBIX3_STYLE_SYS_EXC")).booleanValue();
    }

    public boolean get_USE_ORBIX_COMP_OBJREF() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_USE_ORBIX_COMP_OBJREF")).booleanValue();
    }

    public boolean get_USE_ORB_THREADGROUP() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_USE_ORB_THREADGROUP")).booleanValue();
    }

    /**
     * Properties.load ends a key at whitespace, so the default line "IT_USE_REVERSE_LOOKUP =true"
     * still yields this key with the value "true".
     */
    public boolean get_USE_REVERSE_LOOKUP() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_USE_REVERSE_LOOKUP")).booleanValue();
    }

    public boolean get_USE_TRUE_PROCESS_PID() {
        return Boolean.valueOf(getItem("OrbixWeb.IT_USE_TRUE_PROCESS_PID")).booleanValue();
    }

    public synchronized void invalidateCache() {
        _orb.log("invalidating config cache", true);
        _valid_fields = false;
        // The new table must be in place before getDiag runs below, since getDiag goes through
        // getItem and getCache; with cache still null, getCache would call back into this method.
        cache = new Hashtable(50);
        _orb.setDiagnostics(getDiag());
        _orb.setHostname(get_LOCAL_HOSTNAME());
    }

    /**
     * Drops one cached key but still clears _valid_fields, so the next field-backed getter
     * recomputes all fields; the ORB is told only about changes to the two keys it mirrors.
     */
    public synchronized void invalidateCacheItem(String key) {
        _orb.log("invalidating config cache item: " + key, true);
        _valid_fields = false;
        getCache().remove(key);
        if (key.equals("OrbixWeb.setDiagnostics")) _orb.setDiagnostics(getDiag());
        else if (key.equals("OrbixWeb.IT_LOCAL_HOSTNAME")) _orb.setHostname(get_LOCAL_HOSTNAME());
    }

    /**
     * Reload request for a file name: an applet reads the name directly, verbosely; otherwise the
     * classpath is searched again after foundConfigFile is cleared.
     */
    public void notifyStatement(String cf) {
        foundConfigFile = false;
        if (JvmSupport.runningInApplet())
            readConfigFile(cf, true, true);
        else findConfigFileOnClasspath(cf);
    }

    // we assume they use cache name
    public void notifyStatement(String key, String value) {
        // A null value is the parser's request to reload, with the key taken as the file name; a
        // non-null value is one statement from the .cfg file.
        if (value == null) {
            // configuration clearing request ==> rebind to the classpath iona.cfg or
            // IT_CONFIG_PATH.
            foundConfigFile = false;
            if (JvmSupport.runningInApplet())
                readConfigFile(key, true, true);
            else findConfigFileOnClasspath(key);
            return;
        }
        // Every double quote becomes a space before trimming, so "\"host1\"" becomes "host1" and
        // "a\"b" becomes "a b".
        value = value.replace('"', ' ').trim();
        if (cffile == null) cffile = new Hashtable(numFile);
        // A Common entry is stored under its own key and again under OrbixWeb;
        // Common.IT_LOCAL_HOST maps to OrbixWeb.IT_LOCAL_HOSTNAME, and Common.IT_DAEMON_PORT=1571
        // stores 1571 under Common.IT_DAEMON_PORT, OrbixWeb.IT_ORBIXD_PORT and
        // OrbixWeb.IT_ORBIXD_IIOP_PORT.
        if (key.startsWith("Common")) {
            cffile.put(key, value);
            key = "OrbixWeb" + key.substring("Common".length());
            if (key.substring("OrbixWeb.".length()).equals("IT_LOCAL_HOST"))
                key = "OrbixWeb.IT_LOCAL_HOSTNAME";
            if (key.substring("OrbixWeb.".length()).equals("IT_DAEMON_PORT")) {
                // orbixd port and iiop port
                cffile.put("OrbixWeb.IT_ORBIXD_PORT", value);
                key = "OrbixWeb.IT_ORBIXD_IIOP_PORT";
            }
        }
        else if (key.startsWith("OrbixNames")) {
            cffile.put(key, value);
            key = !key.substring("OrbixNames.".length()).equals("IT_SSL_IIOP_LISTEN_PORT") ?
                    "OrbixWeb." + key.substring("OrbixNames.".length()) :
                    key;
        }
        // a cached value is only refreshed if it is already present
        if (cache.get(key) != null)
            cache.put(key, value);
        // Each statement lands in cffile, but getItem consults that table only after the
        // configuration Properties and applet parameters, so a value set there still wins.
        cffile.put(key, value);
    }

    /**
     * Logs at most once; successful config reads set the same flag to keep it quiet, and only
     * zeroConfiguration re-arms it.
     */
    public void printWarningIfNecessary() {
        if (!usingDefaultsWarningOutput && !suppressWarnings) {
            _orb.log("failed to load the configuration", false);
            usingDefaultsWarningOutput = true;
        }
    }

    /**
     * Takes the file name from the first present of IT_IONA_CONFIG_FILE, IT_CONFIG_PATH and
     * OrbixWeb.config, defaulting to "iona.cfg", and reads it the applet way with verbose logging.
     */
    public void readAppletTags(Applet app) throws INITIALIZE {
        this.applet = app;
        _orb.log("configuring from applet tags", false);
        String value = this.applet.getParameter("OrbixWeb.useDefaults");
        if (value != null && value.equalsIgnoreCase("true"))
            suppressWarnings = true;
        if ((value = this.applet.getParameter("IT_IONA_CONFIG_FILE")) == null)
            if ((value = this.applet.getParameter("IT_CONFIG_PATH")) == null)
                if ((value = this.applet.getParameter("OrbixWeb.config")) == null)
                    value = "iona.cfg";
        readConfigFile(value, true, true);
        // reset what might be left over from a previous configuration
        invalidateCache();
    }

    /**
     * Collects each argument of the form prefix+key=value, matching the prefix in any case.
     * "-OrbixWeb.IT_NS_PORT=2000" becomes OrbixWeb.IT_NS_PORT=2000. The key "config" reads a file
     * at once, "orbixd_port" and "orbixd_iiop_port" are renamed, and a useDefaults=true argument
     * is kept and also silences warnings.
     */
    public void readCommandLineArguments(String prefix, String[] argv) throws INITIALIZE {
        Properties props = new Properties();
        _orb.log("configuring from command-line arguments", false);
        for (int i = 0; i < argv.length; i++) {
            int j;
            if (argv[i].length() < prefix.length() ||
                    !argv[i].substring(0, prefix.length()).equalsIgnoreCase(prefix) ||
                    (j = argv[i].indexOf('=')) < 0) {
                // An argument such as "-DIT_CONFIG_PATH=/x/iona.cfg" is rewritten in the caller's
                // array to "-OrbixWeb.IT_CONFIG_PATH=/x/iona.cfg" and then stored as an ordinary
                // key; arguments without '=' are still skipped.
                if (argv[i].startsWith("IT_IONA_CONFIG_FILE", 2)) {
                    argv[i] = "-OrbixWeb." + argv[i].substring(2, argv[i].length());
                    j = argv[i].indexOf('=');
                }
                else if (argv[i].startsWith("IT_CONFIG_PATH", 2)) {
                    argv[i] = "-OrbixWeb." + argv[i].substring(2, argv[i].length());
                    j = argv[i].indexOf('=');
                }
                else continue;
                if (j < 0) continue;
            }
            String key = argv[i].substring(prefix.length(), j);
            String value = argv[i].substring(j + 1);
            if (key.equals("useDefaults") && value.equalsIgnoreCase("true"))
                suppressWarnings = true;
            if (key.equals("config"))
                readConfigFile(value, false, true);
            else {
                if (key.equals("orbixd_port"))
                    key = "IT_ORBIXD_PORT";
                else if (key.equals("orbixd_iiop_port"))
                    key = "IT_ORBIXD_IIOP_PORT";
                props.put("OrbixWeb." + key, value);
            }
        }
        // All collected values override the configuration layer in one step; every key carries the
        // "OrbixWeb." prefix, so none is dropped by the filter.
        addPropertiesOver(getConfiguration(), props);
        // reset what might be left over from a previous configuration
        invalidateCache();
    }

    /**
     * Uses "-OrbixWeb." as the prefix, ten characters long, which the key substring in the general
     * overload strips.
     */
    public void readCommandLineArguments(String[] argv) throws INITIALIZE {
        readCommandLineArguments("-OrbixWeb.", argv);
    }

    /**
     * The suffix picks the reader: names ending in "cfg" go through ConfigurationParser, which
     * feeds notifyStatement, and names ending in "properties" replace propfile. Any other name
     * returns false without reading anything. A successful read suppresses the later "failed to
     * load" warning.
     */
    private boolean readConfigFile(String fname, boolean isApplet, boolean isVerbose) {
        InputStream stream = null;
        try {
            // Invalidating first also guarantees a non-null cache for notifyStatement during
            // parsing.
            invalidateCache();
            try {
                // The suffix test is case-sensitive, so "IONA.CFG" matches neither branch and
                // returns false.
                if (fname.endsWith("cfg")) {
                    stream = JvmSupport.openInputStream(fname, isApplet, _orb);
                    (new ConfigurationParser(stream, this)).ConfigurationFile();
                    usingDefaultsWarningOutput = true;
                    return true;
                }
                else if (fname.endsWith("properties")) {
                    stream = JvmSupport.openInputStream(fname, isApplet, _orb);
                    // The new table replaces the previous one before loading, so a failing load
                    // leaves propfile holding whatever was read before the error.
                    propfile = new Properties();
                    try {
                        propfile.load(stream);
                    } finally {
                        stream.close();
                    }
                    usingDefaultsWarningOutput = true;
                    return true;
                }
                // findConfigFileOnClasspath relies on this result to move on to the next classpath
                // entry.
                return false;
            }
            catch (ParseException e) {
                // Statements handed to notifyStatement before the parse error stay in cffile.
                _orb.log(fname + " file exception\n Reason:" + e, false);
                return false;
            }
        }
        catch (IOException ie) {
            // A missing file arrives here as an IOException; quiet classpath probing passes
            // isVerbose false, so only direct reads log it.
            if (isVerbose && !suppressWarnings)
                _orb.log("cannot find configuration (using defaults) : " + ie, false);
            return false;
        }
        catch (SecurityException ie2) {
            _orb.log("security exception trying to read config file", false);
            return false;
        }
    }

    /**
     * Merges the OrbixWeb.* entries first, so OrbixWeb.config and OrbixWeb.useDefaults are also
     * kept in the configuration layer before the named file is read.
     */
    public void readProperties(Properties props) throws INITIALIZE {
        addPropertiesOver(getConfiguration(), props);
        _orb.log("configuring from external properties object", false);
        String value;
        if ((value = props.getProperty("OrbixWeb.useDefaults", "false")).equalsIgnoreCase("true"))
            suppressWarnings = true;
        if ((value = props.getProperty("OrbixWeb.config")) != null)
            readConfigFile(value, false, true);
        invalidateCache();
    }

    /**
     * A key with no dot gets the "OrbixWeb." prefix. A null value removes the key from the
     * configuration layer only, so after invalidation lower layers show through again. Common and
     * OrbixNames keys are stored raw and mirrored as OrbixWeb keys; for example
     * OrbixNames.IT_NAMES_SERVER_PORT=1600 also sets OrbixWeb.IT_NS_PORT=1600, and unlike
     * getConfigItem the SSL listen port is mapped too.
     */
    public synchronized void setConfigItem(String key, String value) {
        key = key.indexOf(".") < 0 ?
                "OrbixWeb." + key :
                key;
        _orb.log("set configuration parameter " + key + ": " + "\"" + value + "\"", true);
        if (value == null) {
            getConfiguration().remove(key);
        }
        else {
            if (key.startsWith("Common")) {
                getConfiguration().put(key, value);
                invalidateCacheItem(key);
                key = "OrbixWeb" + key.substring("Common".length());
                if (key.substring("OrbixWeb.".length()).equals("IT_LOCAL_HOST"))
                    key = "OrbixWeb.IT_LOCAL_HOSTNAME";
                // Common.IT_DAEMON_PORT sets both daemon port keys, each with its own cache
                // invalidation.
                if (key.substring("OrbixWeb.".length()).equals("IT_DAEMON_PORT")) {
                    String key2 = "OrbixWeb.IT_ORBIXD_PORT";
                    getConfiguration().put(key2, value);
                    invalidateCacheItem(key2);
                    key = "OrbixWeb.IT_ORBIXD_IIOP_PORT";
                }
            }
            else if (key.startsWith("OrbixNames")) {
                getConfiguration().put(key, value);
                key = "OrbixWeb." + key.substring("OrbixNames.".length());
                if (key.substring("OrbixWeb.".length()).equals("IT_NAMES_SERVER_HOST"))
                    key = "OrbixWeb.IT_NAMES_SERVER_HOST";
                if (key.substring("OrbixWeb.".length()).equals("IT_NAMES_SERVER_PORT"))
                    key = "OrbixWeb.IT_NS_PORT";
            }
            getConfiguration().put(key, value);
        }
        invalidateCacheItem(key);
    }

    /**
     * Does nothing beyond invalidating the cache once foundConfigFile is true, since the classpath
     * search returns at once in that case.
     */
    public synchronized void setConfiguration(String value) {
        _orb.log("setting configuration from properties", false);
        findConfigFileOnClasspath(value);
        invalidateCache();
    }

    /**
     * Only OrbixWeb.* keys of props reach the configuration layer, overriding earlier values.
     */
    public synchronized void setConfiguration(Properties props) {
        _orb.log("setting configuration from properties", false);
        addPropertiesOver(getConfiguration(), props);
        invalidateCache();
    }

    // Refresh the cached field values from the configuration.

    private synchronized void update_fields() {
        // Each getItem here may add its key to the cache; a value that fails to parse as an
        // integer leaves that field at its previous value.
        _dii_copy_args = Boolean.valueOf(getItem("OrbixWeb.IT_DII_COPY_ARGS")).booleanValue();
        _dsi_copy_args = Boolean.valueOf(getItem("OrbixWeb.IT_DSI_COPY_ARGS")).booleanValue();
        _multi_thread_server = Boolean.valueOf(getItem("OrbixWeb.IT_MULTI_THREADED_SERVER")).booleanValue();
        _use_bidir_iiop = Boolean.valueOf(getItem("OrbixWeb.IT_USE_BIDIR_IIOP")).booleanValue();
        _bind_using_iiop = Boolean.valueOf(getItem("OrbixWeb.IT_BIND_USING_IIOP")).booleanValue();
        _iors_use_dns = Boolean.valueOf(getItem("OrbixWeb.IT_IORS_USE_DNS")).booleanValue();
        _direct_dispatch = Boolean.valueOf(getItem("OrbixWeb.IT_DIRECT_DISPATCH")).booleanValue();
        _send_fragments = Boolean.valueOf(getItem("OrbixWeb.IT_SEND_FRAGMENTS")).booleanValue();
        try {
            // "10" gives minor 0 and "11" or "12" give 1; non-numeric text keeps the previous
            // minor.
            if (Integer.valueOf(getItem("OrbixWeb.IT_DEFAULT_IIOP_VERSION")).intValue() <= 10)
                _iiop_minor = (byte) 0;
            else
                _iiop_minor = (byte) 1;
        }
        catch (NumberFormatException e) {
        }

        // ints
        try {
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
        try {
            _default_timeout = Integer.valueOf(getItem("OrbixWeb.IT_DEFAULT_TIMEOUT")).intValue();
        }
        catch (NumberFormatException e) {
        }

        // An empty value gives "8859_1"; the literal "file.encoding" takes the JVM's file.encoding
        // property and writes it into the configuration layer, which getItem sees once the cached
        // literal is invalidated.
        String tmp = getItem("OrbixWeb.IT_JAVA_FILE_ENCODING");
        if (tmp.equals(""))
            _it_java_file_encoding = "8859_1";
        else if (tmp.equals("file.encoding")) {
            _it_java_file_encoding = System.getProperty("file.encoding");
            getConfiguration().put("OrbixWeb.IT_JAVA_FILE_ENCODING", _it_java_file_encoding);
        }
        else
            _it_java_file_encoding = tmp;

        // Set last, so the fields count as current only after every one has been read; they stay
        // current until the next invalidateCache or invalidateCacheItem.
        _valid_fields = true;
    }

    /**
     * Drops the configuration, .cfg and applet layers and re-arms the warning; propfile and the
     * built-in defaults stay in place.
     */
    public synchronized void zeroConfiguration() {
        cffile = null;
        configuration = null;
        applet = null;
        usingDefaultsWarningOutput = false;
        invalidateCache();
    }
}
