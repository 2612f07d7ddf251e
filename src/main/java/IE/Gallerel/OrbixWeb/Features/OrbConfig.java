package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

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

/**
   OrbixWeb configuration parser.

   This class contains all the methods required to parse the configuration
   items from all the various sources in one place. 
 */       

public class OrbConfig implements ConfigurationParserIfc 
{

    /**
       OrbixWeb configuration store.
       */

    protected Properties configuration;

    /**
     * numFile is a compile-time constant, so this initializer sees 200 even though the declaration
     * comes later.
     */
    protected Hashtable cffile = new Hashtable(numFile);

    protected Hashtable cache;

    private boolean usingDefaultsWarningOutput = false;
    private boolean suppressWarnings = false;
    private boolean foundConfigFile = false;
    private boolean usingHTTP = false;
    private Object placeholder;

    protected Applet applet;

    protected Properties defaultconf;

    protected Properties propfile;

    private ORB _orb;
    
    private static final int numDefaults = 50;
    private static final int numFile = 200;

    /**
       Constructor.

       @param orb the ORB for which we are configuring.
       */

    public OrbConfig(ORB orb) {
	// No source is read here. Until a read method runs, lookups fall through to the built-in
	// defaults.
	_orb = orb;
    }

    /**
     * Get a config (dot) item value.
     * This method is primarily intended for use by proprietary classes
     * assisting with configuring, for example the locator and daemon, as
     * it makes it easy for them to read simple configuration items.
     *
     * Note that when reading centralized configuration items, the name
     * must start with <code>Common.</code> or <code>OrbixNames.</code>
     *
     * @param name the name of the configuration item
     * @return the value, or an empty string if that item has not been set
     */

    public String getConfigItem(String name) {

	String fullname;

	// A name without any dot gets the "OrbixWeb." prefix, so "IT_NS_PORT" reads
	// "OrbixWeb.IT_NS_PORT". A name such as "Common.X" is used unchanged.
	if (name.indexOf(".") < 0) 
	    fullname = "OrbixWeb."+name;
	else fullname = name;

	return getItem(fullname);

    }

    private String getItem(String fullname) {

	String val;

	// if it's in the cache, return it

	if ((val = (String) getCache().get(fullname)) != null) {
	    _orb.log("retrieving "+fullname+" from cache - value is "+val,false);
	    return val;
	}

	// Sources are tried in a fixed precedence: explicit configuration, applet parameters, the
	// parsed .cfg table, the .properties file, then built-in defaults. The first non-null value
	// wins, so precedence comes from this order, not from the order in which the read methods were
	// called.
	if (((val = getConfiguration().getProperty(fullname)) == null) &&
	    ((applet == null) || 
	     ((val = applet.getParameter(fullname)) == null)) &&
	    ((cffile == null) ||
	     ((val = (String) cffile.get(fullname)) == null)) &&
	    ((propfile == null) ||
	     ((val = propfile.getProperty(fullname)) == null)) &&
	    ((val = getDefaults().getProperty(fullname)) == null)) {
	    // A key found nowhere yields "" and is not cached, so each miss repeats the full search. A
	    // key set to an empty value, such as OrbixWeb.IT_LOCAL_HOSTNAME in the defaults, also
	    // comes back as "".
	    return "";
	}

	_orb.log("read config parameter "+fullname+": \""+val+"\"",true);
	// Every hit is cached, so later edits to any source stay invisible until invalidateCache or
	// invalidateCacheItem drops the entry.
	getCache().put(fullname,val);
	return val;

    }

    /**
       Wipe out entire configuration store, but not defaults.
       */

    public synchronized void zeroConfiguration() {
	// Defaults and any .properties file survive this. With cffile null, getItem skips that source
	// until getConfigFile or notifyStatement recreates it.
	cffile = null;
	configuration = null;
	applet = null;
	usingDefaultsWarningOutput = false;
	invalidateCache();
    }

    /**
       Set configuration items.
       Provide a properties list of configuration items. This should not be
       called directly by applications, but there as a mechanism for other
       methods, such as the argument checker and main ORB class.
       @param props The Properties list. All items in that list starting 
       with "OrbixWeb." are stored.
       */

    public synchronized void setConfiguration(Properties props) {
	_orb.log("setting configuration from properties",false);
	// Only keys starting with "OrbixWeb." are taken from props.
	addPropertiesOver(getConfiguration(),props);
	invalidateCache();
    }

    /**
       Set configuration from external file or URL.
       @param name the name of the file to read
       */
    
    public synchronized void setConfiguration(String name) {
	_orb.log("setting configuration from properties",false);

	// Only the base name is used, and the call does nothing if a file was already found.
	findConfigFileOnClasspath(name);
	invalidateCache();
    }

    /**
       Set a single configuration item.

       Items starting with "Common" or "OrbixNames" are also stored under
       their OrbixWeb counterparts.

       @param name The name of the item, with or without the OrbixWeb. prefix.
       @param value The value. A null means remove this item.
       */

    public synchronized void setConfigItem(String name,String value) {
	// Same prefix rule as getConfigItem.
	if (name.indexOf(".") < 0)
	    name = "OrbixWeb."+name;
	_orb.log("set configuration parameter "+name+": \""+value+"\"",true);

	// Removal applies to the given name only; aliases written by an earlier set remain.
	if (value == null) {
	    getConfiguration().remove(name);
	}
	else {
	    // Expects "Common." with a dot, because substring(6) keeps the dot. For example,
	    // "Common.IT_DAEMON_PORT" becomes "OrbixWeb.IT_DAEMON_PORT". The original key is stored as
	    // well.
	    if (name.startsWith("Common")) {

		getConfiguration().put(name,value);
		name = "OrbixWeb"+name.substring(6);

		//	or you can set it as it's OrbixWebized counterpart

		if (name.substring(9).equals("IT_LOCAL_HOST"))
		    name = "OrbixWeb.IT_LOCAL_HOSTNAME";
		// substring(9) strips "OrbixWeb.". A daemon port is written to both IT_ORBIXD_PORT and
		// IT_ORBIXD_IIOP_PORT; the second is written by the put after this block.
		if (name.substring(9).equals("IT_DAEMON_PORT")) {
		    name = "OrbixWeb.IT_ORBIXD_PORT";
		    getConfiguration().put(name,value);
		    invalidateCacheItem(name);
		    name = "OrbixWeb.IT_ORBIXD_IIOP_PORT";
		}
	    }
	    else if (name.startsWith("OrbixNames")) {

		getConfiguration().put(name,value);
		// "OrbixNames." is 11 characters. So "OrbixNames.IT_NAMES_SERVER_PORT" becomes
		// "OrbixWeb.IT_NAMES_SERVER_PORT", and below it becomes "OrbixWeb.IT_NS_PORT".
		name = "OrbixWeb."+name.substring(11);

		if (name.substring(9).equals("IT_NAMES_SERVER_HOST"))
		    name = "OrbixWeb.IT_NS_HOSTNAME";
		if (name.substring(9).equals("IT_NAMES_SERVER_PORT"))
		    name = "OrbixWeb.IT_NS_PORT";
	    }
	    getConfiguration().put(name,value);
	}

	// Only the last key written is dropped from the cache here; a daemon port also drops
	// OrbixWeb.IT_ORBIXD_PORT above. invalidateCacheItem also clears
	// _valid_fields, so the locally cached fields reload on their next getter.
	invalidateCacheItem(name);
    }

    /**
        Get configuration properties. 

       Allows an application to retrieve the entire configuration. This may
       be useful for applications which spawn configuration helpers.

       @return the configuration
       */

    public synchronized Properties getConfiguration() {
	// Created on demand so callers never see null, including after zeroConfiguration.
	if (configuration == null)
	    configuration = new Properties();
	return configuration;
    }

    /**
       Allow access to config file hashtable.
       @return the config file hashtable.
       */

    public Hashtable getConfigFile() {
	// A loaded .properties file takes the place of the .cfg table here. Properties is a Hashtable,
	// so callers can receive either.
	if (propfile != null)
	    return propfile;

	if (cffile == null)
	    cffile = new Hashtable();
	return cffile;
    }

    /**
       Read configuration from Java properties object.

       @param props the properties object
       */

    public void readProperties(Properties props) throws INITIALIZE {

	addPropertiesOver(getConfiguration(),props);

	_orb.log("configuring from external properties object",false);

	// Only "true", in any case, turns warnings off, and no code here turns them back on.
	if (props.getProperty("OrbixWeb.useDefaults","false").
	    equalsIgnoreCase("true"))
	    suppressWarnings = true;

	// The file named by OrbixWeb.config is read after props are merged, and its values still rank
	// below props in getItem.
	String loc = props.getProperty("OrbixWeb.config");
	if (loc != null) 
	    readConfigFile(loc,false,true);

	invalidateCache();
    }

    /**
       Read configuration from applet tags.

       @param newApp the applet object that ORB was instantiated from
       */

    public void readAppletTags(Applet newApp) throws INITIALIZE {

	applet = newApp;

	_orb.log("configuring from applet tags",false);

	String usedefs = applet.getParameter("OrbixWeb.useDefaults");
	if (usedefs != null) {
	    if (usedefs.equalsIgnoreCase("true")) {
		suppressWarnings = true;
	    }
	}

	String loc;
	// The file name comes from the first of these three parameters that is present, otherwise
	// "iona.cfg". The file is fetched over HTTP.
	if ((loc = applet.getParameter("IT_IONA_CONFIG_FILE")) == null)
	    if ((loc = applet.getParameter("IT_CONFIG_PATH")) == null)
		if ((loc = applet.getParameter("OrbixWeb.config")) == null)
		    loc = "iona.cfg";

	readConfigFile(loc,true,true);

	invalidateCache();
    }

    /**
       Read parameters from command line arguments. Uses the OrbixWeb default
       prefix.

       @param args the command line arguments
       */

    public void readCommandLineArguments(String[] args) throws INITIALIZE {
	readCommandLineArguments("-OrbixWeb.",args);
    }

    /**
       Read parameters from command line arguments. Uses the given prefix to
       allow different clients to work with different command line switches
       in the same environment.

       @param prefix the prefix to use (this should include any initial minus
       sign, dot etc)
       @param args the command line arguments
       */

    public void readCommandLineArguments(String prefix,String[] args) 
	throws INITIALIZE {

	Properties cmdline = new Properties();

	_orb.log("configuring from command-line arguments",false);

	for (int i=0; i < args.length; i++) {
	    int indexOf;
	    // An argument is used only if it starts with the prefix, compared ignoring case, and
	    // contains '='.
	    if (args[i].length() < prefix.length() || 
		!args[i].substring(0,prefix.length()).
		equalsIgnoreCase(prefix) ||
		((indexOf = args[i].indexOf('=')) < 0)) {

		// A name starting at offset 2 with IT_IONA_CONFIG_FILE or IT_CONFIG_PATH is rewritten in
		// the caller's array. For example, any two characters followed by "IT_CONFIG_PATH=a.cfg"
		// become "-OrbixWeb.IT_CONFIG_PATH=a.cfg".
		if (args[i].startsWith("IT_IONA_CONFIG_FILE",2)) {
		    args[i] = "-OrbixWeb."+args[i].substring(2,args[i].length());
		    indexOf = args[i].indexOf('=');
		}
		else if (args[i].startsWith("IT_CONFIG_PATH",2)) {
		    args[i] = "-OrbixWeb."+args[i].substring(2,args[i].length());
		    indexOf = args[i].indexOf('=');
		}
		else 
		    continue;
		if (indexOf < 0)
		    continue;
	    }

	    // With the default prefix, "-OrbixWeb.IT_NS_PORT=1571" gives the name "IT_NS_PORT" and the
	    // value "1571". The value keeps everything after the first '='.
	    String cmdParam = args[i].substring(prefix.length(),indexOf);
	    String cmdVal = args[i].substring(indexOf+1);

	    // useDefaults is matched case-sensitively, unlike the prefix.
	    if (cmdParam.equals("useDefaults") && 
		cmdVal.equalsIgnoreCase("true")) {
		suppressWarnings = true;
	    }

	    // A config switch is read as soon as it is seen. Its file ranks below explicit
	    // configuration, so other switches still override it.
	    if (cmdParam.equals("config"))
		readConfigFile(cmdVal,false,true);
	    else {
		// The lower-case daemon port switches are mapped to their IT_ names; other names are
		// stored as given.
		if (cmdParam.equals("orbixd_port"))
		    cmdParam = "IT_ORBIXD_PORT";
		else if (cmdParam.equals("orbixd_iiop_port"))
		    cmdParam = "IT_ORBIXD_IIOP_PORT";

		cmdline.put("OrbixWeb."+cmdParam,cmdVal);
	    }
	}
	
	// The switches are merged once, after the loop, into the highest-precedence source, and they
	// overwrite earlier explicit values.
	addPropertiesOver(getConfiguration(),cmdline);

	invalidateCache();
    }

    /**
       Search for config file on the classpath. If it doesn't find it, then
       try it again as an OrbixWeb.properties file.

       @param filename the actual filename (this could contain path
       information)
       */

    public void findConfigFileOnClasspath(String filename) {

	// Once a file has been found, later searches return at once; notifyStatement clears the flag
	// to force a new search. Applets never search the classpath.
	if (foundConfigFile || JvmSupport.runningInApplet())
	    return;

	String classpath = System.getProperty("java.class.path");
	// Only the base name is kept. lastIndexOf gives -1 when there is no separator, so adding 1
	// keeps the whole name.
	filename = filename.substring(filename.lastIndexOf(File.separator)+1);

	StringTokenizer tok = 
	    new StringTokenizer(classpath,File.pathSeparator,false);

	try {
	    int i = tok.countTokens();
	    String lastdir=null;
	    
	    // Classpath entries are tried in order and the first readable file wins. Misses are silent
	    // because reportError is false.
	    while(i-- > 0) {
		lastdir = tok.nextToken();
		foundConfigFile = 
		    readConfigFile(lastdir+File.separator+filename,false,false);
		if (foundConfigFile)
		    break;
	    }
	} catch (NoSuchElementException e) {
	} catch (NullPointerException ex) {
	    // just means we're in an environment which returns null for
	    // system properties
	}
	catch (SecurityException se) {
	    _orb.log("security exception trying to read config file",false);
	}

	// Only the default name "iona.cfg" falls back to OrbixWeb.properties. That call cannot fall
	// back again because its name differs.
	if (!foundConfigFile && filename.equals("iona.cfg"))
	    findConfigFileOnClasspath("OrbixWeb.properties");
    }

    /**
       Outputs a warning string if there hasn't been one output already for
       this configuration.
       */

    public void printWarningIfNecessary() {
	// The warning is logged at most once per configuration. zeroConfiguration re-arms it, and a
	// successful file read disarms it.
	if (!usingDefaultsWarningOutput && !suppressWarnings) {
	    _orb.log("failed to load the configuration",false);
	    usingDefaultsWarningOutput = true;
	}
    }

    /**
       Read configuration item and store in config file hashtable.

       @param name the name to store
       @param value the value to store, or null means re-read
       */

    public void notifyStatement(String name,String value) {

	// A null value means re-read the file whose name is given: over HTTP inside an applet,
	// otherwise by classpath search. foundConfigFile is cleared so the search is not skipped.
	if (value == null) {
	    foundConfigFile = false;
	    if (JvmSupport.runningInApplet())
		readConfigFile(name,true,true);
	    else 
		findConfigFileOnClasspath(name);
	    return;
	}

	// Double quotes become spaces before trimming. So "\"host\"" is stored as "host", and a quote
	// inside a value leaves a space.
	value = value.replace('"',' ');
	value = value.trim();
	if (cffile == null)
	    cffile = new Hashtable();

	// Same Common./OrbixNames. aliasing as setConfigItem, but it writes to the config file table
	// instead of the explicit configuration.
	if (name.startsWith("Common")) {
	    cffile.put(name,value);
	    name = "OrbixWeb"+name.substring(6);

	    //	or you can set it as it's OrbixWebized counterpart

	    if (name.substring(9).equals("IT_LOCAL_HOST"))
		name = "OrbixWeb.IT_LOCAL_HOSTNAME";
	    if (name.substring(9).equals("IT_DAEMON_PORT")) {
		name = "OrbixWeb.IT_ORBIXD_PORT";
		cffile.put(name,value);
		name = "OrbixWeb.IT_ORBIXD_IIOP_PORT";
	    }
	}
	else if (name.startsWith("OrbixNames")) {
	    cffile.put(name,value);
	    name = "OrbixWeb."+name.substring(11);

	    if (name.substring(9).equals("IT_NAMES_SERVER_HOST"))
		name = "OrbixWeb.IT_NS_HOSTNAME";
	    if (name.substring(9).equals("IT_NAMES_SERVER_PORT"))
		name = "OrbixWeb.IT_NS_PORT";
	}
        
	// readConfigFile resets the cache before parsing, so only keys read since then are present,
	// such as the two given to the ORB by invalidateCache. Those entries are overwritten to match
	// the file. Other keys are resolved by the normal lookup later.
	if (cache.get(name) != null)
	    cache.put(name,value);	
	cffile.put(name,value);
    }

    /**
       Re-read configuration objects from config file.

       @param filename the name of the file to be searched for
       */

    public void notifyStatement(String filename) {

	// Clears foundConfigFile so the classpath search runs again instead of returning early.
	foundConfigFile = false;
	if (JvmSupport.runningInApplet())
	    readConfigFile(filename,true,true);
	else 
	    findConfigFileOnClasspath(filename);
    }

    /**
       Read a ".cfg" or ".properties" configuration file.

       @param name the filename to be searched for
       @param useHttp whether it is an HTTP URL
       @param reportError whether we should report an error if file is not
       found
       @return whether the file was read
       */

    private boolean readConfigFile(String name,boolean useHttp,
				   boolean reportError) {

	try {
	    // Resetting the cache first means nothing cached before this file is served afterwards,
	    // whether or not the read succeeds.
	    invalidateCache();
	    try {
		// The format is chosen by suffix alone. Names ending in "cfg" are parsed, names ending in
		// "properties" are loaded as Java properties, and any other name returns false without
		// being opened.
		if (name.endsWith("cfg")) {
		    InputStream stream = JvmSupport.openInputStream(name,useHttp,_orb);
		    ConfigurationParser _owcp = new ConfigurationParser(stream,this);
		    _owcp.ConfigurationFile();

		    // A successful read marks the warning as already given, so printWarningIfNecessary
		    // stays silent.
		    usingDefaultsWarningOutput = true;
		    return true;
		}
		else if (name.endsWith("properties")) {
		    InputStream stream = JvmSupport.openInputStream(name,useHttp,_orb);
		    // A .properties file replaces any earlier one, and getConfigFile then returns this
		    // table instead of cffile.
		    propfile = new Properties();
		    try {
			propfile.load(stream);
		    } finally {
			stream.close();
		    }
		    usingDefaultsWarningOutput = true;
		    return true;
		}
	    } catch (ParseException pe) {
		// A parse error is logged even when reportError is false, and the method then returns
		// false.
		_orb.log(name+" file exception\n Reason:" + pe,false);
	    }
	}
	catch (IOException ex) {
	    // A missing file is reported only when the caller asks for it and useDefaults has not been
	    // set to true.
	    if (reportError)
		if (!suppressWarnings)
		    _orb.log("cannot find configuration (using defaults) : "+ex,
			     false);
	    return false;
	}
	catch (SecurityException se) {
	    _orb.log("security exception trying to read config file",false);
  	    return false;
	}
	return false;
    }

    /**
       Copy properties matching "OrbixWeb." prefix from one properties list
       over another.

       @param mixinto destination properties
       @param mixfrom source properties
       */

    protected void addPropertiesOver(Properties mixinto,Properties mixfrom) {

	String prefix = "OrbixWeb.";
	int preflen = prefix.length();

	Enumeration en = mixfrom.keys();
	while (en.hasMoreElements()) {
	    // Every key in mixfrom must be a String, or the cast throws.
	    String key = (String) en.nextElement();
	    // Keys no longer than "OrbixWeb." (9 characters) cannot carry an item name and are
	    // skipped. The prefix is compared ignoring case, but keys are copied with their spelling
	    // unchanged.
	    if (key.length() <= preflen)
		continue;

	    if (key.substring(0,preflen).equalsIgnoreCase(prefix)) {
		mixinto.put(key,mixfrom.get(key));
	    }
	}

    }


    /**
       Copy properties matching "OrbixWeb." prefix from one properties list
       over another, but only if there is no corresponding value in the
       destination list.
       @param mixinto destination properties
       @param mixfrom source properties
       */

    protected void addPropertiesUnder(Properties mixinto,Properties mixfrom) {

	String prefix = "OrbixWeb.";
	int preflen = prefix.length();

	Enumeration en = mixfrom.keys();
	while (en.hasMoreElements()) {
	    String key = (String) en.nextElement();
	    if (key.length() <= preflen)
		continue;

	    if (key.substring(0,preflen).equalsIgnoreCase(prefix)) {
		// Unlike addPropertiesOver, an existing destination value is kept.
		if (mixinto.get(key) == null) {
		    mixinto.put(key,mixfrom.get(key));
		}
	    }
	}

    }


    /**
       Default configuration settings, loaded on first use.
       @return the default properties
       */

    private synchronized Properties getDefaults() {

	// The defaults are parsed once, on first use. If loading fails, the partly filled table is
	// kept and loading is not retried.
	if (defaultconf == null) {

	    StringBufferInputStream is = new StringBufferInputStream(defaults);
	    try {
	    defaultconf = new Properties();
	    defaultconf.load(is);
	} catch (Exception ex) {
	    _orb.log("default configuration is bad: "+ex,false);
	    ex.printStackTrace();
	}
	}

	return defaultconf;
    }

    /**
       Clear the config cache and reload the items applied directly to the
       ORB.
       */

    public synchronized void invalidateCache() {

	_orb.log("invalidating config cache",true);
	_valid_fields = false;
	// The new table is assigned before the ORB is updated below. getDiag and get_LOCAL_HOSTNAME
	// read through getCache, which would call back into this method while cache was still null.
	cache = new Hashtable(50);

	// Now force immediate loads of items which should be right to
	// change interactively OK

	_orb.setDiagnostics(getDiag());
	// Both pushes go through getItem, so the fresh cache already holds OrbixWeb.setDiagnostics and
	// OrbixWeb.IT_LOCAL_HOSTNAME when this returns.
	_orb.setHostname(get_LOCAL_HOSTNAME());

    }

    public synchronized void invalidateCacheItem(String item) {

	_orb.log("invalidating config cache item: "+item,true);
	_valid_fields = false;
	getCache().remove(item);
	// Only these two items are pushed to the ORB again; other changes take effect when they are
	// next read.
	if (item.equals("OrbixWeb.setDiagnostics"))
	    _orb.setDiagnostics(getDiag());
	else if (item.equals("OrbixWeb.IT_LOCAL_HOSTNAME"))
	    _orb.setHostname(get_LOCAL_HOSTNAME());
    }

    private synchronized Hashtable getCache() {
	// The cache is created lazily, and that first creation also refreshes the ORB's diagnostics
	// and host name.
	if (cache == null)
	    invalidateCache();
	return cache;
    }

    /**
       Property type.
       @return the ORB type
       */

    public String getOrbType() {
	// The built-in default is "BOA".
	return getItem("OrbixWeb.Orbix");
    }

    /**
       Diagnostics level.
       @return the diagnostics level as an int
       */

    public int getDiag() {
	try {
	    String val = getItem("OrbixWeb.setDiagnostics");
	    // Any non-numeric value, including "", gives level 0; the built-in default is 1.
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    return 0;
	}
    }

    /**
       Property ping during bind.
       After a bind, ping to see if the object exists.
       @return ping during bind flag
       */

    public boolean getPingDuringBind() {
	String val = getItem("OrbixWeb.pingDuringBind");
	return Boolean.valueOf(val).booleanValue();
    }

    // Where possible following are cached locally.
    
    private boolean _valid_fields = false;

    public boolean get_BIND_USING_IIOP() {
	if (!_valid_fields) 
	    update_fields();
	return _bind_using_iiop;
    }

    private boolean _dii_copy_args = false;
    private boolean _dsi_copy_args = false;
    private boolean _multi_thread_server = false;
    private boolean _use_bidir_iiop = false;
    private boolean _bind_using_iiop = true;
    private boolean _iors_use_dns = false;
    private boolean _direct_dispatch = false;
    private boolean _send_fragments = false;

    /**
     * These initial values match the built-in defaults and are used until update_fields first
     * runs.
     */
    private int _orbixd_iiop_port = 1570;
    private int _orbixd_port = 1570;
    private int _buffer_size = 8192;
    private int _buffer_resize = 50000;
    private int _default_or_kind;

    private byte _iiop_minor = 1;
    private int _default_timeout = 60000;

    /**
     * Reads every locally cached field in one pass. _valid_fields is set only at the end, so each
     * getter reloads until a pass completes.
     */
    private synchronized void update_fields() {

	String val = getItem("OrbixWeb.IT_DII_COPY_ARGS");
	// Boolean.valueOf is true only for "true" ignoring case, so "" or "yes" gives false.
	_dii_copy_args = Boolean.valueOf(val).booleanValue();

	val = getItem("OrbixWeb.IT_DSI_COPY_ARGS");
	_dsi_copy_args = Boolean.valueOf(val).booleanValue();

	val = getItem("OrbixWeb.IT_MULTI_THREADED_SERVER");
	_multi_thread_server = Boolean.valueOf(val).booleanValue();

	val = getItem("OrbixWeb.IT_USE_BIDIR_IIOP");
	_use_bidir_iiop = Boolean.valueOf(val).booleanValue();

	val = getItem("OrbixWeb.IT_BIND_USING_IIOP");
	_bind_using_iiop = Boolean.valueOf(val).booleanValue();

	val = getItem("OrbixWeb.IT_IORS_USE_DNS");
	_iors_use_dns = Boolean.valueOf(val).booleanValue();

	val = getItem("OrbixWeb.IT_DIRECT_DISPATCH");
	_direct_dispatch = Boolean.valueOf(val).booleanValue();	

	val = getItem("OrbixWeb.IT_SEND_FRAGMENTS");
	_send_fragments = Boolean.valueOf(val).booleanValue();	

	try {

	    val = getItem("OrbixWeb.IT_DEFAULT_IIOP_VERSION");
	    int vers = Integer.valueOf(val).intValue();

	    // The version is read as major*10+minor. "10" (1.0) or lower selects minor 0; "11" selects
	    // minor 1.
	    if (vers <= 1 * 10 + 0)
		_iiop_minor = 0;
	    else
		_iiop_minor = 1;
	} catch (NumberFormatException ex) {}

	// An unparsable number leaves the field at its previous value, which starts at the
	// initializer.
	try {
	    val = getItem("OrbixWeb.IT_ORBIXD_PORT");
	    _orbixd_port = Integer.valueOf(val).intValue();
	} catch (NumberFormatException ex) {
	    // no port specified
	}

	try {
	    val = getItem("OrbixWeb.IT_ORBIXD_IIOP_PORT");
	    _orbixd_iiop_port = Integer.valueOf(val).intValue();
	} catch (NumberFormatException ex) {
	    // no port specified
	}

	try {

	    val = getItem("OrbixWeb.IT_BUFFER_SIZE");
	    _buffer_size = Integer.valueOf(val).intValue();

	} catch (NumberFormatException ex) {}

	try {
	    val = getItem("OrbixWeb.IT_BUFFER_RESIZE");
	    _buffer_resize = Integer.valueOf(val).intValue();
	} catch (NumberFormatException ex) {}

	try {
	    val = getItem("OrbixWeb.IT_DEFAULT_TIMEOUT");
	    _default_timeout = Integer.valueOf(val).intValue();
	} catch (NumberFormatException ex) {}


	_valid_fields = true;
    }

    public int get_ORBIXD_PORT() {
	if (!_valid_fields) 
	    update_fields();
	return _orbixd_port;
    }

    public int get_ORBIXD_IIOP_PORT() {
	if (!_valid_fields) 
	    update_fields();
	return _orbixd_iiop_port;
    }

    /**
     * Reads through on every call, and returns 0 when the value does not parse.
     */
    public int get_ORBIXD_SSL_IIOP_PORT() {
	try {
	    String val = getItem("OrbixWeb.IT_ORBIXD_SSL_IIOP_PORT");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no port specified
	}
	return 0;
    }

    public boolean get_ACCEPT_CONNECTIONS() {
	String val = getItem("OrbixWeb.IT_ACCEPT_CONNECTIONS");
	return Boolean.valueOf(val).booleanValue();
    }

    public int get_SSL_IIOP_LISTEN_PORT() {
	try {
	    String val = getItem("OrbixWeb.IT_SSL_IIOP_LISTEN_PORT");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no port specified
	}
	return 0;
    }
	
    public int get_IIOP_LISTEN_PORT() {
	try {
	    String val = getItem("OrbixWeb.IT_IIOP_LISTEN_PORT");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no port specified
	}
	return 0;
    }

    public int get_COMMS_PORT() {
	try {
	    String val = getItem("OrbixWeb.IT_COMMS_PORT");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no port specified
	}
	return 0;
    }

    public String get_DEFAULT_IIOP_VERSION() {
	return getItem("OrbixWeb.IT_DEFAULT_IIOP_VERSION");
    }
    public String get_BIND_IIOP_VERSION() {
	return getItem("OrbixWeb.IT_BIND_IIOP_VERSION");
    }

    public byte get_IIOP_MINOR() {
	if (!_valid_fields) 
	    update_fields();
	return _iiop_minor;
    }

    public boolean get_SEND_FRAGMENTS() {
	if (!_valid_fields) 
	    update_fields();
	return _send_fragments;
    }

    public int get_OBJECT_TABLE_SIZE() {
	try {
	    String val = getItem("OrbixWeb.IT_OBJECT_TABLE_SIZE");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no size specified
	}
	return 0;
    }

    public float get_OBJECT_TABLE_LOAD_FACTOR() {
	String val = getItem("OrbixWeb.IT_OBJECT_TABLE_LOAD_FACTOR");
	return Float.valueOf(val).floatValue();
    }

    public String get_LOCAL_HOSTNAME() {
	return getItem("OrbixWeb.IT_LOCAL_HOSTNAME");
    }

    public String get_LOCAL_DOMAIN() {
	return getItem("OrbixWeb.IT_LOCAL_DOMAIN");
    }

    public int get_DEFAULT_TIMEOUT() {
	if (!_valid_fields) 
	    update_fields();
	return _default_timeout;
    }

    public short get_LISTENER_PRIORITY() {
	try {
	    String val = getItem("OrbixWeb.IT_LISTENER_PRIORITY");
	    // The cast keeps the low 16 bits, so 40000 becomes -25536.
	    return (short) Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no priority specified
	}
	return 0;
    }

    public short get_READER_PRIORITY() {
	try {
	    String val = getItem("OrbixWeb.IT_READER_PRIORITY");
	    return (short) Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no priority specified
	}
	return 0;
    }

    public int get_BUFFER_SIZE() {
	if (!_valid_fields) 
	    update_fields();
	return _buffer_size;
    }

    public int get_BUFFER_RESIZE() {
	if (!_valid_fields) 
	    update_fields();
	return _buffer_resize;
    }

    public int get_ANY_BUFFER_SIZE() {
	try {
	    String val = getItem("OrbixWeb.IT_ANY_BUFFER_SIZE");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no size specified
	}
	return 0;
    }

    public int get_CONNECTION_TIMEOUT() {
	try {
	    String val = getItem("OrbixWeb.IT_CONNECTION_TIMEOUT");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no size specified
	}
	return 0;
    }

    public String get_CONNECTION_ORDER() {
	return getItem("OrbixWeb.IT_CONNECTION_ORDER");
    }

    public int get_OBJECT_CONNECT_TIMEOUT() {
	try {
	    String val = getItem("OrbixWeb.IT_OBJECT_CONNECT_TIMEOUT");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no size specified
	}
	return 0;
    }

    public short get_LOCATOR_HOPS() {
	try {
	    String val = getItem("OrbixWeb.IT_LOCATOR_HOPS");
	    return (short) Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no size specified
	}
	return 0;
    }

    public short get_CONNECT_TABLE_SIZE_DEFAULT() {
	try {
	    String val = getItem("OrbixWeb.IT_CONNECT_TABLE_SIZE_DEFAULT");
	    return (short) Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no size specified
	}
	return 0;
    }

    public short get_REQ_CACHE_SIZE() {
	try {
	    String val = getItem("OrbixWeb.IT_REQ_CACHE_SIZE");
	    return (short) Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no size specified
	}
	return 0;
    }

    public String get_NS_HOSTNAME() {
	return getItem("OrbixWeb.IT_NS_HOSTNAME");
    }

    public String get_NS_IP_ADDR() {
	return getItem("OrbixWeb.IT_NS_IP_ADDR");
    }

    public String get_NAMES_SERVER() {
	return getItem("OrbixWeb.IT_NAMES_SERVER");
    }

    public String get_TRADING_SERVER() {
	return getItem("OrbixWeb.IT_TRADING_SERVER");
    }

    public int get_NS_PORT() {
	try {
	    String val = getItem("OrbixWeb.IT_NS_PORT");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no port specified
	}
	return 0;
    }

    public boolean get_IIOP_USE_LOCATOR() {
	String val = getItem("OrbixWeb.IT_IIOP_USE_LOCATOR");
	return Boolean.valueOf(val).booleanValue();
    }

    public short get_LOCATE_ATTEMPTS() {
	try {
	    String val = getItem("OrbixWeb.IT_LOCATE_ATTEMPTS");
	    return (short) Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no attempts specified
	}
	return 0;
    }

    public boolean get_MULTI_THREADED_SERVER() {
	if (!_valid_fields) 
	    update_fields();
	return _multi_thread_server;
    }

    public boolean get_IMPL_READY_IF_CONNECTED() {
	String val = getItem("OrbixWeb.IT_IMPL_READY_IF_CONNECTED");
	return Boolean.valueOf(val).booleanValue();
    }

    public boolean get_IORS_USE_DNS() {
	if (!_valid_fields) 
	    update_fields();
	return _iors_use_dns;
    }

    public boolean get_ALWAYS_CHECK_LOCAL_OBJS() {
	String val = getItem("OrbixWeb.IT_ALWAYS_CHECK_LOCAL_OBJS");
	return Boolean.valueOf(val).booleanValue();
    }

    public boolean get_MARSHAL_NULLS_OK() {
	String val = getItem("OrbixWeb.IT_MARSHAL_NULLS_OK");
	return Boolean.valueOf(val).booleanValue();
    }

    public boolean get_DII_COPY_ARGS() {
	if (!_valid_fields) 
	    update_fields();
	return _dii_copy_args;
    }
    public boolean get_DSI_COPY_ARGS() {
	if (!_valid_fields) 
	    update_fields();
	return _dsi_copy_args;
    }

    public boolean get_DIRECT_DISPATCH() {
	if (!_valid_fields) 
	    update_fields();
	return _direct_dispatch;
    }

    public boolean get_KEEP_ALIVE_FORWARDER_CONN() {
	String val = getItem("OrbixWeb.IT_KEEP_ALIVE_FORWARDER_CONN");
	return Boolean.valueOf(val).booleanValue();
    }

    public boolean get_USE_BIDIR_IIOP() {
	if (!_valid_fields) 
	    update_fields();
	return _use_bidir_iiop;
    }

    public boolean get_USE_EXTENDED_CAPABILITIES() {
	String val = getItem("OrbixWeb.IT_USE_EXTENDED_CAPABILITIES");
	return Boolean.valueOf(val).booleanValue();
    }

    public boolean get_USE_ORB_THREADGROUP() {
	String val = getItem("OrbixWeb.IT_USE_ORB_THREADGROUP");
	return Boolean.valueOf(val).booleanValue();
    }

    public boolean get_SECURITY_AUTHENTICATE_CLIENTS() {
	String val = getItem("OrbixWeb.IT_SECURITY_AUTHENTICATE_CLIENTS");
	return Boolean.valueOf(val).booleanValue();
    }

    public boolean get_IIOP_PROXY_PREFERRED() {
	String val = getItem("OrbixWeb.IT_IIOP_PROXY_PREFERRED");
	return Boolean.valueOf(val).booleanValue();
    }

    public String get_IIOP_PROXY_HOST() {
	return getItem("OrbixWeb.IT_IIOP_PROXY_HOST");
    }

    public int get_IIOP_PROXY_PORT() {
	try {
	    String val = getItem("OrbixWeb.IT_IIOP_PROXY_PORT");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no port specified
	}
	return 0;
    }

    public boolean get_SSL_IIOP_PROXY_PREFERRED() {
	String val = getItem("OrbixWeb.IT_SSL_IIOP_PROXY_PREFERRED");
	return Boolean.valueOf(val).booleanValue();
    }

    public String get_SSL_IIOP_PROXY_HOST() {
	return getItem("OrbixWeb.IT_SSL_IIOP_PROXY_HOST");
    }

    public int get_SSL_IIOP_PROXY_PORT() {
	try {
	    String val = getItem("OrbixWeb.IT_SSL_IIOP_PROXY_PORT");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no port specified
	}
	return 0;
    }

    public boolean get_HTTP_TUNNEL_PREFERRED() {
	String val = getItem("OrbixWeb.IT_HTTP_TUNNEL_PREFERRED");
	return Boolean.valueOf(val).booleanValue();
    }

    public String get_HTTP_TUNNEL_HOST() {
	return getItem("OrbixWeb.IT_HTTP_TUNNEL_HOST");
    }

    public int get_HTTP_TUNNEL_PORT() {
	try {
	    String val = getItem("OrbixWeb.IT_HTTP_TUNNEL_PORT");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no port specified
	}
	return 0;
    }

    public String get_HTTP_TUNNEL_PROTO() {
	return getItem("OrbixWeb.IT_HTTP_TUNNEL_PROTO");
    }

    public boolean get_HTTP_USE_BUILTIN() {
	// This goes through getConfigItem, so the key looked up is "OrbixWeb.IT_HTTP_USE_BUILTIN".
	String val = getConfigItem("IT_HTTP_USE_BUILTIN");
	return Boolean.valueOf(val).booleanValue();
    }

    public String get_INITIAL_REFERENCES() {
	return getItem("OrbixWeb.IT_INITIAL_REFERENCES");
    }

    public String get_ORB_INITIALISORS() {
	return getItem("OrbixWeb.IT_ORB_INITIALISORS");
    }

    public String get_IT_JVM_SYSTEM_PROPERTY_SWITCH() {
	return getItem("OrbixWeb.IT_JVM_SYSTEM_PROPERTY_SWITCH");
    }

    public String get_DEFAULT_CLASSPATH() {
	return getItem("OrbixWeb.IT_DEFAULT_CLASSPATH");
    }

    public int get_IMPL_IS_READY_TIMEOUT() {
	try {
	    String val = getItem("OrbixWeb.IT_IMPL_IS_READY_TIMEOUT");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no timeout specified
	}
	return 0;
    }

    public String get_LOCATOR_PATH() {
	return getItem("OrbixWeb.IT_LOCATOR_PATH");
    }

    public String get_IMP_REP_PATH() {
	return getItem("OrbixWeb.IT_IMP_REP_PATH");
    }

    public int get_DAEMON_SERVER_BASE() {
	try {
	    String val = getItem("OrbixWeb.IT_DAEMON_SERVER_BASE");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // nothing specified
	}
	return 0;
    }

    public int get_DAEMON_SERVER_RANGE() {
	try {
	    String val = getItem("OrbixWeb.IT_DAEMON_SERVER_RANGE");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // nothing specified
	}
	return 0;
    }

    public String get_JAVA_INTERPRETER() {
	return getItem("OrbixWeb.IT_JAVA_INTERPRETER");
    }

    public String get_OUTBOUND_IIOP_PROXY() {
	return getItem("OrbixWeb.IT_OUTBOUND_IIOP_PROXY");
    }

    public String get_INTRANET_DOMAINS() {
	return getItem("OrbixWeb.IT_INTRANET_DOMAINS");
    }

    public boolean get_DETECT_APPLET_SANDBOX() {
	String val = getItem("OrbixWeb.IT_DETECT_APPLET_SANDBOX");
	return Boolean.valueOf(val).booleanValue();
    }

    public boolean get_NATIVE_THREAD_WORKAROUND() {
	String val = getItem("OrbixWeb.IT_NATIVE_THREAD_WORKAROUND");
	return Boolean.valueOf(val).booleanValue();
    }

    public boolean get_IT_CONNECTION_TABLE_PER_THREAD() {
	String val = getItem("OrbixWeb.IT_CONNECTION_TABLE_PER_THREAD");
	return Boolean.valueOf(val).booleanValue();
    }

    public boolean get_USE_ALIAS_TYPECODE() {
	String val = getItem("OrbixWeb.IT_USE_ALIAS_TYPECODE");
	return Boolean.valueOf(val).booleanValue();
    }

    public boolean get_USE_ORBIX_COMP_OBJREF() {
 	String val = getItem("OrbixWeb.IT_USE_ORBIX_COMP_OBJREF");
 	return Boolean.valueOf(val).booleanValue();
     }

    public int get_IT_CONNECT_RETRY_INTERVAL() {
	try {
	    String val = getItem("OrbixWeb.IT_CONNECT_RETRY_INTERVAL");
	    return Integer.valueOf(val).intValue();
	}
	catch (NumberFormatException ex) {
	    // no interval specified
	}
	// OrbixWeb.IT_CONNECT_RETRY_INTERVAL has no entry in the built-in defaults. An unset value
	// therefore returns 2000 here, the figure cfg_defaults gives.
	return 2000;
    }

    /**
     * Parsed by Properties.load in getDefaults; entries of the form "KEY=" give an empty string.
     */
    private static final String defaults =
	"OrbixWeb.IT_ACCEPT_CONNECTIONS=true\n"+
	"OrbixWeb.IT_ALWAYS_CHECK_LOCAL_OBJS=false\n"+
	"OrbixWeb.IT_ANY_BUFFER_SIZE=512\n"+
	"OrbixWeb.IT_BIND_USING_IIOP=true\n"+
	"OrbixWeb.IT_BIND_IIOP_VERSION=10\n"+
	"OrbixWeb.IT_BUFFER_RESIZE=50000\n"+
	"OrbixWeb.IT_BUFFER_SIZE=8192\n"+
	"OrbixWeb.IT_CONNECTION_TIMEOUT=300000\n"+
	"OrbixWeb.IT_COMMS_PORT=0\n"+
	"OrbixWeb.IT_DEFAULT_IIOP_VERSION=10\n"+
	"OrbixWeb.IT_DETECT_APPLET_SANDBOX=true\n"+
	"OrbixWeb.IT_DII_COPY_ARGS=false\n"+
	"OrbixWeb.IT_DIRECT_DISPATCH=false\n"+
	"OrbixWeb.IT_DSI_COPY_ARGS=false\n"+
	"OrbixWeb.IT_HTTP_TUNNEL_HOST=\n"+
	"OrbixWeb.IT_HTTP_TUNNEL_PORT=0\n"+
	"OrbixWeb.IT_HTTP_TUNNEL_PREFERRED=false\n"+
	"OrbixWeb.IT_HTTP_TUNNEL_PROTO=\n"+
	"OrbixWeb.IT_IIOP_LISTEN_PORT=0\n"+
	"OrbixWeb.IT_SSL_IIOP_PROXY_HOST=\n"+
	"OrbixWeb.IT_SSL_IIOP_PROXY_PORT=0\n"+
	"OrbixWeb.IT_SSL_IIOP_PROXY_PREFERRED=false\n"+
	"OrbixWeb.IT_IIOP_PROXY_HOST=\n"+
	"OrbixWeb.IT_IIOP_PROXY_PORT=0\n"+
	"OrbixWeb.IT_IIOP_PROXY_PREFERRED=false\n"+
	"OrbixWeb.IT_IIOP_USE_LOCATOR=true\n"+
	"OrbixWeb.IT_IMPL_READY_IF_CONNECTED=true\n"+
	"OrbixWeb.IT_IORS_USE_DNS=false\n"+
	"OrbixWeb.IT_KEEP_ALIVE_FORWARDER_CONN=true\n"+
	"OrbixWeb.IT_LISTENER_PRIORITY=5\n"+
	"OrbixWeb.IT_LOCAL_HOSTNAME=\n"+
	"OrbixWeb.IT_LOCAL_DOMAIN=\n"+
	"OrbixWeb.IT_LOCATE_ATTEMPTS=2\n"+
	"OrbixWeb.IT_MARSHAL_NULLS_OK=true\n"+
	"OrbixWeb.IT_MULTI_THREADED_SERVER=false\n"+
	"OrbixWeb.IT_NAMES_SERVER=NS\n"+
	"OrbixWeb.IT_TRADING_SERVER=TDR\n"+
	"OrbixWeb.IT_NON_COPYING_ANYS=false\n"+
	"OrbixWeb.IT_NS_HOSTNAME=localhost\n"+
	"OrbixWeb.IT_NS_IP_ADDR=\n"+
	"OrbixWeb.IT_NS_PORT=1570\n"+
	"OrbixWeb.IT_OBJECT_CONNECT_TIMEOUT=-1\n"+
	"OrbixWeb.IT_OBJECT_TABLE_LOAD_FACTOR=0.75\n"+
	"OrbixWeb.IT_OBJECT_TABLE_SIZE=1789\n"+
	"OrbixWeb.IT_ORBIXD_SSL_IIOP_PORT=1572\n"+
	"OrbixWeb.IT_ORBIXD_IIOP_PORT=1570\n"+
	"OrbixWeb.IT_ORBIXD_PORT=1570\n"+
	"OrbixWeb.IT_READER_PRIORITY=3\n"+
	"OrbixWeb.IT_NATIVE_THREAD_WORKAROUND=true\n"+
	"OrbixWeb.IT_REQ_CACHE_SIZE=10\n"+
	"OrbixWeb.IT_SECURITY_AUTHENTICATE_CLIENTS=false\n"+
	"OrbixWeb.IT_SSL_IIOP_LISTEN_PORT=0\n"+
	"OrbixWeb.IT_SEND_FRAGMENTS=false\n"+
	"OrbixWeb.IT_USE_BIDIR_IIOP=false\n"+
	"OrbixWeb.IT_USE_EXTENDED_CAPABILITIES=true\n"+
	"OrbixWeb.IT_USE_ORB_THREADGROUP=true\n"+
	"OrbixWeb.IT_INITIAL_REFERENCES=\n"+
	"OrbixWeb.Orbix=BOA\n"+
	"OrbixWeb.pingDuringBind=true\n"+
	"OrbixWeb.setDiagnostics=1\n"+
	"IT_HTTP_USE_BUILTIN=false\n"+
	"OrbixWeb.IT_DEFAULT_TIMEOUT=60000\n"+
	"OrbixWeb.IT_CONNECTION_TABLE_PER_THREAD=false\n"+
	"OrbixWeb.IT_CONNECT_TABLE_SIZE_DEFAULT=100\n"+
	"OrbixWeb.IT_LOCATOR_HOPS=3\n"+
	"OrbixWeb.IT_DEFAULT_CLASSPATH=.\n"+
	"OrbixWeb.IT_CLASSPATH_SWITCH=-classpath\n"+
	"OrbixWeb.IT_JVM_SYSTEM_PROPERTY_SWITCH=-D\n"+
	"OrbixWeb.IT_IMPL_IS_READY_TIMEOUT=30000\n"+
	"OrbixWeb.IT_IMP_REP_PATH=.\n"+
	"OrbixWeb.IT_LOCATOR_PATH=.\n"+
	"OrbixWeb.IT_DAEMON_SERVER_BASE=2000\n"+
	"OrbixWeb.IT_DAEMON_SERVER_RANGE=2000\n"+
	"OrbixWeb.IT_JAVA_INTERPRETER=java\n"+
	"OrbixWeb.IT_JAVA_COMPILER=javac\n"+
	"OrbixWeb.IT_NAMES_REPOSITORY_PATH=.\n"+
	"OrbixWeb.IT_NAMES_HASH_TABLE_SIZE=23\n"+    //prime
	"OrbixWeb.IT_NAMES_HASH_TABLE_LOAD_FACTOR=0.5\n"+
	"OrbixWeb.IT_NAMES_TIMEOUT=\n"
	;

    /**
     * The same defaults in .cfg file syntax, used only by defaultConfigFile.
     */
    private static final String cfg_defaults = 
	"OrbixWeb {\n"+
	"IT_ACCEPT_CONNECTIONS=true\n"+
	"IT_ALWAYS_CHECK_LOCAL_OBJS=false\n"+
	"IT_ANY_BUFFER_SIZE=512\n"+
	"IT_BIND_USING_IIOP=true\n"+
	"IT_BIND_IIOP_VERSION=10\n"+
	"IT_BUFFER_RESIZE=50000\n"+
	"IT_BUFFER_SIZE=8192\n"+
	"IT_CONNECTION_TIMEOUT=300000\n"+
	"IT_CONNECTION_ORDER=\n"+
	"IT_COMMS_PORT=0\n"+
	"IT_DEFAULT_IIOP_VERSION=10\n"+
	"IT_DETECT_APPLET_SANDBOX=true\n"+
	"IT_DII_COPY_ARGS=false\n"+
	"IT_DIRECT_DISPATCH=false\n"+
	"IT_DSI_COPY_ARGS=false\n"+
	"IT_HTTP_TUNNEL_HOST=\n"+
	"IT_HTTP_TUNNEL_PORT=0\n"+
	"IT_HTTP_TUNNEL_PREFERRED=false\n"+
	"IT_HTTP_TUNNEL_PROTO=\n"+
	"IT_IIOP_LISTEN_PORT=0\n"+
	"IT_SSL_IIOP_PROXY_HOST=\n"+
	"IT_SSL_IIOP_PROXY_PORT=0\n"+
	"IT_SSL_IIOP_PROXY_PREFERRED=false\n"+
	"IT_IIOP_PROXY_HOST=\n"+
	"IT_IIOP_PROXY_PORT=0\n"+
	"IT_IIOP_PROXY_PREFERRED=false\n"+
	"IT_IIOP_USE_LOCATOR=true\n"+
	"IT_IMPL_READY_IF_CONNECTED=true\n"+
	"IT_IORS_USE_DNS=false\n"+
	"IT_KEEP_ALIVE_FORWARDER_CONN=true\n"+
	"IT_LISTENER_PRIORITY=5\n"+
	"IT_LOCAL_HOSTNAME=\n"+
	"IT_LOCAL_DOMAIN=\n"+
	"IT_LOCATE_ATTEMPTS=2\n"+
	"IT_MARSHAL_NULLS_OK=true\n"+
	"IT_MULTI_THREADED_SERVER=false\n"+
	"IT_NAMES_SERVER=NS\n"+
	"IT_TRADING_SERVER=TDR\n"+
	"IT_NS_HOSTNAME=localhost\n"+
	"IT_NS_IP_ADDR=\n"+
	"IT_NS_PORT=1570\n"+
	"IT_OBJECT_CONNECT_TIMEOUT=-1\n"+
	"IT_OBJECT_TABLE_LOAD_FACTOR=0.75\n"+
	"IT_OBJECT_TABLE_SIZE=1789\n"+
	"IT_ORBIXD_SSL_IIOP_PORT=1572\n"+
	"IT_ORBIXD_IIOP_PORT=1570\n"+
	"IT_ORBIXD_PORT=1570\n"+
	"IT_READER_PRIORITY=3\n"+
	"IT_NATIVE_THREAD_WORKAROUND=true\n"+
	"IT_REQ_CACHE_SIZE=10\n"+
	"IT_SECURITY_AUTHENTICATE_CLIENTS=false\n"+
	"IT_SSL_IIOP_LISTEN_PORT=0\n"+
	"IT_SEND_FRAGMENTS=false\n"+
	"IT_USE_BIDIR_IIOP=false\n"+
	"IT_USE_EXTENDED_CAPABILITIES=true\n"+
	"IT_USE_ORB_THREADGROUP=true\n"+
	"IT_INITIAL_REFERENCES=\n"+
	"IT_ORB_INITIALISORS=\n"+
	"Orbix=BOA\n"+
	"pingDuringBind=true\n"+
	"setDiagnostics=1\n"+
	"IT_HTTP_USE_BUILTIN=false\n"+
	"IT_DEFAULT_TIMEOUT=60000\n"+
	"IT_CONNECT_RETRY_INTERVAL=2000\n"+
	"IT_USE_ALIAS_TYPECODE=false\n"+
	"IT_USE_ORBIX_COMP_OBJREF=false\n"+
	"IT_CONNECTION_TABLE_PER_THREAD=false\n"+
	"IT_CONNECT_TABLE_SIZE_DEFAULT=100\n"+
	"IT_LOCATOR_HOPS=3\n"+
	"IT_DEFAULT_CLASSPATH=.\n"+
	"IT_CLASSPATH_SWITCH=-classpath\n"+
	"IT_JVM_SYSTEM_PROPERTY_SWITCH=-D\n"+
	"IT_IMPL_IS_READY_TIMEOUT=30000\n"+
	"IT_IMP_REP_PATH=.\n"+
	"IT_LOCATOR_PATH=.\n"+
	"IT_DAEMON_SERVER_BASE=2000\n"+
	"IT_DAEMON_SERVER_RANGE=2000\n"+
	"IT_JAVA_INTERPRETER=java\n"+
	"IT_JAVA_COMPILER=javac\n"+
	"IT_NAMES_REPOSITORY_PATH=.\n"+
	"IT_NAMES_HASH_TABLE_SIZE=23\n"+  // prime
	"IT_NAMES_HASH_TABLE_LOAD_FACTOR=0.5\n"+
	"IT_NAMES_TIMEOUT=\n"+
	"};\n"
	;

    public String defaultConfigFile() {

	String EOL = System.getProperty("line.separator","\n");

	try {
	    DataInputStream is = new DataInputStream(new StringBufferInputStream(cfg_defaults));

	    String line, file = "";

	    // Each line is rejoined with the platform separator, so the text ends with one after "};".
	    while ((line = is.readLine()) != null) 
		file = file+line+EOL;

	    is.close();
	    return file;
	} catch (IOException ex) {
	    _orb.log("failed to read defaults: "+ex,false);
	    // Returns null rather than partial text if reading fails.
	    return null;
	}
    }
}
