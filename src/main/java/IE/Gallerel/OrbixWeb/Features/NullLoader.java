/*
 * Loader with its load flag set that gives markerless objects numeric markers. When record sees a
 * null or empty marker, it assigns the next value of a counter starting at 0, so such objects get
 * "0", "1" and so on.
 */
package IE.Gallerel.OrbixWeb.Features;

import org.omg.CORBA.StringHolder;

public class NullLoader extends LoaderClass { 

  ////////////////////////////////////////////////////////////////////
  public NullLoader() 
  { super (true); }
  ////////////////////////////////////////////////////////////////////
  static int systemMarker = 0;
  public synchronized
  void record(org.omg.CORBA.Object obj, StringHolder marker) 
  { if (marker.value == null || 
        marker.value.length() == 0) 
    {
      // The counter is static, so the class lock, not the instance lock, stops two loaders from
      // handing out the same number.
      synchronized (NullLoader.class) {
        marker.value = String.valueOf(systemMarker);
        systemMarker++;
      }
    }
  }
}
