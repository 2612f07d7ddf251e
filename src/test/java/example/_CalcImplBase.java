/*
 * Base class for Calc servants that joins the skeleton's dispatch to the Calc interface and
 * registers each instance with the ORB as it is built, so a subclass only has to implement divide.
 */
package example;

import IE.Gallerel.OrbixWeb._CORBA;

public abstract class _CalcImplBase
  extends _CalcSkeleton
  implements Calc
{
    public _CalcImplBase() {
        super();
        // Runs before the subclass constructor body, so the servant is registered before its own
        // fields are set.
        _CORBA.Orbix.connect(this);
    }
    public java.lang.Object _deref() {
        return (java.lang.Object)this;
    }
}
