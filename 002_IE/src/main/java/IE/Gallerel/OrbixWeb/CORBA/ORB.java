package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Activator.Activator;
import IE.Gallerel.OrbixWeb.Features.AuthenticationFilter;
import IE.Gallerel.OrbixWeb.Features.ConnectionManager;
import IE.Gallerel.OrbixWeb.Features.DiagnosticsLog;
import IE.Gallerel.OrbixWeb.Features.Filter;
import IE.Gallerel.OrbixWeb.Features.IT_reqTransformer;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.Features.LoaderListClass;
import IE.Gallerel.OrbixWeb.Features.NativeActivationHandler;
import IE.Gallerel.OrbixWeb.Features.OrbConfig;
import IE.Gallerel.OrbixWeb.Features.OrbInitialisor;
import IE.Gallerel.OrbixWeb.Features.SecurityPolicy;
import IE.Gallerel.OrbixWeb.Features.ServiceContextHandler;
import IE.Gallerel.OrbixWeb.Features.ServiceContextObjectList;
import IE.Gallerel.OrbixWeb.Features.ServiceContextRequestList;
import IE.Gallerel.OrbixWeb.Features.Stringable;
import IE.Gallerel.OrbixWeb.Features.ThreadFilter;
import IE.Gallerel.OrbixWeb.Features.ioCallback;
import IE.Gallerel.OrbixWeb.Features.locatorClass;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb.SSL.IT_SSL;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.applet.Applet;
import java.net.InetAddress;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import netscape.security.PrivilegeManager;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Current;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.OperationDef;
import org.omg.CORBA.ParameterDescription;
import org.omg.CORBA.portable.ObjectImpl;

/**
 *	The ORB
 */
public class ORB extends singletonORB implements BOA, Stringable
{
    /*
    ** Private instance data members
    */
    private OrbConfig         _parameters;
    private BOA               _boa;
    /**
     * 0 until BOA_init() runs, then 1; shutdown() sets it back to 0.
     */
    private int               _boa_is_initialized = 0;
    private org.omg.CORBA.Principal _user_name;
    private String            _user_name_str;
    /**
     * -1 means not yet computed.
     */
    private                   int _myPid = -1;
    private String            _myPidStr = null;
    private                   int _diag = 1;
    private DiagnosticsLog    _diagLog;
    private                   int _tx_timeout = 0;
    private                   int _max_connect_retries = 5;
    boolean                   _reconnect_on_failure = true;
    IT_reqTransformer         _transformer = null;
    private                   int _num_transformers = 0;
    private String []         _trans_server = null;
    private String []         _trans_host = null;
    private IT_reqTransformer []_trans_object = null;
    private ioCallback        _connection_callback = null;
    private ThreadFilter      _threadFilter;
    private AuthenticationFilter _auth_filter;
    private Filter []         _process_filters;
    private locatorClass      _locator;
    /**
     * The base URL from which an applet is loaded.
     */
    public URL                codeBase = null;
    private boolean			  _collocated ;

    private ConnectTable      _connect_table; 
    private FactoryTable      _factory;
    protected ConnectionManager _connMgr;
    protected BaseInfo        _baseInfo = new BaseInfo();
    private InitService       _initService;
    private URL               _codeBase;

    private SecurityPolicy          _securityPolicy;
    private ThreadGroup _orbThreadGroup;
    private boolean _needPrivsToMakeThread = false;
    private BaseObject _iiopProxy;
    private String _iiopProxyKey;

    private IT_SSL _ssl = null;
    private HttpKeepAliveCache _keepalivecache = null;

		// The hostname and port values of the http/http tunnel/proxy for all connections
		// associated with this ORB. 
		private String _http_proxy_host = null;
		private int _http_proxy_port = 0;
		
    /*
    ** Private class data members
    */
    private static String     _myHost = null;
    /**
     * The host caches are static and shared by every ORB in the JVM. setHostname and the lookups
     * in myHostIP and myHostname update them for all ORBs.
     */
    private static String     _myHostIP = null;
    private static InetAddress _myHostAddress = null;
    private static boolean    _unknownHost = true;
    protected Hashtable per_thread_conns;

    private static boolean    _readSystemProperties = false;


// SCL - Service context settings
    private  ServiceContextRequestList perRequestSCL = null;
    private  ServiceContextObjectList perObjectSCL = null;
    private  boolean sclEnabled = false;

    private static singletonORB _singletonORB;
    private boolean standAloneFlag = true;
    protected boolean _has_principal_changed = false;

    /*
    ** Constructor
    */
    public ORB() 
    {
	checkDefaultOrbInit(this);
	JvmSupport.printBanner(this);
    }

    protected ORB(java.applet.Applet app, String[] args, Properties props) 
    {
	_set_parameters(app, args, props);
    }

    public final BOA BOA_init () 
    {
	// The first call creates the BOA under the ORB's lock; later calls skip the lock and return
	// the same instance. The flag goes back to 0 only in shutdown().
	if (_boa_is_initialized == 0) 
	{
	    synchronized (this) 
	    {
		if (_boa_is_initialized == 0) 
		{
		    _boa = new BOAImpl(this);
		}
		_boa_is_initialized = 1;
	    }
	}
	return _boa;
    }

    /**
     * The server name reaches the BOA only if this call is the one that creates it; once a BOA
     * exists the name is ignored.
     */
    public final BOA BOA_init (String serverName) 
    {
	if (_boa_is_initialized == 0) 
	{
	    synchronized (this) 
	    {
		if (_boa_is_initialized == 0) 
		{
		    _boa = new BOAImpl(this, serverName);
		}
		_boa_is_initialized = 1;
	    }
	}
	return _boa;
    }

    public final IT_SSL SSL() { return _ssl;}

    public final void SSL(IT_SSL ssl) { _ssl = ssl;}

    /*
    ** Static Methods
    */

    private static ORB _create_orb(java.applet.Applet app,
    String[] args, Properties props) 
    {
	// In in-process mode the default ORB is returned to every caller, and the applet, arguments
	// and properties passed here are ignored.
	if (_CORBA.Orbix != null && _CORBA.Orbix.activator() != null) 
	{
	    if (_CORBA.Orbix.diag() > 0) 
	    {
		_CORBA.Orbix.log("Warning: in-process mode OrbixWeb ORB initialisation returning _CORBA.Orbix", false);
	    }
	    return _CORBA.Orbix;
	}
	// The constructor has already read the configuration and run the initialisors. The default-ORB
	// check and the object-reference TypeCode update below follow them.
	ORB ret = new ORB(app, args, props);
	checkDefaultOrbInit(ret);
	((TypeCode)_CORBA._tc_Object).updateObjrefTC(ret);
	return ret;
    }

    protected static org.omg.CORBA.ORB _initialise(java.applet.Applet app,
						   String[] args,
						   Properties props) 
    {
	ORB ret = _create_orb(app, args, props);
	JvmSupport.printBanner(ret);
	return ret;
    }


    /**
     * Set an applet's runtime parameters.
     * The applet's tags are read as configuration parameters, then the
     * explicit properties are applied, and the iona.cfg file is looked up
     * on the classpath.
     *
     * @param app The applet - used for reading applet tags.
     * @param props Explicit configuration properties.
     * @exception org.omg.CORBA.INITIALIZE Thrown when the configuration cannot be read.
     */
    public void set_parameters(Applet app, Properties props) throws INITIALIZE 
    {
	_set_parameters(app, null, props);
    }

    public void set_parameters(String[] args, Properties props) throws INITIALIZE 
    {
	_set_parameters(null, args, props);
    }

    /**
     * Sources are applied in this order: system properties, applet tags, command-line arguments,
     * explicit properties, then iona.cfg on the classpath.
     */
    protected synchronized void _set_parameters(Applet app, String [] args, Properties props) 
    {
	_parameters = new OrbConfig(this);

	// System properties are read only for an application that passes arguments. init(Properties)
	// alone never reads them.
	if (app == null && args != null) {
	    try {
		_parameters.readProperties(System.getProperties());
	    } catch (Exception e) {
		// Reading system properties can fail inside an applet sandbox; the failure is turned into
		// INITIALIZE.
		throw new INITIALIZE ("Exception reading properties, probably this is an applet but no applet parameter supplied to ORB.init");
	    }
	}
	if (app != null) {
	    _codeBase=app.getCodeBase();
	    _parameters.readAppletTags(app);
	}
	if (args != null) 
	{
	    _parameters.readCommandLineArguments(args);
	}
	if (props != null) 
	    _parameters.setConfiguration(props);

	// The factory table and security policy are built before the initialisors run, so initialisors
	// can use them.
	_factory= new FactoryTable(this);
	_securityPolicy = new SecurityPolicy(this);

	_parameters.findConfigFileOnClasspath("iona.cfg");
	_parameters.printWarningIfNecessary();

	runOrbInitialisors();
    }

    /*
    ** Methods
    */

    /**
     * Return your <b>BOA</b>'s activator.
     * This method returns null if no BOA has been created.
     * @return The activator.
     */
    public Activator activator() {
	// Unlike the setter, this does not create a BOA.
	if (_boa == null) 
	    return null;
	else
	    return BOA_init().activator();
    }

    /**
     * Set an activator for your <b>BOA</b>.
     * @param act The activator.
     */
    public void activator(Activator act) {
	BOA_init().activator(act);
    }

    private Vector initialisors = null;
    private void addInitialisor(OrbInitialisor init) 
    {
	if (initialisors == null)
	    initialisors = new Vector();
	initialisors.addElement(init);
    }

    /**
     * Return true if there are clients connected to this server.
     * @return true if there are clients connected to this server.
     */
    public boolean anyClientsConnected() 
    {
	return BOA_init().anyClientsConnected();
    }

    /**
     * Return a pointer to your security policy's authentication filter.
     * @return The authenticaion filter that was assigned to your
     * security policy.
     */
    public final AuthenticationFilter auth_filter() {
	return _auth_filter;
    }

    /**
     * Assign your security policy an authentication filter.
     */
    public final void auth_filter(AuthenticationFilter auth_filter) {
	_auth_filter = auth_filter;
    }

    /**
     *	Returns information about inheritance structure for each object
     * @return &lt;undocumented&gt;.
     */
    public final BaseInfo baseInfo() {
	return _baseInfo;
    }

    /**
     * The <b>baseInterfacesOf()</b> method returns the Repository IDs
     * of the interface class "intrface".
     * @param intrface the (String) class name of the interface. 
     * @return <b>NULL</b> if <b>intrface</b> cannot be instantiated,
     * otherwise the array of (String) Repository IDs.
     */
    public String[] baseInterfacesOf(String intrface) 
    {
	// Needs a public no-arg constructor; any failure gives null.
	try 
	{
	    Class impl_class = Class.forName(intrface);
	    ObjectImpl tempObj = 
			(ObjectImpl)impl_class.newInstance();
	    return tempObj._ids();
	} catch (Exception e) { return null; }
    }

    /** 
     * Return a pointer to your <b>BOA</b>.
     * @return The <b>BOA</b>.
     */
    public final BOA boa() {
	return _boa;
    }

    /**
     * See the {@link BOA#changeObjectMarker BOA.changeObjectMarker} entry.
     * @return The flag indicating success, or 0 if there is no BOA.
     */
    public short changeObjectMarker(String impl, String old_marker, String new_marker) {
	// Like the other methods that test _boa, this does not create a BOA.
	if(_boa == null) return 0;
	else
	    return _boa.changeObjectMarker(impl, old_marker, new_marker);
    }

    public void change_implementation(org.omg.CORBA.Object obj, String new_impl)
    {
	BOA_init().change_implementation(obj, new_impl);
    }

    /**
     * Static and synchronized, so of two ORBs built at the same time only one becomes the default.
     * The first ORB built wins; a later ORB is refused with INITIALIZE only if the default ORB has
     * an activator.
     */
    private static synchronized void checkDefaultOrbInit(ORB myOrb) 
    {
	if (_CORBA.Orbix == null) 
	{
	    _CORBA.Orbix = myOrb;
	    if (myOrb.diagOn()) myOrb.log("default ORB constructed", false);
	} 
	else if (_CORBA.Orbix.activator() != null) 
	{
	    throw new INITIALIZE(ErrorMsgs.getMessage(12257, null), 12257, CompletionStatus.COMPLETED_NO);
	}
    }

    /**
     * See the {@link BOA#checkServerObjectTable BOA.checkServerObjectTable} entry.
     * @param markerName See <i>markername</i> for the
     *        {@link BOA#checkServerObjectTable BOA.checkServerObjectTable} method.
     * @param create &lt;undocumented&gt;.
     * @return See the description for the
     * {@link BOA#checkServerObjectTable BOA.checkServerObjectTable} method,
     * or null if there is no BOA.
     */
    public org.omg.CORBA.Object checkServerObjectTable(String markerName, boolean create) 
    {
	if (_boa == null) 
	    return null;
	else
	    return _boa.checkServerObjectTable(markerName, create);
    }

    /**
     * Close the Connection associated with the reference obj
     * @param obj the object whose Connection is required to be closed.
     */
   public boolean closeConnection(org.omg.CORBA.Object obj)
    {
	BaseObject o = (BaseObject)_OrbixWeb.Object(obj);
	return connect_table().destroyConnection(o._get_key());
    }

    /**
     * Return the codeBase URL for the current applet.
     * @return The base URL from which an applet is loaded.
     */
    public final URL codeBase() {
	return _codeBase;
    }

    /**
     * Returns the _collocated
     */
    public boolean collocated() {
	return _collocated;
    }
    /**
     * method set _collocated; returns previous value.
     */
    public boolean collocated(boolean newValue) {
	boolean ov= _collocated; 
	_collocated= newValue;
	return ov;
    }
    /*
     * Return a pointer to the configuration class of the ORB (OrbConfig).
     */
    public final OrbConfig config() 
    {
	return _parameters;
    }

    /**
     * See the {@link BOA#connect BOA.connect} entry.
     * @param The object.
     */
    public void connect(org.omg.CORBA.Object obj)
    {
	BOA_init().connect(obj);
    }

    /**
     * Refer to the {@link BOA#connect BOA.connect} description.
     * @param obj see the &lt;i&gt;obj&lt;/i&gt; for the {@link BOA#connect BOA.connect} method.
     * @param objName See the &lt;i&gt;objName&lt;/i&gt; for the {@link BOA#connect BOA.connect} method.
     */
    public void connect(org.omg.CORBA.Object obj, String objName) {
	BOA_init().connect(obj, objName);
    }

    /**
     * See the {@link BOA#connect BOA.connect} description.
     * @param see the &lt;i&gt;obj&lt;/i&gt; for the {@link BOA#connect BOA.connect} method.
     * @param loader See the &lt;i&gt;loader&lt;/i&gt; for the {@link BOA#connect BOA.connect} method.
     */
    public void  connect(org.omg.CORBA.Object obj, LoaderClass loader) 
    {
	BOA_init().connect(obj, loader);
    }

    /**
     * See the {@link BOA#connect BOA.connect} entry.
     * @param see the &lt;i&gt;obj&lt;/i&gt; for the {@link BOA#connect BOA.connect} method.
     * @param objName See the &lt;i&gt;objName&lt;/i&gt; for the {@link BOA#connect BOA.connect} method.
     * @param loader See the &lt;i&gt;loader&lt;/i&gt; for the {@link BOA#connect BOA.connect} method.
     */
    public void connect(org.omg.CORBA.Object obj, String objName, LoaderClass loader) 
    {
	BOA_init().connect(obj, objName, loader);
    }

    /**
     *	Returns the BOA's connect thread.
     */
    public Thread connectThread()
    {
	return BOA_init().connectThread();
    }

    /*
    ** If (IT_CONNECTION_TABLE_PER_THREAD == true), then this method
    ** keeps a separate connection table for each thread, keyed by
    ** thread name.
    */
    public ConnectTable connect_table () 
    {
	// With IT_CONNECTION_TABLE_PER_THREAD set, tables are keyed by thread name, so threads that
	// share a name share a table. _connect_table is overwritten with whichever table was fetched
	// last. Code that reads the field directly, such as getDaemonConnections, sees only that
	// table.
	if(getConfigItem("IT_CONNECTION_TABLE_PER_THREAD").equalsIgnoreCase("true"))
	    {
		synchronized (this)
		{
		// This is a hashtable on a per-thread basis
		if (per_thread_conns == null)
		    per_thread_conns = new Hashtable();

		if (per_thread_conns.containsKey (
				Thread.currentThread().getName()))
		    synchronized (this) 
		    { 
			_connect_table = (ConnectTable) 
				per_thread_conns.get (
					Thread.currentThread().getName());
		    }
		else 
		{
		    synchronized (this) 
		    { 
			//create a new one
			_connect_table = new ConnectTable(this); 
		    }
		    per_thread_conns.put (
			Thread.currentThread().getName(),
			_connect_table);
		}
		return _connect_table;
		}
	    }

	else // plain old default
	    {
		if (_connect_table == null) 
		{
		    synchronized (this) 
		    { 
			if (_connect_table == null)
			{
			    _connect_table = new ConnectTable(this); 
			}
		    }
		}
	    }

	return _connect_table;
    }

    public final ConnectionManager connectionMgr() {
    	return _connMgr;
    }

    public void connectionMgr(ConnectionManager mgr) {
    	_connMgr = mgr ;
    }

    protected final ioCallback connection_callback() {
	return _connection_callback;
    }

    /**
     * 	See the {@link BOA#continueThreadDispatch BOA.continueThreadDispatch} method for details.
     * @param r see the &lt;i&gt;r&lt;/i&gt; for the {@link BOA#continueThreadDispatch BOA.continueThreadDispatch} method.
     */
    public void continueThreadDispatch(org.omg.CORBA.Request r) 
    {
	BOA_init().continueThreadDispatch(r);
    }

    /**
     * Not implemented.
     * @param objectKey The object key.
     * @param typeId The type identifier.
     * @param impl_name The name of the implementation.
     * @return The new object.
     */
    public org.omg.CORBA.Object create(byte[] objectKey, String typeId, String impl_name) 
    {
	throw new NO_IMPLEMENT();
    }

    /**
     * Creates a new Any within this ORB and returns its reference.
     * @return The new Any.
     * See the {@link IE.Gallerel.OrbixWeb.CORBA.Any Any} for details.
     */
    public org.omg.CORBA.Any create_any () 
    {
	return new Any (1, false, this);
    }

    /**
     * This is a factory method which returns a new NVList that has 
     * been initialized with the arguments of the operationDef. 
     * @param operationDef the operation.
     * @return The new named value list.
     */

    public org.omg.CORBA.NVList create_operation_list(OperationDef operationDef) 
    {
	// A null operation gives null, not an empty list; an operation with no parameters gives an
	// empty list.
	if (operationDef == null) 
	{
	    return null;
	}
	ParameterDescription[] paramList = operationDef.params();
	int len = paramList.length;
	NVList nvList = new NVList(len);

	for (int i=0; i < len; i++) 
	{
	    Any value = new Any(1, false, this);
	    value.type(paramList[i].type);
	    // ParameterMode values run 0, 1, 2 (in, out, inout), while NVList flags are ARG_IN = 1,
	    // ARG_OUT = 2, ARG_INOUT = 3. For example, PARAM_INOUT (2) becomes flag 3.
	    nvList.add_value(paramList[i].name, 
			     value, paramList[i].mode.value() + 1);
	}
	return nvList;
    }

    /*
    ** An implementation of the current_request object reference.
    */
    public CurrentRequest current_request () 
    {
	return BOA_init().current_request();
    }

    /**
     * See the {@link BOA#deactivate_impl BOA.deactivate_impl}
     * for details. 
     */
    public void deactivate_impl(String markername) 
    {
	BOA_init().deactivate_impl(markername);
    }

    /**
     * See the {@link BOA#deactivate_obj BOA.deactivate_obj} method for details. 
     * @param obj The object.
     */
    public void deactivate_obj(org.omg.CORBA.Object obj) 
    {
	BOA_init().deactivate_obj(obj);
    }

    /**
     * Change TX (request invocation) timeout.
     *<p>
     * NOTE: THIS METHOD IS NOT PORTABLE TO OTHER CORBA ORBS.
     * </p>
     * @param timeout The time after which a request invocation will timeout.
     * @return The previous TX timeout
     */
    public int defaultTxTimeout(int timeout) 
    {
	int old = _tx_timeout;
	_tx_timeout = timeout;
	return old;
    }

    /**
     * Return the diagnostic level of the ORB.
     * @return The diagnostic level.
     */
    public final int diag() {
	return _diag;
    }

    /**
     * See if ORB diagnostic tracing is on (diagnostic bit 4 is set).
     */
    public boolean diagOn() {
	// Tests bit 4 only: a level of 5 turns tracing on, a level of 3 does not. The initialisor
	// logging uses _diag >= 4 instead, so level 8 logs initialisors while diagOn() is false.
	return ((_diag & 4) != 0);
    }

    /**
     * See the {@link BOA#disconnect BOA.disconnect} entry.
     * @param obj The object being disconnected.
     */
    public void disconnect (org.omg.CORBA.Object obj) 
    {
	BOA_init().disconnect(obj);
    }

    /**
     * See the {@link BOA#dispose BOA.dispose} entry.
     * @param obj The object to dispose. 
     */
    public void dispose(org.omg.CORBA.Object obj) 
    {
	BOA_init().dispose(obj);
    }

    /**
     * See the {@link BOA#doUseLoaders BOA.doUseLoaders} entry.
     * @return &lt;undocumented&gt;
     */
    public boolean doUseLoaders() 
    {
	return BOA_init().doUseLoaders();
    }

    /**
     * See the {@link BOA#enableLoaders BOA.enableLoaders} entry.
     * @param enable If <b>enable</b>is true then enable BOA loaders, else disable.
     * @return Previous state for enable flag.
     */
    public boolean enableLoaders(boolean enable) {
	return BOA_init().enableLoaders(enable);
    }

    /**
     * See the {@link BOA#enableProxyServer BOA.enableProxyServer} description.
     * @param enable Whether the proxy server is enabled.
     */
    public void enableProxyServer(boolean enable) 
    {
	BOA_init().enableProxyServer(enable);
    }

    public void enableServiceContextList(boolean enable)
    {
	// Only a switch from disabled to enabled keeps the registered handlers. Disabling, or enabling
	// while already enabled, drops both handler lists.
	if (sclEnabled == false && enable == true) 
	{
		sclEnabled = enable;
	}
	else
	{
		sclEnabled = enable;
		// remove ServiceContextHandler per request, and per objects 
		perRequestSCL = null;
		perObjectSCL = null;
	}
    }

    public EventHandler eventHandler()
    {
	return BOA_init().eventHandler();
    }

    public final FactoryTable factoryTable ()
    {
	return _factory;
    }

    /**
     * See the {@link BOA#filterBadConnectAttempts BOA.filterBadConnectAttempts} 
     * entry.
     * @param filter Whether bad connection attempts are filtered.
     * @return &lt;undocumented&gt;.
     */
    public boolean filterBadConnectAttempts(boolean filter) 
    {
	return BOA_init().filterBadConnectAttempts(filter);
    }

    /**
     * Destructor.
     * Shuts the ORB down.
     */
    public void finalize () 
    {
	// Runs a full shutdown, which also clears _CORBA.Orbix if this ORB is the default.
	if (diagOn()) log("finalizing", false); 
	shutdown(false);
    }

    /**
     * Returns the configuration file entries. 
     */
    public Hashtable getConfigFile() 
    {
	return _parameters.getConfigFile();
    }

    /**
     * Returns the value of a specified configuration parameter given the specified 
     * key (item) name. 
     * @param item name of the Config Item 
     * @returns value of the Config Item, or <b>NULL</b>.
     */
    public String getConfigItem(String item) 
    {
	return _parameters.getConfigItem(item);
    }

    /**
     * Returns the Properties set for this ORB. 
     */

    public Properties getConfiguration() 
    {
	return _parameters.getConfiguration();
    }

    /**
     * Return an array of DaemonConnection objects.
     * @return An array of DaemonConnection objects.
     */
    public final DaemonMgr [] getDaemonConnections() 
    {
	return _connect_table.getDaemonConnections();
    }

    /*
    ** Get the per-host port associated with a particular hostname
    */
    public int getHostPort(String host) 
    {
	return connect_table().getHostPort(host);
    }

    /*
    ** Get the name of the http proxy host 
    */
    public String getHttpProxyHost() { return _http_proxy_host; }

    /*
    ** Get the port number of the http proxy host 
    */
    public int getHttpProxyPort() { return _http_proxy_port; }

    /*
    ** Return the port number on which incoming IIOP requests are listened to.
    */

    public int getIIOPListenPort() 
    { 
	return BOA_init().getIIOPListenPort(); 
    }

    /*
    ** Get the instance used to store AND access the keep-alive http connections
    */
    protected HttpKeepAliveCache getKeepAliveCache() 
    {
	// Created on first use and kept across shutdown, which only empties it.
	if (_keepalivecache == null)
	    _keepalivecache = new HttpKeepAliveCache(this); 
	return _keepalivecache;
    }

    /*
    ** Return the ORB's synch object
    */
    public Object getLock() 
    {
	return BOA_init().getLock();
    }

    public final IT_reqTransformer getMyReqTransformer ()
    {
	return _transformer;
    }

    // this is all to deal with the nasty access control situation with
    // threadgroups for the netscape applet.
    public ThreadGroup getOrbThreadGroup() {
	// The group is fixed on the first call. The current thread's group is used when
	// USE_ORB_THREADGROUP is off, or in an applet without extended capabilities. Otherwise a new
	// group is made, and only then does _needPrivsToMakeThread become true.
	if (_orbThreadGroup != null)
	    return _orbThreadGroup;
	else {
	    _needPrivsToMakeThread= false;
	    boolean setUpThread= true;	    
	    if (!config().get_USE_ORB_THREADGROUP()) 
		setUpThread= false;
	    
	    if (runningInApplet()) {
		if (!config().get_USE_EXTENDED_CAPABILITIES()) {
		    setUpThread= false;
		} else if (!JvmSupport.hasNetscapeCapabilities()) {
		    setUpThread= false;
		}
	    }
	    
	    if (!setUpThread) {
		_orbThreadGroup = Thread.currentThread().getThreadGroup();
		return _orbThreadGroup;

	    } else {

		try {
		    // Any Exception from the privilege request or from creating the group falls back to
		    // the current thread's group.
		    PrivilegeManager.enablePrivilege( "UniversalThreadGroupAccess" );

		    // search the container hierarchy to find main ThreadGroup
		    ThreadGroup can = null;
		    ThreadGroup aThreadGroup= Thread.currentThread().getThreadGroup();
		    ThreadGroup anotherGroup= aThreadGroup;
		    // The walk stops at the group named "main". If no ancestor has that name, it ends at
		    // the topmost group, since can keeps the last group seen.
		    while (anotherGroup != null) {
			String groupName= anotherGroup.getName();
			if (groupName != null && groupName.equals("main")) {
			    can= anotherGroup;
			    break;
			} else {
			    can= anotherGroup;
			    anotherGroup= anotherGroup.getParent();
			}
		    }

		    _orbThreadGroup =  new ThreadGroup(can, "OrbixWeb Thread Group");

		    _needPrivsToMakeThread= true;

		} catch (Exception e) {
		    _orbThreadGroup = Thread.currentThread().getThreadGroup();
		}
		return _orbThreadGroup;
	    }
	}
    }


// SCL - Service context code
    public ServiceContextObjectList getPerObjectList ()
    {
	return perObjectSCL; 
    }
    public ServiceContextRequestList getPerRequestList ()
    {
	return perRequestSCL; 
    }

    public int getSSLPort() { return BOA_init().getSSLPort(); }

    public SecurityPolicy getSecurityPolicy() 
    {
	return _securityPolicy;
    }

    public boolean getStandAloneFlag() 
    {
	return standAloneFlag;
    }

    /**
     * A transformer set with setMyReqTransformer overrides every per-server entry. Among entries
     * for serverMark, a host match returns at once; otherwise the last entry with no host is used.
     * Null means none applies.
     */
    public synchronized IT_reqTransformer getTransformer(String serverMark, String host) 
    {
	if (_transformer != null)
	    return _transformer;
	IT_reqTransformer retVal = null;
	for (int i = 0; i < _num_transformers; ++i) 
	{
	    if (serverMark.equals(_trans_server[i])) 
	    {
		if (_trans_host[i] != null && 
		    connect_table().HostCompare(_trans_host[i], host))
		    return _trans_object[i];
		else if (_trans_host[i] == null)
		    retVal = _trans_object[i];
	    }
	}
	return retVal;
    }

    public final static String get_ORBIX_COMP_OBJREF_TYPEID() 
    {
	if (!JvmSupport.runningInApplet()) 
	{
	    return System.getProperty("IT_USE_ORBIX_COMP_OBJREF");
	} 
	else 
	{
	    return null;
	}
    }

    public Current get_current() 
    {
	return BOA_init().get_current();
    }

    public byte[] get_id(org.omg.CORBA.Object objectRef) 
    {
	throw new NO_IMPLEMENT();
    }

    public org.omg.CORBA.Principal get_my_principal() 
    {
	// Built once from get_principal_string() and kept until set_principal replaces it.
	if (_user_name == null) 
	{
	    String user_name = get_principal_string();
	    _user_name = new Principal(user_name);
	}
        return _user_name;
    }

    /*
    ** Get the response from any ClientConnection of this ORB,
    ** waiting until one is available.
    */
    public org.omg.CORBA.Request get_next_response() 
    {
	// Only the first connection in the table is asked for a response. With no connections, the
	// thread waits up to 500 ms on the ORB's monitor, then reads the table again. Interrupts are
	// swallowed, so this call returns only with a response.
	while(true) 
	{
	    Enumeration conns = connect_table().elements();
	    try 
	    {
		return ((ClientConnection)conns.nextElement()).get_any_response();
	    } catch (NoSuchElementException e) 
	    {
		// this is where we wait for a reply to be read from
		// the wire in the background.
		synchronized (this) 
		{
		    try 
		    {
			wait(500);
		    } catch (InterruptedException _e) 
		    {
		    }
		}
	    }
	}
    }

    public org.omg.CORBA.Principal get_principal() 
    {
	org.omg.CORBA.Principal princ = null ;
	// The request principal is used only when a BOA exists and IT_USE_REQUEST_PRINCIPAL is on;
	// otherwise the ORB's own principal is used.
	if(_boa!=null && config().get_IT_USE_REQUEST_PRINCIPAL()) 
		princ = _boa.get_principal();
	if (princ == null)
		princ = get_my_principal();
	return princ;        
    }

    /**
     * Get the principal, as a string, associated with the current BOA request.
     * If a BOA is allocated, request principals are enabled and the
     * BOA.get_principal_string() method returns a non-null string then
     * that value is used.
     *
     * Otherwise, outside an applet, the java system property "user.name"
     * is used; if it is unavailable, "nobody" is used.
     * @return The principal string associated with the current BOA request.
     */

    public String get_principal_string() 
    {
	String princ_str = null ; 
	// A request principal from the BOA takes precedence and is never cached. Otherwise the name is
	// cached on first use: "user.name" outside an applet, "nobody" inside one or when the property
	// is missing or "?". Once set_principal has run, its value is returned instead.
	if (_boa!= null && config().get_IT_USE_REQUEST_PRINCIPAL()) 
		princ_str = _boa.get_principal_string();

	if (princ_str != null)
		return princ_str;

	if (_user_name == null) 
	{
	    if (!runningInApplet()) 
	    {
		try 
		{
		    princ_str = System.getProperty("user.name");
		} 
		catch (Exception e) 
		{
		    // presume security exception for untrusted applets
		    log("[OrbixWeb: browser security policy denied access to user name, using 'nobody']", false);
		}
	    }
	    if (princ_str == null || princ_str.equals("?")) 
	    {
		princ_str = "nobody";
	    }

	    _user_name = new Principal(princ_str);
	    _user_name_str = princ_str ;
	}
	return _user_name_str;
    }

    public final boolean hasSSL() {
	if (_ssl == null)
	    return false;
	else
	    return _ssl.SSLIsInstalled();
    }

    public boolean hasValidOpenChannel(ObjectRef obj) 
    {
	String key = ((BaseObject)obj)._get_key();
	ConnectTable conn_table = connect_table();
	return conn_table.is_open(key);
    }

    /**
     * Test if a valid channel is open to <i>obj</i>.
     * Check to see if a channel/connection is open for this object reference. 
     * @return true if channel is open.
     */
    public boolean hasValidOpenChannel(org.omg.CORBA.Object obj) 
    {
	return hasValidOpenChannel(_OrbixWeb.Object(obj));
    }

    protected String iiopProxyKey() 
    {
	String key = _iiopProxyKey;
	if (key == null) 
	{
	    // The key has the form "<server key>@<host>::_iiop_:"; for server key "K" on host "h" it
	    // is "K@h::_iiop_:". It needs the IIOPProxy reference to resolve. It is built once and not
	    // rebuilt if the proxy changes.
	    key = ""+iiopProxyRef()._serverKey(0) +
		   "@" + 
		   iiopProxyRef()._host() + 
		   ":" + 
		   ":_iiop_:";
	    _iiopProxyKey = key;
	}
	return key;    
    }

    /**
     * Resolve the IIOP proxy through the initial references ("IIOPProxy")
     * and cache it.
     */
    protected BaseObject iiopProxyRef() 
    {
	// A successful resolution is cached; a null result is not, so every call until then retries
	// the lookup.
	if (_iiopProxy != null) 
	{
	    return _iiopProxy;
	}
	org.omg.CORBA.Object obj = initService().resolve("IIOPProxy");
	if (obj == null) 
	{
	    _iiopProxy = null;
	} 
	else 
	{
	    _iiopProxy = (BaseObject)_OrbixWeb.Object(obj);
	}
	return _iiopProxy;
    }

    /**
     * Indicate to Orbix that this server is ready to receive requests.
     * See the {@link BOA#impl_is_ready BOA.impl_is_ready} entry.
     */
    public void impl_is_ready() 
    {
	BOA_init().impl_is_ready();
    }

    /**
     * Indicate to Orbix that this server is ready to receive requests.
     * See the {@link BOA#impl_is_ready BOA.impl_is_ready} entry.
     * @param timeout The timeout value.
     */
    public void impl_is_ready(int timeout) 
    {
	BOA_init().impl_is_ready(timeout);
    }

    /**
     * See the {@link BOA#impl_is_ready BOA.impl_is_ready} entry.
     * @param server The server name.
     */
    public void impl_is_ready(String server) 
    {
	BOA_init().impl_is_ready(server);
    }

    /**
     * See the {@link BOA#impl_is_ready BOA.impl_is_ready} entry.
     * @param server The server name.
     * @param timeout The timeout value.
     */
    public void impl_is_ready(String server, int timeout) 
    {
	BOA_init().impl_is_ready(server, timeout);
    }

    /**
     * Returns the shared singletonORB, not an instance of this class. The other init overloads
     * build a full ORB on each call except in in-process mode.
     */
    public static org.omg.CORBA.ORB init() 
    {
	if (_singletonORB == null)
	    _singletonORB = new singletonORB(); 
	return _singletonORB;
    }

    public static synchronized org.omg.CORBA.ORB init(java.applet.Applet app, Properties props) 
    {
	return (_initialise(app, null, props));
    }

    public static synchronized org.omg.CORBA.ORB init(Properties props) 
    {
	return(_initialise(null, null, props));
    }

    public static synchronized org.omg.CORBA.ORB init(String[] args, Properties props) 
    {
	return (_initialise(null, args, props));
    }

    /*
    ** Access to Initial/Default references
    */
    public InitService initService() 
    {
	if (_initService == null)
	{
	    _initService = new InitService(this);
	}
	return _initService;
    }

    /**
     * Initialise the initial references of this ORB.
     */
    public void initialise_references() 
    {
	initService().initialise(this);
    }

    /**
     * Returns the OrbInitialisors that were run successfully for this ORB.
     * @return the initialisors, or null if there are none.
     */
    public Enumeration initialisors() 
    {
	// Null only if no initialisor ever succeeded. After shutdown the list exists but is empty.
	if(initialisors != null) return initialisors.elements();
	return null;
    }

    /**
     * The <b>isBaseInterfaceOf()</b> method checks if "baseInterface" is
     * one of the Repository IDs of the interface class "intrface".
     * @param intrface the (String) class name of the interface
     * @param baseInterface the Repository ID of the presumptive parent 
     * interface
     * @return true if it is true, else false.
     */
    public boolean isBaseInterfaceOf(String intrface, String baseInterface) 
    {
	// The class is instantiated through its no-arg constructor; any failure gives false.
	if((intrface == null) || (baseInterface == null)) return false;
	String[] inhRepIds;
	try 
	{
	    Class impl_class = Class.forName(intrface);
	    ObjectImpl tempObj = 
			(ObjectImpl)impl_class.newInstance();
	    inhRepIds = tempObj._ids();
	} catch (Exception e) { return false; }
	if(inhRepIds == null) return false;
	for(int i = 0; i < inhRepIds.length; i++)
	{
	    if(baseInterface.equals(inhRepIds[i])) return true;
	}
	return false;  //'intrface' is not related to 'baseInterface'
    }

    /**
     * The <b>isBaseInterfaceOf()</b> method checks if "baseInterface" is
     * one of the Repository IDs of the object "obj".
     * @param obj the object
     * @param baseInterface the Repository ID of the presumptive parent 
     * interface
     * @return true if it is true, else false.
     */
    public boolean isBaseInterfaceOf(org.omg.CORBA.Object obj, String baseInterface) 
    {
	if((obj == null) || (baseInterface == null)) return false;
	String[] inhRepIds;
	// The object must be an ObjectImpl; other implementations raise ClassCastException.
	inhRepIds = ((ObjectImpl)obj)._ids();
	if(inhRepIds == null) return false;
	for(int i = 0; i < inhRepIds.length; i++)
	{
	    if(baseInterface.equals(inhRepIds[i])) return true;
	}
	return false;  //'obj' is not related to 'baseInterface'
    }

    public boolean isEventPending() 
    {
	return BOA_init().isEventPending();
    }

    /**
     * This operation returns a sequence of object names for all of the services
     * available through initial references.
     */
    public String[] list_initial_services() 
    {
	return initService().list();
    }

    public LoaderListClass loaders() 
    {
	return BOA_init().loaders();
    }

    public final locatorClass locator() 
    {
	return _locator;
    }

    /**
     * Set the platform's locator instance
     */
    public final void locator(locatorClass _from) 
    {
	_locator = _from;
    }

    public DiagnosticsLog log() 
    {
	if (_diagLog == null)
		_diagLog = new DiagnosticsLog();
	return _diagLog;
    }

    public void log(String msg, boolean isOnDiagLevel1) 
    {
	log().orbEntry(this, msg, isOnDiagLevel1);
    }

    /**
     * Build a stringified IOR through the initial references service.
     * @param host The host name used in reference.
     * @param port The port number used in reference.
     * @param path The path used in reference.
     * @param init_info extra transport-specific information supplied with the reference.
     * @param key The <i>key</i> of the object being assembled into a reference.
     * @param typeId The type identifier of the object.
     * @return The string representation of a reference on the object.
     */
    public String makeIOR(String host, int port, String path, String init_info, String key, String typeId) 
    {
	return initService().makeIOR(host, port, path, init_info, key, typeId);
    }

    /**
     * Build a stringified IOR through the initial references service.
     * @param host The host name used in reference.
     * @param port The port number used in reference.
     * @param ioda The <i>key</i> of the object being assembled into a reference.
     * @param typeId The type identifier of the object.
     * @return &lt;undocumented&gt;.
     */
    public String makeIOR(String host, int port, byte[] ioda, String typeId) 
    {
	return initService().makeIOR(host, port, ioda, typeId);
    }

    /**
     * Overrides current number of connect retries
     * to try to establish a connection to an Object's Orbix server. 
     * Return ORB's previous max connect retry value.
     * The default is 5 retries.
     * @param max The maximum nuber of retries allowed.
     */
    public int maxConnectRetries(int max) 
    {
	int old = _max_connect_retries;
	_max_connect_retries = max;
	return old;
    }

    protected final int max_connect_retries() 
    {
	return _max_connect_retries;
    }

    /**
     * See {@link BOA#myActivationMode BOA.myActivationMode} method for details.
     * @return The mode.
     */
    public short myActivationMode() 
    {
	return BOA_init().myActivationMode();
    }

    /**
     * Get the local instance of the daemon, I am running against.
     * @return the local instance of the daemon, I am running against.
     */
    public DaemonMgr myDaemon() 
    {
	return BOA_init().myDaemon();
    }

    /**
     * Get the host name that clients can use to bind in or call back
     * to this server.<br>
     * Returns the BOA's proxy host if one is set; otherwise the DNS hostname
     * (see {@link #myHostname myHostname}) if IORs use DNS, else the IP address
     * (see {@link #myHostIP myHostIP}).
     * @return The local host's DNS name or IP address.
     */
    public String myHost() 
    {
	    // Precedence: the BOA proxy host, then the DNS name if IORs use DNS, otherwise the IP
	    // address.
	    if ((_boa != null) && (_boa.proxyHost() != null)) 
		return _boa.proxyHost();
	    if (!_parameters.get_IORS_USE_DNS())
		return myHostIP();
	    else
		return myHostname();
    }

    /**
     * Set the configured local hostname (IT_LOCAL_HOSTNAME).
     * @param s The host name.
     */
    public void myHost(String s) 
    {
	_parameters.setConfigItem("IT_LOCAL_HOSTNAME", s);
    }

    /*
    ** Get the IP address of the local host. Unless the security policy is set
    ** to allow this to be determined then the value returned is 127.0.0.1.
    */
    public String myHostIP() 
    {
	// A BOA proxy host is returned here even though it may be a name rather than an address.
	if ((_boa != null) && (_boa.proxyHost() != null)) 
		return _boa.proxyHost();

	Object prop = null;
	if (_myHostIP != null) 
	{
	    return _myHostIP;
	}

	String localhostname ;
	// A configured local hostname is resolved and cached through setHostname.
	if(!(localhostname = _parameters.get_LOCAL_HOSTNAME()).equals(""))
	{
	    setHostname(localhostname);
	    return _myHostIP;
	}

	// On failure the loopback address is used and _unknownHost is set. The result is cached, so
	// the lookup is not retried until setHostname(null) or setHostname("") clears the cache.
	try 
	{
	    _myHostAddress = InetAddress.getLocalHost();
	    _myHostIP = _myHostAddress.getHostAddress();	
	    _unknownHost = false;
	} 
	catch (Exception e) 
	{
			   // presume security exception for untrusted applets
	    log("[OrbixWeb warning: not allowed to get the local IP address: callbacks are not possible in this browser]", false);
	    _myHostAddress = null;
	    _myHostIP = "127.0.0.1";
	    _unknownHost = true;
	}
	return _myHostIP;
    }

 /*
    ** Get the DNS name of the local host. Unless security policy is set
    ** to allow this to be determined then return the IP address
    ** obtained using {@link #myHostIP MyHostIP}.
    */
    public String myHostname() 
    {
	String name = null;
	if (_boa!=null) name = _boa.proxyHost();
	if (name != null) 
	{
	    return name; 
	}

	if (_myHost != null) {
	    return _myHost; 
	}

	String localhostname ;
	if(!(localhostname = _parameters.get_LOCAL_HOSTNAME()).equals(""))
	{
	    setHostname(localhostname);
	    return _myHost;
	}

	// Called for its side effect of filling _myHostAddress.
	myHostIP();
	if (_myHostAddress == null)
	{
	    _myHost = "localhost";
	} 
	else 
	{
            try 
	    {
		name = _myHostAddress.getHostName();
		// A name with no dot, or one starting with a dot, counts as unqualified. With LOCAL_DOMAIN
		// "example.com", "build7" becomes "build7.example.com", kept only if it resolves;
		// otherwise the IP address is used. With no domain configured, the short name is kept.
		if (name.indexOf(".") <= 0)
		{
		    // do some more work in order to get the fully qualified host name
		    String localdomain= _parameters.get_LOCAL_DOMAIN();
		    if (!localdomain.equals("")) {
			boolean validHostName= false;
			name+= "."+localdomain;
			try {
			    if (InetAddress.getByName(name) != null)
				validHostName= true;
			} catch (Exception e) {
			}
			if (!validHostName) {
			    name= myHostIP();
			}
		    }
		}
	    } 
	    catch (SecurityException e) 
	    {
		log("[OrbixWeb warning: not allowed to resolve my hostname, using IP address instead]", false);
		name = myHostIP();
	    }
	    _myHost = name;
	}
	return _myHost;
    }

    /**
     * Not implemented.
     * @return The <i>impRepPath</i> value.
     */
    public String myImpRepPath() 
    {
	throw new NO_IMPLEMENT();
    }

    /**
     * Get the name of the current implementation.
     * See the {@link BOA#myImplementationName BOA.myImplementationName} method
     * for details.
     * @return &lt;undocumented&gt;
     */
    public String myImplementationName() 
    {
	return BOA_init().myImplementationName();
    }

    /**
     * Not implemented.
     * @return The <i>intRepPath</i> value.
     */
    public String myIntRepPath() 
    {
	throw new NO_IMPLEMENT();
    }

     /*
    ** Return the id of the marker which was used to find the currently executing
    ** implementation (from this process).
    */
    public String myMarkerName() 
    {
	return BOA_init().myMarkerName();
    }

    /*
    ** Return the id of the marker pattern along which the given implementation
    ** exists AND is currently executing in this process.
    */
    public String myMarkerPattern() 
    {
	return BOA_init().myMarkerPattern();
    }

    /**
     * Returns the BOA's current method name, or an empty string if
     * there is no BOA.
     * @return The method name.
     */

    public String myMethodName() 
    {
	if(_boa != null)
	    return _boa.myMethodName();
	else return "";
    }

    /**
     * Figure out what the local pid number is and return it.
     * If the true process pid is not requested or not available,
     * an internal pid is generated.
     */
    public final int myPid() 
    {
	// -1 marks the id as not yet computed; myPid(-1) forces the next call to compute it again. A
	// native id is used only when USE_TRUE_PROCESS_PID is on and the native library links. An
	// UnsatisfiedLinkError drops through to the generated id.
	if (_myPid == -1) 
	{
	    boolean worked = false;
	    if (config().get_USE_TRUE_PROCESS_PID()) 
	    {
		try 
		{
		    NativeActivationHandler nat = 
			new NativeActivationHandler();
		    _myPid = new Integer(nat.getServerPid());
		    // The fallback is a fixed base plus the low 16 bits of a random int, so it lies
		    // between the base and base + 65535. All such values are negative and never -1, so a
		    // generated id cannot be taken for a real process id or for the "not yet computed"
		    // marker.
		    worked = true;
		} 
		catch (UnsatisfiedLinkError e) 
		{
		    // no native method, so fall through to below
		}
	    }
	    if (!worked) 
	    {
		Random r = new Random();
		_myPid = -889275714 +
		    (r.nextInt()& 0x0000FFFF);
	    }
	}
	return _myPid;
    }

    public final void myPid(int pid) 
    {
	_myPid = pid;
	// Clears the cached string so myPidStr() rebuilds it from the new id.
	_myPidStr = null;
    }

    protected String myPidStr() 
    {
	if (_myPidStr == null) 
	{
	    _myPidStr = new String(""+myPid());
	}
	return _myPidStr;
    }

    public String myServer() 
    {
	// Without a BOA the process id string stands in for the server name.
	if(_boa != null)
	    return _boa.myServer();
	else return myPidStr();
    }

    /**
     * Ensures the thread group decision has been made before the flag is read.
     */
    public boolean needPrivsToMakeThread () 
    {
	// to force the thread group set-up to run
	getOrbThreadGroup();
	return _needPrivsToMakeThread;
    }


    public boolean noHangup() 
    {
	return BOA_init().noHangup();
    }

    /**
     * The argument is the inverse of the stored flag: true turns reconnection off. It returns the
     * previous "no reconnect" state. From the default, noReconnectOnFailure(true) stores false and
     * returns false.
     */
    public boolean noReconnectOnFailure(boolean reconnect) 
    {
	boolean old = _reconnect_on_failure;
	_reconnect_on_failure = !reconnect;
	return !old;
    }

    public int numClientsConnected() 
    {
	return BOA_init().numClientsConnected();
    }

    /**
     * Refer to the {@link BOA#obj_is_ready BOA.obj_is_ready} description for details.
     * @param obj The object that is ready.
     * @param k The marker name of the object.
     */
    public void obj_is_ready (org.omg.CORBA.Object obj, String k) 
    {
	BOA_init().obj_is_ready(obj, k);
    }

    public void obj_is_ready (org.omg.CORBA.Object obj, String k, int timeout) 
    {
	BOA_init().obj_is_ready(obj, k, timeout);
    }

    /*
    ** Return the object table
    */
    public ServerObjectTable objectTable() 
    {
	return BOA_init().objectTable();
    }

    /**
     * A null reference raises INV_OBJREF instead of returning a string.
     */
    public String object_to_string (org.omg.CORBA.Object obj) 
    {
	if(obj == null)
		throw new INV_OBJREF(ErrorMsgs.getMessage(10024, null), 10024, CompletionStatus.COMPLETED_NO);
	return _OrbixWeb.Object(obj)._object_to_string();
    }

    /**
     * @return This method returns a reference to the current ORB.
     */
    public final ORB orb () 
    {
	return this;
    }

    /*
    ** Set the bind default behaviour; returns the previous setting.
    */
    public boolean pingDuringBind(boolean ping) 
    {
	// The old value is read before the new one is written.
	boolean old = _parameters.getPingDuringBind();	
	String val = String.valueOf(ping);
	_parameters.setConfigItem("pingDuringBind", val);
	return old;
    }

    public boolean poll_next_response() 
    {
	// Connections are polled in table order until one reports a response. An empty table, or one
	// where none is ready, gives false.
	Enumeration conns = connect_table().elements();
	try 
	{
	    while(! ((ClientConnection)conns.nextElement()).poll_any_response());
	    return true;
	} catch (NoSuchElementException e) {
	    return false;
	}
    }

    public int processEvents() 
    {
	return BOA_init().processEvents();
    }

    public int processEvents(int timeout) 
    {
	return BOA_init().processEvents(timeout);
    }

    public int processNextEvent() 
    {
	return BOA_init().processNextEvent();
    }

    public int processNextEvent(int timeout) 
    {
	return BOA_init().processNextEvent(timeout);
    }

    public boolean processRequest(ServerRequest req) 
    {
	return BOA_init().processRequest(req);
    }

    public final Filter [] process_filters() 
    {
	return _process_filters;
    }
    public final void process_filters(Filter [] pf) 
    {
	_process_filters = pf;
    }

    public boolean propagateTIEdelete(boolean s) 
    {
	throw new NO_IMPLEMENT();
    }

    /**
     * The proxy server for the current BOA.
     * @return The host name.
     */
    public String proxyHost() 
    {
	if(_boa != null)
		return _boa.proxyHost();
	else
		return null;
    }

    /**
     * The proxy server for the current BOA.
     * @return The port number.
     */
    public int proxyPort() 
    {
	if(_boa != null)
		return _boa.proxyPort();
	else
		return 0;
    }

    /*
    **	Sets the ConnectTable size
    */
    public void reSizeConnectionTable(int max_conns) 
    {
	connect_table().setMaxSize(max_conns);
    }

    protected boolean reconnect_on_failure() 
    {
	return _reconnect_on_failure;
    }

    public void registerIOCallback(ioCallback iocb) 
    {
	_connection_callback = iocb;
    }

// SCL - Service context code
    public void registerPerObjectServiceContextHandler(ServiceContextHandler h, 
							     org.omg.CORBA.Object obj)
    {
	// Registrations are silently ignored while service contexts are disabled.
	if (sclEnabled() == true)
	{
	    if (perObjectSCL == null)
		perObjectSCL = new ServiceContextObjectList(); 
		
	    perObjectSCL.register(h, obj);
	}
    }

    public void registerPerRequestServiceContextHandler(ServiceContextHandler h) 
    {
	if (sclEnabled() == true)
	{
	    if (perRequestSCL == null)
		perRequestSCL = new ServiceContextRequestList(); 
		
	    perRequestSCL.register(h);
	}
    }

    public ServerRequestCache requestCache() 
    {
	return BOA_init().requestCache();
    }

    /**
     * This operation returns a reference to an initial service or other object.
     * @param The name of the initial service that is being resolved.
     * @return The reference.
     * @exception InvalidName if the name cannot be resolved.
     */
    public org.omg.CORBA.Object resolve_initial_references(String id) 
	throws InvalidName 
    {
	// The initial references are set up again on every call before the lookup.
	initialise_references();
	org.omg.CORBA.Object obj = initService().resolve(id);
	if(obj == null) throw new InvalidName();
	return obj;
    }

    /**
     * An initialisor is recorded, and later shut down, only if its init() returns true. Any
     * exception, including a class that is not an OrbInitialisor or has no public no-arg
     * constructor, counts as failure. It is printed only at diagnostic level 4 or above.
     */
    private void runOrbInitialisor(String clName) 
    {
	// We aren't swallowing exceptions here, we are printing them out
	// if diagnostics >= 4
	// Other wise would run quietly
	OrbInitialisor init = null;
	boolean opSuccessful = true;
	Object prop = null;
	String initVal = null;
	if(_diag >= 4) 
	    log(new StringBuffer("About to run initialisor ").
		append(clName).toString(), false);
		
	try 
	{
	    init = (OrbInitialisor)Class.forName(clName).newInstance();
	    initVal = init.getVersionInfo(this);	    	    
	    opSuccessful = init.init(this);
	    if(opSuccessful){
		// Add this initialisor to array of known OrbInitialisors
		//that is pointed to by this ORB
		addInitialisor(init);
	    }
	} 
	catch (Exception e) 
	{
	    opSuccessful = false;
	    if (_diag >= 4) 
	    {
		e.printStackTrace();
		log(e.toString(), false);
	    }
	}
	if(_diag >= 4) 
	{
	    if(opSuccessful == false) 
		log(new StringBuffer("failed to run initialisor ").
		    append(clName).toString(), false);
	    else if(initVal != null) 
		log("init() complete: " + initVal, false);
	}
    }

    private void runOrbInitialisors() 
    {
	String itOrbInits = config().getConfigItem("IT_ORB_INITIALISORS");
	if(itOrbInits == null) return;
	// The item holds class names separated by whitespace, run in the order listed. A missing item
	// runs nothing.
	StringTokenizer st = new StringTokenizer(itOrbInits);
	while (st.hasMoreTokens())
	    runOrbInitialisor(st.nextToken());
    }

    /**
     * Returns true if we are actually running within an applet.
     * Always returns false if applet sandbox detection is disabled.
     */
    public boolean runningInApplet() 
    {
	// With sandbox detection off, this is always false. Otherwise an ORB built with an applet, or
	// a JVM that reports an applet, counts as running in an applet.
	if (!config().get_DETECT_APPLET_SANDBOX()) 
	{
	    return false;
	}
	if ((_codeBase == null) && (!JvmSupport.runningInApplet())) 
	{
	    return false;
	}
	return true;
    }

    public boolean sclEnabled()
    {
	return sclEnabled;
    }

    public void send_multiple_requests_deferred(org.omg.CORBA.Request req[]) 
    {
	// A null array raises BAD_PARAM; null entries are skipped.
	if (req == null)
	    throw new BAD_PARAM();
	for(int i = 0; i < req.length; i++) 
	{
	    if(req[i] != null) req[i].send_deferred();
	}
    }

    public void send_multiple_requests_oneway(org.omg.CORBA.Request req[]) 
    {
	if (req == null)
	    throw new BAD_PARAM();
	for(int i = 0; i < req.length; i++) 
	{
	    if(req[i] != null) req[i].send_oneway();
	}
    }

    public java.util.Vector serverObjects (String markerName) 
    {
	return BOA_init().serverObjects(markerName);
    }

    public void setConfigItem(String key, String value) 
    {
	_parameters.setConfigItem(key, value);
    }

    public void setConfiguration(Properties props) 
    {
	_parameters.setConfiguration(props);
    }

    /** 
     * Set the diagnostic level for the ORB.
     * @param newDiagLevel The new diagnostic level
     * @return The old diagnostic level.
     */
    public int setDiagnostics(int newDiagLevel) 
    {
	int oldDiagLevel = _diag;
	_diag = newDiagLevel;
	return oldDiagLevel;
    }

    public void setDiagnosticsLog(DiagnosticsLog diagLog) 
    {
	_diagLog = diagLog;
    }

    /*
    ** Set the port associated with a particular hostname.
    */
    public void setHostPort(String host, int port) 
    {
	connect_table().setHostPort(host, port);
    }

    /*
    ** Change the value for MyHost()
    */
    public void setHostname(String hostname) 
    {
	// A null or empty name clears the static caches so the next call looks the host up again, for
	// every ORB.
	if((hostname == null) || hostname.equals("")) 
	{
	    _myHostAddress = null;
	    _myHostIP = null; 
	    _myHost = null;
	} 
	else 
	{
	    _myHost = hostname;
	    try 
	    {
		_myHostAddress = InetAddress.getByName(_myHost);
		_myHostIP = _myHostAddress.getHostAddress();
                _unknownHost = false;
	    } catch (Exception e) 
	    {
		log(new StringBuffer("[OrbixWeb warning: not allowed to resolve IP address of ").
		    append(_myHost).append("]").toString(), false);
		// On failure IORS_USE_DNS is forced on, so myHost() returns the given name rather than the
		// loopback address.
		_myHostAddress = null;
		_myHostIP = "127.0.0.1";
		// cope with internet applets needing access to network
		_parameters.setConfigItem("IT_IORS_USE_DNS", "true");
	    }
	}
    }

    /*
    ** Sets the hostname and port values of the http/http tunnel/proxy 
    ** for all connections associated with this ORB.
    */
    public void setHttpProxy(String host, int port) 
    {
	_http_proxy_host = host;
	_http_proxy_port = port;
    }

    public synchronized IT_reqTransformer setMyReqTransformer (IT_reqTransformer _to)
    {
	IT_reqTransformer old = _transformer;
	_transformer = _to;
	return old;
    }

    /**
     * Return the old hangup setting.
     */
    public boolean setNoHangup(boolean hangup) 
    {
	return BOA_init().setNoHangup(hangup);
    }

    public void setProxyServer(String proxy_host, int proxy_port) 
    {
	BOA_init().setProxyServer(proxy_host, proxy_port);
    }

    /**
     * Register a request transformer for the given server, optionally
     * restricted to a host. An existing entry for the same server and
     * host is replaced.
     */
    public synchronized void setReqTransformer (IT_reqTransformer obj, String serverMark, String host)
    {
	// A null server mark is ignored. An entry with the same server and host is replaced in place,
	// and a null host matches only an entry with a null host.
	if(serverMark == null) return;
	IT_reqTransformer old = null;
	// check if this serverMark has already been added
	for(int i = 0; i < _num_transformers; i++) {
	    if(serverMark.equals(_trans_server[i]) &&
	       ( ((host == null) && (_trans_host[i] == null)) || 
		 ((host != null) && connect_table().HostCompare(host, _trans_host[i])) ) )
	    {
		_trans_object[i] = obj;
		if(_diag >= 2) {
		    log(new StringBuffer("-- Replacing transformer for server '").append(serverMark).
			append("' on host '").append(host).append("'").toString(), false);
		}
		return;
	    }
	}
	// The parallel arrays grow by 3 slots when full: the first add gives 3 slots, the fourth add
	// grows them to 6.
	if( (_trans_host == null) || (_num_transformers >=_trans_host.length)) 
	{  //enlarge symbl table
	    int newSize = 3;
	    if(_trans_host != null) newSize += _trans_host.length;
	    String tmp1[] = new String[newSize];
	    String tmp2[] = new String[newSize];
	    IT_reqTransformer tmp3[] = new IT_reqTransformer[newSize];
	    if(_num_transformers > 0) 
	    {
		System.arraycopy(_trans_host, 0, tmp1, 0, _num_transformers);
		System.arraycopy(_trans_server, 0, tmp2, 0, _num_transformers);
		System.arraycopy(_trans_object, 0, tmp3, 0, _num_transformers);
	    }
	    _trans_host = tmp1;
	    _trans_server = tmp2;
	    _trans_object =  tmp3;
	}
	if(_diag >= 2) 
	{
	    log(new StringBuffer("-- Adding transformer for server '").append(serverMark).
		append("' on host '").append(host).append("'").toString(), false);
	}
	_trans_server[_num_transformers] = serverMark;
	_trans_host[_num_transformers] = host;
	_trans_object[_num_transformers] = obj;
	_num_transformers++;
    }

    /**
     * Use the BOA.setServerName method.
     * @param name The server name.
     */
    public void setServerName(String name) 
    {
	BOA_init().setServerName(name);
    }

    public void setStandAloneFlag(boolean isStandAlone) 
    {
	this.standAloneFlag = isStandAlone;
    }


    public void set_current(ServerRequest sr) 
    {
	BOA_init().set_current(sr);
    }

    /*
    *	Sets the principal (user name) of this ORB.
    */
    public void set_principal (String user) 
    {
	Principal princ = new Principal(user);
	_user_name = princ;
	_user_name_str = user ;
    }

    public void set_principal (org.omg.CORBA.Principal pr) 
    {
	_user_name = pr ;
	_user_name_str = _user_name.toString() ;
    }

    /*
    ** Shuts the ORB down.
    */
    public void shutdown(boolean waitForCompletion) 
    {
	// Initialisors are shut down before connections and the BOA. After this, BOA_init() creates a
	// new BOA. The keep-alive cache is emptied but kept.
	if(diagOn()) log("shutdown called", false);
	shutdownOrbInitialisors();
	synchronized (this)
	{
	    if (per_thread_conns != null)
	    {
		Enumeration tables = per_thread_conns.elements();
		while (tables.hasMoreElements())
		{
		    ConnectTable table = (ConnectTable)tables.nextElement();
		    if (table != _connect_table) table.shutdown();
		}
		per_thread_conns.clear();
	    }
	}
	if (_connect_table != null) 
	{
	    _connect_table.shutdown();
	    _connect_table = null;
	}
	if (_keepalivecache != null) 
	{
	    _keepalivecache.emptyKeepAliveCache();
	}
	if (_boa != null) 
	{
	    _boa.shutdown(waitForCompletion);
	}
	_boa = null;
	_boa_is_initialized = 0;
	// Clearing the default lets the next ORB become _CORBA.Orbix.
	if (this == _CORBA.Orbix) 
	{
	    _CORBA.Orbix = null;
	}
	// This static flag is shared, so shutting down any ORB resets it for all.
	ORB._readSystemProperties = false;
	_has_principal_changed = false ; 
    }

    private void shutdownOrbInitialisors() 
    {
	if(initialisors == null) return;
	// iterate over a copy, since elements are removed from the list below
	Enumeration e = ((Vector)initialisors.clone()).elements();
	while(e.hasMoreElements()) 
	{
	    OrbInitialisor init = (OrbInitialisor)e.nextElement();
	    if(init.shutdown(this))
		log("shutdown() complete: " + init.getVersionInfo(this), false);
	    else
		log("shutdown() failed: " + init.getVersionInfo(this), false);
	    // Emptying the list makes a second shutdown skip the initialisors.
	    initialisors.removeElement(init);
	}
    }

    public boolean sslEnabled() 
    {
	if(!_CORBA.isProfessional()) 
	{
	    if (diagOn()) log("SSL can be used only with OrbixWeb Professional", false);
	    return false;
	}
	return (_ssl != null);
    }

    /**
     * @return the object reference for a stringified object reference.
     */
    public org.omg.CORBA.Object string_to_object(String obj) 
    {
	String oKey ;
	// An "IOR:" string is parsed and its object key bytes become the local lookup key. Only an
	// ArrayIndexOutOfBoundsException from a malformed IOR yields null; other exceptions propagate.
	// Any other string is taken as an object key.
	if(obj.startsWith("IOR:"))
	{
		IOR ior = null ;
		try
		{ 
			ior= new IOR(obj, this);
			oKey = new String(ior.objectKey()) ;
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
	    if (this.diagOn()) 
			{
		    	this.log("Invalid Stringified IOR was passed", false);
			}
			return null ;
		}
	}
      	else
		// Assume that a real Orbix key has been passed
      		oKey = obj ;
	org.omg.CORBA.Object ref = BaseObject._localObjectSearch(oKey, true, this) ;
	if(ref == null)
		ref = _factory.New(obj) ;
	return ref ;
    }

    /**
     * Create an object reference from the attributes.
     * See the description of the {@link BaseObject BaseObject} method
     * for details.
     * @param host The host from which the reference originates.
     * @param port The port from which the reference originates.
     * @param path The path from which the reference originates.
     * @param init_info Extra transport-specific information supplied in reference.
     * @param key The key of the object reference.
     * @param typeId The classname of the object.
     * @return The created reference.
     */
    public org.omg.CORBA.Object string_to_object(String host, String port, String path, String init_info, String key, String typeId) 
    {
	// _objref_assemble takes port after init_info, unlike this method's parameter order.
	String objectId = BaseObject._objref_assemble(host, path, init_info, port, key, typeId) ;
	org.omg.CORBA.Object ref = BaseObject._localObjectSearch(objectId, true, this) ;
	if(ref == null)
		ref = _factory.New(host, port, path, init_info, key, typeId) ;
	return ref ;
    }

    public final ThreadFilter threadFilter() {
	return _threadFilter;
    }

    /**
     * Set the thread filter.
     */
    public final void threadFilter(ThreadFilter threadFilter) {
	_threadFilter = threadFilter;
    }


    public String toShortString() 
    {
	// The default ORB prints by its field name; any other ORB prints by hash code.
	if (_CORBA.Orbix == this) 
	{
	    return "_CORBA.Orbix";
	} 
	else 
	{
	    return "ORB@" + this.hashCode();
	}
    }

    public String toString() 
    {
	return toShortString();
    }

    public org.omg.CORBA.Object tryLoaders(String markerName, String compName, boolean tryAgain) 
    {
	return BOA_init().tryLoaders(markerName, compName, tryAgain);
    }

    protected final int tx_timeout() 
    {
	return _tx_timeout;
    }

    public boolean unknownHost() 
    {
	// A failed local lookup always counts as unknown. Otherwise, with IORS_USE_DNS on, an unset IP
	// counts as unknown; with it off, an unset hostname does.
	if (_unknownHost)
	    return true;
        if (_parameters.get_IORS_USE_DNS()) {
            if (_myHostIP == null)
		return true;
        } else {
            if (_myHost == null) {
                return true;
            }
	}
        return false;
    }

    public void unregisterIOCallback() 
    {
	_connection_callback = null;
    }

// SCL - Service context code
    public void unregisterPerObjectServiceContextHandler( int h_id /*target Handler id*/) 
    {
	// Acts only when service contexts are enabled, and needs the list to have been created by an
	// earlier registration.
	if (sclEnabled() == true)
	{
	    perObjectSCL.unregister(h_id);
	}
    }

    public void unregisterPerRequestServiceContextHandler( int h_id /*target Handler id*/) 
    {
	if (sclEnabled() == true)
	{
	    perRequestSCL.unregister(h_id);
	}
    }

}
