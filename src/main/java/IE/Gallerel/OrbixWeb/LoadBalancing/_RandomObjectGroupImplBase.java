/*
 * Server-side base for a random object group: the constructors build _RandomObjectGroupSkeleton
 * and then pass the servant to _CORBA.Orbix.connect along with any s or LoaderClass given; _deref
 * returns the servant.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb._CORBA;

public abstract class _RandomObjectGroupImplBase 
  extends _RandomObjectGroupSkeleton
  implements RandomObjectGroup 
{
	public _RandomObjectGroupImplBase() {
		super();
		_CORBA.Orbix.connect(this);
	}
	public _RandomObjectGroupImplBase(java.lang.String s) {
		super();
		_CORBA.Orbix.connect(this, s);
	}
	public _RandomObjectGroupImplBase(LoaderClass loaderclass) {
		super();
		_CORBA.Orbix.connect(this, loaderclass);
      	}
        public _RandomObjectGroupImplBase(java.lang.String s, LoaderClass loaderclass) {
		super();
		_CORBA.Orbix.connect(this, s, loaderclass);
      	}
	public java.lang.Object _deref() {
		return (java.lang.Object)this;
	}
}
