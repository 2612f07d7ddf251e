/*
 * Supplies server activation settings from Java system properties. When orbixweb.env holds more
 * than one character, it is treated as one colon-separated record, and each getter takes a fixed
 * 1-based field of it through env_field, from comms at 1 to IIOP port at 11. Otherwise each getter
 * reads its own separate property, and the well-known and IIOP port getters return null. The
 * record is captured once in the constructor, so every getter parses the same string.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import java.util.Properties;

public class DefaultActivationHandler implements ActivationHandler {

  public
  DefaultActivationHandler(ORB orb)
  {
    _sysProps = System.getProperties();
    // Raw activation record; it stays null when the property is unset, which sends every getter to
    // the separate properties.
    _serverEnv = _sysProps.getProperty("orbixweb.env");
    _orb = orb;
  }

  public String getServerComms() 
  {
    // A length of 0 or 1 counts as absent, so a one-character orbixweb.env also falls back to the
    // separate properties.
    if (_serverEnv != null && _serverEnv.length() > 1) {
      if (_orb.diagOn())
        _orb.log("parsing activation properties: " + 
                 _serverEnv, true);
      return env_field (_serverEnv,1);
    } else {
      if (_orb.diagOn())
        _orb.log("parsing server environment from multiple " + 
                 "properties", true);
      return _sysProps.getProperty("orbixweb.server_comms");
    }
  }

  public String getServerCode() 
  {
    if (_serverEnv != null && _serverEnv.length() > 1)
      return env_field (_serverEnv,2);
    else
      return _sysProps.getProperty("orbixweb._server_code");
  }

  public String getServerPort() 
  {
    if (_serverEnv != null && _serverEnv.length() > 1)
      return env_field (_serverEnv,3);
    else
      return _sysProps.getProperty("orbixweb.server_port");
  }

  public String getServerName() 
  {
    if (_serverEnv != null && _serverEnv.length() > 1)
      return env_field (_serverEnv,4);
    else
      return _sysProps.getProperty("orbixweb.server_name");
  }

  public String getServerPid() 
  {
    if (_serverEnv != null && _serverEnv.length() > 1)
      return env_field (_serverEnv,5);
    else
      return _sysProps.getProperty("orbixweb.pid");
  }

  public String getMarkerPattern() 
  {
    if (_serverEnv != null && _serverEnv.length() > 1)
      return env_field (_serverEnv,6);
    else
      return _sysProps.getProperty("orbixweb.marker_pattern");
  }

  public String getMarkerName() 
  {
    if (_serverEnv != null && _serverEnv.length() > 1)
      return env_field (_serverEnv,7);
    else
      return _sysProps.getProperty("orbixweb.marker_name");
  }

  public String getActPolicy() 
  {
    if (_serverEnv != null && _serverEnv.length() > 1)
      return env_field (_serverEnv,8);
    else
      return _sysProps.getProperty("orbixweb.act_policy");
  }

  public String getMethodName() 
  {
    if (_serverEnv != null && _serverEnv.length() > 1)
      return env_field (_serverEnv,9);
    else
      return _sysProps.getProperty("orbixweb.method_name");
  }

  public String getWellKnownPort() 
  {
    // No separate property backs this value, so without a record the result is null; the IIOP port
    // getter below follows the same rule.
    if (_serverEnv != null && _serverEnv.length() > 1)
      return env_field (_serverEnv,10);
    else
      return null;
  }

  public String getIIOPPort() 
  {
    if (_serverEnv != null && _serverEnv.length() > 1)
      return env_field (_serverEnv,11);
    else
      return null;
  }

  // Returns the index-th (1-based) colon-separated field of env.
  private String env_field(String env, int index)
  {
    if (env == null)
      return null;

    int 
      old_pos = 0, 
      pos = -1;

    char delim = ':';

    try {
      // Each pass moves old_pos to the start of the next field and pos to the colon that ends it;
      // for "a:b:c" with index 2, the first pass gives old_pos 0 and pos 1, the second gives
      // old_pos 2 and pos 3, and substring returns "b".
      for (int i = 0; i < index; i++) {
        old_pos = pos+1;
        pos = env.indexOf(delim,pos + 1);
        if (pos == -1) {
          // Running out of colons before the wanted field yields an empty string, while for the
          // last field the string's end closes it; for "a:b:c", index 3 gives "c" and index 5
          // gives "".
          if (i < index - 1)
            return "";
          pos = env.length(); 
          break;
        }
      }
      return env.substring(old_pos,pos);
    }
    catch(Exception ex) {
      if (_orb.diagOn())
        _orb.log("exception parsing server environment property : " +
                 ex, true);
    }
    // Any exception during parsing is logged when diagnostics are on and then reported as an empty
    // field instead of being thrown to the caller.
    return new String("");
  }

  String  _serverEnv = null;
  Properties _sysProps = null;
  ORB     _orb = null;
}
