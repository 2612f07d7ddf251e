/*
 * Static pass-throughs that read and write named configuration items on the config() object of the
 * default instance held in _CORBA; writes are serialized on the class lock.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb._CORBA;

public class Config {

  public static String  getConfigItem (String item)
  {
    return _CORBA.Orbix.config().getConfigItem(item);      
  }

  public static synchronized void setConfigItem(String item, String value)
  {
    _CORBA.Orbix.config().setConfigItem(item, value);
  }

}
