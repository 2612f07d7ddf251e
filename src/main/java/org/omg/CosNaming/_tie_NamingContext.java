/*
 * Server-side tie that serves NamingContext requests by forwarding each operation to a separate
 * _NamingContextOperations object held in m_impl. Each constructor stores the delegate, then
 * registers the tie with the ORB. It uses either the plain ORB connect or the ORB wrapper's
 * connect overloads, which take a marker, a loader class or both. Results and declared user
 * exceptions from the delegate pass through unchanged, and _deref hands back the delegate itself.
 */
package org.omg.CosNaming;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotEmpty;
import org.omg.CosNaming.NamingContextPackage.NotFound;

public class _tie_NamingContext extends _NamingContextSkeleton
        implements NamingContext
 {

	/**
	 * Delegate that receives every forwarded call; each constructor sets it, and this class never
	 * reassigns it.
	 */
	protected _NamingContextOperations m_impl;
	
	public _tie_NamingContext(_NamingContextOperations impl)
	{
		// Assigned before connect, so the object is never registered while its delegate is still
		// null.
		m_impl = impl;
	    ORB.init().connect(this);
	}
	
	public _tie_NamingContext(_NamingContextOperations impl, java.lang.String marker)
	{
		m_impl = impl;
		_OrbixWeb.ORB(ORB.init()).connect(this, marker);
	}
	
	public _tie_NamingContext(_NamingContextOperations impl, LoaderClass loader)
	{
        m_impl = impl;
		_OrbixWeb.ORB(ORB.init()).connect(this, loader);
	}
	
	public _tie_NamingContext(_NamingContextOperations impl, java.lang.String marker, LoaderClass loader)
	{
		m_impl = impl;
		_OrbixWeb.ORB(ORB.init()).connect(this, marker, loader);
	}
	
	public void bind(NameComponent name[], org.omg.CORBA.Object obj) throws NotFound, CannotProceed, InvalidName, AlreadyBound
	{
		m_impl.bind(name, obj);
	}

	public void rebind(NameComponent name[], org.omg.CORBA.Object obj) throws NotFound, CannotProceed, InvalidName
	{
		m_impl.rebind(name, obj);
	}

	public void bind_context(NameComponent name[], NamingContext nc) throws NotFound, CannotProceed, InvalidName, AlreadyBound
	{
		m_impl.bind_context(name, nc);
	}

	public void rebind_context(NameComponent name[], NamingContext nc) throws NotFound, CannotProceed, InvalidName
	{
		m_impl.rebind_context(name, nc);
	}

	public org.omg.CORBA.Object resolve(NameComponent name[]) throws NotFound, CannotProceed, InvalidName
	{
		return m_impl.resolve(name);
	}

	public org.omg.CORBA.Object resolve_object_group(NameComponent name[]) throws NotFound, CannotProceed, InvalidName
	{
		return m_impl.resolve_object_group(name);
	}

	public org.omg.CORBA.Object OBfactory()
	{
		return m_impl.OBfactory();
	}

	public void unbind(NameComponent name[]) throws NotFound, CannotProceed, InvalidName
	{
		m_impl.unbind(name);
	}

	public NamingContext new_context()
	{
		return m_impl.new_context();
	}

	public NamingContext bind_new_context(NameComponent name[]) throws NotFound, AlreadyBound, CannotProceed, InvalidName
	{
		return m_impl.bind_new_context(name);
	}

	public void destroy() throws NotEmpty
	{
		m_impl.destroy();
	}

	/**
	 * Returns nothing itself; the bl and bi holders are handed straight to the delegate for its
	 * output.
	 */
	public void list(int how_many, BindingListHolder bl, BindingIteratorHolder bi)
	{
		m_impl.list(how_many, bl, bi);
	}

    /**
     * Returns the delegate, not this tie.
     */
    public Object _deref() {
	    return m_impl;
	}
}
