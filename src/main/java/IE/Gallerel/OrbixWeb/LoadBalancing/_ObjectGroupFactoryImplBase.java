/*
 * Server-side base for the object group factory: each constructor builds the dispatching skeleton
 * and then passes the new servant to _CORBA.Orbix.connect, forwarding s and the LoaderClass when
 * they are given.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb._CORBA;

public abstract class _ObjectGroupFactoryImplBase 
  extends _ObjectGroupFactorySkeleton
  implements ObjectGroupFactory 
{
	public _ObjectGroupFactoryImplBase() {
		super();
		_CORBA.Orbix.connect(this);
	}
	public _ObjectGroupFactoryImplBase(String s) {
		super();
		_CORBA.Orbix.connect(this, s);
	}
        public _ObjectGroupFactoryImplBase(String s, LoaderClass loaderclass) {
		super();
		_CORBA.Orbix.connect(this, s, loaderclass);
      	}
	public _ObjectGroupFactoryImplBase(LoaderClass loaderclass) {
		super();
		_CORBA.Orbix.connect(this, loaderclass);
      	}
	/**
	 * Returns this servant, whereas the client stub's _deref returns null.
	 */
	public java.lang.Object _deref() {
		return (java.lang.Object)this;
	}
}
