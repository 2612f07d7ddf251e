/*
 * An enum-style class for a launch status with three values, each with a fixed int code and one
 * shared instance. Because the constructor is private, only the four static instances exist, so
 * values can be compared by reference. from_int maps a code back to its instance.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

public final class LaunchStatus implements java.lang.Cloneable
{
  public static final int _inActive = 0;
  public static final LaunchStatus inActive = new LaunchStatus(_inActive);
  public static final int _manualLaunch = 1;
  public static final LaunchStatus manualLaunch = new LaunchStatus(_manualLaunch);
  public static final int _automaticLaunch = 2;
  public static final LaunchStatus automaticLaunch = new LaunchStatus(_automaticLaunch);

  // Returned by from_int for any unknown value
  public static final LaunchStatus IT_ENUM_MAX = new LaunchStatus(0x7fffffff);

  public int value()
    { return ___value; }

  /**
   * Returns the shared instance for the same code, not a new object, so a clone is the same
   * reference; IT_ENUM_MAX clones to itself because its code falls through to the default case.
   */
  public Object clone()
    { return from_int(___value); }

  public static LaunchStatus from_int(int value)
    {
    switch (value) {
    case _inActive: return inActive;
    case _manualLaunch: return manualLaunch;
    case _automaticLaunch: return automaticLaunch;
    default: return IT_ENUM_MAX;
    }
  }

  private LaunchStatus(int value)
    { ___value = value; }

  private int ___value;
}
