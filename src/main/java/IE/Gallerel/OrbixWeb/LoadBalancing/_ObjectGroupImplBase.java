/*
 * Server-side base for an object group: each constructor builds the group skeleton and then passes
 * the servant to _CORBA.Orbix.connect, forwarding s and the LoaderClass when they are supplied;
 * _deref returns the servant itself.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb._CORBA;

public abstract class _ObjectGroupImplBase 
  extends _ObjectGroupSkeleton
  implements ObjectGroup 
{
	public _ObjectGroupImplBase() {
		super();
		_CORBA.Orbix.connect(this);
	}
	public _ObjectGroupImplBase(String s) {
		super();
		_CORBA.Orbix.connect(this, s);
	}
        public _ObjectGroupImplBase(String s, LoaderClass loaderclass) {
		super();
		_CORBA.Orbix.connect(this, s, loaderclass);
      	}
	public _ObjectGroupImplBase(LoaderClass loaderclass) {
		super();
		_CORBA.Orbix.connect(this, loaderclass);
      	}
	public java.lang.Object _deref() {
		return (java.lang.Object)this;
	}
}
