/*
 * Base of the daemon's implementation objects. Every constructor first builds the skeleton, then
 * connects the new object to the process-wide ORB, passing on the given string, loader, both or
 * neither. _deref returns the object itself.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb._CORBA;

public abstract class _IT_daemonImplBase 
  extends _IT_daemonSkeleton
  implements IT_daemon 
{
	public _IT_daemonImplBase() {
		super();
		_CORBA.Orbix.connect(this);
	}
	public _IT_daemonImplBase(String s) {
		super();
		_CORBA.Orbix.connect(this, s);
	}
        public _IT_daemonImplBase(String s, LoaderClass loaderclass) {
		super();
		_CORBA.Orbix.connect(this, s, loaderclass);
      	}
	public _IT_daemonImplBase(LoaderClass loaderclass) {
		super();
		_CORBA.Orbix.connect(this, loaderclass);
      	}
	public java.lang.Object _deref() {
		return (java.lang.Object)this;
	}
}
