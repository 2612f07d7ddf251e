/*
 * Static helpers that describe the running JVM and open resources by name. Environment properties
 * are read on the first printBanner call and cached in static fields. The applet and capability
 * checks each cache their answer in a Boolean that stays null until first asked. All three are
 * synchronized on the class. The capability check reads the vendor that printBanner caches, so it
 * needs printBanner to have run first.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class JvmSupport {

  public static synchronized void printBanner (ORB orb)
  {
    // A null vendor marks the cache as empty, so later banners reuse the first values read.
    if (vendor == null) {
      vendor  = System.getProperty ("java.vendor");
      javaver = System.getProperty ("java.version");
      classver= System.getProperty ("java.class.version");
      osarch  = System.getProperty ("os.arch");
      osname  = System.getProperty ("os.name");
    }
    orb.log (
      _CORBA._ORBIX_VERSION +
      " initialized: running under browser vendor " + vendor +
      ", java version " + javaver + 
      ", class version " + classver +
      ", on " + osname + " " + osarch + 
      (orb.hasSSL() ? " with SSL support" : ""),
      false);
  }


  public static synchronized boolean runningInApplet()
  {
    // Reading user.home is the probe: if it throws, as under a restrictive security manager, the
    // answer stays TRUE, otherwise it becomes FALSE; either way it is fixed after the first call.
    if (_inApplet == null) {
      _inApplet = Boolean.TRUE;
      try {
        System.getProperty("user.home");
        _inApplet = Boolean.FALSE;
      } catch (Exception e) {}
    }
    return _inApplet.booleanValue();
  }

  public static synchronized boolean hasNetscapeCapabilities() 
  {
    if (_nsCapabilities == null) {
      _nsCapabilities = Boolean.FALSE;
      // The answer is a plain substring match on the cached java.vendor value.
      if (vendor.indexOf("Netscape") >= 0)
        _nsCapabilities = Boolean.TRUE;
    }
    return _nsCapabilities.booleanValue();
  }

  public static
  InputStream openInputStream (String name, boolean useHttp, ORB orb)
              throws IOException
  {
    InputStream in;
    // URL access is used when useHttp forces it, when the ORB runs as an applet, or when the name
    // starts, ignoring case, with http:, https:, file: or ftp:; any other name is opened as a
    // local file path.
    if (useHttp || orb.runningInApplet() ||
        name.regionMatches (true, 0, "http:",  0, 5) ||
        name.regionMatches (true, 0, "https:", 0, 6) ||
        name.regionMatches (true, 0, "file:",  0, 5) ||
        name.regionMatches (true, 0,  "ftp:",  0, 4))
    {
      URL url;
      // With an applet configured, the name is resolved against the applet's code base URL, so a
      // relative name lands beside the applet.
      if (orb.config().applet != null) 
        url = new URL (orb.config().applet.getCodeBase(), name);
      else
        url = new URL (name);
      in = url.openStream();
    }
    else
      in = new FileInputStream (name);
    return in;
  }

  private static String vendor  = null;
  private static String javaver = null;
  private static String classver= null;
  private static String osarch  = null;
  private static String osname  = null;
  private static Boolean _inApplet       = null;
  private static Boolean _nsCapabilities = null;
}
