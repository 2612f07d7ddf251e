/*
 * Probes the running Java VM once and caches what it finds in static fields. printBanner reads the
 * vendor, version and platform properties and may print them. runningInApplet,
 * hasNetscapeCapabilities and hasSSL each compute a Boolean on their first call and return the
 * cached value after that. These four are synchronized on the class, so only one thread runs each
 * probe. openInputStream uses the applet test to choose between opening a URL and opening a local
 * file. hasNetscapeCapabilities reads vendor, so printBanner must have run before it.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.SSL.SSLConfig;
import IE.Gallerel.OrbixWeb._CORBA;

public class
JvmSupport     
{
    public static synchronized void
    printBanner ()
    {
        // A non-null vendor marks the properties as already read, so later calls do nothing.
        // vendor is set before the diagnostic-level check, so the values are cached even when
        // nothing is printed.
        if (vendor == null)
        {
            try
            {
                vendor = System.getProperty ("java.vendor");
                javaver = System.getProperty ("java.version");
                classver = System.getProperty ("java.class.version");
                osarch = System.getProperty ("os.arch");
                osname = System.getProperty ("os.name");
                if (ORB.diag < 2) return;
                System.out.println (
                    "[" + _CORBA._ORBIX_VERSION +
                    " initialized: running under browser vendor " + vendor +
                    ", java version " + javaver +
                    ", class version " + classver +
                    ", on " + osname + " " + osarch +
                    (hasSSL () ? " with SSL support" : "") + "]");
            }
            catch (NullPointerException e) { }
        }
    }

    //  Detect whether the VM applies applet sandbox restrictions.
    public static synchronized boolean
    runningInApplet ()
    {   
        if (_inApplet == null)
        {
            // Detection can be switched off in the configuration, and then the answer is false. A
            // known code base is taken as proof of an applet without any probe.
            if (!Config.get_DETECT_APPLET_SANDBOX ())
            {
                _inApplet = Boolean.FALSE;
            }
            else if (ORB.codeBase != null)
            {
                _inApplet = Boolean.TRUE;
            }
            else
            {
                // Assume an applet until the probe succeeds: a sandboxed VM rejects the user.home
                // read with an exception, which skips the line that clears the flag.
                _inApplet = Boolean.TRUE;
                try
                {
                    System.getProperty ("user.home"); 
                    _inApplet = Boolean.FALSE;
                }
                catch (Exception e)
                {
                    System.out.println (
                        "[OrbixWeb: to suppress that exception, use the applet ORB.init() method]");
                }
            }
        }
        return _inApplet.booleanValue ();
    }                                                   

    //  Note if we have the Netscape security capabilities.  
    public static synchronized boolean
    hasNetscapeCapabilities ()
    {
        if (_nsCapabilities == null)
        {
            _nsCapabilities  = Boolean.FALSE;
            // Relies on printBanner having set vendor. The test is a plain substring match on the
            // java.vendor property.
            if (vendor.indexOf ("Netscape") >= 0)
            {
                _nsCapabilities = Boolean.TRUE;
            }
        }
        return _nsCapabilities.booleanValue ();            
    }

    //  Look to see if the SSL classes are available to us.  
    public static synchronized boolean
    hasSSL ()
    {
        if (_sslClasses == null)
        {
            _sslClasses = Boolean.FALSE;
            if (SSLConfig.SSLIsInstalled ())
            {
                _sslClasses = Boolean.TRUE;
            }
        }
        return _sslClasses.booleanValue ();
    }

    public static java.io.InputStream
    openInputStream (String name, boolean isIor) throws java.io.IOException
    {
        // The prefix checks ignore case, so HTTP: and File: also match. For example, ior.txt with
        // isIor false outside an applet opens a local file, while file:/tmp/ior.txt is opened
        // through URL.
        if ((isIor) || runningInApplet () ||
            (name.regionMatches (true, 0, "http:",  0, 5)) ||
            (name.regionMatches (true, 0, "https:", 0, 6)) ||
            (name.regionMatches (true, 0, "file:",  0, 5)) ||
            (name.regionMatches (true, 0, "ftp:",   0, 4)))
        {
            java.net.URL url;
            if (Config.applet != null)
            {
                //  Resolve relative paths against the applet's code base.
                url = new java.net.URL (Config.applet.getCodeBase (), name);
            }
            else
            {
                // Without an applet there is no base to resolve against, so name must carry its
                // own scheme. Otherwise the URL constructor throws MalformedURLException, an
                // IOException passed on to the caller.
                url = new java.net.URL (name);
            }
            return url.openStream ();
        }
        else
        {
            return new java.io.FileInputStream (name);
        }
    }

    //  Private values that define the VM.
    
    private static String   vendor = null;
    private static String   javaver = null;
    private static String   classver = null;
    private static String   osarch = null;
    private static String   osname = null;

    //  Are we running under the guise of an Applet?
    //  Determined by attempting a sandbox-restricted property read.
    
    private static Boolean _inApplet = null;

    //  Does the current VM have the Netscape Capabilities?
    
    private static Boolean _nsCapabilities = null;

    //  Does the current VM contain the SSL classes?
    
    private static Boolean _sslClasses = null;
}
