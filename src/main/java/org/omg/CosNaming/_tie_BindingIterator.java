package org.omg.CosNaming;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.ORB;

/**
 * Tie wrapper that forwards every BindingIterator call to a separate _BindingIteratorOperations
 * object, so the implementation need not extend the skeleton.
 */
public class _tie_BindingIterator extends _BindingIteratorSkeleton implements BindingIterator {

    // holder for the implementation
    protected _BindingIteratorOperations m_impl;

    // Basic tie constructor, use the default 
    // ORBs connect(impl) method
    public _tie_BindingIterator(_BindingIteratorOperations impl) {
        // The delegate is stored before connecting, so it is already set once the ORB can route
        // requests to this object.
        m_impl = impl;
        ORB.init().connect(this);
    }

    // Tie constructor that attaches a 
    // particular name to the implementation
    // and uses the default ORB's connect(impl,name) method
    public _tie_BindingIterator(_BindingIteratorOperations impl, String _name) {
        m_impl = impl;
        _OrbixWeb.ORB(ORB.init()).connect(this, _name);
    }

    // Tie constructor that attaches a 
    // particular loader class to the implementation
    // and uses the default ORB's connect(impl,loader) method
    public _tie_BindingIterator(_BindingIteratorOperations impl,LoaderClass loader) {
        m_impl = impl;
        _OrbixWeb.ORB(ORB.init()).connect(this,loader);
    }

    // Tie constructor that attaches a 
    // particular name and loader class to the 
    // implementation and uses the default ORB's
    // connect(impl,name,loader) method
    public _tie_BindingIterator(
        _BindingIteratorOperations impl,
        String _name,
        LoaderClass loader
    ) {
        m_impl = impl;
        _OrbixWeb.ORB(ORB.init()).connect(this,_name,loader);
    }

    public boolean next_one(BindingHolder b) {
        // Calls are forwarded unchanged. A null impl fails only when the first call arrives.
        return m_impl.next_one(b);
    }

    public boolean next_n(int how_many, BindingListHolder bl) {
        return m_impl.next_n(how_many,bl);
    }

    public void destroy() {
        m_impl.destroy();
    }

    // Returns the wrapped implementation object
    public Object _deref() { return m_impl; }
}
