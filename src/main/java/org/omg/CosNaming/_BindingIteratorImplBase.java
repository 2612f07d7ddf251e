/*
 * Base for server-side BindingIterator implementations. Each constructor registers the new object
 * with the runtime's connect, optionally with a marker name and a loader. Request dispatch is
 * inherited from _BindingIteratorSkeleton.
 */
package org.omg.CosNaming;

public abstract class _BindingIteratorImplBase extends _BindingIteratorSkeleton implements org.omg.CosNaming.BindingIterator
{
	public _BindingIteratorImplBase()
	{
		IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this );
	}

	public _BindingIteratorImplBase( String marker )
	{
		IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this, marker );
	}

	public _BindingIteratorImplBase( IE.Gallerel.OrbixWeb.Features.LoaderClass l ){
		IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this, l );
    }

	public _BindingIteratorImplBase( String marker,	IE.Gallerel.OrbixWeb.Features.LoaderClass l)
	{
		IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this, marker, l );
    }

	/**
	 * Returns the servant itself, whereas the client stub's _deref returns null.
	 */
	public java.lang.Object _deref()
	{
		return this;
   }

}
