/*
 * Base for server-side BindingIterator servants: each constructor connects the new object to the
 * ORB from ORB.init(), with no extra argument, a name string, a LoaderClass or both, so a subclass
 * is registered as soon as it is built.
 */
package org.omg.CORBA.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb._OrbixWeb;

public abstract class _BindingIteratorImplBase extends _BindingIteratorSkeleton implements BindingIterator {
    public _BindingIteratorImplBase() {
        ORB.init().connect(this);
    }

    public _BindingIteratorImplBase(String s) {
        _OrbixWeb.ORB(ORB.init()).connect(this, s);
    }

    public _BindingIteratorImplBase(LoaderClass serverClass) {
        _OrbixWeb.ORB(ORB.init()).connect(this, serverClass);
    }

    public _BindingIteratorImplBase(String s, LoaderClass serverClass) {
        _OrbixWeb.ORB(ORB.init()).connect(this, s, serverClass);
    }

    /**
     * Returns the servant itself, whereas the client stub's _deref returns null.
     */
    public java.lang.Object _deref() {
        return this;
    }
}
